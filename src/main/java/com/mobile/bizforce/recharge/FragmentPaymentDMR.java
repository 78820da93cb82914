/*
 * Runs a three-panel money screen for the DMR balance. The transfer and revert panels each build a
 * text command ("TFR" or "RET" followed by mobile, amount and PIN), show it in a confirm dialog
 * with the PIN masked, and send it by HTTP GET. The request panel loads bank names from the server
 * and posts a deposit report. Tapping a tab header calls methodTransfer, methodRevert or
 * methodPaymentRequest, which switch which panel is visible and bind that panel's listeners again.
 * Credentials are copied from default SharedPreferences into Apputils statics in onCreateView and
 * are read by every request. Each network call runs on a worker thread and returns to the UI
 * thread through a posted Runnable or a Handler, usually ending in getInfoDialog.
 */
package com.mobile.bizforce.recharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FragmentPaymentDMR extends Fragment{
	/**
	 * Layout inflated in onCreateView; every panel method finds its widgets here, so none of them
	 * may run before onCreateView.
	 */
	private View rootViewPAY;
	/**
	 * Context taken from the container; used for dialogs, toasts, preferences and the contacts
	 * query.
	 */
	private Context contfrgpay;
	/**
	 * Underline markers under the three tab headers; each panel method makes exactly one of them
	 * VISIBLE and the other two INVISIBLE.
	 */
	private TextView txtlinetr,txtlinert,txtlinereq;
	/**
	 * Bodies of the transfer, revert and request panels; the current one is VISIBLE and the other
	 * two are GONE.
	 */
	private LinearLayout linlaytr,linlayrt,linlayreq;
	 private TextView textnews;
	 /**
	  * Contacts read by FetchFromContact and refilled on each call; the list shown on screen is
	  * built from nameListc, not from this list.
	  */
	 private List<ContactBean> listc = new ArrayList<ContactBean>();
	private ArrayAdapter<String> adapterc;
	/**
	 * Display strings in the form name, newline, phone for the contact picker; item clicks parse
	 * the number back out of this format.
	 */
	private List<String> nameListc = new ArrayList<String>();
	/**
	 * Digits-only number of the last picked contact; it is reset to empty after being written to
	 * the target field.
	 */
	private String fetchednumberc = "";
	/**
	 * Raw row text from the newline onward for the last picked contact; it is also the value
	 * FetchFromContact returns.
	 */
	private String cnumberc = "";
	
	/**
	 * Children parsed from the GETCHILD response; cleared before each request and passed by
	 * reference to TansAdapter2.
	 */
	private List<ChildNameBean> chldlist = new ArrayList<ChildNameBean>();
	 
	/**
	 * Payment types; the spinner position selects the entry sent as PType, so this order must
	 * match the adapter set on spinprpaytype.
	 */
	private final String[] paytyparry1={"cash","DD","cheque","NEFT","RGTS","ATMTransfer","MConnect","IMPS","Moneytransfer"};
	 /**
	  * One image entry per payment type (nine labels, nine entries), passed with the labels to
	  * CustomAdapter.
	  */
	 private final Integer[] paytypImage1={0,0,0,0,0,0,0,0,0};
	 /**
	  * Pay-to targets. Position 1 (ADMIN) switches the bank lookup to BNMADMIN and the request
	  * command to PayReqAdmin; any other position uses BNM and PayReq.
	  */
	 private final String[] paytoarry1={"PARENT","ADMIN"};
	 private final Integer[] paytoarryImage1={0,0};
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootViewPAY = inflater.inflate(R.layout.fragment_payment, container, false);
			// Relaxes the thread policy so StrictMode does not reject network access from this
			// thread.
			if (Build.VERSION.SDK_INT > 9) {
		      StrictMode.ThreadPolicy policy = 
		     		         new StrictMode.ThreadPolicy.Builder().permitAll().build();
		     		      StrictMode.setThreadPolicy(policy);
		     		    }
			// Assumes a non-null container, since getContext is called on it directly.
			contfrgpay = container.getContext();
			Apputils.pagepos = 10;
			LinearLayout linlayouttr = (LinearLayout) rootViewPAY.findViewById(R.id.linlayhrztr);
			LinearLayout linlayoutrt = (LinearLayout) rootViewPAY.findViewById(R.id.linlayhrzrt);
			LinearLayout linlayoutreq = (LinearLayout) rootViewPAY.findViewById(R.id.linlayhrzreeq);
	        txtlinetr = (TextView) rootViewPAY.findViewById(R.id.txtlinetr);
	        txtlinert = (TextView) rootViewPAY.findViewById(R.id.txtlinert);
	        txtlinereq = (TextView) rootViewPAY.findViewById(R.id.txtlinereq);
	        linlaytr = (LinearLayout) rootViewPAY.findViewById(R.id.linlaytr);
	        linlayrt = (LinearLayout) rootViewPAY.findViewById(R.id.linlayrt);
	        linlayreq = (LinearLayout) rootViewPAY.findViewById(R.id.linlayreq);
	     
	        textnews= (TextView)rootViewPAY.findViewById(R.id.textnews);
	        
	        SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(contfrgpay);
			// The user type decides which tab headers show. "FOS" hides the request tab and
			// "dealer" hides the revert tab. Any other value, including the "Unknown" default,
			// shows the request tab and leaves the revert tab as laid out.
			String  usert = sharedPreferences.getString("ut_type", "Unknown");
			String  text = "";
			if (usert.equalsIgnoreCase("FOS")) {
				linlayoutreq.setVisibility(View.GONE);
				txtlinereq.setVisibility(View.GONE);
			} else if (usert.equalsIgnoreCase("dealer")) {
				linlayoutrt.setVisibility(View.GONE);
				txtlinert.setVisibility(View.GONE);
			} else {
				linlayoutreq.setVisibility(View.VISIBLE);
				txtlinereq.setVisibility(View.VISIBLE);
			}
			
			// Login id and password are copied into Apputils statics. Every URL and POST built
			// below reads them from there, so they must be set before any panel sends a request.
			Apputils.RECHARGE_REQUEST_MOBILENO = sharedPreferences.getString("userid", "");
			Apputils.RECHARGE_REQUEST_PIN = sharedPreferences.getString("password", "");
			
		
	        
	      //marquee code start
	        textnews.setVisibility(View.VISIBLE);
	        // The marquee scrolls only while the view is selected, single-line and ellipsized with
	        // MARQUEE; a repeat limit of -1 repeats forever.
	        textnews.setSelected(true);
	        textnews.setSingleLine(true); //for textview
	        textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
	        textnews.setMarqueeRepeatLimit(-1);
	        textnews.setHorizontallyScrolling(true);
	        textnews.setFocusableInTouchMode(true);
	        // News text is stored as HTML and rendered through Html.fromHtml.
	        text = sharedPreferences.getString("newsmsg", "");
	        
	     textnews.setText(Html.fromHtml(text));
	        //marquee code end
		//first fragment code
	        methodTransfer();
	        // Each tab header opens its panel, and opening a panel binds its listeners again.
	        linlayouttr.setOnClickListener(new View.OnClickListener() {
	    		@Override
	    		public void onClick(View v1) {
	    			methodTransfer();
	    		}

	    	});
	        linlayoutrt.setOnClickListener(new View.OnClickListener() {
	    		@Override
	    		public void onClick(View v1) {
	    			methodRevert();
	    		}

	    	});
	        
	        linlayoutreq.setOnClickListener(new View.OnClickListener() {
	    		@Override
	    		public void onClick(View v1) {
	    			methodPaymentRequest();
	    		}

	    	});
		return rootViewPAY;
	}
	@Override
	public void onResume() {
	    super.onResume();
	    // Reopens the transfer panel on every resume. A request or revert panel that was open
	    // before pausing is replaced, and the stored resend number is loaded again.
	    methodTransfer();
	}
	private void methodPaymentRequest() {
	// Shows the request panel, fills both spinners, starts loading the parent bank list, and binds
	// the pay-to and OK listeners. Each call replaces the listeners set by earlier calls.
	txtlinert.setVisibility(View.INVISIBLE);
	txtlinereq.setVisibility(View.VISIBLE);
	txtlinetr.setVisibility(View.INVISIBLE);
	linlaytr.setVisibility(View.GONE);
	linlayrt.setVisibility(View.GONE);
	linlayreq.setVisibility(View.VISIBLE);
	Spinner  spinbanknam = (Spinner) rootViewPAY.findViewById(R.id.spinbanknam);
	Spinner spinpayto=(Spinner) rootViewPAY.findViewById(R.id.spinpayto);
	final EditText  edtprbank = (EditText) rootViewPAY.findViewById(R.id.edtprbank);
	final EditText  edtpraccno = (EditText) rootViewPAY.findViewById(R.id.edtpraccno);
	final EditText  edtprutrref = (EditText) rootViewPAY.findViewById(R.id.edtprutrref);
	final Spinner spinprpaytype=(Spinner) rootViewPAY.findViewById(R.id.spinprpaytype);
	final EditText  edtpramnt = (EditText) rootViewPAY.findViewById(R.id.edtpramnt);
	final EditText  edtprremark = (EditText) rootViewPAY.findViewById(R.id.edtprremark);

		// Pay-to spinner: position 0 is PARENT and position 1 is ADMIN.
		spinpayto.setAdapter(new CustomAdapter(
				contfrgpay,R.layout.spinner, paytoarry1,paytoarryImage1));


		spinprpaytype.setAdapter(new CustomAdapter(
				contfrgpay,R.layout.spinner, paytyparry1,paytypImage1));
		
		Button btnok = (Button) rootViewPAY.findViewById(R.id.BTN_OK111);
		
	// Bank list shared by the fetch threads and the OK handler. Each call creates a new list, and
	// spinbanknam's adapter is always built on it, so spinner positions index it directly.
	final	List<DthPayBean> listdp = new ArrayList<DthPayBean>();
	listdp.clear();
	// Initial load of parent banks (Cmd BNM), run off the UI thread.
	new Thread() {
		public void run() {
			final List<DthPayBean> got = new ArrayList<DthPayBean>();
			try {
			
					//---get bank details from server---
					String url = new String("http://www.topup-portal.example/ReCharge/APIAndroid.aspx");
					String templateVar = new String("?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID");
					templateVar = templateVar.replaceAll("<pinnumber>",Apputils.RECHARGE_REQUEST_PIN);
					templateVar = templateVar.replaceAll("<mobileno>",Apputils.RECHARGE_REQUEST_MOBILENO);
					templateVar = templateVar.replaceAll("<comm>","BNM");
					
					System.out.println("url=="+url);
					// Every server call in this class adds balance=DMR to its parameters.
					String result1 = CustomHttpClient.executeHttpGet(url
							+ templateVar+"&balance=DMR");
					System.out.println("dth=="+result1);
					// The response is '#'-separated "id,name" records; "1,Alpha#2,Beta" gives ids
					// 1 and 2 named Alpha and Beta. For a record without a comma, including an
					// empty response, indexOf returns -1 and substring throws. The catch then
					// empties the whole list, leaving no banks.
					String charr[] =result1.split("#");
			
						for (int i = 0; i < charr.length; i++) {
	
							String dpid = charr[i].substring(0, charr[i].indexOf(",")).trim();
							String dpname =charr[i].substring(charr[i].indexOf(",")+1, charr[i].length()).trim();
	
							DthPayBean dnbeb = new DthPayBean();
	
							dnbeb.setDpid(dpid);
							dnbeb.setDpname(dpname);
							got.add(dnbeb);
	
						}
			} catch (Exception e1) {
				e1.printStackTrace();
				got.clear();
			}
			// Posting through spinbanknam runs the update on the UI thread. The update is skipped
			// when ADMIN (position 1) is already selected, so a late parent list cannot replace
			// the admin banks.
			spinbanknam.post(new Runnable() {
				public void run() {
					if (spinpayto.getSelectedItemPosition() == 1) return;
					listdp.clear();
					listdp.addAll(got);
					DthPayAdapter adapter= new DthPayAdapter(contfrgpay, R.layout.spinner,listdp);//use CustomAdapter for customlist(here ImageText)
					spinbanknam.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
			});
		}
	}.start();
		
		// Each selection fetches banks again: position 1 asks for BNMADMIN, any other position
		// asks for BNM. Spinners normally report their initial selection too, so position 0 also
		// triggers a second BNM load.
		spinpayto.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				
				if (arg2==1){
					
					new Thread() {
						public void run() {
							final List<DthPayBean> got = new ArrayList<DthPayBean>();
							try {
								//---get admin bank details from server---
								String url = new String("http://www.topup-portal.example/ReCharge/APIAndroid.aspx");
								String templateVar = new String("?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID");
								templateVar = templateVar.replaceAll("<pinnumber>",Apputils.RECHARGE_REQUEST_PIN);
								templateVar = templateVar.replaceAll("<mobileno>",Apputils.RECHARGE_REQUEST_MOBILENO);
								templateVar = templateVar.replaceAll("<comm>","BNMADMIN");
								
								System.out.println("url=="+url);
								String result1 = CustomHttpClient.executeHttpGet(url
										+ templateVar+"&balance=DMR");
								System.out.println("dth=="+result1);
								// Parsed the same way as the initial load; a malformed record
								// empties the result.
								String charr[] =result1.split("#");
						
									for (int i = 0; i < charr.length; i++) {
				
										String dpid = charr[i].substring(0, charr[i].indexOf(",")).trim();
										String dpname =charr[i].substring(charr[i].indexOf(",")+1, charr[i].length()).trim();
				
										DthPayBean dnbeb = new DthPayBean();
				
										dnbeb.setDpid(dpid);
										dnbeb.setDpname(dpname);
										got.add(dnbeb);
				
									}
							} catch (Exception e1) {
								e1.printStackTrace();
								got.clear();
							}
							spinbanknam.post(new Runnable() {
								public void run() {
									// Drops the result if pay-to changed while this request was in
									// flight, so only the banks for the latest selection are
									// shown.
									if (spinpayto.getSelectedItemPosition() != arg2) return;
									listdp.clear();
									listdp.addAll(got);
									DthPayAdapter adapter= new DthPayAdapter(contfrgpay, R.layout.spinner,listdp);//use CustomAdapter for customlist(here ImageText)
									spinbanknam.setAdapter(adapter);
									adapter.notifyDataSetChanged();
								}
							});
						}
					}.start();
					
					
				}else{

					new Thread() {
						public void run() {
							final List<DthPayBean> got = new ArrayList<DthPayBean>();
							try {
								//---get bank details from server---
								String url = new String("http://www.topup-portal.example/ReCharge/APIAndroid.aspx");
								String templateVar = new String("?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID");
								templateVar = templateVar.replaceAll("<pinnumber>",Apputils.RECHARGE_REQUEST_PIN);
								templateVar = templateVar.replaceAll("<mobileno>",Apputils.RECHARGE_REQUEST_MOBILENO);
								templateVar = templateVar.replaceAll("<comm>","BNM");
								
								System.out.println("url=="+url);
								String result1 = CustomHttpClient.executeHttpGet(url
										+ templateVar+"&balance=DMR");
								System.out.println("dth=="+result1);
								String charr[] =result1.split("#");
						
									for (int i = 0; i < charr.length; i++) {
				
										String dpid = charr[i].substring(0, charr[i].indexOf(",")).trim();
										String dpname =charr[i].substring(charr[i].indexOf(",")+1, charr[i].length()).trim();
				
										DthPayBean dnbeb = new DthPayBean();
				
										dnbeb.setDpid(dpid);
										dnbeb.setDpname(dpname);
										got.add(dnbeb);
				
									}
							} catch (Exception e1) {
								e1.printStackTrace();
								got.clear();
							}
							spinbanknam.post(new Runnable() {
								public void run() {
									// Same staleness check as the admin branch: the result is
									// applied only if the selection is still the one that started
									// the fetch.
									if (spinpayto.getSelectedItemPosition() != arg2) return;
									listdp.clear();
									listdp.addAll(got);
									DthPayAdapter adapter= new DthPayAdapter(contfrgpay, R.layout.spinner,listdp);//use CustomAdapter for customlist(here ImageText)
									spinbanknam.setAdapter(adapter);
									adapter.notifyDataSetChanged();
								}
							});
						}
					}.start();
					
					
				}
				
				
				
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		btnok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v1) {
						
						final String bnk = edtprbank.getText().toString().trim();
						final String acno = edtpraccno.getText().toString().trim();
						final String ref = edtprutrref.getText().toString().trim();
						final String amnt= edtpramnt.getText().toString().trim();
						final String remak= edtprremark.getText().toString().trim();
						int pos=spinprpaytype.getSelectedItemPosition();
						// The spinner position indexes paytyparry1 directly, which relies on the
						// nine-entry adapter set above.
						final String ptyp=paytyparry1[pos].trim();
						
						// Accepts digits with an optional fraction, or a fraction with a leading
						// dot. "12", "12.5", "12." and ".5" pass; "", "1.2.3" and "-5" fail. The
						// next check rejects values such as "0" or "0.00".
						if(!amnt.matches("[0-9]+\\.?[0-9]*|\\.[0-9]+")){
							Toast toas = Toast.makeText(contfrgpay, "Please enter valid Amount.", Toast.LENGTH_LONG);
							toas.show();
						}else if(  Double.parseDouble(amnt)<=0){
							Toast toas = Toast.makeText(contfrgpay, "Amount should not be less then 0.", Toast.LENGTH_LONG);
							toas.show();
						}else if(bnk.length()<=1){
							Toast toas = Toast.makeText(contfrgpay, "Please enter valid Bank Name.", Toast.LENGTH_LONG);
							toas.show();
						}else if(ref.length()<=1){
							Toast toas = Toast.makeText(contfrgpay, "Please enter valid UTF/REF No.", Toast.LENGTH_LONG);
							toas.show();
						}else if(acno.length()<=1){
							Toast toas = Toast.makeText(contfrgpay, "Please enter valid Account No.", Toast.LENGTH_LONG);
							toas.show();
						}else{
							String new_remak;
							//if remarks has no data, assign NA as remark value
								if(remak.length()<=0){
									new_remak="NA";
								}else{
									new_remak=remak;
								}
							
							//Get Bank Name here
								if(listdp.size()<=0){
									
									Toast toas = Toast.makeText(contfrgpay, "Bank Name not available. Please check Internet connection or contact to your admin.", Toast.LENGTH_LONG);
									toas.show();
								}else{
									
									// The position in spinbanknam maps straight into listdp
									// because the adapter was built on this same list.
									int posbnk=spinbanknam.getSelectedItemPosition();
									final String pbnm=listdp.get(posbnk).getDpname().trim();
									
									final ProgressDialog progressDialog = ProgressDialog.show(contfrgpay, "Sending Request!!!","Please Wait...");
									
									Thread resdone = new Thread() {
										@Override
										public void run() {
											
											Message msgLvl = Message.obtain();
											// what is always 2 here. The handler shows the reply
											// dialog only for that code, but clears the form and
											// dismisses the progress dialog for any message.
											msgLvl.what = 2;

											try {
												//---send payment request---
												ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>(
														1);
												// Form fields are posted as name/value pairs. Cmd
												// depends on pay-to, PBank is the bank name chosen
												// from the server list, and CBank is the bank name
												// the user typed.
												pairs.add(new BasicNameValuePair("Mob",Apputils.RECHARGE_REQUEST_MOBILENO ));
												pairs.add(new BasicNameValuePair("pin", Apputils.RECHARGE_REQUEST_PIN));
												if (spinpayto.getSelectedItemPosition()==1) {
													pairs.add(new BasicNameValuePair("Cmd", "PayReqAdmin"));
												}else{
													pairs.add(new BasicNameValuePair("Cmd", "PayReq"));
												}
												
												pairs.add(new BasicNameValuePair("Amount", amnt));
												pairs.add(new BasicNameValuePair("PBank", pbnm));
												pairs.add(new BasicNameValuePair("CBank", bnk));
												pairs.add(new BasicNameValuePair("CAC", acno));
												pairs.add(new BasicNameValuePair("TID", ref));
												pairs.add(new BasicNameValuePair("PType", ptyp));
												pairs.add(new BasicNameValuePair("Remark", new_remak));
												pairs.add(new BasicNameValuePair("source", "ANDROID"));
												pairs.add(new BasicNameValuePair("balance", "DMR"));

												String result = CustomHttpClient
														.executeHttpPost(
																"http://www.topup-portal.example/ReCharge/APIAndroid.aspx",
																pairs);
												
												Bundle msgBundle = new Bundle();
												msgBundle.putString("text", result);
												msgLvl.setData(msgBundle);

											} catch (Exception e) {
												// On failure the info dialog shows Error in place of
												// a server reply.
												Bundle msgBundle = new Bundle();
												msgBundle.putString("text", "Error");
												msgLvl.setData(msgBundle);
												e.printStackTrace();
											}
											grpmessageHandler2.sendMessage(msgLvl);
										}

										// This Handler is created while the Thread object is built
										// inside the click listener, which runs on the UI thread.
										// handleMessage therefore runs on the UI thread and may
										// touch views.
										private Handler grpmessageHandler2 = new Handler() {
											public void handleMessage(Message msg) {
												super.handleMessage(msg);
												if (msg.what == 2) {

													
													String result = msg.getData().getString("text").trim();
													
													getInfoDialog(result);
													
													
												}

												// The fields are cleared whether or not the request
												// succeeded.
												edtprbank.setText("");
												edtpraccno.setText("");
												edtprutrref.setText("");
												edtpramnt.setText("");
												edtprremark.setText("");
												
												progressDialog.dismiss();
											}
										};
									};
									resdone.start();
									
									
								}
								
							
						}
						
						
						}
		});
		
	}
	private void methodTransfer() {

		// Shows the transfer panel, fills in any saved resend number, and binds the phonebook,
		// child-list and proceed buttons. It is called on create, on resume and on each tap of the
		// transfer tab.
		txtlinert.setVisibility(View.INVISIBLE);
		txtlinereq.setVisibility(View.INVISIBLE);
		txtlinetr.setVisibility(View.VISIBLE);
		linlaytr.setVisibility(View.VISIBLE);
		linlayrt.setVisibility(View.GONE);
		linlayreq.setVisibility(View.GONE);
		final EditText tredtmobile =(EditText) rootViewPAY.findViewById(R.id.tredtmobile);
		final EditText tredtamount =(EditText) rootViewPAY.findViewById(R.id.tredtamount);
		Button trbtnphbook =(Button) rootViewPAY.findViewById(R.id.trbtnphbook);
		Button trbtnphbookchild =(Button) rootViewPAY.findViewById(R.id.trbtnphbookchild);
		Button trbtnproceed =(Button) rootViewPAY.findViewById(R.id.trbtnproceed);
		
		// Length filter from InputFilterMinMaxLength with bounds 0 and 10; the proceed check below
		// still requires exactly 10 characters.
		tredtmobile.setFilters(new InputFilter[] { new InputFilterMinMaxLength(
				0, 10) });
		
		//restore mobile number stored for resend
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(contfrgpay);
		// A number saved under resendrech is filled into the mobile field.
		String mobadd = sharedPreferences.getString("resendrech", "");
		tredtmobile.setText(""+mobadd);
		
		trbtnphbook.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v1) {
										FetchFromContact(tredtmobile);

									}
								});
		trbtnphbookchild.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v1) {
					showChildList(tredtmobile);
					
					}
		});
		trbtnproceed.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v1) {
		
					String tmob=tredtmobile.getText().toString().trim();
					final String tamnt=tredtamount.getText().toString().trim();
					
					// Checks run in this order: the mobile must be exactly 10 characters (digits
					// are not checked), the amount must be 1 to 9 digits, and the amount must be
					// nonzero. Nine digits at most keeps parseInt within int range (999999999 is
					// below 2147483647). "0" and "000" pass the pattern but are rejected as <=0.
					if(tmob.length()!=10){
						tredtmobile.setError("Invalid Mobile No.");
					}else if(!tamnt.matches("[0-9]{1,9}")){
						tredtamount.setError("Invalid Amount.");
					}else if( Integer.parseInt(tamnt)<=0){
						tredtamount.setError("Invalid Amount.");
					}else{
						
						//clear the stored resend number
						try{
						    // Clearing the resend number stops later resumes from filling it in
						    // again; any failure here is ignored.
						    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(contfrgpay).edit();
						    editor.putString("resendrech", "");
						    editor.commit();	
						}catch(Exception e){
							
						}
						
						// The command is "TFR <mobile> <amount> <pin>". The PIN must stay last,
						// because confirmCommand masks exactly that many trailing characters.
						String msg = "TFR " + tmob + " " + tamnt + " " + Apputils.RECHARGE_REQUEST_PIN;
						confirmCommand(msg);
						
						// The fields are cleared as soon as the confirm dialog opens, before the
						// user confirms or cancels.
						tredtmobile.setText("");
						tredtamount.setText("");
						
						
					}

				}
	
			});
		
	}
	private void methodRevert() {
		// Same flow as methodTransfer for the revert panel, but it neither restores nor clears the
		// resend number and it sends a RET command.
		txtlinetr.setVisibility(View.INVISIBLE);
		txtlinert.setVisibility(View.VISIBLE);
		txtlinereq.setVisibility(View.INVISIBLE);
		linlayrt.setVisibility(View.VISIBLE);
		linlaytr.setVisibility(View.GONE);
		linlayreq.setVisibility(View.GONE);
		
		final EditText rtedtmobile =(EditText) rootViewPAY.findViewById(R.id.rtedtmobile);
		final EditText rtedtamount =(EditText) rootViewPAY.findViewById(R.id.rtedtamount);
		Button rtbtnphbook =(Button) rootViewPAY.findViewById(R.id.rtbtnphbook);
		Button rtbtnphbookchild =(Button) rootViewPAY.findViewById(R.id.rtbtnphbookchild);
		Button rtbtnproceed =(Button) rootViewPAY.findViewById(R.id.rtbtnproceed);
		
		rtedtmobile.setFilters(new InputFilter[] { new InputFilterMinMaxLength(
				0, 10) });
		
		

		rtbtnphbook.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v1) {
									FetchFromContact(rtedtmobile);
									}
								});
		rtbtnphbookchild.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v1) {
					showChildList(rtedtmobile);
					
					}
		});
		rtbtnproceed.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v1) {
					String rmob=rtedtmobile.getText().toString().trim(); 
					String ramnt=rtedtamount.getText().toString().trim();
					// Same rules as transfer: exactly 10 mobile characters, and 1 to 9 amount
					// digits with a nonzero value.
					if(rmob.length()!=10){
						rtedtmobile.setError("Invalid Mobile No.");
					}else if( !ramnt.matches("[0-9]{1,9}")){
						rtedtamount.setError("Invalid Amount.");
					}else if( Integer.parseInt(ramnt)<=0){
						rtedtamount.setError("Invalid Amount.");
					}else{
						
						// The command is "RET <mobile> <amount> <pin>", with the PIN last so
						// confirmCommand can mask it.
						String msg = "RET " + rmob + " " + ramnt + " " + Apputils.RECHARGE_REQUEST_PIN;
						confirmCommand(msg);
						
						rtedtmobile.setText("");
						rtedtamount.setText("");
					}

				}
						
			});
		
	}
	
	
	// custom dialog using xml
			protected void confirmCommand(final String msg) {

				// Shows msg for confirmation with the trailing PIN masked, and passes the unmasked
				// msg to doRequest only when OK is tapped. The dialog closes only through its
				// buttons.
				final Dialog dialogc = new Dialog(contfrgpay);
				dialogc.getWindow();
				dialogc.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogc.setContentView(R.layout.customdialog);
				dialogc.getWindow().setLayout(
						WindowManager.LayoutParams.MATCH_PARENT,
						WindowManager.LayoutParams.WRAP_CONTENT);

				TextView textViewfh = (TextView) dialogc
						.findViewById(R.id.textViewtitle1);
				textViewfh.setText("Confirm Details");
				final TextView textVieww = (TextView) dialogc
						.findViewById(R.id.textViewmsg1);
				
				String msg1="";
				
				//mask the pin with one * per character
				 for (int i = 0; i < Apputils.RECHARGE_REQUEST_PIN.length(); i++) {
				        msg1+="*";
				   }
				
				// Replaces the last PIN-length characters with stars. For a four-character PIN,
				// "RET 9876543210 50 1234" displays as "RET 9876543210 50 ****". This relies on
				// msg ending with the current PIN, as both callers build it.
				String msgg=msg.substring(0, msg.length()-Apputils.RECHARGE_REQUEST_PIN.length())+msg1;
				
				textVieww.setText(msgg);

				dialogc.setCancelable(false);
				Button okButton = (Button) dialogc.findViewById(R.id.BTN_OK1);
				okButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// The sender is the logged-in id, not the number typed in the panel;
							// the target number travels inside msg.
							doRequest(Apputils.RECHARGE_REQUEST_MOBILENO, msg);
						} catch (Exception e1) {
							e1.printStackTrace();
							Toast toas = Toast.makeText(contfrgpay, "Error in sending request.", Toast.LENGTH_LONG);
							toas.show();
						}
						
						dialogc.dismiss();
					}
				});
				Button cancelButton = (Button) dialogc.findViewById(R.id.BTN_CANCEL1);
				cancelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogc.dismiss();
					}
				});

				dialogc.show();
			}

	
	private void doRequest(final String mob,final String msg1) throws Exception {
	// Sends msg1 as a text command by HTTP GET on a worker thread, then shows the reply in an info
	// dialog; a progress dialog covers the wait.
	final ProgressDialog progressDialog = ProgressDialog.show(contfrgpay,
	"Sending Request!!!", "Please Wait...");
	Thread resdone = new Thread() {
	@Override
	public void run() {
	try {
		// Short pause before sending; an interrupt only cuts the wait short.
		sleep(300);
		} catch (InterruptedException e) {
		e.printStackTrace();
	}
	String url = new String("http://www.topup-portal.example/ReCharge/APIs.aspx?");
	String templateVar = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");
	// The message is URL-encoded because it contains spaces; mob is inserted unchanged.
	templateVar = templateVar.replaceAll("<message>",	URLEncoder.encode(msg1)); // get message
	templateVar = templateVar.replaceAll("<mobile_number>",	mob); // get mobile no 

	String res="";
		try {
		
			res = CustomHttpClient.executeHttpGet(url+ templateVar+"&balance="+"DMR");
			
		} catch (Exception e) {
			e.printStackTrace();
			// A failed call is reported to the user with this text instead of a server reply.
			res = "Error in sending request.";
		}

	Message msgLvl = Message.obtain();
	msgLvl.what = 2;

	Bundle msgBundle = new Bundle();
	msgBundle.putString("text", res);
	msgLvl.setData(msgBundle);
	grpmessageHandler2.sendMessage(msgLvl);
	}
	// Built on the UI thread along with the Thread object, so the dismiss and dialog calls below
	// run on the UI thread.
	private Handler grpmessageHandler2 = new Handler() {
	public void handleMessage(Message msg) {
	super.handleMessage(msg);
			if (msg.what == 2) {
				String res=msg.getData().getString("text");
			
				System.out.println("res="+res);
				progressDialog.dismiss();
			
				// Line breaks sent by the server as </br> become a newline-wrapped dashed
				// separator in the dialog text.
				String jsonData=res.replace("</br>", "\n------------------------\n");
			
					getInfoDialog(jsonData);
				
			}
		}
	};
	};
	resdone.start();
	}


	//custom dialog ,common info dialog
	
	private void getInfoDialog(String result) {
	// Shared non-cancelable dialog for server replies and notices. Both buttons only dismiss it,
	// and the message scrolls when it is longer than the view.
	final Dialog dialogc = new Dialog(contfrgpay);
	dialogc.getWindow();
	dialogc.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialogc.setContentView(R.layout.customdialog);
	dialogc.getWindow().setLayout(
	WindowManager.LayoutParams.MATCH_PARENT,
	WindowManager.LayoutParams.WRAP_CONTENT);
	
	TextView textViewfh = (TextView) dialogc
	.findViewById(R.id.textViewtitle1);
	textViewfh.setText("Info");
	final TextView textVieww = (TextView) dialogc
	.findViewById(R.id.textViewmsg1);
	
	
	textVieww.setText(result);
	
	textVieww.setMovementMethod(new ScrollingMovementMethod());
	
	dialogc.setCancelable(false);
	
	

	Button okButton = (Button) dialogc.findViewById(R.id.BTN_OK1);
	okButton.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View v) {
			dialogc.dismiss();
		}
	});
	Button cancelButton = (Button) dialogc.findViewById(R.id.BTN_CANCEL1);
	cancelButton.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dialogc.dismiss();
			}
	});
	
	dialogc.show();
	}
	//custom dialog close

	
	
	  public String FetchFromContact(final EditText edt)
	    {
	    		// Opens a full-screen, searchable list of every phone row in the device contacts,
	    		// and writes the tapped row's number (digits only, last 10) into edt. The method
	    		// returns right after showing the dialog, so its return value is cnumberc as left
	    		// by any earlier pick.
	    		final Dialog dialogc = new Dialog(contfrgpay);
	    		Window window = dialogc.getWindow();

	    		window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
	    			WindowManager.LayoutParams.FLAG_DIM_BEHIND);

	    			dialogc.requestWindowFeature(Window.FEATURE_NO_TITLE);

	    			LayoutInflater inflater = (LayoutInflater) contfrgpay
	    							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    			View vi = inflater.inflate(R.layout.contactsearch, null);
	    			dialogc.setContentView(vi);
	    			dialogc.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
	    							WindowManager.LayoutParams.MATCH_PARENT);
	    			dialogc.show();

	    			final ListView listView1 = (   ListView) vi.findViewById(R.id.ListView01);
	    			
	    	listc.clear();
	    	nameListc.clear();
	    	        // Reads every phone entry, so a contact with several numbers appears once per
	    	        // number.
	    	        Cursor cursor = contfrgpay.getContentResolver().query(
	    	                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
	    	                        null, null);
	    	        while (cursor.moveToNext()) {
	    	            String name = cursor.getString(cursor.getColumnIndex(
	    	                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
	    	            String phone = cursor.getString(cursor.getColumnIndex(
	    	                    ContactsContract.CommonDataKinds.Phone.NUMBER));
	    	            
	    				ContactBean tcb = new ContactBean();
	    				tcb.setName(name);
	    				tcb.setPhoneNo(phone);
	    				listc.add(tcb);
	    			// Row text is the name, a newline, then the phone; the click handler relies on
	    			// this newline to find the number.
	    			nameListc.add(name+"\n"+phone);
	    			
	    	    }
	    	        cursor.close();
	    	       
	    	        /** Creating a simple ArrayAdapter to show content on ListView **/
	    	        adapterc = new ArrayAdapter<String>(contfrgpay, R.layout.contactrow, nameListc);
	    	    
	    			listView1.setAdapter(adapterc);
	    						listView1.setTextFilterEnabled(true);

	    				listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    							@Override
	    							public void onItemClick(AdapterView<?> a, View v, int i, long ld) {
	    								
	    						//--take the number part after the name--
	    								cnumberc = "" + ((TextView) v).getText().toString();
	    								// Takes everything from the newline onward; trim and
	    								// SplRemoverInt then keep only digits. For example,
	    								// "Shop\n+91 98765-43210" gives "919876543210", which is
	    								// cut below to the last ten digits, "9876543210".
	    								cnumberc=cnumberc.substring(cnumberc.indexOf("\n"));
	    								fetchednumberc = cnumberc;
	    								fetchednumberc=fetchednumberc.trim();
	    								fetchednumberc=SplRemoverInt(fetchednumberc);
	    								
	    	      dialogc.dismiss();
	    								if (fetchednumberc.length() > 10) {
	    									fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
	    									
	    								}
	    								
	    								edt.setText(fetchednumberc,
	    										TextView.BufferType.EDITABLE);
	    								fetchednumberc = "";
	    							}
	    						});

	    				EditText filterEditText = (EditText) vi.findViewById(R.id.EditText01);
	    				filterEditText.addTextChangedListener(new TextWatcher() {
	    							public void onTextChanged(final CharSequence cs, int start,
	    									int before, int count) {
	    							// ArrayAdapter's filter keeps rows whose text, or any
	    							// space-separated word in it, starts with the typed text,
	    							// ignoring case.
	    							adapterc.getFilter().filter(cs);
	    							}

	    							@Override
	    							public void beforeTextChanged(CharSequence s, int after, int start, int counttt) {
	    								
	    							}

	    							@Override
	    							public void afterTextChanged(Editable arg0) {
	    							}
	    				});
	    
	    				
	    				//sort contacts by name
	    				if (listc != null && listc.size() != 0) {
	    						// Sorts listc by name only; the rows on screen keep the query
	    						// order held in nameListc.
	    						Collections.sort(listc, new Comparator<ContactBean>() {
	    							@Override
	    							public int compare(final ContactBean object1,
	    									final ContactBean object2) {
	    								return object1.getName().compareTo(object2.getName());
	    							}
	    						});
	    					}
	    				
	    	    	
	        return cnumberc;
	    }
	    
	  //Function for remove special character, retain Only Integers
		public String SplRemoverInt(String flname) {
			// Removes every non-digit, so "+91 (98)765" becomes "9198765".
			flname = flname.replaceAll("[^\\d]", "");
			return flname;
		}
		//////////////////////////CHILD LIST/////////////////////////
		//selected item position & textname ,phone no for after click
		
	
	//CHILD LIST//
	private void showChildList(final EditText tredtmobilee) {
		
		
		// Builds the GETCHILD URL from the stored id and PIN and hands it to doRequestChild, which
		// fetches, parses and shows the list.
		String url = new String("http://www.topup-portal.example/ReCharge/APIAndroid.aspx");
		String templateVar = new String("?Mob=<mobile_number>&pin=<message>&Cmd=GETCHILD&source=ANDROID&balance=DMR");
		templateVar = templateVar.replaceAll("<message>",Apputils.RECHARGE_REQUEST_PIN); // pin
		templateVar = templateVar.replaceAll("<mobile_number>",	Apputils.RECHARGE_REQUEST_MOBILENO); // user id
		System.out.println(url);	
		// Also cleared again in the response handler before parsing.
		chldlist.clear();
		//get child list from server

				try {

					doRequestChild(url+templateVar,tredtmobilee);
					
					
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				
		
		//ends
			
	}
	
	private void doRequestChild(final String mobi, final EditText tredtmobilee) throws Exception {
	// Fetches the child list on a worker thread and parses it on the UI thread through the
	// Handler. It then shows either a filterable picker that fills tredtmobilee or a notice when
	// no child was parsed.
	final ProgressDialog progressDialog = new ProgressDialog(contfrgpay);
	progressDialog.setMessage("Please Wait...");
	progressDialog.show();
	Thread resdone = new Thread() {
	// run writes res and reserr and the handler reads them; reserr carries a fetch failure across
	// to the UI thread.
	String res = "";
	Exception reserr = null;
	@Override
	public void run() {
	try {
		
		sleep(300);
		} catch (InterruptedException e) {
		e.printStackTrace();
	}
	try {
		res = CustomHttpClient.executeHttpGet(mobi);
	} catch (Exception e) {
		reserr = e;
	}

	Message msgLvl = Message.obtain();
	msgLvl.what = 2;

	Bundle msgBundle = new Bundle();
	msgBundle.putString("text", res);
	msgLvl.setData(msgBundle);
	grpmessageHandler2.sendMessage(msgLvl);
	}
	private Handler grpmessageHandler2 = new Handler() {
	public void handleMessage(Message msg) {
	super.handleMessage(msg);
			if (msg.what == 2) {
				String res="";
				chldlist.clear();
				
				//get child here
				try {
					
					// Rethrowing a stored failure jumps to the catch, leaving chldlist empty, so
					// the "Child not available." notice is shown.
					if (reserr != null) throw reserr;
					 res = msg.getData().getString("text");

			
					System.out.println("res=="+res);
					
					if(res!=null && !res.equals("") ){
						
					// Only responses containing '#' are parsed. "A,9000000001,50#B,9000000002"
					// gives A with balance 50 and B with balance "0". A single record with no '#'
					// yields no children, and records with other than two or three comma fields
					// are skipped.
					if(res.contains("#")){
						
					chldlist.clear();
					String charr[] = res.split("#");
					System.out.println("charr.length=="+charr.length);
					for (int i = 0; i < charr.length; i++) {
						
						String  iarr[] = charr[i].split(",");
						if (iarr.length==3) {
							String name=iarr[0].trim();
							String phone=iarr[1].trim();
							String chbal=iarr[2].trim();
							System.out.println(name+"="+phone);
							//put child to model class
							ChildNameBean cgnbb = new ChildNameBean();
							cgnbb.setName1(name);
							cgnbb.setPhoneNo1(phone);
							cgnbb.setChbal(chbal);
							
							chldlist.add(cgnbb);
							
						}else if (iarr.length==2) {
							String name=iarr[0].trim();
							String phone=iarr[1].trim();
							System.out.println(name+"="+phone);
							//put child to model class
							ChildNameBean cgnbb = new ChildNameBean();
							cgnbb.setName1(name);
							cgnbb.setPhoneNo1(phone);
							cgnbb.setChbal("0");
							chldlist.add(cgnbb);
						}
						
						
						
							}//for ends
						}//if(res.contains("#"))
					}
				
				} catch (Exception e) {
					
					e.printStackTrace();
				}
				
				
				// The progress dialog is dismissed before either the picker or the notice appears,
				// even after a parse failure.
				progressDialog.dismiss();
				
					if (chldlist.size()>0) {
						
						final Dialog dialog = new Dialog(contfrgpay);
						
						dialog.getWindow();
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					    dialog.setContentView(R.layout.contactsearch);
					    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);

					  ListView lstView = (ListView) dialog.findViewById(R.id.ListView01);
					  EditText	EditText01= (EditText) dialog.findViewById(R.id.EditText01);
					    
						// Both adapter lists start as chldlist itself: translst22 is the full
						// source for filtering and translst11 holds the rows shown.
						TansAdapter2 adapter2= new TansAdapter2(contfrgpay, chldlist,chldlist ,dialog,tredtmobilee);
												lstView.setAdapter(adapter2);
												adapter2.notifyDataSetChanged();
												
												EditText01.addTextChangedListener(new TextWatcher() {
													
													@Override
													public void onTextChanged(CharSequence s, int start, int before, int count) {
														
														
														if (chldlist.size()>0) {
															 String text =EditText01.getText().toString().trim();
															// The adapter's filter treats "-" as a request for
															// the whole list, so clearing the box restores every
															// child; typing a lone "-" does the same.
															if( text.length()<=0){
																adapter2.getFilter().filter("-");
															}else{
																adapter2.getFilter().filter(text);
															}
														}
														
														 
														
													}

													@Override
													public void afterTextChanged(Editable arg0) {
														
													}

													@Override
													public void beforeTextChanged(CharSequence s, int start, int count,
									                        int after) {
									                    }
												});
												
												
					    
						dialog.show();
					   
					   
					}else{
						getInfoDialog("Child not available.");
					}
				
				
					
			}
		}
	};
	};
	resdone.start();
	}
	

	/**
	 * List adapter for the child picker. Each row shows name, phone and balance; tapping a row
	 * fills the target field with the child's last 10 digits and closes the picker. Filtering
	 * replaces translst11 with a subset of translst22.
	 */
	public class TansAdapter2 extends BaseAdapter {

		private Context context;
		/**
		 * The rows currently displayed; getCount and getView read this list, and publishResults
		 * replaces it.
		 */
		private List<ChildNameBean> translst11;
		/**
		 * The unfiltered source; every filter pass searches this list.
		 */
		private List<ChildNameBean> translst22;
		private LayoutInflater inflater;
		private Dialog childDialog;
		private EditText tredtmobile33;
		

		public TansAdapter2(Context context, List<ChildNameBean> translst11,List<ChildNameBean> translst22,Dialog dialog,EditText tredtmobile) {
			this.context = context;
			this.translst11 = translst11;
			this.translst22 = translst22;
			this.childDialog=dialog;
			this.tredtmobile33=tredtmobile;
			inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {

			return translst11.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than a ChildNameBean.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private Filter fRecords;

		// Filter used for fiter items of listView
		public Filter getFilter() {

			// The filter is created once and reused for later queries.
			if (fRecords == null) {
				fRecords = new RecordFilter();
			}

			return fRecords;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated only when no recycled view is available; recycled rows reuse the
			// holder stored in their tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.childrow, parent, false);

				holder = new ViewHolder();

				holder.LinearLayout01 = (LinearLayout) convertView
						.findViewById(R.id.LinearLayout01);

				holder.row11 = (TextView) convertView
						.findViewById(R.id.textname);

				holder.row22 = (TextView) convertView
						.findViewById(R.id.textphone);
				
				holder.row33 = (TextView) convertView
						.findViewById(R.id.textbal);

				convertView.setTag(holder);

			} else {
										
				holder = (ViewHolder) convertView.getTag();

			}

			final ChildNameBean rm = translst11.get(position);

			holder.row11.setText("" + rm.getName1());
					
			holder.row22.setText("" + rm.getPhoneNo1());
			
			holder.row33.setText("" + rm.getChbal());
			
			
			// The listener is attached again on every bind, so a recycled row always picks the
			// child now at this position.
			holder.LinearLayout01.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v1) {
					
					//on select child Number 
		
					String tmob =rm.getPhoneNo1().trim();
					
					// keep only the last 10 digits
						if (tmob.length() > 10) {
							// For example, "+919876543210" (13 characters) keeps "9876543210";
							// only the length is checked, not whether the characters are digits.
							tmob = tmob.substring(tmob.length() - 10);
						}
						final String tmob1 = tmob;
						
						childDialog.dismiss();
						tredtmobile33.setText(""+tmob1);
					
					
						
					}
					
				});
						
			return convertView;
		}

		// holder design pattern
		public class ViewHolder {

			/**
			 * row11, row22 and row33 show name, phone and balance; LinearLayout01 is the tap
			 * target.
			 */
			public TextView row11;
			public TextView row22;
			public TextView row33;

			public LinearLayout LinearLayout01;

		}

		// filter class start
		@SuppressWarnings("unused")
		private class RecordFilter extends Filter {

			@Override
			protected FilterResults performFiltering(final CharSequence constraint) {

				FilterResults results = new FilterResults();

				// A null constraint or "-" returns the full list. Otherwise a child matches when
				// the constraint is a case-insensitive substring of its name or phone; for
				// example, "98" matches any phone containing 98.
				if (constraint == null || constraint.equals("-")) {

					results.values = translst22;
					results.count = translst22.size();

				} else {

					List<ChildNameBean> filteredList1;
					filteredList1 = new ArrayList<ChildNameBean>();

					for (ChildNameBean RefundModel1 : translst22) {

						if (RefundModel1.getName1().toUpperCase().contains(constraint.toString().toUpperCase())	||RefundModel1.getPhoneNo1().toUpperCase().contains(constraint.toString().toUpperCase())) {
							
							filteredList1.add(RefundModel1);
						
						}
					}

					
					results.values = filteredList1;
					results.count = filteredList1.size();
				}
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {

				// Both branches install the filtered list, so an empty result shows an empty
				// picker.
				if (results.count == 0) {

					translst11 = (List<ChildNameBean>) results.values;
					notifyDataSetChanged();

				} else {

					translst11 = (List<ChildNameBean>) results.values;

					notifyDataSetChanged();
				}

			}
		}

	}

}

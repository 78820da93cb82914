/*
 * Runs a payment screen with three tabs (transfer, revert and payment request) whose panels are
 * swapped by methodTransfer, methodRevert and methodPaymentRequest, with transfer shown on
 * creation and again on every resume. Transfer and revert build a text command ending in the PIN;
 * confirmCommand shows it with the PIN masked, and doRequest sends it on a worker thread and shows
 * the reply through getInfoDialog. The request tab loads a bank list in the background, checks a
 * form and sends it with a parent or admin command picked by the pay-to spinner. Numbers can be
 * picked from phone contacts or from a child list fetched from the server. Every request uses the
 * mobile number and PIN that onCreateView copies from default preferences into Apputils, and every
 * reply goes back to the UI thread through a Handler or View.post before any view is touched.
 */
package com.mobile.bizforce.recharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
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
import android.view.ViewGroup.LayoutParams;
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

public class FragmentPayment extends Fragment {
	
	/**
	 * Inflated once in onCreateView; the tab methods do all their findViewById lookups through it,
	 * so none of them may run before onCreateView.
	 */
	private View rootView;

	private LinearLayout linlayrt;
	private LinearLayout linlayreq;
	private LinearLayout linlaytr;
	private TextView txtlinetr;
	private TextView txtlinert;
	private TextView txtlinereq;
	
	/**
	 * The pay-type spinner position indexes straight into this array when the request is sent, so
	 * its order must match the order the adapter shows.
	 */
	private final String[] paytyparry={"cash","DD","cheque","NEFT","RGTS","ATMTransfer","MConnect","IMPS","Moneytransfer"};
	/**
	 * One image entry per pay-type label, passed to CustomAdapter next to the labels.
	 */
	private final Integer[] paytypImage={0,0,0,0,0,0,0,0,0};

	
	private final Integer[] paytoarryImage={0,0};
	/**
	 * Position 1, ADMIN, switches the bank list to the BNMADMIN command and the request to
	 * PayReqAdmin; any other position uses BNM and PayReq.
	 */
	private final String[] paytoarry={"PARENT","ADMIN"};
	

	public FragmentPayment() {
	}

	/**
	 * Builds the view, picks which tabs the user type may see, loads credentials and the news
	 * line, then opens the transfer tab.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_payment, container, false);
		
		// permitAll builds a thread policy with no detections turned on, and it is applied to the
		// calling UI thread.
		if(android.os.Build.VERSION.SDK_INT>9){
	        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	        StrictMode.setThreadPolicy(policy);
	    }
		
		// Kept in a field because dialogs, toasts, adapters and preference reads all use this
		// context later.
		contfrgpay=container.getContext();
		// Writes 10 into the shared Apputils.pagepos field.
		Apputils.pagepos=10;

		LinearLayout linlayhrztr = (LinearLayout)rootView.findViewById(R.id.linlayhrztr);
		LinearLayout linlayhrzrt = (LinearLayout)rootView.findViewById(R.id.linlayhrzrt);
		LinearLayout linlayhrzreeq = (LinearLayout)rootView.findViewById(R.id.linlayhrzreeq);
		
		txtlinetr=(TextView)rootView.findViewById(R.id.txtlinetr);
		txtlinert=(TextView)rootView.findViewById(R.id.txtlinert);
		txtlinereq=(TextView)rootView.findViewById(R.id.txtlinereq);
		
		linlaytr=(LinearLayout)rootView.findViewById(R.id.linlaytr);
		linlayrt=(LinearLayout)rootView.findViewById(R.id.linlayrt);
		linlayreq=(LinearLayout)rootView.findViewById(R.id.linlayreq);
		
		textnews=(TextView) rootView.findViewById(R.id.textnews);
		
		SharedPreferences	prefs = PreferenceManager.getDefaultSharedPreferences(contfrgpay);
		
		String usertype = prefs.getString("ut_type", "Unknown");
		
		// FOS users lose the request tab and dealers lose the revert tab; any other type gets the
		// request tab shown. The string is compared case-insensitively, and a missing preference
		// reads as "Unknown", which lands in the last branch.
		if(usertype.equalsIgnoreCase("FOS")){
			linlayhrzreeq.setVisibility(View.GONE);
			txtlinereq.setVisibility(View.GONE);
		} else{
			// For dealers the request tab keeps whatever visibility the layout gives it.
			if(usertype.equalsIgnoreCase("dealer")){
			linlayhrzrt.setVisibility(View.GONE);
			txtlinert.setVisibility(View.GONE);
			}else{
			linlayhrzreeq.setVisibility(View.VISIBLE);
			txtlinereq.setVisibility(View.VISIBLE);}
		}
		
		// These two statics are read by every command and URL built below, so they must be set
		// before any tab method runs.
		Apputils.RECHARGE_REQUEST_MOBILENO=prefs.getString("userid", "");
		Apputils.RECHARGE_REQUEST_PIN=prefs.getString("password", "");
		
		textnews.setVisibility(View.VISIBLE);
		// A marquee scrolls only while the TextView is selected; with the single-line and
		// ellipsize settings below, the news runs as a ticker.
		textnews.setSelected(true);
		textnews.setSingleLine(true);
		textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// A repeat limit of -1 makes the marquee repeat forever.
		textnews.setMarqueeRepeatLimit(-1);
		textnews.setHorizontallyScrolling(true);
		textnews.setFocusableInTouchMode(true);
		String mydata = prefs.getString("newsmsg", "");
		// The stored news is parsed as HTML, so tags in it format the text instead of showing
		// literally.
		textnews.setText(Html.fromHtml(mydata));
		
		// The transfer tab is the default panel; the three header click handlers below just switch
		// to their panel.
		methodTransfer();
		
		linlayhrztr.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				methodTransfer();
			}
		});
		
		linlayhrzrt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				methodRevert();
			}
		});
				
		linlayhrzreeq.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				methodPaymentRequest();
			}
		});
		
		return rootView;
	}
	
	/**
	 * Reopening the screen always brings the user back to the transfer tab, whichever tab was open
	 * before.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		methodTransfer();
		
	}
	
	/**
	 * Shows the request panel, fills both static spinners, loads the bank list, and wires the
	 * pay-to spinner and the OK button. Each call rebinds these listeners and starts a new
	 * bank-list fetch.
	 */
	private void methodPaymentRequest() {
		txtlinert.setVisibility(View.INVISIBLE);
		txtlinereq.setVisibility(View.VISIBLE);
		txtlinetr.setVisibility(View.INVISIBLE);
		
		linlaytr.setVisibility(View.GONE);
		linlayrt.setVisibility(View.GONE);
		linlayreq.setVisibility(View.VISIBLE);
		
		Spinner spinbanknam = (Spinner)rootView.findViewById(R.id.spinbanknam);
		Spinner spinpayto = (Spinner)rootView.findViewById(R.id.spinpayto);
		final EditText edtprbank = (EditText)rootView.findViewById(R.id.edtprbank);
		final EditText edtpraccno = (EditText)rootView.findViewById(R.id.edtpraccno);
		final EditText edtprutrref = (EditText)rootView.findViewById(R.id.edtprutrref);
		Spinner spinprpaytype = (Spinner)rootView.findViewById(R.id.spinprpaytype);
		final EditText edtpramnt = (EditText)rootView.findViewById(R.id.edtpramnt);
		final EditText edtprremark = (EditText)rootView.findViewById(R.id.edtprremark);
		// Both spinners use CustomAdapter with label and image arrays of equal length.
		CustomAdapter customAdapter = new CustomAdapter(contfrgpay,R.layout.spinner,paytoarry,paytoarryImage);
		spinpayto.setAdapter(customAdapter);
		
		CustomAdapter customAdapter1 = new CustomAdapter(contfrgpay,R.layout.spinner,paytyparry,paytypImage);
		spinprpaytype.setAdapter(customAdapter1);
		
		Button btnok = (Button)rootView.findViewById(R.id.BTN_OK111);


		   // Shared by the fetch callbacks and the OK handler. It is only changed inside View.post
		   // runnables on the UI thread, so the OK handler always sees a whole list.
		   final List<DthPayBean> listdp=new ArrayList<DthPayBean>();
		   listdp.clear();
			
				// First bank-list fetch with the BNM command. The network call and parsing run off
				// the UI thread, and only the finished list is handed back.
				new Thread() {
					public void run() {
						final List<DthPayBean> got = new ArrayList<DthPayBean>();
						try{
							// The query string uses placeholders that replaceAll fills with the
							// mobile number, the PIN and the command name.
							String url = new String("http://www.topupservice.example/ReCharge/APIAndroid.aspx");
							 String paramaters = new String("?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID");
							paramaters = paramaters.replaceAll("<pinnumber>", Apputils.RECHARGE_REQUEST_PIN)
									.replaceAll("<mobileno>", Apputils.RECHARGE_REQUEST_MOBILENO)
									.replaceAll("<comm>", "BNM");

							 System.out.println("url=="+url);
							 String dth="";
							 dth=CustomHttpClient.executeHttpGet(url+paramaters);

							  System.out.println("dth=="+dth);
							  // each entry is "id,name", entries separated by '#'
							  String[] aa=dth.split("#");

							// For a reply "7,First Bank#9,Second Bank", each entry is split at its
							// first comma, giving ids "7" and "9" with trimmed names. An entry
							// with no comma makes substring(0,-1) throw, and the catch below then
							// empties the whole list.
							for(int i=0;i<aa.length;i++){
								String dpid=aa[i].substring(0,aa[i].indexOf(",")).trim();
								String dpname=aa[i].substring(aa[i].indexOf(",")+1,aa[i].length()).trim();

								DthPayBean dth1=new DthPayBean();
								dth1.setDpid(dpid);
								dth1.setDpname(dpname);

								got.add(dth1);

							}

						}catch(Exception e){
							// On any failure the list is emptied rather than left half-filled, so
							// the spinner shows no banks and the OK handler reports that none are
							// available.
							e.printStackTrace();
							got.clear();;
						}
						// Posting to the spinner runs the update on the UI thread, because the
						// adapter and listdp may only be changed there.
						spinbanknam.post(new Runnable() {
							public void run() {
								// If the user has already picked ADMIN, this parent list is
								// dropped so it cannot replace the admin list fetched by the
								// listener.
								if (spinpayto.getSelectedItemPosition() == 1) return;
								listdp.clear();
								listdp.addAll(got);
								final DthPayAdapter payadapter = new DthPayAdapter(contfrgpay, R.layout.spinner, listdp);
								spinbanknam.setAdapter(payadapter);
								payadapter.notifyDataSetChanged();
							}
						});
					}
				}.start();
				
				// A change of pay-to starts a new fetch: BNMADMIN for position 1, BNM for any
				// other position.
				spinpayto.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						
						// Both branches parse exactly like the first fetch, and on failure they
						// leave an empty list.
						if(position==1){
						new Thread() {
							public void run() {
								final List<DthPayBean> got = new ArrayList<DthPayBean>();
								try{
									String url = new String("http://www.topupservice.example/ReCharge/APIAndroid.aspx");
									 String paramaters = new String("?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID");
										paramaters = paramaters.replaceAll("<pinnumber>", Apputils.RECHARGE_REQUEST_PIN)
										.replaceAll("<mobileno>", Apputils.RECHARGE_REQUEST_MOBILENO)
										.replaceAll("<comm>", "BNMADMIN");
									 System.out.println("url=="+url);
									 String dth="";
									 dth=CustomHttpClient.executeHttpGet(url+paramaters);
								 
									  System.out.println("dth=="+dth);
									  String[] aa=dth.split("#");
								
									for(int i=0;i<aa.length;i++){
										String dpid=aa[i].substring(0,aa[i].indexOf(",")).trim();
										String dpname=aa[i].substring(aa[i].indexOf(",")+1, aa[i].length()).trim();
								
										DthPayBean dth1=new DthPayBean();
										dth1.setDpid(dpid);
										dth1.setDpname(dpname);
								
										got.add(dth1);
								
									}
							
								}catch(Exception e){
									e.printStackTrace();
									got.clear();;
								}
								spinbanknam.post(new Runnable() {
									public void run() {
										// A reply that arrives after the user has picked another
										// pay-to entry is thrown away, so a slower older fetch
										// cannot overwrite the newer list.
										if (spinpayto.getSelectedItemPosition() != position) return;
										listdp.clear();
										listdp.addAll(got);
										final DthPayAdapter payadapter = new DthPayAdapter(contfrgpay, R.layout.spinner, listdp);
										spinbanknam.setAdapter(payadapter);
										payadapter.notifyDataSetChanged();
									}
								});
							}
						}.start();
						}else{
							new Thread() {
								public void run() {
									final List<DthPayBean> got = new ArrayList<DthPayBean>();
									try{
										String url = new String("http://www.topupservice.example/ReCharge/APIAndroid.aspx");
										 String paramaters = new String("?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID");
										paramaters = paramaters.replaceAll("<pinnumber>", Apputils.RECHARGE_REQUEST_PIN)
										.replaceAll("<mobileno>", Apputils.RECHARGE_REQUEST_MOBILENO)
										.replaceAll("<comm>", "BNM");
										System.out.println("url=="+url);
										String dth="";
										dth=CustomHttpClient.executeHttpGet(url+paramaters);
									 
										System.out.println("dth=="+dth);
									  String[] aa=dth.split("#");
									
										for(int i=0;i<aa.length;i++){
											String dpid=aa[i].substring(0,aa[i].indexOf(",")).trim();
											String dpname=aa[i].substring(aa[i].indexOf(",")+1, aa[i].length()).trim();
									
											DthPayBean dth1=new DthPayBean();
											dth1.setDpid(dpid);
											dth1.setDpname(dpname);
									
											got.add(dth1);
									
										}
								
									}catch(Exception e){
										e.printStackTrace();
										got.clear();;
									}
									spinbanknam.post(new Runnable() {
										public void run() {
											// Same stale-reply check as the admin branch, keyed to
											// the position this fetch was started for.
											if (spinpayto.getSelectedItemPosition() != position) return;
											listdp.clear();
											listdp.addAll(got);
											final DthPayAdapter payadapter = new DthPayAdapter(contfrgpay, R.layout.spinner, listdp);
											spinbanknam.setAdapter(payadapter);
											payadapter.notifyDataSetChanged();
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
		
		// Checks the form on the UI thread, then sends a PayReq or PayReqAdmin request on a worker
		// thread and shows the reply.
		btnok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String bnk= edtprbank.getText().toString().trim();
				String acno= edtpraccno.getText().toString().trim();
				String ref= edtprutrref.getText().toString().trim();
				String amnt= edtpramnt.getText().toString().trim();
				String remark= edtprremark.getText().toString().trim();
				
				// Reading the label by position keeps the sent pay type in step with paytyparry,
				// for example position 3 sends "NEFT".
				int selpaytypos=spinprpaytype.getSelectedItemPosition();
				String ptyp=paytyparry[selpaytypos].trim();
				
				// The pattern accepts "12", "12." "12.5" and ".5" but rejects "", "-1" and
				// "1.2.3", so parseDouble below always gets a parsable number.
				if(!amnt.matches("[0-9]+\\.?[0-9]*|\\.[0-9]+")){
					Toast.makeText(contfrgpay, "Please enter valid Amount.", Toast.LENGTH_LONG).show();return;
				}else if(Double.parseDouble(amnt)<=0){
					Toast.makeText(contfrgpay, "Amount should not be less then 0.", Toast.LENGTH_LONG).show();return;
				}else if(bnk.length()<=1){
					Toast.makeText(contfrgpay, "Please enter valid Bank Name.", Toast.LENGTH_LONG).show();return;
				}else if(ref.length()<=1){
					Toast.makeText(contfrgpay, "Please enter valid UTF/REF No.", Toast.LENGTH_LONG).show();return;
				}else if(acno.length()<=1){
					Toast.makeText(contfrgpay, "Please enter valid Account No.", Toast.LENGTH_LONG).show();return;
				}
				
				// An empty remark is sent as "NA" so the Remark parameter always has a value.
				if(remark.length()<=0){remark="NA";}
				
				// An empty bank list means the fetch failed or is still running; stopping here
				// keeps listdp.get below from being called on an empty list.
				if(listdp.size()<=0){
					Toast.makeText(contfrgpay, "Bank Name not available. Please check Internet connection or contact to your admin.", Toast.LENGTH_LONG).show();return;
				}
				// The bank spinner's adapter wraps listdp, so its selected position indexes the
				// same entries.
				int selpos=spinbanknam.getSelectedItemPosition();
				
				String pbnm=listdp.get(selpos).getDpname().trim();
				
				final String bank=bnk;
				final String accno=acno;
				final String refno=ref;
				final String amount=amnt;
				final String remrk=remark;
				final String pbnknm=pbnm;
				final String paytype=ptyp;
				final ProgressDialog dialog =ProgressDialog.show(contfrgpay, "Sending Request!!!", "Please Wait...");
				Thread thread =new Thread(){
					// Created in the Thread's field initializer, which runs during construction
					// inside onClick on the UI thread, so the Handler binds to the main looper and
					// handleMessage may touch views.
					private Handler grpmessageHandler2 = new Handler(){
						@Override
						public void handleMessage(Message msg) {					
							super.handleMessage(msg);
							if(msg.what == 2){							
								String str = msg.getData().getString("text").trim();
								getInfoDialog(str);
							}
							// Form fields are cleared and the progress dialog closed whether the
							// request succeeded or not.
							edtprbank.setText("");;
							edtpraccno.setText("");
							edtprutrref.setText("");
							edtpramnt.setText("");
							edtprremark.setText("");
							dialog.dismiss();
						}	
					};

					@Override
					public void run() {					
						// what is set to 2 before the try, so failures also reach the branch that
						// shows a dialog, with the text "Error".
						Message msg = Message.obtain();
						msg.what=2;
						try{
							// Bank names, pay type and remark go through URLEncoder; amount,
							// account number and reference are appended as typed.
							String paramaters = "http://www.topupservice.example/ReCharge/APIAndroid.aspx?"+"Mob="+Apputils.RECHARGE_REQUEST_MOBILENO+
								         	"&pin="+Apputils.RECHARGE_REQUEST_PIN+
								         	"&Cmd="+"PayReq"+
								         	"&Amount="+amount+
								         	"&PBank="+URLEncoder.encode(pbnknm)+
								         	"&CBank="+URLEncoder.encode(bank)+
								         	"&CAC="+accno+"&TID="+refno+
								         	"&PType="+URLEncoder.encode(paytype)+
								         	"&Remark="+URLEncoder.encode(remrk)+
								         	"&source=ANDROID";

							// requests addressed to ADMIN use a separate command
							if(spinpayto.getSelectedItemPosition() == 1){
								paramaters = "http://www.topupservice.example/ReCharge/APIAndroid.aspx?"+"Mob="+Apputils.RECHARGE_REQUEST_MOBILENO+
									   		"&pin="+Apputils.RECHARGE_REQUEST_PIN+
									   		"&Cmd="+"PayReqAdmin"+
									   		"&Amount="+amount+
									   		"&PBank="+URLEncoder.encode(pbnknm)+
									   		"&CBank="+URLEncoder.encode(bank)+
									   		"&CAC="+accno+"&TID="+refno+
									   		"&PType="+URLEncoder.encode(paytype)+
									   		"&Remark="+URLEncoder.encode(remrk)+
									   		"&source=ANDROID";

							}
							// Blocking GET on the worker thread; the reply text becomes the dialog
							// message.
							String dth = CustomHttpClient.executeHttpGet(paramaters);
							
							Bundle b = new Bundle();
							b.putString("text", dth);
							msg.setData(b);
						}catch(Exception e){
							Bundle b = new Bundle();
							b.putString("text", "Error");
							msg.setData(b);
							e.printStackTrace();
						}
						// Sent once from either path, and the handler dismisses the progress
						// dialog.
						grpmessageHandler2.sendMessage(msg);
					}

				};
				thread.start();
							
			}
		});

		
	}
	
	/**
	 * Shows the transfer panel and wires its buttons; each call replaces the listeners and reloads
	 * the saved number.
	 */
	private void methodTransfer() {
		txtlinert.setVisibility(View.INVISIBLE);
		txtlinereq.setVisibility(View.INVISIBLE);
		txtlinetr.setVisibility(View.VISIBLE);
		
		linlaytr.setVisibility(View.VISIBLE);
		linlayrt.setVisibility(View.GONE);
		linlayreq.setVisibility(View.GONE);
		
		final EditText tredtmobile = (EditText)rootView.findViewById(R.id.tredtmobile);
		final EditText tredtamount = (EditText)rootView.findViewById(R.id.tredtamount);
		Button trbtnphbook = (Button)rootView.findViewById(R.id.trbtnphbook);
		Button trbtnphbookchild = (Button)rootView.findViewById(R.id.trbtnphbookchild);
		Button trbtnproceed = (Button)rootView.findViewById(R.id.trbtnproceed);
		
		// The mobile field gets an InputFilterMinMaxLength built with bounds 0 and 10.
		tredtmobile.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 10)});
		
		trbtnphbook.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				FetchFromContact(tredtmobile);
			}
		});
		
		trbtnphbookchild.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showChildList(tredtmobile);
			}
		});
		
		SharedPreferences	prefs = PreferenceManager.getDefaultSharedPreferences(contfrgpay);
		
		// Prefills the number stored under "resendrech", or leaves the field empty when there is
		// none.
		tredtmobile.setText(""+prefs.getString("resendrech", ""));
		
	   trbtnproceed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String mobno=""+tredtmobile.getText().toString().trim();
				String amount=""+tredtamount.getText().toString().trim();
				
				// The number must be exactly 10 characters. The amount must be 1 to 9 digits, so
				// parseInt cannot overflow: the largest value, 999999999, is below
				// Integer.MAX_VALUE.
				if(mobno.length()!=10){
					tredtmobile.setError("Invalid Mobile No.");return;
				}else if(!amount.matches("[0-9]{1,9}")){
					tredtamount.setError("Invalid Amount.");return;
				}else if(Integer.parseInt(amount)<=0){
					tredtamount.setError("Invalid Amount.");return;
				}
				// The saved prefill is cleared only after the checks pass, so a rejected entry
				// keeps it for the next visit.
				try{
					SharedPreferences	prefs = PreferenceManager.getDefaultSharedPreferences(contfrgpay);
					SharedPreferences.Editor ed2 = prefs.edit();
					ed2.putString("resendrech", "");
					ed2.commit();
				}catch(Exception r){}
				// Example: number 9876543210, amount 500 and PIN 1234 give "TFR 9876543210 500
				// 1234"; the PIN must stay last for confirmCommand's masking.
				String msg="TFR "+mobno+" "+amount+" "+Apputils.RECHARGE_REQUEST_PIN;
				confirmCommand(msg);
				// The fields are cleared once the confirmation dialog is up; the dialog already
				// holds the command string.
				tredtmobile.setText("");
				tredtamount.setText("");
			}
		});
		
		
		
	}
	
/**
 * Same flow as the transfer tab, but the command starts with "RET" and no saved number is
 * prefilled.
 */
private void methodRevert() {
		txtlinetr.setVisibility(View.INVISIBLE);
		txtlinert.setVisibility(View.VISIBLE);
		txtlinereq.setVisibility(View.INVISIBLE);
		
		linlaytr.setVisibility(View.GONE);
		linlayrt.setVisibility(View.VISIBLE);
		linlayreq.setVisibility(View.GONE);

		final EditText rtedtmobile = (EditText)rootView.findViewById(R.id.rtedtmobile);
		final EditText rtedtamount = (EditText)rootView.findViewById(R.id.rtedtamount);
		Button rtbtnphbook = (Button)rootView.findViewById(R.id.rtbtnphbook);
		Button rtbtnphbookchild = (Button)rootView.findViewById(R.id.rtbtnphbookchild);
		Button rtbtnproceed = (Button)rootView.findViewById(R.id.rtbtnproceed);
		
		rtedtmobile.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 10)});
		
		rtbtnphbook.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				FetchFromContact(rtedtmobile);
			}
		});
		
		rtbtnphbookchild.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showChildList(rtedtmobile);
			}
		});
		
	   rtbtnproceed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String mobno=""+rtedtmobile.getText().toString().trim();
				String amount=""+rtedtamount.getText().toString().trim();
				
				if(mobno.length()!=10){
					rtedtmobile.setError("Invalid Mobile No.");return;
				}else if(!amount.matches("[0-9]{1,9}")){
					rtedtamount.setError("Invalid Amount.");return;
				}else if(Integer.parseInt(amount)<=0){
					rtedtamount.setError("Invalid Amount.");return;
				}
				
				// The PIN stays the last token, which confirmCommand relies on when it masks the
				// displayed text.
				String msg="RET "+mobno+" "+amount+" "+Apputils.RECHARGE_REQUEST_PIN;
				confirmCommand(msg);
				rtedtmobile.setText("");
				rtedtamount.setText("");
				
			}
		});
		
	}

/**
 * Shows the command for confirmation and sends it only on OK. The message must end with
 * Apputils.RECHARGE_REQUEST_PIN.
 */
protected void confirmCommand(final String msg2) {
	final Dialog dialog = new Dialog(contfrgpay);
	 
     dialog.getWindow();
     dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
     dialog.setContentView(R.layout.customdialog);
     dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
     
     TextView heading = (TextView) dialog.findViewById(R.id.textViewtitle1);
     heading.setText("Confirm Details");
     String maskMsg="";
     TextView message = (TextView) dialog.findViewById(R.id.textViewmsg1);
     // hide the PIN in the displayed command
     for(int i=0;i<Apputils.RECHARGE_REQUEST_PIN.length();i++){
    	 maskMsg=maskMsg+"*";
     }
     // Cuts the last PIN-length characters and adds the same number of stars, for example "RET
     // 9876543210 200 1234" is shown as "RET 9876543210 200 ****".
     message.setText("" + msg2.substring(0, msg2.length() - Apputils.RECHARGE_REQUEST_PIN.length()) + maskMsg);
     
     // With cancelling turned off, only the two buttons can close the dialog.
     dialog.setCancelable(false);
     
     Button yesButton = (Button) dialog.findViewById(R.id.BTN_OK1);
     // if button is clicked, close the custom dialog
     yesButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             try{
            	 // doRequest is declared to throw, so a failure while setting up the request shows
            	 // a toast instead of escaping the click handler.
            	 doRequest(Apputils.RECHARGE_REQUEST_MOBILENO,msg2);
             }catch(Exception r){
            	 r.printStackTrace(); 
            	 Toast.makeText(contfrgpay, "Error in sending request.",Toast.LENGTH_LONG).show();
             }
             dialog.dismiss();
         }
     });
     
     Button noButton = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
     // if button is clicked, close the custom dialog
     noButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             dialog.dismiss();
         }
     });
 
     dialog.show();
}

/**
 * Sends a text command through the APIs endpoint on a worker thread and shows the reply in an info
 * dialog; it must be called on the UI thread so the Handler field binds to the main looper.
 */
private void doRequest(final String mobilnumber,final String message) throws Exception {
		final ProgressDialog dialog =ProgressDialog.show(contfrgpay, "Sending Request!!!", "Please Wait...");
		
		Thread thread =new Thread(){
			public void run(){
				int counter=0;
				// Waits 3 sleeps of 100 ms, about 300 ms, before sending; an interrupt ends the
				// wait early and the request still goes out.
				while(counter<300){
					try {
						sleep(100);
						counter=counter+100;
					}catch(InterruptedException  e){
						e.printStackTrace();
						break;
					}
					
				}
		
				String url = new String("http://www.topupservice.example/ReCharge/APIs.aspx?");
				 String paramaters = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");
				  // The message is URL-encoded because it holds spaces; the mobile number is
				  // inserted as it is.
				  paramaters = paramaters.replaceAll("<message>", URLEncoder.encode(message))
						 	 .replaceAll("<mobile_number>", mobilnumber);

				String dth="";
				try{
					dth = CustomHttpClient.executeHttpGet(url+paramaters);
				}catch(Exception e){e.printStackTrace(); dth="Error in sending request.";}
				Message msg = Message.obtain();
				msg.what=2;
				Bundle b = new Bundle();
				b.putString("text", dth);
				msg.setData(b);
				grpmessageHandler2.sendMessage(msg);
			
			}

			// Built during construction on the calling UI thread, so dismissing the dialog and
			// showing the reply happen on the main thread.
			private Handler grpmessageHandler2 = new Handler(){
				@Override
				public void handleMessage(Message msg) {					
					super.handleMessage(msg);
					if(msg.what == 2){
						
						String dth=msg.getData().getString("text");
						System.out.println("res="+dth);
						   dialog.dismiss();
						   // Each "</br>" becomes a dashed separator line, so "OK</br>Bal 20"
						   // shows as "OK", a row of dashes, then "Bal 20".
						   dth=dth.replace("</br>", "\n"+"------------------------"+"\n");
						   getInfoDialog(""+dth);
					}
				}	
			};
			
		};
		
		thread.start();
	}

/**
 * Shows a message in the shared custom dialog layout; both buttons just close it, and it cannot be
 * cancelled any other way.
 */
private void getInfoDialog(final String message) {
	final Dialog dialog = new Dialog(contfrgpay);
	 
     dialog.getWindow();
     dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
     dialog.setContentView(R.layout.customdialog);
     dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
     
     TextView heading = (TextView) dialog.findViewById(R.id.textViewtitle1);
     heading.setText("Info");
     
     TextView msg = (TextView) dialog.findViewById(R.id.textViewmsg1);
     msg.setText(""+message);
     // A scrolling movement method lets long server replies scroll inside the message view.
     msg.setMovementMethod(new ScrollingMovementMethod());
     
     dialog.setCancelable(false);
     
     Button yesButton = (Button) dialog.findViewById(R.id.BTN_OK1);
     // if button is clicked, close the custom dialog
     yesButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             dialog.dismiss();
         }
     });
     
     Button noButton = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
     // if button is clicked, close the custom dialog
     noButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             dialog.dismiss();
         }
     });
 
     dialog.show();
	
}

	//Fetching Number from Phonebook
	private Context contfrgpay;
	/**
	 * Holds the contact beans loaded by FetchFromContact; it is cleared and reloaded on each call.
	 */
	private List<ContactBean> listc=new ArrayList<ContactBean>();
	/**
	 * Backs the contact list adapter; each row is "name\nnumber", which the click handler relies
	 * on to pull out the number.
	 */
	private List<String> nameListc =new ArrayList<String>();
	private ArrayAdapter<String > adapterc;
	/**
	 * Working buffer for the picked number; it is reset to empty after each pick.
	 */
	private String fetchednumberc="";
	private String cnumberc="";
	/**
	 * Opens a full-screen, searchable list of phone contacts and writes the picked number into
	 * edt. It returns cnumberc as it stands when the dialog opens, not the number picked later.
	 */
	public String FetchFromContact(final EditText edt) {

		final Dialog dialog=new Dialog(contfrgpay);
		dialog.getWindow().setFlags( WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater li = (LayoutInflater) contfrgpay.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View v = li.inflate(R.layout.contactsearch, null);

		dialog.setContentView(v);

		dialog.getWindow().setLayout(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		
		dialog.show();

		ListView ListView01 = (ListView) v.findViewById(R.id.ListView01);

		listc.clear();;
		nameListc.clear();;

		java.lang.String phoneName = null;

		java.lang.String phoneNumber = null;

		// Queries every phone-number row from the contacts provider, so a contact with two numbers
		// gives two rows.
		Cursor cursor = contfrgpay.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);

		while (cursor.moveToNext()) {

		phoneName  = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
		phoneNumber= cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
		ContactBean cc=new ContactBean();
		cc.setName(phoneName);
		cc.setPhoneNo(phoneNumber);
		listc.add(cc);
		nameListc.add(phoneName+"\n"+phoneNumber);

		}

		cursor.close();

		// The adapter is built on nameListc, so filtering matches against the "name\nnumber" text.
		adapterc = new ArrayAdapter<String>(contfrgpay, R.layout.contactrow, nameListc);

		ListView01.setAdapter(adapterc);

		// The search box below drives the adapter's filter directly on each text change.
		ListView01.setTextFilterEnabled(true);

		ListView01.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@Override

		public void onItemClick(AdapterView<?> parent, View view,

		int position, long id) {

		 // row text is "name\nnumber"; keep the number part
		 cnumberc= ((TextView)view).getText().toString();
		 
		 // Keeps the text from the newline on, the number part; trimming and digit stripping come
		 // next.
		 cnumberc=cnumberc.substring(cnumberc.indexOf("\n"));


		fetchednumberc=cnumberc;
		fetchednumberc=fetchednumberc.trim();

		// For a row number "+1 (555) 010-9999", stripping gives "15550109999", and the length
		// check below keeps the last ten digits, "5550109999".
		fetchednumberc=SplRemoverInt(fetchednumberc);
		
		dialog.dismiss();
		
		if(fetchednumberc.length()>10){
			fetchednumberc=fetchednumberc.substring(fetchednumberc.length()-10);
		}
		edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
		fetchednumberc="";

		}

		});

		EditText EditText01 = (EditText) v.findViewById(R.id.EditText01);

		EditText01.addTextChangedListener(new TextWatcher() {

		@Override

		public void onTextChanged(CharSequence s, int start, int before, int count) {

		// ArrayAdapter's filter matches the typed text against each row's text.
		adapterc.getFilter().filter(s);

		

		}

		@Override

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override

		public void afterTextChanged(Editable s) {}

		});

		if(listc!=null&&listc.size()!=0)

		{

		// Orders listc by contact name, comparing names with String.compareTo.
		Collections.sort(listc,new Comparator<ContactBean>() {

		@Override

		public int compare(ContactBean lhs, ContactBean rhs) {

		return lhs.getName().compareTo(rhs.getName());

		}

		});

		}
		
		return cnumberc;
	
		}

		/**
		 * Removes every character that is not a digit, so "98-76 5" becomes "98765".
		 */
		public String SplRemoverInt(String s){

		String sNew=s.replaceAll("[^\\d]", "");

		return sNew;

		}
	
		/**
		 * Child entries from the last GETCHILD reply; the response handler fills it and the child
		 * adapter reads it.
		 */
		private List<ChildNameBean> chldlist=new ArrayList<ChildNameBean>();
	
	 /**
	  * Builds the GETCHILD URL from the stored mobile number and PIN, clears the old child list
	  * and starts the background fetch that fills edt on selection.
	  */
	 private void showChildList(EditText edt){
		 
		 final EditText tredtmobile33=edt;;
		 
		 String url = new String("http://www.topupservice.example/ReCharge/APIAndroid.aspx");
		 // Here the <message> placeholder receives the PIN, not a command text.
		 String paramaters = new String("?Mob=<mobile_number>&pin=<message>&Cmd=GETCHILD&source=ANDROID");
		  paramaters = paramaters.replaceAll("<message>", Apputils.RECHARGE_REQUEST_PIN)
				 	 .replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
		  
		  System.out.println(url);
		  
		  chldlist.clear();
			try{
				doRequestChild(url+paramaters,tredtmobile33);
			}catch(Exception e){e.printStackTrace();}
		    
	 }
	 
	 /**
	  * Fetches the child list on a worker thread, then parses it and shows a filterable picker on
	  * the UI thread. It must be called on the UI thread so the Handler binds to the main looper.
	  */
	 private void doRequestChild(final String message,final EditText edt23) throws Exception {
			final ProgressDialog dialog =new ProgressDialog(contfrgpay);
			dialog.setMessage("Please Wait...");
			dialog.show();
			
			Thread thread =new Thread(){
				
				// Written by the worker and sent inside the message; kept empty when the request
				// fails.
				String res = "";
				// Holds the request failure so the handler can send it into its own catch block.
				Exception reserr = null;
				
				public void run(){
					int counter=0;
					// Same 300 ms wait as doRequest before the request goes out.
					while(counter<300){
						try {
							sleep(100);
							counter=counter+100;
						}catch(InterruptedException  e){
							e.printStackTrace();
							break;
						}
						
					}
			
					try{
						res = CustomHttpClient.executeHttpGet(message);
					}catch(Exception e){ reserr = e;}
					Message msg = Message.obtain();
					msg.what=2;
					Bundle b = new Bundle();
					b.putString("text", res);
					msg.setData(b);
					grpmessageHandler2.sendMessage(msg);
				
				}

				// Runs on the main looper, so parsing, building the picker and showing dialogs all
				// happen on the UI thread.
				private Handler grpmessageHandler2 = new Handler(){
					@Override
					public void handleMessage(Message msg) {					
						super.handleMessage(msg);
						if(msg.what == 2){
													
							String dth="";
							chldlist.clear();
							try{
								// Rethrowing the saved failure skips parsing, leaves chldlist
								// empty and leads to the "Child not available." dialog.
								if (reserr != null) throw reserr;
								dth = msg.getData().getString("text");
								
								System.out.println("res=="+dth);
								
								// entries "name,number[,balance]" separated by '#'
								if(dth!=null&&(!dth.equals(""))&&dth.contains("#")){
									
									// For "Shop1,9000000001,150#Shop2,9000000002", the first entry
									// keeps balance "150" and the second gets "0"; entries with
									// any other field count are skipped. A reply without '#' gives
									// no entries at all.
									chldlist.clear();
									
									String[] charr=dth.split("#");
									System.out.println("charr.length=="+charr.length);
									for(int i=0;i<charr.length;i++){
										String[] tempcharr=charr[i].split(",");
										
										if(tempcharr.length==3){
											String cname=tempcharr[0].trim();
											String cnump=tempcharr[1].trim();
											String cbal=tempcharr[2].trim();
											
											System.out.println(""+cname+"="+cnump);
											
											ChildNameBean cn = new ChildNameBean();
											cn.setName1(cname);
											cn.setPhoneNo1(cnump);
											cn.setChbal(cbal);
											chldlist.add(cn);
										}else if(tempcharr.length==2){
											String cname=tempcharr[0].trim();
											String cnump=tempcharr[1].trim();
											
											System.out.println(""+cname+"="+cnump);
											
											ChildNameBean cn = new ChildNameBean();
											cn.setName1(cname);
											cn.setPhoneNo1(cnump);
											cn.setChbal("0");
											chldlist.add(cn);
										}
										
									}
									
								}
								
							}catch(Exception e){ e.printStackTrace();}
							
							
							   dialog.dismiss();
							   
							   	// The picker opens only if at least one entry was parsed; this
							   	// local dialog hides the progress dialog, which has already been
							   	// dismissed.
							   	if(chldlist.size()>0){
							   		final Dialog dialog = new Dialog(contfrgpay);

									dialog.getWindow();

									dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

									dialog.setContentView(R.layout.contactsearch);

									dialog.getWindow().setLayout(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);

									
									ListView ListView01 = (ListView) dialog.findViewById(R.id.ListView01);
									
									final EditText EditText01 = (EditText) dialog.findViewById(R.id.EditText01);
									
									// chldlist is passed as both the shown list and the filter
									// source, so the adapter starts by showing the full list.
									final TansAdapter2 trn2=new TansAdapter2(contfrgpay,chldlist,chldlist,dialog,edt23);
									
									ListView01.setAdapter(trn2);
									
									trn2.notifyDataSetChanged();

									EditText01.addTextChangedListener(new TextWatcher() {

										@Override

										public void onTextChanged(CharSequence s, int start, int before, int count) {
											
											if(chldlist.size()>0){
												String filterwrd11=EditText01.getText().toString().trim();
												// An empty search box is sent as "-", which
												// RecordFilter treats as "show everything".
												if(filterwrd11.length()<=0){
													// "-" makes the filter show the full list
													filterwrd11="-";
													trn2.getFilter().filter(filterwrd11);	
												}else{
													 
													trn2.getFilter().filter(filterwrd11);
												}
											}
										

										}

										@Override

										public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

										@Override

										public void afterTextChanged(Editable s) {}

										});
									
									dialog.show();
							   	}else{
							   		 getInfoDialog("Child not available.");
							   	}
							   
						}
					}	
				};
				
			};
			
			thread.start();
		}
	 
	 /**
	  * Adapter for the child picker: translst11 is what is shown, translst22 is the full source
	  * the filter searches, and a row tap writes that child's number into the target field.
	  */
	 public class TansAdapter2 extends BaseAdapter {

			private Context context;
			private LayoutInflater inflater;
			/**
			 * Replaced by each filter result, so getCount and getView follow the current search.
			 */
			private List<ChildNameBean> translst11=null;
			/**
			 * Never changed after construction, so each filter pass searches the full list, not
			 * the last result.
			 */
			private List<ChildNameBean> translst22=null;
			private Filter fRecords;
			private Dialog childDialog;
			private EditText tredtmobile33;
			
			public TansAdapter2(Context c,List<ChildNameBean> tlist,List<ChildNameBean> tlist2,Dialog childDialog1,EditText edt) {

				context = c;
				translst11 = tlist;
				translst22 = tlist2;
				childDialog=childDialog1;
				tredtmobile33=edt;
				inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			}

			@Override
			public int getCount() {

				return translst11.size();
			}

			@Override
			public Object getItem(int position) {

				// Returns the position itself, not the bean; getView reads beans from translst11
				// directly.
				return position;
			}
			
			/**
			 * One RecordFilter is created on first use and reused for later searches.
			 */
			public Filter getFilter() {
				if (fRecords == null)
					fRecords = new RecordFilter();
				return fRecords;
			}
		
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {

				ViewHolder holder;

				// Rows are inflated only when there is no recycled view; recycled rows reuse the
				// ViewHolder stored in their tag.
				if (convertView == null) {

					convertView = inflater.inflate(R.layout.childrow, parent, false);

					holder = new ViewHolder();
					
					holder.LinearLayout01 = (LinearLayout)convertView.findViewById(R.id.LinearLayout01);
				
					holder.row11 = (TextView) convertView.findViewById(R.id.textname);
					
					holder.row22 = (TextView) convertView.findViewById(R.id.textphone);
					
					holder.row33 = (TextView) convertView.findViewById(R.id.textbal);

					convertView.setTag(holder);

				} else {

					holder = (ViewHolder) convertView.getTag();

				}

				final ChildNameBean item = translst11.get(position);

				holder.row11.setText(""+item.getName1());
				holder.row22.setText(""+item.getPhoneNo1());
				holder.row33.setText(""+item.getChbal());
			
				// The listener is set again on each bind so a recycled row always points at its
				// current item.
				holder.LinearLayout01.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String cnum22=item.getPhoneNo1().trim();
						// Keeps the last ten characters, so "919876543210" becomes "9876543210";
						// the dialog closes before the field is set.
						if(cnum22.length()>10){
							cnum22=cnum22.substring(cnum22.length()-10);
						}
						childDialog.dismiss();
						tredtmobile33.setText(""+cnum22);
					}
				});


				return convertView;

			}

			@Override
			public long getItemId(int position) {

				return position;
			}
			
			/**
			 * Case-insensitive substring search over child name and phone number; performFiltering
			 * runs off the UI thread and publishResults on it.
			 */
			private class RecordFilter extends Filter {

				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					
					FilterResults results = new FilterResults();
					
					// A null constraint or "-" returns the full source list.
					if (constraint != null && !constraint.equals("-")) {
						List<ChildNameBean> filterList = new ArrayList<ChildNameBean>();

						for (ChildNameBean order : translst22) {
							// Example: "ab" matches a child named "Cab Store" because both sides
							// are upper-cased before the contains test.
							if (order.getName1().toUpperCase().contains(constraint.toString().toUpperCase()) 
								|| order.getPhoneNo1().toUpperCase().contains(constraint.toString().toUpperCase()) ){
								
								filterList.add(order);
							}
						}
						results.values = filterList;
						results.count = filterList.size();
				        
				} else {
		        	List<ChildNameBean> filterList = translst22;
					results.values = filterList;
					results.count = filterList.size();
		            }
					return results;
					
				}

				@Override
				protected void publishResults(CharSequence constraint,
						FilterResults results) {
					
					// Both branches do the same thing: install the result list and redraw, so an
					// empty result shows an empty list.
					if (results.count == 0) {
						
						translst11 = (List<ChildNameBean>) results.values;
						
						notifyDataSetChanged();
						
					} else {
						
						translst11 = (List<ChildNameBean>) results.values;
						
						notifyDataSetChanged();

					}
					
				}

			}
			
			/**
			 * Caches a row's views so recycled rows skip findViewById.
			 */
			public class ViewHolder {

				public LinearLayout LinearLayout01; 

				public TextView row11,row22,row33;
				
			}

		}



	/**
	 * News ticker view, found in onCreateView and filled from the "newsmsg" preference.
	 */
	private TextView textnews;

}

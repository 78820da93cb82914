/*
 * Drives a four-tab account screen for recharge commands: child balance, search by mobile, main
 * balance and a list of child accounts. Each tab header calls one of the method* methods, which
 * switch underline and panel visibility and rebind that panel's buttons. A confirmed command goes
 * from confirmCommand to doRequest, which sends it as an HTTP GET on a worker thread and posts the
 * reply back through a Handler to a dialog. The child-list tab instead calls doRequestChild, which
 * parses the reply into chldlist and shows it through TansAdapter2 with a live text filter.
 * Credentials are copied from default SharedPreferences into Apputils statics in onCreateView, and
 * every request builder reads them from there, so that step must come first.
 */
package com.mobile.bizforce.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FragmentUserBalance extends  Fragment {
	
	private View rootView;
	/**
	 * Context of the parent container, captured in onCreateView. It is used for every dialog,
	 * adapter and preference lookup, and is cast to Activity when a child row's pay button
	 * finishes the screen.
	 */
	private Context contfrgusrbal;
	private TextView txtlinechbl,txtlinemnbl,txtlinesrch,txtlinechlst;
	private LinearLayout linlaychbl,linlaymnbl,linlaychlst;
	private ListView ListView01;
	
	/**
	 * listc and nameListc are filled in the same loop in FetchFromContact, one entry per phone
	 * row, and both are cleared each time the picker opens; nameListc holds the "name\nnumber"
	 * strings the picker shows.
	 */
	private List<ContactBean> listc = new ArrayList<ContactBean>();
	private List<String> nameListc = new ArrayList<String>();
	/**
	 * Scratch values of the contact picker: cnumberc holds the tapped row from its line break
	 * onward, and fetchednumberc holds its digits-only form, reset to empty after being copied
	 * into the target field.
	 */
	private String fetchednumberc="",cnumberc="";
	private ArrayAdapter<String> adapterc;
	
	private TextView textnews;
	/**
	 * Shared by the child-list request and TansAdapter2. The handler in doRequestChild clears and
	 * refills this same list object, and the adapter's filter uses it as its unfiltered source.
	 */
	private List<ChildNameBean> chldlist = new ArrayList<ChildNameBean>();
	/**
	 * Replaced both by methodChildList and by the child-list reply handler, so it always points at
	 * the adapter currently set on ListView01.
	 */
	private TansAdapter2 adapter22;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.fragment_user_balance, container, false);
		
		// Relaxing the thread policy removes StrictMode checks for the calling thread; the network
		// calls themselves still run on worker threads in doRequest and doRequestChild.
		if (Build.VERSION.SDK_INT > 9) 
	    {
	      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	      StrictMode.setThreadPolicy(policy);
	    }
		
		contfrgusrbal = container.getContext();
		Apputils.pagepos = 15;
		
		LinearLayout linlayhrzchbl = (LinearLayout) rootView.findViewById(R.id.linlayhrzchbl);
		LinearLayout linlayhrzmnbl = (LinearLayout) rootView.findViewById(R.id.linlayhrzmnbl);
		LinearLayout linlayhrzchlst = (LinearLayout) rootView.findViewById(R.id.linlayhrzchlst);
		LinearLayout linlayhrzsrch = (LinearLayout) rootView.findViewById(R.id.linlayhrzsrch);
		
		txtlinechbl = (TextView) rootView.findViewById(R.id.txtlinechbl);
		txtlinemnbl = (TextView) rootView.findViewById(R.id.txtlinemnbl);
		txtlinechlst = (TextView) rootView.findViewById(R.id.txtlinechlst);
		txtlinesrch = (TextView) rootView.findViewById(R.id.txtlinesrch);
		
		linlaychbl = (LinearLayout) rootView.findViewById(R.id.linlaychbl);
		linlaymnbl = (LinearLayout) rootView.findViewById(R.id.linlaymnbl);
		linlaychlst = (LinearLayout) rootView.findViewById(R.id.linlaychlst);
		
		textnews = (TextView) rootView.findViewById(R.id.textnews);
		
		// Credentials are read under "userid" and "password" and copied into Apputils statics,
		// where confirmCommand, doRequest and methodChildList read them, so this must happen
		// before any tab method runs. Missing keys yield empty strings.
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(contfrgusrbal);

		Apputils.RECHARGE_REQUEST_MOBILENO = pref.getString("userid", "");
		Apputils.RECHARGE_REQUEST_PIN = pref.getString("password", "");
		
		// Only the child-list header is forced visible here; the other headers keep the visibility
		// the layout gives them.
		linlayhrzchlst.setVisibility(View.VISIBLE);
		txtlinechlst.setVisibility(View.VISIBLE);
		textnews.setVisibility(View.VISIBLE);
		
		
		// A marquee only scrolls while its view is selected, so setSelected(true), combined with
		// single-line, MARQUEE ellipsizing and horizontal scrolling, is what makes the news text
		// move; a repeat limit of -1 repeats it indefinitely.
		textnews.setSelected(true);
		textnews.setSingleLine(true);
		textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		textnews.setMarqueeRepeatLimit(-1);
		textnews.setHorizontallyScrolling(true);
		textnews.setFocusableInTouchMode(true);
		
		// The news message is stored as HTML and rendered with Html.fromHtml; an absent key shows
		// an empty ticker.
		String txt = pref.getString("newsmsg","");
		textnews.setText(Html.fromHtml(txt));
		
		// The child-balance tab opens on creation, so the proceed button sends chkbal until
		// another tab rebinds it.
		methodChildBal();
		
		linlayhrzchbl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				methodChildBal();
			}
		});
		
		linlayhrzsrch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				methodSearchMob();
			}
		});	
		
		
		linlayhrzmnbl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				methodMainBal();
			}
		});	
		
		linlayhrzchlst.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				methodChildList();
			}
		});
		
		
		return rootView;		
	}
	
	
	/**
	 * Search shares the child-balance panel (linlaychbl), its mobile field and its buttons with
	 * methodChildBal; only the underline and the command differ. Each method replaces the proceed
	 * listener, so whichever tab was opened last decides whether proceed sends srcmob or chkbal.
	 */
	protected void methodSearchMob() {
		// Underlines use INVISIBLE so the header row keeps its height, while panels use GONE so
		// only the active panel takes space.
		txtlinechlst.setVisibility(View.INVISIBLE);
		txtlinechbl.setVisibility(View.INVISIBLE);
		txtlinemnbl.setVisibility(View.INVISIBLE);
		txtlinesrch.setVisibility(View.VISIBLE);
		
		linlaymnbl.setVisibility(View.GONE);
		linlaychlst.setVisibility(View.GONE);
		linlaychbl.setVisibility(View.VISIBLE);
		
		
		final EditText usredtmobile = (EditText) rootView.findViewById(R.id.usredtmobile);
		Button usrbtnphbook = (Button) rootView.findViewById(R.id.usrbtnphbook);
		Button usrbtnproceed = (Button) rootView.findViewById(R.id.usrbtnproceed);
		
		// setFilters replaces the whole filter array, so any filters declared in the layout are
		// dropped in favour of this one.
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilterMinMaxLength(0,10);
		usredtmobile.setFilters(FilterArray);
		
		
		usrbtnphbook.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				///read contacts and send it to edit text
				FetchFromContact(usredtmobile);
				
			}
		});
		
		usrbtnproceed.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Exactly ten characters after trimming are required; any other length sets an
				// error on the field and sends nothing. The test checks length only, not that the
				// characters are digits.
				String strmob = usredtmobile.getText().toString().trim();
				
				if(strmob.length()!=10 ){
					usredtmobile.setError("Invalid Mobile No.");
				}else{
					// The PIN must come last, because confirmCommand masks it by cutting the PIN's
					// length off the end. Mode 3 makes doRequest parse the reply as transaction
					// records.
					String msg = "srcmob "+strmob+" "+Apputils.RECHARGE_REQUEST_PIN;
					confirmCommand(msg, 3);
					// The field is cleared as soon as the confirmation dialog opens, before the
					// user confirms or cancels.
					usredtmobile.setText("");
					
				}
			}
		});
		
	}
	
	/**
	 * Shows the shared mobile panel and binds proceed to the chkbal command with mode 1; doRequest
	 * shows that reply unparsed in an info dialog.
	 */
	protected void methodChildBal() {
		txtlinechlst.setVisibility(View.INVISIBLE);
		txtlinechbl.setVisibility(View.VISIBLE);
		txtlinemnbl.setVisibility(View.INVISIBLE);
		txtlinesrch.setVisibility(View.INVISIBLE);
		
		linlaymnbl.setVisibility(View.GONE);
		linlaychlst.setVisibility(View.GONE);
		linlaychbl.setVisibility(View.VISIBLE);
		
		final EditText usredtmobile = (EditText) rootView.findViewById(R.id.usredtmobile);
		Button usrbtnphbook = (Button) rootView.findViewById(R.id.usrbtnphbook);
		Button usrbtnproceed = (Button) rootView.findViewById(R.id.usrbtnproceed);
		
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilterMinMaxLength(0,10);
		usredtmobile.setFilters(FilterArray);
		
		
		usrbtnphbook.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				///read contacts and send it to edit text
				FetchFromContact(usredtmobile);
				
			}
		});
		
		usrbtnproceed.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				String strmob = usredtmobile.getText().toString().trim();
				
				if(strmob.length()!=10 ){
					usredtmobile.setError("Invalid Mobile No.");
				}else{
					// For example, with mobile 9876543210 and PIN 1234 the command is "chkbal
					// 9876543210 1234", and the confirmation shows it as "chkbal 9876543210 ****".
					String msg = "chkbal "+strmob+" "+Apputils.RECHARGE_REQUEST_PIN;
					confirmCommand(msg, 1);
					usredtmobile.setText("");
					
				}
			}
		});
		
	}
	
	
	/**
	 * Binds the main-balance button to the "bal" command, which carries only the PIN; the
	 * account's own number travels separately as the Mob parameter in doRequest.
	 */
	protected void methodMainBal() {
		txtlinechlst.setVisibility(View.INVISIBLE);
		txtlinechbl.setVisibility(View.INVISIBLE);
		txtlinesrch.setVisibility(View.INVISIBLE);
		txtlinemnbl.setVisibility(View.VISIBLE);
		
		linlaymnbl.setVisibility(View.VISIBLE);
		linlaychlst.setVisibility(View.GONE);
		linlaychbl.setVisibility(View.GONE);
		
		Button usrbtmainbalance = (Button) rootView.findViewById(R.id.usrbtmainbalance);
		
		usrbtmainbalance.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				String msg = "bal "+Apputils.RECHARGE_REQUEST_PIN;
				// Mode 2 is not 3, so doRequest shows the reply as raw text.
				confirmCommand(msg, 2);
				
			}
		});
		
		
	}
	
	
	/**
	 * Opens the child-list tab. It empties chldlist and installs a fresh adapter so the old list
	 * disappears at once, attaches the filter watcher, then starts the GETCHILD request whose
	 * reply refills the list.
	 */
	protected void methodChildList() {
		txtlinechlst.setVisibility(View.VISIBLE);
		txtlinechbl.setVisibility(View.INVISIBLE);
		txtlinemnbl.setVisibility(View.INVISIBLE);
		txtlinesrch.setVisibility(View.INVISIBLE);
		
		linlaymnbl.setVisibility(View.GONE);
		linlaychlst.setVisibility(View.VISIBLE);
		linlaychbl.setVisibility(View.GONE);
		
		ListView01 = (ListView)  rootView.findViewById(R.id.ListView01);
		EditText EditText01child = (EditText) rootView.findViewById(R.id.EditText01child);
		
		// The GETCHILD query puts the PIN and the account mobile straight into the URL with no URL
		// encoding.
		String urlbase = "http://www.topupservice.example/ReCharge/APIAndroid.aspx";
		String qrey="?Mob=<mobile_number>&pin=<message>&Cmd=GETCHILD&source=ANDROID";
		
		String qry = new String(qrey)
				.replaceAll("<message>", Apputils.RECHARGE_REQUEST_PIN)
				.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
		
		String getptt = urlbase+qry;
		
		EditText01child.setVisibility(View.VISIBLE);
		
		// Clearing before the adapter is installed shows an empty list while the request is in
		// flight.
		chldlist.clear();
		adapter22 = new TansAdapter2(contfrgusrbal, chldlist, chldlist);
		ListView01.setAdapter(adapter22);
		adapter22.notifyDataSetChanged();
		
		// The watcher reads the adapter22 field each time the text changes, so it filters
		// whichever adapter the reply handler installed last.
		EditText01child.addTextChangedListener(new TextWatcher()
	    	{
		        @Override
		        public void afterTextChanged(Editable arg0) {

		        }
		        
		        @Override
		        public void beforeTextChanged(CharSequence arg0, int arg1,
		                int arg2, int arg3) {
		        	
		        }
		        
		        @Override
		        public void onTextChanged(CharSequence text, int start, int before,
		                int count) {
		        	
		        	adapter22.getFilter().filter(text);
		        	
		        }
		        
		    }); 
		
		
		
		// Exceptions thrown by doRequestChild itself are only printed; network failures are
		// reported through its handler instead.
		try {
			doRequestChild(getptt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	
	/**
	 * Shows a progress dialog, runs the GET on a worker thread and hands the reply to a Handler
	 * that parses it on the thread that called this method. The reply is '#'-separated records,
	 * each "name,phone,balance" or "name,phone".
	 */
	private void doRequestChild(final String message) throws Exception {
		  
		  final ProgressDialog pd =new ProgressDialog(contfrgusrbal);
			pd.setMessage("Please Wait...");
			pd.show();
		  
		  // The Handler is a field of the anonymous Thread, so it is built during construction on
		  // the calling UI thread and binds to that thread's Looper. handleMessage therefore runs
		  // where views may be touched, not on the worker.
		  final Thread thread = new Thread() {

		   // run() writes these on the worker before sendMessage. The handler takes the reply text
		   // from the message bundle, and it takes any failure from reserr.
		   String res = "";
		   Exception reserr = null;

		   private Handler grpmessageHandler2 = new Handler() {
		    @Override
		    public void handleMessage(android.os.Message msg) {
		     super.handleMessage(msg);
		     if (msg.what == 2) {
		    
		      chldlist.clear();
		      
		      
		      try {
		       String res = "";

		       // A stored network exception is rethrown so the catch below skips parsing, which
		       // leaves chldlist empty and leads to the "Child not available." dialog.
		       if (reserr != null) throw reserr;
		       res = msg.getData().getString("text");
		       System.out.println("res=="+res);
		       
		      // A reply without '#' counts as holding no children, even if it carries a single
		      // record.
		      if (res != null && !res.equals("") && res.contains("#")) {
		       
		       chldlist.clear();
		       // Worked example: "A,9876543210,150#B,9123456789" splits into two records. The
		       // first gives name A, phone 9876543210 and balance 150; the second has two fields
		       // and gets balance "0". Records with any other field count are skipped, so a comma
		       // inside a name drops that record.
		       String[] charr = res.split("#");
		       System.out.println("charr.length=="+charr.length);
		       for (int i = 0; i < charr.length; i++) {
		        String[] merege = charr[i].split(",");
		        if(merege.length==3){
		        String contactname2 = merege[0].trim();
		        String contactnumber2 = merege[1].trim();
		        String childbal = merege[2].trim();
		        System.out.println(contactname2+"="+contactnumber2);
		        ChildNameBean cnb2 = new ChildNameBean();
		        cnb2.setName1(contactname2);
		        cnb2.setPhoneNo1(contactnumber2);
		        cnb2.setChbal(childbal);
		        chldlist.add(cnb2);
		       }else if(merege.length==2){
		    	   String contactname2 = merege[0].trim();
			        String contactnumber2 = merege[1].trim();
			        System.out.println(contactname2+"="+contactnumber2);
			        ChildNameBean cnb2 = new ChildNameBean();
			        cnb2.setName1(contactname2);
			        cnb2.setPhoneNo1(contactnumber2);
			        cnb2.setChbal("0");
			        chldlist.add(cnb2);
		       }
		      }
		      }
		       
		      }catch (Exception e) {
		      e.printStackTrace();
		     }
		     // The progress dialog is dismissed whatever the outcome, after parsing and before the
		     // list or the empty-result dialog appears.
		     pd.dismiss();
		     
		     if(chldlist.size()>0){
		      
		      // A new adapter is built so that its filter's full list (translst22) and its shown
		      // list both point at the refilled chldlist.
		      adapter22 = new TansAdapter2(contfrgusrbal, chldlist, chldlist);
				ListView01.setAdapter(adapter22);
				adapter22.notifyDataSetChanged();
		     
		     }else{
		      
		      getInfoDialog("Child not available.");
		      
		     }
		     
		    }
		   }
		  };

		   @Override
		   public void run() {
		    // The loop sleeps three times for 100 ms, so the request starts about 300 ms after the
		    // thread begins.
		    int wait = 0;
		    try {
		     while (wait < (30 * 10)) {
		      sleep(100);
		      wait += 100;
		     }
		    } catch (InterruptedException e) {
		     e.printStackTrace();
		    }

		    // Failures are stored in reserr rather than thrown. An exception escaping run() would
		    // end the worker without sending the message, and the progress dialog would never be
		    // dismissed.
		    try {
		     res = CustomHttpClient.executeHttpGet(message);
		    } catch (Exception e) {
		     reserr = e;
		    }

		    // Code 2 is the only message the handler acts on; the reply travels in the bundle
		    // under the "text" key.
		    android.os.Message msg = android.os.Message.obtain();
		    msg.what = 2;
		    Bundle b = new Bundle();
		    b.putString("text", res);
		    msg.setData(b);
		    grpmessageHandler2.sendMessage(msg);
		   }
		  };

		  thread.start();

		 }
	
	
	/**
	 * Shows the command with the PIN masked and sends it through doRequest only when OK is
	 * pressed; i becomes doRequest's menupos (1 chkbal, 2 bal, 3 srcmob). The dialog cannot be
	 * cancelled by back or by touching outside, so one of its two buttons must be used.
	 */
	protected void confirmCommand(final String comm,final int i) {
		
		final Dialog dialog = new Dialog(contfrgusrbal);
	   	 dialog.getWindow();
	   	 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	   	 dialog.setContentView(R.layout.customdialog);
	   	 dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	   	 
	   	 TextView textViewtitle1 = (TextView) dialog.findViewById(R.id.textViewtitle1);
	   	 textViewtitle1.setText("Confirm Details");
	   	 
	   	 TextView textViewmsg1 = (TextView) dialog.findViewById(R.id.textViewmsg1);
	   	 
	   	 // The mask has one '*' per PIN character, so its length matches what the substring below
	   	 // removes.
	   	 String maskpin = "";
	   	 for ( int k=0;k<Apputils.RECHARGE_REQUEST_PIN.length();k++   ) {
	 		maskpin = maskpin + "*";
	 	}
	   	    
	   	 // Precondition: comm ends with the PIN and is at least as long as it. Example: "bal 1234"
	   	 // with a four-character PIN keeps "bal " and shows "bal ****".
	   	 String msstr = comm.substring(0, comm.length()-Apputils.RECHARGE_REQUEST_PIN.length())+maskpin;
	   	 textViewmsg1.setText(msstr);;
	   		
	   		dialog.setCancelable(false);
	   	 Button BTN_OK1 = (Button) dialog.findViewById(R.id.BTN_OK1);
	   	 BTN_OK1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				try {
					// The account mobile from preferences is sent as the Mob parameter, and the
					// command text becomes the message parameter.
					doRequest(comm,i,Apputils.RECHARGE_REQUEST_MOBILENO);
				} catch (Exception e) {
					e.printStackTrace();
					
					Toast.makeText(contfrgusrbal, "Error in sending request." , Toast.LENGTH_LONG).show();
							
				}	
				// The dialog closes on OK whether or not doRequest threw; doRequest shows its own
				// progress dialog.
				dialog.dismiss();
			}
		});
	   	 
	   	Button BTN_CANCEL1 = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
	   	BTN_CANCEL1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
	   	 
	   	 dialog.show();
		
		
	}
	
	
	/**
	 * Sends one command as an HTTP GET on a worker thread and shows the reply through a Handler
	 * bound to the calling thread. With menupos 3 the reply is parsed into numbered transaction
	 * records for getTransactionInfoDialog; any other menupos shows the raw reply in
	 * getInfoDialog. A failed request leaves the reply empty, so the user sees an empty info
	 * dialog or an empty transaction list.
	 */
	private void doRequest(final String msg,final int menupos, final String mobb) throws Exception {
			  
			  final ProgressDialog f1 =  ProgressDialog.show(contfrgusrbal, "Sending Request!!!", "Please Wait...");
			  
			  final Thread thread = new Thread() {

			   private Handler grpmessageHandler2 = new Handler() {
			    @Override
			    public void handleMessage(android.os.Message message) {
			     super.handleMessage(message);
			     if (message.what == 2) {
			      
			      String res  = message.getData().getString("text");
			      
			      System.out.println("res="+res);
			      
			      if(menupos==3){
			       List<String> transinfo = new ArrayList<String>();
			          List<String> transidlst = new ArrayList<String>();
			      
			          if (res != null) 
			            {	

			                   // Only a reply containing "<br>" is parsed; otherwise both lists
			                   // stay empty and the transaction dialog opens with no rows.
			                   if (res.indexOf("<br>")>=0) 
			                   { 	String arr1[]=res.split("<br>");
			                   
			                   for (int a=0;a<arr1.length;a++)
			                   {
			                    	// Commas are removed from each record before it is split on
			                    	// '*', so a value such as "1,000" shows as "1000".
			                    	arr1[a] = arr1[a].replaceAll("<br>", "");
			                    	arr1[a] = arr1[a].replaceAll(",", "");
			                     
			                     StringBuilder plnsb = new StringBuilder();
			                     // Numbering follows the record's position in the reply, so a
			                     // skipped record still uses up its number.
			                     plnsb.append("( "+(a+1)+" )"+"\n");
			                    
			                     
			                     String arr2[]=arr1[a].split("\\*");
			                     // A record needs at least nine '*' fields, and shorter ones are
			                     // dropped. Worked example:
			                     // "Status:success*T1*9876543210*OPX*100*10*90*0.5*time" gives "(
			                     // 1 )", then "Status : SUCCESS" (the text after the first ':',
			                     // upper-cased), "Txn ID : T1", and so on down to
			                     // "Date-Time:time".
			                     if(arr2.length>8){
			                     // fields: status, txn id, mobile, operator, opening bal, amount, closing bal, commission, date-time
			                     plnsb.append("Status : "+arr2[0].substring(arr2[0].indexOf(":")+1,arr2[0].length()).toString().toUpperCase().trim());
				                 plnsb.append("\n");
				                 plnsb.append("Txn ID : "+arr2[1].trim());
				                 plnsb.append("\n");
				                 plnsb.append("Mobile : "+arr2[2].trim());
				                 plnsb.append("\n");
				                 plnsb.append("Operator : "+arr2[3].trim().toUpperCase());
				                 plnsb.append("\n");
				                 plnsb.append("Opening Bal : "+arr2[4].trim());
				                 plnsb.append("\n");
				                 plnsb.append("Amount : "+arr2[5].trim());
				                 plnsb.append("\n");
				                 plnsb.append("Closing Bal : "+arr2[6].trim());
				                 plnsb.append("\n");
				                 plnsb.append("Commission : "+arr2[7].trim());
				                 plnsb.append("\n");
				                 plnsb.append("Date-Time:"+arr2[8].trim());
				                 
				                 // transidlst and transinfo grow in step, one entry per kept
				                 // record; the dialog shows the transinfo strings.
				                 transidlst.add(arr2[1]);
				                 transinfo.add(plnsb.toString());
				                 
				                }
			                    
			                   }
			            
			            }
			            
			        }
			       
			       getTransactionInfoDialog(transidlst,transinfo);
			      
			      }else{
			       
			       getInfoDialog(res);
			      
			      }
			      
			      // The progress dialog is dismissed only after the result dialog has been built
			      // and shown.
			      f1.dismiss();
			      
			      
			     }
			    }
			   };

			   @Override
			   public void run() {
			    // Same 300 ms pause as in doRequestChild, taken before the URL is built.
			    int wait = 0;
			    try {
			     while (wait < (30 * 10)) {
			      sleep(100);
			      wait += 100;
			     }
			    } catch (InterruptedException e) {
			     e.printStackTrace();
			    }

			    String res  = "";
			     // The message is URL-encoded, so the spaces in the command become '+'; the mobile
			     // number is inserted as it is.
			     String urlbase = "http://www.topupservice.example/ReCharge/APIs.aspx?";
			     String qrey="Mob=<mobile_number>&message=<message>&source=ANDROID";
			     
			     
			     String qry = new String(qrey)
						.replaceAll("<message>", URLEncoder.encode(msg))
						.replaceAll("<mobile_number>", mobb);
			     
			     String getptt = urlbase+qry;
			     
			    try {
			    
			      // On failure res stays "", which is still posted to the handler so that the
			      // progress dialog is dismissed.
			      res = CustomHttpClient.executeHttpGet(getptt);
			     
			    } catch (Exception e) {
			     e.printStackTrace();
			    }

			    android.os.Message msg = android.os.Message.obtain();
			    msg.what = 2;
			    Bundle b = new Bundle();
			    b.putString("text", res);
			    msg.setData(b);
			    grpmessageHandler2.sendMessage(msg);
			   }
			  };

			  thread.start();

			 }
	
	
	
	/**
	 * Shows each formatted transaction record as one row through TansAdapter; OK and Cancel both
	 * just close the dialog.
	 */
	private void getTransactionInfoDialog(final List<String> transidlst,final List<String> transinfo) {
		 
		 final Dialog dialog = new Dialog(contfrgusrbal);
		    dialog.getWindow();
		      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		      dialog.setContentView(R.layout.complistdialog);
		      dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		      
		      TextView textViewtitle1 = (TextView) dialog.findViewById(R.id.textViewtitle1);
		      textViewtitle1.setText("Info");
		      
		      
		      ListView lvtransaction = (ListView)  dialog.findViewById(R.id.lvtransaction123);
			   TansAdapter adapter = new TansAdapter(contfrgusrbal, transinfo);
				lvtransaction.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				
				
		      dialog.setCancelable(false);
		      Button BTN_OK123 = (Button) dialog.findViewById(R.id.BTN_OK123);
		      BTN_OK123.setOnClickListener(new OnClickListener() {
		    
		    @Override
		    public void onClick(View arg0) {
		     dialog.dismiss();
		    }
		   });
		      
		      Button BTN_CANCEL123 = (Button) dialog.findViewById(R.id.BTN_CANCEL123);
		      BTN_CANCEL123.setOnClickListener(new OnClickListener() {
		    
		    @Override
		    public void onClick(View arg0) {
		     dialog.dismiss();
		    }
		   });
		      
		      dialog.show();
		 
		
		 
	}
	
	/**
	 * Shows a plain text message in the shared customdialog layout; ScrollingMovementMethod lets
	 * long replies scroll inside the message view. Both buttons only close it.
	 */
	private void getInfoDialog(final String info) {
		 
		 final Dialog dialog = new Dialog(contfrgusrbal);
		    dialog.getWindow();
		      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		      dialog.setContentView(R.layout.customdialog);
		      dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		      
		      TextView textViewtitle1 = (TextView) dialog.findViewById(R.id.textViewtitle1);
		      textViewtitle1.setText("Info");
		      
		      TextView textViewmsg1 = (TextView) dialog.findViewById(R.id.textViewmsg1);
		      textViewmsg1.setText(info);
		      textViewmsg1.setMovementMethod(new ScrollingMovementMethod());
		      
		      dialog.setCancelable(false);
		      Button BTN_OK1 = (Button) dialog.findViewById(R.id.BTN_OK1);
		      BTN_OK1.setOnClickListener(new OnClickListener() {
		    
		    @Override
		    public void onClick(View arg0) {
		     dialog.dismiss();
		    }
		   });
		      
		      Button BTN_CANCEL1 = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		      BTN_CANCEL1.setOnClickListener(new OnClickListener() {
		    
		    @Override
		    public void onClick(View arg0) {
		     dialog.dismiss();
		    }
		   });
		      
		      dialog.show();
		 
	}
	
	/**
	 * Opens a full-screen, searchable picker of all phone contacts. Picking a row writes that
	 * contact's last ten digits into edt and closes the picker. The returned value is cnumberc as
	 * it stands when the picker opens, because the selection happens later in the click listener.
	 */
	public String FetchFromContact(final EditText edt){
		
		
		final Dialog viewDialog1123 = new Dialog(contfrgusrbal);
		viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, 
				WindowManager.LayoutParams.FLAG_DIM_BEHIND); 
		 
		viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) contfrgusrbal
			  .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.contactsearch, null);
		
		viewDialog1123.setContentView(view);
		viewDialog1123.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		viewDialog1123.show();
		
		ListView ListView01 = (ListView) view.findViewById(R.id.ListView01);
		
		listc.clear();
		 nameListc.clear();
		 // Every phone row of every contact is read, so a contact with several numbers appears
		 // once per number. The cursor is closed after the loop.
		 Cursor phones = contfrgusrbal.getContentResolver().query(Phone.CONTENT_URI,null, null, null, null); 
		 while (phones.moveToNext()) 
		 { 
		 String name=phones.getString(phones.getColumnIndex(Phone.DISPLAY_NAME)); 
		 String phoneNumber = phones.getString(phones.getColumnIndex(Phone.NUMBER)); 
		 
		 ContactBean cnb = new ContactBean();
		 cnb.setName(name);
		 cnb.setPhoneNo(phoneNumber);
		 
		 listc.add(cnb);
		 nameListc.add(name+"\n"+phoneNumber);
		 
		 }
		 phones.close();
		
		 // The adapter shows the nameListc strings in the order the contacts query returned them.
		 adapterc = new ArrayAdapter<String>(contfrgusrbal, R.layout.contactrow, nameListc);
		 
		 ListView01.setAdapter(adapterc);
		 ListView01.setTextFilterEnabled(true);  
		 
		 ListView01.setOnItemClickListener(new OnItemClickListener() {

		  @Override
		  public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
		    long arg3) {

		   // The tapped row view is the TextView from the contactrow layout, and its text is the
		   // "name\nnumber" entry.
		   cnumberc = ((TextView) arg1).getText().toString();
		   
		   // Worked example: "X\n+91 98765-43210" keeps "\n+91 98765-43210", trims to "+91
		   // 98765-43210" and strips non-digits to "919876543210". That is 12 digits, so the last
		   // 10, "9876543210", are kept.
		   cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
		   fetchednumberc = cnumberc;
		   fetchednumberc = fetchednumberc.trim();
		   fetchednumberc = SplRemoverInt(fetchednumberc);

		   viewDialog1123.dismiss();
		   if(fetchednumberc.length()>10){
		    fetchednumberc = fetchednumberc.substring(fetchednumberc.length()-10);
		   }
		   
		   edt.setText(fetchednumberc,TextView.BufferType.EDITABLE);
		   
		   fetchednumberc = "";

		  }
		 });
		 
		 EditText EditText01 = (EditText) view.findViewById(R.id.EditText01);
		 EditText01.addTextChangedListener(new TextWatcher()
     	{
         @Override
         public void afterTextChanged(Editable arg0) {

         }
         
         @Override
         public void beforeTextChanged(CharSequence arg0, int arg1,
                 int arg2, int arg3) {
         	
         }
         
         @Override
         public void onTextChanged(CharSequence text, int start, int before,
                 int count) {
         	
         	// Typing narrows the picker through the ArrayAdapter's own filter on the entry
         	// strings.
         	adapterc.getFilter().filter(text);
         	
         }
         
     }); 
		 
		 if(listc!=null && listc.size()!=0 ){
		  
			  Collections.sort(listc, new Comparator<ContactBean>(){  
		           public int compare(ContactBean s1, ContactBean s2) {  
		            return s1.getName().compareTo(s2.getName());  
		           }
		          }); 
			  
			 }
		 
		 return cnumberc;
		 
	}
	
	/**
	 * Removes every character that is not a digit. For example, "+91 98765-43210" becomes
	 * "919876543210", and a string with no digits becomes empty.
	 */
	public String SplRemoverInt(String str) {
		  str = str.replaceAll("[^\\d]", "");

		  return str;
		 }
	
	  /**
	   * Adapter over plain strings that shows one crdrrow row per string; getItem and getItemId
	   * both return the position rather than the element.
	   */
	  public class TansAdapter extends BaseAdapter {
		  
		  private Context context;
		  private List<String> detaillist2;
		  
		  private LayoutInflater inflater = null;
		  /**
		   * Overwritten on each getView call and only used within that call.
		   */
		  private ViewHolder holder;

		    public TansAdapter(Context c, List<String> detaillist2) {
		    	
		    	this.context = c;
			    this.detaillist2 = detaillist2;
			    
			   this.inflater = (LayoutInflater) this.context
		                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		       
		    }
		   
		  @Override
		   public int getCount() {
		   return detaillist2.size();
		   }
		   @Override
		   public Object getItem(int arg0) {
		   return arg0;
		   }
		   @Override
		   public long getItemId(int arg0) {
		   return arg0;
		   }
		   
		    
		   @Override
		   public View getView(final int position, View convertView, ViewGroup parent)
		   {
			   // Recycled rows already carry their holder as a tag, so findViewById runs only when
			   // a row is first inflated.
			   if (convertView == null) {
					convertView = inflater.inflate(R.layout.crdrrow, parent, false);
					// set up the ViewHolder
					holder = new ViewHolder();
					holder.row00=(TextView)convertView.findViewById(R.id.spinnerTarget56);
					// store the holder with the view.
					convertView.setTag(holder);
				} else {
					// we've just avoided calling findViewById() on resource
					// everytime just use the viewHolder
					holder = (ViewHolder) convertView.getTag();
				}

		    holder.row00.setText(""+detaillist2.get(position));
		   
		    return convertView;
		   }
		   
		   public class ViewHolder {

		    public TextView row00;

		   }

		   
		   }
	  
	  
	  
	  /**
	   * Child-account adapter holding two list references. translst22 is the full source that the
	   * filter searches, and translst11 is what the list shows, replaced by each filter result.
	   * Callers pass chldlist for both, so until the first filter they are the same object.
	   */
	  public class TansAdapter2 extends BaseAdapter {
		  
		  private Context context;
		  private List<ChildNameBean> translst11;
		  private List<ChildNameBean> translst22;
		   
		  private LayoutInflater inflater = null;
		    
		    public TansAdapter2(Context c, List<ChildNameBean> translst1,List<ChildNameBean> translst2) {
		    	
		    	this.context = c;
			    this.translst11 = translst1;
			    this.translst22 = translst2;
			    
			   this.inflater = (LayoutInflater) this.context
		                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		       
		    }
		   
		  @Override
		   public int getCount() {
		   return translst11.size();
		   }
		   @Override
		   public Object getItem(int arg0) {
		   return arg0;
		   }
		   @Override
		   public long getItemId(int arg0) {
		   return arg0;
		   }
		   
		    
		   @Override
		   public View getView(final int position, View convertView, ViewGroup parent)
		    {
				 ViewHolder holder = null ;
				 if(convertView==null) {
				  convertView=inflater.inflate(R.layout.childrowcall, parent, false);
				  holder = new ViewHolder();
				  
				  holder.LinearLayout01 = (LinearLayout)convertView.findViewById(R.id.LinearLayout01);
				  holder.row11=(TextView)convertView.findViewById(R.id.textname);
				  holder.row22=(TextView)convertView.findViewById(R.id.textphone);
				  holder.row33=(TextView)convertView.findViewById(R.id.textbal);
				  holder.imagepaynow=(ImageView)convertView.findViewById(R.id.imagepaynow);
				  holder.imagecallnow=(ImageView)convertView.findViewById(R.id.imagecallnow);
				  
				  convertView.setTag(holder);
				 }else {
				   //we've just avoided calling findViewById() on resource everytime  
				   holder = (ViewHolder) convertView.getTag(); 
				 }
				
					// Row listeners are set again on every getView call, because a recycled row
					// would otherwise keep the previous contact's listeners.
					final ChildNameBean rm = translst11.get(position);
		    holder.row11.setText(""+rm.getName1());
		    holder.row22.setText(""+rm.getPhoneNo1());
		    holder.row33.setText(""+rm.getChbal());
		    
		    holder.imagepaynow.setVisibility(View.VISIBLE);
		    holder.imagepaynow.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Stores the child's phone under "resendrech" in the default preferences,
					// finishes the hosting activity and starts MainActivity. commit() writes
					// synchronously, so the value is stored before the new activity starts.
					String phone = rm.getPhoneNo1().trim();
					SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(contfrgusrbal);
			    	SharedPreferences.Editor editor = sharedPref.edit();
			    	editor.putString("resendrech", phone);
			    	editor.commit();
			    	((Activity) contfrgusrbal).finish();
			    	Intent i1 = new Intent(contfrgusrbal, MainActivity.class);
			    	startActivity(i1);
					
				}
			});
		    
		    holder.imagecallnow.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String phone = rm.getPhoneNo1().trim();
				    // ACTION_CALL places the call directly rather than opening the dialer, which
				    // Android allows only when the CALL_PHONE permission is granted.
				    Intent in = new Intent(Intent.ACTION_CALL);
				    in.setData(Uri.parse("tel:" + phone));     
				    startActivity(in);  

				}
			});
		   
		    
		    return convertView;
		   }
		   
		    public class ViewHolder {

		    public LinearLayout LinearLayout01;
		    public TextView row11;
		    public TextView row22;
		    public TextView row33;
		    public ImageView imagepaynow;
		    public ImageView imagecallnow;

		   }

		    //Initialized inside getFilter()
		    private Filter fRecords;
		    
			    /**
			     * One RecordFilter is created lazily and reused for the adapter's lifetime.
			     */
			    public Filter getFilter() {
			        if(fRecords== null)
			        {
			            fRecords= new RecordFilter();
			        }
			        return fRecords;
			    }

			    private class RecordFilter extends Filter
			    {

			        @Override
			        protected FilterResults performFiltering(CharSequence constraint) {

			            FilterResults results = new FilterResults();
			            System.out.println("filter text===="+constraint);

			            // A null or empty constraint restores the full source list.
			            if(constraint == null || constraint.length() == 0)
			            {
			                //No need for filter
			                System.out.println("---------No need for filter--------");

			                List<ChildNameBean> finalList = translst22;
			                results.values = finalList;
			                results.count =  finalList.size();

			            } else {

			                //Need Filter
			                // it matches the text  entered in the edittext and set the data in adapter list
			            	List<ChildNameBean> filteredRecords = new ArrayList<ChildNameBean>();

			                for(ChildNameBean rs :translst22)
			                {

			                   // Matching is a case-insensitive substring test on name or phone.
			                   // For example, "98" matches phone 9876543210, and "ab" matches a
			                   // name "Lab".
			                   if(rs.getName1().toUpperCase().contains(constraint.toString().toUpperCase()) 
			                		   || rs.getPhoneNo1().toUpperCase().contains(constraint.toString().toUpperCase())
			                		   )
			                    {
			                       filteredRecords.add(rs);
			                    }
			                }

			                results.values  = filteredRecords;
			                results.count =  filteredRecords.size();
			            }

			            return results;
			        }

			        @SuppressWarnings("unchecked")
					@Override
			        protected void publishResults(CharSequence constraint, FilterResults results) {

			            // Both branches make the result list the shown list and refresh the view,
			            // so zero matches displays an empty list.
			            if (results.count == 0)
			            {
			                System.out.println("if results.count == 0");
			                translst11 = (List<ChildNameBean>) results.values;
			                notifyDataSetChanged();

			            } else {

			                System.out.println("else results.count == 0");
			                translst11 = (List<ChildNameBean>) results.values;
			                notifyDataSetChanged();

			            }

			        }

			    }
		   
		   }


}

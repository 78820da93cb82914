/*
 * Lets the user file a complaint against a transaction or look up a complaint's status, switching
 * between the two forms by tapping their headers. methodComplaint and methodComStatus each show
 * one panel, hide the other, and bind that panel's proceed button. The button builds a
 * space-separated command that carries the stored PIN. Every command passes through
 * confirmCommand, which shows it with the PIN masked, and on OK doRequest sends it with the stored
 * mobile number by HTTP GET on a worker thread. The reply comes back through a Handler, its
 * "</br>" breaks are turned into dashed separator lines, and getInfoDialog shows it.
 */
package com.mobile.bizforce.recharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.net.URLEncoder;

public class FragmentComStatus extends Fragment{
	private Context contfrgcom;
	private TextView txtlinecom;
	private TextView txtlinecomst;
	private View rootView;
	private LinearLayout linlaycom;
	private LinearLayout linlaycomst;
	private TextView textnews;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
	
	rootView = inflater.inflate(R.layout.fragment_com_status, container, false);
	   
	   // Above SDK level 9 StrictMode is told to permit everything on this thread.
	   if (Build.VERSION.SDK_INT > 9) {
		   StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		   StrictMode.setThreadPolicy(policy);
	   }
	   
	   contfrgcom=container.getContext();
	   Apputils.pagepos=3;
	   LinearLayout hrzcom = (LinearLayout) rootView.findViewById(R.id.linlayhrzcom);
	   LinearLayout hrzcomst = (LinearLayout) rootView.findViewById(R.id.linlayhrzcomst);
	   txtlinecom = (TextView) rootView.findViewById(R.id.txtlinecom);
	   txtlinecomst = (TextView) rootView.findViewById(R.id.txtlinecomst);
	   linlaycom = (LinearLayout) rootView.findViewById(R.id.linlaycom);
	   linlaycomst = (LinearLayout) rootView.findViewById(R.id.linlaycomst);
	   textnews = (TextView) rootView.findViewById(R.id.textnews);
	   
	   SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(contfrgcom);
	   // Loads the user id and PIN from default preferences into the shared Apputils statics; the
	   // command builders and confirmCommand read the PIN from there, and it is "" if none is
	   // saved.
	   Apputils.RECHARGE_REQUEST_MOBILENO=pref.getString("userid", "");
	   Apputils.RECHARGE_REQUEST_PIN=pref.getString("password", "");
	   // The news line scrolls as an endless marquee once selected, showing the "newsmsg"
	   // preference parsed as HTML.
	   textnews.setVisibility(View.VISIBLE);
	   textnews.setSelected(true);
	   textnews.setSingleLine(true);
	   textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
	   textnews.setMarqueeRepeatLimit(-1);
	   textnews.setHorizontallyScrolling(true);
	   textnews.setFocusableInTouchMode(true);
	   String newsmsg=pref.getString("newsmsg","");
	   textnews.setText(Html.fromHtml(newsmsg));
	   
	   // The screen opens on the complaint form, so its proceed button is bound before any header
	   // is tapped.
	   methodComplaint();
	   
	   // Tapping a header re-runs its method, which switches panels and binds the proceed button
	   // again; setOnClickListener replaces the earlier listener, so listeners do not pile up.
	   hrzcom.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				methodComplaint();
				
			}
		});
	   hrzcomst.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				methodComStatus();
				
			}
		});
	   
	   return rootView;
	}
	
	protected void methodComplaint()
	{
		// The two line views work as a tab underline: the status one is INVISIBLE, so it keeps its
		// space, while the whole status panel is GONE.
		txtlinecomst.setVisibility(View.INVISIBLE);
		txtlinecom.setVisibility(View.VISIBLE);
		linlaycom.setVisibility(LinearLayout.VISIBLE);
		linlaycomst.setVisibility(LinearLayout.GONE);
		final EditText comedtrechid = (EditText) rootView.findViewById(R.id.comedtrechid);
		final EditText comedtremark = (EditText) rootView.findViewById(R.id.comedtremark);
		Button combtnproceed = (Button) rootView.findViewById(R.id.combtnproceed);
		combtnproceed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String comedtrechidtxt=comedtrechid.getText().toString().trim();
				String comedtremarktxt=comedtremark.getText().toString().trim();
				
				// An empty transaction id is rejected; an empty remark becomes "NA" so the command
				// always has four words, for example id "987" and PIN "1234" give "com 987 1234
				// NA".
				if(comedtrechidtxt.length()<=0){
					comedtrechid.setError("Invalid Transaction ID.");
				}else{
					if(comedtremarktxt.length()<=0){
						comedtremarktxt="NA";
					}
					String comm="com "+comedtrechidtxt+" "+Apputils.RECHARGE_REQUEST_PIN+" "+comedtremarktxt;
					confirmCommand(comm);
					comedtrechid.setText("");
					comedtremark.setText("");
				}
				
			}
		});
		
	}
	/**
	 * Mirror of methodComplaint for the status form: shows its underline and panel, hides the
	 * complaint ones, and binds its own proceed button.
	 */
	protected void methodComStatus()
	{
		txtlinecom.setVisibility(View.INVISIBLE);
		txtlinecomst.setVisibility(View.VISIBLE);
		linlaycomst.setVisibility(LinearLayout.VISIBLE);
		linlaycom.setVisibility(LinearLayout.GONE);
		final EditText comstedtrechid = (EditText) rootView.findViewById(R.id.comstedtrechid);
		Button comstbtnproceed = (Button) rootView.findViewById(R.id.comstbtnproceed);
		comstbtnproceed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String comstedtrechidtxt=comstedtrechid.getText().toString().trim();
				
				if(comstedtrechidtxt.length()<=0){
					comstedtrechid.setError("Invalid Comp ID.");
				}else{
					// Complaint id "45" with PIN "1234" gives "comstatus 45 1234"; the field is
					// cleared as soon as the confirmation dialog opens.
					String comm="comstatus "+comstedtrechidtxt+" "+Apputils.RECHARGE_REQUEST_PIN;
					confirmCommand(comm);
					comstedtrechid.setText("");
				}
				
			}
		});
		
		
	}
	
	/**
	 * Shows comm for approval in a non-cancelable dialog; OK sends it with the stored mobile
	 * number, and Cancel only closes the dialog.
	 */
	protected void confirmCommand(String comm) {
		
		final String comm1=comm;
		final Dialog dialog = new Dialog(contfrgcom);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		TextView txttitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
		txttitle.setText("Confirm Details");
		TextView txtmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
		// mask the PIN in the shown command
		String pin="";
		// One asterisk per PIN character replaces each PIN that follows a space, so "com 987 1234
		// NA" is shown as "com 987 **** NA".
		for(int i=0;i<Apputils.RECHARGE_REQUEST_PIN.length();i++){
			pin=pin+"*";
		}
		txtmsg.setText(comm1.replace(" "+Apputils.RECHARGE_REQUEST_PIN, " "+pin));
		dialog.setCancelable(false);
		Button dialogButton1 = (Button) dialog.findViewById(R.id.BTN_OK1);
		dialogButton1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// doRequest only shows a progress dialog and starts a thread, so this catch covers
				// failures in that setup, not network errors.
				try {
						doRequest(Apputils.RECHARGE_REQUEST_MOBILENO,comm1);
				    }catch (Exception e) {
				    	e.printStackTrace();
				    	Toast.makeText(contfrgcom, "Error in sending request.", Toast.LENGTH_LONG).show();
	                }
				dialog.dismiss();
			}
		});
		
		Button dialogButton2 = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		dialogButton2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	
	}

	/**
	 * Shows a progress dialog, sends msg for mob on a new thread, and passes the formatted reply
	 * to getInfoDialog on the UI thread.
	 */
	private void doRequest(final String mob,final String msg) throws Exception{
		
		
		final ProgressDialog mypd=ProgressDialog.show(contfrgcom, "Sending Request!!!", "Please Wait...");
		Thread mythread=new Thread(){
			
			public void run(){
				
				// short delay before the request is sent
				int waited=0;
					// Three 100 ms sleeps give about 300 ms of delay; an interrupt cuts the wait
					// short and the request is still sent.
					while (waited<300){
						try {
							sleep(100);
							waited+=100;
						} catch (InterruptedException e) {
							e.printStackTrace();
							break;
						}
						
					}
					String url="http://www.topup-service.example/ReCharge/APIs.aspx?";
					String paramString = "Mob=<mobile_number>&message=<message>&source=ANDROID";
					// URL encoding turns spaces into '+', so "comstatus 45 1234" is sent as
					// "comstatus+45+1234"; mob is inserted unencoded.
					paramString = paramString.replaceAll("<message>", URLEncoder.encode(msg));
					paramString = paramString.replaceAll("<mobile_number>", mob);
					// If the GET throws, res stays "" and the empty reply is still posted to the
					// handler.
					String res="";
					try {
						res = CustomHttpClient.executeHttpGet(url+paramString);
					}catch (Exception e) {
						e.printStackTrace();
					}
					Message m=Message.obtain();
					m.what=2;
					Bundle b=new Bundle();
					// The reply travels under the "text" key, which is the key handleMessage reads
					// back.
					b.putString("text", res);
					m.setData(b);
					grpmessageHandler2.sendMessage(m);
					
			}
			
			// Created while the Thread object is constructed on the UI thread, so handleMessage
			// runs on that thread and can show dialogs; only what == 2 is handled.
			private Handler grpmessageHandler2 = new Handler(){
				public void handleMessage(Message m){
					super.handleMessage(m);
					if(m.what==2){

				PreferenceManager.getDefaultSharedPreferences(contfrgcom);

				String res=m.getData().getString("text");
 
 System.out.println("res="+res);
 
 // The progress dialog is closed before the reply is formatted and shown.
 mypd.dismiss();
 	// Each "</br>" becomes a row of dashes between two newlines, so "A</br>B" is shown as A, a
 	// dashed line, then B.
 	String messag = res.replace("</br>",
		"\n" + "------------------------" + "\n");
 	getInfoDialog(messag);
 	
					}
				}
			
			};
			
		 
		};
		mythread.start();
	
	}
	
	
	/**
	 * Shows res in a non-cancelable info dialog whose text scrolls when long; both buttons only
	 * dismiss it.
	 */
	private void getInfoDialog(String res) {
		
		final String senderno=res;
		final Dialog dialog = new Dialog(contfrgcom);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		TextView txttitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
		txttitle.setText("Info");
		TextView txtmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
		txtmsg.setText(senderno);
		txtmsg.setMovementMethod(new ScrollingMovementMethod());
		dialog.setCancelable(false);
		Button dialogButton1 = (Button) dialog.findViewById(R.id.BTN_OK1);
		dialogButton1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
		
		Button dialogButton2 = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		dialogButton2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
}

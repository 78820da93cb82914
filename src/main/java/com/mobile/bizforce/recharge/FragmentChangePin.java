/*
 * Lets the signed-in user change their PIN by sending a "chgpin <old> <new>" command to the
 * recharge service. onCreateView loads the user id and PIN from default shared preferences into
 * Apputils statics. It checks the typed old PIN against them and passes the command to
 * confirmCommand, which shows a masked copy for approval. On OK, doRequest waits briefly, sends
 * the command by HTTP GET on a worker thread, and posts the reply to a Handler created on the
 * calling thread. On a success reply the new PIN is saved to the "password" preference and to
 * Apputils.RECHARGE_REQUEST_PIN, and getInfoDialog shows the reply.
 */
package com.mobile.bizforce.recharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.net.URLEncoder;

public class FragmentChangePin extends Fragment{
	private Context contfrgchgpin;
	private View rootView;
	private TextView textnews;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
	
	rootView = inflater.inflate(R.layout.fragment_changepin, container, false);
	   
	   // Above SDK level 9 the thread policy is replaced with one that permits everything, so
	   // StrictMode does not flag disk or network work on this thread.
	   if (Build.VERSION.SDK_INT > 9) {
			   StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			   StrictMode.setThreadPolicy(policy);
	   }
	   // The container's context is kept for the dialogs, toasts and preference lookups below; a
	   // null container would throw here.
	   contfrgchgpin=container.getContext();
	   Apputils.pagepos=25;
		
	   textnews = (TextView) rootView.findViewById(R.id.textnews);
	   SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(contfrgchgpin);
	   // These statics are shared across the app; loading them here means the old-PIN check and
	   // the masking in confirmCommand use the PIN saved under "password", or "" if none is
	   // stored.
	   Apputils.RECHARGE_REQUEST_MOBILENO=pref.getString("userid", "");
	   Apputils.RECHARGE_REQUEST_PIN=pref.getString("password", "");
	   // The news line becomes an endlessly repeating marquee; setSelected(true) is what lets the
	   // marquee run, and its text is parsed as HTML from the "newsmsg" preference.
	   textnews.setVisibility(View.VISIBLE);
	   textnews.setSelected(true);
	   textnews.setSingleLine(true);
	   textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
	   textnews.setMarqueeRepeatLimit(-1);
	   textnews.setHorizontallyScrolling(true);
	   textnews.setFocusableInTouchMode(true);
	   String newsmsg=pref.getString("newsmsg","");
	   textnews.setText(Html.fromHtml(newsmsg));
	   
	   final EditText chgedtoldpin = (EditText) rootView.findViewById(R.id.chgedtoldpin);
	   final EditText chgedtnewpin = (EditText) rootView.findViewById(R.id.chgedtnewpin);
	   Button chgbtnpin = (Button) rootView.findViewById(R.id.chgbtnpin);
	   
	   chgbtnpin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String chgedtoldpintxt=chgedtoldpin.getText().toString().trim();
				String chgedtnewpintxt=chgedtnewpin.getText().toString().trim();
				
				// The old PIN must equal the stored PIN ignoring case, so stored "ab12" accepts
				// typed "AB12"; only after that is the trimmed new PIN checked for being
				// non-empty.
				if(!chgedtoldpintxt.equalsIgnoreCase(Apputils.RECHARGE_REQUEST_PIN)){
					chgedtoldpin.setError("Please Enter Correct Pin");
				}else if(chgedtnewpintxt.length()<=0){
					chgedtnewpin.setError("Please Enter Pin");
				}else{
					
					// Old "1234" and new "5678" give "chgpin 1234 5678"; the inputs are cleared as
					// soon as the confirmation dialog opens, whether or not the user goes on to
					// send.
					String comm="chgpin "+chgedtoldpintxt+" "+chgedtnewpintxt;
					confirmCommand(comm);
					chgedtoldpin.setText("");
					chgedtnewpin.setText("");
				}
				
				
			}
		});
	   return rootView;
	}
	
	/**
	 * Shows comm in a non-cancelable confirmation dialog; OK hands it to doRequest with refreshMsg
	 * 1, and Cancel only closes the dialog.
	 */
	protected void confirmCommand(String comm) {
		
		final String comm1=comm;
		final Dialog dialog = new Dialog(contfrgchgpin);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		TextView txttitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
		txttitle.setText("Confirm Details");
		TextView txtmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
		// mask the PIN in the shown command
		String pin="";
		// One asterisk per PIN character, then every PIN that follows a space is replaced: with
		// PIN "1234", "chgpin 1234 5678" is shown as "chgpin **** 5678".
		for(int i=0;i<Apputils.RECHARGE_REQUEST_PIN.length();i++){
			pin=pin+"*";
		}
		txtmsg.setText(comm1.replace(" "+Apputils.RECHARGE_REQUEST_PIN, " "+pin));
		dialog.setCancelable(false);
		Button dialogButton1 = (Button) dialog.findViewById(R.id.BTN_OK1);
		dialogButton1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// doRequest only shows the progress dialog and starts a thread, so this catch
				// covers failures in that setup; network errors are caught inside the thread.
				try {
						doRequest(comm1,1);
				    }catch (Exception e) {
				    	e.printStackTrace();
				    	Toast.makeText(contfrgchgpin, "Error in sending request.", Toast.LENGTH_LONG).show();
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
	 * Shows a progress dialog, sends msg on a new thread and handles the reply on the thread that
	 * created the Handler; refreshMsg 1 turns on saving the new PIN after a successful change.
	 */
	private void doRequest(final String msg,final int refreshMsg) throws Exception{
		
		
		
		final ProgressDialog mypd=ProgressDialog.show(contfrgchgpin, "Sending Request!!!", "Please Wait...");
		Thread mythread=new Thread(){
			
			public void run(){
				
				// short delay before the request is sent
				int waited=0;
					// Sleeps 100 ms three times, about 300 ms in all; an interrupt ends the wait
					// early and the request is still sent.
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
					// The command is URL-encoded, so "chgpin 1234 5678" becomes
					// "chgpin+1234+5678"; the mobile number is inserted exactly as stored.
					paramString = paramString.replaceAll("<message>", URLEncoder.encode(msg));
					paramString = paramString.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);

					// If the GET throws, res stays "" and that empty reply is still posted, so the
					// handler still runs and closes the progress dialog.
					String res="";
					try { 
						res = CustomHttpClient.executeHttpGet(url+paramString);
					}catch (Exception e) {
						e.printStackTrace();
					}
					Message m=Message.obtain();
					m.what=2;
					Bundle b=new Bundle();
					b.putString("text", "done");
					b.putString("res", res);
					m.setData(b);
					grpmessageHandler2.sendMessage(m);
					
			}
			
			// This Handler is built while the Thread object is constructed, on the UI thread that
			// called doRequest from the click, so handleMessage runs there and can show dialogs;
			// it acts only on what == 2.
			private Handler grpmessageHandler2 = new Handler(){
				public void handleMessage(Message m){
					super.handleMessage(m);
					if(m.what==2){
				    PreferenceManager.getDefaultSharedPreferences(contfrgchgpin);

				String res=m.getData().getString("res");
			 
			 	System.out.println("res="+res);
			 	if(refreshMsg==1){
				 
					 if(res!=null){
							 // Success is recognised only by the reply containing "change
							 // successfully"; any other reply leaves the stored PIN as it was but
							 // is still shown.
							 if(res.contains("change successfully")){
								 // the new PIN is the last word of the command
								 String pinnewpin=msg.trim();
								 // Reverse, cut up to the first space, then reverse back: "chgpin
								 // 1234 5678" reverses to "8765 4321 nipgch", the cut gives
								 // "8765", and reversing that gives "5678".
								 String rev=new StringBuffer(pinnewpin).reverse().toString();
								 String pinval=rev.trim().substring(0, rev.trim().indexOf(' '));
								 String pinv=pinval.trim();
								 String newpv=new StringBuffer(pinv).reverse().toString();
								 String newp=newpv.trim();
								 // commit writes synchronously; updating Apputils as well means
								 // the next old-PIN check and mask use the new PIN without
								 // reloading preferences.
								 SharedPreferences pref1 = PreferenceManager.getDefaultSharedPreferences(contfrgchgpin);
								 Editor e = pref1.edit();		 
								 e.putString("password",newp);
								 e.commit();
								 Apputils.RECHARGE_REQUEST_PIN=newp;
							 }
					 }
				 getInfoDialog(res);
					
			 	}else{
			 		getInfoDialog(res);
			 	}
				// The progress dialog is closed only after the info dialog has been shown.
				mypd.dismiss();
					}
				}
			
			};
			
		 
		};
		mythread.start();
	
	}
	/**
	 * Shows res in a non-cancelable info dialog whose text scrolls when it is long; both buttons
	 * only dismiss it.
	 */
	private void getInfoDialog(String res) {
		
		final String senderno=res;
		final Dialog dialog = new Dialog(contfrgchgpin);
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

/*
 * Runs a two-tab screen: one tab files a complaint against a transaction, the other checks a
 * complaint's status. Each tab ends in a space-separated text command sent to a server over HTTP
 * GET. onCreateView loads the stored user id and PIN into Apputils statics, which every later step
 * reads, and then opens the complaint tab. Tapping a tab header swaps the visible form and rebinds
 * its proceed button. A valid form hands its command to confirmCommand, which shows it with the
 * PIN masked. On confirmation, doRequest sends it on a worker thread and posts the reply to a
 * handler that shows it through getInfoDialog.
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

public class FragmentComStatusDMR extends Fragment {

	/**
	 * Taken from the container in onCreateView and used for preferences, dialogs and toasts.
	 */
	private Context contfrgcom;
	/**
	 * Form panels for the two tabs; only one is VISIBLE at a time, and the other is GONE.
	 */
	private LinearLayout linlaycom, linlaycomst;
	/**
	 * Markers that show which tab is active; they toggle between VISIBLE and INVISIBLE, so the
	 * header layout keeps its size.
	 */
	private TextView txtlinecom, txtlinecomst;
	private View rootView;
	private TextView textnews;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_com_status, container,
				false);
		// Lifts StrictMode thread checks for this thread, so disk or network calls made on it are
		// not reported.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);

		}
		contfrgcom = container.getContext();
		Apputils.pagepos = 3;

		LinearLayout linlayhrzcom = (LinearLayout) rootView
				.findViewById(R.id.linlayhrzcom);
		LinearLayout linlayhrzcomst = (LinearLayout) rootView
				.findViewById(R.id.linlayhrzcomst);

		txtlinecom = (TextView) rootView.findViewById(R.id.txtlinecom);
		txtlinecomst = (TextView) rootView.findViewById(R.id.txtlinecomst);

		linlaycom = (LinearLayout) rootView.findViewById(R.id.linlaycom);
		linlaycomst = (LinearLayout) rootView.findViewById(R.id.linlaycomst);

	
		textnews = (TextView) rootView.findViewById(R.id.textnews);

		SharedPreferences sp1;
		sp1 = PreferenceManager.getDefaultSharedPreferences(contfrgcom);

		// Stored credentials go into shared statics; the command builders and doRequest read them
		// later.
		Apputils.RECHARGE_REQUEST_MOBILENO = sp1.getString("userid", "");
		Apputils.RECHARGE_REQUEST_PIN = sp1.getString("password", "");
		
		textnews.setVisibility(View.VISIBLE);
		
		// A marquee only scrolls while its view is selected, so this call is needed alongside the
		// ellipsize setting.
		textnews.setSelected(true);
		textnews.setSingleLine(true);
		textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// A limit of -1 makes the marquee repeat without end.
		textnews.setMarqueeRepeatLimit(-1);
		textnews.setHorizontallyScrolling(true);
		textnews.setFocusableInTouchMode(true);
		
		// news message from shared preference
		String newsText="";
		newsText = sp1.getString("newsmsg", "");
		// The stored news may hold HTML tags, which fromHtml renders; a missing key gives empty
		// text.
		textnews.setText(Html.fromHtml(newsText));

		// The complaint tab is shown first.
		methodComplaint();

		linlayhrzcom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				methodComplaint();

			}
		});

		linlayhrzcomst.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				methodComStatus();

			}
		});

		return rootView;
	}

	protected void methodComplaint() {
		txtlinecomst.setVisibility(View.INVISIBLE);
		txtlinecom.setVisibility(View.VISIBLE);

		linlaycom.setVisibility(View.VISIBLE);
		linlaycomst.setVisibility(View.GONE);

		final EditText comedtrechid = (EditText) rootView
				.findViewById(R.id.comedtrechid);
		final EditText comedtremark = (EditText) rootView
				.findViewById(R.id.comedtremark);

		Button combtnproceed = (Button) rootView
				.findViewById(R.id.combtnproceed);

		
		// Setting a listener replaces the previous one, so tapping the tab again does not stack
		// handlers.
		combtnproceed.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String comrchid = comedtrechid.getText().toString().trim();
				String comremark = comedtremark.getText().toString().trim();
			
				// A blank transaction id only sets an error on the field, and nothing is sent.
				if (comrchid.length() <= 0) {

					comedtrechid.setError("Invalid Transaction ID.");

				} else {

					if (comremark.length() <= 0) {
						// A blank remark becomes NA, so the command always ends with a remark
						// field, e.g. "com 7781 <pin> NA".
						comremark = "NA";
					}

					String msg = "com " + comrchid + " "
							+ Apputils.RECHARGE_REQUEST_PIN + " " + comremark;
					confirmCommand(msg);

					// The inputs are cleared as soon as the confirm dialog opens, whether or not
					// the user goes on to send.
					comedtrechid.setText("");
					comedtremark.setText("");

				}
				
			}
		});

	}

	protected void methodComStatus() {
		txtlinecom.setVisibility(View.INVISIBLE);
		txtlinecomst.setVisibility(View.VISIBLE);

		linlaycomst.setVisibility(View.VISIBLE);
		linlaycom.setVisibility(View.GONE);

		final EditText comstedtrechid = (EditText) rootView
				.findViewById(R.id.comstedtrechid);

		Button comstbtnproceed = (Button) rootView
				.findViewById(R.id.comstbtnproceed);

		comstbtnproceed.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String comstrchid = comstedtrechid.getText().toString().trim();
				
			
				if (comstrchid.length() <= 0) {

					comstedtrechid.setError("Invalid Comp ID.");

				} else {

					// Builds a status command such as "comstatus 42 <pin>"; the id and PIN are
					// separated by single spaces.
					String msg = "comstatus " + comstrchid + " "
							+ Apputils.RECHARGE_REQUEST_PIN;
					confirmCommand(msg);

					comstedtrechid.setText("");

				}
				
			}
		});

	}

	protected void confirmCommand(final String comm) {
		final Dialog dialog = new Dialog(contfrgcom);
		dialog.getWindow();
		// The no-title feature must be requested before setContentView, or Android throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		TextView textViewtitle = (TextView) dialog
				.findViewById(R.id.textViewtitle1);
		textViewtitle.setText("Confirm Details");
		TextView textViewmsg = (TextView) dialog
				.findViewById(R.id.textViewmsg1);

		// mask the PIN before showing the command
		String starpass = "";

		// Builds one asterisk per PIN character, so the masked text keeps the PIN's length.
		for (int i = 0; i < Apputils.RECHARGE_REQUEST_PIN.length(); i++) {

			starpass = starpass + "*";
		}
		// With PIN "1234", "comstatus 42 1234" is shown as "comstatus 42 ****"; the command that
		// is sent still holds the real PIN.
		String msg1 = comm.replace(" " + Apputils.RECHARGE_REQUEST_PIN,
				" " + starpass);
		textViewmsg.setText(msg1);

		// The dialog can only be closed through its OK or Cancel buttons.
		dialog.setCancelable(false);

		Button btnSave = (Button) dialog.findViewById(R.id.BTN_OK1);
		btnSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Any exception from setting up the request is shown as a toast; the dialog is
				// dismissed in either case.
				try {
					doRequest(Apputils.RECHARGE_REQUEST_MOBILENO, comm);

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(contfrgcom, "Error in sending request.",
							Toast.LENGTH_LONG).show();
				}

				dialog.dismiss();
			}
		});

		Button btnCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void doRequest(final String mob, final String msg) throws Exception {

		// The progress dialog stays up until the handler dismisses it when the reply arrives.
		final ProgressDialog progdialog = ProgressDialog.show(contfrgcom,
				"Sending Request!!!", "Please Wait...");
		Thread timer = new Thread() {

			public void run() {
				try {

					// Three 100 ms sleeps give a delay of about 300 ms before the request.
					int waited = 0;
					while (waited < 300) {
						sleep(100);
						waited += 100;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {

					// This finally block runs even when the sleep is interrupted, so the request
					// is always sent.
					String base_url1 = new String(
							"http://www.mobiletopup.example/ReCharge/APIs.aspx?");

					String para1 = new String(
							"Mob=<mobile_number>&message=<message>&source=ANDROID");

					String url1 = base_url1 + para1;
					String msg1 = msg;

					try {
						// URLEncoder turns spaces into '+', so "comstatus 42 1234" becomes
						// "comstatus+42+1234" in the query.
						msg1 = URLEncoder.encode(msg1);

					} catch (Exception e) {
						e.printStackTrace();
					}
					// The placeholders in the parameter template are filled with the encoded
					// command and the unencoded user id.
					url1 = url1.replaceAll("<message>", msg1);
					url1 = url1.replaceAll("<mobile_number>", mob);

					String response = "";
					try {

						// This request adds a balance=DMR parameter; any failure leaves the
						// response empty rather than aborting.
						response = CustomHttpClient
								.executeHttpGet(url1 + "&balance=DMR");

					} catch (Exception e) {
						response = "";
						e.printStackTrace();
					}

					Message msg = Message.obtain();
					// The value 2 matches the check in the handler; messages with other values are
					// ignored.
					msg.what = 2;
					Bundle b = new Bundle();
					b.putString("text", response);
					msg.setData(b);
					grpmessageHandler2.sendMessage(msg);
				}

			}

			// The field is initialised when the Thread object is built on the calling UI thread,
			// so the handler runs there and can touch dialogs.
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message message) {
					super.handleMessage(message);

					if (message.what == 2) {

						String response = message.getData().getString("text");

						System.out.println("res=" + response);

						// display response data
						progdialog.dismiss();

						String newResBalMsg = "";
						// Each "</br>" in the reply becomes a newline plus a dashed separator
						// line, e.g. "A</br>B" shows as A, a rule, then B.
						String fildata2 = response.replace("</br>",
								"\n------------------------\n");
						newResBalMsg = fildata2;

						getInfoDialog(newResBalMsg);

					}

				}
			};

		};
		timer.start();
	}

	private void getInfoDialog(String data) {
		final Dialog dialog;

		dialog = new Dialog(contfrgcom);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		TextView textViewTitle = (TextView) dialog
				.findViewById(R.id.textViewtitle1);
		textViewTitle.setText("Info");
		TextView textmsg = ((TextView) dialog.findViewById(R.id.textViewmsg1));
		textmsg.setText(data);
		textmsg.setMovementMethod(new ScrollingMovementMethod());
		dialog.setCancelable(false);

		Button btnSave = (Button) dialog.findViewById(R.id.BTN_OK1);
		btnSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});

		Button btnCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();

	}

}

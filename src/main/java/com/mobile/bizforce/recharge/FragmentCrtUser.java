/*
 * Registers a new user account by sending a space-separated RegAc command, built from a name and a
 * 10-digit mobile number, to a server over HTTP GET. onCreateView loads the stored user id and PIN
 * into Apputils statics, hides the email and city rows and wires two buttons. One opens
 * FetchFromContact, a searchable phone-book dialog that writes a chosen number into the mobile
 * field. The other validates the form and calls confirmCommand, which shows the command with its
 * trailing PIN masked. Confirming runs doRequest, which sends the command on a worker thread and
 * hands the reply to a handler that shows it through getInfoDialog.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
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

public class FragmentCrtUser extends Fragment {
	private Context contfrgcrt;
	private View rootView;
	private LinearLayout linlayemail, linlaycity;
	private TextView textnews;
	/**
	 * Created in FetchFromContact and read by the search box's watcher to filter the visible rows.
	 */
	private ArrayAdapter<String> adapterc;
	/**
	 * Both lists are cleared and rebuilt each time the contact dialog opens; nameListc feeds the
	 * adapter.
	 */
	private List<ContactBean> listc = new ArrayList<ContactBean>();
	private List<String> nameListc = new ArrayList<String>();
	/**
	 * Scratch value for the picked number; it is reset to empty once written into the field.
	 */
	private String fetchednumberc = "";
	/**
	 * Holds the last picked row's number text; FetchFromContact returns it.
	 */
	private String cnumberc = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_crtuser, container, false);
		// Lifts StrictMode thread checks for this thread, so disk or network calls made on it are
		// not reported.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);

		}
		contfrgcrt = container.getContext();
		Apputils.pagepos=15;

		linlayemail = (LinearLayout) rootView.findViewById(R.id.linlayemail);
		linlaycity = (LinearLayout) rootView.findViewById(R.id.linlaycity);
		textnews = (TextView) rootView.findViewById(R.id.textnews);

		SharedPreferences sp;
		sp = PreferenceManager.getDefaultSharedPreferences(contfrgcrt);

		// Stored credentials go into shared statics; the command builder and doRequest read them.
		Apputils.RECHARGE_REQUEST_MOBILENO = sp.getString("userid", "");
		Apputils.RECHARGE_REQUEST_PIN = sp.getString("password", "");

		// The email and city rows start hidden.
		linlayemail.setVisibility(View.GONE);
		linlaycity.setVisibility(View.GONE);

		textnews.setVisibility(View.VISIBLE);
		// The marquee needs the view selected to scroll, and a repeat limit of -1 makes it loop
		// without end.
		textnews.setSelected(true);
		textnews.setSingleLine(true);
		textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		textnews.setMarqueeRepeatLimit(-1);
		textnews.setHorizontallyScrolling(true);
		textnews.setFocusableInTouchMode(true);

		// news message from shared preference
		String newsText="";
		newsText = sp.getString("newsmsg", "");
		// The stored news may hold HTML tags, which fromHtml renders; a missing key gives empty
		// text.
		textnews.setText(Html.fromHtml(newsText));
		
		final EditText crtedtname = (EditText) rootView.findViewById(R.id.crtedtname);
		final EditText crtedtmobile = (EditText) rootView.findViewById(R.id.crtedtmobile);
		final EditText crtedtemail = (EditText) rootView.findViewById(R.id.crtedtemail);
		final EditText crtedtcity = (EditText) rootView.findViewById(R.id.crtedtcity);

		Button crtbtnphbook = (Button) rootView.findViewById(R.id.crtbtnphbook);
		Button crtbtnproceed = (Button) rootView
				.findViewById(R.id.crtbtnproceed);

		
		crtedtmobile.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0, 10)});

		crtbtnphbook.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				FetchFromContact(crtedtmobile);

			}
		});

		crtbtnproceed.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String crtname = crtedtname.getText().toString().trim();
				String crtmobile = crtedtmobile.getText().toString().trim();
				String crtemail = crtedtemail.getText().toString().trim();
				String crtcity = crtedtcity.getText().toString().trim();

				// The mobile number must be exactly 10 characters after trimming. It is checked
				// before the name, so only one error shows at a time.
				if (crtmobile.length() != 10) {

					crtedtmobile.setError("Invalid Mobile No.");

				} else if (crtname.length() <= 0) {

					crtedtname.setError("Invalid User Name.");

				} else {

					if (crtemail.length() <= 0) {
						crtemail = "";
					}
					if (crtcity.length() <= 0) {
						crtcity = "";
					}

					 // Spaces in the name become underscores, so the command keeps exactly four
					 // space-separated fields, e.g. "RegAc Asha_Rao 9876543210 <pin>".
					 String msg = "RegAc " + crtname.replace(" ", "_")
					 + " " + crtmobile + " "
					 + Apputils.RECHARGE_REQUEST_PIN;

					confirmCommand(msg);

					// The inputs are cleared as soon as the confirm dialog opens, whether or not
					// the request is sent.
					crtedtname.setText("");
					crtedtmobile.setText("");
					crtedtemail.setText("");
					crtedtcity.setText("");

				}

			}
		});
		
		return rootView;
	}

	protected void confirmCommand(final String comm) {
		final Dialog dialog = new Dialog(contfrgcrt);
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

		for (int i = 0; i < Apputils.RECHARGE_REQUEST_PIN.length(); i++) {

			starpass = starpass + "*";
		}
		// Relies on the command ending with the PIN: with PIN "1234", the last four characters are
		// cut and replaced, giving "RegAc Asha_Rao 9876543210 ****".
		String msg1 = comm.substring(0, comm.length() - Apputils.RECHARGE_REQUEST_PIN.length())
				+ starpass;
		textViewmsg.setText(msg1);

		// The dialog can only be closed through its OK or Cancel buttons.
		dialog.setCancelable(false);

		Button btnSave = (Button) dialog.findViewById(R.id.BTN_OK1);
		btnSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Any exception from starting the request becomes a toast; the dialog is dismissed
				// either way.
				try {

					doRequest(comm);

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(contfrgcrt, "Error in sending request.",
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

	private void doRequest(final String msg) throws Exception {

		// The progress dialog stays until the handler dismisses it when the reply is posted back.
		final ProgressDialog progdialog = ProgressDialog.show(contfrgcrt,
				"Sending Request!!!", "Please Wait...");
		Thread timer = new Thread() {

			public void run() {
				try {

					// Three 100 ms sleeps give a delay of about 300 ms before sending.
					int waited = 0;
					while (waited < 300) {
						sleep(100);
						waited += 100;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {

					// This finally block runs even after an interrupt, so the request is always
					// made.
					String base_url1 = new String(
							"http://www.mobiletopup.example/ReCharge/APIs.aspx?");

					String para1 = new String(
							"Mob=<mobile_number>&message=<message>&source=ANDROID");

					String url1 = base_url1 + para1;
					String msg1 = msg;
					try {
						// URLEncoder turns spaces into '+', so the command travels as one query
						// value.
						msg1 = URLEncoder.encode(msg1);

					} catch (Exception e) {
						e.printStackTrace();
					}

					url1 = url1.replaceAll("<message>", msg1);
					// Mob carries the logged-in user id from preferences, not the number being
					// registered.
					url1 = url1.replaceAll("<mobile_number>",
							Apputils.RECHARGE_REQUEST_MOBILENO);

					String response = "";
					try {
						 // Unlike the complaint screen, no extra balance parameter is added here;
						 // a failure leaves the response empty.
						 response = CustomHttpClient
								.executeHttpGet(url1);

					} catch (Exception e) {
						response = "";
						e.printStackTrace();
					}

					Message msg = Message.obtain();
					msg.what = 2;
					Bundle b = new Bundle();
					b.putString("text", response);
					msg.setData(b);
					grpmessageHandler2.sendMessage(msg);
				}

			}

			// The field is initialised when the Thread object is built on the calling UI thread,
			// so handleMessage runs there and can show dialogs.
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message message) {
					super.handleMessage(message);

					if (message.what == 2) {

						String response = message.getData().getString("text");
						System.out.println("res=" + response);

						progdialog.dismiss();
						
							// The reply is shown as-is, with no line-break conversion.
							getInfoDialog(response);

					}

				}
			};

		};
		timer.start();
	}

	private void getInfoDialog(String data) {
		final Dialog dialog;

		dialog = new Dialog(contfrgcrt);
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
	
	public String FetchFromContact(final EditText edt) {

		final Dialog viewDialog1123 = new Dialog(contfrgcrt);
		// Dims the screen behind the contact picker.
		viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater2 = (LayoutInflater) contfrgcrt
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View layout2 = inflater2.inflate(R.layout.contactsearch, null);

		viewDialog1123.setContentView(layout2);

		// The picker fills the whole screen.
		viewDialog1123.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		viewDialog1123.show();

		ListView listView1 = (ListView) layout2.findViewById(R.id.ListView01);

		// Clearing first stops reopening the picker from duplicating rows.
		listc.clear();
		nameListc.clear();

		// The phone data table has one row per number, so a contact with two numbers appears
		// twice; reading it needs the contacts permission granted.
		Cursor phones = contfrgcrt.getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
				null, null);
		while (phones.moveToNext()) {
			String name = phones
					.getString(phones
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			String phoneNumber = phones
					.getString(phones
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			ContactBean obj = new ContactBean();
			obj.setName(name);
			obj.setPhoneNo(phoneNumber);
			listc.add(obj);

			// The click handler relies on this "name\nnumber" row text format.
			nameListc.add(name + "\n" + phoneNumber);
		}
		phones.close();

		adapterc = new ArrayAdapter<String>(contfrgcrt, R.layout.contactrow,
				nameListc);
		listView1.setAdapter(adapterc);
		// Enables type-to-filter on the list; the search box below also drives the adapter's
		// filter.
		listView1.setTextFilterEnabled(true);

		listView1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {

				// row text is "name\nnumber"; keep only the last 10 digits of the number
				cnumberc = ((TextView) v).getText().toString();

				// For a row "Asha\n+91 98765-43210", the substring keeps "\n+91 98765-43210", and
				// trimming removes the newline. Digit stripping then gives "919876543210", and the
				// last ten characters give "9876543210".
				int index = cnumberc.indexOf("\n");
				cnumberc = cnumberc.substring(index);

				fetchednumberc = cnumberc;
				fetchednumberc = fetchednumberc.trim();

				fetchednumberc = SplRemoverInt(fetchednumberc);

				viewDialog1123.dismiss();

				if (fetchednumberc.length() > 10) {
					fetchednumberc = fetchednumberc.substring(fetchednumberc
							.length() - 10);
				}

				// EDITABLE keeps the field's text editable after the number is set.
				edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);

				fetchednumberc = "";

			}
		});

		EditText SearchEditText = (EditText) layout2
				.findViewById(R.id.EditText01);

		SearchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {

				// Each keystroke narrows the adapter's rows to those matching the typed text.
				FragmentCrtUser.this.adapterc.getFilter().filter(cs);

			}

			@Override
			public void beforeTextChanged(CharSequence cs, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable edt11) {
			}
		});

		if (listc != null && listc.size() != 0) {
			// Sorts listc by display name using String.compareTo, which is case-sensitive.
			Collections.sort(listc, new Comparator<ContactBean>() {

				public int compare(ContactBean emp1, ContactBean emp2) {
					return emp1.getName().compareTo(emp2.getName());
				}

			});
		}

		// Returns right after showing the dialog, so the value is cnumberc from any earlier pick;
		// the chosen number reaches the caller through edt.
		return cnumberc;
	}

	public String SplRemoverInt(String str) {
		// Removes every non-digit, e.g. "+91 (98) 765" becomes "9198765".
		return str.replaceAll("[^\\d]", "");
	}

}

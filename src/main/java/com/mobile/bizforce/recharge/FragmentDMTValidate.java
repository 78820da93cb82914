/*
 * Checks whether a typed or contact-picked 10-digit mobile number is a known money-transfer
 * customer, and opens the next screen based on the answer. onCreateView wires the buttons and
 * starts DownloadNews, which fetches a news line for the scrolling banner and caches it under the
 * preference "newsmsg". The contact picker fills the number field. doRequest calls the validation
 * service on a worker thread and passes the raw reply to a main-thread Handler. That Handler
 * parses the reply and swaps in either the beneficiary-list or the registration fragment. All of
 * these steps use the static context captured in onCreateView.
 */
package com.mobile.bizforce.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentDMTValidate extends Fragment {
	private View rootView;
	/**
	 * Static so that the static hideKeyboard can reach it; it is only set in onCreateView, so
	 * every method here needs that to have run first.
	 */
	private static Context contfrginquiry;

	private EditText dmtedtmobile;
	private TextView textnews;
	/**
	 * Filled together with nameList from the contacts query; only nameList backs the list view.
	 */
	private List<ContactBean> list = new ArrayList<ContactBean>();
	private List<String> nameList = new ArrayList<String>();
	ArrayAdapter<String> adapter;
	/**
	 * Scratch values for the contact picker's click handler; fetchednumber is cleared after each
	 * use.
	 */
	String fetchednumber = "", cnumber = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frgmntdmtvalidate, container,
				false);
		contfrginquiry = container.getContext();
		Apputils.pagepos = 3;
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		textnews = (TextView) rootView.findViewById(R.id.textnews);
		dmtedtmobile = (EditText) rootView.findViewById(R.id.dmtedtmobile);
		Button dmtbtnphbook = (Button) rootView.findViewById(R.id.dmtbtnphbook);
		Button dmtbtnproceed = (Button) rootView
				.findViewById(R.id.dmtbtnproceed);
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(contfrginquiry);
		// These statics must be loaded before updatenews below, which builds its request URL from
		// them.
		Apputils.RECHARGE_REQUEST_MOBILENO = pref.getString("userid", "");
		Apputils.RECHARGE_REQUEST_PIN = pref.getString("password", "");

		dmtedtmobile.setText("");

		textnews.setVisibility(View.VISIBLE);
		// A marquee only scrolls while the view is selected, so this call and the repeat limit of
		// -1 (forever) keep the banner moving.
		textnews.setSelected(true);
		textnews.setSingleLine(true);
		textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		textnews.setMarqueeRepeatLimit(-1);
		textnews.setHorizontallyScrolling(true);
		textnews.setFocusableInTouchMode(true);
		updatenews();

		String ut_type = pref.getString("ut_type", "Unknown");
		String un_name = pref.getString("un_name", "Unknown");

		hideKeyboard();

		dmtbtnphbook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FetchFromContact();
			}
		});

		dmtbtnproceed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String validationmobno = dmtedtmobile.getText().toString()
						.trim();
				// Only the length is checked, after trimming, so the field must hold exactly 10
				// characters before a request is sent.
				if (validationmobno.length() != 10) {
					Toast.makeText(contfrginquiry, "Invalid Mobile No.",
							Toast.LENGTH_SHORT).show();
				} else {
					try {
						doRequest(Apputils.RECHARGE_REQUEST_MOBILENO,
								validationmobno);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(contfrginquiry,
								"Error in sending request.", Toast.LENGTH_LONG)
								.show();
					}
				}
			}
		});

		return rootView;
	}

	/**
	 * Casts the stored context to Activity to get the window token; any failure, including a
	 * non-Activity context, is silently ignored.
	 */
	public static void hideKeyboard() {
		try {
			InputMethodManager imm = (InputMethodManager) contfrginquiry
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(((Activity) contfrginquiry).getWindow()
					.getDecorView().getWindowToken(), 0);
		} catch (Exception e) {
		}
	}

	/**
	 * Builds a GET URL from the stored mobile number and a "news <pin>" message, then fetches it
	 * in the background.
	 */
	private void updatenews() {
		String reqtype = "news " + Apputils.RECHARGE_REQUEST_PIN;
		String strURL = new String(
				"http://www.topup-service.example/ReCharge/APIs.aspx?");
		String strURLin = new String(
				"Mob=<mobile_number>&message=<message>&source=ANDROID");
		// Only the message is URL-encoded, so the space in "news 1234" becomes "news+1234"; the
		// mobile number is inserted as-is.
		strURLin = strURLin.replaceAll("<message>", URLEncoder.encode(reqtype));
		strURLin = strURLin.replaceAll("<mobile_number>",
				Apputils.RECHARGE_REQUEST_MOBILENO);
		strURL += strURLin;
		DownloadNews task = new DownloadNews();
		// From Honeycomb on, AsyncTasks run one at a time by default; the thread-pool executor
		// lets this fetch run alongside other tasks.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new String[] { strURL });
		else
			task.execute(new String[] { strURL });
	}

	public class DownloadNews extends
			AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... Url) {
			// If several URLs are passed, only the last one's reply is returned, and a failed
			// fetch yields an empty string.
			String response = "";
			for (String url : Url) {
				try {
					response = CustomHttpClient.executeHttpGet(url).toString();
				} catch (Exception e) {
					e.printStackTrace();
					response = "";
				}
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// Runs on the main thread, so it can write the preference and update the banner
				// directly.
				if (result != null && !result.equals("")) {
					SharedPreferences.Editor pref = PreferenceManager
							.getDefaultSharedPreferences(contfrginquiry).edit();
					// The text is repeated three times with wide spacing so the marquee shows a
					// long, continuous strip; it is stored and then rendered as HTML.
					pref.putString(
							"newsmsg",
							result.trim()
									+ "                           "
									+ result.trim()
									+ "                                  "
									+ result.trim());
					pref.commit();
					textnews.setText(Html
							.fromHtml(result.trim()
									+ "                           "
									+ result.trim()
									+ "                                  "
									+ result.trim()));
				} else {
					// For an empty reply, the same three-times fallback greeting goes both to the
					// preference and to the banner, here and in the catch below.
					SharedPreferences.Editor pref = PreferenceManager
							.getDefaultSharedPreferences(contfrginquiry).edit();
					pref.putString(
							"newsmsg",
							"Welcome To Acme Topup"
									+ "                           "
									+ "Welcome To Acme Topup"
									+ "                                  "
									+ "Welcome To Acme Topup"
									+ "                                  ");
					pref.commit();
					textnews.setText("Welcome To Acme Topup"
							+ "                           "
							+ "Welcome To Acme Topup"
							+ "                                  "
							+ "Welcome To Acme Topup"
							+ "                                  ");
				}
			} catch (Exception e) {
				e.printStackTrace();
				SharedPreferences.Editor pref = PreferenceManager
						.getDefaultSharedPreferences(contfrginquiry).edit();
				pref.putString(
						"newsmsg",
						"Welcome To Acme Topup"
								+ "                           "
								+ "Welcome To Acme Topup"
								+ "                                  "
								+ "Welcome To Acme Topup"
								+ "                                  ");
				pref.commit();
				textnews.setText("Welcome To Acme Topup"
						+ "                           "
						+ "Welcome To Acme Topup"
						+ "                                  "
						+ "Welcome To Acme Topup"
						+ "                                  ");
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears the number every time the fragment comes back to the foreground, so an old value
		// is never resent.
		dmtedtmobile.setText("");
	}

	/**
	 * Opens a full-screen dialog listing every phone entry as "name\nnumber". A tapped row fills
	 * dmtedtmobile, and typing in the dialog's EditText filters the list.
	 */
	public String FetchFromContact() {
		final Dialog dialog = new Dialog(contfrginquiry);
		dialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater factory = (LayoutInflater) contfrginquiry
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final View textEntryView = factory.inflate(R.layout.contactsearch, null);
		dialog.setContentView(textEntryView);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		dialog.show();

		ListView lstView = (ListView) textEntryView
				.findViewById(R.id.ListView01);
		// Both lists are fields and would keep entries from an earlier opening without these
		// clears.
		list.clear();
		nameList.clear();

		// A query on the phone table returns one row per number, so a contact with two numbers
		// appears twice.
		Cursor phones = contfrginquiry.getContentResolver().query(
				Phone.CONTENT_URI, null, null, null, null);
		while (phones.moveToNext()) {
			String name = phones.getString(phones
					.getColumnIndex(Phone.DISPLAY_NAME));
			String phoneNumber = phones.getString(phones
					.getColumnIndex(Phone.NUMBER));
			ContactBean bean = new ContactBean();
			bean.setName(name);
			bean.setPhoneNo(phoneNumber);
			list.add(bean);
			String disp = name + "\n" + phoneNumber;
			nameList.add(disp);
		}

		phones.close();
		// Only nameList is sorted, so it no longer lines up with list; the click handler reads the
		// tapped row's text rather than its position, so selections stay correct.
		if (nameList != null && nameList.size() != 0)
			Collections.sort(nameList);

		adapter = new ArrayAdapter<String>(contfrginquiry,
				R.layout.contactrow, nameList);
		lstView.setAdapter(adapter);
		lstView.setTextFilterEnabled(true);

		lstView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Keep only the number part of "name\nnumber", last 10 digits
				cnumber = ((TextView) view).getText().toString();
				// Example: "Name\n+91 98765-43210" becomes "\n+91 98765-43210", then trims to "+91
				// 98765-43210", then strips to "919876543210" (12 digits), and the last 10 give
				// "9876543210".
				cnumber = cnumber.substring(cnumber.indexOf("\n"));
				fetchednumber = cnumber;
				fetchednumber = fetchednumber.trim();
				fetchednumber = SplRemoverInt(fetchednumber);
				dialog.dismiss();

				if (fetchednumber.length() > 10)
					fetchednumber = fetchednumber.substring(fetchednumber
							.length() - 10);
				dmtedtmobile.setText(fetchednumber,
						TextView.BufferType.EDITABLE);

				// The field now holds the number, so the scratch value is reset for the next pick.
				fetchednumber = "";
			}
		});

		EditText et = (EditText) textEntryView.findViewById(R.id.EditText01);
		et.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Narrows the rows to those matching the typed text through the ArrayAdapter's
				// filter.
				adapter.getFilter().filter(s);
			}
		});

		// Returns as soon as the dialog is shown, before any row is tapped, so the value is
		// whatever cnumber held from an earlier pick.
		return cnumber;
	}

	/**
	 * Drops every non-digit character, for example "(098) 765-4321" becomes "0987654321".
	 */
	public String SplRemoverInt(String x) {
		x = x.replaceAll("[^\\d]", "");
		return x;
	}

	/**
	 * Shows a progress dialog, then sends the validation request on a new thread and returns at
	 * once. The reply is handled later by the Handler, which also dismisses the dialog.
	 */
	private void doRequest(final String mobilenofinal, final String valimobno)
			throws Exception {
		final ProgressDialog bar;
		bar = ProgressDialog
				.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
		bar.setMessage("Please Wait...");
		bar.show();

		// Short delay and request off the UI thread, then the result is handled on the UI thread
		new Thread() {
			public void run() {
				try {
					// One sleep here and two in the loop (counter 100 to 200 to 300) give about
					// 300 ms of delay before the request.
					sleep(100);
					int counter = 100;
					while (counter < 300) {
						sleep(100);
						counter += 100;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// The agent's number, the stored pin and the number being validated are
				// substituted into the placeholders.
				String strURLin = "";
				strURLin = "http://www.topup-service.example/ReCharge/moneyTransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>";

				strURLin = strURLin.replaceAll("<mobile_number>",
						mobilenofinal);
				strURLin = strURLin.replaceAll("<validation_mobileno>",
						valimobno);
				strURLin = strURLin.replaceAll("<pinno>",
						Apputils.RECHARGE_REQUEST_PIN);

				String res = "";
				try {
					// If the call throws, res stays "", which the Handler later reports as "Error
					// to get response."
					res = CustomHttpClient.executeHttpGet(strURLin);
					System.out.println("res==" + res);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The type code 2 is the only one the Handler acts on; the reply travels in the
				// bundle under "res".
				Message msg = Message.obtain();
				msg.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("text", "done");
				bundle.putString("res", res);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

			// This field is initialised when the Thread object is built, on the calling main
			// thread, so handleMessage runs there and may touch views and fragments.
			private Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						SharedPreferences pref = PreferenceManager
								.getDefaultSharedPreferences(contfrginquiry);
						String res = msg.getData().getString("res");

						System.out.println("res==" + res);
						bar.dismiss();
						// Wrapping the reply in brackets turns a single JSON object into a
						// one-element array; an empty reply becomes "[]", leaving stsresp empty.
						String restxt = "[" + res + "]";
						String stsresp = "", message = "", data = "";
						if (restxt != null && restxt.length() > 0)
							try {
								JSONArray ja = new JSONArray(restxt);
								// When several objects come back, the last one's Status, Message
								// and Data win.
								for (int i = 0; i < ja.length(); i++) {
									JSONObject jo = ja.getJSONObject(i);
									stsresp = jo.getString("Status").trim();
									message = jo.getString("Message").trim();
									try {
										// Data is optional; if it is missing, data becomes "", and
										// that later parses to no status.
										data = jo.getString("Data").trim();
									} catch (Exception e) {
										data = "";
									}
								}
							} catch (Exception e) {
								Toast.makeText(contfrginquiry,
										"Error!!! " + restxt, Toast.LENGTH_LONG)
										.show();
								stsresp = "";
							}
						else {
							Toast.makeText(contfrginquiry,
									"Error to get response.", Toast.LENGTH_LONG)
									.show();
						}

						// Only a "True" status stores the number under "valimob" and looks into
						// Data; "False" shows the server message, and anything else shows a
						// generic error.
						if (stsresp.equalsIgnoreCase("True")) {
							SharedPreferences.Editor pref1 = PreferenceManager
									.getDefaultSharedPreferences(contfrginquiry)
									.edit();
							pref1.putString("valimob", valimobno);
							pref1.commit();

							// Data is itself JSON text and is wrapped and parsed the same way,
							// keeping the last Status.
							String datatxt = "[" + data + "]";
							String datasts = "";
							try {
								JSONArray ja = new JSONArray(datatxt);
								for (int i = 0; i < ja.length(); i++) {
									JSONObject jo = ja.getJSONObject(i);
									datasts = jo.getString("Status").trim();
								}
							} catch (Exception e) {
								Toast.makeText(contfrginquiry, e.getMessage(),
										Toast.LENGTH_LONG).show();
								datasts = "";
							}
							// A Data status of "True" opens the beneficiary list and "False" opens
							// registration, both in content_frame; any other value shows Message
							// instead.
							if (datasts.equalsIgnoreCase("True")) {
								FragmentTransaction mFragmentTransaction = ((FragmentActivity) contfrginquiry)
										.getSupportFragmentManager()
										.beginTransaction();
								mFragmentTransaction.replace(
										R.id.content_frame,
										MainActivityDMR.fragmentdmtbenflist);
								mFragmentTransaction.commit();
							} else if (datasts.equalsIgnoreCase("False")) {
								FragmentTransaction mFragmentTransaction = ((FragmentActivity) contfrginquiry)
										.getSupportFragmentManager()
										.beginTransaction();
								mFragmentTransaction.replace(
										R.id.content_frame,
										MainActivityDMR.fragmentdmtregistration);
								mFragmentTransaction.commit();
							} else
								Toast.makeText(contfrginquiry, "" + message,
										Toast.LENGTH_LONG).show();
						} else if (stsresp.equalsIgnoreCase("False")) {
							Toast.makeText(contfrginquiry, "" + message,
									Toast.LENGTH_LONG).show();
						} else
							Toast.makeText(contfrginquiry,
									"Error to get response.", Toast.LENGTH_LONG)
									.show();

					}
				}

			};

		}.start();
	}
}

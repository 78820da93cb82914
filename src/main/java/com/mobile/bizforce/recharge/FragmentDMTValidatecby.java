/*
 * Lets the user type or pick from contacts a ten-digit customer mobile number, sends it to the
 * server and, depending on the reply, moves on to the beneficiary list, the registration screen or
 * an OTP check. On creation it copies the saved login into Apputils and fetches gateway states in
 * the background, warning when the CBY gateway is inactive and saving its verification charge.
 * Every server call uses the same pattern. A progress dialog opens, a Thread runs the blocking
 * HTTP GET into its own res field, and it then posts what 2 to a Handler that parses res on the
 * main thread. Screen changes replace content_frame with fragments held in MainActivityDMR. The
 * static context must be set by onCreateView before any other method runs.
 */
package com.mobile.bizforce.recharge;

import android.app.Activity;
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
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import android.widget.TextView.BufferType;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentDMTValidatecby extends Fragment {

	/**
	 * Static so that the static hideKeyboard can reach it; it is taken from the container in
	 * onCreateView and later cast to Activity and FragmentActivity, so it must be the hosting
	 * activity's context.
	 */
	private static Context context;
	private View rootView;
	private EditText dmtedtmobile;
	ArrayAdapter<String> adapter;

	/**
	 * Hold the contact pick in progress; fetchednumber is cleared once it has been copied into the
	 * field.
	 */
	String fetchednumber = "";
	String cnumber = "";
	/**
	 * Filled together with nameList, but kept in cursor order; only nameList, whose entries are
	 * "name\nnumber" strings, backs the adapter.
	 */
	private List<ContactBean> list = new ArrayList<ContactBean>();

	private List<String> nameList = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater,
							 final ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater
				.inflate(R.layout.frgmntdmtvalidatecby, container, false);

		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		context = container.getContext();

		Apputils.pagepos = 20;

		dmtedtmobile = (EditText) rootView.findViewById(R.id.dmtedtmobile);
		Button dmtbtnphbook = (Button) rootView.findViewById(R.id.dmtbtnphbook);
		Button dmtbtnproceed = (Button) rootView
				.findViewById(R.id.dmtbtnproceed);

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);

		// Read before checkRequestDMRStatus2 starts, because its thread builds the request from
		// these Apputils fields; missing preferences give empty strings.
		Apputils.RECHARGE_REQUEST_MOBILENO = prefs.getString("userid", "");
		Apputils.RECHARGE_REQUEST_PIN = prefs.getString("password", "");
		prefs.getString("ut_type", "Unknown");
		prefs.getString("un_name", "Unknown");
		dmtedtmobile.setText("");
		hideKeyboard();

		// Catches only failures in starting the request, such as the dialog failing to show; HTTP
		// failures are handled inside the thread.
		try {
			checkRequestDMRStatus2();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "Error in sending request.",
					Toast.LENGTH_LONG).show();

		}

		dmtbtnphbook.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				hideKeyboard();
				FetchFromContact();
			}
		});

		dmtbtnproceed.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String dmtedtmobileph = dmtedtmobile.getText().toString()
						.trim();
				// Only the length is checked after trimming: "98765 43210" is 11 characters and is
				// rejected, while any ten characters pass.
				if (dmtedtmobileph.length() == 10) {
					SharedPreferences myPrefs = PreferenceManager
							.getDefaultSharedPreferences(context);
					// create the saved preferences
					final SharedPreferences.Editor ed = myPrefs.edit();
					// Saved under valimob before the request is sent, so it is kept even if
					// validation fails.
					ed.putString("valimob", dmtedtmobileph);
					ed.commit();

					try {
						hideKeyboard();
						doRequest(Apputils.RECHARGE_REQUEST_MOBILENO,
								dmtedtmobileph);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(context, "Error in sending request.",
								Toast.LENGTH_LONG).show();

					}


				} else {
					Toast.makeText(context, "Invalid Mobile No.",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears any number left from an earlier visit each time the fragment returns to the
		// foreground.
		dmtedtmobile.setText("");

	}

	/**
	 * Hides the soft keyboard for the window that owns the static context; any failure, such as
	 * context not being an Activity or not yet set, is swallowed.
	 */
	public static void hideKeyboard() {
		try {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(((Activity) context).getWindow()
					.getDecorView().getWindowToken(), 0);

		} catch (Exception e) {
		}

	}

	/**
	 * Asks the server for gateway states and, on the main thread, looks for the CBY entry to
	 * decide whether money transfer is active and to save its verification charge.
	 */
	private void checkRequestDMRStatus2() throws Exception {
		final ProgressDialog prgDialog = ProgressDialog.show(context,
				"Sending Request!!!", "Please Wait...");
		prgDialog.setMessage("Please Wait...");
		prgDialog.show();
		// The anonymous Thread subclass owns both the result and the Handler, so each call has its
		// own res.
		new Thread() {

			String res = "";
			// Created in a field initializer, which runs on the calling UI thread before start, so
			// the Handler is bound to the main looper and handleMessage can show toasts and touch
			// views.
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);

					if (msg.what == 2) {
						prgDialog.dismiss();


						boolean IsActive = false;
						// An empty res means the GET failed, since run sets it to "" on any
						// exception.
						if (res != null && res.length() > 0) {
							try {
								JSONArray responseJsonArr = new JSONArray(res);

								// only taken over once the whole list parsed
								boolean active = false;
								JSONObject respObj = null;
								for (int i = 0; i < responseJsonArr.length(); i++) {
									respObj = responseJsonArr.getJSONObject(i);

									String GateWayName = respObj.getString(
											"DMRGatewayName").trim();
									// Only entries named CBY, in any letter case, affect the
									// result; if several match, the last one's IsActive and charge
									// win.
									if (GateWayName.equalsIgnoreCase("CBY")) {
										active = respObj.getBoolean(
												"IsActive");

										String DMRVerificationCharges = respObj.getString(
												"DMRVerificationCharges").trim();
										SharedPreferences myPrefs = PreferenceManager
												.getDefaultSharedPreferences(context);
										// create the saved preferences
										final SharedPreferences.Editor ed = myPrefs.edit();
										// Stores a label ready to show, e.g. a charge of "5"
										// becomes "DMR Verification Charges = Rs.5".
										ed.putString("DMRVerificationChargespref","DMR Verification Charges = Rs."+DMRVerificationCharges);
										ed.commit();

									}
								}
								IsActive = active;

							} catch (Exception e) {

								// A parse error or a missing key leaves IsActive false, so the
								// user sees this error and then the inactive warning.
								Toast.makeText(context,
										"Error!!! " + res,
										Toast.LENGTH_LONG).show();

							}
						} else {
							Toast.makeText(context,
									"Error to get response.",
									Toast.LENGTH_LONG).show();
						}

						// Also shown when the array has no CBY entry or the request failed.
						if (!IsActive) {
							Toast.makeText(context,
									"Money Transfer is not Active so please try after some time.",
									Toast.LENGTH_LONG).show();
						}

					}

				}
			};

			public void run() {

				// The placeholders are filled with the login values that onCreateView copied into
				// Apputils.
				String Param = "http://www.rechargeportal.example/Recharge/MoneyTransfer.asmx/DMRGateWay?MobileNo=<mobile_number>&Pinno=<pinno>";

				Param = Param
						.replaceAll("<mobile_number>",
								Apputils.RECHARGE_REQUEST_MOBILENO)
						.replaceAll("<pinno>", Apputils.RECHARGE_REQUEST_PIN);

				try {
					// This is a blocking call, so it runs off the main thread; the Handler reads
					// res only after the message arrives.
					res = CustomHttpClient.executeHttpGet(Param);
					System.out.println("res==" + res);
				} catch (Exception e) {
					res = "";
					e.printStackTrace();
				}
				System.out.println("res==" + res);

				// The Handler checks only what == 2; it never reads the bundle text.
				Message msg = Message.obtain();
				msg.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("text", "done");
				msg.setData(bundle);
				grpmessageHandler2.sendMessage(msg);
			}
		}.start();

	}

	/**
	 * Shows a full-screen dialog of all phone contacts, sorted and filterable by typed text.
	 * Tapping an entry puts the last ten digits of its number into the mobile field.
	 */
	public String FetchFromContact() {

		final Dialog viewDialog1123 = new Dialog(context);
		viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.contactsearch, null);
		viewDialog1123.setContentView(view);
		viewDialog1123.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		viewDialog1123.show();

		ListView lv = (ListView) view.findViewById(R.id.ListView01);

		list.clear();
		nameList.clear();
		// Every phone row is returned, so a contact with several numbers appears once per number.
		Cursor phones = context.getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
				null, null);
		while (phones.moveToNext()) {
			String name = phones
					.getString(phones
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			String phoneNumber = phones
					.getString(phones
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

			ContactBean bean = new ContactBean();
			bean.setName(name);
			bean.setPhoneNo(phoneNumber);
			list.add(bean);
			nameList.add(name + "\n" + phoneNumber);
		}
		phones.close();

		if (nameList != null && nameList.size() != 0) {
			// Sorting the display strings orders the rows by name, then by number.
			Collections.sort(nameList);
		}

		adapter = new ArrayAdapter<String>(context, R.layout.contactrow,
				nameList);
		lv.setAdapter(adapter);

		lv.setTextFilterEnabled(true);

		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
									int position, long id) {

				// The row view is the TextView from contactrow showing "name\nnumber", so its text
				// is parsed directly rather than looked up by position, which stays correct while
				// the list is filtered.
				TextView tv01 = (TextView) itemView;
				cnumber = tv01.getText().toString();
				// Keeps the text from the newline onward, dropping the name.
				cnumber = cnumber.substring(cnumber.indexOf("\n"));
				fetchednumber = cnumber;

				fetchednumber = fetchednumber.trim();
				fetchednumber = SplRemoverInt(fetchednumber);

				viewDialog1123.dismiss();

				// Example: "Name\n+91 98765-43210" becomes "\n+91 98765-43210", then
				// "919876543210" after trimming and stripping non-digits, and the last ten digits
				// "9876543210" go into the field; shorter results are kept as they are.
				if (fetchednumber.length() > 10) {
					fetchednumber = fetchednumber.substring(fetchednumber
							.length() - 10);
				}

				dmtedtmobile.setText(fetchednumber, BufferType.EDITABLE);
				fetchednumber = "";

			}
		});

		EditText EditText01 = (EditText) view.findViewById(R.id.EditText01);


		EditText01.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Each keystroke re-filters the adapter, narrowing the visible rows to those that
				// match the typed text.
				adapter.getFilter().filter(s);

			}
		});

		// Returns cnumber as it stood before this dialog's tap, because the click listener runs
		// later.
		return cnumber;
	}

	public String SplRemoverInt(final String Str) {
		// Drops every non-digit, e.g. "+91 (987) 654" gives "91987654".
		return Str.replaceAll("[^\\d]", "");

	}

	/**
	 * Sends the entered number to the customer validation call and routes on the reply. A true
	 * Data.status opens the beneficiary list, and a "Customer not exist" message opens
	 * registration. An OTP-sent message with a RemitterId opens an OTP dialog, and anything else
	 * is shown as a toast.
	 */
	private void doRequest(String mobileNumber, final String messagevali)
			throws Exception {
		final ProgressDialog prgDialog = ProgressDialog.show(context,
				"Sending Request!!!", "Please Wait...");
		prgDialog.setMessage("Please Wait...");
		prgDialog.show();
		new Thread() {

			String res = "";
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);

					if (msg.what == 2) {
						prgDialog.dismiss();

						// These defaults stay empty if parsing fails, so a bad reply falls through
						// to the final branch and shows an empty toast.
						String RemitterId = "";
						String SuccessMessage = "";
						String sstatus="";
						try {
							JSONObject obj = new JSONObject(res);

							// fails when the response carries no status
							obj.getString("status");
							SuccessMessage = obj.getString("message");
							JSONObject DataObj = obj.getJSONObject("Data");
							sstatus = DataObj.getString("status");
							// RemitterId is optional here; without it the OTP branch is not taken.
							try {
								RemitterId = DataObj.getString("RemitterId");
							} catch (Exception e) {
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

						// Branch order matters: status is checked first, so a true status wins
						// over any message text.
						if (sstatus.equalsIgnoreCase("True")) {

							FragmentManager fm = ((FragmentActivity) context)
									.getSupportFragmentManager();
							FragmentTransaction ft = fm.beginTransaction();
							ft.replace(R.id.content_frame,
									MainActivityDMR.fragmentdmtbenflistcby);
							ft.commit();


						}else if(SuccessMessage.contains("Customer not exist")){
							FragmentManager fm = ((FragmentActivity) context)
									.getSupportFragmentManager();
							FragmentTransaction ft = fm.beginTransaction();
							ft.replace(R.id.content_frame,
									MainActivityDMR.fragmentdmtregistrationcby);
							ft.commit();

						}
						else if (SuccessMessage.toLowerCase().trim().contains("otp sent successfully") && RemitterId.length() > 0) {
							Toast.makeText(context,
									"OTP sent on your Validate Number."+SuccessMessage,
									Toast.LENGTH_LONG).show();


							final Dialog viewDialog112 = new Dialog(context);
							viewDialog112.getWindow().setFlags(
									WindowManager.LayoutParams.FLAG_DIM_BEHIND,
									WindowManager.LayoutParams.FLAG_DIM_BEHIND);
							viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);

							LayoutInflater inflater1 = (LayoutInflater) context
									.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							View view = inflater1.inflate(
									R.layout.otp, null);

							viewDialog112.setContentView(view);
							// Back cannot close this dialog; only cancel or a successful
							// verification dismisses it.
							viewDialog112.setCancelable(false);
							viewDialog112.getWindow().setLayout(LayoutParams.MATCH_PARENT,
									LayoutParams.WRAP_CONTENT);
							viewDialog112.show();

							final EditText edtotpinsms = (EditText) view.findViewById(R.id.edtotp);


							Button btnotpsendresend = (Button) view.findViewById(R.id.btnotpsendresend);
							// The resend button is hidden, so getting a new OTP means pressing
							// Proceed again.
							btnotpsendresend.setVisibility(View.GONE);

							Button btnotpsend = (Button) view.findViewById(R.id.btnotpsend);
							Button btnotpcancel = (Button) view.findViewById(R.id.btnotpcancel);

							// Final copy for the click listener, because RemitterId is reassigned
							// above and so cannot be captured.
							final String RemitterId1 = RemitterId;


							btnotpsend.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {

									String otp = edtotpinsms.getText().toString().trim();

									if (otp.length() > 0) {


										String Param = "http://www.rechargeportal.example/ReCharge/CBRMoneytransfer.asmx/ValidateCustomerOTP?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&OTP=<otp>&RemitterId=<rmid>";
										// All values are read when Send is clicked, so the URL
										// carries the OTP typed at that moment.
										Param = Param.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO)
												.replaceAll("<rmid>", RemitterId1)
												.replaceAll("<validation_mobileno>", messagevali)
												.replaceAll("<pinno>", Apputils.RECHARGE_REQUEST_PIN)
												.replaceAll("<otp>", otp);

										try {
											hideKeyboard();
											doRequestVarifyvali(Param, viewDialog112);
										} catch (Exception e) {
											e.printStackTrace();
										}


									} else {
										Toast.makeText(context, "Incorrect OTP.",
												Toast.LENGTH_LONG).show();
									}

								}
							});

							btnotpcancel.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									viewDialog112.dismiss();
								}
							});



						}else{
							Toast.makeText(context, "" + SuccessMessage,
									Toast.LENGTH_LONG).show();
						}

					}

				}
			};

			public void run() {

				String Param = "";
				try {
					Param = "http://www.rechargeportal.example/ReCharge/CBRMoneytransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>";

					// The account is the caller's mobileNumber, the login ID from Apputils, and
					// messagevali is the customer number being validated.
					Param = Param.replaceAll("<mobile_number>", mobileNumber).replaceAll("<validation_mobileno>", messagevali).replaceAll("<pinno>", Apputils.RECHARGE_REQUEST_PIN);

					try {
						res = CustomHttpClient.executeHttpGet(Param);
						System.out.println("res==" + res);
					} catch (Exception e) {
						res = "";
						e.printStackTrace();
					}
					System.out.println("res==" + res);

				} catch (Exception e) {
					e.printStackTrace();
					res = "";
				}

				Message msg = Message.obtain();
				msg.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("text", "done");
				msg.setData(bundle);
				grpmessageHandler2.sendMessage(msg);
			}
		}.start();

	}

	/**
	 * Submits the OTP URL built in doRequest. When Data.status is true, it closes the OTP dialog
	 * and opens the beneficiary list; otherwise the dialog stays open for another attempt.
	 */
	private void doRequestVarifyvali(String url, final Dialog viewDialog112) throws Exception {
		final ProgressDialog prgDialog = new ProgressDialog(context);
		prgDialog.setMessage("Please Wait...");
		prgDialog.show();
		new Thread() {
			String res = "";
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						prgDialog.dismiss();

						//add [] with "res"
						res="["+res+"]";
						// A single object reply parses as an array of one; an empty res becomes
						// "[]", so the loop runs zero times and nothing is shown.
						if (res != null && res.length() > 0) {
							try {

								JSONArray responseJsonArr = new JSONArray(res);
								JSONObject respObj = null;
								for (int i = 0; i < responseJsonArr.length(); i++) {

									respObj = responseJsonArr.getJSONObject(i);
									String Message = respObj.getString(
											"message").trim();

									JSONObject DataObj = respObj.getJSONObject("Data");

									String status = DataObj.getString("status");

									// The server message is shown whatever the status.
									Toast.makeText(context, "" + Message,
											Toast.LENGTH_LONG).show();

									if(status.equalsIgnoreCase("True")){

										viewDialog112.dismiss();

										FragmentManager fm = ((FragmentActivity) context)
												.getSupportFragmentManager();
										FragmentTransaction ft = fm.beginTransaction();
										ft.replace(R.id.content_frame,
												MainActivityDMR.fragmentdmtbenflistcby);
										ft.commit();
									}


								}

							} catch (Exception e) {

								// Covers bad JSON and missing message, Data or status keys; the
								// OTP dialog stays open.
								Toast.makeText(context, "Error!!! " + e.getMessage(),
										Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(context, "Error to get response.",
									Toast.LENGTH_LONG).show();
						}
					}

				}
			};

			public void run() {
				try {
					res = CustomHttpClient.executeHttpGet(url);
				} catch (Exception e) {

					res = "";
					e.printStackTrace();
				}

				System.out.println("res==" + res);
				Message msg = Message.obtain();
				msg.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("text", "done");
				msg.setData(bundle);
				grpmessageHandler2.sendMessage(msg);
			}
		}.start();

	}
}

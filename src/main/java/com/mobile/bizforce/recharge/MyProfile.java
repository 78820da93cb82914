/*
 * Loads the signed-in user's profile from the server into editable fields, fills the state and
 * city spinners, and sends the edited profile back. Every server call goes through doRequest,
 * which runs the GET on a worker thread and handles the reply on the UI thread according to the
 * request kind. The calls form a chain: the profile reply starts the state request, a state
 * selection starts the city request, and the state and city replies preselect the rows whose ids
 * match the loaded profile. statelist and citylist hold the ids behind the spinner rows, and the
 * update button reads them to send the chosen ids.
 */
package com.mobile.bizforce.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyProfile extends Activity {

	private Context contprofile;
	private EditText edtprofusername, edtproffirstname, edtproflastname, edtprofemail, edtprofmobile;
	private EditText edtprofcompany, edtprofaddress, edtprofpincode, edtprofaadhaar, edtprofpan, edtprofgst;
	private Spinner spinprofstate, spinprofcity;
	/**
	 * Filled only by the profile reply. Its StateId and CityId are what the state and city replies
	 * try to preselect, so the spinners stay on their first row until the profile has loaded.
	 */
	private MyProfileBean profilebean = new MyProfileBean();
	/**
	 * Kept in the same order as the spinner's adapter, so spinner position i is the bean at index
	 * i. Both lists are cleared and refilled on every state or city reply.
	 */
	private List<MyProfileStateBean> statelist = new ArrayList<MyProfileStateBean>();
	private List<MyProfileCityBean> citylist = new ArrayList<MyProfileCityBean>();

	// request kinds handled by doRequest
	private static final int REQ_PROFILE = 1;
	private static final int REQ_STATE = 2;
	private static final int REQ_CITY = 3;
	private static final int REQ_UPDATE = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myprofile);
		// Relaxes the thread policy on API levels above 9 so that StrictMode does not reject
		// network calls made on this thread.
		if (Build.VERSION.SDK_INT > 9) {
		    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		    StrictMode.setThreadPolicy(policy);
		}
		contprofile = this;

		edtprofusername = (EditText) findViewById(R.id.edtprofusername);
		edtproffirstname = (EditText) findViewById(R.id.edtproffirstname);
		edtproflastname = (EditText) findViewById(R.id.edtproflastname);
		edtprofemail = (EditText) findViewById(R.id.edtprofemail);
		edtprofmobile = (EditText) findViewById(R.id.edtprofmobile);
		edtprofcompany = (EditText) findViewById(R.id.edtprofcompany);
		edtprofaddress = (EditText) findViewById(R.id.edtprofaddress);
		edtprofpincode = (EditText) findViewById(R.id.edtprofpincode);
		edtprofaadhaar = (EditText) findViewById(R.id.edtprofaadhaar);
		edtprofpan = (EditText) findViewById(R.id.edtprofpan);
		edtprofgst = (EditText) findViewById(R.id.edtprofgst);
		spinprofstate = (Spinner) findViewById(R.id.spinprofstate);
		spinprofcity = (Spinner) findViewById(R.id.spinprofcity);
		Button btnprofupdate = (Button) findViewById(R.id.btnprofupdate);

		SharedPreferences settings1 = PreferenceManager.getDefaultSharedPreferences(contprofile);
		// The saved user id and password go into static Apputils fields that every URL built on
		// this screen reads. A value that was never saved becomes an empty string.
		Apputils.RECHARGE_REQUEST_MOBILENO = settings1.getString("userid", "");
		Apputils.RECHARGE_REQUEST_PIN = settings1.getString("password", "");

		spinprofstate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String fnlurl = Apputils.GETCITY_URL_PARAMETERS
						.replace("<mobile_number>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_MOBILENO))
						.replace("<pinnumber>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN))
						.replace("<stid>", URLEncoder.encode(statelist.get(position).getId()));
				doRequest(fnlurl, REQ_CITY);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		btnprofupdate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String stid = "", ctid = "";
				// A position of -1, or an empty list because the state or city reply has not
				// arrived or failed, sends an empty id instead of indexing the list.
				if (spinprofstate.getSelectedItemPosition() >= 0 && statelist.size() > 0)
					stid = statelist.get(spinprofstate.getSelectedItemPosition()).getId();
				if (spinprofcity.getSelectedItemPosition() >= 0 && citylist.size() > 0)
					ctid = citylist.get(spinprofcity.getSelectedItemPosition()).getId();

				// Every text field is trimmed and URL-encoded before it replaces its placeholder.
				// The reply is only shown in a dialog, and the fields are not reloaded afterwards.
				String fnlurl = Apputils.UPDATEMYPROFILE_URL_PARAMETERS
						.replace("<mobile_number>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_MOBILENO))
						.replace("<pinnumber>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN))
						.replace("<usrnm>", URLEncoder.encode(edtprofusername.getText().toString().trim()))
						.replace("<email>", URLEncoder.encode(edtprofemail.getText().toString().trim()))
						.replace("<usrmob>", URLEncoder.encode(edtprofmobile.getText().toString().trim()))
						.replace("<usrfirstnm>", URLEncoder.encode(edtproffirstname.getText().toString().trim()))
						.replace("<usrlastnm>", URLEncoder.encode(edtproflastname.getText().toString().trim()))
						.replace("<usrpin>", URLEncoder.encode(edtprofpincode.getText().toString().trim()))
						.replace("<usraddress>", URLEncoder.encode(edtprofaddress.getText().toString().trim()))
						.replace("<usrcompany>", URLEncoder.encode(edtprofcompany.getText().toString().trim()))
						.replace("<usraadhaar>", URLEncoder.encode(edtprofaadhaar.getText().toString().trim()))
						.replace("<usrpan>", URLEncoder.encode(edtprofpan.getText().toString().trim()))
						.replace("<usrgst>", URLEncoder.encode(edtprofgst.getText().toString().trim()))
						.replace("<stid>", URLEncoder.encode(stid))
						.replace("<ctid>", URLEncoder.encode(ctid));
				doRequest(fnlurl, REQ_UPDATE);
			}
		});

		// Starts the chain. This profile request is the only one made directly from onCreate.
		String fnlurl = Apputils.GETMYPROFILE_URL_PARAMETERS
				.replace("<mobile_number>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_MOBILENO))
				.replace("<pinnumber>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
		doRequest(fnlurl, REQ_PROFILE);
	}

	/**
	 * Shows str in a dialog that Back or an outside touch cannot cancel, so only its two buttons
	 * close it, and both just dismiss it. The message view scrolls for long text.
	 */
	private void getInfoDialog22(String str) {
		final Dialog dialog2 = new Dialog(contprofile);
		dialog2.getWindow();

		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.customdialog);

		dialog2.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		final	TextView textViewt = (TextView)dialog2.findViewById(R.id.textViewtitle1);
		final	TextView textViewmsg = (TextView)dialog2.findViewById(R.id.textViewmsg1);
		textViewt.setText("Info");
		textViewmsg.setText(str);
		textViewmsg.setMovementMethod(new ScrollingMovementMethod());
		dialog2.setCancelable(false);
		dialog2.show();

		Button yesbtn = (Button)dialog2.findViewById(R.id.BTN_OK1);

		yesbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog2.dismiss();
			}
		});
		Button nobtn = (Button)dialog2.findViewById(R.id.BTN_CANCEL1);

		nobtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog2.dismiss();
			}
		});
	}

	private void doRequest(final String fnlurl, final int reqtype) {
		// Each call opens its own progress dialog, which is dismissed when the reply is handled.
		// Chained calls open the next dialog after the previous one has closed.
		final ProgressDialog progressdailog1 = ProgressDialog
				.show(contprofile, "Sending Request!!!", "Please Wait...");

		new Thread() {
			// Written by run before the message is sent and read by the handler afterwards. An
			// exception during the GET leaves it empty.
			String jsonResult = "";

			@Override
			public void run() {
				try {
					jsonResult = CustomHttpClient.executeHttpGet(fnlurl);
					System.out.println(jsonResult);
				} catch (Exception e) {
					jsonResult = "";
					e.printStackTrace();
				}
				Message message = Message.obtain();
				message.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("text", "done");
				message.setData(bundle);
				grpmessageHandler2.sendMessage(message);
			}

			// Initialised when the anonymous Thread is constructed, which happens on the thread
			// calling doRequest. The Handler is therefore tied to that thread's looper, the UI
			// thread here, so its code may touch views.
			private Handler grpmessageHandler2 = new Handler() {

				public void handleMessage(Message msg) {
					super.handleMessage(msg);

					if (msg.what == 2) {
						progressdailog1.dismiss();

						String strStatus = "";
						String strData = "";
						String strMessage = "";
						try {
							// The reply is expected to be a single JSON object, and wrapping it in
							// brackets lets it be read as the first array element. An empty reply
							// gives "[]", so getJSONObject(0) throws and the error toast is shown.
							// Status and Message are required; Data is optional and becomes empty
							// when missing.
							JSONObject jobjj = new JSONArray("[" + jsonResult + "]").getJSONObject(0);
							strStatus = jobjj.getString("Status").trim();
							strMessage = jobjj.getString("Message").trim();
							try {
								strData = jobjj.getString("Data").trim();
							} catch (Exception e) {
								strData = "";
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(contprofile, "Error to get response.", Toast.LENGTH_LONG).show();
							return;
						}

						// Update replies are shown as they are, whatever their Status, and never
						// touch the lists or fields.
						if (reqtype == REQ_UPDATE) {
							getInfoDialog22(strMessage);
							return;
						}
						// Any Status other than True, in any letter case, ends a profile, state or
						// city request with the server's message.
						if (!strStatus.equalsIgnoreCase("True")) {
							Toast.makeText(contprofile, "" + strMessage, Toast.LENGTH_LONG).show();
							return;
						}

						try {
							// Data is parsed as a JSON array for every request kind. An empty Data
							// makes this throw, which lands in the Error toast below.
							JSONArray jsonarray1 = new JSONArray(strData);

							if (reqtype == REQ_PROFILE) {
								// Only the first profile record is used. Every listed key must be
								// present, or the whole profile is rejected.
								JSONObject jobjj1 = jsonarray1.getJSONObject(0);
								profilebean.setUserName(jobjj1.getString("UserName").trim());
								profilebean.setFirstName(jobjj1.getString("FirstName").trim());
								profilebean.setLastName(jobjj1.getString("LastName").trim());
								profilebean.setEmailId(jobjj1.getString("EmailId").trim());
								profilebean.setMobileNo(jobjj1.getString("MobileNo").trim());
								profilebean.setCompanyName(jobjj1.getString("CompanyName").trim());
								profilebean.setAddress(jobjj1.getString("Address").trim());
								profilebean.setPinNumber(jobjj1.getString("PinNumber").trim());
								profilebean.setAddharNo(jobjj1.getString("AddharNo").trim());
								profilebean.setPanNo(jobjj1.getString("PanNo").trim());
								profilebean.setGSTNo(jobjj1.getString("GSTNo").trim());
								profilebean.setStateId(jobjj1.getString("StateId").trim());
								profilebean.setCityId(jobjj1.getString("CityId").trim());

								edtprofusername.setText(profilebean.getUserName());
								edtproffirstname.setText(profilebean.getFirstName());
								edtproflastname.setText(profilebean.getLastName());
								edtprofemail.setText(profilebean.getEmailId());
								edtprofmobile.setText(profilebean.getMobileNo());
								edtprofcompany.setText(profilebean.getCompanyName());
								edtprofaddress.setText(profilebean.getAddress());
								edtprofpincode.setText(profilebean.getPinNumber());
								edtprofaadhaar.setText(profilebean.getAddharNo());
								edtprofpan.setText(profilebean.getPanNo());
								edtprofgst.setText(profilebean.getGSTNo());

								// Requested only after the profile is stored, so the state reply
								// can match profilebean's StateId.
								String fnlurl = Apputils.GETSTATE_URL_PARAMETERS
										.replace("<mobile_number>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_MOBILENO))
										.replace("<pinnumber>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
								doRequest(fnlurl, REQ_STATE);

							} else if (reqtype == REQ_STATE) {
								statelist.clear();
								List<String> names = new ArrayList<String>();
								int selpos = 0;
								for (int j = 0; j < jsonarray1.length(); j++) {
									JSONObject jobjj1 = jsonarray1.getJSONObject(j);
									MyProfileStateBean bean = new MyProfileStateBean();
									bean.setId(jobjj1.getString("Id").trim());
									bean.setName(jobjj1.getString("Name").trim());
									// Example: ids 5 and 9 with a saved StateId of 9 give selpos
									// 1. With no match the first state stays selected, and with
									// duplicate ids the last match wins.
									if (bean.getId().equals(profilebean.getStateId()))
										selpos = j;
									statelist.add(bean);
									names.add(bean.getName());
								}
								ArrayAdapter<String> adapter = new ArrayAdapter<String>(contprofile, android.R.layout.simple_spinner_item, names);
								adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								spinprofstate.setAdapter(adapter);
								// Setting the selection makes the spinner report it, which sends
								// the city request for that state.
								spinprofstate.setSelection(selpos);

							} else if (reqtype == REQ_CITY) {
								citylist.clear();
								List<String> names = new ArrayList<String>();
								int selpos = 0;
								for (int j = 0; j < jsonarray1.length(); j++) {
									JSONObject jobjj1 = jsonarray1.getJSONObject(j);
									MyProfileCityBean bean = new MyProfileCityBean();
									bean.setId(jobjj1.getString("Id").trim());
									bean.setName(jobjj1.getString("Name").trim());
									// Matches in the same way as for states, against the saved
									// CityId.
									if (bean.getId().equals(profilebean.getCityId()))
										selpos = j;
									citylist.add(bean);
									names.add(bean.getName());
								}
								ArrayAdapter<String> adapter = new ArrayAdapter<String>(contprofile, android.R.layout.simple_spinner_item, names);
								adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								spinprofcity.setAdapter(adapter);
								spinprofcity.setSelection(selpos);
							}
						} catch (Exception e2) {
							e2.printStackTrace();
							Toast.makeText(contprofile, "Error!!! " + e2.getMessage(), Toast.LENGTH_LONG).show();
						}
					}
				}
			};
		}.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes this screen and opens MainActivity in its place.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			Intent i = new Intent(MyProfile.this, MainActivity.class);
			startActivity(i);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}

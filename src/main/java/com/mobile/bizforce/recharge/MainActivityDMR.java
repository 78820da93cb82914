/*
 * Runs the main screen of the DMR mode: a navigation drawer whose entries open fragments, dialogs
 * or other activities. onCreate builds the menu from the stored user type and copies the stored
 * mobile number and PIN into Apputils statics. Every request URL in this class is built from those
 * statics. Each network call runs on a new Thread and hands its result back through a Handler that
 * was created on the main thread, always with message code 2, so the main thread can close the
 * progress dialog and show the result. Back presses are routed by the shared Apputils.pagepos
 * value rather than by a fragment back stack.
 */
package com.mobile.bizforce.recharge;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment fields are static and created once, when the class loads. Each drawer choice
 * replaces the content frame with the same instance every time, and a later instance of this
 * activity reuses them too.
 */
public class MainActivityDMR extends AppCompatActivity {

	/**
	 * Set to the newest instance in onCreate. The info, exit, balance and statement dialogs use it
	 * as their context, so it always points at the most recently created activity.
	 */
	static Context contMain;
	DrawerLayout mDrawerLayout;
	ListView mDrawerList;
	ActionBarDrawerToggle mDrawerToggle;
	/**
	 * Overwritten by selectItem, onBackPressed and the setTitle override. The action bar always
	 * shows its current value.
	 */
	private CharSequence mTitle = " QuickPay (DMR)";
	/**
	 * title and icon are parallel arrays filled in onCreate and must have equal lengths. A drawer
	 * position indexes both, and selectItem branches on the title text at that position.
	 */
	private String title[];
	private int icon[];
	MenuListAdapter mMenuAdapter;
	/**
	 * Initial content shown for the HOME entry.
	 */
	static Fragment fragmentdashboard = new FragmentDashboard();
	static Fragment fragmentaboutdmr = new FragmentAboutDMR();
	static Fragment fragmentcomdmr = new FragmentComStatusDMR();
	static Fragment fragmentcrdrdmr = new FragmentCrDrListDMR();
	static Fragment fragmentpaydmr = new FragmentPaymentDMR();
	static Fragment fragmentutility = new FragmentUtility();
	static Fragment fragmentexpress = new FragmentExpressRechDMR();
	static Fragment fragmentinquirydmr = new FragmentUserBalanceDMR();
	static Fragment fragmentcrtuserdmr = new FragmentCrtUserDMR();
	static Fragment fragmentdmtvalidatecby = new FragmentDMTValidatecby();
	static Fragment fragmentdmtregistrationcby = new FragmentDMTRegistrationcby();
	static Fragment fragmentdmtbenflistcby = new FragmentDMTBenifiListcby();
	static Fragment fragmentdmtvalidate = new FragmentDMTValidate();
	static Fragment fragmentdmtregistration = new FragmentDMTRegistration();
	static Fragment fragmentdmtaddbenf = new FragmentDMTAddBenificery();
	static Fragment fragmentdmtbenflist = new FragmentDMTBenifiList();
	static Fragment fragmentdmt = new FragmentDMT();

	static ActionBar ab;
	/**
	 * Paired by index with freechargeidArray; both hold 29 entries. Some names appear more than
	 * once with different ids, so a search by name only finds the first pair.
	 */
	private final String[] freechargeArray = { "Aircel", "Airtel", "Airtel",
			"BSNL", "Docomo", "Tata Docomo", "Idea", "Idea", "MTNL", "MTS",
			"Reliance", "Telenor", "Vodafone", "Vodafone", "Virgin",
			"VirginCDMA", "T24", "MTNL", "RelianceJio", "AirtelDTH", "DishTV",
			"RelianceBigTv", "SunTV", "TataSky", "VideoconD2H", "BSNL",
			"Docomo", "Aircel", "Reliance" };
	private final String[] freechargeidArray = { "1", "2", "56", "3", "5",
			"42", "6", "60", "9", "22", "11", "13", "14", "62", "30", "31",
			"43", "54", "90", "17", "4", "16", "18", "19", "20", "58", "59",
			"65", "64" };

	/**
	 * Points at the date field of the most recently opened date-wise commission dialog.
	 * datePickerListener writes the picked date into it.
	 */
	protected EditText edtStartDT;
	/**
	 * Month is zero-based, as in Calendar and DatePicker. These values seed each DatePickerDialog,
	 * so a reopened picker starts at the last chosen date.
	 */
	private int mYear, mMonth, mDay;
	/**
	 * Indexed by day minus one to give a two-digit day; for example, day 5 reads arrDay[4], which
	 * is "05".
	 */
	private String[] arrDay = { "01", "02", "03", "04", "05", "06", "07",
			"08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18",
			"19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29",
			"30", "31" };
	/**
	 * Indexed by the zero-based month; for example, Calendar.MARCH (2) reads "03".
	 */
	private String[] arrMonth = { "01", "02", "03", "04", "05", "06", "07",
			"08", "09", "10", "11", "12" };
	/**
	 * Parallel to postpaidProviderArray and indexed by spinner position. Entry 0 is the
	 * placeholder row and has no image.
	 */
	private final Integer[] postpaidProviderArrayImages = { 0,
			R.drawable.vodafon_rgh, R.drawable.airtel_rgh,
			R.drawable.idea_logo, R.drawable.bsnl_rgh,
			R.drawable.tatadocomo_rgh, R.drawable.reliancegsm_rgh,
			R.drawable.reliance_rgh, R.drawable.jiom, R.drawable.aircel_rgh };

	/**
	 * Position 0 is the "Select Operator" placeholder, which the proceed handler rejects. The
	 * other names go into the recharge command and are also matched against the detected operator
	 * in getOperator.
	 */
	private final String[] postpaidProviderArray = { "Select Operator",
			"VODAFONE", "AIRTEL", "IDEA", "BSNL", "DOCOMO", "RELIANCE",
			"RELIANCECDMA", "RelianceJio", "AIRCEL" };

	/**
	 * listc holds the contact beans and nameListc the display rows for the contact picker. Both
	 * are cleared and refilled every time FetchFromContact runs.
	 */
	private List<ContactBean> listc = new ArrayList<ContactBean>();
	private List<String> nameListc = new ArrayList<String>();
	private ArrayAdapter<String> adapterc;
	/**
	 * cnumberc keeps the raw text after the newline of the last tapped contact row. fetchednumberc
	 * is a scratch buffer that is reset to empty after each use.
	 */
	private String fetchednumberc = "", cnumberc = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drawer_main);
		// Replaces the calling thread's StrictMode policy with one that permits every operation,
		// so disk or network work on this thread is not reported.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		contMain = MainActivityDMR.this;

		// Resetting pagepos to 0 makes onBackPressed treat the starting screen as top level and
		// offer the exit dialog.
		Apputils.pagepos = 0;
		System.out.println("Mainactivity call========================");
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(contMain);
		// A missing user type reads as "Unknown", which is not "FOS", so the full menu is used.
		final String usertype = prefs.getString("ut_type", "Unknown");
		String resendrechstr = prefs.getString("resendrech", "");
		// The two menus order their entries differently; for example, "Balance Transfer" is at
		// position 2 here and at position 1 in the FOS menu. selectItem dispatches on the title
		// text, not the position, so the same entry works in both menus.
		if (!usertype.equalsIgnoreCase("FOS")) {
			title = new String[] { "HOME", "DMT", "Balance Transfer",
					"Electricity", "Express Recharge", "Postpaid", "Report",
					"Statement", "Complaint", "Enquiry", "Create User",
					"Change Mode", "Contact Us", "Exit" };
			icon = new int[] { R.drawable.dashboard, R.drawable.dmt,
					R.drawable.paymenttransfer, R.drawable.utilityicon,
					R.drawable.expmobile, R.drawable.mainrecharge,
					R.drawable.mainreport, R.drawable.report,
					R.drawable.maincomplaint, R.drawable.inbox,
					R.drawable.createuser, R.drawable.changecode,
					R.drawable.aboutlo, R.drawable.exit };
		} else {
			title = new String[] { "HOME", "Balance Transfer",
					"Balance Enquiry", "Report", "FOS Statement",
					"Create User", "Change Mode", "Contact Us", "Exit" };
			icon = new int[] { R.drawable.dashboard, R.drawable.paymenttransfer,
					R.drawable.checkbalance, R.drawable.mainreport, R.drawable.report,
					R.drawable.createuser, R.drawable.changecode,
					R.drawable.aboutlo, R.drawable.exit };

		}
		// These statics feed every request URL built below. If nothing was stored they are empty
		// strings.
		Apputils.RECHARGE_REQUEST_MOBILENO = prefs.getString("userid", "");
		Apputils.RECHARGE_REQUEST_PIN = prefs.getString("password", "");

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.listview_drawer);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);
		// MenuListAdapter receives the two parallel arrays and renders one drawer row per title.
		mMenuAdapter = new MenuListAdapter(this, title, icon);
		mDrawerList.setAdapter(mMenuAdapter);
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

		getSupportActionBar().setIcon(R.drawable.trp);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#00BCD4")));
		// Shows the drawer icon in place of the up arrow. Taps on it reach onOptionsItemSelected
		// as android.R.id.home.
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer);

		ab = getSupportActionBar();

		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// Only a fresh start selects an entry; after a restore the framework brings back the
		// existing fragment. A non-FOS user whose stored resendrech value has 8 or more characters
		// starts on position 2, which is "Balance Transfer" in that menu. Everyone else starts on
		// HOME.
		if (savedInstanceState == null) {
			System.out.println("call selected 0 ====================");
			if (!usertype.equalsIgnoreCase("FOS")) {
				if (resendrechstr.length() < 8)
					selectItem(0);
				else
					try {
						// The resendrech value stays in preferences on this path. onBackPressed
						// clears it.
						selectItem(2);
					} catch (Exception e) {
						selectItem(0);
					}
			} else
				selectItem(0);
		} else {
			try {

				// On a restore the pending resendrech value is cleared, so a later fresh start
				// opens HOME. Failures while writing it are ignored.
				SharedPreferences.Editor edt1 = PreferenceManager
						.getDefaultSharedPreferences(this).edit();
				edt1.putString("resendrech", "");
				edt1.commit();
			} catch (Exception e2) {
			}
			System.out.println("eslse selected 0 ==========================");
		}
	}

	/**
	 * Opens the full-screen postpaid recharge form. After validation it builds the command "PP
	 * <operator> <number> <amount> <pin>"; for example, spinner position 2, number N and amount
	 * 199 give "PP AIRTEL N 199 <pin>". That command goes to createConfirmDialog, and nothing is
	 * sent until the user confirms.
	 */
	private void methodRechargePP() {
		final Dialog dialog = new Dialog(MainActivityDMR.this);
		dialog.getWindow();
		// requestWindowFeature must run before setContentView, or the dialog throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.frgpostpaid);
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);

		final CheckBox checkboxautooperatorpp = (CheckBox) dialog
				.findViewById(R.id.checkboxautooperatorpp);
		final Spinner spinrech = (Spinner) dialog
				.findViewById(R.id.ppspinoperator);
		final EditText rechedtmobile = (EditText) dialog
				.findViewById(R.id.ppedtmobile);
		final EditText rechedtamount = (EditText) dialog
				.findViewById(R.id.ppedtamount);
		Button rechebtnphbook = (Button) dialog.findViewById(R.id.ppbtnphbook);
		Button rechebtnproceed = (Button) dialog
				.findViewById(R.id.ppbtnproceed);

		rechedtmobile.setFilters(new InputFilter[] { new InputFilterMinMaxLength(
				0, 10) });
		rechedtamount.setFilters(new InputFilter[] { new InputFilterMinMaxLength(
				0, 8) });
		spinrech.setAdapter(new CustomAdapter(MainActivityDMR.this,
				R.layout.spinner, postpaidProviderArray,
				postpaidProviderArrayImages));

		// The phone-book button opens the contact picker. A tapped contact's number is written
		// back into the mobile field.
		rechebtnphbook.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FetchFromContact(rechedtmobile);
			}
		});
		// The checkbox shows the stored autoop_pref value, and each click saves it at once.
		// onTextChanged reads the preference on every keystroke, so a toggle applies to the next
		// number typed.
		checkboxautooperatorpp.setChecked(PreferenceManager
				.getDefaultSharedPreferences(MainActivityDMR.this).getBoolean(
						"autoop_pref", false));
		checkboxautooperatorpp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean checkstatus = checkboxautooperatorpp.isChecked();
				SharedPreferences.Editor edt1 = PreferenceManager
						.getDefaultSharedPreferences(MainActivityDMR.this)
						.edit();
				edt1.putBoolean("autoop_pref", checkstatus);
				edt1.commit();
			}
		});

		// Setting the text from the contact picker also fires this watcher. A picked 10-digit
		// number therefore triggers operator lookup as well.
		rechedtmobile.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Look up the operator once a full 10-digit number is entered
				if (s.length() == 10) {
					SharedPreferences prefs = PreferenceManager
							.getDefaultSharedPreferences(MainActivityDMR.this);
					boolean tmpautoop = prefs
							.getBoolean("autoop_pref", false);
					if (tmpautoop) {
						getOperator(s, "", "PP", spinrech,
								postpaidProviderArray);
					}
				}
			}

		});

		rechebtnproceed.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(MainActivityDMR.this);
				String regNo = rechedtmobile.getText().toString().trim();
				String amt = rechedtamount.getText().toString().trim();
				int selectedrechargepos = spinrech.getSelectedItemPosition();
				// The checks run in order (number, then amount, then operator) and return before
				// the fields are cleared, so invalid input stays on screen for correction.
				if (regNo.length() != 10) {
					Toast.makeText(MainActivityDMR.this, "Invalid Mobile Number.",
							Toast.LENGTH_LONG).show();
					return;
				}
				if (amt.length() <= 0) {
					Toast.makeText(MainActivityDMR.this, "Invalid Amount.",
							Toast.LENGTH_LONG).show();
					return;
				}
				if (selectedrechargepos == 0) {
					Toast.makeText(MainActivityDMR.this, "Please Select Operator.",
							Toast.LENGTH_LONG).show();
					return;
				}
				// The fields are cleared before the confirmation appears, so cancelling the
				// confirmation leaves an empty form.
				rechedtmobile.setText("");
				rechedtamount.setText("");
				String message = "PP "
						+ postpaidProviderArray[selectedrechargepos] + " "
						+ regNo + " " + amt + " " + Apputils.RECHARGE_REQUEST_PIN;

				// Text for the confirmation dialog only. The command in message is what is
				// actually sent.
				String dialogdetails = regNo
						+ "\n\n"
						+ postpaidProviderArray[selectedrechargepos]
						+ "\n\nPOSTPAID" + "\n\n" + amt + " Rs";
				createConfirmDialog(message, dialogdetails);
			}
		});

		dialog.show();
	}

	/**
	 * Detects the operator for a typed number and selects the matching spinner entry. A worker
	 * thread fetches and parses the lookup response into Operatorstr. The Handler then selects an
	 * entry or resets the spinner and shows a toast. Only s, spinrech and arr are used by the
	 * body.
	 */
	protected void getOperator(final CharSequence s, String circle,
			String servicetype, final Spinner spinrech, final String[] arr) {
		final ProgressDialog progressDialog = new ProgressDialog(
				MainActivityDMR.this);
		progressDialog.setIcon(R.drawable.smallicon);
		progressDialog.setTitle("Sending Request!!!");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();

		Thread grpthread = new Thread() {
			String mobn = s.toString();
			// The <mobno> placeholder is replaced with the typed number.
			String urloperator = "http://plans.service.example/MPLAN/Services/API.asmx/Mobile_Check?Url=apikey=YOUR_API_KEY%7Ctel=<mobno>"
					.replaceAll("<mobno>", mobn);
			// Written by the worker thread and read by the Handler. sendMessage runs only after
			// the last write, so the Handler sees the final value.
			String Operatorstr = "";
			Message grpresp = Message.obtain();

			// This initializer runs when the Thread object is constructed on the calling main
			// thread. The no-argument Handler therefore binds to the main looper, and
			// handleMessage can touch the dialog and spinner.
			private Handler grpmessageHandler2 = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						progressDialog.dismiss();

						if (Operatorstr.length() > 0) {
							try {
								// Select the first spinner entry that matches the detected operator
								for (int i = 0; i < arr.length; i++) {
									// The match works in both directions on upper-cased text and
									// stops at the first hit. A detected "RELIANCE JIO" contains
									// "RELIANCE", so position 6 wins over "RelianceJio" at
									// position 8. If nothing matches, the current selection is
									// kept.
									String item = arr[i].toUpperCase();
									if (item.contains(Operatorstr)
											|| Operatorstr.contains(item)) {
										spinrech.setSelection(i);
										break;
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								spinrech.setSelection(0);
							}
						} else {
							spinrech.setSelection(0);
							Toast.makeText(
									MainActivityDMR.this,
									"Sorry!!!\nOperator/Circle not available for this Mobile No.",
									Toast.LENGTH_LONG).show();
						}
					}
				}
			};

			public void run() {

				try {

					// what is set before the request, so every path, including the catch blocks,
					// posts code 2 and the progress dialog is always dismissed.
					grpresp.what = 2;
					String Res = CustomHttpClient.executeHttpGet(urloperator);

					System.out.println("oper==" + Res);
					// The response is wrapped in brackets so a single JSON object parses as a
					// one-element array. The records value is wrapped the same way below.
					Res = "[" + Res + "]";
					JSONArray mainArr = new JSONArray(Res);
					for (int i = 0; i < mainArr.length(); i++) {
						JSONObject temp = mainArr.getJSONObject(i);

						try {
							// Every record overwrites Operatorstr, so the last record's Operator
							// is kept. A failure inside this block is only logged and leaves
							// Operatorstr as it was.
							Res = temp.getString("records");
							Res = "[" + Res + "]";
							JSONArray dataArr = new JSONArray(Res);
							for (int j = 0; j < dataArr.length(); j++) {
								JSONObject temp2 = dataArr.getJSONObject(j);
								Operatorstr = temp2.getString("Operator")
										.toUpperCase();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					Bundle bundle = new Bundle();
					bundle.putString("text", "");
					grpresp.setData(bundle);
				} catch (MalformedURLException e) {
					// Every failure clears Operatorstr. The Handler then resets the spinner to the
					// placeholder and shows the "not available" toast.
					Operatorstr = "";
					Bundle bundle = new Bundle();
					bundle.putString("text", "");
					grpresp.setData(bundle);
					e.printStackTrace();
				} catch (IOException e) {
					Operatorstr = "";
					Bundle bundle = new Bundle();
					bundle.putString("text", "");
					grpresp.setData(bundle);
					e.printStackTrace();
				} catch (JSONException e) {
					Operatorstr = "";
					Bundle bundle = new Bundle();
					bundle.putString("text", "");
					grpresp.setData(bundle);
					e.printStackTrace();
				} catch (Exception e) {
					Operatorstr = "";
					Bundle bundle = new Bundle();
					bundle.putString("text", "");
					grpresp.setData(bundle);
					e.printStackTrace();
				}
				System.out.println("operator-" + Operatorstr);

				grpmessageHandler2.sendMessage(grpresp);

			}

		};
		grpthread.start();

	}

	/**
	 * Shows a full-screen list of every phone number in the contacts provider, with a search box
	 * that filters the rows. Tapping a row writes up to the last 10 digits of that number into
	 * edtmob. The method returns before any tap, so its result is whatever cnumberc held from an
	 * earlier pick, or "" if an exception occurred.
	 */
	public String FetchFromContact(final EditText edtmob) {
		try {
			final Dialog viewDialog1123 = new Dialog(MainActivityDMR.this);
			viewDialog1123.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND,
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v1 = li.inflate(R.layout.contactsearch, null);
			viewDialog1123.setContentView(v1);
			viewDialog1123
					.getWindow()
					.setLayout(WindowManager.LayoutParams.FILL_PARENT,
							WindowManager.LayoutParams.FILL_PARENT);
			viewDialog1123.show();
			ListView lv = (ListView) v1.findViewById(R.id.ListView01);
			// Clearing first keeps repeated openings from duplicating rows.
			listc.clear();
			nameListc.clear();
			// The phone data table holds one row per number, so a contact with several numbers
			// appears once for each.
			Cursor phones = getContentResolver()
					.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null, null, null, null);

			while (phones.moveToNext()) {
				String name = phones
						.getString(phones
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				String phoneNumber = phones
						.getString(phones
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

				ContactBean cb = new ContactBean();

				cb.setName(name);

				cb.setPhoneNo(phoneNumber);

				listc.add(cb);
				// The display row is "name\nnumber". The click handler relies on this newline to
				// split out the number.
				nameListc.add(name + "\n" + phoneNumber);
			}
			phones.close();
			adapterc = new ArrayAdapter<String>(MainActivityDMR.this,
					R.layout.contactrow, nameListc);
			lv.setAdapter(adapterc);
			lv.setTextFilterEnabled(true);
			lv.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Row text is "name\nnumber"; keep the digits of the number only
					cnumberc = ((TextView) view).getText().toString();
					// substring keeps the newline and the number; trim drops the newline and
					// SplRemoverInt keeps only digits. For example, "\n+1 (555) 010-2345" becomes
					// "15550102345". That has 11 digits, so the last 10, "5550102345", are
					// written.
					cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
					fetchednumberc = cnumberc;
					fetchednumberc = fetchednumberc.trim();
					fetchednumberc = SplRemoverInt(fetchednumberc);

					viewDialog1123.dismiss();
					if (fetchednumberc.length() > 10)
						fetchednumberc = fetchednumberc
								.substring(fetchednumberc.length() - 10);
					edtmob.setText(fetchednumberc, TextView.BufferType.EDITABLE);
					fetchednumberc = "";
				}
			});

			EditText et = (EditText) v1.findViewById(R.id.EditText01);
			et.addTextChangedListener(new TextWatcher() {

				public void afterTextChanged(Editable s) {
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// Narrows the displayed rows through the adapter's filter on each keystroke.
					adapterc.getFilter().filter(s);
				}

			});

			// Sorting only reorders listc. The adapter was already built from nameListc, so the
			// list on screen keeps the provider's order.
			if (listc != null && listc.size() != 0) {
				Collections.sort(listc, new Comparator<ContactBean>() {
					public int compare(ContactBean first, ContactBean second) {
						return first.getName().compareTo(second.getName());
					}
				});
			}

			return cnumberc;

		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Removes every character that is not a digit.
	 * 
	 * @param str
	 * @return str
	 */
	public String SplRemoverInt(String str) {
		// For example, "98-76 54" becomes "987654".
		str = str.replaceAll("[^\\d]", "");
		return str;
	}

	/**
	 * Shows the recharge details for confirmation. Confirm sends message through doRequestpp using
	 * the stored mobile number; Cancel only closes. The dialog is not cancelable, so one of the
	 * two buttons must be pressed.
	 */
	private void createConfirmDialog(final String message,
			final String dialogdetails) {

		final Dialog dialog = new Dialog(MainActivityDMR.this);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

		((TextView) dialog.findViewById(R.id.textViewtitle1))
				.setText("Confirm Details");
		((TextView) dialog.findViewById(R.id.textViewmsg1))
				.setText(dialogdetails);
		dialog.setCancelable(false);

		Button btn_ok = (Button) dialog.findViewById(R.id.BTN_OK1);
		btn_ok.setText("Confirm");

		btn_ok.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					// Sending is asynchronous. Any error raised while starting the request shows a
					// toast, and the dialog closes either way.
					doRequestpp(Apputils.RECHARGE_REQUEST_MOBILENO, message);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(MainActivityDMR.this, "Error in sending request.",
							Toast.LENGTH_LONG).show();
				}
				dialog.dismiss();
			}
		});

		((Button) dialog.findViewById(R.id.BTN_CANCEL1))
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

		dialog.show();

	}

	/**
	 * Sends msg to the recharge endpoint on a worker thread and shows the server's reply in the
	 * info dialog. A failed request leaves Res empty, so an empty info dialog appears.
	 */
	private void doRequestpp(final String number, final String msg)
			throws Exception {

		final ProgressDialog progressDialog = new ProgressDialog(
				MainActivityDMR.this, R.style.MyTheme);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		Thread grpthread = new Thread() {
			private Handler grpmessageHandler2 = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						try {
							// The worker always puts a non-null string under "text", so trim is
							// applied to the reply or to "".
							String Res = msg.getData().getString("text").trim();
							getInfoDialog("" + Res);

						} catch (Exception e) {
							Toast.makeText(MainActivityDMR.this,
									"" + e.getMessage(), Toast.LENGTH_LONG)
									.show();

						}
						progressDialog.dismiss();

					}
				}
			};

			public void run() {
				String requesturl, appenddata;
				String Res = "";
				try {
					// The message is URL-encoded before substitution, so its spaces become '+'.
					// The number is inserted as given.
					requesturl = new String("http://www.service.example/ReCharge/APIs.aspx?");
					appenddata = new String(
							"Mob=<mobile_number>&message=<message>&source=ANDROID")
							.replaceAll("<message>", URLEncoder.encode(msg))
							.replaceAll("<mobile_number>", number);
					Res = CustomHttpClient.executeHttpGet(requesturl
							+ appenddata);

				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				catch (Exception e) {
					e.printStackTrace();
					e.printStackTrace();
				}

				Message msgObj = Message.obtain();
				msgObj.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("text", Res);
				msgObj.setData(bundle);
				grpmessageHandler2.sendMessage(msgObj);
			}
		};
		grpthread.start();
	}

	/**
	 * Clears resendrech first, so the next fresh onCreate opens HOME. Apputils.pagepos then picks
	 * the target: 0 or 2 shows the exit dialog, 800 or 822 returns to fragmentdmtvalidatecby, 80
	 * to 82 return to fragmentdmtvalidate, and anything else goes to HOME. super.onBackPressed is
	 * never called, so the activity only closes through the exit dialog.
	 */
	@Override
	public void onBackPressed() {
		try {
			SharedPreferences.Editor edt1 = PreferenceManager
					.getDefaultSharedPreferences(this).edit();
			edt1.putString("resendrech", "");
			edt1.commit();
		} catch (Exception e2) {
		}
		if (Apputils.pagepos == 0 || Apputils.pagepos == 2)
			getInfoDialog();

		else if ((Apputils.pagepos == 800) || (Apputils.pagepos == 822)) {
			// A plain replace with no back stack entry, so the next back press is routed by
			// pagepos again.
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.content_frame, fragmentdmtvalidatecby);
			ft.commit();
			mTitle = " DMT";
			setTitle(Html
					.fromHtml("<font color=#ffffff>" + mTitle + "</font>"));
			if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
				mDrawerLayout.closeDrawer(mDrawerList);
			}

		} else if ((Apputils.pagepos == 80) || (Apputils.pagepos == 81)
				|| (Apputils.pagepos == 82)) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.content_frame, fragmentdmtvalidate);
			ft.commit();
			mTitle = " DMT";
			setTitle(Html
					.fromHtml("<font color=#ffffff>" + mTitle + "</font>"));
			if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
				mDrawerLayout.closeDrawer(mDrawerList);
			}
		}

		else
			selectItem(0);
	}

	/**
	 * Exit confirmation used by onBackPressed. It is built on contMain and can only be closed with
	 * its two buttons.
	 */
	private void getInfoDialog() {
		final Dialog dialog = new Dialog(contMain);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

		((TextView) dialog.findViewById(R.id.textViewtitle1)).setText("Exit!");
		TextView txtinfo = ((TextView) dialog.findViewById(R.id.textViewmsg1));
		txtinfo.setText("Are you sure want to Exit?");
		txtinfo.setMovementMethod(new ScrollingMovementMethod());

		dialog.setCancelable(false);

		Button btn_ok = (Button) dialog.findViewById(R.id.BTN_OK1);
		btn_ok.setText("Exit");
		btn_ok.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				// finish ends this activity, and moveTaskToBack sends the whole task to the
				// background.
				MainActivityDMR.this.finish();
				MainActivityDMR.this.moveTaskToBack(true);
			}
		});

		Button btncancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		btncancel.setText("Cancel");
		btncancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home icon opens or closes the drawer directly, depending on its current state.
		if (item.getItemId() == android.R.id.home) {
			if (mDrawerLayout.isDrawerOpen(mDrawerList))
				mDrawerLayout.closeDrawer(mDrawerList);
			else
				mDrawerLayout.openDrawer(mDrawerList);
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Passes the tapped drawer position to selectItem.
	 */
	private class DrawerItemClickListener implements
			ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			selectItem(position);
		}
	}

	/**
	 * Dispatches on the title text at position, ignoring case. Fragment entries set mTitle and
	 * replace the content frame. Postpaid, Statement and Balance Enquiry open dialogs and keep the
	 * previous title. Change Mode, Exit and FOS Statement finish this activity, and two of them
	 * start another one.
	 */
	private void selectItem(int position) {

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		// position must be within title. onCreate only passes 2 for the non-FOS menu, which is
		// long enough.
		String titstr = title[position];
		if (titstr.equalsIgnoreCase("HOME")) {
			mTitle = " Express Services";
			ft.replace(R.id.content_frame, fragmentdashboard);
		} else if (titstr.equalsIgnoreCase("DMT")) {
			mTitle = " DMT";
			ft.replace(R.id.content_frame, fragmentdmt);
		} else if (titstr.equalsIgnoreCase("Balance Transfer")) {
			mTitle = " Balance Transfer (DMR)";
			ft.replace(R.id.content_frame, fragmentpaydmr);
		} else if (titstr.equalsIgnoreCase("Report")) {
			mTitle = " Report (DMR)";
			ft.replace(R.id.content_frame, fragmentcrdrdmr);
		} else if (titstr.equalsIgnoreCase("Statement")) {

			statementMethod();
		} else if (titstr.equalsIgnoreCase("Complaint")) {
			mTitle = " Complaint (DMR)";
			ft.replace(R.id.content_frame, fragmentcomdmr);
		} else if (titstr.equalsIgnoreCase("Enquiry")) {
			mTitle = " Enquiry (DMR)";
			ft.replace(R.id.content_frame, fragmentinquirydmr);
		} else if (titstr.equalsIgnoreCase("Postpaid")) {
			// The Postpaid recharge form opens as a dialog above the current fragment.
			methodRechargePP();
		} else if (titstr.equalsIgnoreCase("Change Mode")) {
			MainActivityDMR.this.finish();
			Intent it = new Intent(contMain, LoginActivity.class);
			MainActivityDMR.this.startActivity(it);
		} else if (titstr.equalsIgnoreCase("Contact Us")) {
			mTitle = " Contact Us (DMR)";
			ft.replace(R.id.content_frame, fragmentaboutdmr);
		} else if (titstr.equalsIgnoreCase("Express Recharge")) {

			mTitle = " Express Recharge (DMR)";
			ft.replace(R.id.content_frame, fragmentexpress);

		} else if (titstr.equalsIgnoreCase("Electricity")) {

			mTitle = " Electricity (DMR)";
			ft.replace(R.id.content_frame, fragmentutility);

		} else if (titstr.equalsIgnoreCase("Exit")) {

			MainActivityDMR.this.finish();
			MainActivityDMR.this.moveTaskToBack(true);

		} else if (titstr.equalsIgnoreCase("Create User")) {
			mTitle = " Create User (DMR)";
			ft.replace(R.id.content_frame, fragmentcrtuserdmr);
		} else if (titstr.equalsIgnoreCase("Balance Enquiry")) {
			try {
				// Errors from starting the balance request are ignored.
				doRequest();
			} catch (Exception e) {
			}
		} else if (titstr.equalsIgnoreCase("FOS Statement")) {
			MainActivityDMR.this.finish();
			Intent it = new Intent(contMain, FOSstatementsActivityDMR.class);
			MainActivityDMR.this.startActivity(it);
		}

		// Every branch reaches this commit; entries that open dialogs or finish commit an empty
		// transaction.
		ft.commit();
		// The tapped row is highlighted even for entries that only open a dialog.
		mDrawerList.setItemChecked(position, true);
		// Goes through the setTitle override below, which stores the value in mTitle and applies
		// it to the support action bar.
		setTitle(Html
				.fromHtml("<font color=#ffffff>" + mTitle + "</font>"));
		mDrawerLayout.closeDrawer(mDrawerList);

	}

	/**
	 * Balance enquiry. After a 300 ms wait, a worker sends "bal <pin>" with balance=DMR. The reply
	 * is shown with each "</br>" replaced by a dashed separator line; for example, "A</br>B" is
	 * shown as A, a dashed line, then B.
	 */
	private void doRequest() {
		final ProgressDialog progressDialog = ProgressDialog.show(contMain,
				"Sending Request!!!", "Please Wait...");

		Thread grpthread = new Thread() {
			private Handler grpmessageHandler2 = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {

						// A failed request posts "", so an empty info dialog is shown.
						String Res = msg.getData().getString("text");
						System.out.println("res=" + Res);
						progressDialog.dismiss();

						String temp = Res.replace("</br>",
								"\n------------------------\n");
						getInfoDialog(temp);
					}
				}
			};

			public void run() {

				int waited = 0;
				// Three 100 ms sleeps (waited goes 0, 100, 200, 300). An interrupt ends the wait
				// early.
				while (waited < 300) {
					try {
						sleep(100);
						waited += 100;
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}

				String msgsend = "bal " + Apputils.RECHARGE_REQUEST_PIN;
				String Res = "";
				String requesturl, appenddata;

				requesturl = new String("http://www.service.example/ReCharge/APIs.aspx?");
				appenddata = new String(
						"Mob=<mobile_number>&message=<message>&source=ANDROID")
						.replaceAll("<message>",
								URLEncoder.encode(msgsend)).replaceAll(
								"<mobile_number>",
								Apputils.RECHARGE_REQUEST_MOBILENO);
				try {
					Res = CustomHttpClient.executeHttpGet(requesturl
							+ appenddata + "&balance=DMR");
				} catch (Exception e) {
					e.printStackTrace();
					Res = "";
				}

				Message msgObj = Message.obtain();
				msgObj.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("text", Res);
				msgObj.setData(bundle);
				grpmessageHandler2.sendMessage(msgObj);

			}
		};
		grpthread.start();
	}

	/**
	 * Generic result dialog used for replies and the "not available" notice. Both buttons only
	 * dismiss it, and the text scrolls when it is long.
	 */
	private void getInfoDialog(String msg2) {
		final Dialog dialog = new Dialog(contMain);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

		((TextView) dialog.findViewById(R.id.textViewtitle1)).setText("Info");
		TextView txtinfo = ((TextView) dialog.findViewById(R.id.textViewmsg1));
		txtinfo.setText(msg2);
		txtinfo.setMovementMethod(new ScrollingMovementMethod());

		dialog.setCancelable(false);

		Button btn_ok = (Button) dialog.findViewById(R.id.BTN_OK1);
		btn_ok.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		Button btncancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		btncancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Full-screen report menu. Five rows finish this activity and start a report activity. The two
	 * commission rows open dialogs that fetch their data in place.
	 */
	private void statementMethod() {
		final Dialog viewDialog = new Dialog(contMain);

		viewDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v1 = li.inflate(R.layout.activity_reports, null);
		viewDialog.setContentView(v1);
		viewDialog
				.getWindow()
				.setLayout(WindowManager.LayoutParams.FILL_PARENT,
						WindowManager.LayoutParams.FILL_PARENT);

		RelativeLayout relStatementReport = (RelativeLayout) viewDialog
				.findViewById(R.id.relStatementReport);
		RelativeLayout relRechargeReport = (RelativeLayout) viewDialog
				.findViewById(R.id.relRechargeReport);
		RelativeLayout relCreditReport = (RelativeLayout) viewDialog
				.findViewById(R.id.relCreditReport);
		RelativeLayout relDebitReport = (RelativeLayout) viewDialog
				.findViewById(R.id.relDebitReport);
		RelativeLayout relRrfundReport = (RelativeLayout) viewDialog
				.findViewById(R.id.relRrfundReport);
		RelativeLayout relCommisionReport = (RelativeLayout) viewDialog
				.findViewById(R.id.relCommisionReport);
		RelativeLayout relCommisionReportrecharge = (RelativeLayout) viewDialog
				.findViewById(R.id.relCommisionReportrecharge);

		relStatementReport.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MainActivityDMR.this.finish();
				Intent it = new Intent(contMain, StatementReportActivityDMR.class);
				MainActivityDMR.this.startActivity(it);
			}
		});
		relRechargeReport.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MainActivityDMR.this.finish();
				Intent it = new Intent(contMain, RechargeReportActivityDMR.class);
				MainActivityDMR.this.startActivity(it);
			}
		});
		relCommisionReportrecharge.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Date-wise commission dialog. The user picks a date and presses Submit to load
				// rows and totals for that day.
				final Dialog dialog = new Dialog(MainActivityDMR.this);
				dialog.getWindow();
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.fragment_commreport);
				dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
						WindowManager.LayoutParams.MATCH_PARENT);

				dialog.setCancelable(true);
				final ListView ListViewcrdr = (ListView) dialog
						.findViewById(R.id.ListViewCrDr);
				edtStartDT = (EditText) dialog
						.findViewById(R.id.edtStartDT);
				Button btnSubmit = (Button) dialog
						.findViewById(R.id.btnSubmit);
				final TextView textttlrechamt = (TextView) dialog
						.findViewById(R.id.textttlrechamt);
				final TextView textttlcommamt = (TextView) dialog
						.findViewById(R.id.textttlcommamt);
				textttlrechamt.setText("Total Recharge Amount : Rs.0.00");
				textttlcommamt.setText("Total Commission Amount : Rs.0.00");

				final Calendar c = Calendar.getInstance();
				// The date field starts at today, in MM-dd-yyyy form; for example, month index 2
				// and day 7 give "03-07-" followed by the year.
				mYear = c.get(Calendar.YEAR);
				mMonth = c.get(Calendar.MONTH);
				mDay = c.get(Calendar.DAY_OF_MONTH);
				edtStartDT.setText(new StringBuilder()
						// Month is 0 based; arrMonth maps it to 01-12
						.append(arrMonth[mMonth]).append("-")
						.append(arrDay[mDay - 1]).append("-").append(mYear));
				// The picker's result arrives in datePickerListener, which rewrites edtStartDT.
				edtStartDT.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						new DatePickerDialog(MainActivityDMR.this,
								datePickerListener, mYear, mMonth, mDay).show();
					}
				});

				btnSubmit.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Each Submit resets both totals before the new request, so an earlier
						// result is never shown with a later date.
						String thisDate1 = "";

						textttlrechamt.setText("Total Recharge Amount : Rs.0.00");
						textttlcommamt.setText("Total Commission Amount : Rs.0.00");
						String fnlurl = "";

						thisDate1 = edtStartDT.getText().toString().trim();

						// Only the length is checked. Any 10-character text passes, and the text
						// is inserted into the URL unchanged.
						if (thisDate1.length() != 10) {
							Toast.makeText(MainActivityDMR.this,
									"Invalid Date.", Toast.LENGTH_LONG).show();
							return;

						}

						String urlcommlp = new String(
								"http://www.service.example/ReCharge/AndroidApi.asmx/DateWiseCommission?MobileNo=<mobile_number>&PinNo=<pinnumber>&Date=<dt1>")
								.replaceAll("<pinnumber>",
										Apputils.RECHARGE_REQUEST_PIN)
								.replaceAll("<mobile_number>",
										Apputils.RECHARGE_REQUEST_MOBILENO)
								.replaceAll("<dt1>", thisDate1);
						SharedPreferences prefs = PreferenceManager
								.getDefaultSharedPreferences(MainActivityDMR.this);

						// A missing server_pref reads as 1, which sends an empty Balance value;
						// any other value sends Balance=DMR.
						if (prefs.getInt("server_pref", 1) == 1)
							fnlurl = urlcommlp + "&Balance=";
						else
							fnlurl = urlcommlp + "&Balance=DMR";

						final String fnlurl2 = fnlurl;
						final ProgressDialog progressDialog = ProgressDialog
								.show(MainActivityDMR.this,
										"Sending Request!!!",
										"Please Wait...");

						Thread grpthread = new Thread() {
							private Handler grpmessageHandler2 = new Handler() {

								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									if (msg.what == 2) {
										String Res = msg.getData().getString("text");

										List<String> data = new ArrayList<String>();

										double totalrech = 0.00, totalcomeer = 0.00;
										// A null or empty reply skips parsing. The list stays
										// empty and the "not available" dialog appears.
										if (Res != null && !Res.equals("")) {

											try {

												// If several objects arrive, the last one's Status,
												// Message and Data win. Data must itself hold a JSON
												// array of rows.
												Res = "[" + Res + "]";
												JSONArray mainArr = new JSONArray(
														Res);

												String Status = "";
												String Message = "";
												String Data = "";
												for (int i = 0; i < mainArr
														.length(); i++) {
													JSONObject temp = mainArr
															.getJSONObject(i);
													Status = temp.getString(
															"Status").trim();

													Message = temp.getString(
															"Message").trim();
													Data = temp
															.getString("Data")
															.trim();

												}

												if (Status
														.equalsIgnoreCase("True")) {
													data.clear();
													JSONArray dataArr = new JSONArray(
															Data);
													for (int j = 0; j < dataArr
															.length(); j++) {
														JSONObject temp2 = dataArr
																.getJSONObject(j);
														String strcr = "";
														String ServiceName = temp2
																.getString(
																		"ServiceName")
																.trim();
														String RechargeAmount = temp2
																.getString(
																		"RechargeAmount")
																.trim();
														String Commission = temp2
																.getString(
																		"Commission")
																.trim();
														// Amounts that are empty or unparsable are left out
														// of the totals, but their row is still listed. For
														// example, rows of "100" and "50.5" give a total of
														// 150.5, shown as "Rs.150.5"; whole totals show as
														// "Rs.150.0", because a double is printed as is.
														try {
															if (RechargeAmount
																	.length() > 0)
																totalrech = totalrech
																		+ Double.parseDouble(RechargeAmount);

															if (Commission
																	.length() > 0)
																totalcomeer = totalcomeer
																		+ Double.parseDouble(Commission);
														} catch (Exception e) {
														}

														// Each list row reads "ServiceName : x", then
														// "RechargeAmount : Rs.y", then "Commission : Rs.z",
														// one per line.
														strcr = strcr
																.concat("ServiceName");
														strcr = strcr
																.concat(" : "
																		+ ServiceName
																				.trim());
														strcr = strcr
																.concat("\nRechargeAmount");
														strcr = strcr
																.concat(" : Rs."
																		+ RechargeAmount
																				.trim());
														strcr = strcr
																.concat("\nCommission");
														strcr = strcr
																.concat(" : Rs."
																		+ Commission
																				.trim());

														data.add(strcr);
													}
												} else {
													data.clear();
													Toast.makeText(
															MainActivityDMR.this,
															"" + Message,
															Toast.LENGTH_LONG)
															.show();
												}

											} catch (Exception e) {

												data.clear();
											}
										}

										// This also runs after a false Status, so the user sees
										// the server message toast and then this dialog.
										if (data.size() <= 0)
											getInfoDialog("Commission Report not available.");

										textttlrechamt
												.setText("Total Recharge Amount : Rs."
														+ totalrech);
										textttlcommamt
												.setText("Total Commission Amount : Rs."
														+ totalcomeer);
										// A new adapter is set on each Submit, replacing the
										// previous rows.
										ArrayAdapter<String> data_adapter = new ArrayAdapter<String>(
												MainActivityDMR.this,
												R.layout.crdrrow, data);
										ListViewcrdr.setAdapter(data_adapter);
										data_adapter.notifyDataSetChanged();
										progressDialog.dismiss();

									}
								}
							};

							public void run() {

								// 300 ms wait, as in doRequest.
								int waited = 0;
								while (waited < 300) {
									try {
										sleep(100);
										waited += 100;
									} catch (InterruptedException e) {
										e.printStackTrace();
										break;
									}
								}

								String Res = "";
								try {
									// A failed request leaves Res as "", which the Handler reports
									// as not available.
									Res = CustomHttpClient
											.executeHttpGet(fnlurl2);
									System.out.println(Res);
								} catch (Exception e) {
									e.printStackTrace();
								}

								Message msgObj = Message.obtain();
								msgObj.what = 2;
								Bundle bundle = new Bundle();
								bundle.putString("text", Res);
								msgObj.setData(bundle);
								grpmessageHandler2.sendMessage(msgObj);

							}
						};
						grpthread.start();

					}
				});

				dialog.show();
			}
		});

		relCommisionReport.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Commission rate list. Its request starts as soon as the row is tapped, with no
				// date input.
				final Dialog dialog = new Dialog(MainActivityDMR.this);
				dialog.getWindow();
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.fragment_commreportsimple);
				dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
						WindowManager.LayoutParams.MATCH_PARENT);

				dialog.setCancelable(true);
				final ListView ListViewcrdr = (ListView) dialog
						.findViewById(R.id.ListViewCrDr);

				String fnlurl = "";

				String urlcommlp = new String(
						"http://www.service.example/ReCharge/AndroidApi.asmx/CommissionList?MobileNo=<mobile_number>&PinNo=<pinnumber>")
						.replaceAll("<pinnumber>",
								Apputils.RECHARGE_REQUEST_PIN).replaceAll(
								"<mobile_number>",
								Apputils.RECHARGE_REQUEST_MOBILENO);
				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(MainActivityDMR.this);

				// Same server_pref rule as the date-wise report.
				if (prefs.getInt("server_pref", 1) == 1)
					fnlurl = urlcommlp + "&Balance=";
				else
					fnlurl = urlcommlp + "&Balance=DMR";

				final String fnlurl2 = fnlurl;
				final ProgressDialog progressDialog = ProgressDialog.show(
						MainActivityDMR.this, "Sending Request!!!",
						"Please Wait...");

				Thread grpthread = new Thread() {
					private Handler grpmessageHandler2 = new Handler() {

						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							if (msg.what == 2) {
								// Same reply handling as the date-wise report, but each row reads
								// "ServiceName (Commission %)", for example "Mobile (2.5 %)", and
								// no totals are kept.
								String Res = msg.getData().getString("text");
								List<String> data = new ArrayList<String>();

								if (Res != null && !Res.equals("")) {

									try {

										Res = "[" + Res + "]";
										JSONArray mainArr = new JSONArray(Res);

										String Status = "";
										String Message = "";
										String Data = "";
										for (int i = 0; i < mainArr.length(); i++) {
											JSONObject temp = mainArr
													.getJSONObject(i);
											Status = temp.getString("Status")
													.trim();

											Message = temp.getString("Message")
													.trim();
											Data = temp.getString("Data")
													.trim();

										}

										if (Status.equalsIgnoreCase("True")) {
											data.clear();
											JSONArray dataArr = new JSONArray(
													Data);
											for (int j = 0; j < dataArr.length(); j++) {
												JSONObject temp2 = dataArr
														.getJSONObject(j);
												String strcr = "";
												String ServiceName = temp2
														.getString(
																"ServiceName")
														.trim();
												String Commission = temp2
														.getString("Commission")
														.trim();

												strcr = strcr.concat("");
												strcr = strcr
														.concat(ServiceName
																.trim()
																+ " ("
																+ Commission
																		.trim()
																+ " %)");

												data.add(strcr + "");
											}
										} else {
											data.clear();
											Toast.makeText(
													MainActivityDMR.this,
													"" + Message,
													Toast.LENGTH_LONG).show();
										}

									} catch (Exception e) {

										data.clear();
									}
								}

								// Empty, failed or false-Status replies all end here with the "not
								// available" dialog.
								if (data.size() <= 0)
									getInfoDialog("Commission Report not available.");

								ArrayAdapter<String> data_adapter = new ArrayAdapter<String>(
										MainActivityDMR.this, R.layout.crdrrow,
										data);
								ListViewcrdr.setAdapter(data_adapter);
								data_adapter.notifyDataSetChanged();
								progressDialog.dismiss();

							}
						}
					};

					public void run() {

						int waited = 0;
						while (waited < 300) {
							try {
								sleep(100);
								waited += 100;
							} catch (InterruptedException e) {
								e.printStackTrace();
								break;
							}
						}

						String Res = "";
						try {

							Res = CustomHttpClient.executeHttpGet(fnlurl2);
							System.out.println(Res);
						} catch (Exception e) {
							e.printStackTrace();
						}

						Message msgObj = Message.obtain();
						msgObj.what = 2;
						Bundle bundle = new Bundle();
						bundle.putString("text", Res);
						msgObj.setData(bundle);
						grpmessageHandler2.sendMessage(msgObj);

					}
				};
				grpthread.start();
				// The dialog is shown after the thread starts. The 300 ms wait means the reply
				// normally arrives after the dialog is visible.
				dialog.show();
			}
		});

		relCreditReport.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Credit, debit and refund reports each finish this activity before starting their
				// own screen.
				MainActivityDMR.this.finish();
				Intent it = new Intent(MainActivityDMR.this,
						CreditReportsActivityDMR.class);
				MainActivityDMR.this.startActivity(it);
			}
		});

		relDebitReport.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MainActivityDMR.this.finish();
				Intent it = new Intent(MainActivityDMR.this,
						DebitReportsActivityDMR.class);
				MainActivityDMR.this.startActivity(it);
			}
		});

		relRrfundReport.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MainActivityDMR.this.finish();
				Intent it = new Intent(MainActivityDMR.this,
						RefundReportsActivityDMR.class);
				MainActivityDMR.this.startActivity(it);
			}
		});
		viewDialog.show();
	}

	/**
	 * Stores the picked date in the shared fields and rewrites the date field. For example, month
	 * 11 and day 25 give "12-25-" followed by the year. The null check covers a pick made before
	 * any commission dialog has set edtStartDT.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			mYear = selectedYear;
			mMonth = selectedMonth;
			mDay = selectedDay;

			if (edtStartDT != null) {

				edtStartDT.setText(new StringBuilder().append(arrMonth[mMonth])
						.append("-").append(arrDay[mDay - 1]).append("-")
						.append(mYear));
			}

		}

	};

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggle
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * Every title change goes through here, including selectItem's. The value is saved in mTitle
	 * and shown in white on the support action bar; super is not called.
	 */
	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		getSupportActionBar().setTitle(
				Html.fromHtml("<font color=#ffffff>" + mTitle + "</font>"));
	}
}

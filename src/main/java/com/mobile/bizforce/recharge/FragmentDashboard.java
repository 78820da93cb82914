/*
 * Builds the DMR-mode dashboard screen: a scrolling news ticker, a bar showing user type, name and
 * balance, and a grid of menu tiles. onCreateView wires the views and copies the stored login id
 * and password into Apputils fields. It then starts background fetches for balance and news.
 * onResume picks the tile titles and icons by user type. A tile click either swaps the fragment in
 * content_frame, starts another activity, or opens a dialog that fetches a report on a worker
 * thread and posts the result back to the UI through a Handler. Every helper reads the static
 * context captured in onCreateView, so none of them may run before the view has been created.
 */
package com.mobile.bizforce.recharge;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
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
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentDashboard extends Fragment {

	private View rootView;
	private GridView gridmenu;

	/**
	 * Reassigned each time a daily commission dialog opens, so it always points at the date field
	 * of the latest such dialog. It stays null until then, which is why the date listener checks
	 * it.
	 */
	protected EditText edtStartDT;
	/**
	 * mYear, mMonth and mDay hold the last chosen date. mMonth is zero-based as Calendar and
	 * DatePicker give it, so it indexes arrMonth directly; mDay is one-based, so it indexes arrDay
	 * at mDay - 1.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	// for start date picker with month year and day
	private String[] arrDay = { "01", "02", "03", "04", "05", "06", "07", "08",
			"09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19",
			"20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30",
			"31" };
	/**
	 * Maps a zero-based month index to its two-digit, one-based text, e.g. index 0 gives "01".
	 */
	private String[] arrMonth = { "01", "02", "03", "04", "05", "06", "07",
			"08", "09", "10", "11", "12" };
	/**
	 * Writes the picked date into edtStartDT as MM-DD-YYYY. For example, month 2 and day 9 give
	 * "03-09-" followed by the year. With a four-digit year the text is always 10 characters long,
	 * which is what the submit check requires.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int month, int day) {
			mYear = year;
			mMonth = month;
			mDay = day;
			if (edtStartDT != null) {
				edtStartDT.setText(arrMonth[mMonth] + "-" + arrDay[mDay - 1]
						+ "-" + mYear);
			}
		}
	};
	/**
	 * title1 and icon1 are parallel arrays rebuilt in onResume. A grid position indexes title1 in
	 * the click listener, so both arrays must keep the same length and order.
	 */
	private String title1[];
	private Integer[] icon1;
	/**
	 * Taken from the container in onCreateView and cast to Activity and FragmentActivity
	 * throughout, so the host must be a FragmentActivity. Being static, it is shared with
	 * hideKeyboard.
	 */
	private static Context contfrginquiry;
	private TextView textnews;
	private ImageView imagehomecomm,imagerefresh;
	private TextView textuserbalance,textusername,textusertype;
	private LinearLayout linlaybottombalance;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frgmntdashboard, container, false);
		// Every later helper, task and dialog uses this context, so it must be set before anything
		// below runs.
		contfrginquiry = container.getContext();
		Apputils.pagepos = 2;

		// Lifts all StrictMode thread-policy checks for the calling thread on API levels above 9.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		textnews = (TextView) rootView.findViewById(R.id.textnews);
		gridmenu = (GridView) rootView.findViewById(R.id.gridmenu);
		linlaybottombalance = (LinearLayout) rootView.findViewById(R.id.linlaybottombalance);
		textusertype = (TextView) rootView.findViewById(R.id.textusertype);
		textusername = (TextView) rootView.findViewById(R.id.textusername);
		textuserbalance = (TextView) rootView.findViewById(R.id.textuserbalance);
		imagerefresh = (ImageView) rootView.findViewById(R.id.imagerefresh);
		imagehomecomm = (ImageView) rootView.findViewById(R.id.imagehomecomm);
		SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
		String usertype = mSharedPreferences.getString("ut_type","Unknown");
		// The request builders below read these Apputils fields rather than preferences. A missing
		// key yields an empty string.
		Apputils.RECHARGE_REQUEST_MOBILENO = mSharedPreferences.getString("userid","");
		Apputils.RECHARGE_REQUEST_PIN = mSharedPreferences.getString("password","");
		
		// news ticker
		textnews.setVisibility(View.VISIBLE);
		// A TextView marquee only scrolls while it is selected, single-line and ellipsized with
		// MARQUEE. A repeat limit of -1 makes it scroll forever.
		textnews.setSelected(true);
		textnews.setSingleLine(true);
		textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		textnews.setMarqueeRepeatLimit(-1);
		textnews.setHorizontallyScrolling(true);
		textnews.setFocusableInTouchMode(true);
		// Returns at once; the ticker text is filled later by DownloadNews.onPostExecute.
		updatenews();
		
		// balance bar
		linlaybottombalance.setVisibility(View.VISIBLE);
		String username = mSharedPreferences.getString("un_name","Unknown");
		textusertype.setText(""+usertype);
		textusername.setText(""+username);
		// Left blank until DownloadBalance.onPostExecute writes either the parsed balance or
		// "0.00".
		textuserbalance.setText("");
		updatebalance();

		hideKeyboard();

		// Finishes the host activity before starting LoginActivity, so back navigation does not
		// return to this screen.
		imagehomecomm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				((Activity) contfrginquiry).finish();
				Intent mIntent= new Intent(contfrginquiry, LoginActivity.class);
				startActivity(mIntent);
			}
		});
		// Each tap starts a fresh balance task and a fresh news task. Earlier tasks are not
		// cancelled, so whichever finishes last sets the text.
		imagerefresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				hideKeyboard();
				updatebalance();
				updatenews();
			}
		});

		// The tile title is looked up by position in title1, so the tile order set in onResume
		// decides which branch runs. Titles are matched ignoring case, and a title with no branch
		// does nothing.
		gridmenu.setOnItemClickListener(new GridView.OnItemClickListener() {
			private String mTitle;

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
					String title = title1[position];
					// A transaction is begun for every click but committed only in branches that
					// replace content_frame. The fragments placed there are the static instances
					// held on MainActivityDMR.
					FragmentTransaction fragmentTransaction = ((FragmentActivity) contfrginquiry).getSupportFragmentManager().beginTransaction();
					
					if(title.equalsIgnoreCase("DMT")){
						mTitle = " DMT";
						fragmentTransaction.replace(R.id.content_frame, MainActivityDMR.fragmentdmt);
						fragmentTransaction.commit();
					}else if(title.equalsIgnoreCase("Balance Transfer")){
						mTitle = " Balance Transfer (DMR)";
						fragmentTransaction.replace(R.id.content_frame, MainActivityDMR.fragmentpaydmr);
						fragmentTransaction.commit();
					}else if(title.equalsIgnoreCase("Report")){
						mTitle = " Report (DMR)";
						fragmentTransaction.replace(R.id.content_frame, MainActivityDMR.fragmentcrdrdmr);
						fragmentTransaction.commit();
					}else if(title.equalsIgnoreCase("Statement")){
						// Statement opens a dialog of report choices instead of swapping the
						// fragment.
						statementMethod1();
					}else if(title.equalsIgnoreCase("Complaint")){
						mTitle = " Complaint (DMR)";
						fragmentTransaction.replace(R.id.content_frame, MainActivityDMR.fragmentcomdmr);
						fragmentTransaction.commit();
					}else if(title.equalsIgnoreCase("Enquiry")){
						mTitle = " Enquiry (DMR)";
						fragmentTransaction.replace(R.id.content_frame, MainActivityDMR.fragmentinquirydmr);
						fragmentTransaction.commit();
					}else if(title.equalsIgnoreCase("Change Mode")){
						((Activity) contfrginquiry).finish();
						Intent mIntent= new Intent(contfrginquiry, LoginActivity.class);
						startActivity(mIntent);
					}else if(title.equalsIgnoreCase("Contact Us")){
						mTitle = " Contact Us (DMR)";
						fragmentTransaction.replace(R.id.content_frame, MainActivityDMR.fragmentaboutdmr);
						fragmentTransaction.commit();
					}else if(title.equalsIgnoreCase("Express Recharge")){
						mTitle = " Express Recharge (DMR)";
						fragmentTransaction.replace(R.id.content_frame, MainActivityDMR.fragmentexpress);
						fragmentTransaction.commit();
					}else if(title.equalsIgnoreCase("Electricity")){
						mTitle = " Electricity (DMR)";
						fragmentTransaction.replace(R.id.content_frame, MainActivityDMR.fragmentutility);
						fragmentTransaction.commit();
					}else if(title.equalsIgnoreCase("Balance Enquiry")){
						// Any exception while starting the balance request is swallowed, so the
						// tap then has no visible effect.
						try {
							doRequest1();
						} catch (Exception e) {
						}
					}else if(title.equalsIgnoreCase("FOS Statement")){
						((Activity) contfrginquiry).finish();
						// The host activity is finished first, so the statement activity replaces
						// this screen rather than stacking over it.
						Intent mIntent= new Intent(contfrginquiry, FOSstatementsActivityDMR.class);
						startActivity(mIntent);
					}else if(title.equalsIgnoreCase("Holiday Packages")){
						// The four placeholder tiles only show a toast.
						Toast.makeText(contfrginquiry, "Comming Soon.....", Toast.LENGTH_LONG).show();
					}else if(title.equalsIgnoreCase("Online Shopping")){
						Toast.makeText(contfrginquiry, "Comming Soon.....", Toast.LENGTH_LONG).show();
					}else if(title.equalsIgnoreCase("Flight Booking")){
						Toast.makeText(contfrginquiry, "Comming Soon.....", Toast.LENGTH_LONG).show();
					}else if(title.equalsIgnoreCase("Bus Booking")){
						Toast.makeText(contfrginquiry, "Comming Soon.....", Toast.LENGTH_LONG).show();
					}
					
			}
		});

		return rootView;
	}

	/**
	 * Shows a progress dialog, then starts a worker that waits about 300 ms, sends a "bal"
	 * request, and hands the text to a Handler. On the UI thread, the Handler dismisses the
	 * progress dialog and shows the reply in the info dialog.
	 */
	private void doRequest1() {
		final ProgressDialog progress=ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait..."); 
		Thread thread=new Thread(){
			// The anonymous Thread's field initializer runs when the Thread is constructed on the
			// calling UI thread, so this Handler binds to the main Looper and handleMessage can
			// touch views. The value 2 in what is the only message it acts on.
			private Handler grpmessageHandler2=new Handler(){
				public void handleMessage(Message msg) {					
					super.handleMessage(msg);
					if (msg.what==2) {
						String resText=msg.getData().getString("text");
						System.out.println("res="+resText);
						progress.dismiss();
						
						// Each "</br>" in the reply becomes a line break framed by a dashed
						// separator line, so HTML-style lines read as separate entries in a plain
						// TextView.
						String msgtt = resText.replace("</br>","\n------------------------\n");
						getInfoDialog1(msgtt);
					}
				}
			};
			public void run() {
				int waited = 0;
				// Sleeps in 100 ms steps until 300 ms have passed, giving three sleeps. An
				// interrupt ends the wait early, and the request still goes out.
				while (waited < 300) {
					try {
						sleep(100);
						waited += 100;
					} catch (InterruptedException e) { e.printStackTrace();
						break;
					}
				}
				String resText="";
				
				String newmsg = "bal "+Apputils.RECHARGE_REQUEST_PIN;
				String url = new String("http://www.topupservice.example/ReCharge/APIs.aspx?");
				String urlParameters = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");
				// URLEncoder.encode uses form encoding, so the space after "bal" becomes "+"; for
				// example "bal x" is sent as "bal+x".
				urlParameters = urlParameters.replaceAll("<message>",URLEncoder.encode(newmsg));
				urlParameters = urlParameters.replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);
				// The &balance=DMR suffix is appended after the placeholders are filled, so it is
				// not part of the template.
				final String fnlurl = url+urlParameters+"&balance="+"DMR";
				
				try{
					resText= CustomHttpClient.executeHttpGet(fnlurl);
				}catch (Exception e) {
					e.printStackTrace();
					// A failed request leaves an empty string, which the Handler still shows as an
					// empty info dialog.
					resText="";
				}
				Message msg =Message.obtain();
				msg.what=2;
				Bundle bun=new Bundle();
				bun.putString("text", resText);
				msg.setData(bun);
				grpmessageHandler2.sendMessage(msg);
			}
		};
		thread.start();
	}

	/**
	 * Shows a full-width, title-less dialog whose message scrolls when it is too long for the
	 * view. Both OK and Cancel just dismiss it.
	 */
	private void getInfoDialog1(String mssg) {
		final Dialog dialog = new Dialog(contfrginquiry);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		TextView textviewtitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
		textviewtitle.setText("Info");
		TextView textviewmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
		textviewmsg.setText(mssg);
		textviewmsg.setMovementMethod(new ScrollingMovementMethod());
		// Back and outside taps cannot close it; only the two buttons can.
		dialog.setCancelable(false);
		Button dialogButton = (Button) dialog.findViewById(R.id.BTN_OK1);
		// if button is clicked, close the custom dialog
		dialogButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		Button dialogButtoncancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		// if button is clicked, close the custom dialog
		dialogButtoncancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
				
			});
		dialog.show();
	}

	/**
	 * Opens a full-screen dialog of report choices. Statement, Recharge, Credit, Debit and Refund
	 * each finish the host activity and start their report activity. The two commission rows open
	 * nested dialogs that fetch data from the server.
	 */
	private void statementMethod1() {
		Dialog statementdialog = new Dialog(contfrginquiry);
		// FLAG_DIM_BEHIND darkens whatever lies under the dialog window.
		statementdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		statementdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) contfrginquiry.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		statementdialog.setContentView(inflater.inflate(R.layout.activity_reports, null));
		statementdialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		final RelativeLayout layoutStatement = (RelativeLayout) statementdialog.findViewById(R.id.relStatementReport);
		final RelativeLayout layoutRecharge = (RelativeLayout) statementdialog.findViewById(R.id.relRechargeReport);
		final RelativeLayout layoutCredit = (RelativeLayout) statementdialog.findViewById(R.id.relCreditReport);
		final RelativeLayout layoutDebit = (RelativeLayout) statementdialog.findViewById(R.id.relDebitReport);
		final RelativeLayout layoutRefund = (RelativeLayout) statementdialog.findViewById(R.id.relRrfundReport);
		final RelativeLayout layoutCommission = (RelativeLayout) statementdialog.findViewById(R.id.relCommisionReport);
		final RelativeLayout layoutCommissionRecharge = (RelativeLayout) statementdialog.findViewById(R.id.relCommisionReportrecharge);

		layoutStatement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((Activity) contfrginquiry).finish();
				Intent mIntent= new Intent(contfrginquiry, StatementReportActivityDMR.class);
				startActivity(mIntent);
			}
		});
		layoutRecharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((Activity) contfrginquiry).finish();
				Intent mIntent= new Intent(contfrginquiry, RechargeReportActivityDMR.class);
				startActivity(mIntent);
			}
		});
		// Daily commission report: the user picks a date and submits, and the list is filled with
		// per-service amounts and totals.
		layoutCommissionRecharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				final Dialog CommReportDialog = new Dialog(contfrginquiry);
				CommReportDialog.getWindow();
				CommReportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				CommReportDialog.setContentView(R.layout.fragment_commreport);
				CommReportDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				CommReportDialog.setCancelable(true);
				final ListView listview = (ListView) CommReportDialog.findViewById(R.id.ListViewCrDr);
				edtStartDT = (EditText) CommReportDialog.findViewById(R.id.edtStartDT);
				Button btnSubmit = (Button) CommReportDialog.findViewById(R.id.btnSubmit);
				final TextView textttlrechamt = (TextView) CommReportDialog.findViewById(R.id.textttlrechamt);
				final TextView textttlcommamt = (TextView) CommReportDialog.findViewById(R.id.textttlcommamt);
				textttlrechamt.setText("Total Recharge Amount : Rs.0.00");
				textttlcommamt.setText("Total Commission Amount : Rs.0.00");
				// for date picker
				final Calendar calendar = Calendar.getInstance();
				// The date fields are reset to today each time this dialog opens, overwriting any
				// date picked before.
				mYear = calendar.get(Calendar.YEAR);
				mMonth = calendar.get(Calendar.MONTH);
				mDay = calendar.get(Calendar.DAY_OF_MONTH);
				// Uses the same MM-DD-YYYY format as datePickerListener, so a fresh dialog already
				// passes the 10-character check.
				edtStartDT.setText(arrMonth[mMonth] + "-" + arrDay[mDay - 1]+ "-" + mYear);
				edtStartDT.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The picker opens on the last chosen date. Its result is written back
						// through datePickerListener into edtStartDT.
						new DatePickerDialog(contfrginquiry, datePickerListener,mYear, mMonth, mDay).show();
					}
				});
				// fetch the commission report for the chosen date
				btnSubmit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The totals are reset before each request, so a failed fetch never leaves
						// the previous date's figures on screen.
						textttlrechamt.setText("Total Recharge Amount : Rs.0.00");
						textttlcommamt.setText("Total Commission Amount : Rs.0.00");
						String dt1 = edtStartDT.getText().toString().trim();
						// Only a 10-character date such as the MM-DD-YYYY text above is accepted;
						// anything else stops with a toast and no request is sent.
						if (dt1.length() != 10) {
							Toast.makeText(contfrginquiry, "Invalid Date.",Toast.LENGTH_LONG).show();
							return;
						}
						String url = new String("http://www.topupservice.example/ReCharge/AndroidApi.asmx/DateWiseCommission?MobileNo=<mobile_number>&PinNo=<pinnumber>&Date=<dt1>");
						url = url.replaceAll("<pinnumber>",Apputils.RECHARGE_REQUEST_PIN);
						url = url.replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);
						url = url.replaceAll("<dt1>", dt1);
						// A missing server_pref counts as 1 and sends an empty Balance value; any
						// other number sends Balance=DMR.
						int srvpref = PreferenceManager.getDefaultSharedPreferences(contfrginquiry).getInt("server_pref", 1);
						if(srvpref == 1){
							url = url + "&Balance=";
						}else{
							url = url + "&Balance=" + "DMR";
						}
						
						final String fnlurl = url;
						
						// A new progress dialog is shown for each submit, and the Handler
						// dismisses it after the list is filled.
						final ProgressDialog progress=ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait..."); 
						Thread thread=new Thread(){
							// Bound to the UI Looper like the Handler in doRequest1. It parses the
							// reply, builds one list row per service, and adds up the two totals.
							private Handler grpmessageHandler2=new Handler(){
								public void handleMessage(Message msg) {					
									super.handleMessage(msg);
									if (msg.what==2) {
										String resText=msg.getData().getString("text");
										List<String> msgListlv = new ArrayList<String>();
										double ttlrechamt = 0; double ttlcommamt = 0;
										if(resText != null){
											if(!resText.equals("")){
												try {
													// Wrapping the reply in brackets lets a single JSON
													// object parse as a one-element array. A reply that
													// is already an array becomes nested, getJSONObject
													// then throws, and the catch empties the list.
													String strmsgtxt = "["+resText+"]";
													JSONArray jsonArray = new JSONArray(strmsgtxt);
													String Arrstatus = "",ArrLblMessage="",ArrLbldata="";
													// If several objects are present, only the last
													// one's Status, Message and Data survive the loop.
													for (int i = 0; i < jsonArray.length(); i++) {
														JSONObject jsonObject1 = jsonArray.getJSONObject(i);
														Arrstatus = jsonObject1.getString("Status").trim();
														ArrLblMessage = jsonObject1.getString("Message").trim();
														ArrLbldata = jsonObject1.getString("Data").trim();
													}
													// Status must equal "True", ignoring case. Data is
													// itself a string holding a JSON array of service
													// rows.
													if (Arrstatus.equalsIgnoreCase("True")) {
														msgListlv.clear();
														JSONArray jsonArray1 = new JSONArray(ArrLbldata);
														for (int i = 0; i < jsonArray1.length(); i++) {
															final StringBuilder mystrng2 = new StringBuilder();
															JSONObject jsonObject2 = jsonArray1.getJSONObject(i);
															String strServiceName = jsonObject2.getString("ServiceName").trim();
															String strRechargeAmount = jsonObject2.getString("RechargeAmount").trim();
															String strCommission = jsonObject2.getString("Commission").trim();
															// Blank amounts are skipped. A non-numeric amount
															// throws, which skips the rest of the additions for
															// that row, but the row is still listed.
															try {
																if(strRechargeAmount.length()>0){
																	double ttl = Double.parseDouble(strRechargeAmount);
																	ttlrechamt = ttlrechamt + ttl;
																}
																if(strCommission.length()>0){
																	double ttl = Double.parseDouble(strCommission);
																	ttlcommamt = ttlcommamt + ttl;
																}
															} catch (Exception e) {

															}
															mystrng2.append("ServiceName : "+ strServiceName.trim());
															mystrng2.append("\nRechargeAmount : Rs."+ strRechargeAmount.trim());
															mystrng2.append("\nCommission : Rs."+ strCommission.trim());
															msgListlv.add(mystrng2.toString());
														}
													} else {
														// Any other status shows the server's Message as a
														// toast and leaves the list empty.
														msgListlv.clear();
														Toast.makeText(contfrginquiry, ArrLblMessage+"", Toast.LENGTH_LONG).show();
													}
												} catch (Exception e) {
													// Any JSON error, such as a missing key or bad Data,
													// discards the rows already built.
													msgListlv.clear();
												}
											}
										}
										// An empty list also pops the info dialog, but the totals
										// and the empty adapter below are still applied.
										if(msgListlv.size()<=0){
											getInfoDialog1("Commission Report not available.");
										}
										// The totals are printed as plain doubles. For example,
										// rows of 100 and 50 recharge with 2.5 and 1 commission
										// show "Rs.150.0" and "Rs.3.5", not two decimals.
										textttlrechamt.setText("Total Recharge Amount : Rs." + ttlrechamt);
										textttlcommamt.setText("Total Commission Amount : Rs." + ttlcommamt);
										final ArrayAdapter<String> adapterlv = new ArrayAdapter<String>(contfrginquiry,R.layout.crdrrow, msgListlv);
										listview.setAdapter(adapterlv);
										adapterlv.notifyDataSetChanged();
										// The progress dialog is dismissed only after the list and
										// totals are in place.
										progress.dismiss();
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
								// If the fetch throws, resText stays empty, and the Handler treats
								// that as no data.
								String resText="";
								try{
									resText = CustomHttpClient.executeHttpGet(fnlurl);
									System.out.println(resText);
								}catch (Exception e) {
									e.printStackTrace();
								}
								Message msg =Message.obtain();
								msg.what=2;
								Bundle bun=new Bundle();
								bun.putString("text", resText);
								msg.setData(bun);
								grpmessageHandler2.sendMessage(msg);
							}
						};
						thread.start();
					}
				});
				CommReportDialog.show();
			}
		});
		// Commission rate list: unlike the daily report, this fetches at once when the dialog
		// opens and needs no date.
		layoutCommission.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog CommReportDialog = new Dialog(contfrginquiry);
				CommReportDialog.getWindow();
				CommReportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				CommReportDialog.setContentView(R.layout.fragment_commreportsimple);
				CommReportDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				CommReportDialog.setCancelable(true);
				final ListView listview = (ListView) CommReportDialog.findViewById(R.id.ListViewCrDr);
				String url = new String("http://www.topupservice.example/ReCharge/AndroidApi.asmx/CommissionList?MobileNo=<mobile_number>&PinNo=<pinnumber>");
				url = url.replaceAll("<pinnumber>",Apputils.RECHARGE_REQUEST_PIN);
				url = url.replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);
				int srvpref = PreferenceManager.getDefaultSharedPreferences(contfrginquiry).getInt("server_pref", 1);
				if(srvpref == 1){
					url = url + "&Balance=";
				}else{
					url = url + "&Balance=" + "DMR";
				}
				
				final String fnlurl = url;
				
				final ProgressDialog progress=ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait..."); 
				Thread thread=new Thread(){
					private Handler grpmessageHandler2=new Handler(){
						public void handleMessage(Message msg) {					
							super.handleMessage(msg);
							if (msg.what==2) {
								String resText=msg.getData().getString("text");
								List<String> msgListlv = new ArrayList<String>();
								if(resText != null){
									if(!resText.equals("")){
										try {
											String strmsgtxt = "["+resText+"]";
											JSONArray jsonArray = new JSONArray(strmsgtxt);
											String Arrstatus = "",ArrLblMessage="",ArrLbldata="";
											for (int i = 0; i < jsonArray.length(); i++) {
												JSONObject jsonObject1 = jsonArray.getJSONObject(i);
												Arrstatus = jsonObject1.getString("Status").trim();
												ArrLblMessage = jsonObject1.getString("Message").trim();
												ArrLbldata = jsonObject1.getString("Data").trim();
											}
											if (Arrstatus.equalsIgnoreCase("True")) {
												msgListlv.clear();
												JSONArray jsonArray1 = new JSONArray(ArrLbldata);
												for (int i = 0; i < jsonArray1.length(); i++) {
													JSONObject jsonObject2 = jsonArray1.getJSONObject(i);
													String strServiceName = jsonObject2.getString("ServiceName").trim();
													String strCommission = jsonObject2.getString("Commission").trim();
													// Each row reads name then rate, e.g. ServiceName
													// "A" with Commission "2" becomes "A (2 %)".
													final String mystrng2 = strServiceName.trim() + " (" + strCommission.trim() + " %)";
													msgListlv.add(mystrng2 + "");
												}
											} else {
												msgListlv.clear();
												Toast.makeText(contfrginquiry, ArrLblMessage+"", Toast.LENGTH_LONG).show();
											}
										} catch (Exception e) {
											msgListlv.clear();
										}
									}
								}
								if(msgListlv.size()<=0){
									getInfoDialog1("Commission Report not available.");
								}
								final ArrayAdapter<String> adapterlv = new ArrayAdapter<String>(contfrginquiry,R.layout.crdrrow, msgListlv);
								listview.setAdapter(adapterlv);
								adapterlv.notifyDataSetChanged();
								progress.dismiss();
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
						String resText="";
						try{
							resText = CustomHttpClient.executeHttpGet(fnlurl);
							System.out.println(resText);
						}catch (Exception e) {
							e.printStackTrace();
						}
						Message msg =Message.obtain();
						msg.what=2;
						Bundle bun=new Bundle();
						bun.putString("text", resText);
						msg.setData(bun);
						grpmessageHandler2.sendMessage(msg);
					}
				};
				thread.start();
				// The fetch is already running when the dialog appears. The Handler runs later on
				// the UI thread, by which point the list view exists.
				CommReportDialog.show();
			}
		});
		layoutCredit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((Activity) contfrginquiry).finish();
				Intent mIntent= new Intent(contfrginquiry, CreditReportsActivityDMR.class);
				startActivity(mIntent);
			}
		});
		layoutDebit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((Activity) contfrginquiry).finish();
				Intent mIntent= new Intent(contfrginquiry, DebitReportsActivityDMR.class);
				startActivity(mIntent);
			}
		});
		layoutRefund.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) contfrginquiry).finish();
				Intent mIntent= new Intent(contfrginquiry, RefundReportsActivityDMR.class);
				startActivity(mIntent);
			}
		});
		statementdialog.show();
	}

	/**
	 * Credentials are reloaded on every resume, and the tile set is rebuilt from ut_type: FOS
	 * users get six tiles, everyone else fourteen. Any exception is swallowed, leaving the
	 * previous adapter in place.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
			String usertype = mSharedPreferences.getString("ut_type","Unknown");
			Apputils.RECHARGE_REQUEST_MOBILENO = mSharedPreferences.getString("userid","");
			Apputils.RECHARGE_REQUEST_PIN = mSharedPreferences.getString("password","");
			if(!usertype.equalsIgnoreCase("FOS")){
				// Fourteen titles paired with fourteen icons by position. Each title must exactly
				// match, ignoring case, a branch in the grid click listener.
				title1 = new String[] {
						"Express Recharge",
						"DMT",
						"Electricity",
						"Holiday Packages","Online Shopping",
						"Flight Booking","Bus Booking",
						"Balance Transfer",
						"Report",

						"Statement",
						"Complaint","Enquiry",						
						"Change Mode",
						"Contact Us" };
				icon1 = new Integer[] {
						R.drawable.iconprepaid,
						R.drawable.icondmr,
						R.drawable.iconlight,
						R.drawable.iconholiday,R.drawable.iconshopping,
						R.drawable.iconflight,R.drawable.iconbus,
						R.drawable.iconbalance,
						R.drawable.mainreport,
						R.drawable.report,
						R.drawable.maincomplaint, R.drawable.inbox,						
						R.drawable.changecode,
						R.drawable.aboutlo };
			}else{
				// The FOS set adds Balance Enquiry and FOS Statement, which only this set reaches
				// in the click listener.
				title1 = new String[] { "Balance Transfer",
					"Balance Enquiry","Report",
					"FOS Statement",							
					"Change Mode","Contact Us" };
				icon1 = new Integer[] { R.drawable.iconbalance,R.drawable.checkbalance,
					R.drawable.mainreport,
					R.drawable.report,
					R.drawable.changecode,
					R.drawable.aboutlo };
			}
			// A new adapter is built on each resume from the two arrays, so a change of ut_type
			// shows up when the screen next resumes.
			MenuArrayAdapter adapter = new MenuArrayAdapter(contfrginquiry,title1, icon1);
			gridmenu.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
	}

	/**
	 * Hides the soft keyboard using the window token of the host's decor view. Any failure, such
	 * as a missing context or a context that is not an Activity, is ignored.
	 */
	public static void hideKeyboard() {
		try {
			InputMethodManager imm = (InputMethodManager) contfrginquiry.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(((Activity) contfrginquiry).getWindow().getDecorView().getWindowToken(),InputMethodManager.RESULT_UNCHANGED_SHOWN);
		} catch (Exception e) {
		}
	}

	/**
	 * Builds a "Bal" request for the stored credentials with &balance=DMR and runs
	 * DownloadBalance. On API 11 and above, the thread-pool executor lets it run alongside the
	 * news task instead of queueing behind it.
	 */
	private void updatebalance() {
		String newmsg = "Bal "+Apputils.RECHARGE_REQUEST_PIN;
		String url = new String("http://www.topupservice.example/ReCharge/APIs.aspx?");
		String urlParameters = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");
		urlParameters = urlParameters.replaceAll("<message>",URLEncoder.encode(newmsg));
		urlParameters = urlParameters.replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);
		final String fnlurl = url+urlParameters+"&balance="+"DMR";
		DownloadBalance task = new DownloadBalance();
		if (Build.VERSION.SDK_INT >= 11) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fnlurl + "");
		} else {
			task.execute(fnlurl + "");
		}
	}

	// CLASS FOR Download Balance USING SEPERATE THEAD OR BACKGROUD
	public class DownloadBalance extends AsyncTask<String, Void, String> {
		/**
		 * Runs off the UI thread. Only one URL is passed; had there been several, only the last
		 * response would be kept. A failure yields an empty string.
		 */
		@Override
		protected String doInBackground(String... urls) {
			String response = "";
			for (String url : urls) {
				try {
					response = CustomHttpClient.executeHttpGet(url).toString();
					System.out.println("balance="+response);
				} catch (Exception e) { e.printStackTrace();
					response = "";
				}
			}
			return response;
		}

		/**
		 * A reply containing "Your Balance" has "Your Balance is" and every "Rs" removed and is
		 * trimmed. For example, "Your Balance is Rs 250.00" becomes "250.00". Any other reply, an
		 * empty one, or an exception shows "0.00".
		 */
		@Override
		protected void onPostExecute(String result) {
			try {
				if(result != null){
					if(!result.equals("")){
						if(result != null){
							if (result.contains("Your Balance")){
								result = result.replace("Your Balance is","");
								result = result.replace("Rs","");
								result = result.trim();
								textuserbalance.setText(""+result);
							}else{
								textuserbalance.setText("0.00");
							}
						}else{
							textuserbalance.setText("0.00");
						}
					}else{
						textuserbalance.setText("0.00");
					}
				}else{
					textuserbalance.setText("0.00");
				}
			} catch (Exception e) {
				e.printStackTrace();
				textuserbalance.setText("0.00");
			}
		}
	}
	/**
	 * Builds a "news" request with no balance parameter. The placeholders are replaced in the
	 * whole URL after the template is appended.
	 */
	private void updatenews() {
		String newmsg1 = "news "+Apputils.RECHARGE_REQUEST_PIN;
		String url = new String("http://www.topupservice.example/ReCharge/APIs.aspx?");
		url = url + new String("Mob=<mobile_number>&message=<message>&source=ANDROID");
		url = url.replaceAll("<message>",URLEncoder.encode(newmsg1));
		url = url.replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);
		
		DownloadNews task = new DownloadNews();
		if (Build.VERSION.SDK_INT >= 11) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url + "");
		} else {
			task.execute(url + "");
		}
	}

	// CLASS FOR Download News USING SEPERATE THEAD OR BACKGROUD
	public class DownloadNews extends AsyncTask<String, Void, String> {
		/**
		 * Same as DownloadBalance.doInBackground: only the last URL's response is kept, and a
		 * failure yields an empty string.
		 */
		@Override
		protected String doInBackground(String... urls) {
			String response = "";
			for (String url : urls) {
				try {
					response = CustomHttpClient.executeHttpGet(url).toString();
				} catch (Exception e) {
					e.printStackTrace();
					response = "";
				}
			}
			return response;
		}

		/**
		 * A non-empty reply is trimmed and repeated three times with wide gaps, so the marquee
		 * shows it several times per pass. The result is stored under "newsmsg" and rendered with
		 * Html.fromHtml, so any markup in it is rendered.
		 */
		@Override
		protected void onPostExecute(String result) {
			try {
				if(result != null){
					if(!result.equals("")){
						if(result != null){
							SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
							SharedPreferences.Editor mSharedPreferencesEditor = mSharedPreferences.edit();
							mSharedPreferencesEditor.putString("newsmsg",result.trim()+"                           "+result.trim()+"                                  "+result.trim());
							mSharedPreferencesEditor.commit();
							textnews.setText(Html.fromHtml(result.trim()+"                           "+result.trim()+"                                  "+result.trim()));
						}else{
							// This branch, along with the empty, null and exception branches,
							// stores and shows a fixed welcome line repeated three times. The
							// stored "newsmsg" therefore always holds some text after a fetch.
							SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
							SharedPreferences.Editor mSharedPreferencesEditor = mSharedPreferences.edit();
							mSharedPreferencesEditor.putString("newsmsg","Welcome To Swift Topup                           Welcome To Swift Topup                                  Welcome To Swift Topup                                  ");
							mSharedPreferencesEditor.commit();
							
							textnews.setText("Welcome To Swift Topup                           Welcome To Swift Topup                                  Welcome To Swift Topup                                  ");
						}
					}else{
						SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
						SharedPreferences.Editor mSharedPreferencesEditor = mSharedPreferences.edit();
						mSharedPreferencesEditor.putString("newsmsg","Welcome To Swift Topup                           Welcome To Swift Topup                                  Welcome To Swift Topup                                  ");
						mSharedPreferencesEditor.commit();
						
						textnews.setText("Welcome To Swift Topup                           Welcome To Swift Topup                                  Welcome To Swift Topup                                  ");					
					}
				}else{
					SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
					SharedPreferences.Editor mSharedPreferencesEditor = mSharedPreferences.edit();
					mSharedPreferencesEditor.putString("newsmsg","Welcome To Swift Topup                           Welcome To Swift Topup                                  Welcome To Swift Topup                                  ");
					mSharedPreferencesEditor.commit();
					
					textnews.setText("Welcome To Swift Topup                           Welcome To Swift Topup                                  Welcome To Swift Topup                                  ");
				}
			} catch (Exception e) {
				e.printStackTrace();
				SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
				SharedPreferences.Editor mSharedPreferencesEditor = mSharedPreferences.edit();
				mSharedPreferencesEditor.putString("newsmsg","Welcome To Swift Topup                           Welcome To Swift Topup                                  Welcome To Swift Topup                                  ");
				mSharedPreferencesEditor.commit();
				
				textnews.setText("Welcome To Swift Topup                           Welcome To Swift Topup                                  Welcome To Swift Topup                                  ");
			}
		}
	}
}

/*
 * Shows a refund report for a chosen date range. Two date fields start at today, and each one
 * opens its own date picker. The submit button builds a report URL from the saved login and the
 * two dates, and onCreate does the same once on its own. doRequest shows a progress dialog and
 * fetches the URL on a worker thread, then passes the raw reply to a main-thread Handler. That
 * Handler parses the JSON into one multi-line string per refund row and fills the list. The picker
 * year, month and day fields are shared by onCreateDialog and the two date listeners.
 */
package com.mobile.bizforce.recharge;

import android.app.Activity;
import android.app.DatePickerDialog;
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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class RefundReportsActivityDMR extends Activity {

	private Button btnSubmit;
	private EditText edtStartDT,edtEndDT;
	private ListView ListViewcrdr;
	private Context contfrgcrdr;
	Calendar c  =Calendar.getInstance();
	SimpleDateFormat df= new SimpleDateFormat("yyyy-MM-dd");
	String startDT=df.format(c.getTime());

	Calendar c01 =Calendar.getInstance();
	SimpleDateFormat df01= new SimpleDateFormat("yyyy-MM-dd");
	String endDT=df01.format(c01.getTime());

	/**
	 * Start-picker state. The month is zero-based, as Calendar and DatePicker use it;
	 * onCreateDialog reads these fields and pDateSetListener overwrites them.
	 */
	private int pYear;
	private int pMonth;
	private int pDay;

	/**
	 * End-picker state with the same zero-based month rule, used by DATE_DIALOG_ID_END and
	 * pDateSetListener1.
	 */
	private int pYear1;
	private int pMonth1;
	private int pDay1;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refund_statement);

		if (android.os.Build.VERSION.SDK_INT > 9) 
		{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		contfrgcrdr=this;

		edtStartDT=(EditText)findViewById(R.id.edtStartDT);
		edtEndDT=(EditText)findViewById(R.id.edtEndDT);

		btnSubmit=(Button)findViewById(R.id.btnSubmit);

		ListViewcrdr=(ListView)findViewById(R.id.ListViewCrDr);

		// Copies the saved login into Apputils' static fields, which both URL builders below read,
		// so this must run before them. Keys that were never saved become empty strings and go
		// into the URL as they are.
		SharedPreferences sps=PreferenceManager.getDefaultSharedPreferences(contfrgcrdr);
		Apputils.RECHARGE_REQUEST_MOBILENO=sps.getString("userid", "");
		Apputils.RECHARGE_REQUEST_PIN=sps.getString("password", "");

		edtStartDT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {


				showDialog(DATE_DIALOG_ID);

			}
		});

		edtEndDT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {


				showDialog(DATE_DIALOG_ID_END);

			}
		});

		// Picker defaults come from the current date in the GMT+5:30 zone, while the text fields
		// below are filled using the device's default zone.
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
		pYear=c.get(Calendar.YEAR);
		pMonth=c.get(Calendar.MONTH);
		pDay=c.get(Calendar.DAY_OF_MONTH);


		pYear1=c.get(Calendar.YEAR);
		pMonth1=c.get(Calendar.MONTH);
		pDay1=c.get(Calendar.DAY_OF_MONTH);

		// Both fields start as today in yyyy-MM-dd, the same format the pickers write, so the
		// first report covers only today.
		String startDT4 = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());


		System.out.println("start DTTTTT"+startDT4);

		edtStartDT.setText(""+startDT4);
		edtEndDT.setText(""+startDT4);



		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {



				String startdt=edtStartDT.getText().toString().trim();
				String enddt=edtEndDT.getText().toString().trim();


				String Serverpref="http://www.topup-portal.example/ReCharge/AndroidApi.asmx/<refundrpt>?MobileNo=<mobile_number>&PinNo=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>";


				// Each placeholder is replaced with replaceAll. Only the two dates are
				// URL-encoded, and <refundrpt> is left for the branch below to fill.
				String baserqst=
						new String(""+Serverpref)
						.replaceAll("<pinnumber>",  Apputils.RECHARGE_REQUEST_PIN)
						.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO)
						.replaceAll("<startdt>",URLEncoder.encode(startdt))
						.replaceAll("<enddt>",URLEncoder.encode(enddt));

				String fnlurl="";
				// server_pref defaults to 1 when it is unset. A value of 1 picks the
				// RefundReportDate method and any other value picks RefundReportDateDMR.
				if(PreferenceManager.getDefaultSharedPreferences(RefundReportsActivityDMR.this).getInt("server_pref",1)==1)
				{
					fnlurl=baserqst.replaceAll("<refundrpt>", "RefundReportDate");
				}
				else
				{
					fnlurl=baserqst.replaceAll("<refundrpt>", "RefundReportDateDMR");
				}

				// doRequest only shows the dialog and starts the thread, so this catch sees setup
				// failures; errors from the network call are caught inside the thread.
				try 
				{
					doRequest(fnlurl);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					Toast.makeText(contfrgcrdr, "Error in sending request.", Toast.LENGTH_LONG).show();
				}
			}
		});


		// Load the report for the default dates


		String startdt=edtStartDT.getText().toString().trim();
		String enddt=edtEndDT.getText().toString().trim();

		// The same URL building as the submit handler, run once so the list is filled for the
		// default dates as soon as the screen opens.
		String Serverpref="http://www.topup-portal.example/ReCharge/AndroidApi.asmx/<refundrpt>?MobileNo=<mobile_number>&PinNo=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>";

		String baserqst=
				new String(""+Serverpref)
				.replaceAll("<pinnumber>",  Apputils.RECHARGE_REQUEST_PIN)
				.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO)
				.replaceAll("<startdt>",URLEncoder.encode(startdt))
				.replaceAll("<enddt>",URLEncoder.encode(enddt));

		String fnlurl="";
		if(PreferenceManager.getDefaultSharedPreferences(RefundReportsActivityDMR.this).getInt("server_pref",1)==1)
		{
			fnlurl=baserqst.replaceAll("<refundrpt>", "RefundReportDate");
		}
		else
		{
			fnlurl=baserqst.replaceAll("<refundrpt>", "RefundReportDateDMR");
		}


		try 
		{
			doRequest(fnlurl);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Toast.makeText(contfrgcrdr, "Error in sending request.", Toast.LENGTH_LONG).show();
		}



	}




	/**
	 * Dialog ids passed to showDialog, which onCreateDialog maps to the start and end pickers.
	 */
	static final int DATE_DIALOG_ID = 1;
	static final int DATE_DIALOG_ID_END=2;

	@Override
	protected Dialog onCreateDialog(int id) 
	{
		// The framework calls this only the first time an id is shown and then reuses that dialog.
		// Reopening a picker therefore shows the date last chosen in it, not the field's current
		// text; unknown ids return null.
		switch(id) {
			case DATE_DIALOG_ID:
				System.out.println("=========case dialog start date-------");
				return new DatePickerDialog(this,pDateSetListener,pYear,pMonth,pDay);
			case DATE_DIALOG_ID_END:
				System.out.println("=========case dialog end date-------");
				return new DatePickerDialog(this, pDateSetListener1, pYear1, pMonth1, pDay1);
		}
		return null;
	}
	// Start date picker

	private DatePickerDialog.OnDateSetListener pDateSetListener= new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth) {

			pYear = year;
			pMonth = monthOfYear;
			pDay = dayOfMonth;

			System.out.println("--------datepicker call--------");
			updateDisplay();





			String strMonthday="";
			String strdaaaay="";
			// month1 is the one-based month. Months and days under 10 get a leading zero, so
			// monthOfYear 2 and dayOfMonth 5 give Y-03-05, matching the yyyy-MM-dd default text.
			int month1=pMonth+1;

			if(month1<10)
			{
				strMonthday="0";
			}
			else
			{
				strMonthday="";
			}

			if(pDay<10)
			{
				strdaaaay="0";
			}
			else
			{
				strdaaaay="";
			}

			StringBuilder st=new StringBuilder().append(pYear).append("-").append(strMonthday + (pMonth+1)).append("-").append(strdaaaay+pDay);
			edtStartDT.setText(st);

			System.out.println("Start Date Picker=="+st);

		}

		// Writes the same zero-padded yyyy-MM-dd text to the start field that onDateSet builds
		// right after calling it.
		private void updateDisplay() {
			String strMonthday="";
			String strdaaaay="";
			int month1=pMonth+1;

			if(month1<10)
			{
				strMonthday="0";
			}
			else
			{
				strMonthday="";
			}

			if(pDay<10)
			{
				strdaaaay="0";
			}
			else
			{
				strdaaaay="";
			}

			StringBuilder st=new StringBuilder().append(pYear).append("-").append(strMonthday + (pMonth+1)).append("-").append(strdaaaay+pDay);
			edtStartDT.setText(st);
			System.out.println("Start Date Picker==Update==="+st);
		}
	};

	// End date picker


	private DatePickerDialog.OnDateSetListener pDateSetListener1= new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth) {

			// Mirrors the start listener for the end field, using the pYear1/pMonth1/pDay1 state.
			pYear1 = year;
			pMonth1 = monthOfYear;
			pDay1 = dayOfMonth;

			System.out.println("--------datepicker call--------");
			updateDisplay1();

			String strMonthday="";
			String strdaaaay="";
			int month1=pMonth1+1;

			if(month1<10)
			{
				strMonthday="0";
			}
			else
			{
				strMonthday="";
			}

			if(pDay1<10)
			{
				strdaaaay="0";
			}
			else
			{
				strdaaaay="";
			}

			StringBuilder st=new StringBuilder().append(pYear1).append("-").append(strMonthday + (pMonth1+1)).append("-").append(strdaaaay+pDay1);
			edtEndDT.setText(st);


			System.out.println("End Date Picker=="+st);
		}

		// Writes the same padded text to the end field, for example monthOfYear 10 and dayOfMonth
		// 9 give Y-11-09.
		private void updateDisplay1() {
			String strMonthday="";
			String strdaaaay="";
			int month1=pMonth1+1;

			if(month1<10)
			{
				strMonthday="0";
			}
			else
			{
				strMonthday="";
			}

			if(pDay1<10)
			{
				strdaaaay="0";
			}
			else
			{
				strdaaaay="";
			}

			StringBuilder st=new StringBuilder().append(pYear1).append("-").append(strMonthday + (pMonth1+1)).append("-").append(strdaaaay+pDay1);
			edtEndDT.setText(st);
			System.out.println("End Date Picker==Update==="+st);
		}
	};


	/**
	 * Shows a message in the customdialog layout under a fixed Info title. Back and outside
	 * touches don't close it, both OK and Cancel only dismiss it, and the message scrolls when it
	 * is long.
	 */
	private void getInfoDialog22(String msgtxt)
	{
		final Dialog d=new Dialog(contfrgcrdr);
		d.getWindow();
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setContentView(R.layout.customdialog);
		d.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		TextView textViewTitle1=(TextView)d.findViewById(R.id.textViewtitle1);
		textViewTitle1.setText("Info");
		TextView textViewMessage1=(TextView)d.findViewById(R.id.textViewmsg1);

		textViewMessage1.setText(msgtxt);

		textViewMessage1.setMovementMethod(new ScrollingMovementMethod());
		d.setCancelable(false);
		Button btnokay=(Button)d.findViewById(R.id.BTN_OK1);
		btnokay.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{

				d.dismiss();
			}
		});

		Button btncancel=(Button)d.findViewById(R.id.BTN_CANCEL1);
		btncancel.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) {

				d.dismiss();
			}
		});

		d.show();
	}




	private void doRequest(final String fnlurl)throws Exception
	{
		// The progress dialog stays up until the Handler gets the what==2 message. run always
		// sends that message, even after a failed fetch.
		final	ProgressDialog pdialog=ProgressDialog.show(contfrgcrdr, "Sending Request!!!", "Please Wait...");

		Thread	subthred1=new Thread()
		{

			// Built in a field initializer, so it is created on the thread that calls doRequest
			// (the main thread here) and bound to its Looper. This is why handleMessage can update
			// views.
			private Handler grpmessageHandler2=new Handler()
			{

				@Override
				public void handleMessage(Message msg) 
				{

					super.handleMessage(msg);
					if(msg.what==2)
					{
						String result="";

						try
						{
							result= msg.getData().getString("result");

						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
						ArrayList<String> mylist= new ArrayList<String>();

						// A null or empty result, such as after a failed fetch, skips parsing and
						// falls through to the empty-list dialog.
						if(result!=null)
						{
							if(!(result.equals("")))
							{
								try
								{

									// Wrapping the reply in brackets turns a single JSON object
									// into a one-element array. If several objects came back, the
									// loop keeps only the last one's Status, Message and Data.
									result="["+result+"]";
									JSONArray jarry=new JSONArray(result);
									String status="";
									String data="";
									String message="";

									for(int i=0;i<jarry.length();i++)
									{

										JSONObject oneobj=jarry.getJSONObject(i);
										status=oneobj.getString("Status").trim();
										message=oneobj.getString("Message").trim();
										data=oneobj.getString("Data").trim();

									}

									if(status.equalsIgnoreCase("True"))
									{
										mylist.clear();

										// Data holds a JSON array as text, parsed separately, and
										// each element becomes one list entry.
										JSONArray jarry2=new JSONArray(data);



										for(int j=0;j<jarry2.length();j++)
										{


											JSONObject jobj1=jarry2.getJSONObject(j);





											StringBuilder statementtxt=new StringBuilder();


											String strCreatedDT="";
											strCreatedDT=jobj1.getString("CreditCreatedDate").trim();
											String strAmount=jobj1.getString("CreditAmount").trim();

											// strCredit holds OpeningBal, strDebit holds
											// ClosingBal, strBalance holds RechargeType and
											// strRemark holds ServiceName; the labels below follow
											// the keys. A missing key makes getString throw and
											// drops the whole list.
											String strCredit=jobj1.getString("OpeningBal").trim();
											String strDebit=jobj1.getString("ClosingBal").trim();
											String strBalance=jobj1.getString("RechargeType").trim();
											String strRemark=jobj1.getString("ServiceName").trim();

											String strMobileNo=jobj1.getString("MobileNo").trim();
											String strAmount2=jobj1.getString("Amount").trim();

											String strStatus=jobj1.getString("Status").trim();

											String strRechID=jobj1.getString("RechargeId").trim();

											String strUserName=jobj1.getString("UserName").trim();

											String strRemark2=jobj1.getString("Remark").trim();

											String strReason=jobj1.getString("Reason").trim();


											// strip the date wrapper so only the millisecond value is left
											strCreatedDT=strCreatedDT.replace("\\", "").replace("/", "").replace("Date", "").replace("(", "").replace(")", "");

											// A value like \/Date(123456789012)\/ loses its
											// backslashes, slashes, the word Date, parentheses and
											// spaces, leaving 123456789012.
											strCreatedDT=strCreatedDT.replace(" ", "").trim();

											// Only strings longer than 8 characters are treated as
											// milliseconds. If parsing fails, the stripped text is
											// shown as it is, and the formatter uses the device's
											// default time zone.
											if(strCreatedDT.length()>8)
											{
												try
												{

													SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

													String dateString="0";

													//CREATE CALENDAR OBJECT TO HANDLE DATE FROM WEB SERVICE
													Calendar calendar = Calendar.getInstance();
													try
													{
														long milliSeconds= Long.parseLong(strCreatedDT);
														//SET MILLISECONDS TIME TO CALENDAR

														calendar.setTimeInMillis(milliSeconds);
														dateString= formatter.format(calendar.getTime());
														strCreatedDT=dateString;
													}
													catch(Exception e){}
												}
												catch(Exception e){}
											}


											// Each entry is the date line, the three balance
											// lines, a divider, a type, service, mobile, amount
											// and status summary, then id, user, remark and reason
											// lines.
											statementtxt.append(strCreatedDT);
											statementtxt.append("\nCreditAmount : Rs."+strAmount.trim());
											statementtxt.append("\nOpeningBal : Rs."+strCredit.trim());
											statementtxt.append("\nClosingBal : Rs."+strDebit.trim());
											statementtxt.append("\n--------------------------");
											statementtxt.append("\n"+strBalance+" - "+strRemark+" - "+strMobileNo+" - Rs."+strAmount2+" - "+strStatus);
											statementtxt.append("\nRechargeId : "+strRechID.trim());
											statementtxt.append("\nUserName : "+strUserName.trim());
											statementtxt.append("\nRemark : "+strRemark2.trim());
											statementtxt.append("\nReason : "+strReason.trim());



											mylist.add(statementtxt.toString());


										}

									}
									else
									{
										// A status other than True shows the server's Message as a
										// toast. The list stays empty, so the info dialog below
										// appears as well.
										mylist.clear();

										Toast.makeText(contfrgcrdr, ""+message, Toast.LENGTH_LONG).show();



									}
								}
								catch(Exception e)
								{

									// Any JSON error or missing key throws away every row parsed
									// so far.
									mylist.clear();


								}

							}

						}





						// Reached for every empty outcome: a failed fetch, an empty reply, a
						// status other than True, a parse error or an empty Data array.
						if (mylist.size()<=0) {


							getInfoDialog22("Refund Report not available.");
						}



						// A new adapter is set each time, so the previous report is replaced even
						// when the new list is empty.
						ArrayAdapter<String> adp=new ArrayAdapter<String>(contfrgcrdr,R.layout.crdrrow,mylist);
						ListViewcrdr.setAdapter(adp);

						adp.notifyDataSetChanged();



						pdialog.dismiss();


					}

				}

			};

			@Override
			public void run() {
				try
				{
					// Waits about 300 ms in three 100 ms sleeps before fetching; an interrupt ends
					// the wait early and the fetch still runs.
					int  i = 0;
					while (i < 300)
					{
						sleep(100);
						i += 100;
					}
				}
				catch(InterruptedException e)
				{
					e.printStackTrace();
				}
				Message msg=Message.obtain();
				msg.what=2;
				Bundle b=new Bundle();
				b.putString("text", "done");
				String fetched="";
				try
				{
					// Exceptions are printed and leave fetched empty, so the handler shows the
					// not-available dialog.
					fetched=CustomHttpClient.executeHttpGet(fnlurl);
					System.out.println(fetched);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				b.putString("result", fetched);
				msg.setData(b);
				grpmessageHandler2.sendMessage(msg);
			}
		};subthred1.start();
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent mKey) {
		// Back closes this screen and opens MainActivityDMR, and the event is consumed. Home
		// finishes the activity and moves the task to the background.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			startActivity(new Intent(RefundReportsActivityDMR.this,
					MainActivityDMR.class));
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			finish();
			moveTaskToBack(true);
			return true;
		}
		// For unhandled events return parent
		return super.onKeyDown(keyCode, mKey);
	}

}

/*
 * Shows a date-range debit report. When the screen opens, and again on each submit, it fills a URL
 * template with the saved user id and password, the two field dates and an endpoint name picked by
 * the "server_pref" setting, then fetches that URL on a background thread. The response is wrapped
 * in brackets and parsed as JSON. When Status is "True", each entry in Data becomes one multi-line
 * text block, plus a parallel invoice URL that Debitadapter pairs with it by index. Two
 * date-picker dialogs, ids 1 and 2, write yyyy-MM-dd text into the start and end fields, which are
 * read only when the next URL is built.
 */
package com.mobile.bizforce.recharge;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class DebitReportsActivityDMR extends Activity {

	private EditText edtStartDT,edtEndDT;
	private Button btnSubmit;
	private Context contfrgcrdr;
	private ListView ListViewcrdr;

	/**
	 * Start-picker state. The month is zero-based, as Calendar and DatePicker use it, and dialog
	 * id 1 opens on these three values.
	 */
	private int pYear;
	private int pMonth;
	private int pDay;
	/**
	 * End-picker state, with the same zero-based month, used by dialog id 2.
	 */
	private int pYear1;
	private int pMonth1;
	private int pDay1;


	/**
	 * Today's date as yyyy-MM-dd, computed once when the activity object is constructed, before
	 * onCreate runs.
	 */
	Calendar c = Calendar.getInstance();
	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	String startDT = df.format(c.getTime());

	Calendar c01 = Calendar.getInstance();
	SimpleDateFormat df01 = new SimpleDateFormat("yyyy-MM-dd");
	String endDT = df01.format(c01.getTime());

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.debit_statement);
		// On API levels above 9 the thread policy is replaced with one that permits all
		// operations, so disk or network calls on this thread are not flagged.
		if(Build.VERSION.SDK_INT > 9) 
		{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		contfrgcrdr = this;
		edtStartDT=(EditText) findViewById(R.id.edtStartDT);
		edtEndDT=(EditText) findViewById(R.id.edtEndDT);
		btnSubmit=(Button) findViewById(R.id.btnSubmit);
		ListViewcrdr=(ListView) findViewById(R.id.ListViewCrDr);
		// Credentials are copied into the Apputils statics, and both URL builders read them from
		// there; missing keys become empty strings.
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(contfrgcrdr);
		Apputils.RECHARGE_REQUEST_MOBILENO=pref.getString("userid", "");
		Apputils.RECHARGE_REQUEST_PIN=pref.getString("password","");

		edtStartDT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(1);
			}
		});

		edtEndDT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(2);
			}
		});

		// Both pickers start on today's date as seen in the GMT+5:30 zone.
		final Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
		pYear = c.get(Calendar.YEAR);

		pMonth = c.get(Calendar.MONTH);
		pDay = c.get(Calendar.DAY_OF_MONTH);

		pYear1 = c.get(Calendar.YEAR);

		pMonth1 = c.get(Calendar.MONTH);
		pDay1 = c.get(Calendar.DAY_OF_MONTH);


		// Both fields start at today's date in the device's default zone, so the first report
		// covers a single day.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = Calendar.getInstance().getTime();
		String dateString = sdf.format(date);

		System.out.println("start DTTTTT"+dateString);
		edtStartDT.setText(""+dateString);
		edtEndDT.setText(""+dateString);

		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Dates are read from the fields at click time, so the values the pickers last
				// wrote are the ones sent.
				String startdate=edtStartDT.getText().toString().trim();
				String enddate=edtEndDT.getText().toString().trim();

				// Placeholders are replaced one after another. The dates are URL-encoded, while
				// the pin and mobile number are inserted as stored.
				String url1= new String("http://www.rechargeportal.example/ReCharge/AndroidApi.asmx/<mydownline>?MobileNo=<mobile_number>&PinNo=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>");

				String fnlurl=url1.replaceAll("<pinnumber>",Apputils.RECHARGE_REQUEST_PIN);
				fnlurl=fnlurl.replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);
				fnlurl=fnlurl.replaceAll("<startdt>",URLEncoder.encode(startdate));
				fnlurl=fnlurl.replaceAll("<enddt>",URLEncoder.encode(enddate));

				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(DebitReportsActivityDMR.this);
				// server_pref defaults to 1. Only the value 1 selects MydownLinePaymentDate; any
				// other value selects the DMR variant.
				int servsel=sp.getInt("server_pref", 1);

				if(servsel==1)
				{
					fnlurl=fnlurl.replaceAll("<mydownline>","MydownLinePaymentDate");
				}
				else
				{
					fnlurl=fnlurl.replaceAll("<mydownline>","MydownLinePaymentDateDMR");
				}



				// Network failures are caught inside doRequest's thread, so this catch only sees
				// errors from showing the progress dialog or starting the thread.
				try {
					doRequest(fnlurl);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(contfrgcrdr,"Error in sending request.", Toast.LENGTH_LONG).show();
				}


			}
		});

		// The same URL build runs once during creation, so the report for the default one-day
		// range loads without a tap.
		String	startdate=edtStartDT.getText().toString().trim();
		String	enddate=edtEndDT.getText().toString().trim();

		String url1= new String("http://www.rechargeportal.example/ReCharge/AndroidApi.asmx/<mydownline>?MobileNo=<mobile_number>&PinNo=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>");
		String	fnlurl=url1.replaceAll("<pinnumber>",Apputils.RECHARGE_REQUEST_PIN);
		fnlurl=fnlurl.replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);
		fnlurl=fnlurl.replaceAll("<startdt>",URLEncoder.encode(startdate));
		fnlurl=fnlurl.replaceAll("<enddt>",URLEncoder.encode(enddate));

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(DebitReportsActivityDMR.this);
		int servsel=sp.getInt("server_pref", 1);

		if(servsel==1)
		{
			fnlurl=fnlurl.replaceAll("<mydownline>","MydownLinePaymentDate");
		}
		else
		{
			fnlurl=fnlurl.replaceAll("<mydownline>","MydownLinePaymentDateDMR");
		}

		try {

			doRequest(fnlurl);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(contfrgcrdr,"Error in sending request.", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Ids 1 and 2 map to the start and end pickers, and any other id yields null. showDialog keeps
	 * the dialog it created for each id, so a picker that is opened again shows the date last
	 * chosen in it.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch(id){
		case 1:
			System.out.println("=========case dialog start date-------");
			return new DatePickerDialog(this, this.pDateSetListener, pYear, pMonth, pDay);
		case 2:
			System.out.println("=========case dialog end date-------");
			return new DatePickerDialog(this, this.pDateSetListener1, pYear1, pMonth1, pDay1);
		}
		return null;
	}

	/**
	 * Handles the start picker. It stores the chosen date and writes it to edtStartDT as
	 * yyyy-MM-dd, padding a one-digit month or day with a leading zero; for example, monthOfYear 2
	 * and dayOfMonth 5 give "-03-05".
	 */
	private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			pYear = year;
			pMonth = monthOfYear;
			pDay = dayOfMonth;
			System.out.println("--------datepicker call--------");
			updateDisplay();
			String mnth="";
			String dat="";
			// monthOfYear is zero-based, so one is added before the padding check: 8 becomes "09",
			// while 9 becomes "10" with no pad.
			if(pMonth+1<10)
			{
				mnth="0";
			}
			if(pDay >=10)
			{
				dat="";
			}
			else
			{
				dat="0";
			}
			String date = String.valueOf(pYear) + "-" + mnth + String.valueOf(pMonth+1) + "-" + dat + String.valueOf(pDay);

			edtStartDT.setText(date);
			System.out.println("Start Date Picker=="+date);
		}

		// Builds the same padded string from the stored start fields and sets it on the start
		// field.
		private void updateDisplay() {
			String mnth="";
			String dat="";
			if(pMonth+1<10)
			{
				mnth="0";
			}
			if(pDay >=10)
			{
				dat="";
			}
			else
			{
				dat="0";
			}
			String date = String.valueOf(pYear) + "-" + mnth + String.valueOf(pMonth+1) + "-" + dat + String.valueOf(pDay);

			edtStartDT.setText(date);
			System.out.println("Start Date Picker==Update==="+date);
		}
	};

	/**
	 * Handles the end picker with the same padding rules, storing into the pYear1 group and
	 * writing to edtEndDT.
	 */
	private DatePickerDialog.OnDateSetListener pDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			pYear1 = year;
			pMonth1 = monthOfYear;
			pDay1 = dayOfMonth;
			System.out.println("--------datepicker call--------");
			updateDisplay();
			String mnth="";
			String dat="";
			if(pMonth1+1<10)
			{
				mnth="0";
			}
			if(pDay1 >=10)
			{
				dat="";
			}
			else
			{
				dat="0";
			}
			String date = String.valueOf(pYear1) + "-" + mnth + String.valueOf(pMonth1+1) + "-" + dat + String.valueOf(pDay1);

			edtEndDT.setText(date);
			System.out.println("End Date Picker=="+date);
		}

		// Builds the padded string from the stored end fields and sets it on the end field.
		private void updateDisplay() {
			String mnth="";
			String dat="";
			if(pMonth1+1<10)
			{
				mnth="0";
			}
			if(pDay1 >=10)
			{
				dat="";
			}
			else
			{
				dat="0";
			}
			String date = String.valueOf(pYear1) + "-" + mnth + String.valueOf(pMonth1+1) + "-" + dat + String.valueOf(pDay1);

			edtEndDT.setText(date);
			System.out.println("End Date Picker==Update==="+date);
		}
	};



	/**
	 * Shows a full-width, untitled dialog titled "Info" whose message text scrolls. It is
	 * non-cancelable, so Back does not close it, and both buttons only dismiss it.
	 */
	private void getInfoDialog22(String message) {
		final Dialog dialog = new Dialog(contfrgcrdr);
		Window window = dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		TextView textTitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
		textTitle.setText("Info");
		TextView text = (TextView) dialog.findViewById(R.id.textViewmsg1);
		text.setText(message);
		text.setMovementMethod(new ScrollingMovementMethod());
		dialog.setCancelable(false);
		Button btnclse=(Button)dialog.findViewById(R.id.BTN_OK1);
		btnclse.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Button btnCancel=(Button)dialog.findViewById(R.id.BTN_CANCEL1);
		btnCancel.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Shows a progress dialog, then on a new thread waits about 300 ms in 100 ms sleeps, cut short
	 * on interrupt, and performs the GET. It posts the body under what 2; a failed GET leaves the
	 * body empty, which ends in the "not available" dialog.
	 */
	private void doRequest(final String fnlurl) throws Exception {

		final ProgressDialog prodialog = ProgressDialog.show(contfrgcrdr, "Sending Request!!!","Please Wait...");
		final Thread resendthred=new Thread()
		{
			public void run() 
			{
				int wait = 0;
				while(wait<300)
				{
					try {
						sleep(100);
						wait+=100;
					} catch (InterruptedException ex) 
					{
						ex.printStackTrace();
						break;
					} 
				}
				Message msg = Message.obtain();
				msg.what = 2;
				Bundle b = new Bundle();
				String resp="";
				try {
					resp= CustomHttpClient.executeHttpGet(fnlurl);
				} catch (Exception e) {
					e.printStackTrace();
				}
				b.putString("text",resp);
				msg.setData(b);
				grpmessageHandler2.sendMessage(msg);
			}
			// This field initializer runs while the Thread object is built inside doRequest on the
			// calling thread, so the no-argument Handler binds to that thread's looper.
			// handleMessage therefore runs there and can update the views.
			private Handler grpmessageHandler2 = new Handler()
			{   
				@Override
				public void handleMessage(Message msg)
				{       super.handleMessage(msg);
				if(msg.what==2)
				{
					String appfmt="";
					try {
						System.out.println(fnlurl);
						appfmt= msg.getData().getString("text");
						System.out.println(appfmt);
					} catch (Exception e) {
						e.printStackTrace();
					} 

					List<String> list = new ArrayList<String>();
					List<String> urllist = new ArrayList<String>();

					// A null or empty body skips parsing, and both lists end up empty.
					if(appfmt!=null && !appfmt.equals(""))
					{
						// Wrapping the body in brackets lets a single top-level object be read as
						// a one-element array. If several objects arrive, only the last one's
						// Status, Message and Data are kept after the loop.
						String jsonstr="["+appfmt+"]";
						JSONArray arrMain;
						try 
						{
							arrMain = new JSONArray(jsonstr);
							String status="";String data="";String message="";
							for(int k=0;k<arrMain.length();k++)
							{
								JSONObject jsno=null;
								jsno=arrMain.getJSONObject(k);

								status=jsno.getString("Status").trim();
								message=jsno.getString("Message").trim();
								data=jsno.getString("Data").trim();
							}
							// Data holds a JSON array stored as a string, so it is parsed a second
							// time here.
							if(status.equalsIgnoreCase("True"))
							{
								list.clear();
								JSONArray arrdata = new JSONArray(data);

								for(int i=0;i<arrdata.length();i++)
								{
									JSONObject jsnodata=null;

									jsnodata=arrdata.getJSONObject(i);

									StringBuilder sb = new StringBuilder();

									String amount="";String cramount="";String remark="";
									String invid="";String invurl="";
									String paytid="";String username="";String debittype="";
									String paytypename="";String createdDt="";String invid1="",invurl1="";

									// Each of these keys is required. A missing one throws, and
									// the outer catch then clears both lists, so one malformed
									// entry empties the whole report.
									amount=jsnodata.getString("Amount").trim();
									cramount=jsnodata.getString("CurrentAmount").trim();
									remark=jsnodata.getString("Remark").trim();
									username=jsnodata.getString("UserName").trim();
									paytid=jsnodata.getString("PayTrfId").trim();
									debittype=jsnodata.getString("DebitTypeName").trim();
									paytypename=jsnodata.getString("PaymentTypeName").trim();
									createdDt=jsnodata.getString("CreatedDate").trim();
									// InvoiceName and InvoiceUrl are optional and stay empty when
									// absent. Any literal "null" text inside them is removed, so a
									// JSON null also ends up empty.
									try {
									invid=jsnodata.getString("InvoiceName").trim();
								}
								catch(Exception c)
								{

								}

								invid1=invid.replace("null","").trim();
									try {
									invurl=jsnodata.getString("InvoiceUrl").trim();
								}
								catch(Exception c)
								{

								}

									invurl1=invurl.replace("null","").trim();
								// strip the /Date(...)/ wrapper, leaving the epoch millis
								createdDt=createdDt.replace("\\","");
								createdDt=createdDt.replace("/","");
								createdDt=createdDt.replace("Date","");
								createdDt=createdDt.replace("(","");
								createdDt=createdDt.replace(")","");
								createdDt=createdDt.replace(" ","").trim();

							// Only values longer than eight characters are treated as epoch
							// milliseconds and formatted as dd-MM-yyyy HH:mm:ss in the default
							// zone. If parsing fails, for example because characters other than
							// digits remain, the stripped text is shown as is.
							if(createdDt.length()>8)
							{
								DateFormat requiredDf = null;
								try
								{
									String dateString = createdDt;
									requiredDf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
									long dv = Long.parseLong(dateString);
									Calendar calendarA = Calendar.getInstance();
									calendarA.setTimeInMillis(dv);

									dateString=requiredDf.format(calendarA.getTime());
									createdDt=dateString;
								}
								catch (Exception e1)
								{

								}
							}

								// Each row is one multi-line string, and urllist gets the matching
								// invoice URL at the same index. The adapter pairs the two lists
								// by position, so they must grow together.
								sb.append(createdDt).append("\nAmount : "+amount.trim())
										.append("\nCurrent Amt : "+cramount.trim())
										.append("\nUserName : "+username.trim())
										.append("\nPayTrfId : "+paytid.trim())
										.append("\nDebitTypeName : "+debittype.trim())
										.append("\nPaymentTypeName:"+paytypename.trim())
										.append("\nRemark : " + remark.trim())
										.append("\nInvoice : "+invid1.trim());
								list.add(sb.toString());
								urllist.add(invurl1);
							}
							}
							else
							{
								list.clear();
								urllist.clear();
								Toast.makeText(contfrgcrdr, ""+message, Toast.LENGTH_LONG).show();
							}
						} 
						catch (Exception e) 
						{
							list.clear();
							urllist.clear();
						}
					}
					else
					{
						list.clear();
						urllist.clear();
					}
					// A new adapter is set even when the list is empty, so an empty or failed
					// fetch also clears the rows from an earlier query.
					if (list.size()<=0)
					{
						getInfoDialog22("Debit Report not available.");
					}
					Debitadapter crdradapter= new Debitadapter(contfrgcrdr,list,urllist);
					ListViewcrdr.setAdapter(crdradapter);
					crdradapter.notifyDataSetChanged();
					// The progress dialog is dismissed only here, after the list has been rebuilt.
					prodialog.dismiss();
				}
				}
			};
		};resendthred.start();
	}

	/**
	 * Back finishes this screen and explicitly starts MainActivityDMR. Home is intercepted and
	 * moves the task to the background, and other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			Intent i=new Intent(DebitReportsActivityDMR.this,MainActivityDMR.class);
			startActivity(i);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			this.moveTaskToBack(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Binds row text and invoice URLs from two lists of equal length, indexed alike. The lists are
	 * stored by reference, not copied.
	 */
	public class Debitadapter extends BaseAdapter 
	{
		private List<String> data;
		private List<String> dataurl;
		private Context conttt;
		private LayoutInflater inflater=null;

		public Debitadapter(Context con,List<String> date, List<String> amount) 
		{
			data = date;
			dataurl=amount;
			conttt=con;

			inflater = (LayoutInflater)conttt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return data.size();
		}

		/**
		 * Returns the position itself rather than the row text.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View vi, ViewGroup parent) 
		{
			// Recycled rows are reused, and the icon visibility and click listener are set again
			// on every bind, so a reused view keeps nothing from its earlier row.
			View vieww = vi;
			if (vieww == null) {
				vieww = inflater.inflate(R.layout.crdrrownew, null);
			}
			TextView txtdate = (TextView) vieww.findViewById(R.id.textreport);
			ImageView imgurl = (ImageView) vieww.findViewById(R.id.imageinvdown);
			String stv = data.get(position);
			String urlsd = dataurl.get(position);

			txtdate.setText(stv);
			// The invoice icon shows only when the URL is longer than five characters, so an empty
			// URL hides it.
			if(urlsd.length()>5)
			{
				imgurl.setVisibility(View.VISIBLE);
			}
			else
			{
				imgurl.setVisibility(View.GONE);
			}

			imgurl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try
					{
						// The URL is read at click time and opened with ACTION_VIEW. If parsing or
						// starting the activity throws, the exception is only logged.
						String urldata=dataurl.get(position);
						System.out.println("urldata1==" + urldata);
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urldata));
						startActivity(i);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			});





			return vieww;
		}
	}
}

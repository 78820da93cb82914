/*
 * Shows the user's credit report for a date range chosen with two date pickers. Both date fields
 * start at today, and the report for that range is requested once from onCreate and again on each
 * submit. The request URL is filled in from the stored user id and password, the two dates and the
 * "server_pref" setting. doRequest fetches it on a background thread and hands the body to a
 * Handler, which parses a JSON envelope whose Data field is a JSON array of records. Each record
 * becomes one text entry plus an index-aligned invoice URL. Creditadapter lists the entries, and
 * tapping a row's icon opens its invoice URL.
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
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreditReportsActivityDMR extends Activity{

	private EditText edtStartDT,edtEndDT;
	private Button btnSubmit;
	private Context contfrgcrdr;
	private ListView ListViewcrdr;

	/**
	 * pYear/pMonth/pDay hold the start date and the fields ending in 1 hold the end date. Months
	 * are zero-based, as Calendar and DatePicker give them, so every formatter below adds 1.
	 * onCreate sets them, the listeners update them, and onCreateDialog reads them to seed the
	 * pickers.
	 */
	private int pYear,pYear1; 
	private int pMonth,pMonth1; 
	private int pDay,pDay1; 

	//....................startDt.................

	Calendar c = Calendar.getInstance(); 
	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Formatted from the device's default time zone when the activity instance is constructed,
	 * before onCreate runs.
	 */
	String startDT = df.format(c.getTime());

	//...................endDt.........................

	Calendar c01 = Calendar.getInstance(); 
	SimpleDateFormat df01 = new SimpleDateFormat("yyyy-MM-dd");
	String endDT = df01.format(c01.getTime());
	//--------------------------------------------------------------------

	private DatePickerDialog.OnDateSetListener pDateSetListener = 
		new DatePickerDialog.OnDateSetListener() {
		// Stores the picked start date so that a later onCreateDialog(1) seeds its picker from it.
		// It then writes the date into the start field as yyyy-MM-dd, both through updateDisplay
		// and again below with the same text.
		public void onDateSet(DatePicker view, int year, 
				int monthOfYear, int dayOfMonth) {
			pYear = year;
			pMonth = monthOfYear;
			pDay = dayOfMonth;
			System.out.println("--------datepicker call--------");
			updateDisplay();

			String pmn="";
			String pdy="";
			// Pads a one-digit month or day with "0" so the text matches yyyy-MM-dd. For example,
			// zero-based month 2 and day 7 become "03" and "07", while month 9 becomes "10"
			// unpadded.
			if((pMonth+1)<10)
			{
				pmn="0";
			}
			if(pDay<10)
			{
				pdy="0";
			}

			StringBuffer strsb = new StringBuffer().append(pYear)
			.append("-").append(pmn+(pMonth + 1)).append("-").append(pdy+pDay);
			edtStartDT.setText(strsb);
			System.out.println("Start Date Picker=="+strsb);
		}

		// Uses the same zero-padding rule as onDateSet, so the start field always gets the same
		// yyyy-MM-dd text from either path.
		private void updateDisplay() {
			String pmn="";
			String pdy="";
			if((pMonth+1)<10)
			{
				pmn="0";
			}
			if(pDay<10)
			{
				pdy="0";
			}

			StringBuffer strsb = new StringBuffer().append(pYear)
			.append("-").append(pmn+(pMonth + 1)).append("-").append(pdy+pDay);
			edtStartDT.setText(strsb);

			System.out.println("Start Date Picker=="+"Update==="+strsb);
		}
	};

	//.....................end date work...................

	private DatePickerDialog.OnDateSetListener pDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
		/**
		 * the callback received when the user "sets" the date in the dialog
		 *
		 * @param view
		 * @param year
		 * @param month
		 * @param day
		 */
		public void onDateSet(DatePicker view, int year, int month, int day) {
			// Same flow as the start listener, but it writes the end-date fields and edtEndDT.
			pYear1 = year;
			pMonth1 = month;
			pDay1 = day;
			System.out.println("--------datepicker call--------");
			updateDisplay1();
               
			String pmn="";
			String pdy="";
			// A zero-based month below 9 or a day below 10 gets a leading "0", keeping the end
			// date in the yyyy-MM-dd form the request expects.
			if((pMonth1+1)<10)
			{
				pmn="0";
			}
			if(pDay1<10)
			{
				pdy="0";
			}

			StringBuffer strsb1 = new StringBuffer().append(pYear1)
			.append("-").append(pmn+(pMonth1 + 1)).append("-").append(pdy+pDay1);
			edtEndDT.setText(strsb1);
			System.out.println("End Date Picker=="+strsb1);
		}

		/**
		 * updates the date in the TextView
		 */
		private void updateDisplay1() {
			String pmn="";
			String pdy="";
			if((pMonth1+1)<10)
			{
				pmn="0";
			}
			if(pDay1<10)
			{
				pdy="0";
			}

			StringBuffer strsb1 = new StringBuffer().append(pYear1)
			.append("-").append(pmn+(pMonth1 + 1)).append("-").append(pdy+pDay1);
			edtEndDT.setText(strsb1);

			System.out.println("End Date Picker=="+"Update==="+strsb1);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credit_statement);
		
		// Replaces the thread policy with one that permits everything, so disk or network calls on
		// the main thread are not flagged on these SDK levels.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		

		contfrgcrdr=this;
		edtStartDT=(EditText) findViewById(R.id.edtStartDT);
		edtEndDT=(EditText) findViewById(R.id.edtEndDT);
		btnSubmit=(Button) findViewById(R.id.btnSubmit);
		ListViewcrdr=(ListView) findViewById(R.id.ListViewCrDr);
		
		//--------------------------------------------------------------------
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(contfrgcrdr);
		
		// Copies the saved credentials into Apputils static fields, using empty strings when they
		// are absent. Both URL builders below read them from there, so this must run before the
		// first doRequest at the end of onCreate.
		Apputils.RECHARGE_REQUEST_MOBILENO = prefs.getString("userid", "");
		Apputils.RECHARGE_REQUEST_PIN = prefs.getString("password", "");
        
		
		//-----------------------------------------------------------------------
		edtStartDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids 1 and 2 must match the cases in onCreateDialog. showDialog builds each
                // picker once and then reuses it.
                showDialog(1);              
            }
          });
		
		edtEndDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(2);              
            }
          });
		//....................start dt.....end date work.............

		 Calendar curent_date =Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
		 
			// Both pickers are seeded from the current date in the GMT+5:30 zone, while the field
			// text below is formatted in the device's default zone.
			pYear = curent_date.get(curent_date.YEAR);
			pMonth = curent_date.get(curent_date.MONTH); 
			pDay = curent_date.get(curent_date.DAY_OF_MONTH);

//-------------end date work ----------------------------------------------
			pYear1 = curent_date.get(curent_date.YEAR);
			pMonth1= curent_date.get(curent_date.MONTH); 
			pDay1 = curent_date.get(curent_date.DAY_OF_MONTH);
		String date_time=new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
		System.out.println("start DTTTTT"+date_time);
		// Both fields start at the same day, so the first report covers a single day.
		edtStartDT.setText(""+date_time);
		edtEndDT.setText(""+date_time);
		
		//---------------------------------------------------------------------------
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// The field text is sent as typed. Nothing here checks its format or that the
				// start date comes before the end date.
				String startdt=edtStartDT.getText().toString().trim();
				String enddt=edtEndDT.getText().toString().trim();
				
				// The placeholders in angle brackets are each replaced once below. <mytopup> is
				// filled in last, from the server preference.
				String fnlurl = new String("http://www.topup-service.example/ReCharge/AndroidApi.asmx/<mytopup>?MobileNo=<mobile_number>&PinNo=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>");

			
					fnlurl = fnlurl.replaceAll("<pinnumber>", Apputils.RECHARGE_REQUEST_PIN);
					fnlurl = fnlurl.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
				
					// Only the dates are URL-encoded, using the single-argument form, which takes
					// the platform default charset. The id and password are inserted unencoded.
					String startdtd = URLEncoder.encode(startdt);
					String enddtd = URLEncoder.encode(enddt);
					
					fnlurl = fnlurl.replaceAll("<startdt>",startdtd);
					fnlurl = fnlurl.replaceAll("<enddt>",enddtd);

					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CreditReportsActivityDMR.this);
					// With server_pref absent or equal to 1 the endpoint is MyTopUpDate. Any other
					// value selects MyTopUpDateDMR.
					int myServer = prefs.getInt("server_pref", 1);
					if(myServer ==1)
						{
						     fnlurl = fnlurl.replaceAll("<mytopup>","MyTopUpDate");
						}
					else
						{
						     fnlurl = fnlurl.replaceAll("<mytopup>","MyTopUpDateDMR");
						}


				try {

					doRequest(fnlurl);

				} catch (Exception e) {
					e.printStackTrace();

					// Only errors raised while starting the request land here. Network and parse
					// failures are handled inside doRequest.
					Toast.makeText(contfrgcrdr, "Error in sending request.", Toast.LENGTH_LONG).show();
				}

			}
		});

		//----------------------------------------------------------------------------
		String startdt=edtStartDT.getText().toString().trim();
		String enddt=edtEndDT.getText().toString().trim();
		
		String fnlurl = new String("http://www.topup-service.example/ReCharge/AndroidApi.asmx/<mytopup>?MobileNo=<mobile_number>&PinNo=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>");

	
			fnlurl = fnlurl.replaceAll("<pinnumber>", Apputils.RECHARGE_REQUEST_PIN);
			fnlurl = fnlurl.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
		
			String startdtd = URLEncoder.encode(startdt);
			String enddtd = URLEncoder.encode(enddt);
			
			fnlurl = fnlurl.replaceAll("<startdt>",startdtd);
			fnlurl = fnlurl.replaceAll("<enddt>",enddtd);

			SharedPreferences serverPrefs = PreferenceManager.getDefaultSharedPreferences(CreditReportsActivityDMR.this);
			int myServer = serverPrefs.getInt("server_pref", 1);
			if(myServer ==1)
				{
				     fnlurl = fnlurl.replaceAll("<mytopup>","MyTopUpDate");
				}
			else
				{
				     fnlurl = fnlurl.replaceAll("<mytopup>","MyTopUpDateDMR");
				}


		try {

			doRequest(fnlurl);

		} catch (Exception e) {
			e.printStackTrace();

			Toast.makeText(contfrgcrdr, "Error in sending request.", Toast.LENGTH_LONG).show();
		}
	}
	//------------------------------------------------------------------------------------------

	//	date picker.............................
	@Override
	protected Dialog onCreateDialog(int id) {	  
		// Returns null for any id other than 1 or 2. Each picker opens on the last date stored for
		// its field.
		switch(id) {
		case 1:
			System.out.println("=========case dialog start date-------");
			return new DatePickerDialog(this, pDateSetListener, pYear, pMonth, pDay);
		case 2:
			System.out.println("=========case dialog end date-------");

			return new DatePickerDialog(this, pDateSetListener1, pYear1, pMonth1, pDay1);
		}
		return null;
	}

	

	/**
	 * Shows a non-cancelable "Info" dialog with scrollable text. OK and Cancel both just dismiss
	 * it.
	 */
	private void getInfoDialog22(String info1) {

		final Dialog dialog = new Dialog(contfrgcrdr);
		Window wn = dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		TextView title1 = (TextView) dialog.findViewById(R.id.textViewtitle1);
		title1.setText("Info");
		TextView msg = (TextView) dialog.findViewById(R.id.textViewmsg1);
		msg.setText(info1);
		msg.setMovementMethod(new ScrollingMovementMethod());
		dialog.setCancelable(false);



		Button OK1 = (Button) dialog.findViewById(R.id.BTN_OK1);
		OK1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		Button CANCEL1 = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		CANCEL1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

//..................... do request........................................................................................

	private void doRequest(final String fnlurl) throws Exception {

		// Shown on the UI thread before the worker starts. It is dismissed only in the Handler
		// below, after the list is rebuilt.
		final ProgressDialog progDialog = ProgressDialog.show(contfrgcrdr,"Sending Request!!!", "Please Wait...");
		new Thread() {

			public void run() {
				int i = 0;

				// Waits three 100 ms sleeps (0, 100, 200 → 300) before sending. An interrupt stops
				// the wait early and the request still goes out.
				while (i < 300) {
					try {
						sleep(100);
						i += 100;
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
				String responsebody = "";
				try {
					// If the GET throws, responsebody stays "", and the handler then shows "Credit
					// Report not available." with an empty list.
					responsebody = CustomHttpClient.executeHttpGet(fnlurl);

					System.out.println(responsebody);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// Hands the body to the UI thread as message 2, with the body under the key
				// "text".
				final Message msg = Message.obtain();
				msg.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("text", responsebody);
				msg.setData(bundle);
				grpmessageHandler2.sendMessage(msg);

			}

			// This field initializer runs when the Thread subclass is constructed inside
			// doRequest, on the UI thread. The no-argument Handler therefore binds to the main
			// looper, so handleMessage may touch views.
			private Handler grpmessageHandler2 = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {

						String responsebody = "";

						////////////////////////////////////////

						responsebody = msg.getData().getString("text");

						////////////////////////////////////////

						List<String> data1 = new ArrayList<String>();
						List<String> data2 = new ArrayList<String>();

						///////////////////////////////// 	JSON Parsing /////////////////////////////

						String json = responsebody;

						try {
							// A null or empty body skips parsing and leaves both lists empty.
							if (json != null && !json.equals("")) {

									// the response is a single object, wrapped here to parse it as an array
									JSONArray outerarray = new JSONArray("[" + json + "]");

									String Status1 = "";
									String Message1 = "";
									String Data1="";

									// The wrapped array holds one object, so this loop runs once.
									// A missing Status, Message or Data key throws and ends in the
									// catch that clears both lists.
									for (int i = 0; i < outerarray.length(); i++) {
										JSONObject jroot = outerarray.getJSONObject(i);

										Status1 = jroot.getString("Status").trim();
										Message1 = jroot.getString("Message").trim();
										Data1 = jroot.getString("Data").trim();				
								
									}
									// Only a Status of "True", in any letter case, reads Data,
									// which must itself be a JSON array in string form.
									if (Status1.equalsIgnoreCase("True")) {

										data1.clear();
										data2.clear();
										JSONArray root = new JSONArray(Data1);

										for (int i = 0; i < root.length(); i++) {
											JSONObject jObjad = root.getJSONObject(i);

											StringBuilder str = new StringBuilder();

											// These keys are required in every record. One missing
											// key throws, and the outer catch then empties the
											// whole list, not just that record.
											String Amount = jObjad.getString("Amount").trim();
											String CurrentAmount = jObjad.getString("CurrentAmount").trim();
											String Remark = jObjad.getString("Remark").trim();
											String UserName = jObjad.getString("UserName").trim();
											String PayTrfId = jObjad.getString("PayTrfId").trim();
											String CreditTypeName = jObjad.getString("CreditTypeName").trim();
											String PaymentTypeName = jObjad.getString("PaymentTypeName").trim();
										
											String CreatedDate = jObjad.getString("CreatedDate").trim();
											// InvoiceName and InvoiceUrl are optional: a missing
											// key leaves "". A JSON null, which getString returns
											// as the text "null", is removed by the replace below.
											String InvoiceName="";
											try
											{
											   InvoiceName = jObjad.getString("InvoiceName").trim();
											}
											catch(Exception e)
											{

											}
											InvoiceName=InvoiceName.replace("null", "").trim();

											String InvoiceUrl="";
											try
											{
											   InvoiceUrl = jObjad.getString("InvoiceUrl").trim();
											}
											catch(Exception e)
											{

											}
											
											InvoiceUrl=InvoiceUrl.replace("null", "").trim();
											
											// strip the "/Date(millis)/" wrapper, leaving the millisecond value
											CreatedDate=CreatedDate.replace("\\", "").replace("/", "").replace("Date", "").replace("(", "").replace(")", "").replace(" ", "").trim();
											
											
											// Only text longer than 8 characters is treated as a
											// millisecond count. For example, a 13-digit count
											// left after stripping is shown as dd-MM-yyyy HH:mm:ss
											// in the device zone, while shorter text is shown as
											// is.
											if(CreatedDate.length()>8)
											{
												SimpleDateFormat dateFormat = null;
												try
												{
													dateFormat =	new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
												}
												catch (Exception e)
												{

												}

												Long timestamp = null;
												try
												{
													// Non-numeric text, such as a count followed by a
													// zone offset, fails to parse. The timestamp then
													// stays null and the stripped text is shown.
													timestamp = Long.parseLong(""+CreatedDate);
												}
												catch (Exception e)
												{

												}
												
												if (timestamp != null)
												{
													try
													{
														Calendar cal = Calendar.getInstance();
														cal.setTimeInMillis(timestamp);
														CreatedDate = dateFormat.format(cal.getTime());
													}
													catch (Exception e)
													{

													}
												}
												
											}

											// The date line comes first, then one labelled line
											// per field. InvoiceName is always shown, even when it
											// is empty.
											String s = str.append(CreatedDate)
													.append("\nAmount : " + Amount.trim())
													.append("\nCurrent Amt : " + CurrentAmount.trim())
													.append("\nUserName : " + UserName.trim())
													.append("\nPayTrfId : " + PayTrfId.trim())
													.append("\nCreditTypeName : " + CreditTypeName.trim())
													.append("\nPaymentTypeName:" + PaymentTypeName.trim())	

													.append("\nRemark : " + Remark.trim())	
													.append("\nInvoice : " + InvoiceName.trim()).toString();
											// data1 and data2 are appended together, so index i in
											// both refers to the same record. Creditadapter relies
											// on this alignment.
											data1.add(s);
											data2.add(InvoiceUrl);

										}	
									}	
									else
										{
										// A status other than True shows the server's Message. The
										// empty list then also triggers the "not available" dialog
										// below.
										data1.clear();
										data2.clear();
										Toast.makeText(contfrgcrdr, ""+Message1, Toast.LENGTH_LONG)
												.show();
										
										}

									

								
							}
						} catch (Exception e) {
							// Any JSON or cast error discards every record parsed so far, so the
							// list is never partly filled.
							data1.clear();
							data2.clear();
						}

						////////////////////////////////////////////////////////////////////////////
						
						if(data1.size()<= 0)
						{
							// The adapter is still replaced after this, which clears rows left
							// from an earlier query.
							getInfoDialog22("Credit Report not available.");
						}
						Creditadapter mv = new Creditadapter(contfrgcrdr, data1,data2);
						ListViewcrdr.setAdapter(mv);
						mv.notifyDataSetChanged();
						// Dismissed only on this message path, after the new adapter is in place.
						progDialog.dismiss();
					}
				}

			};
		}.start();
		/////////////////////////////////////////////////////

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back finishes this screen and opens MainActivityDMR instead of returning to the
			// previous screen.
			finish();
			startActivity(new Intent(CreditReportsActivityDMR.this, MainActivityDMR.class));
			return true;

		}
		if (keyCode == KeyEvent.KEYCODE_HOME) {

			// Keeps this activity alive and sends the whole task to the background.
			this.moveTaskToBack(true);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Lists report entries from two parallel lists: text from data and invoice links from dataurl
	 * at the same index. getItem returns the position itself, not the entry.
	 */
	public class Creditadapter extends BaseAdapter { 
		private List<String> data;  
		private List<String> dataurl; 


		private LayoutInflater inflater=null; 
		private Context conttt;  
		public Creditadapter(Context cont, List<String> list,List<String> list1) { 

			data = list;   
			dataurl = list1;   

			conttt = cont;   
			inflater = (LayoutInflater)conttt.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		} 

		public int getCount() {  
			// The row count comes from data alone, so dataurl must be at least as long.
			int count = data.size();  
			return count;  
		} 

		public Object getItem(int position) {  
			return position; 
		} 

		public long getItemId(int position) {  
			return position; 
		} 

		public View getView(final int position, View convertView, ViewGroup parent) { 
			View vi=convertView;  

			// Recycled rows are reused as they are, and every field below is reset on each bind.
			if(convertView==null)
				vi = inflater.inflate(R.layout.crdrrownew, null); 

			TextView textrpt = (TextView)vi.findViewById(R.id.textreport);
			ImageView InvoiceimageI = (ImageView)vi.findViewById(R.id.imageinvdown); 
			
			
			String reportdata=data.get(position); 
			String urldata=dataurl.get(position); 

			
			textrpt.setText(reportdata); 
			
			// The icon shows only for URLs longer than 5 characters. An empty URL, including one
			// stripped of "null", hides it.
			if(urldata.length()>5)
			{
				InvoiceimageI.setVisibility(View.VISIBLE);  
			}
			else
			{
				InvoiceimageI.setVisibility(View.GONE); 
			}
			
			// The listener is reattached on every bind and captures this position, so a recycled
			// row opens its current entry's URL. A failure to parse or launch is printed and
			// otherwise ignored.
			InvoiceimageI.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					try
					{
						String urldata=dataurl.get(position); 
						System.out.println("urldata1=="+urldata);
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urldata));
			            startActivity(i);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}

				}
			});

		return vi;  
		} 
	} 

}

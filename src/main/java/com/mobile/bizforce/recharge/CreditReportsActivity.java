/*
 * Shows the user's credit statement for a chosen date range. onCreate copies the stored user id
 * and password into Apputils, wires the two date fields to date-picker dialogs, and at once
 * requests today's report; the Submit button repeats the request with whatever dates the fields
 * hold. doRequest shows a progress dialog and fetches on a worker thread. It then hands the
 * response text to a Handler that parses the JSON, builds one text row and one invoice link per
 * entry, and fills the list through Creditadapter.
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
import android.view.View.OnClickListener;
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
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreditReportsActivity extends Activity{
	private	Context contfrgcrdr;
	private	EditText edtStartDT,edtEndDT;
	private	Button btnSubmit;
	private	ListView ListViewcrdr;
	/**
	 * Start-picker selection; pMonth is zero-based as Calendar and DatePicker supply it, so 1 is
	 * added whenever it is formatted.
	 */
	private int pYear,pMonth,pDay;
	/**
	 * End-picker selection, kept apart from the start fields; nothing checks that the end date
	 * falls after the start date.
	 */
	private int pYear1,pMonth1,pDay1;
	Calendar c = Calendar.getInstance();
	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");	
	/**
	 * Formatted once when the activity object is built; the request code reads the text fields,
	 * not these values.
	 */
	String startDT = df.format(c.getTime());
	
	Calendar c01 = Calendar.getInstance();
	SimpleDateFormat df01 = new SimpleDateFormat("yyyy-MM-dd");	
	String endDT = df01.format(c01.getTime());
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credit_statement);
		// Relaxes the StrictMode thread policy on API levels above 9, so network or disk access on
		// the main thread is not flagged.
		if (Build.VERSION.SDK_INT > 9) {
		    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		    StrictMode.setThreadPolicy(policy);
		}
		contfrgcrdr = this;
		edtStartDT	=	(EditText) findViewById(R.id.edtStartDT);
		edtEndDT	=	(EditText) findViewById(R.id.edtEndDT);
		btnSubmit	=	(Button) findViewById(R.id.btnSubmit);	
		ListViewcrdr=	(ListView) findViewById(R.id.ListViewCrDr);

		SharedPreferences settings1 = PreferenceManager.getDefaultSharedPreferences(contfrgcrdr);
		// A missing key gives an empty string. The URL builders below read these Apputils fields,
		// so this must run before either request is built.
		Apputils.RECHARGE_REQUEST_MOBILENO = settings1.getString("userid", "");
		Apputils.RECHARGE_REQUEST_PIN = settings1.getString("password", "");
	

		edtStartDT.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Routes to onCreateDialog case 1. Activity creates a managed dialog once per id
				// and reuses it, so later opens keep the picker's last state.
				showDialog(1);

			} });

		edtEndDT.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				showDialog(2);

			} });

		
		// The pickers start from today's date in the fixed GMT+5:30 zone, while the text first
		// shown in the fields is formatted in the device's default zone.
		final Calendar calobj = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));

		pYear = calobj.get(Calendar.YEAR);
		pMonth = calobj.get(Calendar.MONTH);
		pDay = calobj.get(Calendar.DAY_OF_MONTH);
		
		pYear1 = calobj.get(Calendar.YEAR);
		pMonth1 = calobj.get(Calendar.MONTH);
		pDay1 = calobj.get(Calendar.DAY_OF_MONTH);

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String formattedDate = df.format(Calendar.getInstance().getTime());

		System.out.println("start DTTTTT"+formattedDate);

		// Both fields start as today, so the first request covers a single day.
		edtStartDT.setText(""+formattedDate);
		edtEndDT.setText(""+formattedDate);
		
		btnSubmit.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				String strstartdt=edtStartDT.getText().toString().trim();
				String strenddt=edtEndDT.getText().toString().trim();
				
				
				// Each replaceAll swaps one angle-bracket token. The dates are URL-encoded; the
				// mobile number and PIN go in as stored.
				String fnlurl = new String("http://portal.example/ReCharge/AndroidApi.asmx/<mytopup>?MobileNo=<mobile_number>&PinNo=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>");
				fnlurl = fnlurl.replaceAll("<pinnumber>", Apputils.RECHARGE_REQUEST_PIN);
				fnlurl = fnlurl.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
				fnlurl = fnlurl.replaceAll("<startdt>", URLEncoder.encode(strstartdt));
				fnlurl = fnlurl.replaceAll("<enddt>", URLEncoder.encode(strenddt));
				

				 SharedPreferences settings4 = PreferenceManager.getDefaultSharedPreferences(CreditReportsActivity.this);
				 // When server_pref is absent it defaults to 1 and selects MyTopUpDate; any other
				 // value selects MyTopUpDateDMR.
				 if(settings4.getInt("server_pref",1)==1)
				 { 
					 fnlurl = fnlurl.replaceAll("<mytopup>", "MyTopUpDate");
				 }
				 else
				 {
					 fnlurl = fnlurl.replaceAll("<mytopup>", "MyTopUpDateDMR");
			
				 }
					
				 
				
				try {
					// doRequest returns as soon as the worker thread starts, so this catch only
					// sees failures during setup; network failures are handled inside the thread.
					doRequest(fnlurl);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(contfrgcrdr, "Error in sending request.", Toast.LENGTH_LONG).show();

				}

			} });
		
		// Builds the same URL as Submit and runs it once at creation, so today's report loads
		// without a tap.
		String strstartdt=edtStartDT.getText().toString().trim();
		String strenddt=edtEndDT.getText().toString().trim();
				
		String fnlurl = new String("http://portal.example/ReCharge/AndroidApi.asmx/<mytopup>?MobileNo=<mobile_number>&PinNo=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>");
			fnlurl = fnlurl.replaceAll("<pinnumber>", Apputils.RECHARGE_REQUEST_PIN);
			fnlurl = fnlurl.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
			fnlurl = fnlurl.replaceAll("<startdt>", URLEncoder.encode(strstartdt));
			fnlurl = fnlurl.replaceAll("<enddt>", URLEncoder.encode(strenddt));
				

		 SharedPreferences settings4 = PreferenceManager.getDefaultSharedPreferences(this);
		 if(settings4.getInt("server_pref",1)==1)
		 { 
			 fnlurl = fnlurl.replaceAll("<mytopup>", "MyTopUpDate");
		 }
		 else
		 {
			 fnlurl = fnlurl.replaceAll("<mytopup>", "MyTopUpDateDMR");
	
		}
	
		
		try {
			doRequest(fnlurl);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(contfrgcrdr, "Error in sending request.", Toast.LENGTH_LONG).show();

		}
	

	}

	@Override
	protected Dialog onCreateDialog(int id) {

		// Ids 1 and 2 come from the start and end field clicks; any other id gets null.
		switch (id) {

		case 1:

			
			System.out.println("=========case dialog start date-------");
			
			DatePickerDialog _date = new DatePickerDialog(this,
					pDateSetListener,pYear,pMonth, pDay);

			return _date;

		 
		case 2:

			
			System.out.println("=========case dialog end date-------");
			
			DatePickerDialog _date1 = new DatePickerDialog(this,
					pDateSetListener1,pYear1,pMonth1, pDay1);

			return _date1;

		 
		}

		return null;

	}

	/**
	 * Stores the picked start date and writes it into edtStartDT as yyyy-MM-dd.
	 */
	private DatePickerDialog.OnDateSetListener pDateSetListener =

	new DatePickerDialog.OnDateSetListener() {

		@Override

		public void onDateSet(DatePicker view, int year,

				int monthOfYear, int dayOfMonth) {

			pYear = year;
			pMonth = monthOfYear;
			pDay = dayOfMonth;

			System.out.println("--------datepicker call--------");
			// updateDisplay writes the same text that the lines below write again, so the field
			// ends up the same either way.
			updateDisplay();
			String monthstring="";
			// Zero-padding: monthOfYear 2 gives pMonth+1 = 3, which is below 10, so "03"; day 7
			// gives "07"; December (11+1 = 12) gets no pad.
			if(pMonth+1<10)
				monthstring="0";
			
			String daystring="";
			if(pDay<10)
				daystring="0";
				
			
			edtStartDT.setText(new StringBuilder()
					.append(pYear)
					.append("-")
					.append(monthstring+(pMonth + 1)).append("-")
					.append(daystring+pDay));
			
			System.out.println("Start Date Picker=="+edtStartDT.getText());

		}
		
		private void updateDisplay() {
			String monthstring="";
			if(pMonth+1<10)
				monthstring="0";
			
			String daystring="";
			if(pDay<10)
				daystring="0";
			
			edtStartDT.setText(new StringBuilder()
					.append(pYear)
					.append("-")
					.append(monthstring+(pMonth + 1)).append("-")
					.append(daystring+pDay));

			System.out.println("Start Date Picker==Update==="+edtStartDT.getText());

		}
		
	};
	/**
	 * Mirror of the start listener, working on the pYear1 fields and edtEndDT.
	 */
	private DatePickerDialog.OnDateSetListener pDateSetListener1 =

			new DatePickerDialog.OnDateSetListener() {

				@Override

				public void onDateSet(DatePicker view, int year,

						int monthOfYear, int dayOfMonth) {

					pYear1 = year;
					pMonth1 = monthOfYear;
					pDay1 = dayOfMonth;

					System.out.println("--------datepicker call--------");
					updateDisplay();
					String monthstring="";
					if(pMonth1+1<10)
						monthstring="0";
					
					String daystring="";
					if(pDay1<10)
						daystring="0";
						
					
					edtEndDT.setText(new StringBuilder()
							.append(pYear1).append("-")
							.append(monthstring+(pMonth1 + 1)).append("-")
							.append(daystring+pDay1));

					System.out.println("End Date Picker=="+edtEndDT.getText());

				}


				private void updateDisplay() {
					String monthstring="";
					if(pMonth1+1<10)
						monthstring="0";
					
					String daystring="";
					if(pDay1<10)
						daystring="0";
					
					
					edtEndDT.setText(new StringBuilder()
							.append(pYear1).append("-")
							.append(monthstring+(pMonth1 + 1)).append("-")
							.append(daystring+pDay1));

					System.out.println("End Date Picker==Update==="+edtEndDT.getText());

				}

			};
	
			
	/**
	 * data and dataurl are parallel lists in which one index is one report entry. getCount uses
	 * only data, and getView reads dataurl at the same position, so the two lists must be the same
	 * size.
	 */
	public class Creditadapter extends BaseAdapter{
		
			private List<String> data;
			private List<String> dataurl;
			private Context conttt;
			private LayoutInflater inflater = null;
			
			public Creditadapter(Context context,List<String> data,List<String> dataurl) {
				this.data = data; 
				this.dataurl=dataurl;
				this.conttt = context;
				inflater = (LayoutInflater) conttt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			@Override
			public int getCount() {
				return data.size();
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public long getItemId(final int position) {
				
				return position;
				
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				View vi=convertView;
				// Recycled rows are reused as they are, so the icon's visibility and its click
				// listener are reset on every bind below.
				if(convertView == null)
		            vi = inflater.inflate(R.layout.crdrrownew, null);
				
				TextView textreport = (TextView) vi.findViewById(R.id.textreport);
				ImageView imageinvdown = (ImageView) vi.findViewById(R.id.imageinvdown);		
			
				
				final String item = data.get(position);
				// A link must be longer than 5 characters to show the icon; the handler turns a
				// missing or JSON-null InvoiceUrl into "", which hides it.
				String urldata = dataurl.get(position);
				textreport.setText(item);
				
				// the invoice button is shown only when an invoice link is present
				if(urldata.length()>5)
				{
					imageinvdown.setVisibility(View.VISIBLE);

				}
				else
				{
					imageinvdown.setVisibility(View.GONE);
				}
				
				// The listener captures this bind's position and opens the link with ACTION_VIEW
				// in whatever app handles it; any exception, such as no handler, is printed and
				// swallowed.
				imageinvdown.setOnClickListener(new OnClickListener()
				{

					@Override
					public void onClick(View v) {
						 
						
						try {
							String urldata1 = dataurl.get(position);
							System.out.println("urldata1=="+urldata1);
							Intent browserIntent =	new Intent(Intent.ACTION_VIEW, Uri.parse(urldata1));
							CreditReportsActivity.this.startActivity(browserIntent);
							} catch (Exception e1) {
								e1.printStackTrace();
							}
					}
					
				});
				
				
				
				
				
				return vi;
			}

			
		}
	
	/**
	 * Shows a non-cancelable dialog, so back does not close it; both OK and Cancel only dismiss
	 * it.
	 */
	private void getInfoDialog22(String str) {
		final Dialog dialog2 = new Dialog(contfrgcrdr);
		dialog2.getWindow();

		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.customdialog);

		// Set after setContentView so the dialog spans the full width.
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
	/**
	 * Must be called on the UI thread: the progress dialog is shown here, and the Handler inside
	 * the thread object is created here too.
	 */
	private void doRequest(final String fnlurl) throws Exception {
		final ProgressDialog progressdailog1 = ProgressDialog
				.show(contfrgcrdr, "Sending Request!!!", "Please Wait...");

		// The Handler field is set up when this Thread subclass is constructed, which happens on
		// the calling UI thread. It therefore binds to that thread's Looper, so handleMessage can
		// touch views.
		Thread thread1 = new Thread() {
			@Override
			public void run() {

				// short delay before the request is made
				int wastedTime = 0;
				// Waits 300 ms in 100 ms steps before the request; an interrupt ends the wait
				// early, but the request still runs.
				while (wastedTime < 300) {
					try {
						sleep(100);
						wastedTime += 100;
					} catch (InterruptedException e) {
						// handling the exception
						e.printStackTrace();
						break;
					}
				}
				// sending a notification to handler
				Message message = Message.obtain();
				message.what = 2;
				Bundle bundle = new Bundle();
				String result = "";
				try {
					// On any exception the result stays "", which the handler treats as an empty
					// response, so a message is always sent.
					result = CustomHttpClient.executeHttpGet(fnlurl);
					System.out.println(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
				bundle.putString("text", result);
				message.setData(bundle);
				grpmessageHandler2.sendMessage(message);
			}

			// declaring handler
			private Handler grpmessageHandler2 = new Handler() {

				public void handleMessage(Message msg) {
					super.handleMessage(msg);

					// 2 is the only what value this thread sends.
					if (msg.what == 2) {

						String jsonResult = "";

						jsonResult = msg.getData().getString("text");

						List<String> datalist=new ArrayList<String>();
						List<String> dataurllist=new ArrayList<String>();
						
						if(jsonResult!=null && !jsonResult.equals("")){

							try {
								// Wrapping in brackets lets a single top-level object parse as a
								// one-element array. For example, {"Status":"True",...} becomes
								// [{...}] of length 1. If there are several elements, the loop
								// keeps the last one's fields.
								jsonResult = "["+jsonResult+"]";
								JSONArray jsonarray = new JSONArray(jsonResult);
								String strStatus = "";
								String strData = "";
								String strMessage = "";

								for (int i = 0; i < jsonarray.length(); i++)
								{	
									JSONObject jobjj = jsonarray.getJSONObject(i);									


									
										strStatus = jobjj.getString("Status")
												.trim();
										
										strMessage = jobjj.getString("Message")
												.trim();

										// Data is read as text here and parsed again as an array
										// below.
										strData = jobjj.getString("Data")
												.trim();

										
										
									

								}
								

								// Only "True", in any case, counts as success. Otherwise the
								// server's Message is toasted and the lists stay empty, so the
								// empty-report dialog appears as well.
								if(strStatus.equalsIgnoreCase("True"))
								{
									datalist.clear();

									JSONArray jsonarray1 = new JSONArray(strData);


									for (int j = 0; j < jsonarray1.length(); j++) {

										JSONObject jobjj1 = jsonarray1.getJSONObject(j);
										
										StringBuilder strbldr = new StringBuilder();
										String strAmount = "",strCurrentAmount="",strRemark="",strUserName="",strPayTrfId="",strCreditTypeName="",strPaymentTypeName="",strCreatedDate="";
										String strInvoiceUrl="",strInvoiceName="",CreatedDateNew="";
										
										// Each of these getString calls throws if its key is
										// missing. The outer catch then empties the whole report,
										// not just this row.
										strAmount = jobjj1.getString("Amount")
												.trim();
										strCurrentAmount = jobjj1.getString("CurrentAmount")
												.trim();
										strRemark = jobjj1.getString("Remark")
												.trim();
										strUserName = jobjj1.getString("UserName")
												.trim();
										strPayTrfId = jobjj1.getString("PayTrfId")
												.trim();
										strCreditTypeName = jobjj1.getString("CreditTypeName")
												.trim();
										strPaymentTypeName = jobjj1.getString("PaymentTypeName")
												.trim();
										strCreatedDate = jobjj1.getString("CreatedDate")
												.trim();
										
										// InvoiceName and InvoiceUrl are optional, and a missing
										// key leaves "". org.json's getString returns a JSON null
										// as the text "null", which the replace calls below remove
										// wherever it occurs.
										try{
										strInvoiceName = jobjj1.getString("InvoiceName")
												.trim();
										}
										catch(Exception e)
										{
											
										}
										
										try{
										
										strInvoiceName = strInvoiceName.replace("null", "").trim();
										
										strInvoiceUrl="";
										}
										catch(Exception e)
										{
											
										}
										try{
										strInvoiceUrl = jobjj1.getString("InvoiceUrl")
												.trim();
										}
										catch(Exception e)
										{
											
										}
										strInvoiceUrl = strInvoiceUrl.replace("null", "").trim();										
										
										
										try{											

											// strips a "/Date(millis)/" value down to the millis
											String strTempCreatedOndate = strCreatedDate.replace("\\", "").replace("/", "").replace("Date", "").replace("(", "").replace(")", "").replace(" ", "").trim();
											// Example: "/Date(1234567890123)/" is stripped to
											// "1234567890123". That is 13 characters, more than 8,
											// so it is parsed as epoch millis and formatted as
											// dd-MM-yyyy HH:mm:ss in the device zone.
											if(strTempCreatedOndate.length()>8)
											{
												DateFormat df1 = null;
												try{

													df1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

												}catch(Exception ex){}

												long tempTime=0;
												try{
													// If the stripped text is not a number, parsing
													// fails and it is shown unchanged.
													tempTime = Long.parseLong(strTempCreatedOndate);

													try{
														Calendar calobj = Calendar.getInstance();
														calobj.setTimeInMillis(tempTime);
														strTempCreatedOndate = df1.format(calobj.getTime());
													}catch(Exception ex){}
												}catch(Exception ex){

												}
											}										

											// Gets the formatted date when parsing worked,
											// otherwise the stripped text.
											CreatedDateNew = strTempCreatedOndate;

										}catch(Exception ex){}										
										

										// One multi-line text row per entry. Adding the link to
										// dataurllist right after keeps the two lists aligned
										// index for index.
										datalist.add(strbldr.append(CreatedDateNew)
												.append("\nAmount : " + strAmount.trim())
												.append("\nCurrent Amt : " + strCurrentAmount.trim())
												.append("\nUserName : " + strUserName.trim())
												.append("\nPayTrfId : " + strPayTrfId.trim())
												.append("\nCreditTypeName : " + strCreditTypeName.trim())
												.append("\nPaymentTypeName:" + strPaymentTypeName.trim())
												.append("\nRemark : " + strRemark.trim())
												.append("\nInvoice : " + strInvoiceName.trim())
												.toString());
										
										dataurllist.add(strInvoiceUrl);

									}
									
								}
								else
								{
									datalist.clear();
									dataurllist.clear();
									Toast.makeText(contfrgcrdr,""+strMessage, Toast.LENGTH_LONG).show();

								}								

							}
							


							catch (Exception e2) {
								// A parse failure anywhere clears both lists, so no partial report
								// is shown.
								datalist.clear();
								dataurllist.clear();
								


							}


						}


						// The adapter is still set after this dialog, so an earlier report on
						// screen is replaced by an empty list.
						if(datalist.size()<=0)
						{
							getInfoDialog22("Credit Report not available.");

						}

						
								final		Creditadapter creditadapter = new	Creditadapter(contfrgcrdr, datalist, dataurllist);
								ListViewcrdr.setAdapter(creditadapter);									

								creditadapter.notifyDataSetChanged();

							// The progress dialog is dismissed only here, after every parse path,
							// so it stays up until the handler runs.
							progressdailog1.dismiss();}}};};

							// starting the thread
							thread1.start();}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes this screen and starts MainActivity instead of returning to the previous
		// one; returning true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			Intent i = new Intent(CreditReportsActivity.this,MainActivity.class);
			startActivity(i);
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_HOME) {

			moveTaskToBack(true);
			return true;

		}

		return super.onKeyDown(keyCode, event);
	}

}

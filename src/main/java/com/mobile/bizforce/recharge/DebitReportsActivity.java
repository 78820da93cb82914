/*
 * Fetches and lists a date-ranged debit report for the user whose credentials are saved in the
 * default shared preferences. Each row can carry an invoice link. onCreate wires the two date
 * fields to date pickers, copies the saved credentials into Apputils, and requests the report for
 * today's date in both fields. The submit button repeats that request with whatever dates the
 * fields hold. doRequest performs the HTTP GET on a worker thread and passes the reply to a
 * Handler, which parses the JSON and builds two index-aligned lists: display text and invoice
 * URLs. Debitadapter then binds these lists, so a row's position also selects its invoice URL.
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

public class DebitReportsActivity  extends Activity {
	private EditText edtStartDT,edtEndDT;
	private Button btnSubmit;
	private ListView ListViewcrdr;

	Calendar c = Calendar.getInstance(); 
	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");	

	String startDT = df.format(c.getTime());

	Calendar c01 = Calendar.getInstance(); 
	SimpleDateFormat df01 = new SimpleDateFormat("yyyy-MM-dd");	

	String endDT = df01.format(c01.getTime());

	private Context contfrgcrdr;
	/**
	 * Start-date picker state; the month is zero-based, as Calendar and DatePicker report it, so
	 * one is added whenever it is displayed.
	 */
	private int pYear;
	private int pMonth;
	private int pDay;
	/**
	 * End-date picker state, kept separately from the start date so each dialog opens on its own
	 * last value.
	 */
	private int pYear1;
	private int pMonth1;
	private int pDay1;
	// the callback received when the user "sets" the date in the dialog
	private DatePickerDialog.OnDateSetListener pDateSetListener =
			new DatePickerDialog.OnDateSetListener() {

		// Builds yyyy-MM-dd by prefixing a zero to single-digit values; for example, month index 2
		// and day 7 become "03" and "07".
		public void onDateSet(DatePicker view, int year, 
				int monthOfYear, int dayOfMonth) {
			pYear = year;
			pMonth = monthOfYear;
			pDay = dayOfMonth;
			System.out.println("--------datepicker call--------");
			updateDisplay(); 
			String curMonthStr="";
			String curDayStr="";
			if(pMonth+1 < 10){
				curMonthStr = "0";
			}
			if(pDay < 10){
				curDayStr ="0"; 
			}

			edtStartDT.setText(pYear+"-"+curMonthStr+(pMonth+1)+"-"+curDayStr+pDay);
			System.out.println("Start Date Picker=="+pYear+"-"+curMonthStr+(pMonth+1)+"-"+curDayStr+pDay);
		}
		private void updateDisplay() { 
			String curMonthStr="";
			String curDayStr="";
			if(pMonth+1 < 10){
				curMonthStr = "0";
			}
			if(pDay < 10){
				curDayStr ="0"; 
			}
			edtStartDT.setText(pYear+"-"+curMonthStr+(pMonth+1)+"-"+curDayStr+pDay);
			System.out.println("Start Date Picker=="+"Update===" + pYear+"-"+curMonthStr+(pMonth+1)+"-"+curDayStr+pDay);

		}
	};
	/**
	 * Mirrors the start-date listener but writes to the end fields and edtEndDT.
	 */
	private DatePickerDialog.OnDateSetListener pDateSetListener1 =
				new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, 
					int monthOfYear, int dayOfMonth) {
				pYear1 = year;
				pMonth1 = monthOfYear;
				pDay1 = dayOfMonth;
				System.out.println("--------datepicker call--------");
				updateDisplay1(); 
				String curMonthStr="";
				String curDayStr="";
				if(pMonth1+1 < 10){
					curMonthStr = "0";
				}
				if(pDay1 < 10){
					curDayStr ="0"; 
				}

				edtEndDT.setText(pYear1+"-"+curMonthStr+(pMonth1+1)+"-"+curDayStr+pDay1);
				System.out.println("End Date Picker=="+pYear1+"-"+curMonthStr+(pMonth1+1)+"-"+curDayStr+pDay1);
			}
			private void updateDisplay1() { 
				String curMonthStr="";
				String curDayStr="";
				if(pMonth1+1 < 10){
					curMonthStr = "0";
				}
				if(pDay1 < 10){
					curDayStr ="0"; 
				}
				edtEndDT.setText(pYear1+"-"+curMonthStr+(pMonth1+1)+"-"+curDayStr+pDay1);
				System.out.println("End Date Picker=="+"Update===" + pYear1+"-"+curMonthStr+(pMonth1+1)+"-"+curDayStr+pDay1);

			}
		};

		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);

			setContentView(R.layout.debit_statement);
			// On SDK levels above 9 the thread policy is replaced by one that permits everything,
			// so disk or network calls on the main thread are not flagged.
			if (android.os.Build.VERSION.SDK_INT > 9) {
				StrictMode.ThreadPolicy policy = 
						new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}

			contfrgcrdr= (Context) DebitReportsActivity.this;
			edtStartDT = (EditText) findViewById(R.id.edtStartDT);
			edtEndDT =	(EditText) findViewById(R.id.edtEndDT);
			btnSubmit = (Button) findViewById(R.id.btnSubmit);
			ListViewcrdr= (ListView) findViewById(R.id.ListViewCrDr);


			SharedPreferences sharedPrefs= PreferenceManager.getDefaultSharedPreferences(contfrgcrdr);
			// Both values fall back to an empty string when nothing was saved, and they are read
			// back from these static fields when the request URL is built.
			Apputils.RECHARGE_REQUEST_MOBILENO= sharedPrefs.getString("userid", "");
			Apputils.RECHARGE_REQUEST_PIN= sharedPrefs.getString("password", "");

			edtStartDT.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// With managed dialogs, onCreateDialog runs only the first time for each id;
					// later calls reuse the same picker, which keeps its last selection.
					showDialog(1);
				}
			});
			edtEndDT.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					showDialog(2);
				}
			});

			// get the current date
			final Calendar c1 = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));


			pYear = c1.get(Calendar.YEAR);
			pMonth = c1.get(Calendar.MONTH);
			pDay = c1.get(Calendar.DAY_OF_MONTH);

			pYear1 = c1.get(Calendar.YEAR);
			pMonth1 = c1.get(Calendar.MONTH);
			pDay1 = c1.get(Calendar.DAY_OF_MONTH);

			String currentDateStr= new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
			System.out.println("start DTTTTT"+currentDateStr);
			edtStartDT.setText(""+currentDateStr);
			edtEndDT.setText(""+currentDateStr);
			
			//btnSubmit Action Start Work
			btnSubmit.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v)
				{
					String sDT= edtStartDT.getText().toString().trim();
					String eDT= edtEndDT.getText().toString().trim();

					// Each angle-bracket placeholder is replaced below; only the two dates are
					// URL-encoded.
					String weburl= "http://www.api-portal.example/ReCharge/AndroidApi.asmx/<mydownline>?MobileNo=<mobile_number>&PinNo=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>";

					// replaceAll treats the first argument as a regex and gives backslash and
					// dollar sign special meaning in the replacement, so the inserted PIN and
					// mobile number must not contain them.
					String fnlurl= new String(weburl).replaceAll("<pinnumber>",Apputils.RECHARGE_REQUEST_PIN )
							.replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO )
							.replaceAll("<startdt>", URLEncoder.encode(sDT))
							.replaceAll("<enddt>", URLEncoder.encode(eDT));

					// server_pref defaults to 1; the value 1 selects MydownLinePaymentDate, and
					// any other value selects the DMR variant.
					int servertype= PreferenceManager.getDefaultSharedPreferences(DebitReportsActivity.this).getInt("server_pref", 1);
					if (servertype==1) {
						fnlurl= fnlurl.replaceAll("<mydownline>", "MydownLinePaymentDate");
					}else {
						fnlurl= fnlurl.replaceAll("<mydownline>", "MydownLinePaymentDateDMR");
					}
					try
					{
						// doRequest only shows a progress dialog and starts a thread, so this
						// catch sees UI setup failures; network errors are caught inside the
						// thread.
						doRequest(fnlurl);
					}
					catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(contfrgcrdr, "Error in sending request.", Toast.LENGTH_LONG).show();
					}

				}
			});



			// Same request as the submit button, issued at startup with today's date in both
			// fields, so the list is filled before any user input.
			String sDT= edtStartDT.getText().toString().trim();
			String eDT= edtEndDT.getText().toString().trim();

			String weburl= "http://www.api-portal.example/ReCharge/AndroidApi.asmx/<mydownline>?MobileNo=<mobile_number>&PinNo=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>";

			String fnlurl= new String(weburl).replaceAll("<pinnumber>",Apputils.RECHARGE_REQUEST_PIN )
					.replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO )
					.replaceAll("<startdt>", URLEncoder.encode(sDT))
					.replaceAll("<enddt>", URLEncoder.encode(eDT));
			int servertype= PreferenceManager.getDefaultSharedPreferences(DebitReportsActivity.this).getInt("server_pref", 1);
			if (servertype==1) {
				fnlurl= fnlurl.replaceAll("<mydownline>", "MydownLinePaymentDate");
			}else {
				fnlurl= fnlurl.replaceAll("<mydownline>", "MydownLinePaymentDateDMR");
			}

			try
			{
				doRequest(fnlurl);

			}
			catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(contfrgcrdr, "Error in sending request.", Toast.LENGTH_LONG).show();
			}



		}

		@Override
		protected Dialog onCreateDialog(int id) {
			// The ids match the showDialog calls for the start and end fields; any other id yields
			// null.
			switch (id) {
			case 1:

				System.out.println("=========case dialog start date-------");

				return new DatePickerDialog(this,
						pDateSetListener,
						pYear,pMonth,pDay);

			case 2:

				System.out.println("=========case dialog end date-------");

				return new DatePickerDialog(this,
						pDateSetListener1,
						pYear1,pMonth1,pDay1);
			}
			return null;
		}
		/**
		 * Shows a non-cancelable info dialog whose scrollable body holds msg; both buttons only
		 * dismiss it.
		 */
		private void getInfoDialog22(String msg)
		{
			final Dialog dialog=new Dialog(contfrgcrdr);
			dialog.getWindow();
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.customdialog);
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


			TextView lable = (TextView) dialog.findViewById(R.id.textViewtitle1);
			lable.setText("Info");

			TextView bodymsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
			bodymsg.setText(msg);
			bodymsg.setMovementMethod(new ScrollingMovementMethod());
			dialog.setCancelable(false);

			Button btndlgOk = (Button) dialog.findViewById(R.id.BTN_OK1);
			Button btnCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
			btndlgOk.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v)
				{
					dialog.dismiss();
				}
			});
			btnCancel.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v)
				{
					dialog.dismiss();
				}
			});


			dialog.show();
		}


		/**
		 * The progress dialog is captured by the thread's handler and dismissed only after the
		 * list is bound.
		 */
		private void doRequest(String fnlurl) throws Exception
		{
			final ProgressDialog pdlg = ProgressDialog.show(contfrgcrdr, "Sending Request!!!"
					, "Please Wait...");
			Thread th = new Thread() {
				public int wait = 0;

				public void run() {
					// Sleeps in three 100 ms steps, about 300 ms in total, before sending; an
					// interrupt ends the wait early, but the request is still made.
					while (wait < 300) {
						try {
							sleep(100);
							wait += 100;
						} catch (InterruptedException e) {
							e.printStackTrace();
							break;
						}
					}
					// Remains empty if the GET throws, which the handler treats the same as a
					// reply with no data.
					String response = "";
					try {
						response = CustomHttpClient.executeHttpGet(fnlurl);
						System.out.println(response);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Code 2 is the only code the handler acts on; the raw reply travels under the
					// key "text".
					Message msg = Message.obtain();
					msg.what = 2;
					Bundle bnd = new Bundle();
					bnd.putString("text", response);
					msg.setData(bnd);
					grpmessageHandler2.sendMessage(msg);
				}

				// handler for message from thread
				private Handler grpmessageHandler2 = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);

						if (msg.what == 2) {
							String response  = msg.getData().getString("text");
							final List<String> content=new ArrayList<String>();
							final List<String> dateurl=new ArrayList<String>();
							// A null or empty reply skips parsing and leaves both lists empty,
							// which leads to the "not available" dialog.
							if(response!=null &&  !response.equals(""))
								try
							{

								// Wrapping the reply in brackets lets a single JSON object parse
								// as a one-element array; if several elements appear, the loop
								// keeps only the last element's values.
								String passresponse = "["+response+"]";

								JSONArray jsonObj =new JSONArray(passresponse);
								String Status ="";
								String Message="";
								String Data="";
								for(int i = 0 ; i < jsonObj.length() ; i++)
								{
									JSONObject obj=jsonObj.getJSONObject(i);

									Status = obj.getString("Status").trim();
									Message = obj.getString("Message").trim();
									// getString returns the text of Data whether the server sends
									// a nested array or a string holding one; that text is parsed
									// again as an array below.
									Data = obj.getString("Data").trim();

								}

								// Any Status other than "true" (case ignored) shows the server's
								// Message as a toast and leaves the list empty.
								if (Status.equalsIgnoreCase("True")) {
									content.clear();

									JSONArray dataarray =new JSONArray(Data);
									for(int i = 0 ; i < dataarray.length() ; i++)
									{
										JSONObject obj=dataarray.getJSONObject(i);


										String Amount = obj.getString("Amount").trim();
										String CurrentAmount = obj.getString("CurrentAmount").trim();
										String Remark = obj.getString("Remark").trim();
										String UserName = obj.getString("UserName").trim();
										String PayTrfId = obj.getString("PayTrfId").trim();
										String DebitTypeName = obj.getString("DebitTypeName").trim();
										String PaymentTypeName = obj.getString("PaymentTypeName").trim();
										String CreatedDate = obj.getString("CreatedDate").trim();
										String InvoiceName="";
										// InvoiceName and InvoiceUrl are optional: a missing key
										// leaves an empty string, and the replace call removes
										// every occurrence of the text "null", so a JSON null also
										// ends up empty.
										try {
											InvoiceName = obj.getString("InvoiceName").trim();
										} catch (Exception e) {
										}
										InvoiceName= InvoiceName.replace("null", "").trim();
										String InvoiceUrl="";
										try {
											InvoiceUrl = obj.getString("InvoiceUrl").trim();
										} catch (Exception e) {
										}
										InvoiceUrl= InvoiceUrl.replace("null", "").trim();

										// strip the "/Date(...)/" wrapper, leaving the epoch milliseconds
										String curDate= CreatedDate.replace("\\", "").replace("/", "").replace("Date", "").replace("(", "").replace(")", "").replace(" ", "").trim();
										// Only values longer than 8 characters are converted. For
										// example, "\/Date(123456789012)\/" strips to
										// "123456789012" and is parsed as epoch milliseconds. A
										// value with a trailing offset such as "+0530" fails
										// parseLong and keeps its stripped text.
										int curDateLen= curDate.length();

										if (curDateLen>8) {
											DateFormat dateFormat = null;
											try {

												dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
											} catch (Exception e) {
											}
											try {
												long milliseconds= Long.parseLong(curDate);
												Calendar calendar = Calendar.getInstance();
												calendar.setTimeInMillis(milliseconds);
												// Formatted in the device's default time zone.
												curDate = dateFormat.format(calendar.getTime());
											} catch (Exception e) {
											}
										}


										StringBuilder datavalue= new StringBuilder();
										datavalue.append(curDate);

										datavalue.append("\nAmount : "+Amount.trim());
										datavalue.append("\nCurrent Amt : "+CurrentAmount.trim());
										datavalue.append("\nUserName : "+UserName.trim());
										datavalue.append("\nPayTrfId : "+PayTrfId.trim());
										datavalue.append("\nDebitTypeName : "+DebitTypeName.trim());
										datavalue.append("\nPaymentTypeName:"+PaymentTypeName.trim());
										datavalue.append("\nRemark : "+Remark.trim());
										datavalue.append("\nInvoice : "+InvoiceName.trim());


										// content and dateurl are appended together on every row,
										// keeping the same index in both lists.
										content.add(datavalue.toString());

										dateurl.add(InvoiceUrl);

									}

								}
								else 
								{
									content.clear();
									dateurl.clear();

									Toast.makeText(contfrgcrdr, ""+Message, Toast.LENGTH_LONG).show();
								}
							} 
							catch (Exception e)
							{
								// Any parsing failure, such as a missing required key, discards
								// every row, including those already built.
								content.clear();
								dateurl.clear();
							}
							// The adapter is still set when there are no rows, so a previous
							// result is cleared from the list behind the dialog.
							if (content.size()<=0) {
								getInfoDialog22("Debit Report not available.");
							}
							Debitadapter adapter = new Debitadapter(contfrgcrdr, content,dateurl);
							ListViewcrdr.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							pdlg.dismiss();
						}
					}
				};
			};
			th.start();

		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back closes this screen and explicitly starts MainActivity rather than relying on
			// the back stack.
			if (keyCode==KeyEvent.KEYCODE_BACK) {
				finish();
				startActivity(new Intent(DebitReportsActivity.this,MainActivity.class));
				return true;
			}
			else if (keyCode==KeyEvent.KEYCODE_HOME) {
				moveTaskToBack(true);
				return true;
			}
			return super.onKeyDown(keyCode, event);

		}

		/**
		 * Binds the index-aligned text and URL lists; getItem returns the position, not the row
		 * data.
		 */
		public class Debitadapter extends BaseAdapter {
			private LayoutInflater inflater = null;
			private Context conttt ;
			private List<String> data,dataurl;
			public Debitadapter(Context ctx,List<String> data,List<String> dataurl) {
				super();
				this.data = data;
				this.dataurl = dataurl;
				this.conttt = ctx;
				inflater = (LayoutInflater)conttt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			public int getCount() {
				return data.size();
			}
			public Object getItem(int position) {
				return position;
			}
			public long getItemId(int position) {
				return position;
			}
			public View getView(final int position, View convertView, ViewGroup parent) {
				View vi = convertView;


				if (vi == null) {
					// Inflates a new row only when there is no recycled view to reuse.
					vi= inflater.inflate(R.layout.crdrrownew, null);
				}

				TextView txtcamt = (TextView)vi.findViewById(R.id.textreport);
				ImageView imageinvdown = (ImageView)vi.findViewById(R.id.imageinvdown);
				final String datdtnmt=data.get(position);
				final String urlinv=dataurl.get(position);
				
				txtcamt.setText(datdtnmt);
				// The invoice icon appears only for URLs longer than 5 characters, so an empty URL
				// hides it.
				if (urlinv.length() >5) {
					imageinvdown.setVisibility(View.VISIBLE);
				}
				else {
					imageinvdown.setVisibility(View.GONE);
				}

				// The listener is set again on every bind, so a recycled row opens the URL for its
				// current position; a failure such as having no app to handle the URL is only
				// printed.
				imageinvdown.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						try {


							final String data=dataurl.get(position);
							System.out.println("urldata1=="+data);


							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data)));

						}catch (Exception e) {
							e.printStackTrace();
						}

					}
				}); 


				return vi;
			}
		}
	}

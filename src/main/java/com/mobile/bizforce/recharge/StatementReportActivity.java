/*
 * Lets the user pick a start and end date, requests the account statement for that range from the
 * top-up server, and lists the returned entries. Tapping either date field opens a date picker
 * through showDialog, and its listener writes a zero-padded yyyy-MM-dd string back into the field.
 * Submit reads both fields and builds a GET URL with the stored credentials. It then runs
 * JSONDailtStmtAsyncTask, which parses the JSON array off the UI thread and hands the rows to a
 * new LazyAdapterStatementGridView in onPostExecute.
 */
package com.mobile.bizforce.recharge;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatementReportActivity extends Activity {

	private Button btnSubmit;
	private EditText edtStartDT;
	private EditText edtEndDT;
	/**
	 * Year, 0-based month and day last chosen in the start-date picker; the fields ending in 1
	 * hold the same for the end-date picker. Both sets start at today.
	 */
	private int pYear;
	private int pMonth;
	private int pDay;
	private int pYear1;
	private int pMonth1;
	private int pDay1;
	
	private RelativeLayout relStatementReport;
	private RelativeLayout relDailyStatement;
	private RelativeLayout relRechargeReport;
	LazyAdapterStatementGridView adapterDailyStmt;
	/**
	 * The rows currently shown, replaced as a whole after each request.
	 */
	private LinkedList<ModelClassStatement> list_stmt = new LinkedList<ModelClassStatement>();
    public Dialog dialogStatementReport;
    public Dialog dialogDailyStatement;
    public Dialog dialogRechargeReport;
	ListView lazyList;
	private TextView textnews;

	Calendar c = Calendar.getInstance();
	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	String startDT = df.format(c.getTime());
	
	Calendar c01 = Calendar.getInstance();
	SimpleDateFormat df01 = new SimpleDateFormat("yyyy-MM-dd");
	String endDT = df01.format(c01.getTime());
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statement_report);
		// permitAll lifts all StrictMode thread checks for the UI thread.
		if (Build.VERSION.SDK_INT > 9) 
		{
        	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        	StrictMode.setThreadPolicy(policy);
        } 
		
		edtStartDT = (EditText) findViewById(R.id.edtStartDT);
		edtEndDT = (EditText) findViewById(R.id.edtEndDT);	
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		lazyList = (ListView) findViewById(R.id.lazyList);
		textnews = (TextView)findViewById(R.id.textnews);
		
		// Seeds both pickers with today's date in the GMT+5:30 zone, while the field text set
		// below uses the device's default zone.
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
		pYear = c.get(Calendar.YEAR);
		pMonth = c.get(Calendar.MONTH);
		pDay = c.get(Calendar.DAY_OF_MONTH);

		pYear1 = c.get(Calendar.YEAR);
		pMonth1 = c.get(Calendar.MONTH);
		pDay1 = c.get(Calendar.DAY_OF_MONTH);

    	SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(StatementReportActivity.this);
    	// The stored credentials are copied into static Apputils fields, which the submit handler
    	// inserts into the request URL. Both default to empty when nothing is stored.
    	Apputils.RECHARGE_REQUEST_MOBILENO = sharedPref.getString("userid", "");
    	Apputils.RECHARGE_REQUEST_PIN = sharedPref.getString("password", "");
    	
		//code for news ticker
		textnews.setVisibility(View.VISIBLE);
		textnews.setSelected(true);
		textnews.setSingleLine(true);
		textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// -1 repeats the marquee forever; the setSelected(true) call above is what lets it scroll
		// without focus.
		textnews.setMarqueeRepeatLimit(-1);
		textnews.setHorizontallyScrolling(true);
		textnews.setFocusableInTouchMode(true);
		String newsMsg = sharedPref.getString("newsmsg", "");
		// The news text is stored as HTML and rendered with its markup.
		textnews.setText(Html.fromHtml(newsMsg)); 
		
		
		edtStartDT.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dialog id 1 maps to the start-date picker in onCreateDialog, and id 2 to the
				// end-date picker.
				showDialog(1);
			}
		});

		edtEndDT.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialog(2);
			}
		});

		String datetime = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
		System.out.println("start DTTTTT"+datetime);
		// Both fields start at today, so a submit without picking dates asks for a single day.
		edtStartDT.setText(""+datetime);
		edtEndDT.setText(""+datetime);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String edtStartDate = edtStartDT.getText().toString().trim();
				String edtEndDate = edtEndDT.getText().toString().trim();

				// Both bounds get the same fixed time of day appended. URLEncoder turns the space
				// into '+' and each ':' into %3A, so the suffix is sent as +23%3A15%3A30.
				String startDateFormat = edtStartDate + " 23:15:30";
				String endDateFormat = edtEndDate + " 23:15:30";
				
				// Placeholders are replaced one by one. Only the two dates are URL-encoded; the
				// mobile number and pin are inserted as stored.
				String jsonurl_stmt = "http://topup-portal.example/ReCharge/APIAndroid.aspx?Mob=<mobileno>&pin=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>&Cmd=<cmd>&source=ANDROID"
						.replace("<mobileno>",Apputils.RECHARGE_REQUEST_MOBILENO)
	                    .replace("<pinnumber>", Apputils.RECHARGE_REQUEST_PIN)
	                    .replace("<startdt>", URLEncoder.encode(startDateFormat))
	                    .replace("<enddt>", URLEncoder.encode(endDateFormat))
	                    .replace("<cmd>", "Statement");
				// A new task is created for each click because an AsyncTask instance can execute
				// only once.
				new JSONDailtStmtAsyncTask().execute(jsonurl_stmt);
  
			}
		});

	}
	


	class JSONDailtStmtAsyncTask extends AsyncTask<String, Void, Boolean> 
    {
		/**
		 * Created when the task is constructed, which happens on the UI thread inside the submit
		 * click handler.
		 */
		private ProgressDialog progressDialog = new ProgressDialog(StatementReportActivity.this);
		/**
		 * Filled on the background thread and handed to the activity only in onPostExecute, on the
		 * UI thread.
		 */
		private LinkedList<ModelClassStatement> list_new = new LinkedList<ModelClassStatement>();

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			this.progressDialog.setMessage("Please Wait");
			this.progressDialog.show();
		}
		
        @Override
        protected Boolean doInBackground(String... urls) 
        {
        	                 
            try 
    	    { 
                list_new.clear();
                String line=CustomHttpClient.executeHttpGet(urls[0]);
			           System.out.println("Line===>"+line);
     			           // The response must be a top-level JSON array; anything else throws
     			           // JSONException, and the task reports failure.
     			           JSONArray arr = new JSONArray(line);
     			           System.out.println("length is: " + arr.length());

     	                  for (int i = 0; i < arr.length(); i++) {

     	                    JSONObject obj = arr.getJSONObject(i);
     	                    System.out.println("location at: " + i);
     	                    
     	                    ModelClassStatement objModel = new ModelClassStatement();
     	                    
     	                    // Every field read with getString, getInt or getDouble is required. A
     	                    // missing or mistyped field throws and ends the parse, and the rows
     	                    // parsed so far stay in list_new.
     	                    String date_time = obj.getString("CreateDate");     	                    
     	                    objModel.setCreateDate(date_time);
                            objModel.setRemark(obj.getString("Remark"));
                            objModel.setPaymentType(obj.getString("PaymentType"));
                            objModel.setAmount(obj.getInt("Amount"));
                            objModel.setUserAmount(obj.getDouble("UserAmount"));
                            objModel.setPaymentTypeId(obj.getInt("PaymentTypeId"));
                            objModel.setUserName(obj.getString("UserName"));
                            objModel.setMobileNo(obj.getString("MobileNo"));
                            
                            try{
                            // RechargeId alone is optional and falls back to 0 when it is absent
                            // or not an integer.
                            objModel.setRechargeId(obj.getInt("RechargeId"));
                            }catch(Exception ee){
                            	objModel.setRechargeId(0);
                            }
                            objModel.setPayTrfId(obj.getInt("PayTrfId"));
                            list_new.add(objModel);
                            
     	                  	}
     	                           
                            
            } 
            catch (IOException ioe) 
            {
            	
            	ioe.printStackTrace();
            	return false;
            } 
            catch (JSONException je) 
            {
                je.printStackTrace();
                return false;
            }
            catch (Exception e)
            {
            	
            	e.printStackTrace();
            	return false;
            }
            
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) 
        {
        	this.progressDialog.dismiss();
        	// The list is swapped in even when the task failed, so a failure shows whatever rows
        	// were parsed before the error.
        	list_stmt = list_new;
        	
        	// An empty list shows this toast, and after a failure the failure toast below follows
        	// it.
        	if (list_stmt.size()<=0)
        	{
        		Toast.makeText(getApplication(), "No Data Found between Selected Dates..!", Toast.LENGTH_LONG).show();
        	}
			// A new adapter is built for each result rather than updating the old one.
			adapterDailyStmt 		= new LazyAdapterStatementGridView(StatementReportActivity.this, list_stmt);
            lazyList.setAdapter(adapterDailyStmt);
            adapterDailyStmt.notifyDataSetChanged();
            
            
            if (!result) {
                Toast.makeText(getApplicationContext(), "Unable to fetch data from server",
                        Toast.LENGTH_LONG).show();
               
            }
        }
    }
	
	private DatePickerDialog.OnDateSetListener pDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					// monthOfYear is 0-based, so the text adds 1 to it.
					pYear = year;
		            pMonth = monthOfYear;
		            pDay = dayOfMonth;
		            System.out.println("--------datepicker call--------");
		            updateDisplay();
		            // Zero-pads month and day. For example, pMonth 3 and pDay 7 give mm "0" and dd
		            // "0", so the text ends in -04-07.
		            String mm = (pMonth + 1 < 10) ? "0" : "";
				    String dd = (pDay < 10) ? "0" : "";
		            String date_select = pYear + "-"+mm + (pMonth + 1) + "-"+dd + pDay;
		            // Overwrites the same text that updateDisplay just set, so the field ends up
		            // with this padded value.
		            edtStartDT.setText(date_select);
		            System.out.println("Start Date Picker=="+ date_select);
				}

				private void updateDisplay() {
					String mm = (pMonth + 1 < 10) ? "0" : "";
		    		String dd = (pDay < 10) ? "0" : "";
					edtStartDT.setText(new StringBuilder().append(pYear).append("-")
		                .append(mm + (pMonth + 1)).append("-").append(dd + pDay));
					
					System.out.println("Start Date Picker==Update==="+ new StringBuilder() .append(pYear).append("-")
			                .append(mm + (pMonth + 1)).append("-").append(dd + pDay));
				}
		
            };
                    
		@Override
        protected Dialog onCreateDialog(int id) {
            // Activity.showDialog calls this only the first time an id is shown and reuses the
            // dialog afterward. The picker's initial date therefore comes from the fields' values
            // at that first call.
            switch (id) {
            case 1:
            	System.out.println("=========case dialog start date-------");
                return new DatePickerDialog(this, pDateSetListener, pYear, pMonth, pDay);
            case 2:
            	System.out.println("=========case dialog end date-------");
            	return new DatePickerDialog(this, pDateSetListener1, pYear1, pMonth1, pDay1);
            }
            // Any other id gets no dialog.
            return null;
        }
		
		/**
		 * End-date counterpart of pDateSetListener, updating the fields ending in 1 and edtEndDT.
		 */
		private DatePickerDialog.OnDateSetListener pDateSetListener1 =
	            new DatePickerDialog.OnDateSetListener() {

					// unused copy of the enclosing listener
					private DatePickerDialog.OnDateSetListener pDateSetListener1 =
				            new DatePickerDialog.OnDateSetListener() {

								@Override
								public void onDateSet(DatePicker view, int year,
										int monthOfYear, int dayOfMonth) {
									pYear1 = year;
						            pMonth1 = monthOfYear;
						            pDay1 = dayOfMonth;
						            System.out.println("--------datepicker call--------");
						            updateDisplay1();
						            String mm = (pMonth1 + 1 < 10) ? "0" : "";
								    String dd = (pDay1 < 10) ? "0" : "";
						            String date_select = pYear1 + "-"+mm + (pMonth1 + 1) + "-"+dd + pDay1;
						            edtEndDT.setText(date_select);
						            System.out.println("End Date Picker=="+ date_select);
								}

								private void updateDisplay1() {
									String mm = (pMonth1 + 1 < 10) ? "0" : "";
						    		String dd = (pDay1 < 10) ? "0" : "";
						    		edtEndDT.setText(new StringBuilder().append(pYear1).append("-")
						                .append(mm + (pMonth1 + 1)).append("-").append(dd + pDay1));
									System.out.println("End Date Picker==Update==="+ new StringBuilder() .append(pYear1).append("-")
							                .append(mm + (pMonth1 + 1)).append("-").append(dd + pDay1));
								}
				            };

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// Uses the same 0-based month and zero-padding handling as the start
						// listener, applied to the end date.
						pYear1 = year;
			            pMonth1 = monthOfYear;
			            pDay1 = dayOfMonth;
			            System.out.println("--------datepicker call--------");
			            updateDisplay1();
			            String mm = (pMonth1 + 1 < 10) ? "0" : "";
					    String dd = (pDay1 < 10) ? "0" : "";
			            String date_select = pYear1 + "-"+mm + (pMonth1 + 1) + "-"+dd + pDay1;
			            edtEndDT.setText(date_select);
			            System.out.println("End Date Picker=="+ date_select);
					}

					
					private void updateDisplay1() {
						String mm = (pMonth1 + 1 < 10) ? "0" : "";
			    		String dd = (pDay1 < 10) ? "0" : "";
			    		edtEndDT.setText(new StringBuilder().append(pYear1).append("-")
			                .append(mm + (pMonth1 + 1)).append("-").append(dd + pDay1));
						System.out.println("End Date Picker==Update==="+ new StringBuilder() .append(pYear1).append("-")
				                .append(mm + (pMonth1 + 1)).append("-").append(dd + pDay1));
					}
			    
	            };
	            
	  			  
	    //on key back
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event)  {
           // Back returns to MainActivity by finishing this activity and starting a new one, and
           // the event is consumed.
           if ( keyCode == KeyEvent.KEYCODE_BACK )
           {
        	   finish();
	        	Intent in=new Intent(StatementReportActivity.this, MainActivity.class);
				startActivity(in);	
           return true;
           }
           else if ( keyCode == KeyEvent.KEYCODE_HOME )
           {
               // close and move the task to the background
        	   finish();
        	   // Moves the task to the background after finishing, and returning true stops
        	   // further handling of the key.
        	   moveTaskToBack(true);
           return true;
           }
       
           return super.onKeyDown(keyCode, event);
        }
}

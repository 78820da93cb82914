/*
 * Shows a statement list for a chosen date range. Two date fields open pickers that write
 * yyyy-MM-dd text back into them. The submit button reads that text, builds a GET URL from the
 * stored user id and password, and starts JSONAsyncTask. The task parses a JSON array into
 * ModelClassFOSstatements rows on a background thread, and onPostExecute then replaces fos_stmt
 * and binds a new LazyAdapterFosStatementsGridView to the list. The pYear/pMonth/pDay fields are
 * shared by onCreate, onCreateDialog and the picker listeners, and getBalanceParam and
 * getBackActivity set the wallet parameter and the Back target.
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
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FOSstatementsActivityDMR extends Activity {

    /**
     * Rows bound to the list adapter. Only onPostExecute refills it, on the UI thread, after the
     * background fetch has finished.
     */
    private LinkedList<ModelClassFOSstatements> fos_stmt = new LinkedList<ModelClassFOSstatements>();

    private Button btnSubmit;

    private EditText edtStartDT, edtEndDT;
    ListView lazyList;
    /**
     * Set to this activity in onCreate; the submit listener uses it as the toast context.
     */
    static Context cont;

    LazyAdapterFosStatementsGridView adapter;

    protected HorizontalScrollView hrzscrollfunction;

    /**
     * Start picker state in Calendar form. The month is 0-based (January is 0), so every formatter
     * adds 1 before printing it.
     */
    private int pYear, pMonth, pDay;
    /**
     * End picker state, kept apart from the start fields so each picker keeps its own last choice.
     */
    private int pYear1, pMonth1, pDay1;

    Calendar c = Calendar.getInstance();
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    String startDT = df.format(c.getTime());
    Calendar c01 = Calendar.getInstance();
    SimpleDateFormat df01 = new SimpleDateFormat("yyyy-MM-dd");
    String endDT = df01.format(c01.getTime());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fosstatement);
        // Permits network and disk work on the main thread above API level 9. The statement fetch
        // itself still runs in JSONAsyncTask.
        if (Build.VERSION.SDK_INT > 9) {

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);

        }

        cont = this;
        lazyList = (ListView) this.findViewById(R.id.lazyList);
        edtStartDT = (EditText) findViewById(R.id.edtStartDT);
        edtEndDT = (EditText) findViewById(R.id.edtEndDT);

        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        hrzscrollfunction = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
        // Hidden when the screen opens. Nothing in this class makes it visible again.
        hrzscrollfunction.setVisibility(View.GONE);

        // Both pickers first open on today's date in the GMT+5:30 zone, whatever the device zone
        // is.
        Calendar c1 = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));

        pYear = c1.get(Calendar.YEAR);
        pMonth = c1.get(Calendar.MONTH);
        pDay = c1.get(Calendar.DAY_OF_MONTH);

        pYear1 = c1.get(Calendar.YEAR);
        pMonth1 = c1.get(Calendar.MONTH);
        pDay1 = c1.get(Calendar.DAY_OF_MONTH);
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        // Copied into the shared Apputils fields, which the submit listener reads when it fills
        // the URL. Missing keys give empty strings.
        Apputils.RECHARGE_REQUEST_MOBILENO = prefs.getString("userid", "");
        Apputils.RECHARGE_REQUEST_PIN = prefs.getString("password", "");

        edtStartDT.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {

                // Ids 1 and 2 select the start and end pickers in onCreateDialog.
                showDialog(1);

            }

        });

        edtEndDT.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {

                showDialog(2);

            }
        });

        // Both fields start at today's date in the device's default zone, in the same yyyy-MM-dd
        // form the pickers write.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(Calendar.getInstance().getTime());
        System.out.println("start DTTTTT" + formattedDate);

        edtStartDT.setText("" + formattedDate);
        edtEndDT.setText("" + formattedDate);

        btnSubmit.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                String sStartDate = edtStartDT.getText().toString().trim();
                String sEndDate = edtEndDT.getText().toString().trim();

                // A fixed time of day is appended to each date, so a field holding yyyy-MM-dd is
                // sent as that text followed by " 23:15:30".
                String sStartDateTime = sStartDate + " 23:15:30";
                String sEndDateTime = sEndDate + " 23:15:30";

                // Only empty or one-character text is rejected. Any longer text is sent exactly as
                // typed, with no date parsing.
                if (sStartDate.length() <= 1) {

                    Toast.makeText(cont, "Invalid Start Date",
                            Toast.LENGTH_LONG).show();

                } else if ((sEndDate.length() <= 1)) {

                    Toast.makeText(cont, "Invalid End Date", Toast.LENGTH_LONG)
                            .show();
                } else {

                    // String.replace swaps each angle-bracket placeholder for its value as-is,
                    // including the space before the time.
                    String url = "http://www.topup-portal.example/ReCharge/APIAndroid.aspx?Mob=<mobileno>&pin=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>&Cmd=FosStatement&source=ANDROID";
                    url = url.replace("<mobileno>",
                            Apputils.RECHARGE_REQUEST_MOBILENO);
                    url = url.replace("<pinnumber>", Apputils.RECHARGE_REQUEST_PIN);
                    url = url.replace("<startdt>", sStartDateTime);
                    url = url.replace("<enddt>", sEndDateTime);

                    // getBalanceParam appends the wallet selector after source. The task reads
                    // only urls[0].
                    new JSONAsyncTask().execute(url + getBalanceParam());

                }
            }
        });

    }



    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {
        // The deprecated managed-dialog mechanism calls this once per id and then reuses the
        // dialog. Any other id returns null.
        switch (id) {

            case 1:
                System.out
                        .println("=========case dialog start date-------");
                // Opens at pYear/pMonth/pDay, which hold today's date until a start date is
                // picked.
                return new DatePickerDialog(this, pDateSetListener, pYear, pMonth,
                        pDay);

            case 2:
                System.out.println("=========case dialog end date-------");
                DatePickerDialog d = new DatePickerDialog(this,
                        pDateSetListener1, pYear1, pMonth1, pDay1);

                return d;
        }
        return null;
    }

    // Picker start date
    private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            // Storing the choice keeps the shared fields at the last picked start date.
            pYear = year;
            pMonth = monthOfYear;
            pDay = dayOfMonth;

            System.out.println("--------datepicker call--------");

            // updateDisplay formats these same fields into edtStartDT. The block below builds and
            // writes the identical string again.
            updateDisplay();

            String strPrependZeroMonth = "";// Month 0-->01
            String strPrependZeroDate = ""; // Day 0-->01
            // Pads month and day to two digits. For example, monthOfYear 2 and dayOfMonth 5 give
            // "-03-05", while 10 and 15 give "-11-15".
            if ((pMonth + 1) < 10) {
                strPrependZeroMonth = "0";
            }
            if (pDay < 10) {
                strPrependZeroDate = "0";
            }

            String pickDate = new StringBuilder()
                    .append(pYear)
                    .append("-")
                    .append(strPrependZeroMonth + (pMonth + 1))
                    .append("-")
                    .append(strPrependZeroDate + pDay)
                    .toString();
            edtStartDT.setText(pickDate);

            System.out.println("Start Date Picker==" + pickDate);
        }

        // Formats pYear/pMonth/pDay the same way onDateSet does and writes the result into the
        // start field.
        private void updateDisplay() {

            String strPrependZeroMonth = "";// Month 0-->01
            String strPrependZeroDate = ""; // Day 0-->01
            if ((pMonth + 1) < 10) {
                strPrependZeroMonth = "0";
            }
            if (pDay < 10) {
                strPrependZeroDate = "0";
            }

            String pickDate = new StringBuilder()
                    .append(pYear)
                    .append("-")
                    .append(strPrependZeroMonth + (pMonth + 1))
                    .append("-")
                    .append(strPrependZeroDate + pDay)
                    .toString();// Month start with 0 so +1 added

            edtStartDT.setText(pickDate);

            System.out.println("Start Date Picker==Update===" + pickDate);
        }

    };

    // Picker end date
    private DatePickerDialog.OnDateSetListener pDateSetListener1 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            // End-picker counterpart. It touches only pYear1, pMonth1, pDay1 and edtEndDT, so the
            // two dates never overwrite each other.
            pYear1 = year;
            pMonth1 = monthOfYear;
            pDay1 = dayOfMonth;

            System.out.println("--------datepicker call--------");

            updateDisplay1();

            String strPrependZeroMonth = "";// Month 0-->01
            String strPrependZeroDate = ""; // Day 0-->01
            // Same padding as the start picker. monthOfYear 8 and dayOfMonth 9 give "-09-09".
            if ((pMonth1 + 1) < 10) {
                strPrependZeroMonth = "0";
            }
            if (pDay1 < 10) {
                strPrependZeroDate = "0";
            }

            String pickDate = new StringBuilder()
                    .append(pYear1)
                    .append("-")
                    .append(strPrependZeroMonth + (pMonth1 + 1))
                    .append("-")
                    .append(strPrependZeroDate + pDay1)
                    .toString();
            edtEndDT.setText(pickDate);

            System.out.println("End Date Picker==" + pickDate);
        }

        // Formats the end fields into edtEndDT with the same padding rules as updateDisplay.
        private void updateDisplay1() {

            String strPrependZeroMonth = "";// Month 0-->01
            String strPrependZeroDate = ""; // Day 0-->01
            if ((pMonth1 + 1) < 10) {
                strPrependZeroMonth = "0";
            }
            if (pDay1 < 10) {
                strPrependZeroDate = "0";
            }

            String pickDate = new StringBuilder()
                    .append(pYear1)
                    .append("-")
                    .append(strPrependZeroMonth + (pMonth1 + 1))
                    .append("-")
                    .append(strPrependZeroDate + pDay1)
                    .toString();// Month start with 0 so +1 added

            edtEndDT.setText(pickDate);

            System.out.println("End Date Picker==Update===" + pickDate);
        }

    };

    // wallet part of the request (FOSstatementsActivity sends none)
    protected String getBalanceParam() {
        // Appended after the fixed query, so the returned value must begin with "&".
        return "&balance=DMR";
    }

    // screen that Back returns to
    protected Class<?> getBackActivity() {
        return MainActivityDMR.class;
    }

    // For MOBILE KEY PRESS OPTION

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this screen and also starts a new instance of getBackActivity(). Returning
        // true stops the default Back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            startActivity(new Intent(FOSstatementsActivityDMR.this,
                    getBackActivity()));
            return true;
        }
        // Home finishes this screen and moves the whole task to the background.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            finish();
            moveTaskToBack(true);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Parses into its own fetched list, so the background thread never touches fos_stmt. Rows
     * reach the screen only in onPostExecute.
     */
    class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Built with the activity as its context when the task is created in the submit listener.
         */
        private ProgressDialog dialog = new ProgressDialog(
                FOSstatementsActivityDMR.this);
        private LinkedList<ModelClassFOSstatements> fetched = new LinkedList<ModelClassFOSstatements>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please Wait");
            dialog.show();


        }

        @Override
        protected Boolean doInBackground(String... urls) {
            try {

                fetched.clear();
                // Any failure in the request or in parsing falls through to the catches and
                // returns false. Rows added to fetched before the failure stay there and are still
                // shown.
                String line = CustomHttpClient.executeHttpGet(urls[0]);

                System.out.println("Line===>" + line);

                // The body must be a top-level JSON array. An object or a blank body throws
                // JSONException.
                JSONArray jArray = new JSONArray(line);

                System.out.println("length is: " + jArray.length());
                for (int t = 0; t < jArray.length(); t++) {

                    // Every key is read with a strict getter, so a missing or wrongly typed field
                    // ends the loop at that element. The "difference" key is lowercase, unlike the
                    // others.
                    JSONObject e = jArray.getJSONObject(t);
                    System.out.println("location at: " + t);

                    ModelClassFOSstatements preformObj = new ModelClassFOSstatements();

                    preformObj.setId(e.getInt("Id"));
                    preformObj.setCreateDate(e.getString("CreateDate"));
                    preformObj.setRemark(e.getString("Remark"));
                    preformObj.setType(e.getString("Type"));
                    preformObj.setPaymentTypeId(e.getInt("PaymentTypeId"));
                    preformObj.setPaymentType(e.getString("PaymentType"));
                    preformObj.setAmount(e.getDouble("Amount"));
                    preformObj.setUserAmount(e.getDouble("UserAmount"));
                    preformObj.setUserName(e.getString("UserName"));
                    preformObj.setTransactionType(e.getInt("TransactionType"));
                    preformObj.setRechargeId(e.getInt("RechargeId"));
                    preformObj.setPayTrfId(e.getInt("PayTrfId"));
                    preformObj.setRechargeInfo(e.getString("RechargeInfo"));
                    preformObj.setPayTransferInfo(e.getString("PayTransferInfo"));
                    preformObj.setMobileNo(e.getString("MobileNo"));
                    preformObj.setPOSName(e.getString("POSName"));
                    preformObj.setOpeningBal(e.getDouble("OpeningBal"));
                    preformObj.setDifference(e.getDouble("difference"));

                    fetched.add(preformObj);
                }

                // Reached only when every element has parsed.
                return true;

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            // Runs on the UI thread. The list is replaced whatever the result, so a failed fetch
            // clears the earlier rows and shows any partial ones.
            dialog.dismiss();
            fos_stmt.clear();
            fos_stmt.addAll(fetched);
            adapter = new LazyAdapterFosStatementsGridView(
                    FOSstatementsActivityDMR.this, fos_stmt);
            lazyList.setAdapter(adapter);

            adapter.notifyDataSetChanged();
            // The two checks are independent, so a failure with no parsed rows shows both the "No
            // Data Found" and the fetch-failure toasts.
            if (fos_stmt.size() <= 0) {
                Toast.makeText(FOSstatementsActivityDMR.this.getApplication(),
                        "No Data Found between Selected Dates..!",
                        Toast.LENGTH_LONG).show();
            }
            if (!result) {
                Toast.makeText(getApplicationContext(),
                        "Unable to fetch data from server",
                        Toast.LENGTH_LONG).show();
            }
        }
    }


}

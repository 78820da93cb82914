/*
 * Shows a dated account statement. The user picks a start and end date, and the submit button
 * builds a GET query carrying the stored user id and password. A background task then downloads a
 * JSON array and fills a list view with one ModelClassStatement per element. The date fields are
 * filled by DatePickerDialogs opened through showDialog ids 1 and 2, whose listeners write
 * zero-padded yyyy-MM-dd text back into the fields. The submit handler reads only that text, so
 * the fields alone decide the range sent to the server, and the credentials reach it through
 * static Apputils fields set in onCreate.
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
import java.util.Date;
import java.util.LinkedList;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds its state in fields shared by the click handlers, the date listeners and the download
 * task.
 */
public class StatementReportActivityDMR extends Activity {
    private Button btnSubmit;
    LazyAdapterStatementGridView adapterDailyStmt;
    ListView lazyList;
    private RelativeLayout relStatementReport, relRechargeReport, relDailyStatement;
    public Dialog dialogStatementReport, dialogRechargeReport, dialogDailyStatement;
    private EditText edtStartDT, edtEndDT;
    private TextView textnews;
    /**
     * Start picker state, with the month zero-based as in Calendar; the fields ending in 1 hold
     * the same for the end picker. They seed the dialogs in onCreateDialog and are overwritten by
     * each date selection.
     */
    private int pYear, pYear1;
    private int pMonth, pMonth1;
    private int pDay, pDay1;
    /**
     * Rows currently shown; onPostExecute replaces this reference with the task's own list rather
     * than copying rows into it.
     */
    private LinkedList<ModelClassStatement> list_stmt = new LinkedList<ModelClassStatement>();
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

        // On API levels above 9 the thread policy is replaced with one that permits every
        // operation on this thread.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        edtStartDT = (EditText) findViewById(R.id.edtStartDT);
        edtEndDT = (EditText) findViewById(R.id.edtEndDT);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        lazyList = (ListView) findViewById(R.id.lazyList);
        textnews = (TextView) findViewById(R.id.textnews);

        // Both pickers open on today's date as seen in the GMT+5:30 zone; the text fields below
        // are filled using the device's default zone.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
        pYear = cal.get(Calendar.YEAR);
        pMonth = cal.get(Calendar.MONTH);
        pDay = cal.get(Calendar.DAY_OF_MONTH);

        pYear1 = cal.get(Calendar.YEAR);
        pMonth1 = cal.get(Calendar.MONTH);
        pDay1 = cal.get(Calendar.DAY_OF_MONTH);

        SharedPreferences shared_prefs = PreferenceManager.getDefaultSharedPreferences(StatementReportActivityDMR.this);
        // These static values are read later by the submit handler, so they must be set before any
        // request; missing preferences become empty strings and are sent as empty parameters.
        Apputils.RECHARGE_REQUEST_MOBILENO = shared_prefs.getString("userid", "");
        Apputils.RECHARGE_REQUEST_PIN = shared_prefs.getString("password", "");

        // Makes the news line a looping marquee: single line, MARQUEE ellipsizing, repeat limit -1
        // for endless scrolling, and setSelected(true) because a marquee only scrolls while its
        // view is selected or focused.
        textnews.setVisibility(View.VISIBLE);
        textnews.setSelected(true);
        textnews.setSingleLine(true);
        textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textnews.setMarqueeRepeatLimit(-1);
        textnews.setHorizontallyScrolling(true);
        textnews.setFocusableInTouchMode(true);

        String newsmsg = shared_prefs.getString("newsmsg", "");
        // The stored news text is parsed as HTML, so markup in it is rendered rather than shown
        // literally.
        textnews.setText(Html.fromHtml(newsmsg));

        edtStartDT.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Id 1 maps to the start-date dialog in onCreateDialog; the Activity creates a
                // managed dialog once per id and reuses it on later calls.
                showDialog(1);

            }
        });
        edtEndDT.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Id 2 maps to the end-date dialog.
                showDialog(2);

            }
        });

        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
        Date now = Calendar.getInstance().getTime();
        String date = simple.format(now);
        System.out.println("start DTTTTT" + date);
        // Both fields default to today, so an immediate submit asks for a single day.
        edtStartDT.setText(date + "");
        edtEndDT.setText(date + "");

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String strStartDate = edtStartDT.getText().toString().trim();
                String strEndDate = edtEndDT.getText().toString().trim();
                // The same fixed time of day is appended to both bounds; URLEncoder later turns
                // the space into '+' and each colon into %3A.
                strStartDate = strStartDate + " 23:15:30";
                strEndDate = strEndDate + " 23:15:30";
                String URL = "http://www.recharge-portal.example/ReCharge/APIAndroid.aspx?Mob=<mobileno>&pin=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>&Cmd=<cmd>&source=ANDROID";


                // Each placeholder is replaced by its encoded value, and the command is fixed to
                // Statement.
                String Statement_Final_URL = URL.replace("<mobileno>",
                        URLEncoder.encode(Apputils.RECHARGE_REQUEST_MOBILENO))
                        .replace("<pinnumber>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN))
                        .replace("<startdt>", URLEncoder.encode(strStartDate))
                        .replace("<enddt>", URLEncoder.encode(strEndDate))
                        .replace("<cmd>", "Statement");

                // The balance parameter is appended after substitution. The task sends the request
                // off the UI thread and reports back in onPostExecute.
                new JSONDailtStmtAsyncTask().execute(Statement_Final_URL + "&balance=DMR");

            }
        });

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Returns a picker seeded from the current start or end fields; any other id yields null,
        // so no dialog is created.
        switch (id) {
            case 1:
                System.out.println("=========case dialog start date-------");
                return new DatePickerDialog(this, pDateSetListener, pYear,
                        pMonth, pDay);

            case 2:
                System.out.println("=========case dialog end date-------");
                return new DatePickerDialog(this, pDateSetListener1, pYear1,
                        pMonth1, pDay1);

        }
        return null;
    }

    /**
     * Listener for the start-date dialog; it stores the chosen values in the start fields and
     * rewrites edtStartDT.
     */
    private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            pYear = year;
            pMonth = monthOfYear;
            pDay = dayOfMonth;
            String MonthApp = "";
            String DateApp = "";

            System.out.println("--------datepicker call--------");
            updateDisplay();

            // A month or day below 10 gets a leading zero, so monthOfYear 2 and day 5 become
            // "-03-05", matching the yyyy-MM-dd text the submit handler sends.
            if ((pMonth + 1) < 10) {
                MonthApp = "0";
            }
            if (pDay < 10) {
                DateApp = "0";
            }
            StringBuilder builder = new StringBuilder()
                    .append(pYear)
                    .append("-")
                    .append(MonthApp + (pMonth + 1))
                    .append("-")
                    .append(DateApp + pDay);

            edtStartDT.setText(builder.toString());
            System.out.println("Start Date Picker==" + builder.toString());

        }

        // Formats the same padded date from the current start fields into edtStartDT; onDateSet
        // then writes identical text again.
        private void updateDisplay() {

            String MonthApp = "";
            String DateApp = "";

            if ((pMonth + 1) < 10) {
                MonthApp = "0";
            }

            if (pDay < 10) {
                DateApp = "0";
            }

            StringBuilder builder = new StringBuilder()
                    .append(pYear)
                    .append("-")
                    .append(MonthApp + (pMonth + 1))
                    .append("-")
                    .append(DateApp + pDay);

            edtStartDT.setText(builder.toString());
            System.out.println("Start Date Picker==Update===" + builder.toString());
        }
    };

    /**
     * Listener for the end-date dialog; it mirrors the start listener but updates the fields
     * ending in 1 and edtEndDT.
     */
    private DatePickerDialog.OnDateSetListener pDateSetListener1 = new DatePickerDialog.OnDateSetListener() {

        private DatePickerDialog.OnDateSetListener pDateSetListener1 = new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                pYear1 = year;
                pMonth1 = monthOfYear;
                pDay1 = dayOfMonth;
                String MonthApp = "";
                String DateApp = "";

                System.out.println("--------datepicker call--------");
                updateDisplay1();

                if ((pMonth1 + 1) < 10) {
                    MonthApp = "0";
                }
                if (pDay1 < 10) {
                    DateApp = "0";
                }
                StringBuilder builder = new StringBuilder()
                        .append(pYear1)
                        .append("-")
                        .append(MonthApp + (pMonth1 + 1))
                        .append("-")
                        .append(DateApp + pDay1);

                edtEndDT.setText(builder.toString());
                System.out.println("End Date Picker==" + builder.toString());

            }

            private void updateDisplay1() {

                String MonthApp = "";
                String DateApp = "";

                if ((pMonth1 + 1) < 10) {
                    MonthApp = "0";
                }

                if (pDay1 < 10) {
                    DateApp = "0";
                }

                StringBuilder builder = new StringBuilder()
                        .append(pYear1)
                        .append("-")
                        .append(MonthApp + (pMonth1 + 1))
                        .append("-")
                        .append(DateApp + pDay1);

                edtEndDT.setText(builder.toString());
                System.out.println("End Date Picker==Update===" + builder.toString());
            }
        };

        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            pYear1 = year;
            pMonth1 = monthOfYear;
            pDay1 = dayOfMonth;
            String MonthApp = "";
            String DateApp = "";

            System.out.println("--------datepicker call--------");
            updateDisplay1();

            // Same padding rule as the start listener: month index 11 and day 30 become "-12-30".
            if ((pMonth1 + 1) < 10) {
                MonthApp = "0";
            }
            if (pDay1 < 10) {
                DateApp = "0";
            }
            StringBuilder builder = new StringBuilder()
                    .append(pYear1)
                    .append("-")
                    .append(MonthApp + (pMonth1 + 1))
                    .append("-")
                    .append(DateApp + pDay1);

            edtEndDT.setText(builder.toString());
            System.out.println("End Date Picker==" + builder.toString());

        }

        // Writes the padded end date built from pYear1, pMonth1 and pDay1 into edtEndDT.
        private void updateDisplay1() {

            String MonthApp = "";
            String DateApp = "";

            if ((pMonth1 + 1) < 10) {
                MonthApp = "0";
            }

            if (pDay1 < 10) {
                DateApp = "0";
            }

            StringBuilder builder = new StringBuilder()
                    .append(pYear1)
                    .append("-")
                    .append(MonthApp + (pMonth1 + 1))
                    .append("-")
                    .append(DateApp + pDay1);

            edtEndDT.setText(builder.toString());
            System.out.println("End Date Picker==Update===" + builder.toString());
        }
    };

    /**
     * Runs one statement download. It shows a progress dialog, then fetches and parses the rows
     * into list_new on a worker thread, then hands the list to the UI in onPostExecute. Each
     * request needs a new instance, since an AsyncTask can execute only once.
     */
    class JSONDailtStmtAsyncTask extends AsyncTask<String, Void, Boolean> {

        private ProgressDialog progressDialog = new ProgressDialog(
                StatementReportActivityDMR.this);
        private LinkedList<ModelClassStatement> list_new = new LinkedList<ModelClassStatement>();

        // can use UI thread here
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog.setMessage("Please Wait");
            this.progressDialog.show();
        }

        // automatically done on worker thread (separate from UI thread)

        @Override
        protected Boolean doInBackground(final String... args) {
            try {
                // Starts each run from an empty list; any exception below makes the task return
                // false.
                list_new.clear();

                // args[0] is the complete request URL built by the submit handler.
                String Line = CustomHttpClient.executeHttpGet(args[0]);

                System.out.println("Line===>" + Line);
                // The response must be a top-level JSON array; an object or other text throws
                // JSONException, and the task returns false.
                JSONArray jArray = new JSONArray(Line);
                System.out.println("length is: " + jArray.length());

                for (int i = 0; i < jArray.length(); i++) {

                    JSONObject json_data = jArray.getJSONObject(i);
                    System.out.println("location at: " + i);

                    ModelClassStatement model = new ModelClassStatement();

                    // Every key except RechargeId is required. A missing or mistyped one throws
                    // and ends the loop, leaving the rows parsed so far in list_new.
                    model.setCreateDate(json_data.getString("CreateDate"));
                    model.setRemark(json_data.getString("Remark"));
                    model.setPaymentType(json_data.getString("PaymentType"));
                    // Amount is read as an int, while UserAmount keeps its decimals as a double.
                    model.setAmount(json_data.getInt("Amount"));
                    model.setUserAmount(json_data.getDouble("UserAmount"));
                    model.setPaymentTypeId(json_data.getInt("PaymentTypeId"));
                    model.setUserName(json_data.getString("UserName"));
                    model.setMobileNo(json_data.getString("MobileNo"));


                    // A missing or non-numeric RechargeId is stored as 0 instead of failing the
                    // row.
                    try {
                        model.setRechargeId(json_data.getInt("RechargeId"));
                    } catch (Exception e) {
                        model.setRechargeId(0);
                    }

                    model.setPayTrfId(json_data.getInt("PayTrfId"));

                    list_new.add(model);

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

        // can use UI thread here
        @Override
        protected void onPostExecute(final Boolean success) {
            // Runs on the UI thread after doInBackground, so changing views and activity fields is
            // allowed here.
            this.progressDialog.dismiss();
            list_stmt = list_new;
            // An empty list shows the no-data toast, whether the server sent no rows or parsing
            // failed before the first row.
            if (list_stmt.size() <= 0) {
                Toast.makeText(getApplication(),
                        "No Data Found between Selected Dates..!", Toast.LENGTH_LONG)
                        .show();
            }

            // A fresh adapter is built for each result, so the list view always shows the latest
            // fetch.
            adapterDailyStmt = new LazyAdapterStatementGridView(
                    StatementReportActivityDMR.this, list_stmt);
            lazyList.setAdapter(adapterDailyStmt);
            adapterDailyStmt.notifyDataSetChanged();
            // On failure this toast is shown as well; when nothing was parsed it follows the
            // no-data toast.
            if (!success) {
                Toast.makeText(getApplicationContext(),
                        "Unable to fetch data from server", Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    // Back Key Event

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this screen and starts MainActivityDMR explicitly instead of relying on the
        // back stack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            Intent intent = new Intent(StatementReportActivityDMR.this, MainActivityDMR.class);
            startActivity(intent);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            // For the Home key the activity finishes and its task is moved to the background.
            finish();
            moveTaskToBack(true);
            return true;
        }

        // All other keys get the default handling.
        return super.onKeyDown(keyCode, event);
    }
}

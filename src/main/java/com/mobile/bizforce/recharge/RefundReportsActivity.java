/*
 * Shows a refund report for a chosen date range. Two date fields open date pickers that write
 * yyyy-MM-dd text, and the report is fetched once in onCreate for today and again on each submit.
 * Both paths build the same GET URL from the stored user id and password, the two field values and
 * the server_pref setting, then pass it to doRequest. doRequest makes the HTTP call on a
 * background thread and posts the raw response to a Handler on the main thread. That Handler
 * parses the JSON, builds one multi-line string per row and fills the ListView. onCreate must load
 * the Apputils request fields from preferences before any URL is built.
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
import android.view.Window;
import android.view.WindowManager;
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
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class RefundReportsActivity extends Activity {

    private Context contfrgcrdr;
    private ListView ListViewcrdr;
    private EditText edtStartDT;
    private EditText edtEndDT;
    private Button btnSubmit;

    /**
     * Formatted once, when the activity object is constructed, in the device's default time zone,
     * so this value stays fixed even if the activity stays open past midnight.
     */
    Calendar c = Calendar.getInstance();
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    String startDT = df.format(c.getTime());

    Calendar c01 = Calendar.getInstance();
    SimpleDateFormat df01 = new SimpleDateFormat("yyyy-MM-dd");
    String endDT = df01.format(c01.getTime());

    /**
     * These hold the start picker's last chosen date, with pMonth 0-based as Calendar and
     * DatePicker give it; pYear1/pMonth1/pDay1 do the same for the end picker. The request reads
     * the text fields, not these ints.
     */
    private int pYear;
    private int pMonth;
    private int pDay;

    /**
     * These ids are passed to showDialog and matched in onCreateDialog; each id picks which
     * listener and which stored date seed the picker.
     */
    static final int DATE_DIALOG_ID = 1;
    static final int DATE_DIALOG_ID01 = 2;

    /**
     * Handles the start-date picker: it stores the chosen date in pYear/pMonth/pDay and writes it
     * zero-padded as yyyy-MM-dd into edtStartDT, which is the value the next submit sends.
     */
    private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {

        // onDateSet method
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            pYear = year;
            pMonth = monthOfYear;
            pDay = dayOfMonth;

            System.out.println("--------datepicker call--------");
            updateDisplay();
            String strMonth = "";
            // The month is padded from the 1-based value, not the raw index: monthOfYear 2 gives
            // pMonth+1 = 3, below 10, so the text gets "03"; dayOfMonth 15 needs no pad and stays
            // "15".
            if ((pMonth + 1) < 10) {
                strMonth = "0";
            }

            String strDay = "";
            if (pDay < 10) {
                strDay = "0";
            }

            StringBuilder builder = new StringBuilder();

            builder.append(pYear);
            builder.append("-");
            builder.append(strMonth + (pMonth + 1));
            builder.append("-");
            builder.append(strDay + pDay);
            // updateDisplay has already written this same string, so the field ends with one
            // identical value whichever write is kept.
            edtStartDT.setText(builder.toString());
            System.out.println("Start Date Picker==" + builder.toString());
        }

        private void updateDisplay() {
            String strMonth = "";
            if ((pMonth + 1) < 10) {
                strMonth = "0";
            }

            String strDay = "";
            if (pDay < 10) {
                strDay = "0";
            }

            StringBuilder builder = new StringBuilder();

            builder.append(pYear);
            builder.append("-");
            builder.append(strMonth + (pMonth + 1));
            builder.append("-");
            builder.append(strDay + pDay);
            edtStartDT.setText(builder.toString());
            System.out.println("Start Date Picker==Update===" + builder.toString());
        }
    };


    private int pYear1;
    private int pMonth1;
    private int pDay1;

    /**
     * This is the end-date counterpart of pDateSetListener: it writes pYear1/pMonth1/pDay1 and
     * sets edtEndDT with the same zero-padding rule.
     */
    private DatePickerDialog.OnDateSetListener pDateSetListener1 = new DatePickerDialog.OnDateSetListener() {

        // unused nested copy of the end date listener
        private DatePickerDialog.OnDateSetListener pDateSetListener1 = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                pYear1 = year;
                pMonth1 = monthOfYear;
                pDay1 = dayOfMonth;

                System.out.println("--------datepicker call--------");
                updateDisplay1();
                String strMonth = "";
                if ((pMonth1 + 1) < 10) {
                    strMonth = "0";
                }

                String strDay = "";
                if (pDay1 < 10) {
                    strDay = "0";
                }

                StringBuilder builder = new StringBuilder();

                builder.append(pYear1);
                builder.append("-");
                builder.append(strMonth + (pMonth1 + 1));
                builder.append("-");
                builder.append(strDay + pDay1);
                edtEndDT.setText(builder.toString());
                System.out.println("End Date Picker==" + builder.toString());
            }

            private void updateDisplay1() {
                String strMonth = "";
                if ((pMonth1 + 1) < 10) {
                    strMonth = "0";
                }

                String strDay = "";
                if (pDay1 < 10) {
                    strDay = "0";
                }

                StringBuilder builder = new StringBuilder();

                builder.append(pYear1);
                builder.append("-");
                builder.append(strMonth + (pMonth1 + 1));
                builder.append("-");
                builder.append(strDay + pDay1);
                edtEndDT.setText(builder.toString());
                System.out.println("End Date Picker==Update===" + builder.toString());
            }
        };

        // onDateSet method
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            pYear1 = year;
            pMonth1 = monthOfYear;
            pDay1 = dayOfMonth;

            System.out.println("--------datepicker call--------");
            updateDisplay1();
            String strMonth = "";
            if ((pMonth1 + 1) < 10) {
                strMonth = "0";
            }

            String strDay = "";
            if (pDay1 < 10) {
                strDay = "0";
            }

            StringBuilder builder = new StringBuilder();

            // Month is 0 based so add 1
            builder.append(pYear1);
            builder.append("-");
            builder.append(strMonth + (pMonth1 + 1));
            builder.append("-");
            builder.append(strDay + pDay1);
            edtEndDT.setText(builder.toString());
            System.out.println("End Date Picker==" + builder.toString());
        }

        private void updateDisplay1() {
            String strMonth = "";
            if ((pMonth1 + 1) < 10) {
                strMonth = "0";
            }

            String strDay = "";
            if (pDay1 < 10) {
                strDay = "0";
            }

            StringBuilder builder = new StringBuilder();

            builder.append(pYear1);
            builder.append("-");
            builder.append(strMonth + (pMonth1 + 1));
            builder.append("-");
            builder.append(strDay + pDay1);
            edtEndDT.setText(builder.toString());
            System.out.println("End Date Picker==Update===" + builder.toString());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund_statement);
        // Relaxes the thread policy for this thread so StrictMode does not flag disk or network
        // calls made on the main thread; versions at API 9 or lower skip this.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        contfrgcrdr = this;
        edtStartDT = (EditText) findViewById(R.id.edtStartDT);
        edtEndDT = (EditText) findViewById(R.id.edtEndDT);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        ListViewcrdr = (ListView) findViewById(R.id.ListViewCrDr);

        // The stored "userid" and "password" values become the MobileNo and PinNo query values; a
        // missing key gives an empty string, and the request is still sent.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(contfrgcrdr);
        Apputils.RECHARGE_REQUEST_MOBILENO = preferences.getString("userid", "");
        Apputils.RECHARGE_REQUEST_PIN = preferences.getString("password", "");

        // A tap on either date field opens its managed picker dialog rather than relying on
        // typing.
        edtStartDT.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(DATE_DIALOG_ID);
            }
        });
        edtEndDT.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(DATE_DIALOG_ID01);
            }
        });

        // get the current date
        final Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
        // The pickers are seeded from a GMT+5:30 clock, while the field text below comes from a
        // default-zone Calendar.
        pYear = c.get(Calendar.YEAR);
        pMonth = c.get(Calendar.MONTH);
        pDay = c.get(Calendar.DAY_OF_MONTH);

        pYear1 = c.get(Calendar.YEAR);
        pMonth1 = c.get(Calendar.MONTH);
        pDay1 = c.get(Calendar.DAY_OF_MONTH);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendarstart = Calendar.getInstance();
        String start = sdf.format(calendarstart.getTime());

        System.out.println("start DTTTTT" + start);
        // Both fields start at the same day, so the first report covers a single-day range.
        edtStartDT.setText("" + start);
        edtEndDT.setText("" + start);
        // On submit, whatever text is in the fields is trimmed and URL-encoded into StartDate and
        // EndDate, then a new request replaces the list contents.
        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String strstartdt = edtStartDT.getText().toString().trim();
                String strenddt = edtEndDT.getText().toString().trim();

                // Every placeholder except <refundrpt> is filled here; the endpoint name is chosen
                // in the next step.
                String urlreq = new String("http://www.topup-portal.example/ReCharge/AndroidApi.asmx/<refundrpt>"
                        + "?MobileNo=<mobile_number>&PinNo=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>")
                        .replaceAll("<pinnumber>", Apputils.RECHARGE_REQUEST_PIN)
                        .replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO)
                        .replaceAll("<startdt>", URLEncoder.encode(strstartdt))
                        .replaceAll("<enddt>", URLEncoder.encode(strenddt));

                // A server_pref of 1, which is also the default when the key is absent, selects
                // RefundReportDate; any other stored int selects RefundReportDateDMR.
                String strServerurl = PreferenceManager.getDefaultSharedPreferences(RefundReportsActivity.this).getInt("server_pref", 1) == 1 ?
                        urlreq.replaceAll("<refundrpt>", "RefundReportDate") : urlreq.replaceAll("<refundrpt>", "RefundReportDateDMR");

                try {
                    doRequest(strServerurl);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(contfrgcrdr, "Error in sending request.", Toast.LENGTH_LONG).show();
                }
            }
        });

        // This is the same URL build as the submit handler, run once at creation so today's report
        // appears without a tap.
        String strstartdt = edtStartDT.getText().toString().trim();
        String strenddt = edtEndDT.getText().toString().trim();

        String urlreq = new String("http://www.topup-portal.example/ReCharge/AndroidApi.asmx/<refundrpt>"
                + "?MobileNo=<mobile_number>&PinNo=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>")
                .replaceAll("<pinnumber>", Apputils.RECHARGE_REQUEST_PIN)
                .replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO)
                .replaceAll("<startdt>", URLEncoder.encode(strstartdt))
                .replaceAll("<enddt>", URLEncoder.encode(strenddt));

        String strServerurl = PreferenceManager.getDefaultSharedPreferences(this).getInt("server_pref", 1) == 1 ?
                urlreq.replaceAll("<refundrpt>", "RefundReportDate") : urlreq.replaceAll("<refundrpt>", "RefundReportDateDMR");

        try {
            doRequest(strServerurl);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(contfrgcrdr, "Error in sending request.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Activity calls this only the first time each id is shown and then reuses the dialog, so the
     * stored date seeds a picker just once; after that the picker keeps its own state.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        switch (id) {
            case DATE_DIALOG_ID:
                System.out.println("=========case dialog start date-------");
                return new DatePickerDialog(this, pDateSetListener, pYear, pMonth, pDay);
            case DATE_DIALOG_ID01:
                System.out.println("=========case dialog end date-------");
                return new DatePickerDialog(this, pDateSetListener1, pYear1, pMonth1, pDay1);
        }
        // Any other id gets no dialog.
        return null;
    }

    /**
     * Shows a modal message box with a fixed "Info" title and the given text, which scrolls when
     * long. Because setCancelable(false) is set, back or an outside tap cannot close it; both OK
     * and Cancel simply dismiss it.
     */
    private void getInfoDialog22(String str) {

        final Dialog dialog1 = new Dialog(contfrgcrdr);
        dialog1.getWindow();
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.customdialog);
        Window window = dialog1.getWindow();

        window.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView textViewtitle = (TextView) dialog1.findViewById(R.id.textViewtitle1);
        textViewtitle.setText("Info");

        TextView textViewMsg = (TextView) dialog1.findViewById(R.id.textViewmsg1);
        textViewMsg.setText(str);

        textViewMsg.setMovementMethod(new ScrollingMovementMethod());
        dialog1.setCancelable(false);

        Button bntOk = (Button) dialog1.findViewById(R.id.BTN_OK1);
        bntOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        Button bntCancel = (Button) dialog1.findViewById(R.id.BTN_CANCEL1);
        bntCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });

        dialog1.show();
    }

    /**
     * Blocks the UI with a progress dialog, then runs the GET on a new thread. The result always
     * comes back through grpmessageHandler2, which dismisses that progress dialog at the end of
     * handling. Only the dialog creation can throw to the caller; network failures are caught
     * inside the thread.
     */
    private void doRequest(final String fnlurl) throws Exception {
        final ProgressDialog dialog = ProgressDialog.show(contfrgcrdr, "Sending Request!!!",
                "Please Wait...");
        Thread background = new Thread() {
            public void run() {
                try {
                    // short pause before the request is handled
                    int waited = 0;
                    // The loop waits 3 * 100 = 300 ms as three 100 ms sleeps before the request
                    // starts.
                    while (waited < 3 * 100) {
                        sleep(100);
                        waited += 100;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    String result = "";
                    try {
                        result = CustomHttpClient.executeHttpGet(fnlurl);
                        System.out.println(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // what = 2 is the only code the handler acts on; the response text travels
                    // under the bundle key "text".
                    Message msg = Message.obtain();
                    msg.what = 2;
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("text", result);
                    msg.setData(bundle1);

                    grpmessageHandler2.sendMessage(msg);
                }
            }

            // This field is initialised while the Thread object is built in doRequest on the
            // calling main thread, so the Handler binds to the main looper and handleMessage can
            // touch views and dialogs.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    super.handleMessage(msg);
                    if (msg.what == 2) {

                        String resultInputStream = msg.getData().getString("text");

                        List<String> myList = new ArrayList<String>();
                        try {
                            // A null or empty response skips parsing and leaves myList empty.
                            if (null != resultInputStream && !resultInputStream.equals("")) {
                                // The response is wrapped in brackets so that a single top-level
                                // object parses as a one-element array.
                                String newRptData = "[" + resultInputStream + "]";
                                JSONArray jsonArray = new JSONArray(newRptData);

                                String status = "";
                                String msg1 = "";
                                String data = "";

                                // If the array held several objects, only the last one's Status,
                                // Message and Data would survive the loop.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    status = jsonObject.getString("Status").trim();
                                    msg1 = jsonObject.getString("Message").trim();
                                    data = jsonObject.getString("Data").trim();
                                }

                                // The status must read "True", ignoring case; any other value
                                // shows the server's Message text as a toast and leaves the list
                                // empty.
                                if (status.equalsIgnoreCase("True")) {
                                    myList.clear();

                                    // Data is itself a JSON-array string that is parsed again
                                    // here; each element becomes one list row, and a missing key
                                    // in any element throws to the outer catch.
                                    JSONArray jsonArray2 = new JSONArray(data);
                                    for (int j = 0; j < jsonArray2.length(); j++) {
                                        JSONObject jsonObject2 = jsonArray2.getJSONObject(j);

                                        String CreditCreatedDate = jsonObject2.getString("CreditCreatedDate").trim();
                                        String CreditAmount = jsonObject2.getString("CreditAmount").trim();
                                        String OpeningBal = jsonObject2.getString("OpeningBal").trim();
                                        String ClosingBal = jsonObject2.getString("ClosingBal").trim();
                                        String RechargeType = jsonObject2.getString("RechargeType").trim();
                                        String ServiceName = jsonObject2.getString("ServiceName").trim();
                                        String MobileNo = jsonObject2.getString("MobileNo").trim();
                                        String Amount = jsonObject2.getString("Amount").trim();
                                        String Status = jsonObject2.getString("Status").trim();
                                        String RechargeId = jsonObject2.getString("RechargeId").trim();
                                        String UserName = jsonObject2.getString("UserName").trim();
                                        String Remark = jsonObject2.getString("Remark").trim();
                                        String Reason = jsonObject2.getString("Reason").trim();

                                        // These replacements strip the wrapper around a serialised
                                        // timestamp: "/Date(123456789012)/" loses its slashes, the
                                        // word Date, the parentheses and the spaces, leaving
                                        // "123456789012".
                                        String dt0 = CreditCreatedDate.replace("\\", "").replace("/","");
                                        String dt1 = dt0.replace("Date", "").replace("(", "");
                                        String dt2 = dt1.replace(")", "").replace(" ","");

                                        String strDate = dt2.trim();
                                        dt2 = strDate;
                                        // Only strings longer than 8 characters are tried as
                                        // millisecond timestamps; shorter ones are shown as left
                                        // after stripping.
                                        if(strDate.length()>8)
                                        {
                                            try
                                            {
                                                SimpleDateFormat formatter = new SimpleDateFormat(
                                                        "dd-MM-yyyy HH:mm:ss");
                                                try
                                                {
                                                    try
                                                    {

                                                        // Digits with a trailing offset, such as
                                                        // "123456789012+0530", make parseLong throw, so the
                                                        // stripped text is shown as is.
                                                        long dateLong00 = Long.parseLong(strDate);
                                                        Calendar calendar00 = Calendar.getInstance();
                                                        calendar00.setTimeInMillis(dateLong00);
                                                        // The epoch milliseconds are rendered in the
                                                        // device's default time zone as dd-MM-yyyy HH:mm:ss.
                                                        String outputDate = formatter.format(calendar00.getTime());
                                                        dt2 = outputDate;
                                                    } catch (Exception e)
                                                    {
                                                        // not a millisecond timestamp, keep the raw value
                                                    }
                                                } catch (Exception e)
                                                {
                                                    // keep the raw value
                                                }

                                            }
                                            catch (Exception e)
                                            {
                                                // keep the raw value
                                            }

                                        }

                                        // Each row is one string: date, credit amount and
                                        // balances, a dashed separator, a
                                        // type/service/number/amount/status line, then id, user
                                        // name, remark and reason, one per line.
                                        myList.add(
                                                new StringBuilder()
                                                        .append(dt2)
                                                        .append("\nCreditAmount : Rs." + CreditAmount.trim())
                                                        .append("\nOpeningBal : Rs." + OpeningBal.trim())
                                                        .append("\nClosingBal : Rs." + ClosingBal.trim())
                                                        .append("\n--------------------------")
                                                        .append("\n" + RechargeType + " - " + ServiceName + " - " + MobileNo + " - Rs." + Amount + " - " + Status)
                                                        .append("\nRechargeId : " + RechargeId.trim())
                                                        .append("\nUserName : " + UserName.trim())
                                                        .append("\nRemark : " + Remark.trim())
                                                        .append("\nReason : " + Reason.trim())
                                                        .toString());

                                    }
                                } else {
                                    // This branch runs when the status is anything other than
                                    // "True".
                                    myList.clear();
                                    Toast.makeText(contfrgcrdr,
                                            "" + msg1, Toast.LENGTH_LONG).show();
                                }

                            }
                        } catch (Exception e) {
                            // Any parse error, such as malformed JSON or a missing key, discards
                            // rows already built so a partial report is never shown.
                            myList.clear();
                        }
                        // The info dialog appears for an empty response, a failed status, a parse
                        // error or a valid empty Data array, so a failed status shows both the
                        // toast and this dialog.
                        if (myList.size() <= 0) {
                            getInfoDialog22("Refund Report not available.");
                        }

                        // A fresh adapter is built on every response, so the old rows are fully
                        // replaced, and an empty list clears the view.
                        ArrayAdapter<String> array1 = new ArrayAdapter<String>(contfrgcrdr,
                                R.layout.crdrrow, myList);
                        ListViewcrdr.setAdapter(array1);
                        array1.notifyDataSetChanged();
                        // The progress dialog is closed only here, after the list has been
                        // updated.
                        dialog.dismiss();
                    }
                }

            };

        };

        // The thread is fire-and-forget: each submit starts another one, and each response
        // independently replaces the list.
        background.start();
    }

    /**
     * Back closes this screen and starts MainActivity, rather than returning to whatever was
     * beneath it. The HOME branch finishes the activity and moves the task to the background;
     * every other key falls through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
            startActivity(new Intent(RefundReportsActivity.this, MainActivity.class));
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_HOME) {

            finish();
            moveTaskToBack(true);
            return true;
        }


        return super.onKeyDown(keyCode, event);
    }
}

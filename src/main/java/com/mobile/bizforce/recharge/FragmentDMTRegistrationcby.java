/*
 * Registers a new account holder and then confirms it by OTP. The form's submit handler checks the
 * fields, fills a GET query template with them and with the user id and password from default
 * shared preferences, and hands it to doRequest. doRequest fetches the reply on a worker thread
 * and parses it on the main thread. Depending on the reply, it either opens an OTP dialog, whose
 * submit runs doRequestVarifyvalireg, or swaps in MainActivityDMR.fragmentdmtbenflistcby. Every
 * method reads the static context, so onCreateView must run before hideKeyboard or either request.
 */
package com.mobile.bizforce.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentDMTRegistrationcby extends Fragment {

    private View rootView;
    private EditText dmtedtmobileno, dmtedtfirstname, dmtedtlastname, dmtedtpincode;
    /**
     * Static so the static hideKeyboard can reach it. It holds the container's context from the
     * latest onCreateView. hideKeyboard and the handlers cast it to Activity or FragmentActivity,
     * so it is expected to be one.
     */
    private static Context context;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Builds the form, pre-fills it and wires the submit button. The button runs the whole
        // registration flow.
        rootView = inflater.inflate(
                R.layout.frgmntdmtregicby, container, false);

        // On API levels above 9 this replaces the calling thread's policy with one that permits
        // all operations. After this call, no StrictMode checks apply on that thread.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // container must not be null here, or this line throws before anything is wired.
        context = container.getContext();

        // Writes the shared Apputils.pagepos field. The value 800 is kept exactly as given.
        Apputils.pagepos = 800;

        dmtedtmobileno = (EditText) rootView.findViewById(R.id.dmtedtmobileno);
        dmtedtfirstname = (EditText) rootView.findViewById(R.id.dmtedtfirstname);
        dmtedtlastname = (EditText) rootView.findViewById(R.id.dmtedtlastname);
        dmtedtpincode = (EditText) rootView.findViewById(R.id.dmtedtpincode);

        Button dmtbtnsubmitreg = (Button) rootView.findViewById(R.id.dmtbtnsubmitreg);

        // Missing preference keys come back as empty strings. The user id and password go into
        // static Apputils fields, and both request URLs read them from there.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String valimobno = preferences.getString("valimob", "");
        Apputils.RECHARGE_REQUEST_MOBILENO = preferences.getString("userid", "");
        Apputils.RECHARGE_REQUEST_PIN = preferences.getString("password", "");

        // Only the mobile number is pre-filled, from the stored valimob value. The name and
        // pincode fields always start empty.
        dmtedtmobileno.setText(valimobno);
        dmtedtfirstname.setText("");
        dmtedtlastname.setText("");
        dmtedtpincode.setText("");

        hideKeyboard();

        dmtbtnsubmitreg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String mobileno = dmtedtmobileno.getText().toString().trim();
                // Checks run in form order, and the first failure shows a toast and returns before
                // any request. Length is counted after trimming and digits are not checked: "
                // 9876543210 " passes with 10 characters, while "987654321" fails.
                if (mobileno.length() != 10) {
                    Toast.makeText(context, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                    return;
                }

                String fname = dmtedtfirstname.getText().toString().trim();
                if (fname.length() <= 0) {
                    Toast.makeText(context, "Invalid First Name.", Toast.LENGTH_SHORT).show();
                    return;
                }

                String lname = dmtedtlastname.getText().toString().trim();
                if (lname.length() <= 0) {
                    Toast.makeText(context, "Invalid Last Name.", Toast.LENGTH_SHORT).show();
                    return;
                }

                String pincode = dmtedtpincode.getText().toString().trim();
                // The pincode needs at least 5 characters: "1234" is rejected and "12345" is
                // accepted.
                if (pincode.length() <= 4) {
                    Toast.makeText(context, "Invalid PinCode.", Toast.LENGTH_SHORT).show();
                    return;
                }


                // Each placeholder is swapped by replaceAll. Names and pincode are URL-encoded
                // with the one-argument URLEncoder.encode, which uses the platform default
                // charset. The user id, password and mobile number are inserted unchanged.
                String urlToRead = new String("http://www.moneyportal.example/ReCharge/CBRMoneytransfer.asmx/CreateAccount?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&FirstName=<fname>&LastName=<lname>&pincode=<pincd>");
                urlToRead = urlToRead.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
                urlToRead = urlToRead.replaceAll("<validation_mobileno>", mobileno);
                urlToRead = urlToRead.replaceAll("<pinno>", Apputils.RECHARGE_REQUEST_PIN);
                urlToRead = urlToRead.replaceAll("<fname>", URLEncoder.encode(fname));
                urlToRead = urlToRead.replaceAll("<lname>", URLEncoder.encode(lname));
                urlToRead = urlToRead.replaceAll("<pincd>", URLEncoder.encode(pincode));

                // Only exceptions thrown while starting the request land here. Network failures
                // happen on the worker thread and are handled by doRequest's handler instead.
                try {
                    hideKeyboard();
                    doRequest(urlToRead);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Error in sending request.", Toast.LENGTH_LONG).show();
                }
            }
        });
        return rootView;
    }

    /**
     * Uses the static context and the activity's decor view window token. Any exception, such as a
     * null context or a non-Activity context, is swallowed, so the call then does nothing.
     */
    public static void hideKeyboard() {
        try {

            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

            View v = ((Activity) context).getWindow().getDecorView();

            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * Shows a progress dialog and performs the GET on a new thread. The Handler is a field
     * initializer of the anonymous Thread, so it is created on the calling main thread and is
     * bound to that thread's looper. That is why handleMessage can touch views and dialogs.
     */
    private void doRequest(final String parameter) throws Exception {

        final ProgressDialog progressDialog = ProgressDialog.show(context, "Sending Request!!!", "Please Wait...");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        new Thread() {
            // Shared between run and handleMessage. It is written before sendMessage, so the
            // handler sees the final value.
            String res = "";

            @Override
            public void run() {

                try {
                    // On any failure res becomes "". Parsing "" then throws a JSONException in the
                    // handler, innerStatus stays empty, and the user sees the "Something wrong"
                    // toast.
                    res = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);
                Message msg2 = Message.obtain();
                // The handler only acts on messages whose what is 2.
                msg2.what = 2;
                Bundle b2 = new Bundle();
                b2.putString("text", "done");
                msg2.setData(b2);
                grpmessageHandler2.sendMessage(msg2);
            }

            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();
                        String msg1 = "";
                        String innerStatus = "";
                        String RemitterId = "";
                        try {
                            JSONObject jObject = new JSONObject(res);
                            // getString throws if the top-level status key is missing. That skips
                            // the rest of this try and leaves msg1, innerStatus and RemitterId
                            // empty.
                            jObject.getString("status");
                            msg1 = jObject.getString("message").trim();

                            // Expected shape: {"status":…, "message":…, "Data":{"status":…,
                            // "data":{"remitter":{"id":…}}}}. Note that "Data" and "data" differ
                            // only in case.
                            JSONObject jObject1 = jObject.getJSONObject("Data");
                            innerStatus = jObject1.getString("status");

                            System.out.println("message==" + msg1);
                            System.out.println("jObject==" + jObject1.toString());
                            System.out.println("innerStatus==" + innerStatus);

                            // This nested try keeps msg1 and innerStatus when data or remitter is
                            // absent. RemitterId then stays empty, which sends a true status to
                            // the beneficiary-list branch instead of the OTP dialog.
                            try {
                                JSONObject jObjectdata = jObject1.getJSONObject("data");

                                JSONObject jObjectRemitterId = jObjectdata.getJSONObject("remitter");
                                RemitterId = jObjectRemitterId.getString("id");
                                System.out.println("jObjectdata==" + jObjectdata.toString());
                                System.out.println("jObjectRemitterId==" + jObjectRemitterId.toString());
                                System.out.println("RemitterId55==" + RemitterId);
                            } catch (Exception e) {
                                System.out.println("error remiteer=========");
                                e.printStackTrace();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The outcome depends on three values. If Data.status is "true" in any
                        // case, the message contains "otp sent successfully" ignoring case, and
                        // RemitterId is non-empty, the OTP dialog opens. For example, "OTP Sent
                        // Successfully" with id "R1" qualifies. If the status is true but either
                        // other condition fails, the screen moves to the beneficiary list. Any
                        // other status only shows a toast.
                        if (innerStatus.equalsIgnoreCase("True")) {
                            if (msg1.toLowerCase().trim().contains("otp sent successfully") && RemitterId.length() > 0) {
                                Toast.makeText(context, "OTP sent on your Validate Number." + msg1, Toast.LENGTH_LONG).show();

                                // The dialog is not cancelable, so only the cancel button or a
                                // successful verification closes it. The no-title feature must be
                                // requested before setContentView.
                                final Dialog dlog = new Dialog(context);
                                dlog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                dlog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                                View alrtdlog = inflater.inflate(R.layout.otp, null);
                                dlog.setContentView(alrtdlog);
                                dlog.setCancelable(false);
                                dlog.getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
                                        android.view.WindowManager.LayoutParams.WRAP_CONTENT);
                                dlog.show();

                                final EditText edtotpinsms = (EditText) alrtdlog.findViewById(R.id.edtotp);
                                final Button btnotpsendresend = (Button) alrtdlog.findViewById(R.id.btnotpsendresend);
                                final Button btnotpsend = (Button) alrtdlog.findViewById(R.id.btnotpsend);
                                final Button btnotpcancel = (Button) alrtdlog.findViewById(R.id.btnotpcancel);

                                // The resend button is hidden, leaving only submit and cancel.
                                btnotpsendresend.setVisibility(View.GONE);

                                // RemitterId is reassigned above, so a final copy is needed for
                                // the listener to capture it.
                                final String RemitterId1 = RemitterId;
                                btnotpsend.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        String otp = edtotpinsms.getText().toString().trim();
                                        if (otp.length() <= 0) {
                                            Toast.makeText(context, "Incorrect OTP.", Toast.LENGTH_LONG).show();
                                            return;
                                        }

                                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                                        // The number sent here comes from the stored valimob
                                        // preference, not from the form field used at
                                        // registration.
                                        String valimobno = preferences.getString("valimob", "");

                                        String urlToRead = new String("http://www.moneyportal.example/ReCharge/CBRMoneytransfer.asmx/ValidateCustomerOTP?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&OTP=<otp>&RemitterId=<rmid>");
                                        urlToRead = urlToRead.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
                                        urlToRead = urlToRead.replaceAll("<rmid>", RemitterId1);
                                        urlToRead = urlToRead.replaceAll("<validation_mobileno>", valimobno);
                                        urlToRead = urlToRead.replaceAll("<pinno>", Apputils.RECHARGE_REQUEST_PIN);
                                        // The OTP is inserted without URL encoding. An empty OTP
                                        // was already rejected above, with a toast and no request.
                                        urlToRead = urlToRead.replaceAll("<otp>", otp);
                                        try {
                                            hideKeyboard();
                                            // The dialog is passed along so that it can be
                                            // dismissed only after a successful verification.
                                            doRequestVarifyvalireg(urlToRead, dlog);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                btnotpcancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dlog.dismiss();
                                    }
                                });
                            } else {
                                // The cast assumes the context is a FragmentActivity. commit
                                // schedules the replacement of content_frame with the shared
                                // static fragment instance; it does not run it immediately.
                                FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.replace(R.id.content_frame, MainActivityDMR.fragmentdmtbenflistcby);
                                fragmentTransaction.commit();
                            }
                        } else {
                            Toast.makeText(context, "Something wrong. Please Try again with valid info.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };
        }.start();
    }

    /**
     * Follows the same worker-thread and main-looper Handler pattern as doRequest. This progress
     * dialog is built without a title.
     */
    private void doRequestVarifyvalireg(final String parameter, final Dialog dlog) throws Exception {

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        new Thread() {
            String res = "";

            @Override
            public void run() {

                try {
                    res = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);
                Message msg2 = Message.obtain();
                msg2.what = 2;
                Bundle b2 = new Bundle();
                b2.putString("text", "done");
                msg2.setData(b2);
                grpmessageHandler2.sendMessage(msg2);
            }

            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();
                        // wrap the single response object so it parses as an array
                        res = "[" + res + "]";

                        if (res != null && res.length() > 0) {
                            try {

                                // An empty reply becomes "[]", which parses to an empty array. The
                                // loop then never runs, so the progress dialog is dismissed and
                                // nothing else is shown.
                                JSONArray jsonArray = new JSONArray(res);

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jobject = jsonArray.getJSONObject(i);
                                    // Each element needs message and Data.status. A missing key
                                    // throws and leads to the "Error!!!" toast carrying the
                                    // exception text.
                                    String msg1 = jobject.getString("message").trim();
                                    String respval = jobject.getJSONObject("Data").getString("status");

                                    // The server message is shown whatever the status. On a status
                                    // other than true the OTP dialog stays open, so the user can
                                    // retry or cancel.
                                    Toast.makeText(context, "" + msg1, Toast.LENGTH_LONG).show();

                                    // Only on success is the OTP dialog closed and the screen
                                    // swapped to the beneficiary list, in that order.
                                    if (respval.equalsIgnoreCase("True")) {
                                        dlog.dismiss();
                                        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                        fragmentTransaction.replace(R.id.content_frame, MainActivityDMR.fragmentdmtbenflistcby);
                                        fragmentTransaction.commit();
                                    }
                                }
                            } catch (Exception e) {
                                // This catches parse failures, missing keys and failed casts
                                // alike, and shows the exception message to the user.
                                Toast.makeText(context, "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(context, "Error to get response.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };
        }.start();
    }
}

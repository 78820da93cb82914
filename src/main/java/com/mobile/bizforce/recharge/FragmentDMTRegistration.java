/*
 * Registers a money-transfer sender in two server round trips. The form's mobile number and name
 * go out as a registration request, and a successful reply opens an OTP dialog whose verify step
 * saves the number and swaps in the beneficiary list. Each request is a GET URL made by filling
 * placeholders in an Apputils template and is sent from a new Thread. A Handler built on the UI
 * thread receives a what=2 message and parses the JSON reply there. The static context set in
 * onCreateView serves hideKeyboard, the dialogs and the toasts, so nothing here works before the
 * view exists.
 */
package com.mobile.bizforce.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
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
import org.json.JSONObject;

public class FragmentDMTRegistration extends Fragment {

    private View rootView;
    private EditText dmtedtmobileno, dmtedtfirstname, dmtedtlastname, dmtedtpincode;
    /**
     * Static, so it outlives this fragment instance and is overwritten by each onCreateView; other
     * code casts it to Activity and FragmentActivity, so it must be the hosting activity's
     * context.
     */
    private static Context context;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        rootView = inflater.inflate(
                R.layout.frgmntdmtregicby, container, false);

        // Replaces the UI thread's policy with one that permits everything, network access
        // included; the requests below still run on worker threads.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        context = container.getContext();

        Apputils.pagepos = 80;

        dmtedtmobileno = (EditText) rootView.findViewById(R.id.dmtedtmobileno);
        dmtedtfirstname = (EditText) rootView.findViewById(R.id.dmtedtfirstname);
        dmtedtlastname = (EditText) rootView.findViewById(R.id.dmtedtlastname);
        dmtedtpincode = (EditText) rootView.findViewById(R.id.dmtedtpincode);

        // the plain flow registers with mobile and name only
        dmtedtpincode.setVisibility(View.GONE);

        Button dmtbtnsubmitreg = (Button) rootView.findViewById(R.id.dmtbtnsubmitreg);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // valimob is written by the OTP verify step below and prefills the mobile field; it is
        // empty on first use.
        String valimobno = preferences.getString("valimob", "");
        // The stored user id and password become the <mobile_number> and <pinno> values of every
        // request URL built here.
        Apputils.RECHARGE_REQUEST_MOBILENO = preferences.getString("userid", "");
        Apputils.RECHARGE_REQUEST_PIN = preferences.getString("password", "");

        dmtedtmobileno.setText(valimobno);
        dmtedtfirstname.setText("");
        dmtedtlastname.setText("");

        hideKeyboard();

        dmtbtnsubmitreg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String mobileno = dmtedtmobileno.getText().toString().trim();
                // Checks length only, after trimming: "98765 43210" with its inner space has 11
                // characters and fails, while any ten characters, letters included, pass.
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

                // Each replaceAll swaps one placeholder; the search text is a regex and the
                // replacement reads $ and backslash specially. The name is joined with one space
                // and URL-encoded, so Ab and Cd become Ab+Cd.
                String urlToRead = new String(Apputils.Register_Cust_DMT);
                urlToRead = urlToRead.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
                urlToRead = urlToRead.replaceAll("<validation_mobileno>", mobileno);
                urlToRead = urlToRead.replaceAll("<pinno>", Apputils.RECHARGE_REQUEST_PIN);
                urlToRead = urlToRead.replaceAll("<flname>", URLEncoder.encode(fname + " " + lname));

                // Only throws raised before the worker starts land here; network failures inside
                // the worker arrive instead as an empty response.
                try {
                    hideKeyboard();
                    doRequest(urlToRead, mobileno);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Error in sending request.", Toast.LENGTH_LONG).show();
                }
            }
        });
        return rootView;
    }

    /**
     * Hides the soft keyboard using the activity window's token; any failure, such as context
     * being null or not an Activity, is ignored silently.
     */
    public static void hideKeyboard() {
        try {

            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

            View v = ((Activity) context).getWindow().getDecorView();

            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    private void doRequest(final String parameter, final String mobileno) throws Exception {

        // The dialog covers the form until the handler dismisses it; setMessage and show are
        // applied again to a dialog that is already showing.
        final ProgressDialog progressDialog = ProgressDialog.show(context, "Sending Request!!!", "Please Wait...");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        new Thread() {
            // Written by the worker and read by the handler only after the worker has sent its
            // message.
            String res = "";

            @Override
            public void run() {

                try {
                    // Any failure, including an HTTP status of 400 or above from CustomHttpClient,
                    // leaves res empty, and the handler then finds no usable reply.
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

            // Field initialisers run in the Thread's constructor, which is called on the UI thread
            // from onClick, so this no-argument Handler binds to the main Looper and may touch
            // views and toasts.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();
                        String stsresp = "", msg1 = "", data = "";
                        String innerStatus = "", innerMessage = "";
                        try {
                            // Wrapping in brackets lets one JSON object parse as a one-element
                            // array; an empty res gives [], so getJSONObject(0) throws and every
                            // status stays empty.
                            JSONObject jObject = new JSONArray("[" + res + "]").getJSONObject(0);
                            stsresp = jObject.getString("Status").trim();
                            msg1 = jObject.getString("Message").trim();
                            try {
                                // Data is optional and holds a second JSON document as text; it is
                                // parsed only when the outer Status is True.
                                data = jObject.getString("Data").trim();
                            } catch (Exception e) {
                                data = "";
                            }
                            if (stsresp.equalsIgnoreCase("True")) {
                                // The inner Status decides whether the OTP dialog opens; for an
                                // outer Status of True whose Data has Status False and Message m,
                                // m is the text toasted below.
                                JSONObject jObject1 = new JSONArray("[" + data + "]").getJSONObject(0);
                                innerStatus = jObject1.getString("Status").trim();
                                innerMessage = jObject1.getString("Message").trim();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Falls back from the inner message to the outer message and then to a
                        // fixed text; any parse failure above leaves all three empty, so the fixed
                        // text is shown.
                        if (innerStatus.equalsIgnoreCase("True")) {
                            Toast.makeText(context, "OTP sent on your Validate Number." + msg1, Toast.LENGTH_LONG).show();

                            // mobileno is captured from this request, so verify and resend both
                            // use it even if the form field changes afterwards.
                            final Dialog dlog = new Dialog(context);
                            dlog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            dlog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                            View alrtdlog = inflater.inflate(R.layout.otp, null);
                            dlog.setContentView(alrtdlog);
                            // Not cancelable, so Back and taps outside do not close it; only
                            // Cancel or a successful verify dismisses it.
                            dlog.setCancelable(false);
                            dlog.getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
                                    android.view.WindowManager.LayoutParams.WRAP_CONTENT);
                            dlog.show();

                            final EditText edtotpinsms = (EditText) alrtdlog.findViewById(R.id.edtotp);
                            final Button btnotpsendresend = (Button) alrtdlog.findViewById(R.id.btnotpsendresend);
                            final Button btnotpsend = (Button) alrtdlog.findViewById(R.id.btnotpsend);
                            final Button btnotpcancel = (Button) alrtdlog.findViewById(R.id.btnotpcancel);

                            // Made visible here so a new OTP can be requested for the same number
                            // without leaving the dialog.
                            btnotpsendresend.setVisibility(View.VISIBLE);

                            btnotpsend.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    String otp = edtotpinsms.getText().toString().trim();
                                    // Only emptiness is checked; length and digits are left to the
                                    // server.
                                    if (otp.length() <= 0) {
                                        Toast.makeText(context, "Incorrect OTP.", Toast.LENGTH_LONG).show();
                                        return;
                                    }

                                    String urlToRead = new String(Apputils.RegisterOTP_Cust_DMT);
                                    urlToRead = urlToRead.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
                                    urlToRead = urlToRead.replaceAll("<validation_mobileno>", mobileno);
                                    urlToRead = urlToRead.replaceAll("<pinno>", Apputils.RECHARGE_REQUEST_PIN);
                                    // Only the OTP is URL-encoded here; user id, PIN and mobile go
                                    // in exactly as stored or typed.
                                    urlToRead = urlToRead.replaceAll("<otp>", URLEncoder.encode(otp));
                                    try {
                                        hideKeyboard();
                                        // The dialog is passed along so the verify handler can
                                        // close it on success; on failure it stays open for
                                        // another try.
                                        doRequestVarifyvalireg(urlToRead, dlog, mobileno);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            btnotpsendresend.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    String urlToRead = new String(Apputils.ResendOTP_DMT);
                                    urlToRead = urlToRead.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
                                    urlToRead = urlToRead.replaceAll("<validation_mobileno>", mobileno);
                                    urlToRead = urlToRead.replaceAll("<pinno>", Apputils.RECHARGE_REQUEST_PIN);
                                    try {
                                        hideKeyboard();
                                        // Resending only shows the server's message and leaves the
                                        // dialog open with its OTP field.
                                        doRequestResendOtp(urlToRead);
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
                        } else if (innerMessage.length() > 0) {
                            Toast.makeText(context, "" + innerMessage, Toast.LENGTH_LONG).show();
                        } else if (msg1.length() > 0) {
                            Toast.makeText(context, "" + msg1, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, "Something wrong. Please Try again with valid info.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };
        }.start();
    }

    private void doRequestVarifyvalireg(final String parameter, final Dialog dlog, final String mobileno) throws Exception {

        // Built without a title, unlike the registration dialog, and dismissed first thing in the
        // handler.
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

                                JSONArray jsonArray = new JSONArray(res);

                                // The wrapped array holds one object, so the loop runs once; the
                                // toast shows the outer message unless the outer Status is True,
                                // in which case the Data message replaces it.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jobject = jsonArray.getJSONObject(i);
                                    String stsresp = jobject.getString("Status").trim();
                                    String msg1 = jobject.getString("Message").trim();
                                    String respval = "";
                                    if (stsresp.equalsIgnoreCase("True")) {
                                        // respval stays empty unless both the outer and the inner
                                        // Status are True, and only that case goes on to save the
                                        // number and switch screens.
                                        JSONObject jobject1 = new JSONArray("[" + jobject.getString("Data") + "]").getJSONObject(0);
                                        respval = jobject1.getString("Status").trim();
                                        msg1 = jobject1.getString("Message").trim();
                                    }

                                    Toast.makeText(context, "" + msg1, Toast.LENGTH_LONG).show();

                                    if (respval.equalsIgnoreCase("True")) {
                                        // the beneficiary list reads the sender mobile from valimob
                                        SharedPreferences.Editor pref1 = PreferenceManager.getDefaultSharedPreferences(context).edit();
                                        // commit writes the preference synchronously, so the value
                                        // is stored before the swap below.
                                        pref1.putString("valimob", mobileno);
                                        pref1.commit();

                                        dlog.dismiss();
                                        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                        // The shared list fragment from MainActivityDMR replaces
                                        // this form in content_frame; a plain commit runs after
                                        // this handler returns.
                                        fragmentTransaction.replace(R.id.content_frame, MainActivityDMR.fragmentdmtbenflist);
                                        fragmentTransaction.commit();
                                    }
                                }
                            } catch (Exception e) {
                                // Catches replies that cannot be used: an empty res becomes [] and
                                // getJSONObject(0) throws, and so does a True outer Status whose
                                // Data lacks Status or Message.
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

    /**
     * Asks the server to send a new OTP for the same number; the OTP dialog is not touched.
     */
    private void doRequestResendOtp(final String parameter) throws Exception {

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
                        // Status is not read, so the toast is the server's Message whatever the
                        // outcome; an empty or unparsable reply shows the fixed error text.
                        try {
                            JSONObject jobject = new JSONArray("[" + res + "]").getJSONObject(0);
                            String msg1 = jobject.getString("Message").trim();
                            Toast.makeText(context, "" + msg1, Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            Toast.makeText(context, "Error to get response.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };
        }.start();
    }
}

/*
 * Runs a money-transfer screen with three tabs: saved beneficiaries, an add-beneficiary form and
 * the sender's transaction history. The tabs are switched by toggling list and scroll-view
 * visibility and one underline per tab. Every server call is an HTTP GET, built by filling
 * angle-bracket placeholders in a URL template with the stored user id and password plus per-call
 * values. The request runs on a plain thread or AsyncTask; replies are parsed back on the main
 * thread through a Handler or onPostExecute, except transfer parts, which are parsed on the worker
 * thread. doRequest has to succeed before a beneficiary can be added or OTP-verified, because it
 * stores the remitter id those calls read back from preferences. A transfer is cut into parts of
 * at most 5000 and sent in sequence, with results gathered in splitlist until the last part shows
 * a summary; ticked history rows with one beneficiary become a shareable PDF receipt.
 */
package com.mobile.bizforce.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.cete.dynamicpdf.Document;
import com.cete.dynamicpdf.Font;
import com.cete.dynamicpdf.Page;
import com.cete.dynamicpdf.PageOrientation;
import com.cete.dynamicpdf.PageSize;
import com.cete.dynamicpdf.TextAlign;
import com.cete.dynamicpdf.pageelements.Label;

import java.io.File;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentDMTBenifiListcby extends Fragment {
    /**
     * Set from the container in onCreateView and read by every dialog, toast, adapter and the
     * static hideKeyboard. It has to be an Activity, because hideKeyboard and doRequestTransferbb
     * cast it to one. Being static, it is shared by all instances, so the most recently created
     * view's context is the one in use.
     */
    private static Context appContext;
    /**
     * Root of the inflated layout; the view fields below are each looked up from it once in
     * onCreateView.
     */
    private View rootView;

    /**
     * Underline markers of the three tabs (beneficiaries, add form, transactions). Each tab
     * handler makes exactly one of them visible and sets the other two to INVISIBLE, which keeps
     * their space in the tab row.
     */
    private TextView txtlinerechargebb;
    private TextView txtlinestvbb;
    private TextView txtlinetrbb;
    /**
     * Beneficiary list for the first tab, filled from benbeanlist through BenAdapter.
     */
    private ListView lvbenilist;
    /**
     * Transaction history list for the third tab, filled from transbeanlist through TransAdapter.
     */
    private ListView lvtranslist;

    // add ben
    private EditText dmtedtmobilenoaddbb;
    /**
     * Add-form fields: sender mobile (prefilled from the valimob preference), account number, full
     * name, beneficiary mobile and IFSC. The submit handler trims and checks each of them before
     * it builds the AddRecipient request.
     */
    private EditText dmtedtaccnobb;
    private EditText dmtedtaccnamebbfirstlast;
    private EditText dmtedtmobilenoaddbbcust;
    private Button dmtbtnsubmitaddbb;
    /**
     * Bank picker. Its adapter runs over Apputils.allbanklist, and choosing a position copies that
     * bank's short code into the IFSC field.
     */
    private Spinner dmtspinbankbb;
    /**
     * Tapping this icon opens the searchable bank dialog built in onCreateView.
     */
    private ImageView imagesearchspinnerbb;
    /**
     * IFSC field. Both the spinner listener and the search dialog's row click write to it, and the
     * submit handler reads it.
     */
    private EditText dmtedtifscbby;
    /**
     * Container of the add form, made visible by the add tab and hidden by the other tabs and by a
     * successful verification.
     */
    private ScrollView scrollViewaddbene;

    /**
     * Both adapters are replaced with new instances after each fetch instead of being refreshed in
     * place.
     */
    private BenAdapter adapterbb;
    private TransAdapter adaptertrans;
    /**
     * One result line per transfer part. doRequestTransferbb appends to it on the transfer worker
     * thread and joins it into the summary after the last part; proceed clears it before a new
     * transfer starts.
     */
    private List<String> splitlist = new ArrayList<String>();
    /**
     * Beneficiaries parsed by doRequest's handler, which clears and refills this same list object
     * and then wraps it in a new BenAdapter.
     */
    private List<BencbyBean> benbeanlist = new ArrayList<BencbyBean>();
    /**
     * Transactions parsed by doRequestTrans. The transactions tab clears it before fetching, so
     * old rows are gone while the request runs.
     */
    private List<DMTTransBean> transbeanlist = new ArrayList<DMTTransBean>();

    /**
     * Inflates the layout, looks up the views and opens on the beneficiaries tab. It then starts
     * the beneficiary fetch and, when no cached bank list exists, the bank download. The remaining
     * code wires the tab switches, the bank search dialog, the bank spinner and the
     * add-beneficiary request.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frgmntdmtbenlistcby, container, false);

        // For API levels above 9 the thread policy is replaced with one that permits every
        // operation, so StrictMode does not flag work done on this thread.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Stored statically for hideKeyboard and the adapters. This requires container to be
        // non-null, which means the fragment has to be attached to a parent view when its view is
        // created.
        appContext = container.getContext();
        // Records this screen's page position in the shared Apputils state.
        Apputils.pagepos = 822;

        lvbenilist = (ListView) rootView.findViewById(R.id.lvbenilist);
        lvtranslist = (ListView) rootView.findViewById(R.id.lvtranslist);

        LinearLayout linlayhrzrechargebb = (LinearLayout) rootView.findViewById(R.id.linlayhrzrechargebb);
        LinearLayout linlayhrzstvbb = (LinearLayout) rootView.findViewById(R.id.linlayhrzstvbb);
        LinearLayout linlayhrztrbb = (LinearLayout) rootView.findViewById(R.id.linlayhrztrbb);
        txtlinerechargebb = (TextView) rootView.findViewById(R.id.txtlinerechargebb);
        txtlinestvbb = (TextView) rootView.findViewById(R.id.txtlinestvbb);
        txtlinetrbb = (TextView) rootView.findViewById(R.id.txtlinetrbb);

        scrollViewaddbene = (ScrollView) rootView.findViewById(R.id.scrollViewaddbene);
        dmtedtmobilenoaddbb = (EditText) rootView.findViewById(R.id.dmtedtmobilenoaddbb);
        dmtedtaccnobb = (EditText) rootView.findViewById(R.id.dmtedtaccnobb);
        dmtedtaccnamebbfirstlast = (EditText) rootView.findViewById(R.id.dmtedtaccnamebbfirstlast);
        dmtspinbankbb = (Spinner) rootView.findViewById(R.id.dmtspinbankbb);
        imagesearchspinnerbb = (ImageView) rootView.findViewById(R.id.imagesearchspinnerbb);
        dmtedtifscbby = (EditText) rootView.findViewById(R.id.dmtedtifscbb);
        dmtedtmobilenoaddbbcust = (EditText) rootView.findViewById(R.id.dmtedtmobilenoaddbbcust);
        dmtbtnsubmitaddbb = (Button) rootView.findViewById(R.id.dmtbtnsubmitaddbb);

        // Starting state: the beneficiaries tab is underlined and its list visible, while the add
        // form and the history list are hidden.
        txtlinerechargebb.setVisibility(View.VISIBLE);
        txtlinestvbb.setVisibility(View.INVISIBLE);
        txtlinetrbb.setVisibility(View.INVISIBLE);

        lvtranslist.setVisibility(View.GONE);
        lvbenilist.setVisibility(View.VISIBLE);
        scrollViewaddbene.setVisibility(View.GONE);

        // User id and password are copied into shared Apputils fields that every URL builder in
        // this class reads. valimob is the sender mobile used for validation and history, and it
        // is the add form's default.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        Apputils.RECHARGE_REQUEST_MOBILENO = prefs.getString("userid", "");
        Apputils.RECHARGE_REQUEST_PIN = prefs.getString("password", "");
        final String valdmob = prefs.getString("valimob", "");

        // An empty adapter is attached first, so the list is blank rather than stale while
        // doRequest runs.
        benbeanlist.clear();
        adapterbb = new BenAdapter(appContext, benbeanlist);
        lvbenilist.setAdapter(adapterbb);
        adapterbb.notifyDataSetChanged();

        // hideKeyboard absorbs its own errors, so this catch handles a failure to start doRequest
        // and reports it with a toast.
        try {
            hideKeyboard();
            doRequest();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(appContext, "Error in sending request.", Toast.LENGTH_LONG).show();
        }

        // Form reset: the sender mobile is prefilled and the other text fields start empty.
        dmtedtmobilenoaddbb.setText(valdmob);
        dmtedtaccnobb.setText("");
        dmtedtaccnamebbfirstlast.setText("");
        dmtedtmobilenoaddbbcust.setText("");
        dmtedtifscbby.setText("");

        // DownloadBanksbb puts an entry named Select Bank first whenever it succeeds, so a list
        // starting with that entry is taken as already downloaded and reused. An empty list, or
        // one whose first name is anything else, triggers a fresh download.
        if (Apputils.allbanklist.size() > 0 && Apputils.allbanklist.get(0).getBankName().equals("Select Bank")) { // the plain flow fills the same list with bank codes
            System.out.println("Apputils.allbanklist.size()==" + Apputils.allbanklist.size());
            // The cached list is wrapped in a fresh spinner adapter over the same list object, so
            // spinner positions equal allbanklist indexes, which the selection listener relies on.
            final BankAdapter adapter = new BankAdapter(appContext, R.layout.spinner, Apputils.allbanklist);
            dmtspinbankbb.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            hideKeyboard();
            loadBanks();
        }

        // Opens a full-screen, dimmed dialog listing every bank with a search box. Nothing happens
        // while allbanklist is empty, for example before the first download has finished.
        imagesearchspinnerbb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Apputils.allbanklist.size() > 0) {
                    final Dialog viewDialog = new Dialog(appContext);
                    viewDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater mInflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View mView = mInflater.inflate(R.layout.contactsearch, null);
                    viewDialog.setContentView(mView);
                    viewDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    viewDialog.show();

                    final ListView lv = (ListView) mView.findViewById(R.id.ListView01);
                    final EditText edtSerarch = (EditText) mView.findViewById(R.id.EditText01);

                    // The same list is passed as both the display list and the filter source. The
                    // filter later swaps only the display list for a filtered copy, and the source
                    // stays whole. The dialog is passed so that a row tap can close it.
                    final BankAdapterlstbb adapterbnkbb = new BankAdapterlstbb(appContext, Apputils.allbanklist, Apputils.allbanklist, viewDialog);
                    lv.setAdapter(adapterbnkbb);
                    lv.setTextFilterEnabled(true);
                    adapterbnkbb.notifyDataSetChanged();

                    // Each keystroke reruns the adapter's filter with the whole box text; clearing
                    // the box brings back the full list.
                    edtSerarch.addTextChangedListener(new TextWatcher() {
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            adapterbnkbb.getFilter().filter(s);
                        }

                        public void afterTextChanged(Editable s) {
                        }

                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }
                    });
                }
            }
        });

        // Selecting a bank writes its short code into the IFSC field. Position 0, the Select Bank
        // entry, has an empty code and so clears the field.
        dmtspinbankbb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int posspin, long arg3) {
                if (Apputils.allbanklist.size() > 0) {
                    hideKeyboard();
                    // The spinner position indexes allbanklist directly. This holds because both
                    // spinner adapters set in this class are built over that same list.
                    String spinnerval11 = Apputils.allbanklist.get(posspin).getShortCode().trim();
                    dmtedtifscbby.setText("" + spinnerval11);
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Checks the form in order and stops at the first bad field with a toast. It then sends
        // AddRecipient, and when the server returns both a remitter id and a beneficiary id it
        // opens an OTP dialog whose submit goes to doRequestVarifybene.
        dmtbtnsubmitaddbb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String fnlbbmob = dmtedtmobilenoaddbb.getText().toString().trim();
                // Sender mobile must be exactly ten characters after trimming.
                if (fnlbbmob.length() != 10) {
                    Toast.makeText(appContext, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                    return;
                }

                String fnlbbacc = dmtedtaccnobb.getText().toString().trim();
                // Account numbers need at least six characters: 12345 is rejected and 123456
                // accepted.
                if (fnlbbacc.length() <= 5) {
                    Toast.makeText(appContext, "Invalid Account Number.", Toast.LENGTH_SHORT).show();
                    return;
                }

                String fnlbbcompnm = dmtedtaccnamebbfirstlast.getText().toString().trim();
                // The full name needs at least two characters once trimmed.
                if (fnlbbcompnm.length() <= 1) {
                    Toast.makeText(appContext, "Invalid Beneficiary Name.", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // split the full name at the last space into first and last name
                    String firstname = fnlbbcompnm;
                    String lastname = fnlbbcompnm;
                    if (fnlbbcompnm.contains(" ")) {
                        int fnlln = fnlbbcompnm.length();
                        // Example: for Alpha Beta Gamma, lastIndexOf gives 10, firstname becomes
                        // Alpha Beta and lastname becomes Gamma (the substring starts at the space
                        // and is trimmed). A single word such as Alpha leaves both parts equal to
                        // the whole name.
                        int ind = fnlbbcompnm.lastIndexOf(" ");

                        firstname = fnlbbcompnm.substring(0, ind).trim();
                        lastname = fnlbbcompnm.substring(ind, fnlln).trim();
                    }
                    // The name was trimmed, so the text after its last space is never empty.
                    // fnlbbcompnm therefore ends up holding the last name, which is what is sent
                    // as LastName.
                    if (lastname.length() > 0) {
                        fnlbbcompnm = lastname;
                    }

                    String benmob = dmtedtmobilenoaddbbcust.getText().toString().trim();
                    // Beneficiary mobile must also be exactly ten characters.
                    if (benmob.length() != 10) {
                        Toast.makeText(appContext, "Invalid Beneficiary Mobile No.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    String fnlbbifsc = dmtedtifscbby.getText().toString().trim();
                    // IFSC needs at least five characters, whether it came from the bank list or
                    // was typed.
                    if (fnlbbifsc.length() <= 4) {
                        Toast.makeText(appContext, "Invalid IFSC Code.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
                    // doRequest's handler writes the remitter id. It is empty until a customer
                    // validation succeeds, and also after a parse failure there has blanked it; in
                    // both cases the request is refused here.
                    String rmid1 = prefs.getString("remitterId", "");
                    if (rmid1.length() <= 0) {
                        Toast.makeText(appContext, "Invalid Remitter ID. Please Validate again.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Each angle-bracket placeholder is swapped for a value below with replaceAll.
                    String fnlpara = new String("http://www.topupdesk.example/ReCharge/CBRMoneytransfer.asmx/AddRecipient?MobileNo=<mobile_number>&PinNo=<pinno>&RemId=<rmid>&FirstName=<fname>&LastName=<lname>&AccountNumber=<accno>&ifsc=<ifsccd>&benmobileno=<benmob>");

                    fnlpara = fnlpara.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
                    fnlpara = fnlpara.replaceAll("<pinno>", Apputils.RECHARGE_REQUEST_PIN);
                    // The remitter id and both name parts are URL-encoded. Credentials, account
                    // number, IFSC and beneficiary mobile are inserted as they are.
                    fnlpara = fnlpara.replaceAll("<rmid>", URLEncoder.encode(rmid1));
                    fnlpara = fnlpara.replaceAll("<fname>", URLEncoder.encode(firstname));
                    fnlpara = fnlpara.replaceAll("<lname>", URLEncoder.encode(fnlbbcompnm));
                    fnlpara = fnlpara.replaceAll("<accno>", fnlbbacc);
                    fnlpara = fnlpara.replaceAll("<ifsccd>", fnlbbifsc);
                    fnlpara = fnlpara.replaceAll("<benmob>", benmob);

                    // Copied into a final local so that the anonymous thread can read it.
                    final String fnlurl = fnlpara;
                    hideKeyboard();
                    try {
                        // ProgressDialog.show already displays the dialog. The handler dismisses
                        // it when the reply arrives, whether the request worked or not.
                        final ProgressDialog progressDialog = ProgressDialog.show(appContext, "Sending Request!!!", "Please Wait...");
                        progressDialog.setMessage("Please Wait...");
                        progressDialog.show();

                        // The Handler below is a field initializer, so it is created while this
                        // Thread object is constructed on the main thread and is bound to the main
                        // looper. run() does the blocking GET off the main thread and posts
                        // what=2, and handleMessage can then touch views.
                        new Thread() {
                            // run() writes this before sending the message and the handler reads
                            // it after the message arrives, so the message queue orders the write
                            // before the read.
                            String res = "";
                            private Handler grpmessageHandler2 = new Handler() {
                                public void handleMessage(Message grpmsg) {
                                    super.handleMessage(grpmsg);
                                    if (grpmsg.what == 2) {
                                        progressDialog.dismiss();

                                        // run() turns a failed GET into an empty string, which
                                        // falls to the else branch and its generic error toast.
                                        if (res != null && res.length() > 0) {
                                            String sts = "";
                                            String msg = "";
                                            try {
                                                // Expected shape: a top-level message, Data.status
                                                // and, on success, Data.data.remitter.id and
                                                // Data.data.beneficiary.id. A missing key throws
                                                // into the catch below, which toasts whatever
                                                // message was read so far, possibly empty text.
                                                JSONObject obj = new JSONObject(res);
                                                msg = obj.getString("message").trim();

                                                JSONObject objdata = obj.getJSONObject("Data");
                                                sts = objdata.getString("status");

                                                // Status is matched case-insensitively against True.
                                                // With any other status, no dialog opens and no
                                                // toast is shown for this reply.
                                                if (sts.equalsIgnoreCase("True")) {
                                                    JSONObject objd = objdata.getJSONObject("data");

                                                    JSONObject objrmtr = objd.getJSONObject("remitter");
                                                    String remid = objrmtr.getString("id");

                                                    JSONObject objben = objd.getJSONObject("beneficiary");
                                                    String benid = objben.getString("id");

                                                    // org.json's getString returns the text null for a
                                                    // JSON null, so this check makes sure both ids were
                                                    // actually issued before asking for the OTP.
                                                    if (!remid.equalsIgnoreCase("null") && !benid.equalsIgnoreCase("null")) {
                                                        // Non-cancelable OTP dialog with the resend button
                                                        // hidden, so the back key does not close it; only a
                                                        // successful verification or the cancel button does.
                                                        final Dialog viewDialog112 = new Dialog(appContext);
                                                        viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                                        viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                        LayoutInflater mInflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                                        View vieow = mInflater.inflate(R.layout.otp, null);
                                                        viewDialog112.setContentView(vieow);
                                                        viewDialog112.setCancelable(false);
                                                        viewDialog112.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                        viewDialog112.show();

                                                        final EditText edtotpinsms = (EditText) vieow.findViewById(R.id.edtotp);
                                                        Button btnotpsendresend = (Button) vieow.findViewById(R.id.btnotpsendresend);
                                                        Button btnotpsend = (Button) vieow.findViewById(R.id.btnotpsend);
                                                        Button btnotpcancel = (Button) vieow.findViewById(R.id.btnotpcancel);

                                                        btnotpsendresend.setVisibility(View.GONE);

                                                        btnotpsend.setOnClickListener(new View.OnClickListener() {
                                                            public void onClick(View v) {
                                                                String otp1 = edtotpinsms.getText().toString().trim();
                                                                // Any non-empty OTP passes this check; the server
                                                                // decides whether it is right.
                                                                if (otp1.length() <= 0) {
                                                                    Toast.makeText(appContext, "Incorrect OTP.", Toast.LENGTH_LONG).show();
                                                                    return;
                                                                }

                                                                // Unlike the add request, the ids come straight from
                                                                // this reply rather than from preferences, and none
                                                                // of these values are URL-encoded.
                                                                String fnlpara11 = new String("http://www.topupdesk.example/ReCharge/CBRMoneytransfer.asmx/VerifyBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&remid=<rmid>&benid=<benid>&otp=<otp>");

                                                                fnlpara11 = fnlpara11.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
                                                                fnlpara11 = fnlpara11.replaceAll("<rmid>", remid);
                                                                fnlpara11 = fnlpara11.replaceAll("<benid>", benid);
                                                                fnlpara11 = fnlpara11.replaceAll("<pinno>", Apputils.RECHARGE_REQUEST_PIN);
                                                                fnlpara11 = fnlpara11.replaceAll("<otp>", otp1);

                                                                try {
                                                                    hideKeyboard();
                                                                    // The dialog is handed over so that
                                                                    // doRequestVarifybene can close it when verification
                                                                    // succeeds; on any other status it stays open for
                                                                    // another try.
                                                                    doRequestVarifybene(fnlpara11, viewDialog112);
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        });

                                                        btnotpcancel.setOnClickListener(new View.OnClickListener() {
                                                            public void onClick(View v) {
                                                                viewDialog112.dismiss();
                                                            }
                                                        });
                                                    } else {
                                                        Toast.makeText(appContext, "" + msg, Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(appContext, "" + msg, Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            Toast.makeText(appContext, "Error to get response.", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            };

                            public void run() {
                                try {
                                    res = CustomHttpClient.executeHttpGet(fnlurl);
                                } catch (Exception e) {
                                    res = "";
                                    e.printStackTrace();
                                }
                                // Prints the raw reply, or an empty string after a failure, to
                                // standard output.
                                System.out.println("res==" + res);

                                Message msg = Message.obtain();
                                msg.what = 2;
                                Bundle b = new Bundle();
                                b.putString("text", "done");
                                msg.setData(b);
                                grpmessageHandler2.sendMessage(msg);
                            }
                        }.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(appContext, "Error in sending request.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // Add tab: shows the form, resets the bank spinner to its first entry and clears the typed
        // fields, putting the sender mobile back in.
        linlayhrzstvbb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txtlinerechargebb.setVisibility(View.INVISIBLE);
                txtlinestvbb.setVisibility(View.VISIBLE);
                lvbenilist.setVisibility(View.GONE);
                scrollViewaddbene.setVisibility(View.VISIBLE);
                txtlinetrbb.setVisibility(View.INVISIBLE);
                lvtranslist.setVisibility(View.GONE);

                dmtspinbankbb.setSelection(0);
                dmtedtmobilenoaddbb.setText(valdmob);
                dmtedtaccnobb.setText("");
                dmtedtaccnamebbfirstlast.setText("");
                dmtedtmobilenoaddbbcust.setText("");

                hideKeyboard();
            }
        });


        // Beneficiaries tab: restores its view state and fetches again, so the list reflects any
        // beneficiary added or verified since.
        linlayhrzrechargebb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txtlinerechargebb.setVisibility(View.VISIBLE);
                txtlinestvbb.setVisibility(View.INVISIBLE);
                lvbenilist.setVisibility(View.VISIBLE);
                scrollViewaddbene.setVisibility(View.GONE);
                txtlinetrbb.setVisibility(View.INVISIBLE);
                lvtranslist.setVisibility(View.GONE);

                try {
                    hideKeyboard();
                    doRequest();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(appContext, "Error in sending request.", Toast.LENGTH_LONG).show();
                }
            }
        });

        // History tab: empties the list and attaches a blank adapter before the fetch, so old rows
        // disappear at once.
        linlayhrztrbb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txtlinerechargebb.setVisibility(View.INVISIBLE);
                txtlinestvbb.setVisibility(View.INVISIBLE);
                lvbenilist.setVisibility(View.GONE);
                scrollViewaddbene.setVisibility(View.GONE);
                txtlinetrbb.setVisibility(View.VISIBLE);
                lvtranslist.setVisibility(View.VISIBLE);

                transbeanlist.clear();
                adaptertrans = new TransAdapter(appContext, transbeanlist);
                lvtranslist.setAdapter(adaptertrans);
                adaptertrans.notifyDataSetChanged();

                try {
                    hideKeyboard();
                    doRequestTrans();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(appContext, "Error in sending request.", Toast.LENGTH_LONG).show();
                }
            }
        });

        return rootView;
    }

    /**
     * Hides the soft keyboard using the window token of the activity's decor view. It is static so
     * that adapter and thread code can call it. Any failure, such as appContext not being an
     * Activity, is printed and ignored, which is why callers can invoke it without guarding.
     */
    public static void hideKeyboard() {
        try {
            View view = ((Activity) appContext).getWindow().getDecorView();
            InputMethodManager imm = (InputMethodManager) appContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception ed) {
            System.out.println("error in old hide====");
            ed.printStackTrace();
        }
    }

    /**
     * Sends a VerifyBeneficiary URL built by an OTP dialog and shows the server's message. On
     * success it closes that dialog, switches to the beneficiaries tab and fetches again so the
     * new verified state appears.
     */
    private void doRequestVarifybene(final String fnlurl, final Dialog viewDialog112) throws Exception {
        final ProgressDialog progressDialog = new ProgressDialog(appContext);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        new Thread() {
            String res = "";

            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message grpmsg) {
                    super.handleMessage(grpmsg);
                    if (grpmsg.what == 2) {
                        progressDialog.dismiss();
                        // The body is wrapped in brackets and parsed as a one-element array. An
                        // empty body becomes [], which parses to no elements, so nothing is shown
                        // for it.
                        res = "[" + res + "]";
                        if (res != null && res.length() > 0) {
                            try {
                                JSONArray jsonarr = new JSONArray(res);
                                for (int i = 0; i < jsonarr.length(); i++) {
                                    JSONObject jbj = jsonarr.getJSONObject(i);
                                    String sts = "";
                                    String msg = jbj.getString("message").trim();

                                    JSONObject objdata = jbj.getJSONObject("Data");
                                    sts = objdata.getString("status");

                                    // The server message is shown whatever the status is.
                                    Toast.makeText(appContext, "" + msg, Toast.LENGTH_LONG).show();

                                    // A case-insensitive True closes the OTP dialog and resets the
                                    // tabs to the beneficiary list; other statuses leave the
                                    // dialog open.
                                    if (sts.equalsIgnoreCase("True")) {
                                        viewDialog112.dismiss();

                                        txtlinerechargebb.setVisibility(View.VISIBLE);
                                        txtlinestvbb.setVisibility(View.INVISIBLE);
                                        lvbenilist.setVisibility(View.VISIBLE);
                                        scrollViewaddbene.setVisibility(View.GONE);
                                        txtlinetrbb.setVisibility(View.INVISIBLE);
                                        lvtranslist.setVisibility(View.GONE);

                                        try {
                                            hideKeyboard();
                                            doRequest();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Toast.makeText(appContext, "Error in sending request.", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Toast.makeText(appContext, "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(appContext, "Error to get response.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };

            public void run() {
                try {
                    // A failed GET leaves res empty; the handler still runs and dismisses the
                    // progress dialog.
                    res = CustomHttpClient.executeHttpGet(fnlurl);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);

                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Row adapter for beneficiaries. Each row shows a text summary and three buttons: account
     * validation, OTP verification (hidden once the beneficiary is verified) and a transfer dialog
     * that can quote charges and send money in parts.
     */
    public class BenAdapter extends BaseAdapter {
        private Context context;
        private List<BencbyBean> translst11;
        private LayoutInflater inflater;

        public BenAdapter(Context con, List<BencbyBean> translst) {
            this.context = con;
            // Keeps the caller's list object itself, so changes made to benbeanlist appear after
            // notifyDataSetChanged.
            this.translst11 = translst;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return translst11.size();
        }

        /**
         * Returns the position, not the bean; the click handlers read the bean from translst11 by
         * position instead.
         */
        public Object getItem(int arg0) {
            return arg0;
        }

        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * Reuses a recycled row's holder through its tag. Listeners are set again on every call,
         * so each one captures the position of the row it is currently showing.
         */
        public View getView(final int position, View convertView, ViewGroup arg2) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.benelistrowcby, arg2, false);
                // The holder is an adapter field that is overwritten on each call and used within
                // the same call.
                holder = new ViewHolder();

                holder.row00 = (TextView) convertView.findViewById(R.id.spinnerTarget1);
                holder.btntransfer = (Button) convertView.findViewById(R.id.btntransfer);
                holder.btnvalidate = (Button) convertView.findViewById(R.id.btnvalidate);
                holder.btnvalidateacc = (Button) convertView.findViewById(R.id.btnvalidateacc);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            BencbyBean bankBeannnn = (BencbyBean) translst11.get(position);

            String ittm = "No";
            // An is_verified value of 1 marks the beneficiary as verified: the text says Yes and
            // the OTP button is hidden. Any other value shows No and the button, which matters
            // because recycled rows keep their previous visibility otherwise.
            final String isvc = bankBeannnn.getIs_verified();
            if (isvc.equalsIgnoreCase("1")) {
                ittm = "Yes";
                holder.btnvalidate.setVisibility(View.GONE);
            } else {
                holder.btnvalidate.setVisibility(View.VISIBLE);
            }

            final String recipientname = bankBeannnn.getRecipient_name();
            final String recipientmobile = bankBeannnn.getRecipient_mobile();
            final String bank = bankBeannnn.getBank();
            final String account = bankBeannnn.getAccount();
            final String ifsccode = bankBeannnn.getIfsc();

            // Multi-line summary with the verified flag, name, bank, account number and IFSC.
            String fnlstr = "Varified: " + ittm + "\nName: " + recipientname + "\nBank: " + bank + "\nAcc No: "
                    + account + "\nIFSC Code: " + ifsccode;

            holder.row00.setText(fnlstr);

            // Account validation: sends the sender mobile and this beneficiary's details to
            // validatebeneficiary and toasts the message field of the reply; nothing else on
            // screen changes.
            holder.btnvalidateacc.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
                    final String valdmob = prefs.getString("valimob", "");

                    // The bean is read again at click time, by the position captured for this row.
                    BencbyBean bankBeannnn = (BencbyBean) translst11.get(position);
                    final String sacc = bankBeannnn.getAccount();
                    final String sbenname = bankBeannnn.getRecipient_name();
                    final String sbenmob = bankBeannnn.getRecipient_mobile();
                    final String benid1 = bankBeannnn.getRecipient_id();
                    final String sifsc = bankBeannnn.getIfsc();
                    final String sbnk = bankBeannnn.getBank();

                    // The <pinno> placeholder occurs twice in this template, and replaceAll fills
                    // both with the same password. Name, recipient id and bank name are
                    // URL-encoded; account, IFSC and mobile are inserted as they are.
                    String fnlpara = new String("http://www.topupdesk.example/ReCharge/CBRMoneytransfer.asmx/validatebeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&sndrMobileNo=<validation_mobileno>&BenName=<bennm>&RecipientId=<benid>&BenAccountNo=<accno>&BenIFSC=<ifsc>&benbankname=<bnknm>&benmobileno=<benmo>&pinnno=<pinno>");

                    fnlpara = fnlpara.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
                    fnlpara = fnlpara.replaceAll("<pinno>", Apputils.RECHARGE_REQUEST_PIN);
                    fnlpara = fnlpara.replaceAll("<validation_mobileno>", valdmob);
                    fnlpara = fnlpara.replaceAll("<bennm>", URLEncoder.encode(sbenname));
                    fnlpara = fnlpara.replaceAll("<benid>", URLEncoder.encode(benid1));
                    fnlpara = fnlpara.replaceAll("<bnknm>", URLEncoder.encode(sbnk));
                    fnlpara = fnlpara.replaceAll("<accno>", sacc);
                    fnlpara = fnlpara.replaceAll("<ifsc>", sifsc);
                    fnlpara = fnlpara.replaceAll("<benmo>", sbenmob);

                    final String fnlurl = fnlpara;
                    hideKeyboard();
                    try {
                        final ProgressDialog progressDialog = ProgressDialog.show(appContext, "Sending Request!!!", "Please Wait...");
                        progressDialog.setMessage("Please Wait...");
                        progressDialog.show();

                        new Thread() {
                            String res = "";
                            private Handler grpmessageHandler2 = new Handler() {
                                public void handleMessage(Message grpmsg) {
                                    super.handleMessage(grpmsg);
                                    if (grpmsg.what == 2) {
                                        progressDialog.dismiss();

                                        if (res != null && res.length() > 0) {
                                            // If the reply is not JSON or has no message key, the
                                            // toast below shows empty text.
                                            String msg = "";
                                            try {
                                                JSONObject obj = new JSONObject(res);
                                                msg = obj.getString("message").trim();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            Toast.makeText(appContext, "" + msg, Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(appContext, "Error to get response.", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            };

                            public void run() {
                                try {
                                    res = CustomHttpClient.executeHttpGet(fnlurl);
                                } catch (Exception e) {
                                    res = "";
                                    e.printStackTrace();
                                }
                                System.out.println("res==" + res);

                                Message msg = Message.obtain();
                                msg.what = 2;
                                Bundle b = new Bundle();
                                b.putString("text", "done");
                                msg.setData(b);
                                grpmessageHandler2.sendMessage(msg);
                            }
                        }.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(appContext, "Error in sending request.", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // OTP verification for an unverified beneficiary: calls ResendOtp with the stored
            // remitter id and pin code, and when Data.status is True opens the same kind of
            // non-cancelable OTP dialog as the add flow.
            holder.btnvalidate.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    BencbyBean bankBeannnn = (BencbyBean) translst11.get(position);
                    final String sacc = bankBeannnn.getAccount();
                    final String sbenmob = bankBeannnn.getRecipient_mobile();
                    final String benid1 = bankBeannnn.getRecipient_id();
                    final String sifsc = bankBeannnn.getIfsc();

                    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
                    String rmid1 = prefs.getString("remitterId", "");
                    // doRequest stores remitpincode together with remitterId.
                    String rempcd1 = prefs.getString("remitpincode", "");
                    if (rmid1.length() <= 0) {
                        Toast.makeText(appContext, "Invalid Remitter ID. Please Validate again.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // An empty stored pin code is replaced with a fixed six-digit value before the
                    // request.
                    if (rempcd1.length() <= 0) {
                        rempcd1 = "123456";
                    }
                    final String fnlpincd1 = rempcd1;

                    // LastName and FirstName are fixed in the template; the row's account, IFSC
                    // and mobile are inserted as they are.
                    String fnlpara = new String("http://www.topupdesk.example/ReCharge/CBRMoneytransfer.asmx/ResendOtp?MobileNo=<mobile_number>&PinNo=<pinno>&benmobilenumber=<benmob>&PinCode=<pincd>&RemId=<rmid>&BenId=<benid>&LastName=abc&FirstName=rty&AccountNo=<accno>&IFSC=<ifsc>");

                    fnlpara = fnlpara.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
                    fnlpara = fnlpara.replaceAll("<pinno>", Apputils.RECHARGE_REQUEST_PIN);
                    fnlpara = fnlpara.replaceAll("<rmid>", URLEncoder.encode(rmid1));
                    fnlpara = fnlpara.replaceAll("<benid>", URLEncoder.encode(benid1));
                    fnlpara = fnlpara.replaceAll("<pincd>", fnlpincd1);
                    fnlpara = fnlpara.replaceAll("<accno>", sacc);
                    fnlpara = fnlpara.replaceAll("<ifsc>", sifsc);
                    fnlpara = fnlpara.replaceAll("<benmob>", sbenmob);

                    final String fnlurl = fnlpara;
                    hideKeyboard();
                    try {
                        final ProgressDialog progressDialog = ProgressDialog.show(appContext, "Sending Request!!!", "Please Wait...");
                        progressDialog.setMessage("Please Wait...");
                        progressDialog.show();

                        new Thread() {
                            String res = "";
                            private Handler grpmessageHandler2 = new Handler() {
                                public void handleMessage(Message grpmsg) {
                                    super.handleMessage(grpmsg);
                                    if (grpmsg.what == 2) {
                                        progressDialog.dismiss();

                                        if (res != null && res.length() > 0) {
                                            String sts = "";
                                            String msg = "";
                                            try {
                                                JSONObject obj = new JSONObject(res);
                                                msg = obj.getString("message").trim();

                                                JSONObject objdata = obj.getJSONObject("Data");
                                                sts = objdata.getString("status");

                                                // Only a True status opens the OTP dialog. Other
                                                // statuses show nothing, and a parse failure toasts
                                                // the message read so far.
                                                if (sts.equalsIgnoreCase("True")) {
                                                    final Dialog viewDialog112 = new Dialog(appContext);
                                                    viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                                    viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                    LayoutInflater mInflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                                    View vieow = mInflater.inflate(R.layout.otp, null);
                                                    viewDialog112.setContentView(vieow);
                                                    viewDialog112.setCancelable(false);
                                                    viewDialog112.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                    viewDialog112.show();

                                                    final EditText edtotpinsms = (EditText) vieow.findViewById(R.id.edtotp);
                                                    Button btnotpsendresend = (Button) vieow.findViewById(R.id.btnotpsendresend);
                                                    Button btnotpsend = (Button) vieow.findViewById(R.id.btnotpsend);
                                                    Button btnotpcancel = (Button) vieow.findViewById(R.id.btnotpcancel);

                                                    btnotpsendresend.setVisibility(View.GONE);

                                                    btnotpsend.setOnClickListener(new View.OnClickListener() {
                                                        public void onClick(View v) {
                                                            String otp1 = edtotpinsms.getText().toString().trim();
                                                            if (otp1.length() <= 0) {
                                                                Toast.makeText(appContext, "Incorrect OTP.", Toast.LENGTH_LONG).show();
                                                                return;
                                                            }

                                                            String fnlpara11 = new String("http://www.topupdesk.example/ReCharge/CBRMoneytransfer.asmx/VerifyBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&remid=<rmid>&benid=<benid>&otp=<otp>");

                                                            fnlpara11 = fnlpara11.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
                                                            // Here the remitter id comes from preferences and
                                                            // the beneficiary id from the row, because this
                                                            // reply is not read for ids.
                                                            fnlpara11 = fnlpara11.replaceAll("<rmid>", rmid1);
                                                            fnlpara11 = fnlpara11.replaceAll("<benid>", benid1);
                                                            fnlpara11 = fnlpara11.replaceAll("<pinno>", Apputils.RECHARGE_REQUEST_PIN);
                                                            fnlpara11 = fnlpara11.replaceAll("<otp>", otp1);

                                                            try {
                                                                hideKeyboard();
                                                                doRequestVarifybene(fnlpara11, viewDialog112);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });

                                                    btnotpcancel.setOnClickListener(new View.OnClickListener() {
                                                        public void onClick(View v) {
                                                            viewDialog112.dismiss();
                                                        }
                                                    });
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(appContext, "" + msg, Toast.LENGTH_LONG).show();
                                            }

                                        } else {
                                            Toast.makeText(appContext, "Error to get response.", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            };

                            public void run() {
                                try {
                                    res = CustomHttpClient.executeHttpGet(fnlurl);
                                } catch (Exception e) {
                                    res = "";
                                    e.printStackTrace();
                                }
                                System.out.println("res==" + res);

                                Message msg = Message.obtain();
                                msg.what = 2;
                                Bundle b = new Bundle();
                                b.putString("text", "done");
                                msg.setData(b);
                                grpmessageHandler2.sendMessage(msg);
                            }
                        }.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(appContext, "Error in sending request.", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Opens a full-screen, non-cancelable transfer dialog for this row with buttons to
            // quote charges, proceed and cancel.
            holder.btntransfer.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        hideKeyboard();
                    } catch (Exception ed) {
                        ed.printStackTrace();
                    }

                    final Dialog viewDialog2 = new Dialog(appContext);
                    viewDialog2.getWindow();
                    viewDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    viewDialog2.setContentView(R.layout.frgmntdmttransfercby);
                    viewDialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    viewDialog2.setCancelable(false);

                    TextView textbankdet = (TextView) viewDialog2.findViewById(R.id.textbankdet);
                    final EditText dmtedtamnt = (EditText) viewDialog2.findViewById(R.id.dmtedtamnt);

                    Button dmtbtntfrdmrcharge = (Button) viewDialog2.findViewById(R.id.dmtbtntfrdmrcharge);
                    Button dmtbtntfrproceed = (Button) viewDialog2.findViewById(R.id.dmtbtntfrproceed);
                    Button dmtbtntfrcancel = (Button) viewDialog2.findViewById(R.id.dmtbtntfrcancel);

                    // The bean is captured when the dialog opens, so both buttons act on this
                    // beneficiary even if the list is refreshed in the meantime.
                    final BencbyBean bankBeannnn12 = (BencbyBean) translst11.get(position);
                    final String bbstr12 = bankBeannnn12.getRecipient_name();
                    final String bbstr22 = bankBeannnn12.getBank();
                    final String bbstr32 = bankBeannnn12.getAccount();
                    final String bbstr42 = bankBeannnn12.getIfsc();
                    final String bbstr52 = bankBeannnn12.getRecipient_mobile();
                    final String bbstr62 = bankBeannnn12.getRecipient_id();

                    String fnlstr12 = "Name: " + bbstr12 + "\nBank: " + bbstr22 + "\nAcc No: " + bbstr32 + "\nIFSC Code: " + bbstr42;
                    textbankdet.setText(fnlstr12);

                    // Charge quote: checks the amount, then asks DMRCharges for the fee on the
                    // whole amount and shows it in an info dialog.
                    dmtbtntfrdmrcharge.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            String dmtedtamntst = dmtedtamnt.getText().toString().trim();
                            int amntfnll = 0;
                            try {
                                // Blank, non-numeric or out-of-int-range text fails to parse and
                                // leaves 0, which the check below rejects.
                                amntfnll = Integer.parseInt(dmtedtamntst);
                            } catch (Exception e) {
                            }

                            if (amntfnll <= 0) {
                                Toast.makeText(appContext, "Invalid Amount.", Toast.LENGTH_LONG).show();
                                return;
                            }

                            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
                            // Credentials are read from preferences again, so this request uses
                            // their current values.
                            Apputils.RECHARGE_REQUEST_MOBILENO = prefs.getString("userid", "");
                            Apputils.RECHARGE_REQUEST_PIN = prefs.getString("password", "");

                            String fnlpara12 = new String("http://www.topupdesk.example/ReCharge/CBRMoneytransfer.asmx/DMRCharges?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>");

                            fnlpara12 = fnlpara12.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
                            fnlpara12 = fnlpara12.replaceAll("<pinno>", Apputils.RECHARGE_REQUEST_PIN);
                            // The trimmed text is inserted; it has already parsed as a positive
                            // int.
                            fnlpara12 = fnlpara12.replaceAll("<amnt>", dmtedtamntst);

                            try {
                                hideKeyboard();
                                doRequestDMRCHARGE(fnlpara12);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(appContext, "Error in sending request.", Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                    // Proceed: checks the amount, works out the parts, closes the dialog and sends
                    // every part on one worker thread.
                    dmtbtntfrproceed.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            try {
                                hideKeyboard();
                            } catch (Exception ed) {
                                ed.printStackTrace();
                            }

                            // Cleared so that the summary covers only this transfer.
                            splitlist.clear();

                            String dmtedtamntst = dmtedtamnt.getText().toString().trim();
                            int amntfnll = 0;
                            try {
                                amntfnll = Integer.parseInt(dmtedtamntst);
                            } catch (Exception e) {
                            }

                            if (amntfnll <= 0) {
                                Toast.makeText(appContext, "Invalid Amount.", Toast.LENGTH_LONG).show();
                                return;
                            }

                            // split the amount into transfers of 5000 each plus the remainder
                            int fnlamntfor20dmr = amntfnll;
                            // Count of the 5000 parts sent before the final part.
                            int fnlnoofspt = 0;

                            try {
                                System.out.println(amntfnll + "==0");
                                // Example: 12000 drops to 7000 after the first cut (count 1), then
                                // to 2000 (count 2), giving two parts of 5000 and a final 2000.
                                // 10000 stops at 5000 with count 1, so 5000 is sent twice. Amounts
                                // of 5000 or less give count 0 and one transfer of the whole
                                // amount, so the final part is always between 1 and 5000.
                                if (amntfnll > 5000) {
                                    fnlamntfor20dmr = amntfnll - 5000;
                                    fnlnoofspt = 1;
                                    System.out.println(fnlamntfor20dmr + "==1");

                                    while (fnlamntfor20dmr > 5000) {
                                        fnlamntfor20dmr = fnlamntfor20dmr - 5000;
                                        fnlnoofspt++;
                                        System.out.println(fnlamntfor20dmr + "==" + fnlnoofspt);
                                    }
                                }
                            } catch (Exception e) {
                            }

                            System.out.println(fnlamntfor20dmr + "*==*" + fnlnoofspt);

                            // Final copies for the worker thread: the amount of the last part and
                            // the index of that last part.
                            final int fnlsplitamnt20dmr = fnlamntfor20dmr;
                            final int splitn20dmr = fnlnoofspt;
                            // Header line of the summary assembled in doRequestTransferbb.
                            final String fnlsplitmsg = "Transfer Total Amount = " + amntfnll;

                            // The transfer dialog closes before any part is sent.
                            viewDialog2.dismiss();

                            try {
                                hideKeyboard();
                            } catch (Exception ed) {
                                ed.printStackTrace();
                            }

                            // valdmob is sent as sndrmobile with every part.
                            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
                            Apputils.RECHARGE_REQUEST_MOBILENO = prefs.getString("userid", "");
                            Apputils.RECHARGE_REQUEST_PIN = prefs.getString("password", "");
                            final String valdmob = prefs.getString("valimob", "");

                            // Stays up until every part has been sent; the handler at the end of
                            // the thread dismisses it.
                            final ProgressDialog progressDialog = ProgressDialog.show(appContext, "Sending Request!!!", "Please Wait...");

                            // Sleeps three times for 100 ms, about 300 ms in all, before the first
                            // part; an interrupt ends the wait early.
                            new Thread() {
                                public void run() {
                                    int ti = 0;
                                    while (ti < 300) {
                                        try {
                                            sleep(100);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                            break;
                                        }
                                        ti = ti + 100;
                                    }
                                    try {
                                        // i runs from 0 to splitn20dmr inclusive: each i below the
                                        // last sends 5000, and the last sends the remainder.
                                        // doRequestTransferbb blocks on its GET, so parts go
                                        // strictly one after another, and an exception in one part
                                        // is caught without stopping the rest.
                                        for (int i = 0; i <= splitn20dmr; i++) {
                                            if (i == splitn20dmr) {
                                                // <pinno> and <pinno2> both receive the password;
                                                // the <pinno> pattern does not match <pinno2>
                                                // because of its closing bracket. Every beneficiary
                                                // field is URL-encoded.
                                                String fnlpara = new String("http://www.topupdesk.example/ReCharge/CBRMoneytransfer.asmx/SendMoney?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&pinnumber=<pinno2>&sndrmobile=<validation_mobileno>&servicename=2&benid=<benid>&benmobile=<benmob>&benname=<bennm>&benbankname=<bnknm>&benaccountno=<accno>&ifsc=<ifsc>");

                                                fnlpara = fnlpara.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
                                                fnlpara = fnlpara.replaceAll("<pinno>", Apputils.RECHARGE_REQUEST_PIN);
                                                fnlpara = fnlpara.replaceAll("<pinno2>", Apputils.RECHARGE_REQUEST_PIN);
                                                fnlpara = fnlpara.replaceAll("<validation_mobileno>", valdmob);
                                                // The last part carries the remainder computed
                                                // before the dialog closed.
                                                fnlpara = fnlpara.replaceAll("<amnt>", "" + fnlsplitamnt20dmr);
                                                fnlpara = fnlpara.replaceAll("<benid>", URLEncoder.encode(bbstr62));
                                                fnlpara = fnlpara.replaceAll("<benmob>", URLEncoder.encode(bbstr52));
                                                fnlpara = fnlpara.replaceAll("<bennm>", URLEncoder.encode(bbstr12));
                                                fnlpara = fnlpara.replaceAll("<bnknm>", URLEncoder.encode(bbstr22));
                                                fnlpara = fnlpara.replaceAll("<accno>", URLEncoder.encode(bbstr32));
                                                fnlpara = fnlpara.replaceAll("<ifsc>", URLEncoder.encode(bbstr42));

                                                try {
                                                    doRequestTransferbb(fnlpara, fnlsplitmsg, i, splitn20dmr, fnlsplitamnt20dmr);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                String fnlpara = new String("http://www.topupdesk.example/ReCharge/CBRMoneytransfer.asmx/SendMoney?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&pinnumber=<pinno2>&sndrmobile=<validation_mobileno>&servicename=2&benid=<benid>&benmobile=<benmob>&benname=<bennm>&benbankname=<bnknm>&benaccountno=<accno>&ifsc=<ifsc>");

                                                fnlpara = fnlpara.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
                                                fnlpara = fnlpara.replaceAll("<pinno>", Apputils.RECHARGE_REQUEST_PIN);
                                                fnlpara = fnlpara.replaceAll("<pinno2>", Apputils.RECHARGE_REQUEST_PIN);
                                                fnlpara = fnlpara.replaceAll("<validation_mobileno>", valdmob);
                                                // Every earlier part carries exactly 5000.
                                                fnlpara = fnlpara.replaceAll("<amnt>", "" + 5000);
                                                fnlpara = fnlpara.replaceAll("<benid>", URLEncoder.encode(bbstr62));
                                                fnlpara = fnlpara.replaceAll("<benmob>", URLEncoder.encode(bbstr52));
                                                fnlpara = fnlpara.replaceAll("<bennm>", URLEncoder.encode(bbstr12));
                                                fnlpara = fnlpara.replaceAll("<bnknm>", URLEncoder.encode(bbstr22));
                                                fnlpara = fnlpara.replaceAll("<accno>", URLEncoder.encode(bbstr32));
                                                fnlpara = fnlpara.replaceAll("<ifsc>", URLEncoder.encode(bbstr42));

                                                try {
                                                    doRequestTransferbb(fnlpara, fnlsplitmsg, i, splitn20dmr, 5000);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // After the loop, what=2 tells the handler to dismiss the
                                    // progress dialog. doRequestTransferbb has already posted the
                                    // summary to the main thread by this point.
                                    Message msg = Message.obtain();
                                    msg.what = 2;
                                    Bundle b = new Bundle();
                                    b.putString("text", "done");
                                    msg.setData(b);
                                    grpmessageHandler2.sendMessage(msg);
                                }

                                // Declared after run() but still a field initializer, so it is
                                // created on the main thread while the Thread is constructed, and
                                // its handleMessage runs there.
                                private Handler grpmessageHandler2 = new Handler() {
                                    public void handleMessage(Message grpmsg) {
                                        super.handleMessage(grpmsg);

                                        if (grpmsg.what == 2) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                };
                            }.start();
                        }
                    });

                    dmtbtntfrcancel.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            viewDialog2.dismiss();
                        }
                    });

                    // Shown after all of the dialog's listeners are in place.
                    viewDialog2.show();
                }
            });

            return convertView;
        }

        /**
         * Views of one beneficiary row, kept as the row's tag.
         */
        public class ViewHolder {
            public TextView row00;
            public Button btntransfer;
            public Button btnvalidate;
            public Button btnvalidateacc;
        }

        ViewHolder holder;
    }

    /**
     * Starts the bank download. From API 11 it runs on the shared thread pool, so it does not wait
     * behind other AsyncTasks on the default serial executor.
     */
    private void loadBanks() {
        DownloadBanksbb downloadFilesbbbnnn = new DownloadBanksbb();

        if (Build.VERSION.SDK_INT >= 11) {
            downloadFilesbbbnnn.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            downloadFilesbbbnnn.execute();
        }
    }

    /**
     * Downloads the bank list off the main thread. onPostExecute then rebuilds
     * Apputils.allbanklist and the spinner adapter on the main thread.
     */
    public class DownloadBanksbb extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... urlStr) {
            String res = "";
            try {
                String fnlpara = new String("http://www.topupdesk.example/ReCharge/CBRMoneytransfer.asmx/Banklist?MobileNo=<mobile_number>&PinNo=<pinno>");

                fnlpara = fnlpara.replaceAll("<pinno>", Apputils.RECHARGE_REQUEST_PIN);
                fnlpara = fnlpara.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);

                // Any exception, including one thrown by toString on a null reply, yields an empty
                // string.
                res = CustomHttpClient.executeHttpGet(fnlpara).toString();
            } catch (Exception e) {
                res = "";
                e.printStackTrace();
            }
            return res;
        }

        protected void onPostExecute(String res) {

            // Wrapped so that it parses as a one-element array. An empty reply becomes [], leaves
            // the status blank and ends in the generic error toast below.
            res = "[" + res + "]";

            String sts = "";
            String msg = "";
            String data = "";

            if (res != null && res.length() > 0) {
                try {
                    JSONArray jsonarr = new JSONArray(res);

                    // status, message and data are top-level keys for this endpoint, unlike the
                    // others, which nest status under Data. data is read as text and parsed again
                    // below.
                    for (int i = 0; i < jsonarr.length(); i++) {
                        JSONObject jbj = jsonarr.getJSONObject(i);
                        sts = jbj.getString("status").trim();
                        msg = jbj.getString("message").trim();
                        data = jbj.getString("data").trim();
                    }
                } catch (Exception e) {
                    // A parse failure toasts the raw reply and blanks the status, so allbanklist
                    // is left as it was.
                    Toast.makeText(appContext, "Error!!! " + res, Toast.LENGTH_LONG).show();
                    sts = "";
                }
            } else {
                Toast.makeText(appContext, "Error to get response.", Toast.LENGTH_LONG).show();
            }

            if (sts.equalsIgnoreCase("True")) {
                try {
                    // The shared list is cleared and refilled in place, starting with a Select
                    // Bank entry that has an empty code. That first entry is what onCreateView
                    // checks to skip the download next time.
                    Apputils.allbanklist.clear();

                    BankBean bnkbean = new BankBean();
                    bnkbean.setBankName("Select Bank");
                    bnkbean.setShortCode("");
                    Apputils.allbanklist.add(bnkbean);

                    // Each element gives bank_name and branch_ifsc. The IFSC is kept as the bean's
                    // short code, which the spinner and the search dialog copy into the IFSC
                    // field.
                    JSONArray jsonarr = new JSONArray(data);

                    for (int i = 0; i < jsonarr.length(); i++) {
                        JSONObject obj = jsonarr.getJSONObject(i);
                        String bank_name = obj.getString("bank_name").trim();
                        String branch_ifsc = obj.getString("branch_ifsc").trim();

                        BankBean bnkbeann = new BankBean();
                        bnkbeann.setBankName(bank_name);
                        bnkbeann.setShortCode(branch_ifsc);
                        Apputils.allbanklist.add(bnkbeann);
                    }
                } catch (Exception e) {
                    // If a failure happens partway, the entries added so far stay and the adapter
                    // below is still set over them.
                    Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
                }

                BankAdapter adapter = new BankAdapter(appContext, R.layout.spinner, Apputils.allbanklist);
                dmtspinbankbb.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else if (sts.equalsIgnoreCase("False")) {
                Toast.makeText(appContext, "" + msg, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(appContext, "Error to get response.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * List adapter for the bank search dialog. Tapping a row looks that bank up by name in
     * allbanklist, selects it in the spinner, fills IFSC and closes the dialog.
     */
    public class BankAdapterlstbb extends BaseAdapter {
        private Context context;
        /**
         * translst11 is what the list shows and is swapped by the filter; translst1122 is the
         * unfiltered source that every filter pass starts from.
         */
        private List<BankBean> translst11;
        private List<BankBean> translst1122;
        private LayoutInflater inflater;
        private Dialog viewDialog11;

        public BankAdapterlstbb(Context con, List<BankBean> translst, List<BankBean> translst122, Dialog viewDialog) {
            this.context = con;
            this.translst11 = translst;
            this.translst1122 = translst122;
            this.viewDialog11 = viewDialog;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return translst11.size();
        }

        public Object getItem(int arg0) {
            return arg0;
        }

        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * Binds one bank name per row, reusing the recycled row's holder from its tag.
         */
        public View getView(int position, View convertView, ViewGroup arg2) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.spinnertitle, arg2, false);
                holder = new ViewHolder();
                holder.row00 = (TextView) convertView.findViewById(R.id.spinnerTargetttl);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final BankBean bankBeannnn = (BankBean) translst11.get(position);

            final String bankname = bankBeannnn.getBankName();
            holder.row00.setText(bankname);

            // Matching is by name against the full allbanklist rather than by the filtered
            // position, so the spinner index is right even when the list is filtered. With
            // duplicate names every match runs, and the last match decides the selection and the
            // IFSC.
            holder.row00.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String fnl = bankBeannnn.getBankName();
                    BankBean bnkbeann;
                    for (int i = 0; i < Apputils.allbanklist.size(); i++) {
                        bnkbeann = Apputils.allbanklist.get(i);
                        String bnknm = bnkbeann.getBankName();
                        String bnksc = bnkbeann.getShortCode().trim();

                        if (bnknm.equalsIgnoreCase(fnl)) {
                            viewDialog11.dismiss();
                            dmtspinbankbb.setSelection(i);
                            dmtedtifscbby.setText("" + bnksc);
                        }
                    }
                }
            });

            return convertView;
        }

        /**
         * The filter is created on first use and reused for every later keystroke.
         */
        public Filter getFilter() {
            if (fRecords == null) {
                fRecords = new RecordFilter();
            }
            return fRecords;
        }

        public class ViewHolder {
            public TextView row00;
        }

        ViewHolder holder;
        private Filter fRecords;

        private class RecordFilter extends Filter {

            /**
             * Filter runs this off the main thread. Matching is a case-insensitive substring test
             * on the bank name, so typing bank keeps every name containing that word, Select Bank
             * included. A null or empty constraint returns the whole source.
             */
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                System.out.println("filter text====" + constraint);

                if (constraint == null || constraint.length() == 0) {
                    System.out.println("---------No need for filter--------");
                    results.values = translst1122;
                    results.count = translst1122.size();
                } else {
                    List<BankBean> objl = new ArrayList<BankBean>();
                    for (BankBean ccc : translst1122) {
                        if (ccc.getBankName().toUpperCase().contains(constraint.toString().toUpperCase())) {
                            objl.add(ccc);
                        }
                    }
                    results.values = objl;
                    results.count = objl.size();

                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Both branches do the same thing: show the result list, even an empty one, and
                // refresh the view.
                if (results.count == 0) {
                    System.out.println("if results.count == 0");
                    translst11 = (List<BankBean>) results.values;
                    notifyDataSetChanged();
                } else {
                    System.out.println("else results.count == 0");
                    translst11 = (List<BankBean>) results.values;
                    notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * Fetches the charge for an amount and shows it in an info dialog. The reply has to be a JSON
     * object with a DMRCharge key; anything else, an empty reply included, ends in an error toast.
     */
    private void doRequestDMRCHARGE(final String fnlurl) throws Exception {
        final ProgressDialog progressDialog = new ProgressDialog(appContext);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        new Thread() {
            String res = "";

            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message grpmsg) {
                    super.handleMessage(grpmsg);
                    if (grpmsg.what == 2) {
                        progressDialog.dismiss();
                        try {
                            // An empty res from a failed GET throws here and goes to the error
                            // toast.
                            JSONObject obj = new JSONObject(res);
                            String dmr = obj.getString("DMRCharge");

                            getInfoDialog("DMR Charges = " + dmr);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(appContext, "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };

            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(fnlurl);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);

                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Validates the sender mobile with ValidateCustomer, stores the remitter id and pin code for
     * later calls and rebuilds the beneficiary list. Unlike the other fetches, the body travels in
     * the message Bundle under the text key rather than in a thread field.
     */
    private void doRequest() throws Exception {
        final ProgressDialog progressDialog = new ProgressDialog(appContext);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        new Thread() {
            public void run() {
                // Waits about 300 ms in 100 ms sleeps before sending the request; an interrupt
                // ends the wait early.
                int ti = 0;
                while (ti < 300) {
                    try {
                        sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                    ti = ti + 100;
                }
                // valimob is read on this worker thread at request time, so a value changed before
                // the wait ends is used.
                final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
                final String valdmob = prefs.getString("valimob", "");

                String fnlpara = new String("http://www.topupdesk.example/ReCharge/CBRMoneytransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>");

                fnlpara = fnlpara.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
                fnlpara = fnlpara.replaceAll("<validation_mobileno>", valdmob);
                fnlpara = fnlpara.replaceAll("<pinno>", Apputils.RECHARGE_REQUEST_PIN);

                String res = "";
                try {
                    // On failure res stays empty, and the handler treats it like any empty reply.
                    res = CustomHttpClient.executeHttpGet(fnlpara);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", res);
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }

            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message grpmsg) {
                    super.handleMessage(grpmsg);
                    if (grpmsg.what == 2) {
                        // The body comes from the Bundle, since this thread keeps no field for it.
                        String res = grpmsg.getData().getString("text");
                        System.out.println("res==" + res);

                        progressDialog.dismiss();

                        // Wrapped into a one-element array. The list is cleared first, so any
                        // failure below leaves it empty.
                        res = "[" + res + "]";
                        benbeanlist.clear();
                        if (res != null && res.length() > 0) {
                            String sts = "";
                            String msg = "";
                            String mainmainremitter = "";
                            String mainmainbeneficiary = "";
                            String mainmaindata = "";

                            try {
                                JSONArray jsonarr = new JSONArray(res);
                                for (int i = 0; i < jsonarr.length(); i++) {
                                    JSONObject jbj = jsonarr.getJSONObject(i);
                                    // Expected shape: message, then Data.status, then Data.Data
                                    // holding remitter and beneficiary. Data.Data is read as text,
                                    // wrapped in brackets and parsed again below.
                                    msg = jbj.getString("message").trim();

                                    JSONObject datajson = jbj.getJSONObject("Data");
                                    sts = datajson.getString("status");
                                    mainmaindata = datajson.getString("Data");
                                }
                            } catch (Exception e) {
                                Toast.makeText(appContext, "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }

                            // Anything other than True shows the server message and leaves the
                            // list empty.
                            if (sts.equalsIgnoreCase("True")) {
                                try {
                                    mainmaindata = "[" + mainmaindata + "]";

                                    JSONArray jsonarr = new JSONArray(mainmaindata);

                                    for (int i = 0; i < jsonarr.length(); i++) {
                                        JSONObject jbj = jsonarr.getJSONObject(i);
                                        // remitter and beneficiary are read as text and later
                                        // parsed as JSON arrays, so each of them has to be an
                                        // array.
                                        mainmainbeneficiary = jbj.getString("beneficiary").trim();
                                        mainmainremitter = jbj.getString("remitter").trim();
                                    }
                                } catch (Exception e) {
                                    Toast.makeText(appContext, "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                                }

                                try {
                                    String rmid = "";
                                    String pincode = "";
                                    JSONArray jsonarr = new JSONArray(mainmainremitter);
                                    for (int i = 0; i < jsonarr.length(); i++) {
                                        JSONObject jbj = jsonarr.getJSONObject(i);
                                        // Each remitter entry overwrites the stored id and pin
                                        // code, so with several entries the last one wins. commit
                                        // writes synchronously before the next step.
                                        rmid = jbj.getString("id").trim();
                                        pincode = jbj.getString("pincode").trim();

                                        final SharedPreferences prefsrm = PreferenceManager.getDefaultSharedPreferences(appContext);
                                        final SharedPreferences.Editor edit = prefsrm.edit();
                                        edit.putString("remitterId", rmid);
                                        edit.putString("remitpincode", pincode);
                                        edit.commit();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();

                                    final SharedPreferences prefsrm = PreferenceManager.getDefaultSharedPreferences(appContext);
                                    final SharedPreferences.Editor edit = prefsrm.edit();
                                    edit.putString("remitterId", "");
                                    edit.putString("remitpincode", "");
                                    edit.commit();
                                }

                                try {
                                    JSONArray jsonarr = new JSONArray(mainmainbeneficiary);

                                    for (int i = 0; i < jsonarr.length(); i++) {
                                        JSONObject obj = jsonarr.getJSONObject(i);
                                        // The beneficiary's status string becomes is_verified,
                                        // which BenAdapter compares with 1.
                                        String status20dmr = obj.getString("status").trim();
                                        String id20dmr = obj.getString("id").trim();
                                        String mobile20dmr = obj.getString("mobile").trim();
                                        String name20dmr = obj.getString("name").trim();
                                        String account20dmr = obj.getString("account").trim();
                                        String ifsc20dmr = obj.getString("ifsc").trim();
                                        String bank20dmr = obj.getString("bank").trim();

                                        BencbyBean dmtbean = new BencbyBean();
                                        dmtbean.setIs_verified(status20dmr);
                                        dmtbean.setRecipient_id(id20dmr);
                                        dmtbean.setRecipient_mobile(mobile20dmr);
                                        dmtbean.setRecipient_name(name20dmr);
                                        dmtbean.setAccount(account20dmr);
                                        dmtbean.setBank(bank20dmr);
                                        dmtbean.setIfsc(ifsc20dmr);
                                        benbeanlist.add(dmtbean);
                                    }
                                } catch (Exception e) {
                                    Toast.makeText(appContext, "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(appContext, "" + msg, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(appContext, "Error to get response.", Toast.LENGTH_LONG).show();
                        }

                        // A new adapter is set whatever happened above, so the list always shows
                        // the cleared or refilled benbeanlist.
                        adapterbb = new BenAdapter(appContext, benbeanlist);
                        lvbenilist.setAdapter(adapterbb);
                        adapterbb.notifyDataSetChanged();
                    }
                }
            };
        }.start();
    }

    /**
     * Shows msgtxt in a non-cancelable dialog titled Info with a scrollable message; OK and Cancel
     * both just close it. Used for charge quotes, complaint replies and the transfer summary.
     */
    private void getInfoDialog(String msgtxt) {
        final Dialog dialog = new Dialog(appContext);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView title = (TextView) dialog.findViewById(R.id.textViewtitle1);
        title.setText("Info");

        final TextView msg = (TextView) dialog.findViewById(R.id.textViewmsg1);
        msg.setText(msgtxt);
        msg.setMovementMethod(new ScrollingMovementMethod());

        dialog.setCancelable(false);

        ((Button) dialog.findViewById(R.id.BTN_OK1)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((Button) dialog.findViewById(R.id.BTN_CANCEL1)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends one transfer part and records a line for it in splitlist. When cnt equals noofs,
     * meaning the last part, it joins all lines into a summary. It is called on the transfer
     * worker thread, so the GET blocks that thread and not the UI.
     */
    private void doRequestTransferbb(final String fnlurl, final String fnlsplitmsgg, final int cnt, final int noofs, final int amnt) throws Exception {
        try {
            // Runs on the worker thread; hideKeyboard's own catch absorbs any error this causes.
            hideKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String res = "";

        try {
            res = CustomHttpClient.executeHttpGet(fnlurl);
            System.out.println(cnt + "==res==" + res);
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }

        String msg = "";

        // Example of a success line: cnt 1, amnt 5000, message Success and ipay_id X give 1).
        // Transfer Amount = Rs.5000 [Success-X]. Part numbers start at 0.
        if (res != null && res.length() > 0) {
            res = "[" + res + "]";
            try {
                JSONArray jsonarr = new JSONArray(res);
                for (int i = 0; i < jsonarr.length(); i++) {
                    JSONObject obj = jsonarr.getJSONObject(i);
                    msg = obj.getString("message").trim();

                    // The id is read from Data.Data.ipay_id. If that path is missing, the catch
                    // below keeps the message when one was read, otherwise the raw reply.
                    JSONObject datajson = obj.getJSONObject("Data");
                    JSONObject datajson2 = datajson.getJSONObject("Data");
                    String ipayid = datajson2.getString("ipay_id");

                    msg = cnt + "). Transfer Amount = Rs." + amnt + " [" + msg + "-" + ipayid + "]";
                }
            } catch (Exception e) {
                if (msg == null || msg.equalsIgnoreCase("")) {
                    msg = cnt + "). Transfer Amount = Rs." + amnt + " " + res;
                } else {
                    msg = cnt + "). Transfer Amount = Rs." + amnt + " " + msg;
                }
            }
        } else {
            // An empty or null reply still adds a line, so every part appears in the summary.
            msg = cnt + "). Transfer Amount = Rs." + amnt + " No Response";
        }

        // Appended on the worker thread; the main thread cleared the list before that thread
        // started.
        splitlist.add(msg);

        // after the last split transfer, show the combined result
        if (cnt == noofs) {
            // Example: the header Transfer Total Amount = 12000, then each part's line after a
            // dashed separator, in the order the parts were sent.
            String fnlmsg = fnlsplitmsgg;
            for (int j = 0; j < splitlist.size(); j++) {
                fnlmsg = fnlmsg + "\n----------------------------\n" + splitlist.get(j);
            }
            final String shownmsg = fnlmsg;

            // the parts are sent from the transfer thread; the summary is shown on the main thread
            ((Activity) appContext).runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        getInfoDialog(shownmsg);

                        // After the summary, the beneficiaries tab is restored and fetched again.
                        txtlinerechargebb.setVisibility(View.VISIBLE);
                        txtlinestvbb.setVisibility(View.INVISIBLE);
                        lvbenilist.setVisibility(View.VISIBLE);
                        scrollViewaddbene.setVisibility(View.GONE);
                        txtlinetrbb.setVisibility(View.INVISIBLE);
                        lvtranslist.setVisibility(View.GONE);

                        try {
                            hideKeyboard();
                            doRequest();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(appContext, "Error in sending request.", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Loads the transaction history for the sender mobile from TransactionList and fills
     * transbeanlist. Each missing field gets a default, so one absent key does not drop the row.
     */
    private void doRequestTrans() throws Exception {
        final ProgressDialog progressDialog = new ProgressDialog(appContext);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        new Thread() {
            String res = "";

            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message grpmsg) {
                    super.handleMessage(grpmsg);
                    if (grpmsg.what == 2) {
                        progressDialog.dismiss();

                        // Wrapped into a one-element array. The list is cleared first, so a failed
                        // parse shows no rows.
                        res = "[" + res + "]";

                        transbeanlist.clear();
                        if (res != null && res.length() > 0) {
                            String responsedata = "";

                            try {
                                JSONArray jsonarr = new JSONArray(res);

                                for (int i = 0; i < jsonarr.length(); i++) {
                                    JSONObject jbj = jsonarr.getJSONObject(i);
                                    // data is read as text and parsed again as an array of
                                    // transactions.
                                    responsedata = jbj.getString("data").trim();

                                    JSONArray jsonarr1 = new JSONArray(responsedata);

                                    for (int j = 0; j < jsonarr1.length(); j++) {
                                        JSONObject jbj1 = jsonarr1.getJSONObject(j);

                                        DMTTransBean dmtbean = new DMTTransBean();
                                        // A missing Id or Amount defaults to 0 and other text
                                        // fields to NA. Each field has its own try, so a gap in
                                        // one key does not lose the others.
                                        String Id = "0";

                                        try {
                                            Id = jbj1.getString("Id").trim();
                                            System.out.println("Id==" + Id);
                                            dmtbean.setId(Id);
                                        } catch (Exception e) {
                                            System.out.println("error to get id-------------");
                                            dmtbean.setId("0");
                                        }

                                        try {
                                            dmtbean.setMobileNo(jbj1.getString("MobileNo").trim());
                                        } catch (Exception e) {
                                            dmtbean.setMobileNo("NA");
                                        }

                                        try {
                                            dmtbean.setRecipientId(jbj1.getString("RecipientId").trim());
                                        } catch (Exception e) {
                                            dmtbean.setRecipientId("NA");
                                        }

                                        try {
                                            dmtbean.setRecipient_mobile(jbj1.getString("recipient_mobile").trim());
                                        } catch (Exception e) {
                                            dmtbean.setRecipient_mobile("NA");
                                        }

                                        try {
                                            dmtbean.setRecipient_name(jbj1.getString("recipient_name").trim());
                                        } catch (Exception e) {
                                            dmtbean.setRecipient_name("NA");
                                        }

                                        try {
                                            dmtbean.setAccountno(jbj1.getString("accountno").trim());
                                        } catch (Exception e) {
                                            dmtbean.setAccountno("NA");
                                        }

                                        try {
                                            dmtbean.setBankName(jbj1.getString("bankName").trim());
                                        } catch (Exception e) {
                                            dmtbean.setBankName("NA");
                                        }

                                        try {
                                            dmtbean.setIfsc(jbj1.getString("ifsc").trim());
                                        } catch (Exception e) {
                                            dmtbean.setIfsc("NA");
                                        }

                                        String Amount = "0";
                                        try {
                                            Amount = jbj1.getString("Amount").trim();
                                            System.out.println("Amount==" + Amount);
                                            dmtbean.setAmount(Amount);
                                        } catch (Exception e) {
                                            System.out.println("error to get amount----------");
                                            dmtbean.setAmount("0");
                                        }

                                        try {
                                            dmtbean.setServiceName(jbj1.getString("ServiceName").trim());
                                        } catch (Exception e) {
                                            dmtbean.setServiceName("NA");
                                        }

                                        try {
                                            dmtbean.setMDSName(jbj1.getString("MDSName").trim());
                                        } catch (Exception e) {
                                            dmtbean.setMDSName("NA");
                                        }

                                        try {
                                            dmtbean.setDistName(jbj1.getString("DistName").trim());
                                        } catch (Exception e) {
                                            dmtbean.setDistName("NA");
                                        }

                                        try {
                                            dmtbean.setCreateByUserName(jbj1.getString("CreateByUserName").trim());
                                        } catch (Exception e) {
                                            dmtbean.setCreateByUserName("NA");
                                        }

                                        try {
                                            dmtbean.setCreatedDate(jbj1.getString("CreatedDate").trim());
                                        } catch (Exception e) {
                                            dmtbean.setCreatedDate("NA");
                                        }

                                        try {
                                            dmtbean.setRechargeId(jbj1.getString("RechargeId").trim());
                                        } catch (Exception e) {
                                            dmtbean.setRechargeId("NA");
                                        }

                                        try {
                                            dmtbean.setTransactionId(jbj1.getString("TransactionId").trim());
                                        } catch (Exception e) {
                                            dmtbean.setTransactionId("NA");
                                        }

                                        try {
                                            dmtbean.setBankRefrenceNo(jbj1.getString("BankRefrenceNo").trim());
                                        } catch (Exception e) {
                                            dmtbean.setBankRefrenceNo("NA");
                                        }

                                        try {
                                            // The print flag starts false for every row;
                                            // TransAdapter's checkbox toggles it.
                                            dmtbean.setPrintyesno(false);
                                        } catch (Exception e) {
                                            dmtbean.setPrintyesno(false);
                                        }

                                        try {
                                            dmtbean.setTransactionStatus(jbj1.getString("TransactionStatus").trim());
                                        } catch (Exception e) {
                                            dmtbean.setTransactionStatus("NA");
                                        }

                                        transbeanlist.add(dmtbean);
                                    }
                                }
                            } catch (Exception e) {
                                // Any error outside the per-field guards, such as data not being
                                // an array, clears everything parsed so far.
                                transbeanlist.clear();
                            }
                        }

                        // An empty result, whatever the cause, is reported with one toast.
                        if (transbeanlist.size() <= 0) {
                            Toast.makeText(appContext, "Data Not Available.", Toast.LENGTH_LONG).show();
                        }

                        adaptertrans = new TransAdapter(appContext, transbeanlist);
                        lvtranslist.setAdapter(adaptertrans);
                        adaptertrans.notifyDataSetChanged();
                    }
                }
            };

            public void run() {
                try {
                    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
                    final String valdmob = prefs.getString("valimob", "");

                    String fnlpara = new String("http://www.topupdesk.example/ReCharge/CBRMoneytransfer.asmx/TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&SenderMobileno=<validation_mobileno>");

                    fnlpara = fnlpara.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
                    fnlpara = fnlpara.replaceAll("<validation_mobileno>", valdmob);
                    fnlpara = fnlpara.replaceAll("<pinno>", Apputils.RECHARGE_REQUEST_PIN);

                    try {
                        res = CustomHttpClient.executeHttpGet(fnlpara);
                    } catch (Exception e) {
                        res = "";
                        e.printStackTrace();
                    }
                    System.out.println("res==" + res);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }

                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Row adapter for the transaction history. Each row shows formatted details, a print checkbox,
     * a receipt icon that turns all ticked rows into one PDF, and a complaint icon for rows not
     * marked Success.
     */
    public class TransAdapter extends BaseAdapter {
        private Context context;
        private List<DMTTransBean> translst11;
        private LayoutInflater inflater;

        public TransAdapter(Context con, List<DMTTransBean> translst) {
            this.context = con;
            this.translst11 = translst;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return translst11.size();
        }

        public Object getItem(int arg0) {
            return arg0;
        }

        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * Binds a new or recycled row. Everything shown comes from the bean at this position, so
         * recycled views do not carry over another row's state.
         */
        public View getView(final int position, View convertView, ViewGroup arg2) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.transrowdmtcby, arg2, false);
                holder = new ViewHolder();

                holder.row00 = (TextView) convertView.findViewById(R.id.transTarget1);

                holder.imagechkst = (ImageView) convertView.findViewById(R.id.imagechkst);
                holder.imagerefund = (ImageView) convertView.findViewById(R.id.imagerefund);
                holder.imagecomplaint = (ImageView) convertView.findViewById(R.id.imagecomplaint);
                holder.imageprintrec = (ImageView) convertView.findViewById(R.id.imageprintrec);
                holder.checkboxprint = (CheckBox) convertView.findViewById(R.id.checkboxprint);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final DMTTransBean bb = (DMTTransBean) translst11.get(position);

            final String recipientname = bb.getRecipient_name().toUpperCase();
            final String recipientmobile = bb.getRecipient_mobile();
            final String bank = bb.getBankName().toUpperCase();
            final String lastupdate = bb.getCreatedDate();
            final String ifsccode = bb.getIfsc().toUpperCase();
            final String account = bb.getAccountno();
            final String servicename = bb.getServiceName().toUpperCase();
            final String amount = bb.getAmount();
            final String rechargeid = bb.getRechargeId();
            final String transactionid = bb.getTransactionId();
            final String refnoo = bb.getBankRefrenceNo();

            final String transactionstatus = bb.getTransactionStatus();
            final boolean prntyn = bb.isPrintyesno();

            // Set from the bean on every bind, because a recycled row would otherwise keep another
            // row's tick.
            holder.checkboxprint.setChecked(prntyn);
            System.out.println(position + "===list prntyn===" + prntyn);

            String sts = "Unknown";
            // Status codes are mapped as this code reads them: 7 Success, 6 Fail, 5 awaited or
            // initiated, 3 refund pending, 4 refunded, empty rejected, and anything else Unknown.
            if (transactionstatus.equalsIgnoreCase("7")) {
                sts = "Success";
            } else if (transactionstatus.equalsIgnoreCase("6")) {
                sts = "Fail";
            } else if (transactionstatus.equalsIgnoreCase("5")) {
                sts = "Response Awaited/Initiated";
            } else if (transactionstatus.equalsIgnoreCase("3")) {
                sts = "Refund Pending";
            } else if (transactionstatus.equalsIgnoreCase("4")) {
                sts = "Refunded";
            } else if (transactionstatus.equalsIgnoreCase("")) {
                sts = "Request Rejected";
            }

            // Refund and status-check icons are always hidden. The complaint icon shows for every
            // status except Success.
            holder.imagerefund.setVisibility(View.GONE);
            holder.imagechkst.setVisibility(View.GONE);
            holder.imagecomplaint.setVisibility(View.GONE);
            if (sts.equalsIgnoreCase("Success")) {
                holder.imagecomplaint.setVisibility(View.GONE);
            } else {
                holder.imagecomplaint.setVisibility(View.VISIBLE);
            }

            // strip the "/Date(...)/" wrapper to get the epoch millis
            String lastupdatenew = lastupdate.replace("\\", "");
            // Example: \/Date(1234567890123)\/ loses its backslashes, slashes, the word Date,
            // brackets and spaces, leaving 1234567890123.
            lastupdatenew = lastupdatenew.replace("/", "");
            lastupdatenew = lastupdatenew.replace("Date", "");
            lastupdatenew = lastupdatenew.replace("(", "");
            lastupdatenew = lastupdatenew.replace(")", "");
            lastupdatenew = lastupdatenew.replace(" ", "");
            lastupdatenew = lastupdatenew.trim();

            // Only values longer than eight characters are treated as epoch milliseconds and
            // formatted as dd-MM-yyyy HH:mm:ss in the device time zone. Shorter or unparsable
            // values are shown in their stripped form.
            if (lastupdatenew.length() > 8) {
                try {
                    DateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    long timestamp = Long.parseLong(lastupdatenew);
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(timestamp);
                    lastupdatenew = df.format(c.getTime());
                } catch (Exception e) {
                }
            }

            // Html.fromHtml renders the field labels in blue and the br tags as line breaks.
            CharSequence finalText = Html.fromHtml(lastupdatenew + "<br><font color=#0000ff>Status: </font>" + sts + "<br><font color=#0000ff>Amount: </font>" + amount + "<br><font color=#0000ff>Name: </font>" + recipientname + "<br><font color=#0000ff>Mobile: </font>" + recipientmobile + "<br><font color=#0000ff>Bank: </font>" + bank + " (" + ifsccode + ")<br><font color=#0000ff>Acc: </font>" + account + " (" + servicename + ")<br><font color=#0000ff>RechargeId: </font>" + rechargeid + "<br><font color=#0000ff>TransactionId: </font>" + transactionid + "<br><font color=#0000ff>BankRefrenceNo: </font>" + refnoo);
            holder.row00.setText(finalText);

            // Toggles this row's print flag. bb and the list entry at this position are the same
            // object, and notifyDataSetChanged redraws so that every checkbox matches its bean.
            holder.checkboxprint.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    System.out.println("tick on print==" + position);
                    boolean pul = bb.isPrintyesno();
                    System.out.println("tick on print===" + pul);
                    if (pul) {
                        bb.setPrintyesno(false);
                        DMTTransBean dmtt = null;
                        dmtt = (DMTTransBean) translst11.get(position);
                        dmtt.setPrintyesno(false);

                        notifyDataSetChanged();
                    } else {
                        bb.setPrintyesno(true);
                        DMTTransBean dmtt = null;
                        dmtt = (DMTTransBean) translst11.get(position);
                        dmtt.setPrintyesno(true);

                        notifyDataSetChanged();
                    }
                }
            });

            // Builds one receipt from every ticked row, but only when this row is ticked itself.
            // All ticked rows must share the first one's name, mobile, bank, IFSC and account
            // number, compared case-insensitively, or a toast asks the user to check the
            // selection.
            holder.imageprintrec.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    boolean ynprnt = bb.isPrintyesno();
                    if (ynprnt) {
                        List<DMTTransBean> tcklst = new ArrayList<DMTTransBean>();
                        for (int j = 0; j < translst11.size(); j++) {
                            DMTTransBean kkk11 = (DMTTransBean) translst11.get(j);
                            boolean ynpr = kkk11.isPrintyesno();
                            if (ynpr) {
                                tcklst.add(kkk11);
                            }
                        }

                        System.out.println("ynprnt==" + tcklst.size());

                        if (tcklst.size() > 0) {
                            int ttlamnt = 0;
                            int wrongindex = 0;
                            String remno = "";

                            // sum the amounts and count entries whose beneficiary differs from the first one
                            for (int j = 0; j < tcklst.size(); j++) {
                                DMTTransBean kkk11 = (DMTTransBean) tcklst.get(j);

                                // Amounts that do not parse as int are left out of the total, so
                                // ticking 5000, 2000 and 5000.50 gives 7000.
                                String amtnew10 = kkk11.getAmount().trim();
                                try {
                                    int amqc11 = Integer.parseInt(amtnew10);
                                    ttlamnt = ttlamnt + amqc11;
                                } catch (Exception ej) {
                                }

                                // The first ticked row is the reference for matching and supplies
                                // the mobile used in the file name.
                                final DMTTransBean bb12 = (DMTTransBean) tcklst.get(0);
                                String recipientname12 = bb12.getRecipient_name().toUpperCase();
                                String recipientmobile12 = bb12.getRecipient_mobile();
                                String bank12 = bb12.getBankName().toUpperCase();
                                String ifsccode12 = bb12.getIfsc().toUpperCase();
                                String account12 = bb12.getAccountno();

                                remno = recipientmobile12 + "";

                                // Each later row is compared field by field with the reference;
                                // any difference adds one to wrongindex.
                                if (j > 0) {
                                    final DMTTransBean bb12nw = (DMTTransBean) tcklst.get(j);
                                    String recipientname12nw = bb12nw.getRecipient_name().toUpperCase();
                                    String recipientmobile12nw = bb12nw.getRecipient_mobile();
                                    String bank12nw = bb12nw.getBankName().toUpperCase();
                                    String ifsccode12nw = bb12nw.getIfsc().toUpperCase();
                                    String account12nw = bb12nw.getAccountno();

                                    if (recipientname12.equalsIgnoreCase(recipientname12nw) && recipientmobile12.equalsIgnoreCase(recipientmobile12nw) && bank12.equalsIgnoreCase(bank12nw) && ifsccode12.equalsIgnoreCase(ifsccode12nw) && account12.equalsIgnoreCase(account12nw)) {

                                    } else {
                                        wrongindex++;
                                    }
                                }
                            }

                            // Any mismatch stops the print, and no file is written.
                            if (wrongindex > 0) {
                                System.out.println("wrong something trans==" + wrongindex);
                                Toast.makeText(appContext, "We found some selected Transactions not Match with selected. So please double check selected Transactions..", Toast.LENGTH_LONG).show();
                            } else {
                                System.out.println("ttlamnt==" + ttlamnt);
                                System.out.println("tcklst.size()==" + tcklst.size());

                                // File name: DMR, the reference mobile, an underscore, and
                                // ddMMyyyy_hhmmss on a 12-hour clock, followed by .pdf.
                                String frdate = new SimpleDateFormat("ddMMyyyy_hhmmss").format(new Date()).toString();
                                String fileNamettt = "DMR" + remno + "_" + frdate;

                                String fnlfilenameforbb = fileNamettt + ".pdf";
                                final String filepath12 = Environment.getExternalStorageDirectory().toString();
                                // mkdir creates one folder level at a time and its result is
                                // ignored, so folders that already exist are fine. The receipt
                                // goes into ReceiptFolder inside a folder at the external storage
                                // root.
                                new File(filepath12 + "/TopupDesk").mkdir();
                                final String filepathbb12 = Environment.getExternalStorageDirectory().toString() + "/TopupDesk";
                                new File(filepathbb12 + "/ReceiptFolder").mkdir();

                                String fullpath12 = "" + filepathbb12 + "/ReceiptFolder/" + fnlfilenameforbb;

                                try {
                                    generatePDFFile20dmr(fullpath12, tcklst, ttlamnt);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        Toast.makeText(appContext, "To Print Receipt please first tick Print Checkbox.", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Complaint: opens a dialog for a remark about this row's recharge id, sends a com
            // message through APIs.aspx and shows the raw reply in an info dialog.
            holder.imagecomplaint.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String bbstr823 = bb.getRechargeId();

                    // An empty recharge id stops the complaint before the dialog opens.
                    if (bbstr823.length() <= 0) {
                        Toast.makeText(appContext, "Invalid Recharge Id. You can not Complaint.", Toast.LENGTH_LONG).show();
                        return;
                    }

                    final Dialog viewDialog12 = new Dialog(appContext);
                    viewDialog12.getWindow();
                    viewDialog12.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    viewDialog12.setContentView(R.layout.complaintdialog);
                    viewDialog12.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    TextView txtcomrechid = (TextView) viewDialog12.findViewById(R.id.txtcomrechid);
                    txtcomrechid.setText("Recharge ID: " + bbstr823);

                    final EditText edtcomremark = (EditText) viewDialog12.findViewById(R.id.edtcomremark);

                    viewDialog12.setCancelable(false);

                    ((Button) viewDialog12.findViewById(R.id.btncomsubmit)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            String remark = edtcomremark.getText().toString().trim();
                            // The remark needs at least three characters after trimming.
                            if (remark.length() <= 2) {
                                Toast.makeText(appContext, "Please enter proper Remark.", Toast.LENGTH_LONG).show();
                                return;
                            }

                            viewDialog12.dismiss();

                            // Message format: com, recharge id, password and remark separated by
                            // spaces, URL-encoded as a whole. The mobile is inserted without
                            // encoding.
                            String msgg = "com " + bbstr823 + " " + Apputils.RECHARGE_REQUEST_PIN + " " + remark;
                            String fnlurl = new String("http://www.topupdesk.example/ReCharge/APIs.aspx?");

                            String fnlpara = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");
                            fnlpara = fnlpara.replaceAll("<message>", URLEncoder.encode(msgg));
                            fnlpara = fnlpara.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);

                            final String fnlurlnw = fnlurl + fnlpara;

                            hideKeyboard();

                            final ProgressDialog progressDialog = ProgressDialog.show(appContext, "Sending Request!!!", "Please Wait...");

                            progressDialog.setMessage("Please Wait...");
                            progressDialog.show();

                            new Thread() {
                                String res = "";

                                private Handler grpmessageHandler2 = new Handler() {
                                    public void handleMessage(Message grpmsg) {
                                        super.handleMessage(grpmsg);
                                        if (grpmsg.what == 2) {
                                            progressDialog.dismiss();
                                            // The raw reply, possibly empty, is shown as it is.
                                            getInfoDialog(res);
                                        }
                                    }
                                };

                                public void run() {
                                    try {
                                        res = CustomHttpClient.executeHttpGet(fnlurlnw);
                                    } catch (Exception e) {
                                        res = "";
                                        e.printStackTrace();
                                    }
                                    System.out.println("res==" + res);

                                    Message msg = Message.obtain();
                                    msg.what = 2;
                                    Bundle b = new Bundle();
                                    b.putString("text", "done");
                                    msg.setData(b);
                                    grpmessageHandler2.sendMessage(msg);
                                }
                            }.start();
                        }
                    });

                    ((Button) viewDialog12.findViewById(R.id.btncomcancel)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            viewDialog12.dismiss();
                        }
                    });

                    viewDialog12.show();
                }
            });

            return convertView;
        }

        public class ViewHolder {
            public TextView row00;

            public ImageView imagechkst;
            public ImageView imagerefund;
            public ImageView imagecomplaint;
            public ImageView imageprintrec;
            public CheckBox checkboxprint;
        }

        ViewHolder holder;
    }

    /**
     * Draws a one-page A4 portrait receipt with the PDF library's Document, Page and Label: a
     * header, the first ticked transaction's details, the summed amount, up to twelve transaction
     * ids and bank references, and the retailer's name and mobile. It then writes the file and
     * opens a share chooser for it. Any failure is printed and ignored.
     */
    private void generatePDFFile20dmr(String fullpath12, List<DMTTransBean> chkinglst, int finalttltinglist) {
        try {
            Document document = new Document();
            document.setCreator("TopupDesk");
            document.setAuthor("TopupDesk");
            document.setTitle("pdf");
            // A4 portrait with a 30-point margin. Labels are 580 wide, and each one's y position
            // grows as the layout goes down the page.
            Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);

            Label label = new Label("TopupDesk", 0.0f, 0.0f, 580f, 25f, Font.getHelveticaBold(), 30f, TextAlign.CENTER, com.cete.dynamicpdf.Color.a("blue"));
            page.getElements().add(label);

            // Vertical layout: title at 0, subtitle at 60, dashes at 70, date at 90, then name at
            // 120, bank at 150, account at 180, amount at 210, status at 240 and the first id line
            // at 270.
            int add = 60;

            Label label221 = new Label("Transaction Receipt", 0.0f, add, 580f, 25f, Font.getHelveticaBold(), 16f, TextAlign.CENTER);
            page.getElements().add(label221);

            Label label222 = new Label("--------------------------------", 0.0f, (add + 10), 580f, 25f, Font.getHelveticaBold(), 16f, TextAlign.CENTER);
            page.getElements().add(label222);

            // The date, beneficiary, bank and status all come from the first entry; the caller has
            // already checked that every ticked row has the same beneficiary.
            String calnd21 = chkinglst.get(0).getCreatedDate();
            calnd21 = calnd21.replace("\\", "");
            calnd21 = calnd21.replace("/", "");
            calnd21 = calnd21.replace("Date", "");
            calnd21 = calnd21.replace("(", "");
            calnd21 = calnd21.replace(")", "");
            calnd21 = calnd21.replace(" ", "");
            calnd21 = calnd21.trim();

            String fnlcrdatedate = calnd21;
            // Same stripping and formatting as the list row: values longer than eight characters
            // are parsed as epoch milliseconds.
            if (fnlcrdatedate.length() > 8) {
                try {
                    DateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    long timestamp = Long.parseLong(calnd21);
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(timestamp);
                    fnlcrdatedate = df.format(c.getTime());
                } catch (Exception e) {
                }
            }

            int add1 = (add + 30);

            String str12 = "Date : " + fnlcrdatedate;
            Label label223 = new Label(str12, 0.0f, add1, 580f, 25f, Font.getHelvetica(), 14f, TextAlign.LEFT);
            page.getElements().add(label223);
            int add2 = (add1 + 30);

            String str13 = "Name/Mobile : " + chkinglst.get(0).getRecipient_name().toUpperCase() + " / " + chkinglst.get(0).getRecipient_mobile();
            Label label224 = new Label(str13, 0.0f, add2, 580f, 25f, Font.getHelvetica(), 14f, TextAlign.LEFT);
            page.getElements().add(label224);

            int add3 = (add2 + 30);

            String str14 = "Bank : " + chkinglst.get(0).getBankName().toUpperCase() + " (" + chkinglst.get(0).getIfsc().toUpperCase() + ")";
            Label label225 = new Label(str14, 0.0f, add3, 580f, 25f, Font.getHelvetica(), 14f, TextAlign.LEFT);
            page.getElements().add(label225);

            int add31 = (add3 + 30);

            String str131 = "Bank Acc : " + chkinglst.get(0).getAccountno();
            Label label2245 = new Label(str131, 0.0f, add31, 580f, 25f, Font.getHelvetica(), 14f, TextAlign.LEFT);
            page.getElements().add(label2245);

            int add4 = (add31 + 30);

            // The printed total is the caller's sum of amounts, not a value recomputed from this
            // list.
            int finalttltnew = finalttltinglist;

            String str15 = "Amount : " + finalttltnew;
            Label label226 = new Label(str15, 0.0f, add4, 580f, 25f, Font.getHelvetica(), 14f, TextAlign.LEFT);
            page.getElements().add(label226);

            int add5 = (add4 + 30);

            // Only the first transaction's status is printed, using the same code mapping as the
            // list row.
            String str151 = chkinglst.get(0).getTransactionStatus().trim();
            String fnltranssts = "Unknown";
            if (str151.equalsIgnoreCase("7")) {
                fnltranssts = "Success";
            } else if (str151.equalsIgnoreCase("6")) {
                fnltranssts = "Fail";
            } else if (str151.equalsIgnoreCase("5")) {
                fnltranssts = "Response Awaited/Initiated";
            } else if (str151.equalsIgnoreCase("3")) {
                fnltranssts = "Refund Pending";
            } else if (str151.equalsIgnoreCase("4")) {
                fnltranssts = "Refunded";
            } else if (str151.equalsIgnoreCase("")) {
                fnltranssts = "Request Rejected";
            }

            String str16 = "Status : " + fnltranssts;
            Label label227 = new Label(str16, 0.0f, add5, 580f, 25f, Font.getHelvetica(), 14f, TextAlign.LEFT);
            page.getElements().add(label227);

            int add6 = (add5 + 30);
            // Index of the last entry. A line is drawn when it ends the list or, for ids, when it
            // is full at three entries.
            int maxlt = chkinglst.size() - 1;

            // transaction ids, three per line, up to twelve
            String str141 = "          ";
            String str142 = "          ";
            String str143 = "          ";
            String str144 = "Txn. Id : ";
            // Example with four ids: j 0 to 2 build Txn. Id : a , b , c , which is drawn at 270
            // when j is 2. j 3 moves down 25 to 295 and, as the last entry, draws the indented d.
            // Entries past index 11 have no branch and are left out.
            for (int j = 0; j < chkinglst.size(); j++) {
                if (j == 0) {
                    str144 = str144 + chkinglst.get(0).getTransactionId().trim();
                    if (maxlt == 0) {
                        Label label2297 = new Label(str144, 0.0f, add6, 580f, 25f, Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label2297);
                    }
                } else if (j == 1) {
                    str144 = str144 + " , " + chkinglst.get(1).getTransactionId().trim();
                    if (maxlt == 1) {
                        Label label2297 = new Label(str144, 0.0f, add6, 580f, 25f, Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label2297);
                    }
                } else if (j == 2) {
                    str144 = str144 + " , " + chkinglst.get(2).getTransactionId().trim();
                    if (maxlt == 2) {
                        Label label2297 = new Label(str144, 0.0f, add6, 580f, 25f, Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label2297);
                    } else {
                        str144 = str144 + " ,";
                        Label label2297 = new Label(str144, 0.0f, add6, 580f, 25f, Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label2297);
                    }
                } else if (j == 3) {
                    add6 = add6 + 25;
                    str143 = str143 + chkinglst.get(3).getTransactionId().trim();
                    if (maxlt == 3) {
                        Label label2297 = new Label(str143, 0.0f, add6, 580f, 25f, Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label2297);
                    }
                } else if (j == 4) {
                    str143 = str143 + " , " + chkinglst.get(4).getTransactionId().trim();
                    if (maxlt == 4) {
                        Label label2297 = new Label(str143, 0.0f, add6, 580f, 25f, Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label2297);
                    }
                } else if (j == 5) {
                    str143 = str143 + " , " + chkinglst.get(5).getTransactionId().trim();
                    if (maxlt == 5) {
                        Label label2297 = new Label(str143, 0.0f, add6, 580f, 25f, Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label2297);
                    } else {
                        str143 = str143 + " ,";
                        Label label2297 = new Label(str143, 0.0f, add6, 580f, 25f, Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label2297);
                    }
                } else if (j == 6) {
                    add6 = add6 + 25;
                    str142 = str142 + chkinglst.get(6).getTransactionId().trim();
                    if (maxlt == 6) {
                        Label label2297 = new Label(str142, 0.0f, add6, 580f, 25f, Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label2297);
                    }
                } else if (j == 7) {
                    str142 = str142 + " , " + chkinglst.get(7).getTransactionId().trim();
                    if (maxlt == 7) {
                        Label label2297 = new Label(str142, 0.0f, add6, 580f, 25f, Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label2297);
                    }
                } else if (j == 8) {
                    str142 = str142 + " , " + chkinglst.get(8).getTransactionId().trim();
                    if (maxlt == 8) {
                        Label label2297 = new Label(str142, 0.0f, add6, 580f, 25f, Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label2297);
                    } else {
                        str142 = str142 + " ,";
                        Label label2297 = new Label(str142, 0.0f, add6, 580f, 25f, Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label2297);
                    }
                } else if (j == 9) {
                    add6 = add6 + 25;
                    str141 = str141 + chkinglst.get(9).getTransactionId().trim();
                    if (maxlt == 9) {
                        Label label2297 = new Label(str141, 0.0f, add6, 580f, 25f, Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label2297);
                    }
                } else if (j == 10) {
                    str141 = str141 + " , " + chkinglst.get(10).getTransactionId().trim();
                    if (maxlt == 10) {
                        Label label2297 = new Label(str141, 0.0f, add6, 580f, 25f, Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label2297);
                    }
                } else if (j == 11) {
                    str141 = str141 + " , " + chkinglst.get(11).getTransactionId().trim();
                    if (maxlt == 11) {
                        Label label2297 = new Label(str141, 0.0f, add6, 580f, 25f, Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label2297);
                    } else {
                        Label label2297 = new Label(str141, 0.0f, add6, 580f, 25f, Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label2297);
                    }
                }
            }

            // bank reference numbers, two per line, up to twelve
            String bref1419610 = "              ";
            String bref14196 = "              ";
            String bref141 = "              ";
            String bref142 = "              ";
            String bref143 = "              ";
            String bref144 = "Bank Ref Id : ";
            // Bank references start 30 below the last id line. Example with three entries, whose
            // ids fit on the line at 270: j 0 moves to 300, j 1 draws Bank Ref Id : r0 , r1 ,
            // there, and j 2 moves to 325 and draws r2 as the last entry.
            for (int j = 0; j < chkinglst.size(); j++) {
                if (j == 0) {
                    add6 = add6 + 30;
                    bref144 = bref144 + chkinglst.get(0).getBankRefrenceNo().trim();
                    if (maxlt == 0) {
                        Label label2299 = new Label(bref144, 0.0f, add6, 580f, 25f, Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label2299);
                    }
                } else if (j == 1) {
                    bref144 = bref144 + " , " + chkinglst.get(1).getBankRefrenceNo().trim();
                    if (maxlt == 1) {
                        Label label2299 = new Label(bref144, 0.0f, add6, 580f, 25f, Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label2299);
                    } else {
                        bref144 = bref144 + " ,";
                        Label label2299 = new Label(bref144, 0.0f, add6, 580f, 25f, Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label2299);
                    }
                } else if (j == 2) {
                    add6 = add6 + 25;
                    bref143 = bref143 + chkinglst.get(2).getBankRefrenceNo().trim();
                    if (maxlt == 2) {
                        Label label2299 = new Label(bref143, 0.0f, add6, 580f, 25f, Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label2299);
                    }
                } else if (j == 3) {
                    bref143 = bref143 + " , " + chkinglst.get(3).getBankRefrenceNo().trim();
                    if (maxlt == 3) {
                        Label label2299 = new Label(bref143, 0.0f, add6, 580f, 25f, Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label2299);
                    } else {
                        bref143 = bref143 + " ,";
                        Label label2299 = new Label(bref143, 0.0f, add6, 580f, 25f, Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label2299);
                    }
                } else if (j == 4) {
                    add6 = add6 + 25;
                    bref142 = bref142 + chkinglst.get(4).getBankRefrenceNo().trim();
                    if (maxlt == 4) {
                        Label label2299 = new Label(bref142, 0.0f, add6, 580f, 25f, Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label2299);
                    }
                } else if (j == 5) {
                    bref142 = bref142 + " , " + chkinglst.get(5).getBankRefrenceNo().trim();
                    if (maxlt == 5) {
                        Label label2299 = new Label(bref142, 0.0f, add6, 580f, 25f, Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label2299);
                    } else {
                        bref142 = bref142 + " ,";
                        Label label2299 = new Label(bref142, 0.0f, add6, 580f, 25f, Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label2299);
                    }
                } else if (j == 6) {
                    add6 = add6 + 25;
                    bref141 = bref141 + chkinglst.get(6).getBankRefrenceNo().trim();
                    if (maxlt == 6) {
                        Label label2299 = new Label(bref141, 0.0f, add6, 580f, 25f, Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label2299);
                    }
                } else if (j == 7) {
                    bref141 = bref141 + " , " + chkinglst.get(7).getBankRefrenceNo().trim();
                    if (maxlt == 7) {
                        Label label2299 = new Label(bref141, 0.0f, add6, 580f, 25f, Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label2299);
                    } else {
                        bref141 = bref141 + " ,";
                        Label label2299 = new Label(bref141, 0.0f, add6, 580f, 25f, Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label2299);
                    }
                } else if (j == 8) {
                    add6 = add6 + 25;
                    bref14196 = bref14196 + chkinglst.get(8).getBankRefrenceNo().trim();
                    if (maxlt == 8) {
                        Label label2299 = new Label(bref14196, 0.0f, add6, 580f, 25f, Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label2299);
                    }
                } else if (j == 9) {
                    bref14196 = bref14196 + " , " + chkinglst.get(9).getBankRefrenceNo().trim();
                    if (maxlt == 9) {
                        Label label2299 = new Label(bref14196, 0.0f, add6, 580f, 25f, Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label2299);
                    } else {
                        bref14196 = bref14196 + " ,";
                        Label label2299 = new Label(bref14196, 0.0f, add6, 580f, 25f, Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label2299);
                    }
                } else if (j == 10) {
                    add6 = add6 + 25;
                    bref1419610 = bref1419610 + chkinglst.get(10).getBankRefrenceNo().trim();
                    if (maxlt == 10) {
                        Label label2299 = new Label(bref1419610, 0.0f, add6, 580f, 25f, Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label2299);
                    }
                } else if (j == 11) {
                    bref1419610 = bref1419610 + " , " + chkinglst.get(11).getBankRefrenceNo().trim();
                    if (maxlt == 11) {
                        Label label2299 = new Label(bref1419610, 0.0f, add6, 580f, 25f, Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label2299);
                    } else {
                        Label label2299 = new Label(bref1419610, 0.0f, add6, 580f, 25f, Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                        page.getElements().add(label2299);
                    }
                }
            }

            // The retailer section starts 40 below the last reference line.
            int remrperby = add6 + 40;
            Label label229 = new Label("Retailer Info", 0.0f, remrperby, 580f, 25f, Font.getHelveticaBold(), 16f, TextAlign.CENTER);
            page.getElements().add(label229);

            int add7 = (remrperby + 10);
            Label label230 = new Label("--------------------------------", 0.0f, add7, 580f, 25f, Font.getHelveticaBold(), 16f, TextAlign.CENTER);
            page.getElements().add(label230);

            int add8 = (add7 + 20);
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
            // Retailer name comes from the un_name preference; the mobile shown is the logged-in
            // user id.
            String retname1194 = prefs.getString("un_name", "");

            String retslecomp12 = "Name : " + retname1194;
            Label label231 = new Label(retslecomp12, 0.0f, add8, 580f, 25f, Font.getHelvetica(), 14f, TextAlign.LEFT);
            page.getElements().add(label231);
            int add9 = (add8 + 30);

            String str1104 = "Mobile No : " + Apputils.RECHARGE_REQUEST_MOBILENO;
            Label label232 = new Label(str1104, 0.0f, add9, 580f, 25f, Font.getHelvetica(), 14f, TextAlign.LEFT);
            page.getElements().add(label232);

            document.getPages().add(page);
            // draw writes the PDF to the given path. The existence check below guards the share
            // step if no file was produced.
            document.draw(fullpath12);

            final File file = new File(fullpath12);
            if (!file.exists()) return;

            try {
                File pdfFile = new File(file.toString());
                // The authority string has to match a FileProvider declared for the app, or
                // getUriForFile throws. The read-grant flag lets the receiving app open the
                // content URI.
                Uri pdfPath = FileProvider.getUriForFile(appContext, "com.mobile.bizforce.recharge.provider", pdfFile);
                Intent pdfIntent = new Intent(Intent.ACTION_SEND);
                pdfIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                pdfIntent.putExtra(Intent.EXTRA_STREAM, pdfPath);
                pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                pdfIntent.setType("text/*");
                // Wrapped in a chooser so the user picks the target app; a failure to start
                // sharing is ignored, and the file stays on storage.
                appContext.startActivity(Intent.createChooser(pdfIntent, "Share Receipt via"));
            } catch (Exception ee) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

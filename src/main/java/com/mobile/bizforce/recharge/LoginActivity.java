/*
 * Runs a sign-in screen: it reads a mobile number and password, sends them as an HTTP GET to a
 * remote API and, when the reply contains "true", stores the returned account fields and opens one
 * of two main screens, chosen by the server radio buttons. onCreate wires the views, restores
 * remembered credentials and the server choice from default SharedPreferences, asks for runtime
 * permissions and starts Downloaderapp. Downloaderapp scrapes the store listing and offers an
 * update dialog when the listed version differs from the installed one. Default SharedPreferences
 * are the shared state: onCreate reads keys that the login click and loginMethod write. A
 * forgot-PIN dialog sends a reset request for a 10-digit number.
 */
package com.mobile.bizforce.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.mobile.bizforce.recharge.permissionutils.AskagainCallback;
import com.mobile.bizforce.recharge.permissionutils.FullCallback;
import com.mobile.bizforce.recharge.permissionutils.PermissionEnum;
import com.mobile.bizforce.recharge.permissionutils.PermissionManager;
import com.mobile.bizforce.recharge.permissionutils.PermissionUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Implements FullCallback so PermissionManager can report the outcome of a permission request
 * through result().
 */
public class LoginActivity extends Activity implements  FullCallback {

    /**
     * Holds the activity itself; the listeners, the login thread's UI callback and the toasts use
     * it as their Context.
     */
    protected Context contlog;

    private EditText un;
    private EditText pw;
    private Button ok;

    private RadioButton radioButtonServer1;
    private RadioButton radioButtonServer2;
    private CheckBox chkbxremember;
    private TextView textforgotpass;
    private TextView txtVersion;
    private Button imagepermission;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        contlog = LoginActivity.this;

        // permitAll lifts the main-thread network restriction for this thread; getPin calls
        // CustomHttpClient.executeHttpGet directly from a click handler on the UI thread, which
        // depends on this policy.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // The permission check runs before the views are bound; choosing CANCEL or Exit in its
        // dialogs finishes the activity.
        askRequiredPermissions();


        txtVersion = (TextView) findViewById(R.id.txtVersion);
        textforgotpass= (TextView) findViewById(R.id.textforgotpass);
        chkbxremember= (CheckBox) findViewById(R.id.chkbxremember);
        un = (EditText) findViewById(R.id.et_un);
        pw = (EditText) findViewById(R.id.et_pw);
        ok = (Button) findViewById(R.id.btn_login);
        imagepermission = (Button) findViewById(R.id.imagepermission);

        // Opens this app's system details page so that permissions refused earlier can be granted
        // by hand; NO_HISTORY and EXCLUDE_FROM_RECENTS keep that settings screen out of the back
        // stack and the recents list.
        imagepermission.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {

                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:" + contlog.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    contlog.startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });


            try {
                // The installed versionName is shown here and compared later, as a string, with
                // the version that the store listing reports.
                String version =  getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;

                txtVersion.setText("Version: " + version);

                try {
                    Downloaderapp task = new Downloaderapp();
                    // On API 11 and above the task goes to the shared thread pool, so it is not
                    // queued behind other AsyncTasks on the serial executor.
                    if (Build.VERSION.SDK_INT >= 11) {
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        task.execute();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }catch(Exception e) {
                e.printStackTrace();
            }

        // Any exception from registering the receiver is ignored and the screen carries on.
        try {
            // for push notification
            registerReceiver(mHandleMessageReceiver22, new IntentFilter("com.mobile.bizforce.recharge.DISPLAY_MESSAGE"));
        }
        catch(Exception e)
        {

        }
        // Local storage for password
        SharedPreferences sp1 = PreferenceManager.getDefaultSharedPreferences(this);
        // rememberme is written on every valid login click, but the credentials are saved by
        // loginMethod only after a successful reply; the saved values are put back in the fields
        // only when rememberme was true.
        String username=sp1.getString("userid", "");
        String password=sp1.getString("password", "");
        boolean Remember=sp1.getBoolean("rememberme", false);

        chkbxremember.setChecked(Remember);

        if(Remember){
            un.setText(username);
            pw.setText(password);
        }
        else{
            un.setText("");
            pw.setText("");
        }

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // server_pref defaults to 1 when it has never been saved, and any value other than 2
        // checks server 1, so a first start always shows server 1 selected.
        int server_pref=sp.getInt("server_pref",1);

        radioButtonServer1 = (RadioButton) findViewById(R.id.radioButtonServer1);
        radioButtonServer2 = (RadioButton) findViewById(R.id.radioButtonServer2);


        if(server_pref==2)
        {
            radioButtonServer1.setChecked(false);
            radioButtonServer2.setChecked(true);
        }
        else
        {
            radioButtonServer1.setChecked(true);
            radioButtonServer2.setChecked(false);
        }





        textforgotpass.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                getPin();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Only the password is trimmed; the mobile number is sent as typed. An empty field
                // shows a toast and returns before anything is saved or sent.
                String uns = un.getText().toString();
                String uss = pw.getText().toString().trim();

                if(uns==null || uns.equals("")){

                    Toast.makeText(contlog, "Invalid Mobile Number", Toast.LENGTH_LONG).show();

                    return;
                }

                if(uss==null || uss.equals("") ){

                    Toast.makeText(contlog, "Invalid Password.", Toast.LENGTH_LONG).show();
                    return;
                }

                boolean rem = chkbxremember.isChecked();

                // The chosen server and the remember flag are committed before loginMethod runs,
                // because loginMethod reads server_pref back after a successful reply to pick
                // MainActivity (1) or MainActivityDMR (any other value). If neither button is
                // checked, nothing is saved and no request is sent.
                if(radioButtonServer1.isChecked())
                {
                    SharedPreferences.Editor editorp1 = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).edit();
                    editorp1.putInt("server_pref", 1);
                    editorp1.putBoolean("rememberme", rem);
                    editorp1.commit();

                    loginMethod(uns, uss);

                }
                else if(radioButtonServer2.isChecked())
                {
                    SharedPreferences.Editor editorp1 = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).edit();
                    editorp1.putInt("server_pref", 2);
                    editorp1.putBoolean("rememberme", rem);
                    editorp1.commit();


                    loginMethod(uns, uss);

                }

            }

        });

    }

    /**
     * Asks only when at least one of the three permissions is missing, and then requests all three
     * together; below API 23 (M) nothing is asked, since those permissions are granted at install
     * there.
     */
    private void askRequiredPermissions() {

        if(!PermissionUtils.isGranted(this, PermissionEnum.READ_CONTACTS)
                || !PermissionUtils.isGranted(this, PermissionEnum.READ_EXTERNAL_STORAGE)
                || !PermissionUtils.isGranted(this, PermissionEnum.CALL_PHONE)
        )
        {
            ArrayList<PermissionEnum> permissionEnums = new ArrayList<>();
            permissionEnums.add(PermissionEnum.READ_CONTACTS);
            permissionEnums.add(PermissionEnum.READ_EXTERNAL_STORAGE);
            permissionEnums.add(PermissionEnum.CALL_PHONE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionManager.with(this)
                        .permissions(permissionEnums)
                        .askagain(true) // ask again for denied permissions
                        .askagainCallback(new AskagainCallback() {
                            @Override public void showRequestPermission(final UserResponse response) {
                                showDialog(response);
                            }
                        })// set listener
                        .callback(this)
                        .ask();
            }
        }


    }


    /**
     * The system delivers the permission answer to this activity, not to PermissionManager, so it
     * has to be forwarded before PermissionManager can act on it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // delegate the permission handling to PermissionManager
        PermissionManager.handleResult(requestCode, permissions, grantResults);


        if(PermissionUtils.isGranted(this, PermissionEnum.READ_CONTACTS)
                && PermissionUtils.isGranted(this, PermissionEnum.READ_EXTERNAL_STORAGE)) {
            PermissionUtils.isGranted(this, PermissionEnum.CALL_PHONE);
        }
    }

    /**
     * Explains why the permission is needed. OK reports true to the waiting response; CANCEL
     * reports false and then closes the login screen with finish().
     */
    private void showDialog(final AskagainCallback.UserResponse response){
        new AlertDialog.Builder(this)
                .setTitle("Permission needed")
                .setMessage("This app really need this permission to use this application, Please allow this permission?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener(){
                    @Override public void onClick(final DialogInterface dialog, final int which){
                        dialog.dismiss();
                        response.result(true);
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener(){
                    @Override public void onClick(final DialogInterface dialog, final int which){

                            dialog.dismiss();
                            response.result(false);
                            finish();

                    }

                })
                .show();
    }

    @Override
    public void result(ArrayList<PermissionEnum> permissionsGranted,
                       ArrayList<PermissionEnum> permissionsDenied,
                       ArrayList<PermissionEnum> permissionsDeniedForever,
                       ArrayList<PermissionEnum> permissionsAsked) {
        // The stop dialog appears only when a request was actually made and at least one
        // permission came back denied; permissions listed only as denied forever do not trigger
        // it. For example, asked {contacts, storage, phone} with denied {phone} shows the dialog.
        boolean isStopPermission = false;
        if(!permissionsAsked.isEmpty()){

            if(!permissionsDenied.isEmpty()){
                isStopPermission = true;
            }

        }

        if(isStopPermission){

            String msg = "You haven't allowed all permission requested by "+getString(R.string.app_name);

            new AlertDialog.Builder(LoginActivity.this)
                .setTitle("Permission Request")
                .setMessage(msg)
                .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Allow re-runs the whole check, which again asks only if some permission
                        // is still missing.
                        askRequiredPermissions();

                    }
                })
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();

                    }
                })
                .show();

        }
    }

    /**
     * Publishes the credentials to the static fields of Apputils before sending, so those fields
     * hold the last attempt even when the login fails.
     */
    protected void loginMethod(final String uns, final String uss){

        final String name = getResources().getString(R.string.app_name);

        Apputils.RECHARGE_REQUEST_MOBILENO = uns;
        Apputils.RECHARGE_REQUEST_PIN = uss;

        // The password travels inside the message parameter as "NewAuth <password>". Only this
        // message is URL-encoded; the mobile number is substituted as typed.
        String strmessage = "NewAuth ".concat(uss);
        String strsource = "ANDROID";

        try
        {
            StringBuilder url=new StringBuilder("http://www.provider.example/ReCharge/APIs.aspx?");

            url.append("Mob=<mobile_number>&").append("message=<message>&");
            url.append("source=").append(strsource);

            // replaceAll treats '$' and '\' in the replacement text specially. The encoded message
            // cannot contain either character, because URLEncoder escapes both of them.
            String strlogin= url.toString().replaceAll("<message>", URLEncoder.encode(strmessage));
            strlogin= strlogin.replaceAll("<mobile_number>", uns);

            // the request is sent from a thread; its reply is handled on the main thread
            final String strloginsent = strlogin;
            // The progress dialog is shown on the UI thread before the worker starts and is
            // dismissed first inside runOnUiThread, so every outcome of the request closes it.
            final ProgressDialog progressDialog = ProgressDialog.show(contlog, "Sending Request!!!", "Please Wait...");
            new Thread() {
                public void run() {
                    String response = "";
                    try
                    {
                        response= CustomHttpClient.executeHttpGet(strloginsent);
                    }
                    catch (Exception e1)
                    {
                        e1.printStackTrace();
                        // Any exception becomes a null reply, which the UI callback turns into a
                        // connection-error toast instead of parsing.
                        response = null;
                    }
                    final String reply = response;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            if (reply == null)
                            {
                                Toast.makeText(contlog, "Unable to connect. Please check your network and try again.", Toast.LENGTH_LONG).show();
                                return;
                            }
                            try
                            {
                                String response = reply;
                                String[] queueinit = null;

                                String res = response.toString();

                                res = res.trim();

                                Log.i("Response :: ", res);

                                // Success is detected by "true" appearing anywhere in the trimmed
                                // reply. The "true," prefix is then removed and the rest is split
                                // on commas. For example, "true,Retailer,250.50,Agent" becomes
                                // "Retailer,250.50,Agent" and yields type Retailer, balance 250.50
                                // and name Agent.
                                if(res!=null && !res.equals("") && res.indexOf("true")!=-1){

                                    res = res.replace("true,", "");

                                    queueinit = res.split(",");

                                    if(queueinit!=null)
                                    {
                                        // Any other field count stores the placeholders Unknown
                                        // and 0.0 instead. A bare "true" is one such case: it has
                                        // no "true," to remove, so it splits to a single element.
                                        if(queueinit.length==3) {
                                            String ut_type = queueinit[0].trim();
                                            String ub_balance = queueinit[1].trim();
                                            String un_name = queueinit[2].trim();

                                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).edit();
                                            editor.putString("ut_type", ut_type);
                                            editor.putString("ub_balance", ub_balance);
                                            editor.putString("un_name", un_name);

                                            editor.commit();

                                        }
                                        else
                                        {
                                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).edit();
                                            editor.putString("ut_type", "Unknown");
                                            editor.putString("ub_balance", "0.0");
                                            editor.putString("un_name", "Unknown");

                                            editor.commit();
                                        }
                                    }


                                    Toast.makeText(getApplicationContext(), "Welcome To "+name, Toast.LENGTH_LONG).show();

                                    // The user id and password are written to default
                                    // SharedPreferences on every successful login, whether or not
                                    // remember me is checked; onCreate decides later whether to
                                    // show them.
                                    SharedPreferences.Editor editorp1 = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).edit();
                                    editorp1.putString("userid", uns);
                                    editorp1.putString("password", uss);
                                    editorp1.commit();

                                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
                                    int server_pref=sp.getInt("server_pref",1);

                                    // finish() runs before startActivity so that the login screen
                                    // leaves the back stack. Server 1 opens MainActivity; any
                                    // other value opens MainActivityDMR.
                                    if(server_pref==1)
                                    {

                                        finish();
                                        startActivity(new Intent(LoginActivity.this, MainActivity.class));

                                    }
                                    else {


                                        finish();
                                        startActivity(new Intent(LoginActivity.this, MainActivityDMR.class));

                                    }

                                } else{

                                    // Any reply without "true" is reported as wrong credentials.
                                    Toast.makeText(contlog, "Sorry!! Incorrect Mobile Number or Password.", Toast.LENGTH_LONG).show();

                                }
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();

                                Log.i("LoginActivity", "Exception :: "+e.toString());
                                // Parsing errors are shown to the user as the raw exception text.
                                Toast.makeText(contlog, ""+e.toString(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }.start();
        }
        catch(Exception e)
        {
            e.printStackTrace();

            Log.i("LoginActivity", "Exception :: "+e.toString());
            Toast.makeText(contlog, ""+e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A static receiver, registered in onCreate for the DISPLAY_MESSAGE action, whose only effect
     * is to acquire and then release a wake lock through ServerUtilities. It reads the extras
     * first, so an intent without extras throws a NullPointerException; the empty catch swallows
     * it, and the wake lock step is skipped.
     */
    static final BroadcastReceiver mHandleMessageReceiver22 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                System.out.println("broadcast receiver");
                intent.getExtras().getString("message");
                intent.getExtras().getString("sender");
                intent.getExtras().getString("title");

                // Waking up mobile if it is sleeping
                ServerUtilities.acquireWakeLock(context);

                // Release the wake lock again
                ServerUtilities.releaseWakeLock();

            } catch (Exception e) {
            }

        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Builds a non-cancelable dialog that asks for a mobile number and sends a reset request for
     * it.
     */
    private void getPin(){

        final Dialog dialog_pin = new Dialog(LoginActivity.this);
        dialog_pin.getWindow();
        dialog_pin.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_pin.setContentView(R.layout.resetpin);
        dialog_pin.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        dialog_pin.setCancelable(false);

        final EditText et_frgtmobile= (EditText) dialog_pin.findViewById(R.id.et_frgtmobile);
        Button btn_frgtsubmit = (Button) dialog_pin.findViewById(R.id.btn_frgtsubmit);
        Button btn_frgtcancel = (Button) dialog_pin.findViewById(R.id.btn_frgtcancel);

        btn_frgtsubmit.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {

                String frgt_Mobile = et_frgtmobile.getText().toString().trim();

                // Only the length is checked. Any 10-character entry passes, for example
                // 9876543210, while 9 or 11 characters show a toast and keep the dialog open.
                if(frgt_Mobile.length()!=10){
                    Toast.makeText(LoginActivity.this, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                    return;
                }

                // The dialog closes before the request is sent, and the request runs synchronously
                // on the UI thread, relying on the StrictMode policy set in onCreate.
                dialog_pin.dismiss();

                StringBuilder url=new StringBuilder("http://www.provider.example/ReCharge/APIs.aspx?");

                url.append("Mob=<mobile_number>&").append("message=<message>&");
                url.append("source=ANDROID");

                String strlogin= url.toString().replaceAll("<message>", "Rstpin");
                strlogin= strlogin.replaceAll("<mobile_number>", frgt_Mobile);

                // If the request throws, response stays empty and the toast below shows empty
                // text; otherwise the server's reply is shown as is.
                String response = "";
                try
                {
                    response= CustomHttpClient.executeHttpGet(strlogin);
                }
                catch (Exception e1)
                {e1.printStackTrace();
                    System.out.println("error to reset pin=======");

                }

                Toast.makeText(LoginActivity.this, response, Toast.LENGTH_LONG).show();


            }
        });

        btn_frgtcancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                dialog_pin.dismiss();
            }
        });


        dialog_pin.show();
    }

    /**
     * Each time the screen returns to the foreground, the password masking and the mobile-number
     * filter (bounds 0 and 10) are applied again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        un.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0,10)});

    }

    /**
     * Back closes this screen and moves the whole task to the background rather than returning to
     * a previous screen.
     */
    @Override
    public void onBackPressed() {

        finish();
        moveTaskToBack(true);
    }

    /**
     * Shows a non-cancelable update prompt with the given message; Update opens the store listing
     * of the package named here.
     */
    private void getInfoDialogapp(String message) {

        try {

            final Dialog dialog = new Dialog(LoginActivity.this);
            dialog.getWindow();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.customdialog);
            dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            TextView textViewtitle1 = (TextView) dialog
                    .findViewById(R.id.textViewtitle1);
            textViewtitle1.setText("Update New Version");

            TextView textViewmsg1 = (TextView) dialog
                    .findViewById(R.id.textViewmsg1);
            textViewmsg1.setText(message);
            textViewmsg1.setMovementMethod(new ScrollingMovementMethod());

            dialog.setCancelable(false);

            Button BTN_OK1 = (Button) dialog.findViewById(R.id.BTN_OK1);
            BTN_OK1.setText("Update");
            BTN_OK1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {

                    // The market scheme needs a store app to handle it. When no activity can, the
                    // exception is caught and the same listing opens through its web address
                    // instead.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                                + "com.mobile.bizforce.rechargenew")));
                    } catch (Exception anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id="
                                        + "com.mobile.bizforce.rechargenew")));
                    }

                    dialog.dismiss();

                }
            });

            Button BTN_CANCEL1 = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
            BTN_CANCEL1.setText("Cancel");
            BTN_CANCEL1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {

                    dialog.dismiss();

                }
            });

            dialog.show();

        } catch (Exception l) {
            l.printStackTrace();
        }

    }

    /**
     * Scrapes the public store listing off the main thread and hands the listed version string to
     * onPostExecute on the UI thread.
     */
    public class Downloaderapp extends AsyncTask<String, Void, String> {

        protected String doInBackground(String... args) {

            try {
                String packageName = "com.mobile.bizforce.rechargenew";
                // The request waits up to 60000 ms, that is 60 seconds, and sends a desktop
                // browser user agent and a referrer.
                Document doc = Jsoup.connect("http://play.google.com/store/apps/details?id="
                        + packageName + "&hl=en").timeout(60000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com").get();

                // Takes the last div whose text contains "Current Version", then the last span
                // under that div's parent, and returns the span's own text. A missing element
                // throws, and the catch returns an empty string.
                Element e = doc.select("div:contains(Current Version)").last();

                String version = e.parent().select("span").last().ownText();

                return version;

            } catch (Exception e1) {
                e1.printStackTrace();
                return "";
            }
        }

        protected void onPostExecute(String newver) {

            try {
                try {

                    // An empty result means the scrape failed, so no dialog is shown.
                    if (newver == null || newver.equals("")) {
                        return;
                    }

                    System.out.println("newver==" + newver);

                    // Only versions of 3 to 5 characters are compared, such as 2.1 or 2.0.1;
                    // strings of any other length are ignored.
                    if (newver.length() == 3 || newver.length() == 4 || newver.length() == 5) {

                        String olderver = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

                        System.out.println("older==" + olderver);


                        // The comparison checks inequality, ignoring case and surrounding spaces,
                        // not ordering. Installed 2.1 against listed 2.0 still shows the dialog,
                        // and equal strings show nothing.
                        if (!olderver.trim().equalsIgnoreCase(newver.trim())) {

                            try {
                                getInfoDialogapp("Your application running old version (" + olderver + ")." +
                                        " So please update to newer version (" + newver + ") for new features.");
                            } catch (Exception y1) {
                                y1.printStackTrace();
                            }
                        }

                    }
                } catch (Exception y) {
                    y.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

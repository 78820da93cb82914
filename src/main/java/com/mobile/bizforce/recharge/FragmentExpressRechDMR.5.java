package com.mobile.bizforce.recharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;

// DTH and JIO customer-information lookups and the OTP prompt used by the express recharge screen.
public class FragmentExpressRechDMR extends Fragment {

    private Context contfrgpay;

    protected void getDTHinfo(String linkurl) {
        final ProgressDialog progressDialog = new ProgressDialog(contfrgpay);
        progressDialog.setIcon(R.drawable.smallicon);
        progressDialog.setTitle("Sending Request!!!");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        new Thread() {

            String resp = "";
            Message grpresp = Message.obtain();

            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {

                        progressDialog.dismiss();

                        if (!resp.equalsIgnoreCase("")) {
                            try {

                                // The service answers with a single object; wrap it so it parses as an array.
                                resp = "[" + resp + "]";
                                JSONArray jsonAr = new JSONArray(resp);

                                for (int i = 0; i < jsonAr.length(); i++) {

                                    JSONObject obj = jsonAr.getJSONObject(i);
                                    String tel = obj.getString("tel").trim();
                                    String operator = obj.getString("operator").trim();
                                    String records = obj.getString("records").trim();

                                    JSONArray Recordssearch = new JSONArray(records);

                                    for (int ii = 0; ii < Recordssearch.length(); ii++) {

                                        JSONObject objrc = Recordssearch.getJSONObject(ii);
                                        String MonthlyRecharge = objrc.getString("MonthlyRecharge").trim();
                                        String Balance = objrc.getString("Balance").trim();
                                        String customerName = objrc.getString("customerName").trim();
                                        String status = objrc.getString("status").trim();
                                        String NextRechargeDate = objrc.getString("NextRechargeDate").trim();
                                        String planname = objrc.getString("planname").trim();

                                        Dialog viewDialog1122 = new Dialog(contfrgpay);
                                        viewDialog1122.getWindow();
                                        viewDialog1122.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        viewDialog1122.setContentView(R.layout.dthcustinfodialog);
                                        viewDialog1122.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                                        viewDialog1122.setCancelable(true);

                                        TextView textdthoperator, textdthcustname, textdthstatus, textdthmonthrech, textdthbalance, textdthplan, textdthnextrech;
                                        Button textdthcustclose;

                                        textdthoperator = (TextView) viewDialog1122.findViewById(R.id.textdthoperator);
                                        textdthcustname = (TextView) viewDialog1122.findViewById(R.id.textdthcustname);
                                        textdthstatus = (TextView) viewDialog1122.findViewById(R.id.textdthstatus);
                                        textdthmonthrech = (TextView) viewDialog1122.findViewById(R.id.textdthmonthrech);
                                        textdthbalance = (TextView) viewDialog1122.findViewById(R.id.textdthbalance);
                                        textdthplan = (TextView) viewDialog1122.findViewById(R.id.textdthplan);
                                        textdthnextrech = (TextView) viewDialog1122.findViewById(R.id.textdthnextrech);
                                        textdthcustclose = (Button) viewDialog1122.findViewById(R.id.textdthcustclose);

                                        textdthoperator.setText(tel + " - " + operator);
                                        textdthcustname.setText("Name : " + customerName);
                                        textdthstatus.setText("Status : " + status);
                                        textdthmonthrech.setText("MonthlyRecharge : " + MonthlyRecharge);
                                        textdthbalance.setText("Balance : " + Balance.replace("-", ""));
                                        textdthplan.setText("Plan Name : " + planname);
                                        textdthnextrech.setText("NextRecharge Date : " + NextRechargeDate);

                                        textdthcustclose.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                viewDialog1122.dismiss();
                                            }
                                        });

                                        viewDialog1122.show();
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(contfrgpay, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(contfrgpay, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };

            public void run() {
                String url = linkurl;
                try {
                    grpresp.what = 2;
                    resp = CustomHttpClient.executeHttpGet(url);

                    System.out.println("oper==" + resp);

                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);

                } catch (Exception e) {
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);
                    e.printStackTrace();
                    resp = "";
                }
                grpmessageHandler2.sendMessage(grpresp);
            }
        }.start();
    }

    private Dialog viewDialog112;

    private void showOTPdialog(final String mobinum) {

        try {
            viewDialog112.dismiss();
        } catch (Exception e) {

        }

        viewDialog112 = new Dialog(contfrgpay);
        viewDialog112.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflaterAndroid = (LayoutInflater) contfrgpay
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View RLmpin = layoutInflaterAndroid.inflate(
                R.layout.otp, null);
        viewDialog112.setContentView(RLmpin);
        viewDialog112.setCancelable(false);
        viewDialog112.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        viewDialog112.show();
        final EditText edtotp = (EditText) RLmpin.findViewById(R.id.edtotp);
        Button btnotpsend = (Button) RLmpin.findViewById(R.id.btnotpsend);
        Button btnotpcancel = (Button) RLmpin.findViewById(R.id.btnotpcancel);
        Button btnotpsendresend = (Button) RLmpin.findViewById(R.id.btnotpsendresend);
        btnotpsendresend.setVisibility(View.GONE);

        btnotpsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otp = edtotp.getText().toString().trim();

                if (otp.length() > 0) {

                    String jioUrl = new String("http://plans-service.example/MPLAN/Services/API.asmx/JIO_CHECK?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jiocheck%7Cotp=<otp>");
                    try {
                        jioUrl = jioUrl.replace("<mobi>", URLEncoder.encode(mobinum, "UTF-8"))
                                .replace("<otp>", URLEncoder.encode(otp, "UTF-8"));
                        System.out.println(jioUrl);
                        doRequestOTP(jioUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    viewDialog112.dismiss();
                } else {
                    Toast.makeText(contfrgpay, "Incorrect OTP.", Toast.LENGTH_LONG).show();
                }

            }
        });

        btnotpcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewDialog112.dismiss();
            }
        });
    }

    private void doRequestOTP(String url) throws Exception {

        final ProgressDialog progressDialog = ProgressDialog.show(contfrgpay, "Sending Request!!!",
                "Please Wait...");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        new Thread() {

            String res = "";

            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();

                        if (!res.equalsIgnoreCase("")) {
                            try {

                                // The service answers with a single object; wrap it so it parses as an array.
                                res = "[" + res + "]";
                                JSONArray jsonAr = new JSONArray(res);

                                for (int i = 0; i < jsonAr.length(); i++) {

                                    JSONObject obj = jsonAr.getJSONObject(i);
                                    String tel = obj.getString("tel").trim();
                                    obj.getString("operator").trim();
                                    String records = obj.getString("records").trim();

                                    JSONArray Recordssearch = new JSONArray(records);

                                    for (int ii = 0; ii < Recordssearch.length(); ii++) {

                                        JSONObject objrc = Recordssearch.getJSONObject(ii);
                                        String CustomerName = objrc.getString("CustomerName").trim();
                                        String PlanName = objrc.getString("PlanName").trim();
                                        String Balance = objrc.getString("Balance").trim();
                                        String RemainingData = objrc.getString("RemainingData").trim();
                                        String PlanVal = objrc.getString("PlanVal").trim();

                                        Dialog viewDialog1122 = new Dialog(contfrgpay);
                                        viewDialog1122.getWindow();
                                        viewDialog1122.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        viewDialog1122.setContentView(R.layout.dthcustinfodialog);
                                        viewDialog1122.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                                        viewDialog1122.setCancelable(true);

                                        TextView textcustinfottl, textdthoperator, textdthcustname, textdthstatus, textdthmonthrech, textdthbalance, textdthplan, textdthnextrech;
                                        Button textdthcustclose;

                                        textcustinfottl = (TextView) viewDialog1122.findViewById(R.id.textcustinfottl);
                                        textdthoperator = (TextView) viewDialog1122.findViewById(R.id.textdthoperator);
                                        textdthcustname = (TextView) viewDialog1122.findViewById(R.id.textdthcustname);
                                        textdthstatus = (TextView) viewDialog1122.findViewById(R.id.textdthstatus);
                                        textdthmonthrech = (TextView) viewDialog1122.findViewById(R.id.textdthmonthrech);
                                        textdthbalance = (TextView) viewDialog1122.findViewById(R.id.textdthbalance);
                                        textdthplan = (TextView) viewDialog1122.findViewById(R.id.textdthplan);
                                        textdthnextrech = (TextView) viewDialog1122.findViewById(R.id.textdthnextrech);
                                        textdthcustclose = (Button) viewDialog1122.findViewById(R.id.textdthcustclose);

                                        textcustinfottl.setText("JIO Cust Info");

                                        textdthoperator.setText(tel + " - RelianceJio");
                                        textdthcustname.setText("Name : " + CustomerName);
                                        textdthstatus.setText("Plan : " + PlanName);
                                        textdthmonthrech.setText("Balance : " + Balance + " " + RemainingData);
                                        textdthbalance.setText("Validity : " + PlanVal);
                                        textdthplan.setVisibility(View.GONE);
                                        textdthnextrech.setVisibility(View.GONE);

                                        textdthcustclose.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                viewDialog1122.dismiss();
                                            }
                                        });

                                        viewDialog1122.show();
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(contfrgpay, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(contfrgpay, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };

            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }

                System.out.println("res==" + res);

                Message grpresp = Message.obtain();
                grpresp.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);
            }

        }.start();

    }
}

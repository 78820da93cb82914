package com.mobile.bizforce.recharge;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.cete.dynamicpdf.Document;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentExpressRechDMR extends Fragment {
    private Context contfrgpay;

    /**
     * Sends a request carrying the mobile number and message, then shows the server's reply in an
     * info dialog once the request finishes.
     */
    private void doRequestcomp(final String mob, final String msg) throws Exception {
        // The progress dialog is created on the calling thread and only dismissed from the handler
        // below, so it stays up for the whole request.
        final ProgressDialog progressDialog = ProgressDialog.show(contfrgpay, "Sending Request!!!", "Please Wait...");
        new Thread() {
            String res = "";
            // This handler is built while the thread object is being constructed, which happens on
            // the calling thread, so it binds to that thread's looper and handleMessage runs there
            // rather than on the worker thread.
            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Only the message with what 2 that run() sends is acted on. It arrives after
                    // res has been assigned, because sendMessage is called only after the HTTP
                    // call returns.
                    if (msg.what == 2) {
                        progressDialog.dismiss();
                        // Each "</br>" in the reply becomes a line break plus a dashed separator,
                        // e.g. "A</br>B" shows as A, a dashed row, then B.
                        res = res.replace("</br>", "\n------------------------\n");

                        // This runs even when the request failed. In that case res is still "" and
                        // the dialog opens with no text.
                        getInfoDialog(res);
                    }
                }
            };

            @Override
            public void run() {
                try {

                    String myNumber = mob;
                    String message = msg;
                    String accountId = "ANDROID";
                    String urlString = "https://www.acmepay.example/ReCharge/APIs.aspx?";
                    // Only the message is URL-encoded. The mobile number and account id are placed
                    // into the query as they are, and replaceAll treats each placeholder as a
                    // regex pattern.
                    String parameters = "Mob=<mobile_number>&message=<message>&source=<accountId>"
                            .replaceAll("<message>", URLEncoder.encode(message))
                            .replaceAll("<mobile_number>", myNumber)
                            .replaceAll("<accountId>", accountId);
                    // The DMR balance flag is appended after the other parameters, so it always
                    // comes last in the query string.
                    parameters += "&balance=DMR";

                    String ress = urlString + parameters;

                    try {
                        res = CustomHttpClient.executeHttpGet(ress);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    System.out.println("res=" + res);
                } catch (Exception ex) {
                    ex.printStackTrace();

                }
                // The message is sent on every path, so the progress dialog is always dismissed.
                Message msg = Message.obtain();
                msg.what = 2;

                Bundle bn = new Bundle();
                bn.putString("text", "done");
                msg.setData(bn);
                grpmessageHandler2.sendMessage(msg);
            }
        }.start();

    }

    /**
     * Builds a one-page A4 receipt PDF at filePath from the transaction model and the stored
     * dealer name, then offers it through the share chooser. Failures are printed or ignored, and
     * no file is shared if drawing fails.
     */
    private void generatePDFFile20ttuti(String filePath, ModelClassLastTransaction model) {
        try {
            Document document = new Document();
            document.setCreator("AcmePay");
            document.setAuthor("AcmePay");
            document.setTitle("pdf");

            // 30 is the page margin. Label coordinates below are measured from inside that margin.
            com.cete.dynamicpdf.Page page = new com.cete.dynamicpdf.Page(com.cete.dynamicpdf.PageSize.A4,
                    com.cete.dynamicpdf.PageOrientation.PORTRAIT, 30);

            // Rows are placed at fixed y offsets, mostly 30 apart, e.g. 90, 120, 150 up to 300. A
            // new row needs its own offset, and later rows must shift down so they do not overlap.
            com.cete.dynamicpdf.pageelements.Label objLabel = new com.cete.dynamicpdf.pageelements.Label(
                    "AcmePay Mobile", 0, 0, 580, 25,
                    com.cete.dynamicpdf.Font.getHelveticaBold(), 30,
                    com.cete.dynamicpdf.TextAlign.CENTER, com.cete.dynamicpdf.Color.a("blue"));
            page.getElements().add(objLabel);

            com.cete.dynamicpdf.pageelements.Label pagetitle = new com.cete.dynamicpdf.pageelements.Label(
                    "Transaction Receipt", 0, 60, 580, 25,
                    com.cete.dynamicpdf.Font.getHelveticaBold(), 16,
                    com.cete.dynamicpdf.TextAlign.CENTER);
            page.getElements().add(pagetitle);
            com.cete.dynamicpdf.pageelements.Label pageline1 = new com.cete.dynamicpdf.pageelements.Label(
                    "--------------------------------", 0, 70, 580, 25,
                    com.cete.dynamicpdf.Font.getHelveticaBold(), 16,
                    com.cete.dynamicpdf.TextAlign.CENTER);
            page.getElements().add(pageline1);
            com.cete.dynamicpdf.pageelements.Label label_paymentsend_msg =
                    new com.cete.dynamicpdf.pageelements.Label("Txn. Id : " + model.getTxnid(), 0, 90, 580, 25,
                            com.cete.dynamicpdf.Font.getHelvetica(), 14, com.cete.dynamicpdf.TextAlign.LEFT);
            page.getElements().add(label_paymentsend_msg);

            com.cete.dynamicpdf.pageelements.Label label_paymentsend_msg1 =
                    new com.cete.dynamicpdf.pageelements.Label("Date : " + model.getDatetime(), 0, 120, 580, 25,
                            com.cete.dynamicpdf.Font.getHelvetica(), 14, com.cete.dynamicpdf.TextAlign.LEFT);
            page.getElements().add(label_paymentsend_msg1);


            SharedPreferences newsp1 = PreferenceManager.getDefaultSharedPreferences(contfrgpay);
            // If no name is stored, the name rows print with an empty value, because the default
            // here is "".
            final String unm = newsp1.getString("un_name", "");

            com.cete.dynamicpdf.pageelements.Label label_paymentsend_name =
                    new com.cete.dynamicpdf.pageelements.Label("Dealer Name : " + unm, 0, 150, 580, 25,
                            com.cete.dynamicpdf.Font.getHelvetica(), 14, com.cete.dynamicpdf.TextAlign.LEFT);
            page.getElements().add(label_paymentsend_name);

            com.cete.dynamicpdf.pageelements.Label label_paymentsend_msg2 =
                    new com.cete.dynamicpdf.pageelements.Label("Operator Name : " + model.getOperator(), 0, 180, 580, 25,
                            com.cete.dynamicpdf.Font.getHelvetica(), 14, com.cete.dynamicpdf.TextAlign.LEFT);
            page.getElements().add(label_paymentsend_msg2);


            com.cete.dynamicpdf.pageelements.Label label_paymentsend_msg3 =
                    new com.cete.dynamicpdf.pageelements.Label("Incentive : " + model.getCommission(), 0, 210, 580, 25,
                            com.cete.dynamicpdf.Font.getHelvetica(), 14, com.cete.dynamicpdf.TextAlign.LEFT);
            page.getElements().add(label_paymentsend_msg3);
            com.cete.dynamicpdf.pageelements.Label label_paymentsend_msg4 =
                    new com.cete.dynamicpdf.pageelements.Label("Amount : " + model.getAmount(), 0, 240, 580, 25,
                            com.cete.dynamicpdf.Font.getHelvetica(), 14, com.cete.dynamicpdf.TextAlign.LEFT);
            page.getElements().add(label_paymentsend_msg4);


            com.cete.dynamicpdf.pageelements.Label label_paymentsend_msg6 =
                    new com.cete.dynamicpdf.pageelements.Label("Mobile No : " + model.getMobileno(), 0, 270, 580, 25,
                            com.cete.dynamicpdf.Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT,
                            com.cete.dynamicpdf.Color.a("blue"));
            page.getElements().add(label_paymentsend_msg6);

            com.cete.dynamicpdf.pageelements.Label label_paymentsend_msg5 =
                    new com.cete.dynamicpdf.pageelements.Label("Status : " + model.getStatus(), 0, 300, 580, 25,
                            com.cete.dynamicpdf.Font.getHelvetica(), 14, com.cete.dynamicpdf.TextAlign.LEFT);
            page.getElements().add(label_paymentsend_msg5);

            com.cete.dynamicpdf.pageelements.Label pagetitle2 = new com.cete.dynamicpdf.pageelements.Label(
                    "Retailer Info", 0, 330, 580, 25,
                    com.cete.dynamicpdf.Font.getHelveticaBold(), 16,
                    com.cete.dynamicpdf.TextAlign.CENTER);
            page.getElements().add(pagetitle2);
            com.cete.dynamicpdf.pageelements.Label pageline2 = new com.cete.dynamicpdf.pageelements.Label(
                    "--------------------------------", 0, 340, 580, 25,
                    com.cete.dynamicpdf.Font.getHelveticaBold(), 16,
                    com.cete.dynamicpdf.TextAlign.CENTER);
            page.getElements().add(pageline2);
            com.cete.dynamicpdf.pageelements.Label label_paymentsend_name2 =
                    new com.cete.dynamicpdf.pageelements.Label("Name : " + unm, 0, 360, 580, 25,
                            com.cete.dynamicpdf.Font.getHelvetica(), 14, com.cete.dynamicpdf.TextAlign.LEFT);
            page.getElements().add(label_paymentsend_name2);
            // The retailer mobile comes from a shared static value, not from the model, so it
            // shows whatever was last stored there.
            com.cete.dynamicpdf.pageelements.Label label_paymentsend_msg21 =
                    new com.cete.dynamicpdf.pageelements.Label("Mobile No : " + Apputils.RECHARGE_REQUEST_MOBILENO, 0, 390, 580, 25,
                            com.cete.dynamicpdf.Font.getHelvetica(), 14, com.cete.dynamicpdf.TextAlign.LEFT);
            page.getElements().add(label_paymentsend_msg21);

            document.getPages().add(page);

            // The file must be written before the share intent, because the share only goes ahead
            // when the file exists.
            document.draw(filePath);

            File file = new File(filePath);

            if (file.exists()) {
                try {
                    File file1 = new File(file.toString());
                    // This authority string must match the provider declared for the app.
                    // Otherwise getUriForFile throws, and the empty catch drops the share without
                    // any message.
                    Uri uri = FileProvider.getUriForFile(contfrgpay, "com.mobile.bizforce.recharge.provider", file1);
                    Intent targetShareIntent = new Intent(Intent.ACTION_SEND);
                    // NEW_TASK lets startActivity work even when contfrgpay is not an Activity
                    // context.
                    targetShareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    targetShareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    // The read grant lets the receiving app open the content URI without having
                    // file access itself.
                    targetShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    targetShareIntent.setType("text/*");
                    contfrgpay.startActivity(Intent.createChooser(targetShareIntent, "Share Receipt via"));
                } catch (Exception exe) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches DTH plans from urlplan and shows them in a full-screen dialog with Plan and Add-On
     * Pack tabs. dthedtamount is handed to the adapter so that a chosen plan can act on the amount
     * field.
     */
    protected void getDTHplan(String urlplan, final EditText dthedtamount) {
        ProgressDialog prodg = new ProgressDialog(contfrgpay);
        prodg.setIcon(R.drawable.smallicon);
        prodg.setTitle("Sending Request!!!");
        prodg.setMessage("Please Wait...");
        prodg.show();

        Thread trd = new Thread() {
            String resp = "";
            // The message is obtained once, when the thread is constructed, and is sent exactly
            // once at the end of run().
            Message grpresp = Message.obtain();
            // This handler is created during construction on the calling thread, so the parsing
            // and dialog work below runs on that thread's looper.
            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        JSONArray jsrealArray;

                        List<ModelPlanMainDTH> list_ofPlanmain = new ArrayList<>();

                        // An empty response, which is also what a failed request leaves behind,
                        // shows "Plan Not Available" and opens no dialog.
                        if (!resp.equalsIgnoreCase("")) {
                            try {
                                JSONObject jobrize = new JSONObject(resp);

                                // The "records" value is wrapped in brackets so it parses as an array
                                String plansDetails = "[" + jobrize.getString("records") + "]";
                                System.out.println("plansDetails==" + plansDetails);

                                // Because of the wrapping brackets, a single records object gives
                                // an array of length 1, so the loop below normally runs once.
                                jsrealArray = new JSONArray(plansDetails);

                                for (int i = 0; i < jsrealArray.length(); i++) {

                                    try {

                                        JSONObject innerjosnobj = jsrealArray.getJSONObject(i);
                                        List<ModelPlanSubDTH> list_ofPlan = new ArrayList<>();
                                        List<ModelPlanSubDTH> list_ofAddon = new ArrayList<>();
                                        // The Plan and Add-On Pack sections are parsed in separate
                                        // try blocks. If one section is missing or malformed, it
                                        // is skipped and the other can still be shown.
                                        try {
                                            String plan = innerjosnobj.getString("Plan");
                                            System.out.println(i + "==Plan==" + plan);
                                            ModelPlanMainDTH model = new ModelPlanMainDTH();
                                            model.setCategory("Plan");
                                            JSONArray jsrealArrayPlans = new JSONArray(plan);
                                            for (int j = 0; j < jsrealArrayPlans.length(); j++) {
                                                ModelPlanSubDTH modell = new ModelPlanSubDTH();
                                                JSONObject jrealobjPlans = jsrealArrayPlans.getJSONObject(j);

                                                String rs = jrealobjPlans.getString("rs").trim();
                                                // The rs value is itself JSON text keyed by duration
                                                // labels such as "1 MONTHS" or "1 YEAR", so it is
                                                // parsed a second time here.
                                                JSONObject jRessmonth = new JSONObject(rs);
                                                try {
                                                    String month1 = jRessmonth.getString("1 MONTHS").trim();
                                                    modell.setMonth1("1 MONTHS");
                                                    modell.setMnt1rs(month1);
                                                } catch (Exception ex) {
                                                    modell.setMonth1("");
                                                    modell.setMnt1rs("");
                                                }
                                                try {
                                                    String month3 = jRessmonth.getString("3 MONTHS").trim();
                                                    modell.setMonth3("3 MONTHS");
                                                    modell.setMnt3rs(month3);
                                                } catch (Exception ex) {
                                                    modell.setMonth3("");
                                                    modell.setMnt3rs("");
                                                }
                                                try {
                                                    String month6 = jRessmonth.getString("6 MONTHS").trim();
                                                    modell.setMonth6("6 MONTHS");
                                                    modell.setMnt6rs(month6);
                                                } catch (Exception ex) {
                                                    modell.setMonth6("");
                                                    modell.setMnt6rs("");
                                                }
                                                try {
                                                    String month12 = jRessmonth.getString("1 YEAR").trim();
                                                    modell.setMonth12("1 YEAR");
                                                    modell.setMnt12rs(month12);
                                                } catch (Exception ex) {
                                                    modell.setMonth12("");
                                                    modell.setMnt12rs("");
                                                }
                                                // desc, plan_name and last_update are required. If
                                                // any is missing, the whole section is dropped by
                                                // the enclosing catch, not just that plan.
                                                String desc = jrealobjPlans.getString("desc").trim();
                                                String plan_name = jrealobjPlans.getString("plan_name").trim();
                                                String last_update = jrealobjPlans.getString("last_update").trim();

                                                modell.setDesc(desc);
                                                modell.setPlanname(plan_name);
                                                modell.setLast_update(last_update);
                                                list_ofPlan.add(modell);
                                            }

                                            model.setPlandetails(list_ofPlan);
                                            list_ofPlanmain.add(model);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();

                                        }

                                        try {
                                            // A fresh list is made here, so add-on entries never
                                            // mix with the plan list.
                                            list_ofAddon = new ArrayList<>();
                                            String addon = innerjosnobj.getString("Add-On Pack");
                                            System.out.println(i + "==Add-On Pack==" + addon);

                                            ModelPlanMainDTH modeladdxon = new ModelPlanMainDTH();
                                            modeladdxon.setCategory("Add-On Pack");
                                            JSONArray jsrealArrayAddon = new JSONArray(addon);
                                            for (int j = 0; j < jsrealArrayAddon.length(); j++) {
                                                ModelPlanSubDTH modell = new ModelPlanSubDTH();
                                                JSONObject jrealobjPlans = jsrealArrayAddon.getJSONObject(j);

                                                String rs = jrealobjPlans.getString("rs").trim();
                                                JSONObject jRessmonth = new JSONObject(rs);
                                                try {
                                                    String month1 = jRessmonth.getString("1 MONTHS").trim();
                                                    modell.setMonth1("1 MONTHS");
                                                    modell.setMnt1rs(month1);
                                                } catch (Exception ex) {
                                                    modell.setMonth1("");
                                                    modell.setMnt1rs("");
                                                }
                                                try {
                                                    String month3 = jRessmonth.getString("3 MONTHS").trim();
                                                    modell.setMonth3("3 MONTHS");
                                                    modell.setMnt3rs(month3);
                                                } catch (Exception ex) {
                                                    modell.setMonth3("");
                                                    modell.setMnt3rs("");
                                                }
                                                try {
                                                    String month6 = jRessmonth.getString("6 MONTHS").trim();
                                                    modell.setMonth6("6 MONTHS");
                                                    modell.setMnt6rs(month6);
                                                } catch (Exception ex) {
                                                    modell.setMonth6("");
                                                    modell.setMnt6rs("");
                                                }
                                                try {
                                                    String month12 = jRessmonth.getString("1 YEAR").trim();
                                                    modell.setMonth12("1 YEAR");
                                                    modell.setMnt12rs(month12);
                                                } catch (Exception ex) {
                                                    modell.setMonth12("");
                                                    modell.setMnt12rs("");
                                                }
                                                String desc = jrealobjPlans.getString("desc").trim();
                                                String plan_name = jrealobjPlans.getString("plan_name").trim();
                                                String last_update = jrealobjPlans.getString("last_update").trim();

                                                modell.setDesc(desc);
                                                modell.setPlanname(plan_name);
                                                modell.setLast_update(last_update);
                                                list_ofAddon.add(modell);
                                            }
                                            modeladdxon.setPlandetails(list_ofAddon);
                                            list_ofPlanmain.add(modeladdxon);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    } catch (Exception ex) {
                                        // Only an error outside both section blocks discards
                                        // everything, including entries already collected, and
                                        // stops the loop.
                                        list_ofPlanmain.clear();
                                        ex.printStackTrace();
                                        Toast.makeText(contfrgpay, "Plan Not Available", Toast.LENGTH_LONG).show();
                                        break;
                                    }
                                }

                            } catch (Exception ex) {
                                list_ofPlanmain.clear();
                                ex.printStackTrace();
                                Toast.makeText(contfrgpay, "Plan Not Available", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            list_ofPlanmain.clear();
                            Toast.makeText(contfrgpay, "Plan Not Available", Toast.LENGTH_LONG).show();
                        }
                        // The progress dialog is dismissed on every branch before the result
                        // dialog is decided.
                        prodg.dismiss();

                        // The dialog opens only if at least one section was parsed. Otherwise only
                        // the log line below is printed.
                        if (list_ofPlanmain.size() > 0) {
                            System.out.println("dialog open=========");
                            final Dialog dialogplan = new Dialog(contfrgpay);
                            dialogplan.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialogplan.setContentView(R.layout.planlist_maindth);
                            dialogplan.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                            dialogplan.setCancelable(true);

                            TextView textViewcategory = (TextView) dialogplan.findViewById(R.id.textViewcategory);
                            TextView textViewplan = (TextView) dialogplan.findViewById(R.id.textViewplan);
                            TextView textViewaddon = (TextView) dialogplan.findViewById(R.id.textViewaddon);
                            ListView lazyList1 = (ListView) dialogplan.findViewById(R.id.lazyList1);

                            // The dialog opens on the Plan tab. If only Add-On Pack was parsed,
                            // the list stays without an adapter until that tab is tapped.
                            try {
                                for (int i = 0; i < list_ofPlanmain.size(); i++) {
                                    String category = list_ofPlanmain.get(i).getCategory();
                                    if (category.equalsIgnoreCase("Plan")) {
                                        List<ModelPlanSubDTH> list_ofPlanin = list_ofPlanmain.get(i).getPlandetails();
                                        textViewcategory.setText("Plan");

                                        // Each tab switch builds a new adapter over the stored
                                        // section list, so switching back and forth does not keep
                                        // the previous adapter's state.
                                        TansAdapterPlanDTH adaplan = new TansAdapterPlanDTH(contfrgpay, list_ofPlanin, dialogplan, dthedtamount);
                                        lazyList1.setAdapter(adaplan);
                                        adaplan.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            textViewplan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {

                                        for (int i = 0; i < list_ofPlanmain.size(); i++) {
                                            String category = list_ofPlanmain.get(i).getCategory();
                                            if (category.equalsIgnoreCase("Plan")) {

                                                List<ModelPlanSubDTH> list_ofPlanin = list_ofPlanmain.get(i).getPlandetails();
                                                textViewcategory.setText("Plan");

                                                TansAdapterPlanDTH adaplan = new TansAdapterPlanDTH(contfrgpay, list_ofPlanin, dialogplan, dthedtamount);
                                                lazyList1.setAdapter(adaplan);
                                                adaplan.notifyDataSetChanged();
                                                break;
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                            textViewaddon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {

                                        for (int i = 0; i < list_ofPlanmain.size(); i++) {
                                            String category = list_ofPlanmain.get(i).getCategory();
                                            if (category.equalsIgnoreCase("Add-On Pack")) {

                                                List<ModelPlanSubDTH> list_ofPlanin = list_ofPlanmain.get(i).getPlandetails();
                                                textViewcategory.setText("Add-On Pack");

                                                TansAdapterPlanDTH adaplan = new TansAdapterPlanDTH(contfrgpay, list_ofPlanin, dialogplan, dthedtamount);
                                                lazyList1.setAdapter(adaplan);
                                                adaplan.notifyDataSetChanged();
                                                break;
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });

                            dialogplan.show();
                        } else {
                            System.out.println("list empty=======");
                        }
                    }
                }
            };

            @Override
            public void run() {
                try {
                    // what is set before the HTTP call, so even the failure path sends what 2 and
                    // the handler still runs.
                    grpresp.what = 2;

                    resp = CustomHttpClient.executeHttpGet(urlplan);

                    Bundle bunresp = new Bundle();
                    bunresp.putString("text", "");
                    grpresp.setData(bunresp);
                } catch (Exception e) {
                    Bundle bunresp = new Bundle();
                    bunresp.putString("text", "");
                    grpresp.setData(bunresp);
                    e.printStackTrace();
                    // This resets resp so that a failed request takes the empty-response branch in
                    // the handler.
                    resp = "";
                }
                grpmessageHandler2.sendMessage(grpresp);
            }
        };
        trd.start();
    }

}

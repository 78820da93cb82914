package com.mobile.bizforce.recharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentRecharge extends Fragment {
    /**
     * The context is held in a static field, so it outlives any single fragment instance. Every
     * dialog, toast and adapter in this class depends on it being set before these methods run.
     */
    private static Context contfrggrech;

    protected void getDTHplan(final String url, final EditText editText) {
        final ProgressDialog showDialog = new ProgressDialog(contfrggrech);
        showDialog.setIcon((int) R.drawable.smallicon);
        showDialog.setTitle("Sending Request!!!");
        showDialog.setMessage("Please Wait...");
        showDialog.show();
        new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();
            // The Handler is created with the no-argument constructor during the Thread object's
            // construction, so it binds to the looper of the calling thread; getDTHplan must
            // therefore be called from the main thread, or handleMessage would touch views off the
            // UI thread.
            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message message) {
                    super.handleMessage(message);
                    int i = message.what;
                    String empty = "";
                    if (i == 2) {
                        List<ModelPlanMainDTH> mainplanlist = new ArrayList();
                        try {
                            // An empty reply skips parsing entirely; a non-empty reply that is not
                            // valid JSON, or lacks "records", throws into the outer catch and also
                            // ends in the "Plan Not Available" toast.
                            if (!resp.equalsIgnoreCase(empty)) {
                                StringBuilder builder = new StringBuilder();
                                // The "records" value is wrapped in brackets so that it parses as
                                // a JSON array. For example, a records value of {"Plan":...}
                                // becomes [{"Plan":...}], an array of one group. If records is
                                // already an array, the result is a nested array and getJSONObject
                                // fails, sending control to the outer catch.
                                builder.append("[");
                                JSONObject responseObject = new JSONObject(resp);
                                builder.append(responseObject.getString("records"));
                                builder.append("]");
                                String records = builder.toString();
                                PrintStream printStream = System.out;
                                StringBuilder logBuilder = new StringBuilder();
                                logBuilder.append("plansDetails==");
                                logBuilder.append(records);
                                printStream.println(logBuilder.toString());
                                JSONArray recordsArray = new JSONArray(records);
                                // Each group can hold both a "Plan" and an "Add-On Pack" section.
                                // Every section found is added as its own ModelPlanMainDTH, so
                                // mainplanlist can hold several entries of the same category.
                                for (int i2 = 0; i2 < recordsArray.length(); i2++) {
                                    JSONObject planGroup = recordsArray.getJSONObject(i2);
                                    ModelPlanMainDTH planmain;
                                    String jsondetails;
                                    // Each section is dropped as a whole if any of its entries fails to parse
                                    try {
                                        List list = new ArrayList();
                                        jsondetails = planGroup.getString("Plan");
                                        PrintStream planLog = System.out;
                                        StringBuilder planLogBuilder = new StringBuilder();
                                        planLogBuilder.append(i2);
                                        planLogBuilder.append("==Plan==");
                                        planLogBuilder.append(jsondetails);
                                        planLog.println(planLogBuilder.toString());
                                        planmain = new ModelPlanMainDTH();
                                        planmain.setCategory("Plan");
                                        JSONArray subpla = new JSONArray(jsondetails);
                                        for (int j = 0; j < subpla.length(); j++) {
                                            JSONObject desc = subpla.getJSONObject(j);
                                            String lastUpdateKey = "last_update";
                                            String planNameKey = "plan_name";
                                            String descKey = "desc";
                                            String rsKey = "rs";
                                            ModelPlanSubDTH ms = new ModelPlanSubDTH();
                                            String rs = desc.getString(rsKey).trim();
                                            // The "rs" field is itself a JSON string mapping
                                            // period names to prices, so it is parsed a second
                                            // time. If it does not parse, the whole section is
                                            // dropped by the enclosing catch.
                                            JSONObject rates = new JSONObject(rs);
                                            // Each period is optional. A missing key leaves both
                                            // the label and the price empty, not null, so the
                                            // adapter can test for empty strings.
                                            try {
                                                rs = rates.getString("1 MONTHS").trim();
                                                ms.setMonth1("1 MONTHS");
                                                ms.setMnt1rs(rs);
                                            } catch (Exception e2) {
                                                ms.setMonth1(empty);
                                                ms.setMnt1rs(empty);
                                            }
                                            try {
                                                rs = rates.getString("3 MONTHS").trim();
                                                ms.setMonth3("3 MONTHS");
                                                ms.setMnt3rs(rs);
                                            } catch (Exception ex4) {
                                                ms.setMonth3(empty);
                                                ms.setMnt3rs(empty);
                                            }
                                            try {
                                                rs = rates.getString("6 MONTHS").trim();
                                                ms.setMonth6("6 MONTHS");
                                                ms.setMnt6rs(rs);
                                            } catch (Exception ex5) {
                                                ms.setMonth6(empty);
                                                ms.setMnt6rs(empty);
                                            }
                                            try {
                                                rs = rates.getString("1 YEAR").trim();
                                                ms.setMonth12("1 YEAR");
                                                ms.setMnt12rs(rs);
                                            } catch (Exception ex6) {
                                                ms.setMonth12(empty);
                                                ms.setMnt12rs(empty);
                                            }
                                            // Unlike the rate periods, desc, plan_name and
                                            // last_update are required. If any of them is missing,
                                            // the whole section is discarded, not just this entry.
                                            String descText = desc.getString(descKey).trim();
                                            String planname2 = desc.getString(planNameKey).trim();
                                            String lastupdate = desc.getString(lastUpdateKey).trim();
                                            ms.setDesc(descText);
                                            ms.setPlanname(planname2);
                                            ms.setLast_update(lastupdate);
                                            list.add(ms);
                                        }
                                        planmain.setPlandetails(list);
                                        mainplanlist.add(planmain);
                                    } catch (Exception e4) {
                                        e4.printStackTrace();
                                    }
                                    // This block mirrors the "Plan" parsing above with its own
                                    // try, so a missing or broken "Add-On Pack" section does not
                                    // remove the plans already collected, and the reverse holds as
                                    // well.
                                    try {
                                        List samplist = new ArrayList();
                                        jsondetails = planGroup.getString("Add-On Pack");
                                        StringBuilder stringBuilder = new StringBuilder();
                                        stringBuilder.append(i2);
                                        stringBuilder.append("==Add-On Pack==");
                                        String addOnPrefix = stringBuilder.toString();
                                        StringBuilder addOnLogBuilder = new StringBuilder();
                                        addOnLogBuilder.append(addOnPrefix);
                                        addOnLogBuilder.append(jsondetails);
                                        System.out.println(addOnLogBuilder.toString());
                                        planmain = new ModelPlanMainDTH();
                                        planmain.setCategory("Add-On Pack");
                                        JSONArray subpla = new JSONArray(jsondetails);
                                        for (int j = 0; j < subpla.length(); j++) {
                                            JSONObject desc = subpla.getJSONObject(j);
                                            ModelPlanSubDTH ms = new ModelPlanSubDTH();
                                            String rs = desc.getString("rs").trim();
                                            JSONObject rates = new JSONObject(rs);
                                            try {
                                                rs = rates.getString("1 MONTHS").trim();
                                                ms.setMonth1("1 MONTHS");
                                                ms.setMnt1rs(rs);
                                            } catch (Exception ex7) {
                                                ms.setMonth1(empty);
                                                ms.setMnt1rs(empty);
                                            }
                                            try {
                                                rs = rates.getString("3 MONTHS").trim();
                                                ms.setMonth3("3 MONTHS");
                                                ms.setMnt3rs(rs);
                                            } catch (Exception ex8) {
                                                ms.setMonth3(empty);
                                                ms.setMnt3rs(empty);
                                            }
                                            try {
                                                rs = rates.getString("6 MONTHS").trim();
                                                ms.setMonth6("6 MONTHS");
                                                ms.setMnt6rs(rs);
                                            } catch (Exception ex9) {
                                                ms.setMonth6(empty);
                                                ms.setMnt6rs(empty);
                                            }
                                            try {
                                                rs = rates.getString("1 YEAR").trim();
                                                ms.setMonth12("1 YEAR");
                                                ms.setMnt12rs(rs);
                                            } catch (Exception ex10) {
                                                ms.setMonth12(empty);
                                                ms.setMnt12rs(empty);
                                            }
                                            rs = desc.getString("desc").trim();
                                            String rs2 = desc.getString("plan_name").trim();
                                            String rs3 = desc.getString("last_update").trim();
                                            ms.setDesc(rs);
                                            ms.setPlanname(rs2);
                                            ms.setLast_update(rs3);
                                            samplist.add(ms);
                                        }
                                        planmain.setPlandetails(samplist);
                                        mainplanlist.add(planmain);
                                    } catch (Exception ex12) {
                                        ex12.printStackTrace();
                                    }
                                }
                            } else {
                                mainplanlist.clear();
                                Toast.makeText(contfrggrech, "Plan Not Available", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            mainplanlist.clear();
                            e.printStackTrace();
                            Toast.makeText(contfrggrech, "Plan Not Available", Toast.LENGTH_LONG).show();
                        }
                        // The dialog is dismissed only after parsing, so the spinner stays up
                        // while the JSON is processed. When the list is empty nothing else is
                        // shown besides any toast from the failures above.
                        showDialog.dismiss();
                        if (mainplanlist.size() > 0) {
                            String planCategory = "Plan";
                            System.out.println("dialog open=========");
                            Dialog dialog = new Dialog(contfrggrech);
                            dialog.getWindow();
                            dialog.requestWindowFeature(1);
                            dialog.setContentView(R.layout.planlist_maindth);
                            // A layout of -1 by -1 is MATCH_PARENT in both directions, so the plan
                            // dialog fills the screen. requestWindowFeature(1) is FEATURE_NO_TITLE
                            // and must come before setContentView.
                            dialog.getWindow().setLayout(-1, -1);
                            dialog.setCancelable(true);
                            final TextView textViewcategory = (TextView) dialog.findViewById(R.id.textViewcategory);
                            final TextView textViewplan = (TextView) dialog.findViewById(R.id.textViewplan);
                            final TextView textViewaddon = (TextView) dialog.findViewById(R.id.textViewaddon);
                            final ListView lazyList1 = (ListView) dialog.findViewById(R.id.lazyList1);
                            // The first "Plan" section found is shown by default. If there is
                            // none, the list stays unset until the user taps the add-on tab, and
                            // the category label keeps its layout text.
                            int i1 = 0;
                            while (true) {
                                try {
                                    if (i1 >= mainplanlist.size()) {
                                        break;
                                    } else if (((ModelPlanMainDTH) mainplanlist.get(i1)).getCategory().equalsIgnoreCase(planCategory)) {
                                        List<ModelPlanSubDTH> plandetails = ((ModelPlanMainDTH) mainplanlist.get(i1)).getPlandetails();
                                        textViewcategory.setText(planCategory);
                                        // The adapter receives the dialog and the target EditText,
                                        // so choosing a plan can write into the field and close
                                        // the dialog.
                                        TansAdapterPlanDTH tansAdapterPlandth = new TansAdapterPlanDTH(contfrggrech, plandetails, dialog, editText);
                                        lazyList1.setAdapter(tansAdapterPlandth);
                                        tansAdapterPlandth.notifyDataSetChanged();
                                        break;
                                    } else {
                                        i1++;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                            // Both tab listeners search the same final list each time they are
                            // tapped, and pick the first entry whose category matches, ignoring
                            // case. Later groups of the same category are never displayed.
                            textViewplan.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    int i2 = 0;
                                    try {
                                        for (; i2 < mainplanlist.size(); i2++) {
                                            if (((ModelPlanMainDTH) mainplanlist.get(i2)).getCategory().equalsIgnoreCase("Plan")) {
                                                List<ModelPlanSubDTH> samballist = ((ModelPlanMainDTH) mainplanlist.get(i2)).getPlandetails();
                                                textViewcategory.setText("Plan");
                                                TansAdapterPlanDTH tansAdapterPlandth = new TansAdapterPlanDTH(contfrggrech, samballist, dialog, editText);
                                                lazyList1.setAdapter(tansAdapterPlandth);
                                                tansAdapterPlandth.notifyDataSetChanged();
                                                return;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            textViewaddon.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    int i2 = 0;
                                    try {
                                        for (; i2 < mainplanlist.size(); i2++) {
                                            if (((ModelPlanMainDTH) mainplanlist.get(i2)).getCategory().equalsIgnoreCase("Add-On Pack")) {
                                                List<ModelPlanSubDTH> samballist = ((ModelPlanMainDTH) mainplanlist.get(i2)).getPlandetails();
                                                textViewcategory.setText("Add-On Pack");
                                                TansAdapterPlanDTH tansAdapterPlandth = new TansAdapterPlanDTH(contfrggrech, samballist, dialog, editText);
                                                lazyList1.setAdapter(tansAdapterPlandth);
                                                tansAdapterPlandth.notifyDataSetChanged();
                                                return;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            dialog.show();
                            return;
                        }
                        System.out.println("list empty=======");
                    }
                }
            };

            public void run() {
                try {
                    // what is set to 2 before the request so that the handler sees 2 on both the
                    // success and failure paths; handleMessage ignores any other value.
                    this.grpresp.what = 2;
                    this.resp = CustomHttpClient.executeHttpGet(url);
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    this.grpresp.setData(b);
                } catch (Exception e) {
                    Bundle b2 = new Bundle();
                    b2.putString("text", "");
                    this.grpresp.setData(b2);
                    e.printStackTrace();
                    // On failure resp is reset to the empty string, which handleMessage treats the
                    // same as an empty reply and shows "Plan Not Available".
                    this.resp = "";
                }
                // The message is always sent, even after an exception, so the progress dialog is
                // dismissed on every path that reaches the handler.
                this.grpmessageHandler2.sendMessage(this.grpresp);
            }
        }.start();
    }

    protected void getDTHinfo(final String url) {
        final ProgressDialog showDialog = new ProgressDialog(contfrggrech);
        int i = R.drawable.smallicon;
        showDialog.setIcon((int) i);
        showDialog.setTitle("Sending Request!!!");
        showDialog.setMessage("Please Wait...");
        showDialog.show();
        new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();
            // As in getDTHplan, this Handler binds to the looper of the thread that calls
            // getDTHinfo, which must therefore be the UI thread.
            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message message) {
                    super.handleMessage(message);
                    int i = message.what;
                    String notAvailable = "Customer Info Not Available";
                    if (i == 2) {
                        // Here the progress dialog is dismissed before parsing, unlike in
                        // getDTHplan.
                        showDialog.dismiss();
                        if (!resp.equalsIgnoreCase("")) {
                            try {
                                StringBuilder stringBuilder = new StringBuilder();
                                // The whole reply is wrapped in brackets so that a single customer
                                // object parses as an array of one element.
                                stringBuilder.append("[");
                                stringBuilder.append(resp);
                                stringBuilder.append("]");
                                resp = stringBuilder.toString();
                                JSONArray withopert = new JSONArray(resp);
                                for (int j = 0; j < withopert.length(); j++) {
                                    JSONObject opertdet = withopert.getJSONObject(j);
                                    String customernumber = opertdet.getString("tel").trim();
                                    String operattor = opertdet.getString("operator").trim();
                                    // "records" is read as a string and parsed again as an array.
                                    // Each element opens its own full-screen dialog, so a reply
                                    // with N records stacks N dialogs on top of each other.
                                    String reco = opertdet.getString("records").trim();
                                    JSONArray recoope = new JSONArray(reco);
                                    // If any required field is missing in a later record, the
                                    // dialogs already shown for earlier records stay open, and the
                                    // "not available" toast is still shown.
                                    for (int k = 0; k < recoope.length(); k++) {
                                        JSONObject rechd = recoope.getJSONObject(k);
                                        String monrec = rechd.getString("MonthlyRecharge").trim();
                                        String balance = rechd.getString("Balance").trim();
                                        String custname = rechd.getString("customerName").trim();
                                        String status = rechd.getString("status").trim();
                                        String nextmonth = rechd.getString("NextRechargeDate").trim();
                                        String planame = rechd.getString("planname").trim();
                                        Dialog dialog = new Dialog(contfrggrech);
                                        dialog.getWindow();
                                        dialog.requestWindowFeature(1);
                                        dialog.setContentView(R.layout.dthcustinfodialog);
                                        dialog.getWindow().setLayout(-1, -1);
                                        dialog.setCancelable(true);
                                        TextView operator = (TextView) dialog.findViewById(R.id.textdthoperator);
                                        TextView customerName = (TextView) dialog.findViewById(R.id.textdthcustname);
                                        TextView customerStatus = (TextView) dialog.findViewById(R.id.textdthstatus);
                                        TextView customerMonthRecharge = (TextView) dialog.findViewById(R.id.textdthmonthrech);
                                        TextView customerBalance = (TextView) dialog.findViewById(R.id.textdthbalance);
                                        TextView customerPlan = (TextView) dialog.findViewById(R.id.textdthplan);
                                        TextView customerNextRecharge = (TextView) dialog.findViewById(R.id.textdthnextrech);
                                        Button textOK = (Button) dialog.findViewById(R.id.textdthcustclose);
                                        StringBuilder operatorBuilder = new StringBuilder();
                                        operatorBuilder.append(customernumber);
                                        operatorBuilder.append(" - ");
                                        operatorBuilder.append(operattor);
                                        operator.setText(operatorBuilder.toString());
                                        stringBuilder = new StringBuilder();
                                        stringBuilder.append("Name : ");
                                        stringBuilder.append(custname);
                                        customerName.setText(stringBuilder.toString());
                                        stringBuilder = new StringBuilder();
                                        stringBuilder.append("Status : ");
                                        stringBuilder.append(status);
                                        customerStatus.setText(stringBuilder.toString());
                                        stringBuilder = new StringBuilder();
                                        stringBuilder.append("MonthlyRecharge : ");
                                        stringBuilder.append(monrec);
                                        customerMonthRecharge.setText(stringBuilder.toString());
                                        stringBuilder = new StringBuilder();
                                        stringBuilder.append("Balance : ");
                                        // Every minus sign is stripped, so a balance of "-150.5"
                                        // is shown as "150.5". This drops the sign of a negative
                                        // balance.
                                        stringBuilder.append(balance.replace("-", ""));
                                        customerBalance.setText(stringBuilder.toString());
                                        stringBuilder = new StringBuilder();
                                        stringBuilder.append("Plan Name : ");
                                        stringBuilder.append(planame);
                                        customerPlan.setText(stringBuilder.toString());
                                        stringBuilder = new StringBuilder();
                                        stringBuilder.append("NextRecharge Date : ");
                                        stringBuilder.append(nextmonth);
                                        customerNextRecharge.setText(stringBuilder.toString());
                                        // The OK button only dismisses its own dialog. Because the
                                        // dialog is cancelable, the back key closes it too.
                                        textOK.setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View view) {
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.show();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(contfrggrech, notAvailable, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(contfrggrech, notAvailable, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };

            public void run() {
                try {
                    this.grpresp.what = 2;
                    this.resp = CustomHttpClient.executeHttpGet(url);
                    // The raw reply is printed before parsing, so a malformed response can still
                    // be seen in the log even when the user only gets the toast.
                    PrintStream printStream = System.out;
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("oper==");
                    stringBuilder.append(this.resp);
                    printStream.println(stringBuilder.toString());
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    this.grpresp.setData(b);
                } catch (Exception e) {
                    Bundle b2 = new Bundle();
                    b2.putString("text", "");
                    this.grpresp.setData(b2);
                    e.printStackTrace();
                    this.resp = "";
                }
                this.grpmessageHandler2.sendMessage(this.grpresp);
            }
        }.start();
    }
}

package com.mobile.bizforce.recharge;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentExpressRechDMR extends Fragment {
    private LinearLayout linlayrt, linlaytr;
    private View rootView;
    private Context contfrgpay;
    private TextView txtlinert, txtlinetr;
    private final String[] circlenameplan;
    private final Integer[] circlenameplanImage;

    private final String[] circlebsnlname;
    private final String[] circlebsnlcode;
    private final Integer[] circlebsnlimg;

    private final String[] mobileProviderArray;

    private final String[] mobileProviderArraySimple;

    private final Integer[] mobileProviderArrayImages;


    private final String[] mobileProviderArrayRoffer;

    private void methodTransfer() {
        txtlinert.setVisibility(View.INVISIBLE);
        txtlinetr.setVisibility(View.VISIBLE);

        linlaytr.setVisibility(View.VISIBLE);
        linlayrt.setVisibility(View.GONE);


        final CheckBox checkboxautooperatorpr = rootView.findViewById(R.id.checkboxautooperatorpr);

        final Spinner spinrech = rootView.findViewById(R.id.rechspinoperator);
        spinrech.setAdapter(new CustomAdapter(contfrgpay, R.layout.spinner, mobileProviderArray, mobileProviderArrayImages));
        final EditText rechedtmobile = rootView.findViewById(R.id.rechedtmobile);
        final EditText rechedtamount = rootView.findViewById(R.id.rechedtamount);
        final Button rechbtnphbook = (Button) rootView.findViewById(R.id.rechbtnphbook);
        final Button btmax = (Button) rootView.findViewById(R.id.rechbtnproceed);
        final Button rechbtnbsnlinfo = (Button) rootView.findViewById(R.id.rechbtnbsnlinfo);
        final TableRow tableRowjio = (TableRow) rootView.findViewById(R.id.tableRowjio);

        final Button rechbtprepaidcustinfo = rootView.findViewById(R.id.rechbtprepaidcustinfo);
        final Button rechbtprepaidcustinfootp = rootView.findViewById(R.id.rechbtprepaidcustinfootp);
        final Button rechbtprepaidroffer = rootView.findViewById(R.id.rechbtprepaidroffer);
        final Button rechbtprepaidplan = rootView.findViewById(R.id.rechbtprepaidplan);

        rechedtmobile.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 10)});
        rechbtnphbook.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                hideKeyboard();
                FetchFromContact(rechedtmobile);
            }
        });
        hideKeyboard();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(contfrgpay);
        boolean autooperator = sp.getBoolean("autoop_pref", false);

        checkboxautooperatorpr.setChecked(autooperator);

        checkboxautooperatorpr.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                boolean checked = ((CheckBox) v).isChecked();
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(contfrgpay).edit();
                editor.putBoolean("autoop_pref", checked);
                editor.commit();
            }
        });

        rechbtprepaidcustinfo.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                String mobile = rechedtmobile.getText().toString().trim();
                if (mobile.length() != 10) {
                    Toast.makeText(contfrgpay, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                } else {
                    String oper = "jioname";
                    String new_url = "http://plans.example/MPLAN/Services/API.asmx/JIO_NAME_CHECK?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=" + oper;
                    new_url = new_url.replaceAll("<mobi>", mobile);
                    final String parameter22 = new_url;
                    final ProgressDialog progressDialog = new ProgressDialog(contfrgpay);
                    progressDialog.setIcon(R.drawable.smallicon);
                    progressDialog.setTitle("Sending Request!!!");
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();

                    new Thread() {
                        String resp = "";
                        Message grpresp = Message.obtain();

                        public void run() {
                            try {
                                grpresp.what = 2;

                                resp = CustomHttpClient.executeHttpGet(parameter22);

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

                        private Handler grpmessageHandler2 = new Handler() {
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                switch (msg.what) {

                                    case 2:
                                        progressDialog.dismiss();
                                        if (!resp.equalsIgnoreCase("")) {
                                            try {
                                                // The response is a single JSON object; wrap it so it parses as an array
                                                resp = "[" + resp + "]";
                                                JSONArray jArry = new JSONArray(resp);
                                                for (int i = 0; i < jArry.length(); i++) {
                                                    JSONObject json_data = jArry.getJSONObject(i);

                                                    json_data.getString("tel").trim();
                                                    json_data.getString("operator").trim();
                                                    String records = json_data.getString("records").trim();

                                                    JSONArray jArry2 = new JSONArray(records);
                                                    for (int i2 = 0; i2 < jArry2.length(); i2++) {
                                                        JSONObject json_data2 = jArry2.getJSONObject(i2);

                                                        String CustomerName = json_data2.getString("CustomerName").trim();

                                                        String opdet = "RelianceJio" + "\n" + mobile + "\nCustomer Name :\n" + CustomerName;
                                                        getInfoDialog(opdet);
                                                    }
                                                }
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                                Toast.makeText(contfrgpay, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            Toast.makeText(contfrgpay, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                        }
                                        break;

                                    default:
                                        break;
                                }
                            }
                        };

                    }.start();

                }
            }
        });

        rechbtprepaidcustinfootp.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                String mobile = rechedtmobile.getText().toString().trim();
                if (mobile.length() != 10) {
                    Toast.makeText(contfrgpay, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                } else {
                    String new_url = "http://plans.example/MPLAN/Services/API.asmx/JIO_OTP?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>";
                    new_url = new_url.replaceAll("<mobi>", mobile);
                    final String parameter22 = new_url;
                    final ProgressDialog progressDialog = new ProgressDialog(contfrgpay);
                    progressDialog.setIcon(R.drawable.smallicon);
                    progressDialog.setTitle("Sending OTP!!!");
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();

                    new Thread() {
                        String resp = "";
                        Message grpresp = Message.obtain();

                        public void run() {
                            try {
                                grpresp.what = 2;

                                resp = CustomHttpClient.executeHttpGet(parameter22);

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

                        private Handler grpmessageHandler2 = new Handler() {
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                switch (msg.what) {

                                    case 2:
                                        progressDialog.dismiss();
                                        if (!resp.equalsIgnoreCase("")) {
                                            try {
                                                resp = "[" + resp + "]";
                                                JSONArray jArry = new JSONArray(resp);
                                                for (int i = 0; i < jArry.length(); i++) {
                                                    JSONObject json_data = jArry.getJSONObject(i);

                                                    String status = json_data.getString("status").trim();
                                                    String records = json_data.getString("records").trim();

                                                    JSONArray jArry2 = new JSONArray(records);
                                                    for (int i2 = 0; i2 < jArry2.length(); i2++) {
                                                        JSONObject json_data2 = jArry2.getJSONObject(i2);

                                                        String desc = json_data2.getString("desc").trim();
                                                        Toast.makeText(contfrgpay, "" + desc, Toast.LENGTH_LONG).show();
                                                        if (status.equalsIgnoreCase("1")) {
                                                            showOTPdialog(mobile);
                                                        }
                                                    }
                                                }
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                                Toast.makeText(contfrgpay, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            Toast.makeText(contfrgpay, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                        }
                                        break;

                                    default:
                                        break;
                                }
                            }
                        };

                    }.start();

                }
            }
        });

        rechbtprepaidroffer.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                hideKeyboard();
                int pos = spinrech.getSelectedItemPosition();
                String oper = mobileProviderArrayRoffer[pos];
                String omob = mobileProviderArray[pos];
                String mobile = rechedtmobile.getText().toString().trim();
                if (mobile.length() != 10) {
                    Toast.makeText(contfrgpay, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                } else if (oper.equalsIgnoreCase("")) {
                    Toast.makeText(contfrgpay, "Offer Not Available For " + omob, Toast.LENGTH_LONG).show();
                } else {
                    String new_url = "http://plans.example/MPLAN/Services/API.asmx/ROFFER?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
                    new_url = new_url.replaceAll("<mobi>", mobile);
                    new_url = new_url.replaceAll("<optr>", (URLEncoder.encode(oper)));
                    final String parameter22 = new_url;
                    getRofferh(parameter22, rechedtamount);
                }
            }
        });
        rechbtnbsnlinfo.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                String mobile = rechedtmobile.getText().toString().trim();
                if (mobile.length() != 10) {
                    Toast.makeText(contfrgpay, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                } else {
                    int pos = spinrech.getSelectedItemPosition();
                    final String oper = mobileProviderArray[pos];
                    final Dialog dialog = new Dialog(contfrgpay);
                    Window window = dialog.getWindow();
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.simpleplandialog);
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    TextView txttitleinfo = (TextView) dialog.findViewById(R.id.txttitleinfo);
                    TextView textoperator = (TextView) dialog.findViewById(R.id.textoperator);
                    textoperator.setText(oper + "-" + mobile);
                    txttitleinfo.setText("BSNL Cust Info");
                    dialog.setCancelable(false);
                    final Spinner spinplancircle = dialog.findViewById(R.id.spinplancircle);
                    CustomAdapter cadap = new CustomAdapter(contfrgpay, R.layout.spinner, circlebsnlname, circlebsnlimg);
                    spinplancircle.setAdapter(cadap);
                    cadap.notifyDataSetChanged();
                    Button btnsubmit = (Button) dialog.findViewById(R.id.btn_frgtsubmit);
                    Button btncancel = (Button) dialog.findViewById(R.id.btn_frgtcancel);

                    btnsubmit.setOnClickListener(new Button.OnClickListener() {
                        public void onClick(View v) {
                            try {
                                int pos = spinplancircle.getSelectedItemPosition();
                                String circle = circlebsnlcode[pos];
                                dialog.dismiss();

                                String new_url = "http://plans.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlPP%7Ccircle=<cir>";
                                new_url = new_url.replaceAll("<mobi>", (URLEncoder.encode(mobile)));
                                new_url = new_url.replaceAll("<cir>", (URLEncoder.encode(circle)));
                                final String parameter22 = new_url;
                                final ProgressDialog progressDialog = new ProgressDialog(contfrgpay);
                                progressDialog.setIcon(R.drawable.smallicon);
                                progressDialog.setTitle("Sending Request!!!");
                                progressDialog.setMessage("Please Wait...");
                                progressDialog.show();

                                new Thread() {
                                    String resp = "";
                                    Message grpresp = Message.obtain();

                                    public void run() {
                                        try {
                                            grpresp.what = 2;

                                            resp = CustomHttpClient.executeHttpGet(parameter22);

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

                                    private Handler grpmessageHandler2 = new Handler() {
                                        public void handleMessage(Message msg) {
                                            super.handleMessage(msg);
                                            switch (msg.what) {

                                                case 2:
                                                    progressDialog.dismiss();
                                                    if (!resp.equalsIgnoreCase("")) {
                                                        try {
                                                            resp = "[" + resp + "]";
                                                            JSONArray jArry = new JSONArray(resp);
                                                            for (int i = 0; i < jArry.length(); i++) {
                                                                JSONObject json_data = jArry.getJSONObject(i);

                                                                json_data.getString("tel").trim();
                                                                json_data.getString("operator").trim();
                                                                String records = json_data.getString("records").trim();

                                                                JSONArray jArry2 = new JSONArray(records);
                                                                for (int i2 = 0; i2 < jArry2.length(); i2++) {
                                                                    JSONObject json_data2 = jArry2.getJSONObject(i2);

                                                                    String desc = json_data2.getString("desc").trim();

                                                                    String opdet = "BSNL" + "\n" + mobile + "\nDescription :\n" + desc;
                                                                    getInfoDialog(opdet);
                                                                }
                                                            }
                                                        } catch (Exception ex) {
                                                            ex.printStackTrace();
                                                            Toast.makeText(contfrgpay, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                                        }
                                                    } else {
                                                        Toast.makeText(contfrgpay, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                                    }
                                                    break;

                                                default:
                                                    break;
                                            }
                                        }
                                    };

                                }.start();


                            } catch (Exception ew) {
                                Toast.makeText(contfrgpay, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    btncancel.setOnClickListener(new Button.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
        rechbtprepaidplan.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                hideKeyboard();
                int pos = spinrech.getSelectedItemPosition();
                final String oper = mobileProviderArray[pos];
                final String opcode22 = mobileProviderArraySimple[pos];

                if (pos == 0) {
                    Toast.makeText(contfrgpay, "Please Select Valid Operator.", Toast.LENGTH_LONG).show();
                } else if (opcode22.equalsIgnoreCase("")) {
                    // No simple-plan code for this operator: fall back to the full plan list
                    planMethod();
                } else {
                    final Dialog dialog = new Dialog(contfrgpay);
                    Window window = dialog.getWindow();
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.simpleplandialog);
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    TextView textoperator = (TextView) dialog.findViewById(R.id.textoperator);
                    textoperator.setText(opcode22);
                    dialog.setCancelable(false);
                    final Spinner spinplancircle = dialog.findViewById(R.id.spinplancircle);
                    CustomAdapter cadap = new CustomAdapter(contfrgpay, R.layout.spinner, circlenameplan, circlenameplanImage);
                    spinplancircle.setAdapter(cadap);
                    cadap.notifyDataSetChanged();
                    Button btnsubmit = (Button) dialog.findViewById(R.id.btn_frgtsubmit);
                    Button btncancel = (Button) dialog.findViewById(R.id.btn_frgtcancel);

                    btnsubmit.setOnClickListener(new Button.OnClickListener() {
                        public void onClick(View v) {
                            int pos = spinplancircle.getSelectedItemPosition();
                            String circle = circlenameplan[pos];
                            dialog.dismiss();
                            String new_url = "http://plans.example/MPLAN/Services/API.asmx/SIMPLE?Url=apikey=YOUR_API_KEY%7Ccricle=<cirl>%7Coperator=<optr>";
                            new_url = new_url.replaceAll("<optr>", (URLEncoder.encode(opcode22)));
                            new_url = new_url.replaceAll("<cirl>", (URLEncoder.encode(circle)));
                            final String parameter22 = new_url;
                            getSimplePlan(parameter22, rechedtamount);
                        }
                    });
                    btncancel.setOnClickListener(new Button.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });

        rechedtmobile.addTextChangedListener(new TextWatcher() {
            // Detects the operator automatically once a full number is typed, if enabled
            public void onTextChanged(CharSequence c, int start, int before, int count) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(contfrgpay);
                boolean autooperator = sp.getBoolean("autoop_pref", false);

                if (c.length() == 10 && autooperator) {
                    getOperator2(c, "", "MB", spinrech, mobileProviderArray);
                }
            }

            public void beforeTextChanged(CharSequence c, int start, int count, int after) {
            }

            public void afterTextChanged(Editable c) {
            }
        });

        spinrech.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                hideKeyboard();
                String oper = mobileProviderArray[pos];
                if (oper.contains("RelianceJio")) {
                    tableRowjio.setVisibility(View.VISIBLE);
                    rechbtnbsnlinfo.setVisibility(View.GONE);
                } else
                    if (oper.contains("BSNL")) {
                        rechbtnbsnlinfo.setVisibility(View.VISIBLE);
                        tableRowjio.setVisibility(View.GONE);
                    } else {
                        rechbtnbsnlinfo.setVisibility(View.GONE);
                        tableRowjio.setVisibility(View.GONE);
                    }


            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        btmax.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                String mobnum = rechedtmobile.getText().toString().trim();
                String amtoff = rechedtamount.getText().toString().trim();
                int pos = spinrech.getSelectedItemPosition();
                if (mobnum.length() != 10) {
                    Toast.makeText(contfrgpay, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                } else if (amtoff.length() <= 0) {
                    Toast.makeText(contfrgpay, "Invalid Amount.", Toast.LENGTH_LONG).show();
                } else if (pos == 0) {
                    Toast.makeText(contfrgpay, "Please Select Operator.", Toast.LENGTH_LONG).show();
                } else {


                    rechedtmobile.setText("");
                    rechedtamount.setText("");
                    String req = "";
                    String operdetpass = "";
                    if (mobileProviderArray[pos].contains("Special")) {
                        String plntyp = mobileProviderArray[pos];
                        plntyp = plntyp.replace("Special", "").trim();
                        req = "EXS " + plntyp + " " + mobnum + " " + amtoff + " " + Apputils.RECHARGE_REQUEST_PIN;
                        operdetpass = mobnum + "\n\n" + plntyp + "\n\nSPECIAL\n\n" + amtoff + " Rs";
                    } else {
                        String plntyp = mobileProviderArray[pos];
                        req = "EXR " + plntyp + " " + mobnum + " " + amtoff + " " + Apputils.RECHARGE_REQUEST_PIN;
                        operdetpass = mobnum + "\n\n" + mobileProviderArray[pos] + "\n\nPREPAID\n\n" + amtoff + " Rs";
                    }
                    createConfirmDialog(req, operdetpass);

                }
            }
        });
    }


}

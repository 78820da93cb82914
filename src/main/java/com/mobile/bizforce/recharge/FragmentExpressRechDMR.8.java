package com.mobile.bizforce.recharge;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import com.cete.dynamicpdf.Color;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FragmentExpressRechDMR extends Fragment {
    private Context contfrgpay;
    private ListView ListViewcrdr2;

    private TextView textuserbalance;
    private final String[] allProviderArray;
    private final Integer[] allProviderArrayImages;

    /**
     * Binds ModelClassLastTransaction rows to lasttransrownewc views. Each row has complaint,
     * complaint-status and print-receipt buttons.
     */
    public class TansAdapter extends BaseAdapter {
        private List<ModelClassLastTransaction> detaillist2;
        private LayoutInflater inflater;
        private Context context;

        public TansAdapter(Context c, List<ModelClassLastTransaction> det2) {
            this.context = c;
            this.detaillist2 = det2;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public class ViewHolder {
            public TextView row00, row44, row11, row22, row33, row55, row66;
            public ImageView img00;
            public Button btn_printrec, btn_complst, btn_comstlst;
        }

        @Override
        public int getCount() {
            return detaillist2.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the transaction. Callers must index detaillist2
            // themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.lasttransrownewc, parent, false);
                holder = new ViewHolder();

                holder.row00 = (TextView) convertView.findViewById(R.id.textdatetime);
                holder.row11 = (TextView) convertView.findViewById(R.id.textinsentive);
                holder.row22 = (TextView) convertView.findViewById(R.id.textmobileno);
                holder.row33 = (TextView) convertView.findViewById(R.id.texttransactionid);
                holder.row44 = (TextView) convertView.findViewById(R.id.textstatus);
                holder.row55 = (TextView) convertView.findViewById(R.id.textbalance);
                holder.row66 = (TextView) convertView.findViewById(R.id.textamount);

                holder.img00 = (ImageView) convertView.findViewById(R.id.imageoperator);
                holder.btn_printrec = (Button) convertView.findViewById(R.id.btn_printrec);
                holder.btn_complst = (Button) convertView.findViewById(R.id.btn_complst);
                holder.btn_comstlst = (Button) convertView.findViewById(R.id.btn_comstlst);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Rows are recycled, so every field, colour and listener below is reset for each
            // position. Otherwise a reused view would keep the previous row's values.
            final ModelClassLastTransaction ml = (ModelClassLastTransaction) detaillist2.get(position);

            String status = ml.getStatus();
            final String optr = ml.getOperator();
            final String mobile = ml.getMobileno();
            holder.row00.setText("" + ml.getDatetime());
            holder.row11.setText("Incentive " + ml.getCommission());
            holder.row22.setText("" + ml.getMobileno());
            holder.row33.setText("" + ml.getTxnid());
            holder.row55.setText("" + ml.getBalance());
            holder.row66.setText("" + ml.getAmount());
            holder.row44.setText("" + status);

            // FAIL is tested before SUCCESS, so a status containing both words shows in red.
            if (status.contains("FAIL")) {
                holder.row44.setTextColor(android.graphics.Color.parseColor("#ff0000"));
            } else if (status.contains("SUCCESS")) {
                holder.row44.setTextColor(android.graphics.Color.parseColor("#606060"));
            } else {
                holder.row44.setTextColor(android.graphics.Color.parseColor("#000000"));
            }

            // Last provider whose name occurs in the operator picks the icon
            int tmp = -1;
            for (int i = 0; i < allProviderArray.length; i++) {
                if (optr.contains(allProviderArray[i].toUpperCase())) {
                    tmp = i;
                }
            }
            if (tmp != -1) {
                holder.img00.setImageResource(allProviderArrayImages[tmp]);
            } else {
                holder.img00.setImageResource(R.drawable.noop);
            }
            holder.btn_complst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String txnid = ml.getTxnid();
                    final Dialog dialog1 = new Dialog(contfrgpay);
                    dialog1.getWindow();
                    // The title feature must be requested before setContentView, or the Dialog
                    // throws.
                    dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog1.setContentView(R.layout.complaintdialog);
                    dialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    TextView txtcomrechid = (TextView) dialog1.findViewById(R.id.txtcomrechid);
                    txtcomrechid.setText("Recharge ID: " + txnid);

                    final EditText edtcomremark = (EditText) dialog1.findViewById(R.id.edtcomremark);
                    // Only the submit and cancel buttons can close the dialog. Back and outside
                    // taps are ignored.
                    dialog1.setCancelable(false);
                    Button btncomsubmit = (Button) dialog1.findViewById(R.id.btncomsubmit);
                    btncomsubmit.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            String rem = edtcomremark.getText().toString().trim();
                            // The remark must have at least three characters after trimming.
                            if (rem.length() <= 2) {
                                Toast.makeText(contfrgpay, "Please enter proper Remark.", Toast.LENGTH_LONG).show();
                            } else {
                                dialog1.dismiss();
                                // The complaint is sent as "com <txnid> <pin> <remark>". The
                                // remark is the last field, so it may contain spaces.
                                String recsms = "com " + txnid + " " + Apputils.RECHARGE_REQUEST_PIN + " " + rem;
                                try {
                                    doRequestcomp(Apputils.RECHARGE_REQUEST_MOBILENO, recsms);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(contfrgpay, "Error in sending request.", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    });
                    Button btncomccancel = (Button) dialog1.findViewById(R.id.btncomcancel);
                    btncomccancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            dialog1.dismiss();
                        }
                    });
                    dialog1.show();
                }
            });
            holder.btn_comstlst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The status query has the form "comstatus <txnid> <pin>".
                    String msg = "comstatus " + ml.getTxnid() + " " + Apputils.RECHARGE_REQUEST_PIN;
                    try {
                        doRequestcomp(Apputils.RECHARGE_REQUEST_MOBILENO, msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(contfrgpay, "Error in sending request.", Toast.LENGTH_LONG).show();
                    }
                }
            });
            holder.btn_printrec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleDateFormat dateFormattxn = new SimpleDateFormat("ddMMyyyy_hhmmss");
                    String bodttxn = dateFormattxn.format(new Date()).toString();
                    // The name is built from the operator (lower-cased, spaces turned to
                    // underscores), then the mobile number with no separator, then a
                    // ddMMyyyy_hhmmss stamp. hh is a 12-hour field.
                    String fname = optr.toLowerCase().replace(" ", "_") + mobile + "_" + bodttxn + ".pdf";
                    String extst = Environment.getExternalStorageDirectory().toString();
                    File folder = new File(extst + "/BizForce");
                    // mkdir does not create parents, so BizForce must exist before ReceiptFolder
                    // is made. If either already exists, mkdir returns false, which is ignored.
                    folder.mkdir();
                    String extst1 = Environment.getExternalStorageDirectory().toString();
                    File folder1 = new File(extst1 + "/BizForce/ReceiptFolder");
                    folder1.mkdir();
                    // The row is read again by position when the button is clicked, not taken from
                    // the value bound in getView.
                    ModelClassLastTransaction MLT = (ModelClassLastTransaction) detaillist2.get(position);
                    try {
                        generatePDFFile20ttuti(extst1 + "/BizForce/ReceiptFolder" + "/" + fname, MLT);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            return convertView;
        }
    }

    /**
     * Fetches the recent-transactions text and fills ListViewcrdr2 on the UI thread.
     */
    public class DownloadLast25 extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            // Only the result of the last URL is kept. A failed request yields "", which parses to
            // an empty list.
            String site = "";
            for (String url : urls) {
                try {
                    System.out.println(url);
                    site = CustomHttpClient.executeHttpGet(url).toString();
                    System.out.println("last25=" + site);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    site = "";
                }
            }
            return site;
        }

        @Override
        protected void onPostExecute(String result) {
            List<ModelClassLastTransaction> templist = new ArrayList<ModelClassLastTransaction>();
            if (result != null) {
                try {
                    // A response with no "<br>" gives an empty list. The adapter is still replaced
                    // below, which clears any rows shown earlier.
                    if (result.indexOf("<br>") >= 0) {
                        String[] lines = result.split("<br>");
                        for (int i = 0; i < lines.length; i++) {
                            lines[i] = lines[i].replaceAll("<br>", "");
                            // Commas are stripped before splitting, so amounts such as "1,250"
                            // arrive as "1250".
                            lines[i] = lines[i].replaceAll(",", "");
                            ModelClassLastTransaction MLT = new ModelClassLastTransaction();
                            String[] items = lines[i].split("\\*");
                            if (items.length > 0) {
                                // Each line is expected to hold at least nine '*'-separated
                                // fields: status, txn id, mobile, operator, two balance values,
                                // amount, commission and date/time. A shorter line throws here,
                                // and the catch below empties the whole list.
                                MLT.setStatus(items[0].substring(items[0].indexOf(":") + 1, items[0].length()).toString().toUpperCase().trim());
                                MLT.setTxnid(items[1].trim());
                                MLT.setDatetime(items[8].trim());
                                MLT.setMobileno(items[2].trim());
                                MLT.setOperator(items[3].trim().toUpperCase());
                                MLT.setAmount(items[5].trim());
                                // Balance is shown as a range of field 4 and field 6, for example
                                // "100.00 - 90.00".
                                MLT.setBalance(items[4].trim() + " - " + items[6].trim());
                                MLT.setCommission(items[7].trim());
                                templist.add(MLT);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A single bad line discards every parsed row, so the list is shown empty
                    // rather than partial.
                    templist.clear();
                }
            }

            // A new adapter is built on every refresh instead of updating the old one's list.
            TansAdapter transadapter = new TansAdapter(contfrgpay, templist);
            ListViewcrdr2.setAdapter(transadapter);
            transadapter.notifyDataSetChanged();

        }
    }

    /**
     * Fetches the balance text, shows it in textuserbalance, and then starts the transaction-list
     * load.
     */
    public class DownloadBalance extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            // Only the last URL's body is returned. Any exception turns it into "", which shows as
            // "0.00".
            String site = "";
            for (String url : urls) {
                try {
                    site = CustomHttpClient.executeHttpGet(url).toString();
                    System.out.println("balance=" + site);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    site = "";
                }
            }
            return site;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (result != null && !result.equals("")) {
                    if (result != null && result.contains("Your Balance")) {
                        // For example, "Your Balance is 1520.75 Rs" becomes "1520.75". A body
                        // without "Your Balance" shows "0.00".
                        result = result.replace("Your Balance is", "");
                        result = result.replace("Rs", "").trim();
                        textuserbalance.setText("" + result);
                    } else {
                        textuserbalance.setText("0.00");
                    }
                } else {
                    textuserbalance.setText("0.00");
                }
            } catch (Exception e) {
                e.printStackTrace();
                textuserbalance.setText("0.00");
            }

            // The transaction list is fetched only after the balance request finishes, so the two
            // requests never run at the same time.
            methodLastlist();
        }
    }

}

package com.mobile.bizforce.recharge;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Html;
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

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// Inner adapters and download tasks that fill the news ticker, the balance,
// the plan list and the last transactions.
public class FragmentRecharge extends Fragment {
	private ListView ListViewcrdr2;
	private TextView textuserbalance;
	private TextView textnews;
	private static Context contfrggrech;

	// Operator names and their matching logo resources, same order in both arrays
	private final String[] allProviderArray;

	private final Integer[] allProviderArrayImages;

	public class TansAdapterPlan extends BaseAdapter {
		private Context context;
		private Dialog tofrom;
		private List<ModelPlanSub> detaillist2;
		private EditText rechedtamount1;
		private LayoutInflater inflater;

		public TansAdapterPlan(Context c, List<ModelPlanSub> detailsms,
				Dialog tofr, EditText fromm) {
			context = c;
			tofrom = tofr;
			detaillist2 = detailsms;
			rechedtamount1 = fromm;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return detaillist2.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the model, so callers get the row from the list
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class ViewHolder {
			public TextView textrs;
			public TextView textdesc;
			public TextView textvalidity;
			public TextView textlastupdate;
		}

		@Override
		public View getView(int posi, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			final int iposition = posi;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.simpleplanrow, parent,
						false);
				holder = new ViewHolder();
				holder.textrs = (TextView) convertView.findViewById(R.id.textrs);
				holder.textdesc = (TextView) convertView
						.findViewById(R.id.textdesc);
				holder.textvalidity = (TextView) convertView
						.findViewById(R.id.textvalidity);
				holder.textlastupdate = (TextView) convertView
						.findViewById(R.id.textlastupdate);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The full plan is captured so that the click handler fills in the amount of this row,
			// not of whatever row the recycled view later shows.
			final ModelPlanSub mlt = detaillist2.get(iposition);
			String Rs = "" + mlt.getRs();
			String Desc = "" + mlt.getDesc();
			String Validity = "Validity : " + mlt.getValidity();
			String Last_Update = "Updated On : " + mlt.getLast_update();
			holder.textrs.setText("" + Rs);
			holder.textdesc.setText("" + Desc);
			holder.textvalidity.setText("" + Validity);
			holder.textlastupdate.setText("" + Last_Update);

			holder.textrs.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The dialog is closed first, then the chosen plan amount is copied into the
					// amount field. Any error while dismissing is ignored so the amount is still
					// filled.
					try {
						tofrom.dismiss();
					} catch (Exception e) {
					}

					String amt = mlt.getRs().trim();
					rechedtamount1.setText("" + amt);
				}
			});

			return convertView;
		}
	}

	public class DownloadNews extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			String response = "";
			// With several URLs only the last response is kept. A failure on the last one returns
			// "", which onPostExecute treats as no data.
			for (String url : urls) {
				try {
					response = CustomHttpClient.executeHttpGet(url).toString();
				} catch (Exception e) {
					e.printStackTrace();
					response = "";
				}
			}

			return response;
		}// end method doInBackground

		@Override
		protected void onPostExecute(String result) {

			try {
				// The message is repeated three times with wide gaps so that the ticker scrolls
				// continuously. The same text is cached under "newsmsg".
				if (result != null && !result.equals("")) {
					SharedPreferences prefs = PreferenceManager
							.getDefaultSharedPreferences(contfrggrech);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("newsmsg", result.trim()
							+ "                           "
							+ result.trim()
							+ "                                  "
							+ result.trim());
					editor.commit();
					textnews.setText(Html.fromHtml(result.trim()
							+ "                           "
							+ result.trim()
							+ "                                  "
							+ result.trim()));
				} else {
					SharedPreferences prefs = PreferenceManager
							.getDefaultSharedPreferences(contfrggrech);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("newsmsg",
							"Welcome To Biz-Force Recharge                           Welcome To Biz-Force Recharge                                  Welcome To Biz-Force Recharge                                  ");
					editor.commit();
					textnews.setText("Welcome To Biz-Force Recharge                           Welcome To Biz-Force Recharge                                  Welcome To Biz-Force Recharge                                  ");

				}

			} catch (Exception e) {
				e.printStackTrace();
				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(contfrggrech);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("newsmsg",
						"Welcome To Biz-Force Recharge                           Welcome To Biz-Force Recharge                                  Welcome To Biz-Force Recharge                                  ");
				editor.commit();
				textnews.setText("Welcome To Biz-Force Recharge                           Welcome To Biz-Force Recharge                                  Welcome To Biz-Force Recharge                                  ");

			}

			// The balance is refreshed after news on every path, including the fallback paths.
			updatebalance();
		}

	}// end asyntask

	public class DownloadBalance extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			String response = "";
			for (String url : urls) {
				try {
					response = CustomHttpClient.executeHttpGet(url).toString();
					System.out.println("balance=" + response);
				} catch (Exception e) {
					e.printStackTrace();
					response = "";
				}
			}

			return response;
		}// end method doInBackground

		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null && !result.equals("")) {
					// The balance text is taken by removing "Your Balance is" and "Rs". Any other
					// wording shows 0.00, the same as an empty or failed response.
					if (result != null && result.contains("Your Balance")) {
						String balance = result.replace("Your Balance is", "")
								.replace("Rs", "").trim();
						textuserbalance.setText("" + balance);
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

			// The tasks are chained: news finishes, then balance is fetched, then the last
			// transactions. Dropping this call leaves the list unloaded.
			methodLastlist();
		}

	}// end asyntask

	public class TansAdapter extends BaseAdapter {
		private Context context;
		private List<ModelClassLastTransaction> detaillist2;
		private LayoutInflater inflater;

		public TansAdapter(Context c, List<ModelClassLastTransaction> details) {
			context = c;
			detaillist2 = details;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return detaillist2.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class ViewHolder {
			public TextView row00;
			public TextView row11;
			public TextView row22;
			public TextView row33;
			public TextView row44;
			public TextView row55;
			public TextView row66;
			public ImageView img00;
			public Button btn_printrec,btn_complst,btn_comstlst;
			
		}

		@Override
		public View getView(int posi, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			final int iposition = posi;

			if (convertView == null) {

				convertView = inflater.inflate(R.layout.lasttransrownewc,
						parent, false);
				holder = new ViewHolder();
				holder.row00 = (TextView) convertView
						.findViewById(R.id.textdatetime);
				holder.row11 = (TextView) convertView
						.findViewById(R.id.textinsentive);
				holder.row22 = (TextView) convertView
						.findViewById(R.id.textmobileno);
				holder.row33 = (TextView) convertView
						.findViewById(R.id.texttransactionid);

				holder.row44 = (TextView) convertView
						.findViewById(R.id.textstatus);
				holder.row55 = (TextView) convertView
						.findViewById(R.id.textbalance);

				holder.row66 = (TextView) convertView
						.findViewById(R.id.textamount);
				holder.img00 = (ImageView) convertView
						.findViewById(R.id.imageoperator);

				holder.btn_printrec = (Button) convertView
						.findViewById(R.id.btn_printrec);

				holder.btn_complst = (Button) convertView
						.findViewById(R.id.btn_complst);

				holder.btn_comstlst = (Button) convertView
						.findViewById(R.id.btn_comstlst);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final ModelClassLastTransaction mlt = detaillist2.get(iposition);
			String status = mlt.getStatus();
			final String optr = mlt.getOperator();
			final String mobile = mlt.getMobileno();
			holder.row00.setText("" + mlt.getDatetime());
			holder.row11.setText("Incentive " + mlt.getCommission());
			holder.row22.setText("" + mlt.getMobileno());
			holder.row33.setText("" + mlt.getTxnid());
			holder.row55.setText("" + mlt.getBalance());
			holder.row66.setText("" + mlt.getAmount());
			holder.row44.setText("" + status);
			
			// "FAIL" is checked first, so a status containing both words is shown red.
			if (status.contains("FAIL")) {
				holder.row44.setTextColor(android.graphics.Color.parseColor("#ff0000"));
			} else if (status.contains("SUCCESS")) {
				holder.row44.setTextColor(android.graphics.Color.parseColor("#606060"));
			} else {
				holder.row44.setTextColor(android.graphics.Color.parseColor("#000000"));
			}

			// last matching operator name picks the logo
			int opimg = -1;
			// Substring match, so when one provider name is contained in another, the later array
			// entry wins. Array order decides which logo shows.
			for (int i = 0; i < allProviderArray.length; i++) {
				if (optr.contains(allProviderArray[i].toUpperCase())) {
					opimg = i;
				}
			}

			// Falls back to the generic logo when no provider name occurs in the operator text.
			if (opimg != -1) {
				holder.img00.setImageResource(allProviderArrayImages[opimg]);
			} else {
				holder.img00.setImageResource(R.drawable.noop);
			}
			
			holder.btn_complst.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					final String trxid= mlt.getTxnid();
					final String cmdstatus="com";
					final Dialog complaintDialog = new Dialog(contfrggrech);
					// Only the window returned by the later call is used to set the width.
					complaintDialog.getWindow();
					complaintDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					complaintDialog.setContentView(R.layout.complaintdialog);
					
					complaintDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					TextView txtcomrechid =(TextView)complaintDialog.findViewById(R.id.txtcomrechid);
					txtcomrechid.setText("Recharge ID: "+trxid);
					
					final EditText edtcomremark =(EditText)complaintDialog.findViewById(R.id.edtcomremark);
					
					// The dialog can only be closed through Submit (with a valid remark) or
					// Cancel.
					complaintDialog.setCancelable(false);
					
					Button btncomsubmit = (Button) complaintDialog
							.findViewById(R.id.btncomsubmit);
					btncomsubmit.setOnClickListener(new View.OnClickListener() {


						@Override
						public void onClick(View view) {
							String comremark=edtcomremark.getText().toString().trim();
							// Remarks of up to two characters after trimming are rejected, and the
							// dialog stays open.
							if(comremark.length()<=2){
								Toast.makeText(contfrggrech,"Please enter proper Remark.", Toast.LENGTH_LONG).show();
							}else{
								complaintDialog.dismiss();
								// Request format is "com <txnid> <pin> <remark>", space separated.
								// The remark may itself contain spaces.
								String req=cmdstatus+" "+trxid+" "+Apputils.RECHARGE_REQUEST_PIN+" "+comremark;
								try {
									doRequestcomp(Apputils.RECHARGE_REQUEST_MOBILENO,req);
								} catch (Exception e) {
									e.printStackTrace();
									Toast.makeText(contfrggrech,"Error in sending request.", Toast.LENGTH_LONG).show();
								}
							}
						}
					});
					
					Button btncomcancel = (Button) complaintDialog
							.findViewById(R.id.btncomcancel);
					btncomcancel.setOnClickListener(new View.OnClickListener() {


						@Override
						public void onClick(View view) {
							complaintDialog.dismiss();
						}
					});
					
					complaintDialog.show();
					
				}
			});
			
			holder.btn_comstlst.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					final String trxid= mlt.getTxnid();
					final String cmdstatus="comstatus";
					// Status query format is "comstatus <txnid> <pin>". No dialog is shown for it.
					String req=cmdstatus+" "+trxid+" "+Apputils.RECHARGE_REQUEST_PIN;
					try {
						doRequestcomp(Apputils.RECHARGE_REQUEST_MOBILENO,req);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(contfrggrech,"Error in sending request.", Toast.LENGTH_LONG).show();
					}
					
				}
			});
			
				
				
				holder.btn_printrec.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// "hh" is the 12-hour clock with no AM/PM marker, so 01:00 and 13:00 give
						// the same name part. For example, the operator "AIR TEL" with mobile
						// 98xxxxxxx becomes "air_tel98xxxxxxx_01022024_010203.pdf".
						String dateFormat="ddMMyyyy_hhmmss";
						SimpleDateFormat dateFormat2 = new SimpleDateFormat(
								dateFormat);
						String curdate = dateFormat2.format(new Date())
								.toString();

						String mob_txn = "" + optr;
						mob_txn = mob_txn.toLowerCase().replace(" ", "_");
						String filename = mob_txn + mobile + "_" + curdate
								+ ".pdf";
						
						// The parent folder is created before the child because mkdir makes only
						// one level. Both calls are harmless if the folder already exists.
						File file = new File(Environment
								.getExternalStorageDirectory().toString()
								+ "/BizForce");
						file.mkdir();
						File umfolder = new File(Environment
								.getExternalStorageDirectory().toString()
								+ "/BizForce" + "/ReceiptFolder");
						umfolder.mkdir();
						String folderpath = Environment
								.getExternalStorageDirectory().toString()
								+ "/BizForce" + "/ReceiptFolder";

						// The row is looked up again by its position at click time.
						final ModelClassLastTransaction mlt = detaillist2
								.get(iposition);

						try {
							generatePDFFile20ttrech(folderpath + "/"
									+ filename, mlt);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
				});
			

			return convertView;
		}

	}

	public class DownloadLast25 extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			String response = "";
			for (String url : urls) {
				try {
					response = CustomHttpClient.executeHttpGet(url).toString();
					System.out.println("last25=" + response);
				} catch (Exception e) {
					e.printStackTrace();
					response = "";
				}
			}

			return response;
		}// end method doInBackground

		@Override
		protected void onPostExecute(String result) {
			List<ModelClassLastTransaction> detaillist = new ArrayList<ModelClassLastTransaction>();
			if (result != null) {
				try {
					// A response with no "<br>" at all yields an empty list, even if it holds a
					// single row.
					if (result.indexOf("<br>") >= 0) {
						String[] last25 = result.split("<br>");
						for (int i = 0; i < last25.length; i++) {
							last25[i] = last25[i].replaceAll("<br>", "");
							// Commas are stripped from every field, so an amount like "1,250.00"
							// becomes "1250.00".
							last25[i] = last25[i].replaceAll(",", "");

							// fields are separated by '*'
							ModelClassLastTransaction mlt = new ModelClassLastTransaction();
							// Expected field order: 0 status (after ':'), 1 txn id, 2 mobile, 3
							// operator, 4 and 6 joined as balance, 5 amount, 7 commission, 8
							// date-time. Every row must have at least nine fields.
							String[] moredata = last25[i].split("\\*");
							// split always returns at least one element, so this check passes for
							// every row, even a blank one.
							if (moredata.length > 0) {
								// Takes the text after the first ':'. With no ':' indexOf gives
								// -1, so the whole field is kept. Upper-casing lets the status
								// checks in TansAdapter match "FAIL" and "SUCCESS".
								mlt.setStatus(moredata[0].substring(
										moredata[0].indexOf(":") + 1,
										moredata[0].length()).toString()
										.toUpperCase().trim());
								mlt.setTxnid(moredata[1].trim());
								mlt.setDatetime(moredata[8].trim());
								mlt.setMobileno(moredata[2].trim());
								// Upper-cased so it can be matched against the upper-cased
								// provider names when the logo is picked.
								mlt.setOperator(moredata[3].trim()
										.toUpperCase());
								mlt.setAmount(moredata[5].trim());
								// Displays as "<field 4> - <field 6>", e.g. "500.00 - 490.00".
								mlt.setBalance(moredata[4].trim() + " - "
										+ moredata[6].trim());
								mlt.setCommission(moredata[7].trim());
								detaillist.add(mlt);

							}

						}
					}
				} catch (Exception e) {
					// A row with fewer than nine '*' fields throws here, and this clears every row
					// already parsed, so the list shows empty instead of partial.
					detaillist.clear();
				}
			}

			// A new adapter is set on every download, replacing the previous rows.
			try {
				TansAdapter adapter = new TansAdapter(contfrggrech,
						detaillist);
				ListViewcrdr2.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} catch (Exception e) {

			}
		}

	}

	
}

package com.mobile.bizforce.recharge;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentExpressRechDMR extends Fragment {
	private Context contfrgpay;
	protected void getRofferh(String urloperator, final EditText rechedtamount) {
		final ProgressDialog progressDialog = new ProgressDialog(contfrgpay);
		progressDialog.setIcon(R.drawable.smallicon);
		progressDialog.setTitle("Sending Request!!!");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();

		Thread getalert = new Thread() {
			String resp = "";
			Message grpresp = Message.obtain();
			public void run() {
				try {
					grpresp.what = 2;
					resp = CustomHttpClient.executeHttpGet(urloperator);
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
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						List<ModelClassRoffer> detaillist = new ArrayList<ModelClassRoffer>();
						detaillist.clear();
						String model = "", mnt = "";
						if (!resp.equalsIgnoreCase("")) {
							try {
								resp = "[" + resp + "]";
								JSONArray ja = new JSONArray(resp);
								for (int i = 0; i < ja.length(); i++) {
									JSONObject jc1 = ja.getJSONObject(i);
									String tel = jc1.getString("tel").trim();
									String operator = jc1.getString("operator")
											.trim();
									model = tel;
									mnt = operator;
									String records = jc1.getString("records")
											.trim();

									JSONArray ja1 = new JSONArray(records);
									for (int j = 0; j < ja1.length(); j++) {
										JSONObject jc2 = ja1.getJSONObject(j);
										String rs = jc2.getString("rs").trim();
										String desc = jc2.getString("desc")
												.trim();
										ModelClassRoffer gpobj = new ModelClassRoffer();
										gpobj.setRs(rs);
										gpobj.setDesc(desc);
										detaillist.add(gpobj);
									}
								}
							} catch (Exception e) {
								detaillist.clear();
								e.printStackTrace();
								Toast.makeText(contfrgpay, "Plan Not Available", Toast.LENGTH_LONG).show();
							}
						} else {
							detaillist.clear();
							Toast.makeText(contfrgpay, "Plan Not Available", Toast.LENGTH_LONG).show();
						}
						progressDialog.dismiss();

						if (detaillist.size() > 0) {
							final Dialog addexp = new android.app.Dialog(contfrgpay);
							addexp.getWindow();
							addexp.requestWindowFeature(Window.FEATURE_NO_TITLE);
							addexp.setContentView(R.layout.rofferdialog);
							addexp.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

							TextView txtplan = (TextView) addexp.findViewById(R.id.txtHeaderoff);
							txtplan.setText("" + model + " - " + mnt);

							addexp.setCancelable(true);

							ListView offlistv = (ListView) addexp.findViewById(R.id.ListViewoff);
							TansAdapteroffh oddddapter = new TansAdapteroffh(contfrgpay, detaillist, addexp, rechedtamount);
							offlistv.setAdapter(oddddapter);
							oddddapter.notifyDataSetChanged();
							addexp.show();
						}
					}
				}
			};
		};
		getalert.start();

	}

	protected void planMethod() {
		final Dialog viewDialog1123 = new android.app.Dialog(contfrgpay);
		viewDialog1123.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater dialogInflater123 = (LayoutInflater) contfrgpay
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView123 = dialogInflater123.inflate(
				R.layout.ireffplanlist, null);
		viewDialog1123.setContentView(dialogView123);
		viewDialog1123.setCancelable(false);
		viewDialog1123.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		viewDialog1123.show();
		LinearLayout linlayb = (LinearLayout) dialogView123
				.findViewById(R.id.linlaybackweb);
		final WebView wv = (WebView) dialogView123.findViewById(R.id.webplan);
		ImageView imgarrow = (ImageView) dialogView123
				.findViewById(R.id.imageireffclose);
		final ImageView img = (ImageView) dialogView123
				.findViewById(R.id.imageload);

		wv.getSettings().setJavaScriptEnabled(true);
		wv.loadUrl("http://www.ireff.in");
		wv.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				img.setVisibility(View.GONE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return false;
			}
		});
		linlayb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				viewDialog1123.dismiss();
			}
		});
		imgarrow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (wv.canGoBack()) {
					wv.goBack();
				} else {
					viewDialog1123.dismiss();
				}
			}
		});
	}

	public class TansAdapterPlan extends BaseAdapter {
		private LayoutInflater inflater;
		private List<ModelPlanSub> detaillist2;
		private Context context;
		private Dialog tofrom;
		private EditText rechedtamount1;

		public TansAdapterPlan(Context context,
				List<ModelPlanSub> detaillist2, Dialog tofrom,
				EditText rechedtamount1) {
			super();
			this.context = context;
			this.tofrom = tofrom;
			this.detaillist2 = detaillist2;
			this.rechedtamount1 = rechedtamount1;
			this.inflater = (LayoutInflater) this.context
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
			public TextView textrs, textdesc, textvalidity, textlastupdate;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = this.inflater.inflate(R.layout.simpleplanrow,
						parent, false);

				holder = new ViewHolder();
				holder.textrs = (TextView) convertView
						.findViewById(R.id.textrs);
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

			final ModelPlanSub mlt = detaillist2.get(position);
			holder.textrs.setText("" + mlt.getRs());
			holder.textdesc.setText("" + mlt.getDesc());
			holder.textvalidity.setText("Validity : " + mlt.getValidity());
			holder.textlastupdate.setText("Updated On : "
					+ mlt.getLast_update());

			holder.textrs.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						tofrom.dismiss();
					} catch (Exception e) {
					}
					String amttxt = mlt.getRs().trim();
					rechedtamount1.setText("" + amttxt);
				}
			});
			return convertView;
		}
	}

	public class TansAdapterPlanDTH extends BaseAdapter {
		private LayoutInflater inflater;
		private List<ModelPlanSubDTH> detaillist2;
		private Context context;
		private Dialog tofrom;
		private EditText dthedtamount12;

		public TansAdapterPlanDTH(Context context,
				List<ModelPlanSubDTH> detaillist2, Dialog tofrom,
				EditText dthedtamount12) {
			super();
			this.context = context;
			this.tofrom = tofrom;
			this.dthedtamount12 = dthedtamount12;
			this.detaillist2 = detaillist2;
			this.inflater = (LayoutInflater) this.context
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
			public TextView text1month, text3month, text6month, text12month,
					textplanname, textdesc, textlastupdate;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = this.inflater.inflate(R.layout.dthplanrow,
						parent, false);

				holder = new ViewHolder();
				holder.text1month = (TextView) convertView
						.findViewById(R.id.text1month);
				holder.text3month = (TextView) convertView
						.findViewById(R.id.text3month);
				holder.text6month = (TextView) convertView
						.findViewById(R.id.text6month);
				holder.text12month = (TextView) convertView
						.findViewById(R.id.text12month);
				holder.textplanname = (TextView) convertView
						.findViewById(R.id.textplanname);
				holder.textdesc = (TextView) convertView
						.findViewById(R.id.textdesc);
				holder.textlastupdate = (TextView) convertView
						.findViewById(R.id.textlastupdate);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final ModelPlanSubDTH mlt = detaillist2.get(position);
			String mm = mlt.getMonth1();
			if (mm.equalsIgnoreCase("")) {
				holder.text1month.setVisibility(View.GONE);
			} else {
				holder.text1month.setVisibility(View.VISIBLE);
				holder.text1month.setText((mm + "\nRs. " + mlt.getMnt1rs()));
			}
			mm = mlt.getMonth3();
			if (mm.equalsIgnoreCase("")) {
				holder.text3month.setVisibility(View.GONE);
			} else {
				holder.text3month.setVisibility(View.VISIBLE);
				holder.text3month.setText((mm + "\nRs. " + mlt.getMnt3rs()));
			}
			mm = mlt.getMonth6();
			if (mm.equalsIgnoreCase("")) {
				holder.text6month.setVisibility(View.GONE);
			} else {
				holder.text6month.setVisibility(View.VISIBLE);
				holder.text6month.setText((mm + "\nRs. " + mlt.getMnt6rs()));
			}
			mm = mlt.getMonth12();
			if (mm.equalsIgnoreCase("")) {
				holder.text12month.setVisibility(View.GONE);
			} else {
				holder.text12month.setVisibility(View.VISIBLE);
				holder.text12month.setText((mm + "\nRs. " + mlt.getMnt12rs()));
			}
			holder.textplanname.setText("" + mlt.getPlanname());
			holder.textdesc.setText("" + mlt.getDesc());
			holder.textlastupdate.setText("Updated On : "
					+ mlt.getLast_update());

			holder.text1month.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						tofrom.dismiss();
					} catch (Exception e) {
					}
					String amttxt = mlt.getMnt1rs().trim();
					dthedtamount12.setText("" + amttxt);
				}
			});
			holder.text3month.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						tofrom.dismiss();
					} catch (Exception e) {
					}
					String amttxt = mlt.getMnt3rs().trim();
					dthedtamount12.setText("" + amttxt);
				}
			});
			holder.text6month.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						tofrom.dismiss();
					} catch (Exception e) {
					}
					String amttxt = mlt.getMnt6rs().trim();
					dthedtamount12.setText("" + amttxt);
				}
			});
			holder.text12month.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						tofrom.dismiss();
					} catch (Exception e) {
					}
					String amttxt = mlt.getMnt12rs().trim();
					dthedtamount12.setText("" + amttxt);
				}
			});
			return convertView;
		}
	}

	public class TansAdapteroffh extends BaseAdapter {
		private LayoutInflater inflater;
		private List<ModelClassRoffer> detaillist2;
		private EditText rechedtamount1;
		private Context context;
		private Dialog tofrom;

		public TansAdapteroffh(Context context,
				List<ModelClassRoffer> detaillist2, Dialog tofrom,
				EditText rechedtamount1) {
			super();
			this.context = context;
			this.tofrom = tofrom;
			this.rechedtamount1 = rechedtamount1;
			this.detaillist2 = detaillist2;
			this.inflater = (LayoutInflater) this.context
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
			public TextView textrs, textdesc;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = this.inflater.inflate(R.layout.rofferrow, parent,
						false);

				holder = new ViewHolder();
				holder.textrs = (TextView) convertView
						.findViewById(R.id.textrs);
				holder.textdesc = (TextView) convertView
						.findViewById(R.id.textdesc);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final ModelClassRoffer mlt = detaillist2.get(position);
			holder.textrs.setText("" + mlt.getRs());
			holder.textdesc.setText("" + mlt.getDesc());

			holder.textrs.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						tofrom.dismiss();

					} catch (Exception e) {
					}
					String amttxt = mlt.getRs().trim();
					rechedtamount1.setText("" + amttxt);
				}
			});
			return convertView;
		}
	}

	protected void getOperator2(CharSequence s, String rechstr,
			String rechtypestr, final Spinner spinrech, final String[] arry) {
		final ProgressDialog progressDialog = new ProgressDialog(contfrgpay);
		progressDialog.setIcon(R.drawable.smallicon);
		progressDialog.setTitle("Sending Request!!!");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();

		Thread getalert = new Thread() {
			String mobn = s.toString();
			String urloperator = "http://plans.example/MPLAN/Services/API.asmx/Mobile_Check?Url=apikey=YOUR_API_KEY%7Ctel=<mobno>"
					.replaceAll("<mobno>", mobn);
			String Operatorstr = "";
			Message grpresp = Message.obtain();

			public void run() {
				try {
					grpresp.what = 2;
					String jsonstr = "";
					jsonstr = CustomHttpClient.executeHttpGet(urloperator);
					System.out.println("oper==" + jsonstr);
					jsonstr = "[" + jsonstr + "]";

					JSONArray ja3 = new JSONArray(jsonstr);
					for (int j = 0; j < ja3.length(); j++) {
						JSONObject jd11 = ja3.getJSONObject(j);
						try {
							String status3 = jd11.getString("records");
							status3 = "[" + status3 + "]";
							JSONArray jainner = new JSONArray(status3);
							for (int h = 0; h < jainner.length(); h++) {
								JSONObject jqinner = jainner.getJSONObject(h);
								Operatorstr = jqinner.getString("Operator")
										.toUpperCase();
							}
						} catch (Exception et) {
							et.printStackTrace();
						}

					}
					Bundle b = new Bundle();
					b.putString("text", "");
					grpresp.setData(b);
				} catch (MalformedURLException e1) {
					Bundle b = new Bundle();
					b.putString("text", "");
					grpresp.setData(b);
					Operatorstr = "";
					e1.printStackTrace();
				} catch (IOException e1) {
					Bundle b = new Bundle();
					b.putString("text", "");
					grpresp.setData(b);
					Operatorstr = "";
					e1.printStackTrace();
				} catch (JSONException e1) {
					Bundle b = new Bundle();
					b.putString("text", "");
					grpresp.setData(b);
					Operatorstr = "";
					e1.printStackTrace();
				} catch (Exception e) {
					Bundle b = new Bundle();
					b.putString("text", "");
					grpresp.setData(b);
					Operatorstr = "";
					e.printStackTrace();
				}
				System.out.println("operator-" + Operatorstr);
				grpmessageHandler2.sendMessage(grpresp);
			}

			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {

						progressDialog.dismiss();
						if (Operatorstr.length() > 0) {
							try {
								for (int i = 0; i < arry.length; i++) {
									String str1 = arry[i].toUpperCase();
									if (str1.contains(Operatorstr)
											|| Operatorstr.contains(str1)) {
										spinrech.setSelection(i);
										break;
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								spinrech.setSelection(0);
							}
						} else {
							spinrech.setSelection(0);
							Toast.makeText(
									contfrgpay,
									"Sorry!!!\nOperator/Circle not available for this Mobile No.",
									Toast.LENGTH_LONG).show();
						}
					}
				}
			};
		};
		getalert.start();
	}
}

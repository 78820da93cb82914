package com.mobile.bizforce.recharge;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FragmentRecharge extends Fragment {

	private static Context contfrggrech;
	private LinearLayout linlayrecharge, linlayll, linlaydth;
	private View rootView;
	private final String[] llProvider;
	private final Integer[] llProvidersImages;
	private TextView txtlinerecharge, txtlinedth, txtlinell;
	private List<ContactBean> listc = new ArrayList<ContactBean>();
	private List<String> nameListc = new ArrayList<String>();
	private String fetchednumberc = "";
	private String cnumberc = "";
	private ArrayAdapter<String> adapterc;

	protected void methodLL() {


		txtlinerecharge.setVisibility(View.INVISIBLE);
		txtlinedth.setVisibility(View.INVISIBLE);
		txtlinell.setVisibility(View.VISIBLE);

		linlayll.setVisibility(View.VISIBLE);
		linlayrecharge.setVisibility(View.GONE);
		linlaydth.setVisibility(View.GONE);

		final CheckBox checkboxautooperator = (CheckBox) rootView.findViewById(R.id.checkboxautooperatorprpp);
		final Spinner llspinoperator = (Spinner) rootView.findViewById(R.id.llspinoperator);

		CustomAdapter adapterxyz = new CustomAdapter(contfrggrech, R.layout.spinner, llProvider, llProvidersImages);
		llspinoperator.setAdapter(adapterxyz);

		final EditText lledtaccno = (EditText) rootView.findViewById(R.id.lledtaccno);
		final EditText lledtamount = (EditText) rootView.findViewById(R.id.lledtamount);
		Button llbtnphbookacc = (Button) rootView.findViewById(R.id.llbtnphbookacc);
		Button llbtnproceed = (Button) rootView.findViewById(R.id.llbtnproceed);

		hideKeyboard();
		lledtamount.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 5)});

		checkboxautooperator.setChecked(PreferenceManager.getDefaultSharedPreferences(contfrggrech).getBoolean("autoop_pref", false));
		checkboxautooperator.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean check = checkboxautooperator.isChecked();
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(contfrggrech).edit();
				editor.putBoolean("autoop_pref", check);
				editor.commit();

			}
		});


		lledtaccno.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (s.length() == 10) {

					boolean autooperator = PreferenceManager.getDefaultSharedPreferences(contfrggrech).getBoolean("autoop_pref", false);
					if (autooperator == true) {
						getOperator(s, "", "MB", llspinoperator, llProvider);
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		llbtnphbookacc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				hideKeyboard();
				FetchFromContact(lledtaccno);

			}
		});

		llbtnproceed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String operator = "";
				String acchno = "";
				String amount = "";

				amount = lledtamount.getText().toString().trim();
				acchno = lledtaccno.getText().toString().trim();
				int tempoper = llspinoperator.getSelectedItemPosition();

				operator = llProvider[tempoper];

				if (acchno.length() != 10) {
					Toast.makeText(contfrggrech, "Invalid Mobile No.", 1).show();
					return;
				}
				if (amount.length() <= 0) {
					Toast.makeText(contfrggrech, "Invalid Amount.", 1).show();
					return;

				}
				if (tempoper == 0) {
					Toast.makeText(contfrggrech, "Please Select Operator.", 1).show();
					return;

				}

				lledtaccno.setText("");
				lledtamount.setText("");

				String messageEntered = "PP " + operator + " " + acchno + " " + amount + " " + Apputils.RECHARGE_REQUEST_PIN;

				CharSequence msg2 = acchno + "\n" + operator + "\n\n" + "POSTPAID\n" + amount + " Rs";

				createConfirmDialog(messageEntered, msg2.toString());
			}
		});

	}

	private void getInfoDialog(String msg) {
		final Dialog viewDialog112 = new Dialog(contfrggrech);
		viewDialog112.getWindow();
		viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
		viewDialog112.setContentView(R.layout.customdialog);
		viewDialog112.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		((TextView) viewDialog112.findViewById(R.id.textViewtitle1)).setText("Info");
		TextView tvmsg = ((TextView) viewDialog112.findViewById(R.id.textViewmsg1));
		tvmsg.setText(msg);
		tvmsg.setMovementMethod(new ScrollingMovementMethod());

		viewDialog112.setCancelable(false);
		((Button) viewDialog112.findViewById(R.id.BTN_OK1)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				viewDialog112.dismiss();

			}
		});
		((Button) viewDialog112.findViewById(R.id.BTN_CANCEL1)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				viewDialog112.dismiss();
			}
		});

		viewDialog112.show();
	}

	private void createConfirmDialog(final String messageEntered, String msg2) {

		final Dialog viewDialog = new Dialog(contfrggrech);
		viewDialog.getWindow();

		viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		viewDialog.setContentView(R.layout.customdialog);
		viewDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		TextView header = ((TextView) viewDialog.findViewById(R.id.textViewtitle1));

		header.setText("Confirm Details");
		TextView tmsg = (TextView) viewDialog.findViewById(R.id.textViewmsg1);
		tmsg.setText(msg2);

		viewDialog.setCancelable(false);
		Button btnok = (Button) viewDialog.findViewById(R.id.BTN_OK1);
		btnok.setText("Confirm");
		((Button) viewDialog.findViewById(R.id.BTN_OK1)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {


				try {

					doRequest(Apputils.RECHARGE_REQUEST_MOBILENO, messageEntered);
				} catch (Exception e) {
					e.printStackTrace();

					Toast.makeText(contfrggrech, "Error in sending request.", 1).show();

				}


				viewDialog.dismiss();
			}
		});
		((Button) viewDialog.findViewById(R.id.BTN_CANCEL1)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				viewDialog.dismiss();
			}
		});

		viewDialog.show();

	}

	private void doRequest(final String mobno, final String message) throws Exception {
		final ProgressDialog pdShowAdsDialog = new ProgressDialog(contfrggrech, R.style.MyTheme);
		pdShowAdsDialog.setMessage("Please Wait...");
		pdShowAdsDialog.show();
		new Thread() {

			String RESPONSE = "";

			public void run() {
				try {

					final String mainstr = "http://www.topup-service.example/ReCharge/APIs.aspx?";
					String subStr = "Mob=<mobile_number>&message=<message>&source=ANDROID";

					subStr = subStr.replaceAll("<message>",

							URLEncoder.encode(message)
					);

					subStr = subStr.replaceAll("<mobile_number>", mobno);
					System.out.println(mainstr + subStr);
					RESPONSE = CustomHttpClient.executeHttpGet(mainstr + subStr);


				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();

					e.printStackTrace();
				}

				android.os.Message msgObj = android.os.Message.obtain();
				msgObj.what = 2;
				Bundle b = new Bundle();
				b.putString("text", RESPONSE);
				msgObj.setData(b);
				grpmessageHandler2.sendMessage(msgObj);
			}

			// Shows the server response on the UI thread and refreshes the balance
			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);

					if (msg.what == 2) {
						try {

							String responsedata = msg.getData().getString("text").trim();
							getInfoDialog("" + responsedata);
						} catch (Exception e) {
							Toast.makeText(contfrggrech, "" + e.getMessage(), 1).show();

						}

						pdShowAdsDialog.dismiss();
						updatebalance();
					}

				}
			};

		}.start();
	}


	public String FetchFromContact(final EditText edtmob) {

		try {

			final Dialog viewDialog1123 = new Dialog(contfrggrech);
			viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);

			LayoutInflater inflater1 = (LayoutInflater) contfrggrech.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View promptView1 = inflater1.inflate(R.layout.contactsearch, null);
			viewDialog1123.setContentView(promptView1);

			viewDialog1123.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			viewDialog1123.show();

			ListView lstPimAddress = (ListView) promptView1.findViewById(R.id.ListView01);

			listc.clear();

			nameListc.clear();
			Cursor people = contfrggrech.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);

			while (people.moveToNext()) {

				String contactName = people.getString(people.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				String phoneNumber = people.getString(people.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

				ContactBean objContactBean = new ContactBean();
				objContactBean.setName(contactName);
				objContactBean.setPhoneNo(phoneNumber);
				listc.add(objContactBean);
				nameListc.add(contactName + "\n" + phoneNumber);
			}
			people.close();


			adapterc = new ArrayAdapter<String>(contfrggrech, R.layout.contactrow, nameListc);
			lstPimAddress.setAdapter(adapterc);

			lstPimAddress.setTextFilterEnabled(true);
			lstPimAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> a, View v, int i,
										long id) {

					cnumberc = ((TextView) v).getText().toString();


					// Row text is "name\nnumber"; keep only the digits of the number
					cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
					fetchednumberc = cnumberc;
					fetchednumberc = fetchednumberc.trim();
					fetchednumberc = SplRemoverInt(fetchednumberc);

					viewDialog1123.dismiss();
					if (fetchednumberc.length() > 10) {
						fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
					}

					edtmob.setText(fetchednumberc, TextView.BufferType.EDITABLE);
					fetchednumberc = "";
				}
			});

			EditText et = (EditText) promptView1.findViewById(R.id.EditText01);

			et.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {
				}

				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {
				}


				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {
					adapterc.getFilter().filter(s);
				}
			});

			if (listc != null) {
				if (listc.size() != 0) {
					Collections.sort(listc, new Comparator<ContactBean>() {

						@Override
						public int compare(ContactBean arg0, ContactBean arg1) {
							return arg0.getName().compareTo(arg1.getName());
						}
					});
				}

			}

			return cnumberc;

		} catch (Exception e) {

			return "";
		}

	}

	public String SplRemoverInt(String str) {
		str = str.replaceAll("[^\\d]", "");
		return str;
	}


	public class TansAdapterPlanDTH extends BaseAdapter {

		private List<ModelPlanSubDTH> detaillist2;

		private LayoutInflater inflater;
		private Context context;
		private Dialog tofrom;
		private EditText dthedtamount12;

		public TansAdapterPlanDTH(Context context,
								  List<ModelPlanSubDTH> detaillist1, final Dialog tofrom, final EditText dthedtamount12) {

			this.context = context;
			this.tofrom = tofrom;
			this.dthedtamount12 = dthedtamount12;
			this.detaillist2 = detaillist1;
			inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


		}

		public int getCount() {


			return detaillist2.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			final ViewHolder holder;

			if (convertView == null) {

				convertView = inflater.inflate(R.layout.dthplanrow, parent,
						false);

				holder = new ViewHolder();

				holder.text1month = (TextView) convertView.findViewById(R.id.text1month);
				holder.text3month = (TextView) convertView.findViewById(R.id.text3month);
				holder.text6month = (TextView) convertView.findViewById(R.id.text6month);
				holder.text12month = (TextView) convertView.findViewById(R.id.text12month);
				holder.textplanname = (TextView) convertView.findViewById(R.id.textplanname);
				holder.textdesc = (TextView) convertView.findViewById(R.id.textdesc);
				holder.textlastupdate = (TextView) convertView.findViewById(R.id.textlastupdate);
				convertView.setTag(holder);

			} else

				holder = (ViewHolder) convertView.getTag();


			final ModelPlanSubDTH mlt = detaillist2.get(position);

			String mnt1 = mlt.getMonth1();
			if (mnt1.equalsIgnoreCase("")) {
				holder.text1month.setVisibility(View.GONE);
			} else {
				holder.text1month.setVisibility(View.VISIBLE);
				holder.text1month.setText(mnt1 + "\nRs. " + mlt.getMnt1rs());
			}

			String mnt3 = mlt.getMonth3();
			if (mnt3.equalsIgnoreCase("")) {
				holder.text3month.setVisibility(View.GONE);
			} else {
				holder.text3month.setVisibility(View.VISIBLE);
				holder.text3month.setText(mnt3 + "\nRs. " + mlt.getMnt3rs());
			}
			String mnt6 = mlt.getMonth6();
			if (mnt6.equalsIgnoreCase("")) {
				holder.text6month.setVisibility(View.GONE);
			} else {
				holder.text6month.setVisibility(View.VISIBLE);
				holder.text6month.setText(mnt6 + "\nRs. " + mlt.getMnt6rs());
			}
			String mnt12 = mlt.getMonth12();
			if (mnt12.equalsIgnoreCase("")) {
				holder.text12month.setVisibility(View.GONE);
			} else {
				holder.text12month.setVisibility(View.VISIBLE);
				holder.text12month.setText(mnt12 + "\nRs. " + mlt.getMnt12rs());
			}

			holder.textplanname.setText("" + mlt.getPlanname());
			holder.textdesc.setText("" + mlt.getDesc());
			holder.textlastupdate.setText("Updated On : " + mlt.getLast_update());
			
			
			holder.text1month.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {
						tofrom.dismiss();
					} catch (Exception e) {

					}

					String amount = mlt.getMnt1rs().trim();
					dthedtamount12.setText(""+amount);

				}
			});

			holder.text3month.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {
						tofrom.dismiss();
					} catch (Exception e) {

					}
					String amount = mlt.getMnt3rs().trim();
					dthedtamount12.setText(""+amount);

				}
			});

			holder.text6month.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {
						tofrom.dismiss();
					} catch (Exception e) {

					}
					String amount = mlt.getMnt6rs().trim();
					dthedtamount12.setText(""+amount);

				}
			});

			holder.text12month.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {
						tofrom.dismiss();
					} catch (Exception e) {

					}
					String amount = mlt.getMnt12rs().trim();
					dthedtamount12.setText(""+amount);

				}
			});


			return convertView;
		}

		public class ViewHolder {
			public TextView textdesc, text1month, text3month, text6month,text12month, textplanname,textlastupdate;
			 
		}
	}


	
	public class TansAdapteroffh extends BaseAdapter {

		private List<ModelClassRoffer> detaillist2;

		private LayoutInflater inflater;
		private Context context;
		private Dialog tofrom;
		private EditText rechedtamount1;

		public TansAdapteroffh(Context context,
								  List<ModelClassRoffer> detaillist1, final Dialog tofrom, final EditText rechedtamount1) {

			this.context = context;
			this.tofrom = tofrom;
			this.rechedtamount1 = rechedtamount1;
			this.detaillist2 = detaillist1;
			inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


		}

		public int getCount() {


			return detaillist2.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			final ViewHolder holder;

			if (convertView == null) {

				convertView = inflater.inflate(R.layout.rofferrow, parent,
						false);

				holder = new ViewHolder();

				holder.textrs = (TextView) convertView.findViewById(R.id.textrs);
				holder.textdesc = (TextView) convertView.findViewById(R.id.textdesc);
				convertView.setTag(holder);

			} else

				holder = (ViewHolder) convertView.getTag();


			final ModelClassRoffer mlt = detaillist2.get(position);




			holder.textrs.setText(""+mlt.getRs());
			holder.textdesc.setText(""+mlt.getDesc());
			holder.textrs.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {
						tofrom.dismiss();
					} catch (Exception e) {

					}

					String amount = mlt.getRs().trim();
					rechedtamount1.setText(""+amount);

				}
			});
			
		


			return convertView;
		}

		public class ViewHolder {
			public TextView textrs, textdesc;
			

		}
	}

}

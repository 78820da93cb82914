package com.mobile.bizforce.recharge;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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

public class FragmentRecharge extends Fragment {
	private View rootView;
	private LinearLayout linlaydth,linlayrecharge, linlayll;
	private TextView txtlinerecharge, txtlinedth, txtlinell;
	private final String[] circlenameplan;
	private final Integer[] circlenameplanImage;

	private final String[] circlebsnlname;
	private final String[] circlebsnlcode;
	private final Integer[] circlebsnlimg;


	private final String[] mobileProviderArray;

	private final String[] mobileProviderArrayRoffer;

	private final String[] mobileProviderArraySimple;

	private final Integer[] mobileProviderArrayImages;
	private static Context contfrggrech;

	private void methodRecharge() {
		txtlinerecharge.setVisibility(View.VISIBLE);
		txtlinedth.setVisibility(View.INVISIBLE);
		txtlinell.setVisibility(View.INVISIBLE);
		linlayll.setVisibility(View.GONE);
		linlayrecharge.setVisibility(View.VISIBLE);
		linlaydth.setVisibility(View.GONE);
		final CheckBox checkboxautooperatorpr=(CheckBox) rootView.findViewById(R.id.checkboxautooperatorpr);
		final Spinner spinrech =(Spinner) rootView.findViewById(R.id.rechspinoperator);
		spinrech.setAdapter(new CustomAdapter(contfrggrech,R.layout.spinner,mobileProviderArray,mobileProviderArrayImages));
		final EditText rechedtmobile =(EditText) rootView.findViewById(R.id.rechedtmobile);
		final EditText rechedtamount =(EditText) rootView.findViewById(R.id.rechedtamount);
		final Button btnphbook =(Button) rootView.findViewById(R.id.rechbtnphbook);
		final Button btnproceed =(Button) rootView.findViewById(R.id.rechbtnproceed);
		final Button rechbtnbsnlinfo =(Button) rootView.findViewById(R.id.rechbtnbsnlinfo);
		final TableRow tableRowjio =(TableRow) rootView.findViewById(R.id.tableRowjio);
		final Button rechbtprepaidcustinfo =(Button) rootView.findViewById(R.id.rechbtprepaidcustinfo);
		final Button rechbtprepaidcustinfootp =(Button) rootView.findViewById(R.id.rechbtprepaidcustinfootp);
		final Button rechbtprepaidroffer =(Button) rootView.findViewById(R.id.rechbtprepaidroffer);
		final Button rechbtprepaidplan =(Button) rootView.findViewById(R.id.rechbtprepaidplan);
		hideKeyboard();
		rechedtmobile.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0, 10)});
		rechedtamount.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0, 8)});
		checkboxautooperatorpr.setChecked(PreferenceManager.getDefaultSharedPreferences(contfrggrech).getBoolean("autoop_pref",false));
		checkboxautooperatorpr.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean ischecked=checkboxautooperatorpr.isChecked();
				Editor editor=PreferenceManager.getDefaultSharedPreferences(contfrggrech).edit();
				editor.putBoolean("autoop_pref",ischecked);
				editor.commit();
			}
		});
		rechbtprepaidcustinfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				final String abc=rechedtmobile.getText().toString().trim();
				int lenmob=abc.length();
				if(lenmob!=10){
					Toast.makeText(contfrggrech, "Invalid Mobile Number.",Toast.LENGTH_LONG).show();
					return;
				}
				String url="http://plans.example/MPLAN/Services/API.asmx/JIO_NAME_CHECK?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jioname";
				url=url.replaceAll("<mobi>", abc);
				final ProgressDialog progressDialog= new ProgressDialog(contfrggrech);
				progressDialog.setIcon(R.drawable.smallicon);
				progressDialog.setTitle("Sending Request!!!");
				progressDialog.setMessage("Please Wait...");
				progressDialog.show();
				final String parameter22= url;
				Thread loginth = new Thread()
				{
					String resp="";
					Message grpresp=Message.obtain();
					@Override
					public void run()
					{
						try
						{
							grpresp.what = 2;
							resp = CustomHttpClient.executeHttpGet(parameter22);
							System.out.println("oper=="+resp);
							Bundle b= new Bundle();
							b.putString("text", "");
							grpresp.setData(b);
						}
						catch(Exception e)
						{
							Bundle b= new Bundle();
							b.putString("text", "");
							grpresp.setData(b);
							e.printStackTrace();
							resp="";

						}
						grpmessageHandler2.sendMessage(grpresp);
					}
					private Handler grpmessageHandler2 = new Handler()
					{
						@Override
						public void handleMessage(Message msg)
						{
							super.handleMessage(msg);
							switch (msg.what)
							{
							case 2:
								progressDialog.dismiss();
								if(!resp.equalsIgnoreCase(""))
								{
									try{
										resp="["+resp+"]";
										JSONArray jsonarray=new JSONArray(resp);
										for(int i = 0; i < jsonarray.length(); i++)
										{
											JSONObject jsonObj = jsonarray.getJSONObject(i);
											String tel=jsonObj.getString("tel").trim();
											String operator=jsonObj.getString("operator").trim();
											String records=jsonObj.getString("records").trim();
											JSONArray jsonarrayinner = new JSONArray(records);
											for(int j = 0; j < jsonarrayinner.length(); j++)
											{
												JSONObject jsonObjinner = jsonarrayinner.getJSONObject(j);
												String CustomerName=jsonObjinner.getString("CustomerName").trim();
												String detail="RelianceJio\n"+abc+"\nCustomer Name :\n"+CustomerName;
												getInfoDialog(detail);
											}
										}
									}catch(Exception e ){
										e.printStackTrace();
										Toast.makeText(contfrggrech, "Customer Info Not Available",Toast.LENGTH_LONG).show();
									}
								}
								else
								{
									Toast.makeText(contfrggrech, "Customer Info Not Available",Toast.LENGTH_LONG).show();
								}
								break;
							}
						}
					};
				};
				loginth.start();
			}
		});

		rechbtprepaidcustinfootp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				final String abc=rechedtmobile.getText().toString().trim();
				int lenmob=abc.length();
				if(lenmob!=10){
					Toast.makeText(contfrggrech, "Invalid Mobile Number.",Toast.LENGTH_LONG).show();
					return;
				}
				String url="http://plans.example/MPLAN/Services/API.asmx/JIO_OTP?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>";
				url=url.replaceAll("<mobi>", abc);
				final ProgressDialog progressDialog= new ProgressDialog(contfrggrech);
				progressDialog.setIcon(R.drawable.smallicon);
				progressDialog.setTitle("Sending OTP!!!");
				progressDialog.setMessage("Please Wait...");
				progressDialog.show();
				final String parameter22= url;
				Thread loginth = new Thread()
				{
					String resp="";
					Message grpresp=Message.obtain();
					@Override
					public void run()
					{
						try
						{
							grpresp.what = 2;
							resp = CustomHttpClient.executeHttpGet(parameter22);
							System.out.println("oper=="+resp);
							Bundle b= new Bundle();
							b.putString("text", "");
							grpresp.setData(b);
						}
						catch(Exception e)
						{
							Bundle b= new Bundle();
							b.putString("text", "");
							grpresp.setData(b);
							e.printStackTrace();
							resp="";

						}
						grpmessageHandler2.sendMessage(grpresp);
					}
					private Handler grpmessageHandler2 = new Handler()
					{
						@Override
						public void handleMessage(Message msg)
						{
							super.handleMessage(msg);
							switch (msg.what)
							{
							case 2:
								progressDialog.dismiss();
								if(!resp.equalsIgnoreCase(""))
								{
									try{
										resp="["+resp+"]";
										JSONArray jsonarray=new JSONArray(resp);
										for(int i = 0; i < jsonarray.length(); i++)
										{
											JSONObject jsonObj = jsonarray.getJSONObject(i);
											String status=jsonObj.getString("status").trim();
											String records=jsonObj.getString("records").trim();
											JSONArray jsonarrayinner = new JSONArray(records);
											for(int j = 0; j < jsonarrayinner.length(); j++)
											{
												JSONObject jsonObjinner = jsonarrayinner.getJSONObject(j);
												String desc=jsonObjinner.getString("desc").trim();
												Toast.makeText(contfrggrech, desc+"",Toast.LENGTH_LONG).show();
												if(status.equalsIgnoreCase("1")){
													showOTPdialog(abc);
												}
											}
										}
									}catch(Exception e ){
										e.printStackTrace();
										Toast.makeText(contfrggrech, "Customer Info Not Available",Toast.LENGTH_LONG).show();
									}
								}
								else
								{
									Toast.makeText(contfrggrech, "Customer Info Not Available",Toast.LENGTH_LONG).show();
								}
								break;
							}
						}
					};
				};
				loginth.start();
			}
		});

		rechbtprepaidroffer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				hideKeyboard();
				int operPos=spinrech.getSelectedItemPosition();
				String operoffer=mobileProviderArrayRoffer[operPos];
				String operatorname=mobileProviderArray[operPos];
				String abc=rechedtmobile.getText().toString().trim();
				int lenmob=abc.length();
				if(lenmob!=10){
					Toast.makeText(contfrggrech, "Invalid Mobile Number.",Toast.LENGTH_LONG).show();
					return;
				}
				if(operoffer.equalsIgnoreCase("")){
					Toast.makeText(contfrggrech, "Offer Not Available For "+operatorname,Toast.LENGTH_LONG).show();
					return;
				}
				String url="http://plans.example/MPLAN/Services/API.asmx/ROFFER?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
				url=url.replaceAll("<mobi>", abc);
				url=url.replaceAll("<optr>", URLEncoder.encode(operoffer));
				getRofferh(url,rechedtamount);
			}
		});
		rechbtnbsnlinfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				final String mobi=rechedtmobile.getText().toString().trim();
				int lenmob=mobi.length();
				if(lenmob!=10){
					Toast.makeText(contfrggrech, "Invalid Mobile Number.",Toast.LENGTH_LONG).show();
					return;
				}
				int operPos=spinrech.getSelectedItemPosition();
				String operatorpr=mobileProviderArray[operPos];
				final Dialog dialog=new Dialog(contfrggrech);
				dialog.getWindow();
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.simpleplandialog);
				dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				final TextView txttitle=(TextView) dialog.findViewById(R.id.txttitleinfo);
				final TextView textoperator=(TextView) dialog.findViewById(R.id.textoperator);
				textoperator.setText(operatorpr+"-"+mobi);
				txttitle.setText("BSNL Cust Info");
				dialog.setCancelable(false);
				final Spinner spinplancircle=(Spinner) dialog.findViewById(R.id.spinplancircle);
				final CustomAdapter customadapter=new CustomAdapter(contfrggrech,R.layout.spinner,circlebsnlname,circlebsnlimg);
				spinplancircle.setAdapter(customadapter);
				customadapter.notifyDataSetChanged();
				final Button btnapply=(Button) dialog.findViewById(R.id.btn_frgtsubmit);
				final Button btncancel=(Button) dialog.findViewById(R.id.btn_frgtcancel);
				btnapply.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						try{
							int pos=spinplancircle.getSelectedItemPosition();
							final String circle=circlebsnlcode[pos];
							dialog.dismiss();
							final String parameter22= new String("http://plans.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlPP%7Ccircle=<cir>");
							String parameter1=parameter22.replaceAll("<mobi>", URLEncoder.encode(mobi));
							String parameter2=parameter1.replaceAll("<cir>", URLEncoder.encode(circle));
							final ProgressDialog progressDialog= new ProgressDialog(contfrggrech);
							progressDialog.setIcon(R.drawable.smallicon);
							progressDialog.setTitle("Sending Request!!!");
							progressDialog.setMessage("Please Wait...");
							progressDialog.show();
							final String parameter22BSNL=parameter2;
							Thread loginth = new Thread()
							{
								String resp="";
								Message grpresp=Message.obtain();
								@Override
								public void run()
								{
									try
									{
										grpresp.what = 2;
										resp = CustomHttpClient.executeHttpGet(parameter22BSNL);
										System.out.println("oper=="+resp);
										Bundle b= new Bundle();
										b.putString("text", "");
										grpresp.setData(b);
									}
									catch(Exception e)
									{
										Bundle b= new Bundle();
										b.putString("text", "");
										grpresp.setData(b);
										e.printStackTrace();
										resp="";

									}
									grpmessageHandler2.sendMessage(grpresp);
								}
								private Handler grpmessageHandler2 = new Handler()
								{
									@Override
									public void handleMessage(Message msg)
									{
										super.handleMessage(msg);
										switch (msg.what)
										{
										case 2:
											progressDialog.dismiss();
											if(!resp.equalsIgnoreCase(""))
											{
												try{
													resp="["+resp+"]";
													JSONArray jsonarray=new JSONArray(resp);
													for(int i = 0; i < jsonarray.length(); i++)
													{
														JSONObject jsonObj = jsonarray.getJSONObject(i);
														String tel=jsonObj.getString("tel").trim();
														String operator=jsonObj.getString("operator").trim();
														String records=jsonObj.getString("records").trim();
														JSONArray jsonarrayinner = new JSONArray(records);
														for(int j = 0; j < jsonarrayinner.length(); j++)
														{
															JSONObject jsonObjinner = jsonarrayinner.getJSONObject(j);
															String descr=jsonObjinner.getString("desc").trim();
															String detail="BSNL\n"+mobi+"\nDescription :\n"+descr;
															getInfoDialog(detail);
														}
													}
												}catch(Exception e ){
													e.printStackTrace();
													Toast.makeText(contfrggrech, "Customer Info Not Available",Toast.LENGTH_LONG).show();
												}
											}
											else
											{
												Toast.makeText(contfrggrech, "Customer Info Not Available",Toast.LENGTH_LONG).show();
											}
											break;
										}
									}
								};
							};
							loginth.start();
						}catch(Exception e ){
							Toast.makeText(contfrggrech, "Customer Info Not Available",Toast.LENGTH_LONG).show();
						}
					}
				});
				btncancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
		rechbtprepaidplan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				hideKeyboard();
				int operPos=spinrech.getSelectedItemPosition();
				String operatorpr=mobileProviderArray[operPos];
				String opcode=mobileProviderArraySimple[operPos];
				if(operPos==0){
					Toast.makeText(contfrggrech, "Please Select Valid Operator.",Toast.LENGTH_LONG).show();
					return;
				}
				if(opcode.equalsIgnoreCase("")){
					planMethod();
					return;
				}
				final Dialog dialog=new Dialog(contfrggrech);
				dialog.getWindow();
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.simpleplandialog);
				dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				final TextView textoperator=(TextView) dialog.findViewById(R.id.textoperator);
				textoperator.setText(opcode);
				dialog.setCancelable(false);
				final Spinner spinplancircle=(Spinner) dialog.findViewById(R.id.spinplancircle);
				final CustomAdapter customadapter=new CustomAdapter(contfrggrech,R.layout.spinner,circlenameplan,circlenameplanImage);
				spinplancircle.setAdapter(customadapter);
				customadapter.notifyDataSetChanged();
				final Button btnapply=(Button) dialog.findViewById(R.id.btn_frgtsubmit);
				final Button btncancel=(Button) dialog.findViewById(R.id.btn_frgtcancel);
				btnapply.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						int pos=spinplancircle.getSelectedItemPosition();
						String circle=circlenameplan[pos];
						dialog.dismiss();
						final String paramSimple= new String("http://plans.example/MPLAN/Services/API.asmx/SIMPLE?Url=apikey=YOUR_API_KEY%7Ccricle=<cirl>%7Coperator=<optr>");
						String smpoper=paramSimple.replaceAll("<optr>", URLEncoder.encode(opcode));
						String smp=smpoper.replaceAll("<cirl>", URLEncoder.encode(circle));
						getSimplePlan(smp,rechedtamount);
					}
				});
				btncancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});

		btnphbook.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				hideKeyboard();
				FetchFromContact(rechedtmobile);
			}
		});
		rechedtmobile.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				int lent=s.length();
				if(lent==10){
					boolean ischecked=PreferenceManager.getDefaultSharedPreferences(contfrggrech).getBoolean("autoop_pref",false);
					if(ischecked){
						getOperator(s,"","MB",spinrech,mobileProviderArray);
					}
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		spinrech.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				hideKeyboard();
				String operatorpr=mobileProviderArray[position];
				if(operatorpr.contains("RelianceJio")){
					tableRowjio.setVisibility(View.VISIBLE);
					rechbtnbsnlinfo.setVisibility(View.GONE);
				}else if(operatorpr.contains("BSNL")){
					rechbtnbsnlinfo.setVisibility(View.VISIBLE);
					tableRowjio.setVisibility(View.GONE);
				}
				else{
					rechbtnbsnlinfo.setVisibility(View.GONE);
					tableRowjio.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		btnproceed.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				PreferenceManager.getDefaultSharedPreferences(contfrggrech);
				String mobi=rechedtmobile.getText().toString().trim();
				String amount=rechedtamount.getText().toString().trim();
				int operatorposition=spinrech.getSelectedItemPosition();
				int lent=mobi.length();
				if(lent!=10){
					Toast.makeText(contfrggrech, "Invalid Mobile Number.",Toast.LENGTH_LONG).show();
					return;
				}
				if(amount.length()<=0){
					Toast.makeText(contfrggrech, "Invalid Amount.",Toast.LENGTH_LONG).show();
					return;
				}
				if(operatorposition==0){
					Toast.makeText(contfrggrech, "Please Select Operator.",Toast.LENGTH_LONG).show();
					return;
				}
				String msg="",callmessage="";
				rechedtmobile.setText("");
				rechedtamount.setText("");
				// "Special" operators are sent as STV requests, all others as plain prepaid recharges
				if(mobileProviderArray[operatorposition].contains("Special")){
					String opname=mobileProviderArray[operatorposition].replace("Special", "").trim();
					msg="STV "+opname+" "+mobi+" "+amount+" "+Apputils.RECHARGE_REQUEST_PIN;
					callmessage=mobi+"\n\n"+opname+"\n\nSPECIAL\n\n"+amount+" Rs";
				}else{
					msg="Rr "+mobileProviderArray[operatorposition]+" "+mobi+" "+amount+" "+Apputils.RECHARGE_REQUEST_PIN;
					callmessage=mobi+"\n\n"+mobileProviderArray[operatorposition]+"\n\nPREPAID\n\n"+amount+" Rs";
				}
				createConfirmDialog(msg, callmessage);
			}
		});
	}




}

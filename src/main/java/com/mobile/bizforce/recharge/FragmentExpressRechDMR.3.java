package com.mobile.bizforce.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

// DTH recharge screen, its confirmation and info dialogs, and the contact picker.
public class FragmentExpressRechDMR extends Fragment {
	
	private Context contfrgpay;
	private View rootView;
	// Contact picker data
	private List<ContactBean> listc = new ArrayList<ContactBean>();
	private ArrayAdapter<String> adapterc;
	private List<String> nameListc = new ArrayList<String>();
	private String fetchednumberc = "", cnumberc = "";
	private TextView txtlinetr, txtlinert;
	private LinearLayout linlaytr, linlayrt;
	
	private final String[] dthProviders;
	private final String[] dthProvidersPlans;
	private final String[] dthProvidersInfo;
	private final Integer[] dthProvidersImages;

	
	private void methodRevert() {
		txtlinetr.setVisibility(View.INVISIBLE);
		txtlinert.setVisibility(View.VISIBLE);
		
		linlayrt.setVisibility(View.VISIBLE);
		linlaytr.setVisibility(View.GONE);
		
		 final CheckBox checkboxautocustinfo = (CheckBox) rootView.findViewById(R.id.checkboxautocustinfo);
		 final Spinner spindth = (Spinner) rootView.findViewById(R.id.dthspinoperator);
		 spindth.setAdapter(new CustomAdapter(contfrgpay, R.layout.spinner, dthProviders, dthProvidersImages));
		final EditText dthedtmobile = (EditText) rootView.findViewById(R.id.dthedtmobile);
		final EditText dthedtamount = (EditText) rootView.findViewById(R.id.dthedtamount);
		
		// Phone book button
		final Button dthbtnphbook = (Button) rootView.findViewById(R.id.dthbtnphbook);
		final Button dthbtnproceed = (Button) rootView.findViewById(R.id.dthbtnproceed);
		final Button rechbtprepaidplandth = (Button) rootView.findViewById(R.id.rechbtprepaidplandth);
		final Button dthbtncustinfo = (Button) rootView.findViewById(R.id.dthbtncustinfo);
		
		hideKeyboard();
		
		dthedtmobile.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0, 20) });
		
		dthbtnphbook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideKeyboard();
				FetchFromContact(dthedtmobile);
			}
		});
		
		rechbtprepaidplandth.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				hideKeyboard();
				int postionopr = spindth.getSelectedItemPosition();
				
				if (postionopr == 0) {
					Toast.makeText(contfrgpay,"Please Select Operator.",Toast.LENGTH_LONG).show();
				} else {
					String strProv = dthProviders[postionopr];
					String planstr = dthProvidersPlans[postionopr];
					
					if(planstr.equalsIgnoreCase("")) {
						Toast.makeText(contfrgpay,"DTH Plans Not Available For "+strProv,Toast.LENGTH_LONG).show();
					}else {
						String url = "http://plans.topupservice.example/MPLAN/Services/" +
								"API.asmx/DTH?Url=apikey=YOUR_API_KEY%7Coperator=<optr>";
						url = url.replaceAll("<optr>",URLEncoder.encode(planstr));
						
						getDTHplan(url, dthedtamount);
					}
				}
			}
		});
		
		dthbtncustinfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				hideKeyboard();
				
				String strmobi = dthedtmobile.getText().toString().trim();
				int postionopr = spindth.getSelectedItemPosition();
				
				if (postionopr == 0) {
					Toast.makeText(contfrgpay,"Please Select Operator.",Toast.LENGTH_LONG).show();
				} else {
					String strProv = dthProviders[postionopr];
					String strOptr = dthProvidersInfo[postionopr];
					
					if(strOptr.equalsIgnoreCase("")) {
						Toast.makeText(contfrgpay,"Customer Info Not Available For "+strProv,Toast.LENGTH_LONG).show();
					}else {
						
						if(strProv.equalsIgnoreCase("AirtelDTH")) {
							if(strmobi.length() != 10) {
								Toast.makeText(contfrgpay,"Please enter 10 digit Number.",Toast.LENGTH_LONG).show();
								return;
							}
						} else if(strProv.equalsIgnoreCase("RelianceBigTv")) {
							if(strmobi.length() != 12) {
								Toast.makeText(contfrgpay,"Please enter 12 digit Number.",Toast.LENGTH_LONG).show();
								return;
							}
						} else if(strProv.equalsIgnoreCase("DishTV")) {
							if(strmobi.length() != 11) {
								Toast.makeText(contfrgpay,"Please enter 11 digit Number.",Toast.LENGTH_LONG).show();
								return;
							}
						} else if(strProv.equalsIgnoreCase("TataSky")) {
							if(strmobi.length() != 10) {
								Toast.makeText(contfrgpay,"Please enter 10 digit Number.",Toast.LENGTH_LONG).show();
								return;
							}
						} else if(strProv.equalsIgnoreCase("VideoconD2H")) {
							if(strmobi.length() <= 5 || strmobi.length() >= 10) {
								Toast.makeText(contfrgpay,"Please enter 6 to 9 digit Number.",Toast.LENGTH_LONG).show();
								return;
							}
						} else if(strProv.equalsIgnoreCase("SunDirect")) {
							if(strmobi.length() != 11) {
								Toast.makeText(contfrgpay,"Please enter 11 digit Number.",Toast.LENGTH_LONG).show();
								return;
							}
						}
						
						
						String url = "http://plans.topupservice.example/MPLAN/Services/" +
								"API.asmx/DTH_CUSTOMER_INFO?Url=apikey=YOUR_API_KEY%7C" +
								"offer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
						url = url.replaceAll("<mobi>", URLEncoder.encode(strmobi))
								.replaceAll("<optr>",URLEncoder.encode(strOptr));
						
						getDTHinfo(url);
					}
				}
			}
		});
		
		checkboxautocustinfo.setChecked(PreferenceManager.getDefaultSharedPreferences(contfrgpay)
				.getBoolean("autocustinfo_pref", true));
		checkboxautocustinfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolean checked = checkboxautocustinfo.isChecked();
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(contfrgpay).edit();
				editor.putBoolean("autocustinfo_pref", checked);
				editor.commit();
			}
		});
		
		// Fetch customer info automatically on operator selection when enabled
		spindth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				
				hideKeyboard();
				
				if (position != 0 && PreferenceManager.getDefaultSharedPreferences(contfrgpay)
						.getBoolean("autocustinfo_pref", true)) {
					String strmobi = dthedtmobile.getText().toString().trim();
					String strProv = dthProviders[position];
					String strOptr = dthProvidersInfo[position];
					
					if(strOptr.equalsIgnoreCase("")) {
						Toast.makeText(contfrgpay,"Customer Info Not Available For "+strProv,Toast.LENGTH_LONG).show();
						return;
					}
					
					if(strProv.equalsIgnoreCase("AirtelDTH")) {
						if(strmobi.length() != 10) {
							Toast.makeText(contfrgpay,"Please enter 10 digit Number.",Toast.LENGTH_LONG).show();
							return;
						}
					} else if(strProv.equalsIgnoreCase("RelianceBigTv")) {
						if(strmobi.length() != 12) {
							Toast.makeText(contfrgpay,"Please enter 12 digit Number.",Toast.LENGTH_LONG).show();
							return;
						}
					} else if(strProv.equalsIgnoreCase("DishTV")) {
						if(strmobi.length() != 11) {
							Toast.makeText(contfrgpay,"Please enter 11 digit Number.",Toast.LENGTH_LONG).show();
							return;
						}
					} else if(strProv.equalsIgnoreCase("TataSky")) {
						if(strmobi.length() != 10) {
							Toast.makeText(contfrgpay,"Please enter 10 digit Number.",Toast.LENGTH_LONG).show();
							return;
						}
					} else if(strProv.equalsIgnoreCase("VideoconD2H")) {
						Toast.makeText(contfrgpay,"Plz find manually DTH Info for VideoconD2H.",Toast.LENGTH_LONG).show();
						return;
					} else if(strProv.equalsIgnoreCase("SunDirect")) {
						if(strmobi.length() != 11) {
							Toast.makeText(contfrgpay,"Please enter 11 digit Number.",Toast.LENGTH_LONG).show();
							return;
						}
					}
					
					String url = "http://plans.topupservice.example/MPLAN/Services/" +
							"API.asmx/DTH_CUSTOMER_INFO?Url=apikey=YOUR_API_KEY%7C" +
							"offer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
					url = url.replaceAll("<mobi>", URLEncoder.encode(strmobi))
							.replaceAll("<optr>",URLEncoder.encode(strOptr));
					
					getDTHinfo(url);
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		dthbtnproceed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String dthedtmob = dthedtmobile.getText().toString().trim();
				String dthedtamt = dthedtamount.getText().toString().trim();
				
				int postionopr = spindth.getSelectedItemPosition();
				String strProv = dthProviders[postionopr];
				
				if(strProv.equalsIgnoreCase("AirtelDTH")) {
					if(dthedtmob.length() != 10) {
						Toast.makeText(contfrgpay,"Please enter 10 digit Number.",Toast.LENGTH_LONG).show();
						return;
					}
				} else if(strProv.equalsIgnoreCase("RelianceBigTv")) {
					if(dthedtmob.length() != 12) {
						Toast.makeText(contfrgpay,"Please enter 12 digit Number.",Toast.LENGTH_LONG).show();
						return;
					}
				} else if(strProv.equalsIgnoreCase("DishTV")) {
					if(dthedtmob.length() != 11) {
						Toast.makeText(contfrgpay,"Please enter 11 digit Number.",Toast.LENGTH_LONG).show();
						return;
					}
				} else if(strProv.equalsIgnoreCase("TataSky")) {
					if(dthedtmob.length() != 10) {
						Toast.makeText(contfrgpay,"Please enter 10 digit Number.",Toast.LENGTH_LONG).show();
						return;
					}
				} else if(strProv.equalsIgnoreCase("VideoconD2H")) {
					if(dthedtmob.length() <= 5 || dthedtmob.length() >= 10) {
						Toast.makeText(contfrgpay,"Please enter 6 to 9 digit Number.",Toast.LENGTH_LONG).show();
						return;
					}
				} else if(strProv.equalsIgnoreCase("SunDirect")) {
					if(dthedtmob.length() != 11) {
						Toast.makeText(contfrgpay,"Please enter 11 digit Number.",Toast.LENGTH_LONG).show();
						return;
					}
				}
					
				if (dthedtamt.length() <= 0) {
					Toast.makeText(contfrgpay,"Invalid Amount.",Toast.LENGTH_LONG).show();
				} else if (postionopr == 0) {
					Toast.makeText(contfrgpay,"Please Select Operator.",Toast.LENGTH_LONG).show();
				} else {

					dthedtmobile.setText("");
					dthedtamount.setText("");

					String reassnd = Apputils.RECHARGE_REQUEST_PIN;
					String message = "EXD " + dthProviders[postionopr] + " "+ dthedtmob + " " + dthedtamt +" "+reassnd;
					
					String msgdisp;
					 msgdisp = dthedtmob+
							 "\n\n"+dthProviders[postionopr]+""+
							 "\n\n"+"DTH"+"\n\n"+
							dthedtamt+" Rs";
					 
						 createConfirmDialog(message, msgdisp); // Confirm Dialog
				} 
			}
		});
	
	}

	// Confirm Dialog
	private void createConfirmDialog(final String message,
			String message1) {

		final Dialog dialog = new Dialog(contfrgpay);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(
				android.view.WindowManager.LayoutParams.MATCH_PARENT,
				android.view.WindowManager.LayoutParams.WRAP_CONTENT);
		((TextView) dialog.findViewById(R.id.textViewtitle1))
				.setText("Confirm Details");
		((TextView) dialog.findViewById(R.id.textViewmsg1)).setText(message1);
		dialog.setCancelable(false);

		Button bt = (Button) dialog.findViewById(R.id.BTN_OK1);
		bt.setText("Confirm");
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					doRequest(Apputils.RECHARGE_REQUEST_MOBILENO, message);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(contfrgpay, "Error in sending request.", Toast.LENGTH_LONG).show();
				}

				dialog.dismiss();
			}
		});
		((Button) dialog.findViewById(R.id.BTN_CANCEL1))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});

		dialog.show();
	}
	
	private void doRequest(final String flnxt, final String sndmsg)throws Exception 
	{
		final ProgressDialog progressDialog;
		progressDialog = ProgressDialog.show(contfrgpay, "Sending Request!!!",
				"Please Wait...");
		
		Thread mytree = new Thread() 
		{
			String res = "";
			@Override
			public void run()
			{

				try 
				{
					String weburl1 = new String("http://www.topupservice.example/ReCharge/APIs.aspx?");

					String weburl = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");
					weburl = weburl.replaceAll("<message>", URLEncoder.encode(sndmsg)).replaceAll("<mobile_number>", flnxt);

					try 
					{
						System.out.println(weburl1+weburl);
						res = CustomHttpClient.executeHttpGet(weburl1 + weburl);
						System.out.println(res);
					}
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message msz = Message.obtain();
				msz.what = 2;
				Bundle b = new Bundle();
				b.putString("text", "done");
				msz.setData(b);
				grpmessageHandler2.sendMessage(msz);
			}
			private Handler grpmessageHandler2 = new Handler() 
			{
				public void handleMessage(Message msg) 
				{
					super.handleMessage(msg);
					if(msg.what==2)
					{
						progressDialog.dismiss();
						try
						{
							String rsp= msg.getData().getString("text").trim();
							getInfoDialog(""+rsp);
						}
						catch(Exception e)
						{
							Toast.makeText(contfrgpay,""+e.getMessage(), Toast.LENGTH_LONG).show();
						}
						// Refresh the last transactions list
						methodLastlist();
					}
				}
			};
		};
		mytree.start();
	}

	private void getInfoDialog(final String smst) 
	{
		final Dialog dialog = new Dialog(contfrgpay);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(
				android.view.WindowManager.LayoutParams.MATCH_PARENT,
				android.view.WindowManager.LayoutParams.WRAP_CONTENT);
		((TextView) dialog.findViewById(R.id.textViewtitle1)).setText("Info");
		TextView textview = ((TextView) dialog.findViewById(R.id.textViewmsg1));
		textview.setText(smst);
		textview.setMovementMethod(new ScrollingMovementMethod());
		dialog.setCancelable(false);

		Button bt = (Button) dialog.findViewById(R.id.BTN_OK1);

		bt.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View view) 
			{
				dialog.dismiss();
			}
		});

		((Button) dialog.findViewById(R.id.BTN_CANCEL1)).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View view) 
			{
				dialog.dismiss();
			}
		});

		dialog.show();
	}
	
	public String FetchFromContact(final EditText ww) {
		final Dialog dcont = new Dialog(contfrgpay);
		dcont.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dcont.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		LayoutInflater inflater = (LayoutInflater) contfrgpay.getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);
		View outerView = inflater.inflate(R.layout.contactsearch, null);
		
		dcont.setContentView(outerView);
		dcont.getWindow().setLayout(
				android.view.WindowManager.LayoutParams.MATCH_PARENT,
				android.view.WindowManager.LayoutParams.MATCH_PARENT);
		dcont.show();
		ListView lvc = (ListView) outerView.findViewById(R.id.ListView01);
		listc.clear();
		nameListc.clear();
		
		Cursor cursor = contfrgpay.getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
				null, null);
		while (cursor.moveToNext()) { 
			String name = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			String phoneNumber = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			ContactBean contactBeanc = new ContactBean();
			contactBeanc.setName(name);
			contactBeanc.setPhoneNo(phoneNumber);
			listc.add(contactBeanc);
			nameListc.add(name+"\n"+phoneNumber);
		}
		cursor.close();
		
		adapterc = new ArrayAdapter<String>(contfrgpay, R.layout.contactrow, nameListc) ;
		lvc.setAdapter(adapterc);
		lvc.setTextFilterEnabled(true);
		lvc.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) 
			{
				cnumberc = ((TextView) view).getText().toString(); 
				cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
				fetchednumberc = cnumberc; 
				fetchednumberc = fetchednumberc.trim();
				fetchednumberc = SplRemoverInt(fetchednumberc);
				dcont.dismiss();
				
				if (fetchednumberc.length() > 10) {
					fetchednumberc = fetchednumberc.substring(fetchednumberc.length()-10);
				}
				ww.setText(fetchednumberc, TextView.BufferType.EDITABLE);
				fetchednumberc = "";
			}
		});
		
		EditText myFilter_name = (EditText) outerView.findViewById(R.id.EditText01);
		myFilter_name.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				adapterc.getFilter().filter(s); // filter
			}

		});
		
		if (listc != null && listc.size() != 0) {
			Collections.sort(listc, new Comparator<ContactBean>() {
				public int compare(ContactBean u1, ContactBean u2) {
					return u1.getName().compareTo(u2.getName());
				}
			});
		}
	return cnumberc;
	}

	public String SplRemoverInt( String ipstr )
    {
		ipstr = ipstr.replaceAll("[^\\d]", ""); // Only Digits
			
		return ipstr;
    }
	// Hide Keyboard
	public void hideKeyboard() {   
		try {
		InputMethodManager inputManager = (InputMethodManager)
                contfrgpay.
                getSystemService(Context.INPUT_METHOD_SERVICE);

		inputManager.hideSoftInputFromWindow(((Activity) contfrgpay).getWindow().getDecorView().getWindowToken(), 0);
		} catch (Exception e) {
		}
	}
	
	// Last 5 Transaction
	private void methodLastlist() {
	String url1 = "Last5 "+Apputils.RECHARGE_REQUEST_PIN;
	String weburl1 = new String("http://www.topupservice.example/ReCharge/APIs.aspx?");
	String weburl = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");
	weburl = weburl.replaceAll("<message>", URLEncoder.encode(url1)).replaceAll(
	"<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
	weburl = weburl1 + weburl +"&balance=DMR";
	
	DownloadLast25 getlast25 = new DownloadLast25();
	if (Build.VERSION.SDK_INT >= 11) {
		getlast25.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, weburl);
	} else {
		getlast25.execute(weburl);
	}
	}
}

package com.mobile.bizforce.recharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CheckBox;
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
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentRecharge extends Fragment
{
	private static Context contfrggrech;
	private View rootView;
	private TextView txtlinerecharge,txtlinedth,txtlinell;
	private LinearLayout linlayrecharge,linlayll,linlaydth;
	private final String[] dthProviders;
	private final String[] dthProvidersInfo;
	private final String[] dthProvidersPlans;
	private final Integer[] dthProvidersImages;
	
	protected void getRofferh(String urloperator,final EditText rechedtamount) {
		final ProgressDialog progressDialog=new ProgressDialog(contfrggrech);
		progressDialog.setIcon(R.drawable.smallicon);
		progressDialog.setTitle("Sending Request!!!");  
		progressDialog.setMessage("Please Wait..."); 
		progressDialog.show(); 
		
		new Thread(){
			String resp="";
			Message grpresp=Message.obtain();
			
			@Override
			public void run()
			{
				try
				{
					grpresp.what=2;
					//getting offer plan
					resp=CustomHttpClient.executeHttpGet(urloperator);
					System.out.println("oper=="+resp);
					Bundle bundle=new Bundle();
					bundle.putString("text","");
					grpresp.setData(bundle);
				}
				
				catch(Exception e)
				{
					resp="";
					Bundle bundle=new Bundle();
					bundle.putString("text","");
					grpresp.setData(bundle);
					e.printStackTrace();
				}
				grpmessageHandler2.sendMessage(grpresp);	
			}
			
			private  Handler grpmessageHandler2=new Handler()
			{
			    @Override
				public void handleMessage(Message msg)
				{		
			        super.handleMessage(msg);
			        if((msg.what==2))
					{
			        	List<ModelClassRoffer> mylist=new ArrayList<ModelClassRoffer>();
						mylist.clear();
						String mobile="";
						String operator="";
						if(!resp.equalsIgnoreCase(""))
						{	
							try
							{
								String jarr="["+resp+"]";
								resp=jarr;
								JSONArray jsonArray=new JSONArray(resp);
								for(int i=0;i<jsonArray.length();i++)
								{
									JSONObject object = jsonArray.getJSONObject(i);
									mobile=object.getString("tel").trim();
									operator=object.getString("operator").trim();
									String tmp=object.getString("records").trim(); 
									JSONArray jsonArray1=new JSONArray(tmp);
									for(int j=0;j<jsonArray1.length();j++)
									{
										JSONObject object1=jsonArray1.getJSONObject(j);	
										String tmprs=object1.getString("rs").trim();
										String tmpdesc=object1.getString("desc").trim();
										
										ModelClassRoffer roffer=new ModelClassRoffer();
										roffer.setRs(tmprs);
										roffer.setDesc(tmpdesc);
										
										mylist.add(roffer);
									}	
								} 
							}
							
							catch (Exception e) 
							{
								mylist.clear();
								e.printStackTrace();
								Toast.makeText(contfrggrech,"Plan Not Available",Toast.LENGTH_LONG).show();
							}
						}
						
						else
						{
							mylist.clear();
							Toast.makeText(contfrggrech,"Plan Not Available",Toast.LENGTH_LONG).show();
						}
			
						progressDialog.dismiss();	
						if(mylist.size()>0)
						{
							final Dialog viewDialog=new Dialog(contfrggrech);
							viewDialog.getWindow();
							viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							viewDialog.setContentView(R.layout.rofferdialog);
							viewDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
							TextView textheader=(TextView)viewDialog.findViewById(R.id.txtHeaderoff);
							textheader.setText(mobile+" - "+operator);
							viewDialog.setCancelable(true);
							ListView mll1_list1=(ListView)viewDialog.findViewById(R.id.ListViewoff);
							TansAdapteroffh adapter=new TansAdapteroffh(contfrggrech,mylist,viewDialog,rechedtamount);
							mll1_list1.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							viewDialog.show();
						}
					}
				}
			};
		}.start();
	}
	
	protected void getOperator(final CharSequence paramAnonymousCharSequence,final String s, String s1,final Spinner spinrech,final String[] arry) {
		final ProgressDialog progressDialog=new ProgressDialog(contfrggrech);
		progressDialog.setIcon(R.drawable.smallicon);
		progressDialog.setTitle("Sending Request!!!");  
		progressDialog.setMessage("Please Wait..."); 
		progressDialog.show(); 
		
		new Thread(){
			String mobn =paramAnonymousCharSequence.toString();
			String urloperator="http://api.plans.example/MPLAN/Services/API.asmx/Mobile_Check?Url=apikey=YOUR_API_KEY%7Ctel=<mobno>".replaceAll("<mobno>",mobn);
			String Operatorstr="";
			String resp;
			Message grpresp=Message.obtain();
			
			@Override
			public void run()
			{
				try
				{
					grpresp.what=2;
					//getting operator
					resp=CustomHttpClient.executeHttpGet(urloperator);
					System.out.println("oper=="+resp);
					String jarr="["+resp+"]";
					resp=jarr;
					JSONArray jsonArray=new JSONArray(resp);
					for(int i=0;i<jsonArray.length();i++)
					{
						JSONObject object = jsonArray.getJSONObject(i);
						try
						{ 
							String tmp=object.getString("records"); 
							tmp="["+tmp+"]";
							JSONArray jsonArray1=new JSONArray(tmp);
							for(int jj=0;jj<jsonArray1.length();jj++)
							{
								JSONObject object1=jsonArray1.getJSONObject(jj);
								String Operator=object1.getString("Operator"); 
								Operatorstr=Operator.toUpperCase();
							} 
						}
						
						catch (Exception e) 
						{
							e.printStackTrace();
						}
					}
					
					Bundle bundle=new Bundle();
					bundle.putString("text","");
					grpresp.setData(bundle);
				}
				
				catch(MalformedURLException e)
				{
					Operatorstr="";
					Bundle bundle=new Bundle();
					bundle.putString("text","");
					grpresp.setData(bundle);
					e.printStackTrace();
				} 
				
				catch(IOException e)
				{
					Operatorstr="";
					Bundle bundle=new Bundle();
					bundle.putString("text","");
					grpresp.setData(bundle);
					e.printStackTrace();
				} 
				
				catch(JSONException e)
				{
					Operatorstr="";
					Bundle bundle=new Bundle();
					bundle.putString("text","");
					grpresp.setData(bundle);
					e.printStackTrace();
				} 
				
				catch(Exception e)
				{
					Operatorstr="";
					Bundle bundle=new Bundle();
					bundle.putString("text","");
					grpresp.setData(bundle);
					e.printStackTrace();
				}
				
				System.out.println("operator-"+Operatorstr);
				grpmessageHandler2.sendMessage(grpresp);
			}
			
			private  Handler grpmessageHandler2=new Handler()
			{
			    @Override
				public void handleMessage(Message msg)
				{		
			        super.handleMessage(msg);
			        if((msg.what==2))
					{
						progressDialog.dismiss();
						if(Operatorstr.length()>0)
						{	
							try
							{ 
								for(int i=0;i<arry.length;i++)
								{
									String tmpop=arry[i].toUpperCase();
									if(tmpop.contains(Operatorstr) || Operatorstr.contains(tmpop))
									{
										spinrech.setSelection(i);
										break;
									}
								} 
							}
							
							catch (Exception e) 
							{
								e.printStackTrace();
								spinrech.setSelection(0);
							}
						}
						
						else
						{
							spinrech.setSelection(0);
							Toast.makeText(contfrggrech,"Sorry!!!\nOperator/Circle not available for this Mobile No.",Toast.LENGTH_LONG).show();
						}
					}
				}
			};
		}.start();
	}
	
	protected void planMethod()
	{
		final Dialog viewDialog1123=new Dialog(contfrggrech);
		viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater=(LayoutInflater)contfrggrech.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewplan=inflater.inflate(R.layout.ireffplanlist,null);
		viewDialog1123.setContentView(viewplan);
	    viewDialog1123.setCancelable(false);
	    viewDialog1123.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		viewDialog1123.show();
		
		LinearLayout linlaybackweb=(LinearLayout)viewplan.findViewById(R.id.linlaybackweb);
		final WebView webplan=(WebView)viewplan.findViewById(R.id.webplan);
		ImageView imageireffclose=(ImageView) viewplan.findViewById(R.id.imageireffclose);
		final ImageView imageload=(ImageView) viewplan.findViewById(R.id.imageload);
		
		webplan.getSettings().setJavaScriptEnabled(true);
		webplan.loadUrl("https://www.ireff.in");
		webplan.setWebViewClient(new WebViewClient() {  
		    @Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        view.loadUrl(url);
		        return false;
		    }
		    @Override
			public void onPageFinished(WebView view, String url) {   
		        imageload.setVisibility(View.GONE);
		    }
		});
		
		linlaybackweb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewDialog1123.dismiss();
			}
		});
		
		imageireffclose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(webplan.canGoBack())
				{
					webplan.goBack();
				}
				
				else
				{
					viewDialog1123.dismiss();
				}
			}
		});
	}
	
	protected void methodDth()
	{	
		txtlinerecharge.setVisibility(View.INVISIBLE);
		txtlinedth.setVisibility(View.VISIBLE);
		txtlinell.setVisibility(View.INVISIBLE);
		
		linlayll.setVisibility(View.GONE);
		linlayrecharge.setVisibility(View.GONE);
		linlaydth.setVisibility(View.VISIBLE);
		
		final CheckBox checkboxautocustinfo=(CheckBox)rootView.findViewById(R.id.checkboxautocustinfo);
		final Spinner spindth=(Spinner)rootView.findViewById(R.id.dthspinoperator);
		CustomAdapter adapter=new CustomAdapter(contfrggrech,R.layout.spinner, dthProviders, dthProvidersImages);
		spindth.setAdapter(adapter);
		final EditText dthedtmobile=(EditText)rootView.findViewById(R.id.dthedtmobile);
		final EditText dthedtamount=(EditText)rootView.findViewById(R.id.dthedtamount);
		Button rechbtprepaidplandth=(Button)rootView.findViewById(R.id.rechbtprepaidplandth);
		Button dthbtnphbook=(Button)rootView.findViewById(R.id.dthbtnphbook);
		Button dthbtnproceed=(Button)rootView.findViewById(R.id.dthbtnproceed);
		Button dthbtncustinfo=(Button)rootView.findViewById(R.id.dthbtncustinfo);
		
		hideKeyboard();
		dthedtmobile.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0,16)});
		dthedtamount.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0,5)});
		
		dthbtnphbook.setOnClickListener(new OnClickListener() { 
			@Override
			public void onClick(View v) {
				hideKeyboard();
				FetchFromContact(dthedtmobile);
			}
		});
				
		rechbtprepaidplandth.setOnClickListener(new OnClickListener() {
			@Override	
			public void onClick(View v) {
				hideKeyboard();
				
				int position=spindth.getSelectedItemPosition();
				if(position==0)
				{    
					Toast.makeText(contfrggrech,"Please Select Operator.",Toast.LENGTH_LONG).show();
					return;
				}
				
				String operatorcode=dthProviders[position];
				String dthname=dthProvidersPlans[position];
				
				if(dthname.equalsIgnoreCase(""))
				{
					Toast.makeText(contfrggrech,"DTH Plans Not Available For "+operatorcode,Toast.LENGTH_LONG).show();
					return;
				}
				
				//Specifically for DTH plan
				String dthplanapi="http://api.plans.example/MPLAN/Services/API.asmx/DTH?Url=apikey=YOUR_API_KEY%7Coperator=<optr>";
				
				String url=dthplanapi.replaceAll("<optr>",URLEncoder.encode(dthname));
				getDTHplan(url,dthedtamount);
			}
		});
		
		dthbtncustinfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard();
				String mobile=dthedtmobile.getText().toString().trim();
				
				int position=spindth.getSelectedItemPosition();
				if(position==0)
				{
					Toast.makeText(contfrggrech,"Please Select Operator.",Toast.LENGTH_LONG).show();
					return;
				}
				
				String operatorcode=dthProviders[position];
				String dthname=dthProvidersInfo[position];
				
				if(dthname.equalsIgnoreCase(""))
				{
					Toast.makeText(contfrggrech,"Customer Info Not Available For "+operatorcode,Toast.LENGTH_LONG).show();
					return;
				}
				
				if(operatorcode.equalsIgnoreCase("AirtelDTH"))
				{
					if(mobile.length()!=10)
					{
						Toast.makeText(contfrggrech,"Please enter 10 digit Number.",Toast.LENGTH_LONG).show();
						return;
					}
				}
				
				else if(operatorcode.equalsIgnoreCase("RelianceBigTv"))
				{
					if(mobile.length()!=12)
					{
						Toast.makeText(contfrggrech,"Please enter 12 digit Number.",Toast.LENGTH_LONG).show();
						return;
					}
				}
				
				else if(operatorcode.equalsIgnoreCase("DishTV"))
				{
					if(mobile.length()!=11)
					{
						Toast.makeText(contfrggrech,"Please enter 11 digit Number.",Toast.LENGTH_LONG).show();
						return;
					}
				}
				
				else if(operatorcode.equalsIgnoreCase("TataSky"))
				{
					if(mobile.length()!=10)
					{
						Toast.makeText(contfrggrech,"Please enter 10 digit Number.",Toast.LENGTH_LONG).show();
						return;
					}
				}
				
				else if(operatorcode.equalsIgnoreCase("VideoconD2H"))
				{
					if(mobile.length()<=5 || mobile.length()>=10)
					{
						Toast.makeText(contfrggrech,"Please enter 6 to 9 digit Number.",Toast.LENGTH_LONG).show();
						return;
					}
				}
				
				else if(operatorcode.equalsIgnoreCase("SunDirect"))
				{
					if(mobile.length()!=11)
					{
						Toast.makeText(contfrggrech,"Please enter 11 digit Number.",Toast.LENGTH_LONG).show();
						return;
					}
				}

				String dthinfo="http://api.plans.example/MPLAN/Services/API.asmx/DTH_CUSTOMER_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
				
				String url=dthinfo.replaceAll("<mobi>",mobile).replaceAll("<optr>",URLEncoder.encode(dthname));
				getDTHinfo(url);
			}
		});
		
		checkboxautocustinfo.setChecked(PreferenceManager.getDefaultSharedPreferences(contfrggrech).getBoolean("autocustinfo_pref", true));
		checkboxautocustinfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean autocustinfo_pref=checkboxautocustinfo.isChecked();
				SharedPreferences.Editor editor=PreferenceManager.getDefaultSharedPreferences(contfrggrech).edit();
				editor.putBoolean("autocustinfo_pref", autocustinfo_pref);
				editor.commit();
			}
		});
		
		spindth.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterview, View v, int position,long arg3) {
				hideKeyboard();
				
				if(position==0)
				{
					return; 
				}
				
				boolean autocustinfo_pref=PreferenceManager.getDefaultSharedPreferences(contfrggrech).getBoolean("autocustinfo_pref", true);
				if(autocustinfo_pref)
				{
					String mobile=dthedtmobile.getText().toString().trim();
					String operatorcode=dthProviders[position];
					String dthname=dthProvidersInfo[position];
					
					if(dthname.equalsIgnoreCase(""))
					{
						Toast.makeText(contfrggrech,"Customer Info Not Available For "+operatorcode,Toast.LENGTH_LONG).show();
						return;
					}
					
					if(operatorcode.equalsIgnoreCase("AirtelDTH"))
					{
						if(mobile.length()!=10)
						{
							Toast.makeText(contfrggrech,"Please enter 10 digit Number.",Toast.LENGTH_LONG).show();
							return;
						}
					}
					
					else if(operatorcode.equalsIgnoreCase("RelianceBigTv"))
					{
						if(mobile.length()!=12)
						{
							Toast.makeText(contfrggrech,"Please enter 12 digit Number.",Toast.LENGTH_LONG).show();
							return;
						}
					}
					
					else if(operatorcode.equalsIgnoreCase("DishTV"))
					{
						if(mobile.length()!=11)
						{
							Toast.makeText(contfrggrech,"Please enter 11 digit Number.",Toast.LENGTH_LONG).show();
							return;
						}
					}
					
					else if(operatorcode.equalsIgnoreCase("TataSky"))
					{
						if(mobile.length()!=10)
						{
							Toast.makeText(contfrggrech,"Please enter 10 digit Number.",Toast.LENGTH_LONG).show();
							return;
						}
					}
					
					else if(operatorcode.equalsIgnoreCase("VideoconD2H"))
					{
						Toast.makeText(contfrggrech,"Plz find manually DTH Info for VideoconD2H.",Toast.LENGTH_LONG).show();
						return;
					}
					
					else if(operatorcode.equalsIgnoreCase("SunDirect"))
					{
						if(mobile.length()!=11)
						{
							Toast.makeText(contfrggrech,"Please enter 11 digit Number.",Toast.LENGTH_LONG).show();
							return;
						}
					}

					String dthinfo="http://api.plans.example/MPLAN/Services/API.asmx/DTH_CUSTOMER_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
					
					String url=dthinfo.replaceAll("<mobi>",mobile).replaceAll("<optr>",URLEncoder.encode(dthname));
					getDTHinfo(url);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});
		
		dthbtnproceed.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String mobile=dthedtmobile.getText().toString().trim();
				
				String amount=dthedtamount.getText().toString().trim();
				int position=spindth.getSelectedItemPosition();
				String operatorcode=dthProviders[position];
				
				if(operatorcode.equalsIgnoreCase("AirtelDTH"))
				{
					if(mobile.length()!=10)
					{
						Toast.makeText(contfrggrech,"Please enter 10 digit Number.",Toast.LENGTH_LONG).show();
						return;
					}
				}
				
				else if(operatorcode.equalsIgnoreCase("RelianceBigTv"))
				{
					if(mobile.length()!=12)
					{
						Toast.makeText(contfrggrech,"Please enter 12 digit Number.",Toast.LENGTH_LONG).show();
						return;
					}
				}
				
				else if(operatorcode.equalsIgnoreCase("DishTV"))
				{
					if(mobile.length()!=11)
					{
						Toast.makeText(contfrggrech,"Please enter 11 digit Number.",Toast.LENGTH_LONG).show();
						return;
					}
				}
				
				else if(operatorcode.equalsIgnoreCase("TataSky"))
				{
					if(mobile.length()!=10)
					{
						Toast.makeText(contfrggrech,"Please enter 10 digit Number.",Toast.LENGTH_LONG).show();
						return;
					}
				}
				
				else if(operatorcode.equalsIgnoreCase("VideoconD2H"))
				{
					if(mobile.length()<=5 || mobile.length()>=10)
					{
						Toast.makeText(contfrggrech,"Please enter 6 to 9 digit Number.",Toast.LENGTH_LONG).show();
						return;
					}
				}
				
				else if(operatorcode.equalsIgnoreCase("SunDirect"))
				{
					if(mobile.length()!=11)
					{
						Toast.makeText(contfrggrech,"Please enter 11 digit Number.",Toast.LENGTH_LONG).show();
						return;
					}
				}
				
				if(amount.length()<=0)
				{
					Toast.makeText(contfrggrech,"Invalid Amount.",Toast.LENGTH_LONG).show();
					return;
				}
				
				if(position==0)
				{
					Toast.makeText(contfrggrech,"Please Select Operator.",Toast.LENGTH_LONG).show();
					return; 
				}
				
				dthedtmobile.setText("");
				dthedtamount.setText("");
				String messageToSend="DTH "+dthProviders[position]+" "+mobile+" "+amount+" "+Apputils.RECHARGE_REQUEST_PIN;
				String displaysms=mobile+"\n\n"+dthProviders[position]+"\n\n"+"DTH"+"\n\n"+amount+" Rs";
				createConfirmDialog(messageToSend,displaysms);
			}
		});
	}
}

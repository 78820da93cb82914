package com.mobile.bizforce.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class FragmentRecharge extends Fragment {
	
	private View rootView;
	private static Context contfrggrech;
	
	private LinearLayout linlayrecharge, linlaydth, linlayll, linlaybottombalance;
	private TextView txtlinerecharge, txtlinedth, txtlinell,textnews,textusertype,textusername,textuserbalance;
	private Dialog viewDialog112;
	 
	private ListView  ListViewcrdr2;
	private ImageView imagehomecomm,imagerefresh;
	private List<ContactBean> listc = new ArrayList<ContactBean>();
    private List<String> nameListc = new ArrayList<String>();
    private ArrayAdapter<String> adapterc;
    private String fetchednumberc = "",cnumberc ="";
	
	
	private final String[] circlenameplan={"Andhra Pradesh Telangana",
										   "Assam",
										   "Bihar Jharkhand",
										   "Chennai",
										   "Delhi NCR",
										   "Gujarat",
										   "Haryana",
										   "Himachal Pradesh",
										   "Jammu Kashmir",
										   "Karnataka",
										   "Kerala",
										   "Kolkata",
										   "Madhya Pradesh Chhattisgarh",
										   "Maharashtra Goa",
										   "Mumbai",
										   "North East",
										   "Orissa",
										   "Punjab",
										   "Rajasthan",
										   "Tamil Nadu",
										   "UP East",
										   "UP West",
										   "West Bengal"};
private final Integer[] circlenameplanImage={0,0,0,0,0,0,0,0,0,0,
	                                         0,0,0,0,0,0,0,0,0,0,
	                                         0,0,0};

private final String[] freechargeArray={"Aircel","Airtel","Airtel","BSNL","Docomo","Tata Docomo","Idea","Idea","MTNL","MTS","Reliance","Telenor","Vodafone","Vodafone","Virgin","VirginCDMA","T24","MTNL","RelianceJio","AirtelDTH","DishTV","RelianceBigTv","SunTV","TataSky","VideoconD2H","BSNL","Docomo","Aircel","Reliance"};  
private final String[] freechargeidArray={"1","2","56","3","5","42","6","60","9","22","11","13","14","62","30","31","43","54","90","17","4","16","18","19","20","58","59","65","64"};

private final String[] circlebsnlname={"Andaman and Nicobar","Andhra Pradesh","Arunachal Pradesh","Assam","Bihar","Chhattisgarh","Chandigarh",
	                                   "Chennai","Daman and Diu","Dadra and Nagar Haveli","Gujarat","Goa","Haryana","HimachalPradesh","Jammu and Kashmir","Jharkhand",
	                                   "Karnataka","Kerala","Kolkata","Lakshadweep","Madhya Pradesh","Maharashtra","Manipur","Meghalaya","Mizoram","Nagaland","Odisha",
	                                   "Punjab","Puducherry","Rajasthan","Sikkim","Tamilnadu","Telangana","Tripura","UP East","UP West","Uttarakhand","West Bengal"};
private final String[] circlebsnlcode={"AN","AP","AR","AS","BH","CG","CD","CH","DD","DN","GJ","GA","HR","HP","JK","JH","KA","KE","KOL","LD","MP","MH","MN","ML","MZ","NL","OR"
	                                  ,"PB","PY","RJ","SK","TN","TS","TR","UE","UW","UL","WB"};
private final Integer[] circlebsnlimg={0,0,0,0,0,0,0,0,0,0,
	                                   0,0,0,0,0,0,0,0,0,0,
	                                   0,0,0,0,0,0,0,0,0,0,
	                                   0,0,0,0,0,0,0,0};

private final Integer[] mobileProviderArrayImages={0,R.drawable.vodafon_rgh,R.drawable.airtel_rgh,R.drawable.airtel_rgh,R.drawable.idea_logo,
	                                               R.drawable.bsnl_rgh,R.drawable.bsnl_rgh,R.drawable.jiom,R.drawable.jiom,R.drawable.jiom,R.drawable.jiom,
	                                               R.drawable.mtnl_logo,R.drawable.mtnl_logo};
private final String[] mobileProviderArray={"Select Operator","VODAFONE","AIRTEL","AirtelLive","IDEA","BSNL","BSNL Special","RelianceJio",
	                                        "RelianceJio Special","RelianceJioLive","RelianceJioLive Special","MTNL","MTNL Special"};
private final String[] mobileProviderArrayRoffer={"","Vodafone","Airtel","Airtel","Idea","BSNL","BSNL","Jio","Jio","Jio","Jio","",""};
private final String[] mobileProviderArraySimple={"","Vodafone","Airtel","Airtel","Idea","Bsnl","Bsnl","Jio","Jio","Jio","Jio","MTNL","MTNL"};

private final Integer[] dthProvidersImages={0,R.drawable.airtel_dth,R.drawable.bigtv_dth,R.drawable.dishtv_dth,R.drawable.tatasky_dth,
	                                        R.drawable.videocon_dth,R.drawable.sun_dth};
private final String[] dthProviders={"Select Operator","AirtelDTH","RelianceBigTv","DishTV","TataSky","VideoconD2H","SunDirect"};
private final String[] dthProvidersInfo={"","Airteldth","","Dishtv","TataSky","Videocon","Sundirect"};
private final String[] dthProvidersPlans={"","Airtel dth","","Dish TV","Tata Sky","Videocon","Sun Direct"};

private final String[] llProvider={"Select Operator","VODAFONE","AIRTEL","IDEA","BSNL","RelianceJio"};
private final Integer[] llProvidersImages={0,R.drawable.vodafon_rgh,R.drawable.airtel_rgh,R.drawable.idea_logo,R.drawable.bsnl_rgh,R.drawable.jiom};

private final String[] allProviderArray={"VODAFONE","AIRTEL","IDEA","BSNL","UNINOR","TELENOR","DOCOMO","RELIANCE",
	                                     "Jio","INDICOM","MTS","MTNL","VIDEOCON","AIRCEL","LOOP","DTH","BigTv","DishTV","Sky","D2H",
	                                     "Sun","IMPS","NEFT","Verification","BSESRajdhaniPowerLimitedDelhi","BSESYamunaPowerLimitedDelhi",
	                                     "northdelhipowerlimited","SouthernPowerDistributionCompanyofTelanganaLimited",
	                                     "BrihanMumbaiElectricSupplyandTransportUndertaking",
	                                     "SouthernpowerDistributionCompanyLtdofAndhraPradesh","MadhyaPradeshMadhyaKshetraVidyutVitaranCompany",
	                                     "MSEDCLimited","NoidaPowerCompanyLimited","MadhyaPradeshPaschimKshetraVidyutVitaran",
	                                     "CalcuttaElectricitySupplyLtd","ChhattisgarhStateElectricityBoard","IndiaPowerCorporationLimited",
	                                     "BangaloreElectricitySupplyCompany","RAssamPowerDistributionCompanyLtd",
	                                     "AssamPowerDistributionCompanyLtd","BharatpurElectricityServicesLtd",
	                                     "BikanerElectricitySupplyLimited","ChamundeshwariElectricitySupplyCorpLtd",
	                                     "DamanandDiuElectricityDepartment","DakshinGujaratVijCompanyLimited","DakshinHaryanaBijliVitranNigam",
	                                     "DNHPowerDistributionCompanyLimited","EasternPowerDistributionCompanyofAndhraPradeshLimited",
	                                     "GulbargaElectricitySupplyCompanyLimited","HubliElectricitySupplyCompanyLtd",
	                                     "JamshedpurUtilitiesandServicesCompanyLimited","JaipurandAjmerViyutVitranNigam",
	                                     "JodhpurVidyutVitranNigamLtd","JharkhandBijliVitranNigamLimited","KotaElectricityDistributionLtd",
	                                     "MadhyaPradeshPoorvKshetraVidyutVitaranCompanyLimited-Jabalpur",
	                                     "MeghalayaPowerDistributionCorporationLtd","MadhyaGujaratVijCompanyLimited",
	                                     "NorthBiharPowerDistributionCompanyLtd","ODISHADiscoms","PaschimGujaratVijCompanyLimited",
	                                     "PunjabStatePowerCorporationLtd","AdaniElectricityMumbaiLimited","RajasthanVidyutVitranNigamLimited",
	                                     "SouthBiharPowerDistributionCompanyLtd","SNDLNagpur","TorrentPower",
	                                     "TripuraStateElectricityCorporationLtd","TamilNaduElectricityBoard","TPAjmerDistributionLtd",
	                                     "TataPower\ufffdMumbai","UttarGujaratVijCompanyLimited","UttarHaryanaBijliVitranNigam",
	                                     "UttarakhandPowerCorporationLimited","UttarPradeshPowerCorpLtd-URBAN",
	                                     "UttarPradeshPowerCorpLtd-RURAL","WestBengalStateElectricity","MahanagarGas","IndraprastGas",
	                                     "GujaratGascompanyLimited","ADANIGAS","HaryanaCitygas","SitiEnergy","TripuraNaturalGasCompanyLtd",
	                                     "SabarmatiGasLimited","UniqueCentralPipedGasesPvtLtd","VadodaraGasLimited","UITBhiwadi-Retail",
	                                     "UITBhiwadi-Online","UttarakhandJalSansthan-Retail","UttarakhandJalSansthan-Online",
	                                     "DelhiJalBoard-Retail","DelhiJalBoard-Online","MunicipalCorporationofGurugram-Retail",
	                                     "MunicipalCorporationofGurugram-Online","ConnectBroadband-Retail","ConnectBroadband-Online",
	                                     "HathwayBroadband-Retail","HathwayBroadband-Online"};
private final Integer[] allProviderArrayImages={R.drawable.vodafon_rgh,R.drawable.airtel_rgh,R.drawable.idea_logo,
	                                            R.drawable.bsnl_rgh,R.drawable.uninor,R.drawable.uninor,R.drawable.tatadocomo_rgh,
	                                            R.drawable.reliance_rgh,R.drawable.jiom,R.drawable.tataindicom_logo,R.drawable.mts_india,
	                                            R.drawable.mtnl_logo,R.drawable.videocon_logo,R.drawable.aircel_rgh,R.drawable.loop_logo,
	                                            R.drawable.airtel_dth,R.drawable.bigtv_dth,R.drawable.dishtv_dth,R.drawable.tatasky_dth,
	                                            R.drawable.videocon_dth,R.drawable.sun_dth,R.drawable.imps,R.drawable.neft,R.drawable.varification,
	                                            R.drawable.bsesrajdhani,R.drawable.bsesyamuna,R.drawable.ndpl,R.drawable.southernpower,
	                                            R.drawable.bestele,R.drawable.southernpower,R.drawable.madhyaele,R.drawable.msedc,R.drawable.noida,
	                                            R.drawable.madhyaele,R.drawable.cesce,R.drawable.chattis,R.drawable.indiapower,R.drawable.bescom,
	                                            R.drawable.apdcl,R.drawable.apdcl,R.drawable.cesce,R.drawable.cesce,R.drawable.cesce,
	                                            R.drawable.ddl,R.drawable.dakshingujvij,R.drawable.dhpvn,R.drawable.dnhpdcl,R.drawable.apepdcl,
	                                            R.drawable.gescom,R.drawable.hescom,R.drawable.jamshedpur,R.drawable.avvnl,R.drawable.jovvnl,
	                                            R.drawable.jbvnl,R.drawable.kedl,R.drawable.madhyaele,R.drawable.megapower,R.drawable.madhyagujvij,
	                                            R.drawable.northbihar,R.drawable.odisha,R.drawable.paschimgujvij,R.drawable.pspcl,R.drawable.adani,
	                                            R.drawable.rajele,R.drawable.southernpower,R.drawable.sndl,R.drawable.torrent,R.drawable.tsecl,
	                                            R.drawable.tneb,R.drawable.tpadl,R.drawable.tatapower,R.drawable.uttargujvij,R.drawable.uhbvn,
	                                            R.drawable.upcl,R.drawable.uppcl,R.drawable.uppcl,R.drawable.wbdcsel,R.drawable.mgas,
	                                            R.drawable.igl,R.drawable.ggas,R.drawable.adani,R.drawable.hcg,R.drawable.sitigas,R.drawable.tngcl,
	                                            R.drawable.sabarmatigas,R.drawable.ucpgl,R.drawable.vadogas,R.drawable.uitbhiwandi,
	                                            R.drawable.uitbhiwandi,R.drawable.uttjal,R.drawable.uttjal,R.drawable.djb,R.drawable.djb,
	                                            R.drawable.mcg,R.drawable.mcg};

public FragmentRecharge(){
	
	
		
}
	
	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 rootView = inflater.inflate(R.layout.fragmenthome, container, false);
		 contfrggrech =container.getContext();
		 Apputils.pagepos=1;
		 if (Build.VERSION.SDK_INT > 9) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
				}
		 LinearLayout linlayhrzrecharge = (LinearLayout)rootView.findViewById(R.id.linlayhrzrecharge);
		 LinearLayout linlayhrzdth = (LinearLayout)rootView.findViewById(R.id.linlayhrzdth);
		 LinearLayout linlayhrzll = (LinearLayout)rootView.findViewById(R.id.linlayhrzll);
		 txtlinerecharge = (TextView)rootView.findViewById(R.id.txtlinerecharge);
		 txtlinedth = (TextView)rootView.findViewById(R.id.txtlinedth);
		 txtlinell = (TextView)rootView.findViewById(R.id.txtlinell);
		 linlayrecharge = (LinearLayout)rootView.findViewById(R.id.linlayrecharge);
		 linlaydth = (LinearLayout)rootView.findViewById(R.id.linlaydth);
		 linlayll = (LinearLayout)rootView.findViewById(R.id.linlayll);
		 textnews = (TextView)rootView.findViewById(R.id.textnews);
		 ListViewcrdr2 = (ListView)rootView.findViewById(R.id.ListViewCrDr2);
		 linlaybottombalance = (LinearLayout)rootView.findViewById(R.id.linlaybottombalance);
		 textusertype= (TextView)rootView.findViewById(R.id.textusertype);
		 textusername = (TextView)rootView.findViewById(R.id.textusername);
		 textuserbalance= (TextView)rootView.findViewById(R.id.textuserbalance);
		 imagerefresh = (ImageView)rootView.findViewById(R.id.imagerefresh);
		 imagehomecomm = (ImageView)rootView.findViewById(R.id.imagehomecomm);
		 
		 SharedPreferences sharedPreferences =PreferenceManager.getDefaultSharedPreferences(contfrggrech);
		 linlayhrzll.setVisibility(View.VISIBLE);
		 ListViewcrdr2.setVisibility(View.VISIBLE);
		
		Apputils.RECHARGE_REQUEST_MOBILENO=sharedPreferences.getString("userid","");
		Apputils.RECHARGE_REQUEST_PIN=sharedPreferences.getString("password","");
		textnews.setVisibility(TextView.VISIBLE);
		textnews.setSelected(true);
		textnews.setSingleLine(true);
		textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		textnews.setMarqueeRepeatLimit(-1);
		textnews.setHorizontallyScrolling(true);
		textnews.setFocusableInTouchMode(true);
		updatenews();
		linlaybottombalance.setVisibility(LinearLayout.VISIBLE);
		String utype=sharedPreferences.getString("ut_type", "Unknown");
		String utname=sharedPreferences.getString("un_name", "Unknown");
		textusertype.setText(""+utype);
		textusername.setText(""+utname);

		
		textuserbalance.setText("");
		imagehomecomm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((Activity)contfrggrech).finish();
				Intent intent=new Intent(contfrggrech,LoginActivity.class);
				contfrggrech.startActivity(intent);
			}
		});
		imagerefresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				updatenews();
			}
		});
		
		
		methodRecharge();
		linlayhrzrecharge.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				methodRecharge();
			}
		});
		linlayhrzdth.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				methodDth();
			}
		});
		linlayhrzll.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				methodLL();
			}
		});
		
		return rootView;
	}
		
	private void methodLastlist(){
		try{
           String rcharge="Last5 "+Apputils.RECHARGE_REQUEST_PIN;
   		 String urltxt="";
   		   urltxt = new String("http://www.topup-portal.example/ReCharge/APIs.aspx?");
		  urltxt+=new String("Mob=<mobile_number>&message=<message>&source=ANDROID")
		  		    .replaceAll("<message>", URLEncoder.encode(rcharge))
		           .replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
		 
		
		   DownloadLast25 downloadWebTask=new DownloadLast25();
		   if(Build.VERSION.SDK_INT >= 11){
			   downloadWebTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{urltxt});
   			}
           else{
		     downloadWebTask.execute(new String[]{urltxt});
			}
           
        }
		catch(Exception ex) { }
	}
	
	private void doRequestcomp(final String mob,final String msg)  throws Exception {

		final ProgressDialog dialog =ProgressDialog.show(contfrggrech,"Sending Request!!!", "Please Wait...");

		Thread t = new Thread() {
			public void run(){

				// short pause before the request is sent from the handler
				int i = 0;
				while (true){
					try	{
						if (i < 300)
						{
							sleep(100);
							i += 100;
						}
						else
						{
							break;
						}
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
						break;
					}

				}
				Message grpmsg = Message.obtain();
				grpmsg.what = 2;
				Bundle b = new Bundle();
				b.putString("text", "done");
				grpmsg.setData(b);
				grpmessageHandler2.sendMessage(grpmsg);
			}

			
			private Handler grpmessageHandler2 = new Handler(){
				@Override
				public void  handleMessage(Message message){					
					super.handleMessage(message); 	
					if (message.what ==2){					

						String urltxt = new String("http://www.topup-portal.example/ReCharge/APIs.aspx?")
																												+new String("Mob=<mobile_number>&message=<message>&source=ANDROID")
																												.replaceAll("<message>", URLEncoder.encode(msg))
																												.replaceAll("<mobile_number>", mob);

						String res="";
						try {res = CustomHttpClient.executeHttpGet(urltxt);  
						
						} catch (Exception e) {
							e.printStackTrace();
						
						}
		

						System.out.println("res="+res);
						
						dialog.dismiss();  
						
						String res1=res.replace("</br>", "\n------------------------\n");
						 
					       getInfoDialog(res1);

					}

				}

			};

		};
		t.start();
	}
	   
}

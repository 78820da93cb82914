package com.mobile.bizforce.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Html;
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

public class FragmentExpressRechDMR extends Fragment
{
	private View rootView;
	private List<ContactBean> listc = new ArrayList<ContactBean>();
	private List<String> nameListc = new ArrayList<String>(); 	
	private ArrayAdapter<String> adapterc;
	private String fetchednumberc="";
	private String cnumberc="";
	private ListView ListViewcrdr2;
	private LinearLayout linlaybottombalance,linlaytr,linlayrt;
	private TextView textusertype,textusername,textuserbalance,textnews,txtlinetr,txtlinert;
	private ImageView imagerefresh,imagehomecomm;
	private Context contfrgpay;
	private Dialog viewDialog112;
	private final String[] circlenameplan;
	private final Integer[] circlenameplanImage;
	private final String[] freechargeArray;
	private final String[] freechargeidArray;
	private final String[] circlebsnlname;
	private final String[] circlebsnlcode;
	private final Integer[] circlebsnlimg;
	private final String[] mobileProviderArray;
	private final String[] mobileProviderArrayRoffer;
	private final String[] mobileProviderArraySimple;
	private final Integer[] mobileProviderArrayImages;
	private final String[] dthProviders;
	private final String[] dthProvidersInfo;
	private final String[] dthProvidersPlans;
	private final Integer[] dthProvidersImages;
	private final String[] allProviderArray;
	private final Integer[] allProviderArrayImages;
	
	public FragmentExpressRechDMR()
	{
		super();
		// Lookup tables for operators, circles and plans; entries without a logo use 0.
		Integer noImage = 0;
		circlenameplan = new String[]{"Andhra Pradesh Telangana", "Assam", "Bihar Jharkhand", "Chennai", "Delhi NCR",
				"Gujarat", "Haryana", "Himachal Pradesh", "Jammu Kashmir", "Karnataka", "Kerala", "Kolkata",
				"Madhya Pradesh Chhattisgarh", "Maharashtra Goa", "Mumbai", "North East", "Orissa", "Punjab",
				"Rajasthan", "Tamil Nadu", "UP East", "UP West", "West Bengal"};
		circlenameplanImage = new Integer[]{noImage, noImage, noImage, noImage, noImage, noImage, noImage, noImage,
				noImage, noImage, noImage, noImage, noImage, noImage, noImage, noImage, noImage, noImage, noImage,
				noImage, noImage, noImage, noImage};
		freechargeArray = new String[]{"Aircel", "Airtel", "Airtel", "BSNL", "Docomo", "Tata Docomo", "Idea", "Idea",
				"MTNL", "MTS", "Reliance", "Telenor", "Vodafone", "Vodafone", "Virgin", "VirginCDMA", "T24", "MTNL",
				"RelianceJio", "AirtelDTH", "DishTV", "RelianceBigTv", "SunTV", "TataSky", "VideoconD2H", "BSNL",
				"Docomo", "Aircel", "Reliance"};
		freechargeidArray = new String[]{"1", "2", "56", "3", "5", "42", "6", "60", "9", "22", "11", "13", "14", "62",
				"30", "31", "43", "54", "90", "17", "4", "16", "18", "19", "20", "58", "59", "65", "64"};
		circlebsnlname = new String[]{"Andaman and Nicobar", "Andhra Pradesh", "Arunachal Pradesh", "Assam", "Bihar",
				"Chhattisgarh", "Chandigarh", "Chennai", "Daman and Diu", "Dadra and Nagar Haveli", "Gujarat", "Goa",
				"Haryana", "HimachalPradesh", "Jammu and Kashmir", "Jharkhand", "Karnataka", "Kerala", "Kolkata",
				"Lakshadweep", "Madhya Pradesh", "Maharashtra", "Manipur", "Meghalaya", "Mizoram", "Nagaland", "Odisha",
				"Punjab", "Puducherry", "Rajasthan", "Sikkim", "Tamilnadu", "Telangana", "Tripura", "UP East",
				"UP West", "Uttarakhand", "West Bengal"};
		circlebsnlcode = new String[]{"AN", "AP", "AR", "AS", "BH", "CG", "CD", "CH", "DD", "DN", "GJ", "GA", "HR",
				"HP", "JK", "JH", "KA", "KE", "KOL", "LD", "MP", "MH", "MN", "ML", "MZ", "NL", "OR", "PB", "PY", "RJ",
				"SK", "TN", "TS", "TR", "UE", "UW", "UL", "WB"};
		circlebsnlimg = new Integer[]{noImage, noImage, noImage, noImage, noImage, noImage, noImage, noImage, noImage,
				noImage, noImage, noImage, noImage, noImage, noImage, noImage, noImage, noImage, noImage, noImage,
				noImage, noImage, noImage, noImage, noImage, noImage, noImage, noImage, noImage, noImage, noImage,
				noImage, noImage, noImage, noImage, noImage, noImage, noImage};
		mobileProviderArray = new String[]{"Select Operator", "Vodafone", "Idea", "Airtel", "BSNL", "BSNLSpecial",
				"RelianceJio", "MTNL"};
		mobileProviderArrayRoffer = new String[]{"", "Vodafone", "Idea", "Airtel", "BSNL", "BSNL", "Jio", ""};
		mobileProviderArraySimple = new String[]{"", "Vodafone", "Idea", "Airtel", "Bsnl", "Bsnl", "Jio", "MTNL"};
		mobileProviderArrayImages = new Integer[]{noImage, R.drawable.vodafon_rgh, R.drawable.idea_logo,
				R.drawable.airtel_rgh, R.drawable.bsnl_rgh, R.drawable.bsnl_rgh, R.drawable.jiom, R.drawable.mtnl_logo};
		dthProviders = new String[]{"Select Operator", "AirtelDTH", "DishTV", "RelianceBigTv", "SunDirect", "TataSky",
				"VideoconD2H"};
		dthProvidersInfo = new String[]{"", "Airteldth", "Dishtv", "", "Sundirect", "TataSky", "Videocon"};
		dthProvidersPlans = new String[]{"", "Airtel dth", "Dish TV", "", "Sun Direct", "Tata Sky", "Videocon"};
		dthProvidersImages = new Integer[]{noImage, R.drawable.airtel_dth, R.drawable.dishtv_dth, R.drawable.bigtv_dth,
				R.drawable.sun_dth, R.drawable.tatasky_dth, R.drawable.videocon_dth};
		allProviderArray = new String[]{"VODAFONE", "AIRTEL", "IDEA", "BSNL", "UNINOR", "TELENOR", "DOCOMO", "RELIANCE",
				"Jio", "INDICOM", "MTS", "MTNL", "VIDEOCON", "AIRCEL", "LOOP", "DTH", "BigTv", "DishTV", "Sky", "D2H",
				"Sun", "IMPS", "NEFT", "Verification", "BSESRajdhaniPowerLimitedDelhi", "BSESYamunaPowerLimitedDelhi",
				"northdelhipowerlimited", "SouthernPowerDistributionCompanyofTelanganaLimited",
				"BrihanMumbaiElectricSupplyandTransportUndertaking",
				"SouthernpowerDistributionCompanyLtdofAndhraPradesh", "MadhyaPradeshMadhyaKshetraVidyutVitaranCompany",
				"MSEDCLimited", "NoidaPowerCompanyLimited", "MadhyaPradeshPaschimKshetraVidyutVitaran",
				"CalcuttaElectricitySupplyLtd", "ChhattisgarhStateElectricityBoard", "IndiaPowerCorporationLimited",
				"BangaloreElectricitySupplyCompany", "RAssamPowerDistributionCompanyLtd",
				"AssamPowerDistributionCompanyLtd", "BharatpurElectricityServicesLtd",
				"BikanerElectricitySupplyLimited", "ChamundeshwariElectricitySupplyCorpLtd",
				"DamanandDiuElectricityDepartment", "DakshinGujaratVijCompanyLimited", "DakshinHaryanaBijliVitranNigam",
				"DNHPowerDistributionCompanyLimited", "EasternPowerDistributionCompanyofAndhraPradeshLimited",
				"GulbargaElectricitySupplyCompanyLimited", "HubliElectricitySupplyCompanyLtd",
				"JamshedpurUtilitiesandServicesCompanyLimited", "JaipurandAjmerViyutVitranNigam",
				"JodhpurVidyutVitranNigamLtd", "JharkhandBijliVitranNigamLimited", "KotaElectricityDistributionLtd",
				"MadhyaPradeshPoorvKshetraVidyutVitaranCompanyLimited-Jabalpur",
				"MeghalayaPowerDistributionCorporationLtd", "MadhyaGujaratVijCompanyLimited",
				"NorthBiharPowerDistributionCompanyLtd", "ODISHADiscoms", "PaschimGujaratVijCompanyLimited",
				"PunjabStatePowerCorporationLtd", "AdaniElectricityMumbaiLimited", "RajasthanVidyutVitranNigamLimited",
				"SouthBiharPowerDistributionCompanyLtd", "SNDLNagpur", "TorrentPower",
				"TripuraStateElectricityCorporationLtd", "TamilNaduElectricityBoard", "TPAjmerDistributionLtd",
				"TataPower\ufffdMumbai", "UttarGujaratVijCompanyLimited", "UttarHaryanaBijliVitranNigam",
				"UttarakhandPowerCorporationLimited", "UttarPradeshPowerCorpLtd-URBAN",
				"UttarPradeshPowerCorpLtd-RURAL", "WestBengalStateElectricity", "MahanagarGas", "IndraprastGas",
				"GujaratGascompanyLimited", "ADANIGAS", "HaryanaCitygas", "SitiEnergy", "TripuraNaturalGasCompanyLtd",
				"SabarmatiGasLimited", "UniqueCentralPipedGasesPvtLtd", "VadodaraGasLimited", "UITBhiwadi-Retail",
				"UITBhiwadi-Online", "UttarakhandJalSansthan-Retail", "UttarakhandJalSansthan-Online",
				"DelhiJalBoard-Retail", "DelhiJalBoard-Online", "MunicipalCorporationofGurugram-Retail",
				"MunicipalCorporationofGurugram-Online", "ConnectBroadband-Retail", "ConnectBroadband-Online",
				"HathwayBroadband-Retail", "HathwayBroadband-Online"};
		allProviderArrayImages = new Integer[]{R.drawable.vodafon_rgh, R.drawable.airtel_rgh, R.drawable.idea_logo,
				R.drawable.bsnl_rgh, R.drawable.uninor, R.drawable.uninor, R.drawable.tatadocomo_rgh,
				R.drawable.reliance_rgh, R.drawable.jiom, R.drawable.tataindicom_logo, R.drawable.mts_india,
				R.drawable.mtnl_logo, R.drawable.videocon_logo, R.drawable.aircel_rgh, R.drawable.loop_logo,
				R.drawable.airtel_dth, R.drawable.bigtv_dth, R.drawable.dishtv_dth, R.drawable.tatasky_dth,
				R.drawable.videocon_dth, R.drawable.sun_dth, R.drawable.imps, R.drawable.neft, R.drawable.varification,
				R.drawable.bsesrajdhani, R.drawable.bsesyamuna, R.drawable.ndpl, R.drawable.southernpower,
				R.drawable.bestele, R.drawable.southernpower, R.drawable.madhyaele, R.drawable.msedc, R.drawable.noida,
				R.drawable.madhyaele, R.drawable.cesce, R.drawable.chattis, R.drawable.indiapower, R.drawable.bescom,
				R.drawable.apdcl, R.drawable.apdcl, R.drawable.cesce, R.drawable.cesce, R.drawable.cesce,
				R.drawable.ddl, R.drawable.dakshingujvij, R.drawable.dhpvn, R.drawable.dnhpdcl, R.drawable.apepdcl,
				R.drawable.gescom, R.drawable.hescom, R.drawable.jamshedpur, R.drawable.avvnl, R.drawable.jovvnl,
				R.drawable.jbvnl, R.drawable.kedl, R.drawable.madhyaele, R.drawable.megapower, R.drawable.madhyagujvij,
				R.drawable.northbihar, R.drawable.odisha, R.drawable.paschimgujvij, R.drawable.pspcl, R.drawable.adani,
				R.drawable.rajele, R.drawable.southernpower, R.drawable.sndl, R.drawable.torrent, R.drawable.tsecl,
				R.drawable.tneb, R.drawable.tpadl, R.drawable.tatapower, R.drawable.uttargujvij, R.drawable.uhbvn,
				R.drawable.upcl, R.drawable.uppcl, R.drawable.uppcl, R.drawable.wbdcsel, R.drawable.mgas,
				R.drawable.igl, R.drawable.ggas, R.drawable.adani, R.drawable.hcg, R.drawable.sitigas, R.drawable.tngcl,
				R.drawable.sabarmatigas, R.drawable.ucpgl, R.drawable.vadogas, R.drawable.uitbhiwandi,
				R.drawable.uitbhiwandi, R.drawable.uttjal, R.drawable.uttjal, R.drawable.djb, R.drawable.djb,
				R.drawable.mcg, R.drawable.mcg};
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_express, container,false);
		if (android.os.Build.VERSION.SDK_INT > 9)
		{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		contfrgpay=container.getContext();
		Apputils.pagepos=10;
		LinearLayout ll_menu_tr=(LinearLayout) rootView.findViewById(R.id.linlayhrztr);
		LinearLayout ll_menu_rt=(LinearLayout) rootView.findViewById(R.id.linlayhrzrt);
		txtlinetr=(TextView)rootView.findViewById(R.id.txtlinetr);
		txtlinert=(TextView)rootView.findViewById(R.id.txtlinert);
		linlaytr=(LinearLayout)rootView.findViewById(R.id.linlaytr);
		linlayrt=(LinearLayout)rootView.findViewById(R.id.linlayrt);
		textnews= (TextView) rootView.findViewById(R.id.textnews);
		ListViewcrdr2=(ListView)rootView.findViewById(R.id.ListViewCrDr2);
		ListViewcrdr2.setVisibility(View.VISIBLE);
		linlaybottombalance=(LinearLayout)rootView.findViewById(R.id.linlaybottombalance);
		textusertype=(TextView)rootView.findViewById(R.id.textusertype);
		textusername= (TextView)rootView.findViewById(R.id.textusername);
		textuserbalance= (TextView)rootView.findViewById(R.id.textuserbalance);
		imagerefresh= (ImageView) rootView.findViewById(R.id.imagerefresh);
		imagehomecomm= (ImageView) rootView.findViewById(R.id.imagehomecomm);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(contfrgpay);
		Apputils.RECHARGE_REQUEST_MOBILENO=prefs.getString("userid", "");
		Apputils.RECHARGE_REQUEST_PIN=prefs.getString("password", "");
		textnews.setVisibility(View.VISIBLE);
		textnews.setSelected(true);
		textnews.setSingleLine(true);
		textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		textnews.setMarqueeRepeatLimit(-1);
		textnews.setHorizontallyScrolling(true);
		textnews.setFocusableInTouchMode(true);
		String newsmsgs= prefs.getString("newsmsg", "");
		textnews.setText(Html.fromHtml(newsmsgs));
		updatebalance();
		methodTransfer();
		linlaybottombalance.setVisibility(View.VISIBLE);
		String usertype = prefs.getString("ut_type","Unknown");
		String usernamee = prefs.getString("un_name","Unknown");
		textusertype.setText(""+usertype);
		textusername.setText(""+usernamee);
		textuserbalance.setText("");
		imagehomecomm.setOnClickListener(new View.OnClickListener()
    	{
	          @Override
	          public void onClick(View v) 
	          {
	        	((Activity)contfrgpay).finish();
	            Intent intent = new Intent(contfrgpay, LoginActivity.class);
	        	contfrgpay.startActivity(intent);
	          }	
	    });
		imagerefresh.setOnClickListener(new View.OnClickListener()
	     {
		          @Override
		          public void onClick(View v) 
		          {
		        	 updatebalance(); 
		          }	 
		  });
		ll_menu_tr.setOnClickListener(new View.OnClickListener()
	     {
		          @Override
		          public void onClick(View v)
		          {
		        	 methodTransfer();
		          }	 
		  });
		ll_menu_rt.setOnClickListener(new View.OnClickListener() 
	    {
		           @Override
		           public void onClick(View v) 
		          {
		        	    methodRevert();
		           }	 
		    });
		return rootView;
		  
	}
	private void updatebalance()
	{
		try
		{
			    String  message = "Bal "+Apputils.RECHARGE_REQUEST_PIN;
                String  allurl = new String("http://www.topup-service.example/ReCharge/APIs.aspx?");
                String  parameter = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");
                parameter=parameter.replaceAll("<message>",URLEncoder.encode(message));
                parameter=parameter.replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);
                allurl=allurl+parameter+"&balance=DMR";
                DownloadBalance getTask=new DownloadBalance();
                if (android.os.Build.VERSION.SDK_INT >= 11) getTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,allurl);
				else getTask.execute(allurl);
		}catch(Exception ee){}  
	}
	@Override
	public void onResume() 
	{
		super.onResume();
		methodTransfer();
	}
}

/*
 * Runs the home screen of a recharge app, where three tabs share one layout: mobile prepaid, DTH
 * and postpaid. Each tab method shows its own panel, rebinds its spinner adapter and re-attaches
 * its listeners on every visit. Every recharge, balance, news, history and complaint request is an
 * HTTP GET whose message parameter holds a space-separated command that ends with the PIN loaded
 * from preferences at creation. Plan, offer, operator and customer lookups go to a second plan
 * service instead. Network work runs on plain threads or AsyncTasks, and results come back through
 * Handlers bound to the calling thread. On creation, news, balance and last transactions load as a
 * chain, each task starting the next, and a confirmed recharge restarts the chain from the balance
 * step.
 */
package com.mobile.bizforce.recharge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import com.cete.dynamicpdf.Color;
import com.cete.dynamicpdf.Document;
import com.cete.dynamicpdf.Font;
import com.cete.dynamicpdf.Page;
import com.cete.dynamicpdf.PageOrientation;
import com.cete.dynamicpdf.PageSize;
import com.cete.dynamicpdf.TextAlign;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentRecharge extends Fragment {
	
	/**
	 * Inflated once per onCreateView and searched again by every tab method. The panels and their
	 * fields therefore keep their text between tab switches, and only adapters and listeners are
	 * replaced.
	 */
	private View rootView;
	/**
	 * The context is held in a static field, so it outlives any single fragment instance. Every
	 * dialog, toast and adapter in this class depends on it being set before these methods run.
	 */
	private static Context contfrggrech;
	
	/**
	 * The three content panels. Exactly one is VISIBLE at a time, set by methodRecharge, methodDth
	 * or methodLL, and the other two are GONE.
	 */
	private LinearLayout linlayrecharge, linlaydth, linlayll, linlaybottombalance;
	/**
	 * The txtline views mark the active tab. The chosen one is VISIBLE and the others INVISIBLE,
	 * so they keep their layout space. textuserbalance stays empty until DownloadBalance writes
	 * the balance or 0.00.
	 */
	private TextView txtlinerecharge, txtlinedth, txtlinell,textnews,textusertype,textusername,textuserbalance;
	/**
	 * Holds the OTP entry dialog from showOTPdialog as a field, so a later call can dismiss the
	 * earlier dialog before opening a new one. getInfoDialog declares a local of the same name and
	 * never touches this field.
	 */
	private Dialog viewDialog112;
	/**
	 * Kept as fields because removeTextChangedListener needs the exact instance added on the
	 * previous tab visit. Without removal, each visit would stack another watcher, and a single
	 * 10-digit entry would start several operator lookups, each with its own progress dialog.
	 */
	private TextWatcher rechwatcher, llwatcher;
	 
	/**
	 * Shows the recent transactions. DownloadLast25 sets a new TansAdapter on it after each
	 * download.
	 */
	private ListView  ListViewcrdr2;
	private ImageView imagehomecomm,imagerefresh;
	/**
	 * Contact picker state reused by every FetchFromContact call, which clears both lists first.
	 * nameListc backs the visible rows and their text filter. cnumberc and fetchednumberc carry
	 * the row text and digits of the last tapped contact.
	 */
	private List<ContactBean> listc = new ArrayList<ContactBean>();
    private List<String> nameListc = new ArrayList<String>();
    private ArrayAdapter<String> adapterc;
    private String fetchednumberc = "",cnumberc ="";
	
	
	/**
	 * Circle names for the simple plan lookup. The selected name itself, URL-encoded, is sent as
	 * the circle, so the text of each entry is what reaches the plan service.
	 */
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
/**
 * Kept at 23 entries, one per circlenameplan name, so every spinner position has an image entry
 * when CustomAdapter builds the circle list.
 */
private final Integer[] circlenameplanImage={0,0,0,0,0,0,0,0,0,0,
	                                         0,0,0,0,0,0,0,0,0,0,
	                                         0,0,0};

private final String[] freechargeArray={"Aircel","Airtel","Airtel","BSNL","Docomo","Tata Docomo","Idea","Idea","MTNL","MTS","Reliance","Telenor","Vodafone","Vodafone","Virgin","VirginCDMA","T24","MTNL","RelianceJio","AirtelDTH","DishTV","RelianceBigTv","SunTV","TataSky","VideoconD2H","BSNL","Docomo","Aircel","Reliance"};  
private final String[] freechargeidArray={"1","2","56","3","5","42","6","60","9","22","11","13","14","62","30","31","43","54","90","17","4","16","18","19","20","58","59","65","64"};

/**
 * BSNL circle names shown in the customer info dialog. circlebsnlcode holds the code sent for
 * each, matched by index. For example, position 18 is Kolkata and sends KOL. Both arrays have 38
 * entries.
 */
private final String[] circlebsnlname={"Andaman and Nicobar","Andhra Pradesh","Arunachal Pradesh","Assam","Bihar","Chhattisgarh","Chandigarh",
	                                   "Chennai","Daman and Diu","Dadra and Nagar Haveli","Gujarat","Goa","Haryana","HimachalPradesh","Jammu and Kashmir","Jharkhand",
	                                   "Karnataka","Kerala","Kolkata","Lakshadweep","Madhya Pradesh","Maharashtra","Manipur","Meghalaya","Mizoram","Nagaland","Odisha",
	                                   "Punjab","Puducherry","Rajasthan","Sikkim","Tamilnadu","Telangana","Tripura","UP East","UP West","Uttarakhand","West Bengal"};
private final String[] circlebsnlcode={"AN","AP","AR","AS","BH","CG","CD","CH","DD","DN","GJ","GA","HR","HP","JK","JH","KA","KE","KOL","LD","MP","MH","MN","ML","MZ","NL","OR"
	                                  ,"PB","PY","RJ","SK","TN","TS","TR","UE","UW","UL","WB"};
/**
 * 38 zero entries, one per BSNL circle, passed as the image list with circlebsnlname.
 */
private final Integer[] circlebsnlimg={0,0,0,0,0,0,0,0,0,0,
	                                   0,0,0,0,0,0,0,0,0,0,
	                                   0,0,0,0,0,0,0,0,0,0,
	                                   0,0,0,0,0,0,0,0};

/**
 * Logos for the prepaid spinner, index-aligned with mobileProviderArray. Position 0, the Select
 * Operator prompt, has 0.
 */
private final Integer[] mobileProviderArrayImages={0,R.drawable.vodafon_rgh,R.drawable.airtel_rgh,R.drawable.airtel_rgh,R.drawable.idea_logo,
	                                               R.drawable.bsnl_rgh,R.drawable.bsnl_rgh,R.drawable.jiom,R.drawable.jiom,R.drawable.jiom,R.drawable.jiom,
	                                               R.drawable.mtnl_logo,R.drawable.mtnl_logo};
/**
 * Prepaid operator names. The selected name goes into the recharge command as written, and a name
 * containing Special is sent as an STV request with that word removed. The two arrays below are
 * read at the same index: Roffer gives the offer lookup code, where empty means no offers, and
 * Simple gives the plan lookup code.
 */
private final String[] mobileProviderArray={"Select Operator","VODAFONE","AIRTEL","AirtelLive","IDEA","BSNL","BSNL Special","RelianceJio",
	                                        "RelianceJio Special","RelianceJioLive","RelianceJioLive Special","MTNL","MTNL Special"};
private final String[] mobileProviderArrayRoffer={"","Vodafone","Airtel","Airtel","Idea","BSNL","BSNL","Jio","Jio","Jio","Jio","",""};
/**
 * Only index 0 is empty here, and the plan handler rejects position 0 before reading this array.
 */
private final String[] mobileProviderArraySimple={"","Vodafone","Airtel","Airtel","Idea","Bsnl","Bsnl","Jio","Jio","Jio","Jio","MTNL","MTNL"};

/**
 * DTH logos, index-aligned with dthProviders, which has 7 entries.
 */
private final Integer[] dthProvidersImages={0,R.drawable.airtel_dth,R.drawable.bigtv_dth,R.drawable.dishtv_dth,R.drawable.tatasky_dth,
	                                        R.drawable.videocon_dth,R.drawable.sun_dth};
/**
 * DTH names sent in the DTH command. dthProvidersInfo gives the name for customer info lookups and
 * dthProvidersPlans the name for plan lookups, both at the same index. An empty entry makes that
 * lookup stop with a not-available toast, which is why RelianceBigTv at index 2 gets no plans or
 * info.
 */
private final String[] dthProviders={"Select Operator","AirtelDTH","RelianceBigTv","DishTV","TataSky","VideoconD2H","SunDirect"};
private final String[] dthProvidersInfo={"","Airteldth","","Dishtv","TataSky","Videocon","Sundirect"};
private final String[] dthProvidersPlans={"","Airtel dth","","Dish TV","Tata Sky","Videocon","Sun Direct"};

/**
 * Postpaid operators. The selected name is sent in the PP command, llProvidersImages supplies the
 * logo at the same index, and getOperator matches looked-up names against this list when auto
 * operator is on.
 */
private final String[] llProvider={"Select Operator","VODAFONE","AIRTEL","IDEA","BSNL","RelianceJio"};
private final Integer[] llProvidersImages={0,R.drawable.vodafon_rgh,R.drawable.airtel_rgh,R.drawable.idea_logo,R.drawable.bsnl_rgh,R.drawable.jiom};

// Operator names and their matching logo resources, same order in both arrays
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
/**
 * 99 logo resources, one per allProviderArray name. TansAdapter picks a logo by the index of the
 * last matching name, so inserting into one array without the other shifts every later logo by
 * one.
 */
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
	                                            R.drawable.mcg,R.drawable.mcg,R.drawable.connect,R.drawable.connect,R.drawable.hathway,R.drawable.hathway};

/**
 * Empty public constructor. The fragment takes no arguments, and all setup happens in
 * onCreateView.
 */
public FragmentRecharge(){
	
	
		
}
	
	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 // Inflated without attaching, because the fragment framework attaches the returned view
		 // itself.
		 rootView = inflater.inflate(R.layout.fragmenthome, container, false);
		 // Set here before any other method runs. hideKeyboard, the home button and the receipt
		 // sharing all rely on it, and the first two cast it to Activity, so the container's
		 // context has to be the hosting Activity.
		 contfrggrech =container.getContext();
		 Apputils.pagepos=1;
		 if (Build.VERSION.SDK_INT > 9) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
				}
		 // Tab headers. Each click calls the matching tab method, which repeats that tab's whole
		 // setup.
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
		 
		 // The default preferences hold the login values read below, the user type and name for
		 // the header, the auto-operator and auto-info settings, and the cached news text.
		 SharedPreferences sharedPreferences =PreferenceManager.getDefaultSharedPreferences(contfrggrech);
		 linlayhrzll.setVisibility(View.VISIBLE);
		 ListViewcrdr2.setVisibility(View.VISIBLE);
		
		// The stored user id and password become the mobile number and PIN sent in every server
		// command built in this class. When nothing is stored, both are empty strings and requests
		// go out with empty values.
		Apputils.RECHARGE_REQUEST_MOBILENO=sharedPreferences.getString("userid","");
		Apputils.RECHARGE_REQUEST_PIN=sharedPreferences.getString("password","");
		// The news line is set up as an endlessly repeating marquee. setSelected(true) lets the
		// marquee scroll, and a repeat limit of -1 repeats it forever.
		textnews.setVisibility(TextView.VISIBLE);
		textnews.setSelected(true);
		textnews.setSingleLine(true);
		textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		textnews.setMarqueeRepeatLimit(-1);
		textnews.setHorizontallyScrolling(true);
		textnews.setFocusableInTouchMode(true);
		// Starts the refresh chain. DownloadNews calls updatebalance from onPostExecute, and
		// DownloadBalance then calls methodLastlist, so all three load from this one call.
		updatenews();
		linlaybottombalance.setVisibility(LinearLayout.VISIBLE);
		// Unknown is shown when the keys are missing, for example before any login values were
		// saved.
		String utype=sharedPreferences.getString("ut_type", "Unknown");
		String utname=sharedPreferences.getString("un_name", "Unknown");
		textusertype.setText(""+utype);
		textusername.setText(""+utname);

		
		// Left blank until DownloadBalance sets the real value or 0.00.
		textuserbalance.setText("");
		// Finishes the host activity and opens the login screen. No preferences are cleared here,
		// so the stored login values remain.
		imagehomecomm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((Activity)contfrggrech).finish();
				Intent intent=new Intent(contfrggrech,LoginActivity.class);
				contfrggrech.startActivity(intent);
			}
		});
		// Refresh re-runs the whole chain from news, so balance and transactions reload too.
		imagerefresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				updatenews();
			}
		});
		
		
		// The prepaid tab is shown first. Every tab method hides the other two panels, so only one
		// is visible at a time.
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
		
	/**
	 * Requests the recent transactions with a Last5 command and hands the URL to DownloadLast25.
	 * Called at the end of DownloadBalance.onPostExecute.
	 */
	private void methodLastlist(){
		try{
           // The command is Last5, a space, then the PIN. The space becomes a plus when encoded
           // below.
           String rcharge="Last5 "+Apputils.RECHARGE_REQUEST_PIN;
   		 String urltxt="";
   		   urltxt = new String("http://www.topup-portal.example/ReCharge/APIs.aspx?");
		  // replaceAll fills the placeholders. The message is URL-encoded first, while the mobile
		  // number goes in as stored.
		  urltxt+=new String("Mob=<mobile_number>&message=<message>&source=ANDROID")
		  		    .replaceAll("<message>", URLEncoder.encode(rcharge))
		           .replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
		 
		
		   // On API 11 and above the task runs on the shared thread pool instead of the serial
		   // default executor, so it does not wait behind other AsyncTasks.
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
	
	/**
	 * Sends a complaint or complaint-status command and shows the reply in the info dialog. Called
	 * from the TansAdapter row buttons, with msg already holding the command, transaction id and
	 * PIN.
	 */
	private void doRequestcomp(final String mob,final String msg)  throws Exception {

		// Shown on the calling thread and dismissed only by the handler below, which runs after
		// the request finishes or fails.
		final ProgressDialog dialog =ProgressDialog.show(contfrggrech,"Sending Request!!!", "Please Wait...");

		Thread t = new Thread() {
			String res="";
			public void run(){

				// short pause before the request is sent
				int i = 0;
				// Sleeps in 100 ms steps until 300 ms have passed. i goes 0, 100, 200, 300, and
				// the fourth pass breaks, so the request starts about 0.3 seconds later. An
				// interrupt ends the wait early, and the request is still sent.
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
				// Same query template as the other server calls. Only msg is encoded, and the
				// number is inserted as given.
				String urltxt = new String("http://www.topup-portal.example/ReCharge/APIs.aspx?")
						+new String("Mob=<mobile_number>&message=<message>&source=ANDROID")
						.replaceAll("<message>", URLEncoder.encode(msg))
						.replaceAll("<mobile_number>", mob);
				// A failed request leaves res empty, and the handler then shows an info dialog
				// with no text.
				try {res = CustomHttpClient.executeHttpGet(urltxt);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The handler acts only on what equal to 2. The done text in the bundle is never
				// read, because the reply is taken from res.
				Message grpmsg = Message.obtain();
				grpmsg.what = 2;
				Bundle b = new Bundle();
				b.putString("text", "done");
				grpmsg.setData(b);
				grpmessageHandler2.sendMessage(grpmsg);
			}

			
			// As in getSimplePlan, this Handler is created when the Thread object is built inside
			// doRequestcomp, on the caller's thread. The dialog work below therefore runs there.
			private Handler grpmessageHandler2 = new Handler(){
				@Override
				public void  handleMessage(Message message){					
					super.handleMessage(message); 	
					if (message.what ==2){					

						System.out.println("res="+res);
						
						dialog.dismiss();  
						
						// Each </br> in the reply becomes a newline, a dashed rule and another
						// newline, so multi-part replies show as separated blocks. For example,
						// A</br>B shows A, the rule, then B on its own line.
						String res1=res.replace("</br>", "\n------------------------\n");
						 
					       getInfoDialog(res1);

					}

				}

			};

		};
		t.start();
	}

    /**
     * Builds a one-page A4 receipt for a transaction row with the PDF library, writes it to path,
     * and opens a share chooser for the file. Called from the receipt button in TansAdapter with a
     * path in the receipt folder.
     */
    private void generatePDFFile20ttrech(String path, ModelClassLastTransaction modelClassLastTransaction) {
        // Defaults are empty strings, so a field that was never set prints as just its label.
        String operatoeId="",datatime="",retailerId="",operator="",incentive="",amount="",mobileNo="",status="";
        try {
            String filepath = path;
            System.out.println("filepath=="+filepath);
            operatoeId = modelClassLastTransaction.getTxnid();
            datatime = modelClassLastTransaction.getDatetime();
            // The dealer name and the retailer name further down both come from the stored
            // un_name. The retailer mobile is the logged-in number.
            retailerId = PreferenceManager.getDefaultSharedPreferences(contfrggrech).getString("un_name", "");
            operator = modelClassLastTransaction.getOperator();
            incentive = modelClassLastTransaction.getCommission();
            amount = modelClassLastTransaction.getAmount();
            mobileNo = modelClassLastTransaction.getMobileno();
            status = modelClassLastTransaction.getStatus();

            // Creator, author and title are document metadata only. The visible content is the
            // labels added below.
            Document document = new Document();
            document.setCreator("Northwind");
            document.setAuthor("Northwind");
            document.setTitle("pdf");

            com.cete.dynamicpdf.pageelements.Label pageHeader = null;
            com.cete.dynamicpdf.pageelements.Label label = null;
            com.cete.dynamicpdf.pageelements.Label label1 = null;
            com.cete.dynamicpdf.pageelements.Label label2 = null;
            com.cete.dynamicpdf.pageelements.Label label3 = null;
            com.cete.dynamicpdf.pageelements.Label label4 = null;
            com.cete.dynamicpdf.pageelements.Label label5 = null;
            com.cete.dynamicpdf.pageelements.Label label6 = null;
            com.cete.dynamicpdf.pageelements.Label label7 = null;
            com.cete.dynamicpdf.pageelements.Label label8 = null;
            com.cete.dynamicpdf.pageelements.Label label9 = null;
            com.cete.dynamicpdf.pageelements.Label label10 = null;
            com.cete.dynamicpdf.pageelements.Label label11 = null;
            com.cete.dynamicpdf.pageelements.Label label12 = null;
            com.cete.dynamicpdf.pageelements.Label label13 = null;

            // A4 portrait with a 30-point margin. Every label is 580 wide and 25 high at x 0. y
            // runs down the page: heading at 0, title at 60, rule at 70, then one field every 30
            // points from 90 to 300, and the retailer block from 330 to 390.
            Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
            pageHeader = new com.cete.dynamicpdf.pageelements.Label("Northwind Payments" , 0, 0, 580, 25, Font.getHelveticaBold(), 30f, TextAlign.CENTER, Color.a("blue"));
            page.getElements().add(pageHeader);

            label = new com.cete.dynamicpdf.pageelements.Label("Transaction Receipt" , 0, 60, 580, 25, Font.getHelveticaBold(), 16f, TextAlign.CENTER);
            page.getElements().add(label);

            label1 = new com.cete.dynamicpdf.pageelements.Label("--------------------------------" , 0, 70, 580, 25, Font.getHelveticaBold(), 16f, TextAlign.CENTER);
            page.getElements().add(label1);

            label2 = new com.cete.dynamicpdf.pageelements.Label("Txn. Id : "+operatoeId , 0, 90, 580, 25, Font.getHelvetica(), 14f, TextAlign.LEFT);
            page.getElements().add(label2);

            label3 = new com.cete.dynamicpdf.pageelements.Label("Date : "+datatime , 0, 120, 580, 25, Font.getHelvetica(), 14f, TextAlign.LEFT);
            page.getElements().add(label3);

            label4 = new com.cete.dynamicpdf.pageelements.Label("Dealer Name : "+retailerId , 0, 150, 580, 25, Font.getHelvetica(), 14f, TextAlign.LEFT);
            page.getElements().add(label4);

            label5 = new com.cete.dynamicpdf.pageelements.Label("Operator Name : "+operator , 0, 180, 580, 25, Font.getHelvetica(), 14f, TextAlign.LEFT);
            page.getElements().add(label5);

            label6 = new com.cete.dynamicpdf.pageelements.Label("Incentive : "+ incentive , 0, 210, 580, 25, Font.getHelvetica(), 14f, TextAlign.LEFT);
            page.getElements().add(label6);

            label7 = new com.cete.dynamicpdf.pageelements.Label("Amount : "+amount, 0, 240, 580, 25, Font.getHelvetica(), 14f, TextAlign.LEFT);
            page.getElements().add(label7);

            label8 = new com.cete.dynamicpdf.pageelements.Label("Mobile No : "+ mobileNo , 0, 270, 580, 25, Font.getHelveticaBold(), 14f, TextAlign.LEFT, Color.a("blue"));
            page.getElements().add(label8);

            label9 = new com.cete.dynamicpdf.pageelements.Label("Status : "+ status, 0, 300, 580, 25, Font.getHelvetica(), 14f, TextAlign.LEFT);
            page.getElements().add(label9);

            label10 = new com.cete.dynamicpdf.pageelements.Label("Retailer Info" , 0, 330, 580, 25, Font.getHelveticaBold(), 16f, TextAlign.CENTER);
            page.getElements().add(label10);

            label11 = new com.cete.dynamicpdf.pageelements.Label("--------------------------------" , 0, 340, 580, 25, Font.getHelveticaBold(), 16f, TextAlign.CENTER);
            page.getElements().add(label11);

            label12 = new com.cete.dynamicpdf.pageelements.Label("Name : "+retailerId , 0, 360, 580, 25, Font.getHelvetica(), 14f, TextAlign.LEFT);
            page.getElements().add(label12);

            label13 = new com.cete.dynamicpdf.pageelements.Label("Mobile No : "+Apputils.RECHARGE_REQUEST_MOBILENO , 0, 390, 580, 25, Font.getHelvetica(), 14f, TextAlign.LEFT);
            page.getElements().add(label13);

            // draw writes the file to filepath. If it throws, the outer catch prints the trace and
            // nothing is shared.
            document.getPages().add(page);
            document.draw(filepath);

            File file = new File(filepath);

            // Only a file that exists is shared, so a failed write never opens the chooser.
            if (file.exists()) {

            try {
                File fileWithinMyDir = new File(file.toString());

                    // FileProvider turns the file into a content URI under this authority.
                    // getUriForFile throws when the authority or the file's folder is not covered
                    // by the provider's configuration, and the inner catch then drops the share
                    // without any message.
                    String authority = "com.mobile.bizforce.recharge.provider";
                    Uri photoURI = FileProvider.getUriForFile(contfrggrech, authority, fileWithinMyDir);

                    Intent intentShare = new Intent(Intent.ACTION_SEND);
                    // NEW_TASK lets the chooser start even from a non-Activity context. The read
                    // grant lets the receiving app open the content URI.
                    intentShare.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentShare.putExtra(Intent.EXTRA_STREAM, photoURI);
                    intentShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intentShare.setType("text/*");
                    contfrggrech.startActivity(Intent.createChooser(intentShare, "Share Receipt via"));
            }catch(Exception ex){}
        }
        }catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Requests the balance with a Bal command. DownloadBalance shows the result and then starts
     * the transactions download. Called by DownloadNews and after every recharge reply.
     */
    private void updatebalance() {
        try {

            String message = "Bal " + Apputils.RECHARGE_REQUEST_PIN;

            // Create the urlString
            String urlstring = new String("http://www.northwind.example/ReCharge/APIs.aspx?");

            // Fill the mobile number and the URL-encoded message into the query template
            String query = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");

            // URLEncoder.encode turns the space into a plus, so the command arrives as Bal+
            // followed by the PIN. The number is inserted without encoding.
            query = query.replaceAll("<message>", URLEncoder.encode(message));
            query = query.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);

            // Add the query string to the urlString.
            urlstring += query;

            // Any failure while building or starting the task is swallowed. The balance text then
            // stays as it was, and this path does not reload the transactions.
            DownloadBalance task = new DownloadBalance();

            // Start downloading
            if (Build.VERSION.SDK_INT >= 11)
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        urlstring);
            else
                task.execute(urlstring);

        }catch (Exception e){}

    }

    /**
     * Requests the ticker text with a news command. DownloadNews shows it and then starts the
     * balance request, so this is the first step of the refresh chain.
     */
    private void updatenews() {
        try {

            String message = "news " + Apputils.RECHARGE_REQUEST_PIN;

            // Create the urlString

            String urlstring = new String("http://www.northwind.example/ReCharge/APIs.aspx?");

            // Fill the mobile number and the URL-encoded message into the query template
            String query = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");

            query = query.replaceAll("<message>", URLEncoder.encode(message));
            query = query.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);

            // Add the query string to the urlString.
            urlstring += query;
            DownloadNews task = new DownloadNews();

            // Start downloading
            if (Build.VERSION.SDK_INT >= 11)
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        urlstring);
            else
                task.execute(urlstring);

        }catch (Exception e){}

    }

    /**
     * Static so that any listener can call it. It relies on the static context being an Activity
     * with a window. Any failure, such as a non-Activity context or no decor view yet, is ignored
     * and the keyboard stays as it was.
     */
    public static void hideKeyboard() {
        try {

            InputMethodManager imm = (InputMethodManager) contfrggrech.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // The activity's decor view supplies the window token.
            View view = ((Activity) contfrggrech).getWindow().getDecorView();
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        } catch (Exception es) {

        }

    }

	/**
	 * Shows the prepaid panel and rebinds everything on it. Runs at creation and on every prepaid
	 * tab tap. Setting a new adapter puts the operator spinner back at position 0, while the typed
	 * number and amount are kept.
	 */
	private void methodRecharge() {
		txtlinerecharge.setVisibility(View.VISIBLE);
		txtlinedth.setVisibility(View.INVISIBLE);
		txtlinell.setVisibility(View.INVISIBLE);
		linlayll.setVisibility(View.GONE);
		linlayrecharge.setVisibility(View.VISIBLE);
		linlaydth.setVisibility(View.GONE);
		// These views are found again in rootView on each call. The listeners set below replace
		// the previous ones, because a view holds only one click listener.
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
		// The bounds given here, 10 for the number and 8 for the amount, sit beside the exact
		// 10-character check made before every lookup and on submit.
		rechedtmobile.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0, 10)});
		rechedtamount.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0, 8)});
		// The auto-operator setting lives under autoop_pref, shared with the postpaid tab, so
		// toggling it on one tab changes the other. commit writes it synchronously before the
		// click returns.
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
		// Looks up the customer name for the entered 10-digit Jio number and shows it in an info
		// dialog. The row holding this button is visible only while a RelianceJio entry is
		// selected.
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
				// The progress dialog is dismissed only by the handler, and run sends its message
				// on success and on failure, so the dialog always closes.
				Thread loginth = new Thread()
				{
					// resp and the message are fields of the thread. run writes them before
					// sending, and the handler reads them after the message arrives.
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
								// An empty reply, from a failed request or an empty body, skips
								// parsing and shows the not-available toast.
								if(!resp.equalsIgnoreCase(""))
								{
									try{
										// Wrapped so that one reply object parses as a one-element
										// array. tel, operator and records are all required, and a
										// missing one throws into the catch. Each record opens its
										// own info dialog, so two records give two stacked
										// dialogs.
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

		// Requests an OTP for the Jio number. For each record the desc text is toasted, and when
		// the reply status is 1 the OTP entry dialog opens for the same number.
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
												// status is compared as text, so only 1 opens the
												// dialog. showOTPdialog dismisses any OTP dialog
												// already open, so several records still leave just
												// one.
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

		// Fetches special offers for the number. The offer code comes from
		// mobileProviderArrayRoffer at the spinner position; for example, position 2, AIRTEL,
		// sends Airtel. Position 0 and both MTNL entries have no code and get the not-available
		// toast.
		rechbtprepaidroffer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				hideKeyboard();
				int operPos=spinrech.getSelectedItemPosition();
				String operoffer=mobileProviderArrayRoffer[operPos];
				String operatorname=mobileProviderArray[operPos];
				String abc=rechedtmobile.getText().toString().trim();
				int lenmob=abc.length();
				// The number is checked before the operator, so with no operator chosen and a
				// short number only the invalid-number toast appears.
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
				// Offer rows open in a dialog where tapping a price fills rechedtamount.
				getRofferh(url,rechedtamount);
			}
		});
		// Looks up BSNL customer details. The user first picks a circle in a dialog, and its code
		// from circlebsnlcode is sent with the number. The button is visible only while a BSNL
		// entry is selected.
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
				// Not cancelable, so it closes only through Apply or Cancel and the back key is
				// ignored.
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
							// The circle code is taken by spinner position; for example, Kolkata
							// at position 18 sends KOL. The request setup sits inside a try, so a
							// failure before the thread starts shows the not-available toast.
							int pos=spinplancircle.getSelectedItemPosition();
							final String circle=circlebsnlcode[pos];
							dialog.dismiss();
							// Both the number and the circle code are URL-encoded before they
							// replace the placeholders.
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
															// Only desc is shown from each record. tel and
															// operator above must still be present, or the whole
															// reply fails into the toast.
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
		// Opens the simple plan list for the selected operator after the user picks a circle. The
		// plan code comes from mobileProviderArraySimple; for example, VODAFONE sends Vodafone,
		// and both BSNL entries send Bsnl.
		rechbtprepaidplan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				hideKeyboard();
				int operPos=spinrech.getSelectedItemPosition();
				String operatorpr=mobileProviderArray[operPos];
				String opcode=mobileProviderArraySimple[operPos];
				// Position 0 is rejected here, before the code is checked below.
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
				// The dialog's operator line shows the plan code, not the spinner name, so both
				// BSNL entries show Bsnl.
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
						// The circle is sent as its display name, URL-encoded; for example, Delhi
						// NCR becomes Delhi+NCR. The query key is spelled cricle in the URL.
						int pos=spinplancircle.getSelectedItemPosition();
						String circle=circlenameplan[pos];
						dialog.dismiss();
						final String paramSimple= new String("http://plans.example/MPLAN/Services/API.asmx/SIMPLE?Url=apikey=YOUR_API_KEY%7Ccricle=<cirl>%7Coperator=<optr>");
						String smpoper=paramSimple.replaceAll("<optr>", URLEncoder.encode(opcode));
						String smp=smpoper.replaceAll("<cirl>", URLEncoder.encode(circle));
						// getSimplePlan gets the amount field, so tapping a plan's price writes
						// that amount into it.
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

		// Opens the contact picker. A picked number is written into the mobile field, which also
		// fires the text watcher below.
		btnphbook.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				hideKeyboard();
				FetchFromContact(rechedtmobile);
			}
		});
		// Removal needs the same instance that was added before, which is why rechwatcher is a
		// field and not a local.
		if(rechwatcher!=null) rechedtmobile.removeTextChangedListener(rechwatcher);
		rechwatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Fires whenever the text length is exactly 10, whether typed, pasted or set by
				// the contact picker. The setting is read again on each change, so turning it off
				// takes effect without reopening the tab.
				int lent=s.length();
				if(lent==10){
					boolean ischecked=PreferenceManager.getDefaultSharedPreferences(contfrggrech).getBoolean("autoop_pref",false);
					if(ischecked){
						// On a successful lookup the spinner moves to the matching operator. That
						// also runs the item listener below, which updates the Jio row and the
						// BSNL button.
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
		};
		rechedtmobile.addTextChangedListener(rechwatcher);
		// Shows the Jio lookup row for any RelianceJio entry and the BSNL info button for either
		// BSNL entry, and hides both for everything else. Special and Live variants match because
		// contains is used.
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
		// Checks number, amount and operator in that order, stops at the first failure with a
		// toast, then builds the command and opens the confirm dialog.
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
				// Both fields are cleared before the confirm dialog opens, so cancelling it leaves
				// them empty.
				rechedtmobile.setText("");
				rechedtamount.setText("");
				// "Special" operators are sent as STV requests, all others as plain prepaid recharges
				if(mobileProviderArray[operatorposition].contains("Special")){
					// For example, BSNL Special with 9000000000 and 199 gives opname BSNL and
					// sends STV BSNL 9000000000 199 followed by the PIN. The display text shows
					// SPECIAL before the amount.
					String opname=mobileProviderArray[operatorposition].replace("Special", "").trim();
					msg="STV "+opname+" "+mobi+" "+amount+" "+Apputils.RECHARGE_REQUEST_PIN;
					callmessage=mobi+"\n\n"+opname+"\n\nSPECIAL\n\n"+amount+" Rs";
				}else{
					// For example, AIRTEL sends Rr AIRTEL 9000000000 199 and the PIN. The display
					// text lists number, operator, PREPAID and the amount in rupees.
					msg="Rr "+mobileProviderArray[operatorposition]+" "+mobi+" "+amount+" "+Apputils.RECHARGE_REQUEST_PIN;
					callmessage=mobi+"\n\n"+mobileProviderArray[operatorposition]+"\n\nPREPAID\n\n"+amount+" Rs";
				}
				// Nothing is sent until the user confirms. The command goes out through doRequest
				// from the confirm button.
				createConfirmDialog(msg, callmessage);
			}
		});
	}
	/**
	 * Opens the OTP entry dialog for a Jio number. Sending a non-empty OTP builds the check URL
	 * from the number and OTP and passes it to doRequestOTP. The resend button is hidden.
	 */
	@SuppressLint("NewApi") private void showOTPdialog(final String mob) {
		// On the first call the field is still null, so the dismiss throws and the catch ignores
		// it. Later calls close the previous OTP dialog.
		try{viewDialog112.dismiss();}catch (Exception e) {}
		viewDialog112 = new Dialog(contfrggrech);viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);LayoutInflater inflater3=(LayoutInflater)contfrggrech.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater3.inflate(R.layout.otp, null);viewDialog112.setContentView(view);viewDialog112.setCancelable(false);viewDialog112.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);viewDialog112.show();
		final EditText edtotp = (EditText) view.findViewById(R.id.edtotp);
		final Button btnotpsend = (Button) view.findViewById(R.id.btnotpsend);
		final Button btnotpcancel = (Button) view.findViewById(R.id.btnotpcancel);
		Button btnotpsendresend = (Button) view.findViewById(R.id.btnotpsendresend);btnotpsendresend.setVisibility(View.GONE);
		btnotpsend.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v){
			String otp = edtotp.getText().toString().trim();
			// Only an empty OTP is rejected. Any other text is accepted as entered.
			if(otp.length()<=0){Toast.makeText(contfrggrech, "Incorrect OTP." , Toast.LENGTH_LONG).show(); return;}
			// The whole URL, not a mobile number, is what doRequestOTP receives in its mob
			// parameter.
			String url = new String("http://plans.example/MPLAN/Services/API.asmx/JIO_CHECK?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jiocheck%7Cotp=<otp>").replaceAll("<mobi>", mob).replaceAll("<otp>", otp);
			try {doRequestOTP(url);} catch (Exception e) {e.printStackTrace();}
			// The dialog closes right after the request starts. The result arrives later in
			// doRequestOTP's handler.
			viewDialog112.dismiss();
		}});
		btnotpcancel.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v){viewDialog112.dismiss();}});
	}
	/**
	 * Fetches Jio customer details from the URL passed in mob and shows one dialog per record. It
	 * reuses the DTH customer layout with the plan and next-recharge rows hidden.
	 */
	private void doRequestOTP(final String mob) throws Exception {
    final ProgressDialog progressDialog = ProgressDialog.show(contfrggrech, "Sending Request!!!","Please Wait...");
    progressDialog.setMessage("Please Wait...");progressDialog.show();
    new Thread() {
      String res="";
        @Override public void run(){
        try{
        	// Any failure resets res to empty, which the handler turns into the not-available
        	// toast.
        	res = CustomHttpClient.executeHttpGet(mob);
        }catch (Exception e) {res="";e.printStackTrace();}
        Message m = Message.obtain();
        m.what = 2;Bundle b=new Bundle();b.putString("text", "done");m.setData(b);
        grpmessageHandler2.sendMessage(m);
      }
      // Created when the Thread object is built, on the caller's thread, so the dialogs below are
      // built and shown there.
      private Handler grpmessageHandler2=new Handler(){
      @Override @SuppressLint("NewApi")public void handleMessage(Message msg) {
          super.handleMessage(msg);
          if(msg.what == 2){
        		progressDialog.dismiss();
        		if(!res.equalsIgnoreCase("")){
        			try{
        				// the response is a single object; wrap it so it parses as an array
        				res = "["+res+"]";
        				JSONArray rrr = new JSONArray(res);
        				for (int i = 0; i < rrr.length(); i++) {
    					JSONObject jsonObject = rrr.getJSONObject(i); 
    					String tel = jsonObject.getString("tel").trim();
    					// The operator value is read and dropped. A missing operator key still
    					// throws and fails the whole reply.
    					jsonObject.getString("operator").trim();
    					String trid = jsonObject.getString("records").trim();
    					JSONArray rrr1 = new JSONArray(trid);
    					for (int ii = 0; ii < rrr1.length(); ii++) {
        					JSONObject jsonObject1 = rrr1.getJSONObject(ii); 
        					String code = jsonObject1.getString("CustomerName").trim();
        					// All five record fields are required. If a later record lacks one,
        					// the dialogs already opened for earlier records stay up, and the
        					// toast also appears.
        					String lock = jsonObject1.getString("PlanName").trim();
        					String validity = jsonObject1.getString("Balance").trim();
        					String ttnm = jsonObject1.getString("RemainingData").trim();
        					String ttnm1 = jsonObject1.getString("PlanVal").trim();
        					
        					// A new full-screen, cancelable dialog is built for each record.
        					final Dialog viewDialog22 = new Dialog(contfrggrech);viewDialog22.getWindow();viewDialog22.requestWindowFeature(Window.FEATURE_NO_TITLE);
        					viewDialog22.setContentView(R.layout.dthcustinfodialog);viewDialog22.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);viewDialog22.setCancelable(true);
        					TextView textcustinfottl=(TextView) viewDialog22.findViewById(R.id.textcustinfottl);
        					TextView textdthoperator=(TextView) viewDialog22.findViewById(R.id.textdthoperator); 
        					TextView textdthcustname = (TextView) viewDialog22.findViewById(R.id.textdthcustname);
        					TextView textdthstatus=(TextView) viewDialog22.findViewById(R.id.textdthstatus);
        					TextView textdthmonthrech = (TextView) viewDialog22.findViewById(R.id.textdthmonthrech);
        					TextView textdthbalance=(TextView) viewDialog22.findViewById(R.id.textdthbalance);
        					TextView textdthplan=(TextView) viewDialog22.findViewById(R.id.textdthplan);
        					TextView textdthnextrech=(TextView) viewDialog22.findViewById(R.id.textdthnextrech);
        					Button textdthcustclose = (Button) viewDialog22.findViewById(R.id.textdthcustclose);
        					textcustinfottl.setText("JIO Cust Info");
        					textdthoperator.setText(tel + " - RelianceJio");
        					textdthcustname.setText("Name : "+ code);
        					textdthstatus.setText("Plan : "+ lock);
        					// The balance line joins Balance and RemainingData with a space, and
        					// the line labelled Validity shows PlanVal.
        					textdthmonthrech.setText("Balance : "+ validity + " "+ttnm);
        					textdthbalance.setText("Validity : "+ ttnm1);
        					textdthplan.setVisibility(View.GONE);
        					textdthnextrech.setVisibility(View.GONE);
        					textdthcustclose.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v) {viewDialog22.dismiss();}});
        					viewDialog22.show();
        				}
    				}
        			 }catch (Exception e) {e.printStackTrace();Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();}
        		}else{Toast.makeText(contfrggrech, "Customer Info Not Available" , Toast.LENGTH_LONG).show();}
          }
          }
        };
    }.start();
		
}

	/*
	 * Fetches the plan list in a background thread, parses each plan category
	 * and shows the categories in a dialog with a list of plans.
	 */
	private void getSimplePlan(String parameter22, final EditText rechedtamount1) {
		// The progress dialog is dismissed only inside handleMessage, so every path through run()
		// must end by sending the message, or the dialog stays on screen.
		final ProgressDialog pd = new ProgressDialog(contfrggrech);
		pd.setIcon(R.drawable.smallicon);
		pd.setTitle("Sending Request!!!");
		pd.setMessage("Please Wait...");
		pd.show();
		Thread thread = new Thread() {
			String resp = "";
			Message grpresp = Message.obtain();
			// The no-argument Handler binds to the Looper of the thread that creates it. This
			// field initializer runs when the Thread object is constructed, in the caller of
			// getSimplePlan, not in run(). handleMessage therefore runs on the caller's thread,
			// and the dialogs, toasts and list views it touches need that thread to be the UI
			// thread.
			private Handler grpmessageHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// run() sets what to 2 before anything that can throw, so every message sent
					// reaches this branch, whether or not the request succeeded.
					if (msg.what == 2) {
						// A fresh list for each reply. The click listeners below capture it, so
						// each plan dialog keeps its own categories.
						List<ModelPlanMain> mainplanlist = new ArrayList<ModelPlanMain>();
						// resp is written in run() before sendMessage, so the value seen here is
						// the final one. A failed request leaves it empty, which lands in the else
						// branch and shows the "Plan Not Available" toast.
						if (!resp.equalsIgnoreCase("")) {
							try {
								// The reply has to be a JSON object with a records key. Anything
								// else throws into the outer catch and shows Plan Not Available.
								JSONObject jsonov2 = new JSONObject(resp);
								String records = jsonov2.getString("records");
								
								// Wrapping "records" in brackets lets the same loop handle one
								// object or a comma-separated run of objects. For example,
								// {"FULLTT":[...]} becomes [{"FULLTT":[...]}], a one-element
								// array. If "records" is already an array, the result is an array
								// nested in an array, getJSONObject fails, and the outer catch
								// empties the list.
								records = "["+records+"]";
								System.out.println("plansDetails=="+records);
								JSONArray jsonArray = new JSONArray(records);
								// One pass per records group. Each pass can add up to nine
								// categories, one for each key found, in the order FULLTT, TOPUP,
								// 3G/4G, RATE CUTTER, 2G, SMS, Romaing, COMBO, FRC.
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject child = jsonArray
											.getJSONObject(i);

									// Each category is parsed in its own try block. A missing key
									// or malformed array only skips that category, and the others
									// still load. The category is added after its loop finishes,
									// so one bad plan entry drops the whole category and never
									// leaves half of it.
									try {

										List<ModelPlanSub> plandetails = new ArrayList<ModelPlanSub>();

										// getString converts the value to text and new JSONArray
										// parses it again. The value may therefore be either a
										// real JSON array or a string containing array text.
										String fulltt = child.getString("FULLTT");
										System.out.println(i + "==FULLTT=="
												+ fulltt);
										ModelPlanMain modsruser = new ModelPlanMain();
										modsruser.setCategory("FULLTT");
										JSONArray jsonArray2 = new JSONArray(fulltt);
										for (int j = 0; j < jsonArray2.length(); j++) {
											JSONObject childfulltt = jsonArray2
													.getJSONObject(j);
											// All four fields are required. A missing "rs",
											// "desc", "validity" or "last_update" throws and drops
											// the category, as described above.
											String rs = childfulltt.getString(
													"rs").trim();
											String desc = childfulltt
													.getString("desc").trim();
											String validity = childfulltt
													.getString("validity")
													.trim();
											String last_update = childfulltt
													.getString("last_update")
													.trim();
											ModelPlanSub modplansub = new ModelPlanSub();
											modplansub.setRs(rs);
											modplansub.setDesc(desc);
											modplansub.setValidity(validity);
											modplansub.setLast_update(last_update);
											plandetails.add(modplansub);
										}
										modsruser.setPlandetails(plandetails);
										mainplanlist.add(modsruser);

									} catch (Exception E) {
										E.printStackTrace();
									}
									// The TOPUP through FRC blocks below repeat the FULLTT pattern
									// with a different key, and each stores that key as its
									// category. The category string here must match the label
									// searched for in the matching click handler below.
									try {

										List<ModelPlanSub> plandetails = new ArrayList<ModelPlanSub>();

										String topup = child.getString("TOPUP");
										System.out.println(i + "==TOPUP=="
												+ topup);
										ModelPlanMain modsruser = new ModelPlanMain();
										modsruser.setCategory("TOPUP");
										JSONArray jsonArray2 = new JSONArray(
												topup);
										for (int j = 0; j < jsonArray2.length(); j++) {
											JSONObject childfulltt = jsonArray2
													.getJSONObject(j);
											String rs = childfulltt.getString(
													"rs").trim();
											String desc = childfulltt
													.getString("desc").trim();
											String validity = childfulltt
													.getString("validity")
													.trim();
											String last_update = childfulltt
													.getString("last_update")
													.trim();
											ModelPlanSub modplansub = new ModelPlanSub();
											modplansub.setRs(rs);
											modplansub.setDesc(desc);
											modplansub.setValidity(validity);
											modplansub.setLast_update(last_update);
											plandetails.add(modplansub);
										}
										modsruser.setPlandetails(plandetails);
										mainplanlist.add(modsruser);

									} catch (Exception E) {
										E.printStackTrace();
									}
									try {

										List<ModelPlanSub> plandetails = new ArrayList<ModelPlanSub>();

										String g4 = child.getString("3G/4G");
										System.out.println(i + "==3g4g=="
												+ g4);
										ModelPlanMain modsruser = new ModelPlanMain();
										modsruser.setCategory("3G/4G");
										JSONArray jsonArray2 = new JSONArray(g4);
										for (int j = 0; j < jsonArray2.length(); j++) {
											JSONObject childfulltt = jsonArray2
													.getJSONObject(j);
											String rs = childfulltt.getString(
													"rs").trim();
											String desc = childfulltt
													.getString("desc").trim();
											String validity = childfulltt
													.getString("validity")
													.trim();
											String last_update = childfulltt
													.getString("last_update")
													.trim();
											ModelPlanSub modplansub = new ModelPlanSub();
											modplansub.setRs(rs);
											modplansub.setDesc(desc);
											modplansub.setValidity(validity);
											modplansub.setLast_update(last_update);
											plandetails.add(modplansub);
										}
										modsruser.setPlandetails(plandetails);
										mainplanlist.add(modsruser);

									} catch (Exception E) {
										E.printStackTrace();
									}

									try {

										List<ModelPlanSub> plandetails = new ArrayList<ModelPlanSub>();

										String ratecutter = child
												.getString("RATE CUTTER");
										System.out.println(i
												+ "==ratecutter==" + ratecutter);
										ModelPlanMain modsruser = new ModelPlanMain();
										modsruser.setCategory("RATE CUTTER");
										JSONArray jsonArray2 = new JSONArray(
												ratecutter);
										for (int j = 0; j < jsonArray2.length(); j++) {
											JSONObject childfulltt = jsonArray2
													.getJSONObject(j);
											String rs = childfulltt.getString(
													"rs").trim();
											String desc = childfulltt
													.getString("desc").trim();
											String validity = childfulltt
													.getString("validity")
													.trim();
											String last_update = childfulltt
													.getString("last_update")
													.trim();
											ModelPlanSub modplansub = new ModelPlanSub();
											modplansub.setRs(rs);
											modplansub.setDesc(desc);
											modplansub.setValidity(validity);
											modplansub.setLast_update(last_update);
											plandetails.add(modplansub);
										}
										modsruser.setPlandetails(plandetails);
										mainplanlist.add(modsruser);

									} catch (Exception E) {
										E.printStackTrace();
									}

									try {

										List<ModelPlanSub> plandetails = new ArrayList<ModelPlanSub>();

										String g2 = child.getString("2G");
										System.out.println(i + "==2g==" + g2);
										ModelPlanMain modsruser = new ModelPlanMain();
										modsruser.setCategory("2G");
										JSONArray jsonArray2 = new JSONArray(g2);
										for (int j = 0; j < jsonArray2.length(); j++) {
											JSONObject childfulltt = jsonArray2
													.getJSONObject(j);
											String rs = childfulltt.getString(
													"rs").trim();
											String desc = childfulltt
													.getString("desc").trim();
											String validity = childfulltt
													.getString("validity")
													.trim();
											String last_update = childfulltt
													.getString("last_update")
													.trim();
											ModelPlanSub modplansub = new ModelPlanSub();
											modplansub.setRs(rs);
											modplansub.setDesc(desc);
											modplansub.setValidity(validity);
											modplansub.setLast_update(last_update);
											plandetails.add(modplansub);
										}
										modsruser.setPlandetails(plandetails);
										mainplanlist.add(modsruser);

									} catch (Exception E) {
										E.printStackTrace();
									}
									try {

										List<ModelPlanSub> plandetails = new ArrayList<ModelPlanSub>();

										String sms = child.getString("SMS");
										System.out.println(i + "==sms==" + sms);
										ModelPlanMain modsruser = new ModelPlanMain();
										modsruser.setCategory("SMS");
										JSONArray jsonArray2 = new JSONArray(sms);
										for (int j = 0; j < jsonArray2.length(); j++) {
											JSONObject childfulltt = jsonArray2
													.getJSONObject(j);
											String rs = childfulltt.getString(
													"rs").trim();
											String desc = childfulltt
													.getString("desc").trim();
											String validity = childfulltt
													.getString("validity")
													.trim();
											String last_update = childfulltt
													.getString("last_update")
													.trim();
											ModelPlanSub modplansub = new ModelPlanSub();
											modplansub.setRs(rs);
											modplansub.setDesc(desc);
											modplansub.setValidity(validity);
											modplansub.setLast_update(last_update);
											plandetails.add(modplansub);
										}
										modsruser.setPlandetails(plandetails);
										mainplanlist.add(modsruser);

									} catch (Exception E) {
										E.printStackTrace();
									}
									try {

										List<ModelPlanSub> plandetails = new ArrayList<ModelPlanSub>();

										// "Romaing" is used exactly as spelled, both as the JSON
										// key and as the category the romaing click handler looks
										// up. Changing one without the other hides that category.
										String romaing = child.getString("Romaing");
										System.out.println(i + "==romaing=="
												+ romaing);
										ModelPlanMain modsruser = new ModelPlanMain();
										modsruser.setCategory("Romaing");
										JSONArray jsonArray2 = new JSONArray(romaing);
										for (int j = 0; j < jsonArray2.length(); j++) {
											JSONObject childfulltt = jsonArray2
													.getJSONObject(j);
											String rs = childfulltt.getString(
													"rs").trim();
											String desc = childfulltt
													.getString("desc").trim();
											String validity = childfulltt
													.getString("validity")
													.trim();
											String last_update = childfulltt
													.getString("last_update")
													.trim();
											ModelPlanSub modplansub = new ModelPlanSub();
											modplansub.setRs(rs);
											modplansub.setDesc(desc);
											modplansub.setValidity(validity);
											modplansub.setLast_update(last_update);
											plandetails.add(modplansub);
										}
										modsruser.setPlandetails(plandetails);
										mainplanlist.add(modsruser);

									} catch (Exception E) {
										E.printStackTrace();
									}
									try {

										List<ModelPlanSub> plandetails = new ArrayList<ModelPlanSub>();

										String combo = child.getString("COMBO");
										System.out.println(i + "==combo=="
												+ combo);
										ModelPlanMain modsruser = new ModelPlanMain();
										modsruser.setCategory("COMBO");
										JSONArray jsonArray2 = new JSONArray(combo);
										for (int j = 0; j < jsonArray2.length(); j++) {
											JSONObject childfulltt = jsonArray2
													.getJSONObject(j);
											String rs = childfulltt.getString(
													"rs").trim();
											String desc = childfulltt
													.getString("desc").trim();
											String validity = childfulltt
													.getString("validity")
													.trim();
											String last_update = childfulltt
													.getString("last_update")
													.trim();
											ModelPlanSub modplansub = new ModelPlanSub();
											modplansub.setRs(rs);
											modplansub.setDesc(desc);
											modplansub.setValidity(validity);
											modplansub.setLast_update(last_update);
											plandetails.add(modplansub);
										}
										modsruser.setPlandetails(plandetails);
										mainplanlist.add(modsruser);

									} catch (Exception E) {
										E.printStackTrace();
									}
									try {

										List<ModelPlanSub> plandetails = new ArrayList<ModelPlanSub>();

										String frc = child.getString("FRC");
										System.out.println(i + "==frc=="
												+ frc);
										ModelPlanMain modsruser = new ModelPlanMain();
										modsruser.setCategory("FRC");
										JSONArray jsonArray2 = new JSONArray(frc);
										for (int j = 0; j < jsonArray2.length(); j++) {
											JSONObject childfulltt = jsonArray2
													.getJSONObject(j);
											String rs = childfulltt.getString(
													"rs").trim();
											String desc = childfulltt
													.getString("desc").trim();
											String validity = childfulltt
													.getString("validity")
													.trim();
											String last_update = childfulltt
													.getString("last_update")
													.trim();
											ModelPlanSub modplansub = new ModelPlanSub();
											modplansub.setRs(rs);
											modplansub.setDesc(desc);
											modplansub.setValidity(validity);
											modplansub.setLast_update(last_update);
											plandetails.add(modplansub);
										}
										modsruser.setPlandetails(plandetails);
										mainplanlist.add(modsruser);

									} catch (Exception E) {
										E.printStackTrace();
									}
								}
							} catch (Exception E) {
								// Clearing drops categories that had already parsed, so a failure
								// in the outer structure never opens a dialog with partial data.
								mainplanlist.clear();
								E.printStackTrace();
								Toast.makeText(contfrggrech,
										"Plan Not Available", Toast.LENGTH_LONG)
										.show();
							}
						} else {
							mainplanlist.clear();
							Toast.makeText(contfrggrech,
									"Plan Not Available", Toast.LENGTH_LONG)
									.show();
						}
						// The progress dialog is dismissed on every path before the result dialog
						// is built, including when nothing parsed.
						pd.dismiss();
						// No dialog opens when nothing parsed; only the earlier toast, if any, is
						// shown. If every category failed inside its own block, the list is empty
						// with no toast at all.
						if (mainplanlist.size() > 0) {
							System.out.println("dialog open=========");
							final Dialog dialog2 = new Dialog(
									contfrggrech);
							dialog2.getWindow();
							// requestWindowFeature has to be called before setContentView, or the
							// platform throws.
							dialog2.requestWindowFeature(1);
							dialog2.setContentView(R.layout.planlist_main);
							dialog2.getWindow().setLayout(
									LayoutParams.MATCH_PARENT,
									LayoutParams.MATCH_PARENT);
							dialog2.setCancelable(true);
							final TextView textViewcategory = (TextView) dialog2
									.findViewById(R.id.textViewcategory);
							TextView textViewfulltt = (TextView) dialog2
									.findViewById(R.id.textViewfulltt);
							TextView textViewtopup = (TextView) dialog2
									.findViewById(R.id.textViewtopup);
							TextView textView3g4g = (TextView) dialog2
									.findViewById(R.id.textView3g4g);
							TextView textViewratecutter = (TextView) dialog2
									.findViewById(R.id.textViewratecutter);
							TextView textView2g = (TextView) dialog2
									.findViewById(R.id.textView2g);
							TextView textViewsms = (TextView) dialog2
									.findViewById(R.id.textViewsms);
							TextView textViewromaing = (TextView) dialog2
									.findViewById(R.id.textViewromaing);
							TextView textViewcombo = (TextView) dialog2
									.findViewById(R.id.textViewcombo);
							TextView textViewfrc = (TextView) dialog2
									.findViewById(R.id.textViewfrc);
							// Every listener below builds a new TansAdapterPlan over this list
							// view with the dialog and amount field. Choosing a price in any
							// category therefore closes this dialog and fills the amount.
							final ListView lazyList1=(ListView)dialog2.findViewById(R.id.lazyList1);
							// Selects FULLTT as the initial category. If the response had no
							// usable FULLTT, the category label and list stay blank until the user
							// taps a category. Because of the break, an error here also stops the
							// search.
							for (int i = 0; i < mainplanlist.size(); i++) {
								try {

									// When "records" held several objects, the same category can
									// appear more than once. This loop and each click handler stop
									// at the first match, so later duplicates are never shown.
									if (mainplanlist.get(i).getCategory()
											.equalsIgnoreCase("FULLTT")) {
										List<ModelPlanSub> plandetails = mainplanlist
												.get(i).getPlandetails();
										textViewcategory.setText("FULLTT");
										// A new adapter is built on every selection rather than
										// reused. The list always shows exactly the chosen
										// category's plans.
										TansAdapterPlan tansAdapter =new TansAdapterPlan(contfrggrech, plandetails,dialog2, rechedtamount1);
										lazyList1.setAdapter(tansAdapter);
										tansAdapter.notifyDataSetChanged();
										break;
										
									}

								} catch (Exception E) {
									E.printStackTrace();
									break;
								}
							}
							// Each category label swaps in its own plans by case-insensitive match
							// on the stored category. When the category is absent, the tap does
							// nothing and the previous list stays.
							textViewfulltt
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									try {
										for (int i = 0; i < mainplanlist.size(); i++) {
											if (mainplanlist.get(i)
													.getCategory()
													.equalsIgnoreCase("FULLTT")) {
												List<ModelPlanSub> plandetails = mainplanlist
														.get(i).getPlandetails();
												textViewcategory
														.setText("FULLTT");
												TansAdapterPlan tansAdapter =new TansAdapterPlan(contfrggrech, plandetails,dialog2, rechedtamount1);
												lazyList1.setAdapter(tansAdapter);
												tansAdapter.notifyDataSetChanged();
												break;
												
											}
										}
									} catch (Exception E) {
										E.printStackTrace();
									}
								}
							});
							textViewtopup
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									try {
										for (int i = 0; i < mainplanlist.size(); i++) {
											if (mainplanlist.get(i)
													.getCategory()
													.equalsIgnoreCase("TOPUP")) {
												List<ModelPlanSub> plandetails = mainplanlist
														.get(i).getPlandetails();
												textViewcategory
														.setText("TOPUP");
												TansAdapterPlan tansAdapter =new TansAdapterPlan(contfrggrech, plandetails,dialog2, rechedtamount1);
												lazyList1.setAdapter(tansAdapter);
												tansAdapter.notifyDataSetChanged();
												break;
												
											}
										}
									} catch (Exception E) {
										E.printStackTrace();
									}
								}
							});
							textView3g4g
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									try {
										for (int i = 0; i < mainplanlist.size(); i++) {
											if (mainplanlist.get(i)
													.getCategory()
													.equalsIgnoreCase("3G/4G")) {
												List<ModelPlanSub> plandetails = mainplanlist
														.get(i).getPlandetails();
												textViewcategory
														.setText("3G/4G");
												TansAdapterPlan tansAdapter =new TansAdapterPlan(contfrggrech, plandetails,dialog2, rechedtamount1);
												lazyList1.setAdapter(tansAdapter);
												tansAdapter.notifyDataSetChanged();
												break;
												
											}
										}
									} catch (Exception E) {
										E.printStackTrace();
									}
								}
							});
							textViewratecutter
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									try {
										for (int i = 0; i < mainplanlist.size(); i++) {
											if (mainplanlist
													.get(i)
													.getCategory()
													.equalsIgnoreCase(
															"RATE CUTTER")) {
												List<ModelPlanSub> plandetails = mainplanlist
														.get(i).getPlandetails();
												textViewcategory
														.setText("RATE CUTTER");
												TansAdapterPlan tansAdapter =new TansAdapterPlan(contfrggrech, plandetails,dialog2, rechedtamount1);
												lazyList1.setAdapter(tansAdapter);
												tansAdapter.notifyDataSetChanged();
												break;
												
											}
										}
									} catch (Exception E) {
										E.printStackTrace();
									}
								}
							});
							textView2g
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									try {
										for (int i = 0; i < mainplanlist.size(); i++) {
											if (mainplanlist
													.get(i)
													.getCategory()
													.equalsIgnoreCase(
															"2G")) {
												List<ModelPlanSub> plandetails = mainplanlist
														.get(i).getPlandetails();
												textViewcategory
														.setText("2G");
												TansAdapterPlan tansAdapter =new TansAdapterPlan(contfrggrech, plandetails,dialog2, rechedtamount1);
												lazyList1.setAdapter(tansAdapter);
												tansAdapter.notifyDataSetChanged();
												break;
												
											}
										}
									} catch (Exception E) {
										E.printStackTrace();
									}
								}
							});
							textViewsms
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									try {
										for (int i = 0; i < mainplanlist.size(); i++) {
											if (mainplanlist
													.get(i)
													.getCategory()
													.equalsIgnoreCase(
															"SMS")) {
												List<ModelPlanSub> plandetails = mainplanlist
														.get(i).getPlandetails();
												textViewcategory
														.setText("SMS");
												TansAdapterPlan tansAdapter =new TansAdapterPlan(contfrggrech, plandetails,dialog2, rechedtamount1);
												lazyList1.setAdapter(tansAdapter);
												tansAdapter.notifyDataSetChanged();
												break;
												
											}
										}
									} catch (Exception E) {
										E.printStackTrace();
									}
								}
							});
							textViewromaing
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									try {
										for (int i = 0; i < mainplanlist.size(); i++) {
											if (mainplanlist
													.get(i)
													.getCategory()
													.equalsIgnoreCase(
															"Romaing")) {
												List<ModelPlanSub> plandetails = mainplanlist
														.get(i).getPlandetails();
												textViewcategory
														.setText("Romaing");
												TansAdapterPlan tansAdapter =new TansAdapterPlan(contfrggrech, plandetails,dialog2, rechedtamount1);
												lazyList1.setAdapter(tansAdapter);
												tansAdapter.notifyDataSetChanged();
												break;
												
											}
										}
									} catch (Exception E) {
										E.printStackTrace();
									}
								}
							});
							textViewcombo
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									try {
										for (int i = 0; i < mainplanlist.size(); i++) {
											if (mainplanlist
													.get(i)
													.getCategory()
													.equalsIgnoreCase(
															"COMBO")) {
												List<ModelPlanSub> plandetails = mainplanlist
														.get(i).getPlandetails();
												textViewcategory
														.setText("COMBO");
												TansAdapterPlan tansAdapter =new TansAdapterPlan(contfrggrech, plandetails,dialog2, rechedtamount1);
												lazyList1.setAdapter(tansAdapter);
												tansAdapter.notifyDataSetChanged();
												break;
											}
										}
									} catch (Exception E) {
										E.printStackTrace();
									}
								}
							});
							textViewfrc
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									try {
										for (int i = 0; i < mainplanlist.size(); i++) {
											if (mainplanlist
													.get(i)
													.getCategory()
													.equalsIgnoreCase(
															"FRC")) {
												List<ModelPlanSub> plandetails = mainplanlist
														.get(i).getPlandetails();
												textViewcategory
														.setText("FRC");
												TansAdapterPlan tansAdapter =new TansAdapterPlan(contfrggrech, plandetails,dialog2, rechedtamount1);
												lazyList1.setAdapter(tansAdapter);
												tansAdapter.notifyDataSetChanged();
												break;
												
											}
										}
									} catch (Exception E) {
										E.printStackTrace();
									}
								}
							});
							
							// Shown only after every listener is attached, so no tap can reach a
							// label before its handler exists.
							dialog2.show();
						}else {
							System.out.println("list empty=======");
						}
					}
				}
			};

			@Override
			public void run() {
				try {
					// Set first so the Handler's what check passes even when executeHttpGet
					// throws.
					grpresp.what = 2;
					resp = CustomHttpClient.executeHttpGet(parameter22);
					Bundle b = new Bundle();
					// The bundle's "text" is always empty. The Handler reads only resp and what,
					// not this data.
					b.putString("text", "");
					grpresp.setData(b);
				} catch (Exception E) {
					Bundle b = new Bundle();
					b.putString("text", "");
					grpresp.setData(b);
					E.printStackTrace();
					// Resets resp so a failed request is handled as an empty response, not a
					// partly assigned one.
					resp = "";
				}
				// Sent exactly once per thread, from both the success and failure paths. This
				// message is the only thing that dismisses the progress dialog.
				grpmessageHandler.sendMessage(grpresp);
			}

		};
		thread.start();
	}
	
	/**
	 * Fetches special offers from the URL built by the offer button and shows them in a
	 * full-screen list, where tapping a price fills rechedtamount. Uses the same thread and
	 * handler pattern as getSimplePlan, and the progress dialog is dismissed only after parsing.
	 */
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
					// Set before the request so the handler acts even when executeHttpGet throws.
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
								// The reply is wrapped as a one-element array. Every record needs
								// rs and desc, and a missing key clears the whole list and shows
								// the toast, so partial offers never appear.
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
			
						// Dismissed on every path, after parsing and before any offer dialog
						// opens.
						progressDialog.dismiss();	
						if(mylist.size()>0)
						{
							final Dialog viewDialog=new Dialog(contfrggrech);
							viewDialog.getWindow();
							viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							viewDialog.setContentView(R.layout.rofferdialog);
							viewDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
							TextView textheader=(TextView)viewDialog.findViewById(R.id.txtHeaderoff);
							// The header uses tel and operator from the last reply object parsed,
							// which is the only one when the reply is a single object.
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
	
	/**
	 * Looks up the operator for a 10-digit number and selects the matching entry of arry in
	 * spinrech. Called from the prepaid and postpaid watchers when auto operator is on, and a
	 * progress dialog covers the screen until the reply arrives.
	 */
	protected void getOperator(final CharSequence paramAnonymousCharSequence,final String s, String s1,final Spinner spinrech,final String[] arry) {
		final ProgressDialog progressDialog=new ProgressDialog(contfrggrech);
		progressDialog.setIcon(R.drawable.smallicon);
		progressDialog.setTitle("Sending Request!!!");  
		progressDialog.setMessage("Please Wait..."); 
		progressDialog.show(); 
		
		new Thread(){
			// These initializers run when the Thread object is built, on the calling thread, so
			// the URL holds the number as it was when the watcher fired.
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
							// records is wrapped so that one object or a comma-separated run
							// parses. Each entry overwrites Operatorstr, so the last Operator
							// value wins. A bad records value is caught inside the loop and leaves
							// the result empty.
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
					// Every failure path resets the result, so the handler falls back to position
					// 0 with the toast.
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
									// Matches when either upper-cased name contains the other, and
									// the first index wins. For example, JIO selects RelianceJio
									// at position 7 in the prepaid list, and BSNL selects position
									// 5 before BSNL Special.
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
							// An empty result moves the spinner back to the prompt and reports
							// that no operator was found.
							spinrech.setSelection(0);
							Toast.makeText(contfrggrech,"Sorry!!!\nOperator/Circle not available for this Mobile No.",Toast.LENGTH_LONG).show();
						}
					}
				}
			};
		}.start();
	}
	
	/**
	 * Opens a full-screen web view of an outside plan site in a non-cancelable dialog. The back
	 * bar closes the dialog. The close image steps back through the page history and closes only
	 * when there is no history left.
	 */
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
		
		// JavaScript is enabled for the page. The client keeps every followed link inside this web
		// view, and the loading image hides once a page finishes.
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
		
		// canGoBack decides between going back one page and closing, so after several links a user
		// taps several times before the dialog closes.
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
	
	/**
	 * Shows the DTH panel and rebinds its spinner, fields and listeners. Runs on each DTH tab tap,
	 * which puts the operator spinner back at position 0.
	 */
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
		// The bounds given here are 16 for the account and 5 for the amount. The exact account
		// length for each operator is checked later.
		dthedtmobile.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0,16)});
		dthedtamount.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0,5)});
		
		dthbtnphbook.setOnClickListener(new OnClickListener() { 
			@Override
			public void onClick(View v) {
				hideKeyboard();
				FetchFromContact(dthedtmobile);
			}
		});
				
		// The plan lookup needs only an operator. The plan name comes from dthProvidersPlans; for
		// example, TataSky sends Tata Sky, encoded as Tata+Sky. RelianceBigTv has no plan name and
		// gets the not-available toast.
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
				
				// The amount field is passed on so that tapping a period price in the plan dialog
				// writes that price into it.
				String url=dthplanapi.replaceAll("<optr>",URLEncoder.encode(dthname));
				getDTHplan(url,dthedtamount);
			}
		});
		
		// Customer info needs an operator and an account of that operator's length: 10 for
		// AirtelDTH and TataSky, 11 for DishTV and SunDirect, 12 for RelianceBigTv, and 6 to 9 for
		// VideoconD2H.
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
				
				// An empty info name stops here, before any length check.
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
					// Rejects 5 characters or fewer and 10 or more. For example, 8 characters pass
					// and 10 fail.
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
				
				// The account goes in unencoded, while the operator name is encoded. For example,
				// Videocon and Dishtv need no escaping and go in unchanged.
				String url=dthinfo.replaceAll("<mobi>",mobile).replaceAll("<optr>",URLEncoder.encode(dthname));
				getDTHinfo(url);
			}
		});
		
		// Auto customer info defaults to on, while auto operator defaults to off.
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
		
		// When auto info is on, choosing an operator fetches customer details for the account
		// already typed. Position 0, the prompt, returns at once.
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
						// On this automatic path VideoconD2H always gets a toast asking for a
						// manual lookup. The button path above accepts 6 to 9 characters and sends
						// the request.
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
		
		// Checks the account length for the selected operator first, then the amount, then that an
		// operator is chosen. At position 0 the name Select Operator matches no length rule, so an
		// empty amount is reported before the missing operator.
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
				// For example, TataSky with account 1234567890 and 300 sends DTH TataSky
				// 1234567890 300 and the PIN. The display text shows DTH before the amount.
				String messageToSend="DTH "+dthProviders[position]+" "+mobile+" "+amount+" "+Apputils.RECHARGE_REQUEST_PIN;
				String displaysms=mobile+"\n\n"+dthProviders[position]+"\n\n"+"DTH"+"\n\n"+amount+" Rs";
				createConfirmDialog(messageToSend,displaysms);
			}
		});
	}

    /**
     * Fetches DTH plans for one operator and shows them in a dialog with two tabs, Plan and Add-On
     * Pack. Called from the DTH plan button with the built URL and the amount field, which a
     * tapped period price fills.
     */
    protected void getDTHplan(final String url, final EditText editText) {
        final ProgressDialog showDialog = new ProgressDialog(contfrggrech);
        showDialog.setIcon((int) R.drawable.smallicon);
        showDialog.setTitle("Sending Request!!!");
        showDialog.setMessage("Please Wait...");
        showDialog.show();
        new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();
            // The Handler is created with the no-argument constructor during the Thread object's
            // construction, so it binds to the looper of the calling thread; getDTHplan must
            // therefore be called from the main thread, or handleMessage would touch views off the
            // UI thread.
            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message message) {
                    super.handleMessage(message);
                    int i = message.what;
                    String empty = "";
                    if (i == 2) {
                        // A raw list that holds only ModelPlanMainDTH entries, which are cast back
                        // when read.
                        List<ModelPlanMainDTH> mainplanlist = new ArrayList();
                        try {
                            // An empty reply skips parsing entirely; a non-empty reply that is not
                            // valid JSON, or lacks "records", throws into the outer catch and also
                            // ends in the "Plan Not Available" toast.
                            if (!resp.equalsIgnoreCase(empty)) {
                                StringBuilder builder = new StringBuilder();
                                // The "records" value is wrapped in brackets so that it parses as
                                // a JSON array. For example, a records value of {"Plan":...}
                                // becomes [{"Plan":...}], an array of one group. If records is
                                // already an array, the result is a nested array and getJSONObject
                                // fails, sending control to the outer catch.
                                builder.append("[");
                                JSONObject responseObject = new JSONObject(resp);
                                builder.append(responseObject.getString("records"));
                                builder.append("]");
                                String records = builder.toString();
                                PrintStream printStream = System.out;
                                StringBuilder logBuilder = new StringBuilder();
                                logBuilder.append("plansDetails==");
                                logBuilder.append(records);
                                printStream.println(logBuilder.toString());
                                JSONArray recordsArray = new JSONArray(records);
                                // Each group can hold both a "Plan" and an "Add-On Pack" section.
                                // Every section found is added as its own ModelPlanMainDTH, so
                                // mainplanlist can hold several entries of the same category.
                                for (int i2 = 0; i2 < recordsArray.length(); i2++) {
                                    JSONObject planGroup = recordsArray.getJSONObject(i2);
                                    ModelPlanMainDTH planmain;
                                    String jsondetails;
                                    // Each section is dropped as a whole if any of its entries fails to parse
                                    try {
                                        List list = new ArrayList();
                                        jsondetails = planGroup.getString("Plan");
                                        PrintStream planLog = System.out;
                                        StringBuilder planLogBuilder = new StringBuilder();
                                        planLogBuilder.append(i2);
                                        planLogBuilder.append("==Plan==");
                                        planLogBuilder.append(jsondetails);
                                        planLog.println(planLogBuilder.toString());
                                        planmain = new ModelPlanMainDTH();
                                        planmain.setCategory("Plan");
                                        JSONArray subpla = new JSONArray(jsondetails);
                                        for (int j = 0; j < subpla.length(); j++) {
                                            JSONObject desc = subpla.getJSONObject(j);
                                            String lastUpdateKey = "last_update";
                                            String planNameKey = "plan_name";
                                            String descKey = "desc";
                                            String rsKey = "rs";
                                            ModelPlanSubDTH ms = new ModelPlanSubDTH();
                                            // Worked example: rs of {"1 MONTHS":"250","1
                                            // YEAR":"2700"} sets month1 to 1 MONTHS with 250 and
                                            // month12 to 1 YEAR with 2700, and leaves month3 and
                                            // month6 empty. The row then shows two price cells.
                                            String rs = desc.getString(rsKey).trim();
                                            // The "rs" field is itself a JSON string mapping
                                            // period names to prices, so it is parsed a second
                                            // time. If it does not parse, the whole section is
                                            // dropped by the enclosing catch.
                                            JSONObject rates = new JSONObject(rs);
                                            // Each period is optional. A missing key leaves both
                                            // the label and the price empty, not null, so the
                                            // adapter can test for empty strings.
                                            try {
                                                rs = rates.getString("1 MONTHS").trim();
                                                ms.setMonth1("1 MONTHS");
                                                ms.setMnt1rs(rs);
                                            } catch (Exception e2) {
                                                ms.setMonth1(empty);
                                                ms.setMnt1rs(empty);
                                            }
                                            try {
                                                rs = rates.getString("3 MONTHS").trim();
                                                ms.setMonth3("3 MONTHS");
                                                ms.setMnt3rs(rs);
                                            } catch (Exception ex4) {
                                                ms.setMonth3(empty);
                                                ms.setMnt3rs(empty);
                                            }
                                            try {
                                                rs = rates.getString("6 MONTHS").trim();
                                                ms.setMonth6("6 MONTHS");
                                                ms.setMnt6rs(rs);
                                            } catch (Exception ex5) {
                                                ms.setMonth6(empty);
                                                ms.setMnt6rs(empty);
                                            }
                                            try {
                                                rs = rates.getString("1 YEAR").trim();
                                                ms.setMonth12("1 YEAR");
                                                ms.setMnt12rs(rs);
                                            } catch (Exception ex6) {
                                                ms.setMonth12(empty);
                                                ms.setMnt12rs(empty);
                                            }
                                            // Unlike the rate periods, desc, plan_name and
                                            // last_update are required. If any of them is missing,
                                            // the whole section is discarded, not just this entry.
                                            String descText = desc.getString(descKey).trim();
                                            String planname2 = desc.getString(planNameKey).trim();
                                            String lastupdate = desc.getString(lastUpdateKey).trim();
                                            ms.setDesc(descText);
                                            ms.setPlanname(planname2);
                                            ms.setLast_update(lastupdate);
                                            list.add(ms);
                                        }
                                        planmain.setPlandetails(list);
                                        mainplanlist.add(planmain);
                                    } catch (Exception e4) {
                                        e4.printStackTrace();
                                    }
                                    // This block mirrors the "Plan" parsing above with its own
                                    // try, so a missing or broken "Add-On Pack" section does not
                                    // remove the plans already collected, and the reverse holds as
                                    // well.
                                    try {
                                        List samplist = new ArrayList();
                                        jsondetails = planGroup.getString("Add-On Pack");
                                        StringBuilder stringBuilder = new StringBuilder();
                                        stringBuilder.append(i2);
                                        stringBuilder.append("==Add-On Pack==");
                                        String addOnPrefix = stringBuilder.toString();
                                        StringBuilder addOnLogBuilder = new StringBuilder();
                                        addOnLogBuilder.append(addOnPrefix);
                                        addOnLogBuilder.append(jsondetails);
                                        System.out.println(addOnLogBuilder.toString());
                                        // Add-On Pack entries go through the same rate parsing and
                                        // need the same desc, plan_name and last_update fields.
                                        planmain = new ModelPlanMainDTH();
                                        planmain.setCategory("Add-On Pack");
                                        JSONArray subpla = new JSONArray(jsondetails);
                                        for (int j = 0; j < subpla.length(); j++) {
                                            JSONObject desc = subpla.getJSONObject(j);
                                            ModelPlanSubDTH ms = new ModelPlanSubDTH();
                                            String rs = desc.getString("rs").trim();
                                            JSONObject rates = new JSONObject(rs);
                                            try {
                                                rs = rates.getString("1 MONTHS").trim();
                                                ms.setMonth1("1 MONTHS");
                                                ms.setMnt1rs(rs);
                                            } catch (Exception ex7) {
                                                ms.setMonth1(empty);
                                                ms.setMnt1rs(empty);
                                            }
                                            try {
                                                rs = rates.getString("3 MONTHS").trim();
                                                ms.setMonth3("3 MONTHS");
                                                ms.setMnt3rs(rs);
                                            } catch (Exception ex8) {
                                                ms.setMonth3(empty);
                                                ms.setMnt3rs(empty);
                                            }
                                            try {
                                                rs = rates.getString("6 MONTHS").trim();
                                                ms.setMonth6("6 MONTHS");
                                                ms.setMnt6rs(rs);
                                            } catch (Exception ex9) {
                                                ms.setMonth6(empty);
                                                ms.setMnt6rs(empty);
                                            }
                                            try {
                                                rs = rates.getString("1 YEAR").trim();
                                                ms.setMonth12("1 YEAR");
                                                ms.setMnt12rs(rs);
                                            } catch (Exception ex10) {
                                                ms.setMonth12(empty);
                                                ms.setMnt12rs(empty);
                                            }
                                            rs = desc.getString("desc").trim();
                                            String rs2 = desc.getString("plan_name").trim();
                                            String rs3 = desc.getString("last_update").trim();
                                            ms.setDesc(rs);
                                            ms.setPlanname(rs2);
                                            ms.setLast_update(rs3);
                                            samplist.add(ms);
                                        }
                                        planmain.setPlandetails(samplist);
                                        mainplanlist.add(planmain);
                                    } catch (Exception ex12) {
                                        ex12.printStackTrace();
                                    }
                                }
                            } else {
                                mainplanlist.clear();
                                Toast.makeText(contfrggrech, "Plan Not Available", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            mainplanlist.clear();
                            e.printStackTrace();
                            Toast.makeText(contfrggrech, "Plan Not Available", Toast.LENGTH_LONG).show();
                        }
                        // The dialog is dismissed only after parsing, so the spinner stays up
                        // while the JSON is processed. When the list is empty nothing else is
                        // shown besides any toast from the failures above.
                        showDialog.dismiss();
                        if (mainplanlist.size() > 0) {
                            String planCategory = "Plan";
                            System.out.println("dialog open=========");
                            Dialog dialog = new Dialog(contfrggrech);
                            dialog.getWindow();
                            dialog.requestWindowFeature(1);
                            dialog.setContentView(R.layout.planlist_maindth);
                            // A layout of -1 by -1 is MATCH_PARENT in both directions, so the plan
                            // dialog fills the screen. requestWindowFeature(1) is FEATURE_NO_TITLE
                            // and must come before setContentView.
                            dialog.getWindow().setLayout(-1, -1);
                            dialog.setCancelable(true);
                            final TextView textViewcategory = (TextView) dialog.findViewById(R.id.textViewcategory);
                            final TextView textViewplan = (TextView) dialog.findViewById(R.id.textViewplan);
                            final TextView textViewaddon = (TextView) dialog.findViewById(R.id.textViewaddon);
                            final ListView lazyList1 = (ListView) dialog.findViewById(R.id.lazyList1);
                            // The first "Plan" section found is shown by default. If there is
                            // none, the list stays unset until the user taps the add-on tab, and
                            // the category label keeps its layout text.
                            int i1 = 0;
                            while (true) {
                                try {
                                    if (i1 >= mainplanlist.size()) {
                                        break;
                                    } else if (((ModelPlanMainDTH) mainplanlist.get(i1)).getCategory().equalsIgnoreCase(planCategory)) {
                                        List<ModelPlanSubDTH> plandetails = ((ModelPlanMainDTH) mainplanlist.get(i1)).getPlandetails();
                                        textViewcategory.setText(planCategory);
                                        // The adapter receives the dialog and the target EditText,
                                        // so choosing a plan can write into the field and close
                                        // the dialog.
                                        TansAdapterPlanDTH tansAdapterPlandth = new TansAdapterPlanDTH(contfrggrech, plandetails, dialog, editText);
                                        lazyList1.setAdapter(tansAdapterPlandth);
                                        tansAdapterPlandth.notifyDataSetChanged();
                                        break;
                                    } else {
                                        i1++;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                            // Both tab listeners search the same final list each time they are
                            // tapped, and pick the first entry whose category matches, ignoring
                            // case. Later groups of the same category are never displayed.
                            textViewplan.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    int i2 = 0;
                                    try {
                                        for (; i2 < mainplanlist.size(); i2++) {
                                            if (((ModelPlanMainDTH) mainplanlist.get(i2)).getCategory().equalsIgnoreCase("Plan")) {
                                                List<ModelPlanSubDTH> samballist = ((ModelPlanMainDTH) mainplanlist.get(i2)).getPlandetails();
                                                textViewcategory.setText("Plan");
                                                TansAdapterPlanDTH tansAdapterPlandth = new TansAdapterPlanDTH(contfrggrech, samballist, dialog, editText);
                                                lazyList1.setAdapter(tansAdapterPlandth);
                                                tansAdapterPlandth.notifyDataSetChanged();
                                                return;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            textViewaddon.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    int i2 = 0;
                                    try {
                                        for (; i2 < mainplanlist.size(); i2++) {
                                            if (((ModelPlanMainDTH) mainplanlist.get(i2)).getCategory().equalsIgnoreCase("Add-On Pack")) {
                                                List<ModelPlanSubDTH> samballist = ((ModelPlanMainDTH) mainplanlist.get(i2)).getPlandetails();
                                                textViewcategory.setText("Add-On Pack");
                                                TansAdapterPlanDTH tansAdapterPlandth = new TansAdapterPlanDTH(contfrggrech, samballist, dialog, editText);
                                                lazyList1.setAdapter(tansAdapterPlandth);
                                                tansAdapterPlandth.notifyDataSetChanged();
                                                return;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            // Shown only after both tab listeners are attached.
                            dialog.show();
                            return;
                        }
                        System.out.println("list empty=======");
                    }
                }
            };

            public void run() {
                try {
                    // what is set to 2 before the request so that the handler sees 2 on both the
                    // success and failure paths; handleMessage ignores any other value.
                    this.grpresp.what = 2;
                    this.resp = CustomHttpClient.executeHttpGet(url);
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    this.grpresp.setData(b);
                } catch (Exception e) {
                    Bundle b2 = new Bundle();
                    b2.putString("text", "");
                    this.grpresp.setData(b2);
                    e.printStackTrace();
                    // On failure resp is reset to the empty string, which handleMessage treats the
                    // same as an empty reply and shows "Plan Not Available".
                    this.resp = "";
                }
                // The message is always sent, even after an exception, so the progress dialog is
                // dismissed on every path that reaches the handler.
                this.grpmessageHandler2.sendMessage(this.grpresp);
            }
        }.start();
    }

    /**
     * Fetches DTH customer details for an account and shows each record in its own full-screen
     * dialog. Called from the customer info button and, when auto info is on, from an operator
     * selection.
     */
    protected void getDTHinfo(final String url) {
        final ProgressDialog showDialog = new ProgressDialog(contfrggrech);
        int i = R.drawable.smallicon;
        showDialog.setIcon((int) i);
        showDialog.setTitle("Sending Request!!!");
        showDialog.setMessage("Please Wait...");
        showDialog.show();
        new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();
            // As in getDTHplan, this Handler binds to the looper of the thread that calls
            // getDTHinfo, which must therefore be the UI thread.
            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message message) {
                    super.handleMessage(message);
                    int i = message.what;
                    // The same toast text covers an empty reply, a parse failure and a missing
                    // field.
                    String notAvailable = "Customer Info Not Available";
                    if (i == 2) {
                        // Here the progress dialog is dismissed before parsing, unlike in
                        // getDTHplan.
                        showDialog.dismiss();
                        if (!resp.equalsIgnoreCase("")) {
                            try {
                                StringBuilder stringBuilder = new StringBuilder();
                                // The whole reply is wrapped in brackets so that a single customer
                                // object parses as an array of one element.
                                stringBuilder.append("[");
                                stringBuilder.append(resp);
                                stringBuilder.append("]");
                                resp = stringBuilder.toString();
                                JSONArray withopert = new JSONArray(resp);
                                for (int j = 0; j < withopert.length(); j++) {
                                    JSONObject opertdet = withopert.getJSONObject(j);
                                    String customernumber = opertdet.getString("tel").trim();
                                    String operattor = opertdet.getString("operator").trim();
                                    // "records" is read as a string and parsed again as an array.
                                    // Each element opens its own full-screen dialog, so a reply
                                    // with N records stacks N dialogs on top of each other.
                                    String reco = opertdet.getString("records").trim();
                                    JSONArray recoope = new JSONArray(reco);
                                    // If any required field is missing in a later record, the
                                    // dialogs already shown for earlier records stay open, and the
                                    // "not available" toast is still shown.
                                    for (int k = 0; k < recoope.length(); k++) {
                                        JSONObject rechd = recoope.getJSONObject(k);
                                        // Key names are read with their exact case. customerName
                                        // and planname begin in lower case, while the others begin
                                        // with a capital, and a reply using any other case fails
                                        // into the toast.
                                        String monrec = rechd.getString("MonthlyRecharge").trim();
                                        String balance = rechd.getString("Balance").trim();
                                        String custname = rechd.getString("customerName").trim();
                                        String status = rechd.getString("status").trim();
                                        String nextmonth = rechd.getString("NextRechargeDate").trim();
                                        String planame = rechd.getString("planname").trim();
                                        Dialog dialog = new Dialog(contfrggrech);
                                        dialog.getWindow();
                                        dialog.requestWindowFeature(1);
                                        dialog.setContentView(R.layout.dthcustinfodialog);
                                        dialog.getWindow().setLayout(-1, -1);
                                        dialog.setCancelable(true);
                                        TextView operator = (TextView) dialog.findViewById(R.id.textdthoperator);
                                        TextView customerName = (TextView) dialog.findViewById(R.id.textdthcustname);
                                        TextView customerStatus = (TextView) dialog.findViewById(R.id.textdthstatus);
                                        TextView customerMonthRecharge = (TextView) dialog.findViewById(R.id.textdthmonthrech);
                                        TextView customerBalance = (TextView) dialog.findViewById(R.id.textdthbalance);
                                        TextView customerPlan = (TextView) dialog.findViewById(R.id.textdthplan);
                                        TextView customerNextRecharge = (TextView) dialog.findViewById(R.id.textdthnextrech);
                                        Button textOK = (Button) dialog.findViewById(R.id.textdthcustclose);
                                        StringBuilder operatorBuilder = new StringBuilder();
                                        operatorBuilder.append(customernumber);
                                        operatorBuilder.append(" - ");
                                        operatorBuilder.append(operattor);
                                        operator.setText(operatorBuilder.toString());
                                        stringBuilder = new StringBuilder();
                                        stringBuilder.append("Name : ");
                                        stringBuilder.append(custname);
                                        customerName.setText(stringBuilder.toString());
                                        stringBuilder = new StringBuilder();
                                        stringBuilder.append("Status : ");
                                        stringBuilder.append(status);
                                        customerStatus.setText(stringBuilder.toString());
                                        stringBuilder = new StringBuilder();
                                        stringBuilder.append("MonthlyRecharge : ");
                                        stringBuilder.append(monrec);
                                        customerMonthRecharge.setText(stringBuilder.toString());
                                        stringBuilder = new StringBuilder();
                                        stringBuilder.append("Balance : ");
                                        // Every minus sign is stripped, so a balance of "-150.5"
                                        // is shown as "150.5". This drops the sign of a negative
                                        // balance.
                                        stringBuilder.append(balance.replace("-", ""));
                                        customerBalance.setText(stringBuilder.toString());
                                        stringBuilder = new StringBuilder();
                                        stringBuilder.append("Plan Name : ");
                                        stringBuilder.append(planame);
                                        customerPlan.setText(stringBuilder.toString());
                                        stringBuilder = new StringBuilder();
                                        stringBuilder.append("NextRecharge Date : ");
                                        stringBuilder.append(nextmonth);
                                        customerNextRecharge.setText(stringBuilder.toString());
                                        // The OK button only dismisses its own dialog. Because the
                                        // dialog is cancelable, the back key closes it too.
                                        textOK.setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View view) {
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.show();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(contfrggrech, notAvailable, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(contfrggrech, notAvailable, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };

            public void run() {
                try {
                    // Set first so the handler also runs after a failed request.
                    this.grpresp.what = 2;
                    this.resp = CustomHttpClient.executeHttpGet(url);
                    // The raw reply is printed before parsing, so a malformed response can still
                    // be seen in the log even when the user only gets the toast.
                    PrintStream printStream = System.out;
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("oper==");
                    stringBuilder.append(this.resp);
                    printStream.println(stringBuilder.toString());
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    this.grpresp.setData(b);
                } catch (Exception e) {
                    Bundle b2 = new Bundle();
                    b2.putString("text", "");
                    this.grpresp.setData(b2);
                    e.printStackTrace();
                    this.resp = "";
                }
                this.grpmessageHandler2.sendMessage(this.grpresp);
            }
        }.start();
    }

	/**
	 * Shows the postpaid panel and rebinds it on each tab tap. The number field gets no length
	 * filter, but submit requires exactly 10 characters.
	 */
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

		// Reads the same autoop_pref key as the prepaid tab, so both checkboxes show one shared
		// setting.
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


		// As on the prepaid tab, the previous watcher instance is removed before the new one is
		// added.
		if (llwatcher != null) lledtaccno.removeTextChangedListener(llwatcher);
		llwatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (s.length() == 10) {

					boolean autooperator = PreferenceManager.getDefaultSharedPreferences(contfrggrech).getBoolean("autoop_pref", false);
					if (autooperator == true) {
						// Matches against the postpaid names; for example, a looked-up AIRTEL
						// selects position 2.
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
		};
		lledtaccno.addTextChangedListener(llwatcher);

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

				// Read before validation. Position 0 gives Select Operator, which is never sent
				// because the check below returns first.
				operator = llProvider[tempoper];

				if (acchno.length() != 10) {
					// A toast duration of 1 is LENGTH_LONG.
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

				// For example, VODAFONE with 9000000000 and 450 sends PP VODAFONE 9000000000 450
				// and the PIN. The display text puts POSTPAID before the amount.
				String messageEntered = "PP " + operator + " " + acchno + " " + amount + " " + Apputils.RECHARGE_REQUEST_PIN;

				CharSequence msg2 = acchno + "\n" + operator + "\n\n" + "POSTPAID\n" + amount + " Rs";

				createConfirmDialog(messageEntered, msg2.toString());
			}
		});

	}

	/**
	 * Shows msg in a non-cancelable dialog titled Info with a scrollable message, and both buttons
	 * only close it. The local viewDialog112 shadows the field, so closing this one never affects
	 * the OTP dialog.
	 */
	private void getInfoDialog(String msg) {
		final Dialog viewDialog112 = new Dialog(contfrggrech);
		viewDialog112.getWindow();
		viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
		viewDialog112.setContentView(R.layout.customdialog);
		viewDialog112.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		((TextView) viewDialog112.findViewById(R.id.textViewtitle1)).setText("Info");
		TextView tvmsg = ((TextView) viewDialog112.findViewById(R.id.textViewmsg1));
		tvmsg.setText(msg);
		// ScrollingMovementMethod lets a long reply scroll inside the message view.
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

	/**
	 * Shows the readable summary msg2 and, on Confirm, sends messageEntered for the logged-in
	 * number through doRequest. Used by all three tabs, with the same layout as getInfoDialog but
	 * a different title and OK label.
	 */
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
		// Only the label changes. The same button is then fetched again to attach the listener.
		btnok.setText("Confirm");
		((Button) viewDialog.findViewById(R.id.BTN_OK1)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {


				try {

					// doRequest only shows a progress dialog and starts a thread here. Network
					// errors are handled inside that thread, and this catch covers failures while
					// starting it.
					doRequest(Apputils.RECHARGE_REQUEST_MOBILENO, messageEntered);
				} catch (Exception e) {
					e.printStackTrace();

					Toast.makeText(contfrggrech, "Error in sending request.", 1).show();

				}


				// Closed after the request starts, whether or not starting it threw.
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

	/**
	 * Sends a recharge command and shows the server's reply. Unlike the other requests, the reply
	 * travels to the handler in the message bundle under text, and the balance and transaction
	 * list are reloaded afterwards.
	 */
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
				// RESPONSE is still empty when the request failed, so the info dialog then shows
				// no text.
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

							// If the bundle value is null, trim throws and the exception message
							// is toasted instead of the dialog.
							String responsedata = msg.getData().getString("text").trim();
							getInfoDialog("" + responsedata);
						} catch (Exception e) {
							Toast.makeText(contfrggrech, "" + e.getMessage(), 1).show();

						}

						// The progress dialog is dismissed and the refresh chain restarted from
						// the balance step on every path, after the reply is shown.
						pdShowAdsDialog.dismiss();
						updatebalance();
					}

				}
			};

		}.start();
	}


	/**
	 * Shows a full-screen picker of every phone contact row, filtered as the user types, and
	 * writes the tapped number into edtmob. Any exception while building it returns an empty
	 * string.
	 */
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

			// Both lists are cleared, so repeated calls never add the same contacts twice.
			listc.clear();

			nameListc.clear();
			// Queries every phone-number row, so a contact with two numbers appears twice. A query
			// failure such as missing contacts access is caught below.
			Cursor people = contfrggrech.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);

			while (people.moveToNext()) {

				String contactName = people.getString(people.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				String phoneNumber = people.getString(people.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

				ContactBean objContactBean = new ContactBean();
				objContactBean.setName(contactName);
				objContactBean.setPhoneNo(phoneNumber);
				listc.add(objContactBean);
				// Row text is the name, a newline, then the number. The click handler relies on
				// that newline to find the number.
				nameListc.add(contactName + "\n" + phoneNumber);
			}
			people.close();


			// The adapter is built on nameListc, and the search box below drives its filter over
			// these combined rows.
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
					// Numbers longer than 10 digits keep their last 10, which drops a country
					// prefix. For example, +91 98765-43210 becomes 919876543210 after stripping
					// and then 9876543210. Shorter numbers are kept whole.
					if (fetchednumberc.length() > 10) {
						fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
					}

					// Setting the text fires the field's watcher, so a 10-digit pick can start the
					// auto operator lookup.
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

	/**
	 * Removes every non-digit character. For example, (022) 555-0100 gives 0225550100, and text
	 * with no digits gives an empty string.
	 */
	public String SplRemoverInt(String str) {
		str = str.replaceAll("[^\\d]", "");
		return str;
	}


	/**
	 * Lists DTH plans, one row per plan with up to four period prices. Tapping a price closes the
	 * plan dialog and writes that price into the amount field.
	 */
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

		/**
		 * Returns the position, not the plan. Rows read their plan from detaillist2 directly.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			final ViewHolder holder;

			// Views are inflated once and reused through the tag holder.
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

			// Each period cell is shown only when its label is set. Both branches set visibility,
			// so a recycled row never keeps a cell shown or hidden from the plan it displayed
			// before. For example, a cell reads 1 MONTHS, a line break, then Rs. 250.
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
			
			
			// Listeners are set again on every getView, so a recycled cell always fills in the
			// price of the plan it now shows.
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


	
	/**
	 * Lists special offers as price and description. Only the price text is tappable, and a tap
	 * closes the offer dialog and copies that price into the recharge amount.
	 */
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




			// The empty-string prefix turns a null field into the text null instead of throwing.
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

	/**
	 * Lists the simple plans of one category. getSimplePlan builds a new instance for each tab
	 * tap, with the same dialog and amount field each time.
	 */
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

	/**
	 * First task of the refresh chain. It fetches the ticker text, shows it three times over,
	 * caches it under newsmsg, and always starts the balance request afterwards.
	 */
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
					// Html.fromHtml renders tags in the reply, so markup sent by the server
					// appears styled in the ticker.
					textnews.setText(Html.fromHtml(result.trim()
							+ "                           "
							+ result.trim()
							+ "                                  "
							+ result.trim()));
				} else {
					// An empty or missing reply falls back to a fixed welcome text, which is also
					// cached.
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

	/**
	 * Second task of the chain. It fetches the balance, shows it, and then starts the transactions
	 * download.
	 */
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
						// For example, Your Balance is 1520.75 Rs becomes 1520.75.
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

	/**
	 * Lists recent transactions with a status colour, an operator logo and three buttons per row:
	 * raise a complaint, ask for complaint status, and save and share a receipt.
	 */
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
			// Every field comes from DownloadLast25, which upper-cases status and operator before
			// this adapter reads them.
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
				// For example, AIRTELDTH matches AIRTEL at 1 and DTH at 15, so the logo at 15,
				// airtel_dth, is shown. RELIANCEJIO matches RELIANCE and then JIO and shows the
				// Jio logo.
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
					// A new complaint dialog is built on each tap and captures this row's
					// transaction id.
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
									// Sent through doRequestcomp, which waits briefly and then
									// shows the reply in an info dialog.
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
					// Requested at once, with no confirmation. The reply appears through
					// doRequestcomp's info dialog.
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
							// Failures inside generatePDFFile20ttrech are caught there, so this
							// catch sees only errors raised before it runs.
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

	/**
	 * Last task of the chain. It fetches recent transactions, parses each <br>-separated row of
	 * *-separated fields, and replaces the list adapter, with an empty list on failure.
	 */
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
			// A null result skips parsing, and the list is then set to an empty adapter.
			if (result != null) {
				try {
					// A response with no "<br>" at all yields an empty list, even if it holds a
					// single row.
					if (result.indexOf("<br>") >= 0) {
						// Example row:
						// Status:Success*T100*9000000000*Airtel*500.00*199*301.00*2.50*<time>
						// gives status SUCCESS, id T100, operator AIRTEL, amount 199, balance
						// 500.00 - 301.00 and commission 2.50.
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
							// date-time. A row with fewer than nine fields is skipped.
							String[] moredata = last25[i].split("\\*");
							if (moredata.length > 8) {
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
					// A row that fails to parse clears every row already parsed, so the list
					// shows empty instead of partial.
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

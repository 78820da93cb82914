/*
 * Runs an express recharge screen whose mobile and DTH tabs validate input, build text commands
 * such as "EXR <operator> <mobile> <amount> <pin>", confirm them and send them by HTTP GET. Each
 * network call uses a Thread whose Handler field is built on the UI thread and receives what 2
 * once the reply, or "" on failure, is stored; it then parses the reply into Toasts or dialogs.
 * Plan, offer and customer lookups fill the amount field through list adapters, and spinner
 * positions index parallel lookup arrays. onCreateView must run first, because it sets rootView,
 * contfrgpay and the Apputils credentials that every request reuses, and it starts the balance
 * fetch that chains into the transaction list.
 */
package com.mobile.bizforce.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import java.io.File;
import java.io.IOException;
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

/**
 * Header views live in fields, but each tab's widgets are local to the tab method and are looked
 * up again from rootView on every call. Listeners therefore capture those locals, never fields.
 */
public class FragmentExpressRechDMR extends Fragment
{
	/**
	 * Inflated once in onCreateView. methodTransfer and methodRevert look up their widgets from it
	 * on every call, so neither may run before onCreateView has built the view.
	 */
	private View rootView;
	// Contact picker data
	private List<ContactBean> listc = new ArrayList<ContactBean>();
	/**
	 * Holds one "name\nnumber" string per phone row, in the same order as listc. It backs the
	 * picker's ArrayAdapter, and the item click handler recovers the number by cutting this text
	 * at the newline.
	 */
	private List<String> nameListc = new ArrayList<String>(); 	
	/**
	 * Rebuilt over nameListc on every FetchFromContact call. The search box's TextWatcher filters
	 * through it, so it must be assigned before that watcher can fire.
	 */
	private ArrayAdapter<String> adapterc;
	/**
	 * Scratch value for the picked number. It holds digits only, cut to the last 10, is written
	 * into the target field and is then reset to "" so the next pick starts clean.
	 */
	private String fetchednumberc="";
	/**
	 * Keeps the picked row's text from its newline onward, before trimming and digit filtering.
	 * FetchFromContact returns this field.
	 */
	private String cnumberc="";
	/**
	 * Shows the recent transactions. DownloadLast25 replaces its adapter with a new TansAdapter on
	 * every refresh instead of changing the old adapter's list.
	 */
	private ListView ListViewcrdr2;
	/**
	 * linlaytr holds the mobile tab's widgets and linlayrt the DTH tab's. The tab methods show one
	 * with VISIBLE and remove the other with GONE, so exactly one panel takes space at a time.
	 */
	private LinearLayout linlaybottombalance,linlaytr,linlayrt;
	/**
	 * textuserbalance is left empty by onCreateView and filled by DownloadBalance, which writes
	 * "0.00" for any empty, unrecognised or failed reply.
	 */
	private TextView textusertype,textusername,textuserbalance,textnews,txtlinetr,txtlinert;
	private ImageView imagerefresh,imagehomecomm;
	/**
	 * Set from the container's context in onCreateView and used for every dialog, Toast,
	 * preference read and inflater in this class. The home button and hideKeyboard cast it to
	 * Activity, so it must be the hosting Activity.
	 */
	private Context contfrgpay;
	/**
	 * The OTP dialog currently on screen, if any. showOTPdialog dismisses it before creating a new
	 * one, so repeated OTP requests leave only one dialog open. Before the first call it is null,
	 * and the failed dismiss is swallowed by the empty catch.
	 */
	private Dialog viewDialog112;
	/**
	 * Remembered so methodTransfer can detach the previous watcher before adding a new one.
	 * methodTransfer runs from onCreateView, onResume and the tab tap, and without the removal
	 * each run would add another watcher, so one keystroke would start one operator lookup per
	 * watcher.
	 */
	private TextWatcher rechwatcher;
	/**
	 * Circle names for the plan dialog's spinner. The chosen name itself, not a code, goes into
	 * the plan request. It has 23 entries and must stay the same length as circlenameplanImage,
	 * because CustomAdapter receives both.
	 */
	private final String[] circlenameplan;
	private final Integer[] circlenameplanImage;
	/**
	 * Pairs by index with freechargeidArray: entry i of the names goes with entry i of the ids.
	 * Both hold 29 entries, and an insertion in one must be mirrored in the other at the same
	 * index. Names repeat with different ids, so a name alone does not pick out one entry.
	 */
	private final String[] freechargeArray;
	private final String[] freechargeidArray;
	/**
	 * Circle names shown in the circle dialog opened by rechbtnbsnlinfo. Submit looks up the
	 * selected position in circlebsnlcode, so the name, code and image arrays must keep the same
	 * order and the same length of 38.
	 */
	private final String[] circlebsnlname;
	private final String[] circlebsnlcode;
	private final Integer[] circlebsnlimg;
	/**
	 * Items of the mobile operator spinner. Index 0 is the placeholder that the proceed and plan
	 * handlers reject as no selection, and items containing "Special" are sent with the EXS
	 * command instead of EXR. The Roffer, Simple and Images arrays are read at the same spinner
	 * position, so all four must keep 8 entries in the same order.
	 */
	private final String[] mobileProviderArray;
	/**
	 * Operator code for the offer request at each spinner position. "" means no offer lookup, and
	 * the handler then shows "Offer Not Available For" followed by the spinner item instead of
	 * sending anything.
	 */
	private final String[] mobileProviderArrayRoffer;
	/**
	 * Operator code for the simple plan request at each spinner position. A "" entry routes the
	 * plan button to planMethod. With the current table only index 0 is empty, and that index is
	 * rejected before this array is checked.
	 */
	private final String[] mobileProviderArraySimple;
	private final Integer[] mobileProviderArrayImages;
	/**
	 * Items of the DTH spinner, with the placeholder at index 0. The provider name at the chosen
	 * position picks the ID length rule and is sent as is in the EXD command, so renaming an entry
	 * changes both the validation and the command.
	 */
	private final String[] dthProviders;
	/**
	 * Operator code for the DTH customer-info request at each position. "" makes both the button
	 * and the automatic lookup report that info is not available for that provider.
	 */
	private final String[] dthProvidersInfo;
	/**
	 * Operator label for the DTH plan request at each position. "" makes the plan button report
	 * that plans are not available. This array and dthProvidersInfo must both keep 7 entries
	 * aligned with dthProviders.
	 */
	private final String[] dthProvidersPlans;
	private final Integer[] dthProvidersImages;
	/**
	 * Name fragments used to pick a row icon in TansAdapter. Each entry is upper-cased and
	 * searched for inside the operator text, and the image at the same index of
	 * allProviderArrayImages is shown. The two arrays must keep the same length and order, or a
	 * match shows the wrong image or indexes past the end.
	 */
	private final String[] allProviderArray;
	private final Integer[] allProviderArrayImages;
	
	/**
	 * Builds every lookup table here so that they exist before onCreateView. The Fragment
	 * framework recreates fragments through this public no-argument constructor, so the tables
	 * must not depend on arguments.
	 */
	public FragmentExpressRechDMR()
	{
		super();
		// Lookup tables for operators, circles and plans; entries without a logo use 0.
		Integer noImage = 0;
		circlenameplan = new String[]{"Andhra Pradesh Telangana", "Assam", "Bihar Jharkhand", "Chennai", "Delhi NCR",
				"Gujarat", "Haryana", "Himachal Pradesh", "Jammu Kashmir", "Karnataka", "Kerala", "Kolkata",
				"Madhya Pradesh Chhattisgarh", "Maharashtra Goa", "Mumbai", "North East", "Orissa", "Punjab",
				"Rajasthan", "Tamil Nadu", "UP East", "UP West", "West Bengal"};
		// One 0 per circle name, so this array lines up index by index with circlenameplan when
		// both are handed to CustomAdapter.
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
				R.drawable.mcg, R.drawable.mcg, R.drawable.connect, R.drawable.connect, R.drawable.hathway, R.drawable.hathway};
	}

	/**
	 * Inflates the layout, copies stored credentials into Apputils, sets up the header and news
	 * ticker, starts the balance fetch, opens the mobile tab, and wires the header and tab
	 * buttons. The order matters: contfrgpay and the credentials are set before updatebalance and
	 * methodTransfer read them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself. Attaching it here as well would add it twice.
		rootView = inflater.inflate(R.layout.fragment_express, container,false);
		if (android.os.Build.VERSION.SDK_INT > 9)
		{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// This assumes a non-null container. Without one it throws before any view is set up, and
		// every later use of contfrgpay depends on this line.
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
		// Missing keys default to "". That empty value is then placed into every request as the
		// mobile number or PIN, because no step checks it.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(contfrgpay);
		// These statics are shared outside this fragment as well. The receipt PDF also prints
		// RECHARGE_REQUEST_MOBILENO as the retailer's number, so whatever is stored here appears
		// there.
		Apputils.RECHARGE_REQUEST_MOBILENO=prefs.getString("userid", "");
		Apputils.RECHARGE_REQUEST_PIN=prefs.getString("password", "");
		textnews.setVisibility(View.VISIBLE);
		// A marquee scrolls only while its TextView is selected, single-line and ellipsized with
		// MARQUEE. setSelected(true) starts it without needing focus, and a repeat limit of -1
		// keeps it scrolling indefinitely.
		textnews.setSelected(true);
		textnews.setSingleLine(true);
		textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		textnews.setMarqueeRepeatLimit(-1);
		textnews.setHorizontallyScrolling(true);
		textnews.setFocusableInTouchMode(true);
		String newsmsgs= prefs.getString("newsmsg", "");
		// The stored news text is rendered as HTML, so tags in it format the ticker. The ""
		// default leaves the ticker blank.
		textnews.setText(Html.fromHtml(newsmsgs));
		// Starting the balance first also loads the transaction list, because
		// DownloadBalance.onPostExecute calls methodLastlist when it finishes.
		updatebalance();
		// methodTransfer also runs from onResume, so on first display the mobile tab is set up
		// twice. The second run replaces the first run's listeners and spinner adapter, and the
		// removal at rechwatcher keeps a single TextWatcher.
		methodTransfer();
		linlaybottombalance.setVisibility(View.VISIBLE);
		String usertype = prefs.getString("ut_type","Unknown");
		String usernamee = prefs.getString("un_name","Unknown");
		// The stored user type and name default to "Unknown". The balance field starts empty and
		// is filled when the balance reply arrives.
		textusertype.setText(""+usertype);
		textusername.setText(""+usernamee);
		textuserbalance.setText("");
		// The home icon finishes the host Activity and then starts LoginActivity from the same
		// context. The cast requires contfrgpay to be an Activity.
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
		// Refreshing re-runs the whole chain: the balance request first, then the
		// recent-transactions request once the balance task completes.
		imagerefresh.setOnClickListener(new View.OnClickListener()
	     {
		          @Override
		          public void onClick(View v) 
		          {
		        	 updatebalance(); 
		          }	 
		  });
		// Tapping a tab header rebuilds that tab from scratch. Its spinner resets to the
		// placeholder and all its listeners are replaced, so an unfinished entry on that tab keeps
		// its typed text but loses the operator choice.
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
	/**
	 * Requests the balance with the command "Bal <pin>". For a PIN of 1234 the message parameter
	 * becomes "Bal+1234" after URL encoding. The mobile number is inserted unencoded. Any
	 * exception while building or starting the task is swallowed, which leaves the balance text
	 * empty.
	 */
	private void updatebalance()
	{
		try
		{
			    String  message = "Bal "+Apputils.RECHARGE_REQUEST_PIN;
                String  allurl = new String("http://www.topup-service.example/ReCharge/APIs.aspx?");
                String  parameter = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");
                parameter=parameter.replaceAll("<message>",URLEncoder.encode(message));
                parameter=parameter.replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);
                // The "&balance=DMR" flag goes last, after the substituted Mob and message
                // parameters, matching the other account requests in this class.
                allurl=allurl+parameter+"&balance=DMR";
                DownloadBalance getTask=new DownloadBalance();
                // From API 11, plain execute runs AsyncTasks one at a time. The thread-pool
                // executor lets this task run alongside other tasks instead of queueing behind
                // them.
                if (android.os.Build.VERSION.SDK_INT >= 11) getTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,allurl);
				else getTask.execute(allurl);
		}catch(Exception ee){}  
	}
	/**
	 * Returning to the fragment always shows the mobile tab again, even if the DTH tab was open,
	 * because methodTransfer re-runs here and resets its spinner.
	 */
	@Override
	public void onResume() 
	{
		super.onResume();
		methodTransfer();
	}

    /**
     * Shows the mobile panel and rebinds everything on it. setOnClickListener and
     * setOnItemSelectedListener replace earlier listeners, so repeated calls do not stack them.
     * Only the TextWatcher, which is added rather than set, needs explicit removal through
     * rechwatcher.
     */
    private void methodTransfer() {
        // The tab underline uses INVISIBLE so the header keeps its layout space, while the content
        // panels use GONE so the hidden tab takes no room.
        txtlinert.setVisibility(View.INVISIBLE);
        txtlinetr.setVisibility(View.VISIBLE);

        linlaytr.setVisibility(View.VISIBLE);
        linlayrt.setVisibility(View.GONE);


        // Widgets are looked up on every call and held in final locals so that the anonymous
        // listeners below can capture them.
        final CheckBox checkboxautooperatorpr = rootView.findViewById(R.id.checkboxautooperatorpr);

        final Spinner spinrech = rootView.findViewById(R.id.rechspinoperator);
        // A fresh adapter resets the spinner to position 0, the placeholder, every time this tab
        // is rebuilt. A previously chosen operator is therefore lost on resume or on a tab switch.
        spinrech.setAdapter(new CustomAdapter(contfrgpay, R.layout.spinner, mobileProviderArray, mobileProviderArrayImages));
        final EditText rechedtmobile = rootView.findViewById(R.id.rechedtmobile);
        final EditText rechedtamount = rootView.findViewById(R.id.rechedtamount);
        final Button rechbtnphbook = (Button) rootView.findViewById(R.id.rechbtnphbook);
        final Button btmax = (Button) rootView.findViewById(R.id.rechbtnproceed);
        final Button rechbtnbsnlinfo = (Button) rootView.findViewById(R.id.rechbtnbsnlinfo);
        final TableRow tableRowjio = (TableRow) rootView.findViewById(R.id.tableRowjio);

        final Button rechbtprepaidcustinfo = rootView.findViewById(R.id.rechbtprepaidcustinfo);
        final Button rechbtprepaidcustinfootp = rootView.findViewById(R.id.rechbtprepaidcustinfootp);
        final Button rechbtprepaidroffer = rootView.findViewById(R.id.rechbtprepaidroffer);
        final Button rechbtprepaidplan = rootView.findViewById(R.id.rechbtprepaidplan);

        // Restricts the mobile field through InputFilterMinMaxLength with bounds 0 and 10. Every
        // handler below still checks for exactly 10 characters, since the field can hold fewer.
        rechedtmobile.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 10)});
        rechbtnphbook.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // The keyboard is hidden before the contact picker opens, so it does not cover the
                // full-screen list.
                hideKeyboard();
                FetchFromContact(rechedtmobile);
            }
        });
        // Hides the keyboard each time the tab is rebuilt, including on resume.
        hideKeyboard();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(contfrgpay);
        // The checkbox mirrors the stored auto-operator flag, which defaults to false. The
        // TextWatcher reads the preference again on each change rather than this local, so a
        // toggle takes effect on the next keystroke.
        boolean autooperator = sp.getBoolean("autoop_pref", false);

        checkboxautooperatorpr.setChecked(autooperator);

        checkboxautooperatorpr.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                boolean checked = ((CheckBox) v).isChecked();
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(contfrgpay).edit();
                editor.putBoolean("autoop_pref", checked);
                // commit writes synchronously and returns only after the value is stored, so the
                // watcher's next read sees the new state.
                editor.commit();
            }
        });

        // Looks up the customer name for the number in the mobile field. It is reachable only
        // while tableRowjio is visible, and the spinner listener controls that.
        rechbtprepaidcustinfo.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                String mobile = rechedtmobile.getText().toString().trim();
                // The check counts characters, not digits. The field's input filter bounds its
                // length.
                if (mobile.length() != 10) {
                    Toast.makeText(contfrgpay, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                } else {
                    String oper = "jioname";
                    // The operator code here is fixed rather than taken from the spinner, and the
                    // mobile number is substituted without encoding.
                    String new_url = "http://plans.example/MPLAN/Services/API.asmx/JIO_NAME_CHECK?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=" + oper;
                    new_url = new_url.replaceAll("<mobi>", mobile);
                    final String parameter22 = new_url;
                    // The progress dialog is shown on the UI thread before the worker starts, and
                    // only the handler dismisses it. Every path through run() must therefore reach
                    // sendMessage.
                    final ProgressDialog progressDialog = new ProgressDialog(contfrgpay);
                    progressDialog.setIcon(R.drawable.smallicon);
                    progressDialog.setTitle("Sending Request!!!");
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();

                    // The handler is a field of this Thread subclass, so it is built while the
                    // thread object is constructed on the UI thread. handleMessage runs there,
                    // which the dialogs and Toasts below require.
                    new Thread() {
                        String resp = "";
                        Message grpresp = Message.obtain();

                        public void run() {
                            try {
                                // Setting what before the request means a failed request is still
                                // delivered as what 2, and reaches the handler with resp reset to
                                // "".
                                grpresp.what = 2;

                                resp = CustomHttpClient.executeHttpGet(parameter22);

                                System.out.println("oper==" + resp);
                                // The Bundle text is never read. The handler reads the resp field,
                                // which run() assigns before sendMessage.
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
                            // The worker catches every exception, so this send is always reached
                            // and the progress dialog always closes.
                            grpmessageHandler2.sendMessage(grpresp);
                        }

                        private Handler grpmessageHandler2 = new Handler() {
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                switch (msg.what) {

                                    case 2:
                                        progressDialog.dismiss();
                                        // An empty reply, which is also what a failed request
                                        // leaves, shows the not-available Toast and opens no
                                        // dialog.
                                        if (!resp.equalsIgnoreCase("")) {
                                            try {
                                                // The response is a single JSON object; wrap it so it parses as an array
                                                resp = "[" + resp + "]";
                                                JSONArray jArry = new JSONArray(resp);
                                                for (int i = 0; i < jArry.length(); i++) {
                                                    JSONObject json_data = jArry.getJSONObject(i);

                                                    // The values are dropped, but getString still throws
                                                    // when "tel" or "operator" is missing. Such a reply
                                                    // falls into the catch and shows "Customer Info Not
                                                    // Available".
                                                    json_data.getString("tel").trim();
                                                    json_data.getString("operator").trim();
                                                    String records = json_data.getString("records").trim();

                                                    // "records" must be JSON array text. Each record
                                                    // opens its own info dialog, so a reply with two
                                                    // records stacks two dialogs.
                                                    JSONArray jArry2 = new JSONArray(records);
                                                    for (int i2 = 0; i2 < jArry2.length(); i2++) {
                                                        JSONObject json_data2 = jArry2.getJSONObject(i2);

                                                        String CustomerName = json_data2.getString("CustomerName").trim();

                                                        // The dialog text has four lines: a fixed operator
                                                        // label, the number, the "Customer Name :" heading
                                                        // and the name from the record.
                                                        String opdet = "RelianceJio" + "\n" + mobile + "\nCustomer Name :\n" + CustomerName;
                                                        getInfoDialog(opdet);
                                                    }
                                                }
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                                Toast.makeText(contfrgpay, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            Toast.makeText(contfrgpay, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                        }
                                        break;

                                    default:
                                        break;
                                }
                            }
                        };

                    }.start();

                }
            }
        });

        // Asks the service to send an OTP for the number in the mobile field. A reply with status
        // "1" then opens the OTP entry dialog for that number.
        rechbtprepaidcustinfootp.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                String mobile = rechedtmobile.getText().toString().trim();
                if (mobile.length() != 10) {
                    Toast.makeText(contfrgpay, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                } else {
                    // This request substitutes only the number, unencoded, and carries no operator
                    // code.
                    String new_url = "http://plans.example/MPLAN/Services/API.asmx/JIO_OTP?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>";
                    new_url = new_url.replaceAll("<mobi>", mobile);
                    final String parameter22 = new_url;
                    final ProgressDialog progressDialog = new ProgressDialog(contfrgpay);
                    progressDialog.setIcon(R.drawable.smallicon);
                    progressDialog.setTitle("Sending OTP!!!");
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();

                    new Thread() {
                        String resp = "";
                        Message grpresp = Message.obtain();

                        public void run() {
                            try {
                                grpresp.what = 2;

                                resp = CustomHttpClient.executeHttpGet(parameter22);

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
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                switch (msg.what) {

                                    case 2:
                                        progressDialog.dismiss();
                                        if (!resp.equalsIgnoreCase("")) {
                                            try {
                                                resp = "[" + resp + "]";
                                                JSONArray jArry = new JSONArray(resp);
                                                for (int i = 0; i < jArry.length(); i++) {
                                                    JSONObject json_data = jArry.getJSONObject(i);

                                                    // "status" and "records" are both required. If
                                                    // either is missing, the catch shows the
                                                    // not-available Toast.
                                                    String status = json_data.getString("status").trim();
                                                    String records = json_data.getString("records").trim();

                                                    JSONArray jArry2 = new JSONArray(records);
                                                    for (int i2 = 0; i2 < jArry2.length(); i2++) {
                                                        JSONObject json_data2 = jArry2.getJSONObject(i2);

                                                        String desc = json_data2.getString("desc").trim();
                                                        // Each record's "desc" is shown as a Toast whatever
                                                        // the status. With status "1" the OTP dialog opens
                                                        // once per record, but showOTPdialog closes the
                                                        // previous one, so only the last stays open.
                                                        Toast.makeText(contfrgpay, "" + desc, Toast.LENGTH_LONG).show();
                                                        if (status.equalsIgnoreCase("1")) {
                                                            showOTPdialog(mobile);
                                                        }
                                                    }
                                                }
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                                Toast.makeText(contfrgpay, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            Toast.makeText(contfrgpay, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                        }
                                        break;

                                    default:
                                        break;
                                }
                            }
                        };

                    }.start();

                }
            }
        });

        // Fetches offers for the number and operator, and lets a tapped offer fill the amount. The
        // number is checked first. With a valid number and the placeholder at position 0,
        // mobileProviderArrayRoffer[0] is "", so the Toast reads "Offer Not Available For Select
        // Operator".
        rechbtprepaidroffer.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                hideKeyboard();
                int pos = spinrech.getSelectedItemPosition();
                // oper is the request code and omob the spinner text at the same position. The
                // Toast uses omob so the user sees the name they picked.
                String oper = mobileProviderArrayRoffer[pos];
                String omob = mobileProviderArray[pos];
                String mobile = rechedtmobile.getText().toString().trim();
                if (mobile.length() != 10) {
                    Toast.makeText(contfrgpay, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                } else if (oper.equalsIgnoreCase("")) {
                    Toast.makeText(contfrgpay, "Offer Not Available For " + omob, Toast.LENGTH_LONG).show();
                } else {
                    String new_url = "http://plans.example/MPLAN/Services/API.asmx/ROFFER?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
                    new_url = new_url.replaceAll("<mobi>", mobile);
                    // Only the operator code is URL-encoded. The number goes in as typed.
                    new_url = new_url.replaceAll("<optr>", (URLEncoder.encode(oper)));
                    final String parameter22 = new_url;
                    // The amount field is passed on so that TansAdapteroffh can write the tapped
                    // offer's amount into it.
                    getRofferh(parameter22, rechedtamount);
                }
            }
        });
        // Opens a circle chooser for the selected operator and then requests customer info for the
        // number in that circle. The button is visible only for the spinner items the selection
        // listener below marks for it.
        rechbtnbsnlinfo.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                String mobile = rechedtmobile.getText().toString().trim();
                if (mobile.length() != 10) {
                    Toast.makeText(contfrgpay, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                } else {
                    // The dialog header shows the operator name from mobileProviderArray followed
                    // by the number, for example "X-9876543210", while the request itself uses a
                    // fixed operator code.
                    int pos = spinrech.getSelectedItemPosition();
                    final String oper = mobileProviderArray[pos];
                    // The dialog is not cancelable, so only Submit or Cancel closes it. Both
                    // dismiss it, and Submit does so before starting the request.
                    final Dialog dialog = new Dialog(contfrgpay);
                    Window window = dialog.getWindow();
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.simpleplandialog);
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    TextView txttitleinfo = (TextView) dialog.findViewById(R.id.txttitleinfo);
                    TextView textoperator = (TextView) dialog.findViewById(R.id.textoperator);
                    textoperator.setText(oper + "-" + mobile);
                    txttitleinfo.setText("BSNL Cust Info");
                    dialog.setCancelable(false);
                    final Spinner spinplancircle = dialog.findViewById(R.id.spinplancircle);
                    // The spinner shows circlebsnlname, while Submit reads circlebsnlcode at the
                    // same position. For example, picking "Kolkata" at position 18 sends "KOL".
                    CustomAdapter cadap = new CustomAdapter(contfrgpay, R.layout.spinner, circlebsnlname, circlebsnlimg);
                    spinplancircle.setAdapter(cadap);
                    cadap.notifyDataSetChanged();
                    Button btnsubmit = (Button) dialog.findViewById(R.id.btn_frgtsubmit);
                    Button btncancel = (Button) dialog.findViewById(R.id.btn_frgtcancel);

                    btnsubmit.setOnClickListener(new Button.OnClickListener() {
                        public void onClick(View v) {
                            try {
                                // This is the dialog's own circle spinner, separate from the
                                // operator spinner whose position was read when the button was
                                // tapped.
                                int pos = spinplancircle.getSelectedItemPosition();
                                String circle = circlebsnlcode[pos];
                                dialog.dismiss();

                                String new_url = "http://plans.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlPP%7Ccircle=<cir>";
                                // Unlike the other lookups, both the number and the circle are
                                // URL-encoded here.
                                new_url = new_url.replaceAll("<mobi>", (URLEncoder.encode(mobile)));
                                new_url = new_url.replaceAll("<cir>", (URLEncoder.encode(circle)));
                                final String parameter22 = new_url;
                                final ProgressDialog progressDialog = new ProgressDialog(contfrgpay);
                                progressDialog.setIcon(R.drawable.smallicon);
                                progressDialog.setTitle("Sending Request!!!");
                                progressDialog.setMessage("Please Wait...");
                                progressDialog.show();

                                new Thread() {
                                    String resp = "";
                                    Message grpresp = Message.obtain();

                                    public void run() {
                                        try {
                                            grpresp.what = 2;

                                            resp = CustomHttpClient.executeHttpGet(parameter22);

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
                                        public void handleMessage(Message msg) {
                                            super.handleMessage(msg);
                                            switch (msg.what) {

                                                case 2:
                                                    progressDialog.dismiss();
                                                    if (!resp.equalsIgnoreCase("")) {
                                                        try {
                                                            resp = "[" + resp + "]";
                                                            JSONArray jArry = new JSONArray(resp);
                                                            for (int i = 0; i < jArry.length(); i++) {
                                                                JSONObject json_data = jArry.getJSONObject(i);

                                                                json_data.getString("tel").trim();
                                                                json_data.getString("operator").trim();
                                                                String records = json_data.getString("records").trim();

                                                                JSONArray jArry2 = new JSONArray(records);
                                                                for (int i2 = 0; i2 < jArry2.length(); i2++) {
                                                                    JSONObject json_data2 = jArry2.getJSONObject(i2);

                                                                    String desc = json_data2.getString("desc").trim();

                                                                    // As in the other info lookups, each record opens
                                                                    // its own dialog built from a fixed label, the
                                                                    // number and the record's "desc".
                                                                    String opdet = "BSNL" + "\n" + mobile + "\nDescription :\n" + desc;
                                                                    getInfoDialog(opdet);
                                                                }
                                                            }
                                                        } catch (Exception ex) {
                                                            ex.printStackTrace();
                                                            Toast.makeText(contfrgpay, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                                        }
                                                    } else {
                                                        Toast.makeText(contfrgpay, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                                    }
                                                    break;

                                                default:
                                                    break;
                                            }
                                        }
                                    };

                                }.start();


                            } catch (Exception ew) {
                                Toast.makeText(contfrgpay, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    btncancel.setOnClickListener(new Button.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
        // Offers plans for the selected operator. Position 0 is rejected, an operator with no
        // simple-plan code opens the web plan view, and any other operator opens a circle chooser
        // whose Submit requests the plans for that operator and circle.
        rechbtprepaidplan.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                hideKeyboard();
                int pos = spinrech.getSelectedItemPosition();
                final String oper = mobileProviderArray[pos];
                final String opcode22 = mobileProviderArraySimple[pos];

                if (pos == 0) {
                    Toast.makeText(contfrgpay, "Please Select Valid Operator.", Toast.LENGTH_LONG).show();
                } else if (opcode22.equalsIgnoreCase("")) {
                    // No simple-plan code for this operator: fall back to the full plan list
                    planMethod();
                } else {
                    final Dialog dialog = new Dialog(contfrgpay);
                    Window window = dialog.getWindow();
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.simpleplandialog);
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    TextView textoperator = (TextView) dialog.findViewById(R.id.textoperator);
                    // The dialog header shows the simple-plan code, not the spinner item, so the
                    // user sees the name the request will carry.
                    textoperator.setText(opcode22);
                    dialog.setCancelable(false);
                    final Spinner spinplancircle = dialog.findViewById(R.id.spinplancircle);
                    CustomAdapter cadap = new CustomAdapter(contfrgpay, R.layout.spinner, circlenameplan, circlenameplanImage);
                    spinplancircle.setAdapter(cadap);
                    cadap.notifyDataSetChanged();
                    Button btnsubmit = (Button) dialog.findViewById(R.id.btn_frgtsubmit);
                    Button btncancel = (Button) dialog.findViewById(R.id.btn_frgtcancel);

                    btnsubmit.setOnClickListener(new Button.OnClickListener() {
                        public void onClick(View v) {
                            int pos = spinplancircle.getSelectedItemPosition();
                            // The circle is sent by name. URL encoding turns spaces into '+', so
                            // "Delhi NCR" is sent as "Delhi+NCR".
                            String circle = circlenameplan[pos];
                            dialog.dismiss();
                            String new_url = "http://plans.example/MPLAN/Services/API.asmx/SIMPLE?Url=apikey=YOUR_API_KEY%7Ccricle=<cirl>%7Coperator=<optr>";
                            new_url = new_url.replaceAll("<optr>", (URLEncoder.encode(opcode22)));
                            new_url = new_url.replaceAll("<cirl>", (URLEncoder.encode(circle)));
                            final String parameter22 = new_url;
                            // The amount field is passed along so that TansAdapterPlan can fill it
                            // when a plan's amount is tapped.
                            getSimplePlan(parameter22, rechedtamount);
                        }
                    });
                    btncancel.setOnClickListener(new Button.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });

        // Detaching the previous watcher before adding a new one keeps exactly one watcher on the
        // field, however often this method runs.
        if (rechwatcher != null) rechedtmobile.removeTextChangedListener(rechwatcher);
        rechwatcher = new TextWatcher() {
            // Detects the operator automatically once a full number is typed, if enabled
            public void onTextChanged(CharSequence c, int start, int before, int count) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(contfrgpay);
                boolean autooperator = sp.getBoolean("autoop_pref", false);

                // The lookup fires whenever an edit leaves exactly 10 characters. That includes
                // replacing one digit of a full number and text set by the contact picker, so each
                // such edit starts another request. getOperator2 receives the spinner and
                // mobileProviderArray so that it can select the matching item.
                if (c.length() == 10 && autooperator) {
                    getOperator2(c, "", "MB", spinrech, mobileProviderArray);
                }
            }

            public void beforeTextChanged(CharSequence c, int start, int count, int after) {
            }

            public void afterTextChanged(Editable c) {
            }
        };
        rechedtmobile.addTextChangedListener(rechwatcher);

        // Shows tableRowjio or rechbtnbsnlinfo depending on which fixed name the selected item
        // contains, and hides both for other items. Because the test uses contains, a plain entry
        // and its "Special" variant both show rechbtnbsnlinfo. The listener also runs when a new
        // adapter or getOperator2 changes the selection.
        spinrech.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                hideKeyboard();
                String oper = mobileProviderArray[pos];
                if (oper.contains("RelianceJio")) {
                    tableRowjio.setVisibility(View.VISIBLE);
                    rechbtnbsnlinfo.setVisibility(View.GONE);
                } else
                    if (oper.contains("BSNL")) {
                        rechbtnbsnlinfo.setVisibility(View.VISIBLE);
                        tableRowjio.setVisibility(View.GONE);
                    } else {
                        rechbtnbsnlinfo.setVisibility(View.GONE);
                        tableRowjio.setVisibility(View.GONE);
                    }


            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Validates the number, the amount and the operator in that order and shows only the first
        // failure. It then builds the command and its display text and opens the confirmation
        // dialog.
        btmax.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                String mobnum = rechedtmobile.getText().toString().trim();
                String amtoff = rechedtamount.getText().toString().trim();
                // The spinner position indexes mobileProviderArray directly, so the array order
                // defines which operator name is sent.
                int pos = spinrech.getSelectedItemPosition();
                if (mobnum.length() != 10) {
                    Toast.makeText(contfrgpay, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                } else if (amtoff.length() <= 0) {
                    Toast.makeText(contfrgpay, "Invalid Amount.", Toast.LENGTH_LONG).show();
                } else if (pos == 0) {
                    Toast.makeText(contfrgpay, "Please Select Operator.", Toast.LENGTH_LONG).show();
                } else {


                    // The fields are cleared before the confirmation dialog opens, so cancelling
                    // it leaves them empty.
                    rechedtmobile.setText("");
                    rechedtamount.setText("");
                    String req = "";
                    String operdetpass = "";
                    // An item such as "XSpecial" is sent as operator "X" with the EXS command, and
                    // its confirmation text says SPECIAL instead of PREPAID.
                    if (mobileProviderArray[pos].contains("Special")) {
                        String plntyp = mobileProviderArray[pos];
                        plntyp = plntyp.replace("Special", "").trim();
                        req = "EXS " + plntyp + " " + mobnum + " " + amtoff + " " + Apputils.RECHARGE_REQUEST_PIN;
                        operdetpass = mobnum + "\n\n" + plntyp + "\n\nSPECIAL\n\n" + amtoff + " Rs";
                    } else {
                        String plntyp = mobileProviderArray[pos];
                        // For example, item "X", number 9876543210 and amount 149 give "EXR X
                        // 9876543210 149 <pin>", with the stored PIN always last.
                        req = "EXR " + plntyp + " " + mobnum + " " + amtoff + " " + Apputils.RECHARGE_REQUEST_PIN;
                        // The display text puts the number, operator, plan type and amount on
                        // separate lines, with blank lines between them.
                        operdetpass = mobnum + "\n\n" + mobileProviderArray[pos] + "\n\nPREPAID\n\n" + amtoff + " Rs";
                    }
                    // Only the confirm dialog sends the command. Nothing reaches the server until
                    // the user taps Confirm.
                    createConfirmDialog(req, operdetpass);

                }
            }
        });
    }

	
	/**
	 * Shows the DTH panel and rebinds its spinner, buttons and checkbox. As in methodTransfer,
	 * each call replaces earlier listeners and resets the spinner to the placeholder, and no
	 * TextWatcher is involved here.
	 */
	private void methodRevert() {
		txtlinetr.setVisibility(View.INVISIBLE);
		txtlinert.setVisibility(View.VISIBLE);
		
		linlayrt.setVisibility(View.VISIBLE);
		linlaytr.setVisibility(View.GONE);
		
		 final CheckBox checkboxautocustinfo = (CheckBox) rootView.findViewById(R.id.checkboxautocustinfo);
		 final Spinner spindth = (Spinner) rootView.findViewById(R.id.dthspinoperator);
		 // The new adapter starts at position 0. The selection listener set below does nothing for
		 // that position, so rebuilding the tab never starts a lookup.
		 spindth.setAdapter(new CustomAdapter(contfrgpay, R.layout.spinner, dthProviders, dthProvidersImages));
		final EditText dthedtmobile = (EditText) rootView.findViewById(R.id.dthedtmobile);
		final EditText dthedtamount = (EditText) rootView.findViewById(R.id.dthedtamount);
		
		// Phone book button
		final Button dthbtnphbook = (Button) rootView.findViewById(R.id.dthbtnphbook);
		final Button dthbtnproceed = (Button) rootView.findViewById(R.id.dthbtnproceed);
		final Button rechbtprepaidplandth = (Button) rootView.findViewById(R.id.rechbtprepaidplandth);
		final Button dthbtncustinfo = (Button) rootView.findViewById(R.id.dthbtncustinfo);
		
		hideKeyboard();
		
		// The ID field allows up to 20 characters because the provider rules below need IDs of 6
		// to 12 characters.
		dthedtmobile.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0, 20) });
		
		dthbtnphbook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideKeyboard();
				FetchFromContact(dthedtmobile);
			}
		});
		
		// Requests the plan list for the selected provider. The placeholder and providers with an
		// empty plan label are rejected with a Toast before any request is made.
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
						// The label is URL-encoded, so a space in it is sent as '+'.
						url = url.replaceAll("<optr>",URLEncoder.encode(planstr));
						
						// The amount field is passed on so that TansAdapterPlanDTH can fill it
						// when a duration price is tapped.
						getDTHplan(url, dthedtamount);
					}
				}
			}
		});
		
		// Checks the ID length that the selected provider needs, then requests that subscriber's
		// details. The rules are fixed per provider name: 10, 11 or 12 characters, or 6 to 9 for
		// one provider.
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
					
					// A provider with an empty info code returns here. For index 3, whose code is
					// "", the 12-character rule below is therefore never reached from this button.
					if(strOptr.equalsIgnoreCase("")) {
						Toast.makeText(contfrgpay,"Customer Info Not Available For "+strProv,Toast.LENGTH_LONG).show();
					}else {
						
						// The same length rules appear three times on this tab, here, in the
						// automatic lookup and in the proceed handler. A rule change must be made
						// in all three.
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
							// "<= 5 || >= 10" accepts lengths 6 to 9, so a 10-character ID is
							// rejected.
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
						// Both the ID and the operator code are URL-encoded. The placeholders hold
						// no regex metacharacters, so replaceAll matches them literally.
						url = url.replaceAll("<mobi>", URLEncoder.encode(strmobi))
								.replaceAll("<optr>",URLEncoder.encode(strOptr));
						
						getDTHinfo(url);
					}
				}
			}
		});
		
		// Automatic customer info defaults to true, unlike the mobile auto-operator flag, which
		// defaults to false.
		checkboxautocustinfo.setChecked(PreferenceManager.getDefaultSharedPreferences(contfrgpay)
				.getBoolean("autocustinfo_pref", true));
		checkboxautocustinfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The checkbox state is read after the click has toggled it, so the stored value
				// is the new one.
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
				
				// The lookup needs the ID first. Choosing a provider while the ID field is empty
				// or too short shows a length Toast instead. The preference is read again on each
				// selection, so the checkbox applies at once.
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
						// The automatic lookup always stops for this provider with a Toast, while
						// the button handler above allows it with a 6 to 9 character ID.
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
		
		// Checks the provider's ID length first, then the amount, then the operator. With the
		// placeholder selected none of the length rules matches, so an empty amount reports
		// "Invalid Amount." before "Please Select Operator.".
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
					
				// Only emptiness is checked. Any non-empty text, such as "0", passes and goes into
				// the command.
				if (dthedtamt.length() <= 0) {
					Toast.makeText(contfrgpay,"Invalid Amount.",Toast.LENGTH_LONG).show();
				} else if (postionopr == 0) {
					Toast.makeText(contfrgpay,"Please Select Operator.",Toast.LENGTH_LONG).show();
				} else {

					// As on the mobile tab, both fields are cleared before confirmation, so
					// cancelling leaves them empty.
					dthedtmobile.setText("");
					dthedtamount.setText("");

					String reassnd = Apputils.RECHARGE_REQUEST_PIN;
					// For example, provider "X", ID 1234567890 and amount 300 give "EXD X
					// 1234567890 300 <pin>".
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

		// Shows the display text and, on Confirm, sends the command with the stored mobile number.
		// message is final because the click listener captures it.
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
		// Not cancelable, so only Confirm or Cancel closes it, and back or an outside tap cannot
		// silently drop a pending recharge.
		dialog.setCancelable(false);

		Button bt = (Button) dialog.findViewById(R.id.BTN_OK1);
		bt.setText("Confirm");
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// doRequest shows its progress dialog before returning, so it is already up
					// when this dialog closes. A failure to start the request shows a Toast
					// instead.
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
	
	/**
	 * Sends sndmsg as the message parameter with flnxt as Mob, shows the reply in an info dialog
	 * and reloads the recent transactions. The progress dialog and the handler are both created on
	 * the calling thread, which must be the UI thread.
	 */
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
					// Only the message is encoded, so "EXR X 9876543210 149 1234" becomes
					// "EXR+X+9876543210+149+1234". flnxt goes in as is.
					weburl = weburl.replaceAll("<message>", URLEncoder.encode(sndmsg)).replaceAll("<mobile_number>", flnxt);

					try 
					{
						System.out.println(weburl1+weburl);
						// A failed request leaves res as "". The handler still runs, opens an
						// empty info dialog and still refreshes the transaction list.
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
				// The message is obtained after res is settled, so the Bundle below carries the
				// final reply text.
				Message msz = Message.obtain();
				msz.what = 2;
				Bundle b = new Bundle();
				// The reply travels in the Bundle under "text". The handler reads it from there
				// and trims it.
				b.putString("text", res);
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
							// The reply is shown as plain text. If showing it throws, the
							// exception message becomes a Toast, and the list is still refreshed.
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

	/**
	 * Shows a text in a non-cancelable dialog whose OK and Cancel buttons both just close it. Each
	 * call builds a new dialog, so calls made for several records stack on screen.
	 */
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
		// ScrollingMovementMethod lets a long reply scroll inside the fixed text view.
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
	
	/**
	 * Opens a full-screen picker over every phone number in the contacts provider and writes the
	 * chosen number into ww. The query needs the READ_CONTACTS permission and runs on the UI
	 * thread, after the dialog is already shown.
	 */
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
		// Both lists are fields kept between calls, so they are cleared first. Otherwise every
		// opening would append the contacts again.
		listc.clear();
		nameListc.clear();
		
		Cursor cursor = contfrgpay.getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
				null, null);
		// There is one entry per phone row, so a contact with two numbers appears twice, once with
		// each number.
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
		
		// The adapter is built over nameListc, so the picker shows entries in the order the query
		// returned them.
		adapterc = new ArrayAdapter<String>(contfrgpay, R.layout.contactrow, nameListc) ;
		lvc.setAdapter(adapterc);
		lvc.setTextFilterEnabled(true);
		lvc.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) 
			{
				// For a row "Name\n+00 12345 67890", the substring from the newline is "\n+00
				// 12345 67890". Trimming and keeping only digits gives "001234567890", and the
				// length check below keeps the last 10 digits, "1234567890".
				cnumberc = ((TextView) view).getText().toString(); 
				cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
				fetchednumberc = cnumberc; 
				fetchednumberc = fetchednumberc.trim();
				fetchednumberc = SplRemoverInt(fetchednumberc);
				// The picker closes before the field is written, so the target field's watcher
				// runs with the picker already gone.
				dcont.dismiss();
				
				// Shorter numbers are written as they are, and the tab's own validation then
				// rejects them.
				if (fetchednumberc.length() > 10) {
					fetchednumberc = fetchednumberc.substring(fetchednumberc.length()-10);
				}
				// Setting the text fires the field's TextWatcher, so a 10-digit pick can start the
				// automatic operator lookup.
				ww.setText(fetchednumberc, TextView.BufferType.EDITABLE);
				fetchednumberc = "";
			}
		});
		
		// The search box filters the adapter on every change, so the list narrows as the user
		// types.
		EditText myFilter_name = (EditText) outerView.findViewById(R.id.EditText01);
		myFilter_name.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// ArrayAdapter's filter keeps entries whose text, or any space-separated word in
				// it, starts with the typed text, ignoring case.
				adapterc.getFilter().filter(s); // filter
			}

		});
		
		// Only listc is sorted, by name. The visible list comes from nameListc, which keeps the
		// query order.
		if (listc != null && listc.size() != 0) {
			Collections.sort(listc, new Comparator<ContactBean>() {
				public int compare(ContactBean u1, ContactBean u2) {
					return u1.getName().compareTo(u2.getName());
				}
			});
		}
	return cnumberc;
	}

	/**
	 * Strips every character except the digits 0 to 9, so "+1 (234) 5" becomes "12345". Input with
	 * no digits becomes "".
	 */
	public String SplRemoverInt( String ipstr )
    {
		ipstr = ipstr.replaceAll("[^\\d]", ""); // Only Digits
			
		return ipstr;
    }
	// Hide Keyboard
	public void hideKeyboard() {   
		// Any failure, for example a context that is not an Activity, is ignored and the keyboard
		// stays as it was.
		try {
		InputMethodManager inputManager = (InputMethodManager)
                contfrgpay.
                getSystemService(Context.INPUT_METHOD_SERVICE);

		// Using the decor view's window token closes the keyboard whichever view has focus.
		inputManager.hideSoftInputFromWindow(((Activity) contfrgpay).getWindow().getDecorView().getWindowToken(), 0);
		} catch (Exception e) {
		}
	}
	
	// Last 5 Transaction
	private void methodLastlist() {
	// Asks for the recent transactions with "Last5 <pin>". DownloadLast25 parses the reply into
	// ListViewcrdr2.
	String url1 = "Last5 "+Apputils.RECHARGE_REQUEST_PIN;
	String weburl1 = new String("http://www.topupservice.example/ReCharge/APIs.aspx?");
	String weburl = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");
	weburl = weburl.replaceAll("<message>", URLEncoder.encode(url1)).replaceAll(
	"<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
	weburl = weburl1 + weburl +"&balance=DMR";
	
	DownloadLast25 getlast25 = new DownloadLast25();
	// As with the balance, the thread-pool executor runs this task without waiting behind other
	// AsyncTasks.
	if (Build.VERSION.SDK_INT >= 11) {
		getlast25.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, weburl);
	} else {
		getlast25.execute(weburl);
	}
	}

    /**
     * Sends a request carrying the mobile number and message, then shows the server's reply in an
     * info dialog once the request finishes.
     */
    private void doRequestcomp(final String mob, final String msg) throws Exception {
        // The progress dialog is created on the calling thread and only dismissed from the handler
        // below, so it stays up for the whole request.
        final ProgressDialog progressDialog = ProgressDialog.show(contfrgpay, "Sending Request!!!", "Please Wait...");
        new Thread() {
            String res = "";
            // This handler is built while the thread object is being constructed, which happens on
            // the calling thread, so it binds to that thread's looper and handleMessage runs there
            // rather than on the worker thread.
            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Only the message with what 2 that run() sends is acted on. It arrives after
                    // res has been assigned, because sendMessage is called only after the HTTP
                    // call returns.
                    if (msg.what == 2) {
                        progressDialog.dismiss();
                        // Each "</br>" in the reply becomes a line break plus a dashed separator,
                        // e.g. "A</br>B" shows as A, a dashed row, then B.
                        res = res.replace("</br>", "\n------------------------\n");

                        // This runs even when the request failed. In that case res is still "" and
                        // the dialog opens with no text.
                        getInfoDialog(res);
                    }
                }
            };

            @Override
            public void run() {
                try {

                    String myNumber = mob;
                    String message = msg;
                    String accountId = "ANDROID";
                    String urlString = "https://www.acmepay.example/ReCharge/APIs.aspx?";
                    // Only the message is URL-encoded. The mobile number and account id are placed
                    // into the query as they are, and replaceAll treats each placeholder as a
                    // regex pattern.
                    String parameters = "Mob=<mobile_number>&message=<message>&source=<accountId>"
                            .replaceAll("<message>", URLEncoder.encode(message))
                            .replaceAll("<mobile_number>", myNumber)
                            .replaceAll("<accountId>", accountId);
                    // The DMR balance flag is appended after the other parameters, so it always
                    // comes last in the query string.
                    parameters += "&balance=DMR";

                    String ress = urlString + parameters;

                    try {
                        res = CustomHttpClient.executeHttpGet(ress);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    System.out.println("res=" + res);
                } catch (Exception ex) {
                    ex.printStackTrace();

                }
                // The message is sent on every path, so the progress dialog is always dismissed.
                Message msg = Message.obtain();
                msg.what = 2;

                // The "done" text is not read. The handler uses the res field instead.
                Bundle bn = new Bundle();
                bn.putString("text", "done");
                msg.setData(bn);
                grpmessageHandler2.sendMessage(msg);
            }
        }.start();

    }

    /**
     * Builds a one-page A4 receipt PDF at filePath from the transaction model and the stored
     * dealer name, then offers it through the share chooser. Failures are printed or ignored, and
     * no file is shared if drawing fails.
     */
    private void generatePDFFile20ttuti(String filePath, ModelClassLastTransaction model) {
        try {
            // The creator, author and title are document metadata only. They do not appear as text
            // on the page.
            Document document = new Document();
            document.setCreator("AcmePay");
            document.setAuthor("AcmePay");
            document.setTitle("pdf");

            // 30 is the page margin. Label coordinates below are measured from inside that margin.
            com.cete.dynamicpdf.Page page = new com.cete.dynamicpdf.Page(com.cete.dynamicpdf.PageSize.A4,
                    com.cete.dynamicpdf.PageOrientation.PORTRAIT, 30);

            // Rows are placed at fixed y offsets, mostly 30 apart, e.g. 90, 120, 150 up to 300. A
            // new row needs its own offset, and later rows must shift down so they do not overlap.
            com.cete.dynamicpdf.pageelements.Label objLabel = new com.cete.dynamicpdf.pageelements.Label(
                    "AcmePay Mobile", 0, 0, 580, 25,
                    com.cete.dynamicpdf.Font.getHelveticaBold(), 30,
                    com.cete.dynamicpdf.TextAlign.CENTER, com.cete.dynamicpdf.Color.a("blue"));
            page.getElements().add(objLabel);

            com.cete.dynamicpdf.pageelements.Label pagetitle = new com.cete.dynamicpdf.pageelements.Label(
                    "Transaction Receipt", 0, 60, 580, 25,
                    com.cete.dynamicpdf.Font.getHelveticaBold(), 16,
                    com.cete.dynamicpdf.TextAlign.CENTER);
            page.getElements().add(pagetitle);
            com.cete.dynamicpdf.pageelements.Label pageline1 = new com.cete.dynamicpdf.pageelements.Label(
                    "--------------------------------", 0, 70, 580, 25,
                    com.cete.dynamicpdf.Font.getHelveticaBold(), 16,
                    com.cete.dynamicpdf.TextAlign.CENTER);
            page.getElements().add(pageline1);
            // The transaction fields come from the model row, while the dealer and retailer names
            // come from stored preferences.
            com.cete.dynamicpdf.pageelements.Label label_paymentsend_msg =
                    new com.cete.dynamicpdf.pageelements.Label("Txn. Id : " + model.getTxnid(), 0, 90, 580, 25,
                            com.cete.dynamicpdf.Font.getHelvetica(), 14, com.cete.dynamicpdf.TextAlign.LEFT);
            page.getElements().add(label_paymentsend_msg);

            com.cete.dynamicpdf.pageelements.Label label_paymentsend_msg1 =
                    new com.cete.dynamicpdf.pageelements.Label("Date : " + model.getDatetime(), 0, 120, 580, 25,
                            com.cete.dynamicpdf.Font.getHelvetica(), 14, com.cete.dynamicpdf.TextAlign.LEFT);
            page.getElements().add(label_paymentsend_msg1);


            SharedPreferences newsp1 = PreferenceManager.getDefaultSharedPreferences(contfrgpay);
            // If no name is stored, the name rows print with an empty value, because the default
            // here is "".
            final String unm = newsp1.getString("un_name", "");

            com.cete.dynamicpdf.pageelements.Label label_paymentsend_name =
                    new com.cete.dynamicpdf.pageelements.Label("Dealer Name : " + unm, 0, 150, 580, 25,
                            com.cete.dynamicpdf.Font.getHelvetica(), 14, com.cete.dynamicpdf.TextAlign.LEFT);
            page.getElements().add(label_paymentsend_name);

            com.cete.dynamicpdf.pageelements.Label label_paymentsend_msg2 =
                    new com.cete.dynamicpdf.pageelements.Label("Operator Name : " + model.getOperator(), 0, 180, 580, 25,
                            com.cete.dynamicpdf.Font.getHelvetica(), 14, com.cete.dynamicpdf.TextAlign.LEFT);
            page.getElements().add(label_paymentsend_msg2);


            com.cete.dynamicpdf.pageelements.Label label_paymentsend_msg3 =
                    new com.cete.dynamicpdf.pageelements.Label("Incentive : " + model.getCommission(), 0, 210, 580, 25,
                            com.cete.dynamicpdf.Font.getHelvetica(), 14, com.cete.dynamicpdf.TextAlign.LEFT);
            page.getElements().add(label_paymentsend_msg3);
            com.cete.dynamicpdf.pageelements.Label label_paymentsend_msg4 =
                    new com.cete.dynamicpdf.pageelements.Label("Amount : " + model.getAmount(), 0, 240, 580, 25,
                            com.cete.dynamicpdf.Font.getHelvetica(), 14, com.cete.dynamicpdf.TextAlign.LEFT);
            page.getElements().add(label_paymentsend_msg4);


            com.cete.dynamicpdf.pageelements.Label label_paymentsend_msg6 =
                    new com.cete.dynamicpdf.pageelements.Label("Mobile No : " + model.getMobileno(), 0, 270, 580, 25,
                            com.cete.dynamicpdf.Font.getHelveticaBold(), 14, com.cete.dynamicpdf.TextAlign.LEFT,
                            com.cete.dynamicpdf.Color.a("blue"));
            page.getElements().add(label_paymentsend_msg6);

            com.cete.dynamicpdf.pageelements.Label label_paymentsend_msg5 =
                    new com.cete.dynamicpdf.pageelements.Label("Status : " + model.getStatus(), 0, 300, 580, 25,
                            com.cete.dynamicpdf.Font.getHelvetica(), 14, com.cete.dynamicpdf.TextAlign.LEFT);
            page.getElements().add(label_paymentsend_msg5);

            com.cete.dynamicpdf.pageelements.Label pagetitle2 = new com.cete.dynamicpdf.pageelements.Label(
                    "Retailer Info", 0, 330, 580, 25,
                    com.cete.dynamicpdf.Font.getHelveticaBold(), 16,
                    com.cete.dynamicpdf.TextAlign.CENTER);
            page.getElements().add(pagetitle2);
            com.cete.dynamicpdf.pageelements.Label pageline2 = new com.cete.dynamicpdf.pageelements.Label(
                    "--------------------------------", 0, 340, 580, 25,
                    com.cete.dynamicpdf.Font.getHelveticaBold(), 16,
                    com.cete.dynamicpdf.TextAlign.CENTER);
            page.getElements().add(pageline2);
            com.cete.dynamicpdf.pageelements.Label label_paymentsend_name2 =
                    new com.cete.dynamicpdf.pageelements.Label("Name : " + unm, 0, 360, 580, 25,
                            com.cete.dynamicpdf.Font.getHelvetica(), 14, com.cete.dynamicpdf.TextAlign.LEFT);
            page.getElements().add(label_paymentsend_name2);
            // The retailer mobile comes from a shared static value, not from the model, so it
            // shows whatever was last stored there.
            com.cete.dynamicpdf.pageelements.Label label_paymentsend_msg21 =
                    new com.cete.dynamicpdf.pageelements.Label("Mobile No : " + Apputils.RECHARGE_REQUEST_MOBILENO, 0, 390, 580, 25,
                            com.cete.dynamicpdf.Font.getHelvetica(), 14, com.cete.dynamicpdf.TextAlign.LEFT);
            page.getElements().add(label_paymentsend_msg21);

            document.getPages().add(page);

            // The file must be written before the share intent, because the share only goes ahead
            // when the file exists.
            document.draw(filePath);

            File file = new File(filePath);

            if (file.exists()) {
                try {
                    File file1 = new File(file.toString());
                    // This authority string must match the provider declared for the app.
                    // Otherwise getUriForFile throws, and the empty catch drops the share without
                    // any message.
                    Uri uri = FileProvider.getUriForFile(contfrgpay, "com.mobile.bizforce.recharge.provider", file1);
                    Intent targetShareIntent = new Intent(Intent.ACTION_SEND);
                    // NEW_TASK lets startActivity work even when contfrgpay is not an Activity
                    // context.
                    targetShareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    targetShareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    // The read grant lets the receiving app open the content URI without having
                    // file access itself.
                    targetShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    targetShareIntent.setType("text/*");
                    // The chooser lets the user pick the receiving app each time instead of
                    // reusing a default.
                    contfrgpay.startActivity(Intent.createChooser(targetShareIntent, "Share Receipt via"));
                } catch (Exception exe) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches DTH plans from urlplan and shows them in a full-screen dialog with Plan and Add-On
     * Pack tabs. dthedtamount is handed to the adapter so that a chosen plan can act on the amount
     * field.
     */
    protected void getDTHplan(String urlplan, final EditText dthedtamount) {
        // The progress dialog is captured by the handler below and dismissed there, after parsing,
        // on every branch.
        ProgressDialog prodg = new ProgressDialog(contfrgpay);
        prodg.setIcon(R.drawable.smallicon);
        prodg.setTitle("Sending Request!!!");
        prodg.setMessage("Please Wait...");
        prodg.show();

        Thread trd = new Thread() {
            String resp = "";
            // The message is obtained once, when the thread is constructed, and is sent exactly
            // once at the end of run().
            Message grpresp = Message.obtain();
            // This handler is created during construction on the calling thread, so the parsing
            // and dialog work below runs on that thread's looper.
            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        JSONArray jsrealArray;

                        List<ModelPlanMainDTH> list_ofPlanmain = new ArrayList<>();

                        // An empty response, which is also what a failed request leaves behind,
                        // shows "Plan Not Available" and opens no dialog.
                        if (!resp.equalsIgnoreCase("")) {
                            try {
                                JSONObject jobrize = new JSONObject(resp);

                                // The "records" value is wrapped in brackets so it parses as an array
                                String plansDetails = "[" + jobrize.getString("records") + "]";
                                System.out.println("plansDetails==" + plansDetails);

                                // Because of the wrapping brackets, a single records object gives
                                // an array of length 1, so the loop below normally runs once.
                                jsrealArray = new JSONArray(plansDetails);

                                for (int i = 0; i < jsrealArray.length(); i++) {

                                    try {

                                        JSONObject innerjosnobj = jsrealArray.getJSONObject(i);
                                        List<ModelPlanSubDTH> list_ofPlan = new ArrayList<>();
                                        List<ModelPlanSubDTH> list_ofAddon = new ArrayList<>();
                                        // The Plan and Add-On Pack sections are parsed in separate
                                        // try blocks. If one section is missing or malformed, it
                                        // is skipped and the other can still be shown.
                                        try {
                                            String plan = innerjosnobj.getString("Plan");
                                            System.out.println(i + "==Plan==" + plan);
                                            ModelPlanMainDTH model = new ModelPlanMainDTH();
                                            model.setCategory("Plan");
                                            JSONArray jsrealArrayPlans = new JSONArray(plan);
                                            for (int j = 0; j < jsrealArrayPlans.length(); j++) {
                                                ModelPlanSubDTH modell = new ModelPlanSubDTH();
                                                JSONObject jrealobjPlans = jsrealArrayPlans.getJSONObject(j);

                                                String rs = jrealobjPlans.getString("rs").trim();
                                                // The rs value is itself JSON text keyed by duration
                                                // labels such as "1 MONTHS" or "1 YEAR", so it is
                                                // parsed a second time here.
                                                JSONObject jRessmonth = new JSONObject(rs);
                                                try {
                                                    // A missing duration key leaves both the label and
                                                    // the price as "". TansAdapterPlanDTH treats an
                                                    // empty label as a reason to hide that duration's
                                                    // view.
                                                    String month1 = jRessmonth.getString("1 MONTHS").trim();
                                                    modell.setMonth1("1 MONTHS");
                                                    modell.setMnt1rs(month1);
                                                } catch (Exception ex) {
                                                    modell.setMonth1("");
                                                    modell.setMnt1rs("");
                                                }
                                                try {
                                                    String month3 = jRessmonth.getString("3 MONTHS").trim();
                                                    modell.setMonth3("3 MONTHS");
                                                    modell.setMnt3rs(month3);
                                                } catch (Exception ex) {
                                                    modell.setMonth3("");
                                                    modell.setMnt3rs("");
                                                }
                                                try {
                                                    String month6 = jRessmonth.getString("6 MONTHS").trim();
                                                    modell.setMonth6("6 MONTHS");
                                                    modell.setMnt6rs(month6);
                                                } catch (Exception ex) {
                                                    modell.setMonth6("");
                                                    modell.setMnt6rs("");
                                                }
                                                try {
                                                    String month12 = jRessmonth.getString("1 YEAR").trim();
                                                    modell.setMonth12("1 YEAR");
                                                    modell.setMnt12rs(month12);
                                                } catch (Exception ex) {
                                                    modell.setMonth12("");
                                                    modell.setMnt12rs("");
                                                }
                                                // desc, plan_name and last_update are required. If
                                                // any is missing, the whole section is dropped by
                                                // the enclosing catch, not just that plan.
                                                String desc = jrealobjPlans.getString("desc").trim();
                                                String plan_name = jrealobjPlans.getString("plan_name").trim();
                                                String last_update = jrealobjPlans.getString("last_update").trim();

                                                modell.setDesc(desc);
                                                modell.setPlanname(plan_name);
                                                modell.setLast_update(last_update);
                                                list_ofPlan.add(modell);
                                            }

                                            model.setPlandetails(list_ofPlan);
                                            list_ofPlanmain.add(model);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();

                                        }

                                        try {
                                            // A fresh list is made here, so add-on entries never
                                            // mix with the plan list.
                                            list_ofAddon = new ArrayList<>();
                                            String addon = innerjosnobj.getString("Add-On Pack");
                                            System.out.println(i + "==Add-On Pack==" + addon);

                                            ModelPlanMainDTH modeladdxon = new ModelPlanMainDTH();
                                            modeladdxon.setCategory("Add-On Pack");
                                            JSONArray jsrealArrayAddon = new JSONArray(addon);
                                            for (int j = 0; j < jsrealArrayAddon.length(); j++) {
                                                ModelPlanSubDTH modell = new ModelPlanSubDTH();
                                                JSONObject jrealobjPlans = jsrealArrayAddon.getJSONObject(j);

                                                String rs = jrealobjPlans.getString("rs").trim();
                                                JSONObject jRessmonth = new JSONObject(rs);
                                                try {
                                                    String month1 = jRessmonth.getString("1 MONTHS").trim();
                                                    modell.setMonth1("1 MONTHS");
                                                    modell.setMnt1rs(month1);
                                                } catch (Exception ex) {
                                                    modell.setMonth1("");
                                                    modell.setMnt1rs("");
                                                }
                                                try {
                                                    String month3 = jRessmonth.getString("3 MONTHS").trim();
                                                    modell.setMonth3("3 MONTHS");
                                                    modell.setMnt3rs(month3);
                                                } catch (Exception ex) {
                                                    modell.setMonth3("");
                                                    modell.setMnt3rs("");
                                                }
                                                try {
                                                    String month6 = jRessmonth.getString("6 MONTHS").trim();
                                                    modell.setMonth6("6 MONTHS");
                                                    modell.setMnt6rs(month6);
                                                } catch (Exception ex) {
                                                    modell.setMonth6("");
                                                    modell.setMnt6rs("");
                                                }
                                                try {
                                                    String month12 = jRessmonth.getString("1 YEAR").trim();
                                                    modell.setMonth12("1 YEAR");
                                                    modell.setMnt12rs(month12);
                                                } catch (Exception ex) {
                                                    modell.setMonth12("");
                                                    modell.setMnt12rs("");
                                                }
                                                String desc = jrealobjPlans.getString("desc").trim();
                                                String plan_name = jrealobjPlans.getString("plan_name").trim();
                                                String last_update = jrealobjPlans.getString("last_update").trim();

                                                modell.setDesc(desc);
                                                modell.setPlanname(plan_name);
                                                modell.setLast_update(last_update);
                                                list_ofAddon.add(modell);
                                            }
                                            modeladdxon.setPlandetails(list_ofAddon);
                                            list_ofPlanmain.add(modeladdxon);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    } catch (Exception ex) {
                                        // Only an error outside both section blocks discards
                                        // everything, including entries already collected, and
                                        // stops the loop.
                                        list_ofPlanmain.clear();
                                        ex.printStackTrace();
                                        Toast.makeText(contfrgpay, "Plan Not Available", Toast.LENGTH_LONG).show();
                                        break;
                                    }
                                }

                            } catch (Exception ex) {
                                list_ofPlanmain.clear();
                                ex.printStackTrace();
                                Toast.makeText(contfrgpay, "Plan Not Available", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            list_ofPlanmain.clear();
                            Toast.makeText(contfrgpay, "Plan Not Available", Toast.LENGTH_LONG).show();
                        }
                        // The progress dialog is dismissed on every branch before the result
                        // dialog is decided.
                        prodg.dismiss();

                        // The dialog opens only if at least one section was parsed. Otherwise only
                        // the log line below is printed.
                        if (list_ofPlanmain.size() > 0) {
                            System.out.println("dialog open=========");
                            final Dialog dialogplan = new Dialog(contfrgpay);
                            dialogplan.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialogplan.setContentView(R.layout.planlist_maindth);
                            dialogplan.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                            dialogplan.setCancelable(true);

                            TextView textViewcategory = (TextView) dialogplan.findViewById(R.id.textViewcategory);
                            TextView textViewplan = (TextView) dialogplan.findViewById(R.id.textViewplan);
                            TextView textViewaddon = (TextView) dialogplan.findViewById(R.id.textViewaddon);
                            ListView lazyList1 = (ListView) dialogplan.findViewById(R.id.lazyList1);

                            // The dialog opens on the Plan tab. If only Add-On Pack was parsed,
                            // the list stays without an adapter until that tab is tapped.
                            try {
                                for (int i = 0; i < list_ofPlanmain.size(); i++) {
                                    String category = list_ofPlanmain.get(i).getCategory();
                                    if (category.equalsIgnoreCase("Plan")) {
                                        List<ModelPlanSubDTH> list_ofPlanin = list_ofPlanmain.get(i).getPlandetails();
                                        textViewcategory.setText("Plan");

                                        // Each tab switch builds a new adapter over the stored
                                        // section list, so switching back and forth does not keep
                                        // the previous adapter's state.
                                        TansAdapterPlanDTH adaplan = new TansAdapterPlanDTH(contfrgpay, list_ofPlanin, dialogplan, dthedtamount);
                                        lazyList1.setAdapter(adaplan);
                                        adaplan.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            // Tapping the Plan tab rebuilds the list from the first "Plan"
                            // section. With no such section the list stays as it is.
                            textViewplan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {

                                        for (int i = 0; i < list_ofPlanmain.size(); i++) {
                                            String category = list_ofPlanmain.get(i).getCategory();
                                            if (category.equalsIgnoreCase("Plan")) {

                                                List<ModelPlanSubDTH> list_ofPlanin = list_ofPlanmain.get(i).getPlandetails();
                                                textViewcategory.setText("Plan");

                                                TansAdapterPlanDTH adaplan = new TansAdapterPlanDTH(contfrgpay, list_ofPlanin, dialogplan, dthedtamount);
                                                lazyList1.setAdapter(adaplan);
                                                adaplan.notifyDataSetChanged();
                                                break;
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                            // This is the same lookup for the "Add-On Pack" section, which exists
                            // only if its block parsed.
                            textViewaddon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {

                                        for (int i = 0; i < list_ofPlanmain.size(); i++) {
                                            String category = list_ofPlanmain.get(i).getCategory();
                                            if (category.equalsIgnoreCase("Add-On Pack")) {

                                                List<ModelPlanSubDTH> list_ofPlanin = list_ofPlanmain.get(i).getPlandetails();
                                                textViewcategory.setText("Add-On Pack");

                                                TansAdapterPlanDTH adaplan = new TansAdapterPlanDTH(contfrgpay, list_ofPlanin, dialogplan, dthedtamount);
                                                lazyList1.setAdapter(adaplan);
                                                adaplan.notifyDataSetChanged();
                                                break;
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });

                            dialogplan.show();
                        } else {
                            System.out.println("list empty=======");
                        }
                    }
                }
            };

            @Override
            public void run() {
                try {
                    // what is set before the HTTP call, so even the failure path sends what 2 and
                    // the handler still runs.
                    grpresp.what = 2;

                    resp = CustomHttpClient.executeHttpGet(urlplan);

                    Bundle bunresp = new Bundle();
                    bunresp.putString("text", "");
                    grpresp.setData(bunresp);
                } catch (Exception e) {
                    Bundle bunresp = new Bundle();
                    bunresp.putString("text", "");
                    grpresp.setData(bunresp);
                    e.printStackTrace();
                    // This resets resp so that a failed request takes the empty-response branch in
                    // the handler.
                    resp = "";
                }
                grpmessageHandler2.sendMessage(grpresp);
            }
        };
        trd.start();
    }

    /**
     * Requests DTH subscriber details from linkurl on a worker thread and opens one full-screen
     * dialog per record with name, status, monthly recharge, balance, plan and next recharge date.
     * Failures and empty replies show "Customer Info Not Available".
     */
    protected void getDTHinfo(String linkurl) {
        final ProgressDialog progressDialog = new ProgressDialog(contfrgpay);
        progressDialog.setIcon(R.drawable.smallicon);
        progressDialog.setTitle("Sending Request!!!");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        new Thread() {

            String resp = "";
            // The message is obtained when the thread object is built and sent once at the end of
            // run().
            Message grpresp = Message.obtain();

            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {

                        // The progress dialog closes before parsing, so a parse error shows only
                        // the Toast.
                        progressDialog.dismiss();

                        if (!resp.equalsIgnoreCase("")) {
                            try {

                                // The service answers with a single object; wrap it so it parses as an array.
                                resp = "[" + resp + "]";
                                JSONArray jsonAr = new JSONArray(resp);

                                for (int i = 0; i < jsonAr.length(); i++) {

                                    JSONObject obj = jsonAr.getJSONObject(i);
                                    // Every top-level and record key is required. If a record
                                    // lacks one, getString throws and the catch shows the Toast,
                                    // but dialogs already opened for earlier records stay on
                                    // screen.
                                    String tel = obj.getString("tel").trim();
                                    String operator = obj.getString("operator").trim();
                                    String records = obj.getString("records").trim();

                                    JSONArray Recordssearch = new JSONArray(records);

                                    for (int ii = 0; ii < Recordssearch.length(); ii++) {

                                        JSONObject objrc = Recordssearch.getJSONObject(ii);
                                        String MonthlyRecharge = objrc.getString("MonthlyRecharge").trim();
                                        String Balance = objrc.getString("Balance").trim();
                                        String customerName = objrc.getString("customerName").trim();
                                        String status = objrc.getString("status").trim();
                                        String NextRechargeDate = objrc.getString("NextRechargeDate").trim();
                                        String planname = objrc.getString("planname").trim();

                                        // Each record gets its own cancelable dialog, so several
                                        // records stack several dialogs.
                                        Dialog viewDialog1122 = new Dialog(contfrgpay);
                                        viewDialog1122.getWindow();
                                        viewDialog1122.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        viewDialog1122.setContentView(R.layout.dthcustinfodialog);
                                        viewDialog1122.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                                        viewDialog1122.setCancelable(true);

                                        TextView textdthoperator, textdthcustname, textdthstatus, textdthmonthrech, textdthbalance, textdthplan, textdthnextrech;
                                        Button textdthcustclose;

                                        textdthoperator = (TextView) viewDialog1122.findViewById(R.id.textdthoperator);
                                        textdthcustname = (TextView) viewDialog1122.findViewById(R.id.textdthcustname);
                                        textdthstatus = (TextView) viewDialog1122.findViewById(R.id.textdthstatus);
                                        textdthmonthrech = (TextView) viewDialog1122.findViewById(R.id.textdthmonthrech);
                                        textdthbalance = (TextView) viewDialog1122.findViewById(R.id.textdthbalance);
                                        textdthplan = (TextView) viewDialog1122.findViewById(R.id.textdthplan);
                                        textdthnextrech = (TextView) viewDialog1122.findViewById(R.id.textdthnextrech);
                                        textdthcustclose = (Button) viewDialog1122.findViewById(R.id.textdthcustclose);

                                        // The header shows the number and operator exactly as the
                                        // reply returned them, joined as "tel - operator".
                                        textdthoperator.setText(tel + " - " + operator);
                                        textdthcustname.setText("Name : " + customerName);
                                        textdthstatus.setText("Status : " + status);
                                        textdthmonthrech.setText("MonthlyRecharge : " + MonthlyRecharge);
                                        // Every '-' is removed from the balance, so "-250.50"
                                        // shows as "250.50".
                                        textdthbalance.setText("Balance : " + Balance.replace("-", ""));
                                        textdthplan.setText("Plan Name : " + planname);
                                        textdthnextrech.setText("NextRecharge Date : " + NextRechargeDate);

                                        textdthcustclose.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                viewDialog1122.dismiss();
                                            }
                                        });

                                        viewDialog1122.show();
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(contfrgpay, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(contfrgpay, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };

            public void run() {
                // linkurl is effectively final, which lets this anonymous class capture it.
                String url = linkurl;
                try {
                    // what is set before the request, so even a failure reaches the handler with
                    // what 2 and resp reset to "".
                    grpresp.what = 2;
                    resp = CustomHttpClient.executeHttpGet(url);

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
        }.start();
    }

    /**
     * Replaces any open OTP dialog with a new one for mobinum. Send builds the verification
     * request with the typed OTP and starts doRequestOTP, and Cancel only closes the dialog.
     */
    private void showOTPdialog(final String mobinum) {

        try {
            // viewDialog112 is null on the first call. The resulting exception is swallowed, so
            // the first call needs no special case.
            viewDialog112.dismiss();
        } catch (Exception e) {

        }

        viewDialog112 = new Dialog(contfrgpay);
        viewDialog112.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflaterAndroid = (LayoutInflater) contfrgpay
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View RLmpin = layoutInflaterAndroid.inflate(
                R.layout.otp, null);
        viewDialog112.setContentView(RLmpin);
        // Not cancelable, so Send or Cancel is the only way out.
        viewDialog112.setCancelable(false);
        viewDialog112.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        viewDialog112.show();
        final EditText edtotp = (EditText) RLmpin.findViewById(R.id.edtotp);
        Button btnotpsend = (Button) RLmpin.findViewById(R.id.btnotpsend);
        Button btnotpcancel = (Button) RLmpin.findViewById(R.id.btnotpcancel);
        Button btnotpsendresend = (Button) RLmpin.findViewById(R.id.btnotpsendresend);
        // The resend button in the shared layout is hidden, because this dialog offers no resend
        // action.
        btnotpsendresend.setVisibility(View.GONE);

        btnotpsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otp = edtotp.getText().toString().trim();

                // Any non-empty text is accepted here. The service decides whether the OTP is
                // valid.
                if (otp.length() > 0) {

                    String jioUrl = new String("http://plans-service.example/MPLAN/Services/API.asmx/JIO_CHECK?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jiocheck%7Cotp=<otp>");
                    try {
                        // replace is literal here, unlike the replaceAll calls elsewhere, and both
                        // values are encoded as UTF-8 explicitly.
                        jioUrl = jioUrl.replace("<mobi>", URLEncoder.encode(mobinum, "UTF-8"))
                                .replace("<otp>", URLEncoder.encode(otp, "UTF-8"));
                        System.out.println(jioUrl);
                        doRequestOTP(jioUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The dialog closes after the request starts. It also closes when building the
                    // URL fails, in which case nothing is sent and only a stack trace is printed.
                    viewDialog112.dismiss();
                } else {
                    Toast.makeText(contfrgpay, "Incorrect OTP.", Toast.LENGTH_LONG).show();
                }

            }
        });

        btnotpcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewDialog112.dismiss();
            }
        });
    }

    /**
     * Sends the OTP verification request and shows the subscriber details from each returned
     * record in the DTH info layout, relabelled for a mobile account.
     */
    private void doRequestOTP(String url) throws Exception {

        final ProgressDialog progressDialog = ProgressDialog.show(contfrgpay, "Sending Request!!!",
                "Please Wait...");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        new Thread() {

            String res = "";

            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();

                        if (!res.equalsIgnoreCase("")) {
                            try {

                                // The service answers with a single object; wrap it so it parses as an array.
                                res = "[" + res + "]";
                                JSONArray jsonAr = new JSONArray(res);

                                for (int i = 0; i < jsonAr.length(); i++) {

                                    JSONObject obj = jsonAr.getJSONObject(i);
                                    String tel = obj.getString("tel").trim();
                                    // The value is dropped, but a missing "operator" key still
                                    // throws and leads to the Toast.
                                    obj.getString("operator").trim();
                                    String records = obj.getString("records").trim();

                                    JSONArray Recordssearch = new JSONArray(records);

                                    for (int ii = 0; ii < Recordssearch.length(); ii++) {

                                        JSONObject objrc = Recordssearch.getJSONObject(ii);
                                        // All five record keys are required. A missing one stops
                                        // the loop, and dialogs already opened for earlier records
                                        // remain.
                                        String CustomerName = objrc.getString("CustomerName").trim();
                                        String PlanName = objrc.getString("PlanName").trim();
                                        String Balance = objrc.getString("Balance").trim();
                                        String RemainingData = objrc.getString("RemainingData").trim();
                                        String PlanVal = objrc.getString("PlanVal").trim();

                                        Dialog viewDialog1122 = new Dialog(contfrgpay);
                                        viewDialog1122.getWindow();
                                        viewDialog1122.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        viewDialog1122.setContentView(R.layout.dthcustinfodialog);
                                        viewDialog1122.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                                        viewDialog1122.setCancelable(true);

                                        TextView textcustinfottl, textdthoperator, textdthcustname, textdthstatus, textdthmonthrech, textdthbalance, textdthplan, textdthnextrech;
                                        Button textdthcustclose;

                                        textcustinfottl = (TextView) viewDialog1122.findViewById(R.id.textcustinfottl);
                                        textdthoperator = (TextView) viewDialog1122.findViewById(R.id.textdthoperator);
                                        textdthcustname = (TextView) viewDialog1122.findViewById(R.id.textdthcustname);
                                        textdthstatus = (TextView) viewDialog1122.findViewById(R.id.textdthstatus);
                                        textdthmonthrech = (TextView) viewDialog1122.findViewById(R.id.textdthmonthrech);
                                        textdthbalance = (TextView) viewDialog1122.findViewById(R.id.textdthbalance);
                                        textdthplan = (TextView) viewDialog1122.findViewById(R.id.textdthplan);
                                        textdthnextrech = (TextView) viewDialog1122.findViewById(R.id.textdthnextrech);
                                        textdthcustclose = (Button) viewDialog1122.findViewById(R.id.textdthcustclose);

                                        textcustinfottl.setText("JIO Cust Info");

                                        // The layout's fields are reused with other meanings. The
                                        // status line shows the plan, the monthly-recharge line
                                        // shows balance and remaining data, and the balance line
                                        // shows validity, while the plan and next-recharge lines
                                        // are hidden.
                                        textdthoperator.setText(tel + " - RelianceJio");
                                        textdthcustname.setText("Name : " + CustomerName);
                                        textdthstatus.setText("Plan : " + PlanName);
                                        textdthmonthrech.setText("Balance : " + Balance + " " + RemainingData);
                                        textdthbalance.setText("Validity : " + PlanVal);
                                        textdthplan.setVisibility(View.GONE);
                                        textdthnextrech.setVisibility(View.GONE);

                                        textdthcustclose.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                viewDialog1122.dismiss();
                                            }
                                        });

                                        viewDialog1122.show();
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(contfrgpay, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(contfrgpay, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };

            // Unlike the other workers, this one obtains its message inside run(), after res is
            // assigned, so the handler always sees the final value.
            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }

                System.out.println("res==" + res);

                Message grpresp = Message.obtain();
                grpresp.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);
            }

        }.start();

    }
 	
	// Fetches the plan list in the background, groups it by category and shows it in a dialog.
private void getSimplePlan(final String param, final EditText rechedtamount1) {
			
		// progrs is final so that the handler can dismiss it after parsing ends.
		final ProgressDialog progrs = new ProgressDialog(contfrgpay);
		progrs.setIcon(R.drawable.smallicon);
		progrs.setTitle("Sending Request!!!");
		progrs.setMessage("Please Wait...");
		progrs.show();

		// This list is filled on the handler thread and read later by the tab click handlers. It
		// is final so that the anonymous classes can capture it.
		final List<ModelPlanMain> mainplanlist = new ArrayList<ModelPlanMain>();
	
		// The Handler below is a field of this Thread subclass, so it is built while `new
		// Thread()` runs on the calling thread, not on the worker. It therefore binds to the
		// caller's Looper, and handleMessage runs there. The Toast, the ProgressDialog dismissal
		// and the plan Dialog all rely on that being the UI thread, so this method must be called
		// from the main thread.
		Thread grpThread2 = new Thread()
		{
				Message grpresp = Message.obtain();
				String resp = "";
	
				private Handler grpmessageHandler2 = new Handler(){
	
						@Override
						public void handleMessage(Message msg) {
	
								super.handleMessage(msg);
	
								if (msg.what == 2) {
							
									try
									{
										if(!resp.equalsIgnoreCase(""))
										{
											JSONObject jsondata = new JSONObject(resp);
											
											// The "records" value is read as text and wrapped in
											// brackets, so that a single object becomes a
											// one-element array. Each element is then expected to
											// be an object keyed by category name.
											String plansdetails = "["+jsondata.getString("records")+"]";
											
											System.out.println("plansDetails=="+plansdetails);
											
											JSONArray jarray = new JSONArray(plansdetails);
										
											for(int i=0;i<jarray.length();i++)
											{
												
												JSONObject jsn = jarray.getJSONObject(i);
												
												// Each category is parsed in its own try block. A
												// missing key or a malformed entry drops only that
												// category for this record, and the categories
												// parsed before and after it are kept.
												try
												{
													List<ModelPlanSub> plansubl = new ArrayList<>();
													
													// The category's value is read as a string and
													// parsed again as a JSONArray. Each entry must carry
													// "rs", "desc", "validity" and "last_update". If any
													// one of them is missing, getString throws and the
													// whole category is skipped, including the entries
													// already read.
													String fullttobj = jsn.getString("FULLTT");
													
													System.out.println(i+"==FULLTT=="+fullttobj);
													
													ModelPlanMain modmain = new ModelPlanMain();
													
													modmain.setCategory("FULLTT");
													
													JSONArray fullttarr = new JSONArray(fullttobj);
													
													for(int j=0;j<fullttarr.length();j++)
													{
														JSONObject obj = fullttarr.getJSONObject(j);
														
														// Each value is trimmed before it is stored, so
														// leading and trailing spaces from the server never
														// reach the list.
														String rs = obj.getString("rs").trim();
														String desc = obj.getString("desc").trim();
														String validity = obj.getString("validity").trim();
														String last_update = obj.getString("last_update").trim();
														
														ModelPlanSub modsub = new ModelPlanSub();
														
														modsub.setRs(rs);
														modsub.setDesc(desc);
														modsub.setValidity(validity);
														modsub.setLast_update(last_update);
														
														plansubl.add(modsub);
													}
													
													// A category whose array is present but empty is
													// still added, with an empty plan list. Its tab then
													// shows an empty list instead of being ignored.
													modmain.setPlandetails(plansubl);
													
													// Categories are appended in a fixed order: FULLTT,
													// TOPUP, 3G/4G, RATE CUTTER, 2G, SMS, Romaing,
													// COMBO, FRC. This repeats for every record. If
													// "records" holds more than one object, the same
													// category can appear several times, and the tab
													// handlers always pick the first match.
													mainplanlist.add(modmain);
												}
												catch(Exception e)
												{
													e.printStackTrace();
												}
												
												try
												{
													List<ModelPlanSub> plansubl = new ArrayList<>();
													
													String topupobj = jsn.getString("TOPUP");
													
													System.out.println(i+"==TOPUP=="+topupobj);
													
													ModelPlanMain modmain = new ModelPlanMain();
													
													modmain.setCategory("TOPUP");
													
													JSONArray topuparr = new JSONArray(topupobj);
													
													for(int k=0;k<topuparr.length();k++)
													{
														JSONObject obj0 = topuparr.getJSONObject(k);
														
														String rs = obj0.getString("rs").trim();
														String desc = obj0.getString("desc").trim();
														String validity = obj0.getString("validity").trim();
														String last_update = obj0.getString("last_update").trim();
														
														ModelPlanSub modsub = new ModelPlanSub();
														
														modsub.setRs(rs);
														modsub.setDesc(desc);
														modsub.setValidity(validity);
														modsub.setLast_update(last_update);
														
														plansubl.add(modsub);
													}
													
													modmain.setPlandetails(plansubl);
													
													mainplanlist.add(modmain);
												}
												catch(Exception e)
												{
													e.printStackTrace();
												}
												
												try
												{
													List<ModelPlanSub> plansubl = new ArrayList<>();

													String g3g4obj = jsn.getString("3G/4G");
													
													System.out.println(i+"==3g4g=="+g3g4obj);
													
													ModelPlanMain modmain = new ModelPlanMain();
													
													modmain.setCategory("3G/4G");
													
													JSONArray g3g4arr = new JSONArray(g3g4obj);
													
													for(int k=0;k<g3g4arr.length();k++)
													{
														JSONObject obj0 = g3g4arr.getJSONObject(k);
														
														String rs = obj0.getString("rs").trim();
														String desc = obj0.getString("desc").trim();
														String validity = obj0.getString("validity").trim();
														String last_update = obj0.getString("last_update").trim();
														
														ModelPlanSub modsub = new ModelPlanSub();
														
														modsub.setRs(rs);
														modsub.setDesc(desc);
														modsub.setValidity(validity);
														modsub.setLast_update(last_update);
														
														plansubl.add(modsub);
													}
													
													modmain.setPlandetails(plansubl);
													
													mainplanlist.add(modmain);
												}
												catch(Exception e)
												{
													e.printStackTrace();
												}
												
												try
												{
													List<ModelPlanSub> plansubl = new ArrayList<>();
													
													String ratecutterobj = jsn.getString("RATE CUTTER");
													
													System.out.println(i+"==ratecutter=="+ratecutterobj);
													
													ModelPlanMain modmain = new ModelPlanMain();
													
													modmain.setCategory("RATE CUTTER");
													
													JSONArray ratecutterarr = new JSONArray(ratecutterobj);
													
													for(int k=0;k<ratecutterarr.length();k++)
													{
														JSONObject obj0 = ratecutterarr.getJSONObject(k);
														
														String rs = obj0.getString("rs").trim();
														String desc = obj0.getString("desc").trim();
														String validity = obj0.getString("validity").trim();
														String last_update = obj0.getString("last_update").trim();
														
														ModelPlanSub modsub = new ModelPlanSub();
														
														modsub.setRs(rs);
														modsub.setDesc(desc);
														modsub.setValidity(validity);
														modsub.setLast_update(last_update);
														
														plansubl.add(modsub);
													}
													
													modmain.setPlandetails(plansubl);
													
													mainplanlist.add(modmain);
												}
												catch(Exception e)
												{
													e.printStackTrace();
												}
												
												try
												{
													List<ModelPlanSub> plansubl = new ArrayList<>();
													
													String g2obj = jsn.getString("2G");
													
													System.out.println(i+"==2g=="+g2obj);
													
													ModelPlanMain modmain = new ModelPlanMain();
													
													modmain.setCategory("2G");
													
													JSONArray g2arr = new JSONArray(g2obj);
													
													for(int k=0;k<g2arr.length();k++)
													{
														JSONObject obj0 = g2arr.getJSONObject(k);
														
														String rs = obj0.getString("rs").trim();
														String desc = obj0.getString("desc").trim();
														String validity = obj0.getString("validity").trim();
														String last_update = obj0.getString("last_update").trim();
														
														ModelPlanSub modsub = new ModelPlanSub();
														
														modsub.setRs(rs);
														modsub.setDesc(desc);
														modsub.setValidity(validity);
														modsub.setLast_update(last_update);
														
														plansubl.add(modsub);
													}
													
													modmain.setPlandetails(plansubl);
													
													mainplanlist.add(modmain);
												}
												catch(Exception e)
												{
													e.printStackTrace();
												}
												
												try
												{
													List<ModelPlanSub> plansubl = new ArrayList<>();
													
													String smsobj = jsn.getString("SMS");
													
													System.out.println(i+"==sms=="+smsobj);
													
													ModelPlanMain modmain = new ModelPlanMain();
													
													modmain.setCategory("SMS");
													
													JSONArray smsarr = new JSONArray(smsobj);
													
													for(int k=0;k<smsarr.length();k++)
													{
														JSONObject obj0 = smsarr.getJSONObject(k);
														
														String rs = obj0.getString("rs").trim();
														String desc = obj0.getString("desc").trim();
														String validity = obj0.getString("validity").trim();
														String last_update = obj0.getString("last_update").trim();
														
														ModelPlanSub modsub = new ModelPlanSub();
														
														modsub.setRs(rs);
														modsub.setDesc(desc);
														modsub.setValidity(validity);
														modsub.setLast_update(last_update);
														
														plansubl.add(modsub);
													}
													
													modmain.setPlandetails(plansubl);
													
													mainplanlist.add(modmain);
												}
												catch(Exception e)
												{
													e.printStackTrace();
												}
												
												try
												{
													List<ModelPlanSub> plansubl = new ArrayList<>();

													// "Romaing" is used exactly as the key and as the
													// category label. The lookup in the romain click
													// handler must keep the same spelling for the two to
													// match.
													String romainobj = jsn.getString("Romaing");
													
													System.out.println(i+"==romaing=="+romainobj);
													
													ModelPlanMain modmain = new ModelPlanMain();
													
													modmain.setCategory("Romaing");
													
													JSONArray romainarr = new JSONArray(romainobj);
													
													for(int k=0;k<romainarr.length();k++)
													{
														JSONObject obj0 = romainarr.getJSONObject(k);
														
														String rs = obj0.getString("rs").trim();
														String desc = obj0.getString("desc").trim();
														String validity = obj0.getString("validity").trim();
														String last_update = obj0.getString("last_update").trim();
														
														ModelPlanSub modsub = new ModelPlanSub();
														
														modsub.setRs(rs);
														modsub.setDesc(desc);
														modsub.setValidity(validity);
														modsub.setLast_update(last_update);
														
														plansubl.add(modsub);
													}
													
													modmain.setPlandetails(plansubl);
													
													mainplanlist.add(modmain);
												}
												catch(Exception e)
												{
													e.printStackTrace();
												}
												
												try
												{
													List<ModelPlanSub> plansubl = new ArrayList<>();

													String comboobj = jsn.getString("COMBO");
													
													System.out.println(i+"==combo=="+comboobj);
													
													ModelPlanMain modmain = new ModelPlanMain();
													
													modmain.setCategory("COMBO");
													
													JSONArray comboarr = new JSONArray(comboobj);
													
													for(int k=0;k<comboarr.length();k++)
													{
														JSONObject obj0 = comboarr.getJSONObject(k);
														
														String rs = obj0.getString("rs").trim();
														String desc = obj0.getString("desc").trim();
														String validity = obj0.getString("validity").trim();
														String last_update = obj0.getString("last_update").trim();
														
														ModelPlanSub modsub = new ModelPlanSub();
														
														modsub.setRs(rs);
														modsub.setDesc(desc);
														modsub.setValidity(validity);
														modsub.setLast_update(last_update);
														
														plansubl.add(modsub);
													}
													
													modmain.setPlandetails(plansubl);
													
													mainplanlist.add(modmain);
												}
												catch(Exception e)
												{
													e.printStackTrace();
												}
												
												try
												{
													List<ModelPlanSub> plansubl = new ArrayList<>();

													String frcobj = jsn.getString("FRC");
													
													System.out.println(i+"==frc=="+frcobj);
													
													ModelPlanMain modmain = new ModelPlanMain();
												
													modmain.setCategory("FRC");
													
													JSONArray frcarr = new JSONArray(frcobj);
													
													for(int k=0;k<frcarr.length();k++)
													{
														JSONObject obj0 = frcarr.getJSONObject(k);
														
														String rs = obj0.getString("rs").trim();
														String desc = obj0.getString("desc").trim();
														String validity = obj0.getString("validity").trim();
														String last_update = obj0.getString("last_update").trim();
														
														ModelPlanSub modsub = new ModelPlanSub();
														
														modsub.setRs(rs);
														modsub.setDesc(desc);
														modsub.setValidity(validity);
														modsub.setLast_update(last_update);
														
														plansubl.add(modsub);
													}

													modmain.setPlandetails(plansubl);
													
													mainplanlist.add(modmain);
												}
												catch(Exception e)
												{
													e.printStackTrace();
												}
				
										}
									
										}
										
										else
										{
											// An empty response, including one left by a failed
											// request, leaves the list empty and shows a Toast. No
											// dialog is opened in that case.
											mainplanlist.clear();
											Toast.makeText(contfrgpay, "Plan Not Available", Toast.LENGTH_LONG).show();
										}
									}
									catch(Exception e)
									{
										// A failure outside the per-category blocks, such as an
										// unparsable body or a missing "records" key, discards
										// anything parsed so far. This is so that a partial list
										// is never shown.
										mainplanlist.clear();
										e.printStackTrace();
										Toast.makeText(contfrgpay, "Plan Not Available", Toast.LENGTH_LONG).show();
									}
									
								
							// The progress dialog is dismissed only after parsing finishes, and on
							// every path through this branch.
							progrs.dismiss();
							
							// The plan dialog is opened only when at least one category was
							// parsed.
							if(mainplanlist.size()>0)
							{	
					        	
									System.out.println("dialog open=========");
					        	final Dialog myDialog = new Dialog(contfrgpay);
					        		
					        		myDialog.getWindow();
									// The window feature must be requested before setContentView.
									// Android rejects requestWindowFeature once content has been
									// set.
									myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									
									myDialog.setContentView(R.layout.planlist_main);
									// The size is set after setContentView, and it makes the
									// dialog fill the screen.
									myDialog.getWindow().setLayout(
											LayoutParams.MATCH_PARENT,
											LayoutParams.MATCH_PARENT);
									// The dialog is cancelable, so back or an outside tap closes
									// it without choosing a plan.
									myDialog.setCancelable(true);
					        		
									
									// Each of these tab views gets a click handler below that
									// shows its category. A tab whose category is absent from the
									// reply stays visible but does nothing when tapped.
									final TextView category = (TextView) myDialog.findViewById(R.id.textViewcategory);
									final TextView fulltt = (TextView) myDialog.findViewById(R.id.textViewfulltt);
									final TextView topup = (TextView) myDialog.findViewById(R.id.textViewtopup);
									final TextView g3g4 = (TextView) myDialog.findViewById(R.id.textView3g4g);
									final TextView rate_cutter = (TextView) myDialog.findViewById(R.id.textViewratecutter);
									final TextView g2 = (TextView) myDialog.findViewById(R.id.textView2g);
									final TextView sms = (TextView) myDialog.findViewById(R.id.textViewsms);
									final TextView romain = (TextView) myDialog.findViewById(R.id.textViewromaing);
									final TextView combo = (TextView) myDialog.findViewById(R.id.textViewcombo);
									final TextView frc = (TextView) myDialog.findViewById(R.id.textViewfrc);
									final ListView lz = (ListView) myDialog.findViewById(R.id.lazyList1);
									// The dialog opens on the FULLTT category when that category
									// exists. Otherwise the list starts with no adapter, and the
									// category label keeps whatever text the layout gives it until
									// a tab is tapped.
									int k = 0;
									try
									{
										for(k=0;k<mainplanlist.size();k++)
										{
											if(mainplanlist.get(k).getCategory().equalsIgnoreCase("FULLTT"))
											{
												List<ModelPlanSub> modplansub = mainplanlist.get(k).getPlandetails();
												
												category.setText("FULLTT");
												
												// A new adapter is built for every selection. It
												// receives the dialog and the amount field that was
												// passed into this method, so both must stay valid
												// while the dialog is shown.
												TansAdapterPlan adp = new TansAdapterPlan(contfrgpay, modplansub, myDialog, rechedtamount1);
												
												lz.setAdapter(adp);
												adp.notifyDataSetChanged();
												
												break;
											}
										}
									}
									catch(Exception r)
									{
										r.printStackTrace();
									}
									// Every tab handler follows the same pattern. It finds the
									// first category whose name matches, compared without regard
									// to case, then sets the label and swaps in a new adapter. If
									// no category matches, the tap leaves the current list
									// unchanged.
									fulltt.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											try
											{
											
											int k = 0;
											for(k=0;k<mainplanlist.size();k++)
											{
												if(mainplanlist.get(k).getCategory().equalsIgnoreCase("FULLTT"))
												{
													
													List<ModelPlanSub> modplansub = mainplanlist.get(k).getPlandetails();
													
													category.setText("FULLTT");
													
													TansAdapterPlan adp = new TansAdapterPlan(contfrgpay, modplansub, myDialog, rechedtamount1);
													
													lz.setAdapter(adp);
													adp.notifyDataSetChanged();
													
													break;
												}
											}
											
											}
											catch(Exception e)
											{
												e.printStackTrace();
											}
										
										}
									});
									topup.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											
											try
											{
											
											int k = 0;
											for(k=0;k<mainplanlist.size();k++)
											{
												if(mainplanlist.get(k).getCategory().equalsIgnoreCase("TOPUP"))
												{
													
													List<ModelPlanSub> modplansub = mainplanlist.get(k).getPlandetails();
													
													category.setText("TOPUP");
													
													TansAdapterPlan adp = new TansAdapterPlan(contfrgpay, modplansub, myDialog, rechedtamount1);
													
													lz.setAdapter(adp);
													adp.notifyDataSetChanged();
													
													break;
												}
											}
											
											}
											catch(Exception e)
											{
												e.printStackTrace();
											}
										
										}
									});
									g3g4.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											
											try
											{
											
											int k = 0;
											for(k=0;k<mainplanlist.size();k++)
											{
												if(mainplanlist.get(k).getCategory().equalsIgnoreCase("3G/4G"))
												{
													
													List<ModelPlanSub> modplansub = mainplanlist.get(k).getPlandetails();
													
													category.setText("3G/4G");
													
													TansAdapterPlan adp = new TansAdapterPlan(contfrgpay, modplansub, myDialog, rechedtamount1);
													
													lz.setAdapter(adp);
													adp.notifyDataSetChanged();
													
													break;
												}
											}
											
											}
											catch(Exception e)
											{
												e.printStackTrace();
											}
										
										}
									});
									rate_cutter.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											
											try
											{
											
											int k = 0;
											for(k=0;k<mainplanlist.size();k++)
											{
												if(mainplanlist.get(k).getCategory().equalsIgnoreCase("RATE CUTTER"))
												{
													
													List<ModelPlanSub> modplansub = mainplanlist.get(k).getPlandetails();
													
													category.setText("RATE CUTTER");
													
													TansAdapterPlan adp = new TansAdapterPlan(contfrgpay, modplansub, myDialog, rechedtamount1);
													
													lz.setAdapter(adp);
													adp.notifyDataSetChanged();
													
													break;
												}
											}
											
											}
											catch(Exception e)
											{
												e.printStackTrace();
											}
										
										}
									});
									g2.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											
											try
											{
											
											int k = 0;
											
											for(k=0;k<mainplanlist.size();k++)
											{
												if(mainplanlist.get(k).getCategory().equalsIgnoreCase("2G"))
												{
													
													List<ModelPlanSub> modplansub = mainplanlist.get(k).getPlandetails();
													
													category.setText("2G");
													
													TansAdapterPlan adp = new TansAdapterPlan(contfrgpay, modplansub, myDialog, rechedtamount1);
													
													lz.setAdapter(adp);
													adp.notifyDataSetChanged();
													
													break;
												}
											}
											
											}
											catch(Exception e)
											{
												e.printStackTrace();
											}
										
										}
									});
									sms.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											
											try
											{
											
											int k = 0;
											for(k=0;k<mainplanlist.size();k++)
											{
												if(mainplanlist.get(k).getCategory().equalsIgnoreCase("SMS"))
												{
													
													List<ModelPlanSub> modplansub = mainplanlist.get(k).getPlandetails();
													
													category.setText("SMS");
													
													TansAdapterPlan adp = new TansAdapterPlan(contfrgpay, modplansub, myDialog, rechedtamount1);
													
													lz.setAdapter(adp);
													adp.notifyDataSetChanged();
													
													break;
												}
											}
											
											}
											catch(Exception e)
											{
												e.printStackTrace();
											}
										
										}
									});
									romain.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											try
											{
											
											int k = 0;
											for(k=0;k<mainplanlist.size();k++)
											{
												if(mainplanlist.get(k).getCategory().equalsIgnoreCase("Romaing"))
												{
													
													List<ModelPlanSub> modplansub = mainplanlist.get(k).getPlandetails();
													
													category.setText("Romaing");
													
													TansAdapterPlan adp = new TansAdapterPlan(contfrgpay, modplansub, myDialog, rechedtamount1);
													
													lz.setAdapter(adp);
													adp.notifyDataSetChanged();
													
													break;
												}
											}
											
											}
											catch(Exception e)
											{
												e.printStackTrace();
											}
										
										}
									});
									combo.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											
											try
											{
											
											int k = 0;
											for(k=0;k<mainplanlist.size();k++)
											{
												if(mainplanlist.get(k).getCategory().equalsIgnoreCase("COMBO"))
												{
													
													List<ModelPlanSub> modplansub = mainplanlist.get(k).getPlandetails();
													
													category.setText("COMBO");
													
													TansAdapterPlan adp = new TansAdapterPlan(contfrgpay, modplansub, myDialog, rechedtamount1);
													
													lz.setAdapter(adp);
													adp.notifyDataSetChanged();
													
													break;
												}
											}
											
											}
											catch(Exception e)
											{
												e.printStackTrace();
											}
										
										}
									});
									frc.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											
											try
											{
											
											int k = 0;
											for(k=0;k<mainplanlist.size();k++)
											{
												if(mainplanlist.get(k).getCategory().equalsIgnoreCase("FRC"))
												{
													
													List<ModelPlanSub> modplansub = mainplanlist.get(k).getPlandetails();
													
													category.setText("FRC");
													
													TansAdapterPlan adp = new TansAdapterPlan(contfrgpay, modplansub, myDialog, rechedtamount1);
													
													lz.setAdapter(adp);
													adp.notifyDataSetChanged();
													
													break;
												}
											}
											
											}
											catch(Exception e)
											{
												e.printStackTrace();
											}
										
										}
									});
  
									// The dialog is shown only after every tab handler is
									// attached, so no tap can reach an unwired tab.
									myDialog.show();
	        	
							}
					
							else
							{
								// When no category was parsed, no dialog is shown; this line only
								// logs that the list is empty.
								System.out.println("list empty=======");
							}
								}
							}

						};
	
		@Override
		public void run() {
	
				try {
	
						// `what` is set to 2 before the request starts, so a request that throws
						// is still delivered with `what == 2`. The handler then sees an empty resp
						// and reports "Plan Not Available" instead of leaving the progress dialog
						// open.
						grpresp.what = 2;

						resp = CustomHttpClient.executeHttpGet(param);

						Bundle bun = new Bundle();
						bun.putString("text", "");
						grpresp.setData(bun);
	
				} catch (Exception e) {
	
						Bundle bun = new Bundle();
						bun.putString("text", "");
						grpresp.setData(bun);
	
						e.printStackTrace();
						resp = "";
				}
				// The message is sent exactly once, whether the request succeeded or failed.
				// Sending it is also what makes the worker's write to resp visible to the handler
				// thread. Any new path out of run() must still reach this line, or the progress
				// dialog is never dismissed.
				grpmessageHandler2.sendMessage(grpresp);
		}

};

grpThread2.start();

}
	/**
	 * Requests the offers for one number and operator, collects each record's amount and
	 * description, and lists them in a full-screen dialog where tapping an amount fills
	 * rechedtamount.
	 */
	protected void getRofferh(String urloperator, final EditText rechedtamount) {
		final ProgressDialog progressDialog = new ProgressDialog(contfrgpay);
		progressDialog.setIcon(R.drawable.smallicon);
		progressDialog.setTitle("Sending Request!!!");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();

		Thread getalert = new Thread() {
			String resp = "";
			// The message is obtained when the thread is built. run() sets what to 2 before the
			// request and sends the message once.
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
						// model and mnt end up holding the tel and operator of the last top-level
						// object. The dialog header shows them as "tel - operator".
						String model = "", mnt = "";
						if (!resp.equalsIgnoreCase("")) {
							try {
								// The reply is one object. Wrapping it in brackets makes a
								// one-element array for the loop.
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
										// Both "rs" and "desc" are required. A record missing
										// either sends parsing into the catch, which empties the
										// whole list.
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
						// The progress dialog is dismissed after parsing and before the result
						// dialog, on every branch.
						progressDialog.dismiss();

						// A reply whose records array is empty opens no dialog and shows no Toast.
						// Only the progress dialog closes.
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
							// The adapter gets the dialog, so a tapped offer can close it, and the
							// amount field it writes into.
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

	/**
	 * Opens a full-screen, non-cancelable dialog with a WebView showing an external plan site. The
	 * mobile plan button calls it when the selected operator has no simple-plan code.
	 */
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
				// The loading image hides when any page finishes and is never shown again.
				img.setVisibility(View.GONE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return false;
			}
		});
		// The back strip always closes the dialog.
		linlayb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				viewDialog1123.dismiss();
			}
		});
		imgarrow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The arrow first steps back through the WebView's history and closes the dialog
				// only when there is nothing to go back to.
				if (wv.canGoBack()) {
					wv.goBack();
				} else {
					viewDialog1123.dismiss();
				}
			}
		});
	}

	/**
	 * Lists the plans of one category for the simple plan dialog. Tapping a row's amount closes
	 * the dialog and copies the amount into the recharge amount field.
	 */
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
			// The row count comes straight from the list, which the plan parser always creates,
			// possibly empty.
			return detaillist2.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the plan. Callers index detaillist2
			// directly.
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
			// New rows are inflated once and their views are cached in a ViewHolder tag. Recycled
			// rows reuse the holder, and every text and listener is set again below.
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

			// Only the amount text is clickable, not the whole row.
			holder.textrs.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						// A failed dismiss is ignored, and the amount is still written.
						tofrom.dismiss();
					} catch (Exception e) {
					}
					// The amount is trimmed before use, so " 149 " is written as "149".
					String amttxt = mlt.getRs().trim();
					rechedtamount1.setText("" + amttxt);
				}
			});
			return convertView;
		}
	}

	/**
	 * Lists DTH plans with up to four duration prices per row. Tapping a price closes the dialog
	 * and copies that price into the DTH amount field.
	 */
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
			// An empty duration label, set when the reply lacked that key, hides the view, so a
			// missing duration cannot be tapped.
			if (mm.equalsIgnoreCase("")) {
				holder.text1month.setVisibility(View.GONE);
			} else {
				holder.text1month.setVisibility(View.VISIBLE);
				// Each visible price reads as two lines, such as "1 MONTHS" followed by "Rs. 300".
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
					// The tapped duration's price, trimmed, becomes the amount.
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

	/**
	 * Lists offers as an amount and a description. Tapping the amount closes the offer dialog and
	 * writes the trimmed amount into the recharge amount field.
	 */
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

			// As in the plan adapters, only the amount text reacts to taps.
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

	/**
	 * Looks up the operator for the typed number on a worker thread and selects the spinner item
	 * that matches it. A failed or empty lookup resets the spinner to the placeholder.
	 */
	protected void getOperator2(CharSequence s, String rechstr,
			String rechtypestr, final Spinner spinrech, final String[] arry) {
		final ProgressDialog progressDialog = new ProgressDialog(contfrgpay);
		progressDialog.setIcon(R.drawable.smallicon);
		progressDialog.setTitle("Sending Request!!!");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();

		Thread getalert = new Thread() {
			// The number is copied when the thread object is built, so edits made while the
			// request runs do not change it.
			String mobn = s.toString();
			// The number is substituted without encoding.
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
							// "records" is expected to hold a single object, and wrapping it makes
							// a one-element array.
							status3 = "[" + status3 + "]";
							JSONArray jainner = new JSONArray(status3);
							for (int h = 0; h < jainner.length(); h++) {
								JSONObject jqinner = jainner.getJSONObject(h);
								// If several inner records come back, the last one's "Operator" is
								// kept, upper-cased so the later comparison is case-insensitive.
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
						// Matching compares upper-cased text in both directions and takes the
						// first hit in array order. A plain entry therefore wins over a later
						// "Special" variant of the same name. When nothing matches, the selection
						// stays where it was and no Toast is shown.
						if (Operatorstr.length() > 0) {
							try {
								for (int i = 0; i < arry.length; i++) {
									String str1 = arry[i].toUpperCase();
									if (str1.contains(Operatorstr)
											|| Operatorstr.contains(str1)) {
										// setSelection also fires the spinner's item listener,
										// which toggles the operator-specific rows.
										spinrech.setSelection(i);
										break;
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								spinrech.setSelection(0);
							}
						} else {
							// An empty result resets the spinner to the placeholder and tells the
							// user.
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

    /**
     * Binds ModelClassLastTransaction rows to lasttransrownewc views. Each row has complaint,
     * complaint-status and print-receipt buttons.
     */
    public class TansAdapter extends BaseAdapter {
        private List<ModelClassLastTransaction> detaillist2;
        private LayoutInflater inflater;
        private Context context;

        /**
         * The list is held by reference. DownloadLast25 builds a new list and a new adapter on
         * each refresh, so this adapter never sees later changes.
         */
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

                // The holder names do not follow the field meaning. row11 shows the incentive,
                // row33 the transaction id, row44 the status, row55 the balance and row66 the
                // amount.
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
            // Entry 15 is the generic DTH fragment and more specific names follow it, so operator
            // text containing both gets the later, specific icon. DownloadLast25 has already
            // upper-cased the operator, which makes the upper-cased entries comparable.
            for (int i = 0; i < allProviderArray.length; i++) {
                if (optr.contains(allProviderArray[i].toUpperCase())) {
                    tmp = i;
                }
            }
            if (tmp != -1) {
                holder.img00.setImageResource(allProviderArrayImages[tmp]);
            } else {
                // With no match the generic noop image is shown, which also clears a recycled
                // row's old icon.
                holder.img00.setImageResource(R.drawable.noop);
            }
            holder.btn_complst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The transaction id comes from the model bound when this row was last drawn.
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
                    // Submit validates the remark and, if it is long enough, closes the dialog and
                    // sends the complaint.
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
            // The status query needs no dialog. The reply arrives in an info dialog through
            // doRequestcomp.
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
                    // For operator "X TEL" and mobile 9876543210 the name is "x_tel9876543210_"
                    // followed by the stamp and ".pdf".
                    String bodttxn = dateFormattxn.format(new Date()).toString();
                    // The name is built from the operator (lower-cased, spaces turned to
                    // underscores), then the mobile number with no separator, then a
                    // ddMMyyyy_hhmmss stamp. hh is a 12-hour field.
                    String fname = optr.toLowerCase().replace(" ", "_") + mobile + "_" + bodttxn + ".pdf";
                    // Receipts go under BizForce/ReceiptFolder on the primary external storage.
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
                        // Drawing and sharing failures are handled inside generatePDFFile20ttuti,
                        // so this catch only covers anything that escapes it.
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
            // A null result skips parsing, but the adapter is still replaced below with an empty
            // list.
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
                            // '*' is a regex metacharacter, so it is escaped for split.
                            String[] items = lines[i].split("\\*");
                            if (items.length > 8) {
                                // Each line is expected to hold at least nine '*'-separated
                                // fields: status, txn id, mobile, operator, two balance values,
                                // amount, commission and date/time. A shorter line is skipped.
                                MLT.setStatus(items[0].substring(items[0].indexOf(":") + 1, items[0].length()).toString().toUpperCase().trim());
                                MLT.setTxnid(items[1].trim());
                                MLT.setDatetime(items[8].trim());
                                MLT.setMobileno(items[2].trim());
                                // TansAdapter's icon search relies on this upper-casing.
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
                    // A line that fails to parse discards every parsed row, so the list is shown
                    // empty rather than partial.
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
                        // Every "Rs" is removed, not just a trailing one, and the rest is trimmed.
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

/*
 * Handles paying utility bills (electricity, gas, water, broadband) and lists the account's latest
 * transactions. Each of the four tab layouts calls one method that rebinds the shared operator
 * spinner, input fields and buttons with that tab's operator list and rules, so only the listeners
 * of the last chosen tab are active. The customer-info button fetches a bill on a background
 * thread and pre-fills the amount from the reply. Proceed validates the fields, builds a
 * space-separated request message and hands it to a confirm dialog, which sends it through
 * doRequest. The user id and PIN that onCreateView reads from default preferences into Apputils
 * are used by every request, so that read must happen before any request is built.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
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
import com.cete.dynamicpdf.pageelements.Label;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class FragmentUtility extends Fragment{
	private View rootView;
	/**
	 * Context taken from the container in onCreateView and used by every dialog, toast, adapter
	 * and request here. It is static so the static hideKeyboard can reach it, which also means the
	 * most recently created view's context replaces any earlier one.
	 */
	private static Context contfrggrech;
	private TextView textnews;
	private TextView txtlinerecharge,txtlinerechargepp,txtlinedth,txtlineut1;
	private ListView ListViewcrdr2;
	private ArrayAdapter<String> adapterc;
	/**
	 * Contact rows read by FetchFromContact, paired with nameListc below, which holds the
	 * "name\nphone" display strings; both are cleared at the start of every picker so repeated
	 * opens do not pile up entries.
	 */
	private List<ContactBean> listc = new ArrayList<ContactBean>();
	private List<String> nameListc = new ArrayList<String>();
	/**
	 * Scratch values for the contact picker: cnumberc holds the tapped row's text from the newline
	 * on, and fetchednumberc the digits-only number written into the target field, reset to empty
	 * afterwards.
	 */
	private String fetchednumberc = "";
	private String cnumberc = "";
	
	/**
	 * Electricity operator names shown in the spinner and sent verbatim as the operator token,
	 * both as ServiceName in the bill fetch and as the second word of the payment message, so
	 * changing a spelling changes what is sent. Index 0 is the placeholder that every handler
	 * rejects with "Please Select Operator."; the operator-specific branches compare these exact
	 * names with equalsIgnoreCase, so renaming an entry means updating those checks too.
	 */
	private final String[] utProviders = {"Select Operator","BSESRajdhaniPowerLimitedDelhi","BSESYamunaPowerLimitedDelhi","northdelhipowerlimited","SouthernPowerDistributionCompanyofTelanganaLimited","BrihanMumbaiElectricSupplyandTransportUndertaking","SouthernpowerDistributionCompanyLtdofAndhraPradesh","MadhyaPradeshMadhyaKshetraVidyutVitaranCompany",
										  "MSEDCLimited","NoidaPowerCompanyLimited","MadhyaPradeshPaschimKshetraVidyutVitaran","CalcuttaElectricitySupplyLtd","ChhattisgarhStateElectricityBoard","IndiaPowerCorporationLimited","BangaloreElectricitySupplyCompany","RAssamPowerDistributionCompanyLtd","AssamPowerDistributionCompanyLtd","BharatpurElectricityServicesLtd",
										  "BikanerElectricitySupplyLimited","ChamundeshwariElectricitySupplyCorpLtd","DamanandDiuElectricityDepartment","DakshinGujaratVijCompanyLimited","DakshinHaryanaBijliVitranNigam","DNHPowerDistributionCompanyLimited","EasternPowerDistributionCompanyofAndhraPradeshLimited","GulbargaElectricitySupplyCompanyLimited","HubliElectricitySupplyCompanyLtd","JamshedpurUtilitiesandServicesCompanyLimited","JaipurandAjmerViyutVitranNigam",
										  "JodhpurVidyutVitranNigamLtd","JharkhandBijliVitranNigamLimited","KotaElectricityDistributionLtd","MadhyaPradeshPoorvKshetraVidyutVitaranCompanyLimited-Jabalpur","MeghalayaPowerDistributionCorporationLtd","MadhyaGujaratVijCompanyLimited","NorthBiharPowerDistributionCompanyLtd","ODISHADiscoms",
										  "PaschimGujaratVijCompanyLimited","PunjabStatePowerCorporationLtd","AdaniElectricityMumbaiLimited","RajasthanVidyutVitranNigamLimited","SouthBiharPowerDistributionCompanyLtd","SNDLNagpur","TorrentPower","TripuraStateElectricityCorporationLtd","TamilNaduElectricityBoard","TPAjmerDistributionLtd","TataPower\ufffdMumbai",
										  "UttarGujaratVijCompanyLimited","UttarHaryanaBijliVitranNigam","UttarakhandPowerCorporationLimited","UttarPradeshPowerCorpLtd-URBAN","UttarPradeshPowerCorpLtd-RURAL","WestBengalStateElectricity"};
	/**
	 * Logos handed to CustomAdapter together with utProviders and kept in the same order, so an
	 * entry added to one array needs one at the same index in the other; 0 fills the placeholder
	 * slot.
	 */
	private final Integer[] utProvidersImages = {0,
												R.drawable.bsesrajdhani,R.drawable.bsesyamuna,R.drawable.ndpl,R.drawable.southernpower,R.drawable.bestele,R.drawable.southernpower,R.drawable.madhyaele,
												R.drawable.msedc,R.drawable.noida,R.drawable.madhyaele,R.drawable.cesce,R.drawable.chattis,R.drawable.indiapower,R.drawable.bescom,R.drawable.apdcl,R.drawable.apdcl,R.drawable.cesce,
												R.drawable.cesce,R.drawable.cesce,R.drawable.ddl,R.drawable.dakshingujvij,R.drawable.dhpvn,R.drawable.dnhpdcl,R.drawable.apepdcl,R.drawable.gescom,R.drawable.hescom,R.drawable.jamshedpur,R.drawable.avvnl,
												R.drawable.jovvnl,R.drawable.jbvnl,R.drawable.kedl,R.drawable.madhyaele,R.drawable.megapower,R.drawable.madhyagujvij,R.drawable.northbihar,R.drawable.odisha,
												R.drawable.paschimgujvij,R.drawable.pspcl,R.drawable.adani,R.drawable.rajele,R.drawable.southernpower,R.drawable.sndl,R.drawable.torrent,R.drawable.tsecl,R.drawable.tneb,R.drawable.tpadl,R.drawable.tatapower,
												R.drawable.uttargujvij,R.drawable.uhbvn,R.drawable.upcl,R.drawable.uppcl,R.drawable.uppcl,R.drawable.wbdcsel};
	
	/**
	 * Gas operators, with their logos in the array below at matching indexes; the first real entry
	 * is the only gas operator whose bill-group field is shown, required and sent.
	 */
	private final String[] gasProvidershh = {"Select Operator","MahanagarGas","IndraprastGas","GujaratGascompanyLimited","ADANIGAS","HaryanaCitygas","SitiEnergy","TripuraNaturalGasCompanyLtd","SabarmatiGasLimited","UniqueCentralPipedGasesPvtLtd","VadodaraGasLimited"};
	private final Integer[] gasProvidersImageshh = {0,R.drawable.mgas,R.drawable.igl,R.drawable.ggas,R.drawable.adani,R.drawable.hcg,R.drawable.sitigas,R.drawable.tngcl,R.drawable.sabarmatigas,R.drawable.ucpgl,R.drawable.vadogas};
	
	/**
	 * Water operators with their logos below; the Retail and Online pairs are separate spinner
	 * entries, each sent under its own name, and none of them takes extra options.
	 */
	private final String[] waterProvidershh = {"Select Operator","UITBhiwadi-Retail","UITBhiwadi-Online","UttarakhandJalSansthan-Retail","UttarakhandJalSansthan-Online","DelhiJalBoard-Retail","DelhiJalBoard-Online","MunicipalCorporationofGurugram-Retail",
			"MunicipalCorporationofGurugram-Online"};
	private final Integer[] waterProvidersImageshh = {0,R.drawable.uitbhiwandi,R.drawable.uitbhiwandi,R.drawable.uttjal,R.drawable.uttjal,R.drawable.djb,R.drawable.djb,R.drawable.mcg,R.drawable.mcg};
	
	/**
	 * Broadband operators with their logos below, in matching order; like water, none of them
	 * takes extra options in the fetch or the payment message.
	 */
	private final String[] broadProvidershh = {"Select Operator","ConnectBroadband-Retail","ConnectBroadband-Online","HathwayBroadband-Retail","HathwayBroadband-Online"};
	private final Integer[] broadProvidersImageshh = {0,R.drawable.connect,R.drawable.connect,R.drawable.hathway,R.drawable.hathway};
	
	/**
	 * Cities for the city spinner, shown only for the electricity operator that asks for a service
	 * number; the chosen name becomes Option1 of the bill fetch and the second dash field of the
	 * payment message. There is no placeholder entry, so index 0 is a real city.
	 */
	private final String[] cityarray={"Agra","Ahmedabad","Bhiwandi","Surat"};
	private final Integer[] cityarrayImages = {R.drawable.aaa,R.drawable.aaa,R.drawable.bbb,R.drawable.sss};
	
	/**
	 * Master list used only by TansAdapter to choose a logo for a transaction row: each name is
	 * upper-cased and searched for inside the row's operator text, and allProviderArrayImages at
	 * the same index supplies the drawable, so the two arrays must stay aligned and in order,
	 * since the last match wins.
	 */
	private final String[] allProviderArray ={"VODAFONE","AIRTEL","IDEA","BSNL","UNINOR","TELENOR","DOCOMO","RELIANCE","Jio","INDICOM","MTS","MTNL","VIDEOCON","AIRCEL","LOOP","DTH","BigTv","DishTV","Sky","D2H","Sun","IMPS","NEFT","Verification",
										"BSESRajdhaniPowerLimitedDelhi","BSESYamunaPowerLimitedDelhi","northdelhipowerlimited","SouthernPowerDistributionCompanyofTelanganaLimited","BrihanMumbaiElectricSupplyandTransportUndertaking","SouthernpowerDistributionCompanyLtdofAndhraPradesh","MadhyaPradeshMadhyaKshetraVidyutVitaranCompany",
										  "MSEDCLimited","NoidaPowerCompanyLimited","MadhyaPradeshPaschimKshetraVidyutVitaran","CalcuttaElectricitySupplyLtd","ChhattisgarhStateElectricityBoard","IndiaPowerCorporationLimited","BangaloreElectricitySupplyCompany","RAssamPowerDistributionCompanyLtd","AssamPowerDistributionCompanyLtd","BharatpurElectricityServicesLtd",
										  "BikanerElectricitySupplyLimited","ChamundeshwariElectricitySupplyCorpLtd","DamanandDiuElectricityDepartment","DakshinGujaratVijCompanyLimited","DakshinHaryanaBijliVitranNigam","DNHPowerDistributionCompanyLimited","EasternPowerDistributionCompanyofAndhraPradeshLimited","GulbargaElectricitySupplyCompanyLimited","HubliElectricitySupplyCompanyLtd","JamshedpurUtilitiesandServicesCompanyLimited","JaipurandAjmerViyutVitranNigam",
										  "JodhpurVidyutVitranNigamLtd","JharkhandBijliVitranNigamLimited","KotaElectricityDistributionLtd","MadhyaPradeshPoorvKshetraVidyutVitaranCompanyLimited-Jabalpur","MeghalayaPowerDistributionCorporationLtd","MadhyaGujaratVijCompanyLimited","NorthBiharPowerDistributionCompanyLtd","ODISHADiscoms",
										  "PaschimGujaratVijCompanyLimited","PunjabStatePowerCorporationLtd","AdaniElectricityMumbaiLimited","RajasthanVidyutVitranNigamLimited","SouthBiharPowerDistributionCompanyLtd","SNDLNagpur","TorrentPower","TripuraStateElectricityCorporationLtd","TamilNaduElectricityBoard","TPAjmerDistributionLtd","TataPower\ufffdMumbai",
										  "UttarGujaratVijCompanyLimited","UttarHaryanaBijliVitranNigam","UttarakhandPowerCorporationLimited","UttarPradeshPowerCorpLtd-URBAN","UttarPradeshPowerCorpLtd-RURAL","WestBengalStateElectricity",
										  "MahanagarGas","IndraprastGas","GujaratGascompanyLimited","ADANIGAS","HaryanaCitygas","SitiEnergy","TripuraNaturalGasCompanyLtd","SabarmatiGasLimited","UniqueCentralPipedGasesPvtLtd","VadodaraGasLimited",
										  "UITBhiwadi-Retail","UITBhiwadi-Online","UttarakhandJalSansthan-Retail","UttarakhandJalSansthan-Online","DelhiJalBoard-Retail","DelhiJalBoard-Online","MunicipalCorporationofGurugram-Retail",
												"MunicipalCorporationofGurugram-Online","ConnectBroadband-Retail","ConnectBroadband-Online","HathwayBroadband-Retail","HathwayBroadband-Online"};
	private final Integer[] allProviderArrayImages ={R.drawable.vodafon_rgh,R.drawable.airtel_rgh,R.drawable.idea_logo,R.drawable.bsnl_rgh,R.drawable.uninor,R.drawable.uninor,R.drawable.tatadocomo_rgh,R.drawable.reliance_rgh,R.drawable.jiom,
			R.drawable.tataindicom_logo,R.drawable.mts_india,R.drawable.mtnl_logo,R.drawable.videocon_logo,R.drawable.aircel_rgh,
			R.drawable.loop_logo,R.drawable.airtel_dth,R.drawable.bigtv_dth,R.drawable.dishtv_dth,R.drawable.tatasky_dth,R.drawable.videocon_dth,
			R.drawable.sun_dth,R.drawable.imps,R.drawable.neft,R.drawable.varification,
			R.drawable.bsesrajdhani,R.drawable.bsesyamuna,R.drawable.ndpl,R.drawable.southernpower,R.drawable.bestele,R.drawable.southernpower,R.drawable.madhyaele,
			R.drawable.msedc,R.drawable.noida,R.drawable.madhyaele,R.drawable.cesce,R.drawable.chattis,R.drawable.indiapower,R.drawable.bescom,R.drawable.apdcl,R.drawable.apdcl,R.drawable.cesce,
			R.drawable.cesce,R.drawable.cesce,R.drawable.ddl,R.drawable.dakshingujvij,R.drawable.dhpvn,R.drawable.dnhpdcl,R.drawable.apepdcl,R.drawable.gescom,R.drawable.hescom,R.drawable.jamshedpur,R.drawable.avvnl,
			R.drawable.jovvnl,R.drawable.jbvnl,R.drawable.kedl,R.drawable.madhyaele,R.drawable.megapower,R.drawable.madhyagujvij,R.drawable.northbihar,R.drawable.odisha,
			R.drawable.paschimgujvij,R.drawable.pspcl,R.drawable.adani,R.drawable.rajele,R.drawable.southernpower,R.drawable.sndl,R.drawable.torrent,R.drawable.tsecl,R.drawable.tneb,R.drawable.tpadl,R.drawable.tatapower,
			R.drawable.uttargujvij,R.drawable.uhbvn,R.drawable.upcl,R.drawable.uppcl,R.drawable.uppcl,R.drawable.wbdcsel,
			R.drawable.mgas,R.drawable.igl,R.drawable.ggas,R.drawable.adani,R.drawable.hcg,R.drawable.sitigas,R.drawable.tngcl,R.drawable.sabarmatigas,R.drawable.ucpgl,R.drawable.vadogas,
			R.drawable.uitbhiwandi,R.drawable.uitbhiwandi,R.drawable.uttjal,R.drawable.uttjal,R.drawable.djb,R.drawable.djb,R.drawable.mcg,
			R.drawable.mcg,R.drawable.connect,R.drawable.connect,R.drawable.hathway,R.drawable.hathway};
	
	/**
	 * Fragments need a public no-argument constructor so the framework can recreate them after a
	 * configuration change or process restart.
	 */
	public FragmentUtility(){
	}
	
	/**
	 * Inflates the layout, stores the context, loads the credentials, starts the news marquee,
	 * starts the recent-transaction download and opens the electricity tab, then wires the four
	 * tab layouts to their form builders.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragmentutility, container,false);
		contfrggrech=container.getContext();
		Apputils.pagepos=19;

		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		final LinearLayout linearut1=(LinearLayout)rootView.findViewById(R.id.linlayhrzrecharge);
		final LinearLayout linearut2=(LinearLayout)rootView.findViewById(R.id.linlayhrzrechargepp);
		final LinearLayout linearut3=(LinearLayout)rootView.findViewById(R.id.linlayhrzdth);
		final LinearLayout linearut4=(LinearLayout)rootView.findViewById(R.id.linlayhrzut);
		
		
		ListViewcrdr2=(ListView)rootView.findViewById(R.id.ListViewCrDr2);
		ListViewcrdr2.setVisibility(View.VISIBLE);
		
		txtlinerecharge=(TextView)rootView.findViewById(R.id.txtlinerecharge);
		txtlinerechargepp=(TextView)rootView.findViewById(R.id.txtlinerechargepp);
		txtlinedth=(TextView)rootView.findViewById(R.id.txtlinedth);
		txtlineut1=(TextView)rootView.findViewById(R.id.txtlineut);
		textnews=(TextView)rootView.findViewById(R.id.textnews);
		
		// Copied into Apputils before methodLastlist, Proceed or Confirm read them; missing keys
		// give empty strings, so requests are then built with empty credentials instead of
		// stopping.
		SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(contfrggrech);
		Apputils.RECHARGE_REQUEST_MOBILENO=myPrefs.getString("userid", "");
		Apputils.RECHARGE_REQUEST_PIN=myPrefs.getString("password", "");
		
		// A single-line TextView with MARQUEE ellipsizing only scrolls while selected, hence
		// setSelected(true); a repeat limit of -1 keeps it scrolling without end. The stored news
		// text is rendered as HTML.
		textnews.setVisibility(View.VISIBLE);
		textnews.setSelected(true);
		textnews.setSingleLine(true);
		textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textnews.setMarqueeRepeatLimit(-1);
        textnews.setHorizontallyScrolling(true);
        textnews.setFocusableInTouchMode(true);
        String nnnn=myPrefs.getString("newsmsg", "");
        textnews.setText(Html.fromHtml(nnnn));
        
		// Both calls depend on rootView and the credentials set above; methodEle also puts the
		// underline on the first tab, making electricity the starting form.
		methodLastlist();
		methodEle();
		
		// Each tab click rebuilds the form for its bill type. Because setOnClickListener and
		// setOnItemSelectedListener replace earlier listeners on the same shared views, whichever
		// builder ran last decides what the info and Proceed buttons do.
		linearut1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                methodEle();
			}
		});
		
		linearut2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                methodRechargeGas();
			}
		});
		
		linearut3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				methodWater();
			}
		});
		
		linearut4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				methodBroadband();
			}
		});
		
	return rootView;
	}


	
	/**
	 * Gas tab: moves the underline to the second tab, loads the gas operators, hides the city row
	 * and rebinds the shared controls. Only the first gas operator uses the cycle row, relabelled
	 * "Bill Group", whose text goes into Option1 of the fetch and the second dash field of the
	 * payment message.
	 */
	protected void methodRechargeGas() {
		txtlinerecharge.setVisibility(View.INVISIBLE);
		txtlinerechargepp.setVisibility(View.VISIBLE);
		txtlinedth.setVisibility(View.INVISIBLE);
		txtlineut1.setVisibility(View.INVISIBLE);
		
		final Spinner spindth=(Spinner) rootView.findViewById(R.id.utspinoperator);
		spindth.setAdapter(new CustomAdapter(contfrggrech,  R.layout.spinner, gasProvidershh, gasProvidersImageshh));
		
		final EditText utedtaccno=(EditText)rootView.findViewById(R.id.utedtaccno);
		final EditText utedtsubdiv=(EditText)rootView.findViewById(R.id.utedtsubdiv);
		final EditText utedtcustname=(EditText)rootView.findViewById(R.id.utedtcustname);
		final EditText utedtcustnameorigin=(EditText)rootView.findViewById(R.id.utedtcustnameorigin);
		final EditText utedtcustmobile=(EditText)rootView.findViewById(R.id.utedtcustmobile); 
		final Button btnCustMobile=(Button)rootView.findViewById(R.id.utbtnphbookcustmob);
		final EditText utedtamount=(EditText)rootView.findViewById(R.id.utedtamount);
		final Button btnAccount=(Button)rootView.findViewById(R.id.utbtnphbookacc);
		final Button btnCustInfo=(Button)rootView.findViewById(R.id.utbtncustinfo);
		final LinearLayout linearcycle=(LinearLayout)rootView.findViewById(R.id.linearcycle);
		final LinearLayout linearbillunit=(LinearLayout)rootView.findViewById(R.id.linearbillunit);
		
		final LinearLayout linearCity=(LinearLayout)rootView.findViewById(R.id.linearcity);
		
		final Spinner utspincity=(Spinner) rootView.findViewById(R.id.utspincity);
		utspincity.setAdapter(new CustomAdapter(contfrggrech,  R.layout.spinner, cityarray, cityarrayImages));
		linearCity.setVisibility(View.GONE);

		final Button btnProceed=(Button)rootView.findViewById(R.id.utbtnproceed);
		hideKeyboard();
		// setFilters replaces any filter set by an earlier tab, so the amount field carries
		// exactly one length filter whichever tab opened last.
		utedtamount.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0,5)});
		
		// Spinner fires onItemSelected once on first layout with position 0 as well as on user
		// choice, so the rows are set correctly even before a pick. The bill-unit row is hidden in
		// both branches because no gas operator needs it.
		spindth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if(gasProvidershh[position].trim().equalsIgnoreCase("MahanagarGas")){
					linearcycle.setVisibility(View.VISIBLE);
					linearbillunit.setVisibility(View.GONE);
					utedtsubdiv.setHint("Bill Group");
				}else{
					linearcycle.setVisibility(View.GONE);
					linearbillunit.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});
		
		// Opens the contact picker; the chosen number, cut to its last 10 digits, is written into
		// the customer mobile field.
		btnCustMobile.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                hideKeyboard();
                FetchFromContact(utedtcustmobile);
            }
        });
		
		// Same picker, but the digits go into the account number field, for accounts that are
		// saved as phone contacts.
		btnAccount.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                hideKeyboard();
                FetchFromContact(utedtaccno);
            }
        });
		
		// Validates operator, then account, builds the bill-fetch query and runs it off the UI
		// thread behind a progress dialog; the reply is parsed and shown on the UI thread.
		btnCustInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final String accno=utedtaccno.getText().toString().trim();
				
				final int position=spindth.getSelectedItemPosition();
				final String opp=gasProvidershh[position];
				
				if(position==0){
					Toast.makeText(contfrggrech,"Please Select Operator.",Toast.LENGTH_LONG).show();
					return;
				}
				
				if(accno.length()<=0){
					Toast.makeText(contfrggrech, "Invalid Account No.", Toast.LENGTH_LONG).show();
					return;
				}
				
				// Method calls bind tighter than +, so the replaceAll chain fills only the query
				// template before it is appended to the base URL; the <op1> and <op2> markers are
				// left for the operator-specific step below.
				String billfetchurl="http://www.recharge-api.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?" +
						"ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>".replaceAll("<srtyp>", "BP")
						.replaceAll("<opnm>", opp).replaceAll("<accno>", accno);
				String billfetchurlfinal="";
				// The bill-group operator aborts before any request when the group is empty; every
				// other gas operator sends both options blank, giving "...&Option1=&Option2=".
				if(opp.equalsIgnoreCase("MahanagarGas")){
					final String cycle=utedtsubdiv.getText().toString().trim();
					if(cycle.length()<=0){
						Toast.makeText(contfrggrech, "Invalid Bill Group.", Toast.LENGTH_LONG).show();
						return;
					}else{
						billfetchurlfinal=billfetchurl.replaceAll("<op1>", cycle).replaceAll("<op2>","");
					}
				}else{
					billfetchurlfinal=billfetchurl.replaceAll("<op1>", "").replaceAll("<op2>","");
				}
				System.out.println(billfetchurlfinal);
				
				
				// creating new thread to handle Http Requests
				final ProgressDialog progressDialog = new ProgressDialog(contfrggrech);
				progressDialog.setIcon(R.drawable.smallicon);
				progressDialog.setTitle("Sending Request!!!");
				progressDialog.setMessage("Please Wait...");
				progressDialog.show();
				// The anonymous Thread can only capture effectively final locals, and
				// billfetchurlfinal is assigned more than once above, so a final copy is taken.
				final String billfetchurlfinal1=billfetchurlfinal;
				
				// The thread's fields resp, grpresp and messageHandler2 are initialised when this
				// Thread object is constructed, which happens here on the UI thread, so the
				// Handler binds to the main looper and handleMessage may touch views and dialogs.
				// run() only performs the HTTP call and stores the reply in resp before posting
				// grpresp.
				Thread thread = new Thread() {
					@Override
					public void run() {
						try{
							
							// what is set to 2 before the call so the handler still recognises the
							// message if the request throws; the catch resets resp to empty, which
							// the handler reports as "Customer Info Not Available".
							grpresp.what=2;
							resp=CustomHttpClient.executeHttpGet(billfetchurlfinal1);
							System.out.println("oper==" + resp);
												
							Bundle b = new Bundle();
							b.putString("text", "");
							grpresp.setData(b);
							
						} catch (Exception e) {
							Bundle b = new Bundle();
							b.putString("text", "");
							grpresp.setData(b);
							e.printStackTrace();
							resp="";
						}

						// The reply travels through the shared resp field rather than the bundle,
						// which only carries an empty "text"; resp is assigned before this send,
						// so the handler reads the finished value.
						messageHandler2.sendMessage(grpresp);

					}
					
					String resp="";
                    Message grpresp=Message.obtain();
					private Handler messageHandler2 = new Handler() {
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							if (msg.what == 2) {
								progressDialog.dismiss();
								// An empty reply, including one left by a failed request, skips
								// parsing and shows the not-available toast.
								if(!resp.equalsIgnoreCase("")){
									try{
										// The reply is expected to be one JSON object; wrapping it
										// in brackets turns it into a one-element array, so the
										// loop runs once, and a reply that is not valid JSON ends
										// in the catch below with the same toast.
										String a="[" + resp + "]";
										resp=a;
										JSONArray jr = new JSONArray(resp);
										for (int i = 0; i < jr.length(); i++) {
											// Message holds fields in angle brackets; removing "<"
											// and turning ">" into "," makes a comma list, e.g.
											// "<1250.75><B1><D1><D2><0><N><X>" becomes
											// "1250.75,B1,D1,D2,0,N,X,".
											String message=jr.getJSONObject(i).getString("Message").trim();
											message=message.replace("<", "");
											message=message.replace(">", ",");
											message=message.trim();
											// Dropping the last character removes the comma left
											// by the final ">". An empty Message makes
											// substring(0,-1) throw, which also reaches the outer
											// catch and its toast.
											message=message.substring(0,message.length()-1).trim();
											
											// fields: amount, bill no, bill date, due date, outstanding, partial pay, customer name
											String billamt="";
											String billno="";
											String billdate="";
											String billduedt="";
											String creditamt="";
											String partialpay="";
											String custname="";
											
											// Each field sits in its own nested try, so a short
											// list fills as many fields as it has and leaves the
											// rest empty: three parts set amount, bill number and
											// bill date only. The amount is cut at its last ".",
											// so "1250.75" becomes "1250".
											try{
												String[] ma=message.split(",");
												billamt=""+ma[0].trim();
												try{
													if(billamt.contains(".")){
														int dpos=billamt.lastIndexOf(".");
														billamt=billamt.substring(0,dpos).trim();
													}
													billno=""+ma[1].trim();
													try{
														billdate=""+ma[2].trim();
														try{
															billduedt=""+ma[3].trim();
															try{
																creditamt=""+ma[4].trim();
																try{
																	partialpay=""+ma[5].trim();
																	try{
																		custname=""+ma[6].trim();
																	}catch(Exception e){}
																}catch(Exception e){}
															}catch(Exception e){}
														}catch(Exception e){}
													}catch(Exception e){}
												}catch(Exception e){}
											}catch(Exception e){}

											// A fresh full-screen dialog is built for each array
											// element; it reuses the DTH customer-info layout,
											// whose labels are filled with bill fields below.
											final Dialog dialogtrastrhist=new Dialog(contfrggrech);
											dialogtrastrhist.getWindow();
											dialogtrastrhist.requestWindowFeature(Window.FEATURE_NO_TITLE);
											dialogtrastrhist.setContentView(R.layout.dthcustinfodialog);
											dialogtrastrhist.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
											dialogtrastrhist.setCancelable(true);
											
											TextView txtcustinfottl=(TextView)dialogtrastrhist.findViewById(R.id.textcustinfottl);
											TextView textdthoperator=(TextView)dialogtrastrhist.findViewById(R.id.textdthoperator);
											TextView textdthcustname=(TextView)dialogtrastrhist.findViewById(R.id.textdthcustname);
											TextView textdthstatus=(TextView)dialogtrastrhist.findViewById(R.id.textdthstatus);
											TextView textdthmonthrech=(TextView)dialogtrastrhist.findViewById(R.id.textdthmonthrech);
											TextView textdthbalance=(TextView)dialogtrastrhist.findViewById(R.id.textdthbalance);
											TextView textdthplan=(TextView)dialogtrastrhist.findViewById(R.id.textdthplan);
											TextView textdthnextrech=(TextView)dialogtrastrhist.findViewById(R.id.textdthnextrech);
											Button textdthcustclose=(Button)dialogtrastrhist.findViewById(R.id.textdthcustclose);
											            
											// The layout's views are repurposed: the status line
											// shows bill number and partial pay, balance shows
											// bill date, plan shows due date and next-recharge
											// shows the outstanding amount.
											txtcustinfottl.setText("GAS Customer Info");
											textdthoperator.setText(""+opp);
											textdthcustname.setText("Cust Name : "+custname);
											textdthstatus.setText("Bill No : "+billno+"\nPartial Pay : "+partialpay);
											textdthmonthrech.setText("Bill Amount : "+billamt);
											textdthbalance.setText("Bill Date : "+billdate);
											textdthplan.setText("Due Date : "+billduedt);
											textdthnextrech.setText("Outstanding Amount : "+creditamt);
											
											// Pre-fills the whole-rupee bill amount for Proceed;
											// the user can still edit it before paying.
											utedtamount.setText(""+billamt);
											
											textdthcustclose.setOnClickListener(new View.OnClickListener() {
												
												@Override
												public void onClick(View v) {
													dialogtrastrhist.dismiss();
                                                }
											});
											
											dialogtrastrhist.show();
										}
									}catch(Exception e){
										e.printStackTrace();
										Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
									}
								}else{
									Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
								}
							}
						}
					};
				};

				thread.start();
			}
		});
		
		// Validates the form, clears the inputs and opens a confirm dialog with the request
		// message and a readable summary; nothing is sent until the user confirms.
		btnProceed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final String subdiv=utedtsubdiv.getText().toString().trim();
				final String amountotp=utedtamount.getText().toString().trim();
				final String accno=utedtaccno.getText().toString().trim();
				final String amount=amountotp.replace(" ","").trim();
				final String custname=utedtcustnameorigin.getText().toString().trim();
				final String custmob=utedtcustmobile.getText().toString().trim();
				final int position=spindth.getSelectedItemPosition();
				final String opp=gasProvidershh[position];
				
				// Checks run in this order and stop at the first failure: account, amount, a
				// mobile of exactly 10 characters after trimming, customer name, then the operator
				// placeholder.
				if(accno.length()<=0){
					Toast.makeText(contfrggrech, "Invalid Account No.", Toast.LENGTH_LONG).show();
					return;
				}
				
				if(amount.length()<=0){
					Toast.makeText(contfrggrech, "Invalid Amount.", Toast.LENGTH_LONG).show();
					return;
				}
				
				if(custmob.length()!=10){
					Toast.makeText(contfrggrech, "Invalid Customer Mobile.", Toast.LENGTH_LONG).show();
					return;
				}
				
				if(custname.length()<=0){
					Toast.makeText(contfrggrech, "Invalid Customer Name.", Toast.LENGTH_LONG).show();
					return;
				}
				
				if(position==0){
					Toast.makeText(contfrggrech,"Please Select Operator.",Toast.LENGTH_LONG).show();
					return;
				}
				
				// Only the bill-group operator needs the group field; for it an empty group stops
				// here with the same message the info button uses.
				if(opp.equalsIgnoreCase("MahanagarGas")){
					if(subdiv.length()<=0){
						Toast.makeText(contfrggrech, "Invalid Bill Group.", Toast.LENGTH_LONG).show();
						return;
					}
				}
				
				// Inputs are cleared before the confirm dialog opens, so cancelling it means
				// re-entering account, amount and bill group; the customer name and mobile fields
				// keep their values for the next payment.
				utedtaccno.setText("");
				utedtamount.setText("");
				utedtsubdiv.setText("");
				utedtcustname.setText("");
				
				if(opp.equalsIgnoreCase("MahanagarGas")){
					// Message layout is "BP <operator> <account>-<opt1>-<opt2>-<name>-<mobile>
					// <amount> <PIN>". Spaces separate the top-level words, so spaces in the name
					// become underscores: account 123, group 7, name "A B", mobile 9000000000 give
					// the middle word "123-7-NA-A_B-9000000000".
					String msgtobesent="BP "+opp+" "+accno+"-"+subdiv+"-"+"NA"+"-"+custname.replace(" ","_")+"-"+custmob+" "+amount.trim()+" "+Apputils.RECHARGE_REQUEST_PIN;
                    String success=accno+"\n"+subdiv+"\n"+ custname+"\n"+custmob+"\n"+opp+"\nGAS\n"+amount.trim()+" Rs";
                    createConfirmDialog(msgtobesent, success);
				}else{
					// Other gas operators send NA in both option slots, e.g.
					// "123-NA-NA-A_B-9000000000"; the summary has an empty line where the bill
					// group would be.
					String msgtobesent="BP "+opp+" "+accno+"-"+"NA"+"-"+"NA"+"-"+custname.replace(" ","_")+"-"+custmob+" "+amount.trim()+" "+Apputils.RECHARGE_REQUEST_PIN;
                    String success=accno+"\n"+custname+"\n"+custmob+"\n"+opp+"\n\nGAS\n"+amount.trim()+" Rs";
                    createConfirmDialog(msgtobesent, success);
				}
			}
		});
	}




	/**
	 * Water tab: moves the underline to the third tab and rebinds the shared controls with the
	 * water operators. Both optional rows are hidden when the tab opens, the fetch sends blank
	 * options and the payment message carries NA in both option slots.
	 */
	protected void methodWater() {
		txtlinerecharge.setVisibility(View.INVISIBLE);
		txtlinerechargepp.setVisibility(View.INVISIBLE);
		txtlinedth.setVisibility(View.VISIBLE);
		txtlineut1.setVisibility(View.INVISIBLE);
		final Spinner spindth=(Spinner) rootView.findViewById(R.id.utspinoperator);
		spindth.setAdapter(new CustomAdapter(contfrggrech,  R.layout.spinner, waterProvidershh, waterProvidersImageshh));
		
		final EditText utedtaccno=(EditText)rootView.findViewById(R.id.utedtaccno);
		final EditText utedtsubdiv=(EditText)rootView.findViewById(R.id.utedtsubdiv);
		final EditText utedtcustname=(EditText)rootView.findViewById(R.id.utedtcustname);
		final EditText utedtcustnameorigin=(EditText)rootView.findViewById(R.id.utedtcustnameorigin);
		final EditText utedtcustmobile=(EditText)rootView.findViewById(R.id.utedtcustmobile); 
		final Button btnCustMobile=(Button)rootView.findViewById(R.id.utbtnphbookcustmob);
		final EditText utedtamount=(EditText)rootView.findViewById(R.id.utedtamount);
		final Button btnAccount=(Button)rootView.findViewById(R.id.utbtnphbookacc);
		final Button btnCustInfo=(Button)rootView.findViewById(R.id.utbtncustinfo);
		final LinearLayout linearcycle=(LinearLayout)rootView.findViewById(R.id.linearcycle);
		final LinearLayout linearbillunit=(LinearLayout)rootView.findViewById(R.id.linearbillunit);
		
		final LinearLayout linearCity=(LinearLayout)rootView.findViewById(R.id.linearcity);
		
		final Spinner utspincity=(Spinner) rootView.findViewById(R.id.utspincity);
		utspincity.setAdapter(new CustomAdapter(contfrggrech,  R.layout.spinner, cityarray, cityarrayImages));
		linearCity.setVisibility(View.GONE);
		
		// The cycle and bill-unit rows may still be visible from an earlier tab, so they are
		// hidden explicitly here.
		linearcycle.setVisibility(View.GONE);
		linearbillunit.setVisibility(View.GONE);

		final Button btnProceed=(Button)rootView.findViewById(R.id.utbtnproceed);
		hideKeyboard();
		utedtamount.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0,5)});
		
		btnCustMobile.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                hideKeyboard();
                FetchFromContact(utedtcustmobile);
            }
        });
		
		btnAccount.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                hideKeyboard();
                FetchFromContact(utedtaccno);
            }
        });
		
		// Same fetch-and-parse flow as the gas tab, without operator-specific options: every water
		// operator is queried with Option1 and Option2 blank.
		btnCustInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final String accno=utedtaccno.getText().toString().trim();
				
				final int position=spindth.getSelectedItemPosition();
				final String opp=waterProvidershh[position];
				
				if(position==0){
					Toast.makeText(contfrggrech,"Please Select Operator.",Toast.LENGTH_LONG).show();
					return;
				}
				
				if(accno.length()<=0){
					Toast.makeText(contfrggrech, "Invalid Account No.", Toast.LENGTH_LONG).show();
					return;
				}
				
				final String billfetchurl="http://www.recharge-api.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?" +
						"ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>".replaceAll("<srtyp>", "BP")
						.replaceAll("<opnm>", opp).replaceAll("<accno>", accno);
				String billfetchurlfinal="";
				
                billfetchurlfinal=billfetchurl.replaceAll("<op1>", "").replaceAll("<op2>","");

				System.out.println(billfetchurlfinal);
				
				
				// creating new thread to handle Http Requests
				final ProgressDialog progressDialog = new ProgressDialog(contfrggrech);
				progressDialog.setIcon(R.drawable.smallicon);
				progressDialog.setTitle("Sending Request!!!");
				progressDialog.setMessage("Please Wait...");
				progressDialog.show();
				final String billfetchurlfinal1=billfetchurlfinal;
				
				// Constructed on the UI thread so its Handler field runs on the main looper, as in
				// the gas tab; run() only performs the request and fills resp.
				Thread thread = new Thread() {
					@Override
					public void run() {
						try{
							grpresp.what=2;
							resp=CustomHttpClient.executeHttpGet(billfetchurlfinal1);
							System.out.println("oper==" + resp);
							
							Bundle b = new Bundle();
							b.putString("text", "");
							grpresp.setData(b);
						} catch (Exception e) {
							Bundle b = new Bundle();
							b.putString("text", "");
							grpresp.setData(b);
							e.printStackTrace();
							resp="";
						}

						messageHandler2.sendMessage(grpresp);

					}
					
					String resp="";
					Message grpresp=Message.obtain();
					private Handler messageHandler2 = new Handler() {
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							if (msg.what == 2) {
								progressDialog.dismiss();
								if(!resp.equalsIgnoreCase("")){
									try{
										// Same one-object JSON wrapping and bracket-to-comma
										// parsing as the gas tab; an empty or malformed reply ends
										// in the not-available toast.
										String a="[" + resp + "]";
										resp=a;
										JSONArray jr = new JSONArray(resp);
										for (int i = 0; i < jr.length(); i++) {
											String message=jr.getJSONObject(i).getString("Message").trim();
											message=message.replace("<", "");
											message=message.replace(">", ",");
											message=message.trim();
											message=message.substring(0,message.length()-1).trim();
											
											// fields: amount, bill no, bill date, due date, outstanding, partial pay, customer name
											String billamt="";
											String billno="";
											String billdate="";
											String billduedt="";
											String creditamt="";
											String partialpay="";
											String custname="";
											
											try{
												String[] ma=message.split(",");
												billamt=""+ma[0].trim();
												try{
													if(billamt.contains(".")){
														int dpos=billamt.lastIndexOf(".");
														billamt=billamt.substring(0,dpos).trim();
													}
													billno=""+ma[1].trim();
													try{
														billdate=""+ma[2].trim();
														try{
															billduedt=""+ma[3].trim();
															try{
																creditamt=""+ma[4].trim();
																try{
																	partialpay=""+ma[5].trim();
																	try{
																		custname=""+ma[6].trim();
																	}catch(Exception e){}
																}catch(Exception e){}
															}catch(Exception e){}
														}catch(Exception e){}
													}catch(Exception e){}
												}catch(Exception e){}
											}catch(Exception e){}

											final Dialog dialogtrastrhist=new Dialog(contfrggrech);
											dialogtrastrhist.getWindow();
											dialogtrastrhist.requestWindowFeature(Window.FEATURE_NO_TITLE);
											dialogtrastrhist.setContentView(R.layout.dthcustinfodialog);
											dialogtrastrhist.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
											dialogtrastrhist.setCancelable(true);
											
											TextView txtcustinfottl=(TextView)dialogtrastrhist.findViewById(R.id.textcustinfottl);
											TextView textdthoperator=(TextView)dialogtrastrhist.findViewById(R.id.textdthoperator);
											TextView textdthcustname=(TextView)dialogtrastrhist.findViewById(R.id.textdthcustname);
											TextView textdthstatus=(TextView)dialogtrastrhist.findViewById(R.id.textdthstatus);
											TextView textdthmonthrech=(TextView)dialogtrastrhist.findViewById(R.id.textdthmonthrech);
											TextView textdthbalance=(TextView)dialogtrastrhist.findViewById(R.id.textdthbalance);
											TextView textdthplan=(TextView)dialogtrastrhist.findViewById(R.id.textdthplan);
											TextView textdthnextrech=(TextView)dialogtrastrhist.findViewById(R.id.textdthnextrech);
											Button textdthcustclose=(Button)dialogtrastrhist.findViewById(R.id.textdthcustclose);
											
											// Only the dialog title differs from the other tabs;
											// the field mapping onto the DTH layout is identical.
											txtcustinfottl.setText("Water Customer Info");
											textdthoperator.setText(""+opp);
											textdthcustname.setText("Cust Name : "+custname);
											textdthstatus.setText("Bill No : "+billno+"\nPartial Pay : "+partialpay);
											textdthmonthrech.setText("Bill Amount : "+billamt);
											textdthbalance.setText("Bill Date : "+billdate);
											textdthplan.setText("Due Date : "+billduedt);
											textdthnextrech.setText("Outstanding Amount : "+creditamt);
											
											utedtamount.setText(""+billamt);
											
											textdthcustclose.setOnClickListener(new View.OnClickListener() {
												
												@Override
												public void onClick(View v) {
													dialogtrastrhist.dismiss();
                                                }
											});
											
											dialogtrastrhist.show();
										}
									}catch(Exception e){
										e.printStackTrace();
										Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
									}
								}else{
									Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
								}
							}
						}
					};
				};

				thread.start();
			}
		});
		
		// Same validation order as the gas tab without any operator-specific field; inputs are
		// cleared before the confirm dialog is shown.
		btnProceed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final String amountotp=utedtamount.getText().toString().trim();
				final String accno=utedtaccno.getText().toString().trim();
				final String amount=amountotp.replace(" ","").trim();
				final String custname=utedtcustnameorigin.getText().toString().trim();
				final String custmob=utedtcustmobile.getText().toString().trim();
				final int position=spindth.getSelectedItemPosition();
				final String opp=waterProvidershh[position];
				
				if(accno.length()<=0){
					Toast.makeText(contfrggrech, "Invalid Account No.", Toast.LENGTH_LONG).show();
					return;
				}
				
				if(amount.length()<=0){
					Toast.makeText(contfrggrech, "Invalid Amount.", Toast.LENGTH_LONG).show();
					return;
				}
				
				if(custmob.length()!=10){
					Toast.makeText(contfrggrech, "Invalid Customer Mobile.", Toast.LENGTH_LONG).show();
					return;
				}
				
				if(custname.length()<=0){
					Toast.makeText(contfrggrech, "Invalid Customer Name.", Toast.LENGTH_LONG).show();
					return;
				}
				
				if(position==0){
					Toast.makeText(contfrggrech,"Please Select Operator.",Toast.LENGTH_LONG).show();
					return;
				}
				
				utedtaccno.setText("");
				utedtamount.setText("");
				utedtsubdiv.setText("");
				utedtcustname.setText("");
				
				// NA fills both option slots, e.g. "BP <operator> 123-NA-NA-A_B-9000000000 500
				// <PIN>", and the summary is tagged WATER.
				String msgtobesent="BP "+opp+" "+accno+"-"+"NA"+"-"+"NA"+"-"+custname.replace(" ","_")+"-"+custmob+" "+amount.trim()+" "+Apputils.RECHARGE_REQUEST_PIN;
                String success=accno+"\n"+custname+"\n"+custmob+"\n"+opp+"\n\nWATER\n"+amount.trim()+" Rs";
                createConfirmDialog(msgtobesent, success);
			}
		});
	}
	
	/**
	 * Broadband tab: moves the underline to the fourth tab and rebinds the shared controls with
	 * the broadband operators, hiding the optional rows; fetch and payment follow the water rules,
	 * with no extra options.
	 */
	protected void methodBroadband() {
		txtlinerecharge.setVisibility(View.INVISIBLE);
		txtlinerechargepp.setVisibility(View.INVISIBLE);
		txtlinedth.setVisibility(View.INVISIBLE);
		txtlineut1.setVisibility(View.VISIBLE);
		
		final Spinner spindth=(Spinner) rootView.findViewById(R.id.utspinoperator);
		spindth.setAdapter(new CustomAdapter(contfrggrech,  R.layout.spinner, broadProvidershh, broadProvidersImageshh));
		
		final EditText utedtaccno=(EditText)rootView.findViewById(R.id.utedtaccno);
		final EditText utedtsubdiv=(EditText)rootView.findViewById(R.id.utedtsubdiv);
		final EditText utedtcustname=(EditText)rootView.findViewById(R.id.utedtcustname);
		final EditText utedtcustnameorigin=(EditText)rootView.findViewById(R.id.utedtcustnameorigin);
		final EditText utedtcustmobile=(EditText)rootView.findViewById(R.id.utedtcustmobile); 
		final Button btnCustMobile=(Button)rootView.findViewById(R.id.utbtnphbookcustmob);
		final EditText utedtamount=(EditText)rootView.findViewById(R.id.utedtamount);
		final Button btnAccount=(Button)rootView.findViewById(R.id.utbtnphbookacc);
		final Button btnCustInfo=(Button)rootView.findViewById(R.id.utbtncustinfo);
		final LinearLayout linearcycle=(LinearLayout)rootView.findViewById(R.id.linearcycle);
		final LinearLayout linearbillunit=(LinearLayout)rootView.findViewById(R.id.linearbillunit);
		
		final LinearLayout linearCity=(LinearLayout)rootView.findViewById(R.id.linearcity);
		
		final Spinner utspincity=(Spinner) rootView.findViewById(R.id.utspincity);
		utspincity.setAdapter(new CustomAdapter(contfrggrech,  R.layout.spinner, cityarray, cityarrayImages));
		linearCity.setVisibility(View.GONE);
		
		linearcycle.setVisibility(View.GONE);
		linearbillunit.setVisibility(View.GONE);

		final Button btnProceed=(Button)rootView.findViewById(R.id.utbtnproceed);
		hideKeyboard();
		utedtamount.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0,5)});
		
		btnCustMobile.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                hideKeyboard();
                FetchFromContact(utedtcustmobile);
            }
        });
		
		btnAccount.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                hideKeyboard();
                FetchFromContact(utedtaccno);
            }
        });
		
		// Same bill-fetch flow as the water tab with blank options; only the operator list and the
		// dialog title differ.
		btnCustInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final String accno=utedtaccno.getText().toString().trim();
				
				final int position=spindth.getSelectedItemPosition();
				final String opp=broadProvidershh[position];
				
				if(position==0){
					Toast.makeText(contfrggrech,"Please Select Operator.",Toast.LENGTH_LONG).show();
					return;
				}
				
				if(accno.length()<=0){
					Toast.makeText(contfrggrech, "Invalid Account No.", Toast.LENGTH_LONG).show();
					return;
				}
				
				String billfetchurl="http://www.recharge-api.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?" +
						"ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>".replaceAll("<srtyp>", "BP")
						.replaceAll("<opnm>", opp).replaceAll("<accno>", accno);
				String billfetchurlfinal="";
				
                billfetchurlfinal=billfetchurl.replaceAll("<op1>", "").replaceAll("<op2>","");

				System.out.println(billfetchurlfinal);
				
				
				// creating new thread to handle Http Requests
				final ProgressDialog progressDialog = new ProgressDialog(contfrggrech);
				progressDialog.setIcon(R.drawable.smallicon);
				progressDialog.setTitle("Sending Request!!!");
				progressDialog.setMessage("Please Wait...");
				progressDialog.show();
				final String billfetchurlfinal1=billfetchurlfinal;
				
				// Constructed on the UI thread so its Handler delivers to the main looper; the
				// reply reaches the handler through the resp field.
				Thread thread = new Thread() {
					@Override
					public void run() {
						try{
							grpresp.what=2;
							resp=CustomHttpClient.executeHttpGet(billfetchurlfinal1);
							System.out.println("oper==" + resp);
							
							Bundle b = new Bundle();
							b.putString("text", "");
							grpresp.setData(b);
						} catch (Exception e) {
							Bundle b = new Bundle();
							b.putString("text", "");
							grpresp.setData(b);
							e.printStackTrace();
							resp="";
						}

						messageHandler2.sendMessage(grpresp);

					}
					
					String resp="";
					Message grpresp=Message.obtain();
					private Handler messageHandler2 = new Handler() {
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							if (msg.what == 2) {
								progressDialog.dismiss();
								if(!resp.equalsIgnoreCase("")){
									try{
										// The reply is wrapped into a one-element JSON array and
										// Message is split into up to seven fields as in the other
										// tabs.
										String a="[" + resp + "]";
										resp=a;
										JSONArray jr = new JSONArray(resp);
										for (int i = 0; i < jr.length(); i++) {
											String message=jr.getJSONObject(i).getString("Message").trim();
											message=message.replace("<", "");
											message=message.replace(">", ",");
											message=message.trim();
											message=message.substring(0,message.length()-1).trim();
											
											// fields: amount, bill no, bill date, due date, outstanding, partial pay, customer name
											String billamt="";
											String billno="";
											String billdate="";
											String billduedt="";
											String creditamt="";
											String partialpay="";
											String custname="";
											
											try{
												String[] ma=message.split(",");
												billamt=""+ma[0].trim();
												try{
													if(billamt.contains(".")){
														int dpos=billamt.lastIndexOf(".");
														billamt=billamt.substring(0,dpos).trim();
													}
													billno=""+ma[1].trim();
													try{
														billdate=""+ma[2].trim();
														try{
															billduedt=""+ma[3].trim();
															try{
																creditamt=""+ma[4].trim();
																try{
																	partialpay=""+ma[5].trim();
																	try{
																		custname=""+ma[6].trim();
																	}catch(Exception e){}
																}catch(Exception e){}
															}catch(Exception e){}
														}catch(Exception e){}
													}catch(Exception e){}
												}catch(Exception e){}
											}catch(Exception e){}

											final Dialog dialogtrastrhist=new Dialog(contfrggrech);
											dialogtrastrhist.getWindow();
											dialogtrastrhist.requestWindowFeature(Window.FEATURE_NO_TITLE);
											dialogtrastrhist.setContentView(R.layout.dthcustinfodialog);
											dialogtrastrhist.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
											dialogtrastrhist.setCancelable(true);
											
											TextView txtcustinfottl=(TextView)dialogtrastrhist.findViewById(R.id.textcustinfottl);
											TextView textdthoperator=(TextView)dialogtrastrhist.findViewById(R.id.textdthoperator);
											TextView textdthcustname=(TextView)dialogtrastrhist.findViewById(R.id.textdthcustname);
											TextView textdthstatus=(TextView)dialogtrastrhist.findViewById(R.id.textdthstatus);
											TextView textdthmonthrech=(TextView)dialogtrastrhist.findViewById(R.id.textdthmonthrech);
											TextView textdthbalance=(TextView)dialogtrastrhist.findViewById(R.id.textdthbalance);
											TextView textdthplan=(TextView)dialogtrastrhist.findViewById(R.id.textdthplan);
											TextView textdthnextrech=(TextView)dialogtrastrhist.findViewById(R.id.textdthnextrech);
											Button textdthcustclose=(Button)dialogtrastrhist.findViewById(R.id.textdthcustclose);
											
											txtcustinfottl.setText("Broadband Customer Info");
											textdthoperator.setText(""+opp);
											textdthcustname.setText("Cust Name : "+custname);
											textdthstatus.setText("Bill No : "+billno+"\nPartial Pay : "+partialpay);
											textdthmonthrech.setText("Bill Amount : "+billamt);
											textdthbalance.setText("Bill Date : "+billdate);
											textdthplan.setText("Due Date : "+billduedt);
											textdthnextrech.setText("Outstanding Amount : "+creditamt);
											
											utedtamount.setText(""+billamt);
											
											textdthcustclose.setOnClickListener(new View.OnClickListener() {
												
												@Override
												public void onClick(View v) {
													dialogtrastrhist.dismiss();
                                                }
											});
											
											dialogtrastrhist.show();
										}
									}catch(Exception e){
										e.printStackTrace();
										Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
									}
								}else{
									Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
								}
							}
						}
					};
				};

				thread.start();
			}
		});
		
		// Same validation order and input clearing as the other tabs; the summary is tagged
		// BROADBAND.
		btnProceed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final String amountotp=utedtamount.getText().toString().trim();
				final String accno=utedtaccno.getText().toString().trim();
				final String amount=amountotp.replace(" ","").trim();
				final String custname=utedtcustnameorigin.getText().toString().trim();
				final String custmob=utedtcustmobile.getText().toString().trim();
				final int position=spindth.getSelectedItemPosition();
				final String opp=broadProvidershh[position];
				
				if(accno.length()<=0){
					Toast.makeText(contfrggrech, "Invalid Account No.", Toast.LENGTH_LONG).show();
					return;
				}
				
				if(amount.length()<=0){
					Toast.makeText(contfrggrech, "Invalid Amount.", Toast.LENGTH_LONG).show();
					return;
				}
				
				if(custmob.length()!=10){
					Toast.makeText(contfrggrech, "Invalid Customer Mobile.", Toast.LENGTH_LONG).show();
					return;
				}
				
				if(custname.length()<=0){
					Toast.makeText(contfrggrech, "Invalid Customer Name.", Toast.LENGTH_LONG).show();
					return;
				}
				
				if(position==0){
					Toast.makeText(contfrggrech,"Please Select Operator.",Toast.LENGTH_LONG).show();
					return;
				}
				
				utedtaccno.setText("");
				utedtamount.setText("");
				utedtsubdiv.setText("");
				utedtcustname.setText("");
				
				// Both option slots carry NA, e.g. "123-NA-NA-A_B-9000000000".
				String msgtobesent="BP "+opp+" "+accno+"-"+"NA"+"-"+"NA"+"-"+custname.replace(" ","_")+"-"+custmob+" "+amount.trim()+" "+Apputils.RECHARGE_REQUEST_PIN;
                String success=accno+"\n"+custname+"\n"+custmob+"\n"+opp+"\n\nBROADBAND\n"+amount.trim()+" Rs";
                createConfirmDialog(msgtobesent, success);
			}
		});
	}
	
	/**
	 * Electricity tab and default form: moves the underline to the first tab and rebinds the
	 * shared controls with the electricity operators. Four operators need extra inputs (a city, a
	 * cycle with or without a billing unit, or a sub-division code) that feed both the fetch
	 * options and the payment message.
	 */
	protected void methodEle() {
		txtlinerecharge.setVisibility(View.VISIBLE);
		txtlinerechargepp.setVisibility(View.INVISIBLE);
		txtlinedth.setVisibility(View.INVISIBLE);
		txtlineut1.setVisibility(View.INVISIBLE);
		

		final Spinner spindth=(Spinner) rootView.findViewById(R.id.utspinoperator);
		spindth.setAdapter(new CustomAdapter(contfrggrech,  R.layout.spinner, utProviders, utProvidersImages));
		
		final EditText utedtaccno=(EditText)rootView.findViewById(R.id.utedtaccno);
		final EditText utedtsubdiv=(EditText)rootView.findViewById(R.id.utedtsubdiv);
		final EditText utedtcustname=(EditText)rootView.findViewById(R.id.utedtcustname);
		final EditText utedtcustnameorigin=(EditText)rootView.findViewById(R.id.utedtcustnameorigin);
		final EditText utedtcustmobile=(EditText)rootView.findViewById(R.id.utedtcustmobile); 
		final Button btnCustMobile=(Button)rootView.findViewById(R.id.utbtnphbookcustmob);
		final EditText utedtamount=(EditText)rootView.findViewById(R.id.utedtamount);
		final Button btnAccount=(Button)rootView.findViewById(R.id.utbtnphbookacc);
		final Button btnCustInfo=(Button)rootView.findViewById(R.id.utbtncustinfo);
		final LinearLayout linearcycle=(LinearLayout)rootView.findViewById(R.id.linearcycle);
		final LinearLayout linearbillunit=(LinearLayout)rootView.findViewById(R.id.linearbillunit);
		
		final LinearLayout linearCity=(LinearLayout)rootView.findViewById(R.id.linearcity);
		
		final Spinner utspincity=(Spinner) rootView.findViewById(R.id.utspincity);
		utspincity.setAdapter(new CustomAdapter(contfrggrech,  R.layout.spinner, cityarray, cityarrayImages));
		linearCity.setVisibility(View.GONE);

		final Button btnProceed=(Button)rootView.findViewById(R.id.utbtnproceed);
		hideKeyboard();
		utedtamount.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0,5)});
		
		// The first check switches the account hint to "Service No" and shows the city row for one
		// operator. The chain below shows both cycle and bill-unit rows for the first named
		// operator, the cycle row only for the second, and the cycle row relabelled as a
		// sub-division code for the third.
		spindth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				
				if(utProviders[position].trim().equalsIgnoreCase("TorrentPower")){
					utedtaccno.setHint("Service No");
					linearCity.setVisibility(View.VISIBLE);
				}else{
					utedtaccno.setHint("Account No");
					linearCity.setVisibility(View.GONE);
				}
				
				if(utProviders[position].trim().equalsIgnoreCase("MSEDCLimited")){
					linearcycle.setVisibility(View.VISIBLE);
					utedtsubdiv.setHint("Cycle");
					linearbillunit.setVisibility(View.VISIBLE);
				}else if(utProviders[position].trim().equalsIgnoreCase("AdaniElectricityMumbaiLimited")){
					linearcycle.setVisibility(View.VISIBLE);
					utedtsubdiv.setHint("Cycle");
					linearbillunit.setVisibility(View.GONE);
				}else if(utProviders[position].trim().equalsIgnoreCase("JharkhandBijliVitranNigamLimited")){
					linearcycle.setVisibility(View.VISIBLE);
					linearbillunit.setVisibility(View.GONE);
					utedtsubdiv.setHint("Sub Division Code");
				}else{
					linearcycle.setVisibility(View.GONE);
					linearbillunit.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});
		
		btnCustMobile.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                hideKeyboard();
                FetchFromContact(utedtcustmobile);
            }
        });
		
		btnAccount.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                hideKeyboard();
                FetchFromContact(utedtaccno);
            }
        });
		
		btnCustInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final String accno=utedtaccno.getText().toString().trim();
				
				final int position=spindth.getSelectedItemPosition();
				final String opp=utProviders[position];
				
				if(position==0){
					Toast.makeText(contfrggrech,"Please Select Operator.",Toast.LENGTH_LONG).show();
					return;
				}
				
				if(accno.length()<=0){
					Toast.makeText(contfrggrech, "Invalid Account No.", Toast.LENGTH_LONG).show();
					return;
				}
				
				String billfetchurl="http://www.recharge-api.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?" +
						"ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>".replaceAll("<srtyp>", "BP")
						.replaceAll("<opnm>", opp).replaceAll("<accno>", accno);
				String billfetchurlfinal="";
				// Option mapping for the fetch: city name into Option1; sub-division into Option1;
				// cycle into Option1 with billing unit into Option2; cycle alone into Option1; all
				// other operators send both blank. Each required value that is empty stops before
				// any request.
				if(opp.equalsIgnoreCase("TorrentPower")){
					// cityarray has no placeholder, so the selected index always names a real
					// city.
					int position1=utspincity.getSelectedItemPosition();
					String ctname=cityarray[position1];
					
					if(ctname.length()<=0){
						Toast.makeText(contfrggrech, "Invalid City Name.", Toast.LENGTH_LONG).show();
						return;
					}else{
						billfetchurlfinal=billfetchurl.replaceAll("<op1>", ctname).replaceAll("<op2>","");
					}
				}else if(opp.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")){
					final String subdiv=utedtsubdiv.getText().toString().trim();
					if(subdiv.length()<=0){
						Toast.makeText(contfrggrech, "Invalid Sub Division Number.", Toast.LENGTH_LONG).show();
						return;
					}else{
						billfetchurlfinal=billfetchurl.replaceAll("<op1>", subdiv).replaceAll("<op2>","");
					}
				}else if(opp.equalsIgnoreCase("MSEDCLimited")){
					final String cycle=utedtsubdiv.getText().toString().trim();
					// In this tab utedtcustname sits in the bill-unit row and holds the billing
					// unit; the payer's name always comes from utedtcustnameorigin.
					final String billunit=utedtcustname.getText().toString().trim();
					if(cycle.length()<=0){
						Toast.makeText(contfrggrech, "Invalid Cycle.", Toast.LENGTH_LONG).show();
						return;
					}else if(billunit.length()<=0){
						Toast.makeText(contfrggrech, "Invalid Bill Unit.", Toast.LENGTH_LONG).show();
						return;
					}else{
						billfetchurlfinal=billfetchurl.replaceAll("<op1>", cycle).replaceAll("<op2>", billunit);
					}
				}else if(opp.equalsIgnoreCase("AdaniElectricityMumbaiLimited")){
					final String cycle=utedtsubdiv.getText().toString().trim();
					if(cycle.length()<=0){
						Toast.makeText(contfrggrech, "Invalid Cycle.", Toast.LENGTH_LONG).show();
						return;
					}else{
						billfetchurlfinal=billfetchurl.replaceAll("<op1>", cycle).replaceAll("<op2>","");
					}
				}else{
                    billfetchurlfinal=billfetchurl.replaceAll("<op1>", "").replaceAll("<op2>","");
				}
				System.out.println(billfetchurlfinal);
				
				
				// creating new thread to handle Http Requests
				final ProgressDialog progressDialog = new ProgressDialog(contfrggrech);
				progressDialog.setIcon(R.drawable.smallicon);
				progressDialog.setTitle("Sending Request!!!");
				progressDialog.setMessage("Please Wait...");
				progressDialog.show();
				final String billfetchurlfinal1=billfetchurlfinal;
				
				// Built on the UI thread so its Handler runs handleMessage on the main looper;
				// run() does only the network call and stores resp.
				Thread thread = new Thread() {
					@Override
					public void run() {
						try{
							grpresp.what=2;
							resp=CustomHttpClient.executeHttpGet(billfetchurlfinal1);
							System.out.println("oper==" + resp);
							
							Bundle b = new Bundle();
							b.putString("text", "");
							grpresp.setData(b);
						} catch (Exception e) {
							Bundle b = new Bundle();
							b.putString("text", "");
							grpresp.setData(b);
							e.printStackTrace();
							resp="";
						}

						messageHandler2.sendMessage(grpresp);

					}
					
					String resp="";
					Message grpresp=Message.obtain();
					private Handler messageHandler2 = new Handler() {
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							if (msg.what == 2) {
								progressDialog.dismiss();
								if(!resp.equalsIgnoreCase("")){
									try{
										// One JSON object is wrapped into an array and Message is
										// split into up to seven comma fields, the same as the
										// other tabs.
										String a="[" + resp + "]";
										resp=a;
										JSONArray jr = new JSONArray(resp);
										for (int i = 0; i < jr.length(); i++) {
											String message=jr.getJSONObject(i).getString("Message").trim();
											message=message.replace("<", "");
											message=message.replace(">", ",");
											message=message.trim();
											message=message.substring(0,message.length()-1).trim();
											
											// fields: amount, bill no, bill date, due date, outstanding, partial pay, customer name
											String billamt="";
											String billno="";
											String billdate="";
											String billduedt="";
											String creditamt="";
											String partialpay="";
											String custname="";
											
											try{
												String[] ma=message.split(",");
												billamt=""+ma[0].trim();
												try{
													if(billamt.contains(".")){
														int dpos=billamt.lastIndexOf(".");
														billamt=billamt.substring(0,dpos).trim();
													}
													billno=""+ma[1].trim();
													try{
														billdate=""+ma[2].trim();
														try{
															billduedt=""+ma[3].trim();
															try{
																creditamt=""+ma[4].trim();
																try{
																	partialpay=""+ma[5].trim();
																	try{
																		custname=""+ma[6].trim();
																	}catch(Exception e){}
																}catch(Exception e){}
															}catch(Exception e){}
														}catch(Exception e){}
													}catch(Exception e){}
												}catch(Exception e){}
											}catch(Exception e){}

											final Dialog dialogtrastrhist=new Dialog(contfrggrech);
											dialogtrastrhist.getWindow();
											dialogtrastrhist.requestWindowFeature(Window.FEATURE_NO_TITLE);
											dialogtrastrhist.setContentView(R.layout.dthcustinfodialog);
											dialogtrastrhist.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
											dialogtrastrhist.setCancelable(true);
											
											TextView txtcustinfottl=(TextView)dialogtrastrhist.findViewById(R.id.textcustinfottl);
											TextView textdthoperator=(TextView)dialogtrastrhist.findViewById(R.id.textdthoperator);
											TextView textdthcustname=(TextView)dialogtrastrhist.findViewById(R.id.textdthcustname);
											TextView textdthstatus=(TextView)dialogtrastrhist.findViewById(R.id.textdthstatus);
											TextView textdthmonthrech=(TextView)dialogtrastrhist.findViewById(R.id.textdthmonthrech);
											TextView textdthbalance=(TextView)dialogtrastrhist.findViewById(R.id.textdthbalance);
											TextView textdthplan=(TextView)dialogtrastrhist.findViewById(R.id.textdthplan);
											TextView textdthnextrech=(TextView)dialogtrastrhist.findViewById(R.id.textdthnextrech);
											Button textdthcustclose=(Button)dialogtrastrhist.findViewById(R.id.textdthcustclose);
											
											txtcustinfottl.setText("Electricity Customer Info");
											textdthoperator.setText(""+opp);
											textdthcustname.setText("Cust Name : "+custname);
											textdthstatus.setText("Bill No : "+billno+"\nPartial Pay : "+partialpay);
											textdthmonthrech.setText("Bill Amount : "+billamt);
											textdthbalance.setText("Bill Date : "+billdate);
											textdthplan.setText("Due Date : "+billduedt);
											textdthnextrech.setText("Outstanding Amount : "+creditamt);
											
											utedtamount.setText(""+billamt);
											
											textdthcustclose.setOnClickListener(new View.OnClickListener() {
												
												@Override
												public void onClick(View v) {
													dialogtrastrhist.dismiss();
                                                }
											});
											
											dialogtrastrhist.show();
										}
									}catch(Exception e){
										e.printStackTrace();
										Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
									}
								}else{
									Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
								}
							}
						}
					};
				};

				thread.start();
			}
		});
		
		// Runs the common checks, then the operator-specific ones, so an empty cycle, billing unit
		// or sub-division is reported only once account, amount, mobile, name and operator are
		// valid.
		btnProceed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final String subdiv=utedtsubdiv.getText().toString().trim();
				final String amountotp=utedtamount.getText().toString().trim();
				final String accno=utedtaccno.getText().toString().trim();
				// Read before the fields are cleared below, since the message for the
				// cycle-and-unit operator needs it.
				final String billunit=utedtcustname.getText().toString().trim();
				final String amount=amountotp.replace(" ","").trim();
				final String custname=utedtcustnameorigin.getText().toString().trim();
				final String custmob=utedtcustmobile.getText().toString().trim();
				final int position=spindth.getSelectedItemPosition();
				final String opp=utProviders[position];
				
				if(accno.length()<=0){
					Toast.makeText(contfrggrech, "Invalid Account No.", Toast.LENGTH_LONG).show();
					return;
				}
				
				if(amount.length()<=0){
					Toast.makeText(contfrggrech, "Invalid Amount.", Toast.LENGTH_LONG).show();
					return;
				}
				
				if(custmob.length()!=10){
					Toast.makeText(contfrggrech, "Invalid Customer Mobile.", Toast.LENGTH_LONG).show();
					return;
				}
				
				if(custname.length()<=0){
					Toast.makeText(contfrggrech, "Invalid Customer Name.", Toast.LENGTH_LONG).show();
					return;
				}
				
				if(position==0){
					Toast.makeText(contfrggrech,"Please Select Operator.",Toast.LENGTH_LONG).show();
					return;
				}
				
				if(opp.equalsIgnoreCase("MSEDCLimited")){
					if(subdiv.length()<=0){
						Toast.makeText(contfrggrech, "Invalid Cycle.", Toast.LENGTH_LONG).show();
						return;
					}
					
					if(billunit.length()<=0){
						Toast.makeText(contfrggrech, "Invalid Billing Unit.", Toast.LENGTH_LONG).show();
						return;
					}
				}else if(opp.equalsIgnoreCase("AdaniElectricityMumbaiLimited")){
					if(subdiv.length()<=0){
						Toast.makeText(contfrggrech, "Invalid Cycle.", Toast.LENGTH_LONG).show();
						return;
					}
				}else if(opp.equalsIgnoreCase("TorrentPower")){
					int position1=utspincity.getSelectedItemPosition();
					String ctname=cityarray[position1];
					if(ctname.length()<=0){
						Toast.makeText(contfrggrech, "Invalid City Name.", Toast.LENGTH_LONG).show();
						return;
					}
				}else if(opp.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")){
					if(subdiv.length()<=0){
						Toast.makeText(contfrggrech, "Invalid Sub Division Number.", Toast.LENGTH_LONG).show();
						return;
					}
				}
				
				
				// Cleared before the confirm dialog, as in the other tabs; the city spinner keeps
				// its selection and is read again below.
				utedtaccno.setText("");
				utedtamount.setText("");
				utedtsubdiv.setText("");
				utedtcustname.setText("");
				
				// The cycle-and-unit operator fills both option slots, e.g.
				// "123-7-U1-A_B-9000000000", and its summary lists cycle and unit as separate
				// lines.
				if(opp.equalsIgnoreCase("MSEDCLimited")){
					String msgtobesent="BP "+opp+" "+accno+"-"+subdiv+"-"+billunit+"-"+custname.replace(" ","_")+"-"+custmob+" "+amount.trim()+" "+Apputils.RECHARGE_REQUEST_PIN;
                    String success=accno+"\n"+custname+"\n"+custmob+"\n"+subdiv+"\n"+billunit+"\n"+opp+"\nELECTRICITY\n"+amount.trim()+" Rs";
                    createConfirmDialog(msgtobesent, success);
				}else if(opp.equalsIgnoreCase("AdaniElectricityMumbaiLimited")){
					String msgtobesent="BP "+opp+" "+accno+"-"+subdiv+"-"+"NA"+"-"+custname.replace(" ","_")+"-"+custmob+" "+amount.trim()+" "+Apputils.RECHARGE_REQUEST_PIN;
                    String success=accno+"\n"+subdiv+"\n"+ custname+"\n"+custmob+"\n"+opp+"\nELECTRICITY\n"+amount.trim()+" Rs";
                    createConfirmDialog(msgtobesent, success);
				}else if(opp.equalsIgnoreCase("TorrentPower")){
					// The city is read again from the spinner, which the clearing above does not
					// touch, and goes into the first option slot, e.g.
					// "123-<city>-NA-A_B-9000000000".
					int position1=utspincity.getSelectedItemPosition();
					String ctname=cityarray[position1];
					String msgtobesent="BP "+opp+" "+accno+"-"+ctname+"-"+"NA"+"-"+custname.replace(" ","_")+"-"+custmob+" "+amount.trim()+" "+Apputils.RECHARGE_REQUEST_PIN;
                    String success=accno+"\n"+ctname+"\n"+custname+"\n"+custmob+"\n"+ opp+"\nELECTRICITY\n"+amount.trim()+" Rs";
                    createConfirmDialog(msgtobesent, success);
				}else if(opp.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")){
					String msgtobesent="BP "+opp+" "+accno+"-"+subdiv+"-NA"+"-"+custname.replace(" ","_")+"-"+custmob+" "+amount.trim()+" "+Apputils.RECHARGE_REQUEST_PIN;
                    String success=accno+"\n"+subdiv+"\n"+custname+"\n"+custmob+"\n"+ opp+"\nELECTRICITY\n"+amount.trim()+" Rs";
                    createConfirmDialog(msgtobesent, success);
				}else if(opp.equalsIgnoreCase("DakshinHaryanaBijliVitranNigam") || opp.equalsIgnoreCase("WestBengalStateElectricity")){
					String msgtobesent="BP "+opp+" "+accno+"-"+custmob+"-NA"+"-"+custname.replace(" ","_")+"-"+custmob+" "+amount.trim()+" "+Apputils.RECHARGE_REQUEST_PIN;
                    String success=accno+"\n"+ custname+"\n"+custmob+"\n"+opp+"\n\nELECTRICITY\n"+amount.trim()+" Rs";
                    createConfirmDialog(msgtobesent, success);
				}else{
					// Every other electricity operator gets NA in both option slots.
					String msgtobesent="BP "+opp+" "+accno+"-"+"NA"+"-"+"NA"+"-"+custname.replace(" ","_")+"-"+custmob+" "+amount.trim()+" "+Apputils.RECHARGE_REQUEST_PIN;
                    String success=accno+"\n"+custname+"\n"+custmob+"\n"+opp+"\n\nELECTRICITY\n"+amount.trim()+" Rs";
                    createConfirmDialog(msgtobesent, success);
				}
			}
		});
	}




	/**
	 * Shows a server reply in the shared customdialog layout. setCancelable(false) means back and
	 * outside touches do not close it, only either button; the message scrolls so long replies
	 * fit.
	 */
	private void getInfoDialog(String msg){
		final Dialog dialog3=new Dialog(contfrggrech);
		dialog3.getWindow();
		dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog3.setContentView(R.layout.customdialog);
		dialog3.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		TextView textViewtitle1=(TextView)dialog3.findViewById(R.id.textViewtitle1);
		textViewtitle1.setText("Utility Info");

		TextView textViewmsg1=(TextView)dialog3.findViewById(R.id.textViewmsg1);
		textViewmsg1.setText(msg);
		textViewmsg1.setMovementMethod(new ScrollingMovementMethod());
		dialog3.setCancelable(false);

		Button BTN_OK1=(Button)dialog3.findViewById(R.id.BTN_OK1);
		BTN_OK1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                dialog3.dismiss();
			}
		});

		Button BTN_CANCEL1=(Button)dialog3.findViewById(R.id.BTN_CANCEL1);
		BTN_CANCEL1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                dialog3.dismiss();
			}
		});

		dialog3.show();
	}

	/**
	 * reqmsg is final because the Confirm listener captures it; confirmmsg only fills the dialog
	 * text. The request is sent from the user id held in Apputils.
	 */
	private void createConfirmDialog(final String reqmsg, String confirmmsg){
		final Dialog dialog3=new Dialog(contfrggrech);
		dialog3.getWindow();
		dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog3.setContentView(R.layout.customdialog);
		dialog3.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		TextView textViewtitle1=(TextView)dialog3.findViewById(R.id.textViewtitle1);
		textViewtitle1.setText("Confirm Details");

		TextView textViewmsg1=(TextView)dialog3.findViewById(R.id.textViewmsg1);
		textViewmsg1.setText(confirmmsg);
		dialog3.setCancelable(false);

		Button BTN_OK1=(Button)dialog3.findViewById(R.id.BTN_OK1);
		BTN_OK1.setText("Confirm");
		BTN_OK1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                // doRequest only throws while creating the progress dialog or thread, so network
                // failures never reach this toast; they come back as an empty reply instead. The
                // dialog closes in either case.
                try {
                    doRequest(Apputils.RECHARGE_REQUEST_MOBILENO, reqmsg);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(contfrggrech, "Error in sending request.", Toast.LENGTH_LONG).show();
                }
                dialog3.dismiss();
			}
		});

		Button BTN_CANCEL1=(Button)dialog3.findViewById(R.id.BTN_CANCEL1);
		BTN_CANCEL1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                dialog3.dismiss();
			}
		});

		dialog3.show();
	}


	// sends the request message to the API and shows the reply
	private void doRequest(final String mobno, final String usermsg) throws Exception {
		// Sends one message to the API on a background thread and shows the reply in an info
		// dialog, then reloads the transaction list so the new payment appears; the progress
		// dialog uses the app's MyTheme style.
		final ProgressDialog progressDialog=new ProgressDialog(contfrggrech,R.style.MyTheme);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();

		// creating new thread to handle Http Requests
		Thread thread = new Thread() {
			@Override
			public void run() {
				String resp = "";
				try {
					// The message is URL-encoded because it contains spaces and dashes; the mobile
					// number is inserted into the query as it is.
					String url1 = new String("http://www.recharge-api.example/ReCharge/APIs.aspx?");
					String nData1 = new String("Mob=<mobile_number>&message=<message>&source=ANDROID") 
							.replaceAll("<message>",URLEncoder.encode(usermsg))
							.replaceAll("<mobile_number>", mobno);
					resp=CustomHttpClient.executeHttpGet(url1 + nData1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Unlike the bill-fetch threads, the reply travels in the message bundle; any
				// failure above leaves resp empty, so the user then sees an empty info dialog.
				Message msg = Message.obtain();
				msg.what = 2;
				Bundle b = new Bundle();
				b.putString("text",resp); 
				msg.setData(b);

				messageHandler.sendMessage(msg);
			}
			// Initialised when the Thread object is constructed on the calling UI thread, so
			// handleMessage runs on the main looper and may show dialogs.
			private Handler messageHandler = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						try {
							String res = msg.getData().getString("text").trim();
							getInfoDialog(""+res);
                        }catch(Exception e){
							Toast.makeText(contfrggrech, ""+e.getMessage(), Toast.LENGTH_LONG).show();
                        }
						progressDialog.dismiss();
						// Runs after every request, whether the reply was empty or not, so the
						// list always reflects the server's latest view.
						methodLastlist();
					}
				}
			};
		};
		thread.start();
	}

	// shows a contact picker and puts the chosen number into the given field
	public String FetchFromContact(final EditText edtmob) {
		// Full-screen, dimmed contact picker: lists every phone number from the contacts provider
		// as "name\nphone", filters as the user types, and on tap writes the last 10 digits of
		// that number into edtmob.
		final Dialog viewDialog1123 = new Dialog(contfrggrech);

		viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflate = (LayoutInflater) contfrggrech.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View v = inflate.inflate(R.layout.contactsearch, null);

		viewDialog1123.setContentView(v);

		viewDialog1123.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		viewDialog1123.show();

		final ListView listView = (ListView) v.findViewById(R.id.ListView01);

		// Cleared so that reopening the picker does not repeat earlier contacts.
		listc.clear();
		nameListc.clear();

		// reading contacts from Phone Book
		Cursor cursor = contfrggrech.getContentResolver().query(
				 
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				null, null, null, null);

		// The query returns one row per phone number, so a contact with two numbers appears twice,
		// once with each number.
		while (cursor.moveToNext()) {

			String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

			String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

			ContactBean contactc = new ContactBean();

			contactc.setName(name);

			contactc.setPhoneNo(phone);

			listc.add(contactc);

			nameListc.add(name + "\n" + phone);

		}

		cursor.close();

		// The adapter is built on nameListc, so the displayed and filtered text is the
		// "name\nphone" string, which the tap handler splits on the newline.
		adapterc = new ArrayAdapter<String>(contfrggrech, R.layout.contactrow,
				nameListc);

		listView.setAdapter(adapterc);

		listView.setTextFilterEnabled(true);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// The row text is split at the first newline; e.g. "A B\n(12) 3456-7890" keeps
				// "\n(12) 3456-7890", which trim and SplRemoverInt reduce to "1234567890".
				cnumberc = ((TextView) view).getText().toString();
				cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
				
				fetchednumberc = cnumberc;
                fetchednumberc=fetchednumberc.trim();

                fetchednumberc= SplRemoverInt(fetchednumberc);
				
				viewDialog1123.dismiss();
				// Only the last 10 digits are kept, so a number with a country prefix such as 12
				// digits "911234567890" becomes "1234567890"; shorter numbers are left as they
				// are.
				if(fetchednumberc.length()>10){
					fetchednumberc=fetchednumberc.substring(fetchednumberc.length()-10);
				}
				edtmob.setText(fetchednumberc, TextView.BufferType.EDITABLE);
				fetchednumberc="";
			}
		});

		EditText filterText = (EditText) v.findViewById(R.id.EditText01);

		filterText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// ArrayAdapter's filter matches the typed text against the row strings and
				// refreshes the list with the matches.
				adapterc.getFilter().filter(s);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		if (listc != null && listc.size() != 0) {

			Collections.sort(listc, new Comparator<ContactBean>() {

				@Override
				public int compare(ContactBean cb1, ContactBean cb2) {

					return cb1.getName().compareTo(cb2.getName());
				}
			});
		}

		// The dialog does not block, so this returns cnumberc before any row in this picker is
		// tapped; the chosen number reaches the caller only through edtmob.
		return cnumberc;
	}

	/**
	 * Strips every character that is not a digit, e.g. "+1 (234) 56-78" gives "12345678".
	 */
	public String SplRemoverInt(String value){
        return value.replaceAll("[^\\d]", "");
	}

	/**
	 * Builds a "Last5 <PIN>" request, URL-encoded like doRequest, with "&balance=DMR" appended
	 * after the filled template, and downloads it with DownloadLast25.
	 */
	private void methodLastlist() {
		String lastmsg="Last5 "+Apputils.RECHARGE_REQUEST_PIN;
		String url1 = new String("http://www.recharge-api.example/ReCharge/APIs.aspx?")
				+ new String("Mob=<mobile_number>&message=<message>&source=ANDROID")
				.replaceAll("<message>",URLEncoder.encode(lastmsg))
				.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO)+"&balance=DMR";
		DownloadLast25 task=new DownloadLast25();
		// From API 11 plain execute() runs AsyncTasks one at a time on a single thread; the pool
		// executor lets this download run alongside other tasks.
		if (Build.VERSION.SDK_INT >= 11) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url1);
		} else {
			task.execute(url1);
		}
	}


	/**
	 * Downloads on a worker thread and rebuilds ListViewcrdr2 on the UI thread in onPostExecute.
	 * If several URLs are passed only the last reply is kept; methodLastlist passes one.
	 */
	public class DownloadLast25 extends AsyncTask<String, Void, String > {
		@Override
		protected String doInBackground(String... urlss) {
			String out= "";
			for (String url1 : urlss) {
				try{
					out=CustomHttpClient.executeHttpGet(url1).toString();
					System.out.println("last25="+out);
				}catch (Exception e) {
					e.printStackTrace();
					out= "";
				}
			}
			return out;
		}
		@Override
		protected void onPostExecute(String result){
			List<ModelClassLastTransaction> ltt=new ArrayList<ModelClassLastTransaction>();
	    	if(result!=null){
	    		try{
	    			// Rows are separated by "<br>" and fields by "*"; a reply without "<br>"
	    			// yields an empty list. Commas are removed first, so "1,000" becomes "1000".
	    			if(result.indexOf("<br>")>=0){
	    				String[] rows=result.split("<br>");
	    				for(int i=0;i<rows.length;i++){
	    					rows[i]=rows[i].replaceAll("<br>", "");
	    					rows[i]=rows[i].replaceAll(",", "");
	    					ModelClassLastTransaction st=new ModelClassLastTransaction();
	    					String[] fields=rows[i].split("\\*");
	    					// Rows with fewer than nine fields, such as an empty trailing piece
	    					// after the last "<br>", are skipped. Example:
	    					// "ST:success*T1*9000000000*OPX*100*50*50*1.5*X" gives status SUCCESS,
	    					// txn T1, operator OPX, amount 50, balance "100 - 50", commission 1.5
	    					// and date X.
	    					if(fields.length>8){
	    						// Status is the text after the first colon, upper-cased so the
	    						// adapter's FAIL and SUCCESS checks match any case.
	    						st.setStatus(fields[0].substring(fields[0].indexOf(":")+1,fields[0].length()).toString().toUpperCase().trim());
	    						
	    						st.setTxnid(fields[1].trim());
	    						st.setDatetime(fields[8].trim());
	    						st.setMobileno(fields[2].trim());
	    						st.setOperator(fields[3].trim().toUpperCase());
	    						st.setAmount(fields[5].trim());
	    						st.setBalance(fields[4].trim()+" - "+fields[6].trim());
	    						st.setCommission(fields[7].trim());
	    						
	    						ltt.add(st);
	    					}
	    				}
	    			}
	    		}catch(Exception e){
                    // Any parse error discards every row, including those read before it, so the
                    // list shows nothing rather than a partial list.
                    ltt.clear();
                }
	    	}
			
			// A new adapter is set even for an empty list, so earlier rows are always replaced by
			// the latest download.
			TansAdapter ta=new TansAdapter(contfrggrech, ltt);
            ListViewcrdr2.setAdapter(ta);
            ta.notifyDataSetChanged();
		}
	}

	/**
	 * Renders the recent transactions with status colour and operator logo, and gives each row
	 * complaint, complaint-status and PDF-receipt buttons that act on that row's transaction.
	 */
	public class TansAdapter extends BaseAdapter{
		private Context context;
		private List<ModelClassLastTransaction> detaillist2;
		private LayoutInflater inflater;

		public TansAdapter(Context context,List<ModelClassLastTransaction> detaillist3) {
			this.context = context;
			this.detaillist2 = detaillist3;
			this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return detaillist2.size();
		}

		/**
		 * Returns the position rather than the model; the row handlers read detaillist2 directly.
		 */
		@Override
		public Object getItem(int paramInt) {
			return paramInt;
		}

		@Override
		public long getItemId(int paramInt) {
			return paramInt;
		}

		/**
		 * Caches the row's views on the recycled convertView through setTag so getView avoids
		 * repeated findViewById calls.
		 */
		public class ViewHolder {
			public TextView row00;
			public TextView row11;
			public TextView row22;
			public TextView row33;
			public TextView row44;
			public TextView row55;
			public TextView row66;
			public ImageView img00;
			public Button btn_printrec;
			public Button btn_complst;
            public Button btn_comstlst;

			public ViewHolder() {
			}
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// ListView passes back scrolled-off rows as convertView; only new rows are inflated,
			// and recycled ones reuse their holder, so every field below is set on each call to
			// overwrite the previous row's values.
			if (convertView == null) {
					convertView = inflater.inflate(R.layout.lasttransrownewc, parent, false);
				holder = new ViewHolder();

				holder.row00 = (TextView)convertView.findViewById(R.id.textdatetime);
				
					holder.row11=(TextView)convertView.findViewById(R.id.textinsentive);
					holder.row22 = (TextView)convertView.findViewById(R.id.textmobileno);
					holder.row33 = (TextView)convertView.findViewById(R.id.texttransactionid);
					holder.row44 = (TextView)convertView.findViewById(R.id.textstatus);
					holder.row55 = (TextView)convertView.findViewById(R.id.textbalance);
					holder.row66 = (TextView)convertView.findViewById(R.id.textamount);
					holder.img00 = (ImageView)convertView.findViewById(R.id.imageoperator);
					holder.btn_printrec =(Button)convertView.findViewById(R.id.btn_printrec);
                    holder.btn_complst =(Button)convertView.findViewById(R.id.btn_complst);
                    holder.btn_comstlst = (Button)convertView.findViewById(R.id.btn_comstlst);
					convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

				final ModelClassLastTransaction mlt=detaillist2.get(position);
				String stata=mlt.getStatus();
				final String optr=mlt.getOperator();
				final String mobile=mlt.getMobileno();
				holder.row00.setText(""+mlt.getDatetime());
				
				holder.row11.setText("Incentive "+mlt.getCommission());
				holder.row22.setText(""+mlt.getMobileno());
				holder.row33.setText(""+mlt.getTxnid());
				
				holder.row55.setText(""+mlt.getBalance());
				
				holder.row66.setText(""+mlt.getAmount());
				holder.row44.setText(""+stata);
				// FAIL is tested before SUCCESS, and any other status, such as a pending one, gets
				// the plain colour.
				if(stata.contains("FAIL")){
					holder.row44.setTextColor(android.graphics.Color.parseColor("#ff0000"));
				}else if(stata.contains("SUCCESS")){
					holder.row44.setTextColor(android.graphics.Color.parseColor("#606060"));
				}else{
					holder.row44.setTextColor(android.graphics.Color.parseColor("#000000"));
				}

				// The loop keeps the last matching name, not the first: an operator text
				// containing the names at index 1 and index 15 ends with location 15 and that
				// logo. The operator text was upper-cased when parsed, so upper-casing each name
				// makes the match case-insensitive.
				int location=-1;
				for(int i=0;i<allProviderArray.length;i++){
					if(optr.contains(allProviderArray[i].toUpperCase())){
						location=i;
					}
				}

				if(location!=-1){
					holder.img00.setImageResource(allProviderArrayImages[location]);
				}else{
					holder.img00.setImageResource(R.drawable.noop);
				}
				

				// Opens a remark dialog for this row's transaction id; the complaint is sent only
				// after Submit with a valid remark.
				holder.btn_complst.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					final String rechargeid=mlt.getTxnid();
					final Dialog dialognewmoneyrequest=new Dialog(contfrggrech);
                    dialognewmoneyrequest.getWindow();
                    dialognewmoneyrequest.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialognewmoneyrequest.setContentView(R.layout.complaintdialog);
                    dialognewmoneyrequest.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    TextView txtcomrechid=(TextView)dialognewmoneyrequest.findViewById(R.id.txtcomrechid);

                    final EditText edtcomremark=(EditText)dialognewmoneyrequest.findViewById(R.id.edtcomremark);

                    Button btncomsubmit=(Button)dialognewmoneyrequest.findViewById(R.id.btncomsubmit);

					dialognewmoneyrequest.setCancelable(false);
					txtcomrechid.setText("Recharge ID: "+rechargeid);

                    btncomsubmit.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							final String message=edtcomremark.getText().toString().trim();
							// Remarks of two characters or fewer after trimming are rejected, and
							// the dialog stays open for correction.
							if (message.length()<=2) {
                                Toast.makeText(contfrggrech,"Please enter proper Remark.",Toast.LENGTH_LONG).show();
								return;
							}
							
                            dialognewmoneyrequest.dismiss();

							// Format is "com <txnid> <PIN> <remark>"; the remark may contain
							// spaces because doRequestcomp URL-encodes the whole message.
							String newmsg="com "+rechargeid+" "+Apputils.RECHARGE_REQUEST_PIN+" "+message;
							try {
								doRequestcomp(Apputils.RECHARGE_REQUEST_MOBILENO, newmsg);

							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(contfrggrech,"Error in sending request.",Toast.LENGTH_LONG).show();
							}
						}
					});
                    Button btncomcancel=(Button)dialognewmoneyrequest.findViewById(R.id.btncomcancel);
                    btncomcancel.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
                            dialognewmoneyrequest.dismiss();
						}
					});

					dialognewmoneyrequest.show();
					}
				});

                // Sends "comstatus <txnid> <PIN>" straight away, with no dialog, and shows the
                // reply through doRequestcomp.
                holder.btn_comstlst.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final String rechargeid=mlt.getTxnid();
                        String comstmsg="comstatus "+rechargeid+" "+Apputils.RECHARGE_REQUEST_PIN;
                        try {
                            doRequestcomp(Apputils.RECHARGE_REQUEST_MOBILENO, comstmsg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(contfrggrech,"Error in sending request.",Toast.LENGTH_LONG).show();
                        }
                    }
                });

				holder.btn_printrec.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// File name is the lower-cased operator with spaces turned to underscores,
						// then the mobile with no separator, then a timestamp using the 12-hour hh
						// field, e.g. "op_x9000000000_<stamp>.pdf".
						String str2=new SimpleDateFormat("ddMMyyyy_hhmmss").format(new Date()).toString();
						String filename=optr.toLowerCase().replace(" ", "_")+mobile+"_"+str2+".pdf";

						// mkdir's result is ignored, so a folder that already exists is fine; the
						// receipt folder is made inside the first folder, so the first call must
						// succeed or already be done.
						String dir1=Environment.getExternalStorageDirectory().toString();
						new File(dir1+"/BizForce").mkdir();
						String dir2=Environment.getExternalStorageDirectory().toString()+"/BizForce";
						new File(dir2+"/ReceiptFolder").mkdir();

						// Same item as mlt; taken by position when the button is tapped.
						ModelClassLastTransaction transaction=detaillist2.get(position);

						try{
							generatePDFFile20ttuti(""+dir2+"/ReceiptFolder/"+filename,transaction);
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				});
			return convertView;
		}
	}

	/**
	 * Sends a complaint or complaint-status message like doRequest, with "&balance=DMR" appended,
	 * and shows the reply in an info dialog. The reply travels in the thread's res field while the
	 * bundle only carries "done"; unlike doRequest it does not reload the transaction list.
	 */
	private void doRequestcomp(final String mobno, final String usermsg) throws Exception {
		final ProgressDialog progressDialog = ProgressDialog.show(contfrggrech, "Sending Request!!!", "Please Wait...");
		Thread thread = new Thread() {
			String res = "";

			@Override
			public void run() {
				try {
					String url1 = new String("http://www.recharge-api.example/ReCharge/APIs.aspx?");
					String nData1 = new String("Mob=<mobile_number>&message=<message>&source=ANDROID") 
							.replaceAll("<message>",URLEncoder.encode(usermsg))
							.replaceAll("<mobile_number>", mobno);

					// A failed call leaves res empty, so the user sees an empty info dialog rather
					// than an error.
					try{
						res = CustomHttpClient.executeHttpGet(url1 + nData1+"&balance=DMR");
					}catch(Exception e){
						e.printStackTrace();
					}
					System.out.println("res="+res);

				} catch (Exception e) {
					e.printStackTrace();
				}
				Message message=Message.obtain();
				message.what=2;
				Bundle data=new Bundle();
				data.putString("text","done");
				message.setData(data);
				messageHandler.sendMessage(message);
			}

			// Created when the Thread object is constructed on the UI thread, so the progress
			// dialog and info dialog are handled on the main looper.
			private Handler messageHandler = new Handler() {
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						progressDialog.dismiss();

						// Each "</br>" becomes a newline, a dashed line and another newline, so
						// "a</br>b" shows as "a", a divider and "b" on separate lines.
						String asreceived=res.replace("</br>","\n"+"------------------------"+"\n");
						res=asreceived;
						getInfoDialog(""+asreceived);
					}
				}
			};
		};

		thread.start();

	}

	
	
	private void generatePDFFile20ttuti(String filename,ModelClassLastTransaction mlt){
		try{
			Document document=new Document();
			document.setCreator("BizForce");
			document.setAuthor("BizForce");
			document.setTitle("pdf");
			Page page=new Page(PageSize.A4,PageOrientation.PORTRAIT,30.0f);
			Label lableheader=new Label("Biz-Force Recharge",0,0,580,25, Font.getHelveticaBold(), 30, TextAlign.CENTER, Color.a("blue"));
			page.getElements().add(lableheader);
			Label lableheader2=new Label("Transaction Receipt",0,60,580,25, Font.getHelveticaBold(), 16, TextAlign.CENTER);
			page.getElements().add(lableheader2);
			Label lableheader3=new Label("--------------------------------",0,70,580,25, Font.getHelveticaBold(), 16, TextAlign.CENTER);
			page.getElements().add(lableheader3);
			String ktxnid="Txn. Id : "+mlt.getTxnid();
			Label lableheader4=new Label(ktxnid,0,90,580,25, Font.getHelvetica(), 14, TextAlign.LEFT);
			page.getElements().add(lableheader4);
			String kdatetime="Date : "+mlt.getDatetime();
			Label lableheader5=new Label(kdatetime,0,120,580,25, Font.getHelvetica(), 14, TextAlign.LEFT);
			page.getElements().add(lableheader5);
			// The dealer name is read from default preferences and printed twice, in the
			// transaction block and the retailer block; a missing key prints an empty name.
			SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(contfrggrech);
            String ffname=myPrefs.getString("un_name", "");
			String kcust="Dealer Name : "+ffname;
			Label lableheader6=new Label(kcust,0,150,580,25, Font.getHelvetica(), 14, TextAlign.LEFT);
			page.getElements().add(lableheader6);
			String kmob="Operator Name : "+mlt.getOperator();
			Label lableheader7=new Label(kmob,0,180,580,25, Font.getHelvetica(), 14, TextAlign.LEFT);
			page.getElements().add(lableheader7);
			String ktype="Incentive : "+mlt.getCommission();
			Label lableheader8=new Label(ktype,0,210,580,25, Font.getHelvetica(), 14, TextAlign.LEFT);
			page.getElements().add(lableheader8);
			String kamount="Amount : "+mlt.getAmount();
			Label lableheader9=new Label(kamount,0,240,580,25, Font.getHelvetica(), 14, TextAlign.LEFT);
			page.getElements().add(lableheader9);
			String kopt="Mobile No : "+mlt.getMobileno();
			Label lableheader11=new Label(kopt,0,270,580,25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
			page.getElements().add(lableheader11);
			String kstatus="Status : "+mlt.getStatus();
			Label lableheader10=new Label(kstatus,0,300,580,25, Font.getHelvetica(), 14, TextAlign.LEFT);
			page.getElements().add(lableheader10);
			Label lableheader12=new Label("Retailer Info",0,330,580,25, Font.getHelveticaBold(), 16, TextAlign.CENTER);
			page.getElements().add(lableheader12);
			Label lableheader13=new Label("--------------------------------",0,340,580,25, Font.getHelveticaBold(), 16, TextAlign.CENTER);
			page.getElements().add(lableheader13);
			
			String knamefff="Name : "+ffname;
			Label labelheader14=new Label(knamefff,0,360,580,25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(labelheader14);
            String kmobfff="Mobile No : "+Apputils.RECHARGE_REQUEST_MOBILENO;
            Label labelheader15=new Label(kmobfff,0,390,580,25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(labelheader15);
			
			document.getPages().add(page);
			// draw writes the file to the given path; if it throws, the outer catch logs it and no
			// share is offered.
			document.draw(filename);

			File file=new File(filename);
			if(file.exists()){
				try{
					File fileLocation = new File(file.toString());
					// The authority must match the FileProvider declared for the app; otherwise
					// getUriForFile throws and the inner catch drops the share with no message.
					Uri path = FileProvider.getUriForFile(contfrggrech, "com.mobile.bizforce.recharge.provider", fileLocation);
					Intent fileIntent = new Intent(Intent.ACTION_SEND);
					// NEW_TASK lets the chooser start from a plain Context; the read grant lets
					// the chosen app open the content URI.
					fileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					fileIntent.putExtra(Intent.EXTRA_STREAM, path);
					fileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					fileIntent.setType("text/*");
					contfrggrech.startActivity(Intent.createChooser(fileIntent, "Share Receipt via"));
				}catch(Exception e){
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Static so the form builders and button handlers can call it without an instance; it relies
	 * on contfrggrech being an Activity, and any failure, such as a cast error or a missing
	 * window, is swallowed so callers never fail.
	 */
	public static void hideKeyboard() {
		try{
			InputMethodManager imm = (InputMethodManager) contfrggrech.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((Activity) contfrggrech).getWindow().getDecorView().getWindowToken(), 0);
		}catch(Exception e){}
	}
}

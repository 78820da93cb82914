/*
 * Shows a retailer's recent transactions, credit entries or debit entries in one ListView, chosen
 * by three tappable tabs. Each tab builds a GET URL that carries a text command plus the stored
 * credentials. doRequest fetches that URL on a background thread and passes the raw reply through
 * a Handler back to the main thread. There the reply is split on "<br>" and "*" into model objects
 * for TansAdapter or TansAdaptercrdr. Rows of the recent-transactions list can file a complaint or
 * query complaint status through doRequestcomp, whose reply appears in a dialog, or render a
 * receipt PDF and offer it for sharing. Apputils.RECHARGE_REQUEST_MOBILENO and
 * RECHARGE_REQUEST_PIN are loaded in onCreateView, and every request built afterwards reads them.
 */
package com.mobile.bizforce.recharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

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
import java.util.Date;
import java.util.List;

/**
 * Fragment whose views are wired in onCreateView, so every tab, request and adapter method assumes
 * onCreateView has already run and set the fields below.
 */
public class FragmentCrDrList extends Fragment {
    private View rootView;
    /**
     * The single list shared by all three tabs; each finished request replaces its adapter, so
     * only the last reply received is ever shown.
     */
    private ListView ListViewcrdr2;
    /**
     * Context of the parent container, used for toasts, dialogs, shared preferences, the
     * FileProvider and starting the share chooser.
     */
    private Context contfrgcrdr;
    /**
     * The txtline views act as underline markers showing which tab is selected; textnewscrdr is
     * the scrolling news banner.
     */
    private TextView txtlinelast, txtlinecr, txtlinedr, textnewscrdr;

    /**
     * Operator names matched against a transaction's operator text in TansAdapter.getView; entry i
     * is paired with allProviderArrayImages[i]. Each name is uppercased before matching, so "Jio"
     * matches an operator "JIO". Order matters because the last matching name wins.
     */
    private final String[] allProviderArray = {"VODAFONE", "AIRTEL", "IDEA", "BSNL", "UNINOR", "TELENOR", "DOCOMO", "RELIANCE", "Jio", "INDICOM", "MTS", "MTNL", "VIDEOCON", "AIRCEL", "LOOP",
            "DTH", "BigTv", "DishTV", "Sky", "D2H", "Sun", "IMPS", "NEFT", "Verification", "BSESRajdhaniPowerLimitedDelhi",
            "BSESYamunaPowerLimitedDelhi", "northdelhipowerlimited", "SouthernPowerDistributionCompanyofTelanganaLimited",
            "BrihanMumbaiElectricSupplyandTransportUndertaking", "SouthernpowerDistributionCompanyLtdofAndhraPradesh", "MadhyaPradeshMadhyaKshetraVidyutVitaranCompany",
            "MSEDCLimited", "NoidaPowerCompanyLimited", "MadhyaPradeshPaschimKshetraVidyutVitaran", "CalcuttaElectricitySupplyLtd", "ChhattisgarhStateElectricityBoard",
            "IndiaPowerCorporationLimited", "BangaloreElectricitySupplyCompany", "RAssamPowerDistributionCompanyLtd", "AssamPowerDistributionCompanyLtd", "BharatpurElectricityServicesLtd",
            "BikanerElectricitySupplyLimited", "ChamundeshwariElectricitySupplyCorpLtd", "DamanandDiuElectricityDepartment", "DakshinGujaratVijCompanyLimited", "DakshinHaryanaBijliVitranNigam",
            "DNHPowerDistributionCompanyLimited", "EasternPowerDistributionCompanyofAndhraPradeshLimited", "GulbargaElectricitySupplyCompanyLimited", "HubliElectricitySupplyCompanyLtd",
            "JamshedpurUtilitiesandServicesCompanyLimited", "JaipurandAjmerViyutVitranNigam", "JodhpurVidyutVitranNigamLtd", "JharkhandBijliVitranNigamLimited", "KotaElectricityDistributionLtd",
            "MadhyaPradeshPoorvKshetraVidyutVitaranCompanyLimited-Jabalpur", "MeghalayaPowerDistributionCorporationLtd", "MadhyaGujaratVijCompanyLimited", "NorthBiharPowerDistributionCompanyLtd",
            "ODISHADiscoms", "PaschimGujaratVijCompanyLimited", "PunjabStatePowerCorporationLtd", "AdaniElectricityMumbaiLimited", "RajasthanVidyutVitranNigamLimited",
            "SouthBiharPowerDistributionCompanyLtd", "SNDLNagpur", "TorrentPower", "TripuraStateElectricityCorporationLtd", "TamilNaduElectricityBoard", "TPAjmerDistributionLtd",
            "TataPower\ufffdMumbai", "UttarGujaratVijCompanyLimited", "UttarHaryanaBijliVitranNigam", "UttarakhandPowerCorporationLimited", "UttarPradeshPowerCorpLtd-URBAN",
            "UttarPradeshPowerCorpLtd-RURAL", "WestBengalStateElectricity", "MahanagarGas", "IndraprastGas", "GujaratGascompanyLimited", "ADANIGAS", "HaryanaCitygas",
            "SitiEnergy", "TripuraNaturalGasCompanyLtd", "SabarmatiGasLimited", "UniqueCentralPipedGasesPvtLtd", "VadodaraGasLimited",
            "UITBhiwadi-Retail", "UITBhiwadi-Online", "UttarakhandJalSansthan-Retail", "UttarakhandJalSansthan-Online", "DelhiJalBoard-Retail", "DelhiJalBoard-Online",
            "MunicipalCorporationofGurugram-Retail", "MunicipalCorporationofGurugram-Online", "ConnectBroadband-Retail", "ConnectBroadband-Online", "HathwayBroadband-Retail", "HathwayBroadband-Online"};
    /**
     * Logos parallel to allProviderArray by index. This array is shorter, so the trailing names
     * past its end have no logo, and getView shows R.drawable.noop for them. Any name inserted
     * into the middle of allProviderArray must be matched by an image at the same index, or every
     * later logo shifts.
     */
    private final Integer[] allProviderArrayImages = {R.drawable.vodafon_rgh, R.drawable.airtel_rgh, R.drawable.idea_logo, R.drawable.bsnl_rgh, R.drawable.uninor, R.drawable.uninor, R.drawable.tatadocomo_rgh, R.drawable.reliance_rgh, R.drawable.jiom,
            R.drawable.tataindicom_logo, R.drawable.mts_india, R.drawable.mtnl_logo, R.drawable.videocon_logo, R.drawable.aircel_rgh, R.drawable.loop_logo, R.drawable.airtel_dth,
            R.drawable.bigtv_dth, R.drawable.dishtv_dth, R.drawable.tatasky_dth, R.drawable.videocon_dth, R.drawable.sun_dth, R.drawable.imps, R.drawable.neft, R.drawable.varification,
            R.drawable.bsesrajdhani, R.drawable.bsesyamuna, R.drawable.ndpl, R.drawable.southernpower, R.drawable.bestele, R.drawable.southernpower, R.drawable.madhyaele, R.drawable.msedc,
            R.drawable.noida, R.drawable.madhyaele, R.drawable.cesce, R.drawable.chattis, R.drawable.indiapower,
            R.drawable.bescom, R.drawable.apdcl, R.drawable.apdcl, R.drawable.cesce, R.drawable.cesce, R.drawable.cesce, R.drawable.ddl, R.drawable.dakshingujvij, R.drawable.dhpvn, R.drawable.dnhpdcl, R.drawable.apepdcl,
            R.drawable.gescom, R.drawable.hescom, R.drawable.jamshedpur, R.drawable.avvnl, R.drawable.jovvnl, R.drawable.jbvnl, R.drawable.kedl, R.drawable.madhyaele, R.drawable.megapower, R.drawable.madhyagujvij, R.drawable.northbihar,
            R.drawable.odisha, R.drawable.paschimgujvij, R.drawable.pspcl, R.drawable.adani, R.drawable.rajele, R.drawable.southernpower, R.drawable.sndl, R.drawable.torrent, R.drawable.tsecl, R.drawable.tneb, R.drawable.tpadl,
            R.drawable.tatapower, R.drawable.uttargujvij, R.drawable.uhbvn, R.drawable.upcl, R.drawable.uppcl, R.drawable.uppcl, R.drawable.wbdcsel, R.drawable.mgas, R.drawable.igl, R.drawable.ggas, R.drawable.adani, R.drawable.hcg,
            R.drawable.sitigas, R.drawable.tngcl, R.drawable.sabarmatigas, R.drawable.ucpgl, R.drawable.vadogas,R.drawable.uitbhiwandi,R.drawable.uitbhiwandi,R.drawable.uttjal,R.drawable.uttjal,R.drawable.djb,R.drawable.djb,R.drawable.mcg,R.drawable.mcg};

    /**
     * Inflates the layout, loads the credentials and news text from default shared preferences,
     * and attaches the three tab handlers. No list is loaded until a tab is tapped.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.fragment_crdr_list, container, false);
        // Replaces the calling thread's StrictMode policy with one that permits everything; the
        // policy is per thread, so it stays in effect for the main thread after this fragment is
        // gone.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        contfrgcrdr = container.getContext();
        Apputils.pagepos = 30;
        LinearLayout linlaylast = (LinearLayout) rootView
                .findViewById(R.id.linlayhrzlast);
        LinearLayout linlaycr = (LinearLayout) rootView
                .findViewById(R.id.linlayhrzcr);
        LinearLayout linlaydr = (LinearLayout) rootView
                .findViewById(R.id.linlayhrzdr);
        txtlinelast = (TextView) rootView.findViewById(R.id.txtlinelast);
        txtlinecr = (TextView) rootView.findViewById(R.id.txtlinecr);
        txtlinedr = (TextView) rootView.findViewById(R.id.txtlinedr);
        ListViewcrdr2 = (ListView) rootView.findViewById(R.id.ListViewCrDr2);
        textnewscrdr = (TextView) rootView.findViewById(R.id.textnewscrdr);
        // Missing preferences become empty strings, and those empty values are still substituted
        // into every request URL built later.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(contfrgcrdr);
        // Stored in static Apputils fields rather than in this fragment, so the request builders
        // and the PDF receipt read whatever value was loaded last.
        Apputils.RECHARGE_REQUEST_MOBILENO = sharedPref.getString("userid", "");
        Apputils.RECHARGE_REQUEST_PIN = sharedPref.getString("password", "");

        textnewscrdr.setVisibility(View.VISIBLE);
        // A marquee only scrolls while its TextView is selected; the repeat limit of -1 makes it
        // scroll indefinitely.
        textnewscrdr.setSelected(true);
        textnewscrdr.setSingleLine(true);
        textnewscrdr.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textnewscrdr.setMarqueeRepeatLimit(-1);
        textnewscrdr.setHorizontallyScrolling(true);
        textnewscrdr.setFocusableInTouchMode(true);
        String msgdata = sharedPref.getString("newsmsg", "");
        // The news text is stored as HTML, so tags in it are rendered rather than shown literally.
        textnewscrdr.setText(Html.fromHtml(msgdata));

        // With no stored user type the default "Unknown" applies, so the recent-transactions tab
        // is hidden only for an explicit "FOS" value, compared without regard to case.
        String usrtypearr = sharedPref.getString("ut_type", "Unknown");
        if (!usrtypearr.equalsIgnoreCase("FOS")) {
            linlaylast.setVisibility(View.VISIBLE);
        } else {
            linlaylast.setVisibility(View.GONE);
        }
        // Each tab only triggers a request; the list is filled later, when the reply arrives in
        // doRequest's handler.
        linlaylast.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                methodLastlist();
            }
        });

        linlaycr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                methodCreditlist();
            }
        });

        linlaydr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                methodDebitlist();
            }
        });
        return rootView;
    }

    /**
     * Selects the recent-transactions tab and sends the "Last5" command with the PIN; menu id 1
     * tells doRequest to parse the reply as transactions.
     */
    private void methodLastlist() {
        txtlinelast.setVisibility(View.VISIBLE);
        txtlinedr.setVisibility(View.INVISIBLE);
        txtlinecr.setVisibility(View.INVISIBLE);
        // The command is the word "Last5" followed by one space and the PIN; the server is
        // expected to read it as a space-separated text message.
        String msgstr = "Last5 " + Apputils.RECHARGE_REQUEST_PIN;
        String enurl = "http://www.topupportal.example/ReCharge/APIs.aspx?";
        String url = new String(
                enurl
                        + "Mob=<mobile_number>&message=<message>&source=ANDROID");
        // Form-encodes the command so it fits in the query string, for example "Last5 abc" becomes
        // "Last5+abc".
        msgstr = URLEncoder.encode(msgstr);
        // Fills the two placeholders of the URL template; the mobile number goes in unencoded.
        url = url.replaceAll("<message>", msgstr);
        url = url.replaceAll("<mobile_number>",
                Apputils.RECHARGE_REQUEST_MOBILENO);
        // doRequest only starts the work, so this catch can only report a failure to show the
        // dialog or start the thread, not a failed HTTP call.
        try {
            doRequest(url, 1);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(contfrgcrdr, "Error in sending request.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same as methodLastlist but sends "crlist" and uses menu id 2, so the reply is parsed into
     * credit rows.
     */
    private void methodCreditlist() {
        txtlinedr.setVisibility(View.INVISIBLE);
        txtlinecr.setVisibility(View.VISIBLE);
        txtlinelast.setVisibility(View.INVISIBLE);
        String msgstr = "crlist " + Apputils.RECHARGE_REQUEST_PIN;
        String enurl = "http://www.topupportal.example/ReCharge/APIs.aspx?";
        String url = new String(
                enurl
                        + "Mob=<mobile_number>&message=<message>&source=ANDROID");
        msgstr = URLEncoder.encode(msgstr);
        url = url.replaceAll("<message>", msgstr);
        url = url.replaceAll("<mobile_number>",
                Apputils.RECHARGE_REQUEST_MOBILENO);
        try {
            doRequest(url, 2);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(contfrgcrdr, "Error in sending request.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same as methodLastlist but sends "dblist" and uses menu id 3; credit and debit replies share
     * one parser and one adapter.
     */
    private void methodDebitlist() {
        txtlinecr.setVisibility(View.INVISIBLE);
        txtlinedr.setVisibility(View.VISIBLE);
        txtlinelast.setVisibility(View.INVISIBLE);
        String msgstr = "dblist " + Apputils.RECHARGE_REQUEST_PIN;
        String enurl = "http://www.topupportal.example/ReCharge/APIs.aspx?";
        String url = new String(
                enurl
                        + "Mob=<mobile_number>&message=<message>&source=ANDROID");
        msgstr = URLEncoder.encode(msgstr);
        url = url.replaceAll("<message>", msgstr);
        url = url.replaceAll("<mobile_number>",
                Apputils.RECHARGE_REQUEST_MOBILENO);
        try {
            doRequest(url, 3);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(contfrgcrdr, "Error in sending request.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a server reply in the shared custom dialog; both buttons simply close it.
     */
    private void getInfoDialog22(String sb) {
        final Dialog deleteDia = new Dialog(contfrgcrdr);
        deleteDia.getWindow();
        // A window feature must be requested before setContentView, otherwise the platform throws.
        deleteDia.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteDia.setContentView(R.layout.customdialog);
        deleteDia.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        ((TextView) deleteDia.findViewById(R.id.textViewtitle1)).setText("Info");
        TextView txtmsg = (TextView) deleteDia.findViewById(R.id.textViewmsg1);
        txtmsg.setText(sb);
        // Lets a long reply scroll inside the message view instead of being cut off.
        txtmsg.setMovementMethod(new ScrollingMovementMethod());
        // Back and outside touches do not close the dialog, so it stays until OK or Cancel is
        // pressed.
        deleteDia.setCancelable(false);
        ((Button) deleteDia.findViewById(R.id.BTN_OK1))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteDia.dismiss();
                    }
                });
        ((Button) deleteDia.findViewById(R.id.BTN_CANCEL1))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteDia.dismiss();
                    }
                });
        deleteDia.show();
    }

    /**
     * Shows a blocking progress dialog, fetches fnlurl on a new thread and posts the reply text to
     * a Handler that builds the list for menuid (1 transactions, 2 or 3 credit/debit) and then
     * closes the dialog.
     */
    private void doRequest(final String fnlurl, final int menuid)
            throws Exception {
        // The dialog stays up until handleMessage dismisses it; a reply is posted even when the
        // fetch fails, so the dialog is always closed.
        final ProgressDialog dia = ProgressDialog.show(contfrgcrdr, "Sending Request!!!", "Please Wait...");
        Thread splashTread = new Thread() {
            @Override
            public void run() {
                // Waits about 300 ms in 100 ms steps before sending; an interrupt ends the wait
                // early, but the request is still sent.
                int waited = 0;
                while (waited < 300) {
                    try {
                        sleep(100);
                        waited += 100;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                // On any fetch exception res stays "", which the parser below turns into an empty
                // list.
                String res = "";
                try {
                    res = CustomHttpClient.executeHttpGet(fnlurl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // what = 2 is the only code the handler acts on; the reply travels in the bundle
                // under "text".
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bundletemp = new Bundle();
                bundletemp.putString("text", res);
                msg.setData(bundletemp);
                grpmessageHandler2.sendMessage(msg);
            }

            // fills the list once the request is done
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        String res = msg.getData().getString("text");
                        // Transaction rows are separated by "<br>" and their fields by "*". A
                        // reply with no "<br>" at all, even a single well-formed row, gives an
                        // empty list, which clears the rows shown before.
                        if (menuid == 1) {
                            List<ModelClassLastTransaction> detaillist2 = new ArrayList<ModelClassLastTransaction>();
                            if (res != null) {
                                if (res.indexOf("<br>") >= 0) {
                                    String[] rows = res.split("<br>");
                                    for (int i = 0; i < rows.length; i++) {
                                        rows[i] = rows[i].replaceAll("<br>",
                                                "");
                                        // Commas are dropped from every field, so an amount
                                        // written as "1,000" is stored as "1000".
                                        rows[i] = rows[i].replaceAll(",", "");
                                        ModelClassLastTransaction model22 = new ModelClassLastTransaction();
                                        String[] fields = rows[i].split("\\*");
                                        // Rows with fewer than nine fields are skipped; fields
                                        // beyond index 8 are ignored.
                                        if (fields.length > 8) {
                                            // Keeps the text after the first colon, uppercased;
                                            // with no colon indexOf gives -1, so the whole field
                                            // is kept. For example "Status:success" becomes
                                            // "SUCCESS".
                                            model22.setStatus(fields[0].substring(
                                                    fields[0].indexOf(":") + 1,
                                                    fields[0].length()).toString()
                                                    .toUpperCase().trim());
                                            model22.setTxnid(fields[1].trim());
                                            model22.setDatetime(fields[8].trim());
                                            model22.setMobileno(fields[2].trim());
                                            model22.setOperator(fields[3].trim()
                                                    .toUpperCase());
                                            model22.setAmount(fields[5].trim());
                                            // Fields 4 and 6 are shown together; a row
                                            // "Status:ok*T1*M1*OPR*500*10*490*0.2*D" gives balance
                                            // "500 - 490", amount "10", commission "0.2" and
                                            // datetime "D".
                                            model22.setBalance(fields[4].trim()
                                                    + " - " + fields[6].trim());
                                            model22.setCommission(fields[7]
                                                    .trim());
                                            detaillist2.add(model22);
                                        }
                                    }

                                }
                            }
                            // A new adapter is attached on every reply rather than updating the
                            // old one, so no list state is kept between tabs.
                            TansAdapter tcvc1 = new TansAdapter(contfrgcrdr,
                                    detaillist2);
                            ListViewcrdr2.setAdapter(tcvc1);
                            tcvc1.notifyDataSetChanged();
                        } else if (menuid == 2 || menuid == 3) {
                            List<ModelClassCrDr> detaillist2 = new ArrayList<ModelClassCrDr>();
                            if (res != null) {
                                if (res.indexOf("<br>") >= 0) {
                                    String[] rows = res.split("<br>");
                                    for (int i = 0; i < rows.length; i++) {
                                        ModelClassCrDr model22 = new ModelClassCrDr();
                                        String[] fields = rows[i].split("\\*");
                                        // With exactly seven fields the remark is taken from field
                                        // 6.
                                        if (fields.length == 7) {
                                            model22.setAmount(fields[0].trim());
                                            model22.setCurrentAmt("Current Amt: " + fields[1].trim());
                                            model22.setDateTime(fields[5].trim());
                                            model22.setPaymentType("PaymentType: " + fields[4].trim());
                                            model22.setRemark("Remark: " + fields[6].trim());
                                            model22.setTxnType(fields[2].trim());
                                            model22.setUserName("UserName: " + fields[3].trim());
                                            detaillist2.add(model22);
                                        } else if (fields.length > 5) {
                                            model22.setAmount(fields[0].trim());
                                            model22.setCurrentAmt("Current Amt: " + fields[1].trim());
                                            model22.setDateTime(fields[5].trim());
                                            model22.setPaymentType("PaymentType: " + fields[4].trim());
                                            model22.setRemark("Remark: ");
                                            model22.setTxnType(fields[2].trim());
                                            model22.setUserName("UserName: " + fields[3].trim());
                                            detaillist2.add(model22);
                                        }
                                    }

                                }
                            }
                            TansAdaptercrdr tcvc1 = new TansAdaptercrdr(contfrgcrdr,
                                    detaillist2);
                            ListViewcrdr2.setAdapter(tcvc1);
                            tcvc1.notifyDataSetChanged();
                        }
                        // The dialog is dismissed only after the list is set; a message with any
                        // other what value would leave it showing.
                        dia.dismiss();
                    }
                }
            };
        };
        splashTread.start();
    }

    /**
     * Sends a complaint or complaint-status command for mob and shows the server's reply in
     * getInfoDialog22 instead of a list.
     */
    private void doRequestcomp(final String mob, final String msg)
            throws Exception {
        final ProgressDialog dia = ProgressDialog.show(contfrgcrdr, "Sending Request!!!", "Please Wait...");
        Thread splashTread = new Thread() {
            @Override
            public void run() {
                int waited = 0;
                while (waited < 300) {
                    try {
                        sleep(100);
                        waited += 100;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                // The URL is built on the worker thread, with the same template and encoding as
                // the tab requests; msg here is the command text, while the Message below reuses
                // the name inside run.
                String url = "";
                String enurl = "http://www.topupportal.example/ReCharge/APIs.aspx?";
                url = new String(
                        enurl
                                + "Mob=<mobile_number>&message=<message>&source=ANDROID");
                String msgstr = URLEncoder.encode(msg);
                url = url.replaceAll("<message>", msgstr);
                url = url.replaceAll("<mobile_number>", mob);
                // A failed fetch leaves res as "", so the info dialog then opens with empty text.
                String res = "";
                try {
                    res = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bundletemp = new Bundle();
                bundletemp.putString("text", res);
                msg.setData(bundletemp);
                grpmessageHandler2.sendMessage(msg);
            }

            // shows the reply once the request is done
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msgg) {
                    super.handleMessage(msgg);
                    if (msgg.what == 2) {
                        String res = msgg.getData().getString("text");
                        System.out.println("res=" + res);
                        dia.dismiss();
                        // Each "</br>" in the reply becomes a line break around a dashed
                        // separator, so several reply entries read as separate blocks.
                        String sb = res.replace("</br>",
                                "\n------------------------\n");
                        getInfoDialog22(sb);
                    }
                }
            };
        };
        splashTread.start();
    }

    /**
     * Draws a one-page receipt for model22 into the file path filename12 and then offers it
     * through the share chooser; any failure is only printed to the log.
     */
    private void generatePDFFile20ttcr(String filename12, ModelClassLastTransaction model22) {
        try {
            Document document = new Document();
            document.setCreator("AcmeTopup");
            document.setAuthor("AcmeTopup");
            document.setTitle("pdf");

            // A4 portrait page with a 30-point margin; every label below is 580 points wide and
            // placed by a fixed y offset, mostly 30 points apart, so adding a line means shifting
            // the ones after it.
            Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
            Label label = new Label("Acme Topup", 0, 0, 580, 25, Font.getHelveticaBold(), 30,
                    TextAlign.CENTER, com.cete.dynamicpdf.Color.a("blue"));
            page.getElements().add(label);
            Label labletitle = new Label("Transaction Receipt", 0, 60, 580, 25, Font.getHelveticaBold(), 16,
                    TextAlign.CENTER);
            page.getElements().add(labletitle);
            Label labletitlebar = new Label(
                    "--------------------------------", 0, 70, 580, 25,
                    Font.getHelveticaBold(), 16, TextAlign.CENTER);
            page.getElements().add(labletitlebar);
            String msgstr = "Txn. Id : " + model22.getTxnid();
            Label labletxnid = new Label(msgstr, 0, 90, 580, 25, Font.getHelvetica(), 14,
                    TextAlign.LEFT);
            page.getElements().add(labletxnid);
            msgstr = "Date : " + model22.getDatetime();
            Label labledate = new Label(msgstr, 0, 120, 580, 25, Font.getHelvetica(), 14,
                    TextAlign.LEFT);
            page.getElements().add(labledate);
            // The dealer name from preferences is used twice, as "Dealer Name" and again as the
            // retailer's "Name".
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(contfrgcrdr);
            String dealername = sharedPref.getString("un_name", "");
            msgstr = "Dealer Name : " + dealername;
            Label labledealer = new Label(msgstr, 0, 150, 580, 25, Font.getHelvetica(), 14,
                    TextAlign.LEFT);
            page.getElements().add(labledealer);
            msgstr = "Operator Name : " + model22.getOperator();
            Label labeloperatorname = new Label(msgstr, 0, 180, 580, 25,
                    Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(labeloperatorname);
            msgstr = "Incentive : " + model22.getCommission();
            Label labelincentive = new Label(msgstr, 0, 210, 580, 25,
                    Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(labelincentive);
            msgstr = "Amount : " + model22.getAmount();
            Label labelamt = new Label(msgstr, 0, 240, 580, 25, Font.getHelvetica(), 14,
                    TextAlign.LEFT);
            page.getElements().add(labelamt);
            msgstr = "Mobile No : " + model22.getMobileno();
            Label labelmob = new Label(msgstr, 0, 270, 580, 25,
                    Font.getHelveticaBold(), 14, TextAlign.LEFT,
                    com.cete.dynamicpdf.Color.a("blue"));
            page.getElements().add(labelmob);
            msgstr = "Status : " + model22.getStatus();
            Label labelstatus = new Label(msgstr, 0, 300, 580, 25,
                    Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(labelstatus);

            Label retailertitle = new Label("Retailer Info", 0, 330, 580, 25,
                    Font.getHelveticaBold(), 16, TextAlign.CENTER);
            page.getElements().add(retailertitle);
            Label retailertitlebar = new Label(
                    "--------------------------------", 0, 340, 580, 25,
                    Font.getHelveticaBold(), 16, TextAlign.CENTER);
            page.getElements().add(retailertitlebar);

            msgstr = "Name : " + dealername;
            Label retailername = new Label(msgstr, 0, 360, 580, 25,
                    Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(retailername);
            // The retailer mobile comes from the static value loaded in onCreateView, not from the
            // transaction.
            msgstr = "Mobile No : " + Apputils.RECHARGE_REQUEST_MOBILENO;
            Label retailermob = new Label(msgstr, 0, 390, 580, 25,
                    Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(retailermob);

            document.getPages().add(page);
            // Writes the PDF to the given path; the parent folders must already exist, which the
            // print button's handler arranges.
            document.draw(filename12);
            File file = new File(filename12);
            // Sharing is attempted only if the file was actually written.
            if (file.exists()) {
                try {
                    File filetemp1 = new File(file.toString());
                    // FileProvider requires this authority to match a provider declared by the
                    // app; otherwise getUriForFile throws and the share is silently skipped.
                    Uri fileUri = FileProvider.getUriForFile(contfrgcrdr, "com.mobile.bizforce.recharge.provider", filetemp1);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    // Grants the receiving app temporary read access to the content URI, without
                    // which it could not open the receipt.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setType("text/*");
                    contfrgcrdr.startActivity(Intent.createChooser(intent,
                            "Share Receipt via"));
                } catch (Exception e) {
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }


    /**
     * List adapter for recent transactions. Besides showing each row it wires three per-row
     * actions: file a complaint, check complaint status, and print a receipt PDF.
     */
    public class TansAdapter extends BaseAdapter {
        private Context context;
        private List<ModelClassLastTransaction> detaillist2;
        private LayoutInflater inflater;

        /**
         * Keeps the given list reference and reads it for count and rows; the inflater comes from
         * the context's system service.
         */
        public TansAdapter(Context context2,
                           List<ModelClassLastTransaction> detaillist22) {
            context = context2;
            detaillist2 = detaillist22;

            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return detaillist2.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the model, so code that needs the row reads
            // detaillist2 directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Caches the row's child views in the row tag so recycled rows skip the findViewById
         * lookups.
         */
        public class ViewHolder {
            public TextView dateTime, incentive, mobileNo, txnId, status, balance, amount;
            public ImageView operatorImage;
            public Button completeButton, completeStatusButton, printReceiptButton;

        }

        /**
         * Binds one transaction to a possibly recycled row; listeners are replaced on every call,
         * so a recycled row always acts on its current transaction.
         */
        public View getView(final int position, View row, ViewGroup parent) {
            TansAdapter.ViewHolder holder;
            if (row == null) { // no view to re-use, create new
                row = inflater.inflate(R.layout.lasttransrownewc, parent, false);
                // also create the viewholder
                holder = new TansAdapter.ViewHolder();
                holder.dateTime = (TextView) row.findViewById(R.id.textdatetime);
                holder.incentive = (TextView) row.findViewById(R.id.textinsentive);
                holder.mobileNo = (TextView) row.findViewById(R.id.textmobileno);
                holder.txnId = (TextView) row.findViewById(R.id.texttransactionid);
                holder.status = (TextView) row.findViewById(R.id.textstatus);
                holder.balance = (TextView) row.findViewById(R.id.textbalance);
                holder.amount = (TextView) row.findViewById(R.id.textamount);
                holder.operatorImage = (ImageView) row.findViewById(R.id.imageoperator);
                holder.printReceiptButton = (Button) row.findViewById(R.id.btn_printrec);
                holder.completeButton = (Button) row.findViewById(R.id.btn_complst);
                holder.completeStatusButton = (Button) row.findViewById(R.id.btn_comstlst);
                row.setTag(holder);
            } else {
                holder = (TansAdapter.ViewHolder) row.getTag();
            }
            // Captured as final so the click listeners below refer to this row's transaction.
            final ModelClassLastTransaction mlt = (ModelClassLastTransaction) detaillist2
                    .get(position);
            final String status = mlt.getStatus();
            final String optr = mlt.getOperator();
            final String mobile = mlt.getMobileno();
            holder.dateTime.setText("" + mlt.getDatetime());
            holder.incentive.setText("Incentive " + mlt.getCommission());
            holder.mobileNo.setText("" + mlt.getMobileno());
            holder.txnId.setText("" + mlt.getTxnid());
            holder.balance.setText("" + mlt.getBalance());
            holder.amount.setText("" + mlt.getAmount());
            holder.status.setText("" + status);
            // Status was uppercased while parsing, so these case-sensitive checks match: FAIL
            // shows red, SUCCESS grey, anything else black. Every branch sets a color, so a
            // recycled row never keeps the previous row's color.
            if (status.contains("FAIL"))
                holder.status.setTextColor(android.graphics.Color.parseColor("#ff0000"));
            else if (status.contains("SUCCESS"))
                holder.status.setTextColor(android.graphics.Color.parseColor("#606060"));
            else
                holder.status.setTextColor(android.graphics.Color.parseColor("#000000"));
            // Scans every name without stopping, so the last matching index wins. For an operator
            // "AIRTEL DTH", "AIRTEL" matches at index 1 and "DTH" at 15, so imid ends as 15 and
            // the DTH logo is shown.
            int imid = -1;
            for (int i = 0; i < allProviderArray.length; i++) {
                if (optr.contains(allProviderArray[i].toUpperCase())) {
                    imid = i;
                }
            }
            // some providers have no image of their own
            if (imid != -1 && imid < allProviderArrayImages.length) {
                holder.operatorImage.setImageResource(allProviderArrayImages[imid]);
            } else {
                holder.operatorImage.setImageResource(R.drawable.noop);
            }
            // Opens a complaint dialog for this transaction; submitting sends a "com" command
            // through doRequestcomp.
            holder.completeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String txid11 = mlt.getTxnid();
                    final Dialog deleteDia2 = new Dialog(contfrgcrdr);
                    deleteDia2.getWindow();
                    deleteDia2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    deleteDia2.setContentView(R.layout.complaintdialog);
                    deleteDia2.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
                    TextView txtcomrechid = (TextView) deleteDia2.findViewById(R.id.txtcomrechid);
                    txtcomrechid.setText("Recharge ID: " + txid11);
                    final EditText edtcomremark = (EditText) deleteDia2.findViewById(R.id.edtcomremark);
                    deleteDia2.setCancelable(false);
                    ((Button) deleteDia2.findViewById(R.id.btncomsubmit))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String remarkstr = edtcomremark.getText().toString().trim();
                                    // A remark of fewer than three characters after trimming is
                                    // rejected with a toast, and the dialog stays open.
                                    if (remarkstr.length() > 2) {
                                        deleteDia2.dismiss();
                                        // Command layout is "com <txnid> <pin> <remark>",
                                        // space-separated; the remark may itself contain spaces.
                                        String msgstr = "com " + txid11 + " " + Apputils.RECHARGE_REQUEST_PIN
                                                + " " + remarkstr;
                                        try {
                                            doRequestcomp(Apputils.RECHARGE_REQUEST_MOBILENO, msgstr);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Toast.makeText(contfrgcrdr, "Error in sending request.", Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(contfrgcrdr, "Please enter proper Remark.", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                    ((Button) deleteDia2.findViewById(R.id.btncomcancel))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    deleteDia2.dismiss();
                                }
                            });
                    deleteDia2.show();
                }
            });
            // Asks the server for the complaint status of this transaction with "comstatus <txnid>
            // <pin>" and shows the reply in the info dialog.
            holder.completeStatusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String msgstr = "comstatus " + mlt.getTxnid() + " " + Apputils.RECHARGE_REQUEST_PIN;
                    try {
                        doRequestcomp(Apputils.RECHARGE_REQUEST_MOBILENO, msgstr);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(contfrgcrdr, "Error in sending request.", Toast.LENGTH_LONG).show();
                    }
                }
            });
            // Builds a unique file name, makes sure the receipt folder exists and renders the PDF
            // for this row.
            holder.printReceiptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "hh" is the 12-hour clock, so times twelve hours apart give the same digits.
                    SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy_hhmmss");
                    String datetime = null;
                    datetime = df.format(new Date()).toString();
                    // The operator is lowercased with spaces turned to underscores and followed by
                    // the mobile number and the timestamp, for example operator "OPR X" and mobile
                    // "M1" give "opr_xM1_<timestamp>.pdf".
                    String filename1 = optr.toLowerCase().replace(" ", "_")
                            + mobile + "_" + datetime + ".pdf";
                    String path = Environment.getExternalStorageDirectory()
                            .toString();
                    File mainFolder = new File(path + "/" + "AcmeTopup");
                    // mkdir creates only one level, so the parent folder is made first and the
                    // ReceiptFolder inside it second; both calls do nothing if the folder already
                    // exists.
                    mainFolder.mkdir();

                    String path1 = Environment.getExternalStorageDirectory()
                            .toString();
                    File folder = new File(path1 + "/" + "AcmeTopup"
                            + "/ReceiptFolder");
                    folder.mkdir();
                    String filename12 = path1 + "/" + "AcmeTopup"
                            + "/ReceiptFolder/" + filename1;
                    // Read again from the list by position; this is the same transaction as mlt.
                    final ModelClassLastTransaction model22 = (ModelClassLastTransaction) detaillist2
                            .get(position);
                    try {
                        generatePDFFile20ttcr(filename12, model22);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return row;
        }

    }

    /**
     * List adapter for credit and debit entries; it only displays rows and has no per-row actions.
     */
    public class TansAdaptercrdr extends BaseAdapter {
        private Context context;
        private List<ModelClassCrDr> detaillist2;
        private LayoutInflater inflater;

        public TansAdaptercrdr(Context context2,
                               List<ModelClassCrDr> detaillist22) {
            context = context2;
            detaillist2 = detaillist22;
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
            public TextView dateTime, txnType, userName, paymentType, currentAmt, amount, remark;
            public ImageView operatorImage;

        }

        /**
         * Binds one credit or debit entry to a possibly recycled row.
         */
        public View getView(int position, View row, ViewGroup parent) {
            TansAdaptercrdr.ViewHolder holder;
            if (row == null) { // no view to re-use, create new
                row = inflater.inflate(R.layout.creditdebitrownew, parent, false);
                // also create the viewholder
                holder = new TansAdaptercrdr.ViewHolder();
                holder.dateTime = (TextView) row.findViewById(R.id.textdatetime);
                holder.txnType = (TextView) row.findViewById(R.id.textTxnType);
                holder.userName = (TextView) row.findViewById(R.id.textUserName);
                holder.paymentType = (TextView) row.findViewById(R.id.textPaymentType);
                holder.currentAmt = (TextView) row.findViewById(R.id.textCurrentAmt);
                holder.amount = (TextView) row.findViewById(R.id.textamount);
                holder.remark = (TextView) row.findViewById(R.id.textRemark);
                row.setTag(holder);
            } else {
                holder = (TansAdaptercrdr.ViewHolder) row.getTag();
            }
            final ModelClassCrDr mlt = (ModelClassCrDr) detaillist2
                    .get(position);

            // The labels such as "UserName: " were already added while parsing, so the fields are
            // shown as stored.
            holder.dateTime.setText("" + mlt.getDateTime());
            holder.txnType.setText("" + mlt.getTxnType());
            holder.userName.setText("" + mlt.getUserName());
            holder.paymentType.setText("" + mlt.getPaymentType());
            holder.currentAmt.setText("" + mlt.getCurrentAmt());
            holder.amount.setText("" + mlt.getAmount());
            holder.remark.setText("" + mlt.getRemark());

            return row;
        }

    }
}

/*
 * Shows a DMR account's last transactions, credit list or debit list in one ListView, picked by
 * three tappable tabs. Each tab builds a GET query from the saved user id and password. doRequest
 * fetches it on a worker thread, then parses the '<br>'-separated, '*'-delimited reply on the UI
 * thread into model objects for TansAdapter or TansAdaptercrdr. Rows of the last-transaction list
 * can file a complaint or check its status, both through doRequestcomp, whose reply appears in
 * getInfoDialog22. They can also write a PDF receipt to external storage and offer it through a
 * share chooser. onCreateView copies the credentials into Apputils, and every later request reads
 * them there, so it must run first.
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
import android.view.Window;
import android.view.WindowManager.LayoutParams;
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
import java.util.Date;
import java.util.List;

public class FragmentCrDrListDMR extends Fragment {
	private View rootView;
	
	/**
	 * Context taken from the container in onCreateView and shared by toasts, dialogs, adapters,
	 * preference reads and the FileProvider lookup.
	 */
	private Context contfrgcrdr;
	/**
	 * txtlinedr, txtlinecr and txtlinelast act as tab underlines: each list method makes its own
	 * one VISIBLE and the other two INVISIBLE, so exactly one marks the current list.
	 */
	private TextView txtlinedr ,textnewscrdr;
	private TextView txtlinecr ;
	private TextView txtlinelast ;

	private ListView ListViewcrdr2 ;

	/**
	 * Names matched by upper-cased substring against a row's operator in TansAdapter.getView; the
	 * matching index selects the logo at the same position in allProviderArrayImages, so the two
	 * arrays are paired by index and must be edited together.
	 */
	private final String[] allProviderArray = new String[] {"VODAFONE","AIRTEL","IDEA","BSNL","UNINOR","TELENOR","DOCOMO","RELIANCE","Jio","INDICOM","MTS","MTNL","VIDEOCON","AIRCEL","LOOP","DTH","BigTv","DishTV","Sky","D2H","Sun","IMPS","NEFT","Verification","BSESRajdhani","BSESYamuna","northdelhi","Telangana","Brihan","SouthernpowerDistributionCompanyLtdofAndhraPradesh","MadhyaPradeshMadhyaKshetra","MSEDC","NoidaPower","MadhyaPradeshPaschimKshetra","Calcutta","Chhattisgarh","IndiaPower","Bangalore","RAssam","Assam","Bharatpur","Bikaner","Chamundeshwari","DamanandDiu","DakshinGujarat","DakshinHaryana","DNHPower","EasternPower","Gulbarga","Hubli","Jamshedpur","JaipurandAjmer","Jodhpur","Jharkhand","Kota","MadhyaPradeshPoorv","Meghalaya","MadhyaGujarat","NorthBihar","ODISHA","PaschimGujarat","PunjabState","Adani","Rajasthan","SouthBihar","SNDL","Torrent","Tripura","TamilNadu","TPAjmer","TataPower","UttarGujarat","UttarHaryana","Uttarakhand","UttarPradesh","UttarPradesh","WestBengal","Mahanagar","Indraprast","GujaratGas","ADANIGAS","Citygas","Siti","NaturalGas","Sabarmati","UniqueCentral","Vadodara","UITBhiwadi","JalSansthan","DelhiJalBoard","Municipal","ConnectBroadband","Hathway"};
	
	/**
	 * Logos paired by position with allProviderArray; some entries repeat because several
	 * providers share one drawable.
	 */
	private final Integer[] allProviderArrayImages = new Integer[] { 
		    R.drawable.vodafon_rgh,R.drawable.airtel_rgh,R.drawable.idea_logo,R.drawable.bsnl_rgh,R.drawable.uninor,R.drawable.uninor,R.drawable.tatadocomo_rgh,R.drawable.reliance_rgh,R.drawable.jiom,R.drawable.tataindicom_logo,R.drawable.mts_india,R.drawable.mtnl_logo,R.drawable.videocon_logo,R.drawable.aircel_rgh,R.drawable.loop_logo,R.drawable.airtel_dth,R.drawable.bigtv_dth,R.drawable.dishtv_dth,R.drawable.tatasky_dth,R.drawable.videocon_dth,R.drawable.sun_dth,R.drawable.imps,R.drawable.neft,R.drawable.varification,R.drawable.bsesrajdhani,R.drawable.bsesyamuna,R.drawable.ndpl,R.drawable.southernpower,R.drawable.bestele,R.drawable.southernpower,R.drawable.madhyaele,R.drawable.msedc,R.drawable.noida,R.drawable.madhyaele,R.drawable.cesce,R.drawable.chattis,R.drawable.indiapower,R.drawable.bescom,R.drawable.apdcl,R.drawable.apdcl,R.drawable.cesce,R.drawable.cesce,R.drawable.cesce,R.drawable.ddl,R.drawable.dakshingujvij,R.drawable.dhpvn,R.drawable.dnhpdcl,R.drawable.apepdcl,R.drawable.gescom,R.drawable.hescom,R.drawable.jamshedpur,R.drawable.avvnl,R.drawable.jovvnl,R.drawable.jbvnl,R.drawable.kedl,R.drawable.madhyaele,R.drawable.megapower,R.drawable.madhyagujvij,R.drawable.northbihar,R.drawable.odisha,R.drawable.paschimgujvij,R.drawable.pspcl,R.drawable.adani,R.drawable.rajele,R.drawable.southernpower,R.drawable.sndl,R.drawable.torrent,R.drawable.tsecl,R.drawable.tneb,R.drawable.tpadl,R.drawable.tatapower,R.drawable.uttargujvij,R.drawable.uhbvn,R.drawable.upcl,R.drawable.uppcl,R.drawable.uppcl,R.drawable.wbdcsel,R.drawable.mgas,R.drawable.igl,R.drawable.ggas,R.drawable.adani,R.drawable.hcg,R.drawable.sitigas,R.drawable.tngcl,R.drawable.sabarmatigas,R.drawable.ucpgl,R.drawable.vadogas,R.drawable.uitbhiwandi,R.drawable.uttjal,R.drawable.djb,R.drawable.mcg,R.drawable.connect,R.drawable.hathway};
			


	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_crdr_list,container, false);
 
		// Lifts every StrictMode thread check on the calling (UI) thread for the rest of its life,
		// not just for this fragment.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		contfrgcrdr=container.getContext();

		Apputils.pagepos=30;

		LinearLayout linlayhrzlast=(LinearLayout)rootView.findViewById(R.id.linlayhrzlast);
		LinearLayout linlayhrzcr=(LinearLayout)rootView.findViewById(R.id.linlayhrzcr);
		LinearLayout linlayhrzdr=(LinearLayout)rootView.findViewById(R.id.linlayhrzdr);

		txtlinelast = (TextView)rootView.findViewById(R.id.txtlinelast);
		txtlinecr = (TextView)rootView.findViewById(R.id.txtlinecr);
		txtlinedr = (TextView)rootView.findViewById(R.id.txtlinedr);

		ListViewcrdr2 = (ListView)rootView.findViewById(R.id.ListViewCrDr2);
		
		textnewscrdr= (TextView)rootView.findViewById(R.id.textnewscrdr);

		// The saved userid and password become process-wide statics read by every request builder,
		// by both complaint actions and by the receipt's retailer mobile line; a missing key
		// leaves them empty.
		SharedPreferences sppp1 = PreferenceManager.getDefaultSharedPreferences(contfrgcrdr);
		Apputils.RECHARGE_REQUEST_MOBILENO =sppp1.getString("userid", "");
		Apputils.RECHARGE_REQUEST_PIN =sppp1.getString("password", "");
		
		textnewscrdr.setVisibility(View.VISIBLE);
		// setSelected(true) is what lets the MARQUEE ellipsize scroll without focus; a repeat
		// limit of -1 keeps it scrolling forever.
		textnewscrdr.setSelected(true);
		textnewscrdr.setSingleLine(true);
		textnewscrdr.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		textnewscrdr.setMarqueeRepeatLimit(-1);
		textnewscrdr.setHorizontallyScrolling(true);
		textnewscrdr.setFocusableInTouchMode(true);
		String nwmsg2=sppp1.getString("newsmsg","");
		
		// The stored news message is treated as HTML, so tags in it are rendered rather than shown
		// as text.
		textnewscrdr.setText(Html.fromHtml(nwmsg2));

		// for fos app and retailer app
		String utlevel=sppp1.getString("ut_type","Unknown");
		if(!utlevel.equalsIgnoreCase("FOS")){
			linlayhrzlast.setVisibility(View.VISIBLE);
		}else{
			linlayhrzlast.setVisibility(View.GONE);

		}


		// No list is loaded when the view is created; the ListView stays empty until one of the
		// three tabs is tapped.
		linlayhrzlast.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				methodLastlist();
			}
		});

		linlayhrzcr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				methodCreditlist();

			}
		});

		linlayhrzdr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				methodDebitlist();
			}
		});


		return rootView;
	}


	/**
	 * Requests the last-transactions list (menuid 1). The message is "Last5 " plus the PIN,
	 * URL-encoded so the space becomes '+', then placed in the query template with the mobile
	 * number and "&balance=DMR" appended.
	 */
	private void methodLastlist() {
		txtlinelast.setVisibility(View.VISIBLE);
		txtlinedr.setVisibility(View.INVISIBLE);
		txtlinecr.setVisibility(View.INVISIBLE);
		// With a PIN of 1234 the message becomes "Last5 1234" and, after encoding, the query
		// carries "message=Last5+1234".
		String message = "Last5 "+Apputils.RECHARGE_REQUEST_PIN;
		String msg=new String("http://www.topupservice.example/ReCharge/APIs.aspx?");
		String parametors = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");    		
		parametors=parametors.replaceAll("<message>", URLEncoder.encode(message));
		parametors=parametors.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
		String fnlurl=msg+parametors+"&balance=DMR";
		// doRequest only starts a thread, so this catch sees failures in setting that up; network
		// errors inside the thread never reach it.
		try {
			doRequest(fnlurl,1);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(contfrgcrdr, "Error in sending request.", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Same request as methodLastlist with the "crlist " command and menuid 2, so the reply is
	 * parsed as credit/debit rows.
	 */
	private void methodCreditlist() {
		txtlinedr.setVisibility(View.INVISIBLE);
		txtlinecr.setVisibility(View.VISIBLE);
		txtlinelast.setVisibility(View.INVISIBLE);
		String message = "crlist "+Apputils.RECHARGE_REQUEST_PIN;
		String msg=new String("http://www.topupservice.example/ReCharge/APIs.aspx?");
		String parametors = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");    		
		parametors=parametors.replaceAll("<message>", URLEncoder.encode(message));
		parametors=parametors.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
		String fnlurl=msg+parametors+"&balance=DMR";
		try {
			doRequest(fnlurl,2);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(contfrgcrdr, "Error in sending request.", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Same request as methodCreditlist with the "dblist " command and menuid 3; menuid 2 and 3
	 * share one parser and adapter.
	 */
	private void methodDebitlist() {
		txtlinecr.setVisibility(View.INVISIBLE);
		txtlinedr.setVisibility(View.VISIBLE);
		txtlinelast.setVisibility(View.INVISIBLE);
		String message = "dblist "+Apputils.RECHARGE_REQUEST_PIN;
		String msg=new String("http://www.topupservice.example/ReCharge/APIs.aspx?");
		String parametors = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");    		
		parametors=parametors.replaceAll("<message>", URLEncoder.encode(message));
		parametors=parametors.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
		String fnlurl=msg+parametors+"&balance=DMR";
		try {
			doRequest(fnlurl,3);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(contfrgcrdr, "Error in sending request.", Toast.LENGTH_LONG).show();
		}
	}


	/**
	 * Shows msgtext1 in a title-less, full-width "Info" dialog built from customdialog; both
	 * buttons only dismiss it.
	 */
	private void getInfoDialog22(String msgtext1){
		final Dialog dialog = new Dialog(contfrgcrdr );
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);


		TextView textViewtitle1 = (TextView) dialog.findViewById(R.id.textViewtitle1);
		textViewtitle1.setText("Info");

		TextView textViewmsg1 = (TextView) dialog.findViewById(R.id.textViewmsg1);
		textViewmsg1.setText(msgtext1);

		// Lets a long server reply scroll inside the message TextView instead of being cut off.
		textViewmsg1.setMovementMethod(new ScrollingMovementMethod());

		// Back press and outside taps are ignored, so the OK or Cancel button is the only way out.
		dialog.setCancelable(false);
		Button dialogButton1 = (Button) dialog.findViewById(R.id.BTN_OK1);
		dialogButton1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});

		Button dialogButton2 = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		dialogButton2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
		
	}

	/**
	 * Shows a progress dialog, waits 300 ms on a worker thread, performs the GET and hands the
	 * body to a Handler, which parses it by menuid (1 last transactions, 2 or 3 credit/debit) and
	 * installs a fresh adapter on ListViewcrdr2.
	 */
	private  void doRequest(final String fnlurl,final int menuid) throws Exception {
		int TIMER_RUNTIME12 = 300;
		// The progress dialog is dismissed only at the end of handleMessage, after parsing and
		// adapter setup.
		final ProgressDialog prgDialog11 = ProgressDialog.show(contfrgcrdr, "Sending Request!!!", "Please Wait...");
		Thread timerThread12 = new Thread() {
			public void run() {
				try {
					int waited2 = 0;
					// Three 100 ms sleeps make up the 300 ms TIMER_RUNTIME12 delay before the
					// request is sent.
					while (waited2 < TIMER_RUNTIME12) {
						sleep(100);
						waited2 += 100;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					String fnlresponse="";
					try {
						// If the GET throws, fnlresponse keeps its empty initial value; it
						// contains no "<br>", so the handler shows an empty list.
						fnlresponse= CustomHttpClient.executeHttpGet(fnlurl);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					Message msg12 = Message.obtain();
					msg12.what = 2;
					Bundle msgData2 = new Bundle();
					msgData2.putString("text", "done");
					msgData2.putString("response", fnlresponse);
					msg12.setData(msgData2);
					grpmessageHandler2.sendMessage(msg12);
				}
			}

			// This field is initialised while the Thread object is built on the calling UI thread,
			// so the no-argument Handler binds to that thread's looper and handleMessage may touch
			// views.
			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						String fnljsonresponse1="";

						fnljsonresponse1=msg.getData().getString("response");

						if(menuid==1){
							List<ModelClassLastTransaction> detaillist2 = new ArrayList<ModelClassLastTransaction>();

							String fnlarr3="";
							if(fnljsonresponse1!=null){
								int indx=fnljsonresponse1.indexOf("<br>");
								// Parsing happens only if the reply contains at least one "<br>";
								// a reply without it, even a single record, yields an empty list.
								if(indx>=0){
									fnlarr3=fnljsonresponse1;								

									String artmp2[]=fnlarr3.split("<br>");
									for(int i=0; i<artmp2.length;i++){
										String replaced=artmp2[i].replaceAll("<br>","");
										// Commas are stripped from every row before the '*' split,
										// so a value such as "1,000" is stored as "1000".
										replaced=replaced.replaceAll(",","");
										artmp2[i]=replaced;
										ModelClassLastTransaction oo = new ModelClassLastTransaction();
										String tmpfnldata="";
										tmpfnldata=artmp2[i];
										// each row holds '*'-separated transaction fields
										String[] fields = tmpfnldata.split("\\*");

										// Rows with fewer than nine '*' fields are silently
										// dropped; extra fields beyond index 8 are ignored.
										if(fields.length>8) {
											// Status is the text after the first ':' in field 0,
											// trimmed and upper-cased, e.g. "Status:success "
											// becomes "SUCCESS"; with no ':' indexOf gives -1 and
											// the whole field is used.
											String tmpstts=fields[0].substring(fields[0].indexOf(":")+1, fields[0].length()).toString().toUpperCase().trim();    
											oo.setStatus(tmpstts);
											oo.setTxnid(fields[1].trim());
											oo.setDatetime(fields[8].trim());
											oo.setMobileno(fields[2].trim());
											oo.setOperator(fields[3].trim().toUpperCase());
											oo.setAmount(fields[5].trim());

											// DMR
											oo.setBalance(fields[4].trim()+" - "+fields[6].trim());

											oo.setCommission(fields[7].trim());
											detaillist2.add(oo);
										}
									}
								}

							}
							// A new adapter replaces any list shown before, so an empty reply
							// clears the screen.
							TansAdapter mAdapter = new TansAdapter(contfrgcrdr, detaillist2);
							ListViewcrdr2.setAdapter(mAdapter);
							mAdapter.notifyDataSetChanged();

						}else if(menuid==2 || menuid==3){

							List<ModelClassCrDr> detaillist2 = new ArrayList<ModelClassCrDr>();

							String fnlarr3="";
							if(fnljsonresponse1!=null){
								int indx=fnljsonresponse1.indexOf("<br>");
								if(indx>=0){
									fnlarr3=fnljsonresponse1;
									String artmp2[]=fnlarr3.split("<br>");
									for(int i=0; i<artmp2.length;i++){
										ModelClassCrDr oo = new ModelClassCrDr();
										String tmpfnldata="";
										tmpfnldata=artmp2[i];
										String[] fields = tmpfnldata.split("\\*");
										// Seven fields means the row carries a remark in field 6;
										// display labels such as "Current Amt: " are baked into
										// the stored strings.
										if(fields.length==7) {

											oo.setAmount(fields[0].trim());
											oo.setCurrentAmt("Current Amt: "+fields[1].trim());
											oo.setDateTime(fields[5].trim());
											oo.setPaymentType("PaymentType: "+fields[4].trim());
											oo.setRemark("Remark: "+fields[6].trim());
											oo.setTxnType(fields[2].trim());
											oo.setUserName("UserName: "+fields[3].trim());

											detaillist2.add(oo);
										}else{
											// Six fields, or eight or more, are accepted with an
											// empty remark; rows with five or fewer are dropped.
											if(fields.length>5) {
												oo.setAmount(fields[0].trim());
												oo.setCurrentAmt("Current Amt: "+fields[1].trim());
												oo.setDateTime(fields[5].trim());
												oo.setPaymentType("PaymentType: "+fields[4].trim());
												oo.setRemark("Remark: ");
												oo.setTxnType(fields[2].trim());
												oo.setUserName("UserName: "+fields[3].trim());

												detaillist2.add(oo);
											}
										}
									}

								}


							}

							TansAdaptercrdr mAdapter = new TansAdaptercrdr(contfrgcrdr, detaillist2);
							ListViewcrdr2.setAdapter(mAdapter);
							mAdapter.notifyDataSetChanged();

						}
						// Reached for every menuid, so the dialog also closes when menuid matches
						// neither branch.
						prgDialog11.dismiss();
					}
				}
			};
		};

		timerThread12.start();
	}


	/**
	 * Sends a complaint or complaint-status command (msg111) for mobile number mbno. Unlike
	 * doRequest, it builds the URL inside the worker thread and shows the raw reply in the Info
	 * dialog instead of a list.
	 */
	private  void doRequestcomp(final String mbno, final String msg111) throws Exception {
		int TIMER_RUNTIME12 = 300;
		final ProgressDialog prgDialog11 = ProgressDialog.show(contfrgcrdr, "Sending Request!!!", "Please Wait...");
		Thread timerThread12 = new Thread() {
			public void run() {
				try {
					int waited2 = 0;
					while (waited2 < TIMER_RUNTIME12) {
						sleep(100);
						waited2 += 100;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					String fnljsonresponse1="";
					String baseurl=new String("http://www.topupservice.example/ReCharge/APIs.aspx?");
					String parametors = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");    		
					parametors=parametors.replaceAll("<message>", URLEncoder.encode(msg111));
					parametors=parametors.replaceAll("<mobile_number>", mbno);
					String fnlurl=baseurl+parametors+"&balance=DMR";
					try {
						fnljsonresponse1= CustomHttpClient.executeHttpGet(fnlurl);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					Message msg12 = Message.obtain();
					msg12.what = 2;
					Bundle msgData2 = new Bundle();
					msgData2.putString("text", "done");
					msgData2.putString("response", fnljsonresponse1);
					msg12.setData(msgData2);
					grpmessageHandler2.sendMessage(msg12);
				}
			}

			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						String fnljsonresponse1="";

						fnljsonresponse1=msg.getData().getString("response");

						System.out.println("res="+fnljsonresponse1);
						prgDialog11.dismiss();
						// Each "</br>" in the reply becomes a line break framed by a dashed
						// divider, so multiple entries are shown one below another.
						String frmtxt=fnljsonresponse1.replace("</br>","\n------------------------\n");
						getInfoDialog22(frmtxt);					
					}  
				}
			};
		};

		timerThread12.start();
	}


	// for DMR
	public class TansAdapter extends BaseAdapter {

		/**
		 * Backs the last-transactions list; the list passed to the constructor is kept by
		 * reference and only read.
		 */
		private Context context;
		private List<ModelClassLastTransaction> detaillist2;
		private LayoutInflater inflater;
		public TansAdapter(Context ctx,List<ModelClassLastTransaction> detaillist3) {
			context=ctx;
			detaillist2=detaillist3;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {
			return detaillist2.size();
		}

		@Override
		public Object getItem(int int1) {
			return int1;
		}

		@Override
		public long getItemId(int int1) {
			return int1;
		}

		/**
		 * Caches the row's views in the row's tag so recycled rows skip findViewById.
		 */
		public class ViewHolder {
			public TextView row00, row11, row22, row33, row44 ,row55, row66;
			public ImageView img00;
			public Button btn_printrec,btn_complst,btn_comstlst ;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {

			ViewHolder holder;

			// A null view means no recycled row is available, so a new one is inflated and its
			// holder attached.
			if (view == null) {
				view = inflater.inflate(R.layout.lasttransrownewc, parent, false);
				holder = new ViewHolder();
				holder.row00 = (TextView) view.findViewById(R.id.textdatetime);
				holder.row11 = (TextView) view.findViewById(R.id.textinsentive);
				holder.row22 = (TextView) view.findViewById(R.id.textmobileno);
				holder.row33 = (TextView) view.findViewById(R.id.texttransactionid);
				holder.row44 = (TextView) view.findViewById(R.id.textstatus);
				holder.row55 = (TextView) view.findViewById(R.id.textbalance);
				holder.row66 = (TextView) view.findViewById(R.id.textamount);
				holder.img00 = (ImageView) view.findViewById(R.id.imageoperator);

				holder.btn_printrec = (Button) view.findViewById(R.id.btn_printrec);
				holder.btn_complst = (Button) view.findViewById(R.id.btn_complst);
				holder.btn_comstlst = (Button) view.findViewById(R.id.btn_comstlst);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// Captured by the click listeners below; because listeners are reassigned on every
			// bind, a recycled row always acts on its current item.
			final ModelClassLastTransaction mlt = detaillist2.get(position);
			final String status=mlt.getStatus();
			final String optr=mlt.getOperator();
			final String mobile=mlt.getMobileno();

			holder.row00.setText(""+mlt.getDatetime());
			holder.row11.setText("Incentive "+mlt.getCommission());
			holder.row22.setText(""+mlt.getMobileno());
			holder.row33.setText(""+mlt.getTxnid());
			holder.row55.setText(""+mlt.getBalance());
			holder.row66.setText(""+mlt.getAmount());
			holder.row44.setText(""+status);

			// Status was upper-cased when parsed, so these case-sensitive checks match: any status
			// containing FAIL is red, SUCCESS grey, anything else black.
			if(status.contains("FAIL")){
				holder.row44.setTextColor(android.graphics.Color.parseColor("#ff0000"));
			}else if(status.contains("SUCCESS")){
				holder.row44.setTextColor(android.graphics.Color.parseColor("#606060"));
			}else{
				holder.row44.setTextColor(android.graphics.Color.parseColor("#000000"));
			}


			// for Image
			int findindx=-1;
			// The loop does not stop at the first hit, so the last matching provider wins: an
			// operator "AIRTEL DTH" matches "AIRTEL" at 1 and "DTH" at 15, and the DTH logo at 15
			// is used.
			for(int k=0;k<allProviderArray.length;k++){
				String prvdrupper=allProviderArray[k].toUpperCase();
				if(optr.contains(prvdrupper)){
					findindx=k;
				}
			}
			if(findindx!=-1){
				holder.img00.setImageResource(allProviderArrayImages[findindx]);
			}else{
				// Fallback logo when no provider name occurs in the operator text.
				holder.img00.setImageResource(R.drawable.noop);
			}



			// Complaint
			holder.btn_complst.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The complaint is keyed by the transaction id, shown in the dialog as
					// "Recharge ID".
					final String slctednumb=mlt.getTxnid();
					final Dialog dialog = new Dialog(contfrgcrdr );
					dialog.getWindow();
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.complaintdialog);
					dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					final TextView txtcomrechid = (TextView) dialog.findViewById(R.id.txtcomrechid);
					txtcomrechid.setText("Recharge ID: "+slctednumb); 
					final EditText edtcomremark = (EditText) dialog.findViewById(R.id.edtcomremark);


					dialog.setCancelable(false);
					Button dialogButton1 = (Button) dialog.findViewById(R.id.btncomsubmit);
					dialogButton1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							String remarktxt=edtcomremark.getText().toString().trim();
							// A remark of two characters or fewer after trimming is rejected and
							// the dialog stays open for correction.
							if(remarktxt.length()<=2){
								Toast.makeText(contfrgcrdr, "Please enter proper Remark.", Toast.LENGTH_LONG).show();
								return;
							}
							dialog.dismiss();
							// Command format is "com", transaction id, PIN and remark separated by
							// spaces; the remark may itself contain spaces.
							String msg11="com "+slctednumb+" "+Apputils.RECHARGE_REQUEST_PIN+" "+remarktxt;
							try {
								doRequestcomp(Apputils.RECHARGE_REQUEST_MOBILENO,msg11);
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(contfrgcrdr, "Error in sending request.", Toast.LENGTH_LONG).show();
							}
						}
					});

					Button dialogButton12 = (Button) dialog.findViewById(R.id.btncomcancel);
					dialogButton12.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							dialog.dismiss();
						}
					});

					dialog.show();

				}
			});

			// Complaint Status
			holder.btn_comstlst.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Asks for the complaint status of this transaction with "comstatus", id and
					// PIN; the reply is shown in the Info dialog.
					String slctednumb=mlt.getTxnid();
					String complist2="comstatus "+slctednumb+" "+Apputils.RECHARGE_REQUEST_PIN;
					try {
						doRequestcomp(Apputils.RECHARGE_REQUEST_MOBILENO,complist2);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(contfrgcrdr, "Error in sending request.", Toast.LENGTH_LONG).show();
					}
				}
			});


			// Print Receipt
			holder.btn_printrec.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Timestamp for the file name uses a 12-hour hour field (hh) with no AM/PM
					// marker.
					SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy_hhmmss");
					String dateandtime = sdf.format(new Date());
					String fnltmpdt=dateandtime.toString();
					// Name is the operator lower-cased with spaces turned into underscores, then
					// the mobile number, '_' and the timestamp, e.g. operator "AIRTEL DTH" and
					// mobile 12345 give "airtel_dth12345_" followed by the timestamp and ".pdf".
					String fnlfilenm=optr.toLowerCase().replace(" ", "_")+mobile+"_"+fnltmpdt+".pdf";


					// mkdir creates one level only, so the parent folder must be made before
					// ReceiptFolder; both calls are harmless when the folder already exists.
					String ExternalStorageDirectoryPath = Environment.getExternalStorageDirectory().toString();
					File fileTH = new File(ExternalStorageDirectoryPath + "/PayNest");
					fileTH.mkdir();
					String ExternalStorageDirectoryPath21 = Environment.getExternalStorageDirectory().toString();
					File file12 = new File(ExternalStorageDirectoryPath21 + "/PayNest/ReceiptFolder");
					file12.mkdir();

					String targetPdf12 = ExternalStorageDirectoryPath21+"/PayNest/ReceiptFolder/"+fnlfilenm;

					// Same item as mlt, fetched again by the captured position.
					final ModelClassLastTransaction mlt2 = detaillist2.get(position);
					try {
						generatePDFFile20ttcrdmr(targetPdf12,mlt2);
					} catch (Exception ex) {
						ex.printStackTrace();
					}


				}
			});


			return view;
		}
	}
	// for DMR
	public class TansAdaptercrdr extends BaseAdapter {
		private Context context;
		private List<ModelClassCrDr> detaillist2;

		private LayoutInflater inflater;
		/**
		 * Backs the credit and debit lists (menuid 2 and 3); rows have no buttons or logo, so the
		 * holder's img00 stays unset.
		 */
		public TansAdaptercrdr(Context ctx,List<ModelClassCrDr> detaillist3) {
			context=ctx;
			detaillist2=detaillist3;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return detaillist2.size();
		}

		@Override
		public Object getItem(int int1) {
			return int1;
		}

		@Override
		public long getItemId(int int1) {
			return int1;
		}

		public class ViewHolder {
			public TextView row00, row11, row22, row33, row44 ,row55, row66;
			public ImageView img00;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {

			ViewHolder holder;

			if (view == null) {
				view = inflater.inflate(R.layout.creditdebitrownew, parent, false);
				holder = new ViewHolder();
				holder.row00 = (TextView) view.findViewById(R.id.textdatetime);
				holder.row11 = (TextView) view.findViewById(R.id.textTxnType);
				holder.row22 = (TextView) view.findViewById(R.id.textUserName);
				holder.row33 = (TextView) view.findViewById(R.id.textPaymentType);
				holder.row44 = (TextView) view.findViewById(R.id.textCurrentAmt);
				holder.row55 = (TextView) view.findViewById(R.id.textamount);
				holder.row66 = (TextView) view.findViewById(R.id.textRemark);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// Fields are shown exactly as stored, with the labels added during parsing.
			ModelClassCrDr mlt = detaillist2.get(position);

			holder.row00.setText(""+mlt.getDateTime());
			holder.row11.setText(""+mlt.getTxnType());
			holder.row22.setText(""+mlt.getUserName());
			holder.row33.setText(""+mlt.getPaymentType());
			holder.row44.setText(""+mlt.getCurrentAmt());
			holder.row55.setText(""+mlt.getAmount());
			holder.row66.setText(""+mlt.getRemark());

			return view;
		}
	}
	/**
	 * Lays out a one-page A4 receipt of fixed-position labels for mlt2, writes it to destination,
	 * then offers it through a share chooser. Drawing or file errors are logged, and errors while
	 * sharing are ignored.
	 */
	private void generatePDFFile20ttcrdmr(String destination,ModelClassLastTransaction mlt2) {
		try {

			Document doc12345 = new Document();
			doc12345.setCreator("PayNest");
			doc12345.setAuthor("PayNest");
			doc12345.setTitle("pdf");

			// Portrait A4 with a 30-point margin; every label is 580 wide and placed at x 0 inside
			// that margin.
			Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30.0f);

			// Add a label to the page.
			Label label_name1 = new Label("Pay-Nest Topup", 0, 0, 580, 25, Font.getHelveticaBold(),30, TextAlign.CENTER,Color.a("blue"));
			page.getElements().add(label_name1);


			// Rows step down 30 points at a time from y 90; dashed labels sit 10 below a heading
			// to underline it.
			Label label_name2 = new Label("Transaction Receipt", 0, 60, 580, 25, Font.getHelveticaBold(),16, TextAlign.CENTER);
			page.getElements().add(label_name2);
			Label label_name2c = new Label("--------------------------------", 0, 70, 580, 25, Font.getHelveticaBold(),16, TextAlign.CENTER);
			page.getElements().add(label_name2c);


			String txnid="Txn. Id : "+mlt2.getTxnid();
			Label label_name3 = new Label(txnid, 0, 90, 580, 25, Font.getHelvetica(),14, TextAlign.LEFT);
			page.getElements().add(label_name3);


			String dtandt="Date : "+mlt2.getDatetime();
			Label label_name4 = new Label(dtandt, 0, 120, 580, 25, Font.getHelvetica(),14, TextAlign.LEFT);
			page.getElements().add(label_name4);

			// The stored un_name is used twice, as Dealer Name in the transaction block and as
			// Name under Retailer Info.
			SharedPreferences sppp = PreferenceManager.getDefaultSharedPreferences(contfrgcrdr);
			String dlrnm12 = sppp.getString("un_name","");

			String dlername="Dealer Name : "+dlrnm12;
			Label label_name5 = new Label(dlername, 0, 150, 580, 25, Font.getHelvetica(),14, TextAlign.LEFT);
			page.getElements().add(label_name5);


			String optnm="Operator Name : "+mlt2.getOperator();
			Label label_name6 = new Label(optnm, 0, 180, 580, 25, Font.getHelvetica(),14, TextAlign.LEFT);
			page.getElements().add(label_name6);

			String intnv="Incentive : "+mlt2.getCommission();
			Label label_name7 = new Label(intnv, 0, 210, 580, 25, Font.getHelvetica(),14, TextAlign.LEFT);
			page.getElements().add(label_name7);

			String amtstr="Amount : "+mlt2.getAmount();
			Label label_name8 = new Label(amtstr, 0, 240, 580, 25, Font.getHelvetica(),14, TextAlign.LEFT);
			page.getElements().add(label_name8);

			String mbnostr="Mobile No : "+mlt2.getMobileno();
			Label label_name9 = new Label(mbnostr, 0, 270, 580, 25, Font.getHelveticaBold(),14, TextAlign.LEFT,Color.a("blue"));
			page.getElements().add(label_name9);

			String stsstr="Status : "+mlt2.getStatus();
			Label label_name10 = new Label(stsstr, 0, 300, 580, 25, Font.getHelvetica(),14, TextAlign.LEFT);
			page.getElements().add(label_name10);


			Label label_name11 = new Label("Retailer Info", 0, 330, 580, 25, Font.getHelveticaBold(),16, TextAlign.CENTER);
			page.getElements().add(label_name11);
			Label label_name11c = new Label("--------------------------------", 0, 340, 580, 25, Font.getHelveticaBold(),16, TextAlign.CENTER);
			page.getElements().add(label_name11c);


			String rtrnmstr="Name : "+dlrnm12;
			Label label_name12 = new Label(rtrnmstr, 0, 360, 580, 25, Font.getHelvetica(),14, TextAlign.LEFT);
			page.getElements().add(label_name12);

			// for dmr
			String giknostr="Mobile No : "+Apputils.RECHARGE_REQUEST_MOBILENO;
			// This is the logged-in user's number from Apputils, not the transaction's mobile
			// number printed above.
			Label label_name13 = new Label(giknostr, 0, 390, 580, 25, Font.getHelvetica(),14, TextAlign.LEFT);
			page.getElements().add(label_name13);

			doc12345.getPages().add(page);
			// draw writes the PDF to the path; the folders were made by the caller.
			doc12345.draw(destination);
			File filetime = new File(destination);
			// Sharing is skipped when no file ended up on disk.
			if (!filetime.exists()) {
				return;
			}

			// share the generated receipt
			try {
				File fnltime = new File(filetime.toString());
				// FileProvider turns the file into a content URI; the authority must match a
				// provider the app declares, or this throws and the empty catch skips sharing.
				Uri path = FileProvider.getUriForFile(contfrgcrdr,"com.mobile.bizforce.recharge.provider", fnltime);

				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				// NEW_TASK is set because the chooser is started from a plain Context rather than
				// an Activity.
				emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				emailIntent.putExtra(Intent.EXTRA_STREAM, path);
				// Grants the receiving app temporary read access to the content URI; without it
				// the target cannot open the PDF.
				emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				emailIntent.setType("text/*");
				contfrgcrdr.startActivity(Intent.createChooser(emailIntent, "Share Receipt via"));
			} catch(Exception ex){
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}



}

/*
 * Builds a DTH booking form that loads operators from a remote API, then loads the chosen
 * operator's schemes, then sends a booking request. The scheme picked fills the amount and offer
 * fields, the customer fields are checked in order, and the server's reply is shown in a dialog.
 * Server replies are '#'-separated records of comma-separated fields; they are parsed on worker
 * threads and applied to the spinners through View.post on the UI thread. Each spinner list starts
 * with a placeholder at index 0, and every position check treats 0 as nothing chosen. Either phone
 * field can be filled from a searchable contacts dialog that keeps only the last ten digits.
 */
package com.mobile.bizforce.recharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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

public class FragmentDTHBook extends Fragment{

	/**
	 * Backs spindthprovider; index 0 is the "Select Operator..." placeholder with an empty id, and
	 * fetched operators are appended after it, so a spinner position indexes straight into this
	 * list.
	 */
	private List<DthPayBean> listdp=new ArrayList<DthPayBean>();
	private Spinner spindthprovider;
	private DthPayAdapter adapterop;
	private EditText rechedtmobilealt,rechedtpincode;
	private EditText  rechedtamount;
	private EditText edtdthmob;
	private Spinner spindthscheme;

	private SimpleSpinnerAdapter adapter22;
	/**
	 * Schemes for the selected operator; the list is replaced on each operator change and read by
	 * spinner position when a scheme is picked and on submit.
	 */
	private List<PlanListBean> planListDTH=new ArrayList<PlanListBean>();

	private TextView textnews,rechedtoffername;

	private Button rechbtnphbook,rechbtnphbookalt;

	/**
	 * Filled by FetchFromContact on each opening; nameListc holds the "name\nnumber" strings shown
	 * in the dialog, and the click handler parses the number back out of that text.
	 */
	private List<ContactBean> listc = new ArrayList<ContactBean>();
	private List<String> nameListc = new ArrayList<String>();
	/**
	 * Scratch strings for a picked contact number; fetchednumberc is reset to empty after each
	 * pick.
	 */
	private String fetchednumberc="",cnumberc="";
	private EditText edtdthname,edtdthaddress;

	private ArrayAdapter<String> adapterc;
	private View rootView;
	/**
	 * Taken from the container in onCreateView and used for every adapter, dialog, toast and the
	 * contact query.
	 */
	private Context contMainabt;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.dthreqform, container, false);

		// On API levels above 9 the thread policy is replaced with one that permits all operations
		// on this thread.
		if (Build.VERSION.SDK_INT > 9) {

			final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

			StrictMode.setThreadPolicy(policy);

		}

		Apputils.pagepos=12;

		// container must be non-null here, since the context used everywhere below comes from it.
		contMainabt=container.getContext();

		textnews=(TextView) rootView.findViewById(R.id.textnews);

		spindthprovider=(Spinner) rootView.findViewById(R.id.spindthprovider);
		spindthscheme=(Spinner) rootView.findViewById(R.id.spindthscheme);
		rechedtoffername=(TextView) rootView.findViewById(R.id.rechedtoffername);

		rechedtamount=(EditText) rootView.findViewById(R.id.rechedtamount);

		edtdthmob=(EditText) rootView.findViewById(R.id.edtdthmob);

		rechbtnphbook=(Button) rootView.findViewById(R.id.rechbtnphbook);
		
		rechedtmobilealt=(EditText) rootView.findViewById(R.id.rechedtmobilealt);
		
		rechbtnphbookalt=(Button) rootView.findViewById(R.id.rechbtnphbookalt);

		edtdthname=(EditText) rootView.findViewById(R.id.edtdthname);
		
		edtdthaddress=(EditText) rootView.findViewById(R.id.edtdthaddress);

		rechedtpincode=(EditText) rootView.findViewById(R.id.rechedtpincode);

		final Button rechbtnlog=(Button) rootView.findViewById(R.id.BTN_DTHreq);

		final SharedPreferences sharedPrefs=PreferenceManager.getDefaultSharedPreferences(contMainabt);

		// Credentials saved under "userid" and "password" are copied into Apputils statics; every
		// request below reads them from there, and they are empty strings when nothing is saved.
		Apputils.RECHARGE_REQUEST_MOBILENO=sharedPrefs.getString("userid", "");
		Apputils.RECHARGE_REQUEST_PIN=sharedPrefs.getString("password", "");

		textnews.setVisibility(View.VISIBLE);
		// A marquee only animates while the view is selected, and a repeat limit of -1 keeps the
		// single-line ticker scrolling forever.
		textnews.setSelected(true);
		textnews.setSingleLine(true);
		textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		textnews.setMarqueeRepeatLimit(-1);
		textnews.setHorizontallyScrolling(true);
		textnews.setFocusableInTouchMode(true);
		
		// The ticker text is stored as HTML under "newsmsg" and is rendered through Html.fromHtml.
		String aa=sharedPrefs.getString("newsmsg", "");

		textnews.setText(Html.fromHtml(aa));

		// fetch the contact no from contact..
		
		rechbtnphbook.setOnClickListener(new View.OnClickListener() {

			@Override

			public void onClick(final View v) { 

				// Both phone buttons share one picker; the EditText passed in decides which field
				// receives the chosen number.
				FetchFromContact(edtdthmob);
			}
		});
		
		rechbtnphbookalt.setOnClickListener(new View.OnClickListener() {

			@Override

			public void onClick(final View v) { 

				FetchFromContact(rechedtmobilealt);
			}
		});

		// Seeds the scheme spinner with only its placeholder, so amount and offer stay empty until
		// an operator and scheme are chosen.
		planListDTH.clear();
		final PlanListBean listpl=new PlanListBean();		
		listpl.setSname("Select Scheme...");
		listpl.setSamount("");
		listpl.setSoffer("");
		planListDTH.add(listpl);
		
		adapter22=new SimpleSpinnerAdapter(contMainabt, R.layout.spinnerwhite, planListDTH);

		spindthscheme.setAdapter(adapter22);
		spindthscheme.setSelection(0);

		rechedtamount.setText("");
		rechedtoffername.setText("");
		
		listdp.clear();


		// The operator placeholder has an empty id, so it can never be sent as a ServiceId.
		final DthPayBean listqq=new DthPayBean();		
		listqq.setDpid("");
		listqq.setDpname("Select Operator...");

		listdp.add(listqq);


		adapterop = new DthPayAdapter(contMainabt, android.R.layout.simple_spinner_item, listdp);

		spindthprovider.setAdapter(adapterop);
		adapterop.notifyDataSetChanged();

		// Operators are fetched with command DSM off the main thread; the results are collected
		// into a local list and handed to the UI thread afterwards.
		new Thread() {
			public void run() {
				final List<DthPayBean> got = new ArrayList<DthPayBean>();
				try{


					final String url123 = new String("http://www.topup-service.example/ReCharge/APIAndroid.aspx");


					final String args123 = new String("?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID")
					.replaceAll ("<pinnumber>",Apputils.RECHARGE_REQUEST_PIN)
					.replaceAll ("<mobileno>",Apputils.RECHARGE_REQUEST_MOBILENO)
					.replaceAll ("<comm>","DSM");

					System.out.println("url=="+url123);

					final String results = CustomHttpClient.executeHttpGet(url123+args123);

					System.out.println ("dth=="+results);

					// A reply such as "12,Op A#15,Op B" yields ids "12" and "15" with names "Op A"
					// and "Op B". A record without a comma makes substring throw, and the catch
					// keeps whatever was parsed before it.
					final String[] results21 = results.split("#");

					for (int i=0;i<results21.length;i++){

						final String wditem1=results21[i].substring(0, results21[i].indexOf(",")).trim();

						final String wditem2=results21[i].substring(results21[i].indexOf(",")+1, results21[i].length()).trim();

						final DthPayBean listpl1=new DthPayBean();
						listpl1.setDpid(wditem1);
						listpl1.setDpname(wditem2);
						got.add(listpl1);
					}

				}
				catch(final Exception e){e.printStackTrace();}
				// Runs even after a failure, appending whatever was parsed behind the placeholder;
				// a new adapter is built over the same listdp.
				spindthprovider.post(new Runnable() {
					public void run() {
						listdp.addAll(got);
						adapterop = new DthPayAdapter(contMainabt, android.R.layout.simple_spinner_item, listdp);

						spindthprovider.setAdapter(adapterop);
						adapterop.notifyDataSetChanged();
					}
				});
			}
		}.start();

		

		spindthprovider.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {



			@Override
			public void onItemSelected(final AdapterView<?> parent, final View arg1, final int position, final long id) {


				// The id of the chosen operator, captured before the worker starts; the
				// placeholder yields "".
				final String mobileno123=listdp.get(position).getDpid().trim();


				// Choosing the placeholder rebuilds the scheme list with only its placeholder and
				// clears the amount and offer fields, with no network call.
				if(position==0){

					
					planListDTH.clear();
					final PlanListBean listpl=new PlanListBean();		
					listpl.setSname("Select Scheme...");
					listpl.setSamount("");
					listpl.setSoffer("");
					planListDTH.add(listpl);
					
					adapter22=new SimpleSpinnerAdapter(contMainabt, R.layout.spinnerwhite, planListDTH);

					spindthscheme.setAdapter(adapter22);
					spindthscheme.setSelection(0);

					rechedtamount.setText("");
					rechedtoffername.setText("");

				}


				else{

					// Schemes are fetched with command DSN and the operator id as ServiceId; the
					// worker builds a fresh list beginning with the scheme placeholder.
					new Thread() {
						public void run() {
							final List<PlanListBean> got = new ArrayList<PlanListBean>();
							try{

								got.clear();
								final PlanListBean listpl=new PlanListBean();		
								listpl.setSname("Select Scheme...");
								listpl.setSamount("");
								listpl.setSoffer("");
								got.add(listpl);




								final String args = new String("?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&ServiceId=<serviceid>&source=ANDROID")
								.replaceAll ("<pinnumber>",Apputils.RECHARGE_REQUEST_PIN)
								.replaceAll ("<mobileno>",Apputils.RECHARGE_REQUEST_MOBILENO)						
								.replaceAll ("<comm>","DSN")
								.replaceAll ("<serviceid>",mobileno123);

								System.out.println("url==http://www.topup-service.example/ReCharge/APIAndroid.aspx");

								final String results = CustomHttpClient.executeHttpGet("http://www.topup-service.example/ReCharge/APIAndroid.aspx"+args);

								System.out.println ("dth=="+results);

								final String[] results21 = results.split("#");	

								// Each record is "name,amount,offer". For example
								// "Gold,300,Monthly pack" gives name "Gold" and a rest of
								// "300,Monthly pack", which splits into amount "300" and offer
								// "Monthly pack". A rest with no comma throws at index 1.
								for(int i=0;i<results21.length;i++){

									final String wditem1=results21[i].substring(0, results21[i].indexOf(",")).trim();

									final String wditem2=results21[i].substring(results21[i].indexOf(",")+1, results21[i].length()).trim();



									final String[] wditem2splitOld = wditem2.replaceAll("", "").split(",");


									final String wditem20=wditem2splitOld[0];

									final String wditem21=wditem2splitOld[1];


									final PlanListBean listpl1=new PlanListBean();
									listpl1.setSname(wditem1);
									listpl1.setSamount(wditem20);
									listpl1.setSoffer(wditem21);
									got.add(listpl1);
								}
							}
							catch(final Exception e){
								// On any failure the collected list, placeholder included, is
								// emptied, so the scheme spinner ends up with no entries.
								e.printStackTrace();
								got.clear();
							}
							spindthscheme.post(new Runnable() {
								public void run() {
									// Drops the reply if the operator selection has moved on since
									// the request, so a slow answer for an earlier operator cannot
									// replace the current schemes.
									if (spindthprovider.getSelectedItemPosition() != position) return;
									planListDTH.clear();
									planListDTH.addAll(got);
									adapter22=new SimpleSpinnerAdapter(contMainabt, R.layout.spinnerwhite, planListDTH);
									spindthscheme.setAdapter(adapter22);
									spindthscheme.setSelection(0);
									rechedtamount.setText("");
									rechedtoffername.setText("");
								}
							});
						}
					}.start();


				}

			}

			@Override
			public void onNothingSelected(final AdapterView<?> arg0) {

			}
		});
		
		spindthscheme.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {



			@Override
			public void onItemSelected(final AdapterView<?> parent, final View arg1, final int position, final long id) {


				// Position 0 clears both fields; any other position copies that scheme's amount
				// and offer, which the submit checks later read back from the fields.
				if(position==0){

					rechedtamount.setText("");
					rechedtoffername.setText("");				
				}
				else{

					final PlanListBean plob=planListDTH.get(position);

					final String addmoneyamt=plob.getSamount();

					final String addmoneyamtoffer=plob.getSoffer();

					rechedtamount.setText(""+addmoneyamt);
					rechedtoffername.setText(""+addmoneyamtoffer);


				}




			}

			@Override
			public void onNothingSelected(final AdapterView<?> arg0) {

			}
		});



		rechbtnlog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {


				final String mobileno=edtdthmob.getText().toString().trim();

				
				final String mobilenoalt=rechedtmobilealt.getText().toString().trim();

				final String amount=rechedtamount.getText().toString().trim();
				
				final String offname=rechedtoffername.getText().toString().trim();
				
				final String customername=edtdthname.getText().toString().trim();
				
				final String customeraddress=edtdthaddress.getText().toString().trim();
				
				final String customerpincode=rechedtpincode.getText().toString().trim();

				
				// Positions, not values, are checked first, because index 0 in both lists is the
				// placeholder.
				final int wditemposA=spindthprovider.getSelectedItemPosition();
				final int wditemposB=spindthscheme.getSelectedItemPosition();

				
				// Checks run in order, and only the first failure shows a toast. Both mobile
				// numbers must be exactly 10 characters after trimming. The pincode must be longer
				// than 5 characters, so "12345" is rejected and "123456" passes.
				if(wditemposA==0){

					final Toast  tt  =Toast.makeText(contMainabt,"Invalid Operator.",Toast.LENGTH_LONG);

					tt.show();
				}
				else if(wditemposB==0){

					final Toast  tt  =Toast.makeText(contMainabt,"Invalid Scheme.",Toast.LENGTH_LONG);

					tt.show();
				}
				else if(mobileno.length()!=10){

					final Toast  tt  =Toast.makeText(contMainabt,"Invalid Customer Mobile Number.",Toast.LENGTH_LONG);

					tt.show();
				}
				else if(mobilenoalt.length()!=10){

					final Toast  tt  =Toast.makeText(contMainabt,"Invalid Customer Alternate Mobile Number.",Toast.LENGTH_LONG);

					tt.show();
				}
				else if(amount.length()<=0){

					final Toast  tt  =Toast.makeText(contMainabt,"Invalid Amount.",Toast.LENGTH_LONG);

					tt.show();
				}
				else if(offname.length()<=0){

					final Toast  tt  =Toast.makeText(contMainabt,"Invalid Offer Name.",Toast.LENGTH_LONG);

					tt.show();
				}
				else if(customername.length()<=0){

					final Toast  tt  =Toast.makeText(contMainabt,"Invalid Customer Name.",Toast.LENGTH_LONG);

					tt.show();
				}
				else if(customeraddress.length()<=0){

					final Toast  tt  =Toast.makeText(contMainabt,"Invalid Address.",Toast.LENGTH_LONG);

					tt.show();
				}
				else if(customerpincode.length()<=5){

					final Toast  tt  =Toast.makeText(contMainabt,"Invalid Pincode.",Toast.LENGTH_LONG);

					tt.show();
				}
				
				else{


					// Operator id and scheme name are read by the same positions just validated,
					// so the lists must not have changed between selection and submit.
					final String mobileno123=listdp.get(wditemposA).getDpid().trim();

					
					final String schememobno123=planListDTH.get(wditemposB).getSname();

					
					// Shown before the worker starts and dismissed only by the handler when the
					// reply arrives.
					final ProgressDialog progressDialog = ProgressDialog.show(contMainabt,"Sending Request!!!","Please Wait...");


					final Thread thrtestgrp = new Thread() {  

						@Override  
						public void run() {  

							// what=2 is the only code the handler acts on; the bundle's "text"
							// holds either the server reply or "Error".
							final Message messagex=Message.obtain();

							messagex.what=2;



							try{

								// Sends command DTHBook; free-text fields, the scheme name, the
								// service id and the pincode are URL-encoded, while the amount and
								// phone numbers are inserted as typed.
								final String results = CustomHttpClient.executeHttpGet("http://www.topup-service.example/ReCharge/APIAndroid.aspx"+"?Mob="+Apputils.RECHARGE_REQUEST_MOBILENO+
										"&pin="+Apputils.RECHARGE_REQUEST_PIN+
										"&Cmd=DTHBook&Amount="+amount+
										"&ReqMobileno="+mobileno+
										"&Name="+URLEncoder.encode(customername)+
										"&AltMobileno="+mobilenoalt+
										"&Address="+URLEncoder.encode(customeraddress)+
										"&offerddetails="+URLEncoder.encode(offname)+
										"&SchemeName="+URLEncoder.encode(schememobno123)+
										"&ServiceId="+URLEncoder.encode(mobileno123)+
										"&pincode="+URLEncoder.encode(customerpincode)+
										"&source=ANDROID");

								System.out.println("url----"+results);

								final Bundle bundlex=new Bundle();

								bundlex.putString("text", results);

								messagex.setData(bundlex);


							}
							catch(final Exception e){ 
								final Bundle bundlex=new Bundle();

								bundlex.putString("text", "Error");

								messagex.setData(bundlex);


								e.printStackTrace();}

							grpmessageHandler2.sendMessage(messagex);

						}  

						
						// This initializer runs when the Thread subclass is constructed during the
						// click, on the UI thread, so the no-argument Handler binds to the main
						// looper and the dialog work happens there.
						private Handler grpmessageHandler2 = new Handler() {  

							@Override public void handleMessage(final Message msg) { 


								super.handleMessage(msg);

								if(msg.what==2){

									progressDialog.dismiss();

									// The trimmed reply, or "Error", is shown as the message of
									// the info dialog.
									final String sms=msg.getData().getString("text").trim();

									
									getInfoDialog(sms);

								}



							}  
						};
					};
					thrtestgrp.start();	
					
					// The form is cleared right after the worker starts, without waiting for the
					// reply, because the request values are already captured in finals.
					edtdthmob.setText("");
					rechedtmobilealt.setText("");
					rechedtamount.setText("");
					rechedtoffername.setText("");
					edtdthname.setText("");
					edtdthaddress.setText("");
					rechedtpincode.setText("");
					
					// Resetting the operator lets its listener rebuild the scheme list to the
					// placeholder, and the position check drops any scheme fetch that is still in
					// flight.
					spindthprovider.setSelection(0);
					
					spindthscheme.setSelection(0);
				}


			}});
		return rootView;
	}

	
	
	
	
	// dialog
	private void getInfoDialog(final String msg){



		// A title-less, full-width dialog that cannot be cancelled from outside, so only OK or
		// Cancel close it; both simply dismiss it.
		final Dialog  alertDialogx1 = new Dialog(contMainabt);

		alertDialogx1.getWindow();

		alertDialogx1.requestWindowFeature(Window.FEATURE_NO_TITLE);

		alertDialogx1.setContentView(R.layout.customdialog);

		alertDialogx1.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);



		final TextView textViewtitle=(TextView) alertDialogx1.findViewById(R.id.textViewtitle1);

		textViewtitle.setText("Info");

		final TextView textViewmsg=(TextView) alertDialogx1.findViewById(R.id.textViewmsg1);

		textViewmsg.setText(msg);

		// Lets a long server reply scroll inside the message view.
		textViewmsg.setMovementMethod(new ScrollingMovementMethod());

		alertDialogx1.setCancelable(false);



		final Button BTN_OK=(Button) alertDialogx1.findViewById(R.id.BTN_OK1);

		final Button BTN_CANCEL=(Button) alertDialogx1.findViewById(R.id.BTN_CANCEL1);

		BTN_OK.setOnClickListener(new View.OnClickListener() {

			@Override

			public void onClick(final View v) { 


				alertDialogx1.dismiss();


			}
		});

		BTN_CANCEL.setOnClickListener(new View.OnClickListener() {

			@Override

			public void onClick(final View v) { 


				alertDialogx1.dismiss();
			}
		});



		// now that the dialog is set up, it's time to show it    

		alertDialogx1.show();


	}
	
	// fetch contact from contact reading
	public String FetchFromContact(final EditText edtmob){

		// Opens a full-screen dialog with a dimmed background that lists every phone entry on the
		// device as "name\nnumber" rows, with a text box that filters them.
		final Dialog viewDialog1123 = new Dialog(contMainabt);

		viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);


		final LayoutInflater li=(LayoutInflater) contMainabt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final View view1123=li.inflate(R.layout.contactsearch, null);

		viewDialog1123.setContentView(view1123);

		viewDialog1123.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		viewDialog1123.show();



		final ListView listView = (ListView)view1123.findViewById(R.id.ListView01);

		listc.clear();
		nameListc.clear();



		// Reads every phone row from the contacts provider, which requires the contacts read
		// permission.
		final Cursor cur = contMainabt.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,null,null, null);

		while (cur.moveToNext()) {

			final String contactName = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			final String phoneNumber = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));       

			final ContactBean cb = new ContactBean();
			cb.setName(contactName);
			cb.setPhoneNo(phoneNumber);
			listc.add(cb);

			// The click handler depends on this newline to separate the number from the name.
			nameListc.add(contactName + "\n" + phoneNumber);
		}
		cur.close();

		adapterc = new ArrayAdapter<String>(contMainabt,R.layout.contactrow, nameListc);

		listView.setAdapter(adapterc);

		listView.setTextFilterEnabled(true);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

				// Keeps the text from the newline on, strips non-digits and keeps the last ten
				// digits. For example "Name\n+91 98765-43210" becomes "919876543210", and then
				// "9876543210".
				cnumberc = ((TextView) view).getText().toString();

				cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));

				fetchednumberc = cnumberc;

				fetchednumberc=fetchednumberc.trim();

				fetchednumberc=SplRemoverInt(fetchednumberc);
	
				viewDialog1123.dismiss();
				
				if(fetchednumberc.length()>10){
					fetchednumberc=fetchednumberc.substring(fetchednumberc.length()-10);
				}
				
				edtmob.setText(fetchednumberc,TextView.BufferType.EDITABLE);
				
				fetchednumberc="";
				
				

			}

		});

		final EditText myFilter = (EditText)view1123.findViewById(R.id.EditText01);

		myFilter.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
			}

			@Override
			public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
				// Each keystroke re-filters the adapter's rows by the typed text.
				adapterc.getFilter().filter(s);
			}

			@Override
			public void afterTextChanged(final Editable s) {
			}
		});

		// Sorting reorders only listc; the dialog shows nameListc in the order the query returned.
		if(listc!=null && listc.size()!=0){
			Collections.sort(listc, new Comparator<ContactBean>()  {
				@Override
				public int compare(final ContactBean cb1, final ContactBean cb2) {

					return cb1.getName().compareTo(cb2.getName());

				}    });
		}

		// Returned when the dialog opens, before any row is clicked, so it holds the previous
		// pick's text or ""; both button handlers ignore it.
		return cnumberc;
	}


	public String SplRemoverInt(final String instr){

		// Removes every non-digit character, for example "+91 98-76" becomes "919876".
		String myString=instr.replaceAll("[^\\d]", "");

		return myString;
	}
}

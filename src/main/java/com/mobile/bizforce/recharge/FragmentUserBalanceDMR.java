/*
 * Runs a three-tab screen that searches transactions by mobile number, shows the main balance, or
 * lists child accounts. Every request goes to an HTTP API as a text command built from the user id
 * and PIN that onCreateView copies from default shared preferences into Apputils. Tapping a tab
 * header swaps the visible panel and underline, then binds that panel's buttons. Search and
 * balance commands pass through confirmCommand, which shows a masked preview, and then doRequest,
 * which fetches on a background thread and hands the reply to the UI thread through a Handler.
 * Child rows come from doRequestChild, are parsed into chldlist and are shown through
 * TansAdapter2, which filters them and can start a payment or a phone call.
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
import android.os.Build;
import android.os.Bundle;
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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FragmentUserBalanceDMR extends Fragment {
	private View rootView;
	private Context contfrgusrbal;
	private LinearLayout linlaychbl, linlaychlst, linlaymnbl;
	private TextView txtlinesrch, txtlinemnbl, txtlinechlst;
	private TextView textnews;
	/**
	 * Working text for the contact picker; fetchednumberc is reset after each pick, while cnumberc
	 * keeps the last picked row's text.
	 */
	private String fetchednumberc = "", cnumberc = "";
	/**
	 * Rebuilt on every FetchFromContact call; listc holds beans and nameListc holds the display
	 * strings the picker shows.
	 */
	private List<ContactBean> listc = new ArrayList<ContactBean>();
	private ArrayAdapter<String> adapterc;
	private List<String> nameListc = new ArrayList<String>();
	private TansAdapter2 adapter22;
	private ListView ListView01;
	/**
	 * Single backing list for the child tab; TansAdapter2 gets it as both its shown list and its
	 * filter source, so clearing it empties both.
	 */
	private List<ChildNameBean> chldlist = new ArrayList<ChildNameBean>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_user_balancedmr, container,
				false);
		// Lets every operation, disk and network included, run on the current thread for API
		// levels above 9.
		int SDK_INT = Build.VERSION.SDK_INT;
		if (SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);

		}

		contfrgusrbal = container.getContext();

		Apputils.pagepos = 15;

		LinearLayout linlayhrzmnbl = (LinearLayout) rootView
				.findViewById(R.id.linlayhrzmnbl);
		LinearLayout linlayhrzchlst = (LinearLayout) rootView
				.findViewById(R.id.linlayhrzchlst);
		LinearLayout linlayhrzsrch = (LinearLayout) rootView
				.findViewById(R.id.linlayhrzsrch);

		txtlinemnbl = (TextView) rootView.findViewById(R.id.txtlinemnbl);
		txtlinechlst = (TextView) rootView.findViewById(R.id.txtlinechlst);
		txtlinesrch = (TextView) rootView.findViewById(R.id.txtlinesrch);

		linlaychbl = (LinearLayout) rootView.findViewById(R.id.linlaychbl);
		linlaymnbl = (LinearLayout) rootView.findViewById(R.id.linlaymnbl);
		linlaychlst = (LinearLayout) rootView.findViewById(R.id.linlaychlst);
		textnews = (TextView) rootView.findViewById(R.id.textnews);
		
		 // The id and PIN are read once, here, and every command built later uses them; missing
		 // keys give empty strings.
		 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(contfrgusrbal);
	       Apputils.RECHARGE_REQUEST_MOBILENO = prefs.getString(
	       "userid", "");
	       Apputils.RECHARGE_REQUEST_PIN = prefs.getString(
	       "password", "");
		
		linlayhrzchlst.setVisibility(View.VISIBLE);
		txtlinechlst.setVisibility(View.VISIBLE);
		textnews.setVisibility(View.VISIBLE);
		// The marquee only scrolls while the view is selected; a repeat limit of -1 keeps it
		// scrolling without end.
		textnews.setSelected(true);
		textnews.setSingleLine(true);
		textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		textnews.setMarqueeRepeatLimit(-1);
		textnews.setHorizontallyScrolling(true);
		textnews.setFocusableInTouchMode(true);
		// The news pref is rendered as HTML, so tags in the stored text become formatting; a
		// missing key shows nothing.
		String s = prefs.getString("newsmsg", "");
		textnews.setText(Html.fromHtml(s));

		linlayhrzsrch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				methodSearchMob();
			}
		});
		linlayhrzmnbl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				methodMainBal();
			}
		});
		linlayhrzchlst.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				methodChildList();
			}
		});

		return rootView;

	}

	/**
	 * Shows the search panel, hides the other two, then binds its buttons again;
	 * setOnClickListener keeps one listener, so repeated taps replace rather than stack.
	 */
	protected void methodSearchMob() {
		
		txtlinechlst.setVisibility(View.INVISIBLE);
		txtlinemnbl.setVisibility(View.INVISIBLE);
		txtlinesrch.setVisibility(View.VISIBLE);
		linlaymnbl.setVisibility(View.GONE);
		linlaychlst.setVisibility(View.GONE);
		linlaychbl.setVisibility(View.VISIBLE);

		
		
		final EditText usredtmobile = (EditText) rootView.findViewById(R.id.usredtmobile);
		final Button usrbtnphbook = (Button) rootView.findViewById(R.id.usrbtnphbook);
		final Button usrbtnproceed = (Button) rootView.findViewById(R.id.usrbtnproceed);
		usredtmobile.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0, 10)});
		usrbtnphbook.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FetchFromContact(usredtmobile);
				
			}
		});	
		
		usrbtnproceed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String mobnum = usredtmobile.getText().toString().trim();
				// Length is the only check: a ten-character entry is sent, anything else sets the
				// field error and sends nothing.
				if (mobnum.length() != 10) {
					usredtmobile.setError("Invalid Mobile No.");
				}
				else{
				// The PIN must be the last token, because confirmCommand masks by cutting that
				// many trailing characters; menu code 3 makes doRequest parse the reply as
				// transaction records.
				String request = "srcmob "+mobnum+" "+Apputils.RECHARGE_REQUEST_PIN;
				confirmCommand(request,3); 
				// The field is cleared as soon as the confirm dialog is shown, before the user
				// confirms or cancels.
				usredtmobile.setText("");}
			}
		});	
		
	}

	protected void methodMainBal() {
	
		txtlinechlst.setVisibility(View.INVISIBLE);
		txtlinesrch.setVisibility(View.INVISIBLE);
		txtlinemnbl.setVisibility(View.VISIBLE);
		linlaymnbl.setVisibility(View.VISIBLE);
		linlaychlst.setVisibility(View.GONE);
		linlaychbl.setVisibility(View.GONE);
		
		
		final Button btnfrmbal = (Button) rootView.findViewById(R.id.usrbtmainbalance);
		btnfrmbal.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Code 2 makes doRequest show the reply as raw text in an info dialog.
				String request = "bal "+
						Apputils.RECHARGE_REQUEST_PIN;
				
				confirmCommand(request,2); 
				
				
				
			}
		});
		
		
		
	}

	/**
	 * Shows the child panel, binds an empty list with its filter box, then starts the child
	 * request, which replaces the list when the reply arrives.
	 */
	protected void methodChildList() {
		
		txtlinechlst.setVisibility(View.VISIBLE);
		txtlinemnbl.setVisibility(View.INVISIBLE);
		txtlinesrch.setVisibility(View.INVISIBLE);
		linlaymnbl.setVisibility(View.GONE);
		linlaychlst.setVisibility(View.VISIBLE);
		linlaychbl.setVisibility(View.GONE);
		ListView01 = (ListView) rootView.findViewById(R.id.ListView01);
		final EditText EditText01 = (EditText) rootView.findViewById(R.id.EditText01child);
	
		final String baseurl = new String("http://www.portal.example/ReCharge/APIAndroid.aspx");
		// Placeholders are swapped with String.replace, which is literal, so the PIN and id go
		// into the query string without URL encoding.
		final String url = new String("?Mob=<mobile_number>&pin=<message>&Cmd=GETCHILD&source=ANDROID&balance=DMR")
				.replace("<message>", Apputils.RECHARGE_REQUEST_PIN)
				.replace("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
		System.out.println(baseurl);
		EditText01.setVisibility(View.VISIBLE);
		
		
		// Clearing and binding an empty adapter first removes old rows while the request runs.
		chldlist.clear();

		adapter22 = new TansAdapter2(contfrgusrbal, chldlist, chldlist);
		ListView01.setAdapter(adapter22);
		adapter22.notifyDataSetChanged();

		EditText01.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// adapter22 is read on each keystroke, so the filter follows whichever adapter was
				// set last, including the one built after the reply.
				adapter22.getFilter().filter(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		try {
			doRequestChild(baseurl+url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Shows a progress dialog, then fetches on a new thread; parsing and every view change happen
	 * in the Handler on the calling thread.
	 */
	private void doRequestChild(String msg) throws Exception {
		
		final ProgressDialog dialog2;
		{
			dialog2 = new ProgressDialog(contfrgusrbal);
			dialog2.setMessage("Please Wait...");
			dialog2.show();

		}

		final String message = msg;
		Thread t = new Thread() {
			public void run() {
				int what2 = 0;

				// Three 100 ms sleeps delay the request by about 300 ms; an interrupt ends the
				// delay early and the request still runs.
				while (what2 < 300) {
					try {
						sleep(100);
						what2 += 100;

					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}

				String res2 = "";
				try {
					// On failure res2 stays empty, which the handler treats as having no children.
					res2 = CustomHttpClient.executeHttpGet(message);
				} catch (Exception e) {
					e.printStackTrace();
				}

				Message msg2 = Message.obtain();
				msg2.what = 2;
				Bundle b = new Bundle();
				b.putString("text", res2);
				msg2.setData(b);
				grpmessageHandler2.sendMessage(msg2);
			}

			// Being a field initializer of the anonymous Thread, this Handler is built while the
			// thread object is constructed on the thread calling doRequestChild, so it binds to
			// that thread's Looper and handleMessage runs there.
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message msg2) {
					super.handleMessage(msg2);

					if (msg2.what == 2) {

						chldlist.clear();
						try {
							String res = "";
							res = msg2.getData().getString("text");
							System.out.println("res=="+res);
							// The reply must contain "#"; a reply holding one child record and no
							// "#" leaves the list empty.
							if (res != null && !res.equals("")&& res.contains("#")) {
								
								chldlist.clear();
								// Example: "Asha,9000000001,50#Ravi,9000000002" gives Asha with
								// balance "50" and Ravi with balance "0".
								String[] charr = res.split("#");
								System.out.println("charr.length=="+charr.length);
									for (int i = 0; i < charr.length; i++) {
									String[] ar = charr[i].split(",");
									// Three comma fields are name, number and balance; two fields
									// get balance "0"; any other count skips the record.
									if(ar.length==3){
										String name = ar[0].trim();
										String msisdn = ar[1].trim();
										String bal = ar[2].trim();
										System.out.println(name + "=" + msisdn);
										ChildNameBean contactBean = new ChildNameBean();
										contactBean.setName1(name);
										contactBean.setPhoneNo1(msisdn);
										contactBean.setChbal(bal);
										chldlist.add(contactBean);
									}else if(ar.length==2){
										String name = ar[0].trim();
										String msisdn = ar[1].trim();
										System.out.println(name + "=" + msisdn);
										ChildNameBean contactBean = new ChildNameBean();
										contactBean.setName1(name);
										contactBean.setPhoneNo1(msisdn);
										contactBean.setChbal("0");
										chldlist.add(contactBean);
									}
									
								}
								
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					// Dismissed whatever the parse did, including after a caught exception.
					dialog2.dismiss();
					
					// A new adapter over the same chldlist is bound so filtering starts from the
					// fresh rows; an empty list shows an info dialog instead.
					if(chldlist.size()>0){
						
						adapter22 = new TansAdapter2(contfrgusrbal, chldlist,
								chldlist);

						ListView01.setAdapter(adapter22);
						adapter22.notifyDataSetChanged();
					}else{
						getInfoDialog("Child not available.");
					}
						
					}
				}
			};
		};
		t.start();
	}
	
/**
 * Shows the command with its PIN masked; OK passes it to doRequest with the stored mobile id, and
 * i is the menu code that decides how the reply is shown.
 */
protected void confirmCommand(final String comm,final int i) {

		final Dialog dialog2 = new Dialog(contfrgusrbal);
		dialog2.getWindow();
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.customdialog);

		dialog2.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		TextView textViewtitle = (TextView) dialog2
				.findViewById(R.id.textViewtitle1);
		textViewtitle.setText("Confirm Details");

		TextView textViewmsg = (TextView) dialog2.findViewById(R.id.textViewmsg1);
		String temp = "";
		for (int i1 = 0; i1 < Apputils.RECHARGE_REQUEST_PIN.length(); i1++) {
			temp += "*";
		}
		// Precondition: comm ends with the PIN. Example: PIN "4321" and command "bal 4321" show
		// "bal ****"; an empty PIN shows the command unchanged.
		textViewmsg.setText(comm.substring(0, comm.length()-Apputils.RECHARGE_REQUEST_PIN.length())+temp);

		// Not cancelable, so only OK or Cancel closes it.
		dialog2.setCancelable(false);

		Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK1);
		buttonOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try {
					// doRequest returns once its thread starts, so this catch only sees setup
					// errors; failures in the request itself are handled on the thread.
					doRequest(comm,i,
							Apputils.RECHARGE_REQUEST_MOBILENO);

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(contfrgusrbal,
							"Error in sending request.", Toast.LENGTH_LONG)
							.show();
				}
				dialog2.dismiss();

			}
		});

		Button buttonCancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog2.dismiss();

			}
		});
		dialog2.show();

	}

	/**
	 * Sends a command in the background and shows the reply: menupos 3 lists parsed transaction
	 * records, any other value shows the raw text.
	 */
	private void doRequest(String msg,int menupos, String mobb) throws Exception {
		final ProgressDialog dialog = ProgressDialog.show(contfrgusrbal,
				"Sending Request!!!", "Please Wait...");

		final String message = msg;
		final int pos = menupos;
		final String mob = mobb;
		Thread t = new Thread() {
			public void run() {
				int what = 0;

				while (what < 300) {
					try {
						sleep(100);
						what += 100;

					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}

				// The command is URL-encoded so its spaces survive in the query; the mobile id
				// goes in as it is, and "&balance=DMR" is added before the GET.
				final String send_url = new String("http://www.portal.example/ReCharge/APIs.aspx?"
						+ "Mob=<mobile_number>&message=<message>&source=ANDROID");
				final String url = send_url
						.replaceAll("<message>",
								URLEncoder.encode(message)).replaceAll(
								"<mobile_number>", mob);

				String response = "";
				try {
					response = CustomHttpClient
							.executeHttpGet(url+"&balance=DMR");
				} catch (Exception e) {
					e.printStackTrace();
				}

				Message msg = Message.obtain();
				msg.what = 2;
				Bundle b = new Bundle();
				b.putString("text", response);
				msg.setData(b);
				grpmessageHandler2.sendMessage(msg);
			}

			// Built on the calling thread like the handler in doRequestChild, so the dialogs below
			// are created on that thread; pos is the captured menu code.
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);

					if (msg.what == 2) {
						
						String response = msg.getData().getString("text");

						System.out.println("res=" + response);
						if (pos == 3) {
							
							List<String> translist = new ArrayList<String>();
							List<String> translst2 = new ArrayList<String>();
										if(response!=null&&response.indexOf("<br>")>=0){
											final String DELIM = "<br>";
											// Records are separated by "<br>"; commas are then
											// removed from each record before the fields are
											// split.
											String[] 	 tr = response.split(DELIM);
											for(int j=0;j< tr.length;j++){
												tr[j]=tr[j].replaceAll("<br>", "");
												tr[j]=tr[j].replaceAll(",", "");
												String str = "( "+(j+1)+" )"+"\n";
											
												// Fields are split on a literal asterisk, escaped
												// because split takes a regex; a record needs at
												// least nine fields, and its "( n )" number is its
												// position in the reply, skipped records included.
												String[] arr = tr[j].split("\\*");
												// each record needs all nine fields read below
												if(arr.length>8){
													
												// Status is the text after the first colon,
												// uppercased. Example:
												// "status:success*T1*9876543210*op*100*10*90*1*10:05"
												// gives Status SUCCESS, Operator OP, Amount 10.
												str+="Status : "+ arr[0].substring(arr[0].indexOf(":") + 1,arr[0].length()).toString().toUpperCase().trim()+"\n";
												str+="Txn ID : "+arr[1].trim()+"\n";
												str+="Mobile : "+arr[2].trim()+"\n";
												str+="Operator : "+arr[3].trim().toUpperCase()+"\n";
												str+="Opening Bal : "+arr[4].trim()+"\n";
												str+="Amount : "+arr[5].trim()+"\n";
												str+="Closing Bal : "+arr[6].trim()+"\n";
												str+="Commission : "+arr[7].trim()+"\n";
												str+="Date-Time:" + arr[8].trim();
												translst2.add(arr[1]);
												
												translist.add(str);
												}
											}
										}
										
											

										// Shown even when no record qualifies, giving an empty
										// list.
										getTransactionInfoDialog(translst2,		translist);
									
								

						} else {
							getInfoDialog(response);
						}
						// Dismissed only after the reply dialog has been created.
						dialog.dismiss();
					}
				}
			};
		};
		t.start();

	}
	/**
	 * Lists the formatted records from trnslst through TansAdapter in a dialog that only its two
	 * buttons close.
	 */
	private void getTransactionInfoDialog(final List<String> trnslst2,final List<String> trnslst) {

		final Dialog dialog2 = new Dialog(contfrgusrbal);
		dialog2.getWindow();
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.complistdialog);

		dialog2.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		TextView textViewtitle = (TextView) dialog2
				.findViewById(R.id.textViewtitle1);
		textViewtitle.setText("Info");

		final ListView lvfstname = (ListView) dialog2.findViewById(R.id.lvtransaction123);
		
		TansAdapter adapter2 = new TansAdapter(contfrgusrbal, trnslst);

		lvfstname.setAdapter(adapter2);
		adapter2.notifyDataSetChanged();

		dialog2.setCancelable(false);

		Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK123);
		buttonOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			

				dialog2.dismiss();

			}
		});

		Button buttonCancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL123);
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog2.dismiss();

			}
		});
		dialog2.show();

	}
	/**
	 * Shows a message in the shared custom dialog; the scrolling movement method lets a long reply
	 * scroll inside the message view.
	 */
	private void getInfoDialog(String message) {

		final Dialog dialog2 = new Dialog(contfrgusrbal);
		dialog2.getWindow();
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.customdialog);

		dialog2.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		TextView textViewtitle = (TextView) dialog2
				.findViewById(R.id.textViewtitle1);
		textViewtitle.setText("Info");

		TextView textViewmsg = (TextView) dialog2.findViewById(R.id.textViewmsg1);
		textViewmsg.setText(message);
		textViewmsg.setMovementMethod(new ScrollingMovementMethod());

		dialog2.setCancelable(false);

		Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK1);
		buttonOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog2.dismiss();

			}
		});

		Button buttonCancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog2.dismiss();

			}
		});
		dialog2.show();

	}
	/**
	 * Opens a phone-book picker and, when a row is tapped, writes the last ten digits of that
	 * number into edt. The return value is read before any pick, so it holds the previous pick's
	 * text.
	 */
	public String FetchFromContact(final EditText edt) {

		final Dialog viewDialog1123 = new Dialog(contfrgusrbal);
		viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflatercc = (LayoutInflater) contfrgusrbal
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mViewcc = inflatercc.inflate(R.layout.contactsearch, null);
		viewDialog1123.setContentView(mViewcc);
		viewDialog1123.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				 LayoutParams.MATCH_PARENT);
		viewDialog1123.show();

		ListView contactlist = (ListView) mViewcc.findViewById(R.id.ListView01);

		/********************* Getting Contacts *******************/

		listc.clear();
		nameListc.clear();

		// Each phone row is one number, so a contact with two numbers shows up twice.
		Cursor phones = contfrgusrbal.getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
				null, null);

		while (phones.moveToNext()) {
			String name = phones
					.getString(phones
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			String phoneNumber = phones
					.getString(phones
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

			ContactBean contactBean = new ContactBean();
			contactBean.setName(name);
			contactBean.setPhoneNo(phoneNumber);
			listc.add(contactBean);
			// The newline between name and number is what the click handler splits on.
			nameListc.add(name + "\n" + phoneNumber);
		}
		phones.close();

		adapterc = new ArrayAdapter<String>(contfrgusrbal, R.layout.contactrow,
				nameListc);

		contactlist.setAdapter(adapterc);
		// The default ArrayAdapter filter keeps rows whose text, or any space-separated word in
		// it, starts with the typed prefix.
		contactlist.setTextFilterEnabled(true);

		contactlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				cnumberc = ((TextView) view).getText().toString();
				// Example: "Asha\n+91 98765-43210" keeps "+91 98765-43210", becomes "919876543210"
				// after digits are kept, then "9876543210".
				cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
				fetchednumberc = cnumberc;

				fetchednumberc = fetchednumberc.trim();
				fetchednumberc = SplRemoverInt(fetchednumberc);

				viewDialog1123.dismiss();
				if (fetchednumberc.length() > 10) {
					fetchednumberc = fetchednumberc.substring(fetchednumberc
							.length() - 10);

				}
				edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
				fetchednumberc = "";
			}
		});

		EditText EditText01 = (EditText) mViewcc.findViewById(R.id.EditText01);
		EditText01.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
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

		// Sorting reorders listc only; the rows come from nameListc, already bound in query order.
		if (listc != null && listc.size() != 0) {
			Collections.sort(listc, new Comparator<ContactBean>() {
				public int compare(ContactBean t1, ContactBean t2) {
					return t1.getName().compareTo(t2.getName());
				}
			});
		}
		return cnumberc;
	}

	/**
	 * Removes every non-digit character, e.g. "+91-98765" becomes "9198765".
	 */
	public String SplRemoverInt(String message) {

		message = message.replaceAll("[^\\d]", "");
		return message;

	}
	// Normal Adapter Start
		public class TansAdapter extends BaseAdapter {
			/**
			 * Shows each preformatted string in one TextView per row; recycled rows reuse their
			 * ViewHolder through the view tag.
			 */
			private Context context;
			private List<String> detaillist2;
			private LayoutInflater inflater;
			private ViewHolder holder;

			public TansAdapter(Context context, List<String> translist) {
				this.context = context;
				this.detaillist2 = translist;
				inflater = (LayoutInflater) this.context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}

			@Override
			public int getCount() {
				return detaillist2.size();
			}

			@Override
			public Object getItem(int position) {
				// Returns the position itself, not the string at that position.
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			public class ViewHolder {
				public TextView row00;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				View rowView = convertView;
				if (rowView == null) {

					rowView = inflater.inflate(R.layout.crdrrow, parent,
							false);
					// Locate the ViewHolder and cache the views into it.

					holder = new ViewHolder();
					holder.row00 = (TextView) rowView
							.findViewById(R.id.spinnerTarget56);

					rowView.setTag(holder);
				} else {
					holder = (ViewHolder) rowView.getTag();
				}
				holder.row00.setText(""
						+ detaillist2.get(position));

				
				return rowView;
			}

		}
		public class TansAdapter2 extends BaseAdapter {
			private Context context;
			/**
			 * translst11 is the list currently shown and translst22 the full list the filter
			 * searches; the filter replaces translst11 with its result.
			 */
			private List<ChildNameBean> translst11;
			private List<ChildNameBean> translst22;
			private LayoutInflater inflater;
			private Filter fRecords;

			public TansAdapter2(Context context, List<ChildNameBean> translist,List<ChildNameBean> translist2) {
				this.context = context;

				this.translst11 = translist;
				this.translst22 = translist2;
				inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}

			@Override
			public int getCount() {
				return translst11.size();
			}

			@Override
			public Object getItem(int position) {
				// Returns the position itself, not the bean at that position.
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			public class ViewHolder {
				public TextView row11;
				public TextView row22;
				public TextView row33;
				public ImageView imagepaynow,imagecallnow;
				public LinearLayout LinearLayout01;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				View rowView = convertView;
				if (rowView == null) {

					rowView = inflater.inflate(R.layout.childrowcall, parent,
							false);
					// Locate the ViewHolder and cache the views into it.

					holder = new ViewHolder();
					holder.LinearLayout01 = (LinearLayout) rowView.findViewById(R.id.LinearLayout01);
					holder.row11 = (TextView) rowView.findViewById(R.id.textname);
					holder.row22 = (TextView) rowView.findViewById(R.id.textphone);
					holder.row33 = (TextView) rowView.findViewById(R.id.textbal);
					holder.imagepaynow = (ImageView) rowView.findViewById(R.id.imagepaynow);
					holder.imagecallnow = (ImageView) rowView.findViewById(R.id.imagecallnow);

					rowView.setTag(holder);
				} else {
					holder = (ViewHolder) rowView.getTag();
				}
				// rm is captured by both click listeners, which are bound again on every getView,
				// so a recycled row acts on the child it shows now.
				final ChildNameBean rm = translst11.get(position);

				holder.row11.setText("" + rm.getName1());
				holder.row22.setText("" + rm.getPhoneNo1());
				holder.row33.setText("" + rm.getChbal());
				
				holder.imagepaynow.setVisibility(View.VISIBLE);
				holder.imagepaynow.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Stores the child's number under "resendrech", ends the hosting screen
						// and opens MainActivityDMR; the cast needs the context to be an Activity.
						String payof = rm.getPhoneNo1().trim();
						SharedPreferences prefs1 = PreferenceManager
								.getDefaultSharedPreferences(contfrgusrbal);
							SharedPreferences.Editor editor11 = prefs1.edit();
							editor11.putString(
									"resendrech",
									payof
									);
							editor11.commit();
							
						((Activity) contfrgusrbal).finish();
						Intent i5 = new Intent(contfrgusrbal, MainActivityDMR.class);
						startActivity(i5);
						
						
					}
				});				
															
				holder.imagecallnow.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// ACTION_CALL dials at once and needs the CALL_PHONE permission; without
						// it startActivity throws a SecurityException.
						String phtocall = "tel:" + rm.getPhoneNo1().trim();

						Intent callIntent5 = new Intent(Intent.ACTION_CALL);
						callIntent5.setData(Uri.parse(phtocall));
						startActivity(callIntent5);
						
					}
				});
				
				return rowView;
			}

			/**
			 * Builds one filter on first use and reuses it after that.
			 */
			public Filter getFilter() {
				if (fRecords == null)
					fRecords = new RecordFilter();
				return fRecords;
			}

			private class RecordFilter extends Filter {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {

					final FilterResults oReturn = new FilterResults();
					System.out.println("filter text====" + constraint);
					// An empty or null constraint gives back the full source list.
					if (constraint == null || constraint.length() == 0) {
						System.out
								.println("---------No need for filter--------");
						oReturn.values = translst22;
						oReturn.count = translst22.size();
					} else {
						final List<ChildNameBean> results = new ArrayList<ChildNameBean>();
						// Case-insensitive substring match on name or number; e.g. "ra" matches
						// "Ravi" and "Kiran".
						for (ChildNameBean g : translst22) {
							if (g.getName1().toUpperCase().contains(
									constraint.toString().toUpperCase())
									|| g.getPhoneNo1().toUpperCase().contains(
											constraint.toString().toUpperCase())) {
								results.add(g);
							}
						}
						oReturn.values = results;
						oReturn.count = results.size();
					}
					return oReturn;
				}

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint,
						FilterResults results) {
					// Both branches do the same thing: the result becomes the shown list, so zero
					// matches shows an empty list.
					if (results.count == 0) {
						System.out.println("if results.count == 0");
						translst11 = (List<ChildNameBean>) results.values;
						notifyDataSetChanged();
					} else {
						System.out.println("else results.count == 0");
						translst11 = (List<ChildNameBean>) results.values;
						notifyDataSetChanged();
					}
				}
			}

		}
}

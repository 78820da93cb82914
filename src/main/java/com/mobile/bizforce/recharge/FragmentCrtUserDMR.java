/*
 * Builds a screen that registers a new account by sending a text command to a remote HTTP service.
 * The proceed button checks the name and a 10-digit mobile number, then builds a "RegAc" command
 * that ends with the stored PIN. It shows that command in a confirmation dialog with the PIN
 * masked. Confirming starts a background thread that waits briefly, sends the command as a GET
 * request, and passes the reply through a Handler to the main thread, which shows it in an info
 * dialog. A phone-book button opens a searchable contact list that fills the mobile field with the
 * last ten digits of the chosen number.
 */
package com.mobile.bizforce.recharge;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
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

public class FragmentCrtUserDMR extends Fragment  {

	private View rootView;
	private Context contfrgcrt;
	private LinearLayout linlayemail,linlaycity;
	private TextView textnews;

	@Override

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_crtuser, container, false);
		// Replaces the thread policy with one that permits everything, so StrictMode raises no
		// violation for disk or network work done on this thread.
		if (android.os.Build.VERSION.SDK_INT > 9) 
		{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// This context is the one later used to build every dialog and to query the contacts
		// provider.
		contfrgcrt = container.getContext();
		Apputils.pagepos=15;

		linlayemail=(LinearLayout)rootView.findViewById(R.id.linlayemail);
		linlaycity=(LinearLayout)rootView.findViewById(R.id.linlaycity);
		textnews=(TextView)rootView.findViewById(R.id.textnews);		

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(contfrgcrt);
		// Copies the saved user id and PIN into shared Apputils fields, because confirmCommand and
		// doRequest read them from there; if nothing was saved, both are empty strings.
		Apputils.RECHARGE_REQUEST_MOBILENO=sharedPreferences.getString("userid", "");
		Apputils.RECHARGE_REQUEST_PIN=sharedPreferences.getString("password", "");

		linlayemail.setVisibility(View.GONE);
		linlaycity.setVisibility(View.GONE);
		textnews.setVisibility(View.VISIBLE);
		// A marquee only scrolls while its TextView is selected, and a limit of -1 makes it repeat
		// without end.
		textnews.setSelected(true);
		textnews.setSingleLine(true);
		textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		textnews.setMarqueeRepeatLimit(-1);
		textnews.setHorizontallyScrolling(true);
		textnews.setFocusableInTouchMode(true);
		// The "newsmsg" value is written by FragmentDMT's news download, already repeated three
		// times, and it is rendered as HTML here.
		String newsmsg = sharedPreferences.getString("newsmsg", "");
		textnews.setText(Html.fromHtml(newsmsg));


		final EditText crtedtname=(EditText)rootView.findViewById(R.id.crtedtname);
		final EditText crtedtmobile=(EditText)rootView.findViewById(R.id.crtedtmobile);
		final EditText crtedtemail=(EditText)rootView.findViewById(R.id.crtedtemail);
		final EditText crtedtcity=(EditText)rootView.findViewById(R.id.crtedtcity);
		Button crtbtnphbook=(Button)rootView.findViewById(R.id.crtbtnphbook);
		Button crtbtnproceed=(Button)rootView.findViewById(R.id.crtbtnproceed);

		crtedtmobile.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0,10)});

		crtbtnphbook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				FetchFromContact(crtedtmobile);

			}
		});
		crtbtnproceed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String username=crtedtname.getText().toString().trim();
				String mobileno=crtedtmobile.getText().toString().trim();
				String email=crtedtemail.getText().toString().trim();
				String city=crtedtcity.getText().toString().trim();

				// Checks run in order (mobile, then name), and the first one that fails sets its
				// error and returns, so only one error shows at a time.
				if(! (mobileno.length()==10)){ crtedtmobile.setError("Invalid Mobile No."); return; }
				if(!(username.length()>0)){ crtedtname.setError("Invalid User Name."); return; }
				if(email.length()>0){ }
				if(city.length()>0){ }

				// Spaces in the name become underscores so the command stays four space-separated
				// tokens, e.g. "RegAc new_user 9000000000 1234" for the name "new user" and PIN
				// "1234".
				String message="RegAc "+username.replace(" ", "_")+" "+mobileno+" "+Apputils.RECHARGE_REQUEST_PIN;
				confirmCommand(message);
				// The dialog does not block, so the fields are cleared as soon as it appears,
				// whether the user later confirms or cancels.
				crtedtname.setText("");
				crtedtmobile.setText("");
				crtedtemail.setText("");
				crtedtcity.setText("");

			}
		});

		return rootView;
	}	


	/**
	 * Shows the command for confirmation; OK sends it through doRequest, and cancel drops it.
	 */
	protected void confirmCommand(final String comm) {

		final Dialog dialog = new Dialog(contfrgcrt);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView title1=(TextView) dialog.findViewById(R.id.textViewtitle1);
		title1.setText("Confirm Details");
		TextView msg1=(TextView) dialog.findViewById(R.id.textViewmsg1);
		String mpinstarts="";
		// Masking assumes the command ends with the PIN: it cuts that many characters off the end
		// and adds the same number of asterisks, so PIN "1234" shows as "RegAc new_user 9000000000
		// ****".
		for (int i = 0; i< Apputils.RECHARGE_REQUEST_PIN.length(); i++) mpinstarts=mpinstarts+"*";
		msg1.setText(comm.substring(0, comm.length()-Apputils.RECHARGE_REQUEST_PIN.length())+mpinstarts);
		// With cancel disabled, back and outside touches do nothing, so the dialog closes only
		// through its two buttons.
		dialog.setCancelable(false);

		Button btnok=(Button) dialog.findViewById(R.id.BTN_OK1);
		btnok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				try {
					// Only errors raised while doRequest sets up its dialog, handler and thread
					// reach this catch; network errors happen later on the worker thread.
					doRequest(comm);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(contfrgcrt, "Error in sending request.", Toast.LENGTH_LONG).show();
				}
				dialog.dismiss();
			}
		});
		Button btncanc=(Button) dialog.findViewById(R.id.BTN_CANCEL1);
		btncanc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}


	/**
	 * Shows a progress dialog, then sends the command on a worker thread and returns at once; the
	 * Handler closes the dialog and shows the reply.
	 */
	private void doRequest(final String msg) throws Exception {

		final ProgressDialog progressDialog = ProgressDialog.show(contfrgcrt,"Sending Request!!!","Please Wait...");

		// A Handler made without a Looper binds to the calling thread, here the main thread, so
		// handleMessage may safely touch dialogs.
		@SuppressLint("HandlerLeak") 
		final Handler grpmessageHandler2 = new Handler() {
			@Override
			public void handleMessage(Message msg2) {
				super.handleMessage(msg2);
				// Code 2 is the only code the worker thread sends, and it is the one that carries
				// the reply text.
				if(msg2.what==2){
					String response=msg2.getData().getString("text");

					System.out.println("res="+response);

					progressDialog.dismiss();
					getInfoDialog(response);
				}
			}
		};

		Thread timer = new Thread() { 
			public void run () {
				// Three 100 ms sleeps give about a 300 ms delay before the request; an interrupt
				// ends the wait early and the request still goes out.
				for (int i = 0; i < 300; i += 100) {
					try {
						sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
				String response="";
				String new1 = new String("http://api.topup-service.example/Service/APIs.aspx?");

				String message = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");	
				// The command is URL-encoded (spaces become '+'), while the mobile number is put
				// into the query as it is.
				message=message.replaceAll("<message>", URLEncoder.encode(msg));
				message=message.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
				new1=new1+message;
				// If the request fails, the reply stays "" and is still posted, so the progress
				// dialog always closes and the info dialog opens empty.
				try  {
					response = CustomHttpClient.executeHttpGet(new1);
				}  catch (Exception e) {
					e.printStackTrace();
				}
				Message m = Message.obtain();
				m.what=2;
				Bundle b = new Bundle();
				b.putString("text", response);
				m.setData(b);
				grpmessageHandler2.sendMessage(m);
			} 
		};
		timer.start();
	}

	/**
	 * Shows the server reply; both buttons only dismiss, and the text scrolls so that long replies
	 * can be read.
	 */
	private void getInfoDialog(String res) {
		final Dialog dialog = new Dialog(contfrgcrt);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView title1=(TextView) dialog.findViewById(R.id.textViewtitle1);
		title1.setText("Info");
		TextView msg1=(TextView) dialog.findViewById(R.id.textViewmsg1);
		msg1.setText(res);
		msg1.setMovementMethod(new ScrollingMovementMethod());
		dialog.setCancelable(false);

		Button btnok=(Button) dialog.findViewById(R.id.BTN_OK1);
		btnok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		Button btncanc=(Button) dialog.findViewById(R.id.BTN_CANCEL1);
		btncanc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();

	}





	//---------------------------------------------CONTACT
	private List<ContactBean> listc=new ArrayList<ContactBean>();
	/**
	 * Display rows in the form "name\nnumber", built in the same order as listc.
	 */
	private List<String> nameListc=new ArrayList<String>();
	private String fetchednumberc="";
	private String cnumberc="";
	private ArrayAdapter<String> adapterc;

	/**
	 * Opens a full-screen dialog listing every phone row and fills edt when a row is tapped. The
	 * return value is read before any row is tapped, so it holds the text left by an earlier pick,
	 * not the one from this dialog.
	 */
	public String FetchFromContact(final EditText edt) {

		final Dialog viewDialog1123 = new Dialog(contfrgcrt);
		viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);		
		LayoutInflater factoryContact1123=(LayoutInflater)contfrgcrt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View textEntryViewContact1123=factoryContact1123.inflate(R.layout.contactsearch, null);
		viewDialog1123.setContentView(textEntryViewContact1123);
		viewDialog1123.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		viewDialog1123.show();

		final ListView lv1 = (ListView) textEntryViewContact1123.findViewById(R.id.ListView01);

		// Both lists are cleared first so that opening the picker again does not repeat entries.
		listc.clear();
		nameListc.clear();

		// Queries phone data rows, so a contact with several numbers gives one row per number.
		Cursor cursor = contfrgcrt.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);

		while(cursor.moveToNext())
		{
			String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

			ContactBean bean = new ContactBean();

			bean.setName(name);
			bean.setPhoneNo(number);
			listc.add(bean);
			nameListc.add(name+"\n"+number);
		}

		cursor.close();

		adapterc = new ArrayAdapter<String>(contfrgcrt, R.layout.contactrow, nameListc);
		lv1.setAdapter(adapterc);
		lv1.setTextFilterEnabled(true);

		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Reads the tapped row's own text rather than indexing a list, so the pick stays
				// correct after filtering shifts positions.
				cnumberc = ((TextView) view).getText().toString();
				// Keeps the text from the newline on, i.e. the number with a leading newline,
				// which trim then removes.
				cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
				fetchednumberc=cnumberc;
				fetchednumberc=fetchednumberc.trim();
				fetchednumberc=SplRemoverInt(fetchednumberc);
				viewDialog1123.dismiss();

				// Keeps only the last ten digits, e.g. "+91 90000-12345" becomes "919000012345"
				// after stripping, then "9000012345".
				if (fetchednumberc.length()>10) fetchednumberc=fetchednumberc.substring(fetchednumberc.length()-10);

				edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
				fetchednumberc="";
			}
		});		

		EditText sb = (EditText) textEntryViewContact1123.findViewById(R.id.EditText01);
		sb.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// Each keystroke re-runs the adapter filter, narrowing the visible rows to those
				// that match the typed text.
				adapterc.getFilter().filter(s);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) { }
			@Override
			public void afterTextChanged(Editable s) { }
		});

		// Sorts only the bean list by name; the adapter was built from nameListc, so the rows on
		// screen keep the query's order.
		if(listc != null && listc.size()!=0){	
			Collections.sort(listc, new Comparator<ContactBean>() {
				@Override
				public int compare(ContactBean lhs, ContactBean rhs) {
					String name1 = lhs.getName();
					String name2 = rhs.getName();
					return name1.compareTo(name2);
				}
			});
		}

		return cnumberc;
	}

	// this function remove all special characters from string except 0-9
	public  String SplRemoverInt(String str) {
		// Removes every character that is not a digit, e.g. "(555) 010-20" becomes "55501020".
		return str.replaceAll("[^\\d]", "");
	}


}

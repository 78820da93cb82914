/*
 * Runs the main screen: a navigation drawer whose entries depend on the stored "ut_type" user
 * kind, swapping shared fragment instances into content_frame or starting other activities.
 * onCreate builds the menu arrays, copies the stored login into Apputils and picks the first
 * screen; selectItem then dispatches taps by menu label. Balance and commission requests run on a
 * worker thread that waits about 300 ms, calls CustomHttpClient and posts the reply to a Handler
 * that updates dialogs on the main thread. The "resendrech" preference is cleared on recreation,
 * back press and drawer use, so it only steers the first screen after a fresh start.
 */
package com.mobile.bizforce.recharge;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Menu labels and icons live in parallel arrays, and the adapter and selectItem both depend on
 * index i of title matching index i of icon.
 */
public class MainActivity extends AppCompatActivity {

	DrawerLayout mDrawerLayout;
	ListView mDrawerList;
	ActionBarDrawerToggle mDrawerToggle;
	MenuListAdapter mMenuAdapter;
	// Titles
	private CharSequence mTitle = " Acme";
	// Images
	private int[] icon;
	/**
	 * Filled in onCreate from one of three fixed label sets; selectItem reads the label at the
	 * tapped position, so these strings double as dispatch keys.
	 */
	private String[] title;
	/**
	 * Both are static and reassigned in every onCreate, so they always refer to the most recently
	 * created MainActivity and its action bar.
	 */
	static ActionBar ab;
	static Context contMain;
	/**
	 * Every fragment is static, so one instance of each exists per process and every replace call
	 * reuses it, even across new MainActivity instances.
	 */
	static Fragment fragmentrecharge = new FragmentRecharge();
	static Fragment fragmentabout = new FragmentAbout();
	static Fragment fragmentbalcode = new FragmentBalancecode();
	static Fragment fragmentchgpin = new FragmentChangePin();
	static Fragment fragmentcom = new FragmentComStatus();
	static Fragment fragmentcrdr = new FragmentCrDrList();
	static Fragment fragmentcrtuser = new FragmentCrtUser();
	static Fragment fragmentpay = new FragmentPayment();
	static Fragment fragmentinquiry = new FragmentUserBalance();
	static Fragment fragmentdthbooking = new FragmentDTHBook();
	/**
	 * Holds the date field of the most recently opened date-wise commission dialog; the date
	 * picker listener writes into whichever field this holds.
	 */
	protected EditText edtStartDT;
	/**
	 * Zero-padded lookup strings indexed by day minus one; day 5 reads index 4 and gives "05".
	 */
	private String[] arrDay = { "01", "02", "03", "04", "05", "06", "07", "08",
			"09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19",
			"20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30",
			"31" };
	/**
	 * Indexed by Calendar's zero-based month, so index 0 gives "01" and index 11 gives "12".
	 */
	private String[] arrMonth = { "01", "02", "03", "04", "05", "06", "07",
			"08", "09", "10", "11", "12" };
	/**
	 * The selected date, shared by the commission dialog and datePickerListener; mMonth is
	 * zero-based like Calendar and DatePicker, and mDay is 1-based.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.drawer_main);
		// Above API level 9, the thread policy is set to permit everything, which lets network
		// calls run on the main thread without StrictMode stopping them.
		if (Build.VERSION.SDK_INT > 9) 
		{
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy); 
		}
		
		contMain = MainActivity.this;
		// The starting page is 0, which onBackPressed reads to choose between the exit dialog and
		// a return to the recharge screen.
		Apputils.pagepos = 0;
		System.out.println("Mainactivity call========================");
		
		
		
		final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(contMain);
		
		// A missing value defaults to "Unknown", which matches neither FOS nor user and so gets
		// the full menu below.
		final String ut_type = sp.getString("ut_type", "Unknown");
		final String resendrechnumber = sp.getString("resendrech", "");
		
		// Three menu layouts, compared without regard to case: FOS, user, and everything else. A
		// label that selectItem does not recognise only checks the row, keeps the old title and
		// closes the drawer.
		if (ut_type.equalsIgnoreCase("FOS") ) 
		{
			title = new String[] {"Payment","Balance Enquiry", "Report", "Create Downline User", "Change PIN", "FOS Statement", "My Profile","Change Mode","Notification","Contact Us", "Exit"};
			icon = new int[] {R.drawable.paymenttransfer, R.drawable.checkbalance, R.drawable.mainreport, R.drawable.createuser, R.drawable.resetpin, R.drawable.report, R.drawable.myprofile, R.drawable.changecode,R.drawable.newsicon,R.drawable.aboutlo, R.drawable.exit};
		}
		else if (ut_type.equalsIgnoreCase("user")) 
		{
			title = new String[] {"Recharge","Enquiry", "Report", "Complaint", "Change PIN", "Statement", "DTH Booking","My Profile","Balance Code","Change Mode","Notification","Contact Us", "Exit"};
			icon = new int[] {R.drawable.mainrecharge, R.drawable.inbox, R.drawable.mainreport, R.drawable.maincomplaint, R.drawable.resetpin, R.drawable.report, R.drawable.dthbook, R.drawable.myprofile,R.drawable.balancecode, R.drawable.changecode,R.drawable.newsicon,R.drawable.aboutlo, R.drawable.exit};
		}
		else
		{
			title = new String[] {"Recharge","Enquiry","Payment", "Report", "Complaint", "Create User", "Change PIN", "Statement", "DTH Booking","My Profile","Balance Code","Change Mode","Notification","Contact Us", "Exit"};
			icon = new int[] {R.drawable.mainrecharge, R.drawable.inbox, R.drawable.paymenttransfer, R.drawable.mainreport, R.drawable.maincomplaint, R.drawable.createuser, R.drawable.resetpin, R.drawable.report, R.drawable.dthbook, R.drawable.myprofile, R.drawable.balancecode, R.drawable.changecode, R.drawable.newsicon,R.drawable.aboutlo, R.drawable.exit};
	
		}
		// The stored login is copied into static Apputils fields, which the balance and commission
		// requests read later; missing keys give empty strings.
		Apputils.RECHARGE_REQUEST_MOBILENO=sp.getString("userid", "");
		Apputils.RECHARGE_REQUEST_PIN=sp.getString("password", "");
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		mDrawerList = (ListView) findViewById(R.id.listview_drawer);

		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,GravityCompat.START);

		// The title and icon arrays chosen above must stay the same length and order, since the
		// adapter pairs them by index.
		mMenuAdapter = new MenuListAdapter(this, title, icon);

		mDrawerList.setAdapter(mMenuAdapter);

		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
		getSupportActionBar().setIcon(R.drawable.trp);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00BCD4")));
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer);
		// Keeps the action bar in the static field after it has been styled with the icon, the
		// cyan background and the drawer indicator.
		ab = getSupportActionBar();

		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// On first time run, select the first item.
		
		
		
		
		if (savedInstanceState == null) 
		{
			System.out.println("call selected 0 ====================");
			// FOS and user kinds both open the recharge fragment, check row 0 and set the same
			// title.
			if (ut_type.equalsIgnoreCase("FOS") ) 
			{
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			
				fragmentTransaction.replace(R.id.content_frame, fragmentrecharge);
				fragmentTransaction.commit();

				mDrawerList.setItemChecked(0, true);
				mTitle = " Acme Topup Services" ;
				setTitle(Html.fromHtml("<font color=#ffffff>"+mTitle+"</font>"));
				if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
					mDrawerLayout.closeDrawer(mDrawerList);
				}
			}
			else if (ut_type.equalsIgnoreCase("user")) 
			{
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
			
				fragmentTransaction.replace(R.id.content_frame, fragmentrecharge);
				fragmentTransaction.commit();

				mDrawerList.setItemChecked(0, true);
				mTitle = " Acme Topup Services" ;
				setTitle(Html.fromHtml("<font color=#ffffff>"+mTitle+"</font>"));
				if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
					mDrawerLayout.closeDrawer(mDrawerList);
				}
			}
			else
			{
				// For the full menu, a stored resend number of fewer than 8 characters (including
				// the empty default) opens Recharge; 8 or more opens Payment instead.
				if (resendrechnumber.length()<8) 
				{
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();

		
				fragmentTransaction.replace(R.id.content_frame, fragmentrecharge);
				fragmentTransaction.commit();

				mDrawerList.setItemChecked(0, true);
				mTitle = " Acme Topup Services" ;

				setTitle(Html.fromHtml("<font color=#ffffff>"+mTitle+"</font>"));
				if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
					mDrawerLayout.closeDrawer(mDrawerList);
				}
				}
				else
				{
					FragmentManager fragmentManager = getSupportFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager
							.beginTransaction();

			
					fragmentTransaction.replace(R.id.content_frame, fragmentpay);
					fragmentTransaction.commit();

					mDrawerList.setItemChecked(0, true);
					mTitle = " Payment" ;

					setTitle(Html.fromHtml("<font color=#ffffff>"+mTitle+"</font>"));
					if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
						mDrawerLayout.closeDrawer(mDrawerList);
					}
					
				}
			}
		}
		else
		{
			// Clearing the resend number on recreation means a later fresh start no longer jumps
			// to Payment; any failure while writing it is ignored.
			try
			{
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("resendrech","");
				editor.commit();
			}
			catch (Exception ex) {}
			System.out.println("eslse selected 0 ==========================");
		}
		

	}
	/**
	 * Reads the message, sender and title extras and passes them to addNotification while a wake
	 * lock is held. An intent with no extras gives null from getExtras, which ends in the catch
	 * and skips the wake-lock release.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				String newMessage = intent.getExtras().getString("message");
				String sender = intent.getExtras().getString("sender");
				String title = intent.getExtras().getString("title");
				// Waking up mobile if it is sleeping
				ServerUtilities.acquireWakeLock(context);
				MainActivity.addNotification(title, newMessage, sender,"broadcast receiver");

				// Releasing wake lock
				ServerUtilities.releaseWakeLock();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Stamps the current time as yyyy-MM-dd HH:mm:ss in the US locale and fills a GcmMessage with
	 * the given fields; a null title becomes an empty string, and caller is only printed for
	 * tracing.
	 */
	static void addNotification(String title, String message, String senderId,String caller) 
	{
		try 
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US);
			
			System.out.println("add notification method enter");
			System.out.println("addnotifaction called by="+caller);
			String Date=sdf.format(new Date());
			if (title == null) 
			{
				title = "";
			}
			GcmMessage gm = new GcmMessage();
			gm.setMessage(message);
			gm.setTitle(title);
			gm.setSender(senderId);
			gm.setDateTime(Date);
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	
	}
	
	/**
	 * Clears the resend number first. Then, on page 0 or 1, it asks before exiting; any other page
	 * returns to the recharge fragment instead of leaving the activity.
	 */
	@Override
	public void onBackPressed()
	{
		

		try
		{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("resendrech","");
		editor.commit();
		}
		catch (Exception ex) {}
		// Apputils.pagepos is set to 0 in onCreate; other values decide whether back goes home
		// rather than asking to exit.
		if((Apputils.pagepos==0)||(Apputils.pagepos==1))
		{
			getInfoDialog();
		}
		else
		{
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
	
		fragmentTransaction.replace(R.id.content_frame, fragmentrecharge);
		fragmentTransaction.commit();

		mDrawerList.setItemChecked(0, true);
		mTitle = " Acme Topup Services" ;
		setTitle(Html.fromHtml("<font color=#ffffff>"+mTitle+"</font>"));
		if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
			mDrawerLayout.closeDrawer(mDrawerList);
		}
		}
		
		
	}

	/**
	 * Builds the exit confirmation from the customdialog layout, shown full width.
	 * setCancelable(false) means the back key and outside taps do not close it, so only the two
	 * buttons do.
	 */
	private void getInfoDialog() 
	{
		final Dialog dialog = new Dialog(contMain);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		TextView title = (TextView) dialog.findViewById(R.id.textViewtitle1);
		title.setText("Exit!");
		TextView message = (TextView) dialog.findViewById(R.id.textViewmsg1);
		message.setText("Are you sure want to Exit?");
		message.setMovementMethod(new ScrollingMovementMethod());
		dialog.setCancelable(false);
		Button btnExit = (Button) dialog.findViewById(R.id.BTN_OK1);
		btnExit.setText("Exit");
		btnExit.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				dialog.dismiss();
				// finish ends this activity, and moveTaskToBack then sends the whole task behind
				// other apps.
				finish();
				moveTaskToBack(true);
			}
		});
		Button btnCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		btnCancel.setText("Cancel");
		btnCancel.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Calls selectItem before clearing resendrech, so the chosen screen opens first and the
	 * preference is erased on every drawer tap.
	 */
	private class DrawerItemClickListener implements
	ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
		{
			selectItem(position);
			try
			{
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("resendrech","");
			editor.commit();
			}
			catch (Exception ex) {}
			System.out.println("===== drawer selected resend number pref erase=======");
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The home button toggles the drawer by hand: closed if open, opened if closed. The call
		// still falls through to super.
		if (item.getItemId() == android.R.id.home) {
			if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
				mDrawerLayout.closeDrawer(mDrawerList);
			} else {
				
				mDrawerLayout.openDrawer(mDrawerList);
			}
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Dispatches on the label at position rather than on the index, so one method serves all three
	 * menus. For example, position 2 is "Payment" in the full menu but "Report" for the FOS and
	 * user kinds.
	 */
	private void selectItem(int position) {
		
		final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(contMain);

		// ut_type is read here but not used by the dispatch below.
		String ut_type = sp.getString("ut_type", "Unknown");
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager	.beginTransaction();
		// Branches that start an activity, open a dialog or only finish leave mTitle as it was,
		// and the shared transaction below then commits with no operations.
		String item = title[position];
	
		if (item.equalsIgnoreCase("Recharge")) 
		{
			mTitle = " Acme Topup Services";
			fragmentTransaction.replace(R.id.content_frame, fragmentrecharge);
		} 
		else if (item.equalsIgnoreCase("Enquiry")) 
		{
			mTitle = " Enquiry";

			fragmentTransaction.replace(R.id.content_frame, fragmentinquiry);
		}
		else if (item.equalsIgnoreCase("Payment")) 
		{
			mTitle = " Payment";
			fragmentTransaction.replace(R.id.content_frame, fragmentpay);
		} 
		else if (item.equalsIgnoreCase("Report")) 
		{
			mTitle = " Report";

			fragmentTransaction.replace(R.id.content_frame, fragmentcrdr);
		} 
		else if (item.equalsIgnoreCase("Complaint")) 
		{
			mTitle = " Complaint";

			fragmentTransaction.replace(R.id.content_frame, fragmentcom);
		} 
		else if (item.equalsIgnoreCase("Change PIN")) 
		{
			mTitle = " Change PIN";

			fragmentTransaction.replace(R.id.content_frame, fragmentchgpin);
		} 
		else if (item.equalsIgnoreCase("Statement")) 
		{
			// Statement opens the report chooser dialog over the current fragment instead of
			// replacing it.
			statementMethod();
		} 
		else if (item.equalsIgnoreCase("DTH Booking")) 
		{
			mTitle = " DTH Booking";
			
			fragmentTransaction.replace(R.id.content_frame, fragmentdthbooking);
		}
		else if (item.equalsIgnoreCase("My Profile")) 
		{
			// My Profile, FOS Statement and Change Mode all finish this activity before starting
			// their own screen, so back from there does not return here.
			finish();
			Intent in=new Intent(MainActivity.contMain, MyProfile.class);
			startActivity(in);
		}
		else if (item.equalsIgnoreCase("Balance Code")) 
		{
			mTitle = " Balance Code";
			fragmentTransaction.replace(R.id.content_frame, fragmentbalcode);
		}
		else if (item.equalsIgnoreCase("Balance Enquiry")) 
		{
			// Balance Enquiry shows its reply in a dialog and keeps the current fragment;
			// exceptions thrown while starting the request are dropped.
			try 
			{
			doRequest();
			} 
			catch (Exception e) {}
		
		}
		else if (item.equalsIgnoreCase("Create User")) 
		{
			// Create User and Create Downline User share one fragment instance and differ only in
			// title.
			mTitle = " Create User";
			fragmentTransaction.replace(R.id.content_frame, fragmentcrtuser);
		}
		else if (item.equalsIgnoreCase("Create Downline User")) 
		{
			mTitle = " Create Downline User";
			fragmentTransaction.replace(R.id.content_frame, fragmentcrtuser);
		} 
		else if (item.equalsIgnoreCase("FOS Statement")) 
		{
			finish();
			Intent in=new Intent(MainActivity.contMain, FOSstatementsActivity.class);
			startActivity(in);
		}
		else if (item.equalsIgnoreCase("Change Mode")) 
		{
			finish();
			Intent in=new Intent(MainActivity.contMain, LoginActivity.class);
			startActivity(in);
		}
		else if (item.equalsIgnoreCase("Notification")) 
		{
			// Notification only finishes this activity and starts nothing.
			finish();
	
		}
		else if (item.equalsIgnoreCase("Contact Us")) 
		{
			mTitle = " Contact Us";
			fragmentTransaction.replace(R.id.content_frame, fragmentabout);
		}
		else if (item.equalsIgnoreCase("Exit")) 
		{
			finish();
			moveTaskToBack(true);
		}
		// Commits in every case, including the branches that only finished the activity or added
		// nothing.
		fragmentTransaction.commit();

		// Update selected item and title
		mDrawerList.setItemChecked(position, true);

		// setTitle wraps the title in the white font markup again; concatenating the Spanned uses
		// only its text, so the result is still white text.
		setTitle(Html.fromHtml("<font color=#ffffff>"+mTitle+"</font>"));

		// Close the drawer
		mDrawerLayout.closeDrawer(mDrawerList);
	}
	
	/**
	 * Sends the "bal" command with the stored PIN as a GET and shows the reply in an Info dialog.
	 * The progress dialog closes only when the handler gets message code 2.
	 */
	private void doRequest() throws Exception 
	{
		final ProgressDialog progressDialog = ProgressDialog.show(contMain,"Sending Request!!!", "Please Wait...");
		Thread strtRequest = new Thread() 
		{
			// Created while the Thread object is being built, which happens on the calling main
			// thread, so this Handler binds to the main looper and its handleMessage may touch
			// dialogs.
			private Handler grpmessageHandler2 = new Handler() 
			{
				@Override
				public void handleMessage(Message msg) 
				{
					super.handleMessage(msg);
					if (msg.what == 2) 
					{
						SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(contMain);
						String response = msg.getData().getString("response");
						System.out.println("res="+ response);
						progressDialog.dismiss();
						// Each "</br>" in the reply becomes a newline, a dashed line and a newline
						// for the plain TextView; "A</br>B" shows A, a dashed line, then B.
						String strres=response.replace("</br>", "\n------------------------\n");
						
						
						getInfoDialog(strres);
					}
				}
			};

			public void run() 
			{
				// Three 100 ms sleeps (cnt 0, 100, 200) make a delay of about 300 ms before
				// sending. An interrupt stops the wait early, and the request is still sent.
				int cnt = 0;
				while (cnt < 300) 
				{
					try 
					{
						sleep(100);
						cnt += 100;
					} 
					catch (InterruptedException ie) 
					{
						ie.printStackTrace();
						break;
					}
				}

				// The command text is URL-encoded, so the space in "bal " becomes "+". The mobile
				// number goes in unencoded.
				String msg_txt = "bal "+Apputils.RECHARGE_REQUEST_PIN;
				String strreq = new String("http://www.topup-api.example/ReCharge/APIs.aspx?");
				String paramData = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");
				paramData = paramData.replaceAll("<message>", URLEncoder.encode(msg_txt));
				paramData = paramData.replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);
				strreq = strreq + paramData;
				// If the GET throws, response stays empty and the Info dialog still opens, with no
				// text.
				String response="";
				try {
					response = CustomHttpClient.executeHttpGet(strreq);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				// Code 2 is the only one handleMessage acts on; the "text" extra is never read
				// there.
				Message msg = Message.obtain();
				msg.what = 2;
				Bundle bndl = new Bundle();
				bndl.putString("text", "done");
				bndl.putString("response", response);
				msg.setData(bndl);
				grpmessageHandler2.sendMessage(msg);

			}
		};
		strtRequest.start();
	}
	
	/**
	 * Uses the same layout as the exit dialog but is titled Info. Both buttons only dismiss it,
	 * and it cannot be cancelled by back or an outside tap.
	 */
	private void getInfoDialog(String msg) 
	{
		final Dialog dialog = new Dialog(contMain);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		TextView title = (TextView) dialog.findViewById(R.id.textViewtitle1);
		title.setText("Info");
		TextView message = (TextView) dialog.findViewById(R.id.textViewmsg1);
		message.setText(msg);
		message.setMovementMethod(new ScrollingMovementMethod());
		dialog.setCancelable(false);
		Button btnOk = (Button) dialog.findViewById(R.id.BTN_OK1);
		btnOk.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				dialog.dismiss();
			}
		});
		Button btnCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		btnCancel.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	
	/**
	 * Opens a dimmed, full-screen dialog listing report kinds. Most entries close it, finish this
	 * activity and start a report activity, while the two commission entries open further dialogs
	 * over this activity.
	 */
	private void statementMethod()
	{
		LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final Dialog dialogReports = new Dialog(contMain);
		dialogReports.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialogReports.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogReports.setContentView(li.inflate(R.layout.activity_reports, null));
		dialogReports.getWindow().setLayout(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		
		RelativeLayout relStatement=(RelativeLayout)dialogReports.findViewById(R.id.relStatementReport);
		
		RelativeLayout relRecharge=(RelativeLayout)dialogReports.findViewById(R.id.relRechargeReport);
		
		RelativeLayout relCredit=(RelativeLayout)dialogReports.findViewById(R.id.relCreditReport);
		
		RelativeLayout relDebit=(RelativeLayout)dialogReports.findViewById(R.id.relDebitReport);
		
		RelativeLayout relRefund=(RelativeLayout)dialogReports.findViewById(R.id.relRrfundReport);
		
		RelativeLayout relCommision=(RelativeLayout)dialogReports.findViewById(R.id.relCommisionReport);
		
		RelativeLayout relCommisionrecharge=(RelativeLayout)dialogReports.findViewById(R.id.relCommisionReportrecharge);
		
		
		// Statement and recharge reports are separate activities; finishing here means returning
		// from them needs a new MainActivity.
		relStatement.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialogReports.dismiss();
				finish();
				Intent in=new Intent(contMain,StatementReportActivity.class);
				startActivity(in);
			}
		});
		
		
		
		relRecharge.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialogReports.dismiss();
				finish();
				Intent in=new Intent(contMain,RechargeReportActivity.class);
				startActivity(in);
			}
		});
		
		
		// Opens a dialog for commission on a chosen date: a date field, a submit button, two
		// totals and a list of service rows.
		relCommisionrecharge.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogReports.dismiss();

				final Dialog dialog = new Dialog(MainActivity.this);
				dialog.getWindow();
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.fragment_commreport);
				dialog.getWindow().setLayout(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
				dialog.setCancelable(true);
				final ListView ListViewcrdr= (ListView) dialog.findViewById(R.id.ListViewCrDr);
				edtStartDT = (EditText)dialog.findViewById(R.id.edtStartDT);
				
				Button btnSubmit=(Button)dialog.findViewById(R.id.btnSubmit);
				final TextView textttlrechamt=(TextView)dialog.findViewById(R.id.textttlrechamt);
				final TextView textttlcommamt=(TextView)dialog.findViewById(R.id.textttlcommamt);
				
				// Both totals read Rs.0.00 until a reply arrives, and they are reset to that
				// before every submit.
				textttlrechamt.setText("Total Recharge Amount : Rs."+"0.00".trim());
				textttlcommamt.setText("Total Commission Amount : Rs."+"0.00".trim());
				
				Calendar cal = Calendar.getInstance();
				mYear = cal.get(Calendar.YEAR);
				mMonth = cal.get(Calendar.MONTH);
				mDay = cal.get(Calendar.DAY_OF_MONTH);

				// Prefills today as MM-dd-yyyy: month index 2 and day 5 give "03-05-" followed by
				// the four-digit year, 10 characters, which is what the submit check requires.
				edtStartDT.setText(new StringBuilder().append(arrMonth[mMonth]).append("-").append(arrDay[mDay-1]).append("-").append(mYear));
				
				edtStartDT.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The picker opens on the last chosen date held in mYear, mMonth and mDay,
						// and datePickerListener writes the result back into edtStartDT.
						new DatePickerDialog(MainActivity.this,datePickerListener, mYear, mMonth, mDay).show();	
					}
				});
				btnSubmit.setOnClickListener(new android.view.View.OnClickListener() 
				{
	
					@Override
					public void onClick(View v) 
					{
						textttlrechamt.setText("Total Recharge Amount : Rs."+"0.00".trim());
						textttlcommamt.setText("Total Commission Amount : Rs."+"0.00".trim());
						String strStDate=edtStartDT.getText().toString().trim();
						boolean fncheck=true;
						// Only the length is checked: any 10-character text passes, and anything
						// else shows a long toast (duration 1) and sends nothing.
						if(strStDate.length()!=10)
						{
							Toast.makeText(MainActivity.this,"Invalid Date.", 1).show();
							fncheck=false;	
						}
						if (fncheck) 
						{
							String strreq = new String("http://www.topup-api.example/ReCharge/AndroidApi.asmx/DateWiseCommission?MobileNo=<mobile_number>&PinNo=<pinnumber>&Date=<dt1>");
							strreq = strreq.replaceAll("<pinnumber>", Apputils.RECHARGE_REQUEST_PIN);
							strreq = strreq.replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);
							strreq = strreq.replaceAll("<dt1>",strStDate);
							SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
							// server_pref 1, the default, sends an empty Balance parameter; any
							// other value sends Balance=DMR.
							final int servervalue=sp.getInt("server_pref", 1);
							if(servervalue==1)
							{
								strreq =strreq+"&Balance=";
							}
							else
							{
								strreq =strreq+"&Balance="+"DMR";
							}
							final ProgressDialog progressDialog=ProgressDialog.show(MainActivity.this,"Sending Request!!!", "Please Wait...");
							final String fnlurl = strreq;
							// Same pattern as doRequest: wait about 300 ms, run the GET, then post
							// code 2 with the reply to a Handler bound to the main thread.
							Thread strtRequest = new Thread() 
							{
								private Handler grpmessageHandler2 = new Handler() 
								{
									@Override
									public void handleMessage(Message msg) {

										super.handleMessage(msg);

										if (msg.what == 2) {
											String response = "";
											try {
												response = msg.getData().getString("response");
												System.out.println(response);
											} catch (Exception e) {
												e.printStackTrace();
											}

											// The list and both totals are rebuilt fresh for each
											// reply, so earlier results never add up across
											// submits.
											List<String> simpArr = new ArrayList<String>();
											double ttlrechamt=0.0;
											double ttlcommamt=0.0;
											if ((response != null)&& (!response.equals(""))) 
											{
												
												try 
												{
													
													// Wrapping the reply in brackets lets a single JSON
													// object parse as a one-element array; if several
													// elements come back, the loop keeps the last one's
													// Status, Message and Data.
													String str_str = "[" + response + "]";
													JSONArray jsonArray_str = new JSONArray(str_str);
													String Data="";
													String Status = "";
													String Message="";
													for (int i = 0; i < jsonArray_str.length(); i++) 
													{
														JSONObject jsonObject_str = jsonArray_str.getJSONObject(i);
														Status =jsonObject_str.getString("Status").trim();
														Message = jsonObject_str.getString("Message").trim();
														Data=jsonObject_str.getString("Data").trim();
													}
													
													// Only a Status of "True" (any case) is treated as
													// success; anything else shows the server's Message
													// as a long toast.
													if(Status.equalsIgnoreCase("True"))
													{
														   simpArr.clear();
														   // Data is itself a JSON array carried as a string,
														   // so it is parsed a second time.
														   JSONArray jsonArray = new JSONArray(Data);
														   for (int i = 0; i < jsonArray.length(); i++) 
														   {
														           JSONObject jsonObject = jsonArray.getJSONObject(i);
														           StringBuilder sb = new StringBuilder();
														           String ServiceName=jsonObject.getString("ServiceName").trim();
														           String RechargeAmount=jsonObject.getString("RechargeAmount").trim();
														           String Commission=jsonObject.getString("Commission").trim();
														           try
														           {
														        		   
														        	   // Blank amounts are skipped. A non-numeric amount
														        	   // throws into the empty catch, so that row stops
														        	   // adding to the totals from that point but is still
														        	   // listed.
														        	   if (RechargeAmount.length()>0)
														        	   {
														        	   ttlrechamt=ttlrechamt+Double.parseDouble(RechargeAmount);   
														           	   }
														        	   if (Commission.length()>0) 
														        	   {
														        	    ttlcommamt=ttlcommamt+Double.parseDouble(Commission);   
														        	   }
														        	   
														           	   
														           }
														           catch (Exception ex) {}
														           
																   sb.append("ServiceName : " + ServiceName.trim());
																   sb.append("\nRechargeAmount : Rs." + RechargeAmount.trim());
																   sb.append("\nCommission : Rs." + Commission.trim());
																         
																	simpArr.add(sb.toString());
														   }
														           
													}
													else
													{
														simpArr.clear();
														Toast.makeText(MainActivity.this,""+Message, 1).show();
													}
									
												}
												catch (Exception e){
													simpArr.clear();
												}
											}
											// An empty, failed or unsuccessful reply shows the
											// not-available dialog, yet the empty list is still
											// set and the progress dialog still closes.
											if (simpArr.size()<=0) 
											{
												getInfoDialog("Commission Report not available.");
											}
											
											// The totals print as Java doubles: rows of 100 and
											// 50.5 give "Rs.150.5", and no rows give "Rs.0.0".
											textttlrechamt.setText("Total Recharge Amount : Rs."+ttlrechamt);
											textttlcommamt.setText("Total Commission Amount : Rs."+ttlcommamt);
											
											ArrayAdapter<String> adapter = new ArrayAdapter<String>(MainActivity.this, R.layout.crdrrow, simpArr);
											ListViewcrdr.setAdapter(adapter);
											adapter.notifyDataSetChanged();
											progressDialog.dismiss();
										}
									}
								};

								public void run() {
									int cnt = 0;
									while (cnt < 300) {
										try {
											sleep(100);
											cnt += 100;
										} catch (InterruptedException ie) {
											ie.printStackTrace();
											break;
										}
									}

									String response = "";
									try {
										response = CustomHttpClient.executeHttpGet(fnlurl);
									} catch (Exception e) {
										e.printStackTrace();
									}
									Message msg = Message.obtain();
									msg.what = 2;
									Bundle bndl = new Bundle();
									bndl.putString("text", "done");
									bndl.putString("response", response);
									msg.setData(bndl);
									grpmessageHandler2.sendMessage(msg);

								}
							};
							strtRequest.start();
							
						}
						}
	});

				dialog.show();	
			}
		});		
		
		
		
		
		// Opens the simple commission list, sent right away with no date; it uses the same
		// server_pref rule, delay and reply handling as the date-wise report, but without totals.
		relCommision.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				
				dialogReports.dismiss();

				
				final Dialog dialog = new Dialog(MainActivity.this);
				dialog.getWindow();
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.fragment_commreportsimple);
				dialog.getWindow().setLayout(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
				dialog.setCancelable(true);
				final ListView ListViewcrdr= (ListView) dialog.findViewById(R.id.ListViewCrDr);

				String strreq = new String("http://www.topup-api.example/ReCharge/AndroidApi.asmx/CommissionList?MobileNo=<mobile_number>&PinNo=<pinnumber>");
				strreq = strreq.replaceAll("<pinnumber>", Apputils.RECHARGE_REQUEST_PIN);
				strreq = strreq.replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);
				
				SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
				final int servervalue=sp.getInt("server_pref", 1);
				if(servervalue==1)
				{
				     strreq =strreq+"&Balance=";
				}
				else
				{
					strreq =strreq+"&Balance="+"DMR";
				}
				
				
				final ProgressDialog progressDialog=ProgressDialog.show(MainActivity.this,"Sending Request!!!", "Please Wait...");
				final String fnlurl = strreq;
				Thread strtRequest = new Thread() 
				{
					private Handler grpmessageHandler2 = new Handler() 
					{
						@Override
						public void handleMessage(Message msg) {

							super.handleMessage(msg);

							if (msg.what == 2) {
								String response = "";
								try {
									response = msg.getData().getString("response");
									System.out.println(response);
								} catch (Exception e) {
									e.printStackTrace();
								}

								List<String> simpArr = new ArrayList<String>();
								if ((response != null)&& (!response.equals(""))) 
								{
									try 
									{
										String str_str = "[" + response + "]";
										JSONArray jsonArray_str = new JSONArray(str_str);
										String Data="";
										String Status = "";
										String Message="";
										for (int i = 0; i < jsonArray_str.length(); i++) 
										{
											JSONObject jsonObject_str = jsonArray_str.getJSONObject(i);
											Status =jsonObject_str.getString("Status").trim();
											Message = jsonObject_str.getString("Message").trim();
											Data=jsonObject_str.getString("Data").trim();
										}
										// Each row reads as the service name followed by the
										// commission in parentheses with a percent sign, for
										// example "ServiceName (Commission %)".
										if(Status.equalsIgnoreCase("True"))
										{
											   simpArr.clear();
											   JSONArray jsonArray = new JSONArray(Data);
											   for (int i = 0; i < jsonArray.length(); i++) 
											   {
											           JSONObject jsonObject = jsonArray.getJSONObject(i);
											          
											           String ServiceName=jsonObject.getString("ServiceName").trim();
											           String Commission=jsonObject.getString("Commission").trim();
											           
														String simpstr=ServiceName.trim()+" ("+Commission.trim()+" %)";
														simpArr.add(""+simpstr);
											   }
											           
										}
										else
										{
											simpArr.clear();
											Toast.makeText(MainActivity.this,""+Message, 1).show();
										}
										
									
									}
									catch (Exception e) {
										simpArr.clear();
									}
								}
								if (simpArr.size()<=0) 
								{
									getInfoDialog("Commission Report not available.");
								}
								ArrayAdapter<String> adapter = new ArrayAdapter<String>(MainActivity.this, R.layout.crdrrow, simpArr);
								ListViewcrdr.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								progressDialog.dismiss();
							}
						}
					};

					// Runs off the main thread; the delay and the GET here never touch views, and
					// all display work waits for the Handler.
					public void run() {
						int cnt = 0;
						while (cnt < 300) {
							try {
								sleep(100);
								cnt += 100;
							} catch (InterruptedException ie) {
								ie.printStackTrace();
								break;
							}
						}

						String response = "";
						try {
							response = CustomHttpClient.executeHttpGet(fnlurl);
						} catch (Exception e) {
							e.printStackTrace();
						}
						Message msg = Message.obtain();
						msg.what = 2;
						Bundle bndl = new Bundle();
						bndl.putString("text", "done");
						bndl.putString("response", response);
						msg.setData(bndl);
						grpmessageHandler2.sendMessage(msg);

					}
				};
				strtRequest.start();
				
			
			// The dialog shows at once, while the request is still waiting, so the list fills in
			// when the reply arrives.
			dialog.show();	
			}
		});
		
		
		
		
		
		// Credit, debit and refund reports each close the chooser, finish this activity and start
		// their own activity.
		relCredit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialogReports.dismiss();
				finish();
				Intent in=new Intent(MainActivity.this,CreditReportsActivity.class);
				startActivity(in);
			}
		});
		
		
		
		relDebit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialogReports.dismiss();
				finish();
				Intent in=new Intent(MainActivity.this,DebitReportsActivity.class);
				startActivity(in);
			}
		});
		
		
		
		relRefund.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialogReports.dismiss();
				finish();
				Intent in=new Intent(MainActivity.this,RefundReportsActivity.class);
				startActivity(in);
			}
		});
		// Shown only after every entry's listener is attached.
		dialogReports.show();
	}
	@Override
	protected void onPostCreate(Bundle savedInstanceState) 
	{
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);

		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * Every title passes through here: it is stored in mTitle and shown in white on the action
	 * bar.
	 */
	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		getSupportActionBar().setTitle(
				Html.fromHtml("<font color=#ffffff>"+mTitle+"</font>"));
	}
	/**
	 * Registers params[0], trimmed, through ServerUtilities, using the stored mobile number for
	 * the other three arguments (one with a mail suffix added). Any failure, including a missing
	 * or null params[0], is printed, and true is returned regardless.
	 */
	class mRegisterTask extends AsyncTask<String, Void, Boolean> 
	{

		@Override
		protected Boolean doInBackground(String... params) 
		{
			try 
			{
				ServerUtilities.register(contMain,params[0].trim(), Apputils.RECHARGE_REQUEST_MOBILENO,Apputils.RECHARGE_REQUEST_MOBILENO+"@gmail.com", Apputils.RECHARGE_REQUEST_MOBILENO);
				
				System.out.println("==== Home to Server utility ====");
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) 
		{
		
		}

	}
	/**
	 * Copies the picked date into mYear, mMonth and mDay so the next picker opens on it, then
	 * rewrites edtStartDT as MM-dd-yyyy. The picker's month is zero-based, matching arrMonth's
	 * index, and its day starts at 1, hence mDay-1.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			
			mYear = selectedYear;
			mMonth = selectedMonth;
			mDay = selectedDay;

			// Skips the text update while no commission dialog has been opened yet, since
			// edtStartDT is then still null.
			if(edtStartDT!=null)edtStartDT.setText(new StringBuilder().append(arrMonth[mMonth]).append("-").append(arrDay[mDay-1]).append("-").append(mYear));
			
		}
	};
}

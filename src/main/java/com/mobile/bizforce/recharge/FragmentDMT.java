/*
 * Shows the home screen of this section: a news marquee, a strip with the user's type, name and
 * balance, two buttons that put one of two MainActivityDMR fragments into the content frame, a
 * home icon that returns to LoginActivity, and a refresh icon. Balance and news are fetched as
 * text commands ("Bal <PIN>", "news <PIN>") with the user id as the Mob parameter, using
 * AsyncTasks on the thread pool. onPostExecute then updates the views on the main thread. The news
 * text is also saved as "newsmsg" in the default preferences, where FragmentCrtUserDMR reads it.
 * The context is kept in a static field so that the static hideKeyboard can reach it.
 */
package com.mobile.bizforce.recharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.net.URLEncoder;

public class FragmentDMT extends Fragment  {

	private View rootView;
	/**
	 * Static, so every instance shares it; it is set in onCreateView, and hideKeyboard depends on
	 * it.
	 */
	private static Context contfrginquiry553;
	private LinearLayout linlaybottombalance;
	private TextView textnews; 
	private TextView textusertype;
	private TextView textusername;
	private TextView textuserbalance;
	private ImageView imagerefresh,imagehomecomm;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.frgmntdmt, container, false);
		if (android.os.Build.VERSION.SDK_INT > 9) 
		{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		contfrginquiry553 = container.getContext();
		Apputils.pagepos=2;

		textnews=(TextView)rootView.findViewById(R.id.textnews);
		Button dmtbtnproceed1=(Button)rootView.findViewById(R.id.dmtbtnproceed1);
		Button dmtbtnproceed2=(Button)rootView.findViewById(R.id.dmtbtnproceed2);
		linlaybottombalance=(LinearLayout)rootView.findViewById(R.id.linlaybottombalance);
        textusertype=(TextView)rootView.findViewById(R.id.textusertype);
        textusername=(TextView)rootView.findViewById(R.id.textusername);
        textuserbalance=(TextView)rootView.findViewById(R.id.textuserbalance);
        imagerefresh=(ImageView)rootView.findViewById(R.id.imagerefresh);
        imagehomecomm=(ImageView)rootView.findViewById(R.id.imagehomecomm);
        
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(contfrginquiry553);
        Apputils.RECHARGE_REQUEST_MOBILENO=sharedPreferences.getString("userid", "");
        // The user id and PIN go into shared Apputils fields, which updatebalance and updatenews
        // read when they build their URLs.
        Apputils.RECHARGE_REQUEST_PIN=sharedPreferences.getString("password", "");
        
		textnews.setVisibility(View.VISIBLE);
		textnews.setSelected(true);
		textnews.setSingleLine(true);
		textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		textnews.setMarqueeRepeatLimit(-1);
		textnews.setHorizontallyScrolling(true);
		textnews.setFocusableInTouchMode(true);
		// News is requested only after the marquee is set up, so the reply can be shown on it at
		// once.
		updatenews();
        
        linlaybottombalance.setVisibility(View.VISIBLE);
        String userType=sharedPreferences.getString("ut_type", "Unknown");
    	String userName=sharedPreferences.getString("un_name", "Unknown");
    	textusertype.setText(""+userType);
    	textusername.setText(""+userName);
    	// The balance stays blank until DownloadBalance posts its result.
    	textuserbalance.setText("");
        updatebalance();
        
        hideKeyboard();
        
        dmtbtnproceed1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Casts the container's context to FragmentActivity, so the host must be one; the
				// fragment instances come from static fields of MainActivityDMR and are reused on
				// each click.
				FragmentManager fragmentManager = ((FragmentActivity) contfrginquiry553).getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.content_frame, MainActivityDMR.fragmentdmtvalidatecby);
				fragmentTransaction.commit();
			}
		});
        
        dmtbtnproceed2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				FragmentManager fragmentManager = ((FragmentActivity) contfrginquiry553).getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.content_frame, MainActivityDMR.fragmentdmtvalidate);
				fragmentTransaction.commit();
			}
		});
        
        imagehomecomm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) contfrginquiry553).finish();
				Intent intent = new Intent(contfrginquiry553,LoginActivity.class);
	            contfrginquiry553.startActivity(intent);
			}
		});
		imagerefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard();
				updatebalance();
				updatenews();
			}
		});
		
		return rootView;
	}	
	
	
	/**
	 * Hides the soft keyboard for the activity's decor window; any exception, such as an unset
	 * context or one that is not an Activity, is swallowed, making the call a no-op.
	 */
	public static void hideKeyboard() {
    	try {       
    		InputMethodManager imm = (InputMethodManager) contfrginquiry553.getSystemService(Activity.INPUT_METHOD_SERVICE);
        	imm.hideSoftInputFromWindow(((Activity) contfrginquiry553).getWindow().getDecorView().getWindowToken(), 0);
		} catch (Exception e) {   }
    }


	
	/**
	 * Builds the "Bal <PIN>" request, e.g. PIN "1234" gives message=Bal+1234, then adds
	 * "&balance=DMR".
	 */
	private void updatebalance() {
		
		String balmessage="Bal "+Apputils.RECHARGE_REQUEST_PIN;
		String new1 = new String("http://api.topup-service.example/Service/APIs.aspx?");
		
		String message = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");	
		message=message.replaceAll("<message>", URLEncoder.encode(balmessage));
		message=message.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
		new1=new1+message;
		
		DownloadBalance urlserbal=new DownloadBalance();
	 	// From API 11 plain execute runs tasks one after another, so the thread-pool executor lets
	 	// the balance and news requests run at the same time.
	 	if (android.os.Build.VERSION.SDK_INT >= 11) {
	 		urlserbal.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new1+"&balance=DMR");
	 	}else{
	 		urlserbal.execute(new1+"&balance=DMR");
	 	}
		
	}
	public class DownloadBalance extends AsyncTask<String,Void,String> {
        @Override
        protected String doInBackground(String... urls) {
            
            String response="";
            // Each URL overwrites the reply, so only the last one counts; a failed request yields
            // "".
            for (String url : urls) {
            	try {
            		response = CustomHttpClient.executeHttpGet(url).toString();
            		System.out.println("balance="+response);
    			} catch (Exception e) {
    				e.printStackTrace();
    				response="";
    			}
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
        	try {
                // Turns a reply such as "Your Balance is Rs 250.00" into "250.00"; an empty reply,
                // a reply without "Your Balance", or any exception shows "0.00".
                if(result!=null && !result.equals("")){
                	if(result!=null && result.contains("Your Balance")){
                		result=result.replace("Your Balance is", "");
                    	result=result.replace("Rs", "");
                    	result=result.trim();
                		textuserbalance.setText(""+result);
                	}else{
                		textuserbalance.setText("0.00");	
                	}
                }else{
                	textuserbalance.setText("0.00");
                }        
            } catch (Exception e) {
                e.printStackTrace();
                textuserbalance.setText("0.00");
            }
        }
	}
	
	private void updatenews() {
		// Builds the "news <PIN>" request the same way as updatebalance, without the balance
		// parameter.
		String newsmessage="news "+Apputils.RECHARGE_REQUEST_PIN;
		
		String new1 = new String("http://api.topup-service.example/Service/APIs.aspx?");
		String message = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");	
		message=message.replaceAll("<message>", URLEncoder.encode(newsmessage));
		message=message.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
		new1=new1+message;
		
		DownloadNews downloadnews = new DownloadNews();
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			downloadnews.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new1);
		}else{
			downloadnews.execute(new1);	
		}
	}
	public class DownloadNews extends AsyncTask<String,Void,String> {
        @Override protected String doInBackground(String... urls) {
            String response="";
            for (String url : urls) {
            	try {
            		response = CustomHttpClient.executeHttpGet(url).toString();
				} catch (Exception e) {
					e.printStackTrace();
					response="";
				}
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
        	try {
                if (result != null && !result.equals("")) {
                	SharedPreferences.Editor ed;
            		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(contfrginquiry553);
            		ed = prefs.edit();
            		// Repeats the trimmed news three times with runs of spaces between them, so
            		// the marquee shows a long line; the same text is saved and then shown as
            		// HTML.
            		ed.putString("newsmsg", result.trim()+"                           "+result.trim()+"                                  "+result.trim());
            		// commit writes synchronously, so the saved news is in place before the view
            		// changes.
            		ed.commit();
                    textnews.setText(Html.fromHtml(result.trim()+"                           "+result.trim()+"                                  "+result.trim()));
                }else{
                	// An empty reply saves and shows a fixed welcome text, repeated three times in
                	// the same way.
                	SharedPreferences.Editor ed;
            		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(contfrginquiry553);
            		ed = prefs.edit();
            		ed.putString("newsmsg", "Welcome To Swift Topup                           Welcome To Swift Topup                                  Welcome To Swift Topup                                  ");
            		ed.commit();
                    textnews.setText("Welcome To Swift Topup                           Welcome To Swift Topup                                  Welcome To Swift Topup                                  ");	
                }
            } catch (Exception e) {
                e.printStackTrace();
				// Any failure while handling the reply falls back to the same fixed welcome text,
				// both in preferences and on screen.
				SharedPreferences.Editor ed;
        		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(contfrginquiry553);
        		ed = prefs.edit();
        		ed.putString("newsmsg", "Welcome To Swift Topup                           Welcome To Swift Topup                                  Welcome To Swift Topup                                  ");
        		ed.commit();
                textnews.setText("Welcome To Swift Topup                           Welcome To Swift Topup                                  Welcome To Swift Topup                                  ");
            }
        }
	}
	

}

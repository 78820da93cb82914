package com.mobile.bizforce.recharge;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the JIO OTP dialog and the request that fetches and shows the customer info.
 */
public class FragmentRecharge extends Fragment {
	private static Context contfrggrech;

        private Dialog viewDialog112;
	@SuppressLint("NewApi") private void showOTPdialog(final String mob) {
		try{viewDialog112.dismiss();}catch (Exception e) {}
		viewDialog112 = new Dialog(contfrggrech);viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);LayoutInflater inflater3=(LayoutInflater)contfrggrech.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater3.inflate(R.layout.otp, null);viewDialog112.setContentView(view);viewDialog112.setCancelable(false);viewDialog112.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);viewDialog112.show();
		final EditText edtotp = (EditText) view.findViewById(R.id.edtotp);
		final Button btnotpsend = (Button) view.findViewById(R.id.btnotpsend);
		final Button btnotpcancel = (Button) view.findViewById(R.id.btnotpcancel);
		Button btnotpsendresend = (Button) view.findViewById(R.id.btnotpsendresend);btnotpsendresend.setVisibility(View.GONE);
		btnotpsend.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v){
			String otp = edtotp.getText().toString().trim();
			if(otp.length()<=0){Toast.makeText(contfrggrech, "Incorrect OTP." , Toast.LENGTH_LONG).show(); return;}
			String url = new String("http://plans.example/MPLAN/Services/API.asmx/JIO_CHECK?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jiocheck%7Cotp=<otp>").replaceAll("<mobi>", mob).replaceAll("<otp>", otp);
			try {doRequestOTP(url);} catch (Exception e) {e.printStackTrace();}
			viewDialog112.dismiss();
		}});
		btnotpcancel.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v){viewDialog112.dismiss();}});
	}
	private void doRequestOTP(final String mob) throws Exception {
    final ProgressDialog progressDialog = ProgressDialog.show(contfrggrech, "Sending Request!!!","Please Wait...");
    progressDialog.setMessage("Please Wait...");progressDialog.show();
    new Thread() {
      String res="";
        @Override public void run(){
        try{
        	res = CustomHttpClient.executeHttpGet(mob);
        }catch (Exception e) {res="";e.printStackTrace();}
        Message m = Message.obtain();
        m.what = 2;Bundle b=new Bundle();b.putString("text", "done");m.setData(b);
        grpmessageHandler2.sendMessage(m);
      }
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
    					jsonObject.getString("operator").trim();
    					String trid = jsonObject.getString("records").trim();
    					JSONArray rrr1 = new JSONArray(trid);
    					for (int ii = 0; ii < rrr1.length(); ii++) {
        					JSONObject jsonObject1 = rrr1.getJSONObject(ii); 
        					String code = jsonObject1.getString("CustomerName").trim();
        					String lock = jsonObject1.getString("PlanName").trim();
        					String validity = jsonObject1.getString("Balance").trim();
        					String ttnm = jsonObject1.getString("RemainingData").trim();
        					String ttnm1 = jsonObject1.getString("PlanVal").trim();
        					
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
 }

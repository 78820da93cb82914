package com.mobile.bizforce.recharge;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentExpressRechDMR extends Fragment{


 	private Context contfrgpay;
 	
	// Fetches the plan list in the background, groups it by category and shows it in a dialog.
private void getSimplePlan(final String param, final EditText rechedtamount1) {
			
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

}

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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentRecharge extends Fragment {

	private static Context contfrggrech;

	/*
	 * Fetches the plan list in a background thread, parses each plan category
	 * and shows the categories in a dialog with a list of plans.
	 */
	private void getSimplePlan(String parameter22, final EditText rechedtamount1) {
		// The progress dialog is dismissed only inside handleMessage, so every path through run()
		// must end by sending the message, or the dialog stays on screen.
		final ProgressDialog pd = new ProgressDialog(contfrggrech);
		pd.setIcon(R.drawable.smallicon);
		pd.setTitle("Sending Request!!!");
		pd.setMessage("Please Wait...");
		pd.show();
		Thread thread = new Thread() {
			String resp = "";
			Message grpresp = Message.obtain();
			// The no-argument Handler binds to the Looper of the thread that creates it. This
			// field initializer runs when the Thread object is constructed, in the caller of
			// getSimplePlan, not in run(). handleMessage therefore runs on the caller's thread,
			// and the dialogs, toasts and list views it touches need that thread to be the UI
			// thread.
			private Handler grpmessageHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// run() sets what to 2 before anything that can throw, so every message sent
					// reaches this branch, whether or not the request succeeded.
					if (msg.what == 2) {
						List<ModelPlanMain> mainplanlist = new ArrayList<ModelPlanMain>();
						// resp is written in run() before sendMessage, so the value seen here is
						// the final one. A failed request leaves it empty, which lands in the else
						// branch and shows the "Plan Not Available" toast.
						if (!resp.equalsIgnoreCase("")) {
							try {
								JSONObject jsonov2 = new JSONObject(resp);
								String records = jsonov2.getString("records");
								
								// Wrapping "records" in brackets lets the same loop handle one
								// object or a comma-separated run of objects. For example,
								// {"FULLTT":[...]} becomes [{"FULLTT":[...]}], a one-element
								// array. If "records" is already an array, the result is an array
								// nested in an array, getJSONObject fails, and the outer catch
								// empties the list.
								records = "["+records+"]";
								System.out.println("plansDetails=="+records);
								JSONArray jsonArray = new JSONArray(records);
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject child = jsonArray
											.getJSONObject(i);

									// Each category is parsed in its own try block. A missing key
									// or malformed array only skips that category, and the others
									// still load. The category is added after its loop finishes,
									// so one bad plan entry drops the whole category and never
									// leaves half of it.
									try {

										List<ModelPlanSub> plandetails = new ArrayList<ModelPlanSub>();

										// getString converts the value to text and new JSONArray
										// parses it again. The value may therefore be either a
										// real JSON array or a string containing array text.
										String fulltt = child.getString("FULLTT");
										System.out.println(i + "==FULLTT=="
												+ fulltt);
										ModelPlanMain modsruser = new ModelPlanMain();
										modsruser.setCategory("FULLTT");
										JSONArray jsonArray2 = new JSONArray(fulltt);
										for (int j = 0; j < jsonArray2.length(); j++) {
											JSONObject childfulltt = jsonArray2
													.getJSONObject(j);
											// All four fields are required. A missing "rs",
											// "desc", "validity" or "last_update" throws and drops
											// the category, as described above.
											String rs = childfulltt.getString(
													"rs").trim();
											String desc = childfulltt
													.getString("desc").trim();
											String validity = childfulltt
													.getString("validity")
													.trim();
											String last_update = childfulltt
													.getString("last_update")
													.trim();
											ModelPlanSub modplansub = new ModelPlanSub();
											modplansub.setRs(rs);
											modplansub.setDesc(desc);
											modplansub.setValidity(validity);
											modplansub.setLast_update(last_update);
											plandetails.add(modplansub);
										}
										modsruser.setPlandetails(plandetails);
										mainplanlist.add(modsruser);

									} catch (Exception E) {
										E.printStackTrace();
									}
									// The TOPUP through FRC blocks below repeat the FULLTT pattern
									// with a different key, and each stores that key as its
									// category. The category string here must match the label
									// searched for in the matching click handler below.
									try {

										List<ModelPlanSub> plandetails = new ArrayList<ModelPlanSub>();

										String topup = child.getString("TOPUP");
										System.out.println(i + "==TOPUP=="
												+ topup);
										ModelPlanMain modsruser = new ModelPlanMain();
										modsruser.setCategory("TOPUP");
										JSONArray jsonArray2 = new JSONArray(
												topup);
										for (int j = 0; j < jsonArray2.length(); j++) {
											JSONObject childfulltt = jsonArray2
													.getJSONObject(j);
											String rs = childfulltt.getString(
													"rs").trim();
											String desc = childfulltt
													.getString("desc").trim();
											String validity = childfulltt
													.getString("validity")
													.trim();
											String last_update = childfulltt
													.getString("last_update")
													.trim();
											ModelPlanSub modplansub = new ModelPlanSub();
											modplansub.setRs(rs);
											modplansub.setDesc(desc);
											modplansub.setValidity(validity);
											modplansub.setLast_update(last_update);
											plandetails.add(modplansub);
										}
										modsruser.setPlandetails(plandetails);
										mainplanlist.add(modsruser);

									} catch (Exception E) {
										E.printStackTrace();
									}
									try {

										List<ModelPlanSub> plandetails = new ArrayList<ModelPlanSub>();

										String g4 = child.getString("3G/4G");
										System.out.println(i + "==3g4g=="
												+ g4);
										ModelPlanMain modsruser = new ModelPlanMain();
										modsruser.setCategory("3G/4G");
										JSONArray jsonArray2 = new JSONArray(g4);
										for (int j = 0; j < jsonArray2.length(); j++) {
											JSONObject childfulltt = jsonArray2
													.getJSONObject(j);
											String rs = childfulltt.getString(
													"rs").trim();
											String desc = childfulltt
													.getString("desc").trim();
											String validity = childfulltt
													.getString("validity")
													.trim();
											String last_update = childfulltt
													.getString("last_update")
													.trim();
											ModelPlanSub modplansub = new ModelPlanSub();
											modplansub.setRs(rs);
											modplansub.setDesc(desc);
											modplansub.setValidity(validity);
											modplansub.setLast_update(last_update);
											plandetails.add(modplansub);
										}
										modsruser.setPlandetails(plandetails);
										mainplanlist.add(modsruser);

									} catch (Exception E) {
										E.printStackTrace();
									}

									try {

										List<ModelPlanSub> plandetails = new ArrayList<ModelPlanSub>();

										String ratecutter = child
												.getString("RATE CUTTER");
										System.out.println(i
												+ "==ratecutter==" + ratecutter);
										ModelPlanMain modsruser = new ModelPlanMain();
										modsruser.setCategory("RATE CUTTER");
										JSONArray jsonArray2 = new JSONArray(
												ratecutter);
										for (int j = 0; j < jsonArray2.length(); j++) {
											JSONObject childfulltt = jsonArray2
													.getJSONObject(j);
											String rs = childfulltt.getString(
													"rs").trim();
											String desc = childfulltt
													.getString("desc").trim();
											String validity = childfulltt
													.getString("validity")
													.trim();
											String last_update = childfulltt
													.getString("last_update")
													.trim();
											ModelPlanSub modplansub = new ModelPlanSub();
											modplansub.setRs(rs);
											modplansub.setDesc(desc);
											modplansub.setValidity(validity);
											modplansub.setLast_update(last_update);
											plandetails.add(modplansub);
										}
										modsruser.setPlandetails(plandetails);
										mainplanlist.add(modsruser);

									} catch (Exception E) {
										E.printStackTrace();
									}

									try {

										List<ModelPlanSub> plandetails = new ArrayList<ModelPlanSub>();

										String g2 = child.getString("2G");
										System.out.println(i + "==2g==" + g2);
										ModelPlanMain modsruser = new ModelPlanMain();
										modsruser.setCategory("2G");
										JSONArray jsonArray2 = new JSONArray(g2);
										for (int j = 0; j < jsonArray2.length(); j++) {
											JSONObject childfulltt = jsonArray2
													.getJSONObject(j);
											String rs = childfulltt.getString(
													"rs").trim();
											String desc = childfulltt
													.getString("desc").trim();
											String validity = childfulltt
													.getString("validity")
													.trim();
											String last_update = childfulltt
													.getString("last_update")
													.trim();
											ModelPlanSub modplansub = new ModelPlanSub();
											modplansub.setRs(rs);
											modplansub.setDesc(desc);
											modplansub.setValidity(validity);
											modplansub.setLast_update(last_update);
											plandetails.add(modplansub);
										}
										modsruser.setPlandetails(plandetails);
										mainplanlist.add(modsruser);

									} catch (Exception E) {
										E.printStackTrace();
									}
									try {

										List<ModelPlanSub> plandetails = new ArrayList<ModelPlanSub>();

										String sms = child.getString("SMS");
										System.out.println(i + "==sms==" + sms);
										ModelPlanMain modsruser = new ModelPlanMain();
										modsruser.setCategory("SMS");
										JSONArray jsonArray2 = new JSONArray(sms);
										for (int j = 0; j < jsonArray2.length(); j++) {
											JSONObject childfulltt = jsonArray2
													.getJSONObject(j);
											String rs = childfulltt.getString(
													"rs").trim();
											String desc = childfulltt
													.getString("desc").trim();
											String validity = childfulltt
													.getString("validity")
													.trim();
											String last_update = childfulltt
													.getString("last_update")
													.trim();
											ModelPlanSub modplansub = new ModelPlanSub();
											modplansub.setRs(rs);
											modplansub.setDesc(desc);
											modplansub.setValidity(validity);
											modplansub.setLast_update(last_update);
											plandetails.add(modplansub);
										}
										modsruser.setPlandetails(plandetails);
										mainplanlist.add(modsruser);

									} catch (Exception E) {
										E.printStackTrace();
									}
									try {

										List<ModelPlanSub> plandetails = new ArrayList<ModelPlanSub>();

										// "Romaing" is used exactly as spelled, both as the JSON
										// key and as the category the romaing click handler looks
										// up. Changing one without the other hides that category.
										String romaing = child.getString("Romaing");
										System.out.println(i + "==romaing=="
												+ romaing);
										ModelPlanMain modsruser = new ModelPlanMain();
										modsruser.setCategory("Romaing");
										JSONArray jsonArray2 = new JSONArray(romaing);
										for (int j = 0; j < jsonArray2.length(); j++) {
											JSONObject childfulltt = jsonArray2
													.getJSONObject(j);
											String rs = childfulltt.getString(
													"rs").trim();
											String desc = childfulltt
													.getString("desc").trim();
											String validity = childfulltt
													.getString("validity")
													.trim();
											String last_update = childfulltt
													.getString("last_update")
													.trim();
											ModelPlanSub modplansub = new ModelPlanSub();
											modplansub.setRs(rs);
											modplansub.setDesc(desc);
											modplansub.setValidity(validity);
											modplansub.setLast_update(last_update);
											plandetails.add(modplansub);
										}
										modsruser.setPlandetails(plandetails);
										mainplanlist.add(modsruser);

									} catch (Exception E) {
										E.printStackTrace();
									}
									try {

										List<ModelPlanSub> plandetails = new ArrayList<ModelPlanSub>();

										String combo = child.getString("COMBO");
										System.out.println(i + "==combo=="
												+ combo);
										ModelPlanMain modsruser = new ModelPlanMain();
										modsruser.setCategory("COMBO");
										JSONArray jsonArray2 = new JSONArray(combo);
										for (int j = 0; j < jsonArray2.length(); j++) {
											JSONObject childfulltt = jsonArray2
													.getJSONObject(j);
											String rs = childfulltt.getString(
													"rs").trim();
											String desc = childfulltt
													.getString("desc").trim();
											String validity = childfulltt
													.getString("validity")
													.trim();
											String last_update = childfulltt
													.getString("last_update")
													.trim();
											ModelPlanSub modplansub = new ModelPlanSub();
											modplansub.setRs(rs);
											modplansub.setDesc(desc);
											modplansub.setValidity(validity);
											modplansub.setLast_update(last_update);
											plandetails.add(modplansub);
										}
										modsruser.setPlandetails(plandetails);
										mainplanlist.add(modsruser);

									} catch (Exception E) {
										E.printStackTrace();
									}
									try {

										List<ModelPlanSub> plandetails = new ArrayList<ModelPlanSub>();

										String frc = child.getString("FRC");
										System.out.println(i + "==frc=="
												+ frc);
										ModelPlanMain modsruser = new ModelPlanMain();
										modsruser.setCategory("FRC");
										JSONArray jsonArray2 = new JSONArray(frc);
										for (int j = 0; j < jsonArray2.length(); j++) {
											JSONObject childfulltt = jsonArray2
													.getJSONObject(j);
											String rs = childfulltt.getString(
													"rs").trim();
											String desc = childfulltt
													.getString("desc").trim();
											String validity = childfulltt
													.getString("validity")
													.trim();
											String last_update = childfulltt
													.getString("last_update")
													.trim();
											ModelPlanSub modplansub = new ModelPlanSub();
											modplansub.setRs(rs);
											modplansub.setDesc(desc);
											modplansub.setValidity(validity);
											modplansub.setLast_update(last_update);
											plandetails.add(modplansub);
										}
										modsruser.setPlandetails(plandetails);
										mainplanlist.add(modsruser);

									} catch (Exception E) {
										E.printStackTrace();
									}
								}
							} catch (Exception E) {
								mainplanlist.clear();
								E.printStackTrace();
								Toast.makeText(contfrggrech,
										"Plan Not Available", Toast.LENGTH_LONG)
										.show();
							}
						} else {
							mainplanlist.clear();
							Toast.makeText(contfrggrech,
									"Plan Not Available", Toast.LENGTH_LONG)
									.show();
						}
						// The progress dialog is dismissed on every path before the result dialog
						// is built, including when nothing parsed.
						pd.dismiss();
						// No dialog opens when nothing parsed; only the earlier toast, if any, is
						// shown. If every category failed inside its own block, the list is empty
						// with no toast at all.
						if (mainplanlist.size() > 0) {
							System.out.println("dialog open=========");
							final Dialog dialog2 = new Dialog(
									contfrggrech);
							dialog2.getWindow();
							// requestWindowFeature has to be called before setContentView, or the
							// platform throws.
							dialog2.requestWindowFeature(1);
							dialog2.setContentView(R.layout.planlist_main);
							dialog2.getWindow().setLayout(
									LayoutParams.MATCH_PARENT,
									LayoutParams.MATCH_PARENT);
							dialog2.setCancelable(true);
							final TextView textViewcategory = (TextView) dialog2
									.findViewById(R.id.textViewcategory);
							TextView textViewfulltt = (TextView) dialog2
									.findViewById(R.id.textViewfulltt);
							TextView textViewtopup = (TextView) dialog2
									.findViewById(R.id.textViewtopup);
							TextView textView3g4g = (TextView) dialog2
									.findViewById(R.id.textView3g4g);
							TextView textViewratecutter = (TextView) dialog2
									.findViewById(R.id.textViewratecutter);
							TextView textView2g = (TextView) dialog2
									.findViewById(R.id.textView2g);
							TextView textViewsms = (TextView) dialog2
									.findViewById(R.id.textViewsms);
							TextView textViewromaing = (TextView) dialog2
									.findViewById(R.id.textViewromaing);
							TextView textViewcombo = (TextView) dialog2
									.findViewById(R.id.textViewcombo);
							TextView textViewfrc = (TextView) dialog2
									.findViewById(R.id.textViewfrc);
							final ListView lazyList1=(ListView)dialog2.findViewById(R.id.lazyList1);
							// Selects FULLTT as the initial category. If the response had no
							// usable FULLTT, the category label and list stay blank until the user
							// taps a category. Because of the break, an error here also stops the
							// search.
							for (int i = 0; i < mainplanlist.size(); i++) {
								try {

									// When "records" held several objects, the same category can
									// appear more than once. This loop and each click handler stop
									// at the first match, so later duplicates are never shown.
									if (mainplanlist.get(i).getCategory()
											.equalsIgnoreCase("FULLTT")) {
										List<ModelPlanSub> plandetails = mainplanlist
												.get(i).getPlandetails();
										textViewcategory.setText("FULLTT");
										// A new adapter is built on every selection rather than
										// reused. The list always shows exactly the chosen
										// category's plans.
										TansAdapterPlan tansAdapter =new TansAdapterPlan(contfrggrech, plandetails,dialog2, rechedtamount1);
										lazyList1.setAdapter(tansAdapter);
										tansAdapter.notifyDataSetChanged();
										break;
										
									}

								} catch (Exception E) {
									E.printStackTrace();
									break;
								}
							}
							// Each category label swaps in its own plans by case-insensitive match
							// on the stored category. When the category is absent, the tap does
							// nothing and the previous list stays.
							textViewfulltt
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									try {
										for (int i = 0; i < mainplanlist.size(); i++) {
											if (mainplanlist.get(i)
													.getCategory()
													.equalsIgnoreCase("FULLTT")) {
												List<ModelPlanSub> plandetails = mainplanlist
														.get(i).getPlandetails();
												textViewcategory
														.setText("FULLTT");
												TansAdapterPlan tansAdapter =new TansAdapterPlan(contfrggrech, plandetails,dialog2, rechedtamount1);
												lazyList1.setAdapter(tansAdapter);
												tansAdapter.notifyDataSetChanged();
												break;
												
											}
										}
									} catch (Exception E) {
										E.printStackTrace();
									}
								}
							});
							textViewtopup
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									try {
										for (int i = 0; i < mainplanlist.size(); i++) {
											if (mainplanlist.get(i)
													.getCategory()
													.equalsIgnoreCase("TOPUP")) {
												List<ModelPlanSub> plandetails = mainplanlist
														.get(i).getPlandetails();
												textViewcategory
														.setText("TOPUP");
												TansAdapterPlan tansAdapter =new TansAdapterPlan(contfrggrech, plandetails,dialog2, rechedtamount1);
												lazyList1.setAdapter(tansAdapter);
												tansAdapter.notifyDataSetChanged();
												break;
												
											}
										}
									} catch (Exception E) {
										E.printStackTrace();
									}
								}
							});
							textView3g4g
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									try {
										for (int i = 0; i < mainplanlist.size(); i++) {
											if (mainplanlist.get(i)
													.getCategory()
													.equalsIgnoreCase("3G/4G")) {
												List<ModelPlanSub> plandetails = mainplanlist
														.get(i).getPlandetails();
												textViewcategory
														.setText("3G/4G");
												TansAdapterPlan tansAdapter =new TansAdapterPlan(contfrggrech, plandetails,dialog2, rechedtamount1);
												lazyList1.setAdapter(tansAdapter);
												tansAdapter.notifyDataSetChanged();
												break;
												
											}
										}
									} catch (Exception E) {
										E.printStackTrace();
									}
								}
							});
							textViewratecutter
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									try {
										for (int i = 0; i < mainplanlist.size(); i++) {
											if (mainplanlist
													.get(i)
													.getCategory()
													.equalsIgnoreCase(
															"RATE CUTTER")) {
												List<ModelPlanSub> plandetails = mainplanlist
														.get(i).getPlandetails();
												textViewcategory
														.setText("RATE CUTTER");
												TansAdapterPlan tansAdapter =new TansAdapterPlan(contfrggrech, plandetails,dialog2, rechedtamount1);
												lazyList1.setAdapter(tansAdapter);
												tansAdapter.notifyDataSetChanged();
												break;
												
											}
										}
									} catch (Exception E) {
										E.printStackTrace();
									}
								}
							});
							textView2g
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									try {
										for (int i = 0; i < mainplanlist.size(); i++) {
											if (mainplanlist
													.get(i)
													.getCategory()
													.equalsIgnoreCase(
															"2G")) {
												List<ModelPlanSub> plandetails = mainplanlist
														.get(i).getPlandetails();
												textViewcategory
														.setText("2G");
												TansAdapterPlan tansAdapter =new TansAdapterPlan(contfrggrech, plandetails,dialog2, rechedtamount1);
												lazyList1.setAdapter(tansAdapter);
												tansAdapter.notifyDataSetChanged();
												break;
												
											}
										}
									} catch (Exception E) {
										E.printStackTrace();
									}
								}
							});
							textViewsms
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									try {
										for (int i = 0; i < mainplanlist.size(); i++) {
											if (mainplanlist
													.get(i)
													.getCategory()
													.equalsIgnoreCase(
															"SMS")) {
												List<ModelPlanSub> plandetails = mainplanlist
														.get(i).getPlandetails();
												textViewcategory
														.setText("SMS");
												TansAdapterPlan tansAdapter =new TansAdapterPlan(contfrggrech, plandetails,dialog2, rechedtamount1);
												lazyList1.setAdapter(tansAdapter);
												tansAdapter.notifyDataSetChanged();
												break;
												
											}
										}
									} catch (Exception E) {
										E.printStackTrace();
									}
								}
							});
							textViewromaing
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									try {
										for (int i = 0; i < mainplanlist.size(); i++) {
											if (mainplanlist
													.get(i)
													.getCategory()
													.equalsIgnoreCase(
															"Romaing")) {
												List<ModelPlanSub> plandetails = mainplanlist
														.get(i).getPlandetails();
												textViewcategory
														.setText("Romaing");
												TansAdapterPlan tansAdapter =new TansAdapterPlan(contfrggrech, plandetails,dialog2, rechedtamount1);
												lazyList1.setAdapter(tansAdapter);
												tansAdapter.notifyDataSetChanged();
												break;
												
											}
										}
									} catch (Exception E) {
										E.printStackTrace();
									}
								}
							});
							textViewcombo
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									try {
										for (int i = 0; i < mainplanlist.size(); i++) {
											if (mainplanlist
													.get(i)
													.getCategory()
													.equalsIgnoreCase(
															"COMBO")) {
												List<ModelPlanSub> plandetails = mainplanlist
														.get(i).getPlandetails();
												textViewcategory
														.setText("COMBO");
												TansAdapterPlan tansAdapter =new TansAdapterPlan(contfrggrech, plandetails,dialog2, rechedtamount1);
												lazyList1.setAdapter(tansAdapter);
												tansAdapter.notifyDataSetChanged();
												break;
											}
										}
									} catch (Exception E) {
										E.printStackTrace();
									}
								}
							});
							textViewfrc
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									try {
										for (int i = 0; i < mainplanlist.size(); i++) {
											if (mainplanlist
													.get(i)
													.getCategory()
													.equalsIgnoreCase(
															"FRC")) {
												List<ModelPlanSub> plandetails = mainplanlist
														.get(i).getPlandetails();
												textViewcategory
														.setText("FRC");
												TansAdapterPlan tansAdapter =new TansAdapterPlan(contfrggrech, plandetails,dialog2, rechedtamount1);
												lazyList1.setAdapter(tansAdapter);
												tansAdapter.notifyDataSetChanged();
												break;
												
											}
										}
									} catch (Exception E) {
										E.printStackTrace();
									}
								}
							});
							
							// Shown only after every listener is attached, so no tap can reach a
							// label before its handler exists.
							dialog2.show();
						}else {
							System.out.println("list empty=======");
						}
					}
				}
			};

			@Override
			public void run() {
				try {
					// Set first so the Handler's what check passes even when executeHttpGet
					// throws.
					grpresp.what = 2;
					resp = CustomHttpClient.executeHttpGet(parameter22);
					Bundle b = new Bundle();
					// The bundle's "text" is always empty. The Handler reads only resp and what,
					// not this data.
					b.putString("text", "");
					grpresp.setData(b);
				} catch (Exception E) {
					Bundle b = new Bundle();
					b.putString("text", "");
					grpresp.setData(b);
					E.printStackTrace();
					// Resets resp so a failed request is handled as an empty response, not a
					// partly assigned one.
					resp = "";
				}
				// Sent exactly once per thread, from both the success and failure paths. This
				// message is the only thing that dismisses the progress dialog.
				grpmessageHandler.sendMessage(grpresp);
			}

		};
		thread.start();
	}

	
}

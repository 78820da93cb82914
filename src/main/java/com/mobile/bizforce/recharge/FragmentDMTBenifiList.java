/*
 * Manages money-transfer beneficiaries and transactions for the customer mobile number saved under
 * the "valimob" preference. The screen has three tabs. The beneficiary list can send money or
 * delete a beneficiary. The add form looks up the chosen bank's rules, can verify the account, and
 * submits the new beneficiary. The transaction list offers status check, refund by OTP, complaint
 * and a shared PDF receipt. Each network call builds a URL from a template, runs an HTTP GET on a
 * worker thread, and hands the reply to a Handler on the UI thread, which parses the JSON and
 * updates the views. State shared across these paths includes the static context, the Apputils
 * credentials and bank list, the two bean lists, the ifscboolbb flag and splitlist.
 */
package com.mobile.bizforce.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentDMTBenifiList extends Fragment{

	private View rootView;
	/**
	 * Set from the container in onCreateView and used by every adapter, dialog, toast and handler
	 * here. It is static so the static hideKeyboard can reach it, so a newer instance of this
	 * fragment replaces it for all instances.
	 */
	private static Context contfrginquiry;
	/**
	 * Underlines for the three tabs; the tab click handlers keep exactly one of them visible to
	 * mark the active tab.
	 */
	private TextView txtlinerechargebb,txtlinestvbb,txtlinetrbb;
	private ScrollView scrollViewaddbene;
	private Button dmtbtnverifybb,dmtbtnsubmitaddbb;
	private EditText dmtedtmobilenoaddbb,dmtedtaccnobb,dmtedtaccnamebb,dmtedtifscbb;
	private Spinner dmtspinbankbb;
	/**
	 * Replaced with a new BenAdapter each time a beneficiary reply is handled, so holding on to an
	 * old reference shows stale rows.
	 */
	private BenAdapter adapterbb;
	private TransAdapter adaptertrans;
	/**
	 * Filled only by the doRequest reply handler, which clears it before parsing; BenAdapter keeps
	 * a reference to this same list.
	 */
	private List<BenBean> benbeanlist=new ArrayList<BenBean>();
	/**
	 * Filled only by the doRequestTrans reply handler; print ticks are stored on these beans, so a
	 * reload drops every tick.
	 */
	private List<DMTTransBean> transbeanlist=new ArrayList<DMTTransBean>();
	private ListView lvbenilist,lvtranslist;
	private TextView textlimitshow;
	private Dialog viewDialog112bb;
	private View viewdmtedtaccnamebb,viewdmtedtifscbb;
	/**
	 * True when the bank lookup reports that an IFSC code must be typed. Verify and submit then
	 * require an IFSC longer than four characters and send it; otherwise they send an empty
	 * IfscCode. Every form reset or failed lookup sets it back to false.
	 */
	private boolean ifscboolbb=false;
	private ImageView imagesearchspinnerbb;
	/**
	 * Result lines of one split transfer. It is cleared when Proceed is clicked and appended by
	 * doRequestTransferbb for each part from the transfer worker thread, then joined into the
	 * summary after the last part.
	 */
	private List<String>splitlist=new ArrayList<String>();

	/**
	 * Inflates the screen and stores the context. It loads the login credentials, starts the
	 * beneficiary and limit requests, fills the bank spinner from the cached list or from the
	 * network, and wires all tab, form and spinner listeners. The returned view starts on the
	 * beneficiary list tab.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frgmntdmtbenlist, container, false);

		contfrginquiry=container.getContext();

		Apputils.pagepos=82;

		// With this policy StrictMode reports nothing for disk or network work on the main thread,
		// such as the PDF write started from the print icon.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		lvbenilist = (ListView)rootView.findViewById(R.id.lvbenilist);
		lvtranslist = (ListView)rootView.findViewById(R.id.lvtranslist);

		textlimitshow=(TextView)rootView.findViewById(R.id.textlimitshow);

		LinearLayout layout=(LinearLayout)rootView.findViewById(R.id.linlayhrzrechargebb);
		LinearLayout layout1=(LinearLayout)rootView.findViewById(R.id.linlayhrzstvbb);
		LinearLayout layout2=(LinearLayout)rootView.findViewById(R.id.linlayhrztrbb);

		txtlinerechargebb=(TextView)rootView.findViewById(R.id.txtlinerechargebb);
		txtlinestvbb=(TextView)rootView.findViewById(R.id.txtlinestvbb);
		txtlinetrbb=(TextView)rootView.findViewById(R.id.txtlinetrbb);

		scrollViewaddbene=(ScrollView)rootView.findViewById(R.id.scrollViewaddbene);

		dmtedtmobilenoaddbb=(EditText)rootView.findViewById(R.id.dmtedtmobilenoaddbb);
		dmtedtaccnobb=(EditText)rootView.findViewById(R.id.dmtedtaccnobb);
		dmtedtaccnamebb=(EditText)rootView.findViewById(R.id.dmtedtaccnamebb);
		viewdmtedtaccnamebb=(View)rootView.findViewById(R.id.viewdmtedtaccnamebb);
		dmtspinbankbb=(Spinner)rootView.findViewById(R.id.dmtspinbankbb);
		imagesearchspinnerbb=(ImageView)rootView.findViewById(R.id.imagesearchspinnerbb);
		dmtedtifscbb=(EditText)rootView.findViewById(R.id.dmtedtifscbb);
		viewdmtedtifscbb=(View)rootView.findViewById(R.id.viewdmtedtifscbb);
		dmtbtnsubmitaddbb=(Button)rootView.findViewById(R.id.dmtbtnsubmitaddbb);
		dmtbtnverifybb=(Button)rootView.findViewById(R.id.dmtbtnverifybb);


		// Start on the beneficiary list tab: its underline and list are shown, and the add form
		// and transaction list are hidden.
		txtlinerechargebb.setVisibility(View.VISIBLE);
		txtlinestvbb.setVisibility(View.INVISIBLE);
		txtlinetrbb.setVisibility(View.INVISIBLE);
		lvtranslist.setVisibility(View.GONE);
		lvbenilist.setVisibility(View.VISIBLE);
		scrollViewaddbene.setVisibility(View.GONE);



		// Every URL built in this class sends these two values as MobileNo and PinNo; several
		// click handlers re-read them from preferences before their own requests.
		SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);

		Apputils.RECHARGE_REQUEST_MOBILENO = defaultSharedPreferences.getString("userid", "");
		Apputils.RECHARGE_REQUEST_PIN = defaultSharedPreferences.getString("password", "");

		// Customer mobile number. It prefills the add form and is sent as MobileNumber and
		// CustomerMobileNo by AddBeneficiary, whatever number is typed in the form. It is final so
		// the anonymous listeners below can capture it.
		final String valdmob = defaultSharedPreferences.getString("valimob", "");

		// Attaches an empty adapter so the list is blank until the doRequest reply arrives and
		// installs a filled one.
		benbeanlist.clear();
		adapterbb = new BenAdapter(contfrginquiry, benbeanlist);
		lvbenilist.setAdapter(adapterbb);
		adapterbb.notifyDataSetChanged();

		// doRequest and doRequestValidateLimit each open their own progress dialog and thread, so
		// both requests run at the same time and finish in either order.
		try {
			doRequest();
		} catch (Exception e1) {
			e1.printStackTrace();
			Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
		}

		try {
			doRequestValidateLimit();
		} catch (Exception e1) {
			e1.printStackTrace();
		}



		// Clears the add form so that a recreated view does not show values from an earlier visit.
		dmtedtmobilenoaddbb.setText(valdmob);
		dmtedtaccnobb.setText("");
		dmtedtaccnamebb.setText("");
		dmtedtifscbb.setText("");

		// Reuses the shared bank list only when its first entry is the "Select" placeholder that
		// DownloadBanksbb inserts. Any other content, including an empty list, triggers a fresh
		// download through loadBanks.
		if(Apputils.allbanklist.size()>0 && Apputils.allbanklist.get(0).getBankName().equals("Select")) { // the cby flow fills the same list with IFSC codes
			System.out.println("Apputils.allbanklist.size()=="+Apputils.allbanklist.size());
			BankAdapter adapter = new BankAdapter(contfrginquiry, R.layout.spinner, Apputils.allbanklist);
			dmtspinbankbb.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}else{
			loadBanks();
		}



		// Opens a full-screen searchable list of all banks. Tapping a bank there selects the same
		// bank in dmtspinbankbb, which starts the bank lookup below.
		imagesearchspinnerbb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no banks loaded yet the tap does nothing, so the search cannot open an
				// empty dialog.
				if(Apputils.allbanklist.size()>0) {

					final Dialog viewDialog112bb = new Dialog(contfrginquiry);
					viewDialog112bb.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
					viewDialog112bb.requestWindowFeature(Window.FEATURE_NO_TITLE);
					LayoutInflater li = (LayoutInflater) contfrginquiry.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View vi = li.inflate(R.layout.contactsearch, null);
					viewDialog112bb.setContentView(vi);
					viewDialog112bb.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
					viewDialog112bb.show();

					ListView ListView01 = (ListView) vi.findViewById(R.id.ListView01);
					final EditText EditText01 = (EditText) vi.findViewById(R.id.EditText01);

					// The shared list is passed twice: the first becomes the displayed list that
					// the filter replaces, and the second stays as the full source that every
					// filter pass searches.
					final BankAdapterlstbb adapterbnkbb = new BankAdapterlstbb(contfrginquiry, Apputils.allbanklist, Apputils.allbanklist, viewDialog112bb);
					ListView01.setAdapter(adapterbnkbb);
					ListView01.setTextFilterEnabled(true);
					adapterbnkbb.notifyDataSetChanged();

					EditText01.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s,
												  int start, int before, int count) {
							// Each keystroke re-filters the full list from scratch, so deleting
							// characters widens the results again.
							adapterbnkbb.getFilter().filter(s);
						}

						@Override
						public void beforeTextChanged(CharSequence s, int start,
													  int count, int after) {
						}

						@Override
						public void afterTextChanged(Editable s) {
						}
					});

				}




			}
		});


		// Selecting a bank asks the server whether that bank needs account verification and
		// whether it needs a typed IFSC code, then shows or hides the name field, IFSC field,
		// verify button and submit button to match.
		dmtspinbankbb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {

				// Position 0 is the "Select" placeholder, so the form is put back to its locked
				// state: no name or IFSC field, no verify button, and submit disabled.
				if(position<=0){

					dmtedtaccnamebb.setVisibility(View.GONE);
					viewdmtedtaccnamebb.setVisibility(View.GONE);
					dmtedtifscbb.setVisibility(View.GONE);
					viewdmtedtifscbb.setVisibility(View.GONE);

					dmtbtnverifybb.setVisibility(View.GONE);
					dmtbtnsubmitaddbb.setEnabled(false);

					ifscboolbb=false;

				}else {

					// Spinner positions equal indexes in Apputils.allbanklist because the spinner
					// adapter is built on that list, so the position picks the bank bean directly.
					String bnkcd = Apputils.allbanklist.get(position).getShortCode().trim();

					// An empty short code, as on the placeholder, sends no request and moves the
					// spinner back to position 0.
					if (bnkcd.length() > 0) {
						final ProgressDialog progressDialog = new ProgressDialog(contfrginquiry);
						progressDialog.setMessage("Please Wait...");
						progressDialog.show();

						// Unlike most request threads in this class, this one sends the GET first
						// and then waits about 300 ms before posting the result.
						Thread grpmessageThread2 = new Thread() {

							String res = "";
							Exception reserr = null;

							@Override
							public void run() {

								try {
									// Each <...> placeholder in the template is replaced with the
									// current login id, short code and PIN before the GET.
									String parafinal = new String("http://www.moneydesk.example/ReCharge/moneyTransfer.asmx/AllBankDetailByEKOAPI?MobileNo=<mobile_number>&PinNo=<pinno>&BankCode=<bnkcd>");
									parafinal = parafinal.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
									parafinal = parafinal.replaceAll("<bnkcd>", bnkcd);
									parafinal = parafinal.replaceAll("<pinno>", Apputils.RECHARGE_REQUEST_PIN);
									res = CustomHttpClient.executeHttpGet(parafinal);
								} catch (Exception e) {
									reserr = e;
								}

								int i = 0;

								// Three sleeps of 100 ms give about 300 ms in total; an interrupt
								// stops the wait early and logs it.
								while (i < 300) {
									try {
										sleep(100);
										i = i + 100;
									} catch (InterruptedException e) {
										e.printStackTrace();
										break;
									}
								}

								// Only what=2 is handled; the bundle carries "done", and the reply
								// itself is read from the res field of this thread object.
								Message message2 = Message.obtain();
								message2.what = 2;
								Bundle bundle2 = new Bundle();
								bundle2.putString("text", "done");
								message2.setData(bundle2);
								grpmessageHandler2.sendMessage(message2);
							}

							// The Handler is created as a field while the thread object is
							// constructed on the calling UI thread, so it binds to the main Looper
							// and handleMessage can touch views safely.
							private Handler grpmessageHandler2 = new Handler() {
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);

									switch (msg.what) {

										case 2:

											try {

												// A failed GET is rethrown here so the outer catch
												// puts the form into its locked state and shows the
												// error.
												if (reserr != null) throw reserr;




												System.out.println("res==" + res);

												// An empty reply skips all parsing, so the form
												// stays as it was and only the progress dialog
												// closes.
												if (res != null && !(res.equals(""))) {
													// Wrapping the reply in brackets lets a single JSON
													// object parse as a one-element array; if several
													// elements come back, the last one's values are
													// kept.
													res = "[" + res + "]";

													//[{"Status":"True","Message":"Success to get data.","Data1":"[{"IsVarify":"True"}]","Data2":"[{"Ifsc":"False"}]"}]


													String statusmsg = "";
													String message = "";
													String verifymsg = "";
													String ifscmsg = "";
													try {
														JSONArray jstatus = new JSONArray(res);
														for (int i = 0; i < jstatus.length(); i++) {

															JSONObject jfinalstatus = jstatus.getJSONObject(i);

															statusmsg = jfinalstatus.getString("Status").trim();
															message = jfinalstatus.getString("Message").trim();

															// Data1 and Data2 are JSON text held inside string
															// values, so each is bracketed and parsed again
															// below to read IsVarify and Ifsc.
															verifymsg = jfinalstatus.getString("Data1").trim();
															ifscmsg = jfinalstatus.getString("Data2").trim();
														}
													} catch (Exception ex) {
														Toast.makeText(contfrginquiry, ex.getMessage(), Toast.LENGTH_LONG).show();
													}
													// Only a top-level Status of "True" (any case)
													// applies the bank's rules; any other value,
													// including the "" left by a parse failure, locks
													// the form and shows Message.
													if (statusmsg.equalsIgnoreCase("True")) {


														verifymsg = "[" + verifymsg + "]";

														String vstatus = "";
														try {
															JSONArray jverify = new JSONArray(verifymsg);
															for (int i = 0; i < jverify.length(); i++) {

																JSONObject jfinalverify = jverify.getJSONObject(i);

																vstatus = jfinalverify.getString("IsVarify").trim();

															}
														} catch (Exception ex) {
															Toast.makeText(contfrginquiry, ex.getMessage(), Toast.LENGTH_LONG).show();
														}


														// When IsVarify is "True", the verify button is
														// shown and submit stays disabled until verification
														// fills the name. Otherwise the name field opens for
														// typing and submit is enabled at once.
														if(vstatus.equalsIgnoreCase("True")){

															dmtedtaccnamebb.setVisibility(View.GONE);
															viewdmtedtaccnamebb.setVisibility(View.GONE);

															dmtedtifscbb.setVisibility(View.GONE);
															viewdmtedtifscbb.setVisibility(View.GONE);

															dmtbtnverifybb.setVisibility(View.VISIBLE);
															dmtbtnsubmitaddbb.setEnabled(false);


														}else{

															dmtedtaccnamebb.setVisibility(View.VISIBLE);
															viewdmtedtaccnamebb.setVisibility(View.VISIBLE);

															dmtedtifscbb.setVisibility(View.GONE);
															viewdmtedtifscbb.setVisibility(View.GONE);

															dmtbtnverifybb.setVisibility(View.GONE);
															dmtbtnsubmitaddbb.setEnabled(true);

														}


														// Ifsc "True" shows the IFSC field and sets
														// ifscboolbb, so verify and submit will demand an
														// IFSC of more than four characters.
														ifscmsg = "[" + ifscmsg + "]";

														String ifscstatus = "";
														try {
															JSONArray jifsc = new JSONArray(ifscmsg);
															for (int i = 0; i < jifsc.length(); i++) {

																JSONObject jfinalifsc = jifsc.getJSONObject(i);

																ifscstatus = jfinalifsc.getString("Ifsc").trim();

															}
														} catch (Exception ex) {
															Toast.makeText(contfrginquiry, ex.getMessage(), Toast.LENGTH_LONG).show();
														}

														if(ifscstatus.equalsIgnoreCase("True")){

															dmtedtifscbb.setVisibility(View.VISIBLE);
															viewdmtedtifscbb.setVisibility(View.VISIBLE);

															ifscboolbb=true;

														}else{

															ifscboolbb=false;

															dmtedtifscbb.setVisibility(View.GONE);
															viewdmtedtifscbb.setVisibility(View.GONE);
														}




													} else {


														// A top-level status other than "True" hides every
														// optional field and disables submit, then shows the
														// server message.
														dmtedtaccnamebb.setVisibility(View.GONE);
														viewdmtedtaccnamebb.setVisibility(View.GONE);

														dmtedtifscbb.setVisibility(View.GONE);
														viewdmtedtifscbb.setVisibility(View.GONE);

														dmtbtnverifybb.setVisibility(View.GONE);
														dmtbtnsubmitaddbb.setEnabled(false);

														ifscboolbb=false;

														Toast.makeText(contfrginquiry, message, Toast.LENGTH_LONG).show();
													}

												}

											} catch (Exception e) {
												// Any failure, including a failed GET, returns the
												// form to the same locked state as the placeholder
												// selection.
												dmtedtaccnamebb.setVisibility(View.GONE);
												viewdmtedtaccnamebb.setVisibility(View.GONE);

												dmtedtifscbb.setVisibility(View.GONE);
												viewdmtedtifscbb.setVisibility(View.GONE);

												dmtbtnverifybb.setVisibility(View.GONE);
												dmtbtnsubmitaddbb.setEnabled(false);

												ifscboolbb=false;

												e.printStackTrace();
												Toast.makeText(contfrginquiry, "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
											}

											// Dismissed on the success and the failure path alike,
											// because both the try block and its catch fall
											// through to this line.
											progressDialog.dismiss();

											break;
									}
								}
							};
						};

						grpmessageThread2.start();
					} else {
						// Moving back to the placeholder runs this listener again through the
						// position-0 branch whenever the selection actually changes.
						dmtspinbankbb.setSelection(0);
					}



				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});


		// Checks run in this order: IFSC (only when required), account number, mobile number,
		// bank. The first failing check shows a toast and stops the click, so no request is sent.
		dmtbtnverifybb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				String ifsccd = "";
				if (ifscboolbb) {
					ifsccd = dmtedtifscbb.getText().toString().trim();
					// Only a required IFSC is checked; for example "ABCD" (4 characters) is
					// rejected and an 11-character code passes.
					if (ifsccd.length() <= 4) {
						Toast.makeText(contfrginquiry, "Invalid IFSC Code.", Toast.LENGTH_SHORT).show();
						return;
					}
				}

				String accnumber = dmtedtaccnobb.getText().toString().trim();
				// Any trimmed account number of five characters or fewer is rejected, for example
				// "12345"; "123456" passes. Only the length is checked.
				if (accnumber.length() <= 5) {
					Toast.makeText(contfrginquiry, "Invalid Account Number.", Toast.LENGTH_SHORT).show();
					return;
				}

				String validation_mobileno = dmtedtmobilenoaddbb.getText().toString().trim();
				// Exactly ten characters after trimming; the content is not checked for digits.
				if (validation_mobileno.length() != 10) {
					Toast.makeText(contfrginquiry, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
					return;
				}

				int selbankposition = dmtspinbankbb.getSelectedItemPosition();
				if (selbankposition <= 0) {
					Toast.makeText(contfrginquiry, "Please Select Proper Bank.", Toast.LENGTH_SHORT).show();
					return;
				}
				// Uses the spinner index directly against the shared list, so that list must not
				// change between selection and click.
				String selbankshort = Apputils.allbanklist.get(selbankposition).getShortCode().trim();


				// Verification uses the mobile number typed in the form, while AddBeneficiary
				// later sends the stored valdmob instead.
				String parafinal = new String("http://www.moneydesk.example/ReCharge/moneyTransfer.asmx/VerifyAccount?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BankCode=<bnkcd>&AccountNo=<accno>&IfscCode=<ifsccd>");
				parafinal = parafinal.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
				parafinal = parafinal.replaceAll("<validation_mobileno>", validation_mobileno);
				parafinal = parafinal.replaceAll("<bnkcd>", selbankshort);
				parafinal = parafinal.replaceAll("<accno>", accnumber);
				parafinal = parafinal.replaceAll("<ifsccd>", ifsccd);
				parafinal = parafinal.replaceAll("<pinno>", Apputils.RECHARGE_REQUEST_PIN);

				final String parafinal2 = parafinal;

				final ProgressDialog progressDialog = new ProgressDialog(contfrginquiry);
				progressDialog.setMessage("Please Wait...");
				progressDialog.show();

				Thread grpmessageThread2 = new Thread() {

					String res = "";
					Exception reserr = null;

					@Override
					public void run() {

						// Here the 300 ms wait comes before the GET, the reverse of the
						// bank-lookup thread.
						int i = 0;

						while (i < 300) {
							try {
								sleep(100);
								i = i + 100;
							} catch (InterruptedException e) {
								e.printStackTrace();
								break;
							}
						}

						try {
							res = CustomHttpClient.executeHttpGet(parafinal2);
						} catch (Exception e) {
							reserr = e;
						}

						Message message2 = Message.obtain();
						message2.what = 2;
						Bundle bundle2 = new Bundle();
						bundle2.putString("text", "done");
						message2.setData(bundle2);
						grpmessageHandler2.sendMessage(message2);
					}

					private Handler grpmessageHandler2 = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);

							switch (msg.what) {

								case 2:

									try {

										if (reserr != null) throw reserr;

										System.out.println("res==" + res);

										if (res != null && !(res.equals(""))) {
											res = "[" + res + "]";

											String statusmsg = "";
											String message = "";
											String verifymsg = "";
											try {
												JSONArray jstatus = new JSONArray(res);
												for (int i = 0; i < jstatus.length(); i++) {

													JSONObject jfinalstatus = jstatus.getJSONObject(i);

													statusmsg = jfinalstatus.getString("Status").trim();
													message = jfinalstatus.getString("Message").trim();

													// Data holds another JSON object as text; it is
													// bracketed and parsed for Status, Message and the
													// optional RecipientName and IFSC.
													verifymsg = jfinalstatus.getString("Data").trim();
												}
											} catch (Exception ex) {
												Toast.makeText(contfrginquiry, ex.getMessage(), Toast.LENGTH_LONG).show();
											}
											if (statusmsg.equalsIgnoreCase("True")) {



												verifymsg = "[" + verifymsg + "]";

												String vstatus = "";
												String vstatus2 = "";
												String accstatus = "";
												String accstatus222 = "";
												try {
													JSONArray jverify = new JSONArray(verifymsg);
													for (int i = 0; i < jverify.length(); i++) {

														JSONObject jfinalverify = jverify.getJSONObject(i);

														vstatus = jfinalverify.getString("Status").trim();

														vstatus2 = jfinalverify.getString("Message").trim();

														// RecipientName and IFSC may be absent; a missing
														// key leaves an empty string instead of aborting the
														// parse.
														try {
															accstatus = jfinalverify.getString("RecipientName").trim();
														} catch (Exception ex) {
															accstatus = "";
														}

														try {
															accstatus222 = jfinalverify.getString("IFSC").trim();
														} catch (Exception ex) {
															accstatus222 = "";
														}
													}
												} catch (Exception ex) {
													Toast.makeText(contfrginquiry, ex.getMessage(), Toast.LENGTH_LONG).show();
												}


												// A verified account fills the name (and the IFSC
												// when one is required), hides the verify button and
												// enables submit.
												if (vstatus.equalsIgnoreCase("True")) {

													dmtedtaccnamebb.setVisibility(View.VISIBLE);
													viewdmtedtaccnamebb.setVisibility(View.VISIBLE);

													dmtedtaccnamebb.setText("" + accstatus);

													if (ifscboolbb) {
														dmtedtifscbb.setVisibility(View.VISIBLE);
														viewdmtedtifscbb.setVisibility(View.VISIBLE);
														dmtedtifscbb.setText("" + accstatus222);
													} else {
														dmtedtifscbb.setVisibility(View.GONE);
														viewdmtedtifscbb.setVisibility(View.GONE);
													}

													dmtbtnverifybb.setVisibility(View.GONE);
													dmtbtnsubmitaddbb.setEnabled(true);

												}else{
													// A failed check whose message contains "invalid" in
													// any case locks the form. Any other failure fills
													// whatever came back, keeps the verify button for a
													// retry and still enables submit. Both cases then
													// toast the message.
													if(vstatus2.toLowerCase().contains("invalid")){

														dmtedtaccnamebb.setVisibility(View.GONE);
														viewdmtedtaccnamebb.setVisibility(View.GONE);
														dmtedtifscbb.setVisibility(View.GONE);
														viewdmtedtifscbb.setVisibility(View.GONE);

														dmtbtnverifybb.setVisibility(View.GONE);
														dmtbtnsubmitaddbb.setEnabled(false);

														ifscboolbb=false;

													}else{
														dmtedtaccnamebb.setVisibility(View.VISIBLE);
														viewdmtedtaccnamebb.setVisibility(View.VISIBLE);

														dmtedtaccnamebb.setText("" + accstatus);

														if (ifscboolbb) {
															dmtedtifscbb.setVisibility(View.VISIBLE);
															viewdmtedtifscbb.setVisibility(View.VISIBLE);
															dmtedtifscbb.setText("" + accstatus222);
														} else {
															dmtedtifscbb.setVisibility(View.GONE);
															viewdmtedtifscbb.setVisibility(View.GONE);
														}

														dmtbtnverifybb.setVisibility(View.VISIBLE);
														dmtbtnsubmitaddbb.setEnabled(true);
													}

													Toast.makeText(contfrginquiry, vstatus2, Toast.LENGTH_LONG).show();
												}



											} else {
												// The outer status was not "True", so the form is
												// locked and the outer Message is shown.
												dmtedtaccnamebb.setVisibility(View.GONE);
												viewdmtedtaccnamebb.setVisibility(View.GONE);
												dmtedtifscbb.setVisibility(View.GONE);
												viewdmtedtifscbb.setVisibility(View.GONE);

												dmtbtnverifybb.setVisibility(View.GONE);
												dmtbtnsubmitaddbb.setEnabled(false);

												ifscboolbb=false;

												Toast.makeText(contfrginquiry, message, Toast.LENGTH_LONG).show();
											}


										}


									} catch (Exception e) {
										dmtedtaccnamebb.setVisibility(View.GONE);
										viewdmtedtaccnamebb.setVisibility(View.GONE);

										dmtedtifscbb.setVisibility(View.GONE);
										viewdmtedtifscbb.setVisibility(View.GONE);

										dmtbtnverifybb.setVisibility(View.GONE);
										dmtbtnsubmitaddbb.setEnabled(false);

										ifscboolbb=false;

										e.printStackTrace();
										Toast.makeText(contfrginquiry, "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
									}

									progressDialog.dismiss();

									break;
							}
						}
					};
				};

				grpmessageThread2.start();


			}
		});


		// Checks run in this order: mobile, account, name, bank, IFSC. After the last check the
		// AddBeneficiary URL is built and handed to doRequestBB, which reloads the list on
		// success.
		dmtbtnsubmitaddbb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {


				String validation_mobileno = dmtedtmobilenoaddbb.getText().toString().trim();
				if (validation_mobileno.length() != 10) {
					Toast.makeText(contfrginquiry, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
					return;
				}

				String accnumber = dmtedtaccnobb.getText().toString().trim();
				if (accnumber.length() <= 5) {
					Toast.makeText(contfrginquiry, "Invalid Account Number.", Toast.LENGTH_SHORT).show();
					return;
				}

				String accname = dmtedtaccnamebb.getText().toString().trim();
				// The name must have at least two characters after trimming, so "A" is rejected
				// and "Al" passes.
				if (accname.length() <= 1) {
					Toast.makeText(contfrginquiry, "Invalid Account Name.", Toast.LENGTH_SHORT).show();
					return;
				}

				int selbankposition = dmtspinbankbb.getSelectedItemPosition();
				if (selbankposition <= 0) {
					Toast.makeText(contfrginquiry, "Please Select Proper Bank.", Toast.LENGTH_SHORT).show();
					return;
				}
				String selbankshort = Apputils.allbanklist.get(selbankposition).getShortCode().trim();


				String ifsccd = "";
				if (ifscboolbb) {
					ifsccd = dmtedtifscbb.getText().toString().trim();
					if (ifsccd.length() <= 4) {
						Toast.makeText(contfrginquiry, "Invalid IFSC Code.", Toast.LENGTH_SHORT).show();
						return;
					}
				}

				String parafinal = new String("http://www.moneydesk.example/ReCharge/moneyTransfer.asmx/AddBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&IfscCode=<ifsccd>&MobileNumber=<validation_mobileno>&Name=<accname>&CustomerMobileNo=<validation_mobileno2>&AccountNo=<accno>&BankCode=<bnkcd>");
				parafinal = parafinal.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
				// Both MobileNumber and CustomerMobileNo come from the stored valdmob; the number
				// in the form is only length-checked.
				parafinal = parafinal.replaceAll("<validation_mobileno>", valdmob);
				parafinal = parafinal.replaceAll("<validation_mobileno2>", valdmob);
				parafinal = parafinal.replaceAll("<pinno>", Apputils.RECHARGE_REQUEST_PIN);
				// Only the name is URL-encoded, because it may hold spaces; account number, IFSC
				// and bank code are inserted as typed.
				parafinal = parafinal.replaceAll("<accname>", URLEncoder.encode(accname));
				parafinal = parafinal.replaceAll("<accno>", accnumber);
				parafinal = parafinal.replaceAll("<ifsccd>", ifsccd);
				parafinal = parafinal.replaceAll("<bnkcd>", selbankshort);


				try {
					doRequestBB(parafinal);
				} catch (Exception e1) {
					e1.printStackTrace();
					Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
				}



			}
		});




		// Opening the add tab resets the whole form, the placeholder bank selection and
		// ifscboolbb, so nothing from a previous lookup or verification survives.
		layout1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				txtlinerechargebb.setVisibility(View.INVISIBLE);
				txtlinestvbb.setVisibility(View.VISIBLE);
				lvbenilist.setVisibility(View.GONE);
				scrollViewaddbene.setVisibility(View.VISIBLE);

				txtlinetrbb.setVisibility(View.INVISIBLE);
				lvtranslist.setVisibility(View.GONE);

				// Moving to the placeholder makes the spinner listener lock the form when the
				// selection changes; the lines below lock it anyway in case it was already at 0.
				dmtspinbankbb.setSelection(0);

				dmtedtmobilenoaddbb.setText(valdmob);

				dmtedtaccnobb.setText("");
				dmtedtaccnamebb.setText("");
				dmtedtifscbb.setText("");

				dmtedtaccnamebb.setVisibility(View.GONE);
				viewdmtedtaccnamebb.setVisibility(View.GONE);
				dmtedtifscbb.setVisibility(View.GONE);
				viewdmtedtifscbb.setVisibility(View.GONE);

				dmtbtnverifybb.setVisibility(View.GONE);
				dmtbtnsubmitaddbb.setEnabled(false);

				ifscboolbb=false;

			}
		});

		// Each visit to the list tab downloads the beneficiaries again instead of reusing
		// benbeanlist.
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				txtlinerechargebb.setVisibility(View.VISIBLE);
				txtlinestvbb.setVisibility(View.INVISIBLE);
				lvbenilist.setVisibility(View.VISIBLE);
				scrollViewaddbene.setVisibility(View.GONE);

				txtlinetrbb.setVisibility(View.INVISIBLE);
				lvtranslist.setVisibility(View.GONE);

				try {
					doRequest();
				} catch (Exception e1) {
					e1.printStackTrace();
					Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
				}

			}
		});

		// Each visit clears the transaction list and attaches an empty adapter before downloading,
		// so old rows and their print ticks disappear at once.
		layout2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				txtlinerechargebb.setVisibility(View.INVISIBLE);
				txtlinestvbb.setVisibility(View.INVISIBLE);
				lvbenilist.setVisibility(View.GONE);
				scrollViewaddbene.setVisibility(View.GONE);

				txtlinetrbb.setVisibility(View.VISIBLE);
				lvtranslist.setVisibility(View.VISIBLE);

				transbeanlist.clear();
				adaptertrans = new TransAdapter(contfrginquiry, transbeanlist);
				lvtranslist.setAdapter(adaptertrans);
				adaptertrans.notifyDataSetChanged();

				try {
					doRequestTrans();
				} catch (Exception e1) {
					e1.printStackTrace();
					Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
				}

			}
		});

		return rootView;
	}




	/**
	 * Downloads the bank list in the background; its onPostExecute rebuilds Apputils.allbanklist
	 * and attaches a new spinner adapter.
	 */
	private void loadBanks(){

		DownloadBanksbb downloadbanksname=new DownloadBanksbb();


		// On API 11 and later the task runs on the thread pool, so it does not queue behind other
		// AsyncTasks on the serial default executor.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			downloadbanksname.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
		} else {
			downloadbanksname.execute(new String[] {});
		}


	}

	/**
	 * Fetches the bank list in doInBackground and, on the UI thread, fills the shared list with a
	 * "Select" placeholder followed by every returned bank.
	 */
	public class DownloadBanksbb extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String result = "";

			try {
				String allbankpara = new String("http://www.moneydesk.example/ReCharge/moneyTransfer.asmx/BankList?MobileNo=<mobile_number>&PinNo=<pinno>");
				allbankpara=allbankpara.replaceAll("<pinno>",Apputils.RECHARGE_REQUEST_PIN);
				allbankpara=allbankpara.replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);

				// Any failure, including a null reply making toString throw, becomes an empty
				// result that onPostExecute reports as an error.
				result = CustomHttpClient.executeHttpGet(allbankpara).toString();
			} catch (Exception e) {
				e.printStackTrace();
				result = "";
			}
			return result;


		}
		@Override
		protected void onPostExecute(String result) {

			// The wrap turns an empty result into "[]", which parses to no elements, so statusmsg
			// stays "" and the final else shows "Error to get response.".
			result="["+result+"]";

			//[{"Status":"False","Message":"MobileNo or PinNo Not Available.","Data":"[]"}]

			String statusmsg="";
			String message="";
			String data1="";
			if(result!=null && result.length()>0){

				try{
					JSONArray jstatus=new JSONArray(result);
					for(int i=0;i<jstatus.length();i++) {

						JSONObject jfinalstatus = jstatus.getJSONObject(i);

						statusmsg=jfinalstatus.getString("Status").trim();
						message=jfinalstatus.getString("Message").trim();
						data1=jfinalstatus.getString("Data").trim();


					}
				}catch (Exception ex){
					Toast.makeText(contfrginquiry,"Error!!! "+result,Toast.LENGTH_LONG).show();
					statusmsg="";
				}
			}else{
				Toast.makeText(contfrginquiry,"Error to get response.",Toast.LENGTH_LONG).show();
			}



			// Only a "True" status replaces the shared list, so a failed download keeps whatever
			// banks were loaded before.
			if(statusmsg.equalsIgnoreCase("True")) {

				try{

					Apputils.allbanklist.clear();

					// Index 0 is always this placeholder with an empty short code; the spinner and
					// the form checks treat position 0 as "no bank chosen".
					BankBean bbb=new BankBean();
					bbb.setBankName("Select");
					bbb.setShortCode("");
					Apputils.allbanklist.add(bbb);

					JSONArray jm = new JSONArray(data1);

					for (int i=0;i<jm.length();i++)
					{
						JSONObject c = jm.getJSONObject(i);



						BankBean bb = new BankBean();

						// Storing each json item in variable
						String BankName= c.getString("BankName");
						String ShortCode = c.getString("ShortCode");

						bb.setBankName(BankName.trim());
						bb.setShortCode(ShortCode.trim());

						Apputils.allbanklist.add(bb);

					}

				}catch(Exception ex){
					Toast.makeText(contfrginquiry, ex.getMessage(), Toast.LENGTH_LONG).show();
				}

				// The adapter is attached even after a parse error, so the spinner shows every
				// bank parsed before the error.
				BankAdapter adapter=new BankAdapter(contfrginquiry,R.layout.spinner,Apputils.allbanklist);
				dmtspinbankbb.setAdapter(adapter);
				adapter.notifyDataSetChanged();

			}else if(statusmsg.equalsIgnoreCase("False")) {
				Toast.makeText(contfrginquiry, "" + message, Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(contfrginquiry,"Error to get response.",Toast.LENGTH_LONG).show();
			}


		}
	}

	/**
	 * List adapter for the bank search dialog. It filters bank names by text and turns a tapped
	 * row into a selection on dmtspinbankbb.
	 */
	public class BankAdapterlstbb extends BaseAdapter
	{

		private Context context;
		/**
		 * Current rows, replaced by each filter result; it starts out as the shared bank list
		 * itself.
		 */
		private List<BankBean> translst11;
		/**
		 * Full list that every filter pass searches; the filter never changes it.
		 */
		private List<BankBean> translst1122;
		private LayoutInflater inflater;
		private ViewHolder holder;
		private Dialog viewDialog11;


		public BankAdapterlstbb(Context context, List<BankBean> objects,List<BankBean> objects2,Dialog viewDialog11) {
			super();

			this.context=context;
			this.translst11=objects;
			this.translst1122=objects2;
			this.viewDialog11=viewDialog11;

			inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {
			// Counts the current, possibly filtered, rows.
			return translst11.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the bank bean; getView reads the bean from translst11
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			View row=convertView;
			// A recycled row keeps its ViewHolder in the tag, so the view lookups run only when a
			// row is first inflated.
			if(row==null){

				row=inflater.inflate(R.layout.spinnertitle, parent,false);

				holder=new ViewHolder();
				holder.row00=(TextView)row.findViewById(R.id.spinnerTargetttl);

				row.setTag(holder);
			}else{
				holder=(ViewHolder)row.getTag();
			}

			final BankBean bb=translst11.get(position);
			String itemdd = bb.getBankName();

			String itemhtml = itemdd;
			holder.row00.setText(itemhtml);


			// Filtered positions differ from spinner positions, so the tapped name is looked up in
			// the full shared list, case-insensitively. Each match dismisses the dialog and
			// selects its index, so with duplicate names the last match wins.
			holder.row00.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String itemdd=bb.getBankName();
					for(int i=0;i<Apputils.allbanklist.size();i++){
						if(Apputils.allbanklist.get(i).getBankName().equalsIgnoreCase(itemdd)){
							viewDialog11.dismiss();
							dmtspinbankbb.setSelection(i);
						}
					}



				}
			});




			return row;
		}

		private Filter fRecords;

		/**
		 * One filter is created lazily and reused for every keystroke.
		 */
		public Filter getFilter() {
			if (fRecords == null) {
				fRecords = new RecordFilter();
			}
			return fRecords;
		}

		private class RecordFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				System.out.println("filter text====" + constraint);
				if (constraint == null || constraint.length() == 0) {
					System.out.println("---------No need for filter--------");
					// No need for filter
					List<BankBean> list = translst1122;
					results.values = list;
					results.count = list.size();

				} else {
					// We need to filter
					List<BankBean> Allproducts = new ArrayList<BankBean>();
					for (final BankBean str : translst1122) {
						if (str.getBankName().toUpperCase().contains(constraint.toString().toUpperCase()))
							Allproducts.add(str);
					}
					results.values = Allproducts;
					results.count = Allproducts.size();
				}
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Both branches apply the result, so a search with no matches shows an empty list
				// rather than the previous rows.
				if (results.count == 0) {
					System.out.println("if results.count == 0");
					translst11 = (List<BankBean>) results.values;
					notifyDataSetChanged();
				} else {
					System.out.println("else results.count == 0");
					translst11 = (List<BankBean>) results.values;
					notifyDataSetChanged();
				}
			}
		}

		public class ViewHolder{
			public TextView row00;

		}


	}





	/**
	 * List adapter for beneficiaries. Each row shows the details and offers two transfer buttons,
	 * which differ in the Channel they send and in IFSC handling, and a delete icon.
	 */
	public class BenAdapter extends BaseAdapter
	{

		private Context context;
		private List<BenBean> translst11;
		private LayoutInflater inflater;
		private ViewHolder holder;


		public BenAdapter(Context context, List<BenBean> objects) {
			super();

			this.context=context;
			this.translst11=objects;

			inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {
			return translst11.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			View row=convertView;
			if(row==null){

				row=inflater.inflate(R.layout.benelistrow, parent,false);

				holder=new ViewHolder();
				holder.row00=(TextView)row.findViewById(R.id.spinnerTarget1);
				holder.btntransferimps=(Button) row.findViewById(R.id.btntransferimps);
				holder.btntransferneft=(Button) row.findViewById(R.id.btntransferneft);
				holder.imagedeletebene=(ImageView) row.findViewById(R.id.imagedeletebene);


				row.setTag(holder);
			}else{
				holder=(ViewHolder)row.getTag();
			}

			// Row text is built from the bean at this position; the click handlers below read the
			// bean again when they run.
			BenBean bb=translst11.get(position);
			String IsVerified= bb.getIs_verified();

			// Only "0" shows as "No"; any other value, including an empty one, shows "Yes".
			if( IsVerified.equalsIgnoreCase("0")){
				IsVerified="No";
			}else{
				IsVerified="Yes";
			}

			String bbname= bb.getRecipient_name();
			String bbbank= bb.getBank();
			String bbacc= bb.getAccount();
			final String bbifsc= bb.getIfsc();


			String finaltext="Varified: "+IsVerified+"\nName: "+bbname+"\nBank: "+bbbank+"\nAcc No: "+bbacc+"\nIFSC Code: "+bbifsc;

			holder.row00.setText(finaltext);


			// Opens the amount dialog for a transfer with Channel 2. The IFSC input stays hidden,
			// so the IFSC stored on the beneficiary is always sent.
			holder.btntransferimps.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {


					final Dialog viewDialogbene22 = new Dialog(contfrginquiry);
					viewDialogbene22.getWindow();
					viewDialogbene22.requestWindowFeature(Window.FEATURE_NO_TITLE);
					viewDialogbene22.setContentView(R.layout.frgmntdmttransfer);
					viewDialogbene22.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
					// The dialog cannot be closed with Back; only Proceed or Cancel close it.
					viewDialogbene22.setCancelable(false);

					TextView textbankdet=(TextView)viewDialogbene22.findViewById(R.id.textbankdet);
					final EditText dmtedtamnt=(EditText) viewDialogbene22.findViewById(R.id.dmtedtamnt);
					Button dmtbtntfrproceed=(Button) viewDialogbene22.findViewById(R.id.dmtbtntfrproceed);
					Button dmtbtntfrcancel=(Button) viewDialogbene22.findViewById(R.id.dmtbtntfrcancel);
					final LinearLayout linlaydmtedtifsc=(LinearLayout) viewDialogbene22.findViewById(R.id.linlaydmtedtifsc);
					final EditText dmtedtifsc=(EditText) viewDialogbene22.findViewById(R.id.dmtedtifsc);
					linlaydmtedtifsc.setVisibility(View.GONE);

					BenBean bb=translst11.get(position);
					final String bbstr12= bb.getRecipient_name();
					final String bbstr22= bb.getBank();
					final String bbstr32= bb.getAccount();
					final String bbstr42= bb.getIfsc();
					final String rmob= bb.getRecipient_mobile();
					final String rid= bb.getRecipient_id();
					final String rtyp= bb.getRecipient_id_type();
					final String channl= bb.getAvailable_channel();
					final String ifst= bb.getIfsc_status();

					final String tempifsc= bb.getIfsc();


					linlaydmtedtifsc.setVisibility(View.GONE);

					textbankdet.setText("Name: "+bbstr12+"\nBank: "+bbstr22+"\nAcc No: "+bbstr32+"\nIFSC Code: "+bbstr42);

					dmtbtntfrproceed.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {

							// Each transfer starts with an empty result list, so the summary shows
							// only this transfer's parts.
							splitlist.clear();

							String bbstr4222= tempifsc;

							String amnt=dmtedtamnt.getText().toString().trim();

							// A value that does not parse as an int, such as "100.50", empty text
							// or a number past the int range, stays 0 and is rejected as invalid.
							int amtint=0;
							try{
								amtint=Integer.parseInt(amnt);
							}catch(Exception ex){
							}
							if(amtint<=0){
								Toast.makeText(contfrginquiry, "Invalid Amount.", Toast.LENGTH_LONG).show();
								return;

							}

							// Split the amount into 5000 chunks; the remainder is sent last
							int amtrest=amtint;
							// Worked example: 12000 gives amtrest 7000 with count 1, then 2000
							// with count 2, so three parts are sent: 5000, 5000, 2000. For 10000
							// the loop stops at 5000, giving parts 5000 and 5000; 5000 or less is
							// sent as one part.
							int countforloop=0;
							try{
								System.out.println(amtrest+"==0");
								if(amtrest>5000) {

									amtrest=amtrest-5000;
									countforloop=1;
									System.out.println(amtrest+"==1");
									while(amtrest>5000) {
										amtrest = amtrest - 5000;
										countforloop++;
										System.out.println(amtrest+"=="+countforloop);
									}
								}
							}catch (Exception ex){

							}

							System.out.println(amtrest+"*==*"+countforloop);

							// Header of the summary; doRequestTransferbb appends one line per part
							// below it.
							final String fnlsplitmsg="Transfer Total Amount = "+amtint;

							// The dialog is closed before sending, so its fields cannot be used
							// while the parts are in flight.
							viewDialogbene22.dismiss();
							try{
								// Uses the static context, which must be an Activity; any failure
								// is only logged.
								FragmentDMTBenifiList.hideKeyboard();
							}catch (Exception ex){
								ex.printStackTrace();
							}
							SharedPreferences defaultSharedPreferences= PreferenceManager.getDefaultSharedPreferences(contfrginquiry);

							// Credentials are read again so that every part uses the values saved
							// right now.
							Apputils.RECHARGE_REQUEST_MOBILENO = defaultSharedPreferences.getString("userid", "");
							Apputils.RECHARGE_REQUEST_PIN = defaultSharedPreferences.getString("password", "");


							// Stays up until every part has been sent, because the Handler below
							// runs only after the loop ends.
							final ProgressDialog progressDialog77 = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
							// Copies into final locals so the anonymous thread can read them: the
							// last part index, the full part size and the remainder.
							final int countforloop1=countforloop;
							final int amtint12=5000;
							final int amtint13=amtrest;
							// Parts are sent one after another on this single worker thread, since
							// each doRequestTransferbb call blocks on its GET. This keeps the
							// order, and the summary appears only after the last part.
							Thread grpmessageThread2 = new Thread() {
								public void run() {

									int i = 0;

									while (i < 300) {
										try {
											sleep(100);
											i = i + 100;
										} catch (InterruptedException e) {
											e.printStackTrace();
											break;
										}
									}

									try {

										// Runs countforloop1 + 1 times; only the last pass sends
										// the remainder, and every earlier pass sends 5000.
										for (i = 0; i <= countforloop1; i++) {


											if (i == countforloop1) {

												String parafinal = new String("http://www.moneydesk.example/ReCharge/moneyTransfer.asmx/TransferMoney?MobileNo=<mobile_number>&PinNo=<pinno>&IfscCode=<ifsccd>&Amount=<amt>&BankName=<bnknm>&OTP=<pinno2>&recipientid=<rid>&recipient_mobileno=<rmob>&recipient_name=<rname>&recipient_id_type=<rtyp>&recipient_accountno=<raccno>&Channel=<chnl>");
												parafinal = parafinal.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
												parafinal = parafinal.replaceAll("<pinno>", Apputils.RECHARGE_REQUEST_PIN);
												parafinal = parafinal.replaceAll("<pinno2>", Apputils.RECHARGE_REQUEST_PIN);
												parafinal = parafinal.replaceAll("<ifsccd>", bbstr4222);
												// This button always sends Channel 2; the other
												// transfer button sends Channel 1.
												parafinal = parafinal.replaceAll("<chnl>", "2");
												parafinal = parafinal.replaceAll("<amt>", ""+amtint13);
												parafinal = parafinal.replaceAll("<rname>", URLEncoder.encode(bbstr12));
												parafinal = parafinal.replaceAll("<bnknm>", URLEncoder.encode(bbstr22));
												parafinal = parafinal.replaceAll("<raccno>", bbstr32);
												parafinal = parafinal.replaceAll("<rid>", rid);
												parafinal = parafinal.replaceAll("<rtyp>", rtyp);
												parafinal = parafinal.replaceAll("<rmob>", rmob);

												try {

													// Passing the index and the last index lets
													// doRequestTransferbb number the line and know when
													// to show the summary.
													doRequestTransferbb(parafinal, fnlsplitmsg,i, countforloop1, amtint13);
												} catch (Exception e1) {
													e1.printStackTrace();
												}


											} else {

												String parafinal = new String("http://www.moneydesk.example/ReCharge/moneyTransfer.asmx/TransferMoney?MobileNo=<mobile_number>&PinNo=<pinno>&IfscCode=<ifsccd>&Amount=<amt>&BankName=<bnknm>&OTP=<pinno2>&recipientid=<rid>&recipient_mobileno=<rmob>&recipient_name=<rname>&recipient_id_type=<rtyp>&recipient_accountno=<raccno>&Channel=<chnl>");
												parafinal = parafinal.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
												parafinal = parafinal.replaceAll("<pinno>", Apputils.RECHARGE_REQUEST_PIN);
												parafinal = parafinal.replaceAll("<pinno2>", Apputils.RECHARGE_REQUEST_PIN);
												parafinal = parafinal.replaceAll("<ifsccd>", bbstr4222);
												parafinal = parafinal.replaceAll("<chnl>", "2");
												parafinal = parafinal.replaceAll("<amt>", "" + amtint12);
												parafinal = parafinal.replaceAll("<rname>", URLEncoder.encode(bbstr12));
												parafinal = parafinal.replaceAll("<bnknm>", URLEncoder.encode(bbstr22));
												parafinal = parafinal.replaceAll("<raccno>", bbstr32);
												parafinal = parafinal.replaceAll("<rid>", rid);
												parafinal = parafinal.replaceAll("<rtyp>", rtyp);
												parafinal = parafinal.replaceAll("<rmob>", rmob);

												try {

													doRequestTransferbb(parafinal, fnlsplitmsg,i, countforloop1, amtint12);
												} catch (Exception e1) {
													e1.printStackTrace();
												}
											}

										}
									} catch (Exception e) {
										e.printStackTrace();
									}

									Message message2 = Message.obtain();
									message2.what = 2;
									Bundle bundle2 = new Bundle();
									bundle2.putString("text", "done");
									message2.setData(bundle2);
									grpmessageHandler2.sendMessage(message2);
								}

								// This Handler only closes the progress dialog; results reach the
								// user through the summary dialog posted by doRequestTransferbb.
								private Handler grpmessageHandler2 = new Handler() {
									@Override
									public void handleMessage(Message msg) {
										super.handleMessage(msg);

										switch (msg.what) {

											case 2:

												progressDialog77.dismiss();

												break;
										}
									}
								};
							};

							grpmessageThread2.start();



							viewDialogbene22.dismiss();

						}
					});

					dmtbtntfrcancel.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {

							viewDialogbene22.dismiss();
						}
					});


					viewDialogbene22.show();


				}
			});

			// Opens the amount dialog for a transfer with Channel 1. It may ask for an IFSC code
			// when the beneficiary has none on record.
			holder.btntransferneft.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					final Dialog viewDialogbene22 = new Dialog(contfrginquiry);
					viewDialogbene22.getWindow();
					viewDialogbene22.requestWindowFeature(Window.FEATURE_NO_TITLE);
					viewDialogbene22.setContentView(R.layout.frgmntdmttransfer);
					viewDialogbene22.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
					viewDialogbene22.setCancelable(false);

					TextView textbankdet=(TextView)viewDialogbene22.findViewById(R.id.textbankdet);
					final EditText dmtedtamnt=(EditText) viewDialogbene22.findViewById(R.id.dmtedtamnt);
					Button dmtbtntfrproceed=(Button) viewDialogbene22.findViewById(R.id.dmtbtntfrproceed);
					Button dmtbtntfrcancel=(Button) viewDialogbene22.findViewById(R.id.dmtbtntfrcancel);

					final LinearLayout linlaydmtedtifsc=(LinearLayout) viewDialogbene22.findViewById(R.id.linlaydmtedtifsc);
					final EditText dmtedtifsc=(EditText) viewDialogbene22.findViewById(R.id.dmtedtifsc);
					linlaydmtedtifsc.setVisibility(View.GONE);

					BenBean bb=translst11.get(position);
					final String bbstr12= bb.getRecipient_name();
					final String bbstr22= bb.getBank();
					final String bbstr32= bb.getAccount();
					final String bbstr42= bb.getIfsc();
					final String rmob= bb.getRecipient_mobile();
					final String rid= bb.getRecipient_id();
					final String rtyp= bb.getRecipient_id_type();
					final String channl= bb.getAvailable_channel();
					final String ifst= bb.getIfsc_status();

					final String tempifsc= bb.getIfsc();



					// Channel "2" never shows the IFSC input. For "1" or any other value the input
					// stays hidden when ifsc_status is "1" or "3", and appears only when the
					// stored IFSC has at most one character.
					if(channl.equalsIgnoreCase("1")){
						if( ifst.equalsIgnoreCase("1") || ifst.equalsIgnoreCase("3") ){
							linlaydmtedtifsc.setVisibility(View.GONE);
						}else if(bbstr42.length()<=1){
							linlaydmtedtifsc.setVisibility(View.VISIBLE);
						}
					}
					else if(channl.equalsIgnoreCase("2")){
						linlaydmtedtifsc.setVisibility(View.GONE);
					}else{
						if( ifst.equalsIgnoreCase("1") || ifst.equalsIgnoreCase("3") ){
							linlaydmtedtifsc.setVisibility(View.GONE);
						}else if(bbstr42.length()<=1){
							linlaydmtedtifsc.setVisibility(View.VISIBLE);
						}
					}

					textbankdet.setText("Name: "+bbstr12+"\nBank: "+bbstr22+"\nAcc No: "+bbstr32+"\nIFSC Code: "+bbstr42);

					dmtbtntfrproceed.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {

							splitlist.clear();

							// Starts from the stored IFSC; the typed value replaces it only in the
							// cases where the input was shown, and must then have more than one
							// character.
							String ifsccd= tempifsc;

							// A typed IFSC is needed only when the beneficiary has none on record
							if(channl.equalsIgnoreCase("1")){
								if( ifst.equalsIgnoreCase("1") || ifst.equalsIgnoreCase("3") ){
								}else if(bbstr42.length()<=1){
									ifsccd=dmtedtifsc.getText().toString().trim();
									if(ifsccd.length()<=1){
										Toast.makeText(contfrginquiry, "Invalid IFSC Code.",Toast.LENGTH_LONG).show();
										return;
									}
								}
							}
							else if(channl.equalsIgnoreCase("2")){
							}else{
								if( ifst.equalsIgnoreCase("1") || ifst.equalsIgnoreCase("3") ){
								}else if(bbstr42.length()<=1){
									ifsccd=dmtedtifsc.getText().toString().trim();
									if(ifsccd.length()<=1){
										Toast.makeText(contfrginquiry, "Invalid IFSC Code.",Toast.LENGTH_LONG).show();
										return;
									}
								}
							}

							// Final copy of the chosen IFSC so the worker thread can use it for
							// every part.
							final String bbstr4222=ifsccd;

							String amnt=dmtedtamnt.getText().toString().trim();

							int amtint=0;
							try{
								amtint=Integer.parseInt(amnt);
							}catch(Exception ex){
							}
							if(amtint<=0){
								Toast.makeText(contfrginquiry, "Invalid Amount.", Toast.LENGTH_LONG).show();
								return;

							}

							// Split the amount into 5000 chunks; the remainder is sent last
							int amtrest=amtint;
							int countforloop=0;
							try{
								System.out.println(amtrest+"==0");
								if(amtrest>5000) {

									amtrest=amtrest-5000;
									countforloop=1;
									System.out.println(amtrest+"==1");
									while(amtrest>5000) {
										amtrest = amtrest - 5000;
										countforloop++;
										System.out.println(amtrest+"=="+countforloop);
									}
								}
							}catch (Exception ex){

							}

							System.out.println(amtrest+"*==*"+countforloop);

							final String fnlsplitmsg="Transfer Total Amount = "+amtint;


							viewDialogbene22.dismiss();
							try{
								FragmentDMTBenifiList.hideKeyboard();
							}catch (Exception ex){
								ex.printStackTrace();
							}
							SharedPreferences defaultSharedPreferences= PreferenceManager.getDefaultSharedPreferences(contfrginquiry);

							Apputils.RECHARGE_REQUEST_MOBILENO = defaultSharedPreferences.getString("userid", "");
							Apputils.RECHARGE_REQUEST_PIN = defaultSharedPreferences.getString("password", "");

							final ProgressDialog progressDialog77 = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
							final int countforloop1=countforloop;
							final int amtint12=5000;
							final int amtint13=amtrest;


							Thread grpmessageThread2 = new Thread() {
								public void run() {

									int i = 0;

									while (i < 300) {
										try {
											sleep(100);
											i = i + 100;
										} catch (InterruptedException e) {
											e.printStackTrace();
											break;
										}
									}

									try {

										for (i = 0; i <= countforloop1; i++) {


											if (i == countforloop1) {



												String parafinal = new String("http://www.moneydesk.example/ReCharge/moneyTransfer.asmx/TransferMoney?MobileNo=<mobile_number>&PinNo=<pinno>&IfscCode=<ifsccd>&Amount=<amt>&BankName=<bnknm>&OTP=<pinno2>&recipientid=<rid>&recipient_mobileno=<rmob>&recipient_name=<rname>&recipient_id_type=<rtyp>&recipient_accountno=<raccno>&Channel=<chnl>");
												parafinal=parafinal.replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);
												parafinal=parafinal.replaceAll("<pinno>",Apputils.RECHARGE_REQUEST_PIN);
												parafinal=parafinal.replaceAll("<pinno2>",Apputils.RECHARGE_REQUEST_PIN);
												parafinal=parafinal.replaceAll("<ifsccd>",bbstr4222);
												// This button always sends Channel 1, together with
												// the IFSC chosen above.
												parafinal=parafinal.replaceAll("<chnl>","1");
												parafinal=parafinal.replaceAll("<amt>",""+amtint13);
												parafinal = parafinal.replaceAll("<rname>",URLEncoder.encode(bbstr12));
												parafinal = parafinal.replaceAll("<bnknm>",URLEncoder.encode(bbstr22));
												parafinal=parafinal.replaceAll("<raccno>",bbstr32);
												parafinal=parafinal.replaceAll("<rid>", rid);
												parafinal=parafinal.replaceAll("<rtyp>", rtyp);
												parafinal=parafinal.replaceAll("<rmob>",rmob);

												try {

													doRequestTransferbb(parafinal,fnlsplitmsg,i,countforloop1,amtint13);
												} catch (Exception e1) {
													e1.printStackTrace();
												}


											} else {


												String parafinal = new String("http://www.moneydesk.example/ReCharge/moneyTransfer.asmx/TransferMoney?MobileNo=<mobile_number>&PinNo=<pinno>&IfscCode=<ifsccd>&Amount=<amt>&BankName=<bnknm>&OTP=<pinno2>&recipientid=<rid>&recipient_mobileno=<rmob>&recipient_name=<rname>&recipient_id_type=<rtyp>&recipient_accountno=<raccno>&Channel=<chnl>");
												parafinal=parafinal.replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);
												parafinal=parafinal.replaceAll("<pinno>",Apputils.RECHARGE_REQUEST_PIN);
												parafinal=parafinal.replaceAll("<pinno2>",Apputils.RECHARGE_REQUEST_PIN);
												parafinal=parafinal.replaceAll("<ifsccd>",bbstr4222);
												parafinal=parafinal.replaceAll("<chnl>","1");
												parafinal=parafinal.replaceAll("<amt>",""+amtint12);
												parafinal = parafinal.replaceAll("<rname>",URLEncoder.encode(bbstr12));
												parafinal = parafinal.replaceAll("<bnknm>",URLEncoder.encode(bbstr22));
												parafinal=parafinal.replaceAll("<raccno>",bbstr32);
												parafinal=parafinal.replaceAll("<rid>", rid);
												parafinal=parafinal.replaceAll("<rtyp>", rtyp);
												parafinal=parafinal.replaceAll("<rmob>",rmob);

												try {

													doRequestTransferbb(parafinal,fnlsplitmsg,i,countforloop1,amtint12);
												} catch (Exception e1) {
													e1.printStackTrace();
												}

											}

										}
									} catch (Exception e) {
										e.printStackTrace();
									}

									Message message2 = Message.obtain();
									message2.what = 2;
									Bundle bundle2 = new Bundle();
									bundle2.putString("text", "done");
									message2.setData(bundle2);
									grpmessageHandler2.sendMessage(message2);
								}

								private Handler grpmessageHandler2 = new Handler() {
									@Override
									public void handleMessage(Message msg) {
										super.handleMessage(msg);

										switch (msg.what) {

											case 2:

												progressDialog77.dismiss();

												break;
										}
									}
								};
							};

							grpmessageThread2.start();

							viewDialogbene22.dismiss();

						}
					});

					dmtbtntfrcancel.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {

							viewDialogbene22.dismiss();
						}
					});


					viewDialogbene22.show();



				}
			});

			// Asks for confirmation, then sends DeleteBeneficiary for this row's recipient id and
			// id type through doRequestDeletebb.
			holder.imagedeletebene.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					final Dialog dialog = new Dialog(contfrginquiry);
					dialog.getWindow();
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.customdialog);

					TextView textViewtitle1 = (TextView) dialog.findViewById(R.id.textViewtitle1);
					textViewtitle1.setText("Delete!!!");

					TextView textViewmsg1 = (TextView) dialog.findViewById(R.id.textViewmsg1);
					textViewmsg1.setText("Are you sure want to delete?");

					textViewmsg1.setMovementMethod(new ScrollingMovementMethod());

					dialog.setCancelable(false);

					Button ok1 = (Button) dialog.findViewById(R.id.BTN_OK1);
					ok1.setText("Delete");

					ok1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {

							// The recipient id and type are read when Delete is pressed, from the
							// row's current position.
							BenBean bb=translst11.get(position);
							final String bbstr32= bb.getRecipient_id();
							final String bbstr42= bb.getRecipient_id_type();

							SharedPreferences defaultSharedPreferences= PreferenceManager.getDefaultSharedPreferences(contfrginquiry);

							final String valdmob = defaultSharedPreferences.getString("valimob", "");

							Apputils.RECHARGE_REQUEST_MOBILENO = defaultSharedPreferences.getString("userid", "");
							Apputils.RECHARGE_REQUEST_PIN = defaultSharedPreferences.getString("password", "");

							String validation_mobileno=valdmob;
							// A stored valimob that is not ten characters long, or an empty
							// recipient id or type, stops the request. The confirmation stays
							// open, because return comes before dismiss.
							if (validation_mobileno.length() != 10) {
								Toast.makeText(contfrginquiry, "Invalid Mobile No.", Toast.LENGTH_LONG).show();
								return;
							}

							String rid=bbstr32;
							if (rid.length() <= 0) {
								Toast.makeText(contfrginquiry, "Invalid Recipient Id.", Toast.LENGTH_LONG).show();
								return;
							}

							String rtyp=bbstr42;
							if (rtyp.length() <= 0) {
								Toast.makeText(contfrginquiry, "Invalid Recipient Id Type.", Toast.LENGTH_LONG).show();
								return;
							}

							String parafinal = new String("http://www.moneydesk.example/ReCharge/moneyTransfer.asmx/DeleteBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&recipientid=<rid>&recipientidtype=<rtyp>");
							parafinal = parafinal.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);
							parafinal = parafinal.replaceAll("<validation_mobileno>", validation_mobileno);
							parafinal = parafinal.replaceAll("<pinno>", Apputils.RECHARGE_REQUEST_PIN);
							parafinal = parafinal.replaceAll("<rid>", rid);
							parafinal = parafinal.replaceAll("<rtyp>", rtyp);


							try {
								doRequestDeletebb(parafinal);
							} catch (Exception e1) {
								e1.printStackTrace();
							}

							// Closed right after the request starts; doRequestDeletebb shows its
							// own progress dialog and result.
							dialog.dismiss();
						}
					});


					Button cancel1 = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
					cancel1.setText("Cancel");

					cancel1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {

							dialog.dismiss();
						}
					});

					dialog.show();


				}
			});


			return row;
		}

		public class ViewHolder{
			public TextView row00;
			public Button btntransferimps;
			public Button btntransferneft;
			public ImageView imagedeletebene;

		}


	}





	/**
	 * List adapter for transactions. Each row shows the details and decoded status and offers
	 * print tick, receipt, complaint, refund and status-check actions.
	 */
	public class TransAdapter extends BaseAdapter
	{

		private Context context;
		private List<DMTTransBean> translst11;
		private LayoutInflater inflater;
		private TransAdapter.ViewHolder holder;


		public TransAdapter(Context context, List<DMTTransBean> objects) {
			super();

			this.context=context;
			this.translst11=objects;

			inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {
			return translst11.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {

			View row=view;
			if(row==null){

				row=inflater.inflate(R.layout.transrowdmtcby, parent,false);

				holder=new TransAdapter.ViewHolder();
				holder.row00=(TextView)row.findViewById(R.id.transTarget1);
				holder.imagechkst=(ImageView)row.findViewById(R.id.imagechkst);
				holder.imagerefund=(ImageView)row.findViewById(R.id.imagerefund);
				holder.imagecomplaint=(ImageView) row.findViewById(R.id.imagecomplaint);
				holder.imageprintrec=(ImageView) row.findViewById(R.id.imageprintrec);
				holder.checkboxprint=(CheckBox) row.findViewById(R.id.checkboxprint);

				row.setTag(holder);
			}else{
				holder=(TransAdapter.ViewHolder)row.getTag();
			}

			// Final so the click listeners act on this row's bean. The print flag is stored on the
			// bean, so it survives scrolling and view reuse.
			final DMTTransBean bb=translst11.get(position);

			String bbstr1= bb.getRecipient_name().toUpperCase();
			String bbstr12= bb.getRecipient_mobile();
			String bbstr2= bb.getBankName().toUpperCase();
			String bbstr3= bb.getCreatedDate();
			String bbstr4= bb.getIfsc().toUpperCase();
			String bbstr5= bb.getAccountno();
			String bbstr6= bb.getServiceName().toUpperCase();
			String bbstr7= bb.getAmount();
			String bbstr8= bb.getRechargeId();
			String bbstr9= bb.getTransactionId();
			String bbstr10= bb.getBankRefrenceNo();
			String bbstr11= bb.getTransactionStatus();

			// The checkbox is set from the bean on every bind, so a recycled row never shows
			// another row's tick.
			final boolean boolprnnyn= bb.isPrintyesno();

			holder.checkboxprint.setChecked(boolprnnyn);

			System.out.println(position+"===list prntyn==="+boolprnnyn);

			// Decodes the status code: 0 Success, 1 Fail, 2 Response Awaited/Initiated, 3 Refund
			// Pending, 4 Refunded, 7 Request Rejected. Anything else, including the "NA" default,
			// shows as Unknown.
			String status="Unknown";

			if (bbstr11.equalsIgnoreCase("0")){
				status="Success";
			}else if (bbstr11.equalsIgnoreCase("1")){
				status="Fail";
			}else if (bbstr11.equalsIgnoreCase("2")){
				status="Response Awaited/Initiated";
			}else if (bbstr11.equalsIgnoreCase("3")){
				status="Refund Pending";
			}else if (bbstr11.equalsIgnoreCase("4")){
				status="Refunded";
			}else if (bbstr11.equalsIgnoreCase("7")){
				status="Request Rejected";
			}

			// The refund icon appears only for status "3", and the status-check icon is hidden
			// only for status "7".
			if (bbstr11.equalsIgnoreCase("3")){
				holder.imagerefund.setVisibility(View.VISIBLE);
			}else{
				holder.imagerefund.setVisibility(View.GONE);
			}

			if(status.equalsIgnoreCase("Request Rejected")){
				holder.imagechkst.setVisibility(View.GONE);
			}else{
				holder.imagechkst.setVisibility(View.VISIBLE);
			}

			// Strips backslashes, slashes, "Date", parentheses and spaces, so
			// "/Date(1500000000000)/" becomes "1500000000000", which is then read as epoch
			// milliseconds.
			bbstr3=bbstr3.replace("\\","");
			bbstr3=bbstr3.replace("/","");
			bbstr3=bbstr3.replace("Date","");
			bbstr3=bbstr3.replace("(","");
			bbstr3=bbstr3.replace(")","");
			bbstr3=bbstr3.replace(" ","");
			bbstr3=bbstr3.trim();

			try {
				// Only strings longer than eight characters are converted to local "dd-MM-yyyy
				// HH:mm:ss"; shorter or non-numeric values are shown as cleaned.
				if (bbstr3.length() > 8) {
					DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
					try {
						long milliSeconds = Long.parseLong(bbstr3);
						Calendar calendar = Calendar.getInstance();
						calendar.setTimeInMillis(milliSeconds);
						bbstr3=formatter.format(calendar.getTime());
					} catch (Exception ex) {

					}
				}
			}catch(Exception ex){

			}

			// Labels are coloured through HTML font tags, so the text goes through Html.fromHtml
			// and each field sits on its own line.
			holder.row00.setText(Html.fromHtml(bbstr3+"<br>"+"<font color=#0000ff>Status: </font>"+status+"<br>"+"<font color=#0000ff>Amount: </font>"+bbstr7+"<br>"+
					"<font color=#0000ff>Name: </font>"+bbstr1+"<br>"+"<font color=#0000ff>Mobile: </font>"+bbstr12+"<br>"+"<font color=#0000ff>Bank: </font>"+bbstr2+" ("+bbstr4+")<br>"
					+"<font color=#0000ff>Acc: </font>"+bbstr5+" ("+bbstr6+")<br>"+"<font color=#0000ff>RechargeId: </font>"+bbstr8+"<br>"+
					"<font color=#0000ff>TransactionId: </font>"+bbstr9+"<br>"+"<font color=#0000ff>BankRefrenceNo: </font>"+
					bbstr10));


			// Flips the print flag on this row's bean and redraws the list; bb and
			// translst11.get(position) are the same object.
			holder.checkboxprint.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {


					System.out.println("tick on print=="+position);


					boolean boolprnnyn=bb.isPrintyesno();
					System.out.println("tick on print==="+boolprnnyn);

					if(boolprnnyn){

						bb.setPrintyesno(false);

						translst11.get(position).setPrintyesno(false);

						notifyDataSetChanged();

					}else{



						bb.setPrintyesno(true);

						translst11.get(position).setPrintyesno(true);

						notifyDataSetChanged();




					}



				}
			});




			// Builds one receipt for every ticked transaction. The tapped row must itself be
			// ticked, and all ticked rows must match the first one on name, mobile, bank, IFSC and
			// account.
			holder.imageprintrec.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The empty branch lets a ticked row continue; an unticked row stops with a
					// hint.
					if(bb.isPrintyesno()){

					}else{
						Toast.makeText(contfrginquiry,"To Print Receipt please first tick Print Checkbox.",Toast.LENGTH_LONG).show();
						return;
					}


					List<DMTTransBean> tcklst=new ArrayList<DMTTransBean>();

					// Collects ticked rows from the whole list, not only the tapped one.
					for(int i=0;i<translst11.size();i++){
						DMTTransBean bbb= translst11.get(i);

						boolean boolprnnyn=bbb.isPrintyesno();
						if(boolprnnyn){
							tcklst.add(bbb);
						}
					}

					System.out.println("ynprnt=="+tcklst.size());

					if(tcklst.size()>0){


						// Sums the amounts that parse as int; others are skipped, so "abc" adds
						// nothing to the total.
						int ttlamntint=0;
						int correctselection = 0;
						String mobcbbb="";

						// All ticked transactions must belong to the same beneficiary
						for(int j=0;j<tcklst.size();j++){
							DMTTransBean bbb1= tcklst.get(j);
							String amntstr = bbb1.getAmount().trim();
							try{
								ttlamntint=ttlamntint+Integer.parseInt(amntstr);
							}catch (Exception ex){

							}

							// Row 0 is the reference for every comparison, and its mobile number
							// goes into the file name.
							DMTTransBean bbb1w= tcklst.get(0);
							String bbstr1w= bbb1w.getRecipient_name().toUpperCase();
							String bbstr12w= bbb1w.getRecipient_mobile();
							mobcbbb="";
							mobcbbb=mobcbbb+bbstr12w;
							String bbstr2w= bbb1w.getBankName().toUpperCase();
							String bbstr4w= bbb1w.getIfsc().toUpperCase();
							String bbstr5w= bbb1w.getAccountno();


							if(j>0){
								DMTTransBean bbb1bb= tcklst.get(j);
								String bbstr1wup= bbb1bb.getRecipient_name().toUpperCase();
								String bbstr12wup= bbb1bb.getRecipient_mobile();
								String bbstr2wup= bbb1bb.getBankName().toUpperCase();
								String bbstr4wup= bbb1bb.getIfsc().toUpperCase();
								String bbstr5wup= bbb1bb.getAccountno();

								if(bbstr1w.equalsIgnoreCase(bbstr1wup)&& bbstr12w.equalsIgnoreCase(bbstr12wup)
										&& bbstr2w.equalsIgnoreCase(bbstr2wup)&& bbstr4w.equalsIgnoreCase(bbstr4wup) && bbstr5w.equalsIgnoreCase(bbstr5wup)
										) {
								}else{
									correctselection++;
								}
							}


						}

						// Any mismatching row blocks the receipt; for example two ticked rows with
						// different account numbers give a count of 1 and only a warning.
						if(correctselection>0){
							System.out.println("wrong something trans=="+correctselection);
							Toast.makeText(contfrginquiry,"We found some selected Transactions not Match with selected. So please double check selected Transactions..",Toast.LENGTH_LONG).show();
						}else {
							System.out.println("ttlamnt==" + ttlamntint);
							System.out.println("tcklst.size()==" + tcklst.size());


							// Name pattern is DMR<mobile>_ddMMyyyy_hhmmss.pdf. Here hh is the
							// 12-hour clock, so 01:05:00 and 13:05:00 on the same day give the
							// same name.
							String filename = "DMR" + mobcbbb + "_" + new SimpleDateFormat
									("ddMMyyyy_hhmmss").format(new Date()).toString() + ".pdf";

							// Creates the app folder and then its ReceiptFolder subfolder; mkdir
							// makes one level each, and folders that already exist are left as
							// they are.
							String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
							File folderimp = new File(extStorageDirectory, "MoneyDesk");
							folderimp.mkdir();

							String extStorageDirectoryrec = Environment.getExternalStorageDirectory().toString() + "/" + "MoneyDesk";
							File folderrec = new File(extStorageDirectoryrec, "ReceiptFolder");
							folderrec.mkdir();

							try {

							    // Errors while writing or sharing are only logged, so the user
							    // gets no message on failure.
							    generatePDFFile20dmr(extStorageDirectoryrec+ "/" +"ReceiptFolder"+ "/" + filename,tcklst,ttlamntint);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}




					}


				}
			});




			// Opens a complaint dialog for this transaction's recharge id and sends the remark as
			// a text command.
			holder.imagecomplaint.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {



					final String bbstr8= bb.getRechargeId();
					// Only an empty recharge id is refused here.
					if(bbstr8.length()<=0){
						Toast.makeText(contfrginquiry,"Invalid Recharge Id. You can not Complaint.",Toast.LENGTH_LONG).show();
						return;
					}

					final Dialog alert = new Dialog(contfrginquiry);
					alert.getWindow();
					alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
					alert.setContentView(R.layout.complaintdialog);

					alert.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
							WindowManager.LayoutParams.WRAP_CONTENT);

					TextView txtcomrechid = (TextView) alert.findViewById(R.id.txtcomrechid);
					txtcomrechid.setText("Recharge ID: "+bbstr8);

					EditText edtcomremark=(EditText)alert.findViewById(R.id.edtcomremark);

					alert.setCancelable(false);


					Button ok1 = (Button) alert.findViewById(R.id.btncomsubmit);
					ok1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {

							String remarkstr=edtcomremark.getText().toString().trim();

							// The remark must have at least three characters after trimming.
							if(remarkstr.length()<=2){
								Toast.makeText(contfrginquiry,"Please enter proper Remark.",Toast.LENGTH_LONG).show();
								return;
							}

							alert.dismiss();

							// The command has the form "com <rechargeId> <pin> <remark>"; it is
							// URL-encoded as a whole into the message parameter.
							String messgae="com "+ bbstr8 +" "+ Apputils.RECHARGE_REQUEST_PIN +" "+remarkstr;

							String parameter = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");
							parameter = parameter.replaceAll("<message>", URLEncoder.encode(messgae));
							parameter = parameter.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);

							String RECHARGE_REQUEST_URL = new String("http://www.moneydesk.example/ReCharge/APIs.aspx?");

							final String fnlurl=RECHARGE_REQUEST_URL+parameter;
							final ProgressDialog progressDialog = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
							progressDialog.setMessage("Please Wait...");
							progressDialog.show();

							// Waits about 300 ms, sends the GET and passes the raw reply in the
							// bundle, where an empty string means the request failed.
							Thread grpmessageThread2 = new Thread() {
								public void run()
								{

									int i=0;

									while (i<300)
									{
										try {
											sleep(100);
											i=i+100;
										}
										catch (InterruptedException e) {
											e.printStackTrace();
											break;
										}
									}

									String res = "";

									try {
										res = CustomHttpClient.executeHttpGet(fnlurl);
									} catch (Exception e) {
										e.printStackTrace();
										res = "";
									}

									Message message2 = Message.obtain();
									message2.what = 2;
									Bundle bundle2 = new Bundle();
									bundle2.putString("text", res);
									message2.setData(bundle2);
									grpmessageHandler2.sendMessage(message2);
								}

								private Handler grpmessageHandler2 = new Handler()
								{
									@Override
									public void handleMessage(Message msg)
									{
										super.handleMessage(msg);

										switch (msg.what)
										{

											case 2:

												String res = msg.getData().getString("text");

												System.out.println("res==" + res);



												progressDialog.dismiss();

												// The raw reply is shown as is, with no JSON
												// parsing.
												getInfoDialog(res);

												break;
										}
									}
								};
							};

							grpmessageThread2.start();






						}
					});


					Button cancel1 = (Button) alert.findViewById(R.id.btncomcancel);
					cancel1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							alert.dismiss();
						}
					});

					alert.show();

				}
			});

			// Confirms the refund. Proceed first requests an OTP, then opens an OTP dialog whose
			// Resend and Submit buttons call the server again.
			holder.imagerefund.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					final String bbstr8= bb.getRechargeId();

					final String bbstr9= bb.getTransactionId();


					final Dialog dialog = new Dialog(contfrginquiry);
					dialog.getWindow();
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.customdialog);

					dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
							WindowManager.LayoutParams.WRAP_CONTENT);

					TextView textViewtitle1 = (TextView) dialog.findViewById(R.id.textViewtitle1);
					textViewtitle1.setText("Refund ?");

					TextView textViewmsg1 = (TextView) dialog.findViewById(R.id.textViewmsg1);
					textViewmsg1.setText("Are you sure want to refund?");

					textViewmsg1.setMovementMethod(new ScrollingMovementMethod());

					dialog.setCancelable(false);

					Button ok1 = (Button) dialog.findViewById(R.id.BTN_OK1);
					ok1.setText("Proceed");

					ok1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {

							// Closed before the OTP request, so only the progress dialog and then
							// the OTP dialog are on screen.
							dialog.dismiss();

							SharedPreferences defaultSharedPreferences= PreferenceManager.getDefaultSharedPreferences(contfrginquiry);

							Apputils.RECHARGE_REQUEST_MOBILENO = defaultSharedPreferences.getString("userid", "");
							Apputils.RECHARGE_REQUEST_PIN = defaultSharedPreferences.getString("password", "");

							// The OTP is requested as soon as the user proceeds; this reply is
							// only logged and never shown.
							String parafinal = new String("http://www.moneydesk.example/ReCharge/moneyTransfer.asmx/RefundResendOTP?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>");
							parafinal=parafinal.replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);
							parafinal=parafinal.replaceAll("<tid>",bbstr9);
							parafinal=parafinal.replaceAll("<pinno>",Apputils.RECHARGE_REQUEST_PIN);



							final ProgressDialog progressDialog = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
							progressDialog.setMessage("Please Wait...");
							progressDialog.show();

							final String parafinal2=parafinal;
							Thread grpmessageThread2 = new Thread() {

								public void run() {

									int i = 0;

									while (i < 300) {
										try {
											sleep(100);
											i = i + 100;
										} catch (InterruptedException e) {
											e.printStackTrace();
											break;
										}
									}

									String res = "";
									try {
										res = CustomHttpClient.executeHttpGet(parafinal2);
									} catch (Exception e1) {
										e1.printStackTrace();
									}

									Message message2 = Message.obtain();
									message2.what = 2;
									Bundle bundle2 = new Bundle();
									bundle2.putString("text", res);
									message2.setData(bundle2);
									grpmessageHandler2.sendMessage(message2);
								}

								private Handler grpmessageHandler2 = new Handler() {

									@Override
									public void handleMessage(Message msg) {
										super.handleMessage(msg);

										switch (msg.what) {

											case 2:

												String res = msg.getData().getString("text");

												System.out.println("res==" + res);




												progressDialog.dismiss();

												break;
										}
									}
								};
							};

							grpmessageThread2.start();


							// Opened at once, while the OTP request may still be running; it
							// cannot be closed with Back.
							final Dialog viewDialog112 = new Dialog(contfrginquiry);
							viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
							viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
							LayoutInflater li = (LayoutInflater) contfrginquiry.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							View vi = li.inflate(R.layout.otp, null);
							viewDialog112.setContentView(vi);
							viewDialog112.setCancelable(false);
							viewDialog112.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
							viewDialog112.show();

							final EditText edtotp=(EditText)vi.findViewById(R.id.edtotp);
							Button btnotpsendresend=(Button)vi.findViewById(R.id.btnotpsendresend);
							Button btnotpsend=(Button)vi.findViewById(R.id.btnotpsend);
							Button btnotpcancel=(Button)vi.findViewById(R.id.btnotpcancel);

							// Sends the same RefundResendOTP request again; its reply is also only
							// logged.
							btnotpsendresend.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {


									SharedPreferences defaultSharedPreferences= PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
									Apputils.RECHARGE_REQUEST_MOBILENO = defaultSharedPreferences.getString("userid", "");
									Apputils.RECHARGE_REQUEST_PIN = defaultSharedPreferences.getString("password", "");

									String parafinal = new String("http://www.moneydesk.example/ReCharge/moneyTransfer.asmx/RefundResendOTP?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>");
									parafinal=parafinal.replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);
									parafinal=parafinal.replaceAll("<tid>",bbstr9);
									parafinal=parafinal.replaceAll("<pinno>",Apputils.RECHARGE_REQUEST_PIN);



									final ProgressDialog progressDialog = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
									progressDialog.setMessage("Please Wait...");
									progressDialog.show();

									final String parafinal2=parafinal;
									Thread grpmessageThread2 = new Thread() {

										public void run() {

											int i = 0;

											while (i < 300) {
												try {
													sleep(100);
													i = i + 100;
												} catch (InterruptedException e) {
													e.printStackTrace();
													break;
												}
											}

											String res = "";
											try {
												res = CustomHttpClient.executeHttpGet(parafinal2);
											} catch (Exception e1) {
												e1.printStackTrace();
											}

											Message message2 = Message.obtain();
											message2.what = 2;
											Bundle bundle2 = new Bundle();
											bundle2.putString("text", res);
											message2.setData(bundle2);
											grpmessageHandler2.sendMessage(message2);
										}

										private Handler grpmessageHandler2 = new Handler() {

											@Override
											public void handleMessage(Message msg) {
												super.handleMessage(msg);

												switch (msg.what) {

													case 2:

														String res = msg.getData().getString("text");

														System.out.println("res==" + res);




														progressDialog.dismiss();

														break;
												}
											}
										};
									};

									grpmessageThread2.start();


								}
							});

							// A non-empty OTP sends Refund with the transaction id, the recharge
							// id as ClientRefferenceId and the OTP. The OTP dialog closes right
							// after the request starts.
							btnotpsend.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {

									String otp=edtotp.getText().toString().trim();
									if(otp.length()<=0){
										Toast.makeText(contfrginquiry,"Incorrect OTP.",Toast.LENGTH_LONG).show();
										return;
									}

									SharedPreferences defaultSharedPreferences= PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
									Apputils.RECHARGE_REQUEST_MOBILENO = defaultSharedPreferences.getString("userid", "");
									Apputils.RECHARGE_REQUEST_PIN = defaultSharedPreferences.getString("password", "");

									String parafinal = new String("http://www.moneydesk.example/ReCharge/moneyTransfer.asmx/Refund?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>&ClientRefferenceId=<rid>&OTP=<otp>");
									parafinal=parafinal.replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);
									parafinal=parafinal.replaceAll("<tid>",bbstr9);
									parafinal=parafinal.replaceAll("<rid>",bbstr8);
									parafinal=parafinal.replaceAll("<pinno>",Apputils.RECHARGE_REQUEST_PIN);
									parafinal=parafinal.replaceAll("<otp>",otp);

									try {
										doRequestRefund(parafinal);
									} catch (Exception e1) {
										e1.printStackTrace();
									}

									viewDialog112.dismiss();




								}
							});

							btnotpcancel.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {

									viewDialog112.dismiss();


								}
							});



						}
					});




					Button cancel1 = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
					cancel1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							dialog.dismiss();
						}
					});




					dialog.show();





				}
			});

			// Sends StatusCheck with this row's transaction and recharge ids. It uses the Apputils
			// credentials as they are, without re-reading preferences.
			holder.imagechkst.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					final String bbstr8= bb.getRechargeId();

					final String bbstr9= bb.getTransactionId();

					String parafinal = new String("http://www.moneydesk.example/ReCharge/moneyTransfer.asmx/StatusCheck?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>&RechargeId=<rid>");
					parafinal=parafinal.replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);
					parafinal=parafinal.replaceAll("<tid>",bbstr9);
					parafinal=parafinal.replaceAll("<pinno>",Apputils.RECHARGE_REQUEST_PIN);
					parafinal=parafinal.replaceAll("<rid>",bbstr8);

					try {
						doRequestCheckStatus(parafinal);
					} catch (Exception e1) {
						e1.printStackTrace();
						Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
					}
				}
			});

			return row;
		}

		public class ViewHolder{
			public TextView row00;
			public ImageView imagechkst,imagerefund,imagecomplaint,imageprintrec;
			public CheckBox checkboxprint;

		}

	}







	/**
	 * Sends the refund request and shows the reply's Message in a toast. If the reply does not
	 * parse, the toast shows "Error!!! " followed by the bracketed reply; an empty reply parses to
	 * "[]" and gives an empty toast.
	 */
	private void doRequestRefund(String info) throws Exception {

		final ProgressDialog progressDialog = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();

		final String fnlurl=info;
		Thread grpmessageThread2 = new Thread() {
			public void run()
			{

				int i=0;

				while (i<300)
				{
					try {
						sleep(100);
						i=i+100;
					}
					catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}

				String res = "";

				try {
					res = CustomHttpClient.executeHttpGet(fnlurl);
				} catch (Exception e) {
					e.printStackTrace();
					res = "";
				}

				Message message2 = Message.obtain();
				message2.what = 2;
				Bundle bundle2 = new Bundle();
				bundle2.putString("text", res);
				message2.setData(bundle2);
				grpmessageHandler2.sendMessage(message2);
			}

			private Handler grpmessageHandler2 = new Handler()
			{
				@Override
				public void handleMessage(Message msg)
				{
					super.handleMessage(msg);

					switch (msg.what)
					{

						case 2:

							String res = msg.getData().getString("text");

							System.out.println("res==" + res);


							progressDialog.dismiss();

							// Bracketing turns one reply object into a one-element array; after
							// several elements only the last Message is kept.
							res="["+res+"]";

							//[{"Status":"False","Message":"Recharge id not found!","NewRechargeId":""}]

							String message="";
							if(res!=null && res.length()>0){

								try{
									JSONArray jstatus=new JSONArray(res);
									for(int i=0;i<jstatus.length();i++) {

										JSONObject jfinalstatus = jstatus.getJSONObject(i);

										message=jfinalstatus.getString("Message").trim();


									}
								}catch (Exception ex){
									message="Error!!! "+res;
								}
							}else{
								message="Error to get response.";
							}

							Toast.makeText(contfrginquiry, message,Toast.LENGTH_LONG).show();



							break;
					}
				}
			};
		};

		grpmessageThread2.start();


	}


	/**
	 * Sends a status check. A "True" status shows the nested Data Message in the info dialog; any
	 * other status shows the outer Message. A reply that does not parse is shown raw.
	 */
	private void doRequestCheckStatus(String info) throws Exception {

		final ProgressDialog progressDialog = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();

		final String fnlurl=info;
		Thread grpmessageThread2 = new Thread() {
			public void run()
			{

				int i=0;

				while (i<300)
				{
					try {
						sleep(100);
						i=i+100;
					}
					catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}

				String res = "";

				try {
					res = CustomHttpClient.executeHttpGet(fnlurl);
				} catch (Exception e) {
					e.printStackTrace();
					res = "";
				}

				Message message2 = Message.obtain();
				message2.what = 2;
				Bundle bundle2 = new Bundle();
				bundle2.putString("text", res);
				message2.setData(bundle2);
				grpmessageHandler2.sendMessage(message2);
			}

			private Handler grpmessageHandler2 = new Handler()
			{
				@Override
				public void handleMessage(Message msg)
				{
					super.handleMessage(msg);

					switch (msg.what)
					{

						case 2:

							String res = msg.getData().getString("text");

							System.out.println("res==" + res);


							progressDialog.dismiss();

							res="["+res+"]";

							//[{"Status":"True","Message":"Transaction status success.","Data":"[{"Status":"True","Message":"Transaction status success.","AccountStatus":"Success"}]"}]
							//[{"Status":"False","Message":"Recharge id not found!","NewRechargeId":""}]

							if(res!=null && res.length()>0){

								try {
									JSONArray jstatus = new JSONArray(res);
									String statusmsg = "";
									String statusmessage = "";
									String data = "";
									for (int i = 0; i < jstatus.length(); i++) {

										JSONObject jfinalstatus = jstatus.getJSONObject(i);

										statusmsg = jfinalstatus.getString("Status").trim();
										statusmessage = jfinalstatus.getString("Message").trim();

										data = jfinalstatus.getString("Data").trim();

									}

									// On "True", Data is JSON text that must be bracketed and
									// parsed again; a failure there gives only a toast.
									if (statusmsg.equalsIgnoreCase("True")) {

										try {

											data = "[" + data + "]";

											JSONArray jdata = new JSONArray(data);
											String datamesg = "";



											for (int i = 0; i < jdata.length(); i++) {

												JSONObject jfinaldata = jdata.getJSONObject(i);

												datamesg = jfinaldata.getString("Message").trim();



											}


											getInfoDialog(datamesg);
										} catch (Exception ex) {
											Toast.makeText(contfrginquiry, "Error!!! " + ex.getMessage(), Toast.LENGTH_LONG).show();
										}

									} else {
										getInfoDialog(statusmessage);
									}


								}catch (Exception ex){
									// A reply that cannot be parsed is shown bracketed in the info
									// dialog, so the user still sees what the server sent.
									getInfoDialog(res);
								}
							}else{
								Toast.makeText(contfrginquiry,"Error to get response.",Toast.LENGTH_LONG).show();
							}
							break;
					}
				}
			};
		};

		grpmessageThread2.start();


	}

	/**
	 * Shows a message in a non-cancelable dialog with scrollable text; both buttons simply close
	 * it.
	 */
	private void getInfoDialog(String resultMessage){
		final Dialog dialog = new Dialog(contfrginquiry);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);

		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

		TextView textViewtitle1 = (TextView) dialog.findViewById(R.id.textViewtitle1);
		textViewtitle1.setText("Info");

		TextView textViewmsg1 = (TextView) dialog.findViewById(R.id.textViewmsg1);
		textViewmsg1.setText(resultMessage);

		textViewmsg1.setMovementMethod(new ScrollingMovementMethod());

		dialog.setCancelable(false);

		Button ok1 = (Button) dialog.findViewById(R.id.BTN_OK1);


		ok1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				dialog.dismiss();

			}
		});




		Button cancel1 = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		cancel1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}



	/**
	 * Sends AddBeneficiary. Only when both the outer Status and the nested Data Status are "True"
	 * does it return to the list tab and reload the beneficiaries and the limit; otherwise it
	 * shows the nested or outer Message.
	 */
	private void doRequestBB(String info) throws Exception {

		final ProgressDialog progressDialog = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();

		final String fnlurl=info;
		Thread grpmessageThread2 = new Thread() {
			public void run()
			{

				int i=0;

				while (i<300)
				{
					try {
						sleep(100);
						i=i+100;
					}
					catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}

				String res = "";

				try {
					res = CustomHttpClient.executeHttpGet(fnlurl);
				} catch (Exception e) {
					e.printStackTrace();
					res = "";
				}

				Message message2 = Message.obtain();
				message2.what = 2;
				Bundle bundle2 = new Bundle();
				bundle2.putString("text", res);
				message2.setData(bundle2);
				grpmessageHandler2.sendMessage(message2);
			}

			private Handler grpmessageHandler2 = new Handler()
			{
				@Override
				public void handleMessage(Message msg)
				{
					super.handleMessage(msg);

					switch (msg.what)
					{

						case 2:

							String res = msg.getData().getString("text");

							System.out.println("res==" + res);


							progressDialog.dismiss();

							res="["+res+"]";

							//[{"Status":"False","Message":"MobileNo or PinNo Not Available.","Data":"[]"}]


							if(res!=null && res.length()>0){

								String statusmsg="";
								String message="";
								String data="";
								try{
									JSONArray jstatus=new JSONArray(res);
									for(int i=0;i<jstatus.length();i++) {

										JSONObject jfinalstatus = jstatus.getJSONObject(i);

										statusmsg=jfinalstatus.getString("Status").trim();
										message=jfinalstatus.getString("Message").trim();

										data=jfinalstatus.getString("Data").trim();


									}
								}catch (Exception ex){
									Toast.makeText(contfrginquiry, "Error!!! " + ex.getMessage(), Toast.LENGTH_LONG).show();
									statusmsg="";
								}

								// A parse failure above sets statusmsg to "", so this branch is
								// skipped and the toast shows whatever Message was read.
								if(statusmsg.equalsIgnoreCase("True")) {

									try{
										data="["+data+"]";

										JSONArray jdata=new JSONArray(data);
										String status="";
										String message2="";

										for(int i=0;i<jdata.length();i++) {

											JSONObject jfinaldata = jdata.getJSONObject(i);

											status=jfinaldata.getString("Status").trim();
											message2=jfinaldata.getString("Message").trim();



										}

										// On success both reloads run with their own progress
										// dialogs, so the new beneficiary and the updated limit
										// appear when their replies arrive.
										if(status.equalsIgnoreCase("True")){

											txtlinerechargebb.setVisibility(View.VISIBLE);
											txtlinestvbb.setVisibility(View.INVISIBLE);
											lvbenilist.setVisibility(View.VISIBLE);
											scrollViewaddbene.setVisibility(View.GONE);
											txtlinetrbb.setVisibility(View.INVISIBLE);
											lvtranslist.setVisibility(View.GONE);

											try {
												doRequest();
											} catch (Exception e1) {
												e1.printStackTrace();
												Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
											}

											try {
												doRequestValidateLimit();
											} catch (Exception e1) {
												e1.printStackTrace();
											}

										}else{
											Toast.makeText(contfrginquiry, message2, Toast.LENGTH_LONG).show();
										}


									}catch (Exception ex){
										Toast.makeText(contfrginquiry, "Error!!! " + ex.getMessage(), Toast.LENGTH_LONG).show();
									}

								}else{
									Toast.makeText(contfrginquiry, message, Toast.LENGTH_LONG).show();
								}

							}else{
								Toast.makeText(contfrginquiry,"Error to get response.",Toast.LENGTH_LONG).show();
							}
							break;
					}
				}
			};
		};

		grpmessageThread2.start();


	}

	/**
	 * Called on the transfer worker thread for each part, in order. Its GET blocks and it records
	 * one result line. After the last part it posts the summary to the UI thread and reloads the
	 * list and the limit there.
	 */
	private void doRequestTransferbb(String info,final String splitmsg,int i,int countforloop,int amt) throws Exception {

		try{


			final String fnlurl=info;

			String res = "";
			try {
				// A failed GET leaves res as "", which is reported below as "No Response".
				res = CustomHttpClient.executeHttpGet(fnlurl);
			} catch (Exception e) {
				e.printStackTrace();
			}

			String singletrnsmsg="";

			System.out.println(i+"==res==" + res);

			// The "No Response" line covers an empty or null reply; a reply that does not parse is
			// written out with the brackets added here.
			if(res!=null && res.length()>0) {
				res="["+res+"]";

				try {
					JSONArray jstatus = new JSONArray(res);
					for (int i1 = 0; i1 < jstatus.length(); i1++) {

						JSONObject jfinalstatus = jstatus.getJSONObject(i1);

						// Numbering starts at 0; for example the second part of a 12000 transfer
						// is "1). Transfer Amount = Rs.5000 [<Message>]".
						singletrnsmsg=i+"). Transfer Amount = Rs."+amt +" ["+jfinalstatus.getString("Message").trim()+"]";
					}
				}catch (Exception ex){
					singletrnsmsg=i+"). Transfer Amount = Rs."+amt +" "+res;
				}
			}else{
				singletrnsmsg=i+"). Transfer Amount = Rs."+amt +" "+"No Response";
			}

			// Shared with the Proceed handler, which cleared the list, so after the last part it
			// holds exactly one line per part.
			splitlist.add(singletrnsmsg);

			// The summary is shown once the last part has been sent
			if(i==countforloop){
				// Joins the header and every part line with a dashed separator; for three parts
				// that gives four blocks.
				String fnlmsg=splitmsg;

				for(int k=0;k<splitlist.size();k++){
					fnlmsg=fnlmsg+"\n----------------------------\n"+splitlist.get(k);
				}
				final String shownmsg=fnlmsg;

				// the parts are sent from the transfer thread; the summary is shown on the main thread
				((Activity) contfrginquiry).runOnUiThread(new Runnable() {
					public void run() {
						try {
							getInfoDialog(shownmsg);

							txtlinerechargebb.setVisibility(View.VISIBLE);
							txtlinestvbb.setVisibility(View.INVISIBLE);
							lvbenilist.setVisibility(View.VISIBLE);
							scrollViewaddbene.setVisibility(View.GONE);
							txtlinetrbb.setVisibility(View.INVISIBLE);
							lvtranslist.setVisibility(View.GONE);

							try {
								doRequest();
							} catch (Exception e1) {
								e1.printStackTrace();
								Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
							}

							try {
								doRequestValidateLimit();
							} catch (Exception e1) {
								e1.printStackTrace();
							}

						}catch (Exception ex){}
					}
				});
			}

		}catch(Exception ex){
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		}

	}

	/**
	 * Sends DeleteBeneficiary and toasts the reply's Message, or the parse error text. Whatever
	 * the outcome, it then returns to the list tab and reloads the beneficiaries and the limit.
	 */
	private void doRequestDeletebb(String info) throws Exception {

		final ProgressDialog progressDialog = new ProgressDialog(contfrginquiry);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();

		final String fnlurl=info;
		Thread grpmessageThread2 = new Thread() {
			public void run()
			{

				int i=0;

				while (i<300)
				{
					try {
						sleep(100);
						i=i+100;
					}
					catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}

				String res = "";

				try {
					res = CustomHttpClient.executeHttpGet(fnlurl);
				} catch (Exception e) {
					e.printStackTrace();
					res = "";
				}

				Message message2 = Message.obtain();
				message2.what = 2;
				Bundle bundle2 = new Bundle();
				bundle2.putString("text", res);
				message2.setData(bundle2);
				grpmessageHandler2.sendMessage(message2);
			}

			private Handler grpmessageHandler2 = new Handler()
			{
				@Override
				public void handleMessage(Message msg)
				{
					super.handleMessage(msg);

					switch (msg.what)
					{

						case 2:

							String res = msg.getData().getString("text");

							System.out.println("res==" + res);


							progressDialog.dismiss();


							String message="";

							res="["+res+"]";

							if (res != null && res.length() > 0) {
								//[{"Status":"True","Message":"Beneficiary deleted.","Data":"[{"Status":"True","Message":"Beneficiary deleted."}]"}]
								try {
									JSONArray jstatus = new JSONArray(res);
									for (int i = 0; i < jstatus.length(); i++) {

										JSONObject jfinalstatus = jstatus.getJSONObject(i);

										message = jfinalstatus.getString("Message").trim();


									}
								} catch (Exception ex) {
									message = ex.getMessage();
								}

							} else {
								message = "Error to get response.";
							}

							Toast.makeText(contfrginquiry, message, Toast.LENGTH_LONG).show();

							// Runs after a failed delete as well, so the list always shows the
							// server's current beneficiaries.
							txtlinerechargebb.setVisibility(View.VISIBLE);
							txtlinestvbb.setVisibility(View.INVISIBLE);
							lvbenilist.setVisibility(View.VISIBLE);
							scrollViewaddbene.setVisibility(View.GONE);
							txtlinetrbb.setVisibility(View.INVISIBLE);
							lvtranslist.setVisibility(View.GONE);

							try {
								doRequest();
							} catch (Exception e1) {
								e1.printStackTrace();
								Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
							}

							try {
								doRequestValidateLimit();
							} catch (Exception e1) {
								e1.printStackTrace();
							}

							break;
					}
				}
			};
		};

		grpmessageThread2.start();


	}


	/**
	 * Downloads the transactions for the stored valimob and rebuilds transbeanlist and a new
	 * TransAdapter. An empty or failed result shows "Data Not Available.".
	 */
	private void doRequestTrans() throws Exception {


		final ProgressDialog progressDialog = new ProgressDialog(contfrginquiry);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();

		Thread grpmessageThread2 = new Thread() {
			public void run()
			{

				int i=0;

				while (i<300)
				{
					try {
						sleep(100);
						i=i+100;
					}
					catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}

				SharedPreferences defaultSharedPreferences= PreferenceManager.getDefaultSharedPreferences(contfrginquiry);

				String res="";

				// Read on the worker thread at request time, so a number saved after the screen
				// opened is used.
				String valdmob = defaultSharedPreferences.getString("valimob", "");

				String parameter = new String("http://www.moneydesk.example/ReCharge/moneyTransfer.asmx/TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>");
				parameter=parameter.replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);
				parameter=parameter.replaceAll("<validation_mobileno>",valdmob);
				parameter=parameter.replaceAll("<pinno>",Apputils.RECHARGE_REQUEST_PIN);

				try {
					res = CustomHttpClient.executeHttpGet(parameter);
				} catch (Exception e) {
					e.printStackTrace();
				}

				Message message2 = Message.obtain();
				message2.what = 2;
				Bundle bundle2 = new Bundle();
				bundle2.putString("text", res);
				message2.setData(bundle2);
				grpmessageHandler2.sendMessage(message2);
			}

			private Handler grpmessageHandler2 = new Handler()
			{
				@Override
				public void handleMessage(Message msg)
				{
					super.handleMessage(msg);

					switch (msg.what)
					{

						case 2:

							String res = msg.getData().getString("text");

							System.out.println("res=="+res);

							progressDialog.dismiss();

							//[{"Status":"False","Message":"Data not available.","Data":"[]"}]

							res="["+res+"]";

							// Cleared before parsing so a failed reply leaves an empty list rather
							// than old rows.
							transbeanlist.clear();

							if(res!=null && res.length()>0){

								String statusmsg="";

								try{
									JSONArray jstatus=new JSONArray(res);
									for(int i=0;i<jstatus.length();i++) {

										JSONObject jfinalstatus = jstatus.getJSONObject(i);

										// The Status field is not checked; each element's Data
										// text is parsed directly as the array of transactions.
										statusmsg=jfinalstatus.getString("Data").trim();

										JSONArray jdata=new JSONArray(statusmsg);

										for(int i2=0;i2<jdata.length();i2++) {

											JSONObject jfinaldata = jdata.getJSONObject(i2);

											String bene_name="";

											DMTTransBean bb=new DMTTransBean();
											// Each field is read on its own, so a missing key
											// gives "0" (Id, Amount) or "NA" instead of dropping
											// the transaction.
											try{
												bene_name=jfinaldata.getString("Id").trim();
												System.out.println("Id=="+bene_name);
												bb.setId(bene_name);
											}catch (Exception ex){
												System.out.println("error to get id-------------");
												bb.setId("0");
											}


											try{
												bene_name=jfinaldata.getString("MobileNo").trim();
												bb.setMobileNo(bene_name);
											}catch (Exception ex){
												bb.setMobileNo("NA");
											}

											try{
												bene_name=jfinaldata.getString("RecipientId").trim();
												bb.setRecipientId(bene_name);
											}catch (Exception ex){
												bb.setRecipientId("NA");
											}

											try{
												bene_name=jfinaldata.getString("recipient_mobile").trim();
												bb.setRecipient_mobile(bene_name);
											}catch (Exception ex){
												bb.setRecipient_mobile("NA");
											}

											try{
												bene_name=jfinaldata.getString("recipient_name").trim();
												bb.setRecipient_name(bene_name);
											}catch (Exception ex){
												bb.setRecipient_name("NA");
											}

											try{
												bene_name=jfinaldata.getString("accountno").trim();
												bb.setAccountno(bene_name);
											}catch (Exception ex){
												bb.setAccountno("NA");
											}

											try{
												bene_name=jfinaldata.getString("bankName").trim();
												bb.setBankName(bene_name);
											}catch (Exception ex){
												bb.setBankName("NA");
											}



											// Print ticks always start unchecked, because freshly
											// loaded beans carry no earlier selection.
											boolean prntboolyn=false;
											try{
												bb.setPrintyesno(prntboolyn);
											}catch (Exception ex){
												bb.setPrintyesno(prntboolyn);
											}





											try{
												bene_name=jfinaldata.getString("ifsc").trim();
												bb.setIfsc(bene_name);
											}catch (Exception ex){
												bb.setIfsc("NA");
											}
											try{
												bene_name=jfinaldata.getString("Amount").trim();
												System.out.println("Amount=="+bene_name);
												bb.setAmount(bene_name);
											}catch (Exception ex){
												System.out.println("error to get amount----------");
												bb.setAmount("0");
											}
											try{
												bene_name=jfinaldata.getString("ServiceName").trim();
												bb.setServiceName(bene_name);
											}catch (Exception ex){
												bb.setServiceName("NA");
											}
											try{
												bene_name=jfinaldata.getString("MDSName").trim();
												bb.setMDSName(bene_name);
											}catch (Exception ex){
												bb.setMDSName("NA");
											}
											try{
												bene_name=jfinaldata.getString("DistName").trim();
												bb.setDistName(bene_name);
											}catch (Exception ex){
												bb.setDistName("NA");
											}
											try{
												bene_name=jfinaldata.getString("CreateByUserName").trim();
												bb.setCreateByUserName(bene_name);
											}catch (Exception ex){
												bb.setCreateByUserName("NA");
											}
											try{
												bene_name=jfinaldata.getString("CreatedDate").trim();
												bb.setCreatedDate(bene_name);
											}catch (Exception ex){
												bb.setCreatedDate("NA");
											}
											try{
												bene_name=jfinaldata.getString("RechargeId").trim();
												bb.setRechargeId(bene_name);
											}catch (Exception ex){
												bb.setRechargeId("NA");
											}
											try{
												bene_name=jfinaldata.getString("TransactionId").trim();
												bb.setTransactionId(bene_name);
											}catch (Exception ex){
												bb.setTransactionId("NA");
											}
											try{
												bene_name=jfinaldata.getString("BankRefrenceNo").trim();
												bb.setBankRefrenceNo(bene_name);
											}catch (Exception ex){
												bb.setBankRefrenceNo("NA");
											}
											try{
												bene_name=jfinaldata.getString("TransactionStatus").trim();
												bb.setTransactionStatus(bene_name);
											}catch (Exception ex){
												bb.setTransactionStatus("NA");
											}



											transbeanlist.add(bb);

										}


									}
								}catch (Exception ex){
									// Any error in the outer structure discards every transaction
									// parsed so far, so the list is never left half built.
									transbeanlist.clear();
								}

							}

							// The adapter is replaced even when the list is empty, which clears
							// rows from an earlier load.
							if(transbeanlist.size()<=0){
								Toast.makeText(contfrginquiry,"Data Not Available.",Toast.LENGTH_LONG).show();
							}

							adaptertrans = new TransAdapter(contfrginquiry, transbeanlist);
							lvtranslist.setAdapter(adaptertrans);
							adaptertrans.notifyDataSetChanged();

							break;
					}
				}
			};
		};

		grpmessageThread2.start();

	}



	/**
	 * Downloads the beneficiaries for the stored valimob. The reply has three layers: outer
	 * Status/Message/Data, Data with Status/Message/Data, and an inner Data array of
	 * beneficiaries. Each beneficiary becomes a BenBean in benbeanlist, and a new BenAdapter is
	 * attached.
	 */
	private void doRequest() throws Exception {


		final ProgressDialog progressDialog = new ProgressDialog(contfrginquiry);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();

		Thread grpmessageThread2 = new Thread() {
			public void run()
			{

				int i=0;

				while (i<300)
				{
					try {
						sleep(100);
						i=i+100;
					}
					catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}

				SharedPreferences defaultSharedPreferences= PreferenceManager.getDefaultSharedPreferences(contfrginquiry);

				String res="";



				String valdmob = defaultSharedPreferences.getString("valimob", "");

				String parameter = new String("http://www.moneydesk.example/ReCharge/moneyTransfer.asmx/AllBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>");
				parameter=parameter.replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);
				parameter=parameter.replaceAll("<validation_mobileno>",valdmob);
				parameter=parameter.replaceAll("<pinno>",Apputils.RECHARGE_REQUEST_PIN);

				try {
					res = CustomHttpClient.executeHttpGet(parameter);
				} catch (Exception e) {
					e.printStackTrace();
				}

				Message message2 = Message.obtain();
				message2.what = 2;
				Bundle bundle2 = new Bundle();
				bundle2.putString("text", res);
				message2.setData(bundle2);
				grpmessageHandler2.sendMessage(message2);
			}

			private Handler grpmessageHandler2 = new Handler()
			{
				@Override
				public void handleMessage(Message msg)
				{
					super.handleMessage(msg);

					switch (msg.what)
					{

						case 2:

							String res = msg.getData().getString("text");

							System.out.println("res=="+res);

							progressDialog.dismiss();

							//[{"Status":"False","Message":"Data not available.","Data":"[]"}]

							res="["+res+"]";

							// Cleared before parsing, so any failure below leaves an empty list
							// once the adapter is reattached.
							benbeanlist.clear();

							if(res!=null && res.length()>0){

								String statusmsg="";
								String data1="";
								String message="";
								try{
									JSONArray jstatus=new JSONArray(res);
									for(int i=0;i<jstatus.length();i++) {

										JSONObject jfinalstatus = jstatus.getJSONObject(i);

										statusmsg=jfinalstatus.getString("Status").trim();
										message=jfinalstatus.getString("Message").trim();

										data1=jfinalstatus.getString("Data").trim();


									}
								}catch (Exception ex){
									Toast.makeText(contfrginquiry, "Error!!! " + ex.getMessage(), Toast.LENGTH_LONG).show();
								}

								// An outer status other than "True" shows the outer Message; a
								// nested status other than "True" shows the nested Message.
								if(statusmsg.equalsIgnoreCase("True")) {

									String status="";
									String message2="";
									String data2="";

									try{
										data1="["+data1+"]";

										JSONArray jdata=new JSONArray(data1);

										for(int i=0;i<jdata.length();i++) {

											JSONObject jfinaldata = jdata.getJSONObject(i);

											status=jfinaldata.getString("Status").trim();
											message2=jfinaldata.getString("Message").trim();
											data2=jfinaldata.getString("Data").trim();



										}

									}catch (Exception ex){
										Toast.makeText(contfrginquiry, "Error!!! " + ex.getMessage(), Toast.LENGTH_LONG).show();
									}

									if(status.equalsIgnoreCase("True")){


										//"Status":"True","Message":"Success to get data.","Data":"[{"is_verified":"0","is_otp_required":"1","recipient_id":"1300","recipient_mobile":"0000000000",
										// "recipient_name":"test","recipient_id_type":"0","is_self_account":"0","allowed_channel":"256","is_rblbc_recipient":"0","account":"222222222","ifsc_status":"1","bank":"Central Bank of India","channel":"3","available_channel":"1","ifsc":"ABCD0123456","account_type":"10"}]"}

										try{
											// data2 is the inner Data text, an array with one
											// object per beneficiary.
											JSONArray jbenefi=new JSONArray(data2);
											for(int i=0;i<jbenefi.length();i++) {

												JSONObject jfinalbenefi = jbenefi.getJSONObject(i);

												// All 16 keys are required. A missing one throws,
												// stops the loop and shows a toast, but
												// beneficiaries added before it stay in the list.
												String is_verified=jfinalbenefi.getString("is_verified").trim();
												String is_otp_required=jfinalbenefi.getString("is_otp_required").trim();
												String recipient_id=jfinalbenefi.getString("recipient_id").trim();
												String recipient_mobile=jfinalbenefi.getString("recipient_mobile").trim();
												String recipient_name=jfinalbenefi.getString("recipient_name").trim();
												String recipient_id_type=jfinalbenefi.getString("recipient_id_type").trim();
												String is_self_account=jfinalbenefi.getString("is_self_account").trim();
												String allowed_channel=jfinalbenefi.getString("allowed_channel").trim();
												String is_rblbc_recipient=jfinalbenefi.getString("is_rblbc_recipient").trim();
												String account=jfinalbenefi.getString("account").trim();
												String ifsc_status=jfinalbenefi.getString("ifsc_status").trim();
												String bank=jfinalbenefi.getString("bank").trim();
												String channel=jfinalbenefi.getString("channel").trim();
												String available_channel=jfinalbenefi.getString("available_channel").trim();
												String ifsc=jfinalbenefi.getString("ifsc").trim();
												String account_type=jfinalbenefi.getString("account_type").trim();



												BenBean bb=new BenBean();
												bb.setIs_verified(is_verified);
												bb.setIs_otp_required(is_otp_required);
												bb.setRecipient_id(recipient_id);
												bb.setRecipient_mobile(recipient_mobile);
												bb.setRecipient_name(recipient_name);
												bb.setRecipient_id_type(recipient_id_type);
												bb.setIs_self_account(is_self_account);
												bb.setAllowed_channel(allowed_channel);
												bb.setIs_rblbc_recipient(is_rblbc_recipient);
												bb.setAccount(account);
												bb.setIfsc_status(ifsc_status);
												bb.setBank(bank);
												bb.setChannel(channel);
												bb.setAvailable_channel(available_channel);
												bb.setIfsc(ifsc);
												bb.setAccount_type(account_type);


												benbeanlist.add(bb);



											}
										}catch(Exception ex){
											Toast.makeText(contfrginquiry, "Error!!! " + ex.getMessage(), Toast.LENGTH_LONG).show();
										}



									}else{
										Toast.makeText(contfrginquiry, message2, Toast.LENGTH_LONG).show();
									}

								}else{
									Toast.makeText(contfrginquiry, message, Toast.LENGTH_LONG).show();
								}

							}else{
								Toast.makeText(contfrginquiry,"Error to get response.",Toast.LENGTH_LONG).show();
							}

							// A new adapter is attached on every reply, success or failure, so the
							// list always reflects what was parsed.
							adapterbb = new BenAdapter(contfrginquiry, benbeanlist);
							lvbenilist.setAdapter(adapterbb);
							adapterbb.notifyDataSetChanged();

							break;
					}
				}
			};
		};

		grpmessageThread2.start();

	}

	/**
	 * Writes an A4 portrait receipt for the ticked transactions at fixed coordinates and then
	 * opens a share chooser for the file. Date, name, bank, account and status come from the first
	 * row; the amount is the passed total, and ids and reference numbers come from every row up to
	 * the twelfth.
	 */
	private void generatePDFFile20dmr(final String filename,final List<DMTTransBean> tcklst,final int ttlamt){
		try{

			Document doc = new Document();

			doc.setCreator("MoneyDesk");
			doc.setAuthor("MoneyDesk");
			doc.setTitle("pdf");

			// Create the page
			Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);

			// Add some text to the page

			Label label1 = new Label("MoneyDesk Payments", 0, 0, 580,
					25,Font.getHelveticaBold(), 30,TextAlign.CENTER,
					Color.a("blue"));
			page.getElements().add(label1);

			Label label1155 =new Label("Transaction Receipt",0, 60, 580,
					25, Font.getHelveticaBold(), 16,TextAlign.CENTER);
			page.getElements().add(label1155);

			Label label1533 =new Label("--------------------------------",0, 70, 580,
					25, Font.getHelveticaBold(), 16,TextAlign.CENTER);
			page.getElements().add(label1533);


			// The same cleanup as the list rows turns "/Date(ms)/" into digits, which are
			// formatted when longer than eight characters.
			String curntdate=tcklst.get(0).getCreatedDate().replace("\\","");
			curntdate=curntdate.replace("/","");
			curntdate=curntdate.replace("Date","");
			curntdate=curntdate.replace("(","");
			curntdate=curntdate.replace(")","");
			curntdate=curntdate.replace(" ","");
			curntdate=curntdate.trim();

			try{
				if(curntdate.length()>8){
					DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

					try{
						long milliSeconds= Long.parseLong(curntdate);
						Calendar calendar = Calendar.getInstance();
						calendar.setTimeInMillis(milliSeconds);

						curntdate=formatter.format(calendar.getTime());
					}catch (Exception ex){

					}

				}
			}catch (Exception ex){

			}

			curntdate="Date : "+curntdate;

			Label labeld45 =new Label(curntdate,0, 90, 580,
					25, Font.getHelvetica(), 14,TextAlign.LEFT);
			page.getElements().add(labeld45);

			String accno=tcklst.get(0).getRecipient_name().toUpperCase();
			String mynummm=tcklst.get(0).getRecipient_mobile();
			accno="Name/Mobile : "+accno+" / "+mynummm;

			Label label1e56 =new Label(accno,0, 120, 580,
					25, Font.getHelvetica(), 14,TextAlign.LEFT);
			page.getElements().add(label1e56);

			String bankname=tcklst.get(0).getBankName().toUpperCase();
			String ifsc=tcklst.get(0).getIfsc().toUpperCase();
			bankname="Bank : "+bankname+" ("+ifsc+")";

			Label labelsdv6 =new Label(bankname,0, 150, 580,
					25, Font.getHelvetica(), 14,TextAlign.LEFT);
			page.getElements().add(labelsdv6);

			String bnkacc=tcklst.get(0).getAccountno();
			bnkacc="Bank Acc : "+bnkacc;

			Label labelsdvwe6 =new Label(bnkacc,0, 180, 580,
					25, Font.getHelvetica(), 14,TextAlign.LEFT);
			page.getElements().add(labelsdvwe6);

			// Prints the total passed in by the caller rather than a sum over the rows here.
			String amount="Amount : "+ttlamt;

			Label labelsdvfw6 =new Label(amount,0, 210, 580,
					25, Font.getHelvetica(), 14,TextAlign.LEFT);
			page.getElements().add(labelsdvfw6);


			// Shows the first row's status only, decoded with the same codes as the list rows.
			String tranststtt=tcklst.get(0).getTransactionStatus().trim();
			String status="Unknown";

			if(tranststtt.equalsIgnoreCase("0")){
				status="Success";
			}else if(tranststtt.equalsIgnoreCase("1")){
				status="Fail";
			}else if(tranststtt.equalsIgnoreCase("2")){
				status="Response Awaited/Initiated";
			}else if(tranststtt.equalsIgnoreCase("3")){
				status="Refund Pending";
			}else if(tranststtt.equalsIgnoreCase("4")){
				status="Refunded";
			}else if(tranststtt.equalsIgnoreCase("7")){
				status="Request Rejected";
			}

			status="Status : "+status;

			Label labelsdvft6 =new Label(status,0, 240, 580,
					25, Font.getHelvetica(), 14,TextAlign.LEFT);
			page.getElements().add(labelsdvft6);



			// The spaces on continuation lines indent them under the label text: 10 for
			// transaction ids and 14 for bank reference numbers. The first-line strings are
			// overwritten with their labels just below.
			String transid="          ";
			String transid2="          ";
			String transid3="          ";
			String transid4="          ";

			String bnkrefno="              ";
			String bnkrefno2="              ";
			String bnkrefno3="              ";
			String bnkrefno4="              ";
			String bnkrefno5="              ";
			String bnkrefno6="              ";


			transid="Txn. Id : ";
			bnkrefno="Bank Ref Id : ";
			// Transaction ids start at y 270, and each new line of three moves 25 points down.
			int iy=270;

			// Index of the last row. A line is drawn when this index is reached or a group fills
			// up, with a trailing " ," when more rows follow; rows after the twelfth match no
			// branch and are not printed.
			int numoftime=tcklst.size()-1;

			// Transaction ids, three per line
			for(int y=0;y<tcklst.size();y++){
				if(y==0){
					transid=transid+tcklst.get(0).getTransactionId().trim();

					if(numoftime==0){
						Label labeltxntyp =new Label(transid,0, iy, 580,
								25, Font.getHelveticaBold(), 14,TextAlign.LEFT,Color.a("blue"));
						page.getElements().add(labeltxntyp);
					}else{
					}

				}else if(y==1){
					transid=transid+" , "+tcklst.get(1).getTransactionId().trim();
					if(numoftime==1){
						Label labeltxntyp =new Label(transid,0, iy, 580,
								25, Font.getHelveticaBold(), 14,TextAlign.LEFT,Color.a("blue"));
						page.getElements().add(labeltxntyp);
					}else{
					}


				}else if(y==2){
					transid=transid+" , "+tcklst.get(2).getTransactionId().trim();
					if(numoftime==2){
						Label labeltxntyp =new Label(transid,0, iy, 580,
								25, Font.getHelveticaBold(), 14,TextAlign.LEFT,Color.a("blue"));
						page.getElements().add(labeltxntyp);
					}else{
						// Worked example with four rows: "Txn. Id : a , b , c ," is drawn at y 270
						// here, and the fourth id appears alone on the next line at y 295.
						transid=transid+" ,";
						Label labeltxntyp =new Label(transid,0, iy, 580,
								25, Font.getHelveticaBold(), 14,TextAlign.LEFT,Color.a("blue"));
						page.getElements().add(labeltxntyp);
					}



				}else if(y==3){
					// Starts the second line of ids; transid2 keeps its ten-space prefix.
					iy=iy+25;
					transid2=transid2+tcklst.get(3).getTransactionId().trim();
					if(numoftime==3){
						Label labeltxntyp =new Label(transid2,0, iy, 580,
								25, Font.getHelveticaBold(), 14,TextAlign.LEFT,Color.a("blue"));
						page.getElements().add(labeltxntyp);
					}else{
					}


				}else if(y==4){
					transid2=transid2+" , "+tcklst.get(4).getTransactionId().trim();
					if(numoftime==4){
						Label labeltxntyp =new Label(transid2,0, iy, 580,
								25, Font.getHelveticaBold(), 14,TextAlign.LEFT,Color.a("blue"));
						page.getElements().add(labeltxntyp);
					}else{
					}

				}else if(y==5){
					transid2=transid2+" , "+tcklst.get(5).getTransactionId().trim();
					if(numoftime==5){
						Label labeltxntyp =new Label(transid2,0, iy, 580,
								25, Font.getHelveticaBold(), 14,TextAlign.LEFT,Color.a("blue"));
						page.getElements().add(labeltxntyp);
					}else{
						transid2=transid2+" ,";
						Label labeltxntyp =new Label(transid2,0, iy, 580,
								25, Font.getHelveticaBold(), 14,TextAlign.LEFT,Color.a("blue"));
						page.getElements().add(labeltxntyp);
					}



				}else if(y==6){
					iy=iy+25;
					transid3=transid3+tcklst.get(6).getTransactionId().trim();
					if(numoftime==6){
						Label labeltxntyp =new Label(transid3,0, iy, 580,
								25, Font.getHelveticaBold(), 14,TextAlign.LEFT,Color.a("blue"));
						page.getElements().add(labeltxntyp);
					}else{
					}

				}else if(y==7){
					transid3=transid3+" , "+tcklst.get(7).getTransactionId().trim();
					if(numoftime==7){
						Label labeltxntyp =new Label(transid3,0, iy, 580,
								25, Font.getHelveticaBold(), 14,TextAlign.LEFT,Color.a("blue"));
						page.getElements().add(labeltxntyp);
					}else{
					}

				}else if(y==8){
					transid3=transid3+" , "+tcklst.get(8).getTransactionId().trim();
					if(numoftime==8){
						Label labeltxntyp =new Label(transid3,0, iy, 580,
								25, Font.getHelveticaBold(), 14,TextAlign.LEFT,Color.a("blue"));
						page.getElements().add(labeltxntyp);
					}else{
						transid3=transid3+" ,";
						Label labeltxntyp =new Label(transid3,0, iy, 580,
								25, Font.getHelveticaBold(), 14,TextAlign.LEFT,Color.a("blue"));
						page.getElements().add(labeltxntyp);
					}



				}else if(y==9){
					iy=iy+25;
					transid4=transid4+tcklst.get(9).getTransactionId().trim();
					if(numoftime==9){
						Label labeltxntyp =new Label(transid4,0, iy, 580,
								25, Font.getHelveticaBold(), 14,TextAlign.LEFT,Color.a("blue"));
						page.getElements().add(labeltxntyp);
					}else{

					}


				}else if(y==10){
					transid4=transid4+" , "+tcklst.get(10).getTransactionId().trim();

					if(numoftime==10){
						Label labeltxntyp =new Label(transid4,0, iy, 580,
								25, Font.getHelveticaBold(), 14,TextAlign.LEFT,Color.a("blue"));
						page.getElements().add(labeltxntyp);
					}else{
					}
				}else if(y==11){
					transid4=transid4+" , "+tcklst.get(11).getTransactionId().trim();

					if(numoftime==11){
						Label labeltxntyp =new Label(transid4,0, iy, 580,
								25, Font.getHelveticaBold(), 14,TextAlign.LEFT,Color.a("blue"));
						page.getElements().add(labeltxntyp);
					}else{
						Label labeltxntyp =new Label(transid4,0, iy, 580,
								25, Font.getHelveticaBold(), 14,TextAlign.LEFT,Color.a("blue"));
						page.getElements().add(labeltxntyp);
					}
				}


			}

			// Bank reference ids, two per line
			for(int y=0;y<tcklst.size();y++){
				if(y==0){
					// Bank reference numbers start 30 points below the last id line and are
					// printed two per line. With four rows the lines sit at y 325 and 350.
					iy=iy+30;
					bnkrefno=bnkrefno+tcklst.get(0).getBankRefrenceNo().trim();
					if(numoftime==0){
						Label labelbnkref =new Label(bnkrefno,0, iy, 580,
								25, Font.getHelveticaBold(), 14,TextAlign.LEFT,Color.a("blue"));
						page.getElements().add(labelbnkref);
					}else{
					}

				}else if(y==1){
					bnkrefno=bnkrefno+" , "+tcklst.get(1).getBankRefrenceNo().trim();
					if(numoftime==1){
						Label labelbnkref =new Label(bnkrefno,0, iy, 580,
								25, Font.getHelveticaBold(), 14,TextAlign.LEFT,Color.a("blue"));
						page.getElements().add(labelbnkref);
					}else{
						// More rows follow, so the first pair is drawn now with a trailing comma.
						bnkrefno=bnkrefno+" ,";
						Label labelbnkref =new Label(bnkrefno,0, iy, 580,
								25, Font.getHelveticaBold(), 14,TextAlign.LEFT,Color.a("blue"));
						page.getElements().add(labelbnkref);
					}
				}else if(y==2){
					iy=iy+25;
					bnkrefno2=bnkrefno2+tcklst.get(2).getBankRefrenceNo().trim();
					if(numoftime==2){
						Label labelbnkref =new Label(bnkrefno2,0, iy, 580,
								25, Font.getHelveticaBold(), 14,TextAlign.LEFT,Color.a("blue"));
						page.getElements().add(labelbnkref);
					}else{

					}

				}else if(y==3){
					bnkrefno2=bnkrefno2+" , "+tcklst.get(3).getBankRefrenceNo().trim();
					if(numoftime==3){
						Label labelbnkref =new Label(bnkrefno2,0, iy, 580,
								25, Font.getHelveticaBold(), 14,TextAlign.LEFT,Color.a("blue"));
						page.getElements().add(labelbnkref);
					}else{
						bnkrefno2=bnkrefno2+" ,";
						Label labelbnkref =new Label(bnkrefno2,0, iy, 580,
								25, Font.getHelveticaBold(), 14,TextAlign.LEFT,Color.a("blue"));
						page.getElements().add(labelbnkref);
					}
				}else if(y==4){
					iy=iy+25;
					bnkrefno3=bnkrefno3+tcklst.get(4).getBankRefrenceNo().trim();
					if(numoftime==4){
						Label labelbnkref =new Label(bnkrefno3,0, iy, 580,
								25, Font.getHelveticaBold(), 14,TextAlign.LEFT,Color.a("blue"));
						page.getElements().add(labelbnkref);
					}else{
					}

				}else if(y==5){
					bnkrefno3=bnkrefno3+" , "+tcklst.get(5).getBankRefrenceNo().trim();
					if(numoftime==5){
						Label labelbnkref =new Label(bnkrefno3,0, iy, 580,
								25, Font.getHelveticaBold(), 14,TextAlign.LEFT,Color.a("blue"));
						page.getElements().add(labelbnkref);
					}else{
						bnkrefno3=bnkrefno3+" ,";
						Label labelbnkref =new Label(bnkrefno3,0, iy, 580,
								25, Font.getHelveticaBold(), 14,TextAlign.LEFT,Color.a("blue"));
						page.getElements().add(labelbnkref);
					}

				}else if(y==6){
					iy=iy+25;
					bnkrefno4=bnkrefno4+tcklst.get(6).getBankRefrenceNo().trim();
					if(numoftime==6){
						Label labelbnkref =new Label(bnkrefno4,0, iy, 580,
								25, Font.getHelveticaBold(), 14,TextAlign.LEFT,Color.a("blue"));
						page.getElements().add(labelbnkref);
					}else{

					}

				}else if(y==7){
					bnkrefno4=bnkrefno4+" , "+tcklst.get(7).getBankRefrenceNo().trim();
					if(numoftime==7){
						Label labelbnkref =new Label(bnkrefno4,0, iy, 580,
								25, Font.getHelveticaBold(), 14,TextAlign.LEFT,Color.a("blue"));
						page.getElements().add(labelbnkref);
					}else{
						bnkrefno4=bnkrefno4+" ,";
						Label labelbnkref =new Label(bnkrefno4,0, iy, 580,
								25, Font.getHelveticaBold(), 14,TextAlign.LEFT,Color.a("blue"));
						page.getElements().add(labelbnkref);
					}

				}else if(y==8){
					iy=iy+25;
					bnkrefno5=bnkrefno5+tcklst.get(8).getBankRefrenceNo().trim();
					if(numoftime==8){
						Label labelbnkref =new Label(bnkrefno5,0, iy, 580,
								25, Font.getHelveticaBold(), 14,TextAlign.LEFT,Color.a("blue"));
						page.getElements().add(labelbnkref);
					}else{

					}

				}else if(y==9){
					bnkrefno5=bnkrefno5+" , "+tcklst.get(9).getBankRefrenceNo().trim();
					if(numoftime==9){
						Label labelbnkref =new Label(bnkrefno5,0, iy, 580,
								25, Font.getHelveticaBold(), 14,TextAlign.LEFT,Color.a("blue"));
						page.getElements().add(labelbnkref);
					}else{
						bnkrefno5=bnkrefno5+" ,";
						Label labelbnkref =new Label(bnkrefno5,0, iy, 580,
								25, Font.getHelveticaBold(), 14,TextAlign.LEFT,Color.a("blue"));
						page.getElements().add(labelbnkref);
					}

				}else if(y==10){
					iy=iy+25;
					bnkrefno6=bnkrefno6+tcklst.get(10).getBankRefrenceNo().trim();
					if(numoftime==10){
						Label labelbnkref =new Label(bnkrefno6,0, iy, 580,
								25, Font.getHelveticaBold(), 14,TextAlign.LEFT,Color.a("blue"));
						page.getElements().add(labelbnkref);
					}else{

					}

				}else if(y==11){
					bnkrefno6=bnkrefno6+" , "+tcklst.get(11).getBankRefrenceNo().trim();
					if(numoftime==11){
						Label labelbnkref =new Label(bnkrefno6,0, iy, 580,
								25, Font.getHelveticaBold(), 14,TextAlign.LEFT,Color.a("blue"));
						page.getElements().add(labelbnkref);
					}else{
						Label labelbnkref =new Label(bnkrefno6,0, iy, 580,
								25, Font.getHelveticaBold(), 14,TextAlign.LEFT,Color.a("blue"));
						page.getElements().add(labelbnkref);
					}

				}


			}


			// The retailer block starts 40 points below the last reference line, so its position
			// depends on the number of rows.
			iy=iy+40;
			Label labelretailer=new Label("Retailer Info",0, iy, 580,
					25, Font.getHelveticaBold(), 16,TextAlign.CENTER);
			page.getElements().add(labelretailer);

			iy=iy+10;
			Label label25531ext2 =new Label("--------------------------------",0, iy, 580,
					25, Font.getHelveticaBold(), 16,TextAlign.CENTER);
			page.getElements().add(label25531ext2);

			// The retailer name comes from the "un_name" preference and the mobile number from the
			// login id in Apputils.
			SharedPreferences defaultSharedPreferences= PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
			String username=defaultSharedPreferences.getString("un_name","");

			username="Name : "+username;
			iy=iy+20;
			Label labelxren =new Label(username,0, iy, 580,
					25, Font.getHelvetica(), 14,TextAlign.LEFT);
			page.getElements().add(labelxren);


			username="Mobile No : "+Apputils.RECHARGE_REQUEST_MOBILENO;
			iy=iy+30;
			Label labelxre =new Label(username,0, iy, 580,
					25, Font.getHelvetica(), 14,TextAlign.LEFT);
			page.getElements().add(labelxre);



			doc.getPages().add(page);

			// Writes the whole document to the given path; the share step below runs only if the
			// file then exists.
			doc.draw(filename);

			File curFile = new File(filename);

			if(curFile.exists()){

				try {

					File filelocation = new File(curFile.toString());
					// The authority must match a FileProvider declared for the app, or
					// getUriForFile throws, which the empty catch hides.
					Uri path = FileProvider.getUriForFile(contfrginquiry, "com.mobile.bizforce.recharge.provider", filelocation);
					Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
					emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					emailIntent.putExtra(Intent.EXTRA_STREAM, path);
					emailIntent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION);
					emailIntent.setType("text/*");
					contfrginquiry.startActivity(Intent.createChooser(emailIntent, "Share Receipt via"));

				}catch (Exception ex){

				}



			}


		}catch(Exception ex){
			ex.printStackTrace();
		}

	}

	/**
	 * Hides the soft keyboard for the window of the static context. It must be called while that
	 * context is an Activity; any error is only logged.
	 */
	public static void hideKeyboard() {
		try {

			InputMethodManager    imm = (InputMethodManager)contfrginquiry.getSystemService(Context.INPUT_METHOD_SERVICE);
			View view = ((Activity)contfrginquiry).getWindow().getDecorView();

			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);


		} catch (Exception e) {
			System.out.println("error in old hide====");
			e.printStackTrace();
		}
	}

	/**
	 * Asks ValidateCustomer for the stored valimob and shows the summed remaining limit in
	 * textlimitshow. It uses no start-up delay, unlike the other request threads.
	 */
	private void doRequestValidateLimit() throws Exception {

		final ProgressDialog progressDialog = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();

		// The reply is kept in this thread object's res field, and the Handler reads it after the
		// message arrives instead of taking it from the bundle.
		Thread grpmessageThread2 = new Thread() {

			String res="";

			public void run() {

				SharedPreferences defaultSharedPreferences= PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
				String valdmob = defaultSharedPreferences.getString("valimob", "");

				String parafinal = new String("http://www.moneydesk.example/ReCharge/moneyTransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>");
				parafinal=parafinal.replaceAll("<mobile_number>",Apputils.RECHARGE_REQUEST_MOBILENO);
				parafinal=parafinal.replaceAll("<validation_mobileno>",valdmob);
				parafinal=parafinal.replaceAll("<pinno>",Apputils.RECHARGE_REQUEST_PIN);

				try {
					res = CustomHttpClient.executeHttpGet(parafinal);
					System.out.println("res==" + res);

				} catch (Exception e1) {
					res="";
					e1.printStackTrace();
				}

				System.out.println("res==" + res);

				Message message2 = Message.obtain();
				message2.what = 2;
				Bundle bundle2 = new Bundle();
				bundle2.putString("text", "done");
				message2.setData(bundle2);
				grpmessageHandler2.sendMessage(message2);
			}

			private Handler grpmessageHandler2 = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);

					switch (msg.what) {

						case 2:

							// Closed before parsing, so a parse error cannot leave the dialog
							// open.
							progressDialog.dismiss();

							// An empty reply becomes "[]", leaves status "" and shows "Remaining
							// Limit: Rs. 0".
							res="["+res+"]";

							String status="";
							double cmbnllimt=0;

							if(res!=null && res.length()>0){

								try{
									JSONArray jstatus=new JSONArray(res);
									String statusmsg="";
									for(int i=0;i<jstatus.length();i++) {

										JSONObject jfinalstatus = jstatus.getJSONObject(i);

										statusmsg=jfinalstatus.getString("Status").trim();

										jfinalstatus.getString("Message").trim();

										// Sum the remaining amount of every active limit
										try{
											// CompanyData is JSON text holding a "limit" field,
											// which is itself JSON text for an array of limit
											// entries.
											String userdata2=jfinalstatus.getString("CompanyData").trim();

											String remaining=new JSONObject(userdata2).getString("limit").trim();

											JSONArray jlimitdata=new JSONArray(remaining);

											for(int limitdataint=0;limitdataint<jlimitdata.length();limitdataint++){
												JSONObject jfinallimitdata2 = jlimitdata.getJSONObject(limitdataint);

												try{

													String remaining2=jfinallimitdata2.getString("remaining").trim();

													// Only entries with status "1" count. For example
													// remaining "25000" with status "1" plus "10000"
													// with status "0" gives 25000.0, shown as
													// "Rs.25000.0". Non-numeric entries are skipped.
													if(jfinallimitdata2.getString("status").trim().equalsIgnoreCase("1")){
														cmbnllimt=cmbnllimt+Double.parseDouble(remaining2);
													}

												}catch (Exception ex){

												}


											}

										}catch (Exception ex){
											// Any failure reading CompanyData resets the sum to 0,
											// even if earlier entries had been added.
											cmbnllimt=0;
										}


									}
									status=statusmsg;
								}catch (Exception ex){
								}
							}

							// Only a "True" status shows the sum; any other status, or a reply
							// that does not parse, shows "Rs. 0".
							if(status.equalsIgnoreCase("True")) {


								textlimitshow.setText("Remaining Limit: Rs."+cmbnllimt);


							}else{
								textlimitshow.setText("Remaining Limit: Rs. 0");
							}



							break;
					}
				}
			};
		};

		grpmessageThread2.start();


	}

}

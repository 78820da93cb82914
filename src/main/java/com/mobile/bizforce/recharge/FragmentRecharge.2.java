package com.mobile.bizforce.recharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.cete.dynamicpdf.Color;
import com.cete.dynamicpdf.Document;
import com.cete.dynamicpdf.Font;
import com.cete.dynamicpdf.Page;
import com.cete.dynamicpdf.PageOrientation;
import com.cete.dynamicpdf.PageSize;
import com.cete.dynamicpdf.TextAlign;

import java.io.File;
import java.net.URLEncoder;

// This file is an excerpt of a larger class. It covers building and sharing a PDF
// transaction receipt, starting the balance and news downloads, and hiding the keyboard.
// Members used here that are declared elsewhere in the class:
//   public class DownloadNews extends AsyncTask<String, Void, String>
//   public class DownloadBalance extends AsyncTask<String, Void, String>
public class FragmentRecharge extends Fragment {

    private static Context contfrggrech;

    private void generatePDFFile20ttrech(String path, ModelClassLastTransaction modelClassLastTransaction) {
        String operatoeId="",datatime="",retailerId="",operator="",incentive="",amount="",mobileNo="",status="";
        try {
            String filepath = path;
            System.out.println("filepath=="+filepath);
            operatoeId = modelClassLastTransaction.getTxnid();
            datatime = modelClassLastTransaction.getDatetime();
            retailerId = PreferenceManager.getDefaultSharedPreferences(contfrggrech).getString("un_name", "");
            operator = modelClassLastTransaction.getOperator();
            incentive = modelClassLastTransaction.getCommission();
            amount = modelClassLastTransaction.getAmount();
            mobileNo = modelClassLastTransaction.getMobileno();
            status = modelClassLastTransaction.getStatus();

            Document document = new Document();
            document.setCreator("Northwind");
            document.setAuthor("Northwind");
            document.setTitle("pdf");

            com.cete.dynamicpdf.pageelements.Label pageHeader = null;
            com.cete.dynamicpdf.pageelements.Label label = null;
            com.cete.dynamicpdf.pageelements.Label label1 = null;
            com.cete.dynamicpdf.pageelements.Label label2 = null;
            com.cete.dynamicpdf.pageelements.Label label3 = null;
            com.cete.dynamicpdf.pageelements.Label label4 = null;
            com.cete.dynamicpdf.pageelements.Label label5 = null;
            com.cete.dynamicpdf.pageelements.Label label6 = null;
            com.cete.dynamicpdf.pageelements.Label label7 = null;
            com.cete.dynamicpdf.pageelements.Label label8 = null;
            com.cete.dynamicpdf.pageelements.Label label9 = null;
            com.cete.dynamicpdf.pageelements.Label label10 = null;
            com.cete.dynamicpdf.pageelements.Label label11 = null;
            com.cete.dynamicpdf.pageelements.Label label12 = null;
            com.cete.dynamicpdf.pageelements.Label label13 = null;

            Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
            pageHeader = new com.cete.dynamicpdf.pageelements.Label("Northwind Payments" , 0, 0, 580, 25, Font.getHelveticaBold(), 30f, TextAlign.CENTER, Color.a("blue"));
            page.getElements().add(pageHeader);

            label = new com.cete.dynamicpdf.pageelements.Label("Transaction Receipt" , 0, 60, 580, 25, Font.getHelveticaBold(), 16f, TextAlign.CENTER);
            page.getElements().add(label);

            label1 = new com.cete.dynamicpdf.pageelements.Label("--------------------------------" , 0, 70, 580, 25, Font.getHelveticaBold(), 16f, TextAlign.CENTER);
            page.getElements().add(label1);

            label2 = new com.cete.dynamicpdf.pageelements.Label("Txn. Id : "+operatoeId , 0, 90, 580, 25, Font.getHelvetica(), 14f, TextAlign.LEFT);
            page.getElements().add(label2);

            label3 = new com.cete.dynamicpdf.pageelements.Label("Date : "+datatime , 0, 120, 580, 25, Font.getHelvetica(), 14f, TextAlign.LEFT);
            page.getElements().add(label3);

            label4 = new com.cete.dynamicpdf.pageelements.Label("Dealer Name : "+retailerId , 0, 150, 580, 25, Font.getHelvetica(), 14f, TextAlign.LEFT);
            page.getElements().add(label4);

            label5 = new com.cete.dynamicpdf.pageelements.Label("Operator Name : "+operator , 0, 180, 580, 25, Font.getHelvetica(), 14f, TextAlign.LEFT);
            page.getElements().add(label5);

            label6 = new com.cete.dynamicpdf.pageelements.Label("Incentive : "+ incentive , 0, 210, 580, 25, Font.getHelvetica(), 14f, TextAlign.LEFT);
            page.getElements().add(label6);

            label7 = new com.cete.dynamicpdf.pageelements.Label("Amount : "+amount, 0, 240, 580, 25, Font.getHelvetica(), 14f, TextAlign.LEFT);
            page.getElements().add(label7);

            label8 = new com.cete.dynamicpdf.pageelements.Label("Mobile No : "+ mobileNo , 0, 270, 580, 25, Font.getHelveticaBold(), 14f, TextAlign.LEFT, Color.a("blue"));
            page.getElements().add(label8);

            label9 = new com.cete.dynamicpdf.pageelements.Label("Status : "+ status, 0, 300, 580, 25, Font.getHelvetica(), 14f, TextAlign.LEFT);
            page.getElements().add(label9);

            label10 = new com.cete.dynamicpdf.pageelements.Label("Retailer Info" , 0, 330, 580, 25, Font.getHelveticaBold(), 16f, TextAlign.CENTER);
            page.getElements().add(label10);

            label11 = new com.cete.dynamicpdf.pageelements.Label("--------------------------------" , 0, 340, 580, 25, Font.getHelveticaBold(), 16f, TextAlign.CENTER);
            page.getElements().add(label11);

            label12 = new com.cete.dynamicpdf.pageelements.Label("Name : "+retailerId , 0, 360, 580, 25, Font.getHelvetica(), 14f, TextAlign.LEFT);
            page.getElements().add(label12);

            label13 = new com.cete.dynamicpdf.pageelements.Label("Mobile No : "+Apputils.RECHARGE_REQUEST_MOBILENO , 0, 390, 580, 25, Font.getHelvetica(), 14f, TextAlign.LEFT);
            page.getElements().add(label13);

            document.getPages().add(page);
            document.draw(filepath);

            File file = new File(filepath);

            if (file.exists()) {

            try {
                File fileWithinMyDir = new File(file.toString());

                    String authority = "com.mobile.bizforce.recharge.provider";
                    Uri photoURI = FileProvider.getUriForFile(contfrggrech, authority, fileWithinMyDir);

                    Intent intentShare = new Intent(Intent.ACTION_SEND);
                    intentShare.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentShare.putExtra(Intent.EXTRA_STREAM, photoURI);
                    intentShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intentShare.setType("text/*");
                    contfrggrech.startActivity(Intent.createChooser(intentShare, "Share Receipt via"));
            }catch(Exception ex){}
        }
        }catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void updatebalance() {
        try {

            String message = "Bal " + Apputils.RECHARGE_REQUEST_PIN;

            // Create the urlString
            String urlstring = new String("http://www.northwind.example/ReCharge/APIs.aspx?");

            // Fill the mobile number and the URL-encoded message into the query template
            String query = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");

            query = query.replaceAll("<message>", URLEncoder.encode(message));
            query = query.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);

            // Add the query string to the urlString.
            urlstring += query;

            DownloadBalance task = new DownloadBalance();

            // Start downloading
            if (Build.VERSION.SDK_INT >= 11)
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        urlstring);
            else
                task.execute(urlstring);

        }catch (Exception e){}

    }

    private void updatenews() {
        try {

            String message = "news " + Apputils.RECHARGE_REQUEST_PIN;

            // Create the urlString

            String urlstring = new String("http://www.northwind.example/ReCharge/APIs.aspx?");

            // Fill the mobile number and the URL-encoded message into the query template
            String query = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");

            query = query.replaceAll("<message>", URLEncoder.encode(message));
            query = query.replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);

            // Add the query string to the urlString.
            urlstring += query;
            DownloadNews task = new DownloadNews();

            // Start downloading
            if (Build.VERSION.SDK_INT >= 11)
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        urlstring);
            else
                task.execute(urlstring);

        }catch (Exception e){}

    }

    public static void hideKeyboard() {
        try {

            InputMethodManager imm = (InputMethodManager) contfrggrech.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // The activity's decor view supplies the window token.
            View view = ((Activity) contfrggrech).getWindow().getDecorView();
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        } catch (Exception es) {

        }

    }
}

/*
 * Holds shared constants for push messaging and server endpoints, plus static helpers that
 * broadcast a message inside the app and test for a network connection. Both displayMessage
 * overloads send a broadcast with the same action, so a single receiver registered for
 * DISPLAY_MESSAGE_ACTION gets messages from either overload.
 */
package com.mobile.bizforce.recharge;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

public final class CommonUtilities {

	// give your server registration url here
	static final String SERVER_URL = "http://push.example";

	// Google project id
	static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	/**
	 * Action set on every broadcast from both displayMessage overloads; a receiver must filter on
	 * exactly this string to get them.
	 */
	static final String DISPLAY_MESSAGE_ACTION =
			"com.mobile.bizforce.recharge.DISPLAY_MESSAGE";

	/**
	 * Extra key under which displayMessage(Context, String) stores the text.
	 */
	static final String EXTRA_MESSAGE = "message";
	static final String DOWNLOAD_IMAGE_URL = "http://push.example/upload/<cli>/";
	
    static final String Invitesendlink = "http://push.example/SendHttpMsgAction/SendHttpMsg.do?message=<msg>&clientName=<cli>&phNo=<ph>";

    static final String FEEDBACK_URL = "http://push.example/sendFeedbackAdminAction/sendFeedbackAdmin.do?message=<msg>&clientName=<clname>&phNo=<ph>";
  

    static final String Inviteapplink = "http://push.example/ApkUrlAction/getApkUrl.do?clientName="; 


    
    public static final String SHAREIT_URL =  "http://push.example/androidDisplayMessage/get.do?clientName=";

    public static final String MESSAGES_URL =  "http://push.example/androidMessages2/getAndroid2.do?";

    public static final String MAX_RECORD_PREFERENCE = "max_record"; 
   
    public static final String NOTI_MSG_PREFERENCE = "noti_msg"; 


    public static String maxRecords = "";


	/**
	 * Notifies UI to display a message.
	 *
	 * @param context application's context.
	 * @param message message to be displayed.
	 */
	static void displayMessage(Context context, String message) {
		System.out.println("display message==="+message);

		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);

		intent.putExtra(EXTRA_MESSAGE, message);

		context.sendBroadcast(intent);
	}
	
	/**
	 * Copies only the extras of the given intent into a new intent with DISPLAY_MESSAGE_ACTION, so
	 * the given intent's own action and target are not forwarded.
	 */
	static void displayMessage(Context context, Intent intent) {
		Intent intent1 = new Intent(DISPLAY_MESSAGE_ACTION);

		intent1.putExtras(intent);

		context.sendBroadcast(intent1);
	}
	
	
	/**
	 * Returns true only when there is an active network that reports itself both available and
	 * connected.
	 */
	public static boolean checkInternet(Context context){
		ConnectivityManager check = (ConnectivityManager) 

				context.getSystemService(Context.CONNECTIVITY_SERVICE);

		// The null test comes first, so the && chain stops before the next two calls when there is
		// no active network.
		if ((check.getActiveNetworkInfo() != null) && (check.getActiveNetworkInfo().isAvailable()) && 

		(check.getActiveNetworkInfo().isConnected()))

		{

		return true;

		}

		else

		{

		return false;

		}

		}
	

}

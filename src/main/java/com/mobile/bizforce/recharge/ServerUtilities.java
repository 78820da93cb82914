/*
 * Registers and unregisters a device's push registration id with a remote server by form-posting
 * parameters over HTTP, and also holds a single static wake lock. register builds the parameter
 * map, resets the shared tryy counter and calls post up to five times, with randomized exponential
 * backoff between tries. post signals failure by throwing, and register treats a normal return as
 * success. post reads tryy so that a status-999 reply shows its header text only on the last
 * attempt. Messages go through CommonUtilities.displayMessage, and any exception from showing them
 * is ignored.
 */
package com.mobile.bizforce.recharge;

import android.content.Context;
import android.os.PowerManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

/**
 * Helper class used to communicate with the application's server.
 *
 */
public final class ServerUtilities {
	public static final String CLIENT_NAME = "sample_client";
	private static final String PARAMETER_CLIENT_ID = "client_name";
	private static final String PARAMETER_EMAIL_ID = "email_id";
	private static final String PARAMETER_GROUP = "defaultAppGrpName";	
	private static final String PARAMETER_MOBILE_NUMBER = "mobile_number";
	private static final String PARAMETER_USER_NAME = "user_name";
	private static final String PARAMETER_REGISTRATION_ID = "regId";
	
	/**
	 * register makes at most this many post calls, sleeping a backoff between failures.
	 */
	private static final int MAX_ATTEMPTS = 5;
	private static final int BACKOFF_MILLI_SECONDS = 200;
	private static final Random random = new Random();
	
	/**
	 * Register this account/device pair within the server.
	 */
	static void register(final Context context, String regId, String username1, String email, String mobileno) {
		System.out.println("==== at Server utility ====");
		System.out.println("Username->"+username1);
		System.out.println("Email->"+mobileno);
		System.out.println("Mobileno->"+email);
		
		System.out.println("registering device (regId = " + regId + ")");
		Map<String, String> params = new HashMap<String, String>();
		params.put(PARAMETER_REGISTRATION_ID, regId);
		params.put(PARAMETER_CLIENT_ID, CLIENT_NAME);
		params.put(PARAMETER_USER_NAME, username1);
		params.put(PARAMETER_EMAIL_ID, email);
		params.put(PARAMETER_MOBILE_NUMBER, mobileno);
		params.put(PARAMETER_GROUP, "Default");

		// The first sleep is the base plus a random 0 to 999 ms. For example, a draw of 500 gives
		// 700 ms, so failed attempts sleep 700, 1400, 2800 and 5600 ms, and the fifth failure
		// breaks without sleeping.
		long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);
		// Reset before the loop so that post can tell which attempt it is serving; tryy equals i
		// inside each pass.
		tryy=0;
		for (int i = 1; i <= MAX_ATTEMPTS; i++) {
			System.out.println("Attempt #" + i + " to register");
			try {
				tryy++;
				try {
					// A failure to show the progress text is swallowed, so it never counts as a
					// failed attempt.
					CommonUtilities.displayMessage(context, context.getString(R.string.server_registering, i, MAX_ATTEMPTS));
				} catch (Exception e) {
				}
				// Any exception here, including the RuntimeException that post wraps around a bad
				// status, goes to the retry branch. A normal return, which includes the status-999
				// case, falls through to success.
				post("http://push-server.example/register", params, context);
			} catch (Exception e) {
				// registration failed; retry after a backoff unless attempts are exhausted
				if (i == MAX_ATTEMPTS) {
					System.out.println("catch regi=="+i+"=="+"MAX_ATTEMPTS=="+MAX_ATTEMPTS);
					break;
				}
				try {
					Thread.sleep(backoff);
				} catch (Exception e1) {
					// An interrupted sleep restores the interrupt flag and ends registration at
					// once, with neither the success nor the error message shown.
					Thread.currentThread().interrupt();
					return;
				}
				// increase backoff exponentially
				backoff *= 2;
				continue;
			}
			try {
		        CommonUtilities.displayMessage(context, context.getString(R.string.server_registered));
			} catch (Exception e) {
			}
			// Returns on the first successful post, so the error message after the loop is reached
			// only when all attempts failed.
			return;
		}
		

		try {
	        String message = context.getString(R.string.server_register_error, MAX_ATTEMPTS);
	        CommonUtilities.displayMessage(context, message);
		} catch (Exception e) {
		}
	}

	/**
	 * Unregister this account/device pair within the server.
	 */
	static void unregister(final Context context, final String regId) {
		// Makes a single attempt with no retry. A failed post is only printed, and the
		// unregistered message is shown whether or not the post succeeded.
		System.out.println("unregistering device (regId = " + regId + ")");
		Map<String, String> params = new HashMap<String, String>();
		params.put(PARAMETER_REGISTRATION_ID, regId);
		try {
			post("http://push-server.example/unregister", params, context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			CommonUtilities.displayMessage(context, context.getString(R.string.server_unregistered));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Attempt counter shared by register and post. unregister never resets it, so post sees
	 * whatever value the last registration left.
	 */
	private static int tryy;
	/**
	 * Issue a POST request to the server.
	 *
	 * @param endpoint POST address.
	 * @param params request parameters.
	 */
	private static void post(String endpoint, Map<String, String> params, Context context) {
	
		URL url= null;
		try
		{
			url = new URL(endpoint);
		}
		catch(Exception mex)
		{
			System.out.println("invalid url: " + endpoint);
		}   
		HttpURLConnection conn = null;
		try{
					
		// Joins the entries as key=value pairs separated by '&', with no trailing separator. The
		// order follows HashMap iteration, and keys and values are appended as given.
		StringBuilder bodyBuilder = new StringBuilder();
		Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
		// constructs the POST body using the parameters
		while (iterator.hasNext()) {
			Map.Entry<String, String> param = iterator.next();
			bodyBuilder.append(param.getKey()).append('=')
			.append(param.getValue());
			if (iterator.hasNext()) {
				bodyBuilder.append('&');
			}
		}
			
		String body = bodyBuilder.toString();
		System.out.println("posting url========"+body+"====to===="+url);
		byte[] bytes = body.getBytes();
		int status = 0;
			
		conn = (HttpURLConnection) url.openConnection();
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		// The declared length is the byte count of the same array written below; writing a
		// different number of bytes makes the request fail.
		conn.setFixedLengthStreamingMode(bytes.length);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
		// post the request
		OutputStream out = conn.getOutputStream();
		out.write(bytes);
		out.close();
		// handle the response
			try
			{
				// If reading the status throws, status stays 0, and the check below then treats
				// the request as failed.
				status = conn.getResponseCode();
			}
			catch(Exception aa)
			{
				aa.printStackTrace();
			}
			System.out.println("status ========= " + status);
			 	// Status 999 is not treated as an error. The value of the response header named
			 	// Header is shown only on the final attempt, and post returns normally, which
			 	// register counts as success.
			 	if(status==999)
 	{
				 
				 String rep = conn.getHeaderField("Header");
				 System.out.println("response header============="+rep);
				 if(tryy==MAX_ATTEMPTS)
				 CommonUtilities.displayMessage(context, rep);
				 
				 System.out.println("Already Registered "+status );
				 return;
			}
			if (status != 200) {
				System.out.println(
						"Post failed with error code " + status);
				// Thrown inside the try, so the catch below disconnects and rethrows it wrapped in
				// a RuntimeException.
				throw new IllegalStateException("Post failed with error code " + status);
			}
             
		} catch(Exception ef){
			// the connection is only closed when the request fails
			if (conn != null) {
				conn.disconnect();
			}
			ef.printStackTrace();
			throw new RuntimeException(ef);
		}
	}
	
	 /**
	  * At most one lock is held through this field, because acquireWakeLock releases any previous
	  * lock before replacing it.
	  */
	 static PowerManager.WakeLock wakeLock;
     
     static void acquireWakeLock(Context context) {
         try {
             if (wakeLock != null) wakeLock.release();
         
             PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
             // FULL_WAKE_LOCK keeps the screen lit, ACQUIRE_CAUSES_WAKEUP turns it on when the
             // lock is acquired, and ON_AFTER_RELEASE keeps it on briefly after release.
             wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK|
             		PowerManager.ON_AFTER_RELEASE|PowerManager.ACQUIRE_CAUSES_WAKEUP, "WakeLock");
           
             wakeLock.acquire();
         } catch (Exception e) {
         }
     }
     
     static void releaseWakeLock() {
         try {
             // The null assignment is a separate statement from the if, so the field is cleared
             // even when no lock was held. If release throws, the field keeps its old lock.
             if (wakeLock != null) wakeLock.release(); wakeLock = null;
         } catch (Exception e) {
         }
     }
}

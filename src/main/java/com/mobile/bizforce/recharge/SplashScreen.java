/*
 * Shows the splash layout, then after about three seconds, or sooner if the screen is touched,
 * finishes itself and opens LoginActivity. A background thread polls the shared _active flag every
 * 100 ms while counting elapsed time, and onTouchEvent clears that flag to end the wait early.
 */
package com.mobile.bizforce.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MotionEvent;

public class SplashScreen extends Activity {

    protected boolean _active = true;
    /**
     * Compared against the waited counter, which grows in 100 ms steps, so a full wait is 30
     * polls.
     */
    protected int _splashTime = 3000; // time to display the splash screen in ms
   
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle icicle) {
       super.onCreate(icicle);
       setContentView(R.layout.splash);
       if (Build.VERSION.SDK_INT > 9) 
       {
       	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
       	StrictMode.setThreadPolicy(policy);
       } 
                 Thread splashTread = new Thread() {
                          @Override
                          public void run() {
                                   try {
                                          int waited = 0;
                                          // A touch clears _active, so the loop ends after the
                                          // current 100 ms sleep. waited only grows while the flag
                                          // is still set.
                                          while(_active && (waited < _splashTime)) {
                                                   sleep(100);
                                                   if(_active) {
                                                             waited += 100;
                                                   }
                                          }
                                   } catch(InterruptedException e) {
                                          // do nothing
                                   } finally {
                                          // Placed in finally so that LoginActivity opens even if
                                          // the sleep is interrupted.
                                          finish();
                                          Intent in = new Intent (SplashScreen.this, LoginActivity.class);
                                            startActivity(in); // start login activity
                                   }
                          }
                 };
                 splashTread.start();
    }
   
    @Override
    public boolean onTouchEvent(MotionEvent evt)
    {
       if(evt.getAction() == MotionEvent.ACTION_DOWN)
       {
           // Only the press ends the wait, and every touch event is consumed by returning true.
           _active = false;
       }
       return true;
    }
   
}

/*
 * Launches SplashScreen, waits 3.3 s of real time and runs the looper, then checks that
 * LoginActivity opened with its fields, server choice, remember box, button and the version 1.0
 * label.
 */
package com.mobile.bizforce.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void splashLeadsToTheLoginForm() throws Exception {
        launch(SplashScreen.class, null);
        Thread.sleep(3300);
        idle();
        Activity login = next();
        assertEquals(LoginActivity.class, login.getClass());
        for (int id : new int[] {R.id.et_un, R.id.et_pw, R.id.radioButtonServer1, R.id.radioButtonServer2, R.id.chkbxremember, R.id.btn_login}) {
            assertNotNull(login.findViewById(id));
        }
        assertTrue(texts(login.getWindow().getDecorView()).contains("Version: 1.0"));
    }
}

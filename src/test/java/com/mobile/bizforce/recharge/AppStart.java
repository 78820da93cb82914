/*
 * Launches the app from SplashScreen, lets it hand over to the next activity, and records that
 * screen. The record is a 1080×1920 PNG render plus every visible text, followed by the mobile,
 * PIN, type and name of each account in the backend store. Nothing is asserted; the output is
 * meant to be looked at.
 */
package com.mobile.bizforce.recharge;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import standin.Store;

/**
 * The app's start (README): SplashScreen, the launcher activity, runs out its splash as on a device,
 * LoginActivity shows; its screen goes to target/start-login.png, its texts to the console, with the
 * stand-in backend's accounts to sign in with.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        launch(SplashScreen.class, null);
        // Real time passes before the looper is idled, so whatever the splash scheduled is due;
        // next() then launches the activity it started.
        Thread.sleep(3500);
        idle();
        Activity login = next();
        View root = login.getWindow().getDecorView();
        // Nothing lays the screen out here, so the decor view is measured and laid out by hand at
        // exactly 1080 by 1920 pixels before it is drawn into the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap shot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The target directory must already exist, or FileOutputStream throws and the test fails.
        try (OutputStream out = new FileOutputStream("target/start-login.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + login.getClass().getName() + " (screen: target/start-login.png)");
        System.out.println(texts(root));
        System.out.println("== stand-in backend at " + backend.url() + "; accounts (mobile / PIN / type):");
        for (Store.Account a : backend.store.accounts.values()) {
            System.out.println(a.mobile + " / " + a.pin + " / " + a.type + " (" + a.name + ")");
        }
    }
}

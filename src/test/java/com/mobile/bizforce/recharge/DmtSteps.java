/*
 * Shared UI steps for the DMT tests, built on AppTest's sign-in, drawer, click, text and until
 * helpers. validate brings a signed-in session to either flow's validate screen and can submit a
 * sender. The list, row and info helpers return 0, null or "" while an adapter or dialog does not
 * exist yet, so until can poll them safely. sharedReceipt reads the chooser intent that a receipt
 * print starts.
 */
package com.mobile.bizforce.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Steps of the money-transfer (DMT) screens: drawer "DMT" → FragmentDMT → one of its two flows. */
public abstract class DmtSteps extends AppTest {

    /** Signs in on server 2, opens the DMT home, takes the flow's button and validates the sender. */
    protected Activity validate(boolean cby, String sender) {
        Activity main = signIn("9000000001", "1234", 2);
        drawer(main, "DMT");
        assertTrue(screen(main) instanceof FragmentDMT);
        click(main.findViewById(cby ? R.id.dmtbtnproceed1 : R.id.dmtbtnproceed2));
        // Either validate screen satisfies the wait, so one helper serves both flows; when a
        // sender is given, the caller must await the outcome.
        until(() -> screen(main) instanceof FragmentDMTValidate || screen(main) instanceof FragmentDMTValidatecby);
        if (sender != null) {
            text(main, R.id.dmtedtmobile, sender);
            click(main.findViewById(R.id.dmtbtnproceed));
        }
        return main;
    }

    /** The message of the showing "Info" dialog, or "". */
    protected static String info() {
        Dialog d = shownWith(R.id.textViewmsg1);
        return d == null ? "" : textOf(d.getWindow().getDecorView(), R.id.textViewmsg1);
    }

    /** Taps OK on the showing "Info" dialog. */
    protected void closeInfo() {
        click(shownWith(R.id.textViewmsg1).findViewById(R.id.BTN_OK1));
    }

    protected static ListView list(Activity main, int id) {
        return (ListView) main.findViewById(id);
    }

    /** A fresh row of the list whose texts contain the given text, or null. */
    protected static View row(ListView list, String text) {
        // Each row is built anew with getView(i, null, list), and the first row whose texts
        // contain the substring is returned, so a shorter text can match a longer one.
        if (list.getAdapter() == null) return null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View r = list.getAdapter().getView(i, null, list);
            if (texts(r).contains(text)) return r;
        }
        return null;
    }

    protected static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** Waits for the toast with the given text. */
    protected void toastSays(String text) {
        until(() -> toast().contains(text));
    }

    /** The receipt shared through the chooser: checks the FileProvider Uri and returns the PDF file. */
    protected File sharedReceipt() throws Exception {
        Intent chooser;
        // Started activities are taken in order until a chooser appears; the assert fails once the
        // queue runs out.
        do {
            chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("no chooser started", chooser);
        } while (!Intent.ACTION_CHOOSER.equals(chooser.getAction()));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.mobile.bizforce.recharge.provider", uri.getAuthority());
        // A leading /external/ in the Uri path is mapped onto the external storage directory, e.g.
        // /external/a.pdf becomes a.pdf inside it.
        File pdf = new File(Environment.getExternalStorageDirectory(), uri.getPath().replaceFirst("^/external/", ""));
        assertTrue(pdf + " missing", pdf.isFile());
        // ISO-8859-1 maps each byte to one char, so the first four chars are the file's first four
        // bytes, the PDF header.
        assertEquals("%PDF", new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").substring(0, 4));
        return pdf;
    }
}

/*
 * Helpers for the sign-in and main-screen tests on top of AppTest: tearing down a finished
 * activity, waiting on a dialog's text, pressing the custom dialog's OK button and reading the
 * drawer menu.
 */
package com.mobile.bizforce.recharge;

import android.app.Activity;
import android.app.Instrumentation;
import android.widget.AdapterView;

import androidx.test.platform.app.InstrumentationRegistry;

/** Steps on the sign-in and main screens (issue 4's area): finished activities, the app's dialogs, the drawer menu. */
public abstract class StartBase extends AppTest {

    /**
     * Destroys an activity the app has finished, as Android does before the user goes on. The main
     * screens share static fragment instances, which a finished but living activity would keep.
     */
    protected void gone(Activity finished) {
        Instrumentation android = InstrumentationRegistry.getInstrumentation();
        // Pause, stop, destroy is the order Android runs these callbacks in. idle lets work posted
        // by them run before the test goes on.
        android.callActivityOnPause(finished);
        android.callActivityOnStop(finished);
        android.callActivityOnDestroy(finished);
        idle();
    }

    /** Waits until the latest dialog shows the text, and returns all its texts. */
    protected String dialogShows(String part) {
        until(() -> dialogText().contains(part));
        return dialogText();
    }

    /** Taps the OK (or Confirm, Exit, Update) button of the app's custom dialog. */
    protected void ok() {
        click(dialog().findViewById(R.id.BTN_OK1));
    }

    /** The entries of the drawer menu (the closed drawer is not shown, so its rows are read from the adapter). */
    protected static String menu(Activity main) {
        AdapterView<?> list = main.findViewById(R.id.listview_drawer);
        StringBuilder b = new StringBuilder();
        // getView with no view to recycle builds a fresh row for each position, so this works
        // while the drawer is closed and nothing is laid out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) b.append(texts(list.getAdapter().getView(i, null, list)));
        return b.toString();
    }
}

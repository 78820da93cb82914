package com.mobile.bizforce.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Steps on the sign-in and main screens (issue 4's area): tiles, shown screens, the app's dialogs. */
public abstract class StartBase extends AppTest {

    /** The screen (fragment) the main activity shows in its content frame. */
    protected static Fragment shown(Activity main) {
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Destroys an activity the app has finished, as Android does before the user goes on. The main
     * screens share static fragment instances, which a finished but living activity would keep.
     */
    protected void gone(Activity finished) {
        Instrumentation android = InstrumentationRegistry.getInstrumentation();
        android.callActivityOnPause(finished);
        android.callActivityOnStop(finished);
        android.callActivityOnDestroy(finished);
        idle();
    }

    /** Taps the dashboard tile with the given title. */
    protected void tile(Activity main, String title) {
        AdapterView<?> grid = main.findViewById(R.id.gridmenu);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (texts(cell).contains(title)) {
                grid.performItemClick(cell, i, grid.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /** Waits until the latest dialog shows the text, and returns all its texts. */
    protected String dialogShows(String part) {
        until(() -> dialogText().contains(part));
        return dialogText();
    }

    /** The last shown dialog that holds a view with the given id (a progress dialog may be shown after it). */
    protected static Dialog shownWith(int id) {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).findViewById(id) != null) return all.get(i);
        }
        throw new AssertionError("no dialog with that view");
    }

    /** Taps the OK (or Confirm, Exit, Update) button of the app's custom dialog. */
    protected void ok() {
        click(dialog().findViewById(R.id.BTN_OK1));
    }

    /** The entries of the drawer menu (the closed drawer is not shown, so its rows are read from the adapter). */
    protected static String menu(Activity main) {
        AdapterView<?> list = main.findViewById(R.id.listview_drawer);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) b.append(texts(list.getAdapter().getView(i, null, list)));
        return b.toString();
    }
}

/*
 * Helpers for the downline screens: open a main activity already signed in, find a list row by its
 * text, read a field's error, and step through the confirm and Info dialogs.
 */
package com.mobile.bizforce.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import standin.Store;

/** Steps shared by the tests of the downline screens (enquiry, payment, create user). */
public abstract class UsersBase extends AppTest {

    /** Opens a main activity as LoginActivity hands on to it, signed in as the stand-in's account. */
    protected <T extends Activity> T open(Class<T> type, String mobile) {
        Store.Account a = backend.store.account(mobile);
        // These are the keys a real sign-in saves, as SignInTest checks, so the screens find the
        // account's type and name without the login screen.
        pref("userid", a.mobile);
        pref("password", a.pin);
        pref("ut_type", a.type);
        pref("un_name", a.name);
        return launch(type, null);
    }

    /** The row of a list that shows the text. */
    protected static View row(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) return row;
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** The list of the latest dialog (child picker, contacts, search results). */
    protected static ListView dialogList(int id) {
        return dialog().findViewById(id);
    }

    protected static String error(Activity a, int id) {
        // String.valueOf turns a field without an error into "null".
        return String.valueOf(((TextView) a.findViewById(id)).getError());
    }

    /** Taps OK on the confirm dialog and returns the reply shown in the Info dialog. */
    protected String confirm() {
        click(dialog().findViewById(R.id.BTN_OK1));
        return info();
    }

    /** Waits for the Info dialog, returns its message and closes it. */
    protected String info() {
        // The reply arrives after a request, so this waits for a showing dialog titled Info; a
        // dismissed one no longer counts.
        until(() -> {
            Dialog d = dialog();
            View title = d == null ? null : d.findViewById(R.id.textViewtitle1);
            return d != null && d.isShowing() && title != null && "Info".equals(((TextView) title).getText().toString());
        });
        Dialog d = dialog();
        View msg = d.findViewById(R.id.textViewmsg1);
        // Replies that are lists, such as search results, have no message view and are read from
        // the list instead.
        String text = msg == null ? texts(d.findViewById(R.id.lvtransaction123)) : ((TextView) msg).getText().toString();
        // Dismissing the dialog makes the next info() call wait for a new Info dialog.
        d.dismiss();
        idle();
        return text;
    }
}

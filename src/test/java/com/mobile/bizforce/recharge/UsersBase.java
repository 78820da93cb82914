package com.mobile.bizforce.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;

import standin.Store;

/** Steps shared by the tests of the downline screens (enquiry, payment, create user). */
public abstract class UsersBase extends AppTest {

    /** Opens a main activity as LoginActivity hands on to it, signed in as the stand-in's account. */
    protected <T extends Activity> T open(Class<T> type, String mobile) {
        Store.Account a = backend.store.account(mobile);
        pref("userid", a.mobile);
        pref("password", a.pin);
        pref("ut_type", a.type);
        pref("un_name", a.name);
        return launch(type, null);
    }

    /** Opens a tile of the DMR dashboard. */
    protected void tile(Activity main, String title) {
        AdapterView<?> grid = main.findViewById(R.id.gridmenu);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (texts(cell).contains(title)) {
                grid.performItemClick(cell, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no tile " + title);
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
        return String.valueOf(((TextView) a.findViewById(id)).getError());
    }

    protected void select(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        idle();
    }

    /** Taps OK on the confirm dialog and returns the reply shown in the Info dialog. */
    protected String confirm() {
        click(dialog().findViewById(R.id.BTN_OK1));
        return info();
    }

    /** Waits for the Info dialog, returns its message and closes it. */
    protected String info() {
        until(() -> {
            Dialog d = dialog();
            View title = d == null ? null : d.findViewById(R.id.textViewtitle1);
            return d != null && d.isShowing() && title != null && "Info".equals(((TextView) title).getText().toString());
        });
        Dialog d = dialog();
        View msg = d.findViewById(R.id.textViewmsg1);
        String text = msg == null ? texts(d.findViewById(R.id.lvtransaction123)) : ((TextView) msg).getText().toString();
        d.dismiss();
        idle();
        return text;
    }

    /** Puts contacts in the phone book (the contacts provider) for the pickers. */
    protected static void phoneBook(String... nameAndNumber) {
        Contacts.rows = nameAndNumber;
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    public static class Contacts extends ContentProvider {
        static String[] rows = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {Phone.DISPLAY_NAME, Phone.NUMBER});
            for (int i = 0; i + 1 < rows.length; i += 2) c.addRow(new Object[] {rows[i], rows[i + 1]});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

package com.mobile.bizforce.recharge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandIn;

/** Base of the app's tests: a fresh stand-in backend per test, and the steps a user takes. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StandIn backend;
    private final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * A fresh app process per test: the main activities keep their screens in static fields, and FileProvider keeps
     * the roots it resolved (external storage, which Robolectric makes anew for each test) in a static cache.
     */
    @Before
    public void freshProcess() throws Exception {
        for (Class<?> main : new Class<?>[] {MainActivity.class, MainActivityDMR.class}) {
            for (Field f : main.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && Fragment.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    f.set(null, f.get(null).getClass().getDeclaredConstructor().newInstance());
                }
            }
        }
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Before
    public void startBackend() throws Exception {
        backend = StandIn.start();
        System.setProperty("recharge.server", backend.url());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
    }

    @After
    public void stopBackend() {
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        backend.stop();
    }

    /** Starts an activity as Android does, with the given intent (or a plain one). */
    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        started.add(c);
        c.setup();
        idle();
        return c.get();
    }

    /** Starts the activity that the app asked Android to start last (waiting for it a little). */
    protected Activity next() {
        until(() -> {
            Intent last = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return last != null && last.getComponent() != null;
        });
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (i == null) throw new AssertionError("no activity was started");
        try {
            return launch(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in through the login screen: server 1 opens MainActivity, server 2 MainActivityDMR. */
    protected Activity signIn(String mobile, String pin, int server) {
        LoginActivity login = launch(LoginActivity.class, null);
        text(login, R.id.et_un, mobile);
        text(login, R.id.et_pw, pin);
        click(login.findViewById(server == 1 ? R.id.radioButtonServer1 : R.id.radioButtonServer2));
        click(login.findViewById(R.id.btn_login));
        Activity main = next();
        ShadowDialog.reset(); // the login screen's progress dialog is not the main screen's
        return main;
    }

    /** The default preferences the screens read and write. */
    protected static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Sets the default preference a screen reads. */
    protected void pref(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    protected static void text(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    protected static void text(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    protected static String textOf(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String textOf(Activity a, int id) {
        return textOf(a.getWindow().getDecorView(), id);
    }

    protected void click(View v) {
        v.performClick();
        idle();
    }

    /** Taps the drawer (or any list) entry whose row shows the given text. */
    protected void choose(ListView list, String entry) {
        tap(list, entry);
        idle();
    }

    /** Taps the list entry whose row shows the given text, and runs nothing on the main looper after it. */
    protected static void tap(ListView list, String entry) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(entry)) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no entry " + entry + " in the list");
    }

    protected void drawer(Activity main, String entry) {
        choose((ListView) main.findViewById(R.id.listview_drawer), entry);
    }

    /** Taps the dashboard tile whose title is exactly the given one. */
    protected void tile(Activity main, String title) {
        AdapterView<?> grid = main.findViewById(R.id.gridmenu);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            if (Arrays.asList(texts(tile).split("\n")).contains(title)) {
                grid.performItemClick(tile, i, grid.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /** The screen (fragment) the main activity shows in its content frame. */
    protected static Fragment screen(Activity main) {
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Picks a spinner entry as a tap does, letting the selection callback run. */
    protected void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        idle();
    }

    protected void select(Activity a, int spinner, int position) {
        select((Spinner) a.findViewById(spinner), position);
    }

    /** Runs what is due on the main looper, then waits a little for the app's background threads. */
    protected void idle() {
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles until the condition holds (at most ten seconds). */
    protected void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            idle();
        }
    }

    /**
     * Takes a step while the stand-in holds its answers to key (ten seconds at most): the step must not wait for
     * them on the main thread.
     */
    protected void answersLate(String key, Runnable step) {
        StandIn.Endpoint real = backend.endpoint(key);
        CountDownLatch late = new CountDownLatch(1);
        backend.endpoint(key, r -> {
            late.await(10, TimeUnit.SECONDS);
            return real.answer(r);
        });
        long start = System.currentTimeMillis();
        step.run();
        long took = System.currentTimeMillis() - start;
        late.countDown();
        backend.endpoint(key, real);
        assertTrue("the main thread waited " + took + " ms for " + key, took < 5000);
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The showing dialog that holds the view id (latest first; a progress dialog may be shown after it), or null. */
    protected static Dialog shownWith(int id) {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) {
            Dialog d = all.get(i);
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        return null;
    }

    /** All texts shown in the latest dialog, joined by new lines. */
    protected static String dialogText() {
        Dialog d = dialog();
        return d == null ? "" : texts(d.getWindow().getDecorView());
    }

    protected static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** All texts in a view tree, joined by new lines. */
    protected static String texts(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() > 0) b.append(t).append('\n');
            CharSequence h = ((TextView) v).getHint();
            if (t.length() == 0 && h != null) b.append('[').append(h).append("]\n");
        }
        if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), b);
        } else if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            if (list.getAdapter() != null) {
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    collect(list.getAdapter().getView(i, null, list), b);
                }
            }
        }
    }

    /** Puts contacts (name, number, name, number...) in the phone book (the contacts provider) for the pickers. */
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

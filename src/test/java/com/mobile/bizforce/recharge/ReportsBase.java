/*
 * Helpers shared by the report tests, built on AppTest's screen helpers. send seeds the backend
 * over HTTP. report and submit open and query a report screen. rows and row read what a list
 * shows, and back tells which screen Back leads to without starting it. The date helpers use the
 * default time zone and locale, as the tests build their expected texts from them.
 */
package com.mobile.bizforce.recharge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Steps of the report and profile tests: records made on the stand-in, the report screens' dates and lists. */
abstract class ReportsBase extends AppTest {

    /** Sends an APIs.aspx message as the account's phone would (recharges, transfers), in the main or DMR wallet. */
    protected String send(String mobile, String message, boolean dmr) throws Exception {
        // The message holds spaces, so it is URL-encoded; balance=DMR is appended only for the DMR
        // wallet, so all other messages go to the main wallet.
        URL u = new URL(backend.url() + "/ReCharge/APIs.aspx?Mob=" + mobile + "&message="
                + URLEncoder.encode(message, "UTF-8") + "&source=ANDROID" + (dmr ? "&balance=DMR" : ""));
        // The whole response body is read and decoded as UTF-8, and the stream is closed even if
        // reading fails.
        try (InputStream in = u.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Taps a row of the main screen's "Statement" dialog and starts the screen it opens. */
    protected Activity report(Activity main, int row) {
        drawer(main, "Statement");
        click(dialog().findViewById(row));
        // next() picks up the screen that the tapped row started.
        return next();
    }

    /** Sets the report's dates and taps Submit. */
    protected void submit(Activity report, String from, String to) {
        text(report, R.id.edtStartDT, from);
        text(report, R.id.edtEndDT, to);
        click(report.findViewById(R.id.btnSubmit));
    }

    /** The rows of a list once it has been filled with at least the given number. */
    protected List<View> rows(Activity a, int list, int atLeast) {
        ListView l = a.findViewById(list);
        // Waits for both an adapter and at least atLeast rows; the returned list holds every row
        // present at that moment, which can be more.
        until(() -> l.getAdapter() != null && l.getAdapter().getCount() >= atLeast);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < l.getAdapter().getCount(); i++) out.add(l.getAdapter().getView(i, null, l));
        return out;
    }

    /** The texts of a list row's views, joined by "|". */
    protected static String row(View r, int... ids) {
        StringBuilder b = new StringBuilder();
        // The first text gets no separator, so two ids whose views show "A" and "B" give "A|B".
        for (int id : ids) b.append(b.length() == 0 ? "" : "|").append(textOf(r, id));
        return b.toString();
    }

    /** Presses Back and returns the screen the app starts for it (next() then starts it). */
    protected Class<?> back(Activity a) throws Exception {
        // Only the key event is sent; the started intent is peeked, not taken, so a later next()
        // can still start that screen.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // The intent's component class is loaded so callers can compare it with a class literal.
        return Class.forName(i.getComponent().getClassName());
    }

    protected static String today() {
        return day(0);
    }

    protected static String day(int daysAgo) {
        // The L on 86400000 makes the product a long, so large day counts do not overflow int;
        // day(1) is the date exactly 24 hours before now, as yyyy-MM-dd.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
    }

    protected static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }
}

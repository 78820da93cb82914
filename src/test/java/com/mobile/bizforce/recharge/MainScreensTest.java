package com.mobile.bizforce.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Balance enquiry, news, the dashboard, the drawer entries and Back of the two main screens. */
public class MainScreensTest extends StartBase {

    /**
     * Waits instead of asserting, because the balance is filled in only after a backend reply.
     */
    private void barShows(Activity main, String balance) {
        until(() -> balance.equals(textOf(screen(main).getView(), R.id.textuserbalance)));
    }

    @Test
    public void balanceEnquiryShowsTheWalletOfTheScreen() {
        Activity main = signIn("9000000004", "4444", 1);
        // The same account shows 2500.00 in mode 1 and 800.00 in mode 2, so each screen reports
        // its own wallet.
        barShows(main, "2500.00");
        drawer(main, "Balance Enquiry");
        assertTrue(dialogShows("Your Balance").contains("Your Balance is Rs 2500.00"));
        ok();
        Activity dmr = signIn("9000000004", "4444", 2);
        barShows(dmr, "800.00");
        drawer(dmr, "Balance Enquiry");
        assertTrue(dialogShows("Your Balance").contains("Your Balance is Rs 800.00"));
        ok();
        // Changing the DMR wallet to 750 without signing in again shows that the enquiry asks the
        // backend rather than reusing the 800 in the bar.
        backend.store.account("9000000004").dmr = 750;
        tile(dmr, "Balance Enquiry");
        assertTrue(dialogShows("Your Balance").contains("Your Balance is Rs 750.00"));
    }

    @Test
    public void balanceEnquiryIsSentWhileTheMainThreadWaits() throws Exception {
        Activity main = signIn("9000000004", "4444", 1);
        barShows(main, "2500.00");
        // Counts the bal requests already sent, sign-in included, so the loop below waits for
        // exactly one more.
        int before = Collections.frequency(backend.asked, "apis.aspx bal 4444");
        // Tapped straight on the drawer list. The loop then polls the request log in real time for
        // up to ten seconds while the test does not run the main thread, so the request must go
        // out without it.
        tap((ListView) main.findViewById(R.id.listview_drawer), "Balance Enquiry");
        long end = System.currentTimeMillis() + 10000;
        while (Collections.frequency(backend.asked, "apis.aspx bal 4444") == before) {
            assertTrue("the enquiry waits for the main thread", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
        assertTrue(dialogShows("Your Balance").contains("Your Balance is Rs 2500.00"));
    }

    @Test
    public void newsTickersShowTheNews() throws Exception {
        String news = backend.store.data("start").getString("news");
        Activity main = signIn("9000000001", "1234", 1);
        until(() -> textOf(screen(main).getView(), R.id.textnews).contains(news));
        for (String entry : new String[] {"Contact Us", "Balance Code", "Change PIN", "Complaint"}) {
            drawer(main, entry);
            assertTrue(entry, textOf(screen(main).getView(), R.id.textnews).contains(news));
        }
        Activity dmr = signIn("9000000001", "1234", 2);
        until(() -> textOf(screen(dmr).getView(), R.id.textnews).contains(news));
        drawer(dmr, "Contact Us");
        assertTrue(textOf(screen(dmr).getView(), R.id.textnews).contains(news));
    }

    @Test
    public void dashboardShowsTheAccountAndEachTileOpensItsScreen() {
        Activity dmr = signIn("9000000001", "1234", 2);
        View dash = screen(dmr).getView();
        assertEquals("Retailer", textOf(dash, R.id.textusertype));
        assertEquals("Ramesh Traders", textOf(dash, R.id.textusername));
        barShows(dmr, "20000.00");
        // Insertion order is kept, so tiles are visited in this order, and a failure message names
        // the tile.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("Express Recharge", FragmentExpressRechDMR.class);
        screens.put("DMT", FragmentDMT.class);
        screens.put("Electricity", FragmentUtility.class);
        screens.put("Balance Transfer", FragmentPaymentDMR.class);
        screens.put("Report", FragmentCrDrListDMR.class);
        screens.put("Complaint", FragmentComStatusDMR.class);
        screens.put("Enquiry", FragmentUserBalanceDMR.class);
        screens.put("Contact Us", FragmentAboutDMR.class);
        for (Map.Entry<String, Class<?>> e : screens.entrySet()) {
            // Each tile lives on the dashboard, so HOME is reopened before every tap.
            drawer(dmr, "HOME");
            tile(dmr, e.getKey());
            assertEquals(e.getKey(), e.getValue(), screen(dmr).getClass());
        }
        drawer(dmr, "HOME");
        // These four tiles only toast and never leave the dashboard, which the next assertion
        // confirms.
        for (String soon : new String[] {"Holiday Packages", "Online Shopping", "Flight Booking", "Bus Booking"}) {
            tile(dmr, soon);
            assertEquals("Comming Soon.....", toast());
        }
        assertEquals(FragmentDashboard.class, screen(dmr).getClass());
        tile(dmr, "Statement");
        // Statement opens a dialog holding the commission report layout, not a new screen.
        assertNotNull(dialog().findViewById(R.id.relCommisionReport));
        tile(dmr, "Change Mode");
        assertTrue(dmr.isFinishing());
        assertEquals(LoginActivity.class, next().getClass());
        gone(dmr);

        // Account 9000000004 has the FOS Statement tile; it finishes the activity and starts
        // FOSstatementsActivityDMR, checked through the next started intent.
        Activity fos = signIn("9000000004", "4444", 2);
        tile(fos, "FOS Statement");
        assertTrue(fos.isFinishing());
        assertEquals(FOSstatementsActivityDMR.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dashboardRefreshAndLogoutIcons() throws Exception {
        Activity dmr = signIn("9000000001", "1234", 2);
        barShows(dmr, "20000.00");
        // Both the wallet and the news are changed in the store, so the refresh icon must reload
        // both.
        backend.store.account("9000000001").dmr = 19000;
        backend.store.data("start").put("news", "Server maintenance tonight.");
        View dash = screen(dmr).getView();
        click(dash.findViewById(R.id.imagerefresh));
        barShows(dmr, "19000.00");
        until(() -> textOf(dash, R.id.textnews).contains("Server maintenance tonight."));
        // This icon logs out: the activity finishes and LoginActivity comes next.
        click(dash.findViewById(R.id.imagehomecomm));
        assertTrue(dmr.isFinishing());
        assertEquals(LoginActivity.class, next().getClass());
    }

    @Test
    public void mainActivityDrawerEntriesAndBack() {
        Activity main = signIn("9000000001", "1234", 1);
        drawer(main, "Contact Us");
        assertEquals(FragmentAbout.class, screen(main).getClass());
        // Back from a drawer screen returns to FragmentRecharge. From Balance Code, a first Back
        // returns home and a second asks to exit.
        main.onBackPressed();
        idle();
        assertEquals(FragmentRecharge.class, screen(main).getClass());
        drawer(main, "Balance Code");
        assertEquals(FragmentBalancecode.class, screen(main).getClass());
        main.onBackPressed();
        idle();
        main.onBackPressed();
        idle();
        assertTrue(dialogText().contains("Are you sure want to Exit?"));
        // Cancel keeps the activity running; Back again, then OK, finishes it.
        click(dialog().findViewById(R.id.BTN_CANCEL1));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        idle();
        ok();
        assertTrue(main.isFinishing());
        gone(main);

        // Launched with no extras, one fresh activity for each drawer entry that ends the
        // activity.
        Activity notification = launch(MainActivity.class, null);
        drawer(notification, "Notification");
        assertTrue(notification.isFinishing());
        gone(notification);
        Activity exit = launch(MainActivity.class, null);
        drawer(exit, "Exit");
        assertTrue(exit.isFinishing());
        gone(exit);
        Activity mode = launch(MainActivity.class, null);
        drawer(mode, "Change Mode");
        assertTrue(mode.isFinishing());
        assertEquals(LoginActivity.class, next().getClass());
    }

    @Test
    public void mainActivityDMRDrawerEntriesAndBack() {
        Activity dmr = signIn("9000000001", "1234", 2);
        drawer(dmr, "Contact Us");
        assertEquals(FragmentAboutDMR.class, screen(dmr).getClass());
        // One Back from a drawer screen returns to the dashboard; the next Back asks to exit.
        dmr.onBackPressed();
        idle();
        assertEquals(FragmentDashboard.class, screen(dmr).getClass());
        dmr.onBackPressed();
        idle();
        assertTrue(dialogText().contains("Are you sure want to Exit?"));
        click(dialog().findViewById(R.id.BTN_CANCEL1));
        assertFalse(dmr.isFinishing());
        dmr.onBackPressed();
        idle();
        ok();
        assertTrue(dmr.isFinishing());
        gone(dmr);

        Activity exit = launch(MainActivityDMR.class, null);
        drawer(exit, "Exit");
        assertTrue(exit.isFinishing());
        gone(exit);
        Activity mode = launch(MainActivityDMR.class, null);
        drawer(mode, "Change Mode");
        assertTrue(mode.isFinishing());
        assertEquals(LoginActivity.class, next().getClass());
    }
}

/*
 * Checks the Enquiry screen of both main activities against backend.store, signed in through
 * UsersBase.open. It covers own and child balance, a transaction search by mobile, the child list
 * with its filter, call and pay-now icons, and the checks on the mobile field. Each request goes
 * through a confirm dialog whose OK leads to an Info dialog, which confirm() reads. The expected
 * balances are the starting amounts: 100000.00 main and 50000.00 DMR for 9000000002, and 1500.00
 * for 9000000003.
 */
package com.mobile.bizforce.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.Store;

/** Enquiry: FragmentUserBalance (MainActivity) and FragmentUserBalanceDMR (MainActivityDMR). */
public class UserBalanceTest extends UsersBase {

    @Test
    public void ownBalance() {
        Activity main = open(MainActivity.class, "9000000002");
        drawer(main, "Enquiry");
        click(main.findViewById(R.id.linlayhrzmnbl));
        click(main.findViewById(R.id.usrbtmainbalance));
        assertTrue(dialogText(), dialogText().contains("bal ****"));
        assertEquals("Your Balance is Rs 100000.00", confirm());
    }

    @Test
    public void childBalance() {
        Activity main = open(MainActivity.class, "9000000002");
        drawer(main, "Enquiry");
        text(main, R.id.usredtmobile, "9000000003");
        click(main.findViewById(R.id.usrbtnproceed));
        assertTrue(dialogText(), dialogText().contains("chkbal 9000000003 ****"));
        assertEquals("Balance of Mahesh Store (9000000003) is Rs 1500.00", confirm());
    }

    @Test
    public void searchTransactionsOfMobile() {
        Store.Account a = backend.store.account("9000000002");
        // These are three recharges, two for 9876543210 and one for another number, posted in this
        // order so the balances below can be traced.
        String first = backend.store.post(a, false, "RECHARGE", -100, "AT", "9876543210", "SUCCESS").id;
        backend.store.post(a, false, "RECHARGE", -50, "AT", "9876543211", "SUCCESS");
        String last = backend.store.post(a, false, "RECHARGE", -200, "VF", "9876543210", "FAILED").id;
        Activity main = open(MainActivity.class, "9000000002");
        drawer(main, "Enquiry");
        click(main.findViewById(R.id.linlayhrzsrch));
        text(main, R.id.usredtmobile, "9876543210");
        click(main.findViewById(R.id.usrbtnproceed));
        assertTrue(dialogText(), dialogText().contains("srcmob 9876543210 ****"));
        String list = confirm();
        // Results come newest first. The failed 200 came after 100 and 50, so it opens at 100000 -
        // 100 - 50 = 99850 and closes at 99650. The 50 to 9876543211 is left out, so only two
        // entries show.
        assertTrue(list, list.startsWith("( 1 )\nStatus : FAILED\nTxn ID : " + last + "\nMobile : 9876543210\nOperator : VF\n"
                + "Opening Bal : 99850.00\nAmount : 200.00\nClosing Bal : 99650.00\nCommission : 0.00\nDate-Time:"));
        assertTrue(list, list.contains("( 2 )\nStatus : SUCCESS\nTxn ID : " + first + "\n"));
        assertTrue(list, !list.contains("9876543211") && !list.contains("( 3 )"));
    }

    @Test
    public void childListFilterCallAndPayNow() {
        Activity main = open(MainActivity.class, "9000000002");
        drawer(main, "Enquiry");
        click(main.findViewById(R.id.linlayhrzchlst));
        ListView list = main.findViewById(R.id.ListView01);
        // The list fills only after its request returns, hence the waits; 9000000002 has three
        // children.
        until(() -> list.getAdapter().getCount() == 3);
        assertTrue(texts(list), texts(list).contains("Mahesh Store\n9000000003\n1500.00\n"));
        // The filter matches names regardless of case ("store" finds Mahesh Store) and also parts
        // of the mobile ("0004" finds 9000000004).
        text(main, R.id.EditText01child, "store");
        until(() -> list.getAdapter().getCount() == 1);
        text(main, R.id.EditText01child, "0004");
        until(() -> list.getAdapter().getCount() == 1 && texts(list).contains("Field Officer Dinesh"));

        click(row(list, "Field Officer Dinesh").findViewById(R.id.imagecallnow));
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9000000004", call.getDataString());

        // Pay now finishes this activity and opens a new MainActivity whose balance-transfer form
        // holds the child's mobile.
        click(row(list, "Field Officer Dinesh").findViewById(R.id.imagepaynow));
        assertTrue(main.isFinishing());
        Activity again = next();
        assertEquals(MainActivity.class, again.getClass());
        assertEquals("9000000004", textOf(again.findViewById(R.id.linlaytr), R.id.tredtmobile));
    }

    @Test
    public void childListParseAndMobileChecks() {
        Activity main = open(MainActivity.class, "9000000001");
        drawer(main, "Enquiry");
        // Clearing the parent of 9000000005 leaves 9000000001 with no child, which the app reports
        // in an Info dialog instead of an empty list.
        backend.store.account("9000000005").parent = "";
        click(main.findViewById(R.id.linlayhrzchlst));
        assertEquals("Child not available.", info());
        backend.store.account("9000000005").parent = "9000000001";
        click(main.findViewById(R.id.linlayhrzchlst));
        ListView list = main.findViewById(R.id.ListView01);
        until(() -> list.getAdapter().getCount() == 1);
        assertEquals("Ganesh User\n9000000005\n300.00\n", texts(list));

        click(main.findViewById(R.id.linlayhrzchbl));
        // A nine-digit or empty mobile is refused on the field itself, before any dialog. A valid
        // mobile outside the child list passes that check and is refused in the Info dialog after
        // confirming.
        text(main, R.id.usredtmobile, "900000000");
        click(main.findViewById(R.id.usrbtnproceed));
        assertEquals("Invalid Mobile No.", error(main, R.id.usredtmobile));
        click(main.findViewById(R.id.linlayhrzsrch));
        text(main, R.id.usredtmobile, "");
        click(main.findViewById(R.id.usrbtnproceed));
        assertEquals("Invalid Mobile No.", error(main, R.id.usredtmobile));
        click(main.findViewById(R.id.linlayhrzchbl));
        text(main, R.id.usredtmobile, "9000000003");
        click(main.findViewById(R.id.usrbtnproceed));
        assertEquals("Mobile No 9000000003 is not in your child list.", confirm());
    }

    @Test
    public void dmrOwnBalanceAndPayNowOpenBalanceTransfer() {
        Activity main = open(MainActivityDMR.class, "9000000002");
        // MainActivityDMR opens Enquiry from a dashboard tile. Its balance is the DMR wallet,
        // 50000.00 here against 100000.00 on MainActivity.
        tile(main, "Enquiry");
        click(main.findViewById(R.id.linlayhrzmnbl));
        click(main.findViewById(R.id.usrbtmainbalance));
        assertEquals("Your Balance is Rs 50000.00", confirm());

        click(main.findViewById(R.id.linlayhrzchlst));
        ListView list = main.findViewById(R.id.ListView01);
        until(() -> list.getAdapter().getCount() == 3);
        assertTrue(texts(list), texts(list).contains("Field Officer Dinesh\n9000000004\n800.00\n"));
        // Pay now here reopens MainActivityDMR, not MainActivity, with the transfer form filled.
        click(row(list, "Mahesh Store").findViewById(R.id.imagepaynow));
        Activity again = next();
        assertEquals(MainActivityDMR.class, again.getClass());
        assertEquals("9000000003", textOf(again.findViewById(R.id.linlaytr), R.id.tredtmobile));
    }
}

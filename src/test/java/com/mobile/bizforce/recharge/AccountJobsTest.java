/*
 * Drives the signed-in app through Change PIN, Complaint and the Statement dialog's two commission
 * reports, on MainActivity (server 1) and on MainActivityDMR (server 2). Each test seeds the
 * backend store through backend.store.post, signs in, and taps drawer entries or dashboard tiles.
 * It then checks both what the screens and dialogs show and what the store recorded. Report lists
 * fill after a request returns, so their contents are awaited with listShows rather than read at
 * once.
 */
package com.mobile.bizforce.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.Store;

/** Change PIN, complaints and their status, and the commission lists of the main screens. */
public class AccountJobsTest extends StartBase {

    /** Opens the Statement dialog's entry (from the drawer or the dashboard tile) and returns the dialog it opens. */
    private Dialog report(int entry, int content) {
        // The entry is looked up inside whichever showing dialog holds it, so the Statement dialog
        // must already be open. The dialog returned is the newest showing one that holds the
        // content id, such as the list ListViewCrDr or the btnSubmit button.
        click(shownWith(entry).findViewById(entry));
        return shownWith(content);
    }

    private void listShows(Dialog d, String part) {
        // Polls through until, so the test waits up to ten seconds for the report request to come
        // back and fill the dialog instead of failing on an empty list.
        until(() -> texts(d.getWindow().getDecorView()).contains(part));
    }

    @Test
    public void changePinSavesTheNewPinForLaterRequests() {
        Activity main = signIn("9000000001", "1234", 1);
        drawer(main, "Change PIN");
        View pin = screen(main).getView();
        text(pin, R.id.chgedtoldpin, "1234");
        text(pin, R.id.chgedtnewpin, "4321");
        click(pin.findViewById(R.id.chgbtnpin));
        // The confirmation shows the request before it is sent, with **** in place of one value
        // and the new PIN 4321 in clear.
        assertTrue(dialogText().contains("chgpin **** 4321"));
        ok();
        dialogShows("change successfully");
        // The change is checked in two places: on the backend's account and in the password
        // preference.
        assertEquals("4321", backend.store.account("9000000001").pin);
        assertEquals("4321", prefs().getString("password", ""));
        ok();
        // Opening a report after the change shows that a later request still succeeds with the
        // changed PIN.
        drawer(main, "Statement");
        listShows(report(R.id.relCommisionReport, R.id.ListViewCrDr), "Airtel (2.5 %)");
    }

    @Test
    public void changePinNeedsTheRightOldPinAndANewOne() {
        Activity main = signIn("9000000001", "1234", 1);
        drawer(main, "Change PIN");
        View pin = screen(main).getView();
        EditText oldPin = pin.findViewById(R.id.chgedtoldpin);
        EditText newPin = pin.findViewById(R.id.chgedtnewpin);
        oldPin.setText("9999");
        newPin.setText("4321");
        click(pin.findViewById(R.id.chgbtnpin));
        // A wrong old PIN is caught on the screen itself: the field gets an error and no
        // confirmation opens.
        assertEquals("Please Enter Correct Pin", String.valueOf(oldPin.getError()));
        oldPin.setText("1234");
        newPin.setText("");
        click(pin.findViewById(R.id.chgbtnpin));
        assertEquals("Please Enter Pin", String.valueOf(newPin.getError()));
        // Neither refused attempt may open the confirmation or touch the PIN held by the backend.
        assertFalse(dialogText().contains("Confirm Details"));
        assertEquals("1234", backend.store.account("9000000001").pin);
    }

    @Test
    public void complaintIsRecordedAndItsStatusShownOnBothScreens() {
        Store.Account a = backend.store.account("9000000001");
        // The transaction posted with false is the one used from MainActivity; the one posted with
        // true further down is used from MainActivityDMR.
        Store.Txn t = backend.store.post(a, false, "Recharge", -100, "AIRTEL", "9876543210", "SUCCESS");
        Activity main = signIn("9000000001", "1234", 1);
        drawer(main, "Complaint");
        View com = screen(main).getView();
        text(com, R.id.comedtrechid, t.id);
        text(com, R.id.comedtremark, "not credited");
        click(com.findViewById(R.id.combtnproceed));
        // The confirmation echoes the request with the transaction id and the remark, masking one
        // field as ****.
        assertTrue(dialogText().contains("com " + t.id + " **** not credited"));
        ok();
        // The complaint id is the transaction id with a C in front, for example C17 for
        // transaction 17, and that is what the status tab is given below.
        assertTrue(dialogShows("Complaint registered").contains("Complaint ID : C" + t.id));
        assertEquals("not credited", t.extra.get("complaint"));
        ok();
        // linlayhrzcomst switches the same screen to its status tab; linlayhrzcom switches it
        // back.
        click(com.findViewById(R.id.linlayhrzcomst));
        text(com, R.id.comstedtrechid, "C" + t.id);
        click(com.findViewById(R.id.comstbtnproceed));
        ok();
        // A freshly registered complaint reads PENDING.
        assertTrue(dialogShows("Status :").contains("Status : PENDING"));

        Store.Txn d = backend.store.post(a, true, "Recharge", -50, "JIO", "9876500000", "SUCCESS");
        Activity dmr = signIn("9000000001", "1234", 2);
        drawer(dmr, "Complaint");
        View comDmr = screen(dmr).getView();
        text(comDmr, R.id.comedtrechid, d.id);
        // No remark is typed here, yet the DMR screen still registers the complaint; the store
        // keeps NA as the remark, and the status shows it later.
        click(comDmr.findViewById(R.id.combtnproceed));
        ok();
        dialogShows("Complaint registered");
        assertEquals("NA", d.extra.get("complaint"));
        ok();
        click(comDmr.findViewById(R.id.linlayhrzcomst));
        text(comDmr, R.id.comstedtrechid, "C" + d.id);
        click(comDmr.findViewById(R.id.comstbtnproceed));
        ok();
        assertTrue(dialogShows("Status :").contains("Remark : NA"));
    }

    @Test
    public void complaintFieldsMustNotBeEmptyAndTheTransactionMustBeKnown() {
        Activity main = signIn("9000000001", "1234", 1);
        drawer(main, "Complaint");
        View com = screen(main).getView();
        // Empty fields on both tabs are refused with field errors before any dialog or request.
        click(com.findViewById(R.id.combtnproceed));
        assertEquals("Invalid Transaction ID.", String.valueOf(((EditText) com.findViewById(R.id.comedtrechid)).getError()));
        click(com.findViewById(R.id.linlayhrzcomst));
        click(com.findViewById(R.id.comstbtnproceed));
        assertEquals("Invalid Comp ID.", String.valueOf(((EditText) com.findViewById(R.id.comstedtrechid)).getError()));
        assertFalse(dialogText().contains("Confirm Details"));
        click(com.findViewById(R.id.linlayhrzcom));
        // An id the backend does not know passes the screen's own check and is refused only after
        // the confirmation, by the server's message.
        text(com, R.id.comedtrechid, "999");
        click(com.findViewById(R.id.combtnproceed));
        ok();
        dialogShows("Invalid Transaction ID 999.");

        Activity dmr = signIn("9000000001", "1234", 2);
        drawer(dmr, "Complaint");
        View comDmr = screen(dmr).getView();
        click(comDmr.findViewById(R.id.combtnproceed));
        assertEquals("Invalid Transaction ID.", String.valueOf(((EditText) comDmr.findViewById(R.id.comedtrechid)).getError()));
        click(comDmr.findViewById(R.id.linlayhrzcomst));
        click(comDmr.findViewById(R.id.comstbtnproceed));
        assertEquals("Invalid Comp ID.", String.valueOf(((EditText) comDmr.findViewById(R.id.comstedtrechid)).getError()));
    }

    @Test
    public void commissionListsOfMainActivity() {
        Store.Account a = backend.store.account("9000000001");
        // One transaction is posted with false and one with true: MainActivity's dated report
        // lists only the Airtel one, and MainActivityDMR's lists only the ones posted with true.
        backend.store.post(a, false, "Recharge", -100, "AIRTEL", "9876543210", "SUCCESS");
        backend.store.post(a, true, "Recharge", -200, "JIO", "9876500000", "SUCCESS");
        Activity main = signIn("9000000001", "1234", 1);
        drawer(main, "Statement");
        Dialog rates = report(R.id.relCommisionReport, R.id.ListViewCrDr);
        listShows(rates, "Airtel (2.5 %)");
        // The rate list is not limited to recharged operators: Dish TV shows although nothing was
        // posted for it.
        assertTrue(texts(rates.getWindow().getDecorView()).contains("Dish TV (3.5 %)"));
        rates.dismiss();
        drawer(main, "Statement");
        Dialog dated = report(R.id.relCommisionReportrecharge, R.id.btnSubmit);
        // The start date defaults to today in MM-dd-yyyy; Locale.ROOT keeps the expected digits
        // Western whatever the machine's locale.
        assertEquals(new SimpleDateFormat("MM-dd-yyyy", Locale.ROOT).format(new Date()), textOf(dated.getWindow().getDecorView(), R.id.edtStartDT));
        click(dated.findViewById(R.id.btnSubmit));
        // Each row shows its amount and commission to two decimals: 100 at Airtel's 2.5 % gives
        // Rs.2.50.
        listShows(dated, "ServiceName : Airtel\nRechargeAmount : Rs.100.00\nCommission : Rs.2.50");
        String shown = texts(dated.getWindow().getDecorView());
        // Totals print with one decimal, Rs.100.0 rather than Rs.100.00, and the Jio transaction
        // posted with true is left out.
        assertTrue(shown, shown.contains("Total Recharge Amount : Rs.100.0") && shown.contains("Total Commission Amount : Rs.2.5") && !shown.contains("Jio"));
    }

    @Test
    public void commissionListsOfMainActivityDMRAndTheDashboard() {
        Store.Account a = backend.store.account("9000000001");
        backend.store.post(a, false, "Recharge", -100, "AIRTEL", "9876543210", "SUCCESS");
        backend.store.post(a, true, "Recharge", -200, "JIO", "9876500000", "SUCCESS");
        backend.store.post(a, true, "Recharge", -40, "TataSky", "1234567890", "SUCCESS");
        Activity dmr = signIn("9000000001", "1234", 2);
        drawer(dmr, "Statement");
        Dialog dated = report(R.id.relCommisionReportrecharge, R.id.btnSubmit);
        click(dated.findViewById(R.id.btnSubmit));
        // 200 at Jio's 1.5 % gives Rs.3.00.
        listShows(dated, "ServiceName : Jio\nRechargeAmount : Rs.200.00\nCommission : Rs.3.00");
        String shown = texts(dated.getWindow().getDecorView());
        // The totals add the Jio and TataSky rows: 200 + 40 = 240, and 3.00 + 1.40 (40 at 3.5 %) =
        // 4.4. The Airtel transaction posted with false is absent.
        assertTrue(shown, shown.contains("Total Recharge Amount : Rs.240.0") && shown.contains("Total Commission Amount : Rs.4.4") && !shown.contains("Airtel"));
        listShows(report(R.id.relCommisionReport, R.id.ListViewCrDr), "Jio (1.5 %)");

        // Going back to HOME puts the dashboard grid on screen; the Statement tile must then lead
        // to the same two reports with the same totals.
        drawer(dmr, "HOME");
        tile(dmr, "Statement");
        Dialog fromTile = report(R.id.relCommisionReportrecharge, R.id.btnSubmit);
        click(fromTile.findViewById(R.id.btnSubmit));
        listShows(fromTile, "Total Commission Amount : Rs.4.4");
        listShows(report(R.id.relCommisionReport, R.id.ListViewCrDr), "Tata Sky (3.5 %)");
    }

    @Test
    public void commissionReportNeedsADateWithRecharges() {
        Activity main = signIn("9000000001", "1234", 1);
        drawer(main, "Statement");
        Dialog dated = report(R.id.relCommisionReportrecharge, R.id.btnSubmit);
        click(dated.findViewById(R.id.btnSubmit));
        // With no recharges on today's date the report says so, and the total stays at Rs.0.0.
        dialogShows("Commission Report not available.");
        assertTrue(texts(dated.getWindow().getDecorView()).contains("Total Commission Amount : Rs.0.0"));
        // An edited start date is checked on submit, and this one is refused with a toast instead
        // of a report.
        text(dated.getWindow().getDecorView(), R.id.edtStartDT, "1-2-2024");
        click(dated.findViewById(R.id.btnSubmit));
        assertEquals("Invalid Date.", toast());
    }
}

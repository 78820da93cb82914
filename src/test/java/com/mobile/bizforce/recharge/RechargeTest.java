/*
 * Drives FragmentRecharge's prepaid, DTH and postpaid tabs for retailer 9000000001, whose main
 * wallet starts at 5000, plus the Postpaid dialog of MainActivityDMR. A successful payment goes
 * from Proceed to a confirm dialog with a summary, then OK, then an Info dialog with the reply.
 * The helpers tell these apart by dialog identity and by whether the message view is present,
 * because a progress dialog sits in between. Transaction ids start at 1001 in each test. The
 * lookups are covered as well: operator detection, offers, plans, DTH customer info, and BSNL and
 * Jio info with OTP.
 */
package com.mobile.bizforce.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;

import standin.Store;

/** MainActivity's "Recharge" screen (FragmentRecharge: prepaid, DTH, postpaid tabs) and MainActivityDMR's "Postpaid" dialog. */
public class RechargeTest extends AppTest {

    private Activity recharge() {
        return signIn("9000000001", "1234", 1);
    }

    private static View dialogView() {
        return dialog().getWindow().getDecorView();
    }

    /** The message of the latest customdialog (confirm or Info); "" while another dialog (progress) is the latest. */
    private static String message() {
        // A progress dialog has no message view, so "" means keep waiting.
        return dialogView().findViewById(R.id.textViewmsg1) == null ? "" : textOf(dialogView(), R.id.textViewmsg1);
    }

    /** Waits for a new dialog holding the view, and returns the dialog. */
    private Dialog dialogWith(Dialog before, int id) {
        // With before null, any dialog holding the view is accepted.
        until(() -> dialog() != before && dialog().findViewById(id) != null);
        return dialog();
    }

    /** Taps the view with the given id in the list row that shows the text. */
    private void tapInRow(ListView list, String text, int id) {
        // Builds every row from the adapter and fails with the whole list's text if none matches.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                click(row.findViewById(id));
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** Confirms the open confirm dialog and waits for the Info dialog with the server's reply. */
    private String confirm() {
        // Kept so the wait ignores this dialog and ends only on the Info dialog that follows.
        Dialog confirm = dialog();
        click(confirm.findViewById(R.id.BTN_OK1));
        until(() -> dialog() != confirm && message().length() > 0);
        assertEquals("Info", textOf(dialogView(), R.id.textViewtitle1));
        return message();
    }

    @Test
    public void prepaidRechargeAndSpecialTariff() {
        Activity main = recharge();
        select(main, R.id.rechspinoperator, 2);
        text(main, R.id.rechedtmobile, "9876543210");
        text(main, R.id.rechedtamount, "10");
        click(main.findViewById(R.id.rechbtnproceed));
        // Operator index 2 is AIRTEL; the summary lists number, operator, kind and amount,
        // separated by blank lines.
        assertEquals("9876543210\n\nAIRTEL\n\nPREPAID\n\n10 Rs", message());
        assertTrue(confirm().startsWith("Success! Recharge of Rs 10.00 for AIRTEL 9876543210 done. Txn Id: 1001."));
        Store.Txn t = backend.store.txn("1001");
        assertEquals("RR", t.extra.get("command"));
        // 5000 - 10 = 4990; the bar and the transactions list both refresh after the reply.
        assertEquals(4990, backend.store.account("9000000001").main, 0.001);
        until(() -> textOf(main.findViewById(R.id.linlaybottombalance), R.id.textuserbalance).equals("4990.00")
                && texts(main.findViewById(R.id.ListViewCrDr2)).contains("1001"));

        select(main, R.id.rechspinoperator, 6);
        text(main, R.id.rechedtmobile, "9444412345");
        text(main, R.id.rechedtamount, "187");
        click(main.findViewById(R.id.rechbtnproceed));
        // Index 6 is BSNL's special tariff, so the kind reads SPECIAL and the command is STV; 4990
        // - 187 = 4803.
        assertEquals("9444412345\n\nBSNL\n\nSPECIAL\n\n187 Rs", message());
        assertTrue(confirm().contains("Recharge of Rs 187.00 for BSNL 9444412345 done"));
        t = backend.store.txn("1002");
        assertEquals("STV", t.extra.get("command"));
        assertEquals("BSNL", t.operator);
        until(() -> textOf(main.findViewById(R.id.linlaybottombalance), R.id.textuserbalance).equals("4803.00"));
    }

    @Test
    public void prepaidAndPostpaidChecks() {
        Activity main = recharge();
        select(main, R.id.rechspinoperator, 2);
        text(main, R.id.rechedtmobile, "987654321");
        text(main, R.id.rechedtamount, "10");
        // Nine digits is refused with a toast. Each following step fixes one field and breaks the
        // next: amount, then operator.
        click(main.findViewById(R.id.rechbtnproceed));
        assertEquals("Invalid Mobile Number.", toast());
        text(main, R.id.rechedtmobile, "9876543210");
        text(main, R.id.rechedtamount, "");
        click(main.findViewById(R.id.rechbtnproceed));
        assertEquals("Invalid Amount.", toast());
        select(main, R.id.rechspinoperator, 0);
        text(main, R.id.rechedtamount, "10");
        click(main.findViewById(R.id.rechbtnproceed));
        assertEquals("Please Select Operator.", toast());

        // The postpaid tab runs the same three checks, with "Mobile No." in the wording.
        click(main.findViewById(R.id.linlayhrzll));
        select(main, R.id.llspinoperator, 2);
        text(main, R.id.lledtaccno, "98765432");
        text(main, R.id.lledtamount, "500");
        click(main.findViewById(R.id.llbtnproceed));
        assertEquals("Invalid Mobile No.", toast());
        text(main, R.id.lledtaccno, "9876543210");
        text(main, R.id.lledtamount, "");
        click(main.findViewById(R.id.llbtnproceed));
        assertEquals("Invalid Amount.", toast());
        select(main, R.id.llspinoperator, 0);
        text(main, R.id.lledtamount, "500");
        click(main.findViewById(R.id.llbtnproceed));
        assertEquals("Please Select Operator.", toast());
        assertNull(dialog());
        assertTrue(backend.store.txns.isEmpty());
    }

    @Test
    public void dthRecharge() {
        Activity main = recharge();
        click(main.findViewById(R.id.linlayhrzdth));
        select(main, R.id.dthspinoperator, 4);
        text(main, R.id.dthedtmobile, "1012345678");
        text(main, R.id.dthedtamount, "299");
        click(main.findViewById(R.id.dthbtnproceed));
        assertEquals("1012345678\n\nTataSky\n\nDTH\n\n299 Rs", message());
        assertTrue(confirm().startsWith("Success! DTH Recharge of Rs 299.00 for TataSky 1012345678 done."));
        assertEquals("DTH", backend.store.txn("1001").kind);
        // 5000 - 299 = 4701.
        assertEquals(4701, backend.store.account("9000000001").main, 0.001);
        until(() -> textOf(main.findViewById(R.id.linlaybottombalance), R.id.textuserbalance).equals("4701.00"));
    }

    @Test
    public void dthIdLengthsPerOperator() {
        Activity main = recharge();
        click(main.findViewById(R.id.linlayhrzdth));
        // Customer info pops up on its own when an operator is chosen, as dthCustomerInfo shows;
        // this click switches that off so the length checks get toasts only.
        click(main.findViewById(R.id.checkboxautocustinfo));
        text(main, R.id.dthedtamount, "100");
        // Required lengths by operator index: 1 needs 10 digits, 2 needs 12, 3 needs 11, 4 needs
        // 10, 5 takes 6 to 9 and 6 needs 11. Index 5 is tested on both sides of its range.
        Object[][] cases = {
            {1, "123456789", "Please enter 10 digit Number."}, {2, "12345678901", "Please enter 12 digit Number."},
            {3, "1234567890", "Please enter 11 digit Number."}, {4, "12345678901", "Please enter 10 digit Number."},
            {5, "12345", "Please enter 6 to 9 digit Number."}, {5, "1234567890", "Please enter 6 to 9 digit Number."},
            {6, "123456789012", "Please enter 11 digit Number."}};
        for (Object[] c : cases) {
            select(main, R.id.dthspinoperator, (Integer) c[0]);
            text(main, R.id.dthedtmobile, (String) c[1]);
            click(main.findViewById(R.id.dthbtnproceed));
            assertEquals(c[1] + "", c[2], toast());
        }
        // Six digits suits index 5, so only the empty amount is refused; with 100 the summary
        // opens.
        select(main, R.id.dthspinoperator, 5);
        text(main, R.id.dthedtmobile, "123456");
        text(main, R.id.dthedtamount, "");
        click(main.findViewById(R.id.dthbtnproceed));
        assertEquals("Invalid Amount.", toast());
        assertNull(dialog());
        text(main, R.id.dthedtamount, "100");
        click(main.findViewById(R.id.dthbtnproceed));
        assertEquals("123456\n\nVideoconD2H\n\nDTH\n\n100 Rs", message());
    }

    @Test
    public void postpaidBill() {
        Activity main = recharge();
        click(main.findViewById(R.id.linlayhrzll));
        select(main, R.id.llspinoperator, 2);
        text(main, R.id.lledtaccno, "9876543210");
        text(main, R.id.lledtamount, "500");
        click(main.findViewById(R.id.llbtnproceed));
        // This summary uses single newlines in places where the prepaid and DMR dialog summaries
        // use blank lines.
        assertEquals("9876543210\nAIRTEL\n\nPOSTPAID\n500 Rs", message());
        assertTrue(confirm().startsWith("Success! Postpaid Bill Payment of Rs 500.00 for AIRTEL 9876543210 done."));
        assertEquals("PP", backend.store.txn("1001").kind);
        // 5000 - 500 = 4500.
        until(() -> textOf(main.findViewById(R.id.linlaybottombalance), R.id.textuserbalance).equals("4500.00"));
    }

    @Test
    public void postpaidDialogInDmrMode() {
        Activity main = signIn("9000000001", "1234", 2);
        drawer(main, "Postpaid");
        // In DMR mode Postpaid opens as a dialog, so its views are looked up in the dialog's
        // window.
        View pp = dialogView();
        select(pp.findViewById(R.id.ppspinoperator), 2);
        text(pp, R.id.ppedtmobile, "9876543210");
        text(pp, R.id.ppedtamount, "650");
        click(pp.findViewById(R.id.ppbtnproceed));
        assertEquals("9876543210\n\nAIRTEL\n\nPOSTPAID\n\n650 Rs", message());
        assertTrue(confirm().startsWith("Success! Postpaid Bill Payment of Rs 650.00 for AIRTEL 9876543210 done."));
        Store.Txn t = backend.store.txn("1001");
        assertEquals("PP", t.kind);
        assertEquals(650, t.amount, 0.001);
    }

    @Test
    public void operatorAutoDetect() {
        Activity main = recharge();
        Spinner operator = main.findViewById(R.id.rechspinoperator);
        // Turning on detection makes each full number choose the operator: "98…" gives index 2 and
        // "912…" gives 7. "900001…" resets it to 0 with a toast.
        click(main.findViewById(R.id.checkboxautooperatorpr));
        text(main, R.id.rechedtmobile, "9876543210");
        until(() -> operator.getSelectedItemPosition() == 2);
        text(main, R.id.rechedtmobile, "9123456780");
        until(() -> operator.getSelectedItemPosition() == 7);
        text(main, R.id.rechedtmobile, "9000011111");
        until(() -> operator.getSelectedItemPosition() == 0);
        assertEquals("Sorry!!!\nOperator/Circle not available for this Mobile No.", toast());
    }

    @Test
    public void operatorIsLookedUpOnceAfterTheTabIsOpenedAgain() {
        Activity main = recharge();
        Spinner operator = main.findViewById(R.id.rechspinoperator);
        click(main.findViewById(R.id.linlayhrzrecharge));
        click(main.findViewById(R.id.checkboxautooperatorpr));
        text(main, R.id.rechedtmobile, "9876543210");
        until(() -> operator.getSelectedItemPosition() == 2);
        idle();
        // After reopening the tab and draining the looper, exactly one mobile_check request may
        // have gone out, so reopening the tab must not make one number change send a second
        // lookup.
        assertEquals(1, backend.asked.stream().filter(a -> a.endsWith("/mobile_check")).count());
    }

    @Test
    public void offersAndPlansFillTheAmount() {
        Activity main = recharge();
        select(main, R.id.rechspinoperator, 2);
        text(main, R.id.rechedtmobile, "9876543210");
        click(main.findViewById(R.id.rechbtprepaidroffer));
        Dialog offers = dialogWith(null, R.id.ListViewoff);
        assertEquals("9876543210 - Airtel", textOf(dialogView(), R.id.txtHeaderoff));
        // Tapping the amount in a row copies it into the amount field: the 6GB offer gives 49.
        tapInRow(offers.findViewById(R.id.ListViewoff), "6GB data 1 day", R.id.textrs);
        assertEquals("49", textOf(main, R.id.rechedtamount));

        // Plans first ask for a circle; the plans dialog then opens on FULLTT, the 3G/4G tab
        // switches the list, and tapping a row fills 719 and closes the dialog.
        click(main.findViewById(R.id.rechbtprepaidplan));
        Dialog circles = dialog();
        select(dialogView().findViewById(R.id.spinplancircle), 4);
        click(circles.findViewById(R.id.btn_frgtsubmit));
        Dialog plans = dialogWith(circles, R.id.lazyList1);
        assertEquals("FULLTT", textOf(dialogView(), R.id.textViewcategory));
        ListView list = plans.findViewById(R.id.lazyList1);
        assertTrue(texts(list).contains("Talktime Rs 81.75"));
        click(plans.findViewById(R.id.textView3g4g));
        assertEquals("3G/4G", textOf(dialogView(), R.id.textViewcategory));
        tapInRow(list, "Validity : 84 days", R.id.textrs);
        assertEquals("719", textOf(main, R.id.rechedtamount));
        assertFalse(plans.isShowing());

        click(main.findViewById(R.id.linlayhrzdth));
        // Auto info is switched off so that choosing TataSky does not open the customer info
        // dialog before the plans.
        click(main.findViewById(R.id.checkboxautocustinfo));
        select(main, R.id.dthspinoperator, 4);
        click(main.findViewById(R.id.rechbtprepaidplandth));
        Dialog dth = dialogWith(plans, R.id.textViewaddon);
        assertEquals("Plan", textOf(dialogView(), R.id.textViewcategory));
        ListView dthList = dth.findViewById(R.id.lazyList1);
        assertTrue(texts(dthList).contains("3 MONTHS\nRs. 850"));
        click(dth.findViewById(R.id.textViewaddon));
        // Tapping the one-month column of the add-on row puts its price, 45, into the DTH amount
        // field.
        tapInRow(dthList, "Sports Pack", R.id.text1month);
        assertEquals("45", textOf(main, R.id.dthedtamount));
    }

    @Test
    public void offerAndPlanRefusals() {
        Activity main = recharge();
        // Index 11 has no offers. Index 4 is refused only after the circle is submitted, index 0
        // before any request, and DTH index 2 has no plans.
        select(main, R.id.rechspinoperator, 11);
        text(main, R.id.rechedtmobile, "9876543210");
        click(main.findViewById(R.id.rechbtprepaidroffer));
        assertEquals("Offer Not Available For MTNL", toast());
        select(main, R.id.rechspinoperator, 4);
        click(main.findViewById(R.id.rechbtprepaidplan));
        Dialog circles = dialog();
        select(dialogView().findViewById(R.id.spinplancircle), 4);
        click(circles.findViewById(R.id.btn_frgtsubmit));
        until(() -> toast().equals("Plan Not Available"));
        select(main, R.id.rechspinoperator, 0);
        click(main.findViewById(R.id.rechbtprepaidplan));
        assertEquals("Please Select Valid Operator.", toast());
        click(main.findViewById(R.id.linlayhrzdth));
        select(main, R.id.dthspinoperator, 2);
        click(main.findViewById(R.id.rechbtprepaidplandth));
        assertEquals("DTH Plans Not Available For RelianceBigTv", toast());
    }

    @Test
    public void dthCustomerInfo() {
        Activity main = recharge();
        click(main.findViewById(R.id.linlayhrzdth));
        text(main, R.id.dthedtmobile, "1012345678");
        // With auto info on by default, choosing the operator after entering the id opens the info
        // dialog by itself.
        select(main, R.id.dthspinoperator, 4);
        Dialog auto = dialogWith(null, R.id.textdthcustname);
        String info = texts(dialogView());
        assertTrue(info, info.contains("1012345678 - TataSky\nName : Sunita Sharma\nStatus : Active\nMonthlyRecharge : 299"));
        assertTrue(info, info.contains("Balance : 120.50\nPlan Name : Hindi Basic\nNextRecharge Date : 28-12-2024"));
        click(auto.findViewById(R.id.textdthcustclose));
        click(main.findViewById(R.id.dthbtncustinfo));
        dialogWith(auto, R.id.textdthcustname);
        assertEquals("Name : Sunita Sharma", textOf(dialogView(), R.id.textdthcustname));
        // Index 1 has no customer info, so only a toast appears.
        select(main, R.id.dthspinoperator, 1);
        until(() -> toast().equals("Customer Info Not Available"));
    }

    @Test
    public void bsnlAndJioCustomerInfo() {
        Activity main = recharge();
        // Index 5 shows the BSNL info button, which asks for a circle before querying.
        select(main, R.id.rechspinoperator, 5);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rechbtnbsnlinfo).getVisibility());
        text(main, R.id.rechedtmobile, "9444412345");
        click(main.findViewById(R.id.rechbtnbsnlinfo));
        Dialog circles = dialog();
        assertEquals("BSNL Cust Info", textOf(dialogView(), R.id.txttitleinfo));
        select(dialogView().findViewById(R.id.spinplancircle), 21);
        click(circles.findViewById(R.id.btn_frgtsubmit));
        until(() -> dialog() != circles && message().length() > 0);
        assertEquals("BSNL\n9444412345\nDescription :\nCustomer: Prakash Jadhav, Plan: STV 187, Validity 31-12-2024", message());

        // Index 7 shows the Jio row; the dialog is captured so the wait below notices the new Info
        // dialog.
        select(main, R.id.rechspinoperator, 7);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tableRowjio).getVisibility());
        text(main, R.id.rechedtmobile, "9123456780");
        Dialog bsnl = dialog();
        click(main.findViewById(R.id.rechbtprepaidcustinfo));
        until(() -> dialog() != bsnl && message().length() > 0);
        assertEquals("RelianceJio\n9123456780\nCustomer Name :\nVikram Rao", message());

        click(main.findViewById(R.id.rechbtprepaidcustinfootp));
        Dialog otp = dialogWith(null, R.id.edtotp);
        assertEquals("OTP sent to 9123456780", toast());
        text(dialogView(), R.id.edtotp, backend.store.otp("jio:9123456780"));
        click(otp.findViewById(R.id.btnotpsend));
        dialogWith(otp, R.id.textdthcustname);
        String info = texts(dialogView());
        assertTrue(info, info.contains("JIO Cust Info\n9123456780 - RelianceJio\nName : Vikram Rao\nPlan : Rs 239 1.5GB/day\nBalance : 0.00 1.2GB\nValidity : 05-01-2025"));

        click(main.findViewById(R.id.rechbtprepaidcustinfootp));
        Dialog again = dialogWith(otp, R.id.edtotp);
        text(dialogView(), R.id.edtotp, "000000");
        click(again.findViewById(R.id.btnotpsend));
        until(() -> toast().equals("Customer Info Not Available"));
    }

    @Test
    public void contactPickerFillsTheLastTenDigits() {
        phoneBook("Asha Mehta", "+91 98765-43210");
        Activity main = recharge();
        click(main.findViewById(R.id.rechbtnphbook));
        choose(dialog().findViewById(R.id.ListView01), "Asha Mehta\n+91 98765-43210");
        // Spaces, the dash and the +91 prefix are gone, leaving the last ten digits.
        assertEquals("9876543210", textOf(main, R.id.rechedtmobile));
    }
}

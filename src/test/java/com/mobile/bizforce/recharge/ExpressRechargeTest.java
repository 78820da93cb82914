/*
 * Exercises the Express Recharge screen of a server-2 session. Confirmed prepaid, special and DTH
 * recharges debit the dmr wallet while the main wallet stays at 5000. Offer and plan pickers write
 * the chosen price into the amount field, customer-info lookups include Jio's OTP step, and the
 * local validation messages are checked. confirm taps OK and waits for the server's reply, and
 * tapRow reaches a picker row's listener through a view built by the adapter.
 */
package com.mobile.bizforce.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;

import java.util.List;

import standin.Store;

/** MainActivityDMR's "Express Recharge" (FragmentExpressRechDMR): express prepaid/DTH, plans and offers, customer info. */
public class ExpressRechargeTest extends AppTest {

    /**
     * Every test signs in on server 2 and opens the screen through the drawer.
     */
    private Activity express() {
        Activity main = signIn("9000000001", "1234", 2);
        drawer(main, "Express Recharge");
        return main;
    }

    /** Taps a view of a list row, as the row's own listener sees it. */
    private void tapRow(ListView list, int row, int id) {
        click(list.getAdapter().getView(row, null, list).findViewById(id));
    }

    /** Confirms the latest dialog and waits for the Info dialog with the server's reply. */
    private String confirm() {
        Dialog confirm = dialog();
        click(confirm.findViewById(R.id.BTN_OK1));
        // The wait also requires a dialog other than the confirmation, so the confirmation itself
        // can never satisfy it.
        until(() -> dialog() != confirm && dialogText().startsWith("Info"));
        return dialogText();
    }

    @Test
    public void expressPrepaidSpecialAndDthDebitTheDmrWallet() {
        Activity main = express();
        // Operator index 3 is Airtel prepaid; the confirmation lists number, operator, type and
        // amount before anything is sent.
        select(main, R.id.rechspinoperator, 3);
        text(main, R.id.rechedtmobile, "9876543210");
        text(main, R.id.rechedtamount, "149");
        click(main.findViewById(R.id.rechbtnproceed));
        assertTrue(dialogText(), dialogText().contains("9876543210\n\nAirtel\n\nPREPAID\n\n149 Rs"));
        assertTrue(confirm(), dialogText().contains("Success! Recharge of Rs 149.00 for Airtel 9876543210 done. Txn Id: 1001."));

        // Index 5 is BSNL and is confirmed as SPECIAL rather than PREPAID, getting the next txn
        // id, 1002.
        select(main, R.id.rechspinoperator, 5);
        text(main, R.id.rechedtmobile, "9444412345");
        text(main, R.id.rechedtamount, "187");
        click(main.findViewById(R.id.rechbtnproceed));
        assertTrue(dialogText().contains("BSNL\n\nSPECIAL"));
        assertTrue(confirm(), dialogText().contains("Txn Id: 1002"));

        // The DTH tab has its own operator spinner, where index 5 is TataSky.
        click(main.findViewById(R.id.linlayhrzrt));
        select(main, R.id.dthspinoperator, 5);
        text(main, R.id.dthedtmobile, "1012345678");
        text(main, R.id.dthedtamount, "299");
        click(main.findViewById(R.id.dthbtnproceed));
        assertTrue(dialogText().contains("1012345678\n\nTataSky\n\nDTH\n\n299 Rs"));
        assertTrue(confirm(), dialogText().contains("DTH Recharge of Rs 299.00 for TataSky 1012345678 done"));

        Store.Account a = backend.store.account("9000000001");
        // All three debit dmr: 20000 - 149 - 187 - 299 = 19365. Txns come newest first, so index 0
        // is the DTH one with command EXD, then EXS for BSNL and EXR for Airtel.
        assertEquals(20000 - 149 - 187 - 299, a.dmr, 0.001);
        assertEquals(5000, a.main, 0.001);
        List<Store.Txn> t = backend.store.txns("9000000001");
        assertEquals("EXD TataSky 1012345678 DTH", t.get(0).extra.get("command") + " " + t.get(0).operator + " " + t.get(0).number + " " + t.get(0).kind);
        assertEquals("EXS BSNL", t.get(1).extra.get("command") + " " + t.get(1).operator);
        assertEquals("EXR Airtel", t.get(2).extra.get("command") + " " + t.get(2).operator);
        // ListViewCrDr2 eventually shows the DTH number as well.
        until(() -> texts(main.findViewById(R.id.ListViewCrDr2)).contains("1012345678"));
    }

    @Test
    public void offersPlansAndDthPlansFillTheAmount() {
        Activity main = express();
        select(main, R.id.rechspinoperator, 3);
        text(main, R.id.rechedtmobile, "9876543210");
        // Offers need an operator and a number; row 1 of the offer list is the 49 offer, and
        // tapping its price writes 49 into the amount.
        click(main.findViewById(R.id.rechbtprepaidroffer));
        until(() -> dialogText().startsWith("9876543210 - Airtel"));
        assertTrue(dialogText().contains("49\n6GB data 1 day"));
        tapRow((ListView) dialog().findViewById(R.id.ListViewoff), 1, R.id.textrs);
        assertEquals("49", textOf(main, R.id.rechedtamount));

        // Plans need a circle: selection 4 and then submit loads them, and row 1 of the 3G/4G tab
        // is 719.
        click(main.findViewById(R.id.rechbtprepaidplan));
        ((Spinner) dialog().findViewById(R.id.spinplancircle)).setSelection(4);
        click(dialog().findViewById(R.id.btn_frgtsubmit));
        until(() -> dialogText().contains("Talktime Rs 81.75"));
        click(dialog().findViewById(R.id.textView3g4g));
        assertTrue(dialogText().contains("719\n1.5GB/day unlimited calls\nValidity : 84 days"));
        tapRow((ListView) dialog().findViewById(R.id.lazyList1), 1, R.id.textrs);
        assertEquals("719", textOf(main, R.id.rechedtamount));

        click(main.findViewById(R.id.linlayhrzrt));
        select(main, R.id.dthspinoperator, 5);
        // For TataSky DTH plans, tapping the 3-month price of row 0 writes 850 into the DTH
        // amount.
        click(main.findViewById(R.id.rechbtprepaidplandth));
        until(() -> dialogText().contains("Hindi Basic: 180 channels"));
        tapRow((ListView) dialog().findViewById(R.id.lazyList1), 0, R.id.text3month);
        assertEquals("850", textOf(main, R.id.dthedtamount));
    }

    @Test
    public void customerInfoButtons() {
        Activity main = express();
        // Index 6 is RelianceJio; idle runs pending main-thread work from the selection before the
        // number is typed.
        select(main, R.id.rechspinoperator, 6);
        idle();
        text(main, R.id.rechedtmobile, "9123456780");
        click(main.findViewById(R.id.rechbtprepaidcustinfo));
        until(() -> dialogText().contains("RelianceJio\n9123456780\nCustomer Name :\nVikram Rao"));

        // The OTP route sends a code stored under jio:<number>, and submitting it returns the
        // detailed Jio info.
        click(main.findViewById(R.id.rechbtprepaidcustinfootp));
        until(() -> dialog().findViewById(R.id.edtotp) != null);
        assertEquals("OTP sent to 9123456780", toast());
        text(dialog().getWindow().getDecorView(), R.id.edtotp, backend.store.otp("jio:9123456780"));
        click(dialog().findViewById(R.id.btnotpsend));
        until(() -> dialogText().startsWith("JIO Cust Info"));
        assertTrue(dialogText().contains("Name : Vikram Rao\nPlan : Rs 239 1.5GB/day\nBalance : 0.00 1.2GB\nValidity : 05-01-2025"));

        // BSNL info (index 4) needs a circle, here selection 21.
        select(main, R.id.rechspinoperator, 4);
        idle();
        text(main, R.id.rechedtmobile, "9444412345");
        click(main.findViewById(R.id.rechbtnbsnlinfo));
        ((Spinner) dialog().findViewById(R.id.spinplancircle)).setSelection(21);
        click(dialog().findViewById(R.id.btn_frgtsubmit));
        until(() -> dialogText().contains("BSNL\n9444412345\nDescription :\nCustomer: Prakash Jadhav"));

        // On the DTH tab, picking an operator with a number already entered opens customer info on
        // its own. After that dialog is dismissed, the button opens a new one with the same name.
        click(main.findViewById(R.id.linlayhrzrt));
        text(main, R.id.dthedtmobile, "1012345678");
        select(main, R.id.dthspinoperator, 5);
        until(() -> dialogText().contains("Sunita Sharma"));
        Dialog auto = dialog();
        auto.dismiss();
        click(main.findViewById(R.id.dthbtncustinfo));
        until(() -> dialog() != auto && dialogText().contains("Sunita Sharma"));
    }

    @Test
    public void validationMessagesAndIdLengths() {
        Activity main = express();
        // Each row holds operator index, mobile, amount, button and expected toast. The rows show
        // the order of checks, mobile then amount then operator, and MTNL (index 7) has no offers.
        Object[][] prepaid = {{0, "", "", R.id.rechbtnproceed, "Invalid Mobile Number."}, {0, "9876543210", "", R.id.rechbtnproceed, "Invalid Amount."},
                {0, "9876543210", "10", R.id.rechbtnproceed, "Please Select Operator."}, {0, "98765", "10", R.id.rechbtprepaidroffer, "Invalid Mobile Number."},
                {7, "9876543210", "10", R.id.rechbtprepaidroffer, "Offer Not Available For MTNL"}, {0, "9876543210", "10", R.id.rechbtprepaidplan, "Please Select Valid Operator."}};
        for (Object[] c : prepaid) {
            select(main, R.id.rechspinoperator, (Integer) c[0]);
            text(main, R.id.rechedtmobile, (String) c[1]);
            text(main, R.id.rechedtamount, (String) c[2]);
            click(main.findViewById((Integer) c[3]));
            assertEquals(c[4], toast());
        }
        // A Jio number the backend has no info for is answered asynchronously with a toast.
        select(main, R.id.rechspinoperator, 6);
        text(main, R.id.rechedtmobile, "9000011111");
        click(main.findViewById(R.id.rechbtprepaidcustinfo));
        until(() -> toast().equals("Customer Info Not Available"));

        click(main.findViewById(R.id.linlayhrzrt));
        // Toggles the automatic customer-info checkbox before the loop changes DTH operators.
        click(main.findViewById(R.id.checkboxautocustinfo));
        // Each DTH operator index has its own ID length: 10, 11, 12, 11 and 10 digits for indexes
        // 1 to 5, while index 6 accepts 6 to 9 digits, so both 5 and 10 digits fail.
        Object[][] dth = {{1, "123456789", "10"}, {2, "1234567890", "11"}, {3, "12345678901", "12"}, {4, "123456789012", "11"},
                {5, "10123456789", "10"}, {6, "12345", "6 to 9"}, {6, "1234567890", "6 to 9"}};
        for (Object[] c : dth) {
            select(main, R.id.dthspinoperator, (Integer) c[0]);
            text(main, R.id.dthedtmobile, (String) c[1]);
            text(main, R.id.dthedtamount, "299");
            click(main.findViewById(R.id.dthbtnproceed));
            assertEquals("Please enter " + c[2] + " digit Number.", toast());
        }
        // With index 6 still selected, 123456 has a valid six digits, so the empty amount is the
        // next check to fail.
        text(main, R.id.dthedtmobile, "123456");
        text(main, R.id.dthedtamount, "");
        click(main.findViewById(R.id.dthbtnproceed));
        assertEquals("Invalid Amount.", toast());
        // RelianceBigTv (index 3) has neither DTH plans nor customer info, and no case in this
        // test stored a txn.
        select(main, R.id.dthspinoperator, 3);
        click(main.findViewById(R.id.rechbtprepaidplandth));
        assertEquals("DTH Plans Not Available For RelianceBigTv", toast());
        click(main.findViewById(R.id.dthbtncustinfo));
        assertEquals("Customer Info Not Available For RelianceBigTv", toast());
        assertTrue(backend.store.txns("9000000001").isEmpty());
    }
}

/*
 * Exercises bill fetch and bill pay on the utility screen of MainActivityDMR, signed in as
 * 9000000001 on server 2, for each tab and for operators that need extra fields. fetch() and pay()
 * fill the form, press the button and wait for a new dialog. pay() returns the account's newest
 * transaction from backend.store. Each payment is checked through options() and through the DMR
 * wallet, which starts at 20000. Validation and reply parsing are checked through toasts.
 */
package com.mobile.bizforce.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** MainActivityDMR's "Electricity" (FragmentUtility): bill fetch and bill pay on its electricity, gas, water and broadband tabs. */
public class UtilityBillTest extends AppTest {

    private Activity main;

    private void utility() {
        main = signIn("9000000001", "1234", 2);
        drawer(main, "Electricity");
    }

    /** Fetches the bill of the chosen biller and account; returns the bill dialog's text. */
    private String fetch(String account) {
        text(main, R.id.utedtaccno, account);
        // Remembering the dialog shown before the click makes the wait need a new one, so an
        // earlier bill dialog with the same title cannot end it.
        Dialog before = dialog();
        click(main.findViewById(R.id.utbtncustinfo));
        until(() -> dialog() != before && dialogText().contains("Customer Info"));
        String bill = dialogText();
        // The dialog is dismissed so the next fetch or pay sees its own dialog.
        dialog().dismiss();
        return bill;
    }

    /** Pays the bill with the form's amount for the named customer; returns the confirm text and the recorded job. */
    private Store.Txn pay(String account, String name, StringBuilder confirmText) {
        text(main, R.id.utedtaccno, account);
        text(main, R.id.utedtcustnameorigin, name);
        // The customer mobile is always 9822012345, which is why it appears in every options()
        // line.
        text(main, R.id.utedtcustmobile, "9822012345");
        click(main.findViewById(R.id.utbtnproceed));
        Dialog confirm = dialog();
        // Callers reuse the builder across payments, so it is emptied before this payment's
        // confirm text goes in.
        confirmText.setLength(0);
        confirmText.append(dialogText());
        click(confirm.findViewById(R.id.BTN_OK1));
        until(() -> dialog() != confirm && dialogText().startsWith("Utility Info"));
        assertTrue(dialogText(), dialogText().contains("Success! Bill Payment of Rs"));
        // The first transaction of the account is taken as this payment, because the list is read
        // newest first.
        return backend.store.txns("9000000001").get(0);
    }

    /**
     * The expected lines show NA where an option is absent. option1 holds the cycle, city or
     * sub-division, and for operator 22 the customer mobile.
     */
    private static String options(Store.Txn t) {
        return t.operator + " " + t.number + " " + t.extra.get("option1") + " " + t.extra.get("option2") + " "
                + t.extra.get("name") + " " + t.extra.get("custmobile") + " " + Store.money(t.amount);
    }

    @Test
    public void electricityBillsWithTheirExtraFields() {
        utility();
        StringBuilder confirm = new StringBuilder();
        // Operator 8 shows the billing-unit row. utedtsubdiv takes the cycle and utedtcustname the
        // billing unit, which become option1 05 and option2 4637.
        select(main, R.id.utspinoperator, 8);
        assertEquals(View.VISIBLE, main.findViewById(R.id.linearbillunit).getVisibility());
        text(main, R.id.utedtsubdiv, "05");
        text(main, R.id.utedtcustname, "4637");
        String bill = fetch("170012345678");
        assertTrue(bill, bill.startsWith("Electricity Customer Info\nMSEDCLimited\nCust Name : Anil Patil\nBill No : MS2412001\nPartial Pay : N\n"
                + "Bill Amount : 1250\nBill Date : 01-12-2024\nDue Date : 20-12-2024\nOutstanding Amount : 1250.50"));
        // A fetched bill fills the amount with its Bill Amount, so this payment is 1250 and the
        // wallet falls from 20000 to 18750.
        assertEquals("1250", textOf(main, R.id.utedtamount));
        Store.Txn t = pay("170012345678", "Anil Patil", confirm);
        assertEquals("MSEDCLimited 170012345678 05 4637 Anil Patil 9822012345 1250.00", options(t));
        assertEquals(20000 - 1250, backend.store.account("9000000001").dmr, 0.001);
        until(() -> texts(main.findViewById(R.id.ListViewCrDr2)).contains("170012345678"));

        // Operator 43 shows a city spinner instead. Surat, at position 3, becomes option1 and
        // appears in the confirm text.
        select(main, R.id.utspinoperator, 43);
        assertEquals(View.VISIBLE, main.findViewById(R.id.linearcity).getVisibility());
        ((Spinner) main.findViewById(R.id.utspincity)).setSelection(3);
        assertTrue(fetch("TP40011223").contains("Cust Name : Jignesh Shah"));
        t = pay("TP40011223", "Jignesh Shah", confirm);
        assertTrue(confirm.toString(), confirm.toString().contains("TP40011223\nSurat\nJignesh Shah\n9822012345\nTorrentPower\nELECTRICITY\n980 Rs"));
        assertEquals("TorrentPower TP40011223 Surat NA Jignesh Shah 9822012345 980.00", options(t));

        // These three are paid without a fetch, so the amount is typed. Operator 22 gets no
        // sub-division, and its option1 carries the customer mobile.
        select(main, R.id.utspinoperator, 30);
        text(main, R.id.utedtsubdiv, "S12");
        text(main, R.id.utedtamount, "300");
        assertEquals("JharkhandBijliVitranNigamLimited JB100 S12 NA Ravi Kumar 9822012345 300.00", options(pay("JB100", "Ravi Kumar", confirm)));
        select(main, R.id.utspinoperator, 39);
        text(main, R.id.utedtsubdiv, "C07");
        text(main, R.id.utedtamount, "450");
        assertEquals("AdaniElectricityMumbaiLimited AD200 C07 NA Meera Iyer 9822012345 450.00", options(pay("AD200", "Meera Iyer", confirm)));
        select(main, R.id.utspinoperator, 22);
        text(main, R.id.utedtamount, "210");
        assertEquals("DakshinHaryanaBijliVitranNigam DH300 9822012345 NA Sunil Yadav 9822012345 210.00", options(pay("DH300", "Sunil Yadav", confirm)));
    }

    @Test
    public void gasBillWithItsBillGroup() {
        utility();
        // This tab switches the form to gas, where utedtsubdiv is asked for as the bill group.
        click(main.findViewById(R.id.linlayhrzrechargepp));
        select(main, R.id.utspinoperator, 1);
        assertEquals("Bill Group", ((TextView) main.findViewById(R.id.utedtsubdiv)).getHint().toString());
        text(main, R.id.utedtsubdiv, "G12");
        assertTrue(fetch("210000123456").startsWith("GAS Customer Info\nMahanagarGas\nCust Name : Rekha Menon\nBill No : MG2412077\nPartial Pay : Y\nBill Amount : 640"));
        StringBuilder confirm = new StringBuilder();
        Store.Txn t = pay("210000123456", "Rekha Menon", confirm);
        assertTrue(confirm.toString().contains("210000123456\nG12\nRekha Menon\n9822012345\nMahanagarGas\nGAS\n640 Rs"));
        assertEquals("MahanagarGas 210000123456 G12 NA Rekha Menon 9822012345 640.00", options(t));
    }

    @Test
    public void waterAndBroadbandBills() {
        utility();
        StringBuilder confirm = new StringBuilder();
        click(main.findViewById(R.id.linlayhrzdth));
        select(main, R.id.utspinoperator, 5);
        assertTrue(fetch("DJB7788990").contains("DelhiJalBoard-Retail\nCust Name : Harish Gupta"));
        Store.Txn t = pay("DJB7788990", "Harish Gupta", confirm);
        assertTrue(confirm.toString().contains("WATER\n415 Rs"));
        assertEquals("DelhiJalBoard-Retail DJB7788990 NA NA Harish Gupta 9822012345 415.00", options(t));

        click(main.findViewById(R.id.linlayhrzut));
        select(main, R.id.utspinoperator, 3);
        assertTrue(fetch("HW55667788").contains("HathwayBroadband-Retail\nCust Name : Neha Kapoor"));
        t = pay("HW55667788", "Neha Kapoor", confirm);
        assertTrue(confirm.toString().contains("BROADBAND\n799 Rs"));
        assertEquals("HathwayBroadband-Retail HW55667788 NA NA Neha Kapoor 9822012345 799.00", options(t));
        // Both payments come from the same wallet: 20000 - 415 - 799 = 18786.
        assertEquals(20000 - 415 - 799, backend.store.account("9000000001").dmr, 0.001);
    }

    @Test
    public void validationMessages() {
        utility();
        // Each step either sets a field (acc, amt, mob, name, cycle, op, gas) or presses pay or
        // fetch and expects a toast. Pay checks account, amount, mobile, name and operator in that
        // order, then the fields the operator needs. Fetch checks the operator before the account.
        String[][] steps = {
                {"fetch", "", "Please Select Operator."}, {"pay", "", "Invalid Account No."},
                {"acc", "170012345678"}, {"pay", "", "Invalid Amount."}, {"amt", "500"}, {"mob", "98220"},
                {"pay", "", "Invalid Customer Mobile."}, {"mob", "9822012345"}, {"pay", "", "Invalid Customer Name."},
                {"name", "Anil Patil"}, {"pay", "", "Please Select Operator."}, {"op", "8"},
                {"pay", "", "Invalid Cycle."}, {"fetch", "", "Invalid Cycle."}, {"cycle", "05"},
                {"pay", "", "Invalid Billing Unit."}, {"fetch", "", "Invalid Bill Unit."},
                {"op", "30"}, {"cycle", ""}, {"pay", "", "Invalid Sub Division Number."}, {"fetch", "", "Invalid Sub Division Number."},
                {"op", "39"}, {"pay", "", "Invalid Cycle."}, {"acc", ""}, {"op", "1"}, {"fetch", "", "Invalid Account No."},
                {"gas", ""}, {"acc", "210000123456"}, {"amt", "500"}, {"op", "1"}, {"pay", "", "Invalid Bill Group."},
                {"fetch", "", "Invalid Bill Group."}};
        for (String[] s : steps) {
            switch (s[0]) {
                case "acc": text(main, R.id.utedtaccno, s[1]); break;
                case "amt": text(main, R.id.utedtamount, s[1]); break;
                case "mob": text(main, R.id.utedtcustmobile, s[1]); break;
                case "name": text(main, R.id.utedtcustnameorigin, s[1]); break;
                case "cycle": text(main, R.id.utedtsubdiv, s[1]); break;
                case "op": select(main, R.id.utspinoperator, Integer.parseInt(s[1])); break;
                case "gas": click(main.findViewById(R.id.linlayhrzrechargepp)); break;
                default:
                    click(main.findViewById(s[0].equals("pay") ? R.id.utbtnproceed : R.id.utbtncustinfo));
                    assertEquals(s[0], s[2], toast());
            }
        }
        // None of the refused attempts may leave a transaction in the store.
        assertTrue(backend.store.txns("9000000001").isEmpty());
    }

    @Test
    public void billReplyParse() {
        // A one-element array lets the endpoint lambda read whatever reply the test sets later.
        String[] reply = {""};
        backend.endpoint("cyberplatbbps.asmx/billfatch", r -> reply[0]);
        utility();
        select(main, R.id.utspinoperator, 1);
        // The Message holds fields in angle brackets. With only three given, the amount 415.75
        // shows as 415, the bill number and date are filled, and the other fields stay blank.
        reply[0] = "{\"Message\":\"<415.75><B-77><01-12-2024>\"}";
        assertTrue(fetch("100200300").contains("Cust Name : \nBill No : B-77\nPartial Pay : \nBill Amount : 415\nBill Date : 01-12-2024\n"
                + "Due Date : \nOutstanding Amount : \n"));
        assertEquals("415", textOf(main, R.id.utedtamount));
        // An empty Message, a missing Message key, a non-JSON body and an empty body must all end
        // in the same toast and leave the last bill dialog closed.
        for (String bad : new String[]{"{\"Message\":\"\"}", "{\"Status\":\"0\"}", "Service Unavailable", ""}) {
            reply[0] = bad;
            // Clearing the toasts makes the wait need a new one rather than the one from the
            // previous reply.
            ShadowToast.reset();
            click(main.findViewById(R.id.utbtncustinfo));
            until(() -> toast().equals("Customer Info Not Available"));
            assertFalse(bad, dialog().isShowing());
        }
    }
}

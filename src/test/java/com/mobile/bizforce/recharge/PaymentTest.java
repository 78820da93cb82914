/*
 * Runs transfers, reverts and payment requests through the payment screens of both main activities
 * against the test backend's accounts. Balances are read back from the store, so an assertion pins
 * down both the account that moved and the wallet it used, main or dmr. Local field errors and
 * refusals from the server are checked to leave balances and the transaction list unchanged.
 * Payment requests are checked to record their form fields without moving money.
 */
package com.mobile.bizforce.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;

import java.util.List;

import standin.Store;

/** Payment: FragmentPayment (MainActivity) and FragmentPaymentDMR (MainActivityDMR "Balance Transfer"). */
public class PaymentTest extends UsersBase {

    /**
     * Reads an account as the backend holds it right now; main and dmr are its two wallets.
     */
    private Store.Account account(String mobile) {
        return backend.store.account(mobile);
    }

    @Test
    public void transferToChildPickedFromChildList() {
        Activity main = open(MainActivity.class, "9000000002");
        drawer(main, "Payment");
        click(main.findViewById(R.id.trbtnphbookchild));
        until(() -> dialog().findViewById(R.id.ListView01) != null);
        ListView children = dialogList(R.id.ListView01);
        // 9000000002 has three children; tapping a row fills the transfer mobile with that child's
        // number.
        assertEquals(3, children.getAdapter().getCount());
        click(row(children, "Mahesh Store").findViewById(R.id.LinearLayout01));
        assertEquals("9000000003", textOf(main.findViewById(R.id.linlaytr), R.id.tredtmobile));
        text(main, R.id.tredtamount, "500");
        click(main.findViewById(R.id.trbtnproceed));
        // The confirmation shows the command that will be sent, with the PIN masked.
        assertTrue(dialogText(), dialogText().contains("TFR 9000000003 500 ****"));
        String reply = confirm();
        assertTrue(reply, reply.startsWith("Transfer Successful.\n------------------------\nRs 500.00 transferred to Mahesh Store (9000000003)"));
        assertTrue(reply, reply.endsWith("Your Balance is Rs 99500.00"));
        // Parent 100000 - 500 = 99500 and child 1500 + 500 = 2000, while the parent's dmr wallet
        // stays at 50000, so this transfer moves main wallets only.
        assertEquals(99500, account("9000000002").main, 0);
        assertEquals(2000, account("9000000003").main, 0);
        assertEquals(50000, account("9000000002").dmr, 0);
        // A successful transfer clears the amount.
        assertEquals("", textOf(main.findViewById(R.id.linlaytr), R.id.tredtamount));
    }

    @Test
    public void revertFromChildPickedFromPhoneBook() {
        // The stored numbers carry a country code, spaces and dashes; the assertion below shows
        // that the picked "+91-90000-00003" becomes 9000000003.
        phoneBook("Dinesh FOS", "+91 90000 00004", "Mahesh Store", "+91-90000-00003");
        Activity main = open(MainActivity.class, "9000000002");
        drawer(main, "Payment");
        // linlayhrzrt switches to the revert form, whose fields are separate from the transfer
        // form's.
        click(main.findViewById(R.id.linlayhrzrt));
        click(main.findViewById(R.id.rtbtnphbook));
        ListView contacts = dialogList(R.id.ListView01);
        assertEquals(2, contacts.getAdapter().getCount());
        choose(contacts, "Mahesh Store");
        assertEquals("9000000003", textOf(main.findViewById(R.id.linlayrt), R.id.rtedtmobile));
        text(main, R.id.rtedtamount, "300");
        click(main.findViewById(R.id.rtbtnproceed));
        assertTrue(dialogText(), dialogText().contains("RET 9000000003 300 ****"));
        String reply = confirm();
        assertTrue(reply, reply.startsWith("Revert Successful.\n------------------------\nRs 300.00 taken back from Mahesh Store (9000000003)"));
        // A revert runs the other way: parent 100000 + 300 = 100300, child 1500 - 300 = 1200.
        assertEquals(100300, account("9000000002").main, 0);
        assertEquals(1200, account("9000000003").main, 0);
    }

    @Test
    public void transferAndRevertAnswersAndFieldErrors() {
        Activity main = open(MainActivity.class, "9000000002");
        drawer(main, "Payment");
        // These fields pass the local checks but are refused by the server, because 9000000005 is
        // not a child of 9000000002.
        text(main, R.id.tredtmobile, "9000000005");
        text(main, R.id.tredtamount, "22225");
        click(main.findViewById(R.id.trbtnproceed));
        assertTrue(dialogText(), dialogText().contains("TFR 9000000005 22225 ****"));
        assertEquals("Mobile No 9000000005 is not in your child list.", confirm());
        text(main, R.id.tredtmobile, "9000000003");
        // 100001 passes the local checks but exceeds the parent's 100000, so the server refuses
        // it.
        text(main, R.id.tredtamount, "100001");
        click(main.findViewById(R.id.trbtnproceed));
        assertEquals("Insufficient Balance.", confirm());

        // Field errors are raised locally and nothing is sent: a nine-digit mobile, an empty or
        // zero amount and a ten-digit amount are all refused.
        text(main, R.id.tredtmobile, "900000000");
        text(main, R.id.tredtamount, "100");
        click(main.findViewById(R.id.trbtnproceed));
        assertEquals("Invalid Mobile No.", error(main, R.id.tredtmobile));
        text(main, R.id.tredtmobile, "9000000003");
        text(main, R.id.tredtamount, "");
        click(main.findViewById(R.id.trbtnproceed));
        assertEquals("Invalid Amount.", error(main, R.id.tredtamount));
        text(main, R.id.tredtamount, "0");
        click(main.findViewById(R.id.trbtnproceed));
        assertEquals("Invalid Amount.", error(main, R.id.tredtamount));
        text(main, R.id.tredtamount, "9000000003");
        click(main.findViewById(R.id.trbtnproceed));
        assertEquals("Invalid Amount.", error(main, R.id.tredtamount));

        click(main.findViewById(R.id.linlayhrzrt));
        text(main, R.id.rtedtmobile, "9000000003");
        text(main, R.id.rtedtamount, "1501");
        click(main.findViewById(R.id.rtbtnproceed));
        // The child holds 1500, so the server refuses a revert of 1501.
        assertEquals("Insufficient Balance in the child account.", confirm());
        text(main, R.id.rtedtmobile, "");
        text(main, R.id.rtedtamount, "10");
        click(main.findViewById(R.id.rtbtnproceed));
        assertEquals("Invalid Mobile No.", error(main, R.id.rtedtmobile));
        text(main, R.id.rtedtmobile, "9000000003");
        text(main, R.id.rtedtamount, "9000000003");
        click(main.findViewById(R.id.rtbtnproceed));
        assertEquals("Invalid Amount.", error(main, R.id.rtedtamount));

        // Every attempt above failed, so both balances are unchanged and no transaction was
        // stored.
        assertEquals(100000, account("9000000002").main, 0);
        assertEquals(1500, account("9000000003").main, 0);
        assertTrue(backend.store.txns.isEmpty());
    }

    @Test
    public void transferSaysWhenTheServerCannotBeReached() {
        for (Class<? extends Activity> type : List.of(MainActivity.class, MainActivityDMR.class)) {
            Activity main = open(type, "9000000002");
            drawer(main, type == MainActivity.class ? "Payment" : "Balance Transfer");
            text(main, R.id.tredtmobile, "9000000003");
            text(main, R.id.tredtamount, "500");
            click(main.findViewById(R.id.trbtnproceed));
            // The address is switched after the proceed tap and before confirming, so the
            // confirmed request goes to port 1 and cannot connect. Restoring it keeps the next
            // iteration's sign-in working.
            System.setProperty("recharge.server", "http://127.0.0.1:1");
            assertEquals("Error in sending request.", confirm());
            System.setProperty("recharge.server", backend.url());
        }
        assertTrue(backend.store.txns.isEmpty());
    }

    @Test
    public void paymentRequestToParentAndAdmin() {
        Activity main = open(MainActivity.class, "9000000001");
        drawer(main, "Payment");
        // Opening the request tab loads the parent's banks, and the load must not block the main
        // thread.
        answersLate("apiandroid.aspx/bnm", () -> click(main.findViewById(R.id.linlayhrzreeq)));
        Spinner banks = main.findViewById(R.id.spinbanknam);
        until(() -> texts(banks).equals("State Bank of India - A/c 30012345678\nHDFC Bank - A/c 50100012345678\n"));
        // Bank position 1 is the second bank, and pay type position 3 is sent as NEFT, as the
        // PType assertion below shows.
        select(main, R.id.spinbanknam, 1);
        select(main, R.id.spinprpaytype, 3);
        fill(main, "2500", "Canara Bank", "1234567890", "UTR123", "");
        click(main.findViewById(R.id.BTN_OK111));
        String reply = info();
        Store.Txn t = backend.store.txns.get(0);
        assertEquals("Payment request of Rs 2500.00 sent to Suresh Distributors. Request ID : " + t.id, reply);
        assertEquals("9000000002", t.extra.get("to"));
        // The empty remark is sent as "NA".
        assertEquals("HDFC Bank - A/c 50100012345678|Canara Bank|1234567890|UTR123|NEFT|NA", String.join("|",
                t.extra.get("PBank"), t.extra.get("CBank"), t.extra.get("CAC"), t.extra.get("TID"), t.extra.get("PType"), t.extra.get("Remark")));
        // A sent request clears the amount, bank, account and reference fields.
        assertEquals("", textOf(main, R.id.edtpramnt) + textOf(main, R.id.edtprbank) + textOf(main, R.id.edtpraccno)
                + textOf(main, R.id.edtprutrref));

        // Pay-to position 1 addresses the admin and reloads the bank list from bnmadmin, replacing
        // the parent's banks.
        answersLate("apiandroid.aspx/bnmadmin", () -> select(main, R.id.spinpayto, 1));
        until(() -> texts(banks).startsWith("Axis Bank"));
        // No bank is picked this time, so the first admin bank is sent.
        fill(main, "700", "SBI", "99", "REF 9", "cash deposit");
        click(main.findViewById(R.id.BTN_OK111));
        assertTrue(info().startsWith("Payment request of Rs 700.00 sent to Admin."));
        t = backend.store.txns.get(1);
        assertEquals("ADMIN|Axis Bank - A/c 917020012345678|cash deposit", String.join("|", t.extra.get("to"), t.extra.get("PBank"), t.extra.get("Remark")));
        // Two requests totalling 3200 leave the balance at 5000: a request is recorded without
        // moving money.
        assertEquals(5000, account("9000000001").main, 0);
    }

    @Test
    public void paymentRequestChecksAndEmptyBankList() throws Exception {
        // the parent has no banks: the BNM reply is no "id,name" list, so the bank list stays empty
        backend.store.data("users").getJSONObject("banks").remove("9000000002");
        Activity main = open(MainActivity.class, "9000000001");
        drawer(main, "Payment");
        click(main.findViewById(R.id.linlayhrzreeq));
        until(() -> ((Spinner) main.findViewById(R.id.spinbanknam)).getAdapter() != null);
        assertEquals(0, ((Spinner) main.findViewById(R.id.spinbanknam)).getAdapter().getCount());
        // Each row holds amount, bank name, account number, reference and the expected toast, and
        // makes only one field invalid. The last row passes every field check and fails only
        // because no bank can be chosen.
        String[][] cases = {
                {"", "Canara Bank", "12345", "UTR1", "Please enter valid Amount."},
                {"0", "Canara Bank", "12345", "UTR1", "Amount should not be less then 0."},
                {".", "Canara Bank", "12345", "UTR1", "Please enter valid Amount."},
                {"100", "C", "12345", "UTR1", "Please enter valid Bank Name."},
                {"100", "Canara Bank", "12345", "U", "Please enter valid UTF/REF No."},
                {"100", "Canara Bank", "1", "UTR1", "Please enter valid Account No."},
                {"100", "Canara Bank", "12345", "UTR1", "Bank Name not available. Please check Internet connection or contact to your admin."}};
        for (String[] c : cases) {
            fill(main, c[0], c[1], c[2], c[3], "");
            click(main.findViewById(R.id.BTN_OK111));
            assertEquals(c[4], toast());
        }
        assertTrue(backend.store.txns.isEmpty());
    }

    @Test
    public void dmrTransferMovesDmrWallets() {
        // MainActivityDMR reaches the same screen through a dashboard tile.
        Activity main = open(MainActivityDMR.class, "9000000002");
        tile(main, "Balance Transfer");
        text(main, R.id.tredtmobile, "9000000004");
        // The ten-digit amount is refused locally on both tabs before anything is sent.
        text(main, R.id.tredtamount, "9000000004");
        click(main.findViewById(R.id.trbtnproceed));
        assertEquals("Invalid Amount.", error(main, R.id.tredtamount));
        click(main.findViewById(R.id.linlayhrzrt));
        text(main, R.id.rtedtmobile, "9000000004");
        text(main, R.id.rtedtamount, "9000000004");
        click(main.findViewById(R.id.rtbtnproceed));
        assertEquals("Invalid Amount.", error(main, R.id.rtedtamount));
        // linlayhrztr switches back to the transfer form.
        click(main.findViewById(R.id.linlayhrztr));
        text(main, R.id.tredtmobile, "9000000004");
        text(main, R.id.tredtamount, "1000");
        click(main.findViewById(R.id.trbtnproceed));
        // The parent's dmr wallet goes 50000 - 1000 = 49000 and the child's 800 + 1000 = 1800,
        // while both main wallets stay as they were.
        assertTrue(confirm().endsWith("Your Balance is Rs 49000.00"));
        assertEquals(49000, account("9000000002").dmr, 0);
        assertEquals(1800, account("9000000004").dmr, 0);
        assertEquals(100000, account("9000000002").main, 0);
        assertEquals(2500, account("9000000004").main, 0);
    }

    @Test
    public void dmrPaymentRequestPostsForm() {
        Activity main = open(MainActivityDMR.class, "9000000001");
        drawer(main, "Balance Transfer");
        answersLate("apiandroid.aspx/bnm", () -> click(main.findViewById(R.id.linlayhrzreeq)));
        until(() -> texts(main.findViewById(R.id.spinbanknam)).startsWith("State Bank of India"));
        // "." is refused here with the same message as on MainActivity's form.
        fill(main, ".", "Canara Bank", "1234567890", "UTR 77", "by cheque");
        click(main.findViewById(R.id.BTN_OK111));
        assertEquals("Please enter valid Amount.", toast());
        fill(main, "1500", "Canara Bank", "1234567890", "UTR 77", "by cheque");
        click(main.findViewById(R.id.BTN_OK111));
        Store.Txn t = backend.store.txns.get(0);
        assertEquals("Payment request of Rs 1500.00 sent to Suresh Distributors. Request ID : " + t.id, info());
        // A request sent from MainActivityDMR is recorded as a dmr request.
        assertTrue(t.dmr);
        // No bank or pay type was picked, so the first bank is sent and the pay type goes out as
        // "cash"; the remark is sent as typed.
        assertEquals("9000000002|State Bank of India - A/c 30012345678|Canara Bank|UTR 77|cash|by cheque", String.join("|",
                t.extra.get("to"), t.extra.get("PBank"), t.extra.get("CBank"), t.extra.get("TID"), t.extra.get("PType"), t.extra.get("Remark")));
        assertEquals("", textOf(main, R.id.edtprremark));
    }

    /**
     * Sets all five fields on every call, so each case overwrites whatever the previous case
     * typed.
     */
    private static void fill(Activity a, String amount, String bank, String accNo, String ref, String remark) {
        text(a, R.id.edtpramnt, amount);
        text(a, R.id.edtprbank, bank);
        text(a, R.id.edtpraccno, accNo);
        text(a, R.id.edtprutrref, ref);
        text(a, R.id.edtprremark, remark);
    }
}

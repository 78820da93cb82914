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

import java.util.List;

import standin.Store;

/** Plain money transfer: FragmentDMTValidate → FragmentDMTRegistration / FragmentDMTBenifiList. */
public class DmtPlainTest extends DmtSteps {

    /**
     * Key under which the store keeps this retailer's DMT transactions and DMR balance.
     */
    private static final String RETAILER = "9000000001";

    /**
     * The store's account for the retailer, read here for its DMR balance.
     */
    private Store.Account retailer() {
        return backend.store.account(RETAILER);
    }

    /** Opens the transfer dialog of a beneficiary row, types the amount and proceeds. */
    private void transfer(ListView bens, String name, int button, String amount) {
        // The row's button chooses IMPS or NEFT. The transfer dialog is found by its proceed
        // button because another dialog, such as a progress dialog, may be shown after it.
        click(row(bens, name).findViewById(button));
        View d = shownWith(R.id.dmtbtntfrproceed).getWindow().getDecorView();
        text(d, R.id.dmtedtamnt, amount);
        click(d.findViewById(R.id.dmtbtntfrproceed));
    }

    @Test
    public void registerSenderWithOtpAndResend() {
        // "12345" is too short and is refused locally, so its toast is read at once. The
        // ten-character "98000abcde" contains letters, and its message is awaited with toastSays.
        Activity main = validate(false, "12345");
        assertEquals("Invalid Mobile No.", toast());
        text(main, R.id.dmtedtmobile, "98000abcde");
        click(main.findViewById(R.id.dmtbtnproceed));
        toastSays("Mobile number must be 10 digits.");

        text(main, R.id.dmtedtmobile, "9800000002");
        click(main.findViewById(R.id.dmtbtnproceed));
        // While registration shows, Apputils.pagepos is 80. Pressing back returns to the
        // validation screen, and proceeding again reaches registration a second time.
        until(() -> screen(main) instanceof FragmentDMTRegistration);
        assertEquals(80, Apputils.pagepos);
        main.onBackPressed();
        idle();
        assertTrue(screen(main) instanceof FragmentDMTValidate);
        text(main, R.id.dmtedtmobile, "9800000002");
        click(main.findViewById(R.id.dmtbtnproceed));
        until(() -> screen(main) instanceof FragmentDMTRegistration);

        assertEquals("9800000002", textOf(main.findViewById(android.R.id.content), R.id.dmtedtmobileno));
        // With no first name typed, submitting is refused locally.
        click(main.findViewById(R.id.dmtbtnsubmitreg));
        assertEquals("Invalid First Name.", toast());
        text(main, R.id.dmtedtfirstname, "Kavita");
        text(main, R.id.dmtedtlastname, "Joshi");
        click(main.findViewById(R.id.dmtbtnsubmitreg));
        until(() -> shownWith(R.id.btnotpsend) != null);
        Dialog otp = shownWith(R.id.btnotpsend);
        // On this path the OTP dialog shows its resend button.
        assertEquals(View.VISIBLE, otp.findViewById(R.id.btnotpsendresend).getVisibility());
        String first = backend.store.otp("dmt:9800000002");

        // Resending replaces the stored OTP. Waiting until it changes confirms a new code was
        // issued, and the first code is then refused while the dialog stays open.
        click(otp.findViewById(R.id.btnotpsendresend));
        until(() -> !first.equals(backend.store.otp("dmt:9800000002")));
        toastSays("OTP sent successfully");
        text(otp.getWindow().getDecorView(), R.id.edtotp, first);
        click(otp.findViewById(R.id.btnotpsend));
        toastSays("Invalid OTP.");
        assertTrue(otp.isShowing());

        text(otp.getWindow().getDecorView(), R.id.edtotp, backend.store.otp("dmt:9800000002"));
        click(otp.findViewById(R.id.btnotpsend));
        until(() -> screen(main) instanceof FragmentDMTBenifiList);
        // Once used, the OTP is removed from the store, and the list screen shows the new sender's
        // full 10000 limit.
        assertNull(backend.store.otp("dmt:9800000002"));
        until(() -> textOf(main.findViewById(android.R.id.content), R.id.textlimitshow).equals("Remaining Limit: Rs.10000.0"));
    }

    @Test
    public void transfersInChunksWithinLimitThenTransactionsStatusComplaintAndReceipt() throws Exception {
        Activity main = validate(false, "9800000001");
        until(() -> screen(main) instanceof FragmentDMTBenifiList);
        ListView bens = list(main, R.id.lvbenilist);
        View root = main.findViewById(android.R.id.content);
        // The sender starts with two beneficiaries and a remaining limit of 10000.
        until(() -> rows(bens) == 2 && textOf(root, R.id.textlimitshow).equals("Remaining Limit: Rs.10000.0"));
        assertTrue(texts(row(bens, "Vijay Kumar")).startsWith("Varified: Yes"));
        assertTrue(texts(row(bens, "Sunita Devi")).startsWith("Varified: No"));

        // An amount of 0 is refused locally and the dialog stays open, so the amount is retyped in
        // the same dialog.
        transfer(bens, "Vijay Kumar", R.id.btntransferimps, "0");
        assertEquals("Invalid Amount.", toast());
        text(shownWith(R.id.dmtbtntfrproceed).getWindow().getDecorView(), R.id.dmtedtamnt, "7000");
        // The backend's answer is held back, and the proceed click must return without the main
        // thread waiting for it.
        answersLate("moneytransfer.asmx/transfermoney", () -> click(shownWith(R.id.dmtbtntfrproceed).findViewById(R.id.dmtbtntfrproceed)));
        until(() -> info().startsWith("Transfer Total Amount = 7000"));
        // The 7000 goes out as 5000 then 2000, and both succeed: the remaining limit drops from
        // 10000 to 3000.
        assertTrue(info(), info().contains("0). Transfer Amount = Rs.5000 [Transaction Successful"));
        assertTrue(info(), info().contains("1). Transfer Amount = Rs.2000 [Transaction Successful"));
        closeInfo();
        until(() -> textOf(root, R.id.textlimitshow).equals("Remaining Limit: Rs.3000.0"));

        // NEFT for more than the sender's limit: the first 5000 part is refused, the rest goes through
        answersLate("moneytransfer.asmx/transfermoney", () -> transfer(bens, "Sunita Devi", R.id.btntransferneft, "6000"));
        // With 3000 left, the 5000 part is refused and its message gives the remaining limit. The
        // 1000 part succeeds, leaving 2000.
        until(() -> info().startsWith("Transfer Total Amount = 6000"));
        assertTrue(info(), info().contains("0). Transfer Amount = Rs.5000 [Monthly limit exceeded. Remaining limit Rs.3000]"));
        assertTrue(info(), info().contains("1). Transfer Amount = Rs.1000 [Transaction Successful"));
        closeInfo();
        until(() -> textOf(root, R.id.textlimitshow).equals("Remaining Limit: Rs.2000.0"));
        // Only the three successful parts are recorded, newest first: NEFT 1000, then IMPS 2000,
        // then IMPS 5000.
        List<Store.Txn> sent = backend.store.txns(RETAILER, "DMT");
        assertEquals(3, sent.size());
        assertEquals("NEFT", sent.get(0).extra.get("service"));
        assertEquals("IMPS", sent.get(1).extra.get("service"));
        // Each part costs its amount plus 1%, so 5050 + 2020 + 1010 is deducted in total.
        assertEquals(20000 - 5050 - 2020 - 1010, retailer().dmr, 0.001);

        click(main.findViewById(R.id.linlayhrztrbb));
        ListView trans = list(main, R.id.lvtranslist);
        until(() -> rows(trans) == 3);
        String first = texts(trans.getAdapter().getView(0, null, trans));
        // Row 0 is the newest transaction. The pattern checks date and time, status, amount and
        // the upper-cased beneficiary name, in that order.
        assertTrue(first, first.matches("(?s)\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d\nStatus: Success\nAmount: 1000\nName: SUNITA DEVI.*"));

        // The status check's answer appears in the info dialog, which must be closed before the
        // next step.
        click(trans.getAdapter().getView(0, null, trans).findViewById(R.id.imagechkst));
        until(() -> info().startsWith("Transaction status: Success. Amount Rs.1000"));
        closeInfo();

        View twoK = row(trans, "Amount: 2000");
        click(twoK.findViewById(R.id.imagecomplaint));
        View complaint = shownWith(R.id.btncomsubmit).getWindow().getDecorView();
        // A two-letter remark is refused locally. The accepted remark is stored on the 2000
        // transaction, the second newest.
        text(complaint, R.id.edtcomremark, "no");
        click(complaint.findViewById(R.id.btncomsubmit));
        assertEquals("Please enter proper Remark.", toast());
        text(complaint, R.id.edtcomremark, "Money not received");
        click(complaint.findViewById(R.id.btncomsubmit));
        until(() -> info().startsWith("Complaint registered successfully."));
        assertEquals("Money not received", sent.get(1).extra.get("complaint"));
        closeInfo();

        // receipt: only ticked rows, all of one beneficiary
        click(row(trans, "Amount: 1000").findViewById(R.id.imageprintrec));
        // Printing with no row ticked is refused.
        assertEquals("To Print Receipt please first tick Print Checkbox.", toast());
        click(row(trans, "Amount: 5000").findViewById(R.id.checkboxprint));
        click(row(trans, "Amount: 2000").findViewById(R.id.checkboxprint));
        // The 1000 row belongs to a different beneficiary than the two Vijay Kumar rows, so
        // printing is refused. Clicking its checkbox again unticks it, and printing the remaining
        // two rows succeeds.
        click(row(trans, "Amount: 1000").findViewById(R.id.checkboxprint));
        click(row(trans, "Amount: 1000").findViewById(R.id.imageprintrec));
        assertTrue(toast().startsWith("We found some selected Transactions not Match"));
        click(row(trans, "Amount: 1000").findViewById(R.id.checkboxprint));
        click(row(trans, "Amount: 5000").findViewById(R.id.imageprintrec));
        assertTrue(sharedReceipt().getName().startsWith("DMR9811111111_"));
    }

    @Test
    public void banksVerifyAddDeleteAndRefundWithOtp() {
        // the cby flow fills the shared bank list first; the plain flow must still get its own bank codes
        Activity main = validate(true, "9800000001");
        // Waits until the cby flow has loaded its nine banks, then switches to the plain flow
        // through the drawer and the second proceed button.
        until(() -> screen(main) instanceof FragmentDMTBenifiListcby && Apputils.allbanklist.size() == 9);
        drawer(main, "DMT");
        click(main.findViewById(R.id.dmtbtnproceed2));
        text(main, R.id.dmtedtmobile, "9800000001");
        click(main.findViewById(R.id.dmtbtnproceed));
        until(() -> screen(main) instanceof FragmentDMTBenifiList);
        View root = main.findViewById(android.R.id.content);
        ListView bens = list(main, R.id.lvbenilist);
        until(() -> rows(bens) == 2);

        click(main.findViewById(R.id.linlayhrzstvbb));
        Spinner banks = (Spinner) main.findViewById(R.id.dmtspinbankbb);
        until(() -> banks.getAdapter() != null && banks.getAdapter().getCount() == 9);
        // The plain flow loads its own list: the placeholder reads "Select" and the entries carry
        // short codes.
        assertEquals("Select", Apputils.allbanklist.get(0).getBankName());
        assertEquals("ICIC", Apputils.allbanklist.get(3).getShortCode());
        View verify = main.findViewById(R.id.dmtbtnverifybb), submit = main.findViewById(R.id.dmtbtnsubmitaddbb);

        // For the bank at position 3 the verify button appears, and submit stays disabled until
        // the account is verified.
        select(banks, 3);
        until(() -> verify.getVisibility() == View.VISIBLE);
        assertFalse(submit.isEnabled());
        // An empty account number is refused locally. A valid one fills the name from the backend,
        // enables submit, and charges Rs.3 as an "Account Verification" transaction.
        click(verify);
        assertEquals("Invalid Account Number.", toast());
        text(root, R.id.dmtedtaccnobb, "000401234567");
        click(verify);
        until(() -> textOf(root, R.id.dmtedtaccnamebb).equals("Rahul Verma"));
        assertTrue(submit.isEnabled());
        assertEquals("Account Verification", backend.store.txns(RETAILER, "DMT").get(0).operator);
        assertEquals(20000 - 3, retailer().dmr, 0.001);
        // A beneficiary added after account verification shows as verified.
        click(submit);
        until(() -> row(bens, "Rahul Verma") != null);
        assertTrue(texts(row(bens, "Rahul Verma")).startsWith("Varified: Yes"));

        click(main.findViewById(R.id.linlayhrzstvbb));
        // After the tab is reopened, the bank at position 5 shows an IFSC field, and verifying
        // while it is empty is refused.
        select(banks, 5);
        until(() -> main.findViewById(R.id.dmtedtifscbb).getVisibility() == View.VISIBLE);
        text(root, R.id.dmtedtaccnobb, "1520001700012345");
        click(verify);
        assertEquals("Invalid IFSC Code.", toast());

        // The bank at position 7 hides the verify button, enables submit and shows the name field
        // for manual entry. A beneficiary added this way is marked unverified.
        select(banks, 7);
        until(() -> submit.isEnabled() && main.findViewById(R.id.dmtedtaccnamebb).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, verify.getVisibility());
        text(root, R.id.dmtedtaccnobb, "777777777");
        text(root, R.id.dmtedtaccnamebb, "Mohan Lal");
        click(submit);
        until(() -> row(bens, "Mohan Lal") != null);
        assertTrue(texts(row(bens, "Mohan Lal")).startsWith("Varified: No"));

        // Deleting asks for confirmation. Afterwards the list holds 3 rows: the 2 original plus
        // the 2 added, less Sunita Devi.
        click(row(bens, "Sunita Devi").findViewById(R.id.imagedeletebene));
        click(shownWith(R.id.BTN_OK1).findViewById(R.id.BTN_OK1));
        toastSays("Beneficiary deleted successfully.");
        until(() -> rows(bens) == 3 && row(bens, "Sunita Devi") == null);

        // the bank does not know the account: the transfer waits for a refund
        transfer(bens, "Mohan Lal", R.id.btntransferimps, "1000");
        until(() -> info().contains("Refund Pending"));
        closeInfo();
        // The newest transaction is this transfer, and its refund OTP is stored under a key built
        // from its tid.
        Store.Txn t = backend.store.txns(RETAILER, "DMT").get(0);
        String key = "dmt:refund:" + t.extra.get("tid");
        // The 1000 plus 1% (1010) comes off on top of the earlier Rs.3 verification charge.
        assertEquals(20000 - 3 - 1010, retailer().dmr, 0.001);

        click(main.findViewById(R.id.linlayhrztrbb));
        ListView trans = list(main, R.id.lvtranslist);
        until(() -> rows(trans) == 1);
        View pending = trans.getAdapter().getView(0, null, trans);
        assertTrue(texts(pending).contains("Status: Refund Pending"));
        // Asking for a refund needs confirmation, after which an OTP is issued under the refund
        // key.
        click(pending.findViewById(R.id.imagerefund));
        click(shownWith(R.id.BTN_OK1).findViewById(R.id.BTN_OK1));
        until(() -> backend.store.otp(key) != null);
        Dialog otp = shownWith(R.id.btnotpsend);
        // An empty OTP is refused locally and a wrong one by the backend, and the transaction
        // stays Refund Pending.
        click(otp.findViewById(R.id.btnotpsend));
        assertEquals("Incorrect OTP.", toast());
        text(otp.getWindow().getDecorView(), R.id.edtotp, "000000");
        click(otp.findViewById(R.id.btnotpsend));
        toastSays("Invalid OTP.");
        assertEquals("Refund Pending", t.status);

        // Asking for the refund again issues a new OTP. Waiting until it differs from the old one
        // ensures the dialog found next belongs to the new request.
        String old = backend.store.otp(key);
        click(trans.getAdapter().getView(0, null, trans).findViewById(R.id.imagerefund));
        click(shownWith(R.id.BTN_OK1).findViewById(R.id.BTN_OK1));
        until(() -> !old.equals(backend.store.otp(key)));
        Dialog otp2 = shownWith(R.id.btnotpsend);
        text(otp2.getWindow().getDecorView(), R.id.edtotp, backend.store.otp(key));
        click(otp2.findViewById(R.id.btnotpsend));
        // The correct OTP marks the transaction Refunded and returns the 1010, so only the Rs.3
        // charge stays deducted.
        toastSays("Refund successful.");
        assertEquals("Refunded", t.status);
        assertEquals(20000 - 3, retailer().dmr, 0.001);
    }
}

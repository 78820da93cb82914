package com.mobile.bizforce.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;

import java.io.File;
import java.util.List;

import standin.Store;

/** "cby" money transfer: FragmentDMTValidatecby → FragmentDMTRegistrationcby / FragmentDMTBenifiListcby. */
public class DmtCbyTest extends DmtSteps {

    /**
     * Key under which the backend store keeps this user's DMT transactions and DMR balance.
     */
    private static final String RETAILER = "9000000001";

    /**
     * Validates the sender on the cby path, then waits until the beneficiary list screen shows
     * exactly the expected number of rows, so callers start from a fully loaded list.
     */
    private Activity list(String sender, int rows) {
        Activity main = validate(true, sender);
        until(() -> screen(main) instanceof FragmentDMTBenifiListcby && rows(list(main, R.id.lvbenilist)) == rows);
        return main;
    }

    /**
     * The OTP field belongs to the dialog's window, not the activity, so it is looked up from the
     * dialog's decor view.
     */
    private static void otp(Dialog d, String value) {
        text(d.getWindow().getDecorView(), R.id.edtotp, value);
    }

    @Test
    public void gatewayStatusAndSenderValidatedWithOtp() throws Exception {
        Activity main = validate(true, null);
        // Waiting for the verification-charge preference lets the screen's startup requests finish
        // before the test checks that no not-active toast was shown.
        until(() -> "DMR Verification Charges = Rs.3.00".equals(prefs().getString("DMRVerificationChargespref", "")));
        assertTrue(!toast().contains("not Active"));
        // A five-digit number fails the local check, so the toast is read without waiting.
        text(main, R.id.dmtedtmobile, "12345");
        click(main.findViewById(R.id.dmtbtnproceed));
        assertEquals("Invalid Mobile No.", toast());

        // a registered sender not yet verified gets an OTP
        text(main, R.id.dmtedtmobile, "9800000002");
        click(main.findViewById(R.id.dmtbtnproceed));
        until(() -> shownWith(R.id.btnotpsend) != null);
        Dialog d = shownWith(R.id.btnotpsend);
        // On this path the OTP dialog hides its resend button, while the plain flow shows it.
        assertEquals(View.GONE, d.findViewById(R.id.btnotpsendresend).getVisibility());
        // An empty OTP is refused locally ("Incorrect OTP."). A wrong six-digit code goes to the
        // backend, which answers "Invalid OTP." and leaves the dialog open.
        click(d.findViewById(R.id.btnotpsend));
        assertEquals("Incorrect OTP.", toast());
        otp(d, "000000");
        click(d.findViewById(R.id.btnotpsend));
        toastSays("Invalid OTP.");
        assertTrue(d.isShowing());
        otp(d, backend.store.otp("dmt:9800000002"));
        click(d.findViewById(R.id.btnotpsend));
        until(() -> screen(main) instanceof FragmentDMTBenifiListcby);
        // Once the correct OTP is accepted, the app saves the sender's remitter id as the
        // preference remitterId.
        until(() -> "R102".equals(prefs().getString("remitterId", "")));

        // the CBY gateway switched off
        backend.store.data("dmt").getJSONArray("gateways").getJSONObject(1).put("IsActive", false);
        // Reopening DMT from the drawer loads the gateway status again, so the second gateway
        // entry, now inactive, blocks proceeding through this button.
        drawer(main, "DMT");
        click(main.findViewById(R.id.dmtbtnproceed1));
        toastSays("Money Transfer is not Active so please try after some time.");
    }

    @Test
    public void newSenderRegistersWithOtp() {
        Activity main = validate(true, "9800000009");
        until(() -> screen(main) instanceof FragmentDMTRegistrationcby);
        View root = main.findViewById(android.R.id.content);
        assertEquals("9800000009", textOf(root, R.id.dmtedtmobileno));
        text(root, R.id.dmtedtfirstname, "Nitin");
        text(root, R.id.dmtedtlastname, "Kale");
        // A four-digit pincode fails the local check. Six digits pass and open the OTP dialog.
        text(root, R.id.dmtedtpincode, "5600");
        click(main.findViewById(R.id.dmtbtnsubmitreg));
        assertEquals("Invalid PinCode.", toast());
        text(root, R.id.dmtedtpincode, "560001");
        click(main.findViewById(R.id.dmtbtnsubmitreg));
        until(() -> shownWith(R.id.btnotpsend) != null);
        Dialog d = shownWith(R.id.btnotpsend);
        otp(d, backend.store.otp("dmt:9800000009"));
        click(d.findViewById(R.id.btnotpsend));
        until(() -> screen(main) instanceof FragmentDMTBenifiListcby);
        // The registration pincode is saved as remitpincode, and a newly registered sender starts
        // with no beneficiaries.
        until(() -> "560001".equals(prefs().getString("remitpincode", "")));
        assertEquals(0, rows(list(main, R.id.lvbenilist)));
    }

    @Test
    public void listBanksAddRecipientWithOtpThenSendAndComplaint() {
        // Sender 9800000001 has two beneficiaries on record. The verified one hides its validate
        // button and the unverified one shows it.
        Activity main = list("9800000001", 2);
        View root = main.findViewById(android.R.id.content);
        ListView bens = list(main, R.id.lvbenilist);
        assertEquals("R101", prefs().getString("remitterId", ""));
        assertEquals("400001", prefs().getString("remitpincode", ""));
        assertTrue(texts(row(bens, "Vijay Kumar")).startsWith("Varified: Yes"));
        assertEquals(View.GONE, row(bens, "Vijay Kumar").findViewById(R.id.btnvalidate).getVisibility());
        assertTrue(texts(row(bens, "Sunita Devi")).startsWith("Varified: No"));
        assertEquals(View.VISIBLE, row(bens, "Sunita Devi").findViewById(R.id.btnvalidate).getVisibility());

        // Opens the add-beneficiary tab. Its bank spinner loads nine entries, and on this path the
        // shared bank list starts with the placeholder "Select Bank".
        click(main.findViewById(R.id.linlayhrzstvbb));
        Spinner banks = (Spinner) main.findViewById(R.id.dmtspinbankbb);
        until(() -> banks.getAdapter() != null && banks.getAdapter().getCount() == 9);
        assertEquals("Select Bank", Apputils.allbanklist.get(0).getBankName());
        // Choosing position 2 fills the IFSC field from that bank's entry.
        select(banks, 2);
        until(() -> textOf(root, R.id.dmtedtifscbb).equals("HDFC0000060"));
        text(root, R.id.dmtedtaccnobb, "50100999999");
        text(root, R.id.dmtedtaccnamebbfirstlast, "Ravi Shankar Prasad");
        // A five-digit beneficiary mobile is refused locally. Ten digits lead on to the OTP
        // dialog.
        text(root, R.id.dmtedtmobilenoaddbbcust, "98333");
        click(main.findViewById(R.id.dmtbtnsubmitaddbb));
        assertEquals("Invalid Beneficiary Mobile No.", toast());
        text(root, R.id.dmtedtmobilenoaddbbcust, "9833333333");
        click(main.findViewById(R.id.dmtbtnsubmitaddbb));
        until(() -> shownWith(R.id.btnotpsend) != null);
        Dialog d = shownWith(R.id.btnotpsend);
        otp(d, "000000");
        click(d.findViewById(R.id.btnotpsend));
        toastSays("Invalid OTP.");
        // The beneficiary OTP is stored under its own key. Once it is accepted, the list reloads
        // and shows the new row as verified.
        otp(d, backend.store.otp("dmt:ben:5004"));
        click(d.findViewById(R.id.btnotpsend));
        toastSays("Beneficiary verified successfully.");
        until(() -> row(bens, "Ravi Shankar Prasad") != null);
        assertTrue(texts(row(bens, "Ravi Shankar Prasad")).startsWith("Varified: Yes"));

        // HDFC does not know the account: the money waits for a refund
        click(row(bens, "Ravi Shankar Prasad").findViewById(R.id.btntransfer));
        View t = shownWith(R.id.dmtbtntfrproceed).getWindow().getDecorView();
        text(t, R.id.dmtedtamnt, "1000");
        click(t.findViewById(R.id.dmtbtntfrproceed));
        until(() -> info().startsWith("Transfer Total Amount = 1000"));
        // The square brackets hold the backend's message for the part, followed by a trailing id.
        assertTrue(info(), info().contains("0). Transfer Amount = Rs.1000 [Transaction failed at beneficiary bank. Refund Pending.-7000001001]"));
        closeInfo();

        // The transactions tab lists the refund-pending transfer. On this screen its refund button
        // stays hidden, but the complaint button works.
        click(main.findViewById(R.id.linlayhrztrbb));
        ListView trans = list(main, R.id.lvtranslist);
        until(() -> rows(trans) == 1);
        View r = trans.getAdapter().getView(0, null, trans);
        assertTrue(texts(r).contains("Status: Refund Pending"));
        assertEquals(View.GONE, r.findViewById(R.id.imagerefund).getVisibility());
        click(r.findViewById(R.id.imagecomplaint));
        View c = shownWith(R.id.btncomsubmit).getWindow().getDecorView();
        // A two-letter remark is refused locally. A longer remark is sent and stored against the
        // transaction in the backend.
        text(c, R.id.edtcomremark, "no");
        click(c.findViewById(R.id.btncomsubmit));
        assertEquals("Please enter proper Remark.", toast());
        text(c, R.id.edtcomremark, "Refund not received");
        click(c.findViewById(R.id.btncomsubmit));
        until(() -> info().startsWith("Complaint registered successfully."));
        assertEquals("Refund not received", backend.store.txns(RETAILER, "DMT").get(0).extra.get("complaint"));
    }

    @Test
    public void beneficiaryVerifiedThroughResendOtpThenAccountValidated() {
        // this sender has no pincode on record: the app sends its 123456 stand-in
        Activity main = list("9800000003", 1);
        ListView bens = list(main, R.id.lvbenilist);
        // The default "x" tells a stored empty pincode apart from a preference that was never
        // written.
        assertEquals("", prefs().getString("remitpincode", "x"));
        // Validating an unverified beneficiary asks for an OTP. After a correct code the row
        // reloads as verified.
        click(row(bens, "Arjun Nair").findViewById(R.id.btnvalidate));
        until(() -> shownWith(R.id.btnotpsend) != null);
        Dialog d = shownWith(R.id.btnotpsend);
        otp(d, backend.store.otp("dmt:ben:5003"));
        click(d.findViewById(R.id.btnotpsend));
        toastSays("Beneficiary verified successfully.");
        until(() -> texts(row(bens, "Arjun Nair")).startsWith("Varified: Yes"));

        // Account validation takes the Rs.3 verification charge from the DMR balance and records
        // it as an "Account Verification" transaction.
        click(row(bens, "Arjun Nair").findViewById(R.id.btnvalidateacc));
        toastSays("Account verified. Beneficiary name: Arjun Nair");
        assertEquals("Account Verification", backend.store.txns(RETAILER, "DMT").get(0).operator);
        assertEquals(20000 - 3, backend.store.account(RETAILER).dmr, 0.001);
    }

    @Test
    public void chargesThenSendInChunksTransactionsAndReceipt() throws Exception {
        Activity main = list("9800000001", 2);
        ListView bens = list(main, R.id.lvbenilist);
        click(row(bens, "Vijay Kumar").findViewById(R.id.btntransfer));
        View t = shownWith(R.id.dmtbtntfrproceed).getWindow().getDecorView();
        // With no amount typed, the charges button refuses locally.
        click(t.findViewById(R.id.dmtbtntfrdmrcharge));
        assertEquals("Invalid Amount.", toast());
        text(t, R.id.dmtedtamnt, "7000");
        click(t.findViewById(R.id.dmtbtntfrdmrcharge));
        // Charges work out to 1% here: 7000 gives 70.00.
        until(() -> info().equals("DMR Charges = 70.00"));
        closeInfo();
        // The backend's answer to the send is held back, and the click must return without the
        // main thread waiting for it.
        answersLate("cbrmoneytransfer.asmx/sendmoney", () -> click(t.findViewById(R.id.dmtbtntfrproceed)));
        until(() -> info().startsWith("Transfer Total Amount = 7000"));
        // The 7000 goes out as two numbered parts, 5000 and then 2000, and the message ends with
        // an id after the last part.
        assertTrue(info(), info().contains("0). Transfer Amount = Rs.5000 [Transaction Successful. Bank Ref No. "));
        assertTrue(info(), info().contains("1). Transfer Amount = Rs.2000 [Transaction Successful. Bank Ref No. "));
        assertTrue(info(), info().endsWith("-7000001002]"));
        closeInfo();
        // The balance drops by the amount plus charges: 7000 + 70 = 7070.
        assertEquals(20000 - 7070, backend.store.account(RETAILER).dmr, 0.001);

        // a beneficiary not yet verified is refused
        click(row(bens, "Sunita Devi").findViewById(R.id.btntransfer));
        View t2 = shownWith(R.id.dmtbtntfrproceed).getWindow().getDecorView();
        text(t2, R.id.dmtedtamnt, "100");
        click(t2.findViewById(R.id.dmtbtntfrproceed));
        until(() -> info().startsWith("Transfer Total Amount = 100"));
        // The unverified beneficiary is refused and nothing is recorded, so the store still holds
        // two transactions.
        assertTrue(info(), info().contains("0). Transfer Amount = Rs.100 Beneficiary not verified."));
        closeInfo();
        List<Store.Txn> sent = backend.store.txns(RETAILER, "DMT");
        assertEquals(2, sent.size());

        // Transactions are listed newest first, so row 0 is the 2000 part. A successful row hides
        // its complaint button.
        click(main.findViewById(R.id.linlayhrztrbb));
        ListView trans = list(main, R.id.lvtranslist);
        until(() -> rows(trans) == 2);
        View first = trans.getAdapter().getView(0, null, trans);
        assertTrue(texts(first).contains("Status: Success\nAmount: 2000"));
        assertEquals(View.GONE, first.findViewById(R.id.imagecomplaint).getVisibility());
        // Both ticked rows belong to the same beneficiary, so printing is allowed and the receipt
        // file is shared from the app's receipt folder.
        click(row(trans, "Amount: 5000").findViewById(R.id.checkboxprint));
        click(row(trans, "Amount: 2000").findViewById(R.id.checkboxprint));
        click(row(trans, "Amount: 2000").findViewById(R.id.imageprintrec));
        File pdf = sharedReceipt();
        assertTrue(pdf.getPath(), pdf.getPath().contains("/TopupDesk/ReceiptFolder/DMR9811111111_"));
    }
}

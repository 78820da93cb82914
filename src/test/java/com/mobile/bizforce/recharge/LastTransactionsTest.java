package com.mobile.bizforce.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import standin.Store;

/** The last transactions list (Last5) of FragmentRecharge, FragmentExpressRechDMR and FragmentUtility, with each row's jobs. */
public class LastTransactionsTest extends AppTest {

    /** A recorded recharge on the retailer's wallet, as an earlier job leaves it. */
    private Store.Txn recharge(boolean dmr) {
        // The amount is posted as a debit of 149, and the number and operator are what rowJobs
        // later expects in the row text and in the receipt file name. The tests pass true for the
        // screens reached from the DMR sign-in (mode 2) and false for the mode 1 recharge screen.
        Store.Txn t = backend.store.post(backend.store.account("9000000001"), dmr, "RECHARGE", -149, "Airtel", "9876543210", "SUCCESS");
        t.extra.put("commission", "3.73");
        return t;
    }

    /**
     * Looked up on every call rather than kept, so each check sees whichever adapter the screen
     * set most recently.
     */
    private static ListView list(Activity main) {
        return (ListView) main.findViewById(R.id.ListViewCrDr2);
    }

    /**
     * Builds a row from the adapter with no recycled view, so clicks go to a row made from the
     * adapter's current data.
     */
    private View row(Activity main, int i) {
        return list(main).getAdapter().getView(i, null, list(main));
    }

    /** Complaint, complaint status and receipt of the list's first row, which shows the given transaction. */
    private void rowJobs(Activity main, Store.Txn t) throws Exception {
        // The list fills after a backend reply, so this waits; exactly one row is expected because
        // only one transaction was seeded.
        until(() -> list(main).getAdapter() != null && list(main).getAdapter().getCount() == 1);
        // A row's text starts with the mobile number, then the transaction id, the first two
        // fields the Last5 parse puts on screen.
        assertTrue(texts(row(main, 0)).startsWith("9876543210\n" + t.id + "\n"));

        click(row(main, 0).findViewById(R.id.btn_complst));
        Dialog complaint = dialog();
        assertEquals("Recharge ID: " + t.id, ((TextView) complaint.findViewById(R.id.txtcomrechid)).getText().toString());
        text(complaint.getWindow().getDecorView(), R.id.edtcomremark, "no");
        click(complaint.findViewById(R.id.btncomsubmit));
        // The two-letter remark is refused with a toast; the next, longer remark is accepted and
        // submitted.
        assertEquals("Please enter proper Remark.", toast());
        text(complaint.getWindow().getDecorView(), R.id.edtcomremark, "Not credited");
        click(complaint.findViewById(R.id.btncomsubmit));
        // The reply carries the complaint id as "C" followed by the transaction id, and the remark
        // is stored on the transaction under "complaint".
        until(() -> dialogText().contains("Complaint registered successfully.\n------------------------\nComplaint ID : C" + t.id));
        assertEquals("Not credited", t.extra.get("complaint"));

        // Captures the complaint reply dialog so the wait below can tell the new status dialog
        // apart from it.
        Dialog info = dialog();
        click(row(main, 0).findViewById(R.id.btn_comstlst));
        until(() -> dialog() != info && dialogText().contains("Remark : Not credited\n------------------------\nStatus : PENDING"));

        // Empties the queue of started activities so the next one read is the chooser from the
        // receipt button.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drops what the screens started before (the permission request)
        }
        click(row(main, 0).findViewById(R.id.btn_printrec));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is a content URI from the app's own provider authority, not a file
        // path.
        assertEquals("com.mobile.bizforce.recharge.provider", stream.getAuthority());
        File[] pdfs = new File(Environment.getExternalStorageDirectory(), "BizForce/ReceiptFolder").listFiles();
        assertNotNull(pdfs);
        assertEquals(1, pdfs.length);
        // Exactly one PDF is written, named from the lower-cased operator and the number followed
        // by an underscore, and the shared URI points at that file.
        assertTrue(pdfs[0].getName(), pdfs[0].getName().startsWith("airtel9876543210_") && stream.getPath().endsWith(pdfs[0].getName()));
        // The first four bytes must be the standard PDF header.
        assertEquals("%PDF", new String(Files.readAllBytes(pdfs[0].toPath()), "ISO-8859-1").substring(0, 4));
    }

    @Test
    public void rechargeScreenRows() throws Exception {
        Store.Txn t = recharge(false);
        // Mode 1 opens MainActivity, whose recharge screen holds the list.
        rowJobs(signIn("9000000001", "1234", 1), t);
    }

    @Test
    public void expressScreenRows() throws Exception {
        Store.Txn t = recharge(true);
        // Mode 2 lands on the DMR dashboard, so a tile has to open the screen that holds the list.
        Activity main = signIn("9000000001", "1234", 2);
        tile(main, "Express Recharge");
        rowJobs(main, t);
    }

    @Test
    public void utilityScreenRows() throws Exception {
        Store.Txn t = recharge(true);
        Activity main = signIn("9000000001", "1234", 2);
        tile(main, "Electricity");
        rowJobs(main, t);
    }

    @Test
    public void lastTransactionsParse() {
        // Each record ends in <br>, and its fields are split on '*': status after "Status:", id,
        // number, operator, opening balance, amount, closing balance, incentive and time. For the
        // first record the row shows "HW55667788", "2001", the time, "1250.00", "FAILURE",
        // "20000.00 - 18750.00" and "Incentive 0.00", with the thousands commas dropped.
        String good = "Status:FAILURE*2001*HW55667788*HathwayBroadband-Retail*20,000.00*1,250.00*18,750.00*0.00*14-12-2024 10:20:30<br>"
                + "Status:Success*2002*9876543210*Airtel*18750.00*149.00*18601.00*3.73*14-12-2024 10:25:00<br>";
        // A one-element array, so the handler reads whatever reply the refresh loop below puts in
        // it.
        String[] reply = {good};
        backend.command("Last5", (r, w) -> reply[0]);
        Activity main = signIn("9000000001", "1234", 2);
        drawer(main, "Express Recharge");
        ListView list = (ListView) main.findViewById(R.id.ListViewCrDr2);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View failed = list.getAdapter().getView(0, null, list);
        assertTrue(texts(failed), texts(failed).startsWith("HW55667788\n2001\n14-12-2024 10:20:30\n1250.00\nFAILURE\n20000.00 - 18750.00\nIncentive 0.00"));
        // FAILURE is shown in red; the SUCCESS row below is grey.
        assertEquals(Color.parseColor("#ff0000"), ((TextView) failed.findViewById(R.id.textstatus)).getCurrentTextColor());
        // The operator name chooses the icon: "HathwayBroadband-Retail" gives hathway and "Airtel"
        // gives airtel_rgh.
        assertEquals(R.drawable.hathway, shadowOf(((ImageView) failed.findViewById(R.id.imageoperator)).getDrawable()).getCreatedFromResId());
        View done = list.getAdapter().getView(1, null, list);
        // The reply's "Success" is shown upper-cased.
        assertEquals("SUCCESS", ((TextView) done.findViewById(R.id.textstatus)).getText().toString());
        assertEquals(Color.parseColor("#606060"), ((TextView) done.findViewById(R.id.textstatus)).getCurrentTextColor());
        assertEquals(R.drawable.airtel_rgh, shadowOf(((ImageView) done.findViewById(R.id.imageoperator)).getDrawable()).getCreatedFromResId());

        // a row with fewer than nine fields, or text after the last <br>, is skipped; with no <br> at all nothing is listed
        String[][] replies = {{good + "Status:SUCCESS*2003*9876543210<br>", "2"}, {"Status:SUCCESS*2002*9876543210*Airtel*1*2*3*4*5", "0"},
                {good + "\n", "2"}, {"No Transaction Found", "0"}};
        // Each refresh requests Last5 again with the next reply and waits for its count. A record
        // with only three fields is dropped, leaving 2; a single record with no <br> gives 0; a
        // newline after the last <br> still gives 2; plain text gives 0.
        for (String[] r : replies) {
            reply[0] = r[0];
            click(main.findViewById(R.id.imagerefresh));
            until(() -> list.getAdapter().getCount() == Integer.parseInt(r[1]));
        }
    }
}

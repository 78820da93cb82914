/*
 * Drives the drawer's Report screen through its tabs after seeding the backend with transfers and
 * recharges through send. Each tab's rows are then checked against balances worked out from those
 * records. All tabs share one list, so every read goes through tab, which waits for the tab's new
 * adapter. The first test also follows a recharge row's buttons in order: the complaint form, then
 * its status, then the shared PDF receipt, whose file is checked on external storage. The second
 * test signs in on the DMR wallet and checks that only its records appear.
 */
package com.mobile.bizforce.recharge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Store;

/** The drawer's "Report" screen: last transactions (complaint, status, receipt), credit and debit lists. */
public class ReportTabsTest extends ReportsBase {

    /** Taps a tab and returns the rows of the list it loads. */
    private List<View> tab(Activity main, int tab) {
        // All three tabs fill this one ListView, so the adapter in place before the tap is kept to
        // tell the new list apart from the old.
        ListView list = main.findViewById(R.id.ListViewCrDr2);
        ListAdapter before = list.getAdapter();
        click(main.findViewById(tab));
        // The rows are read only after the tab has set a different adapter object; a tab that
        // refilled the same adapter would never meet this condition.
        until(() -> list.getAdapter() != before);
        List<View> out = new ArrayList<>();
        // Each row is built fresh by the adapter with no view to reuse, so the returned views are
        // separate and can be clicked one by one.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(list.getAdapter().getView(i, null, list));
        return out;
    }

    @Test
    public void reportTabsListTransactionsComplaintsAndShareTheReceipt() throws Exception {
        // Account 9000000001 starts at 5000.00 in the main wallet: +250 received gives 5250, -40
        // sent gives 5210, and the 100 recharge leaves 5110, the balances the rows below expect.
        send("9000000002", "TFR 9000000001 250 2222", false);
        send("9000000001", "TFR 9000000005 40 1234", false);
        send("9000000001", "Rr AIRTEL 9876543210 100 1234", false);
        // This is the only recharge sent, so its id is what the Last tab, the complaint and the
        // status must show.
        Store.Txn rech = backend.store.txns("9000000001", "RECHARGE").get(0);
        Activity main = signIn("9000000001", "1234", 1);
        drawer(main, "Report");

        List<View> last = tab(main, R.id.linlayhrzlast);
        assertEquals(1, last.size());
        View r = last.get(0);
        // Balance reads before - after the recharge: 5210.00 - 5110.00.
        assertEquals(rech.id + "|9876543210|SUCCESS|100.00|5210.00 - 5110.00|Incentive 2.50", row(r, R.id.texttransactionid,
                R.id.textmobileno, R.id.textstatus, R.id.textamount, R.id.textbalance, R.id.textinsentive));

        click(r.findViewById(R.id.btn_complst));
        View form = dialog().getWindow().getDecorView();
        assertEquals("Recharge ID: " + rech.id, textOf(form, R.id.txtcomrechid));
        // A two-letter remark is refused with a toast; the longer one is then accepted and stored
        // in the transaction's extra map under complaint.
        text(form, R.id.edtcomremark, "no");
        click(form.findViewById(R.id.btncomsubmit));
        assertEquals("Please enter proper Remark.", toast());
        text(form, R.id.edtcomremark, "Amount not credited");
        click(form.findViewById(R.id.btncomsubmit));
        // The complaint id is the recharge id with a leading C.
        until(() -> dialogText().contains("Complaint registered successfully.\n------------------------\nComplaint ID : C" + rech.id));
        assertEquals("Amount not credited", rech.extra.get("complaint"));

        click(r.findViewById(R.id.btn_comstlst));
        until(() -> dialogText().contains("Remark : Amount not credited\n------------------------\nStatus : PENDING"));

        click(r.findViewById(R.id.btn_printrec));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri pdf = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.mobile.bizforce.recharge.provider", pdf.getAuthority());
        // The file name joins the operator in lower case, the number and two digit groups of 8 and
        // 6, so the check does not depend on when it runs.
        assertTrue(pdf.getPath(), pdf.getPath().matches("/external/AcmeTopup/ReceiptFolder/airtel9876543210_\\d{8}_\\d{6}\\.pdf"));
        // The Uri path's /external/ prefix is dropped and the rest is resolved under external
        // storage to find the written file.
        File file = new File(Environment.getExternalStorageDirectory(), pdf.getPath().substring("/external/".length()));
        // Arrays.copyOf pads a file shorter than four bytes with zeros, so a short file fails the
        // comparison instead of throwing.
        assertArrayEquals("%PDF".getBytes(), Arrays.copyOf(Files.readAllBytes(file.toPath()), 4));

        // Credits list only the 250 received, with the balance right after it: 5000 + 250 = 5250.
        List<View> credits = tab(main, R.id.linlayhrzcr);
        assertEquals(1, credits.size());
        assertEquals("250.00|Current Amt: 5250.00|Transfer|UserName: Suresh Distributors|PaymentType: Main Wallet"
                + "|Remark: Transfer from Suresh Distributors", row(credits.get(0), R.id.textamount, R.id.textCurrentAmt,
                R.id.textTxnType, R.id.textUserName, R.id.textPaymentType, R.id.textRemark));
        List<View> debits = tab(main, R.id.linlayhrzdr);
        assertEquals(1, debits.size());
        assertEquals("40.00|UserName: Ganesh User|Remark: Transfer to Ganesh User",
                row(debits.get(0), R.id.textamount, R.id.textUserName, R.id.textRemark));
    }

    @Test
    public void dmrReportTabsListTheDmrWallet() throws Exception {
        // With 2 at sign-in the DMR wallet is shown, starting at 20000: +75 gives 20075 and the 55
        // recharge leaves 20020, while the main-wallet 250 and 100 stay out of both tabs.
        send("9000000002", "TFR 9000000001 250 2222", false);
        send("9000000002", "TFR 9000000001 75 2222", true);
        send("9000000001", "Rr AIRTEL 9876543210 100 1234", false);
        send("9000000001", "Rr AIRTEL 9876543210 55 1234", true);
        Activity main = signIn("9000000001", "1234", 2);
        drawer(main, "Report");

        List<View> last = tab(main, R.id.linlayhrzlast);
        assertEquals(1, last.size());
        assertEquals("55.00|20075.00 - 20020.00", row(last.get(0), R.id.textamount, R.id.textbalance));
        List<View> credits = tab(main, R.id.linlayhrzcr);
        assertEquals(1, credits.size());
        assertEquals("75.00|PaymentType: DMR Wallet", row(credits.get(0), R.id.textamount, R.id.textPaymentType));
    }
}

/*
 * Exercises each report screen reached from the Statement dialog and the drawer's FOS Statement
 * entry, for both wallets. Each test seeds the backend with send and signs in with 1 for the main
 * wallet or 2 for the DMR one. It then opens the screen and compares list rows with texts derived
 * from the seeded records, often using ids and times read back from backend.store. Several tests
 * check that Back leads to the matching main screen, then start that screen with next() to open
 * the next report. Expected balances assume 9000000001 starts with 5000 in the main wallet and
 * 20000 in the DMR wallet.
 */
package com.mobile.bizforce.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import standin.Store;

/** The "Statement" dialog's reports and the FOS statement, on the main and the DMR wallet. */
public class ReportsTest extends ReportsBase {

    /**
     * Returns the first record of that kind with exactly this amount; exact == works because the
     * amounts are whole numbers, and a missing record fails the test with an AssertionError naming
     * it.
     */
    private Store.Txn txn(String mobile, String kind, double amount) {
        for (Store.Txn t : backend.store.txns(mobile, kind)) if (t.amount == amount) return t;
        throw new AssertionError("no " + kind + " of " + amount);
    }

    @Test
    public void statementListsTheWalletsLedgerWithTypeLabelsAndDates() throws Exception {
        // Main wallet: 5000 + 250 = 5250, the AIRTEL 100 takes it to 5150, the MTNL 30 is debited
        // to 5120 and refunded to 5150, then 20 is reverted to 5130; the DMR recharge stays out of
        // this statement.
        send("9000000002", "TFR 9000000001 250 2222", false);
        send("9000000001", "Rr AIRTEL 9876543210 100 1234", false);
        send("9000000001", "Rr MTNL 9876543210 30 1234", false);
        send("9000000002", "RET 9000000001 20 2222", false);
        send("9000000001", "Rr AIRTEL 9876543210 55 1234", true);
        // the recharge was made in the afternoon
        txn("9000000001", "RECHARGE", 100).time = LocalDate.now().atTime(15, 4, 5).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();

        Activity s = report(signIn("9000000001", "1234", 1), R.id.relStatementReport);
        assertEquals(StatementReportActivity.class, s.getClass());
        click(s.findViewById(R.id.btnSubmit));
        List<View> rows = rows(s, R.id.lazyList, 1);
        List<String> shown = new ArrayList<>();
        for (View r : rows) shown.add(row(r, R.id.txtPaymentTypeId, R.id.txtAmount, R.id.txtUserAmount, R.id.txtRemark));
        // Rows come newest first; the amount shows without decimals and the balance after it as a
        // double.
        assertEquals(List.of("Revert|20|5130.0|Revert to Suresh Distributors", "Refund|30|5150.0|Refund MTNL 9876543210 SUCCESS",
                "Recharge|30|5120.0|Prepaid MTNL 9876543210 FAILED", "Recharge|100|5150.0|Prepaid AIRTEL 9876543210 SUCCESS",
                "Balance|250|5250.0|Transfer from Suresh Distributors"), shown);
        // /Date(ms+hhmm)/ shown as the local date and time of day
        assertEquals(today().replace('-', '/') + " 15:04:05", textOf(rows.get(3), R.id.txtCreatedDate));

        // A range with no records gives a toast and an emptied list, so earlier rows do not stay
        // on screen.
        submit(s, "2020-01-01", "2020-01-02");
        until(() -> toast().equals("No Data Found between Selected Dates..!"));
        assertEquals(0, ((android.widget.ListView) s.findViewById(R.id.lazyList)).getAdapter().getCount());
    }

    @Test
    public void statementSaysWhenTheServerCannotBeReached() {
        Activity s = report(signIn("9000000001", "1234", 1), R.id.relStatementReport);
        // The property is set only after the screen opened, so sign-in still reached the backend
        // and only the Submit request uses this address.
        System.setProperty("recharge.server", "http://127.0.0.1:1");
        click(s.findViewById(R.id.btnSubmit));
        until(() -> toast().equals("Unable to fetch data from server"));
    }

    @Test
    public void rechargeReportListsRechargesWithCommissionStatusAndDate() throws Exception {
        send("9000000001", "Rr AIRTEL 9876543210 100 1234", false);
        send("9000000001", "Rr MTNL 9876543210 30 1234", false);
        send("9000000001", "Rr AIRTEL 9876543210 55 1234", true);

        Activity r = report(signIn("9000000001", "1234", 1), R.id.relRechargeReport);
        assertEquals(RechargeReportActivity.class, r.getClass());
        click(r.findViewById(R.id.btnSubmit));
        List<String> shown = new ArrayList<>();
        for (View v : rows(r, R.id.lazyList, 1)) {
            shown.add(row(v, R.id.txtServiceName, R.id.txtMobileNo, R.id.txtAmount, R.id.txtClosingBal, R.id.txtCommission,
                    R.id.txtIncentive, R.id.txtStatus, R.id.txtRequestDate));
        }
        String f = "dd/MM/yyyy HH:mm:ss";
        // Only main-wallet recharges are listed, newest first, with the closing balance after
        // each: 5000 - 100 = 4900, then 4900 - 30 = 4870; only AIRTEL earns commission and
        // incentive, and the status shows as a raw number.
        assertEquals(List.of("MTNL|9876543210|30.0|4870.0|0.00|0.0|3|" + format(f, txn("9000000001", "RECHARGE", 30).time),
                "AIRTEL|9876543210|100.0|4900.0|2.50|2.5|1|" + format(f, txn("9000000001", "RECHARGE", 100).time)), shown);
        assertEquals(MainActivity.class, back(r));
    }

    @Test
    public void dmrStatementAndRechargeReportShowTheDmrWallet() throws Exception {
        send("9000000001", "Rr AIRTEL 9876543210 100 1234", false);
        send("9000000001", "Rr AIRTEL 9876543210 55 1234", true);

        // the dashboard's "Statement" tile opens the same dialog as the drawer entry
        tile(signIn("9000000001", "1234", 2), "Statement");
        // The dialog then works as it does from the drawer, and with a DMR sign-in it opens the
        // DMR statement.
        click(dialog().findViewById(R.id.relStatementReport));
        Activity s = next();
        assertEquals(StatementReportActivityDMR.class, s.getClass());
        click(s.findViewById(R.id.btnSubmit));
        List<View> rows = rows(s, R.id.lazyList, 1);
        assertEquals(1, rows.size());
        // DMR wallet: 20000 - 55 = 19945; the main-wallet 100 recharge is not listed.
        assertEquals("Recharge|55|19945.0", row(rows.get(0), R.id.txtPaymentTypeId, R.id.txtAmount, R.id.txtUserAmount));
        assertEquals(MainActivityDMR.class, back(s));

        // back() left the DMR main screen queued; next() starts it so the Statement dialog can be
        // opened again from it.
        Activity r = report(next(), R.id.relRechargeReport);
        assertEquals(RechargeReportActivityDMR.class, r.getClass());
        click(r.findViewById(R.id.btnSubmit));
        rows = rows(r, R.id.lazyList, 1);
        assertEquals(1, rows.size());
        assertEquals("AIRTEL|55.0|19945.0", row(rows.get(0), R.id.txtServiceName, R.id.txtAmount, R.id.txtClosingBal));
        assertEquals(MainActivityDMR.class, back(r));
    }

    @Test
    public void creditReportLoadsOnOpenAndOpensTheInvoice() throws Exception {
        Activity c = report(signIn("9000000001", "1234", 1), R.id.relCreditReport);
        assertEquals(CreditReportsActivity.class, c.getClass());
        // nothing received today yet: Status False, its message, and the empty report's dialog
        until(() -> dialogText().contains("Credit Report not available."));
        assertEquals("Credit Report not available.", toast());

        // After Submit only the main-wallet 250 is listed; the 75 sent to the DMR wallet stays
        // out.
        send("9000000002", "TFR 9000000001 250 2222", false);
        send("9000000002", "TFR 9000000001 75 2222", true);
        click(c.findViewById(R.id.btnSubmit));
        List<View> rows = rows(c, R.id.ListViewCrDr, 1);
        assertEquals(1, rows.size());
        Store.Txn t = txn("9000000001", "TFR", 250);
        // The row is one text block holding the record's time, the amounts, the sender, the record
        // id as PayTrfId and the invoice number, INV plus that id.
        assertEquals(format("dd-MM-yyyy HH:mm:ss", t.time) + "\nAmount : 250.00\nCurrent Amt : 5250.00"
                + "\nUserName : Suresh Distributors\nPayTrfId : " + t.id + "\nCreditTypeName : Transfer"
                + "\nPaymentTypeName:Main Wallet\nRemark : Transfer from Suresh Distributors\nInvoice : INV" + t.id,
                textOf(rows.get(0), R.id.textreport));
        View invoice = rows.get(0).findViewById(R.id.imageinvdown);
        assertEquals(View.VISIBLE, invoice.getVisibility());
        click(invoice);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The invoice opens as an ACTION_VIEW of the backend's Invoice.aspx with the transfer id.
        assertEquals(backend.url() + "/ReCharge/Invoice.aspx?Id=" + t.id, view.getDataString());
    }

    @Test
    public void debitReportListsTransfersToTheDownline() throws Exception {
        send("9000000001", "TFR 9000000005 40 1234", false);
        Activity d = report(signIn("9000000001", "1234", 1), R.id.relDebitReport);
        assertEquals(DebitReportsActivity.class, d.getClass());
        // The debit report fills its list on open, without Submit.
        List<View> rows = rows(d, R.id.ListViewCrDr, 1);
        assertEquals(1, rows.size());
        String text = textOf(rows.get(0), R.id.textreport);
        assertTrue(text, text.contains("\nAmount : 40.00\nCurrent Amt : 4960.00\nUserName : Ganesh User\n"));
        assertTrue(text, text.contains("\nDebitTypeName : Transfer\n"));
        assertEquals(View.GONE, rows.get(0).findViewById(R.id.imageinvdown).getVisibility());
        // 5000 - 40 = 4960, the same Current Amt the row shows.
        assertEquals(4960, backend.store.account("9000000001").main, 0.001);
    }

    @Test
    public void refundReportShowsTheFailedRechargeRefunded() throws Exception {
        send("9000000001", "Rr MTNL 9876543210 30 1234", false);
        // The failed MTNL recharge is refunded at once, so the balance is back to 5000.
        assertEquals(5000, backend.store.account("9000000001").main, 0.001);
        Activity r = report(signIn("9000000001", "1234", 1), R.id.relRrfundReport);
        assertEquals(RefundReportsActivity.class, r.getClass());
        // Each refund row is itself a TextView, so it is read whole below rather than by an id.
        List<View> rows = rows(r, R.id.ListViewCrDr, 1);
        assertEquals(1, rows.size());
        Store.Txn refund = backend.store.txns("9000000001", "REFUND").get(0);
        // Opening balance 4970 is 5000 less the failed 30, and closing balance 5000 comes after
        // the refund.
        assertEquals(format("dd-MM-yyyy HH:mm:ss", refund.time) + "\nCreditAmount : Rs.30.00\nOpeningBal : Rs.4970.00"
                + "\nClosingBal : Rs.5000.00\n--------------------------\nPrepaid - MTNL - 9876543210 - Rs.30.00 - FAILED"
                + "\nRechargeId : " + txn("9000000001", "RECHARGE", 30).id + "\nUserName : Ramesh Traders"
                + "\nRemark : Refund MTNL 9876543210 SUCCESS\nReason : Recharge failed", ((TextView) rows.get(0)).getText().toString());
    }

    @Test
    public void dmrCreditDebitAndRefundReportsShowTheDmrWallet() throws Exception {
        // Each pair seeds both wallets, so each DMR screen must show only its own amount: 75 in,
        // 15 out and 20 refunded.
        send("9000000002", "TFR 9000000001 250 2222", false);
        send("9000000002", "TFR 9000000001 75 2222", true);
        send("9000000001", "TFR 9000000005 40 1234", false);
        send("9000000001", "TFR 9000000005 15 1234", true);
        send("9000000001", "Rr MTNL 9876543210 30 1234", false);
        send("9000000001", "Rr MTNL 9876543210 20 1234", true);

        Activity c = report(signIn("9000000001", "1234", 2), R.id.relCreditReport);
        assertEquals(CreditReportsActivityDMR.class, c.getClass());
        List<View> rows = rows(c, R.id.ListViewCrDr, 1);
        assertEquals(1, rows.size());
        // 20000 + 75 = 20075.
        assertTrue(textOf(rows.get(0), R.id.textreport).contains("\nAmount : 75.00\nCurrent Amt : 20075.00\n"));
        assertEquals(MainActivityDMR.class, back(c));

        // next() starts the DMR main screen that back() left queued, and the next report is opened
        // from it.
        Activity d = report(next(), R.id.relDebitReport);
        assertEquals(DebitReportsActivityDMR.class, d.getClass());
        rows = rows(d, R.id.ListViewCrDr, 1);
        assertEquals(1, rows.size());
        assertTrue(textOf(rows.get(0), R.id.textreport).contains("\nAmount : 15.00\n"));
        assertEquals(MainActivityDMR.class, back(d));

        Activity r = report(next(), R.id.relRrfundReport);
        assertEquals(RefundReportsActivityDMR.class, r.getClass());
        rows = rows(r, R.id.ListViewCrDr, 1);
        assertEquals(1, rows.size());
        assertTrue(((TextView) rows.get(0)).getText().toString().contains("\nCreditAmount : Rs.20.00\n"));
    }

    @Test
    public void fosStatementShowsCollectionsCreditsAndDebits() throws Exception {
        // Account 9000000004 receives 100 and has 50 reverted; this test never sends the 400 cash
        // row, so it is already in the backend's data.
        send("9000000002", "TFR 9000000004 100 2222", false);
        send("9000000002", "RET 9000000004 50 2222", false);
        Activity main = signIn("9000000004", "4444", 1);
        drawer(main, "FOS Statement");
        Activity f = next();
        assertEquals(FOSstatementsActivity.class, f.getClass());
        // An empty start date is refused with a toast.
        submit(f, "", today());
        assertEquals("Invalid Start Date", toast());

        submit(f, today(), today());
        List<View> rows = rows(f, R.id.lazyList, 1);
        List<String> shown = new ArrayList<>();
        for (View r : rows) shown.add(row(r, R.id.txtDebit, R.id.txtCredit, R.id.txtType, R.id.txtPaymentBy, R.id.txtRemark, R.id.txtAgainst));
        // Each row shows "-" in whichever of the debit and credit columns does not apply; rows
        // come newest first, with the cash row last.
        assertEquals(List.of("50.0|-|Revert|Revert|Revert to Suresh Distributors|Suresh Distributors",
                "-|100.0|Balance|Transfer|Transfer from Suresh Distributors|Suresh Distributors",
                "-|400.0|Balance|Cash|Cash collected from Ramesh Traders|Ramesh Traders"), shown);
        // The first row's time is the revert record's time, formatted as dd-MM-yyyy HH:mm:ss.
        assertEquals(format("dd-MM-yyyy HH:mm:ss", txn("9000000004", "RET", 50).time),
                textOf(rows.get(0), R.id.txtCreateDate));
        assertEquals(MainActivity.class, back(f));
    }

    @Test
    public void dmrFosStatementShowsTheDmrCollections() throws Exception {
        Activity main = signIn("9000000004", "4444", 2);
        drawer(main, "FOS Statement");
        Activity f = next();
        assertEquals(FOSstatementsActivityDMR.class, f.getClass());
        // The range starts a day back; the test never sends the two DMR collections, so they come
        // from the backend's data for this account.
        submit(f, day(1), today());
        List<String> shown = new ArrayList<>();
        for (View r : rows(f, R.id.lazyList, 1)) shown.add(row(r, R.id.txtCredit, R.id.txtAgainst));
        assertEquals(List.of("1500.0|Ramesh Traders", "700.0|Mahesh Store"), shown);
        assertEquals(MainActivityDMR.class, back(f));
    }
}

/*
 * Books DTH on MainActivity's booking screen after signing in on server 1. It checks three things:
 * the operator and scheme lists load without blocking the main thread, local field checks stop the
 * booking before any transaction is stored, and a valid booking debits the wallet and stores the
 * address and offer with the transaction.
 */
package com.mobile.bizforce.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import standin.Store;

/** MainActivity's "DTH Booking" screen (FragmentDTHBook): operators (DSM), schemes (DSN), booking (DTHBook). */
public class DthBookingTest extends AppTest {

    @Test
    public void bookingWithSchemeAndMissingFields() {
        Activity main = signIn("9000000001", "1234", 1);
        answersLate("apiandroid.aspx/dsm", () -> drawer(main, "DTH Booking"));
        // The operator list has not arrived yet, so the tap is refused on the operator check.
        click(main.findViewById(R.id.BTN_DTHreq));
        assertEquals("Invalid Operator.", toast());
        until(() -> texts(main.findViewById(R.id.spindthprovider)).contains("TataSky\nAirtelDTH"));
        answersLate("apiandroid.aspx/dsn", () -> select(main, R.id.spindthprovider, 1));
        until(() -> texts(main.findViewById(R.id.spindthscheme)).contains("HD Starter\nSD Basic"));
        select(main, R.id.spindthscheme, 1);
        assertEquals("1999", textOf(main, R.id.rechedtamount));
        assertEquals("1 month Hindi Basic free", textOf(main, R.id.rechedtoffername));
        text(main, R.id.edtdthmob, "9811122233");
        text(main, R.id.rechedtmobilealt, "9811122234");
        text(main, R.id.edtdthaddress, "4 Lake View, Pune");
        text(main, R.id.rechedtpincode, "411001");
        click(main.findViewById(R.id.BTN_DTHreq));
        assertEquals("Invalid Customer Name.", toast());
        text(main, R.id.edtdthname, "Kiran Rao");
        // A five-digit pincode is refused; the six-digit one below passes.
        text(main, R.id.rechedtpincode, "41100");
        click(main.findViewById(R.id.BTN_DTHreq));
        assertEquals("Invalid Pincode.", toast());
        assertTrue(backend.store.txns.isEmpty());

        text(main, R.id.rechedtpincode, "411001");
        click(main.findViewById(R.id.BTN_DTHreq));
        until(() -> dialog().findViewById(R.id.textViewmsg1) != null);
        // The reply's balance is the account's 5000 less the scheme price: 5000 - 1999 = 3001, the
        // same figure read back from the store below. The store was empty, so this booking gets id
        // 1001.
        assertEquals("DTH Booking Successful. Txn Id: 1001, TataSky HD Starter Rs 1999.00 for 9811122233. Your Balance is 3001.00 Rs",
                textOf(dialog().getWindow().getDecorView(), R.id.textViewmsg1));
        Store.Txn t = backend.store.txn("1001");
        assertEquals("DTHBOOK", t.kind);
        assertEquals("1 month Hindi Basic free", t.extra.get("offerddetails"));
        assertEquals("4 Lake View, Pune", t.extra.get("Address"));
        assertEquals(3001, backend.store.account("9000000001").main, 0.001);
        // A successful booking clears the form.
        assertEquals("", textOf(main, R.id.edtdthname));
    }
}

/*
 * Creates retailer and user accounts from an open main screen and checks the backend store. The
 * child account records the signed-in mobile as its parent, and the PIN announced in the success
 * reply signs the new account in. Malformed or already registered mobile numbers and blank names
 * are refused. open, confirm and error come from UsersBase.
 */
package com.mobile.bizforce.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Store;

/** Create User: FragmentCrtUser (MainActivity) and FragmentCrtUserDMR (MainActivityDMR). */
public class CrtUserTest extends UsersBase {

    @Test
    public void createdUserSignsInWithTheGivenPin() {
        Activity main = open(MainActivity.class, "9000000002");
        drawer(main, "Create User");
        text(main, R.id.crtedtname, "Ravi Kumar Shop");
        text(main, R.id.crtedtmobile, "9000000099");
        click(main.findViewById(R.id.crtbtnproceed));
        // The confirmation shows the request with the spaces in the name turned into underscores
        // and one value masked as ****.
        assertTrue(dialogText(), dialogText().contains("RegAc Ravi_Kumar_Shop 9000000099 ****"));
        String reply = confirm();
        // The four-digit PIN is captured from the reply as group 1 and later used to sign in as
        // the new account.
        Matcher pin = Pattern.compile("Retailer account created successfully for Ravi Kumar Shop \\(9000000099\\)\\. Login PIN : (\\d{4})").matcher(reply);
        assertTrue(reply, pin.matches());
        Store.Account child = backend.store.account("9000000099");
        assertEquals("9000000002", child.parent);
        // A successful creation clears the name field.
        assertEquals("", textOf(main, R.id.crtedtname));

        Activity signedIn = signIn("9000000099", pin.group(1), 1);
        assertEquals(MainActivity.class, signedIn.getClass());
        assertTrue(toast(), toast().startsWith("Welcome To"));
    }

    @Test
    public void createUserChecks() {
        Activity main = open(MainActivity.class, "9000000002");
        drawer(main, "Create User");
        text(main, R.id.crtedtname, "Ravi");
        // A nine-digit mobile is refused on the screen with a field error.
        text(main, R.id.crtedtmobile, "900000009");
        click(main.findViewById(R.id.crtbtnproceed));
        assertEquals("Invalid Mobile No.", error(main, R.id.crtedtmobile));
        // A name made of a single space is refused as well.
        text(main, R.id.crtedtname, " ");
        text(main, R.id.crtedtmobile, "9000000099");
        click(main.findViewById(R.id.crtbtnproceed));
        assertEquals("Invalid User Name.", error(main, R.id.crtedtname));
        text(main, R.id.crtedtname, "Ravi");
        // An already registered mobile passes the screen and is refused by the backend's reply.
        // The account count checked afterwards, 5, shows that none of the three refused attempts
        // added an account.
        text(main, R.id.crtedtmobile, "9000000003");
        click(main.findViewById(R.id.crtbtnproceed));
        assertEquals("Mobile No 9000000003 is already registered.", confirm());
        assertEquals(5, backend.store.accounts.size());
    }

    @Test
    public void dmrCreateUser() {
        Activity main = open(MainActivityDMR.class, "9000000001");
        drawer(main, "Create User");
        text(main, R.id.crtedtname, "Asha");
        text(main, R.id.crtedtmobile, "9000000098");
        click(main.findViewById(R.id.crtbtnproceed));
        // The DMR screen's reply says user account rather than Retailer account.
        assertTrue(confirm().startsWith("user account created successfully for Asha (9000000098). Login PIN : "));
        assertEquals("9000000001", backend.store.account("9000000098").parent);
    }
}

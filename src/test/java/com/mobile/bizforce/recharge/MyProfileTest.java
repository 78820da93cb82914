/*
 * Opens MyProfile from MainActivity's drawer and checks that its fields and spinners show the
 * account's stored info. It then edits the email, the PAN and the state, submits Update, and reads
 * the store to confirm what was saved. Finally it reopens the screen to see the saved values
 * again. Choosing a state reloads the city spinner, so city checks wait for that list.
 */
package com.mobile.bizforce.recharge;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Spinner;

import org.json.JSONObject;
import org.junit.Test;

/** MainActivity's "My Profile": the account's profile with its state and city, and Update. */
public class MyProfileTest extends ReportsBase {

    /**
     * String.valueOf turns a missing selection into "null" instead of throwing.
     */
    private static String selected(Activity a, int spinner) {
        Spinner s = a.findViewById(spinner);
        return String.valueOf(s.getSelectedItem());
    }

    /**
     * The expected strings below join the values of the given fields with "|".
     */
    private static String values(Activity a, int... ids) {
        return row(a.getWindow().getDecorView(), ids);
    }

    private Activity open(Activity main) {
        drawer(main, "My Profile");
        Activity p = next();
        assertEquals(MyProfile.class, p.getClass());
        // The city list loads after the state, so the screen is ready only once the city spinner
        // has an adapter.
        until(() -> ((Spinner) p.findViewById(R.id.spinprofcity)).getAdapter() != null);
        return p;
    }

    @Test
    public void profileShowsTheAccountAndUpdateKeepsTheEdits() throws Exception {
        Activity p = open(signIn("9000000001", "1234", 1));
        assertEquals("Ramesh Traders|Ramesh|Traders|ramesh@shop.example|9000000001|Ramesh Mobile Shop|12 Market Road|400001",
                values(p, R.id.edtprofusername, R.id.edtproffirstname, R.id.edtproflastname, R.id.edtprofemail,
                        R.id.edtprofmobile, R.id.edtprofcompany, R.id.edtprofaddress, R.id.edtprofpincode));
        assertEquals("Maharashtra", selected(p, R.id.spinprofstate));
        assertEquals("Mumbai", selected(p, R.id.spinprofcity));

        text(p, R.id.edtprofemail, "orders@ramesh.example");
        text(p, R.id.edtprofpan, "ABCDE1234F");
        ((Spinner) p.findViewById(R.id.spinprofstate)).setSelection(1);
        until(() -> selected(p, R.id.spinprofcity).equals("New Delhi"));
        click(p.findViewById(R.id.btnprofupdate));
        until(() -> dialogText().contains("Profile updated successfully."));
        JSONObject info = backend.store.account("9000000001").info;
        // The store keeps state and city as ids ("2" and "21") while the spinners show names, and
        // the name is unchanged by the edits.
        assertEquals("orders@ramesh.example|ABCDE1234F|2|21|Ramesh Traders", String.join("|", info.getString("email"),
                info.getString("pan"), info.getString("state"), info.getString("city"), info.getString("name")));

        assertEquals(MainActivity.class, back(p));
        // Reopens from the MainActivity that Back returned to, so the fields are loaded again from
        // the store.
        Activity again = open(next());
        assertEquals("orders@ramesh.example|ABCDE1234F", values(again, R.id.edtprofemail, R.id.edtprofpan));
        assertEquals("Delhi", selected(again, R.id.spinprofstate));
        assertEquals("New Delhi", selected(again, R.id.spinprofcity));
    }
}

/*
 * Tests the login screen and where it leads. It checks which main activity and drawer menu a user
 * gets, what sign-in stores in preferences, the forgot-PIN dialog, the runtime-permission requests
 * and the version check. The permission tests answer a request by calling the activity's result
 * callback themselves. The test of login toasts grants the permissions first, so no request is
 * made on launch.
 */
package com.mobile.bizforce.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.concurrent.ThreadPoolExecutor;

/** Sign-in, forgot PIN, runtime permissions and the update prompt of the login screen. */
public class SignInTest extends StartBase {

    /**
     * These are the three permissions the login screen asks for; granting them all beforehand
     * means no request is made.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE};

    @Test
    public void rightPinOpensTheMainScreenOfTheChosenServer() {
        Activity main = signIn("9000000001", "1234", 1);
        assertEquals(MainActivity.class, main.getClass());
        // Sign-in stores the user type, the user's name and the PIN as typed in the default
        // preferences.
        assertEquals("Welcome To BizForce Recharge", toast());
        assertEquals("Retailer", prefs().getString("ut_type", ""));
        assertEquals("Ramesh Traders", prefs().getString("un_name", ""));
        assertEquals("1234", prefs().getString("password", ""));
        // Signing in with server 2 opens MainActivityDMR, whose first screen is the dashboard.
        Activity dmr = signIn("9000000001", "1234", 2);
        assertEquals(MainActivityDMR.class, dmr.getClass());
        assertEquals(FragmentDashboard.class, screen(dmr).getClass());
    }

    @Test
    public void rememberMeFillsTheFieldsNextTime() {
        LoginActivity login = launch(LoginActivity.class, null);
        text(login, R.id.et_un, "9000000003");
        text(login, R.id.et_pw, "3333");
        click(login.findViewById(R.id.chkbxremember));
        click(login.findViewById(R.id.radioButtonServer2));
        // The login reply is held back, so the tap must return before the server answers.
        answersLate("apis.aspx", () -> click(login.findViewById(R.id.btn_login)));
        assertEquals(MainActivityDMR.class, next().getClass());

        LoginActivity again = launch(LoginActivity.class, null);
        assertEquals("9000000003", textOf(again, R.id.et_un));
        assertEquals("3333", textOf(again, R.id.et_pw));
        // The remembered server choice is restored along with the fields.
        assertTrue(((CompoundButton) again.findViewById(R.id.radioButtonServer2)).isChecked());
        // The fields came back with the box checked, so this click unchecks it. Signing in
        // unchecked leaves the third launch empty.
        click(again.findViewById(R.id.chkbxremember));
        click(again.findViewById(R.id.btn_login));
        next();
        LoginActivity third = launch(LoginActivity.class, null);
        assertEquals("", textOf(third, R.id.et_un));
        assertEquals("", textOf(third, R.id.et_pw));
    }

    @Test
    public void userTypePicksTheDrawerMenu() {
        // Each user's drawer follows the user type the server returns. MainActivityDMR, launched
        // right after a sign-in, shows the menu for that same user.
        String fos = menu(signIn("9000000004", "4444", 1));
        assertTrue(fos, fos.contains("Balance Enquiry") && fos.contains("FOS Statement") && !fos.contains("Recharge"));
        String fosDmr = menu(launch(MainActivityDMR.class, null));
        assertTrue(fosDmr, fosDmr.contains("Balance Enquiry") && !fosDmr.contains("DMT"));
        String user = menu(signIn("9000000005", "5555", 1));
        assertTrue(user, user.contains("Recharge") && user.contains("Balance Code") && !user.contains("Payment") && !user.contains("Create User"));
        String userDmr = menu(launch(MainActivityDMR.class, null));
        assertTrue(userDmr, userDmr.contains("DMT") && !userDmr.contains("Balance Enquiry"));
        String full = menu(signIn("9000000002", "2222", 1));
        assertTrue(full, full.contains("Recharge") && full.contains("Payment") && full.contains("Create User"));
    }

    @Test
    public void wrongPinAndEmptyFieldsToastAndStay() {
        // With the permissions granted, launch makes no request and shows no dialog, so the toasts
        // below come from the login checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        LoginActivity login = launch(LoginActivity.class, null);
        // With both fields empty, the mobile is checked first.
        click(login.findViewById(R.id.btn_login));
        assertEquals("Invalid Mobile Number", toast());
        text(login, R.id.et_un, "9000000001");
        click(login.findViewById(R.id.btn_login));
        assertEquals("Invalid Password.", toast());
        text(login, R.id.et_pw, "9999");
        click(login.findViewById(R.id.btn_login));
        // The wrong-PIN reply comes from the server off the main thread, so the test waits for its
        // toast.
        until(() -> toast().equals("Sorry!! Incorrect Mobile Number or Password."));
        // An unknown mobile gets the same reply as a wrong PIN.
        text(login, R.id.et_un, "9000000099");
        text(login, R.id.et_pw, "1234");
        click(login.findViewById(R.id.btn_login));
        assertEquals("Sorry!! Incorrect Mobile Number or Password.", toast());
        // A failed sign-in starts no activity and keeps the login screen open.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgotPinAnswersForKnownAndUnknownMobiles() {
        LoginActivity login = launch(LoginActivity.class, null);
        click(login.findViewById(R.id.textforgotpass));
        Dialog reset = dialog();
        // Five digits are refused locally, and the dialog stays open.
        text(reset.getWindow().getDecorView(), R.id.et_frgtmobile, "90000");
        click(reset.findViewById(R.id.btn_frgtsubmit));
        assertEquals("Invalid Mobile Number.", toast());
        assertTrue(reset.isShowing());
        text(reset.getWindow().getDecorView(), R.id.et_frgtmobile, "9000000003");
        click(reset.findViewById(R.id.btn_frgtsubmit));
        assertTrue(toast(), toast().contains("new PIN has been sent"));
        assertFalse(reset.isShowing());
        // For a known mobile the dialog closes and the stored PIN is no longer 3333.
        assertNotEquals("3333", backend.store.account("9000000003").pin);

        click(login.findViewById(R.id.textforgotpass));
        text(dialog().getWindow().getDecorView(), R.id.et_frgtmobile, "9999999999");
        click(dialog().findViewById(R.id.btn_frgtsubmit));
        assertEquals("Mobile Number 9999999999 is not registered.", toast());
    }

    @Test
    public void grantedPermissionsAreNotAskedFor() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        LoginActivity login = launch(LoginActivity.class, null);
        assertNull(shadowOf(login).getLastRequestedPermission());
        assertNull(dialog());
    }

    @Test
    public void deniedPermissionsAreAskedAgainUntilAllowed() {
        LoginActivity login = launch(LoginActivity.class, null);
        PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        // With none granted, all three permissions are asked for in one request.
        assertEquals(3, asked.requestedPermissions.length);
        answer(login, asked, PackageManager.PERMISSION_DENIED);
        assertTrue(dialogText().contains("Permission needed"));
        // The positive button of the "Permission needed" dialog asks again, which makes a new
        // request.
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        PermissionsRequest again = shadowOf(login).getLastRequestedPermission();
        assertNotEquals(asked, again);
        answer(login, again, PackageManager.PERMISSION_GRANTED);
        // Once every permission is granted, the dialog is gone and the login screen stays open.
        assertFalse(dialog().isShowing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void permissionsDeniedAgainShowThePermissionRequest() {
        LoginActivity login = launch(LoginActivity.class, null);
        answer(login, shadowOf(login).getLastRequestedPermission(), PackageManager.PERMISSION_DENIED);
        // The negative button shows a second dialog and finishes the login screen; that dialog's
        // positive button still asks for all three permissions again.
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        String shown = dialogText();
        assertTrue(shown, shown.contains("Permission Request") && shown.contains("You haven't allowed all permission requested by BizForce Recharge"));
        assertTrue(login.isFinishing());
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(3, shadowOf(login).getLastRequestedPermission().requestedPermissions.length);
    }

    /** Answers a permission request with the same result for each permission (denied ones may be asked again). */
    private void answer(LoginActivity login, PermissionsRequest request, int result) {
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = result;
            // Makes shouldShowRequestPermissionRationale return true for every requested
            // permission, which is the case this helper answers for.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(request.requestedPermissions[i], true);
        }
        // Passes the request's own code back, so the activity matches the result to the request it
        // made.
        login.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    @Test
    public void newerStoreVersionPromptsTheUpdate() throws Exception {
        // The backend now reports 1.1 while the dialog shows the app at 1.0, so an update is
        // offered.
        backend.store.data("start").put("version", "1.1");
        launch(LoginActivity.class, null);
        String shown = dialogShows("Update New Version");
        assertTrue(shown, shown.contains("old version (1.0)") && shown.contains("newer version (1.1)"));
        ok();
        // Confirming opens the store's details page for the app's package.
        assertEquals("market://details?id=com.mobile.bizforce.rechargenew",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void sameStoreVersionPromptsNothing() {
        // The completed-task count is taken before launch. The wait below then ends only after a
        // task of AsyncTask's pool has finished since launch and none is still running.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long done = pool.getCompletedTaskCount();
        launch(LoginActivity.class, null);
        until(() -> pool.getCompletedTaskCount() > done && pool.getActiveCount() == 0);
        // This last idle runs whatever that task posted to the main looper. Without the wait, a
        // missing dialog could simply mean the check had not finished yet.
        idle();
        assertFalse(dialogText().contains("Update New Version"));
    }
}

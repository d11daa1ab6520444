/*
 * Tests the UMS link form that LinkToUMS shows to a signed-in account that is not linked yet. A
 * valid form writes the profile under users/<uid>/about and reaches Home. Each missing or
 * mismatched entry is refused with its own toast before any request is made, and a server failure
 * keeps the form on screen with the server's reason. The file also checks that a failure arriving
 * after the activity is destroyed is swallowed, and covers the policy and logout buttons.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.widget.CheckBox;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Linking the UMS account. */
public class LinkToUMSTest extends AppTest {

    @Test
    public void validFormLinksTheAccountAndReachesHome() {
        home();
        assertEquals(REGNO, user().child("about/regno").snapshotNow().getValue());
        assertEquals("+91" + MOBILE, user().child("about/mobile").snapshotNow().getValue());
        // Gender isn't on the form, so this value comes from the linked record.
        assertEquals("male", user().child("about/gender").snapshotNow().getValue());
        assertEquals("Welcome, Aarav|", texts(view(R.id.welcome)));
    }

    @Test
    public void eachMissingEntryIsToldAndNothingIsSent() {
        signIn();
        // A request would show a progress dialog, so counting dialogs shows whether anything was
        // sent.
        int dialogs = ShadowDialog.getShownDialogs().size();
        String[][] cases = {
                {"et_regno", "Enter Registration Number"},
                {"et_password", "Enter UMS Password"},
                {"et_password_confirm", "Confirm UMS Password"},
                {"et_short_name", "Enter Short Name"},
                {"et_email", "Enter Email ID"},
                {"cb_terms_and_conditions", "Kindly agree to Terms and Conditions"},
                {"cb_server_respect", "Kindly give permission to access UMS Data"},
                {"et_password_confirm=other", "The UMS Password doesn't match above"}};
        // Each case fills the whole form and then breaks one entry. A checkbox is broken by
        // clicking it a second time, and "name=value" types that value in place of the right one.
        for (String[] c : cases) {
            fillLinkForm();
            String[] entry = c[0].split("=");
            // The case names the view by its id name, which is resolved to the id here.
            int id = master.getResources().getIdentifier(entry[0], "id", master.getPackageName());
            if (entry[0].startsWith("cb_")) click(id);
            else type(id, entry.length > 1 ? entry[1] : "");
            // Both boxes are unchecked after each case because fillLinkForm ticks them by
            // clicking, and another click would clear them.
            click(R.id.bt_proceed);
            assertEquals(c[0], c[1], toast());
            ((CheckBox) view(R.id.cb_terms_and_conditions)).setChecked(false);
            ((CheckBox) view(R.id.cb_server_respect)).setChecked(false);
        }
        // Gives any stray request time to show its dialog or write before the checks.
        settle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertFalse(user().child("about").snapshotNow().exists());
    }

    @Test
    public void serverFailureShowsItsReason() {
        signIn();
        fillLinkForm();
        type(R.id.et_password, "wrong");
        type(R.id.et_password_confirm, "wrong");
        click(R.id.bt_proceed);
        await(() -> "The UMS password is incorrect.".equals(toast()));
        assertTrue(top() instanceof LinkToUMS);
        // The progress dialog is dismissed once the failure is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailureAfterTheScreenIsGoneIsNotShown() throws Exception {
        signIn();
        fillLinkForm();
        Throwable[] crash = {null};
        // Failures on background threads would otherwise be lost, so they are kept here for the
        // final check.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try (ServerSocket server = new ServerSocket(0)) {
            // The socket takes exactly one connection and closes it without a reply, so the link
            // request fails only after the activity is gone.
            FirebaseUtils.EVENNODE = "http://127.0.0.1:" + server.getLocalPort();
            view(R.id.bt_proceed).performClick();
            controller.pause().stop().destroy();
            server.accept().close(); // no reply, and no server for a retry
        }
        settle();
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertNull(crash[0]);
    }

    /**
     * Policy is pushed on top of LinkToUMS, so Back returns to the form.
     */
    @Test
    public void policyStacksAndLogoutLogsOut() {
        signIn();
        click(R.id.bt_policy);
        assertTrue(top() instanceof Policy);
        click(R.id.bt_back);
        assertTrue(top() instanceof LinkToUMS);
        click(R.id.bt_logout);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(top() instanceof Login);
    }
}

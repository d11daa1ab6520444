/*
 * Tests launching Master and phone sign-in through Login, reading the sent code from the log with
 * code(). Signing in is followed through Splash to the next screen, and bad numbers and codes are
 * each refused with their own toast.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.view.View;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Launch and phone sign-in. */
public class LoginTest extends AppTest {

    @Test
    public void launchInitialisesFirebaseAndShowsLoginWhenSignedOut() {
        launch();
        assertTrue(top() instanceof Login);
        assertFalse(ShadowLog.getLogsForTag("FirebaseApp").isEmpty());
        // Offline persistence is switched on before anything else logs under the database tag.
        assertEquals("setPersistenceEnabled(true)", ShadowLog.getLogsForTag("FirebaseDatabase").get(0).msg);
    }

    @Test
    public void launchShowsSplashWhenSignedIn() {
        signIn();
        master.finish();
        // Creating the activity is enough: with a user already signed in, the first screen is
        // Splash and not Login.
        master = org.robolectric.Robolectric.buildActivity(Master.class).create().get();
        assertTrue(top() instanceof Splash);
    }

    @Test
    public void rightCodeSignsInAndShowsSplash() {
        launch();
        type(R.id.et_mobile, MOBILE);
        click(R.id.bt_sendOtp);
        // Sending a code swaps the number panel for the code panel.
        assertEquals(View.VISIBLE, view(R.id.ll_verifyOtp).getVisibility());
        assertEquals(View.GONE, view(R.id.ll_sendOtp).getVisibility());
        type(R.id.et_otp, code());
        click(R.id.bt_verifyOtp);
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("+91" + MOBILE, FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
        // Splash has run and routed the new, unlinked user on
        assertTrue(top() instanceof LinkToUMS);
    }

    @Test
    public void badInputsAreRefused() {
        launch();
        // Nine digits and non-digits are refused with different messages, and the button still
        // accepts clicks afterwards.
        type(R.id.et_mobile, "987654321");
        click(R.id.bt_sendOtp);
        assertEquals("This ain't no valid Mobile Number", toast());
        type(R.id.et_mobile, "98765abcde");
        click(R.id.bt_sendOtp);
        assertEquals("Invalid Mobile Number", toast());
        assertTrue(view(R.id.bt_sendOtp).isClickable());
        type(R.id.et_mobile, MOBILE);
        click(R.id.bt_sendOtp);
        // An empty code is refused before any check against the sent one.
        click(R.id.bt_verifyOtp);
        assertEquals("This ain't no valid OTP", toast());
        // Picks a six-digit code that is sure to differ from the one actually sent.
        String wrong = code().equals("000000") ? "111111" : "000000";
        type(R.id.et_otp, wrong);
        click(R.id.bt_verifyOtp);
        assertEquals("Invalid OTP", toast());
        assertEquals(null, FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(top() instanceof Login);
    }
}

/*
 * Checks Home and every screen reachable from it, the navigation drawer and how Back moves through
 * screens. It also checks how Home reacts to live changes in the user's data. Each test starts
 * from home(), a linked account sitting on Home, and expected texts come from the sample config
 * and the linked record. Intents the app starts are taken one at a time from Robolectric's record
 * with getNextStartedActivity, so each test reads them in the order they were fired.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home, Membership, Developer, Contact, Survey, Purge error, the drawer and Back, and live data. */
public class HomeTest extends AppTest {
    /**
     * Computed once per class load, in the format Home and Membership use for the paid-till date,
     * which in this setup is today.
     */
    private static final String TODAY = new SimpleDateFormat("dd MMM, yyyy").format(new Date());

    @Test
    public void homeShowsTheAccountAndOpensEachTile() {
        home();
        assertEquals("Welcome, Aarav|", texts(view(R.id.welcome)));
        assertEquals("Mid-term exams start next week. All the best!|", texts(view(R.id.whatIsUp)));
        assertEquals("Plan your bunks wisely.|", texts(view(R.id.someThingElse)));
        assertEquals("Account Paid for till " + TODAY + "|", texts(view(R.id.tv_validity)));
        assertTrue(texts(view(R.id.tile_survey)).contains("Help us improve Verto|"));
        assertEquals("Aarav|", texts(master.findViewById(R.id.tv_navigation_username)));
        int[] tiles = {R.id.tile_result, R.id.tile_timetable, R.id.tile_attendance, R.id.tile_predictor, R.id.tile_survey};
        Class<?>[] screens = {Result.class, TimeTable.class, Targets.class, Predictor.class, Survey.class};
        for (int i = 0; i < tiles.length; i++) {
            click(tiles[i]);
            assertEquals(screens[i], top().getClass());
            // Back is pressed until Home returns, however many screens the tile put on the stack.
            while (!(top() instanceof Home)) {
                master.onBackPressed();
                idle();
            }
        }
        click(R.id.developer);
        assertTrue(top() instanceof Developer);
        master.onBackPressed();
        idle();
        click(R.id.ic_share);
        // The share action sends a plain ACTION_SEND intent, not one wrapped in a chooser.
        Intent share = shadowOf(master).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Track your attendance, timetable and results with Verto.", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void membershipShowsTheDateTheAccountIsPaidTill() {
        home();
        drawer(R.id.nav_membership);
        assertEquals("TILL " + TODAY + "|", texts(view(R.id.tv_due)));
    }

    @Test
    public void developerIconsOpenTheProfiles() {
        home();
        drawer(R.id.nav_about);
        int[] icons = {R.id.facebook, R.id.twitter, R.id.linkedin};
        String[] urls = {"https://www.facebook.com/exampleuser", "https://twitter.com/exampleuser", "https://www.linkedin.com/in/exampleuser/"};
        String[] platforms = {"Facebook", "Twitter", "LinkedIn"};
        for (int i = 0; i < icons.length; i++) {
            click(icons[i]);
            Intent intent = shadowOf(master).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(urls[i], intent.getDataString());
            // Each icon also logs an analytics event that names its platform.
            assertTrue(SplashTest.logged("FirebaseAnalytics", "logEvent Visited_Social_Profile Platform=" + platforms[i]));
        }
    }

    @Test
    public void contactCopiesTheNumber() {
        home();
        drawer(R.id.nav_help);
        click(R.id.bt_copyToClipboard);
        ClipboardManager clipboard = (ClipboardManager) master.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("+91 0000000000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Mobile Number Copied!", toast());
    }

    @Test
    public void surveyIsStoredAndMarkedTaken() {
        home();
        click(R.id.tile_survey);
        click(R.id.cb_upi);
        click(R.id.cb_bank);
        type(R.id.et_tell_me, "Great app");
        click(R.id.bt_submit);
        await(() -> top() instanceof Home);
        assertEquals("Thank you for your Feedback", toast());
        Map<?, ?> survey = (Map<?, ?>) root.child("survey").child(FirebaseUtils.getUID()).snapshotNow().getValue();
        // The amount is 0 because the form never set it. The methods are listed in the order their
        // boxes were ticked.
        assertEquals(0L, survey.get("amount"));
        assertEquals(Arrays.asList("upi", "bank"), survey.get("methods"));
        assertEquals("Great app", survey.get("feedback"));
        assertEquals(true, user().child("account/surveyTaken").snapshotNow().getValue());
        // Once the survey is marked as taken, the survey tile disappears from Home.
        assertEquals(View.GONE, view(R.id.tile_survey).getVisibility());

        // sent again, and the screen is gone before the writes are done
        master.goToFragment(Master.FRAGMENT_SURVEY);
        idle();
        view(R.id.bt_submit).performClick();
        // The test passes only if destroying the activity while the second submit's writes are in
        // flight throws nothing.
        controller.pause().stop().destroy();
        idle();
    }

    @Test
    public void purgeErrorLocksTheDrawerAndLogsOut() {
        home();
        master.goToFragment(Master.FRAGMENT_PURGE_ERROR);
        idle();
        DrawerLayout drawer = master.findViewById(R.id.drawer_layout);
        // The purge error screen locks the drawer shut, so its logout button is the only way out.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));
        click(R.id.bt_logout);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(top() instanceof Login);
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        home();
        int[] items = {R.id.nav_attendance, R.id.nav_timetable, R.id.nav_result, R.id.nav_predictor,
                R.id.nav_membership, R.id.nav_about, R.id.nav_help, R.id.nav_home};
        Class<?>[] screens = {Targets.class, TimeTable.class, Result.class, Predictor.class,
                Subscription.class, Developer.class, Contact.class, Home.class};
        for (int i = 0; i < items.length; i++) {
            drawer(items[i]);
            assertEquals(screens[i], top().getClass());
        }
        // Share and logout are actions, not screens, so the loop above leaves them out.
        drawer(R.id.nav_share);
        assertEquals(Intent.ACTION_SEND, shadowOf(master).getNextStartedActivity().getAction());
        drawer(R.id.nav_logout);
        // Logout unsubscribes from the profile topic and clears the cached short name before it
        // signs out.
        assertTrue(SplashTest.logged("FirebaseMessaging", "unsubscribeFromTopic K17AB_1 "));
        assertEquals("", FirebaseUtils.getFromAbout(FirebaseUtils.ABOUT_SHORTNAME));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(top() instanceof Login);
    }

    @Test
    public void burgerOpensTheDrawerAndBackClosesThenPopsThenLeaves() {
        home();
        drawer(R.id.nav_result);
        DrawerLayout drawer = master.findViewById(R.id.drawer_layout);
        click(R.id.bt_burger);
        // Idling and calling computeScroll repeatedly drives the drawer's slide animation to its
        // end.
        for (int i = 0; i < 20; i++) {
            idle();
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Back first closes an open drawer, then pops Result, and only on Home does it finish the
        // activity.
        master.onBackPressed();
        for (int i = 0; i < 20; i++) {
            idle();
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(top() instanceof Result);
        master.onBackPressed();
        idle();
        assertTrue(top() instanceof Home);
        master.onBackPressed();
        idle();
        assertTrue(master.isFinishing());
    }

    @Test
    public void aChangeToTheUserShowsOnTheNextLoad() {
        home();
        user().child("about/shortName").setValue("Ari");
        drawer(R.id.nav_home);
        // The new short name shows after the idle that drawer() runs, without any await.
        assertEquals("Welcome, Ari|", texts(view(R.id.welcome)));
    }
}

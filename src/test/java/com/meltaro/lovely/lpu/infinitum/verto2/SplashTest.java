/*
 * Checks where Splash routes a signed-in user and what the Update screen starts. An unlinked user
 * reaches LinkToUMS; a linked one goes to Update_App, Home or Survey by the config's app versions
 * and the survey flag. Token storage is read from the database, while topic subscriptions and
 * analytics events are read back from log lines through logged().
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash routing and Update. */
public class SplashTest extends AppTest {

    @Test
    public void unlinkedUserGoesToLinkToUms() {
        signIn();
        assertTrue(top() instanceof LinkToUMS);
        // The instance ID token is stored under the user's uid by the time LinkToUMS shows.
        assertEquals(FirebaseInstanceId.getInstance().getToken(),
                root.child("notificationTokens").child(FirebaseUtils.getUID()).snapshotNow().getValue());
        // left while Splash still reads: the read's late answer finds the screen gone
        master.goToFragment(Master.FRAGMENT_SPLASH);
        // Runs the transaction at once so Splash starts its read before the activity is torn down;
        // the test fails only by throwing.
        master.getFragmentManager().executePendingTransactions();
        controller.pause().stop().destroy();
        idle();
    }

    @Test
    public void linkedUserIsRoutedByVersionAndSurvey() {
        home();
        assertEquals(FirebaseInstanceId.getInstance().getToken(),
                root.child("notificationTokens").child(FirebaseUtils.getUID()).snapshotNow().getValue());
        assertTrue(subscribed("K17AB_1"));
        assertTrue(subscribed("P132"));

        // A required version of 8 sends Splash to Update_App; with 7 required and 8 latest it goes
        // Home with an update toast.
        root.child("config/requiredAppVersion").setValue(8);
        master.goToFragment(Master.FRAGMENT_SPLASH);
        await(() -> top() instanceof Update_App);

        root.child("config/requiredAppVersion").setValue(7);
        root.child("config/latestAppVersion").setValue(8);
        master.goToFragment(Master.FRAGMENT_SPLASH);
        await(() -> top() instanceof Home);
        assertEquals("A new version of Verto is available. Update for the latest features.", toast());

        // With the static survey flag set, Splash routes to Survey instead of Home.
        Master.OPEN_SURVEY = true;
        master.goToFragment(Master.FRAGMENT_SPLASH);
        await(() -> top() instanceof Survey);
    }

    @Test
    public void updateOpensTheStoreListing() {
        launch();
        master.goToFragment(Master.FRAGMENT_UPDATE_APP);
        idle();
        click(R.id.bt_updateNow);
        Intent intent = shadowOf(master).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + master.getPackageName(), intent.getDataString());
        assertTrue(logged("FirebaseAnalytics", "logEvent Clicked_App_Update"));
    }

    @Test
    public void updateFallsBackToTheWebStore() {
        launch();
        master.goToFragment(Master.FRAGMENT_UPDATE_APP);
        idle();
        String web = "https://play.google.com/store/apps/details?id=" + master.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web URL gets a resolving browser, and checkActivities(true) makes startActivity
        // throw ActivityNotFoundException when nothing resolves, so the market link cannot open
        // and the web address is started instead.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIfNotPresent(new ComponentName("browser", "Browser"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(R.id.bt_updateNow);
        assertEquals(web, shadowOf(master).getNextStartedActivity().getDataString());
    }

    static boolean subscribed(String topic) {
        // The trailing space keeps a topic from matching a longer one that starts with it, such as
        // K17AB_1 against K17AB_10.
        return logged("FirebaseMessaging", "subscribeToTopic " + topic + " ");
    }

    static boolean logged(String tag, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            if (item.msg.startsWith(start)) return true;
        return false;
    }
}

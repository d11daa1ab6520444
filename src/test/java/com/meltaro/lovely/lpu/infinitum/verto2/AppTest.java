package com.meltaro.lovely.lpu.infinitum.verto2;

import android.app.Fragment;
import android.view.View;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import butterknife.internal.DebouncingOnClickListener;
import evennode.ScrapeServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Master joins it, on a clean database with the scrape-server stand-in and its
 * sample config, signed out.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String MOBILE = "9876543210";
    static final String REGNO = "11700001";
    static final String PASSWORD = "pass123";

    final DatabaseReference root = FirebaseDatabase.getInstance().getReference();
    Master master;
    ActivityController<Master> controller;

    @Before
    public void cleanSlate() throws Exception {
        FirebaseAuth.getInstance().signOut();
        // config is replaced, never removed: the app's live listeners read it on every change
        ScrapeServer.setUp();
        for (String node : new String[]{"users", "survey", "notificationTokens"})
            root.child(node).removeValue();
        Master.OPEN_SURVEY = false;
        // a click whose re-enable was still queued when an earlier test ended would block clicks
        java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        idle();
    }

    Master launch() {
        controller = Robolectric.buildActivity(Master.class).setup();
        master = controller.get();
        idle();
        return master;
    }

    /** Signed in through Login with the code from the log; Splash then routes. */
    Master signIn() {
        launch();
        type(R.id.et_mobile, MOBILE);
        click(R.id.bt_sendOtp);
        type(R.id.et_otp, code());
        click(R.id.bt_verifyOtp);
        await(() -> !(top() instanceof Login) && !(top() instanceof Splash));
        return master;
    }

    /** Signed in and linked to the first UMS record through LinkToUMS: Home shows. */
    Master home() {
        signIn();
        fillLinkForm();
        click(R.id.bt_proceed);
        await(() -> top() instanceof Home);
        return master;
    }

    void fillLinkForm() {
        type(R.id.et_regno, REGNO);
        type(R.id.et_password, PASSWORD);
        type(R.id.et_password_confirm, PASSWORD);
        type(R.id.et_short_name, "Aarav");
        type(R.id.et_email, "aarav@example.com");
        click(R.id.cb_terms_and_conditions);
        click(R.id.cb_server_respect);
    }

    /** users/<uid> of the signed-in user, and its current term. */
    DatabaseReference user() {
        return root.child("users").child(FirebaseUtils.getUID());
    }

    DatabaseReference term() {
        return user().child("1272");
    }

    static String code() {
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PhoneAuthProvider")) {
            Matcher matcher = Pattern.compile("code for \\S+ is (\\d{6})").matcher(item.msg);
            if (matcher.find()) code = matcher.group(1);
        }
        return code;
    }

    Fragment top() {
        return master.getFragmentManager().findFragmentById(R.id.content);
    }

    @SuppressWarnings("unchecked")
    <T extends View> T view(int id) {
        View view = top().getView().findViewById(id);
        return (T) (view != null ? view : master.findViewById(id));
    }

    void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    void click(int id) {
        view(id).performClick();
        idle();
    }

    static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets the main looper, the network and the scrape server run until the condition holds. */
    static void await(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) pause();
        assertTrue("waited 10 s in vain", condition.getAsBoolean());
    }

    /** Lets the network and the scrape server finish what was started, with nothing to wait on. */
    static void settle() {
        for (int i = 0; i < 20; i++) pause();
    }

    private static void pause() {
        idle();
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of a view and of every shown view in it, each followed by "|". */
    static String texts(View view) {
        StringBuilder text = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('|');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            text.append(texts(((ViewGroup) view).getChildAt(i)));
        return text.toString();
    }

    /** The row of a list on the top screen that shows the text, scrolled into sight. */
    View row(int list, String text) {
        RecyclerView recyclerView = view(list);
        for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
            recyclerView.scrollToPosition(i);
            idle();
            View row = recyclerView.findViewHolderForAdapterPosition(i).itemView;
            if (texts(row).contains(text + "|")) return row;
        }
        throw new AssertionError(text + " not in the list");
    }

    /** Picks a drawer item as a person would. */
    void drawer(int item) {
        ((NavigationView) master.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}

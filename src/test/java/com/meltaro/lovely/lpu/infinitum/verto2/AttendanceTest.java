/*
 * Drives the Attendance, Targets, Vacations and Vacation_New screens through AppTest's helpers and
 * checks both the rendered text and what the database holds afterwards. Most tests start from
 * attendance(), which links the account, writes three targets under the current term, opens
 * Attendance and waits until the cards load. Expected strings end in "|" because texts() adds one
 * after every visible TextView. Database numbers are compared as Long, since that is how snapshot
 * values come back.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Attendance, Targets, Vacations, and live config. */
public class AttendanceTest extends AppTest {

    /** Targets we make: JAVA at 0% (may always bunk), PROBABILITY at 100% (impossible), the BL course graded G. */
    private void attendance() {
        home();
        Map<String, Object> targets = new HashMap<>();
        targets.put("CSE310", target("CSE310", 0, null));
        targets.put("MTH302", target("MTH302", 100, null));
        targets.put("CSE202", target("CSE202", 75, "G"));
        // setValue replaces the whole attendanceTargets node, so these three are the only targets
        // the screen can read.
        term().child("attendanceTargets").setValue(targets);
        drawer(R.id.nav_attendance);
        // Until Attendance has a view, view() can return null, so the condition checks for null
        // before it calls texts().
        await(() -> view(R.id.recyclerView) != null && texts(view(R.id.recyclerView)).contains("CSE310|"));
    }

    /**
     * Builds one attendanceTargets entry. The grade stays null for courses that are not treated as
     * backlogs.
     */
    private static Map<String, Object> target(String code, int target, String grade) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("target", target);
        map.put("backlogGrade", grade);
        return map;
    }

    @Test
    public void cardsShowWhatMayBeBunkedAndTheTotals() {
        attendance();
        // The course that has backlog grade G gets no card.
        assertFalse(texts(view(R.id.recyclerView)).contains("CSE202|"));
        View java = row(R.id.recyclerView, "JAVA PROGRAMMING");
        // A 0% target can always be reached, so the impossible banner stays hidden.
        assertEquals(View.GONE, java.findViewById(R.id.tv_impossible).getVisibility());
        // (attended + duty leave) / delivered, truncated: 36/40 and 30/38
        assertEquals("90%|", texts(java.findViewById(R.id.tv_current)));
        // Remaining classes depend on the semester end in config and on today's date, so the
        // expected values are built from the number the card shows.
        int remaining = Integer.parseInt(texts(java.findViewById(R.id.tv_remaining)).replace("|", ""));
        // 0% target: every class left may be missed, less the 4 already missed
        assertEquals((40 + remaining - 4) + "|", texts(java.findViewById(R.id.tv_may_bunk)));
        // With a 0% target, the needed count is 4 - 40 = -36, a negative number rather than zero.
        assertEquals((4 - 40) + "|", texts(java.findViewById(R.id.tv_need_to_attend)));
        View probability = row(R.id.recyclerView, "PROBABILITY AND STATISTICS");
        // A 100% target on a course that already has 8 absences (38 - 30) can't be reached, so the
        // card suggests a lower target and shows ":(" in place of a bunk count.
        assertTrue(texts(probability).contains("Target Impossible! Set Target to/below "));
        assertEquals(":(|", texts(probability.findViewById(R.id.tv_may_bunk)));
        assertEquals("78%|", texts(probability.findViewById(R.id.tv_current)));
        assertEquals("64|", texts(view(R.id.tv_attended)));
        // 12 equals the 4 classes missed in JAVA plus the 8 missed in PROBABILITY.
        assertEquals("12|", texts(view(R.id.tv_bunked)));
        // The data was fetched during this test, so the stamp is today's date in the dd MMMM, yyyy
        // format.
        assertEquals("Last Updated: " + new SimpleDateFormat("dd MMMM, yyyy").format(new Date()) + "|",
                texts(view(R.id.tv_lastUpdated)));
    }

    @Test
    public void syncReloadsAndAFailureAsksForThePassword() {
        attendance();
        click(R.id.ic_sync);
        await(() -> "Synced!".equals(toast()));

        // Once the stored UMS password no longer matches, the next sync fails with the scrape
        // server's message.
        user().child("about/password").setValue("changed");
        click(R.id.bt_sync);
        await(() -> "The UMS password is incorrect.".equals(toast()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the prompt without typing a password is refused with its own toast.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Please enter UMS Password", toast());

        click(R.id.bt_sync);
        // Waits for a new prompt. It is not the earlier dialog and not the progress dialog shown
        // while the sync runs.
        await(() -> ShadowDialog.getLatestDialog() != dialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        // The password field is the first child of the dialog's custom view.
        EditText password = (EditText) ((ViewGroup) again.findViewById(android.R.id.custom)).getChildAt(0);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
        password.setText(PASSWORD);
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "Synced!".equals(toast()));
        // A password entered in the prompt is written back to about/password before the sync
        // succeeds.
        assertEquals(PASSWORD, user().child("about/password").snapshotNow().getValue());
    }

    @Test
    public void targetsAreCheckedThenSaved() {
        home();
        // While no targets are saved, the attendance tile opens Targets and not Attendance.
        click(R.id.tile_attendance);
        await(() -> top() instanceof Targets && texts(view(R.id.recyclerView)).contains("CSE202|"));
        View backlog = row(R.id.recyclerView, "CSE202");
        // Only backlog courses show the grade choice, and their target starts at 90.
        assertEquals(View.VISIBLE, backlog.findViewById(R.id.backlog).getVisibility());
        assertEquals(View.GONE, row(R.id.recyclerView, "CSE310").findViewById(R.id.backlog).getVisibility());
        assertEquals("90|", texts(backlog.findViewById(R.id.et_target)));

        ((EditText) row(R.id.recyclerView, "CSE310").findViewById(R.id.et_target)).setText("101");
        click(R.id.bt_save);
        assertEquals("JAVA PROGRAMMING Target is Insane!", toast());
        // A single refused target stops the whole save, so nothing is written.
        assertFalse(term().child("attendanceTargets").snapshotNow().exists());

        ((EditText) row(R.id.recyclerView, "CSE310").findViewById(R.id.et_target)).setText("80");
        // listed before CSE310, so the refused save above went past it
        ((EditText) row(R.id.recyclerView, "MTH302").findViewById(R.id.et_target)).setText("101");
        click(R.id.bt_save);
        // The first refused course in list order is the one named, and it is MTH302, not CSE310.
        assertEquals("PROBABILITY AND STATISTICS Target is Insane!", toast());
        ((EditText) row(R.id.recyclerView, "MTH302").findViewById(R.id.et_target)).setText("90");
        backlog.findViewById(R.id.rb_gGrade).performClick();
        click(R.id.bt_save);
        assertEquals("Targets Saved!", toast());
        // After saving, Targets hands over to Attendance.
        assertEquals(80L, term().child("attendanceTargets/CSE310/target").snapshotNow().getValue());
        assertEquals(90L, term().child("attendanceTargets/MTH302/target").snapshotNow().getValue());
        assertEquals("G", term().child("attendanceTargets/CSE202/backlogGrade").snapshotNow().getValue());
        await(() -> top() instanceof Attendance);

        master.goToFragment(Master.FRAGMENT_ATTENDANCE_TARGETS);
        // Running the transaction at once gives Targets a view before its targets have loaded,
        // which is what the next click needs.
        master.getFragmentManager().executePendingTransactions();
        view(R.id.bt_save).performClick(); // before the targets are read: nothing to save yet
        idle();
        // A save with nothing loaded does nothing and leaves Targets on top.
        assertTrue(top() instanceof Targets);
    }

    @Test
    public void vacationPlanSwitchesFormAndFillsDates() {
        attendance();
        ((Attendance) top()).btVacations();
        idle();
        assertTrue(top() instanceof Vacations);
        click(R.id.bt_newPlan);
        assertTrue(top() instanceof Vacation_New);
        // A single-day plan relabels the first date as the day and hides the second date.
        click(R.id.rb_duration_single);
        assertEquals("SELECT DAY|", texts(view(R.id.tv_label_from)));
        assertEquals(View.GONE, view(R.id.toHolder).getVisibility());
        click(R.id.rb_duration_multi);
        assertEquals("FROM|", texts(view(R.id.tv_label_from)));
        assertEquals(View.VISIBLE, view(R.id.toHolder).getVisibility());
        int[] fields = {R.id.tv_from_date, R.id.tv_to_date};
        for (int i = 0; i < fields.length; i++) {
            click(fields[i]);
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePicker months count from 0, so 11 shows as Dec, and the two fields get
            // consecutive days 24 + i.
            picker.updateDate(2026, 11, 24 + i);
            picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals((24 + i) + "-Dec-2026|", texts(view(fields[i])));
        }
    }

    @Test
    public void aChangeToConfigShowsOnTheNextLoad() {
        attendance();
        assertFalse("0|".equals(texts(view(R.id.tv_remaining))));
        // Config has live listeners, so the new semester end is picked up once Attendance is
        // opened again and remaining drops to 0.
        root.child("config/semesterEndsOn").setValue("01-Jan-2026");
        drawer(R.id.nav_attendance);
        await(() -> "0|".equals(texts(view(R.id.tv_remaining))));
    }
}

/*
 * Drives the timetable, result and marks screens from home and checks what their lists show.
 * Timetable tests pick a day through day(), sync, trigger a wrong-password sync that asks for the
 * password again, and edit a stored entry to see sync reload it. The result test reads the
 * semester title, TGPA and tiles, then switches semester by tapping a tile; the marks test taps
 * cards around a pending list update.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Timetable, Result and Marks. */
public class ScheduleAndResultTest extends AppTest {

    private void day(int day) {
        ((Spinner) view(R.id.sp_day)).setSelection(day);
        idle();
    }

    @Test
    public void timetableShowsTheDaysClassesAndHolidays() {
        home();
        click(R.id.tile_timetable);
        // Position 3 is a day with the CSE310 class, and position 0 a day with no classes.
        day(3);
        assertEquals("CSE310|JAVA PROGRAMMING|From|2|To|3|Section|K17AB|Room|34-501|Roll|RK17ABA12|",
                texts(((RecyclerView) view(R.id.recyclerView)).getChildAt(0)));
        assertTrue(view(R.id.recyclerView).getBackground() instanceof ColorDrawable);
        day(0);
        assertEquals(0, ((RecyclerView) view(R.id.recyclerView)).getAdapter().getItemCount());
        // The list's background is a ColorDrawable while classes show and is not one for the empty
        // day.
        assertFalse(view(R.id.recyclerView).getBackground() instanceof ColorDrawable);
        click(R.id.ic_sync);
        await(() -> "Synced!".equals(toast()));

        // Changing the stored UMS password makes the next sync fail and ask for the password again
        // in a dialog.
        user().child("about/password").setValue("changed");
        click(R.id.ic_sync);
        await(() -> "The UMS password is incorrect.".equals(toast()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText password = (EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        // The dialog's custom view holds the EditText as its first child, with its input masked as
        // a password.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
    }

    @Test
    public void timetableSyncReloadsTheDayShown() {
        home();
        click(R.id.tile_timetable);
        String synced = texts(view(R.id.recyclerView));
        Map<String, Object> moved = new HashMap<>();
        moved.put("code", "CSE310");
        moved.put("room", "00-000");
        // Writes entry 0 of the shown day straight to the database, with the spinner position as
        // the day key; reopening through the drawer then reads it.
        term().child("timetable/" + ((Spinner) view(R.id.sp_day)).getSelectedItemPosition() + "/0").setValue(moved);
        drawer(R.id.nav_timetable);
        assertTrue(texts(view(R.id.recyclerView)).contains("00-000|"));
        click(R.id.ic_sync);
        await(() -> "Synced!".equals(toast()));
        idle();
        // After sync the list matches the texts from before the edit, so sync rewrote the entry
        // and reloaded the same day.
        assertEquals(synced, texts(view(R.id.recyclerView)));
    }

    /** The TGPA beside the semester's title, not a tile's. */
    private View semesterTgpa() {
        // tv_tgpa is also used inside each semester tile, so the lookup is scoped to the title's
        // parent.
        return ((ViewGroup) view(R.id.tv_tgpa_title).getParent()).findViewById(R.id.tv_tgpa);
    }

    @Test
    public void resultShowsEachSemesterAndItsCourses() {
        home();
        click(R.id.tile_result);
        await(() -> ((RecyclerView) view(R.id.tgpaRecyclerView)).getChildCount() == 2);
        assertEquals("7.80|", texts(view(R.id.tv_cgpa)));
        assertEquals("2ND SEM TGPA|", texts(view(R.id.tv_tgpa_title)));
        assertEquals("8.00|", texts(semesterTgpa()));
        assertEquals(1, ((Spinner) view(R.id.sp_semester)).getSelectedItemPosition());
        assertTrue(texts(view(R.id.tgpaRecyclerView)).contains("1st Semester|7.50|2nd Semester|8.00|"));

        ((RecyclerView) view(R.id.tgpaRecyclerView)).getChildAt(0).performClick();
        idle();
        assertEquals("1ST SEM TGPA|", texts(view(R.id.tv_tgpa_title)));
        assertEquals("7.50|", texts(semesterTgpa()));
        assertTrue(texts(row(R.id.recyclerView, "Data Structures")).contains("04 CREDITS|Grade|B+|"));
        TextView tile = ((RecyclerView) view(R.id.tgpaRecyclerView)).getChildAt(0).findViewById(R.id.tv_tgpa);
        assertEquals(master.getResources().getColor(R.color.Green), tile.getCurrentTextColor());

        click(R.id.ic_sync);
        await(() -> "Synced!".equals(toast()));
    }

    @Test
    public void marksCardsOpenTheCalculatorOnTop() {
        home();
        master.goToFragment(Master.FRAGMENT_MARKS);
        idle();
        assertTrue(texts(view(R.id.recyclerView)).contains("CSE310|JAVA PROGRAMMING|"));
        RecyclerView cards = view(R.id.recyclerView);
        cards.getAdapter().notifyDataSetChanged();
        // No layout pass runs between the change notice and the click, so the stale card's tap
        // must leave Marks on top.
        cards.getChildAt(0).performClick(); // a tap while the update is pending has no card
        assertTrue(top() instanceof Marks);
        row(R.id.recyclerView, "MTH302").performClick();
        idle();
        assertTrue(top() instanceof MarksCalc);
        click(R.id.bt_back);
        assertTrue(top() instanceof Marks);
    }
}

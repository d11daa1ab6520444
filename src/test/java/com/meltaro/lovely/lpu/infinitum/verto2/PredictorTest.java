/*
 * Drives the predictor screen under Robolectric and checks both the TGPA/CGPA sums it shows and
 * what is written under the term's result/predictions. predict() taps a course row, then picks a
 * grade by its list position, idling after each step so the dialog and the recalculation have run.
 * The first test makes, clears, re-makes and bulk-clears predictions, then leaves mid-pick; the
 * second edits a credit value before opening the screen.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.app.AlertDialog;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Predictor, and its TGPA/CGPA sums. */
public class PredictorTest extends AppTest {

    private void predictor() {
        home();
        click(R.id.tile_predictor);
        // The list fills only after the click has returned, so rows are looked up once a known
        // course shows.
        await(() -> texts(view(R.id.recyclerView)).contains("Engineering Physics|"));
    }

    private String shown(int id) {
        return texts(view(id));
    }

    /**
     * grade is the dialog's list position: going by the asserts, 1 gives A+ and 6 gives D.
     */
    private void predict(String course, int grade) {
        row(R.id.recyclerView, course).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, grade, 0);
        idle();
    }

    @Test
    public void predictionsAreMadeAndCleared() {
        predictor();
        assertEquals("7.80|", shown(R.id.fromCgpa));
        assertEquals("8.00|", shown(R.id.fromTgpa));
        assertEquals("NO PREDICTIONS|", shown(R.id.tv_predictionsCount));

        predict("Engineering Physics", 1);
        assertEquals("A+", term().child("result/predictions/1/PHY101/prediction").snapshotNow().getValue());
        // Engineering Physics is the 8-point course among semester 2's three 4-credit courses (9,
        // 7, 8): A+ gives (36 + 28 + 36) / 12 = 8.33, and with semester 1's 60 points over 8
        // credits the CGPA goes from 156 / 20 to 160 / 20.
        assertEquals("+0.33", term().child("result/predictions/1/PHY101/tgpaVariation").snapshotNow().getValue());
        assertEquals("+0.20", term().child("result/predictions/1/PHY101/cgpaVariation").snapshotNow().getValue());
        assertEquals("8.33|", shown(R.id.toTgpa));
        assertEquals("8.00|", shown(R.id.toCgpa));
        assertEquals("01 PREDICTION|", shown(R.id.tv_predictionsCount));
        assertTrue(texts(row(R.id.recyclerView, "Engineering Physics")).contains("+0.33|"));

        row(R.id.recyclerView, "Engineering Physics").findViewById(R.id.clearPrediction).performClick();
        idle();
        assertEquals("Prediction Removed!", toast());
        assertFalse(term().child("result/predictions").snapshotNow().exists());
        assertEquals("8.00|", shown(R.id.toTgpa));
        assertEquals("NO PREDICTIONS|", shown(R.id.tv_predictionsCount));

        // The second prediction comes after the semester spinner moves to position 0, so the count
        // of two spans both semesters.
        predict("Engineering Physics", 0);
        ((Spinner) view(R.id.sp_semester)).setSelection(0);
        idle();
        predict("Calculus", 0);
        assertEquals("02 PREDICTIONS|", shown(R.id.tv_predictionsCount));
        click(R.id.bt_clearAll);
        assertEquals("All Predictions Removed!", toast());
        assertFalse(term().child("result/predictions").snapshotNow().exists());
        assertEquals("NO PREDICTIONS|", shown(R.id.tv_predictionsCount));
        assertEquals("7.80|", shown(R.id.toCgpa));

        click(R.id.ic_sync);
        await(() -> "Synced!".equals(toast()));

        // a grade picked, and the screen left before the sums are read again
        row(R.id.recyclerView, "Engineering Physics").performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 0);
        // No idle runs between the pick and the teardown, so the pick's queued work meets a
        // destroyed screen; the test has no assert and fails only by throwing.
        controller.pause().stop().destroy();
        idle();
    }

    @Test
    public void sumsWeighCoursesByCreditsAcrossSemesters() {
        home();
        term().child("result/grades/1/1/credits").setValue("2.00");
        click(R.id.tile_predictor);
        await(() -> texts(view(R.id.recyclerView)).contains("Engineering Physics|"));
        // (2 x 9 + 4 x 7 + 4 x 8) / 10, and with semester 1's (4 x 7 + 4 x 8): 138 / 18
        assertEquals("7.80|", shown(R.id.toTgpa));
        // 138 / 18 is 7.666…, so the shown value is rounded to two places, not cut.
        assertEquals("7.67|", shown(R.id.toCgpa));
        predict("Computer Programming", 6);
        // D is 4 points: (2 x 4 + 28 + 32) / 10 and 128 / 18
        assertEquals("6.80|", shown(R.id.toTgpa));
        assertEquals("7.11|", shown(R.id.toCgpa));
    }
}

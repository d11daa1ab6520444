/*
 * Calls the app's classes directly rather than through screens: class counts between dates around
 * holidays, one course's attendance figures and the static totals items add to, Tuxedo's parsing
 * and lookups, FirebaseUtils.initiate's readiness and the account validity it makes readable, and
 * the items' decorate, validate and populate steps. initiate() writes all seven holiday entries to
 * config, then waits for its callback; item() builds an entry with a 75% target.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.*;

import static com.meltaro.lovely.lpu.infinitum.verto2.AttendanceItem_.*;
import static org.junit.Assert.*;

/** The rules the jobs rest on, through the app's own classes. */
public class RulesTest extends AppTest {
    /**
     * null until initiate's callback runs; it is cleared before each call so await sees only the
     * new answer.
     */
    Boolean ready;

    /** FirebaseUtils.initiate as Splash calls it, after writing config/holidays. */
    boolean initiate(String... holidays) {
        Map<String, String> map = new HashMap<>();
        // Every key from 0 to 6 is written, empty past the given strings, so each call replaces
        // all holidays a previous call set.
        for (int d = 0; d < 7; d++) map.put(d + "", d < holidays.length ? holidays[d] : "");
        root.child("config").child("holidays").setValue(map);
        ready = null;
        FirebaseUtils.initiate(r -> ready = r);
        await(() -> ready != null);
        return ready;
    }

    static AttendanceItem_ item(String code, int delivered, int attended, int dutyLeave, String last, int... days) {
        AttendanceItem_ i = new AttendanceItem_();
        i.code = code; i.delivered = delivered; i.attended = attended; i.dutyLeave = dutyLeave;
        i.lastConducted = last; i.target = 75; i.conductedOn = days;
        return i;
    }

    static int between(String last, String from, String to, int... days) throws Exception {
        // All counts are zero, so only the last conducted date and the class days affect the
        // result.
        return AttendanceUtils.classesBetween(item("X", 0, 0, 0, last, days), from, to);
    }

    @Test
    public void classesBetweenCountsClassesLeftLessLaterHolidays() throws Exception {
        signIn();
        initiate();
        String last = "04-Dec-2026", mon = "07-Dec-2026", tue = "22-Dec-2026";
        assertEquals(3, between(last, mon, tue, 1)); // 7, 14, 21: today counts
        assertEquals(3, between(last, mon, tue, 2)); // 8, 15, 22: end included
        assertEquals(2, between(last, mon, tue, 0)); // 13, 20
        assertEquals(8, between(last, mon, tue, 1, 2, 0));
        assertEquals(2, between(mon, mon, tue, 1)); // today's class already held
        assertEquals(0, between(last, tue, mon, 1, 2, 0));
        initiate("", "335,338,341", "349"); // 1, 4, 7 and 15 Dec
        // Only 7 Dec (a day-1 date) and 15 Dec (a day-2 date) fall in the range, so day 1 drops to
        // 2 and all three days to 8 - 2 = 6.
        assertEquals(2, between(last, mon, tue, 1));
        assertEquals(6, between(last, mon, tue, 1, 2, 0));
        initiate("", "334,341,362"); // 30 Nov, before today, and 28 Dec, after the end
        // Only 7 Dec lies in the range, so day 1 gives 3 - 1 = 2; 30 Nov, between the last
        // conducted day and the start, takes nothing off.
        assertEquals(2, between("27-Nov-2026", mon, tue, 1));
    }

    @Test
    public void cookAndTotalsAddUp() throws Exception {
        signIn();
        // the semester has ended and today's class is in: nothing remains
        root.child("config").child("semesterEndsOn").setValue("01-Jan-" + Calendar.getInstance().get(Calendar.YEAR));
        String today = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date());
        Map<String, String> course = Map.of("name", "DATA STRUCTURES", "days", "0,1,2,3,4,5,6");
        term().child("courses").setValue(Map.of("CSE205", course, "MTH101", course));
        initiate();

        AttendanceItem_ a = item("CSE205", 60, 50, 2, today, 0, 1, 2, 3, 4, 5, 6);
        // With 0 remaining the total is the 60 delivered, and 75% of it is 45; bunked is 60 - 50 -
        // 2 = 8, mayBunk 50 + 2 - 45 = 7, needToAttend its negative, and (50 + 2) / 60 gives 86.
        assertEquals(Map.of("remaining", 0, "totalClassesInSemester", 60, "toBeAttendedToHitTarget", 45, "bunked", 8,
                "mayBunk", 7, "needToAttend", -7, "bestPossibleTarget", 86), AttendanceUtils.cook(a)); // 86.67 truncated
        a.delivered = 61; // 75% of 61 is 45.75
        // 45.75 becomes 46, so the needed count is raised, not truncated.
        assertEquals(46, (int) AttendanceUtils.cook(a).get(AttendanceUtils.TO_BE_ATTENDED_TO_HIT_TARGET));

        // populate adds to static totals shared by all items; reset zeroes them so only the items
        // below are summed.
        AttendanceItem_.reset();
        AttendanceItem_ b = item("MTH101", 40, 20, 4, today);
        b.target = 50;
        item("CSE205", 60, 50, 2, today).populate();
        b.populate();
        assertEquals("DATA STRUCTURES", b.name);
        // MTH101 at target 50 needs 20 and has 20 + 4 = 24, so it adds 16 bunked, 4 mayBunk and -4
        // needToAttend to CSE205's 8, 7 and -7.
        assertArrayEquals(new int[]{100, 70, 6, 24, 11, -11, 0}, totals());
        AttendanceItem_.reset();
        assertArrayEquals(new int[7], totals());
        // A last conducted date that does not parse makes populate add nothing.
        item("CSE205", 60, 50, 2, "not a date").populate();
        assertArrayEquals(new int[7], totals());
    }

    static int[] totals() {
        return new int[]{totalDelivered, totalAttended, totalDutyLeaves, totalBunked, totalMayBunk, totalNeedToAttend, totalRemaining};
    }

    @Test
    public void tuxedoParsesAndLooksUp() {
        assertArrayEquals(new int[]{3, 0, 5}, Tuxedo.stringToInt(new String[]{"3", "x", "5"}));
        assertArrayEquals(new int[]{}, Tuxedo.stringToInt(new String[]{""}));
        String[] months = "Jan Feb Mar Apr May Jun Jul Aug Sep Oct Nov Dec".split(" ");
        for (int i = 0; i < 12; i++) {
            assertEquals(i + 1, Tuxedo.getMonthNo(months[i]));
            assertEquals(i + 1, Tuxedo.getMonthNo(months[i].toLowerCase()));
        }
        assertEquals("O'Neil-Smith/Jr", Tuxedo.toDisplayCase("o'neil-smith/jr"));
        String[] grades = "O A+ A B+ B C D F a+".split(" ");
        double[] points = {10, 9, 8, 7, 6, 5, 4, 0, 0};
        // Lower-case a+ gets 0, so grade lookup depends on case, unlike month lookup.
        for (int i = 0; i < grades.length; i++) assertEquals(points[i], Tuxedo.getGradePoint(grades[i]), 0);
    }

    @Test
    public void initiateReadinessGetAndAccountValidity() {
        signIn();
        var account = root.child("users").child(FirebaseUtils.getUID()).child("account");
        assertFalse(initiate());
        term().child("courses").child("CSE205").child("name").setValue("X");
        assertFalse(initiate()); // term without profile
        term().child("profile").child("name").setValue("AARAV");
        term().child("result").child("grades").child("0").setValue("7.50");
        account.setValue(Map.of("genesis", "01-12-2026 10:00:00", "validTill", "31-12-2026 09:00:00"));
        // With courses, a profile, a grade and an account all present, initiate reports ready.
        assertTrue(initiate());
        assertEquals("7.50", FirebaseUtils.get("grades").child("0").getValue());
        // getAccountValidity reads FirebaseUtils.get("account")
        assertEquals(Map.of("days", "29", "genesis", "01 Dec, 2026", "validTill", "31 Dec, 2026"), Tuxedo.getAccountValidity());
        account.child("validTill").setValue("2026-12-31");
        initiate();
        assertNull(Tuxedo.getAccountValidity());
    }

    @Test
    public void itemsDecorateValidateAndPopulate() {
        for (String[] c : new String[][]{{"4.00", "04 CREDITS"}, {"1.00", "01 CREDIT"}, {"12.00", "12 CREDITS"}}) {
            ResultItem_ r = new ResultItem_();
            PredictorItem_ p = new PredictorItem_();
            r.name = p.name = "DATA STRUCTURES";
            r.credits = p.credits = c[0];
            r.decorate(); p.decorate();
            assertEquals(List.of(c[1], "Data Structures", c[1], "Data Structures"), List.of(r.credits, r.name, p.credits, p.name));
        }
        TargetsItem_ t = new TargetsItem_();
        assertEquals(90, t.target);
        for (int target : new int[]{90, 0, 100, -1, 101}) {
            t.target = target;
            assertEquals(target < 0 || target > 100 ? TargetsItem_.OUT_OF_RANGE : TargetsItem_.ALL_GOOD, t.validate());
        }
        Course course = new Course();
        course.name = "JAVA PROGRAMMING";
        FirebaseUtils.courseList = new HashMap<>(Map.of("CSE310", course));
        TimeTableItem_ known = new TimeTableItem_(), unknown = new TimeTableItem_();
        known.code = "CSE310"; known.from = 12; known.to = 14;
        unknown.code = "XYZ999"; unknown.name = "kept";
        known.populate();
        unknown.populate();
        // The known code takes its course name and to ends as 2, equal to 14 - 12; the unknown
        // code keeps its own name.
        assertEquals(List.of("JAVA PROGRAMMING", 12, 2, "kept"), List.of(known.name, known.from, known.to, unknown.name));
    }
}

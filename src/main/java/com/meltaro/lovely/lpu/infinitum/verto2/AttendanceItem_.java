/*
 * Holds one course's attendance, filled first from a database snapshot. populate() then completes
 * it with course details, the current percentage and the values from AttendanceUtils.cook().
 * Static totals sum these values over the populated items, so a batch starts with reset().
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import java.text.ParseException;
import java.util.Map;

public class AttendanceItem_ {
    //Root Data
    public String code;
    public int delivered;
    public int attended;
    public int dutyLeave;
    public String lastConducted;
    public String type;
    //From Target
    public int target;
    //Other Data
    public String name;
    public int[] conductedOn;
    //Cooked Data
    public int remaining;
    public int needToAttend;
    public int mayBunk;
    public int current;
    public int bestPossibleTarget;

    //FOR CALCULATING TOTALS
    public static int totalDelivered = 0;
    public static int totalAttended = 0;
    public static int totalRemaining = 0;
    public static int totalBunked = 0;
    public static int totalMayBunk = 0;
    public static int totalDutyLeaves = 0;
    public static int totalNeedToAttend = 0;

    public static void reset() {
        totalDelivered = 0;
        totalAttended = 0;
        totalRemaining = 0;
        totalBunked = 0;
        totalMayBunk = 0;
        totalDutyLeaves = 0;
        totalNeedToAttend = 0;
    }

    /**
     * code must be a key of FirebaseUtils.courseList; Attendance checks this before calling.
     */
    public void populate() {
        Course course = FirebaseUtils.courseList.get(code);
        this.name = course.name;
        this.conductedOn = Tuxedo.stringToInt(course.days.split(","));
        this.type = course.type;
        // Duty leave counts as attended, as in cook(); truncated as bestPossibleTarget is.
        this.current = (int) ((attended + dutyLeave) * 100d / delivered);
        // For current, 30 attended, 2 duty leave and 40 delivered give 3200 / 40 = 80. With 0
        // delivered, the cast turns Infinity into Integer.MAX_VALUE and NaN into 0.
        try {
            Map<String, Integer> data = AttendanceUtils.cook(this);
            this.remaining = data.get(AttendanceUtils.REMAINING);
            this.needToAttend = data.get(AttendanceUtils.NEED_TO_ATTEND);
            this.mayBunk = data.get(AttendanceUtils.MAY_BUNK);
            this.bestPossibleTarget = data.get(AttendanceUtils.BEST_POSSIBLE_TARGET);
            // Totals grow only when cook() succeeds. totalBunked adds ALREADY_BUNKED, which no
            // instance field keeps.
            totalDelivered += delivered;
            totalAttended += attended;
            totalRemaining += remaining;
            totalBunked += data.get(AttendanceUtils.ALREADY_BUNKED);
            totalMayBunk += mayBunk;
            totalDutyLeaves += dutyLeave;
            totalNeedToAttend += needToAttend;
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure these three values are zeroed, bestPossibleTarget keeps its
            // earlier value, and nothing is added to the totals.
            remaining = 0;
            needToAttend = 0;
            mayBunk = 0;
        }
    }
}

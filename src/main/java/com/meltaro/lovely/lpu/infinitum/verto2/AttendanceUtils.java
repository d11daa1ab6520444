/*
 * Works out attendance projections for one course record. cook asks classesBetween how many
 * meetings remain from today to the semester end. From that it derives the semester total, the
 * classes needed for the target percentage, the classes already missed, how many more may be
 * missed and the best reachable percentage, and returns them in a map keyed by the public
 * constants. classesBetween parses dd-MMM-yyyy dates in English and compares them as day-of-year
 * numbers. For each weekday in conductedOn it counts that weekday's remaining occurrences up to
 * the end date, then subtracts matching holidays supplied by FirebaseUtils.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AttendanceUtils
{
    public static final String TO_BE_ATTENDED_TO_HIT_TARGET = "toBeAttendedToHitTarget";
    public static final String MAY_BUNK = "mayBunk";
    public static final String BEST_POSSIBLE_TARGET = "bestPossibleTarget";
    public static final String NEED_TO_ATTEND = "needToAttend";
    public static final String REMAINING = "remaining";
    public static final String TOTAL_CLASSES_IN_SEMESTER = "totalClassesInSemester";
    public static final String ALREADY_BUNKED = "bunked";
    private static final String TODAY = "today";
    private static final String SEMESTER_END = "semesterEnd";

    public static Map<String, Integer> cook(AttendanceItem_ item) throws ParseException
    {
        int remaining = classesBetween(item, TODAY, SEMESTER_END);
        int totalClasses = item.delivered + remaining;
        // Rounds up, so a fractional requirement needs one more whole class: target 75, delivered
        // 40 and remaining 20 give total 60, and 0.75 × 60 = 45.
        int toBeAttendedToHitTarget = (int) Math.ceil(((double) item.target) / 100d * (double) totalClasses);
        // Duty leave counts as attended, so only classes covered by neither are counted as missed.
        int bunked = item.delivered - (item.attended + item.dutyLeave);
        // Can go negative once too many classes are missed. With total 60, required 45 and bunked
        // 10, this gives 60 − 45 − 10 = 5.
        int mayBunk = (totalClasses - toBeAttendedToHitTarget) - bunked;
        // The int sum is divided by a double, so this is floating division: attended 28, dutyLeave
        // 2 and remaining 20 over 60 give 83.33.
        double bestPossibleTarget = ((item.attended + item.dutyLeave + remaining) / (double) totalClasses) * 100d;
        Map<String, Integer> map = new HashMap<>();
        map.put(REMAINING, remaining);
        // Classes still needed out of the remaining ones, for example 20 − 5 = 15.
        map.put(NEED_TO_ATTEND, remaining - mayBunk);
        map.put(MAY_BUNK, mayBunk);
        // Cast truncates rather than rounds, so 83.33 is stored as 83.
        map.put(BEST_POSSIBLE_TARGET, (int) bestPossibleTarget);
        map.put(TOTAL_CLASSES_IN_SEMESTER, totalClasses);
        map.put(TO_BE_ATTENDED_TO_HIT_TARGET, toBeAttendedToHitTarget);
        map.put(ALREADY_BUNKED, bunked);
        return map;
    }

    /**
     * Throws ParseException if a date is not dd-MMM-yyyy. Holidays after lastConducted, from the
     * start to the end date, are subtracted per weekday.
     */
    public static int classesBetween(AttendanceItem_ item, String from, String to) throws ParseException
    {
        Logger.log(item.name);
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        Calendar cal_fromDate = Calendar.getInstance();
        Calendar cal_toDate = Calendar.getInstance();
        Calendar cal_lastUpdated = Calendar.getInstance();
        // For TODAY the calendar keeps the current moment from getInstance. Any other value must
        // parse, or ParseException is thrown.
        if (!from.contentEquals(TODAY)) cal_fromDate.setTime(formatter.parse(from));
        if (to.contentEquals(SEMESTER_END))
            cal_toDate.setTime(formatter.parse(FirebaseUtils.SEMESTER_END));
        else cal_toDate.setTime(formatter.parse(to));
        cal_lastUpdated.setTime(formatter.parse(item.lastConducted));

        // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday). Subtracting one gives 0–6, the scale that
        // conductedOn entries are compared against.
        int from_day_week = cal_fromDate.get(Calendar.DAY_OF_WEEK) - 1;
        int from_day_year = cal_fromDate.get(Calendar.DAY_OF_YEAR);
        int to_day_year = cal_toDate.get(Calendar.DAY_OF_YEAR);
        int last_updated = cal_lastUpdated.get(Calendar.DAY_OF_YEAR);

        int total_remaining = 0;
        int temp, class_day_week, class_week_diff;
        float weeks;
        for (int class_day : item.conductedOn)
        {
            // days from the next occurrence of this class day up to the end date
            if (class_day == from_day_week && last_updated != from_day_year)
            {
                // The class falls today and has not yet been recorded as conducted today, so today
                // counts: the span is inclusive of from_day_year.
                temp = to_day_year - (from_day_year - 1);
            } else if (class_day > from_day_week)
            {
                // The class falls later this week, so its next occurrence is that many days ahead.
                // From Monday (1), day 100, to Wednesday (3), this is day 102.
                class_week_diff = class_day - from_day_week + from_day_year;
                // Inclusive span from the next occurrence to the end date: with the end at day
                // 114, 114 − 101 = 13 days.
                temp = to_day_year - (class_week_diff - 1);
            } else
            {
                // The class day has passed this week, or falls today but is already recorded, so
                // the next occurrence is in the following week.
                class_day_week = 6 - from_day_week + class_day;
                // Equals the inclusive span from the next-week occurrence to the end date.
                temp = to_day_year - (class_day_week + from_day_year);
            }
            // number of remaining weeks, rounded up
            weeks = temp / 7f;
            // An end date before the next occurrence adds nothing for this weekday.
            if (weeks < 0) weeks = 0;
            // Rounds up: 13 days give 13/7 ≈ 1.86, and adding weeks + 1 truncates to 2, matching
            // days 102 and 109. An exact 14 days gives 2.
            if (weeks == (int) weeks)
                total_remaining += weeks;
            else if (weeks > (int) weeks)
                total_remaining += weeks + 1;
            Logger.log(class_day + " : " + total_remaining + " BEFORE HOLIDAYS");
            // Holidays are compared as day-of-year values: after lastConducted, and within the
            // from and to dates counted above.
            for (int holiday : FirebaseUtils.getHolidaysOn(class_day + ""))
                if (holiday > last_updated && holiday >= from_day_year && holiday <= to_day_year) {
                    Logger.log("LOG!");
                    total_remaining--;
                }
            Logger.log(class_day + " : " + total_remaining + " AFTER HOLIDAYS");
        }
        Logger.log("-------------------------------------------------------------------");
        return total_remaining;
    }
}

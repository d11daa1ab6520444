/*
 * Static helpers used across the app: parsing string arrays into ints, turning month abbreviations
 * and grade letters into numbers, title-casing text, converting pixels to dp, and reading account
 * validity from the database. Every method works only on its arguments, except getAccountValidity,
 * which reads the snapshot that FirebaseUtils.get returns for FirebaseUtils.ACCOUNT. The two
 * public static strings at the end are mutable shared state that start empty and can be set by any
 * other code.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.google.firebase.database.DataSnapshot;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class Tuxedo {
    //Extra Commands
    static int[] stringToInt(String[] number) {
        // Only the first element is checked, so {""} gives an empty array. A zero-length array
        // throws here, so callers must pass at least one element.
        if (number[0].isEmpty()) {
            return new int[]{};
        } else {
            int[] temp = new int[number.length];
            for (int i = 0; i < temp.length; i++) {
                try {
                    temp[i] = Integer.parseInt(number[i]);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A value that fails to parse keeps the default 0, and the loop goes on. For
                    // example {"3","x","5"} gives {3,0,5}.
                    continue;
                }
            }
            return temp;
        }
    }

    public static int getMonthNo(String month) {
        // Only the exact "Xxx" and "xxx" forms of the first eleven months match. Anything else
        // falls through to 12, including "JAN", "Dec", "" and unknown text: "Mar" gives 3 and
        // "abc" gives 12.
        return month.contentEquals("Jan") || month.contentEquals("jan") ? 1 : (month.contentEquals("Feb") || month.contentEquals("feb") ? 2 : (month.contentEquals("Mar") || month.contentEquals("mar") ? 3 : (month.contentEquals("Apr") || month.contentEquals("apr") ? 4 : (month.contentEquals("May") || month.contentEquals("may") ? 5 : (month.contentEquals("Jun") || month.contentEquals("jun") ? 6 : (month.contentEquals("Jul") || month.contentEquals("jul") ? 7 : (month.contentEquals("Aug") || month.contentEquals("aug") ? 8 : (month.contentEquals("Sep") || month.contentEquals("sep") ? 9 : (month.contentEquals("Oct") || month.contentEquals("oct") ? 10 : (month.contentEquals("Nov") || month.contentEquals("nov") ? 11 : 12))))))))));
    }

    public static String toDisplayCase(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        boolean capNext = true;
        final String ACTIONABLE_DELIMITERS = " '-/"; // these cause the character following to be capitalized
        // The first character is upper-cased, and so is each character right after a space,
        // apostrophe, hyphen or slash. Every other character is lower-cased, so "o'neil-SMITH jr"
        // becomes "O'Neil-Smith Jr".
        for (char c : s.toCharArray()) {
            c = (capNext) ? Character.toUpperCase(c) : Character.toLowerCase(c);
            sb.append(c);
            // The test uses the already-converted character, which makes no difference because the
            // delimiters have no case.
            capNext = (ACTIONABLE_DELIMITERS.indexOf(c) >= 0);
        }
        return sb.toString();
    }

    /**
     * Matching is exact and case-sensitive, so "a+" or any unknown grade gives 0; "B+" gives 7.
     */
    public static double getGradePoint(String gradeName) {
        double grade;
        if (gradeName.contentEquals("O")) {
            grade = 10;
        } else if (gradeName.contentEquals("A+")) {
            grade = 9;
        } else if (gradeName.contentEquals("A")) {
            grade = 8;
        } else if (gradeName.contentEquals("B+")) {
            grade = 7;
        } else if (gradeName.contentEquals("B")) {
            grade = 6;
        } else if (gradeName.contentEquals("C")) {
            grade = 5;
        } else if (gradeName.contentEquals("D")) {
            grade = 4;
        } else {
            grade = 0;
        }
        return grade;
    }

    public static int convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi / 160 is the scale from dp to px. At 480 dpi, 300 px gives 100 dp.
        float dp = px / (metrics.densityDpi / 160f);
        // The cast truncates toward zero, so 301 px at 480 dpi, which is 100.33, returns 100.
        return (int) dp;
    }

    public static final String VALIDITY_DAYS = "days";
    public static final String VALIDITY_GENESIS = "genesis";
    public static final String VALIDITY_VALID_TILL = "validTill";

    /**
     * Values retrieved from firebase to specify account validity
     *
     * @return Returns a map for further usages
     */
    public static Map<String, String> getAccountValidity() {
        DataSnapshot snapshot = FirebaseUtils.get(FirebaseUtils.ACCOUNT);

        try {
            // Both children must be strings in "dd-MM-yyyy HH:mm:ss", read in the device's default
            // time zone.
            Date date_start = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").parse(snapshot.child(VALIDITY_GENESIS).getValue(String.class));
            Date date_end = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").parse(snapshot.child(VALIDITY_VALID_TILL).getValue(String.class));

            Map<String, String> values = new HashMap<>();

            // The gap is taken as an absolute value, so order does not matter, and it is truncated
            // to whole days. A gap of 30 days and 12 hours is stored as "30".
            values.put(VALIDITY_DAYS, TimeUnit.DAYS.convert(Math.abs(date_end.getTime() - date_start.getTime()), TimeUnit.MILLISECONDS) + "");
            // "MMM" uses the device's default locale for the month name.
            values.put(VALIDITY_GENESIS, new SimpleDateFormat("dd MMM, yyyy").format(date_start));
            values.put(VALIDITY_VALID_TILL, new SimpleDateFormat("dd MMM, yyyy").format(date_end));

            return values;
        } catch (ParseException exception) {
            // Callers get null, not a partial map, when either date string does not match the
            // pattern.
            return null;
        }
    }

    public static String FORGET_PASSWORD_REGISTRATION_NUMBER = "";
    public static String UPDATE_DATA_SECTION = "";
}

/*
 * Holds one course row for grade prediction, with credits, current and predicted grade, and CGPA
 * and TGPA variation as strings. decorate reformats name and credits in place for display.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

public class PredictorItem_ {
    private static final String POSTFIX_CREDIT = " CREDIT";
    private static final String POSTFIX_CREDITS = " CREDITS";
    public String code, name, credits, grade, predictedGrade, cgpaVariation, tgpaVariation;

    private static String prefixZeroIfRequiredAndAddPostfix(String s) {
        // Pads a single digit and picks the singular suffix only for "01": "4.00" becomes "04
        // CREDITS", "1.00" becomes "01 CREDIT".
        if (s.length() == 1) s = "0" + s;
        return s.contentEquals("01") ? s + POSTFIX_CREDIT : s + POSTFIX_CREDITS;
    }

    public void decorate() {
        name = Tuxedo.toDisplayCase(name);
        credits = credits.replace(".00", "");
        credits = prefixZeroIfRequiredAndAddPostfix(credits);
    }
}

/*
 * Holds one course result filled from Firebase by field name; decorate rewrites name and credits
 * in place for display.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

class ResultItem_ {
    private static final String POSTFIX_CREDIT = " CREDIT";
    private static final String POSTFIX_CREDITS = " CREDITS";
    public String code, name, credits, grade;

    private static String prefixZeroIfRequiredAndAddPostfix(String s) {
        // "3.00" becomes "03 CREDITS" and "1.00" becomes "01 CREDIT".
        if (s.length() == 1) s = "0" + s;
        return s.contentEquals("01") ? s + POSTFIX_CREDIT : s + POSTFIX_CREDITS;
    }

    public void decorate() {
        name = Tuxedo.toDisplayCase(name);
        credits = credits.replace(".00", "");
        credits = prefixZeroIfRequiredAndAddPostfix(credits);
    }
}

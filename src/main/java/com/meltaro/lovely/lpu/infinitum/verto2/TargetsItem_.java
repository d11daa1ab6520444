/*
 * Holds one course's target row; target starts at 90, and validate accepts 0 to 100 inclusive as
 * ALL_GOOD, while 101 gives OUT_OF_RANGE.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

class TargetsItem_ {
    public static final int DEFAULT_TARGET = 90;
    public static final int ALL_GOOD = 27;
    public static final int OUT_OF_RANGE = 2;
    public String code;
    public String name;
    public int target = DEFAULT_TARGET;
    public String courseType;
    public String backlogGrade;

    public int validate() {
        if (target < 0 || target > 100)
            return OUT_OF_RANGE;
        return ALL_GOOD;
    }
}

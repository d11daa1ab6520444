/*
 * Holds one lecture as read from the timetable snapshot, with its public fields matched by name.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

class TimeTableItem_ {
    public String code;
    public String name;
    public int from;
    public int to;
    public String section;
    public String room;
    public String type;
    public String roll;
    public String group;

    public void populate() {
        Course course = FirebaseUtils.courseList.get(code);
        if (course != null)
            name = course.name;

        // Converts to 12-hour form: 14 becomes 2, while 12 stays 12.
        if (from > 12)
            from -= 12;
        if (to > 12)
            to -= 12;
    }

}

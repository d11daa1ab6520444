/*
 * A plain holder for one course's details: string fields default to empty and session counts
 * default to zero.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

public class Course
{
    public String code = "", credits = "", days = "", faculty = "", name = "", type = "";
    public int lectures = 0, practicals = 0, tutorials = 0;
}

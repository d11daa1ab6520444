/*
 * String constants for analytics logging: the first group names events and the second names the
 * attribute keys attached to them. They are public static finals, so every caller shares one
 * spelling. Nothing here sends anything; the values matter only where other code passes them to a
 * logger.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

public class Analytics {

    //Event To log Names
    public static final String LOGOUT = "Logout";
    /**
     * The constant's value, not its name, is the text that gets recorded, so UPDATE_APPLICATION
     * records Clicked_App_Update.
     */
    public static final String LOGIN_SUCCESS = "Login_Success";
    public static final String LOGIN_FAIL = "Login_Fail";
    public static final String LOGIN_EMPTY = "Login_Empty";
    public static final String UPDATE_APPLICATION = "Clicked_App_Update";
    public static final String SHARED_APP = "Shared_App";
    public static final String NAVIGATION_ITEM_CLICKED = "Clicked_Nav_Item";
    public static final String TARGETS_SAVED = "Targets_Saved";

    /**
     * These are the result and predictor events; their semester attribute keys appear further
     * down.
     */
    public static final String RESULT_SEMESTER_CLICKED = "Clicked_Result_Tile";
    public static final String RESULT_LOADED = "Loaded_Result";
    public static final String PREDICTOR_LOADED = "Loaded_Predictor";
    public static final String PREDICTOR_CLEAR = "Predictor_Clear";
    public static final String PREDICTOR_CLEAR_ALL = "Predictor_Clear_All";
    public static final String PREDICTOR_NEW_PREDICTION = "Prediction_New_Prediction";

    public static final String SOCIAL_PROFILE_CLICKED = "Visited_Social_Profile";
    public static final String HOME_DEVELOPER_CLICKED = "Visited_Developer_Profile";
    public static final String HOME_SHARE_APP_CLICKED = "Shared_App_From_Home";
    public static final String MOBILE_NUMBER_COPIED = "Mobile_Number_Copied";
    public static final String TIMETABLE_LOADED = "Loaded_Timetable";

    public static final String HOME_NAVIGATION_TILE_CLICKED = "Clicked_Home_Nav_tile";


    //Event Attribute Keys
    public static final String SECTION = "Section";
    /**
     * REGISTRATION_NO records under the short key Regno, and MOBILE_NUMBER under Mobile.
     */
    public static final String REGISTRATION_NO = "Regno";
    public static final String TERM = "Term";
    public static final String CGPA = "CGPA";
    public static final String GENDER = "Gender";
    public static final String MOBILE_NUMBER = "Mobile";

    public static final String LOGIN_FAIL_MESSAGE = "Message";

    /**
     * These four keys all hold the same text, Semester, so within one event's attributes they name
     * the same entry and are interchangeable.
     */
    public static final String RESULT_SEMESTER_CLICKED_SEMESTER = "Semester";
    public static final String RESULT_LOADED_SEMESTER = "Semester";
    public static final String PREDICTOR_LOADED_SEMESTER = "Semester";
    public static final String PREDICTOR_NEW_PREDICTION_SEMESTER = "Semester";
    public static final String PREDICTOR_NEW_PREDICTION_TGPA_VARIATION = "TGPA_Variation";
    public static final String PREDICTOR_NEW_PREDICTION_CGPA_VARIATION = "CGPA_Variation";
    public static final String PREDICTOR_NEW_PREDICTION_COURSE_NAME = "Course_Name";
    public static final String PREDICTOR_NEW_PREDICTION_COURSE_CODE = "Course_Code";
    public static final String PREDICTOR_NEW_PREDICTION_OLD_GRADE = "Old_Grade";
    public static final String PREDICTOR_NEW_PREDICTION_NEW_GRADE = "New_Grade";

    public static final String SOCIAL_PROFILE_CLICKED_PLATFORM = "Platform";
    /**
     * Unlike the key above, these three hold platform names, which read as values to pair with the
     * Platform key.
     */
    public static final String SOCIAL_PROFILE_CLICKED_FACEBOOK = "Facebook";
    public static final String SOCIAL_PROFILE_CLICKED_TWITTER = "Twitter";
    public static final String SOCIAL_PROFILE_CLICKED_LINKEDIN = "LinkedIn";

    public static final String TIMETABLE_LOADED_DAY = "Day";

}

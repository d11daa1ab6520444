/*
 * Loads a Realtime Database config node and the signed-in user's node into static state, then
 * hands that state to the rest of the app through static getters and path builders. initiate must
 * run first. It reads config once and copies its fields into public static values, then reads
 * users/<uid> once, builds the course map, attaches persistent listeners and reports readiness
 * through DatabaseReady. The persistent listeners keep the cached snapshots, course map, UID and
 * term fields current on later database changes. get, getFromProfile and getTermRef all build
 * paths under CURRENT_TERM, so they depend on that first load having finished.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

public class FirebaseUtils {

    /*********************************************
     **********    DatabaseReference     **********
     *********************************************/
    private static DatabaseReference userReference, defaultReference;

    /*********************************************
     **********     DataChangeListener     **********
     *********************************************/
    private static ValueEventListener userListener, defaultListener;

    /*********************************************
     **********  Retrieved Reference Data  **********
     *********************************************/
    private static DataSnapshot defaultSnapshot;

    /*********************************************
     **********   PROPERTIES TO CHANGE ON DB CHANGE  **
     *********************************************/
    public static String CURRENT_TERM;
    public static String SEMESTER_END;
    /**
     * This field and the ones below it through SURVEY_SHOW are set only once, inside initiate; the
     * persistent config listener does not refresh them, so later config edits reach them only if
     * initiate runs again.
     */
    public static String SHARE_MESSAGE;
    public static String WELCOME;
    public static String WHAT_IS_UP;
    public static String SOMETHING_ELSE;
    public static String EVENNODE;
    public static String SURVEY_TITLE;
    public static String SURVEY_DESCRIPTION;
    public static String SURVEY_CLICK;
    public static String VERSION_FORCED_MESSAGE;
    public static String VERSION_UNFORCED_MESSAGE;
    public static String SERVER;
    public static int VERSION_LATEST;
    public static int VERSION_REQUIRED;
    public static boolean SURVEY_SHOW;

    /**
     * Uid of the FirebaseAuth current user, or null when nobody is signed in; used as the child
     * key under users in every per-user path.
     */
    public static String UID;
    private static FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Maps each course key under the current term's courses node to its deserialised Course;
     * replaced by a new map on every user snapshot.
     */
    public static Map<String, Course> courseList;
    private static DatabaseReference reference = database.getReference();
    /**
     * Whole users/<uid> node; written by initiate, by the persistent user listener or by
     * setUserSnapshot.
     */
    private static DataSnapshot userSnapshot;


    /*********************************************
     **********  TABLE NAMES **********
     *********************************************/
    private static final String PRIME_BRANCH = "users";
    public static final String TIMETABLE = "timetable";
    public static final String COURSES = "courses";
    public static final String RESULT = "result";
    public static final String ATTENDANCE = "attendance";
    public static final String ATTENDANCE_CODE = "code";
    public static final String ATTENDANCE_TARGETS = "attendanceTargets";
    public static final String ATTENDANCE_TARGETS_BACKLOG_GRADE = "backlogGrade";
    public static final String ATTENDANCE_TARGETS_TARGET = "target";
    public static final String MARKS = "marks";
    public static final String SURVEY = "survey";
    private static final String NOTIFICATION_TOKENS = "notificationTokens";
    public static final String PURGE = "purge";
    public static final String LAST_UPDATED = "lastUpdated";
    public static final String LAST_UPDATED_ATTENDANCE = "attendance";
    public static final String BACKLOG_GRADES = "backlogGrades";
    public static final String ROLLNOS = "rollNumbers";

    public static final String PROFILE = "profile";
    public static final String ACCOUNT = "account";
    /**
     * get(MARKS_MINED) resolves to <term>/marks/weights, one level below get(MARKS).
     */
    public static final String MARKS_MINED = "weights";

    public static final String ACCOUNT_INVALID_CREDENTIALS = "invalidCredentials";
    public static final String ACCOUNT_GENESIS = "genesis";
    public static final String ACCOUNT_SURVEY = "surveyTaken";
    public static final String ACCOUNT_VALIDTILL = "validTill";

    private static final String FORGOT_PASSWORD = "forgotPassword";
    private static final String FORGOT_PASSWORD_HIDDENMOBILENUMBER = "hiddenMobileNumber";

    /**
     * Several constants share a value, for example PURGE_RESULT and RESULT are both "result", so
     * get(PURGE_RESULT) takes the same branch as get(RESULT).
     */
    public static final String PURGE_RESULT = "result";
    public static final String PURGE_MARKS = "marks";
    public static final String PURGE_TIMETABLEANDCOURSES = "timetableAndCourses";
    public static final String PURGE_PROFILEANDROLLNUMBERS = "profileAndRollNumbers";
    public static final String PURGE_ATTENDANCE = "attendance";

    public static final String PROBLEMLAND = "problemLand";
    public static final String EMAIL_TO_REGNO = "@verto.com";

    public static final String ABOUT = "about";
    public static final String ABOUT_SHORTNAME = "shortName";
    public static final String ABOUT_REGNO = "regno";
    public static final String ABOUT_PASSWORD = "password";
    public static final String ABOUT_EMAIL = "email";
    public static final String ABOUT_MOBILE = "mobile";
    public static final String ABOUT_GENDER = "gender";

    public static final String PROFILE_NAME = "name";
    public static final String PROFILE_PROGRAMNAME = "programName";
    public static final String PROFILE_PROGRAMSTREAM = "programStream";
    public static final String PROFILE_PROGRAMCODE = "programCode";
    public static final String PROFILE_TERM = "fullTerm";
    public static final String PROFILE_GROUP = "generalGroup";
    public static final String PROFILE_SECTION = "generalSection";
    public static final String PROFILE_SHORTROLL = "rollNumber";



    /**
     * Children of <term>/result/grades; getSemestersCount returns their number.
     */
    public static final String RESULT_GRADES = "grades";
    public static final String RESULT_GRADES_CODE = "code";
    public static final String RESULT_GRADES_CREDITS = "credits";
    public static final String RESULT_GRADES_SEMESTER_TGPA = "tgpa";
    public static final String RESULT_GRADES_GRADE = "grade";
    public static final String RESULT_CGPA = "cgpa";
    public static final String RESULT_PREDICTIONS = "predictions";
    public static final String RESULT_PREDICTIONS_TGPAVARIATION = "tgpaVariation";
    public static final String RESULT_PREDICTIONS_CGPAVARIATION = "cgpaVariation";
    public static final String RESULT_PREDICTIONS_CODE = "code";
    public static final String RESULT_PREDICTIONS_PREDICTION = "prediction";


    /*********************************************
     **********  TABLE NAMES (dependent) : Default database **********
     *********************************************/
    private static final String DEFAULT_PARAMETERS = "config";
    private static final String DEFAULT_EVENNODE = "evennode";
    /**
     * Each child is keyed by month and holds a comma-separated string that getHolidaysOn splits.
     */
    private static final String DEFAULT_HOLIDAYS = "holidays";
    private static final String DEFAULT_CURRENT_TERM = "currentTerm";
    private static final String DEFAULT_SEMESTER_END = "semesterEndsOn";
    private static final String DEFAULT_SHARE_MESSAGE = "shareAppDefaultMessage";
    private static final String DEFAULT_LATEST_VERSION = "latestAppVersion";
    private static final String DEFAULT_REQUIRED_VERSION = "requiredAppVersion";
    private static final String DEFAULT_FORCED_MESSAGE = "forcedUpdateMessage";
    private static final String DEFAULT_UNFORCED_MESSAGE = "elegantUpdateMessage";
    private static final String DEFAULT_WELCOME = "welcomeMessage";
    private static final String DEFAULT_WHAT_IS_UP = "whatIsUp";
    private static final String DEFAULT_SOMETHING_ELSE = "somethingToShare";
    private static final String DEFAULT_SURVEY = "survey";
    private static final String DEFAULT_SERVER = "server";
    private static final String DEFAULT_SURVEY_TITLE = "title";
    private static final String DEFAULT_SURVEY_DESCRIPTION = "description";
    private static final String DEFAULT_SURVEY_CLICK = "click";
    private static final String DEFAULT_SURVEY_SHOW = "show";


    /**
     * Reads the two nodes in sequence: the user read starts only inside the config callback,
     * because its path needs UID and its term lookups need CURRENT_TERM.
     */
    public static void initiate(final DatabaseReady databaseReady){



            // Final local so the anonymous listener can refer to it and detach itself after its
            // one read.
            final DatabaseReference defaultReference = reference.child(DEFAULT_PARAMETERS);
            defaultReference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapShot) {

                    defaultReference.removeEventListener(this);

                    defaultSnapshot = dataSnapShot;
                    // UID is taken here, when config arrives, and the user path below is built
                    // from that value.
                    UID = getUID();
                    CURRENT_TERM = dataSnapShot.child(DEFAULT_CURRENT_TERM).getValue(String.class);
                    SEMESTER_END = dataSnapShot.child(DEFAULT_SEMESTER_END).getValue(String.class);

                    SHARE_MESSAGE = dataSnapShot.child(DEFAULT_SHARE_MESSAGE).getValue(String.class);
                    VERSION_LATEST = dataSnapShot.child(DEFAULT_LATEST_VERSION).getValue(int.class);
                    VERSION_REQUIRED = dataSnapShot.child(DEFAULT_REQUIRED_VERSION).getValue(int.class);
                    VERSION_FORCED_MESSAGE = dataSnapShot.child(DEFAULT_FORCED_MESSAGE).getValue(String.class);
                    VERSION_UNFORCED_MESSAGE = dataSnapShot.child(DEFAULT_UNFORCED_MESSAGE).getValue(String.class);

                    WELCOME = dataSnapShot.child(DEFAULT_WELCOME).getValue(String.class);
                    WHAT_IS_UP = dataSnapShot.child(DEFAULT_WHAT_IS_UP).getValue(String.class);
                    SOMETHING_ELSE = dataSnapShot.child(DEFAULT_SOMETHING_ELSE).getValue(String.class);
                    EVENNODE = dataSnapShot.child(DEFAULT_EVENNODE).getValue(String.class);
                    SERVER = dataSnapShot.child(DEFAULT_SERVER).getValue(String.class);

                    // Survey settings come from config/survey/title, /description, /click and
                    // /show.
                    SURVEY_TITLE = dataSnapShot.child(DEFAULT_SURVEY).child(DEFAULT_SURVEY_TITLE).getValue(String.class);
                    SURVEY_DESCRIPTION = dataSnapShot.child(DEFAULT_SURVEY).child(DEFAULT_SURVEY_DESCRIPTION).getValue(String.class);
                    SURVEY_CLICK = dataSnapShot.child(DEFAULT_SURVEY).child(DEFAULT_SURVEY_CLICK).getValue(String.class);
                    SURVEY_SHOW = dataSnapShot.child(DEFAULT_SURVEY).child(DEFAULT_SURVEY_SHOW).getValue(boolean.class);

                    final DatabaseReference userReference = reference.child(PRIME_BRANCH).child(UID);
                    userReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                         userReference.removeEventListener(this);
                            userSnapshot = dataSnapshot;
                            // The course map is filled before the readiness callback, so a caller
                            // reacting to onDatabaseReady already sees courseList.
                            mapCourseNames(userSnapshot.child(CURRENT_TERM).child(COURSES));
                            // Attaches persistent listeners after the first read;
                            // addValueEventListener delivers the current data once straight away
                            // and then every change.
                            dataChangeListeners();

                            // ready only when the current term and its profile exist
                            boolean ready = userSnapshot.child(CURRENT_TERM).getValue() != null && userSnapshot.child(CURRENT_TERM).child(PROFILE).getValue() != null;
                            databaseReady.onDatabaseReady(ready);
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            // On cancellation the error is only logged and onDatabaseReady is
                            // never called.
                            Logger.log(databaseError);
                        }
                    });
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // The error is only logged, so neither the user read nor the readiness
                    // callback happens.
                    Logger.log(databaseError);
                }
            });
    }

    /**
     * Stores the listener handles returned by each addValueEventListener call in the static fields
     * that finalize reads.
     */
    private static void dataChangeListeners() {

        // The path is fixed from UID as it stands now, so a later UID change in the config
        // listener does not move this listener.
        userReference = reference.child(PRIME_BRANCH).child(UID);
        userListener = userReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                userSnapshot = dataSnapshot;
                // Courses are re-mapped on each change, using CURRENT_TERM as last set by the
                // config listener.
                mapCourseNames(userSnapshot.child(CURRENT_TERM).child(COURSES));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Logger.log(databaseError);
            }
        });

        defaultReference = reference.child(DEFAULT_PARAMETERS);
        defaultListener = defaultReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                defaultSnapshot = dataSnapshot;
                // Only UID, CURRENT_TERM and SEMESTER_END are refreshed here; the other
                // config-derived fields keep their initiate values.
                UID = getUID();
                CURRENT_TERM = dataSnapshot.child(DEFAULT_CURRENT_TERM).getValue(String.class);
                SEMESTER_END = dataSnapshot.child(DEFAULT_SEMESTER_END).getValue(String.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Logger.log(databaseError);
            }
        });
    }

    /**
     * Replaces the cached user snapshot that get, getFromProfile and getFromAbout read, without
     * rebuilding courseList.
     */
    public static void setUserSnapshot(DataSnapshot userSnapshot) {
        FirebaseUtils.userSnapshot = userSnapshot;
    }

    /**
     * Builds a fresh map on every call, so courses removed from the database drop out; a snapshot
     * with no children yields an empty map.
     */
    private static void mapCourseNames(DataSnapshot dataSnapshot) {
        courseList = new HashMap<>();
        for (DataSnapshot data : dataSnapshot.getChildren())
            courseList.put(data.getKey(), data.getValue(Course.class));
    }

    /**
     * Returns null instead of a uid when no user is signed in.
     */
    public static String getUID() {
        return getAuth().getCurrentUser()!=null?getAuth().getCurrentUser().getUid():null;
    }

    /**
     * Needs a signed-in user, since it reads the phone number from the current user directly.
     */
    public static String getMobile(){
        return getAuth().getCurrentUser().getPhoneNumber();
    }

    /**
     * Counts children of <term>/result/grades, so a grades node with three semester entries gives
     * 3.
     */
    public static int getSemestersCount(){
        return (int)get(RESULT_GRADES).getChildrenCount();
    }

    /**
     * Reads <term>/result/cgpa from the cached user snapshot as a String.
     */
    public static String getCGPA(){
        return get(RESULT).child(RESULT_CGPA).getValue(String.class);
    }

    // Method for calling FirebaseAuth instances
    private static FirebaseAuth getAuth() {
        return FirebaseAuth.getInstance();
    }

    public static boolean isAuthenticated() {
        return getAuth().getCurrentUser() != null;
    }

    // Method for retrieving user data snapshots by node name
    public static DataSnapshot get(String node) {
        // Any name without a case leaves data null, so the method returns null; ACCOUNT is the one
        // case resolved from the user root rather than under CURRENT_TERM.
        DataSnapshot data = null;
        switch (node) {
            case ATTENDANCE:
                data = userSnapshot.child(CURRENT_TERM).child(ATTENDANCE);
                break;
            case ATTENDANCE_TARGETS:
                data = userSnapshot.child(CURRENT_TERM).child(ATTENDANCE_TARGETS);
                break;
            case BACKLOG_GRADES:
                data = userSnapshot.child(CURRENT_TERM).child(BACKLOG_GRADES);
                break;
            case ROLLNOS:
                data = userSnapshot.child(CURRENT_TERM).child(ROLLNOS);
                break;
            case TIMETABLE:
                data = userSnapshot.child(CURRENT_TERM).child(TIMETABLE);
                break;
            case COURSES:
                data = userSnapshot.child(CURRENT_TERM).child(COURSES);
                break;
            case RESULT_GRADES:
                data = userSnapshot.child(CURRENT_TERM).child(RESULT).child(RESULT_GRADES);
                break;
            case RESULT:
                data = userSnapshot.child(CURRENT_TERM).child(RESULT);
                break;
            case RESULT_PREDICTIONS:
                data = userSnapshot.child(CURRENT_TERM).child(RESULT).child(RESULT_PREDICTIONS);
                break;
            case MARKS:
                data = userSnapshot.child(CURRENT_TERM).child(MARKS);
                break;
            case MARKS_MINED:
                data = userSnapshot.child(CURRENT_TERM).child(MARKS).child(MARKS_MINED);
                break;
            case PURGE:
                data = userSnapshot.child(CURRENT_TERM).child(PURGE);
                break;
            case LAST_UPDATED:
                data = userSnapshot.child(CURRENT_TERM).child(LAST_UPDATED);
                break;
            case ACCOUNT:
                data = userSnapshot.child(ACCOUNT);
                break;
        }
        return data;
    }

    // Method for retrieving DatabaseReference references
    public static DatabaseReference getProblemRef() {
        // Root-level node, not under any user.
        return reference.child(PROBLEMLAND);
    }
    public static DatabaseReference getSurveyRef() {
        return reference.child(SURVEY);
    }

    /**
     * Built from the current UID and CURRENT_TERM on each call, so it follows the latest term from
     * config.
     */
    public static DatabaseReference getTermRef() {
        return reference.child(PRIME_BRANCH).child(UID).child(CURRENT_TERM);
    }

    public static DatabaseReference getPrimeRef() {
        return reference.child(PRIME_BRANCH).child(UID);
    }

    public static DatabaseReference getNotifTokenRef()
    {
        return reference.child(NOTIFICATION_TOKENS);
    }
    /**
     * Root-level path forgotPassword/hiddenMobileNumber, not scoped to a user.
     */
    public static DatabaseReference getForgotPasswordHiddenMobileNumberRef() {
        return reference.child(FORGOT_PASSWORD).child(FORGOT_PASSWORD_HIDDENMOBILENUMBER);
    }


    /**
     * Reads users/<uid>/<term>/profile/<infoName>; requires the user snapshot to have been loaded.
     */
    public static String getFromProfile(String infoName)
    {
        return userSnapshot.child(CURRENT_TERM).child(PROFILE).child(infoName).getValue(String.class);
    }

    /**
     * Returns "" when no user snapshot is cached, for example after clearData, and null when the
     * about field itself is absent.
     */
    public static String getFromAbout(String infoName)
    {
       return userSnapshot!=null?userSnapshot.child(ABOUT).child(infoName).getValue(String.class):"";
    }
    /**
     * Reads config/holidays/<month>, splits the string on commas and passes the pieces to
     * Tuxedo.stringToInt; "3,14,25" splits into "3", "14" and "25".
     */
    public static int[] getHolidaysOn(String month)
    {
        return Tuxedo.stringToInt(defaultSnapshot.child(DEFAULT_HOLIDAYS).child(month).getValue(String.class).split(","));
    }

    /**
     * Detaches the two persistent listeners using the static references and handles stored by
     * dataChangeListeners.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        userReference.removeEventListener(userListener);
        defaultReference.removeEventListener(defaultListener);
    }

    /**
     * Drops both cached snapshots and empties the course map; UID, CURRENT_TERM and the other
     * config fields keep their values.
     */
    public static void clearData(){
        userSnapshot = null;
        defaultSnapshot = null;
        courseList.clear();
    }

    /**
     * Callback for initiate; isReady reports whether the current term and its profile exist in the
     * user's node.
     */
    public interface DatabaseReady{
        void onDatabaseReady(boolean isReady);
    }
}

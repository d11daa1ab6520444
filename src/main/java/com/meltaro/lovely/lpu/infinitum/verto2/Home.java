/*
 * Builds the home screen from the static values FirebaseUtils loads, so FirebaseUtils.initiate
 * must have completed before the view is created. onCreateView binds views, records the screen
 * with analytics and runs setUp, which unlocks the drawer, shows the username, the survey card and
 * the account validity, and sets analytics user properties. It then fills the welcome texts and
 * subscribes to messaging topics. Clicks on tiles and icons log an analytics event and ask the
 * hosting activity, which must be a Master, to switch fragments.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Map;

import static com.meltaro.lovely.lpu.infinitum.verto2.FirebaseUtils.ABOUT_GENDER;
import static com.meltaro.lovely.lpu.infinitum.verto2.FirebaseUtils.ABOUT_SHORTNAME;
import static com.meltaro.lovely.lpu.infinitum.verto2.FirebaseUtils.ACCOUNT;
import static com.meltaro.lovely.lpu.infinitum.verto2.FirebaseUtils.ACCOUNT_SURVEY;
import static com.meltaro.lovely.lpu.infinitum.verto2.FirebaseUtils.ACCOUNT_VALIDTILL;
import static com.meltaro.lovely.lpu.infinitum.verto2.FirebaseUtils.PROFILE_SECTION;
import static com.meltaro.lovely.lpu.infinitum.verto2.FirebaseUtils.PROFILE_TERM;
import static com.meltaro.lovely.lpu.infinitum.verto2.Tuxedo.getAccountValidity;

public class Home extends Fragment {

    /**
     * Set in onCreateView and cleared in onDestroyView; the click handlers cast it to Master.
     */
    private Activity activity;
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Made visible only by setUp when the survey conditions hold; otherwise it keeps the
     * visibility set in the layout.
     */
    @BindView(R.id.tile_survey)
    CardView surveyCard;
    @BindView(R.id.tv_validity)
    TextView validity;

    @BindView(R.id.welcome)
    TextView welcome;
    @BindView(R.id.whatIsUp)
    TextView whatIsUp;
    @BindView(R.id.someThingElse)
    TextView someThingElse;
    @BindView(R.id.survey_title)
    TextView surveyTitle;
    @BindView(R.id.survey_description)
    TextView surveyDescription;
    @BindView(R.id.survey_click)
    TextView surveyClick;
    /**
     * Holds the ButterKnife binding so onDestroyView can release the bound views.
     */
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView =  inflater.inflate(R.layout.home, container, false);
        activity=getActivity();
        // Binding happens before setUp because setUp writes to the bound views.
        unbinder = ButterKnife.bind(this, rootView);

        firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        firebaseAnalytics.setCurrentScreen(activity, getClass().getSimpleName(), getClass().getSimpleName());
        setUp();

        // With WELCOME "Hi" and a short name "K" the text is "Hi, K"; without a cached user
        // snapshot getFromAbout returns "" and the text becomes "Hi, ".
        welcome.setText(FirebaseUtils.WELCOME + ", " + FirebaseUtils.getFromAbout(ABOUT_SHORTNAME));
        whatIsUp.setText(FirebaseUtils.WHAT_IS_UP);

        someThingElse.setText(FirebaseUtils.SOMETHING_ELSE);

        // Subscribes to three fixed topics each time the view is created.
        FirebaseMessaging.getInstance().subscribeToTopic("verto");
        FirebaseMessaging.getInstance().subscribeToTopic("verto-florence-7");
        FirebaseMessaging.getInstance().subscribeToTopic("verto-debug-7");

        return rootView;
    }

    /**
     * Logs the same event for every tile, then maps the tile id to the matching Master fragment
     * constant.
     */
    @OnClick({R.id.tile_result, R.id.tile_attendance, R.id.tile_survey, R.id.tile_timetable, R.id.tile_predictor})
    public void tileClick(View view) {
        FirebaseAnalytics.getInstance(activity).logEvent(Analytics.HOME_NAVIGATION_TILE_CLICKED, null);

        // Assumes the hosting activity is a Master; any other host makes this cast fail.
        Master master = (Master) activity;
        switch (view.getId()) {
            case R.id.tile_result:
                master.goToFragment(Master.FRAGMENT_RESULT);
                break;
            case R.id.tile_timetable:
                master.goToFragment(Master.FRAGMENT_TIMETABLE);
                break;
            case R.id.tile_attendance:
                master.goToFragment(Master.FRAGMENT_ATTENDANCE);
                break;
            case R.id.tile_predictor:
                master.goToFragment(Master.FRAGMENT_PREDICTOR);
                break;
            case R.id.tile_survey:
                master.goToFragment(Master.FRAGMENT_SURVEY);
                break;
        }
    }

    @OnClick(R.id.developer)
    public void developer() {
        FirebaseAnalytics.getInstance(activity).logEvent(Analytics.HOME_DEVELOPER_CLICKED, null);
        ((Master) activity).goToFragment(Master.FRAGMENT_DEVELOPER);
    }

    /**
     * The drawer and username updates are skipped when the fragment has no activity.
     */
    private void setUp() {

        if(activity!=null) {
            ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            if(activity.findViewById(R.id.tv_navigation_username)!=null) {
                // getFromAbout returns "" rather than null when no snapshot is cached, so this
                // check filters out only a missing short-name field.
                if (FirebaseUtils.getFromAbout(ABOUT_SHORTNAME) != null)
                    ((TextView) activity.findViewById(R.id.tv_navigation_username)).setText(FirebaseUtils.getFromAbout(ABOUT_SHORTNAME));
            }
        }

        //Survey card is shown only while the survey is on and not yet taken.
        try {
            // Any exception here, for instance when no user snapshot is cached, is swallowed and
            // the card keeps its layout visibility.
            if (FirebaseUtils.SURVEY_SHOW && !FirebaseUtils.get(ACCOUNT).child(ACCOUNT_SURVEY).getValue(boolean.class)) {
                surveyCard.setVisibility(View.VISIBLE);
                surveyTitle.setText(FirebaseUtils.SURVEY_TITLE);
                surveyDescription.setText(FirebaseUtils.SURVEY_DESCRIPTION);
                surveyClick.setText(FirebaseUtils.SURVEY_CLICK);
            }
        }catch (Exception e){}

        // Only the validTill entry of the map from Tuxedo.getAccountValidity is shown.
        Map<String, String> info = getAccountValidity();
        validity.setText("Account Paid for till " + info.get(ACCOUNT_VALIDTILL));

        setProperties();
    }

    /**
     * Sets the analytics user id and four user properties from cached data; runs through setUp
     * each time the view is created.
     */
    private void setProperties() {
        firebaseAnalytics.setUserId(FirebaseUtils.UID);
        firebaseAnalytics.setUserProperty(Analytics.CGPA, FirebaseUtils.getCGPA());
        firebaseAnalytics.setUserProperty(Analytics.GENDER, FirebaseUtils.getFromAbout(ABOUT_GENDER));
        firebaseAnalytics.setUserProperty(Analytics.TERM, FirebaseUtils.getFromProfile(PROFILE_TERM));
        firebaseAnalytics.setUserProperty(Analytics.SECTION, FirebaseUtils.getFromProfile(PROFILE_SECTION));
    }

    @OnClick(R.id.ic_share)
    public void shareApp() {
        FirebaseAnalytics.getInstance(activity).logEvent(Analytics.HOME_SHARE_APP_CLICKED, null);
        ((Master) activity).shareApp();
    }

    @Override
    public void onDestroyView() {
        // Releases the view bindings and drops the activity reference once the view is gone.
        super.onDestroyView();
        unbinder.unbind();
        activity=null;
    }
}

/*
 * Fragment for the vacations screen: it inflates the vacations layout, binds bt_newPlan through
 * ButterKnife and logs the screen to Analytics. Tapping new plan asks the host activity to switch
 * to the new-vacation fragment. onDestroyView releases the bindings and the activity reference.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Vacations extends Fragment {

    private Unbinder unbinder;
    private Activity activity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.vacations, container, false);
        activity = getActivity();
        unbinder = ButterKnife.bind(this, v);

        // The fragment's simple class name is logged as both the screen name and the class
        // override.
        FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, getClass().getSimpleName(), getClass().getSimpleName());

        return v;
    }

    /**
     * This cast requires the host activity to be Master.
     */
    @OnClick(R.id.bt_newPlan)
    public void newPlan() {
        ((Master) activity).goToFragment(Master.FRAGMENT_ATTENDANCE_VACATIONS_NEW);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind must come before activity is nulled and must run only once per bind, or it
        // throws.
        unbinder.unbind();
        activity = null;
    }
}

package com.meltaro.lovely.lpu.infinitum.verto2;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * GUI & Controller class for fragment to display Calculator of marks
 *
 * This fragment can be accessed from Marks fragment clicking any of course shown there
 */

public class MarksCalc extends Fragment {

  // Activity object
  private Activity activity;

  // Unbinder of ButterKnife
  private Unbinder unbinder;
  /**
   * Bound by Butter Knife, but nothing fills it in this class.
   */
  @BindView(R.id.recyclerView) RecyclerView recyclerView;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.marks_calc,container,false);
    activity = getActivity();
    // After binding, the screen is reported under the class's simple name, used as both screen
    // name and class override.
    unbinder = ButterKnife.bind(this,v);

    // Track Screen flow
    FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity,this.getClass().getSimpleName(),this.getClass().getSimpleName());
    return v;
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onDestroyView() {
    // The unbinder and activity are cleared with the view, so neither outlives it.
    super.onDestroyView();

    // Memory leak proof
    unbinder.unbind();
    activity = null;
  }
}

/*
 * Shows the policy layout as a fragment and reports it to Firebase Analytics under its class's
 * simple name. Butter Knife is bound when the view is created, and the returned Unbinder is
 * released in onDestroyView.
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
import butterknife.Unbinder;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Policy extends Fragment {

	// Activity object
	private Activity activity;

	// Unbinder of ButterKnife
	private Unbinder unbinder;


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.policy,container,false);
		activity = getActivity();
		unbinder = ButterKnife.bind(this,v);

		// Track Screen flow
		FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity,this.getClass().getSimpleName(),this.getClass().getSimpleName());

		return v;
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Memory leak proof
		unbinder.unbind();
		// Dropping the activity reference after the view is gone keeps the fragment from holding
		// it.
		activity = null;
	}
}

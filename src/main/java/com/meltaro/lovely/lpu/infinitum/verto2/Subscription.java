/*
 * Shows the account's validity end as "TILL " plus the VALIDITY_VALID_TILL entry from
 * Tuxedo.getAccountValidity, and logs the screen to Firebase Analytics. The text is set when the
 * view is created and again on every resume. Changes made while another screen was in front
 * therefore appear when the user returns.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

public class Subscription extends Fragment {
	private Activity activity;
	private Unbinder unbinder;
	@BindView(R.id.tv_due)
	TextView tv_due;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.subscription, container, false);
		activity = getActivity();
		unbinder = ButterKnife.bind(this, v);
		FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, getClass().getSimpleName(), getClass().getSimpleName());

		calculateAccountValidity();


		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		calculateAccountValidity();
	}

	private void calculateAccountValidity() {
		Map<String, String> map = Tuxedo.getAccountValidity();
		// A missing entry shows as "TILL null", because string concatenation turns null into that
		// text.
		tv_due.setText("TILL " + map.get(Tuxedo.VALIDITY_VALID_TILL));
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
		activity = null;
	}
}

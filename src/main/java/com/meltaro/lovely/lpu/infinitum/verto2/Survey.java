/*
 * Collects a survey of an amount in rupees, the checked payment methods and free-text feedback,
 * and saves it to Firebase when submit is tapped. submitSurvey writes the answers under the user's
 * UID, then sets the account's survey flag, then opens the home screen. A progress dialog covers
 * both writes. The generated binding class fills the fields, and they lose their views in
 * onDestroyView. onDestroyView also clears activity, which the flag-write callback checks before
 * navigating.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Survey extends Fragment {

	private Activity activity;
	private Unbinder unbinder;

	@BindView(R.id.et_rupees)
	EditText rupees;
	@BindView(R.id.cb_upi)
	CheckBox upi;
	@BindView(R.id.cb_paytm)
	CheckBox paytm;
	@BindView(R.id.cb_bitcoin_cash)
	CheckBox bitcoinCash;
	@BindView(R.id.cb_ether)
	CheckBox ether;
	@BindView(R.id.cb_monero)
	CheckBox monero;
	@BindView(R.id.cb_bank)
	CheckBox bank;
	@BindView(R.id.et_tell_me)
	EditText tellMe;


	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.survey, container, false);
		activity = getActivity();
		unbinder = ButterKnife.bind(this, v);
		FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, getClass().getSimpleName(), getClass().getSimpleName());

		return v;
	}

	@OnClick(R.id.bt_submit)
	public void submitSurvey() {
		// Empty input counts as 0. Integer.parseInt throws NumberFormatException for text that is
		// not a whole number or exceeds Integer.MAX_VALUE. Input such as "1.5" or "99999999999"
		// therefore ends submitSurvey before the dialog or any write.
		int rupees = this.rupees.getText() == null || this.rupees.getText().toString().isEmpty() ? 0 : Integer.parseInt(this.rupees.getText().toString());
		// Methods are added in a fixed order. For example, ticking bank and then upi stores
		// ["upi", "bank"]. No ticks stores an empty list.
		List<String> methods = new ArrayList<>();
		if (upi.isChecked()) methods.add("upi");
		if (paytm.isChecked()) methods.add("paytm");
		if (bitcoinCash.isChecked()) methods.add("bitcoinCash");
		if (ether.isChecked()) methods.add("ether");
		if (monero.isChecked()) methods.add("monero");
		if (bank.isChecked()) methods.add("bank");
		// Blank feedback is stored as an empty string rather than left out.
		String feedback = this.tellMe.getText() == null || this.tellMe.getText().toString().isEmpty() ? "" : this.tellMe.getText().toString();

		// The dialog is indeterminate and cannot be cancelled. It stays up until the first
		// write fails or the second write's callback dismisses it.
		final ProgressDialog progress = ProgressDialog.show(activity, "", "Thanks...", true, false);

		// The answers are stored as three children: amount as an int, methods as a list and
		// feedback as a string.
		Map<String, Object> map = new HashMap<>();
		map.put("amount", rupees);
		map.put("methods", methods);
		map.put("feedback", feedback);

		// Answers are stored under the user's UID, replacing any earlier answers. The surveyTaken
		// flag is written only after this write succeeds, and home opens only after the flag
		// write completes.
		FirebaseUtils.getSurveyRef()
				.child(FirebaseUtils.getUID())
				.setValue(map, new DatabaseReference.CompletionListener() {
					@Override
					public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
						// A failed write keeps the survey open, with the reason shown.
						if (databaseError != null) {
							progress.dismiss();
							Toast.makeText(activity, databaseError.getMessage(), Toast.LENGTH_LONG).show();
							return;
						}
						// This callback does not read its error argument, so the dialog closes and
						// home opens whatever the outcome of the flag write.
						FirebaseUtils.getPrimeRef()
								.child(FirebaseUtils.ACCOUNT)
								.child(FirebaseUtils.ACCOUNT_SURVEY)
								.setValue(true, new DatabaseReference.CompletionListener() {
									@Override
									public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
										progress.dismiss();
										// onDestroyView nulls activity if the view went first.
										if (activity == null)
											return;
										Master master = (Master) activity;
										master.goToFragment(Master.FRAGMENT_HOME);
										Toast.makeText(master, "Thank you for your Feedback", Toast.LENGTH_LONG).show();
									}
								});
					}
				});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
		activity = null;
	}
}

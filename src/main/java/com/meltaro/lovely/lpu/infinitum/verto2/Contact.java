/*
 * A fragment for the contact screen. onCreateView inflates the contact layout, binds it through
 * ButterKnife and reports the screen to Firebase Analytics. The copy button places a fixed mobile
 * number on the clipboard, shows a short toast and logs an analytics event. onDestroyView unbinds
 * the views and drops the activity reference, so copyNumber works only while the view exists.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Contact extends Fragment {
    private Unbinder unbinder;
    private Activity activity;

    private static final String CONTACT_MOBILE_NUMBER = "+91 0000000000";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contact, container, false);
        // Captured for later use by copyNumber and the analytics calls; it is cleared in
        // onDestroyView.
        activity = getActivity();
        unbinder = ButterKnife.bind(this, view);
        // The screen name and the class override are both the fragment's simple class name.
        FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, getClass().getSimpleName(), getClass().getSimpleName());
        return view;
    }

    @OnClick(R.id.bt_copyToClipboard)
    public void copyNumber() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Mobile Number", CONTACT_MOBILE_NUMBER);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(activity, "Mobile Number Copied!", Toast.LENGTH_SHORT).show();
        // The event carries no parameters.
        FirebaseAnalytics.getInstance(activity).logEvent(Analytics.MOBILE_NUMBER_COPIED, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is released after super so that button listeners stop referencing this
        // fragment.
        unbinder.unbind();
        activity = null;
    }
}

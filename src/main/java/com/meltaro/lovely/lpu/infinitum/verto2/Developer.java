/*
 * A fragment for the developer screen. It inflates its layout, binds the three social icons
 * through ButterKnife and records the screen view in Firebase Analytics. A tap on any icon goes to
 * onClickSocialIcons, which picks that platform's profile address and analytics label by view id,
 * logs the event, then opens the address with an ACTION_VIEW intent. onDestroyView unbinds and
 * clears the activity reference.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Developer extends Fragment {
    private Unbinder unbinder;
    private Activity activity;

    private static final String URL_FACEBOOK = "https://www.facebook.com/exampleuser";
    private static final String URL_TWITTER = "https://twitter.com/exampleuser";
    private static final String URL_LINKEDIN = "https://www.linkedin.com/in/exampleuser/";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.developer, container, false);
        activity = getActivity();
        unbinder = ButterKnife.bind(this, view);
        FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, getClass().getSimpleName(), getClass().getSimpleName());
        return view;
    }

    @OnClick({R.id.facebook, R.id.twitter, R.id.linkedin})
    public void onClickSocialIcons(View view) {
        // Stays empty if the view id matches none of the three cases.
        String url = "";
        // Carries the platform label as the event's single parameter.
        Bundle bundle = new Bundle();
        // One handler serves all three icons, so the clicked view's id selects the target.
        switch (view.getId())
        {
            case R.id.facebook:
                url = URL_FACEBOOK;
                bundle.putString(Analytics.SOCIAL_PROFILE_CLICKED_PLATFORM, Analytics.SOCIAL_PROFILE_CLICKED_FACEBOOK);
                break;
            case R.id.twitter:
                url = URL_TWITTER;
                bundle.putString(Analytics.SOCIAL_PROFILE_CLICKED_PLATFORM, Analytics.SOCIAL_PROFILE_CLICKED_TWITTER);
                break;
            case R.id.linkedin:
                url = URL_LINKEDIN;
                bundle.putString(Analytics.SOCIAL_PROFILE_CLICKED_PLATFORM, Analytics.SOCIAL_PROFILE_CLICKED_LINKEDIN);
                break;
        }
        // Logged before the intent is sent, so the click is recorded even if opening the page
        // fails.
        FirebaseAnalytics.getInstance(activity).logEvent(Analytics.SOCIAL_PROFILE_CLICKED, bundle);
        Uri webpage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        // Hands the address to whatever app handles ACTION_VIEW for it, such as a browser.
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        activity = null;
    }
}

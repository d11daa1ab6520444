/*
 * Fragment shown when the app needs updating: it inflates update_app, binds bt_updateNow to update
 * through ButterKnife, logs the screen to Analytics and locks the navigation drawer closed. update
 * opens the store listing through the market scheme and falls back to the web listing page when
 * nothing handles that scheme, then logs an update event. onDestroyView releases the bindings and
 * the activity reference.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Update_App extends Fragment {

    private Unbinder unbinder;
    private Activity activity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.update_app, container, false);
        activity = getActivity();
        unbinder = ButterKnife.bind(this, v);

        FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, getClass().getSimpleName(), getClass().getSimpleName());
        // The host activity's layout must contain drawer_layout as a DrawerLayout, or lockDrawer
        // fails with an exception.
        lockDrawer();

        return v;
    }

    @OnClick(R.id.bt_updateNow)
    public void update() {
        final String packageName = activity.getPackageName();
        try {
            // The market scheme needs a store app to handle it. When none is installed,
            // ActivityNotFoundException sends the user to the browser URL instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        // The event is logged after either branch.
        FirebaseAnalytics.getInstance(activity).logEvent(Analytics.UPDATE_APPLICATION, null);
    }

    private static final String CONTACT_MOBILE_NUMBER = "+91 5550100000";

    /*** Locks the drawer ***/
    private void lockDrawer() {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views and click listener; calling it a second time throws
        // IllegalStateException.
        unbinder.unbind();
        activity = null;
    }
}

/*
 * Shows the purge_error screen, records it as the current analytics screen and locks the
 * navigation drawer closed, so the user's only action is the logout button. Logout is handed to
 * the hosting activity, and view bindings are released when the view is destroyed.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.app.Activity;
import android.app.Fragment;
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

public class PurgeError extends Fragment {
    private Activity activity;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.purge_error, container, false);
        activity = getActivity();
        unbinder = ButterKnife.bind(this, rootView);
        FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, getClass().getSimpleName(), getClass().getSimpleName());
        // Needs the activity to contain drawer_layout; otherwise findViewById returns null and
        // setDrawerLockMode throws.
        lockDrawer();
        return rootView;
    }

    private void lockDrawer() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Casts the host to Master, so this fragment works only inside that activity; any other host
     * raises ClassCastException.
     */
    @OnClick(R.id.bt_logout)
    public void logout() {
        ((Master) activity).logout();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Dropping the activity reference stops the fragment from holding the activity after its
        // view is gone.
        activity = null;
    }
}

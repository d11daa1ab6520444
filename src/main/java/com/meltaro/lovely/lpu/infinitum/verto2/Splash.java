/*
 * Shows the splash layout with the navigation drawer locked closed, starts FirebaseUtils.initiate
 * and waits for its ready callback to pick the first screen. When ready, it sends the FCM token.
 * It then opens the update screen if the installed version is below the required one. Otherwise it
 * opens survey or home for an active account, chosen by Master.OPEN_SURVEY, or the UMS link screen
 * for an inactive one. The activity field is set in onCreateView and cleared in onDestroyView, and
 * it gates that callback.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.meltaro.lovely.lpu.infinitum.verto2.NotificationEngine.Notifications;

public class Splash extends Fragment {

    private Activity activity;
    private Unbinder unbinder;
    FirebaseUtils.DatabaseReady databaseReady = new FirebaseUtils.DatabaseReady() {
        @Override
        public void onDatabaseReady(boolean isAccountActive) {
            // The callback is never unregistered and can arrive after onDestroyView nulled
            // activity.
            if (activity == null)
                return;

            Notifications.sendFCMTokentoServer();

            // isAppUpToDate can also show the unforced-update toast and still return true, so
            // navigation continues in that case.
            if (!isAppUpToDate()) {//check version installed by the user
                ((Master) activity).goToFragment(Master.FRAGMENT_UPDATE_APP);
            } else if (isAccountActive) {//check whether account active or not
                if (Master.OPEN_SURVEY) {
                    ((Master) activity).goToFragment(Master.FRAGMENT_SURVEY);
                } else {
                    ((Master) activity).goToFragment(Master.FRAGMENT_HOME);
                }
            } else if (!isAccountActive) {
                ((Master) activity).goToFragment(Master.FRAGMENT_LINK_TO_UMS);
            }


        }
    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.splash, container, false);
        activity = getActivity();
        unbinder = ButterKnife.bind(this, v);


        FirebaseUtils.initiate(databaseReady);

        lockDrawer();

        return v;
    }

    /**
     * Returns false only when the installed versionCode is below VERSION_REQUIRED. With required
     * 10 and latest 12, version 9 returns false, 11 shows the message and returns true, and 12
     * returns true silently. If the package lookup fails, the check passes.
     */
    private boolean isAppUpToDate() {
        try {
            int versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            if (versionCode < FirebaseUtils.VERSION_REQUIRED)
                return false;
            else if (versionCode < FirebaseUtils.VERSION_LATEST) {
                Toast.makeText(activity, FirebaseUtils.VERSION_UNFORCED_MESSAGE, Toast.LENGTH_LONG).show();
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * The host activity must contain a DrawerLayout with id drawer_layout.
     */
    private void lockDrawer() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Cleared so a ready callback that arrives after the view is gone returns early.
        activity = null;
    }
}

/*
 * Subscribes the device to three fixed topics whenever its push token changes. For an
 * authenticated user with a known UID, it also stores the new token and the user-based topics
 * through Notifications.
 */
package com.meltaro.lovely.lpu.infinitum.verto2.NotificationEngine;

import com.meltaro.lovely.lpu.infinitum.verto2.FirebaseUtils;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

public class _MyFirebaseInstanceIDService
        extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {

        FirebaseMessaging.getInstance().subscribeToTopic("verto");
        FirebaseMessaging.getInstance().subscribeToTopic("verto-florence-7");
        FirebaseMessaging.getInstance().subscribeToTopic("verto-debug-7");

        // UID is required because Notifications stores the token under it.
        if (FirebaseUtils.isAuthenticated() && FirebaseUtils.UID != null)
            Notifications.sendFCMTokentoServer();
    }


}

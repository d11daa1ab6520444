package com.meltaro.lovely.lpu.infinitum.verto2.NotificationEngine;

import com.meltaro.lovely.lpu.infinitum.verto2.FirebaseUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

public class Notifications {

    /**
     * Stores this device's token under the user's UID, then joins the user's topics. Callers need
     * FirebaseUtils.UID set.
     */
    public static void
    sendFCMTokentoServer () {
        String token = FirebaseInstanceId.getInstance().getToken();
        FirebaseUtils.getNotifTokenRef().child (FirebaseUtils.UID).setValue (token);
        subscribeToTopics ();
    }

    /**
     * Each non-null profile value is used directly as a topic name. Missing fields are skipped
     * rather than subscribed.
     */
    private static void
    subscribeToTopics () {

        if (FirebaseUtils.getFromAbout ("gender") != null)
            FirebaseMessaging.getInstance ().subscribeToTopic (FirebaseUtils.getFromAbout ("gender"));

        if (FirebaseUtils.getFromProfile ("programCode") != null)
            FirebaseMessaging.getInstance ().subscribeToTopic (FirebaseUtils.getFromProfile ("programCode"));

        if (FirebaseUtils.getFromProfile ("generalSection") != null)
            FirebaseMessaging.getInstance ().subscribeToTopic (FirebaseUtils.getFromProfile ("generalSection"));

        if (FirebaseUtils.getFromProfile ("fullTerm") != null)
            FirebaseMessaging.getInstance ().subscribeToTopic (FirebaseUtils.getFromProfile ("fullTerm"));

        // Combined topic needs both values: for example, section "A1" with group "2" gives "A1_2".
        if (FirebaseUtils.getFromProfile ("generalSection") != null
                && FirebaseUtils.getFromProfile ("generalGroup") != null)
            FirebaseMessaging.getInstance ().subscribeToTopic (FirebaseUtils.getFromProfile ("generalSection") +"_" +FirebaseUtils.getFromProfile ("generalGroup"));
    }

    /**
     * Must mirror subscribeToTopics exactly, and run while the profile values can still be read,
     * or the device stays in the old topics.
     */
    public static void
    unsubscribeFromTopics( ) {

        if (FirebaseUtils.getFromAbout ("gender") != null)
            FirebaseMessaging.getInstance ().unsubscribeFromTopic (FirebaseUtils.getFromAbout ("gender"));

        if (FirebaseUtils.getFromProfile ("programCode") != null)
            FirebaseMessaging.getInstance ().unsubscribeFromTopic (FirebaseUtils.getFromProfile ("programCode"));

        if (FirebaseUtils.getFromProfile ("generalSection") != null)
            FirebaseMessaging.getInstance ().unsubscribeFromTopic (FirebaseUtils.getFromProfile ("generalSection"));

        if (FirebaseUtils.getFromProfile ("fullTerm") != null)
            FirebaseMessaging.getInstance ().unsubscribeFromTopic (FirebaseUtils.getFromProfile ("fullTerm"));

        if (FirebaseUtils.getFromProfile ("generalSection") != null
                && FirebaseUtils.getFromProfile ("generalGroup") != null)
            FirebaseMessaging.getInstance ().unsubscribeFromTopic (FirebaseUtils.getFromProfile ("generalSection") +"_" +FirebaseUtils.getFromProfile ("generalGroup"));

    }
}

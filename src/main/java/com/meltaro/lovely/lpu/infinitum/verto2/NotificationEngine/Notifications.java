/*
 * Publishes the device's push token to the database under the signed-in user's UID, then
 * subscribes the device to messaging topics built from the user's stored about and profile values.
 * sendFCMTokentoServer writes the token first and then calls subscribeToTopics.
 * unsubscribeFromTopics removes the same topics by rereading those stored values. It must
 * therefore run while the values still match the ones used at subscription, or the earlier topics
 * stay subscribed.
 */
package com.meltaro.lovely.lpu.infinitum.verto2.NotificationEngine;

import com.meltaro.lovely.lpu.infinitum.verto2.FirebaseUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

public class Notifications {

    public static void
    sendFCMTokentoServer () {
        String token = FirebaseInstanceId.getInstance().getToken();
        // The token is stored at a child keyed by FirebaseUtils.UID, so UID must be set before
        // this is called; the token refresh service checks UID before calling.
        FirebaseUtils.getNotifTokenRef().child (FirebaseUtils.UID).setValue (token);
        subscribeToTopics ();
    }

    private static void
    subscribeToTopics () {

        // Each topic is subscribed only when its source value exists, so a user with no stored
        // gender or program code simply gets fewer topics.
        if (FirebaseUtils.getFromAbout (FirebaseUtils.ABOUT_GENDER) != null)
            FirebaseMessaging.getInstance ().subscribeToTopic (FirebaseUtils.getFromAbout (FirebaseUtils.ABOUT_GENDER));

        if (FirebaseUtils.getFromProfile (FirebaseUtils.PROFILE_PROGRAMCODE) != null)
            FirebaseMessaging.getInstance ().subscribeToTopic (FirebaseUtils.getFromProfile (FirebaseUtils.PROFILE_PROGRAMCODE));

        if (FirebaseUtils.getFromProfile (FirebaseUtils.PROFILE_SECTION) != null)
            FirebaseMessaging.getInstance ().subscribeToTopic (FirebaseUtils.getFromProfile (FirebaseUtils.PROFILE_SECTION));

        if (FirebaseUtils.getFromProfile (FirebaseUtils.PROFILE_TERM) != null)
            FirebaseMessaging.getInstance ().subscribeToTopic (FirebaseUtils.getFromProfile (FirebaseUtils.PROFILE_TERM));

        // The combined topic joins section and group with an underscore and needs both values; for
        // example, section K17 and group 2 give the topic K17_2.
        if (FirebaseUtils.getFromProfile (FirebaseUtils.PROFILE_SECTION) != null
                && FirebaseUtils.getFromProfile (FirebaseUtils.PROFILE_GROUP) != null)
            FirebaseMessaging.getInstance ().subscribeToTopic (FirebaseUtils.getFromProfile (FirebaseUtils.PROFILE_SECTION) +"_" +FirebaseUtils.getFromProfile (FirebaseUtils.PROFILE_GROUP));
    }

    /**
     * Repeats the checks in subscribeToTopics one for one, so every topic that method could have
     * added is removed here.
     */
    public static void
    unsubscribeFromTopics( ) {

        if (FirebaseUtils.getFromAbout (FirebaseUtils.ABOUT_GENDER) != null)
            FirebaseMessaging.getInstance ().unsubscribeFromTopic (FirebaseUtils.getFromAbout (FirebaseUtils.ABOUT_GENDER));

        if (FirebaseUtils.getFromProfile (FirebaseUtils.PROFILE_PROGRAMCODE) != null)
            FirebaseMessaging.getInstance ().unsubscribeFromTopic (FirebaseUtils.getFromProfile (FirebaseUtils.PROFILE_PROGRAMCODE));

        if (FirebaseUtils.getFromProfile (FirebaseUtils.PROFILE_SECTION) != null)
            FirebaseMessaging.getInstance ().unsubscribeFromTopic (FirebaseUtils.getFromProfile (FirebaseUtils.PROFILE_SECTION));

        if (FirebaseUtils.getFromProfile (FirebaseUtils.PROFILE_TERM) != null)
            FirebaseMessaging.getInstance ().unsubscribeFromTopic (FirebaseUtils.getFromProfile (FirebaseUtils.PROFILE_TERM));

        if (FirebaseUtils.getFromProfile (FirebaseUtils.PROFILE_SECTION) != null
                && FirebaseUtils.getFromProfile (FirebaseUtils.PROFILE_GROUP) != null)
            FirebaseMessaging.getInstance ().unsubscribeFromTopic (FirebaseUtils.getFromProfile (FirebaseUtils.PROFILE_SECTION) +"_" +FirebaseUtils.getFromProfile (FirebaseUtils.PROFILE_GROUP));

    }
}

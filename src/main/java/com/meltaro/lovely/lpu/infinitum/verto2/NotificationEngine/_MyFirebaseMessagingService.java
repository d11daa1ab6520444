/*
 * Turns the data payloads of incoming push messages into system notifications. onMessageReceived
 * hands the data map to buildNotification, which reads the id, title, message, destination and
 * type fields. It then chooses what a tap opens, makes sure a channel exists on Android O and
 * later, and picks a big-picture or big-text style, using getBitmap to download the picture. Any
 * exception while building is logged and reported to Crashlytics, so a bad payload produces no
 * notification instead of a crash. onNewToken adds a subscription to the global topic.
 */
package com.meltaro.lovely.lpu.infinitum.verto2.NotificationEngine;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.meltaro.lovely.lpu.infinitum.verto2.Logger;
import com.meltaro.lovely.lpu.infinitum.verto2.Master;
import com.meltaro.lovely.lpu.infinitum.verto2.R;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class _MyFirebaseMessagingService
        extends FirebaseMessagingService {

    private static final int
            PENDING_INTENT_REQUEST_CODE = 54;

    /**
     * These are payload keys and the values they are compared against; the two "url" strings play
     * different roles, since one is a destination value and the other is the key that holds the
     * link.
     */
    private static final String
            NOTIFICATION_TYPE_SIMPLE = "simple",
            NOTIFICATION_TYPE_LARGEIMAGE = "large_image",
            NOTIFICATION_DESTINATION_OPEN_APP_HOME = "home",
            NOTIFICATION_DESTINATION_OPEN_URL = "url",
            NOTIFICATION_ID = "id",
            NOTIFICATION_TITLE = "title",
            NOTIFICATION_MESSAGE = "message",
            NOTIFICATION_DESTINATION = "destination",
            NOTIFICATION_URL = "url",
            NOTIFICATION_TYPE = "type",
            NOTIFICATION_IMAGEURL = "imageUrl";

    public
    _MyFirebaseMessagingService() {
    }

    @SuppressWarnings("deprecation")
    private Bitmap
    getBitmap(String url) {

        Bitmap bitmap = null;

        try {
            URL link = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) link.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    @Override
    public void
    onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(Logger.getTAG(), "Notification Message Received");
        buildNotification(remoteMessage.getData());
    }

    private void
    buildNotification(Map<String, String> data) {

        try {
            // This is the fallback id when the payload has none. A non-numeric id makes parseInt
            // throw, and the catch below then skips the notification.
            int notificationId = 54625;
            if (data.containsKey(NOTIFICATION_ID))
                notificationId = Integer.parseInt(data.get(NOTIFICATION_ID));

            String title = data.get(NOTIFICATION_TITLE);
            String message = data.get(NOTIFICATION_MESSAGE);

            Intent intent;
            // A payload with no destination makes the string switch throw, so destination is
            // effectively required; any value other than url opens the Master activity.
            switch (data.get(NOTIFICATION_DESTINATION)) {
                case NOTIFICATION_DESTINATION_OPEN_URL:
                    Uri url = Uri.parse(data.get(NOTIFICATION_URL));
                    intent = new Intent(Intent.ACTION_VIEW, url);
                    break;
                case NOTIFICATION_DESTINATION_OPEN_APP_HOME:
                default:
                    intent = new Intent(this, Master.class);
                    break;
            }

            // If the target activity is already in the task, the activities above it are closed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets this pending intent fire only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this,
                    PENDING_INTENT_REQUEST_CODE,
                    intent, PendingIntent.FLAG_ONE_SHOT);

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The builder's channel id is the notification id as text, so 54625 becomes "54625";
            // on Android O and later it is replaced by Verto below.
            NotificationCompat.Builder notification = new NotificationCompat.Builder(this, notificationId + "")
                    .setContentTitle(title)
                    .setSmallIcon(R.drawable.notif_white)
                    .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(),
                            R.mipmap.ic_launcher))
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentIntent(pendingIntent);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The Verto channel is created only when the manager exists and the channel is
                // missing, so later messages reuse it.
                if ((notificationManager != null)
                        && (notificationManager.getNotificationChannel("Verto") == null)) {
                    NotificationChannel notificationChannel = new NotificationChannel(
                            "Verto",
                            "Verto",
                            NotificationManager.IMPORTANCE_DEFAULT);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                notification.setChannelId("Verto");
            }

            // The type key is likewise required: large_image shows a downloaded picture, and any
            // other value shows the full message as expandable text.
            switch (data.get(NOTIFICATION_TYPE)) {
                case NOTIFICATION_TYPE_LARGEIMAGE:
                    String imageUrl = data.get(NOTIFICATION_IMAGEURL);
                    NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                    // The image download finishes here, before the notification is posted.
                    style.bigPicture(getBitmap(imageUrl)).setBigContentTitle(title);
                    notification.setStyle(style);
                    break;

                case NOTIFICATION_TYPE_SIMPLE:
                default:
                    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                    bigTextStyle.bigText(message);
                    notification.setStyle(bigTextStyle);
                    break;
            }

            // Posting under an id that is already showing replaces that notification.
            notificationManager.notify(notificationId, notification.build());
        } catch (Exception e) {
            Log.e(Logger.getTAG(),e.getMessage(),e);
            Crashlytics.logException(e);
        }
    }

    @Override
    public void
    onNewToken(String s) {
        // Each new token also subscribes the device to the global topic, separately from the
        // topics the instance ID service adds.
        super.onNewToken(s);
        FirebaseMessaging.getInstance().subscribeToTopic("global");
    }
}

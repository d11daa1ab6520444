/*
 * Feeds data messages into the messaging service and reads what NotificationManager was given,
 * including each notification's title, text, channel and the intent it opens. Token tests read the
 * topics joined from the FirebaseMessaging log lines that start with "subscribeToTopic".
 * Notifications pile up within a test, so receive returns every one posted so far.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.meltaro.lovely.lpu.infinitum.verto2.NotificationEngine.*;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Push messages and token refresh. */
public class NotificationTest extends AppTest {

    /** Receives a message of these key/value pairs; returns what is posted. */
    static List<Notification> receive(String... pairs) {
        Map<String, String> data = new HashMap<>();
        // Arguments alternate key and value. An odd count would index past the end of the array.
        for (int i = 0; i < pairs.length; i += 2) data.put(pairs[i], pairs[i + 1]);
        Robolectric.buildService(_MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    static Intent opens(Notification n) { return shadowOf(n.contentIntent).getSavedIntent(); }

    static List<String> topicsJoined() {
        List<String> topics = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseMessaging"))
            if (item.msg.startsWith("subscribeToTopic ")) topics.add(item.msg.split(" ")[1]);
        return topics;
    }

    @Test
    public void messageIsPostedOnVertoAndOpensItsDestination() {
        Notification n = receive("id", "1", "title", "Exams", "message", "Start Monday",
                "destination", "url", "url", "https://example.com/x", "type", "simple").get(0);
        // A url destination opens ACTION_VIEW on that url, and messages post on the Verto channel.
        assertEquals(List.of("Exams", "Start Monday", "Verto", Intent.ACTION_VIEW, "https://example.com/x"),
                List.of(n.extras.getString(Notification.EXTRA_TITLE), n.extras.getString(Notification.EXTRA_TEXT),
                        n.getChannelId(), opens(n).getAction(), opens(n).getDataString()));
        List<Notification> all = receive("id", "2", "title", "Hi", "message", "m", "destination", "home", "type", "simple");
        assertEquals(2, all.size());
        // A home destination opens Master, and the earlier notification stays posted.
        assertEquals(Master.class.getName(), opens(all.get(1)).getComponent().getClassName());
    }

    @Test
    public void largeImageFetchesThePictureFromImageUrl() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, 1), "png", png);
        List<String> asked = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Records each requested path so the test can confirm the picture was fetched exactly
            // once.
            asked.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        Notification n = receive("title", "Fest", "message", "m", "destination", "home", "type", "large_image",
                "imageUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/fest.png").get(0);
        // The server stops right after receive returns, so the picture must already be fetched by
        // then.
        server.stop(0);
        assertEquals(List.of("/fest.png"), asked);
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));
        assertEquals("Fest", n.extras.getString(Notification.EXTRA_TITLE_BIG));
    }

    @Test
    public void messageWithoutDestinationIsDroppedLoggedAndReported() {
        assertTrue(receive("title", "t", "message", "m", "type", "simple").isEmpty());
        // The error is the second line under this tag, and its exception is the same object
        // reported to Crashlytics.
        ShadowLog.LogItem logged = ShadowLog.getLogsForTag("Valyrian").get(1);
        assertEquals(Log.ERROR, logged.type);
        assertTrue(logged.throwable instanceof NullPointerException);
        assertSame(logged.throwable, ShadowLog.getLogsForTag("Crashlytics").get(0).throwable);
    }

    @Test
    public void newTokenJoinsGlobal() {
        // A new token joins only the global topic.
        Robolectric.buildService(_MyFirebaseMessagingService.class).create().get().onNewToken("t");
        assertEquals(List.of("global"), topicsJoined());
    }

    @Test
    public void tokenRefreshSignedOutJoinsOnlyTheFixedTopics() {
        // When signed out, only the three fixed topics are joined and no token is stored.
        Robolectric.buildService(_MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        assertEquals(List.of("verto", "verto-florence-7", "verto-debug-7"), topicsJoined());
        assertNull(root.child("notificationTokens").snapshotNow().getValue());
    }

    @Test
    public void tokenRefreshSignedInWritesTheTokenAndJoinsProfileTopics() {
        home();
        var tokens = root.child("notificationTokens");
        // Clearing the token node and the log leaves only this refresh's write and subscriptions
        // to check.
        tokens.removeValue();
        idle();
        ShadowLog.clear();
        Robolectric.buildService(_MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        // The profile topics from the linked record are joined after the fixed ones, in this
        // order.
        assertEquals(List.of("verto", "verto-florence-7", "verto-debug-7", "male", "P132", "K17AB", "T1272", "K17AB_1"),
                topicsJoined());
        assertEquals(FirebaseInstanceId.getInstance().getToken(),
                tokens.child(FirebaseUtils.getUID()).snapshotNow().getValue());
    }
}

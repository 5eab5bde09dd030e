/*
 * Checks that a push message given to FirebaseMessageService as a start intent is posted as one
 * notification with the message's title and text. It also checks that tapping the notification
 * opens SplashActivity and passes the message's productId on. Robolectric builds and starts the
 * service, and the test reads the posted notification back from the shadow of the system
 * NotificationManager.
 */
package com.belrito.base.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.belrito.base.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A push message, as the messaging service hands it on, is shown as a notification that opens the app. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void aPushMessageIsShownWithItsTitleAndText() {
        // Title and body go under the gcm.notification keys, while productId is a plain extra that
        // the opened screen must receive unchanged.
        Intent push = new Intent()
                .putExtra("gcm.notification.title", "Shoes are back")
                .putExtra("gcm.notification.body", "Our best seller is in stock")
                .putExtra("productId", "gid://shopify/Product/1001");

        // Nothing idles the looper after the start, so the service must post the notification
        // within startCommand for the checks below to see it.
        Robolectric.buildService(FirebaseMessageService.class, push).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must have been posted, so a second post from the same message
        // fails the size check.
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("Shoes are back", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Our best seller is in stock", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The saved intent behind the content PendingIntent is what a tap on the notification
        // would launch.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("gid://shopify/Product/1001", opens.getStringExtra("productId"));
    }
}

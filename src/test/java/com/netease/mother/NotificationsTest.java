/*
 * Covers the two ways a notification is shown. AlarmReceiver handles the schedule-notice broadcast
 * and keeps ids in a comma list in preferences. NotificationService takes push, remove and status
 * commands by OP_CODE. The tests expect notifications only while the app counts as in the
 * background, set through the preference flag or an app-status command. Timed pushes run on real
 * timers, so tests wait with AppHost.await or sleep. Each test ends by removing all timers.
 */
package com.netease.mother;

import static com.netease.mother.AppHost.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private final NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager notifications = shadowOf(manager);
    /**
     * PendingIDs in this file holds the ids of scheduled notices, each followed by a comma, for
     * example 3,7,
     */
    private final SharedPreferences ids = app().getSharedPreferences("CakeMina_notify", 0);

    private static Intent op(long code) {
        return new Intent(app(), NotificationService.class).putExtra("OP_CODE", code);
    }

    private static void appStatus(int status) {
        AppHost.startService(op(NotificationService.Notification_APP_STATUS_CHANGE).putExtra("app_status", status));
    }

    private static void push(String key, long delay, int repeat) {
        AppHost.startService(AppHost.push(key, delay, repeat));
    }

    /**
     * Removes every timer, including the every-second repeat, so none is left running into the
     * next test.
     */
    @After
    public void stopTimers() {
        AppHost.startService(op(NotificationService.Notification_OP_REMOVE_ALL));
    }

    @Test
    public void scheduledNoticeDropsItsIdAndShowsOpeningCakeMania() {
        // This test never sets the background flag, yet the notice still shows, so an unset flag
        // is expected to count as background.
        ids.edit().putString("PendingIDs", "3,7,").commit();
        app().sendBroadcast(AppHost.notice(3, "cakes are ready"));
        AppHost.idle();

        // Only id 3 is dropped from 3,7, leaving 7 and its trailing comma.
        assertEquals("7,", ids.getString("PendingIDs", null));
        // The notice's id is expected to become the notification id.
        Notification shown = notifications.getNotification(3);
        assertEquals(app().getString(R.string.app_name), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("cakes are ready", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(CakeMania.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void scheduledNoticeInFrontOrUnderAnotherActionShowsNothing() {
        app().getSharedPreferences("CakeMina_activity_in_bgrounrd", 0).edit().putBoolean("value", false).commit();
        ids.edit().putString("PendingIDs", "3,7,").commit();
        app().sendBroadcast(AppHost.notice(7, "x"));
        AppHost.idle();
        assertEquals("3,", ids.getString("PendingIDs", null));

        // A different action and a missing action must both leave the list and the notification
        // manager untouched.
        new AlarmReceiver().onReceive(app(), new Intent("OtherAction").putExtra("id", 3));
        new AlarmReceiver().onReceive(app(), new Intent().putExtra("id", 3));
        assertEquals("3,", ids.getString("PendingIDs", null));
        assertEquals(0, notifications.size());
    }

    @Test
    public void pushedMessagesShowAtOnceOrOnTheirTimer() throws Exception {
        appStatus(0);
        push("now", 0, 0);
        // A pushed message's notification id is its key's hashCode. Zero delay shows it during the
        // start command itself, so no wait is needed.
        assertEquals("text now", notifications.getNotification("now".hashCode()).extras.getString(Notification.EXTRA_TEXT));

        push("later", 50, 0);
        push("every second", 50, 4);
        AppHost.await(() -> notifications.getNotification("later".hashCode()) != null
                && notifications.getNotification("every second".hashCode()) != null);
        // The notification is cancelled and must show up again, which proves the timer for repeat
        // mode 4 keeps firing.
        manager.cancel("every second".hashCode());
        AppHost.await(() -> notifications.getNotification("every second".hashCode()) != null);
    }

    @Test
    public void pushingAKeyAgainCancelsItsEarlierTimer() throws Exception {
        appStatus(0);
        push("again", 50, 0);
        // The second push of the same key must replace the 50 ms timer: nothing shows at 250 ms,
        // and the 400 ms timer shows later.
        push("again", 400, 0);
        Thread.sleep(250);
        AppHost.idle();
        assertNull(notifications.getNotification("again".hashCode()));
        AppHost.await(() -> notifications.getNotification("again".hashCode()) != null);
    }

    @Test
    public void removedTimersAndTheAppInFrontShowNothing() throws Exception {
        appStatus(0);
        push("removed", 300, 0);
        push("all removed", 300, 4);
        AppHost.startService(op(NotificationService.Notification_OP_REMOVE_MSG).putExtra("key_value", "removed"));
        push("removed too", 300, 0);
        // REMOVE_MSG drops the key removed. REMOVE_ALL then drops the rest, including the
        // repeating timer.
        AppHost.startService(op(NotificationService.Notification_OP_REMOVE_ALL));

        // Status 1 marks the app as in front. With it set, neither the immediate push nor the 50
        // ms push may show within the one-second wait.
        appStatus(1);
        push("in front", 0, 0);
        push("in front later", 50, 0);
        Thread.sleep(1000);
        assertEquals(0, notifications.size());
    }
}

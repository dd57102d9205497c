/*
 * Drives the launcher activity under Robolectric. It checks what the activity joins at start, what
 * pause and resume pass on, and that generated resource ids resolve. In the middle test, pause
 * must set the background flag so that a scheduled-notice broadcast and a pushed message both
 * show. Resume must clear the flag so that the same two show nothing.
 */
package com.netease.mother;

import static com.netease.mother.AppHost.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;

import com.netease.ntunisdk.base.SdkMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class CakeManiaTest {

    @Test
    public void launchJoinsTheActivityToTheBridgeAndTheSdk() throws Exception {
        Activity activity = AppHost.launch().get();
        assertSame(activity, CakeMania.instance);
        // The SDK is expected to hold this LBS URL property once launch has finished.
        assertEquals("https://game-service.example:12004/service/lbs", SdkMgr.getInst().getPropStr("UNISDK_LBS_URL"));
    }

    @Test
    public void backgroundFlagAndStatusReachAlarmReceiverAndNotificationService() throws Exception {
        ActivityController<? extends Activity> controller = AppHost.launch();
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);

        controller.pause();
        // setInBackground starts NotificationService with an app-status change. Robolectric only
        // records started services, so they are run here, before the service is asked to show
        // anything.
        AppHost.deliverStartedServices();
        assertTrue(app().getSharedPreferences("CakeMina_activity_in_bgrounrd", 0).getBoolean("value", false));
        app().sendBroadcast(AppHost.notice(1, "a"));
        AppHost.startService(AppHost.push("b", 0, 0));
        AppHost.idle();
        // Two notifications are expected: one from AlarmReceiver for the broadcast, and one from
        // the service for key b, which was pushed with zero delay.
        assertEquals(2, notifications.size());

        // Clears the first pair, so the count after resume reflects only what the second pair
        // produced.
        manager.cancelAll();
        controller.resume();
        AppHost.deliverStartedServices();
        assertEquals(false, app().getSharedPreferences("CakeMina_activity_in_bgrounrd", 0).getBoolean("value", true));
        app().sendBroadcast(AppHost.notice(1, "a"));
        AppHost.startService(AppHost.push("b", 0, 0));
        AppHost.idle();
        assertEquals(0, notifications.size());
    }

    @Test
    public void resourceIdsOfRJavaResolve() {
        Resources res = app().getResources();
        // NotificationService.notifyTitle is expected to equal the app_name string resource.
        assertEquals(NotificationService.notifyTitle, res.getString(R.string.app_name));
        assertEquals("com.netease.mother:drawable/icon", res.getResourceName(R.drawable.icon));
        assertNotNull(res.getDrawable(R.drawable.icon, null));
        assertEquals("com.netease.mother:xml/cake_provider_paths", res.getResourceName(R.xml.cake_provider_paths));
    }
}

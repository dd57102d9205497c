package com.netease.mother;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Test helper: the app as Android joins it under Robolectric. */
final class AppHost {
    private AppHost() {}

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's launcher activity from the launcher intent, through resume. */
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, launch).setup();
    }

    /** Runs every service intent that the app started through NotificationService, in order. */
    static void deliverStartedServices() {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            startService(intent);
        }
    }

    /** The broadcast that schedules notice id with its text. */
    static Intent notice(int id, String text) {
        return new Intent("CakeMina_ScheduleNotice").putExtra("id", id).putExtra("notice_text", text);
    }

    /** NotificationService's OP_PUSH_MSG for key, with the text "text " + key. */
    static Intent push(String key, long delay, int repeat) {
        return new Intent(app(), NotificationService.class)
                .putExtra("OP_CODE", NotificationService.Notification_OP_PUSH_MSG)
                .putExtra("notify_msg", new NotificationMessage(key, "text " + key, delay, repeat));
    }

    static void startService(Intent intent) {
        Robolectric.buildService(NotificationService.class, intent).create().startCommand(0, 1);
    }

    /** The JSON that each callJSCommonFunc handed to the engine's evalString, in order. */
    static List<String> jsCalls() {
        idle();
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            calls.add(item.msg.replaceFirst("^callJSCommonFunc\\((.*)\\);$", "$1"));
        }
        return calls;
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
    }

    /** Runs what is due on the main looper: broadcasts, posted tasks. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

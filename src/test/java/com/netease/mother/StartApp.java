package com.netease.mother;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app in its host: Robolectric launches the manifest's launcher activity through the
 * launcher intent, takes it through resume and pause, and prints what it did. Not part of the
 * default test run (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ActivityController<? extends Activity> controller = AppHost.launch();
        Activity activity = controller.get();
        System.out.println("Started " + activity.getClass().getName() + " (" + activity.getTitle() + ") from the launcher intent");
        System.out.println("Resumed: CakeMania.instance is this activity: " + (CakeMania.instance == activity));
        controller.pause();
        AppHost.deliverStartedServices();
        System.out.println("Paused: in background = "
                + activity.getSharedPreferences("CakeMina_activity_in_bgrounrd", 0).getBoolean("value", false));
        controller.stop().destroy();
        System.out.println("Stopped and destroyed");
    }
}

/*
 * Checks the app's other ways in: the push receiver's token and message broadcasts, the file
 * provider for shared files, and the three callback entry activities. Each check goes through what
 * the manifest declares, by sending broadcasts, resolving a content URI or resolving the activity
 * intent. The push message must show a notification that opens CakeMania. A file outside the
 * provider's paths must get no URI. Each entry activity must log its caller's extra and finish.
 */
package com.netease.mother;

import static com.netease.mother.AppHost.app;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.netease.pushclient.PushClientReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EntryPointsTest {

    @Test
    public void pushTokenIsLoggedAndMessageShowsOpeningCakeManiaInFront() throws Exception {
        AppHost.launch();
        // The receiver is reached only through the broadcast actions it is registered for. Both
        // broadcasts are delivered by the idle call below.
        app().sendBroadcast(new Intent(PushClientReceiver.ACTION_NEW_TOKEN).putExtra("token", "tok-42"));
        app().sendBroadcast(new Intent(PushClientReceiver.ACTION_NOTIFY_MESSAGE)
                .putExtra("title", "Bakery").putExtra("msg", "Fresh cakes"));
        AppHost.idle();

        // get(0) relies on the token line being the first entry logged under that tag in this
        // test.
        assertEquals("onGetNewToken: tok-42", ShadowLog.getLogsForTag(CakePushClientReceiver.TAG).get(0).msg);
        List<Notification> shown = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Bakery", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Fresh cakes", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("com.netease.mother.CakeMania",
                shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void fileUnderProviderPathsIsReadThroughItsContentUri() throws Exception {
        File file = new File(app().getFilesDir(), "share/cake.txt");
        file.getParentFile().mkdirs();
        byte[] bytes = "cake".getBytes(StandardCharsets.UTF_8);
        Files.write(file.toPath(), bytes);

        // The authority must match the provider in the manifest. The expected URI shows that files
        // under the app's files directory map to the path name files.
        Uri uri = FileProvider.getUriForFile(app(), "com.netease.mother.fileprovider", file);
        assertEquals("content://com.netease.mother.fileprovider/files/share/cake.txt", uri.toString());
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        try (InputStream in = app().getContentResolver().openInputStream(uri)) {
            for (int b; (b = in.read()) != -1; ) {
                read.write(b);
            }
        }
        assertArrayEquals(bytes, read.toByteArray());

        try {
            // The cache directory is not among the provider's paths, so getUriForFile must throw
            // IllegalArgumentException. Reaching fail would mean that directory had been exposed.
            FileProvider.getUriForFile(app(), "com.netease.mother.fileprovider", new File(app().getCacheDir(), "x.txt"));
            fail("a file outside the paths got a URI");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void weChatAndDouyinCallbacksReachTheSignInHandlerAndFinish() throws Exception {
        // Each row pairs an entry activity with an extra key that its caller sets. The value 5 is
        // only a marker to look for in the log.
        String[][] entries = {
                {"com.netease.g133.wxapi.WXEntryActivity", "_wxapi_command_type"},
                {"com.netease.g133.wxapi.WXPayEntryActivity", "_wxapi_command_type"},
                {"com.netease.g133.douyinapi.DouYinEntryActivity", "_bytedance_params_type"},
        };
        for (String[] entry : entries) {
            Intent intent = new Intent().setClassName(app(), entry[0]).putExtra(entry[1], 5);
            // Resolving the explicit intent proves the manifest declares the activity under
            // exactly this class name.
            assertEquals(entry[0], app().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
            Activity activity = Robolectric.buildActivity(Class.forName(entry[0]).asSubclass(Activity.class), intent)
                    .create().get();
            assertTrue(activity.isFinishing());
            // The log is looked up under the activity's simple class name. The printed extras are
            // expected to include the key followed by =5.
            String log = ShadowLog.getLogsForTag(activity.getClass().getSimpleName()).get(0).msg;
            assertTrue(log, log.contains(entry[1] + "=5"));
        }
    }
}

/*
 * Checks the voice and location wrappers end to end. Each request goes to the SDK, the SDK's reply
 * returns through the extend-func listener that CakeMania sets, and the wrapper's result reaches
 * JS as JSON read back with AppHost.jsCalls. Each test launches the activity and initialises voice
 * with a user id first. The voice tests cover a full record, upload and playback, a missing
 * permission, a cancelled record and a lost file. The location test covers no known location and a
 * GPS fix.
 */
package com.netease.mother;

import static com.netease.mother.AppHost.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SdkWrappersTest {
    private Activity activity;

    @Before
    public void launch() throws Exception {
        activity = AppHost.launch().get();
        // Runs after launch, so CakeMania.instance is already set; sendToJS posts its work through
        // that instance.
        NgVoiceWrapper.init("uid-1");
    }

    @Test
    public void recordedVoiceIsUploadedTranslatedAndPlayedBack() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        NgVoiceWrapper.startRecord("v1.amr");
        NgVoiceWrapper.stopRecord();

        JSONObject finished = new JSONObject(AppHost.jsCalls().get(0));
        assertEquals("on_audio_finished", finished.getString("cmd"));
        // The result arrives as a nested object because onAudioFinished parses the reply text into
        // a JSONObject before sending it.
        JSONObject result = finished.getJSONObject("result");
        assertEquals("v1.amr", result.getString("file_name"));
        assertEquals("", result.getString("content"));
        assertTrue(result.getDouble("duration") >= 0);

        // Download needs the key returned by the upload. When playback of the downloaded file
        // ends, JS gets on_play_audio_finished with only cmd, because putOpt with a null name adds
        // nothing.
        NgVoiceWrapper.downloadVoiceFile(result.getString("key"), "d1.amr");
        assertTrue(new File(activity.getCacheDir(), "d1.amr").isFile());
        assertEquals("{\"cmd\":\"on_play_audio_finished\"}", AppHost.jsCalls().get(1));
    }

    @Test
    public void withoutPermissionItAsksAndRecordsNothing() {
        NgVoiceWrapper.startRecord("v2.amr");
        // Without RECORD_AUDIO the wrapper requests the permission through the activity and writes
        // no file. The stop that follows reports error code 1.
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertFalse(new File(activity.getCacheDir(), "v2.amr").exists());

        NgVoiceWrapper.stopRecord();
        assertEquals(Collections.singletonList("{\"cmd\":\"on_audio_failed\",\"error_code\":\"1\"}"), AppHost.jsCalls());
    }

    @Test
    public void cancelledRecordFailedUploadAndStoppedPlaybackReachJsAsSuch() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        NgVoiceWrapper.startRecord("v3.amr");
        // A cancelled record leaves no file, and a stop after it reports error 1, as in the
        // no-permission case.
        NgVoiceWrapper.cancelRecord();
        assertFalse(new File(activity.getCacheDir(), "v3.amr").exists());
        NgVoiceWrapper.stopRecord();

        NgVoiceWrapper.startRecord("v4.amr");
        // Deleting the recorded file before stop gives error 2 instead.
        new File(activity.getCacheDir(), "v4.amr").delete();
        NgVoiceWrapper.stopRecord();
        assertEquals(Arrays.asList("{\"cmd\":\"on_audio_failed\",\"error_code\":\"1\"}",
                "{\"cmd\":\"on_audio_failed\",\"error_code\":\"2\"}"), AppHost.jsCalls());

        NgVoiceWrapper.startRecord("v5.amr");
        NgVoiceWrapper.stopRecord();
        String key = new JSONObject(AppHost.jsCalls().get(2)).getJSONObject("result").getString("key");
        // An unknown key and a stopPlayback call both send nothing to JS, so the count stays at
        // three.
        NgVoiceWrapper.downloadVoiceFile("unknown-key", "d2.amr");
        NgVoiceWrapper.downloadVoiceFile(key, "d3.amr");
        NgVoiceWrapper.stopPlayback();
        assertEquals(3, AppHost.jsCalls().size());
    }

    @Test
    public void knownLocationReachesJsAndNoneSendsNothing() throws Exception {
        NgLbsWrapper.getLocation();
        // LbsModule checks each provider's last known location. When none has one, the reply
        // carries no location and nothing reaches JS.
        assertEquals(0, AppHost.jsCalls().size());

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.2);
        location.setLongitude(121.4);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        NgLbsWrapper.getLocation();
        // The location reaches JS as latitude and longitude joined by a comma, built from the
        // reply's lat and log fields.
        assertEquals(Collections.singletonList("{\"cmd\":\"on_location_complated\",\"location\":\"31.2,121.4\"}"),
                AppHost.jsCalls());
    }
}

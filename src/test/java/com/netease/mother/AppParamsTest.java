/*
 * Checks that AppParams reports device facts from Android's own sources, which are set here
 * through Robolectric shadows. These are the build release, model and tags, the default locale,
 * the secure ANDROID_ID, the Wi-Fi MAC, the subscriber ID and the active network. Each test
 * launches the activity before it reads anything. The second test covers two fallbacks: no active
 * network, and test-keys build tags.
 */
package com.netease.mother;

import static com.netease.mother.AppHost.app;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppParamsTest {

    @Test
    public void gettersGiveTheDeviceValues() throws Exception {
        AppHost.launch();
        ShadowBuild.setVersionRelease("15");
        ShadowBuild.setModel("Pixel 9");
        ShadowBuild.setTags("release-keys");
        Locale.setDefault(Locale.CHINA);
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("02:11:22:33:44:55");
        shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // The permission is granted before the subscriber ID is set, because getISP is expected to
        // return that ID.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The type name is written by reflection into mTypeName, the field behind getTypeName.
        // getNetType is expected to return that name as it is, here WIFI.
        ReflectionHelpers.setField(network, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);

        assertEquals("android", AppParams.getSystemName());
        assertEquals("15", AppParams.getSystemVersion());
        assertEquals("Pixel 9", AppParams.getDeviceMode());
        // Locale.CHINA has the country code CN, and getLocation is expected to return the default
        // locale's country code.
        assertEquals("CN", AppParams.getLocation());
        assertEquals("a1b2c3", AppParams.getIdentifier());
        assertEquals("02:11:22:33:44:55", AppParams.getMacAddress());
        assertEquals("WIFI", AppParams.getNetType());
        assertEquals("460001234567890", AppParams.getISP());
        // The rooted status comes back as a string: release-keys tags give false, and the second
        // test's test-keys give true.
        assertEquals("false", AppParams.getIsRooted());
    }

    @Test
    public void noNetworkIsUnknownAndTestKeysCountAsRooted() throws Exception {
        AppHost.launch();
        // A null active network means no connection, which getNetType is expected to report as
        // unknown.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ShadowBuild.setTags("test-keys");
        assertEquals("unknown", AppParams.getNetType());
        assertEquals("true", AppParams.getIsRooted());
    }
}

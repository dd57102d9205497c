/*
 * Wraps calls to the SDK's ModulesManager.extendFunc with module "deviceInfo" and a JSON methodId,
 * returning the string result. Those calls supply network state to ConnectivityUtil and
 * NetworkTimeoutRetryUtil. setOnStart fills a ReportInfo with OS, device, network, version and app
 * fields. It uses separate try blocks so a failing group leaves the others filled; fields in a
 * failed group keep their previous values.
 */
package com.dev.downloader.utils;

import android.os.Build;

import com.dev.downloader.model.ReportInfo;
import com.netease.ntunisdk.base.SdkMgr;
import com.netease.ntunisdk.base.UniSdkUtils;
import com.netease.ntunisdk.modules.api.ModulesManager;

public class UniBaseUtil {
    private static final String TAG = UniBaseUtil.class.getSimpleName();

    public static String getTransId() {
        return ModulesManager.getInst().extendFunc("orbit3.4.6", "deviceInfo", "{\"methodId\":\"getTransId\"}");
    }

    public static String getNetworkInfoJson() {
        return ModulesManager.getInst().extendFunc("orbit3.4.6", "deviceInfo", "{\"methodId\":\"getNetworkInfoJson\"}");
    }

    public static String getNetworkType() {
        return ModulesManager.getInst().extendFunc("orbit3.4.6", "deviceInfo", "{\"methodId\":\"getNetworkType\"}");
    }

    public static void setOnStart(ReportInfo reportInfo) {
        if (null == reportInfo) {
            return;
        }

        reportInfo.os_name = "android";
        reportInfo.mobile_type = Build.MODEL;
        reportInfo.os_ver = Build.VERSION.RELEASE;

        // The catch is empty, so a failure here silently leaves transid, udid and network_isp
        // unchanged, or partly set.
        try {
            reportInfo.transid = UniBaseUtil.getTransId();
            reportInfo.udid = ModulesManager.getInst().extendFunc("orbit3.4.6", "deviceInfo", "{\"methodId\":\"getUDID\"}");
            reportInfo.network_isp = "LawNotPermitted";
        } catch (Exception e) {

        }

        // These calls are outside any try, so their exceptions reach the caller and skip the
        // remaining fields.
        reportInfo.network = UniBaseUtil.getNetworkType();
        reportInfo.timezone = ModulesManager.getInst().extendFunc("orbit3.4.6", "deviceInfo", "{\"methodId\":\"getTimeZone\"}");
        reportInfo.areazone = ModulesManager.getInst().extendFunc("orbit3.4.6", "deviceInfo", "{\"methodId\":\"getAreaZone\"}");
        reportInfo.udt_ver = "3.4.6";
        // Catching Throwable also covers linkage errors such as NoClassDefFoundError if SDK
        // classes cannot be loaded.
        try {
            reportInfo.unisdk_ver = SdkMgr.getBaseVersion();
            reportInfo.app_channel = SdkMgr.getInst().getAppChannel();
        } catch (Throwable th) {
            LogUtil.w(TAG, "" + th);
        }

        try {
            // getExternalFilesDir may return null; getPath then throws, appExtPath stays unset,
            // and bundleid keeps its new value.
            reportInfo.bundleid = ContextRef.getInstance(null).get().getPackageName();
            reportInfo.appExtPath = ContextRef.getInstance(null).get().getExternalFilesDir(null).getPath();
        } catch (Throwable th) {
            LogUtil.w(TAG, "" + th);
        }
    }

    public static boolean isUniSdkDebugOn() {
        boolean result = false;

        try {
            // Any Throwable while reading the flag leaves the result false.
            result = UniSdkUtils.isDebug;
        } catch (Throwable th) {
            LogUtil.w(TAG, "" + th);
        }

        return result;
    }
}

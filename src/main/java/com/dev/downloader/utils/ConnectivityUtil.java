/*
 * Tracks device connectivity for the downloader through one ConnectivityManager held in a static
 * field. init must run first. On Lollipop and later it registers a network callback. When a
 * network becomes available, the callback asks NetworkTimeoutRetryUtil for a delayed check. When
 * link properties change, it sends message -206 to the client worker. The "Frequently" checks read
 * the SDK's network-info JSON and fall back to the manager's active network info if that throws.
 * Wi-Fi is approximated as "connected and the active network is not metered".
 */
package com.dev.downloader.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.text.TextUtils;

import com.dev.downloader.thread.Worker;

import org.json.JSONObject;

public class ConnectivityUtil {
    private static final String TAG = ConnectivityUtil.class.getSimpleName();
    private static ConnectivityManager manager = null;

    public static void init(final Context context) {
        // Only the first call takes effect, so later contexts are ignored and the callback is
        // registered once.
        if (null == manager) {
            manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                manager.registerNetworkCallback(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {

                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        LogUtil.i(TAG, "network onAvailable: " + network + ", " + manager.isActiveNetworkMetered());
                        NetworkTimeoutRetryUtil.getInstance().delayNetworkCheck(manager);
                    }

                    @Override
                    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                        super.onLinkPropertiesChanged(network, linkProperties);
                        LogUtil.i(TAG, "network onLinkPropertiesChanged: " + network + "," + linkProperties);
                        Worker.getClientInstance().sendEmptyMessage(-206);
                    }
                });
            }
        }
    }

    private static boolean isNetworkAvailable() {
        // Before init the manager is null, so the network is assumed available.
        boolean result = true;
        if (manager != null) {
            NetworkInfo netinfo = manager.getActiveNetworkInfo();
            result = netinfo != null && netinfo.isAvailable();
        }
        return result;
    }

    /**
     * <pre>
     * 与unisdk获取的网络实现对齐, 出错时回退到ConnectivityManager的判断
     * </pre>
     *
     * @return boolean
     */
    public static boolean isNetworkAvailableFrequently() {
        boolean result;
        try {
            // A null SDK result throws here on trim, and the catch below then falls back to
            // isNetworkAvailable.
            String netinfo = UniBaseUtil.getNetworkInfoJson().trim();
            if (!TextUtils.isEmpty(netinfo)) {
                JSONObject netobj = new JSONObject(netinfo);
                // optBoolean yields false when the key is absent or not a boolean.
                result = netobj.optBoolean("isConnected");
            } else {
                // An empty SDK answer counts as connected rather than forcing the fallback.
                result = true;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "isNetworkAvailableFrequently: " + e);
            result = isNetworkAvailable();
        }
        return result;
    }

    private static boolean isWifiAvailable() {
        boolean available = isNetworkAvailable();
        if (!available) {
            return false;
        }

        //不考虑某些wifi网络链接不上的问题
        return manager != null && !manager.isActiveNetworkMetered();
    }

    public static boolean isWifiAvailableFrequently() {
        boolean available = isNetworkAvailableFrequently();
        if (!available) {
            return false;
        }

        // Without init this returns false even when the SDK reports a connection.
        return manager != null && !manager.isActiveNetworkMetered();
    }
}

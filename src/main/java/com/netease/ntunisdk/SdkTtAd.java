/*
 * Adapts a rewarded-video ad SDK to the framework's extension channel: requests come in as JSON
 * strings through extendFunc and results go back through extendFuncCall or AdvUtil.onAdCallback.
 * extendFunc checks and caches each request, runs the vendor SDK init lazily on the first loadAd
 * (replaying the request on success), may ask for phone-state permission, and then hands the
 * request to AdvUtil.process through adAction. AdvUtil obtains a TtAdImpl per ad unit via newAdv;
 * its load fills rewardVideoAd and, once the video is cached, records adUnitIdLoaded, which a
 * later showAd request must match before show plays the ad. Player-facing events are renamed by
 * getCallbackMethodId before being reported.
 */
package com.netease.ntunisdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.netease.ntunisdk.adv2.AdCommonInterface;
import com.netease.ntunisdk.adv2.AdUnit;
import com.netease.ntunisdk.adv2.AdvGas;
import com.netease.ntunisdk.adv2.AdvUtil;
import com.netease.ntunisdk.adv2.NewAdListener;
import com.netease.ntunisdk.base.OnFinishInitListener;
import com.netease.ntunisdk.base.OrderInfo;
import com.netease.ntunisdk.base.SdkBase;
import com.netease.ntunisdk.base.SdkMgr;
import com.netease.ntunisdk.base.UniSdkUtils;
import com.netease.ntunisdk.ttad.RespUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告集成v2版本的 字节跳动 广告渠道接入代码
 *
 * adUnitIdLoaded 记录最近一次缓存完成的广告位 id，showAd 时据此判断广告是否已加载
 */
public class SdkTtAd extends SdkBase implements NewAdListener {

    private static final String TAG = "SdkTtAd";
    private static final String CHANNEL = "bytedance_ad";
    /**
     * Returned both as the SDK version and, through getUniSDKVersion, as the UniSDK version.
     */
    private static final String VER = "5.4.1.6";

    /**
     * Hashing the tag gives a fixed request code for the permission round trip; masking with
     * 0xFFFF keeps it in 0..65535 even when Math.abs returns a negative value for
     * Integer.MIN_VALUE.
     */
    private static final int REQ_CODE = Math.abs(TAG.hashCode()) & 0x0000FFFF;

    private static final String METHOD_LOAD_AD = "loadAd";
    private static final String METHOD_SHOW_AD = "showAd";

    /**
     * Methods extendFunc accepts; it is filled by init(listener), so extendFunc relies on that
     * having run first.
     */
    private HashSet<String> mMethodSet;
    /**
     * Set once the vendor init call has been issued, whether it later succeeds or fails, so a
     * second init attempt only reports an error.
     */
    private boolean bytedanceDidInit = false;

    /**
     * Non-null only after the vendor init success callback; extendFunc uses its nullness to decide
     * whether a loadAd must first initialise.
     */
    private TTAdManager mTTAdManager;
    /**
     * Created on demand in adAction and read by each TtAdImpl constructor, so ad objects built
     * before adAction has run would hold null.
     */
    private TTAdNative mTTAdNative;

    private JSONObject mCachedJsonObj; // 权限申请结果返回后继续处理时，需要用到缓存的请求数据

    /**
     * Static, so shared by every instance: written when a video finishes caching, cleared to "" at
     * the start of every adAction, and compared against the adUnitId of showAd requests.
     */
    public static String adUnitIdLoaded;

    /**
     * Marks the channel as having no payment and as a second channel through framework feature
     * flags.
     */
    public SdkTtAd(Context ctx) {
        super(ctx);
        setFeature("INNER_MODE_NO_PAY", true);
        setFeature("INNER_MODE_SECOND_CHANNEL", true);
    }

    /**
     * Only prepares the dispatcher and AdvUtil and reports success right away; the vendor SDK
     * itself is initialised later, on the first loadAd.
     */
    @Override
    public void init(final OnFinishInitListener listener) {
        mMethodSet = new HashSet<>();
        mMethodSet.add(METHOD_LOAD_AD);
        mMethodSet.add(METHOD_SHOW_AD);

        AdvUtil.init(myCtx);

        // Order-creation failures are reported with respCode 0 and its matching message.
        AdvUtil.setCreateOrderFailedRespCode(0);
        AdvUtil.setCreateOrderFailedRespMsg(RespUtil.parseRespCode(0));

        if (null != listener) {
            listener.finishInit(0);
        }
    }

    /**
     * Starts vendor SDK initialisation; on success it replays the same request string through
     * extendFunc, which then finds mTTAdManager set and goes on to the ad action.
     */
    private void init(String parameters) {
        // A repeated call, for example a loadAd after an init that failed, reports
        // onAdFailedToLoad with errorCode 1 and does not call the vendor init again.
        if (bytedanceDidInit) {
            AdvUtil.onAdCallback(this, getCallbackMethodId("onError"), null, null, null, -50, "sdk not init",
                    "respCode", 0, "respMsg", RespUtil.parseRespCode(0),
                    "errorCode", 1, "errorMsg", RespUtil.parseErrorCode(1));
            return;
        }

        // The app name falls back from GAME_NAME to APP_NAME to the application label; if all fail
        // it stays empty or null.
        String appId = getPropStr("APPID");
        String appName = getPropStr("GAME_NAME");
        if (TextUtils.isEmpty(appName)) {
            appName = getPropStr("APP_NAME");
        }
        if (TextUtils.isEmpty(appName)) {
            try {
                appName = myCtx.getString(myCtx.getApplicationInfo().labelRes);
            } catch (Exception e) {
                UniSdkUtils.e(TAG, "fail to get application label string");
            }
        }

        UniSdkUtils.i(TAG, appId + "/" + appName);

        // Debug logging in the vendor SDK is on only when a file named bytedance_ad_debug exists
        // in the app's external files directory; any error reading storage keeps it off.
        boolean isDebug = false;
        try {
            File debugFile = new File(myCtx.getExternalFilesDir(null), CHANNEL + "_debug");
            isDebug = debugFile.exists();
        } catch (Exception e) {
            // 无法访问外部存储时保持非调试模式
        }

        // Init is asynchronous: the callback below runs later, while bytedanceDidInit is set right
        // after this call returns.
        TTAdSdk.init(myCtx.getApplicationContext(), new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .appName(appName)
                .debug(isDebug)
                .directDownloadNetworkType(4, 5)
                .build(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                UniSdkUtils.i(TAG, "init success");
                // Storing the manager here is what lets the replayed extendFunc pass the lazy-init
                // check instead of looping back into init.
                mTTAdManager = TTAdSdk.getAdManager();
                extendFunc(parameters);
            }

            @Override
            public void fail(int i, String s) {
                UniSdkUtils.e(TAG, "init fail: " + i + ", " + s);

                AdvUtil.onAdCallback(SdkTtAd.this, getCallbackMethodId("onError"), null, null, null, -50, "sdk init fail",
                        "respCode", 0, "respMsg", RespUtil.parseRespCode(0),
                        "errorCode", 2, "errorMsg", RespUtil.parseErrorCode(2));
            }
        });

        bytedanceDidInit = true;
    }

    @Override
    public String getLoginUid() {
        return null;
    }

    @Override
    public String getLoginSession() {
        return null;
    }

    /**
     * Reports the channel's own version rather than a separate UniSDK version.
     */
    @Override
    protected String getUniSDKVersion() {
        return getSDKVersion();
    }

    @Override
    public String getSDKVersion() {
        return VER;
    }

    @Override
    public void login() {
    }

    @Override
    public void logout() {
    }

    @Override
    public void checkOrder(OrderInfo orderInfo) {}

    @Override
    public void openManager() {
    }

    @Override
    public void upLoadUserInfo() {

    }

    @Override
    public String getChannel() {
        return CHANNEL;
    }

    /**
     * Returns the name of the first invalid field, or null if all pass; type and adUnitId are
     * checked for every method, userip, goodsId and goodsCount only for loadAd. Example: a loadAd
     * with type rewardedVideo, adUnitId "a" and userip set but no goodsId returns "goodsId".
     */
    public String checkParam(JSONObject jsonObject, String methodId) {
        // loadAd -> 广告加载
        // showAd -> 展示广告
        if (!"rewardedVideo".equals(jsonObject.optString("type"))) {
            return "type";
        }

        if (TextUtils.isEmpty(jsonObject.optString("adUnitId"))) {
            return "adUnitId";
        }

        if (METHOD_LOAD_AD.equals(methodId)) {
            if (TextUtils.isEmpty(jsonObject.optString("userip"))) {
                return "userip";
            }

            if (TextUtils.isEmpty(jsonObject.optString("goodsId"))) {
                return "goodsId";
            }

            // optInt yields 0 both for a missing key and for a non-numeric value, so either fails
            // this check.
            if (jsonObject.optInt("goodsCount") == 0) {
                return "goodsCount";
            }
        }

        return null;
    }

    /**
     * Single entry point for both framework requests and permission results; each rejected request
     * is echoed back with respCode and respMsg added, and any exception is echoed with respCode
     * 998.
     */
    @Override
    public void extendFunc(String parameters) {

        UniSdkUtils.i(TAG, "extendFunc: " + parameters);

        try {
            JSONObject jsonObject = new JSONObject(parameters);
            String methodId = jsonObject.optString("methodId");
            String channel = jsonObject.optString("channel");
            String adUnitId = jsonObject.optString("adUnitId");

            // Runs before the channel filter because a permission result need not carry this
            // channel's name; when it matches, the request cached before the permission prompt is
            // resumed.
            if (TtAdPermissionUtil.checkPermissionResult(jsonObject, methodId, REQ_CODE, getChannel())) {
                adAction(mCachedJsonObj);
                return;
            }

            // Requests for other channels are ignored silently, with no reply.
            if (!getChannel().equals(channel)) {
                return;
            }

            // Unknown methods get respCode 1.
            if (!mMethodSet.contains(methodId)) {
                jsonObject.put("respCode", 1);
                jsonObject.put("respMsg", RespUtil.parseRespCode(1));
                extendFuncCall(jsonObject.toString());
                return;
            }

            // Invalid fields get respCode 2, with the field name appended to the message.
            String whichParamError = checkParam(jsonObject, methodId);
            if (null != whichParamError) {
                String errorParamTips = whichParamError + "无效，请检查输入。";
                jsonObject.put("respCode", 2);
                jsonObject.put("respMsg", RespUtil.parseRespCode(2) + errorParamTips);
                extendFuncCall(jsonObject.toString());
                return;
            }

            // Cached before the init and permission branches, because both resume later using this
            // object rather than the current one.
            mCachedJsonObj = jsonObject;

            // 首次 loadAd 时初始化 SDK，初始化成功后会重新执行本次请求
            if (null == mTTAdManager && METHOD_LOAD_AD.equals(methodId)) {
                // Returns now; the init success callback re-enters extendFunc with the same
                // string.
                init(parameters);
                return;
            }

            // Only loadAd on Android 6.0 or later prompts, and only when READ_PHONE_STATE is
            // missing; callers can skip the prompt with dontRequestPermission.
            boolean dontRequestPermission = jsonObject.optBoolean("dontRequestPermission", false);
            boolean shouldAskPermission = METHOD_LOAD_AD.equals(methodId);
            if (!dontRequestPermission
                    && shouldAskPermission
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && ContextCompat.checkSelfPermission(myCtx, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // Processing stops here and resumes through the permission-result branch above,
                // which replays mCachedJsonObj.
                TtAdPermissionUtil.requestPermission(myCtx, getChannel(), REQ_CODE,
                        new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION});
                return;
            }

            // 展示广告前，对应广告位须已加载完毕
            if (METHOD_SHOW_AD.equals(methodId) && !adUnitId.equals(adUnitIdLoaded)) {
                // A showAd whose unit is not the most recently cached one gets errorCode 4 and
                // never reaches adAction; because adAction clears adUnitIdLoaded, a second showAd
                // on the same unit fails here until it is reloaded.
                jsonObject.put("respCode", 0);
                jsonObject.put("respMsg", RespUtil.parseRespCode(0));
                jsonObject.put("errorCode", 4);
                jsonObject.put("errorMsg", RespUtil.parseErrorCode(4));

                extendFuncCall(jsonObject.toString());
                return;
            }

            // Both loadAd and showAd end here; AdvUtil.process tells them apart from the request
            // contents.
            adAction(mCachedJsonObj);

        } catch (Exception e) {

            // Re-parses the original string because the failing JSON object may not exist; if the
            // string itself is not valid JSON, the failure is only logged and nothing is returned
            // to the caller.
            try {
                JSONObject jsonObject = new JSONObject(parameters);
                jsonObject.put("respCode", 998);
                jsonObject.put("respMsg", e.getMessage());
                extendFuncCall(jsonObject.toString());
            } catch (JSONException e1) {
                e1.printStackTrace();
                UniSdkUtils.e(TAG, "extendFunc -> e: " + e1.getMessage());
            }

        }

    }

    /**
     * 由于广告接入的方式是 v2 版本，渠道方广告回调的 methodId 不同，所以需要转换一下才好处理
     */
    private static String getCallbackMethodId(String name) {
        // Maps vendor callback names onto the framework's names, ignoring case; empty or null
        // yields "" and unmapped names such as onVideoSkipped pass through unchanged.
        if (TextUtils.isEmpty(name)) return "";

        if (name.equalsIgnoreCase("onRewardVerify") | name.equalsIgnoreCase("onRewardArrived")) {
            return "onAdRewarded";
        }

        if (name.equalsIgnoreCase("onAdShow")) {
            return "onAdOpened";
        }

        if (name.equalsIgnoreCase("onAdClose")) {
            return "onAdClosed";
        }

        if (name.equalsIgnoreCase("onError")) {
            return "onAdFailedToLoad";
        }

        // 视频缓存完成即视为广告加载成功
        if (name.equalsIgnoreCase("onRewardVideoCached")) {
            return "onAdLoaded";
        }

        return name;
    }

    /**
     * 广告处理
     */
    private void adAction(JSONObject callbackObj) {
        // Clearing here means any new load or show invalidates the previously cached unit until
        // its next onRewardVideoCached.
        adUnitIdLoaded = "";

        // Reports errorCode 1 when the vendor manager is missing.
        if (null == mTTAdManager) {
            AdvUtil.onAdCallback(this, getCallbackMethodId("onError"), null, null, null, -50, "sdk not init",
                    "respCode", 0, "respMsg", RespUtil.parseRespCode(0),
                    "errorCode", 1, "errorMsg", RespUtil.parseErrorCode(1));
            return;
        }

        // The ad-native object is built once and reused; it must exist before AdvUtil.process so
        // that TtAdImpl instances can capture it.
        if (null == mTTAdNative) {
            // 创建TTAdNative对象
            mTTAdNative = mTTAdManager.createAdNative(myCtx.getApplicationContext());
        }

        // Limits processing to rewarded video and registers this object as the listener through
        // which AdvUtil asks newAdv for ad implementations.
        AdvUtil.process(callbackObj.toString(), this, AdvUtil.TYPE_REWARDEDVIDEO_ONLY, this);
    }

    /**
     * Client-side reward confirmation runs only when the framework has the
     * CONFIRM_ADVERTISEMENT_IN_CLIENT feature; otherwise it only logs, and the callback result is
     * logged only.
     */
    private static void confirmAdv(String channel, String adUnitId, AdUnit rwVideoUnit) {
        UniSdkUtils.i(TAG, "to decide if confirm_adv_rw will call or not for " + adUnitId + "/" + rwVideoUnit);
        if (SdkMgr.getInst().hasFeature("CONFIRM_ADVERTISEMENT_IN_CLIENT")) {
            UniSdkUtils.i(TAG, "confirm_adv_rw call");

            AdvUtil.confirmAdv(channel, adUnitId, rwVideoUnit, new AdvGas.AdvGasCallback() {
                @Override
                public void onResult(AdvGas.AdvGasCallbackResult result, String msg) {
                    UniSdkUtils.i(TAG, "onResult:" + result + "/" + msg);
                }
            }, false);
        } else {
            UniSdkUtils.i(TAG, "confirm_adv_rw not call");
        }
    }

    /**
     * Passes 1 for landscape and 2 for any other orientation, including undefined, to the ad slot.
     */
    private int getOrientation() {
        return (myCtx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? 1 : 2;
    }

    /**
     * Creates one implementation per ad unit; adFrom is not used.
     */
    @Override
    public AdCommonInterface newAdv(String adUnitId, String adFrom) {
        return new TtAdImpl(adUnitId, this);
    }

    /**
     * Per-unit ad wrapper: load requests and stores one rewarded video, show attaches listeners
     * and plays it, and every event is forwarded through AdvUtil.onAdCallback.
     */
    static class TtAdImpl implements AdCommonInterface {

        /**
         * Static, so the download-progress throttle is shared by every ad unit, not kept per ad.
         */
        private static long sPreRecordTime;
        private final String adUnitId;
        /**
         * Weak reference to the owning channel; every callback dereferences it with get().
         */
        private final WeakReference<SdkTtAd> ref;
        private final TTAdNative ttAdNative;
        private TTRewardVideoAd rewardVideoAd;

        /**
         * Takes mTTAdNative as it is at this moment, so it depends on adAction having created it
         * before newAdv runs.
         */
        TtAdImpl(String adUnitId, SdkTtAd client) {
            this.adUnitId = adUnitId;
            this.ref = new WeakReference<>(client);
            this.ttAdNative = client.mTTAdNative;
        }

        @Override
        public void load(final AdUnit adUnit) {

            // Requests a single ad for this unit; the order id goes in the media extra and the
            // user id comes from USERINFO_AID.
            AdSlot adSlot = new AdSlot.Builder()
                    //广告位id
                    .setCodeId(adUnitId)
                    //请求广告数量
                    .setAdCount(1)
                    .setImageAcceptedSize(1080, 1920)
                    .setUserID(SdkMgr.getInst().getPropStr("USERINFO_AID"))
                    .setOrientation(ref.get().getOrientation())
                    .setMediaExtra(adUnit.orderId)
                    .build();

            // The vendor's callbacks fill rewardVideoAd and, once the video is cached, report it
            // as loaded.
            this.ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    UniSdkUtils.e(TAG, "onError: " + code + "/" + message);
                    // Load failures carry the vendor code and message, with errorCode 3 and the
                    // vendor message appended.
                    AdvUtil.onAdCallback(ref.get(), getCallbackMethodId("onError"),
                            adUnitId, adUnit, code, message,
                            "respCode", 0, "respMsg", RespUtil.parseRespCode(0),
                            "errorCode", 3, "errorMsg", RespUtil.parseErrorCode(3) + message);
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    UniSdkUtils.i(TAG, "onRewardVideoAdLoad: " + ad);

                    // Storing the ad here is what lets show run; it does not count as loaded until
                    // the cache callback below.
                    rewardVideoAd = ad;
                }

                @Override
                public void onRewardVideoCached() {
                    UniSdkUtils.i(TAG, "onRewardVideoCached");
                }

                @Override
                public void onRewardVideoCached(TTRewardVideoAd ad) {
                    UniSdkUtils.i(TAG, "onRewardVideoCached: " + ad);

                    // Recording the unit is what allows a later showAd for it to pass the check in
                    // extendFunc.
                    adUnitIdLoaded = adUnitId;
                    AdvUtil.onAdCallback(ref.get(), getCallbackMethodId("onRewardVideoCached"),
                            adUnitId, adUnit, -999, "",
                            "respCode", 0, "respMsg", RespUtil.parseRespCode(0));
                }
            });

        }

        @Override
        public boolean show(AdUnit adUnit) {

            // Without a loaded ad, show reports errorCode 4 and returns false.
            if (null == rewardVideoAd) {
                AdvUtil.onAdCallback(ref.get(), getCallbackMethodId("onError"),
                        adUnitId, adUnit, -1, "ad not loaded",
                        "respCode", 0, "respMsg", RespUtil.parseRespCode(0),
                        "errorCode", 4, "errorMsg", RespUtil.parseErrorCode(4));
                return false;
            }

            // Listeners are attached on every show, each forwarding the event name through
            // getCallbackMethodId; unmapped names such as onVideoComplete pass through unchanged.
            rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onAdShow() {
                    UniSdkUtils.i(TAG, "onAdShow");
                    AdvUtil.onAdCallback(ref.get(), getCallbackMethodId("onAdShow"),
                            adUnitId, adUnit, -999, "",
                            "respCode", 0, "respMsg", RespUtil.parseRespCode(0));
                }

                @Override
                public void onAdVideoBarClick() {
                    UniSdkUtils.i(TAG, "onAdVideoBarClick");
                    AdvUtil.onAdCallback(ref.get(), getCallbackMethodId("onAdVideoBarClick"),
                            adUnitId, adUnit, -999, "",
                            "respCode", 0, "respMsg", RespUtil.parseRespCode(0));
                }

                @Override
                public void onAdClose() {
                    UniSdkUtils.i(TAG, "onAdClose");
                    AdvUtil.onAdCallback(ref.get(), getCallbackMethodId("onAdClose"),
                            adUnitId, adUnit, -999, "",
                            "respCode", 0, "respMsg", RespUtil.parseRespCode(0));
                }

                @Override
                public void onVideoComplete() {
                    UniSdkUtils.i(TAG, "onVideoComplete");
                    AdvUtil.onAdCallback(ref.get(), getCallbackMethodId("onVideoComplete"),
                            adUnitId, adUnit, -999, "",
                            "respCode", 0, "respMsg", RespUtil.parseRespCode(0));
                }

                @Override
                public void onVideoError() {
                    UniSdkUtils.e(TAG, "onVideoError");
                    AdvUtil.onAdCallback(ref.get(), getCallbackMethodId("onVideoError"),
                            adUnitId, adUnit, -999, "",
                            "respCode", 0, "respMsg", RespUtil.parseRespCode(0));
                }

                // 这里只记录日志，奖励回调在 onRewardArrived 中处理
                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    UniSdkUtils.i(TAG, "onRewardVerify: " + rewardVerify + "/" + rewardAmount + "/" + rewardName + "/" + errorCode + "/" + errorMsg);
                }

                @Override
                public void onRewardArrived(boolean rewardVerify, int rewardType, Bundle extraInfo) {
                    UniSdkUtils.i(TAG, "onRewardArrived: " + rewardVerify + "/" + rewardType + "/" + extraInfo);

                    // An unverified reward is only logged: no reward callback, finish time or
                    // confirmation follows.
                    if (!rewardVerify) {
                        UniSdkUtils.w(TAG, "onRewardArrived: reward not verified");
                        return;
                    }

                    // Reported as onAdRewarded; the finish time is marked before confirmAdv so the
                    // unit passed to it already carries it.
                    AdvUtil.onAdCallback(ref.get(), getCallbackMethodId("onRewardVerify"),
                            adUnitId, adUnit, -999, "",
                            "respCode", 0, "respMsg", RespUtil.parseRespCode(0));

                    adUnit.markFinishTime();
                    confirmAdv(ref.get().getChannel(), adUnitId, adUnit);
                }

                @Override
                public void onSkippedVideo() {
                    UniSdkUtils.w(TAG, "onSkippedVideo");
                    AdvUtil.onAdCallback(ref.get(), getCallbackMethodId("onVideoSkipped"),
                            adUnitId, adUnit, -999, "",
                            "respCode", 0, "respMsg", RespUtil.parseRespCode(0));
                }
            });

            // Download events for ads that install apps are forwarded with byte counts and names.
            rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                    UniSdkUtils.i(TAG, "onIdle");
                }

                // 下载进度回调的最小间隔（毫秒）
                private static final long PRE_COUNT = 10000;

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    UniSdkUtils.i(TAG, "onDownloadActive: " + totalBytes + "/" + currBytes + "/" + fileName + "/" + appName);

                    long nowTime = System.currentTimeMillis();
                    // At most one progress callback per 10 s across all ads: with the last report
                    // at time T, a call at T+5000 is skipped and one at T+12000 is sent and
                    // becomes the new T. The first call always passes, since the field starts at
                    // 0.
                    if (nowTime - sPreRecordTime > PRE_COUNT) {
                        AdvUtil.onAdCallback(ref.get(), getCallbackMethodId("onDownloadActive"),
                                adUnitId, adUnit, -999, "",
                                "totalBytes", totalBytes, "currBytes", currBytes, "fileName", fileName, "appName", appName,
                                "respCode", 0, "respMsg", RespUtil.parseRespCode(0));
                        sPreRecordTime = nowTime;
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    UniSdkUtils.i(TAG, "onDownloadPaused: " + totalBytes + "/" + currBytes + "/" + fileName + "/" + appName);
                    AdvUtil.onAdCallback(ref.get(), getCallbackMethodId("onDownloadPaused"),
                            adUnitId, adUnit, -999, "",
                            "totalBytes", totalBytes, "currBytes", currBytes, "fileName", fileName, "appName", appName,
                            "respCode", 0, "respMsg", RespUtil.parseRespCode(0));
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    UniSdkUtils.i(TAG, "onDownloadFailed: " + totalBytes + "/" + currBytes + "/" + fileName + "/" + appName);
                    AdvUtil.onAdCallback(ref.get(), getCallbackMethodId("onDownloadFailed"),
                            adUnitId, adUnit, -999, "",
                            "totalBytes", totalBytes, "currBytes", currBytes, "fileName", fileName, "appName", appName,
                            "respCode", 0, "respMsg", RespUtil.parseRespCode(0));
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    UniSdkUtils.i(TAG, "onDownloadFinished: " + totalBytes + "/" + fileName + "/" + appName);
                    AdvUtil.onAdCallback(ref.get(), getCallbackMethodId("onDownloadFinished"),
                            adUnitId, adUnit, -999, "",
                            "totalBytes", totalBytes, "fileName", fileName, "appName", appName,
                            "respCode", 0, "respMsg", RespUtil.parseRespCode(0));
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    UniSdkUtils.i(TAG, "onInstalled: " + fileName + "/" + appName);
                    AdvUtil.onAdCallback(ref.get(), getCallbackMethodId("onInstalled"),
                            adUnitId, adUnit, -999, "",
                            "fileName", fileName, "appName", appName,
                            "respCode", 0, "respMsg", RespUtil.parseRespCode(0));
                }
            });

            // The owning context must be an Activity; any other context makes this cast throw
            // ClassCastException.
            rewardVideoAd.showRewardVideoAd((Activity) ref.get().myCtx);

            return true;
        }

    }

}

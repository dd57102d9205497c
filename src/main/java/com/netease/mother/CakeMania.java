package com.netease.mother;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.netease.ntunisdk.base.SdkMgr;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * The launcher activity. It hosts the game's JS, joins the SDK's extend-func replies to the voice
 * and location wrappers, tells AlarmReceiver and NotificationService whether the app is in the
 * background, and hands the wrappers' results to JS.
 */
public class CakeMania extends Cocos2dxActivity {
    private static final String TAG = "CakeMania";
    public static CakeMania instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        Efunction.setContext(this);
        SdkMgr.getInst().setContext(this);
        SdkMgr.getInst().setExtendFuncListener(new SdkMgr.OnExtendFuncListener() {
            @Override
            public void onExtendFuncCall(String json) {
                try {
                    JSONObject res = new JSONObject(json);
                    if (!NgVoiceWrapper.onExtendFuncCall(res)) {
                        NgLbsWrapper.onExtendFuncCall(res);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "extend func reply " + json, e);
                }
            }
        });
        NgLbsWrapper.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setInBackground(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        setInBackground(true);
    }

    /** Writes the flag that AlarmReceiver reads and sends NotificationService its status (0: background). */
    private void setInBackground(boolean inBackground) {
        getSharedPreferences("CakeMina_activity_in_bgrounrd", MODE_PRIVATE).edit().putBoolean("value", inBackground).commit();
        Intent intent = new Intent(this, NotificationService.class);
        intent.putExtra("OP_CODE", NotificationService.Notification_APP_STATUS_CHANGE);
        intent.putExtra("app_status", inBackground ? 0 : 1);
        startService(intent);
    }

    public static void callJSCommonFunc(String json) {
        Cocos2dxJavascriptJavaBridge.evalString("callJSCommonFunc(" + json + ");");
    }

    /** Sends {"cmd": cmd, name: value} to JS on the GL thread; value is left out when null. */
    private static void sendToJS(String cmd, String name, Object value) {
        try {
            final String json = new JSONObject().put("cmd", cmd).putOpt(name, value).toString();
            instance.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    callJSCommonFunc(json);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "sendToJS " + cmd, e);
        }
    }

    public static void onLocationComplated(String location) {
        sendToJS("on_location_complated", "location", location);
    }

    public static void onAudioFinished(String result) {
        try {
            sendToJS("on_audio_finished", "result", new JSONObject(result));
        } catch (Exception e) {
            Log.e(TAG, "onAudioFinished " + result, e);
        }
    }

    public static void onAudioFailed(String errorCode) {
        sendToJS("on_audio_failed", "error_code", errorCode);
    }

    public static void onPlayAudioFinished() {
        sendToJS("on_play_audio_finished", null, null);
    }
}

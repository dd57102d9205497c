/*
 * Replacement for the game SDK's manager: string properties, and ntExtendFunc, which takes a JSON
 * request naming its "methodId" and hands it to the location module (tag "lbs") or the voice
 * module. Their replies, JSON too, go to the listener that the app sets.
 */
package com.netease.ntunisdk.base;

import android.app.Activity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SdkMgr {

    public interface OnExtendFuncListener {
        void onExtendFuncCall(String json);
    }

    private static final SdkMgr inst = new SdkMgr();
    private final Map<String, String> props = new HashMap<String, String>();
    private final VoiceModule voice = new VoiceModule();
    private final LbsModule lbs = new LbsModule();
    private Activity activity;
    private OnExtendFuncListener listener;

    public static SdkMgr getInst() {
        return inst;
    }

    public void setContext(Activity activity) {
        this.activity = activity;
    }

    public void setExtendFuncListener(OnExtendFuncListener listener) {
        this.listener = listener;
    }

    public void setPropStr(String key, String value) {
        props.put(key, value);
    }

    public String getPropStr(String key) {
        return props.get(key);
    }

    public void ntExtendFunc(String json) {
        try {
            JSONObject request = new JSONObject(json);
            if ("lbs".equals(request.optString("tag"))) {
                lbs.call(activity, request);
            } else {
                voice.call(activity, request);
            }
        } catch (Exception e) {
            Log.e("SdkMgr", "ntExtendFunc " + json, e);
        }
    }

    /** Sends a module's reply, {"methodId":…, …fields}, to the listener. */
    static void reply(String methodId, JSONObject fields) throws JSONException {
        fields.put("methodId", methodId);
        if (inst.listener != null) {
            inst.listener.onExtendFuncCall(fields.toString());
        }
    }
}

/*
 * Wraps SDK voice features as JSON commands sent through ntExtendFunc, with replies routed back
 * through onExtendFuncCall, which issues the next step. Recording runs startRecord, a permission
 * check, ntStartRecord, stopRecord, then upload on record finish and translation on upload finish,
 * ending in CakeMania.onAudioFinished. A successful download leads straight to playback. The
 * static file name and duration carry data between these steps, so a second startRecord before
 * translation finishes overwrites the first name.
 */
package com.netease.mother;

import com.netease.ntunisdk.base.SdkMgr;
import com.netease.ntunisdk.base.UniSdkUtils;

import org.json.JSONObject;

public class NgVoiceWrapper {
    public static final String TAG_KEY = "cake_mania voice";
    /**
     * Set by startRecord and read twice later, for ntStartRecord after the permission check and in
     * the translation result; cleared after translation.
     */
    private static String tmpVoiceFileName;
    /**
     * Taken from the record-finish result, reported unchanged with the translation, then reset to
     * 0.
     */
    private static double tmpVoiceDuration;

    /**
     * The URL and user agent are fixed; only the uid varies.
     */
    public static void init(String uid) {
        try {
            JSONObject paramJson = new JSONObject();
            paramJson.put("methodId", "ngVoiceInit");
            paramJson.put("url", "https://game-service.example:12004/service/voice");
            paramJson.put("useragent", "g133");
            paramJson.put("uid", uid);
            SdkMgr.getInst().ntExtendFunc(paramJson.toString());
        } catch (Exception e) {}
    }

    public static void hasPermissions() {
        try {
            JSONObject paramJson = new JSONObject();
            paramJson.put("methodId", "hasPermissions");
            SdkMgr.getInst().ntExtendFunc(paramJson.toString());
        } catch (Exception e) {}
    }

    /**
     * Does not start recording itself: it stores the name and asks for a permission check, and the
     * hasPermissions reply sends ntStartRecord.
     */
    public static void startRecord(String voiceFileName) {
        tmpVoiceFileName = voiceFileName;
        hasPermissions();
    }

    public static void stopRecord() {
        try {
            JSONObject paramJson = new JSONObject();
            paramJson.put("methodId", "ntStopRecord");
            SdkMgr.getInst().ntExtendFunc(paramJson.toString());
        } catch (Exception e) {}
    }

    public static void cancelRecord() {
        try {
            JSONObject paramJson = new JSONObject();
            paramJson.put("methodId", "ntCancelRecord");
            SdkMgr.getInst().ntExtendFunc(paramJson.toString());
        } catch (Exception e) {}
    }

    public static void startPlayback(String voiceFilePath) {
        try {
            JSONObject paramJson = new JSONObject();
            paramJson.put("methodId", "ntStartPlayback");
            paramJson.put("voiceFilePath", voiceFilePath);
            SdkMgr.getInst().ntExtendFunc(paramJson.toString());
        } catch (Exception e) {}
    }

    public static void stopPlayback() {
        try {
            JSONObject paramJson = new JSONObject();
            paramJson.put("methodId", "ntStopPlayback");
            SdkMgr.getInst().ntExtendFunc(paramJson.toString());
        } catch (Exception e) {}
    }

    /**
     * Called from the record-finish handler with the recorded file path.
     */
    public static void uploadVoiceFile(String filePath) {
        try {
            JSONObject paramJson = new JSONObject();
            paramJson.put("methodId", "ntUploadVoiceFile");
            paramJson.put("filePath", filePath);
            SdkMgr.getInst().ntExtendFunc(paramJson.toString());
        } catch (Exception e) {}
    }

    /**
     * On success the download reply starts playback of the returned file path.
     */
    public static void downloadVoiceFile(String key, String voiceFileName) {
        try {
            JSONObject paramJson = new JSONObject();
            paramJson.put("methodId", "ntDownloadVoiceFile");
            paramJson.put("key", key);
            paramJson.put("voiceFileName", voiceFileName);
            SdkMgr.getInst().ntExtendFunc(paramJson.toString());
        } catch (Exception e) {}
    }

    public static void getTranslation(String key) {
        try {
            JSONObject paramJson = new JSONObject();
            paramJson.put("methodId", "ntGetTranslation");
            paramJson.put("key", key);
            SdkMgr.getInst().ntExtendFunc(paramJson.toString());
        } catch (Exception e) {}
    }

    /**
     * Only logs its arguments; no command is sent.
     */
    public static void playAudio(String fileName, String fileUrl) {
        UniSdkUtils.d(TAG_KEY, "playAudio fileName = " + fileName);
        UniSdkUtils.d(TAG_KEY, "playAudio fileUrl = " + fileUrl);
    }


    /**
     * Handles six reply ids and returns true for each, even when the reply reports failure; other
     * ids return false. A reply without a result object throws, is swallowed and also gives false.
     */
    public static boolean onExtendFuncCall(JSONObject res) {

       try {
           String funId = res.optString("methodId");
           if ("onRecordFinish".equals(funId)) {
               JSONObject fr = res.optJSONObject("result");
               // optBoolean gives false when success is absent, so such a reply counts as a
               // failure; a missing errorCode is reported as "0".
               if (fr.optBoolean("success")) {
                   tmpVoiceDuration = fr.optDouble("duration");
                   uploadVoiceFile(fr.optString("voiceFilePath"));
               } else {
                   //录音失败
                   CakeMania.onAudioFailed(String.valueOf(fr.optInt("errorCode")));
               }
               return true;
           } else if ("onPlaybackFinish".equals(funId)) {
               //播放结束
               CakeMania.onPlayAudioFinished();
               return true;
           } else if ("onUploadFinish".equals(funId)) {
               JSONObject fr = res.optJSONObject("result");
               // Success chains straight into the translation request with the returned key.
               if (fr.optBoolean("success")) {
                   String key = fr.optString("key");
                   getTranslation(key);
               } else {
                   //上传失败
                   CakeMania.onAudioFailed(String.valueOf(fr.optInt("errorCode")));
               }
               return true;
           } else if ("onDownloadFinish".equals(funId)) {
               JSONObject fr = res.optJSONObject("result");
               // A failed download returns true without telling CakeMania.
               if (fr.optBoolean("success")) {
                   String voiceFilePath = fr.optString("voiceFilePath");
                   startPlayback(voiceFilePath);
               }
               return true;
           } else if ("onTranslateFinish".equals(funId)) {
               //转换结束
               JSONObject fr = res.optJSONObject("result");

               String key = fr.optString("key");
               String translatedText = fr.optString("translatedText");

               // E.g. name "a", key "k", text "hello" and duration 3.5 give file_name a, key k,
               // content hello and duration 3.5; a null file name leaves file_name out.
               JSONObject toJSResult = new JSONObject();
               toJSResult.put("file_name", tmpVoiceFileName);
               toJSResult.put("key", key);
               toJSResult.put("content", translatedText);
               toJSResult.put("duration", tmpVoiceDuration);

               CakeMania.onAudioFinished(toJSResult.toString());

               // Cleared so a later reply cannot reuse this recording's name or duration.
               tmpVoiceFileName = null;
               tmpVoiceDuration = 0;

               return true;
           } else if ("hasPermissions".equals(funId)) {
               JSONObject fr = res.optJSONObject("result");
               // Without permission, permissions are requested, the stored name stays set and this
               // branch sends no ntStartRecord.
               if (fr.optBoolean("success")) {
                   JSONObject paramJson = new JSONObject();
                   paramJson.put("methodId", "ntStartRecord");
                   paramJson.put("voiceFileName", tmpVoiceFileName);
                   SdkMgr.getInst().ntExtendFunc(paramJson.toString());
               } else {
                   JSONObject paramJson = new JSONObject();
                   paramJson.put("methodId", "requestPermissions");
                   SdkMgr.getInst().ntExtendFunc(paramJson.toString());
               }

               return true;
           }
       } catch (Exception e){
       }

        return false;
    }
}

/*
 * Stand-in for the game SDK's voice module. The microphone, the speaker and the voice server are a
 * device and a server and are not rebuilt: recording creates the named file in the cache folder
 * and times it, the server keeps uploaded files in memory under a new key, and playback ends on
 * the next turn of the main thread. There is no speech recogniser, so translated text is empty.
 * Each reply is built from its request and the device state (record permission, files, time).
 */
package com.netease.ntunisdk.base;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class VoiceModule {
    /** No recording was started (no permission) or it was cancelled. */
    static final int ERROR_NOT_RECORDING = 1;
    /** The file to upload does not exist. */
    static final int ERROR_NO_FILE = 2;
    /** The server holds no file under the key. */
    static final int ERROR_NO_KEY = 3;

    private final Map<String, byte[]> server = new HashMap<String, byte[]>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private File recording;
    private long recordStart;
    private Runnable playback;

    void call(Activity activity, JSONObject request) throws JSONException, IOException {
        String methodId = request.optString("methodId");
        boolean granted = activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
        JSONObject result = new JSONObject();
        if ("hasPermissions".equals(methodId)) {
            reply(methodId, result.put("success", granted));
        } else if ("requestPermissions".equals(methodId)) {
            activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 0);
        } else if ("ntStartRecord".equals(methodId)) {
            if (granted) {
                recording = new File(activity.getCacheDir(), request.optString("voiceFileName"));
                recording.createNewFile();
                recordStart = System.currentTimeMillis();
            }
        } else if ("ntStopRecord".equals(methodId)) {
            if (recording == null) {
                reply("onRecordFinish", failure(ERROR_NOT_RECORDING));
            } else {
                result.put("success", true).put("voiceFilePath", recording.getPath())
                        .put("duration", (System.currentTimeMillis() - recordStart) / 1000.0);
                recording = null;
                reply("onRecordFinish", result);
            }
        } else if ("ntCancelRecord".equals(methodId)) {
            if (recording != null) {
                recording.delete();
                recording = null;
            }
        } else if ("ntUploadVoiceFile".equals(methodId)) {
            File file = new File(request.optString("filePath"));
            if (file.isFile()) {
                String key = UUID.randomUUID().toString();
                server.put(key, Files.readAllBytes(file.toPath()));
                reply("onUploadFinish", result.put("success", true).put("key", key));
            } else {
                reply("onUploadFinish", failure(ERROR_NO_FILE));
            }
        } else if ("ntGetTranslation".equals(methodId)) {
            String key = request.optString("key");
            reply("onTranslateFinish", result.put("success", server.containsKey(key))
                    .put("key", key).put("translatedText", ""));
        } else if ("ntDownloadVoiceFile".equals(methodId)) {
            String key = request.optString("key");
            byte[] voice = server.get(key);
            if (voice == null) {
                reply("onDownloadFinish", failure(ERROR_NO_KEY).put("key", key));
            } else {
                File file = new File(activity.getCacheDir(), request.optString("voiceFileName"));
                Files.write(file.toPath(), voice);
                reply("onDownloadFinish", result.put("success", true).put("key", key)
                        .put("voiceFilePath", file.getPath()));
            }
        } else if ("ntStartPlayback".equals(methodId)) {
            if (new File(request.optString("voiceFilePath")).isFile()) {
                handler.removeCallbacks(playback);
                playback = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SdkMgr.reply("onPlaybackFinish", new JSONObject());
                        } catch (JSONException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                };
                handler.post(playback);
            }
        } else if ("ntStopPlayback".equals(methodId)) {
            handler.removeCallbacks(playback);
        }
    }

    private static JSONObject failure(int errorCode) throws JSONException {
        return new JSONObject().put("success", false).put("errorCode", errorCode);
    }

    private static void reply(String methodId, JSONObject result) throws JSONException {
        SdkMgr.reply(methodId, new JSONObject().put("result", result));
    }
}

/*
 * WebSocket client that hands connection opening and each text message to the script side by
 * posting CakeMania.callJSCommonFunc onto the GL thread through CakeMania.instance; close and
 * error events are only logged. CakeMania.instance must be set before any callback arrives.
 */
package com.netease.mother;

import android.util.Log;

import java.net.URI;
import java.util.Map;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

public class CakeWebSocket extends WebSocketClient {

    private static final String TAG = CakeWebSocket.class.getSimpleName();

    public CakeWebSocket(URI serverUri, Draft protocolDraft) {
        super(serverUri, protocolDraft);
    }

    public CakeWebSocket(URI serverURI) {
        super(serverURI);
    }

    public CakeWebSocket(URI serverUri, Map<String, String> httpHeaders) {
        super(serverUri, httpHeaders);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.d(TAG, "opened connection");
        // Callbacks run on the socket's own thread, so the script call is posted to the GL thread
        // rather than made here.
        CakeMania.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                CakeMania.callJSCommonFunc("{\"cmd\":\"ws_on_open\"}");
            }
        });
    }

    @Override
    public void onMessage(String message) {
        Log.d(TAG, "received: " + message);

        try {
            // Building the payload with JSONObject escapes quotes in the message, e.g. he said
            // "hi" arrives as {"cmd":"ws_on_msg","msg":"he said \"hi\""}; if building fails,
            // nothing is forwarded.
            JSONObject paramJson = new JSONObject();
            paramJson.put("cmd", "ws_on_msg");
            paramJson.put("msg", message);
            // Serialized here so the posted task only needs the final string.
            final String ret = paramJson.toString();
            CakeMania.instance.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "on message: " + ret);
                    CakeMania.callJSCommonFunc(ret);
                }
            });

        }catch (Exception e) {}

    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.d(TAG, "Connection closed by " + (remote ? "remote peer" : "us")
                + " Code: " + code + " Reason: " + reason);
    }

    @Override
    public void onError(Exception ex) {
        Log.d(TAG, "on error");
    }

}

/*
 * Talks to a remote service whose base URL comes from AppInfo, which every call looks up again by
 * the app key and secret held here. fetchConfig sends form parameters and turns the "config"
 * object of the reply into an SdkConfig. postClientInfo and postEvents build a JSON body from
 * shared common fields plus one encoded payload. All three check the reply the same way: a status
 * of 200 or 201 and a JSON "code" of 0 mean success, and any other status, code, HTTP failure or
 * unparsable body becomes an ApiException.
 */
package com.netease.mcount;

import android.content.Context;
import android.text.TextUtils;

import com.netease.mcount.AppInfo.SdkConfig;
import com.netease.mcount.b.TrackEvent;
import com.netease.mcount.c.HttpClient;
import com.netease.mcount.c.HttpClient.HttpException;
import com.netease.mcount.c.HttpClient.HttpResponse;
import com.netease.mcount.c.HttpParam;
import com.netease.mcount.c.HttpRequest;
import com.netease.mcount.c.NameValueParam;
import com.netease.mcount.d.DeviceIdUtil;
import com.netease.mcount.d.DeviceInfo;
import com.netease.mcount.d.Logger;
import com.netease.mcount.d.PayloadEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    /**
     * Read by postClientInfo for resolution, font and dpi, besides the device id lookup in the
     * constructor.
     */
    private Context context;
    private String appKey;
    private String appSecret;
    private String deviceId;

    public ApiClient(Context context, String appKey, String appSecret) {
        this.context = context;
        this.appKey = appKey;
        this.appSecret = appSecret;
        // Read once here, so every request from this instance sends the same device id.
        this.deviceId = DeviceIdUtil.getDeviceId(context);
    }

    /**
     * Fills the fields shared by the two JSON bodies. Optional AppInfo values are skipped only
     * when null, so an empty string is still sent; fetchConfig also drops empty values.
     */
    private void addCommonParams(JSONObject jsonObject) throws JSONException {
        jsonObject.put("api_ver", 2);
        jsonObject.put("app_key", appKey);
        jsonObject.put("device_id", deviceId);
        AppInfo info = AppInfo.get(appKey, appSecret);
        if (info.appUniqueId != null) jsonObject.put("app_unique_id", info.appUniqueId);
        if (info.appChannel != null) jsonObject.put("app_channel", info.appChannel);
        if (info.loginChannel != null) jsonObject.put("login_channel", info.loginChannel);
        jsonObject.put("sdk_version", "a1.4.1");
    }

    /**
     * The text is kept in the public message field and is not passed to Exception, so getMessage()
     * returns null and callers read message instead. The no-argument form is used for a bad HTTP
     * status and leaves message empty.
     */
    public static final class ApiException extends Exception {

        public String message;

        public ApiException() {
            this.message = "";
        }

        public ApiException(String message) {
            this.message = message;
        }
    }

    /**
     * Rejects null events, null or whitespace-only keys such as "  ", and timestamps of zero or
     * below; rejected events are dropped without any report.
     */
    private static boolean isValidEvent(TrackEvent event) {
        return event != null &&
               event.getKey() != null &&
               !event.getKey().trim().equals("") &&
               event.getTimestamp() > 0;
    }

    /**
     * Required keys are read with get methods, so a missing or mistyped one throws JSONException,
     * which fetchConfig turns into an ApiException. Only exclude_keys, log_level and timestamp
     * have defaults.
     */
    private static SdkConfig parseConfig(JSONObject config) throws JSONException {
        SdkConfig sdkConfig = new SdkConfig();
        sdkConfig.enabled = config.getBoolean("enabled");
        // The server value is in seconds and is stored in milliseconds, e.g. 60 becomes 60000; the
        // product is an int, so it is exact only up to 2147483 seconds.
        sdkConfig.uploadInterval = config.getInt("upload_interval") * 1000;
        sdkConfig.uploadOnlyWifi = config.getBoolean("upload_only_wifi");
        sdkConfig.uploadBatch = config.getInt("upload_batch");
        sdkConfig.maxCacheItems = config.getInt("max_cache_items");
        sdkConfig.maxItemsOneRound = config.getInt("max_items_one_round");
        sdkConfig.expireTime = config.getLong("expire_time");
        sdkConfig.excludeKeys = new ArrayList<String>();
        // A missing array leaves an empty list rather than null.
        JSONArray excludeArray = config.optJSONArray("exclude_keys");
        if (excludeArray != null) {
            for (int i = 0; i < excludeArray.length(); ++i) {
                sdkConfig.excludeKeys.add(excludeArray.getString(i));
            }
        }
        sdkConfig.baseTransactionId = config.getString("base_transaction_id");
        sdkConfig.logLevel = config.optString("log_level", LogLevel.DISABLED.name());
        // The default is the current time in whole seconds, e.g. 5500 ms gives 5.
        sdkConfig.timestamp = config.optLong("timestamp", System.currentTimeMillis() / 1000);
        return sdkConfig;
    }

    /**
     * A new map is built for each request.
     */
    private HashMap<String, String> buildHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Content-type", "application/x-www-form-urlencoded");
        return headers;
    }

    /**
     * Keeps the input order. Null or empty input, or a list whose events all fail isValidEvent,
     * gives an empty array, which postEvents treats as nothing to send.
     */
    private JSONArray buildEventsArray(List<TrackEvent> events) {
        if (events == null || events.size() < 1) return new JSONArray();
        JSONArray array = new JSONArray();
        for (TrackEvent event : events) {
            if (!isValidEvent(event)) continue;
            array.put(eventToJson(event));
        }
        return array;
    }

    /**
     * The null check reads the segmentation field directly while the value is written through
     * getSegmentation(); when the field is null the key is left out.
     */
    private JSONObject eventToJson(TrackEvent event) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", event.getKey());
            json.put("timestamp", event.getTimestamp());
            json.put("carrier", event.getCarrier());
            json.put("network_type", event.getNetworkType());
            json.put("vpn", event.getVpn());
            json.put("install_time", event.getInstallTime() / 1000);//client传的值单位是ms,server使用的是s
            if (event.segmentation == null) return json;
            json.put("segmentation", event.getSegmentation());
        } catch (Exception e) {
            Logger.logException(e);
        }
        return json;
    }

    /**
     * Sends a form parameter list rather than a JSON body; sub_app_key and gdpr appear only in
     * this request, and optional values are skipped when null or empty.
     */
    public SdkConfig fetchConfig() throws ApiException {
        AppInfo appInfo = AppInfo.get(appKey, appSecret);
        String url = appInfo.getBaseUrl() + "/config";
        ArrayList<HttpParam> requestParams = new ArrayList<HttpParam>();
        requestParams.add(new NameValueParam("api_ver", String.valueOf(2)));
        requestParams.add(new NameValueParam("app_key", appKey));
        if (!TextUtils.isEmpty(appInfo.subAppKey)) {
            requestParams.add(new NameValueParam("sub_app_key", appInfo.subAppKey));
        }
        requestParams.add(new NameValueParam("sdk_version", "a1.4.1"));
        requestParams.add(new NameValueParam("device_id", deviceId));
        if (!TextUtils.isEmpty(appInfo.appUniqueId)) {
            requestParams.add(new NameValueParam("app_unique_id", appInfo.appUniqueId));
        }
        if (!TextUtils.isEmpty(appInfo.appChannel)) {
            requestParams.add(new NameValueParam("app_channel", appInfo.appChannel));
        }
        if (!TextUtils.isEmpty(appInfo.loginChannel)) {
            requestParams.add(new NameValueParam("login_channel", appInfo.loginChannel));
        }
        requestParams.add(new NameValueParam("gdpr", String.valueOf(0)));
        try {
            Logger.log(appKey, appSecret, "fetch: " + url);
            HttpResponse response = HttpClient.execute(new HttpRequest(0, url, null, requestParams).setConnectTimeout(30000).setReadTimeout(30000));
            // The body is logged before the status check, so failing replies are logged too.
            Logger.log(appKey, appSecret, "fetch resp: " + new String(response.body));
            // Any status other than 200 or 201 throws with an empty message without parsing the
            // body.
            if (response.statusCode != 200 && response.statusCode != 201) {
                throw new ApiException();
            }
            JSONObject jsonResp = new JSONObject(new String(response.body));
            // A body without an integer "code" throws JSONException here and ends as an
            // ApiException carrying the parser's message.
            final int code = jsonResp.getInt("code");
            if (code != 0) {
                // optString gives an empty string when the server sends no description.
                String description = jsonResp.optString("description");
                throw new ApiException(description);
            }
            JSONObject config = jsonResp.getJSONObject("config");
            return parseConfig(config);
        } catch (HttpException ex) {
            Logger.log(appKey, appSecret, "fetch resp failed: " + ex.getDetail());
            throw new ApiException(ex.getMessage());
        } catch (JSONException ex) {
            throw new ApiException(ex.getMessage());
        }
    }

    /**
     * ua is the only caller-supplied value; the rest comes from DeviceInfo and the context. A
     * JSONException while building the body is logged and the method returns normally without
     * sending, so callers see the same outcome as success.
     */
    public void postClientInfo(String ua) throws ApiException {
        final String url = AppInfo.get(appKey, appSecret).getBaseUrl() + "/client_info";
        final JSONObject params = new JSONObject();
        try {
            addCommonParams(params);
            {
                final JSONObject clientInfo = new JSONObject();
                clientInfo.put("os", DeviceInfo.getOs());
                clientInfo.put("os_version", DeviceInfo.getOsVersion());
                clientInfo.put("resolution", DeviceInfo.getResolution(context));
                clientInfo.put("brand", DeviceInfo.getBrand());
                clientInfo.put("device_model", DeviceInfo.getDeviceModel());
                clientInfo.put("root", DeviceInfo.isRooted());
                clientInfo.put("os_language", DeviceInfo.getOsLanguage());
                clientInfo.put("app_language", DeviceInfo.getAppLanguage());
                clientInfo.put("font", DeviceInfo.getFont(context));
                clientInfo.put("font_size", DeviceInfo.getFontSize());
                clientInfo.put("ua", ua);
                clientInfo.put("dpi", DeviceInfo.getDpi(context));
                Logger.log(appKey, appSecret, "postClientInfo : clientInfo = " + clientInfo);
                // The client info object is serialized and passed through PayloadEncoder, so the
                // server gets the encoded form of its JSON text under client_info, not a nested
                // object.
                params.put("client_info", PayloadEncoder.encode(clientInfo.toString()));
            }
        } catch (JSONException ex) {
            Logger.logException(ex);
            return;
        }

        try {
            Logger.log(appKey, appSecret, "fetch: " + url + '\n' + params);
            final HttpResponse response = HttpClient.execute(url, buildHeaders(), params, 30000, 30000);
            Logger.log(appKey, appSecret, "fetch resp: " + new String(response.body));
            if (response.statusCode != 200 && response.statusCode != 201) {
                throw new ApiException();
            } else {
                final JSONObject jsonResp = new JSONObject(new String(response.body));
                final int code = jsonResp.getInt("code");
                if (code != 0) {
                    String description = jsonResp.optString("description");
                    throw new ApiException(description);
                }
            }
        } catch (HttpException ex) {
            Logger.log(appKey, appSecret, "fetch resp failed: " + ex.getDetail());
            throw new ApiException(ex.getMessage());
        } catch (JSONException ex) {
            throw new ApiException(ex.getMessage());
        }
    }

    /**
     * Events are filtered and converted first; if none survive, the method returns with no request
     * and no exception.
     */
    public void postEvents(List<TrackEvent> events) throws ApiException {
        final String url = AppInfo.get(appKey, appSecret).getBaseUrl() + "/record";
        final JSONArray eventsArray = buildEventsArray(events);
        if(eventsArray.length() < 1) return;
        final JSONObject params = new JSONObject();
        try {
            addCommonParams(params);
            {
                Logger.log(appKey, appSecret, "postEvents : size = " + eventsArray.length() + "; events = "
                        + eventsArray);
                // Encoded like client info: the whole events array becomes one encoded value.
                params.put("events", PayloadEncoder.encode(eventsArray.toString()));
            }
        } catch (JSONException ex) {
            Logger.logException(ex);
            return;
        }

        try {
            Logger.log(appKey, appSecret, "fetch: " + url + '\n' + params);
            final HttpResponse response = HttpClient.execute(url, buildHeaders(), params, 30000, 30000);
            Logger.log(appKey, appSecret, "fetch resp: " + new String(response.body));
            if (response.statusCode != 200 && response.statusCode != 201) {
                throw new ApiException();
            } else {
                final JSONObject jsonResp = new JSONObject(new String(response.body));
                final int code = jsonResp.getInt("code");
                if (code != 0) {
                    String description = jsonResp.optString("description");
                    throw new ApiException(description);
                }
            }
        } catch (HttpException ex) {
            Logger.log(appKey, appSecret, "fetch resp failed: " + ex.getDetail());
            // Here the HTTP failure text is only logged; the thrown exception has an empty
            // message.
            throw new ApiException();
        } catch (JSONException ex) {
            throw new ApiException(ex.getMessage());
        }
    }
}

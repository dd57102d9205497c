/*
 * Replacement for the game SDK's location module: getLocation replies with the device's last
 * known location as {"lat", "log"}, or with no location when the device knows none.
 */
package com.netease.ntunisdk.base;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.json.JSONException;
import org.json.JSONObject;

class LbsModule {

    void call(Context context, JSONObject request) throws JSONException {
        if (!"getLocation".equals(request.optString("methodId"))) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        JSONObject reply = new JSONObject().put("tag", "lbs");
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                reply.put("location", new JSONObject()
                        .put("lat", location.getLatitude()).put("log", location.getLongitude()));
                break;
            }
        }
        SdkMgr.reply("getLocation", reply);
    }
}

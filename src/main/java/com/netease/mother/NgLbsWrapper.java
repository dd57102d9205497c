/*
 * Sets the location service URL property, sends a getLocation request through ntExtendFunc, and
 * turns the reply passed to onExtendFuncCall into a "lat,log" string for CakeMania.
 */
package com.netease.mother;

import com.netease.ntunisdk.base.SdkMgr;

import org.json.JSONObject;

public class NgLbsWrapper {
    public static final String TAG_KEY = "cake_mania lbs";

    public static void init() {
        SdkMgr.getInst().setPropStr("UNISDK_LBS_URL", "https://game-service.example:12004/service/lbs");
    }


    public static void getLocation() {
        try {
            JSONObject paramJson = new JSONObject();
            paramJson.put("methodId", "getLocation");
            paramJson.put("tag", "lbs");
            SdkMgr.getInst().ntExtendFunc(paramJson.toString());
        } catch (Exception e) {}
    }


    /**
     * Returns true only for a getLocation reply; e.g. lat 31.2 and log 121.5 give "31.2,121.5". A
     * missing location object throws, is swallowed and gives false, and missing numbers give NaN.
     */
    public static boolean onExtendFuncCall(JSONObject res) {

        try {
            String funId = res.optString("methodId");
            if ("getLocation".equals(funId)) {
                JSONObject locationJson = res.optJSONObject("location");
                    double lat = locationJson.optDouble("lat");
                    double log = locationJson.optDouble("log");
                    String lbsPositonStr = lat +"," + log;
                    CakeMania.onLocationComplated(lbsPositonStr);
                return true;
            }
        } catch (Exception e){
        }

        return false;
    }
}

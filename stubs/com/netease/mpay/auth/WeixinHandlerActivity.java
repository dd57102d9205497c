/*
 * Stand-in for the sign-in SDK's WeChat callback handler (sign-in services are not rebuilt
 * here). It logs the intent that the other app sent, with its extras, under the activity's own
 * class name, and finishes.
 */
package com.netease.mpay.auth;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class WeixinHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(getClass().getSimpleName(), "handle " + getIntent() + " extras " + getIntent().getExtras());
        finish();
    }
}

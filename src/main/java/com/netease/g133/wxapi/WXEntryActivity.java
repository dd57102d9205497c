/*
 * Declares no members, so all handling comes from WeixinHandlerActivity.
 */
package com.netease.g133.wxapi;

import com.netease.mpay.auth.WeixinHandlerActivity;

public class WXEntryActivity extends WeixinHandlerActivity {
}

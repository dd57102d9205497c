/*
 * Subclasses WeixinHandlerActivity unchanged, so it behaves exactly like that superclass.
 */
package com.netease.g133.wxapi;

import com.netease.mpay.auth.WeixinHandlerActivity;

public class WXPayEntryActivity extends WeixinHandlerActivity {
}

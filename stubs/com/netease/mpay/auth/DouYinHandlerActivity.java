/*
 * Stand-in for the sign-in SDK's Douyin callback handler (sign-in services are not rebuilt
 * here). It handles Douyin's intent as the WeChat stand-in does: logs it and finishes.
 */
package com.netease.mpay.auth;

public class DouYinHandlerActivity extends WeixinHandlerActivity {
}

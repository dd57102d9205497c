/*
 * Declares no members, so every behaviour comes from DouYinHandlerActivity.
 */
package com.netease.g133.douyinapi;

import com.netease.mpay.auth.DouYinHandlerActivity;

public class DouYinEntryActivity extends DouYinHandlerActivity {
}

/*
 * Receives push events: new tokens are only logged, and each notification is pointed at the
 * CakeMania activity and flagged with setForceShowMsgOnFront(true) before the base receiver
 * handles it.
 */
package com.netease.mother;

import android.content.Context;

import com.netease.ntunisdk.base.UniSdkUtils;
import com.netease.push.utils.NotifyMessage;
import com.netease.pushclient.PushClientReceiver;

public class CakePushClientReceiver extends PushClientReceiver {

    public static final String TAG = "cake_mania push";

    @Override
    public void onGetNewToken(Context context, String newToken) {
        UniSdkUtils.d(TAG, "onGetNewToken: " + newToken);
    }

    @Override
    public void onReceiveNotifyMessage(Context context, NotifyMessage notifyMessage) {
        UniSdkUtils.d(TAG, "onReceiveNotifyMessage");
        UniSdkUtils.d(TAG, "notifyMessage="+ notifyMessage);
        // Both changes come before the super call so the base handling works with them.
        notifyMessage.setNotifyActivityName("com.netease.mother.CakeMania");

        setForceShowMsgOnFront(true);

        super.onReceiveNotifyMessage(context, notifyMessage);
    }

}

/*
 * Stand-in for the Cocos2d-x engine's Java-to-JavaScript bridge. There is no JS engine here:
 * evalString logs the script it would run, under the tag "Cocos2dxJavascriptJavaBridge".
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String value) {
        Log.d("Cocos2dxJavascriptJavaBridge", value);
    }
}

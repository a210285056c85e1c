/*
 * Stand-in for the Unity engine's UnityPlayer (not rebuilt): only the members the plug-ins use.
 * UnitySendMessage writes one Logcat line per message, so tests and the example see what Unity gets.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    /**
     * Unlike Unity, no game object receives the message.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + " " + message);
    }
}

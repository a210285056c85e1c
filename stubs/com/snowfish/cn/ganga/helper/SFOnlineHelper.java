/*
 * Stand-in for the Snowfish channel SDK (a sign-in and billing service, not rebuilt): only the
 * members the plug-in calls. Each lifecycle call writes one Logcat line with its name.
 */
package com.snowfish.cn.ganga.helper;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class SFOnlineHelper {
    private static final String TAG = "SFOnlineHelper";

    public static void onCreate(Activity activity, SFOnlineInitListener listener) {
        Log.i(TAG, "onCreate");
        listener.onResponse("success", "");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, "onNewIntent");
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode);
    }
}

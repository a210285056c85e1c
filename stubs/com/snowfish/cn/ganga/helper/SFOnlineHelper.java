/*
 * Stand-in for the Snowfish channel SDK (a sign-in and billing service, not rebuilt): only the
 * members the plug-in calls. Each lifecycle call writes one Logcat line with its name.
 */
package com.snowfish.cn.ganga.helper;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.UUID;

public class SFOnlineHelper {
    private static final String TAG = "SFOnlineHelper";
    private static SFOnlineLoginListener loginListener;
    private static int orders;
    /** Pay answers unpaid; only a test's own call may set this so that it answers paid. */
    public static boolean paid;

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

    public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
        loginListener = listener;
    }

    /** The stand-in has no accounts: each login signs in a guest with a new token. */
    public static void login(Activity activity, String customParams) {
        loginListener.onLoginSuccess(new SFOnlineUser("guest", UUID.randomUUID().toString()), customParams);
    }

    public static void logout(Activity activity, String customParams) {
        loginListener.onLogout(customParams);
    }

    /** Reports a new order number, then the result: unpaid unless a test has set paid. */
    public static void pay(Activity activity, int price, String itemName, int count, String callBackInfo,
                           String callBackUrl, SFOnlinePayResultListener listener) {
        String order = "SF" + (++orders);
        listener.onOderNo(order);
        if (paid) {
            listener.onSuccess(order + ": " + count + " x " + itemName + ", " + price + " fen");
        } else {
            listener.onFailed(order + ": unpaid");
        }
    }

    public static void setRoleData(Activity activity, String roleId, String roleName, String roleLevel,
                                   String zoneId, String zoneName) {
        Log.i(TAG, "setRoleData " + roleId + " " + roleName + " " + roleLevel + " " + zoneId + " " + zoneName);
    }

    /** The stand-in has no exit dialog of its own. */
    public static void exit(Activity activity, SFOnlineExitListener listener) {
        listener.onNoExiterProvide();
    }
}

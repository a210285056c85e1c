/*
 * Acts as the Unity game activity and as a static bridge that Unity calls by name to drive a
 * channel SDK. uaInit must run first: it reads the config JSON, stores the app ids, debug mode and
 * callback target, and puts the UAGameInterf implementation for the channel into the shared
 * uaManager. The other ua* entry points parse their JSON argument on the caller's thread and
 * forward to uaManager, mostly on the UI thread of the stored activity. Activity lifecycle events
 * go separately to SFOnlineHelper, and results reach Unity through UnitySendMessage.
 */
package com.evnorex.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import com.evnorex.interf.UAGameInterf;
import com.evnorex.util.UALog;
import com.evnorex.util.UAUtil;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineInitListener;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class UAMain extends UnityPlayerActivity {
	/**
	 * Stays -1 until uaInit parses a channel; uaLifeCycle treats -1 as not initialised.
	 */
	private static int sChannel = -1;// 记录渠道ID
	private static UAMain uaMainSingleTon = null;
	public static String appid,appkey;
	public static boolean isLandScape;
	public static UAGameInterf uaManager;
	/**
	 * Default Unity object and method for dybCallback; uaInit replaces them when its JSON has
	 * callbackobj or callbackfun.
	 */
	public static String callBackobj = "_MAndroidSDK_";
	public static String callBackFun = "OnGameSdkCallback";
	/**
	 * The running game activity, set in onCreate (Unity's player has no current activity yet when
	 * this class initializes).
	 */
	public static Activity activity = UnityPlayer.currentActivity;
	private WindowManager.LayoutParams mParams;
	/**
	 * Sends the JSON as text to the Unity object and method currently named by callBackobj and
	 * callBackFun.
	 */
	public static void dybCallback(JSONObject json){
		UnityPlayer.UnitySendMessage(callBackobj, callBackFun, json.toString());
	}

	/**
	 * Creates the instance with new on the first call and returns that same object afterwards; it
	 * is a different object from the activity stored in activity.
	 */
	public static UAMain getInvokeClass() {
		if (uaMainSingleTon == null) {
			uaMainSingleTon = new UAMain();
		}
		return uaMainSingleTon;
	}

	public static void initGCloudVoiceEngine() {
	}

	// 判断渠道来指定游戏实现哪种SDK接口
	private static UAGameInterf getSdkObj(int channel) {
		// Only channel 102 maps to an implementation; any other value logs an error and returns
		// null, which becomes uaManager.
		switch (channel) {
		case 102:
			return new SFManager();
		default:
			UALog.E("初始化SDK渠道错误，manager找不到对象!");
			return null;
		}
	}

	public static void uAndroidPermissions(String Permissions){
		Log.d("sdkdebug","uAndroidPermissions"+Permissions);
	}

	public static void uaExit() {
		// Calls rejected by UAUtil.isClickAvaliable are logged and dropped; uaLogin and uaLogout
		// use the same guard.
		if (!UAUtil.isClickAvaliable()) {
			UALog.E("接收连续多次调用接口请求无效");
			return;
		}
		// The SDK call is posted to the UI thread of the stored activity, so uaExit returns before
		// exit runs.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				uaManager.exit();
			}
		});
	};

	public static void uaInit(String msg) {
		try {
			// getString, getBoolean and getInt throw when appid, appkey, islandscape, channel or
			// debugmode is missing or mistyped; the catch then skips every later step, so fields
			// set before the failing key keep their new values and the rest keep their old ones.
			JSONObject json = new JSONObject(msg);
			appid = json.getString("appid");
			appkey = json.getString("appkey");
			isLandScape = json.getBoolean("islandscape");
			sChannel = json.getInt("channel");
			UALog.debugMode = json.getInt("debugmode");
			if (json.has("callbackobj")) {
				callBackobj = json.getString("callbackobj");
			}
			if (json.has("callbackfun")) {
				callBackFun = json.getString("callbackfun");
			}
			// Builds a tag such as en-US from the default locale and sends it to OnLanguage after
			// the callbackobj override, so it reaches the configured object.
			String language = Locale.getDefault().getLanguage()+"-"+Locale.getDefault().getCountry();
			UALog.I("调用uaInit，当前的channel为 " + sChannel+",language:"+language);
			UnityPlayer.UnitySendMessage(callBackobj, "OnLanguage", language);
			// sChannel is already set at this point, so an unknown channel passes uaLifeCycle's
			// check while uaManager is null.
			uaManager = getSdkObj(sChannel);
			if (uaManager != null) {
				uaManager.init(json);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	};

	public static void uaLifeCycle(String msg) {
		try {
			JSONObject json = new JSONObject(msg);
			// The status is read before the channel check and held as final for the runnable; a
			// missing status throws and is only printed.
			final int status = json.getInt("status");

			if (sChannel == -1) {
				UALog.I("调用uaLifeCycle方法！SDK还未初始化，不调用生命周期方法 ");
				return;
			}

			if (uaManager != null) {
				activity.runOnUiThread(new Runnable() {
					public void run() {
						uaManager.lifeCycle(status);
					}
				});
			} else {
				UALog.E("初始化UAManager失败，不执行初始化生命周期操作");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void uaLogin(String msg) {
		try {
			if (!UAUtil.isClickAvaliable()) {
				UALog.E("接收连续多次调用接口请求无效");
				return;
			}
			// Parsed on the caller's thread and captured as final for the UI-thread runnable;
			// malformed JSON is printed and login is not called.
			final JSONObject sJson = new JSONObject(msg);
			activity.runOnUiThread(new Runnable() {
				public void run() {
					uaManager.login(sJson);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}

	};

	public static void uaLogout() {
		if (!UAUtil.isClickAvaliable()) {
			UALog.E("接收连续多次调用接口请求无效");
			return;
		}
		activity.runOnUiThread(new Runnable() {
			public void run() {
				uaManager.logout();
			}
		});
	};

	/**
	 * Unlike uaLogin, no repeat-call guard is applied, so every call forwards to pay.
	 */
	public static void uaPay(String msg) {
		try {
			final JSONObject sJson = new JSONObject(msg);
			activity.runOnUiThread(new Runnable() {
				public void run() {
					uaManager.pay(sJson);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}

	};

	public static void uaSubscriptionPurchase(String msg) {
		try {
			final JSONObject sJson = new JSONObject(msg);
			activity.runOnUiThread(new Runnable() {
				public void run() {
					uaManager.SubscriptionPurchase(sJson);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}

	};

	/**
	 * Takes no argument and asks the manager, on the UI thread, to check orders.
	 */
	public static void isLostOrder() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				uaManager.IsOderLost();
			}
		});
	};

	public static void uaUpUserInfo(String msg) {
		try {
			JSONObject json = new JSONObject(msg);
			// Unlike the other forwards, upUserInfo runs directly on the calling thread; any
			// exception is caught and printed.
			uaManager.upUserInfo(json);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The ua* methods post their work to this activity, so they depend on this assignment.
		activity = this;
		SFOnlineHelper.onCreate(this, new SFOnlineInitListener() {
			@Override
			public void onResponse(String result, String desc) {
				// The result is compared case-insensitively; neither branch does anything.
				if(result.equalsIgnoreCase("success")) {
					///初始化成功
				} else if(result.equalsIgnoreCase("fail")) {
					///初始化失败
				}
			}
		});
	}
	/**
	 * Static, so it is shared by every instance and created when the class is initialised.
	 */
	public static Handler hd = new Handler();
	@Override
	protected void onResume() {
		super.onResume();
		// SFOnlineHelper.onResume is delayed 1000 ms. A pause within that second cancels it.
		hd.postDelayed(new Runnable() {
			@Override
			public void run() {
				SFOnlineHelper.onResume(UAMain.this);
			}
		}, 1000);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Removes every pending runnable and message on hd, not only the delayed onResume.
		hd.removeCallbacksAndMessages(null);
		SFOnlineHelper.onPause(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		SFOnlineHelper.onStop(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SFOnlineHelper.onDestroy(this);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SFOnlineHelper.onNewIntent(this, intent);
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SFOnlineHelper.onActivityResult(this, requestCode, resultCode, data);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		SFOnlineHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}
}

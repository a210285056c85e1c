/*
 * Adapts the UAGameInterf calls for channel 102 onto SFOnlineHelper, passing UAMain.activity each
 * time, and turns the SDK's listener calls into JSON answers built by callback. Login and logout
 * answers come only from the listener that init registers, so init has to run before them; pay's
 * answers come from a listener made for each call. lifeCycle and IsOderLost only write to UALog.
 */
package com.evnorex.main;

import com.evnorex.interf.UAGameInterf;
import com.evnorex.util.UALog;
import com.snowfish.cn.ganga.helper.SFOnlineExitListener;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineLoginListener;
import com.snowfish.cn.ganga.helper.SFOnlinePayResultListener;
import com.snowfish.cn.ganga.helper.SFOnlineUser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Channel 102 (Snowfish): hands Unity's calls to SFOnlineHelper and answers Unity through
 * UAMain.dybCallback with "type", "code" (0 success, 1 failure) and the answer's own fields.
 */
public class SFManager implements UAGameInterf {
	// fields 为成对的键和值
	private static void callback(String type, int code, String... fields) {
		// callback("login", 0, "userid", "u1", "token", "t") sends
		// {"type":"login","code":0,"userid":"u1","token":"t"}; an odd count of fields throws at
		// fields[i + 1].
		try {
			JSONObject json = new JSONObject();
			json.put("type", type);
			json.put("code", code);
			for (int i = 0; i < fields.length; i += 2) {
				json.put(fields[i], fields[i + 1]);
			}
			UAMain.dybCallback(json);
		} catch (JSONException e) {
			// A JSON error sends no answer; it is only printed.
			e.printStackTrace();
		}
	}

	public void init(JSONObject object) {
		SFOnlineHelper.setLoginListener(UAMain.activity, new SFOnlineLoginListener() {
			public void onLoginSuccess(SFOnlineUser user, Object customParams) {
				callback("login", 0, "userid", user.getId(), "token", user.getToken());
			}

			public void onLoginFailed(String reason, Object customParams) {
				callback("login", 1, "msg", reason);
			}

			public void onLogout(Object customParams) {
				callback("logout", 0);
			}
		});
	}

	public void login(JSONObject object) {
		SFOnlineHelper.login(UAMain.activity, "Login");
	}

	public void logout() {
		SFOnlineHelper.logout(UAMain.activity, "LoginOut");
	}

	/**
	 * Keys price (fen) and count are ints; itemname, callbackinfo and callbackurl strings.
	 */
	public void pay(JSONObject object) {
		try {
			// Keys are read in argument order before the SDK is called, so the first missing one
			// fails: {"price":600} answers pay with code 1 and "No value for itemname".
			SFOnlineHelper.pay(UAMain.activity, object.getInt("price"), object.getString("itemname"),
					object.getInt("count"), object.getString("callbackinfo"), object.getString("callbackurl"),
					new SFOnlinePayResultListener() {
						public void onSuccess(String msg) {
							callback("pay", 0, "msg", msg);
						}

						public void onFailed(String msg) {
							callback("pay", 1, "msg", msg);
						}

						// The order number goes to Unity as its own answer of type order, separate
						// from the pay result.
						public void onOderNo(String msg) {
							callback("order", 0, "msg", msg);
						}
					});
		} catch (JSONException e) {
			callback("pay", 1, "msg", e.getMessage());
		}
	}

	// 该渠道把订阅当作商品出售
	public void SubscriptionPurchase(JSONObject object) {
		// Answers exactly as pay does, with type pay.
		pay(object);
	}

	public void upUserInfo(JSONObject object) {
		try {
			SFOnlineHelper.setRoleData(UAMain.activity, object.getString("roleid"), object.getString("rolename"),
					object.getString("rolelevel"), object.getString("zoneid"), object.getString("zonename"));
		} catch (JSONException e) {
			// A missing key skips setRoleData, and Unity gets no answer.
			e.printStackTrace();
		}
	}

	// 渠道没有退出框时由游戏显示自己的退出框
	public void exit() {
		SFOnlineHelper.exit(UAMain.activity, new SFOnlineExitListener() {
			public void onSDKExit(boolean exit) {
				// Code 0 only when the SDK confirms the exit, which also finishes the activity; 1
				// leaves the game running.
				callback("exit", exit ? 0 : 1);
				if (exit) {
					UAMain.activity.finish();
				}
			}

			public void onNoExiterProvide() {
				callback("exit", 1);
			}
		});
	}

	// Activity 已自行转发生命周期，订单由支付回调和回调地址通知：这两项渠道无需处理
	public void lifeCycle(int reqcode) {
		UALog.I("调用lifeCycle，渠道无需处理，status为 " + reqcode);
	}

	public void IsOderLost() {
		UALog.I("调用IsOderLost，渠道通过支付回调通知订单");
	}
}

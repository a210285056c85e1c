package com.evnorex.interf;

import org.json.JSONObject;

/**
 * Channel SDK operations that UAMain forwards from Unity. JSON arguments are passed through as
 * parsed from Unity's string.
 */
public interface UAGameInterf {
	public void exit();//退出
	public void init(JSONObject object); //sdk初始化
	public void login(JSONObject object); //sdk 登录
	public void logout(); //注销
	public void pay(JSONObject object); //支付
	public void IsOderLost(); //订单
	public void lifeCycle(int reqcode); //生命周期
	public void upUserInfo(JSONObject object);//上报角色信息
	public void SubscriptionPurchase(JSONObject object);//订阅
}

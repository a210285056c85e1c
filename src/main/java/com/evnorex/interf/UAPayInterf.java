/*
 * Declares a payment contract: initParams takes JSON and returns a boolean, then pay.
 */
package com.evnorex.interf;

import org.json.JSONObject;

public interface UAPayInterf {
	public boolean initParams(JSONObject object);
	public void pay();
}

/* Stand-in for the Snowfish channel SDK (a sign-in and billing service, not rebuilt): its init listener. */
package com.snowfish.cn.ganga.helper;

public interface SFOnlineInitListener {
    void onResponse(String result, String desc);
}

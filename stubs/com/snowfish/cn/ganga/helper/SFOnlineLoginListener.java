/* Stand-in for the Snowfish channel SDK (a sign-in and billing service, not rebuilt): its login listener. */
package com.snowfish.cn.ganga.helper;

public interface SFOnlineLoginListener {
    void onLoginSuccess(SFOnlineUser user, Object customParams);
    void onLoginFailed(String reason, Object customParams);
    void onLogout(Object customParams);
}

/* Stand-in for the Snowfish channel SDK (a sign-in and billing service, not rebuilt): its exit listener. */
package com.snowfish.cn.ganga.helper;

public interface SFOnlineExitListener {
    void onSDKExit(boolean exit);
    void onNoExiterProvide();
}

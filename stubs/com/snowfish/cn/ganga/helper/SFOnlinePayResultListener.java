/* Stand-in for the Snowfish channel SDK (a sign-in and billing service, not rebuilt): its pay listener. */
package com.snowfish.cn.ganga.helper;

public interface SFOnlinePayResultListener {
    void onSuccess(String msg);
    void onFailed(String msg);
    void onOderNo(String msg);
}

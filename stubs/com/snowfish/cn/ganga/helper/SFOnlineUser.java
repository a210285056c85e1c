/* Stand-in for the Snowfish channel SDK (a sign-in and billing service, not rebuilt): a signed-in user. */
package com.snowfish.cn.ganga.helper;

public class SFOnlineUser {
    private final String id;
    private final String token;

    public SFOnlineUser(String id, String token) {
        this.id = id;
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}

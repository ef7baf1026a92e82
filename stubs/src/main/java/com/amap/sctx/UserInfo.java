// Stand-in for the shared-route SDK's com.amap.sctx.UserInfo: the user of an order.
package com.amap.sctx;

public class UserInfo {
    private final String userId;

    public UserInfo(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}

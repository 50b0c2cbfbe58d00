package com.dalveren.app.web.protocol.notification;

/**
 * A shop the user has followed or unfollowed on a web page.
 */
public class FollowUserUpdateMessage {
    private int shopId;
    private boolean followed;

    public int getShopId() {
        return shopId;
    }

    public boolean isFollowed() {
        return followed;
    }
}

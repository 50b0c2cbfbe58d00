package com.dalveren.app.data.viewmodel;

import android.text.format.DateUtils;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserInfo;

/** A chat partner or sender as the chat screens show them: name, picture, shop and account state. */
public class UserData {

    /** The account status of a user who can use the app; other values are deleted or banned. */
    public static final int STATUS_NORMAL = 1;

    private int userId;
    private String userName;
    private String maskedUsername;
    private String portrait;
    private String phoneNumber;
    private int shopId;
    private int userStatus = STATUS_NORMAL;
    private boolean officialShop;
    private boolean verifiedShop;
    private boolean maskedProfile;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMaskedUsername() {
        return maskedUsername;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public void setIsOfficialShop(boolean officialShop) {
        this.officialShop = officialShop;
    }

    public void setIsVerifiedShop(boolean verifiedShop) {
        this.verifiedShop = verifiedShop;
    }

    /** The user hides their profile: chats show the masked name. */
    public boolean isMaskedProfile() {
        return maskedProfile;
    }

    /** False for a deleted or banned account. */
    public boolean isUserActive() {
        return userStatus == STATUS_NORMAL;
    }

    /**
     * When a user was last active (a time in seconds), relative to now: "3 days ago". Longer ago
     * than ceilingDays it names the ceiling instead.
     */
    public static String formatLastSeenTime(int lastSeenTime, int ceilingDays) {
        long now = System.currentTimeMillis();
        long time = Math.max(lastSeenTime * 1000L, now - ceilingDays * DateUtils.DAY_IN_MILLIS);
        return DateUtils.getRelativeTimeSpanString(time, now, DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /** True when this is the signed-in user. */
    public boolean isMe() {
        UserInfo me = ShopeeApplication.get().userInfo;
        return me != null && me.getUserId() == userId;
    }
}

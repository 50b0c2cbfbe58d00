package com.dalveren.app.appuser;

import android.text.TextUtils;

/**
 * The signed-in user's account as the app keeps it between runs (UserInfoTypeAdapter stores it
 * as JSON). A user id of 0 means nobody is signed in.
 */
public class UserInfo {
    /** Bit of pnOption that turns every push notification on. */
    public static final long PN_ALL_ON = 1L;

    public String country;
    public String token;
    public int userId;
    public String phone;
    public String avatarId;
    public String username;
    public String password;
    public int shopId;
    public String email;
    public boolean isFbLogin;
    public String fbToken;
    public boolean isSeller;
    public boolean isPhonePublic;
    public String portrait;
    public long pnOption;
    public boolean emailVerified;
    public String VCodeToken;
    public boolean hasPassword;
    public int loginMethod;
    public int crossBorderOption;
    public boolean holidayMode;
    public int holidayModeTime;
    public int walletSetting;
    public int baCheckStatus;
    public boolean wholesaleEnabled;
    public boolean isMall;
    public boolean isKOL;
    public boolean canPostFeed;
    public int buyerWalletProvider;
    public Integer buyerWalletProviderObj;
    public boolean autoTranslationEnabled;
    public String nickname;
    public boolean wasForcedLogout;
    public boolean isPhoneVerified;
    public int userStatus;
    public boolean isLiveStreamHost;
    public boolean isLiveStreamBanned;

    public UserInfo() {
    }

    public boolean isLoggedIn() {
        return userId > 0;
    }

    public int getUserId() {
        return userId;
    }

    public int getShopId() {
        return shopId;
    }

    public boolean isMyShop(long shopId) {
        return isLoggedIn() && this.shopId != 0 && this.shopId == shopId;
    }

    public String getToken() {
        return token;
    }

    public String getCountry() {
        return country;
    }

    public String getUsername() {
        return username;
    }

    public String getUserName() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getPnOption() {
        return pnOption;
    }

    /** Takes the account's feed settings; a missing message or field keeps the current value. */
    public void setFeedInfo(com.dalveren.protocol.shop.FeedAccountInfo feedInfo) {
        if (feedInfo != null && feedInfo.can_post_feed != null) {
            canPostFeed = feedInfo.can_post_feed;
        }
    }

    /** Takes the account's live-stream standing; a missing message or field keeps the current value. */
    public void setLiveAccountInfo(com.dalveren.protocol.shop.LiveAccountInfo liveInfo) {
        if (liveInfo != null) {
            if (liveInfo.is_host != null) {
                isLiveStreamHost = liveInfo.is_host;
            }
            if (liveInfo.is_banned != null) {
                isLiveStreamBanned = liveInfo.is_banned;
            }
        }
    }

    public void setPnOption(long pnOption) {
        this.pnOption = pnOption;
    }

    public boolean isAllNotiOn() {
        return (pnOption & PN_ALL_ON) != 0;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public int getBACheckStatus() {
        return baCheckStatus;
    }

    public void setBACheckStatus(int baCheckStatus) {
        this.baCheckStatus = baCheckStatus;
    }

    public boolean isPhoneVerified() {
        return isPhoneVerified;
    }

    public void setIsPhoneVerified(boolean phoneVerified) {
        this.isPhoneVerified = phoneVerified;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public boolean hasPassword() {
        return hasPassword;
    }

    /** Whether the current session was signed in with a password (login method 0). */
    public boolean loginHasPassword() {
        return loginMethod == 0;
    }

    public boolean hasPhone() {
        return !TextUtils.isEmpty(phone);
    }

    public boolean hasEmail() {
        return !TextUtils.isEmpty(email);
    }
}

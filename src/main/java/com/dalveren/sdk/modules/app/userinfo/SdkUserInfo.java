package com.dalveren.sdk.modules.app.userinfo;

/**
 * The signed-in user as the SDK modules see it.
 */
public final class SdkUserInfo {
    public final String token;
    public final int userId;
    public final int shopId;
    public final String username;
    public final String avatarId;
    public final String portrait;
    public final String nickname;
    public final String phone;
    public final boolean isPhoneVerified;
    public final String email;
    public final int userStatus;
    public final boolean isSeller;

    /** Whether the user sells: a shop id is set. */
    public boolean getHasShop() {
        return shopId > 0;
    }

    SdkUserInfo(Builder builder) {
        this.token = builder.token;
        this.userId = builder.userId;
        this.shopId = builder.shopId;
        this.username = builder.username;
        this.avatarId = builder.avatarId;
        this.portrait = builder.portrait;
        this.nickname = builder.nickname;
        this.phone = builder.phone;
        this.isPhoneVerified = builder.isPhoneVerified;
        this.email = builder.email;
        this.userStatus = builder.userStatus;
        this.isSeller = builder.isSeller;
    }

    public static final class Builder {
        public String token;
        public int userId;
        public int shopId;
        public String username;
        public String avatarId;
        public String portrait;
        public String nickname;
        public String phone;
        public boolean isPhoneVerified;
        public String email;
        public int userStatus;
        public boolean isSeller;

        public SdkUserInfo build() {
            return new SdkUserInfo(this);
        }
    }
}

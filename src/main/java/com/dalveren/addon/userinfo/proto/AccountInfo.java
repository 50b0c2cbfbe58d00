/*
 * Immutable account record serialized by Gson under keys such as shopee_token and userid. Because
 * the constructor is private, instances come only from Builder.build.
 */
package com.dalveren.addon.userinfo.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.ProtoBase;

public class AccountInfo extends ProtoBase {
    @SerializedName("shopee_token")
    private final String shopeeToken;
    @SerializedName("userid")
    private final String userId;
    @SerializedName("shopid")
    private final String shopId;
    @SerializedName("username")
    private final String username;

    private AccountInfo(Builder builder) {
        this.shopeeToken = builder.shopeeToken;
        this.userId = builder.userId;
        this.shopId = builder.shopId;
        this.username = builder.username;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopeeToken() {
        return shopeeToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Field values are copied at build time, so one builder can be changed and built again to give
     * a separate AccountInfo. Fields left unset stay null.
     */
    public static final class Builder {
        public String shopeeToken;
        public String userId;
        public String shopId;
        public String username;

        public AccountInfo build() {
            return new AccountInfo(this);
        }
    }
}

/*
 * Immutable user record with the same fields as AccountInfo plus an integer accountType. It is
 * built by copying a Builder, and the constructor is public, so a Builder may also be passed to it
 * directly.
 */
package com.dalveren.addon.userinfo.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.ProtoBase;

public class UserInfo2 extends ProtoBase {

  @SerializedName("userid")
  private final String userId;
  @SerializedName("accountType")
  private final int accountType;
  @SerializedName("username")
  private final String username;
  @SerializedName("shopee_token")
  private final String shopeeToken;
  @SerializedName("shopid")
  private final String shopId;

  public UserInfo2(Builder builder) {
    userId = builder.userId;
    accountType = builder.accountType;
    username = builder.username;
    shopeeToken = builder.shopeeToken;
    shopId = builder.shopId;
  }

  public static final class Builder {
    public String userId;
    /**
     * If it is left unset it is 0, because a primitive int cannot be null.
     */
    public int accountType;
    public String username;
    public String shopeeToken;
    public String shopId;

    public UserInfo2 build() {
      return new UserInfo2(this);
    }
  }

}

/*
 * Read-only holder for a contact account, filled by Gson from acc_type, account and user_id. It
 * has no setters, and each boxed field stays null when its key is absent from the JSON.
 */
package com.dalveren.app.network.http.data.contact;

import com.google.gson.annotations.SerializedName;

public final class ContactShopeeUser {
    @SerializedName("acc_type")
    private Integer accType;
    @SerializedName("account")
    private String account;
    @SerializedName("user_id")
    private Integer userId;

    public final Integer getAccType() {
        return this.accType;
    }

    public final String getAccount() {
        return this.account;
    }

    public final Integer getUserId() {
        return this.userId;
    }
}

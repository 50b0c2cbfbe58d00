/*
 * Gson-mapped result of a URL validity check, pairing is_valid with userid.
 */
package com.dalveren.app.network.http.data.whatsapp;

import com.google.gson.annotations.SerializedName;

public final class CheckWhatsappUrlData {
    @SerializedName("is_valid")
    private final Boolean isValid;
    @SerializedName("userid")
    private final Integer userid;

    public CheckWhatsappUrlData(Boolean isValid, Integer userid) {
        this.isValid = isValid;
        this.userid = userid;
    }

    public final Integer getUserid() {
        return this.userid;
    }

    /**
     * Returns a Boolean that is null when is_valid was absent, so unboxing it directly in a
     * condition throws NullPointerException.
     */
    public final Boolean isValid() {
        return this.isValid;
    }
}

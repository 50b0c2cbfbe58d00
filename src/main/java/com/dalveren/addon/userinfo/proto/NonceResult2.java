/*
 * Immutable serialized result carrying a nonce, an error code and an error message, all set
 * together by the constructor.
 */
package com.dalveren.addon.userinfo.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.ProtoBase;

public final class NonceResult2 extends ProtoBase {
    @SerializedName("error")
    private final Integer error;
    @SerializedName("nonce")
    private final String nonce;
    @SerializedName("error_message")
    private final String errorMessage;

    public NonceResult2(Integer error, String nonce, String errorMessage) {
        this.error = error;
        this.nonce = nonce;
        this.errorMessage = errorMessage;
    }

    public final Integer getError() {
        return this.error;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final String getNonce() {
        return this.nonce;
    }
}

package com.dalveren.pluginaccount.network.http.data;

import com.google.gson.annotations.SerializedName;

/**
 * Request body carrying the new nickname of the user
 */
public final class NicknameRequest {

    @SerializedName("nickname")
    private final String nickname;

    /**
     * Leaves nickname null; Gson's default settings then omit the key from the body.
     */
    public NicknameRequest() {
        this(null);
    }

    /**
     * @param nickname String representing the new nickname of the user
     */
    public NicknameRequest(String nickname) {
        this.nickname = nickname;
    }
}

package com.dalveren.szconfigurationcenter.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Which network protocol the MMC player uses (0 HTTP, 1 QUIC), and for what share of users.
 */
public class MMCPlayerNetProtocolTypeModel {
    @SerializedName("protocol_type")
    private int protocolType;
    @SerializedName("percentage")
    private int percentage;

    public int getProtocolType() {
        return protocolType;
    }

    public int getPercentage() {
        return percentage;
    }
}

/*
 * Selection options from JavaScript, whose defaults apply when a key is not given: images only, a
 * limit of 5, and duration bounds of 3 and 60.
 */
package com.dalveren.feeds.mediapick.rn.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("unused")
public class RnSelectParam implements Serializable {

    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_ALL = "all";

    public int maxHeight;
    public int maxWidth;
    public String type = TYPE_IMAGE;
    public int limit = 5;
    public int minDuration = 3;
    public int maxDuration = 60;
    /**
     * Gson writes the value name and also accepts either alternate name when reading, so all three
     * spellings fill the same field.
     */
    @SerializedName(alternate = {"shopeeID", "shopeeId"}, value = "shopid")
    public long shopid;
    @SerializedName(alternate = {"itemId", "itemID"}, value = "itemid")
    public long itemid;
    public String detectMsg;
    public boolean useDetect;
    public boolean useSample;
    @SerializedName(alternate = {"imageUrl", "url"}, value = "imgUrl")
    public String imgUrl;

    public RnTrackingData trackingData;
}

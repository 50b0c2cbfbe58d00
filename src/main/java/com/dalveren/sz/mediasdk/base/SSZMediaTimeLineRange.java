/*
 * Describes one asset's span on a media timeline: its begin and end, optional clip bounds, asset
 * type and path, and a string id that can carry a layer index after an underscore. The no-argument
 * constructor and the six-argument constructor both leave the clip bounds at 0.
 */
package com.dalveren.sz.mediasdk.base;

import android.text.TextUtils;

public class SSZMediaTimeLineRange {
    /**
     * Asset type codes stored in assetType; isInputAsset compares against 3, the value of
     * INPUT_ASSET.
     */
    public static final int FBLEND_TIMELNE = 7;
    public static final int INPUT_ASSET = 3;
    public static final int INPUT_HEAD = 4;
    public static final int INTERNAL_IMAGE = 2;
    public static final int INTERNAL_VIDEO = 1;
    public static final int KEY_TIMELNE = 6;
    public static final int MORPH_TIMELNE = 5;
    public static final int REUSE_ASSET = 8;
    private int id;
    private String sId;
    private int assetType;
    private String assetPath;
    private float timeLineBegin;
    private float timeLineEnd;
    private float clipTimeLineBegin;
    private float clipTimeLineEnd;

    public SSZMediaTimeLineRange() {
    }

    public int getId() {
        return this.id;
    }

    /**
     * 获取 sId 中 "_" 之后的图层索引
     */
    public int getLayerIndex() {
        // An empty or null sId yields layer 0.
        if (TextUtils.isEmpty(sId)) {
            return 0;
        }

        int layerId = 0;
        if (sId.contains("_")) {
            // Only the second part is read: "a_2" gives 2, "a_2_3" gives 2, "_5" gives 5, and "a_"
            // gives 0, because split drops the trailing empty string and leaves one part.
            String[] tags = sId.split("_");
            if (tags.length >= 2) {
                // parseInt throws NumberFormatException when the second part is not an integer, as
                // in "a_x".
                layerId = Integer.parseInt(tags[1]);
            }
        }

        return layerId;
    }

    public String getsId() {
        return this.sId;
    }

    public int getAssetType() {
        return this.assetType;
    }

    public String getAssetPath() {
        return this.assetPath;
    }

    public float getTimeLineBegin() {
        return this.timeLineBegin;
    }

    public float getTimeLineEnd() {
        return this.timeLineEnd;
    }

    public float getTimeLineDuration() {
        // No ordering is enforced, so an end before begin gives a negative duration, for example
        // 2.0 - 5.0 = -3.0.
        return this.timeLineEnd - this.timeLineBegin;
    }

    public float getClipTimeLineBegin() {
        return this.clipTimeLineBegin;
    }

    public float getClipTimeLineEnd() {
        return this.clipTimeLineEnd;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public void setAssetType(int assetType) {
        this.assetType = assetType;
    }

    public void setAssetPath(String assetPath) {
        this.assetPath = assetPath;
    }

    public void setTimeLineBegin(float timeLineBegin) {
        this.timeLineBegin = timeLineBegin;
    }

    public void setTimeLineEnd(float timeLineEnd) {
        this.timeLineEnd = timeLineEnd;
    }

    public void setClipTimeLineBegin(float clipTimeLineBegin) {
        this.clipTimeLineBegin = clipTimeLineBegin;
    }

    public void setClipTimeLineEnd(float clipTimeLineEnd) {
        this.clipTimeLineEnd = clipTimeLineEnd;
    }

    public SSZMediaTimeLineRange(int id, int assetType, String sId, String assetPath, float timeLineBegin, float timeLineEnd) {
        this.id = id;
        this.assetType = assetType;
        this.sId = sId;
        this.assetPath = assetPath;
        this.timeLineBegin = timeLineBegin;
        this.timeLineEnd = timeLineEnd;
    }

    public final boolean isInRange(long time) {
        // The long is converted to float, which can only hold integers exactly up to 2^24
        // (16777216), so larger times are rounded before the comparison.
        float f = (float) time;
        // Both ends are inclusive: for a range from 1000 to 2000, times 1000 and 2000 are both in
        // range.
        return f >= this.timeLineBegin && f <= this.timeLineEnd;
    }

    public boolean isInputAsset() {
        return this.assetType == 3;
    }

    @Override
    public String toString() {
        return "SSZMediaTimeLineRange{id=" + this.id + ", sId='" + this.sId + '\'' + ", assetType=" + this.assetType + ", assetPath='" + this.assetPath + '\'' + ", timeLineBegin=" + this.timeLineBegin + ", timeLineEnd=" + this.timeLineEnd + ", clipTimeLineBegin=" + this.clipTimeLineBegin + ", clipTimeLineEnd=" + this.clipTimeLineEnd + '}';
    }
}

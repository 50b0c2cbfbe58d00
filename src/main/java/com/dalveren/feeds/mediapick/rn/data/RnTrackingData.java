/*
 * Tracking fields are named in snake_case so they serialize under those exact keys without
 * SerializedName mappings.
 */
package com.dalveren.feeds.mediapick.rn.data;

import java.io.Serializable;

@SuppressWarnings("unused")
public class RnTrackingData implements Serializable {

    public int item_location;
    public int item_cat_level;
    public int item_cat_be_id;
    public long orderid;
    public long cmtid;
    public boolean is_new_review;
    public int review_sample_id;

}

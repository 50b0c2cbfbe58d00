package com.dalveren.app.data.store.setting;

/**
 * The category recommendation switches of the setting config: on at all, and for preferred and
 * other sellers. Read and written by CategoryRecommendationActive$TypeAdapter; all off until set.
 */
public class CategoryRecommendationActive {
    public boolean category_recommendation_active;
    public boolean preferred_seller;
    public boolean non_preferred_seller;
}

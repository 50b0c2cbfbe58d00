/*
 * Builds Gson tracking parameters for the new user zone component from the JSON data that
 * NativeHomeEngine holds under "new_user_zone". Each builder reads endpoint1.data and adds the
 * engine's static layout id, type and track id. Any missing level gives null values or an empty
 * string rather than an error. The one exception is welcome_items without an "items" array.
 */
package com.dalveren.app.ui.home.native_home.tracker;

import com.google.gson.JsonObject;
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NewUserZoneTracker {
    public static final NewUserZoneTracker INSTANCE = null;
    /**
     * LinkedHashSet keeps insertion order and drops duplicate ids; these three collections are
     * static, so every caller shares them.
     */
    public static final Set<String> exposedItemIds = new LinkedHashSet<>();
    public static final Set<String> exposedShopIds = new LinkedHashSet<>();
    public static final List<Integer> exposedLocations = new ArrayList<>();

    /**
     * location is both the index into welcome_items.items and the "location" value that is
     * reported.
     */
    public static final JsonObject buildWelcomeItemParams(int location) {
        try {
            JSONObject component = NativeHomeEngine.instance.getComponentData("new_user_zone");
            JSONObject endpoint;
            JSONObject data;
            JSONObject welcomeItems;
            JSONArray items;
            if (component != null && (endpoint = component.optJSONObject("endpoint1")) != null
                    && (data = endpoint.optJSONObject("data")) != null
                    && (welcomeItems = data.optJSONObject("welcome_items")) != null) {
                // getJSONArray, unlike the opt calls above, throws JSONException when "items" is
                // missing or is not an array; that exception is rethrown unchecked below.
                items = welcomeItems.getJSONArray("items");
            } else {
                items = null;
            }
            JSONObject item;
            if (items != null) {
                // optJSONObject returns null for an index out of range. For example, location 3
                // with a two-entry array gives null, and itemid and shopid are then added as JSON
                // null.
                item = items.optJSONObject(location);
            } else {
                item = null;
            }
            JsonObject params = new JsonObject();
            // Gson's addProperty stores a null Number as JsonNull, so the "itemid" and "shopid"
            // keys are present even when no item was found.
            params.addProperty("itemid", item != null ? Long.valueOf(item.optLong("itemid")) : null);
            params.addProperty("shopid", item != null ? Integer.valueOf(item.optInt("shopid")) : null);
            params.addProperty("location", location);
            params.addProperty("layout_id", NativeHomeEngine.LAYOUT_ID);
            params.addProperty("layout_type", NativeHomeEngine.LAYOUT_TYPE);
            params.addProperty("layout_track_id", NativeHomeEngine.LAYOUT_TRACK_ID);
            return params;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The banner redirection URL falls back to "" when the component, endpoint1, data or banner
     * object is absent.
     */
    public static final JsonObject buildBannerParams() {
        String str;
        JsonObject bannerParams = new JsonObject();
        NativeHomeEngine nativeHomeEngine = NativeHomeEngine.instance;
        JSONObject bannerData = null;
        JSONObject it = nativeHomeEngine.getComponentData("new_user_zone");
        JSONObject dataSection = it != null ? it.optJSONObject("endpoint1") : null;
        JSONObject endpoint1Data = dataSection != null ? dataSection.optJSONObject("data") : null;
        if (endpoint1Data != null) {
            bannerData = endpoint1Data.optJSONObject("banner");
        }
        if (bannerData == null || (str = bannerData.optString("redirection_url")) == null) {
            str = "";
        }
        bannerParams.addProperty("banner_url", str);
        bannerParams.addProperty("layout_id", NativeHomeEngine.LAYOUT_ID);
        bannerParams.addProperty("layout_type", NativeHomeEngine.LAYOUT_TYPE);
        bannerParams.addProperty("layout_track_id", NativeHomeEngine.LAYOUT_TRACK_ID);
        return bannerParams;
    }

    // 以非受检方式重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so this cast does no runtime check; the checked exception
        // propagates unchanged, and the RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}

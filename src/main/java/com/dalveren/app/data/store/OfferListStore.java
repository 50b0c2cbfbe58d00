/*
 * Caches offer id lists in SharedPreferences through Gson-backed map and list preferences built
 * over the inherited mPref.
 */
package com.dalveren.app.data.store;

import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.util.pref.GsonListPref;
import com.dalveren.app.util.pref.GsonMapPref;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OfferListStore extends PrefStore {

    /**
     * Field initializers run after the PrefStore constructor has finished, so mPref is already set
     * when these preferences are built.
     */
    public final GsonMapPref<String, List<Long>> offerListCache = new GsonMapPref<>(
            mPref, 60, "offer_list_obj_store", new TypeToken<Map<String, List<Long>>>(){});
    public final GsonListPref<Long> offerInCartCache = new GsonListPref<>(
            mPref, "offer_in_cart_list_obj_store", new TypeToken<List<Long>>(){});


    public OfferListStore(SharedPreferences pref) {
        super(pref);
    }

    public List<Long> getOfferIds(int status, boolean isShop) {
        // The key joins status and isShop as text; for example, status 3 with isShop true gives
        // "3true". A missing entry yields a new empty list.
        List<Long> ids = offerListCache.get(status + "" + isShop);
        return ids == null ? new ArrayList<Long>() : ids;
    }
}

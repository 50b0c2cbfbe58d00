/*
 * Persists voucher statuses in SharedPreferences through a MapPreference that maps user ids to
 * VoucherStatusData under a single key. sync records a status for the current user taken from
 * AppInfoUtil, and put writes that record into the stored map. getStatus and getVoucherStatusData
 * look up the current user's record. deleteOldData rewrites the map without records past the age
 * limit, using clear followed by putAll.
 */
package com.dalveren.sz.sellersupport.chat.data.store;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalveren.sdk.storage.PreferenceStorage;
import com.dalveren.sdk.storage.type.MapPreference;
import com.dalveren.sz.sellersupport.chat.util.AppInfoUtil;

import java.util.HashMap;
import java.util.Map;

public class VoucherStore extends PreferenceStorage {

    /**
     * 1000 * 60 * 60 * 24 * 3 = 259,200,000 ms, which is three days; deleteOldData drops records
     * at least this old.
     */
    private static final long ONE_DAY = 1000L * 60 * 60 * 24 * 3;
    private static final String VOUCHER_SESSION_CAT = "voucher_status_data";

    private MapPreference<Integer, VoucherStatusData> mVoucherStatusUserCatalog;

    public VoucherStore(SharedPreferences prefs) {
        super(prefs);
        mVoucherStatusUserCatalog =
                new MapPreference<>(
                        prefs, VOUCHER_SESSION_CAT, Integer.class, VoucherStatusData.class);
    }

    public void clear() {
        // Drops the cached copy together with the stored entry, and apply() commits the removal
        // asynchronously.
        mVoucherStatusUserCatalog.cachedValue = null;
        mVoucherStatusUserCatalog.preferences.edit().remove(mVoucherStatusUserCatalog.key).apply();
    }

    public void deleteOldData() {
        long now = System.currentTimeMillis();
        Map<Integer, VoucherStatusData> original = get();
        if (original == null) {
            return;
        }

        Map<Integer, VoucherStatusData> newData = new HashMap<>();
        for (Map.Entry<Integer, VoucherStatusData> data : original.entrySet()) {
            VoucherStatusData st = data.getValue();
            // For example, a record stamped 100,000 ms ago is kept, while one stamped 259,200,000
            // ms ago or earlier is dropped.
            if (now - st.getTimestamp() < ONE_DAY) {
                newData.put(data.getKey(), st);
            }
        }

        // If every record is stale, putAll still writes an empty map.
        clear();
        putAll(newData);
    }

    public Map<Integer, VoucherStatusData> get() {
        Map<Integer, VoucherStatusData> ret = mVoucherStatusUserCatalog.get();
        // A missing stored map becomes a fresh empty HashMap, which is not saved.
        if (ret == null) {
            ret = new HashMap<>();
        }
        return ret;
    }

    public String getStatus(String voucherKey) {
        Map<Integer, VoucherStatusData> map = mVoucherStatusUserCatalog.get();
        VoucherStatusData data = map.get(AppInfoUtil.getUserId());
        if (data == null) {
            return "";
        }
        return data.getStatus(voucherKey);
    }

    public VoucherStatusData getVoucherStatusData() {
        return get().get(AppInfoUtil.getUserId());
    }

    public void put(VoucherStatusData data) {
        if (data == null) {
            return;
        }
        Map<Integer, VoucherStatusData> map = mVoucherStatusUserCatalog.get();
        // Replaces the whole record for that user id, so statuses stored earlier under other keys
        // for the same user are lost.
        map.put(data.getUserId(), data);
        mVoucherStatusUserCatalog.set(map);
    }

    public void putAll(Map<Integer, VoucherStatusData> map) {
        if (map == null) {
            return;
        }
        mVoucherStatusUserCatalog.set(map);
    }

    public void sync(String voucherKey, String status) {
        // Does nothing for a blank key, a blank status or user id 0.
        if (TextUtils.isEmpty(status)
                || AppInfoUtil.getUserId() == 0
                || TextUtils.isEmpty(voucherKey)) {
            return;
        }

        // Each call builds a new record holding only this one key, stamped with the current time.
        // put then makes it replace the user's previous record.
        VoucherStatusData data =
                new VoucherStatusData(AppInfoUtil.getUserId(), System.currentTimeMillis());
        data.set(voucherKey, status);
        put(data);
    }
}

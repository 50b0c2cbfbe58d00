/*
 * Keeps per-user lists of order ids in a private preferences file, one JSON array per order key,
 * newest first. Each change reads the array, edits it in memory and writes it back asynchronously
 * with apply.
 */
package com.dalveren.app.data.store.order;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.AppStore;
import com.dalveren.app.data.store.PrefStore;
import com.dalveren.app.data.viewmodel.OrderKey;
import com.dalveren.app.util.OrderTypeConstants;
import com.dalveren.app.web.WebRegister;

import java.util.List;

public class OrderIdListStore extends PrefStore {

    public OrderIdListStore() {
        // The file name includes the current user id, or -1 when none is set, so each account gets
        // its own file.
        super(ShopeeApplication.instance.getSharedPreferences("order_id_list_" + AppStore.getInstance().userId().getOr(-1), Context.MODE_PRIVATE));
    }

    public void addOrderId(OrderKey key, long orderid) {
        List<Long> idList = parseIdList(mPref.getString(key.getKey(), "[]"));
        // Duplicates are not added, but the list is rewritten either way: [5,3] plus 7 becomes
        // [7,5,3], while [5,3] plus 5 stays [5,3].
        if (!idList.contains(orderid)) {
            idList.add(0, orderid);
        }
        mPref.edit().putString(key.getKey(), serializeIdList(idList)).apply();
    }

    public final String serializeIdList(List<Long> idList) {
        return WebRegister.GSON.toJson(idList, new TypeToken<List<Long>>() {}.getType());
    }

    public final List<Long> parseIdList(String idList) {
        return (List<Long>) WebRegister.GSON.fromJson(idList, new TypeToken<List<Long>>() {}.getType());
    }

    public void removeOrderId(boolean isPayment, long orderid) {
        // Checks the key for every order type with the given payment flag. Empty lists are skipped
        // without a write, and the others are rewritten even when the id was absent.
        for (int orderType: OrderTypeConstants.ORDER_TYPES) {
            OrderKey orderKey = new OrderKey(isPayment, orderType);
            List<Long> idList = parseIdList(mPref.getString(orderKey.getKey(), "[]"));
            if (idList.size() > 0) {
                idList.remove(Long.valueOf(orderid));
                mPref.edit().putString(orderKey.getKey(), serializeIdList(idList)).apply();
            }
        }
    }
}

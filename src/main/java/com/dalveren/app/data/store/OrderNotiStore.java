/*
 * Keeps per-user lists of order ids as JSON strings, one list per OrderKey, in a data store named
 * after the current user. Each change reads the list string, parses it with the shared Gson
 * instance, edits it and writes the whole string back. A missing key reads as an empty list.
 */
package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderKey;
import com.dalveren.app.util.OrderTypeConstants;
import com.dalveren.app.util.datastore.DataStoreFactory;
import com.dalveren.app.util.datastore.DataStoreHelper;
import com.dalveren.app.web.WebRegister;
import com.dalveren.core.datastore.DataStoreValue;

import java.util.List;

public class OrderNotiStore extends DataStoreHelper {

    public OrderNotiStore() {
        // The store name ends with the user id, or -1 when none is set. Each account's lists
        // therefore live in a separate data store, chosen when this object is built.
        super(DataStoreFactory.createDataStore(ShopeeApplication.get().shopeeContext,
                "order_noti_list_" + AppStore.getInstance().userId().getOr(-1),
                ShopeeApplication.get().appComponent.dataStoreConfig()));
    }

    public final List<Long> parseIdList(String idListString) {
        // The TypeToken keeps the List<Long> type, so Gson builds Long elements instead of the
        // doubles it gives for untyped numbers.
        return WebRegister.GSON.fromJson(idListString, new TypeToken<List<Long>>() {
        }.getType());
    }

    public final String toJson(List<Long> idList) {
        return WebRegister.GSON.toJson(idList, new TypeToken<List<Long>>() {
        }.getType());
    }

    public void addOrder(OrderKey key, long orderId) {
        String idListString = dataStore.getString(key.getKey(), "[]");
        List<Long> idList = parseIdList(idListString);

        // newest ids are kept at the front
        if (!idList.contains(orderId)) {
            // An id already present keeps its old position; it is not moved to the front.
            idList.add(0, orderId);
        }

        idListString = toJson(idList);

        dataStore.put(key.getKey(), new DataStoreValue<String>(idListString));
    }

    public List<Long> getIds(OrderKey key) {
        String idListString = dataStore.getString(key.getKey(), "[]");
        return parseIdList(idListString);
    }

    public void removeOrder(OrderKey key, long orderId) {
        String idListString = dataStore.getString(key.getKey(), "[]");
        List<Long> idList = parseIdList(idListString);

        // The primitive long is boxed to a Long, so this calls remove(Object) and removes the
        // matching value, not an index. An orderId of 2 removes the id 2, not the third entry.
        idList.remove(orderId);
        idListString = toJson(idList);
        dataStore.put(key.getKey(), new DataStoreValue<String>(idListString));
    }

    public void removeOrderForAllTypes(boolean isSeller, long orderId) {
        // Goes through every order type for the given side and writes each list back, even when
        // that list held no such id.
        for (int type : OrderTypeConstants.ORDER_TYPES) {
            OrderKey key = new OrderKey(isSeller, type);

            String idListString = dataStore.getString(key.getKey(), "[]");
            List<Long> idList = parseIdList(idListString);

            // As in removeOrder, the long is boxed and removed by value.
            idList.remove(orderId);
            idListString = toJson(idList);
            dataStore.put(key.getKey(), new DataStoreValue<String>(idListString));
        }
    }
}

package com.dalveren.app.react.modules.app.data;

import com.google.gson.JsonObject;
import com.dalveren.addon.databridge.impl.DataSetHandler;
import com.dalveren.app.data.store.OrderNotiStore;
import com.dalveren.app.data.viewmodel.OrderKey;
import com.dalveren.app.react.modules.app.appmanager.DialogUtils;
import com.dalveren.app.react.protocol.UnreadPurchasesResponse;
import com.dalveren.app.web.WebRegister;
import com.dalveren.core.datastore.DataStore;
import com.dalveren.core.datastore.DataStoreValue;

import java.util.Collections;
import java.util.List;

/**
 * Set handler whose effect is to empty the stored ids for one tab, returning the ids it found.
 */
public class MaskAsUnreadBridge implements DataSetHandler {
    public OrderNotiStore purchaseStore;

    public MaskAsUnreadBridge(OrderNotiStore orderNotiStore) {
        this.purchaseStore = orderNotiStore;
    }

    @Override
    public boolean canHandle(String str) {
        return "maskAsUnread".equals(str);
    }

    @Override
    public JsonObject handleSetData(String str) {
        Object fromJson = WebRegister.GSON.fromJson(str, JsonObject.class);
        // Same input contract as UnreadPurchasesBridge: an object with an integer "tabType".
        int c = ((JsonObject) com.google.gson.internal.Primitives.wrap(JsonObject.class).cast(fromJson)).get("tabType").getAsInt();
        List<Long> ids = this.purchaseStore.getIds(new OrderKey(0, c));
        // The write is skipped when there are no ids, so an already empty tab causes no store
        // write.
        if (!DialogUtils.isListEmpty(ids)) {
            // clear the stored ids for this tab; the previous ids are still returned
            OrderNotiStore store = this.purchaseStore;
            OrderKey orderKey = new OrderKey(0, c);
            List<Long> emptyIds = Collections.emptyList();
            DataStore dataStore = store.dataStore;
            String key = orderKey.getKey();
            String serialized = store.toJson(emptyIds);
            // Stores a serialized empty list under the tab's key rather than removing the entry.
            dataStore.put(key, new DataStoreValue<>(serialized));
        }
        // ids still holds the list read before the write, so the caller sees what was cleared.
        return new UnreadPurchasesResponse(ids).toJsonObject();
    }
}

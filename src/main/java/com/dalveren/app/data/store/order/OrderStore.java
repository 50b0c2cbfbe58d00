package com.dalveren.app.data.store.order;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.util.datastore.TypedDataStore;
import com.dalveren.core.datastore.DataStore;

import java.util.List;

/**
 * The signed-in user's order lists that the server sent in pages: the ids of each list type (0 is
 * the returns and refunds list), newest page appended last.
 */
public class OrderStore {
    private final DataStore dataStore;

    public OrderStore(DataStore dataStore) {
        this.dataStore = dataStore;
    }

    /** The ids of the list of this type; they read back as an empty list until a page is saved. */
    public TypedDataStore<List<Long>> getIdStore(int type) {
        return new TypedDataStore<>(dataStore, "id_list_" + type, "[]", new TypeToken<List<Long>>() {
        });
    }
}

/*
 * Keeps two cached maps from buyer id to count, one for orders and one for offers. Each map is
 * persisted as JSON in the data store, with an empty object as its default.
 */
package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.util.datastore.CachedDataStoreValue;
import com.dalveren.app.util.datastore.DataStoreHelper;
import com.dalveren.app.util.datastore.TypedDataStore;
import com.dalveren.core.datastore.DataStore;

import java.util.Map;

public class CustomerCountStore extends DataStoreHelper {
    public final CachedDataStoreValue<Map<Integer, Integer>> orderCounts;
    public final CachedDataStoreValue<Map<Integer, Integer>> offerCounts;

    public CustomerCountStore(DataStore dataStore) {
        super(dataStore);
        // The anonymous TypeToken subclass keeps the generic map type, so Gson rebuilds Integer
        // keys and Integer values.
        this.orderCounts = new CachedDataStoreValue<>(new TypedDataStore<Map<Integer, Integer>>(dataStore, "customer_order_count", "{}", new TypeToken<Map<Integer, Integer>>() {
            
        }));
        this.offerCounts = new CachedDataStoreValue<>(new TypedDataStore<Map<Integer, Integer>>(dataStore, "customer_offer_count", "{}", new TypeToken<Map<Integer, Integer>>() {
            
        }));
    }

    public int getOfferCount(int buyerId) {
        Integer num = (Integer) this.offerCounts.getValue().get(Integer.valueOf(buyerId));
        // Buyers missing from the map count as zero; e.g. with a map holding 5→2, buyer 5 gives 2
        // and buyer 6 gives 0.
        return num != null ? num.intValue() : 0;
    }
}

/*
 * Holds two id lists, persisted as JSON arrays under the keys all_id_list and cmt_id_list. Each
 * list defaults to an empty array.
 */
package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.util.datastore.DataStoreHelper;
import com.dalveren.app.util.datastore.TypedDataStore;
import com.dalveren.core.datastore.DataStore;

import java.util.List;

public class IdListStore extends DataStoreHelper implements IdListSource {
    public TypedDataStore<List<Integer>> allIdList;
    public TypedDataStore<List<Integer>> cmtIdList;

    public IdListStore(DataStore dataStore) {
        super(dataStore);
        // The TypeToken subclass keeps List<Integer>, so entries are read back as Integer values.
        this.allIdList = new TypedDataStore<>(dataStore, "all_id_list", "[]", new TypeToken<List<Integer>>() {
            
        });
        this.cmtIdList = new TypedDataStore<>(dataStore, "cmt_id_list", "[]", new TypeToken<List<Integer>>() {
            
        });
    }
}

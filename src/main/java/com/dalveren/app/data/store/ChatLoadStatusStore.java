package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.DataStoreHelper;
import com.dalveren.core.datastore.DataStore;

/**
 * Written: the chat's load status store ("chat_load_status" of the signed-in user), over the data store
 * its provider opens; no file reads a value of it.
 */
public class ChatLoadStatusStore extends DataStoreHelper {
    public ChatLoadStatusStore(DataStore dataStore) {
        super(dataStore);
    }
}

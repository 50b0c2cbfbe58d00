package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.DataStoreHelper;
import com.dalveren.core.datastore.DataStore;

/**
 * Written: the chat's global config store ("chat_global_config_store" of the signed-in user), over the
 * data store its provider opens; no file reads a value of it.
 */
public class ChatGlobalConfigStore extends DataStoreHelper {
    public ChatGlobalConfigStore(DataStore dataStore) {
        super(dataStore);
    }
}

package com.dalveren.addon.datastore;

/**
 * A store of the app as the data store add-on hands it to the SDK modules; the add-on's
 * {@link DataStore} is one.
 */
public interface DataStoreDelegate {

    /** Hands out the app's store. */
    interface Provider {
        DataStoreDelegate getDataStore();
    }
}

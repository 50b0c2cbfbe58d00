package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.core.datastore.DataStore;

/**
 * Which permissions the app has asked for, kept in the "permissionRequestedStore" data store.
 */
public class PermissionRequestedStore extends BaseDataStore {

    public PermissionRequestedStore(DataStore dataStore) {
        super(dataStore);
    }

    /** Whether the platform permission of that name has been asked for; false when never stored. */
    public boolean hasAskedPermission(String permission) {
        // The key PermissionTracker writes when the permission is asked for.
        return dataStore.getBoolean(permission + "_permissionRequestedOnce_preference", false);
    }
}

/*
 * Passes its DataStore to IdListStore3 and adds no members of its own.
 */
package com.dalveren.app.data.store;

import com.dalveren.core.datastore.DataStore;

public class SettingsStore extends IdListStore3 {
    public SettingsStore(DataStore dataStore) {
        super(dataStore);
    }
}

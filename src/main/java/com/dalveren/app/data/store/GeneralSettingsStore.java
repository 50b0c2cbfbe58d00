/*
 * General settings store built on IdListStore3, passing its data store upward.
 */
package com.dalveren.app.data.store;

import com.dalveren.core.datastore.DataStore;

public class GeneralSettingsStore extends IdListStore3 {

    public GeneralSettingsStore(DataStore dataStore) { super(dataStore); }
}

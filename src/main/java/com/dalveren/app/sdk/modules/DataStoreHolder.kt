/*
 * Exposes the component's data store as a DataStoreDelegate, read once from dataStoreProvider when
 * the holder is constructed.
 */
package com.dalveren.app.sdk.modules

import com.dalveren.addon.datastore.DataStoreDelegate
import com.dalveren.app.application.ShopeeApplication

class DataStoreHolder() {
    val dataStore: DataStoreDelegate =
        ShopeeApplication.get().component.dataStoreProvider().dataStore
}

/*
 * Treats one key in a DataStore as an Int with a default, and set, delete and isSet act on that
 * same key. get returns the stored value. If the read throws, get passes the default to getAsync
 * and returns the default.
 */
package com.dalveren.friends.relation.phone_contact_relation.db.bean

import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreValue

class IntDataStore(private val mDataStore: DataStore, private val mKey: String, private val mDefaultValue: Int) {

    fun set(value: Int) {
        mDataStore.getAsync(mKey, DataStoreValue(value))
    }

    fun delete() {
        mDataStore.remove(mKey)
    }

    fun get(): Int {
        return try {
            mDataStore.getInt(mKey, mDefaultValue)
        } catch (ignored: Exception) {
            mDataStore.getAsync(mKey, DataStoreValue(mDefaultValue))
            mDefaultValue
        }
    }

    fun isSet(): Boolean {
        return mDataStore.contains(mKey)
    }
}

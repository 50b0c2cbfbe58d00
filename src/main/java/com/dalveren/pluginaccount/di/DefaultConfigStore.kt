/*
 * A ConfigStore that ignores class and key, so getConfig(Boolean::class.java, "x", false) returns
 * false.
 */
package com.dalveren.pluginaccount.di

import com.dalveren.commonbase.data.store.ConfigStore

class DefaultConfigStore : ConfigStore {
    override fun <T : Any?> getConfig(
        clazz: Class<T>,
        key: String,
        defValue: T,
    ): T {
        return defValue
    }
}

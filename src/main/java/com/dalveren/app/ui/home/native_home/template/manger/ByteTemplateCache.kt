/*
 * Keeps up to 100 byte-data templates in an LRU cache under cache id 0, and storeTemplate and
 * fetchTemplate write and read it by template key. The default for a key is the template
 * registered under that name in TemplateRegistry.
 */
package com.dalveren.app.ui.home.native_home.template.manger

import android.util.LruCache
import com.dalveren.app.ui.home.native_home.template.TemplateRegistry
import com.dalveren.app.ui.home.native_home.template.base.TemplateDataItem
import com.dalveren.app.ui.home.native_home.template.base.TemplateRepository

object ByteTemplateCache : TemplateRepository() {
    private val cache: LruCache<String, TemplateDataItem> = LruCache(100)

    override fun getCacheId(): Int {
        return 0
    }

    override fun getResultType(): ByteArray {
        return ByteArray(0)
    }

    override fun fetchTemplate(templateKey: String): TemplateDataItem? {
        return cache.get(templateKey)
    }

    override fun fetchDefaultTemplate(templateKey: String): TemplateDataItem {
        // An unregistered key yields an item with an empty key and empty data, not the key that
        // was asked for.
        return TemplateRegistry.templatesByName[templateKey] ?: TemplateDataItem(
            templateKey = "",
            templateMd5Version = "",
            data = byteArrayOf(),
            isDefault = true
        )
    }

    override fun storeTemplate(templateDataItem: TemplateDataItem) {
        cache.put(templateDataItem.templateKey, templateDataItem)
    }
}

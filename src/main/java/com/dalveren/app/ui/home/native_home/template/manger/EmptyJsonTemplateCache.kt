/*
 * Holds up to 20 templates in an LRU cache under cache id 2 and declares a JSONObject result type.
 * fetchTemplate and storeTemplate read and write that cache by key. The default for any key is an
 * item with no data and an empty version, so nothing is preloaded.
 */
package com.dalveren.app.ui.home.native_home.template.manger

import android.util.LruCache
import com.dalveren.app.ui.home.native_home.template.base.TemplateDataItem
import com.dalveren.app.ui.home.native_home.template.base.TemplateRepository
import org.json.JSONObject

object EmptyJsonTemplateCache : TemplateRepository() {
    private val cache: LruCache<String, TemplateDataItem> = LruCache(20)

    override fun getCacheId(): Int {
        return 2
    }

    override fun getResultType(): JSONObject {
        return JSONObject()
    }

    override fun fetchTemplate(templateKey: String): TemplateDataItem? {
        return cache.get(templateKey)
    }

    override fun fetchDefaultTemplate(templateKey: String): TemplateDataItem {
        return TemplateDataItem(
            templateKey = templateKey,
            templateMd5Version = "",
            data = null,
            isDefault = true
        )
    }

    override fun storeTemplate(templateDataItem: TemplateDataItem) {
        cache.put(templateDataItem.templateKey, templateDataItem)
    }
}

/*
 * Keeps a single home-page template under cache id 3 instead of a keyed cache. storeTemplate
 * replaces it, and fetchTemplate returns it whatever key is asked for, or null before the first
 * store.
 */
package com.dalveren.app.ui.home.native_home.template.manger

import com.dalveren.app.ui.home.native_home.service.data.HomeDataConfig
import com.dalveren.app.ui.home.native_home.template.base.TemplateDataItem
import com.dalveren.app.ui.home.native_home.template.base.TemplateRepository
import org.json.JSONObject

object HomePageTemplateProvider : TemplateRepository() {

    override fun getCacheId(): Int {
        return 3
    }

    override fun getResultType(): JSONObject {
        return JSONObject()
    }

    private var latestTemplate: TemplateDataItem? = null

    override fun fetchTemplate(templateKey: String): TemplateDataItem? {
        return latestTemplate
    }

    override fun fetchDefaultTemplate(templateKey: String): TemplateDataItem {
        // Every call builds a new "home_page" item with a fixed version string, parsing
        // HomeDataConfig.presetKey as JSON. A malformed preset would make the JSONObject
        // constructor throw.
        return TemplateDataItem(
            templateKey = "home_page",
            templateMd5Version = "fc71761c394401a353015be89e268451",
            isDefault = true,
            data = JSONObject(HomeDataConfig.presetKey)
        )
    }

    override fun storeTemplate(templateDataItem: TemplateDataItem) {
        latestTemplate = templateDataItem
    }
}

/*
 * Fallback prefill used when no manual or auto entry applies. It supplies no query and shows a
 * localized label from app resources as its text. Its extras report prefill_type "default" with a
 * fixed hint_text, and it adds nothing to request params.
 */
package com.dalveren.app.ui.home.native_home.model.search

import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.es.R

class DefaultSearchPrefill : BaseSearchModel() {

    override fun getQuery(): String {
        return ""
    }

    override fun getText(): String {
        val app = ShopeeApplication.get()
        return app.resources.getString(R.string.label_search_product)
    }

    override fun buildExtras(): JsonObject {
        return JsonObject().apply {
            addProperty("hint_text", "Marketplace")
            addProperty("prefill_type", "default")
        }
    }

    override fun customizeParams(jsonObject: JsonObject) {
    }

}

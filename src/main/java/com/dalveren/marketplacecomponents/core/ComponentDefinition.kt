/*
 * Describes one component by its id, language pack, optional bin directory and cache file, and
 * metadata. Its layout and API definitions come from supplied functions that run only when first
 * read. Each layout holds a named binary and an optional spec, and one layout name marks the main
 * view.
 */
package com.dalveren.marketplacecomponents.core

import com.dalveren.marketplacecomponents.i18n.LanguagePack
import com.dalveren.marketplacecomponents.jsont.JSONTElement
import java.io.File
import org.json.JSONObject

class ComponentDefinition(
    val componentId: String,
    val layoutDefinitionGetter: () -> LayoutDefinition,
    val apiDefinitionGetter: () -> ApiDefinition,
    val languagePack: LanguagePack,
    val binDir: File?,
    val cacheFile: File?,
    val metadata: Metadata
) {
    /**
     * The getter runs at most once, on the first read of layoutDefinition. The Lazy is public, so
     * isInitialized can tell whether it has run.
     */
    val layoutDefinitionLazy = lazy { layoutDefinitionGetter() }
    val layoutDefinition: LayoutDefinition get() = layoutDefinitionLazy.value

    class LayoutDefinition(
        val mainLayoutName: String,
        val layouts: List<LayoutBin>,
        val json: JSONObject?
    ) {
        class LayoutBin(val name: String, val bin: ByteArray, val jsonSpec: JSONTElement?) {
        }
    }

    val apiDefinitionLazy = lazy { apiDefinitionGetter() }
    val apiDefinition: ApiDefinition get() = apiDefinitionLazy.value

    class ApiDefinition(val spec: JSONTElement?)

    class Metadata(val lastModifiedTime: Long?) {
        override fun toString(): String {
            return JSONObject().apply {
                // With a null time, put removes the key, so the string is {}.
                put("lastModifiedTime", lastModifiedTime)
            }.toString()
        }
    }
}

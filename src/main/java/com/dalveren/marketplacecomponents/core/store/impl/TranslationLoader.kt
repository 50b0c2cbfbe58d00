/*
 * Reads one translation file as a flat JSON object of key to text, serving as the initializer of a
 * lazy per-language map.
 */
package com.dalveren.marketplacecomponents.core.store.impl

import java.io.File
import org.json.JSONObject

class TranslationLoader(
    val file: File,
    val store: FilesystemComponentStore
) : () -> Map<String, String> {
    override fun invoke(): Map<String, String> {
        return try {
            val json = JSONObject(file.readText())
            json.keys().asSequence().fold(mutableMapOf<String, String>()) { map, k ->
                map[k] = json.optString(k)
                map
            }
        } catch (e: Throwable) {
            // An unreadable translation file yields no translations.
            emptyMap()
        }
    }
}

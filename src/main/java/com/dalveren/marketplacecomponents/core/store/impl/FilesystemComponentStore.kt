/*
 * Loads component definitions from storageDir/<componentId>, reading _metadata.json,
 * android/component.json, android/api.json, android/i18n and the rn bundle and assets. Metadata
 * and the list of translation files are read at once, while the layout and API are parsed each
 * time their getter is called. A layout that fails to read deletes the whole component directory
 * and rethrows the error, so the next load returns null. Translations load per language on first
 * use through TranslationLoader.
 */
package com.dalveren.marketplacecomponents.core.store.impl

import android.util.Base64
import com.dalveren.marketplacecomponents.core.ComponentDefinition
import com.dalveren.marketplacecomponents.core.ComponentDefinition.ApiDefinition
import com.dalveren.marketplacecomponents.core.ComponentDefinition.LayoutDefinition
import com.dalveren.marketplacecomponents.core.ComponentDefinition.LayoutDefinition.LayoutBin
import com.dalveren.marketplacecomponents.core.ComponentDefinition.Metadata
import com.dalveren.marketplacecomponents.core.store.StoreDefaults
import com.dalveren.marketplacecomponents.i18n.LanguagePack
import com.dalveren.marketplacecomponents.jsont.JSONTElement
import java.io.File
import java.util.Locale
import org.json.JSONObject

class FilesystemComponentStore(
    val storageDir: File
) : StoreDefaults {
    // State

    fun ensureDirectory() {
        if (!this.storageDir.exists()) {
            this.storageDir.mkdirs()
        }

        // Throws IllegalStateException if the path is an existing file or mkdirs could not create
        // it.
        check(this.storageDir.isDirectory) {
            "${this.storageDir} must be a directory."
        }
    }

    // Internal

    fun parseLayoutDefinition(json: JSONObject): LayoutDefinition {
        // A missing name or layouts array throws JSONException, which in the layout getter deletes
        // the component.
        val compName = json.getString("mainLayoutName")
        val layouts = json.getJSONArray("layouts")
        val compLayouts = (0 until layouts.length())
            .mapNotNull {
                // Each entry is parsed on its own and a failing entry is dropped. optString gives
                // "" for a missing key, so requireNotNull fails only when the entry is not an
                // object, and bad Base64 also drops the entry.
                runCatching {
                    LayoutBin(
                        name = requireNotNull(layouts.optJSONObject(it)?.optString("name")),
                        bin = requireNotNull(layouts.optJSONObject(it)?.optString("bin")?.let { binBase64 ->
                            Base64.decode(binBase64, Base64.DEFAULT)
                        }),
                        jsonSpec = layouts.optJSONObject(it)?.optJSONObject("viewModelTemplate")?.let { vmt ->
                            runCatching { JSONTElement(vmt) }.getOrNull()
                        }
                    )
                }.getOrNull()
            }
        val metadata = json.optJSONObject("metadata")
        return LayoutDefinition(compName, compLayouts, metadata)
    }

    fun readAndroidFile(componentId: String, name: String): ByteArray {
        val file = File(storageDir, "$componentId/android/$name")
        // Throws FileNotFoundException when the file is absent.
        return file.inputStream().use { it.readBytes() }
    }

    // Methods

    override fun loadComponent(componentId: String): ComponentDefinition? {
        // A blank id would make File(storageDir, "") point at storageDir itself.
        if (componentId.isBlank()) {
            return null
        }

        ensureDirectory()
        val baseDir = File(storageDir, componentId)
        if (!baseDir.exists()) {
            return null
        }

        // takeIf turns a missing bundle or assets directory into null.
        val rnBundleFile = File(storageDir, "$componentId/rn/bundle.js").takeIf(File::exists)
        val rnBundleReferencedAssetsDir = File(storageDir, "$componentId/rn/assets").takeIf(File::exists)

        // A missing or unparsable file gives Metadata(null), while a parsed file without the key
        // gives 0.
        val metadata = runCatching {
            val json = JSONObject(File(storageDir, "$componentId/_metadata.json").readText())
            Metadata(
                lastModifiedTime = json.optLong("lastModifiedTime")
            )
        }.getOrElse { Metadata(null) }

        // On failure the component directory is removed, so later loads stop at the baseDir check.
        val layoutGetter: () -> LayoutDefinition = {
            runCatching {
                val json = JSONObject(String(readAndroidFile(componentId, "component.json")))
                parseLayoutDefinition(json)
            }.onFailure {
                // Drop the stored component when its layout cannot be read.
                File(storageDir, componentId).deleteRecursively()
            }.getOrThrow()
        }

        // Unlike the layout, a missing or bad api.json gives ApiDefinition(null) without deleting
        // anything.
        val apiDefinitionGetter: () -> ApiDefinition = {
            runCatching {
                val json = JSONObject(String(readAndroidFile(componentId, "api.json")))
                ApiDefinition(JSONTElement(json))
            }.getOrElse { ApiDefinition(null) }
        }

        val translations = runCatching {
            File(storageDir, "$componentId/android/i18n").listFiles()?.fold(mutableMapOf<String, Lazy<Map<String, String>>>()) { map, file ->
                map[file.nameWithoutExtension.toLowerCase(Locale.US).replace("[^a-zA-Z0-9]+".toRegex()) { "" }] = lazy(TranslationLoader(file, this))
                map
            }?.let { LanguagePack(it) }
        }.getOrNull() ?: LanguagePack.EMPTY

        return ComponentDefinition(
            componentId = componentId,
            layoutDefinitionGetter = layoutGetter,
            apiDefinitionGetter = apiDefinitionGetter,
            languagePack = translations,
            binDir = rnBundleReferencedAssetsDir,
            cacheFile = rnBundleFile,
            metadata = metadata
        )
    }
}

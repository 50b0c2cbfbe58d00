/*
 * Base for template repositories: subclasses supply the cache id, a sample value whose runtime
 * type selects byte decoding, and fetch and store, while this class reads versions from disk and
 * wraps raw bytes as TemplateDataItem.
 */
package com.dalveren.app.ui.home.native_home.template.base

import com.dalveren.app.ui.home.native_home.template.TemplateStorage
import com.dalveren.app.ui.home.native_home.template.utils.TemplateFileUtils
import org.json.JSONObject

abstract class TemplateRepository {

    abstract fun getCacheId(): Int

    abstract fun getResultType(): Any

    abstract fun fetchDefaultTemplate(templateKey: String): TemplateDataItem?

    abstract fun fetchTemplate(templateKey: String): TemplateDataItem?

    abstract fun storeTemplate(template: TemplateDataItem)

    fun getTemplate(templateKey: String): TemplateDataItem? {
        return fetchTemplate(templateKey)
    }

    fun findLocalTemplate(templateKey: String, download: Boolean = false): TemplateDataItem? {
        val cacheId = getCacheId()
        val resultType = getResultType()
        val templateDir = TemplateStorage.templateDir(download, cacheId, templateKey)
        // Any exception, such as malformed JSON, ends the whole scan with null, so later version
        // files are not tried.
        try {
            // Returns the first entry in listFiles order whose bytes are readable, using the file
            // name as the md5 version and false for isDefault.
            templateDir.listFiles()?.forEach { md5File ->
                TemplateFileUtils.readFileBytes(md5File)?.let {
                    // A JSONObject sample parses the bytes as UTF-8 JSON, a String sample decodes
                    // them as UTF-8 text, and any other type keeps the raw bytes.
                    val data = when (resultType) {
                        is JSONObject -> JSONObject(String(it))
                        is String -> String(it)
                        else -> it
                    }
                    return TemplateDataItem(templateDir.name, md5File.name, false, data)
                }
            }
        } catch (e: Exception) {
        }
        return null
    }

    fun putTemplate(templateKey: String = "",
                    md5: String = "",
                    data: ByteArray = byteArrayOf(),
                    template: TemplateDataItem? = null) {
        // A given item wins over raw bytes and is stored only when its data is non-null; a call
        // with all defaults stores nothing.
        if (template != null) {
            template.data?.let {
                storeTemplate(template)
            }
        } else if (data.isNotEmpty()) {
            val resultType = getResultType()
            val item = try {
                val parsedData = when (resultType) {
                    is JSONObject -> JSONObject(String(data))
                    is String -> String(data)
                    else -> data
                }
                TemplateDataItem(templateKey, md5, false, parsedData)
            } catch (e: Exception) {
                null
            }
            if (item != null) {
                storeTemplate(item)
            }
        }
    }

}

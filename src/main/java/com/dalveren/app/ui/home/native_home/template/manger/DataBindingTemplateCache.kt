/*
 * Holds up to 30 templates in an LRU cache under cache id 1, with storeTemplate writing and
 * fetchTemplate reading by key. Only the key "DataBinding" has a real default: the bytes of the
 * bundled DataBinding.hbc asset, versioned by their MD5 hex digest. Any other key, or an asset
 * read that fails or returns null, gives a default item with no data and an empty version.
 */
package com.dalveren.app.ui.home.native_home.template.manger

import android.util.LruCache
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.ui.home.native_home.template.base.TemplateDataItem
import com.dalveren.app.ui.home.native_home.template.base.TemplateRepository
import com.dalveren.app.ui.home.native_home.template.utils.TemplateFileUtils
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object DataBindingTemplateCache : TemplateRepository() {
    private val cache: LruCache<String, TemplateDataItem> = LruCache(30)

    override fun getCacheId(): Int {
        return 1
    }

    override fun getResultType(): ByteArray {
        return ByteArray(0)
    }

    override fun fetchTemplate(templateKey: String): TemplateDataItem? {
        return cache.get(templateKey)
    }

    override fun fetchDefaultTemplate(templateKey: String): TemplateDataItem {
        return if (templateKey == "DataBinding") {
            try {
                TemplateFileUtils.readAssetBytes("DataBinding.hbc")?.let { data ->
                    TemplateDataItem(
                        templateKey = templateKey,
                        isDefault = true,
                        data = data,
                        // Version is the MD5 hex digest of the bundled asset
                        templateMd5Version = try {
                            val md = MessageDigest.getInstance("MD5")
                            md.update(data)
                            val digest = md.digest()
                            val sb = StringBuilder()
                            for (b in digest) {
                                // Masking with 0xFF turns a negative byte such as -1 into 255
                                // ("ff"). A small byte such as 0x0A gives only "a", so a '0' is
                                // padded in front, keeping two hex digits per byte and 32
                                // characters in all.
                                val hex = Integer.toHexString(b.toInt() and 0xFF)
                                if (hex.length == 1) sb.append('0')
                                sb.append(hex)
                            }
                            sb.toString()
                        } catch (e: NoSuchAlgorithmException) {
                            // The array's hashCode is its identity hash and does not depend on its
                            // contents.
                            data.hashCode().toString()
                        }
                    )
                }
            } catch (e: Exception) {
                // Any exception from reading the asset or building the item is logged and becomes
                // the data-less default below.
                AppLogger.d(e)
                null
            } ?: TemplateDataItem(templateKey, templateMd5Version = "", data = null, isDefault = true)
        } else {
            TemplateDataItem(templateKey, templateMd5Version = "", data = null, isDefault = true)
        }
    }

    override fun storeTemplate(templateDataItem: TemplateDataItem) {
        cache.put(templateDataItem.templateKey, templateDataItem)
    }


}

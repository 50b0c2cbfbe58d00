/*
 * Resolves template storage paths under the app's filesDir and holds a shared executor with a
 * fixed pool of ten threads.
 */
package com.dalveren.app.ui.home.native_home.template

import com.dalveren.app.application.ShopeeApplication
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object TemplateStorage {

    val executor: ExecutorService = Executors.newFixedThreadPool(10)

    /**
     * Builds filesDir/ttdownload or filesDir/ttload, then cacheId, then each template segment in
     * order; e.g. (false, 3, "banner", "ab12") gives filesDir/ttload/3/banner/ab12, and no
     * directory is created here.
     */
    fun templateDir(download: Boolean,
                            cacheId: Int,
                            vararg template: String,
    ): File {
        var templateDir = if (download) File(ShopeeApplication.get().filesDir, "ttdownload")
        else File(ShopeeApplication.get().filesDir, "ttload")
        templateDir = File(templateDir, "$cacheId")
        template.forEach {
            templateDir = File(templateDir, it)
        }
        return templateDir
    }

    fun listTemplateKeys(cacheId: Int): Set<String> {
        val result = mutableSetOf<String>()
        // listFiles returns null when the directory is missing, which leaves the set empty.
        templateDir(download = false, cacheId).listFiles()?.forEach {
            result.add(it.name)
        }
        return result
    }

    fun templateExists(download: Boolean,
                       cacheId: Int,
                       templateKey: String,
                       templateMd5Version: String): Boolean {
        // True when the key and version directory exists.
        return templateDir(download, cacheId, templateKey, templateMd5Version).exists()
    }
}

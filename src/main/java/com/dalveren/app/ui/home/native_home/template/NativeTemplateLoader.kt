/*
 * Resolves view templates by numeric type. Each type maps to one TemplateRepository. A key is
 * looked up through the repository's getTemplate, then findLocalTemplate, then
 * fetchDefaultTemplate. Anything found by the second or third step is put back into the
 * repository, and every hit records its key and md5 version in a shared LRU. preloadTemplates runs
 * the same lookup over types 3 and then 0 until one full pass succeeds, and reports start and end
 * times for startup tracing.
 */
package com.dalveren.app.ui.home.native_home.template

import android.os.SystemClock
import android.util.LruCache
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.alpha.alphastart.aspect.StartupTracer
import com.dalveren.app.apm.ApmInitializer
import com.dalveren.app.ui.home.native_home.template.base.TemplateRepository
import com.dalveren.app.ui.home.native_home.template.manger.ByteTemplateCache
import com.dalveren.app.ui.home.native_home.template.manger.DataBindingTemplateCache
import com.dalveren.app.ui.home.native_home.template.manger.EmptyJsonTemplateCache
import com.dalveren.app.ui.home.native_home.template.manger.HomePageTemplateProvider

object NativeTemplateLoader {
    /**
     * Maps template key to md5 version. It holds at most 100 entries and evicts the least recently
     * used.
     */
    private val templateCache: LruCache<String, String> = LruCache<String, String>(100)

    private val templateTypes =
        arrayOf(
            0,
            1,
            2,
            3,
        )

    @Volatile
    private var preloaded = false
    private val preloadTypes = arrayListOf(3, 0)

    fun getTemplate(type: Int): TemplateRepository? =
        when (type) {
            1 -> DataBindingTemplateCache
            0 -> ByteTemplateCache
            3 -> HomePageTemplateProvider
            2 -> EmptyJsonTemplateCache
            else -> null
        }

    /**
     * Type 0 adds its built-in names, type 3 adds "home_page", and other types add none. The keys
     * listed in TemplateStorage are added to these in every case, and the set union drops
     * duplicates.
     */
    fun getTemplateKeys(type: Int): Set<String> =
        when (type) {
            0 -> TemplateRegistry.templatesByName.keys
            3 -> setOf("home_page")
            else -> emptySet()
        }.plus(
            TemplateStorage.listTemplateKeys(type),
        )

    /**
     * An unknown type or an empty key gives null. The log line is still written for an empty key.
     */
    fun loadTemplate(
        type: Int,
        templateKey: String,
    ): Any? =
        getTemplate(type)?.let {
            AppLogger.log("template loadTemplate start")
            if (templateKey.isNotEmpty()) {
                resolveTemplate(it, templateKey)
            } else {
                null
            }
        }

    /**
     * The three steps run in this order and the first hit wins. Putting later hits into the
     * repository lets the next call for the same key succeed at the first step. The result is null
     * only when all three steps miss.
     */
    fun resolveTemplate(
        repository: TemplateRepository,
        templateKey: String,
    ): Any? {
        repository.getTemplate(templateKey)?.let {
            templateCache.put(it.templateKey, it.templateMd5Version)
            return it.data
        }

        repository.findLocalTemplate(templateKey)?.let {
            repository.putTemplate(template = it)
            templateCache.put(it.templateKey, it.templateMd5Version)
            return it.data
        }

        repository.fetchDefaultTemplate(templateKey)?.let {
            repository.putTemplate(template = it)
            templateCache.put(it.templateKey, it.templateMd5Version)
            return it.data
        }
        return null
    }

    @Synchronized
    fun preloadTemplates() {
        // preloaded becomes true only after a full pass without exceptions, so a failed preload
        // runs again on the next call.
        if (preloaded) return
        AppLogger.log("template start preload")
        val launchInfo = ApmInitializer.getLaunch()
        StartupTracer.start(
            "Virtual_View_Preload",
            "com/dalveren/app/apm/launch/LuBanLaunchInfo#onVVTemplatePreloadStart",
        )
        launchInfo.launchModuleApi?.reportVvTemplatePreloadStartTimeMs(SystemClock.uptimeMillis())
        try {
            for (type in preloadTypes) {
                val repository = getTemplate(type) ?: continue
                for (templateKey in getTemplateKeys(type)) {
                    val template =
                        repository.getTemplate(templateKey)
                            ?: repository.findLocalTemplate(templateKey)?.also {
                                repository.putTemplate(template = it)
                            }
                            ?: repository.fetchDefaultTemplate(templateKey)?.also {
                                repository.putTemplate(template = it)
                            }
                            ?: continue
                    templateCache.put(template.templateKey, template.templateMd5Version)
                    template.data
                }
            }
            preloaded = true
        } catch (e: Exception) {
        }
        // The end time and tracer stop run after success and after a caught exception alike.
        ApmInitializer.getLaunch().launchModuleApi?.reportVvTemplatePreloadEndTimeMs(SystemClock.uptimeMillis())
        StartupTracer.stop(
            "Virtual_View_Preload",
            "com/dalveren/app/apm/launch/LuBanLaunchInfo#onVVTemplatePreloadEnd",
        )
        AppLogger.log("template end preload")
    }
}

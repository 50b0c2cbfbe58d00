/*
 * Builds a single disk usage manager from the settings config and feeds it storage summaries,
 * gated by feature toggles that are read once and then cached. getManager creates the manager on
 * its first call and only then subscribes this object to the storage module, so summaries reach
 * onStorageInfo only after that first call. Cleanup results come back through CleanupReporter,
 * which turns per-directory metrics into monitoring events, and DirectorySizeProvider answers
 * directory size queries. The cleanup registry is one shared instance, handed out both directly
 * and through the service router.
 */
package com.dalveren.app.diskusagemanager

import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.app.apm.ApmInitializer
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.core.context.BaseContext
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.diskusagemanager.DiskCleanUpCallbackRegistry
import com.dalveren.diskusagemanager.DiskCleanUpRegistry
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.DiskUsageManagerImpl
import com.dalveren.diskusagemanager.config.CleanupConfig
import com.dalveren.diskusagemanager.data.DiskManagerData
import com.dalveren.diskusagemanager.data.FileItem
import com.dalveren.diskusagemanager.data.StorageInfo2
import com.dalveren.luban.api.storage.StorageModuleApi
import com.dalveren.luban.api.storage.data.StorageListener
import com.dalveren.luban.api.storage.data.StorageSummaryInfo
import com.dalveren.luban.common.utils.context.AppContextHolder
import java.util.concurrent.TimeUnit

object DiskUsageManagerUtil : StorageListener {

    private var manager: DiskUsageManager? = null
    /**
     * Each lazy reads its toggle only on first access, so a toggle that changes later in the
     * process is not seen; a toggle that cannot be read counts as false.
     */
    val ENHANCED_OFFLINE_ENABLED = lazy(FeatureFlagProvider.cleanupFlagProvider)
    val DISK_USAGE_ENABLED = lazy(FeatureFlagProvider.reportingFlagProvider)
    val REMOTE_CONFIG_REGISTRATION_FROM_FILE = lazy(FeatureFlagProvider.pathFlagProvider)
    private val reportingEnabled by ENHANCED_OFFLINE_ENABLED
    private val cleanupEnabled by DISK_USAGE_ENABLED
    private val pathTrackingEnabled by REMOTE_CONFIG_REGISTRATION_FROM_FILE

    val storageApi by lazy(StorageApiProvider)

    /**
     * CleanupPathsTask fills this registry and DiskUsageServiceProvider hands it out, so both see
     * the same directories.
     */
    val diskUsageService: DiskCleanUpRegistry = DiskCleanUpCallbackRegistry()

    val BUSINESS_CLEANUP_REGISTRAR = lazy(DiskUsageUtilHolderFactory)
    private val utilHolder by BUSINESS_CLEANUP_REGISTRAR
    val pathConverter = PathConverter()

    /**
     * Synchronized so concurrent first calls build only one manager; the config is read on every
     * call but is used only when building.
     */
    @JvmStatic
    @Synchronized
    fun getManager(baseContext: BaseContext): DiskUsageManager {
        val config = ShopeeApplication.get().appUserComponent.settingConfigStore().diskUsageManagerConfig
        return manager ?: run {
            // Negative values fall back to a 24 hour interval
            val minimumHours = config.minimumHoursUntilNextCleanup
            // For example, 6 hours becomes 21,600,000 ms and -3 hours becomes 86,400,000 ms.
            val manager = DiskUsageManagerImpl(
                baseContext,
                CleanupConfig(
                    config.maxTotalStorageSizeByPercentage,
                    config.maxAvailableStorageSize,
                    TimeUnit.MILLISECONDS.convert(if (minimumHours >= 0L) minimumHours else 24L, TimeUnit.HOURS),
                    true,
                    CleanupReporter
                )
            )

            // Storage summaries reach onStorageInfo only after this registration; with no
            // storage module, no summaries arrive.
            storageApi?.setListener(this)

            // The manager is stored before the size provider is attached, but other callers wait
            // on the lock, so none gets the manager without that provider.
            this.manager = manager
            manager.setGetDirectorySizeApi(DirectorySizeProvider)
            manager
        }
    }

    @JvmStatic
    fun registerService() {
        // Registers the provider rather than an instance; the router obtains the registry by
        // invoking DiskUsageServiceProvider.
        ServiceRouter.registerSingletonService(
            DiskCleanUpRegistry::class.java,
            DiskUsageServiceProvider
        )
    }

    override fun onStorageInfo(storageSummaryInfo: StorageSummaryInfo) {
        // Summaries are dropped while the toggle read through DISK_USAGE_ENABLED is off.
        if (isCleanupEnabled()) {
            // Usually returns the cached manager; the application context is used only if no
            // manager exists yet.
            val manager = getManager(ShopeeApplication.get().shopeeContext)

            manager.setStorageInfo(StorageInfo2(
                appInternalSize = storageSummaryInfo.appInternalSize,
                appExternalSize = storageSummaryInfo.appExternalSize,
                appDataSize = storageSummaryInfo.appDataSize,
                appUsedTotalSize = storageSummaryInfo.appUsedTotalSize,
                totalAvailableSize = storageSummaryInfo.totalAvailableSize,
                totalStorageSize = storageSummaryInfo.totalStorageSize,
                fileList = storageSummaryInfo.payloadList.map {
                    FileItem(it.diskSize, it.fileSize, it.isFolder, it.lastModifyInternal, it.path)
                }))
        }
    }

    /**
     * Reads the index 1 toggle through DISK_USAGE_ENABLED, cached after its first use.
     */
    fun isCleanupEnabled() = cleanupEnabled

    class FeatureFlagProvider(private val flagIndex : Int) : () -> Boolean {
        companion object {
            val cleanupFlagProvider = FeatureFlagProvider(0)
            val reportingFlagProvider = FeatureFlagProvider(1)
            val pathFlagProvider = FeatureFlagProvider(2)
        }
        /**
         * Indices 0, 1 and 2 each select one toggle. A missing user component or toggle manager
         * yields false. Any other index throws NullPointerException, which the three companion
         * instances never reach.
         */
        override fun invoke():Boolean = when(flagIndex) {
            0 -> ShopeeApplication.get().appUserComponent?.featureToggleManager()?.isToggleOnOrDefault(
                "e51a7a74b41517edc76b38563110163b68e70c37ce34622257d208184d6aec95",
                false
            ) ?: false
            1 -> ShopeeApplication.get().appUserComponent?.featureToggleManager()?.isToggleOnOrDefault(
                "22a2b53bf37f1b1e61edcd55ae1129ae0461efa89aa387bfb21cf87ffabd8990",
                false
            ) ?: false
            2 -> ShopeeApplication.get().appUserComponent?.featureToggleManager()?.isToggleOnOrDefault(
                "3374c3e1c60bb5e23f21fedf5430c59d6e871b52dd1396e465b9aa65402eff2d",
                false
            ) ?: false
            else -> throw NullPointerException()
        }
    }

    object CleanupReporter : (DiskManagerData) -> Unit {
        override fun invoke(data: DiskManagerData) {
            if (isCleanupEnabled()) {
                // Metrics are keyed by directory, so when two share a directory the later one
                // wins; mapping directories with no metric report nothing.
                data.metrics.associateBy { it.directory }.let { mets ->
                    data.mappings.forEach { mapping ->
                        mapping.directories.forEach { path ->
                            mets[path]?.let { met ->
                                val event = ApmInitializer.getCustomModule().api.newEvent(9029)
                                // A null event skips every call; otherwise tags and values are
                                // attached in a fixed order: feature name, directory, size before,
                                // size after, space freed, cost in ms, then reason.
                                event?.withTag(mapping.featureName)
                                event?.withTag(met.directory)
                                event?.withValue(met.folderInfo.sizeBefore.toDouble())
                                event?.withValue(met.folderInfo.sizeAfter.toDouble())
                                event?.withValue(met.folderInfo.spaceFreed.toDouble())
                                event?.withValue(met.folderInfo.costInMs.toDouble())
                                event?.withTag(met.reason)
                                event?.report()
                            }
                        }
                    }
                }
            }
        }
    }

    object StorageApiProvider : () -> StorageModuleApi? {

        /**
         * Once the app context is initialized, a missing module throws; before that, any lookup
         * failure becomes null, and because storageApi is lazy that null is kept for the rest of
         * the process.
         */
        override fun invoke(): StorageModuleApi? = if(AppContextHolder.initialized) {
            ModuleApiRegistry.getInstance(StorageModuleApi::class.java)  ?: run {
                throw RuntimeException(
                    "get ${StorageModuleApi::class.java} before init, " +
                            "please check your init logic, and ensure deploy by reflect in SpearCollector"
                )
            }
        } else try {
            ModuleApiRegistry.getInstance(StorageModuleApi::class.java)
        } catch (throwable: Throwable) { null }
    }

    object DirectorySizeProvider : (String) -> Long? {
        override fun invoke(path: String) = with(storageApi?.getFolderDiskSize(path)) {
            // Null or negative sizes become null; for example, -1 gives null and 4096 gives 4096.
            takeIf { it != null && it >= 0 }
        }
    }

    object DiskUsageServiceProvider : () -> DiskCleanUpRegistry? {
        /**
         * Returns the same shared registry on every call.
         */
        override fun invoke() = diskUsageService
    }

    object DiskUsageUtilHolderFactory : () -> DiskUsageUtilHolder? {
        override fun invoke() = DiskUsageUtilHolder(DiskUsageManagerUtil)
    }
}

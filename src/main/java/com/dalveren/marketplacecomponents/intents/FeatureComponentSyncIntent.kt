/*
 * Syncs a list of components by downloading each definition through the registry holder and
 * turning every outcome into a SyncResult. Call addComponentIds first to queue requests in a
 * private list. start then merges one single-value flow per request, and each flow downloads,
 * removes the component from the view adapter, then maps the result. If a request throws inside
 * its flow, that request yields a SyncFailure and the others keep running.
 */
package com.dalveren.marketplacecomponents.intents

import com.dalveren.marketplacecomponents.core.ComponentNotFoundException
import com.dalveren.marketplacecomponents.core.FeatureComponentDefinitionResolver.DownloadResult
import com.dalveren.marketplacecomponents.core.MarketplaceComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.toCollection

/**
 * Component sync work intent
 */
class FeatureComponentSyncIntent(val registry: MarketplaceComponent) {
    class ComponentRequest(val componentId: String, val variant: String? = null)

    /**
     * SyncState means the download completed: isSuccess is true for a fresh download and false
     * when the component was already up to date.
     */
    sealed class SyncResult {
        data class SyncState(
            val componentId: String,
            val isSuccess: Boolean
        ) : SyncResult()


        data class SyncFailure(
            val componentId: String
        ) : SyncResult()
    }

    private val components = ArrayList<ComponentRequest>()

    private suspend fun download(request: ComponentRequest): DownloadResult {
        // A null or blank variant uses the plain download; any other variant goes through
        // downloadAndExtract.
        return if (request.variant.isNullOrBlank()) {
            registry.holder.download(request.componentId)
        } else {
            registry.holder.downloadAndExtract(request.componentId, request.variant, null)
        }
    }

    /**
     * Start sync works for all collected components by
     * [addComponentIds].
     *
     * At most [concurrency] works are executed at a time; with a
     * [concurrency] of 1 they are executed one by one.
     */
    suspend fun start(concurrency: Int): List<SyncResult> {
        // Results are appended as requests finish, not in insertion order, because flatMapMerge
        // collects up to concurrency inner flows at once.
        return ArrayList<SyncResult>()
            .apply {
                components
                    .asFlow()
                    .flatMapMerge(concurrency) {
                        syncFlow(it)
                    }
                    .toCollection(this)
            }
    }

    private fun syncFlow(
        request: ComponentRequest
    ): Flow<SyncResult> {
        val componentId = request.componentId

        return flow {
            emit(download(request))
        }.onEach {
            // Runs for every download result, failures included, so removal happens whatever the
            // outcome.
            registry.viewAdapter.removeComponent(componentId)
        }.map {
            when (it) {
                is DownloadResult.Success -> {
                    SyncResult.SyncState(
                        componentId = componentId,
                        isSuccess = true
                    )
                }
                is DownloadResult.UpToDate -> {
                    SyncResult.SyncState(
                        componentId = componentId,
                        isSuccess = false
                    )
                }
                is DownloadResult.NoDefinition -> {
                    // The outcome is a SyncFailure whether or not this call throws, since the
                    // catch below emits the same result.
                    ComponentNotFoundException.notFound(componentId)
                    SyncResult.SyncFailure(
                        componentId = componentId
                    )
                }
                is DownloadResult.Failure -> {
                    SyncResult.SyncFailure(
                        componentId = componentId
                    )
                }
            }
        }.catch {
            // Handles exceptions from download, removeComponent or the mapping.
            emit(
                SyncResult.SyncFailure(
                    componentId = componentId
                )
            )
        }
    }

    fun addComponentIds(
        componentIds: List<String>
    ): FeatureComponentSyncIntent {
        // Ids are appended without deduplication and the list is never cleared, so a later start
        // syncs earlier ids again.
        return this.apply {
            val components = componentIds.map {
                ComponentRequest(it)
            }

            this.components.addAll(components)
        }
    }
}

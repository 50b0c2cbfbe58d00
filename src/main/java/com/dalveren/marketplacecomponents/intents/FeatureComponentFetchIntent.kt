/*
 * Runs one data fetch on the IO dispatcher for a marketplace component: it turns the chosen
 * ApiDefinitionSource into an ApiDefinition, sends it with the context's lazily created fetcher
 * and wraps the outcome in a FetchResult. Templates are bound against a BindingContext of the
 * originating context whose params are templateData. A template referenced by component id is
 * loaded from the filesystem store, and the component is downloaded first if that load fails.
 * apiDefinitionSource must be set before start, and any exception inside the fetch, including an
 * unset source or a missing template, comes back as FetchError rather than being thrown.
 */
package com.dalveren.marketplacecomponents.intents

import com.dalveren.marketplacecomponents.core.ComponentNotFoundException
import com.dalveren.marketplacecomponents.core.ComponentStateException
import com.dalveren.marketplacecomponents.core.MarketplaceComponent
import com.dalveren.marketplacecomponents.core.store.impl.FilesystemComponentStore
import com.dalveren.marketplacecomponents.databinding.BindingContext
import com.dalveren.marketplacecomponents.datafetching.ApiDefinition
import com.dalveren.marketplacecomponents.jsont.JSONTElement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * A pending fetch session bound to the originating component context.
 *
 * The caller sets [componentId], [apiDefinitionSource] and [templateData];
 * [start] then resolves an [ApiDefinition], binding its template with
 * [templateData], and sends it through the context's data fetcher.
 */
class FeatureComponentFetchIntent(
    private val context: MarketplaceComponent,
) {
    internal lateinit var apiDefinitionSource: ApiDefinitionSource
    /**
     * Defaults to the context's key and is passed to ApiDefinition.fromJson; the id inside
     * ComponentIdSource only selects which template to load.
     */
    internal var componentId = context.key
    internal var templateData: JSONObject? = null

    suspend fun start(): FetchResult = withContext(Dispatchers.IO) {
        runCatching {
            val apiDefinition = resolveApiDefinition(apiDefinitionSource)
            // EmptySource resolves to null, so the non-null assertion throws here and start
            // returns FetchError.
            val apiResult = context.fetcherLazy.value.sendRequest(apiDefinition!!)
            FetchResult.HasResponse(
                isSuccess = apiResult.success,
                body = apiResult.body?.string(),
            )
        }.getOrElse { FetchResult.FetchError(it) }
    }

    private fun bindTemplate(template: JSONTElement?): JSONTElement {
        val bData = BindingContext(context)
        bData.params = templateData
        // A null template is bound as an empty JSONTElement, which DefaultSource relies on.
        return context.binding.process(template ?: JSONTElement(null), bData.buildBindings())
    }

    private suspend fun resolveApiDefinition(
        apiDefinitionSource: ApiDefinitionSource,
    ): ApiDefinition? = when (apiDefinitionSource) {
        is ApiDefinitionSource.EmptySource -> null
        is ApiDefinitionSource.DefaultSource -> ApiDefinition.fromJson(
            bindTemplate(null).asJSONObject(),
            componentId,
        )

        is ApiDefinitionSource.ComponentIdSource -> ApiDefinition.fromJson(
            bindTemplate(resolveApiDefinitionTemplate(apiDefinitionSource)).asJSONObject(),
            componentId,
        )
    }

    private suspend fun resolveApiDefinitionTemplate(
        apiDefinitionSource: ApiDefinitionSource.ComponentIdSource,
    ): JSONTElement {
        val componentId = apiDefinitionSource.componentId
        // A missing component is downloaded once and then loaded again.
        val component = runCatching {
            // The cast requires the context's store to be a FilesystemComponentStore;
            // requireNotNull turns a null load into an exception so that it also leads to the
            // download.
            requireNotNull((context.store as FilesystemComponentStore).loadComponent(componentId))
        }.getOrElse {
            context.holder.download(componentId)
            (context.store as FilesystemComponentStore).loadComponent(componentId)
        } ?: throw ComponentNotFoundException.notFound(componentId)
        // A component without a spec throws ComponentStateException, which start reports as
        // FetchError.
        return component.apiDefinitionLazy.value.spec
            ?: throw ComponentStateException("No API definition template found for component '$componentId'.")
    }

    sealed class FetchResult {
        data class HasResponse(val isSuccess: Boolean, val body: String?) : FetchResult()
        class FetchError(val t: Throwable) : FetchResult()
    }

    sealed class ApiDefinitionSource {
        class ComponentIdSource(val componentId: String) : ApiDefinitionSource()
        class EmptySource : ApiDefinitionSource()
        class DefaultSource : ApiDefinitionSource()
    }
}

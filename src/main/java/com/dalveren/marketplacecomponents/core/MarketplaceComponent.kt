/*
 * Holds one marketplace component host. Construction registers it with the definition resolver and
 * the binding holder. The VirtualView context, view handler, JSON binder and API client are each
 * created on first use. The view handler takes main views from the VafContext and loads layout
 * binaries once per component id. Coroutines run on the main thread under a supervisor job, so one
 * failed child does not cancel its siblings.
 */
package com.dalveren.marketplacecomponents.core

import android.content.Context
import android.view.View
import com.dalveren.core.context.BaseContext
import com.dalveren.impression.ImpressionManager
import com.tmall.wireless.vaf.framework.VafContext
import com.tmall.wireless.vaf.virtualview.Helper.ImageLoader
import com.tmall.wireless.vaf.virtualview.core.IContainer
import com.dalveren.marketplacecomponents.core.store.StoreDefaults
import com.dalveren.marketplacecomponents.databinding.BindingHolder
import com.dalveren.marketplacecomponents.databinding.JsonTBinder
import com.dalveren.marketplacecomponents.datafetching.ApiClient
import com.dalveren.marketplacecomponents.view.discounttag.DiscountTagVirtualView
import com.dalveren.marketplacecomponents.view.pricetext.PriceTextView
import com.dalveren.marketplacecomponents.view.promotionlabel.PromotionLabelVirtualView
import com.dalveren.marketplacecomponents.view.soldout.SoldOutVirtualView
import com.dalveren.marketplacecomponents.view.spscroller.SpScrollerView
import com.dalveren.marketplacecomponents.view.spvhcontainer.SpvhContainer
import com.dalveren.shopeenetwork.common.http.HttpCallFactory
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.json.JSONObject

class MarketplaceComponent(
    val context: Context,
    val coreContext: BaseContext,
    val holder: FeatureComponentDefinitionResolver,
    val store: StoreDefaults,
    val httpClientProvider: () -> HttpCallFactory,
    val imageLoaderAdapter: ImageLoader.IImageLoaderAdapter,
    val bindingHolder: BindingHolder,
    val listener: ComponentListener?,
    val bridge: HostOwner?,
    val key: String,
    val keyProvider: () -> String
) {

    init {
        holder.fcContext = this
        this.bindingHolder.binding = this
    }

    val job: CompletableJob = SupervisorJob()

    /**
     * Main.immediate skips redispatch when a coroutine is launched from the main thread.
     * Cancelling job cancels every coroutine in this scope.
     */
    val scope = CoroutineScope(job + Dispatchers.Main.immediate)

    /**
     * Built on the first read of vafContext. Image loading, impression tracking, the optional
     * listener service, click handling and the custom view builders are all set up before any
     * container is made from it.
     */
    val vafContextLazy = lazy {
        VafContext(context).apply {

            setImageLoaderAdapter(this@MarketplaceComponent.imageLoaderAdapter)

            // ImpressionForwarder reads host.listener at each event, so a null listener simply
            // drops impressions.
            val impressionManager = ImpressionManager()
            impressionManager.listener = ImpressionForwarder(this@MarketplaceComponent)
            registerService(ImpressionManager::class.java, impressionManager)

            listener?.let { registerService(ComponentListener::class.java, it) }

            // 0 is the click event type
            eventManager.register(0, EventProcessor(this@MarketplaceComponent))

            with(viewManager) {
                init(this@MarketplaceComponent.context)

                // Each id is bound to one of the component's custom virtual view builders.
                with(viewFactory) {
                    registerBuilder(20001, PriceTextView.PriceTextViewBuilder())
                    registerBuilder(20002, DiscountTagVirtualView.DiscountTagViewBuilder())
                    registerBuilder(20003, SoldOutVirtualView.Builder())
                    registerBuilder(20004, PromotionLabelVirtualView.PromotionLabelViewBuilder())
                    registerBuilder(20005, SpvhContainer.SpvhContainerViewBuilder())
                    registerBuilder(20006, SpScrollerView.SpScrollerViewBuilder())
                }
            }
        }
    }
    val vafContext: VafContext get() = vafContextLazy.value

    val viewAdapterLazy = lazy { VafComponentHandler(vafContext) }
    val viewAdapter: ComponentHandler get() = viewAdapterLazy.value

    val bindingLazy = lazy { JsonTBinder() }
    val binding: JsonTBinder get() = bindingLazy.value

    val fetcherLazy = lazy { ApiClient(coreContext, httpClientProvider) }
    val fetcher: ApiClient get() = fetcherLazy.value

    class VafComponentHandler(val vafContext: VafContext) : ComponentHandler {
        /**
         * Ids of components whose layout binaries are already loaded into the view manager.
         */
        private val loadedBins = HashSet<String>()

        /**
         * Views that are not IContainer, or containers without a virtual view, ignore the data.
         */
        override fun bindData(view: View, data: Any?) {
            (view as? IContainer)?.virtualView?.setVData(data)
        }

        /**
         * Forgetting the id makes the next preloadBins call load that component's binaries again.
         */
        override fun removeComponent(componentId: String) {
            loadedBins.remove(componentId)
        }

        /**
         * Reading layoutDefinition runs its getter on first use. The main layout name then selects
         * the container.
         */
        override fun getMainView(componentDefinition: ComponentDefinition): View =
            vafContext.containerService.getContainer(componentDefinition.layoutDefinition.mainLayoutName)

        /**
         * For example, two calls with the same id load the bins once, and a call after
         * removeComponent loads them again. The id is recorded only after every load finishes, so
         * an exception partway leaves it unmarked.
         */
        override fun preloadBins(componentDefinition: ComponentDefinition) {
            if (loadedBins.contains(componentDefinition.componentId))
                return
            componentDefinition.layoutDefinition.layouts.forEach {
                vafContext.viewManager.loadBinBufferSync(it.bin, true)
            }
            loadedBins += componentDefinition.componentId
        }

    }

    interface ComponentListener {
        fun onImpression(data: JSONObject)
        fun onUbtClick(data: JSONObject)
    }

    interface ComponentHandler {
        fun getMainView(componentDefinition: ComponentDefinition): View
        fun bindData(view: View, data: Any?)
        fun preloadBins(componentDefinition: ComponentDefinition)
        fun removeComponent(componentId: String)
    }

    /**
     * EventProcessor casts this to NavigatorAdapter to reach the navigator.
     */
    interface HostOwner

}

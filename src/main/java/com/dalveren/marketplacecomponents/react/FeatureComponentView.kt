/*
 * Hosts a FeatureComponent's container view inside a React Native view and buffers props that
 * arrive before that component exists. While featureComponent is null, setters store values in
 * PendingValueDelegate fields. Once it exists, they forward straight to the component.
 * setComponentId builds the component, and assigning it triggers FeatureComponentObserver, which
 * swaps the child view and replays the buffered values once on the main dispatcher. Size changes
 * found while measuring are pushed back to React through ShadowNodeSizeUpdater.
 */
package com.dalveren.marketplacecomponents.react

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.facebook.react.uimanager.ThemedReactContext
import com.dalveren.marketplacecomponents.core.ComponentNotFoundException
import com.dalveren.marketplacecomponents.core.FeatureComponent
import com.dalveren.marketplacecomponents.core.MarketplaceComponent
import com.dalveren.marketplacecomponents.core.store.impl.FilesystemComponentStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

@SuppressLint("ViewConstructor")
class FeatureComponentView(
    context: Context,
    private val fcContext: MarketplaceComponent
) : FrameLayout(context), CoroutineScope {
    /**
     * SupervisorJob keeps one failed launched coroutine from cancelling the others started by this
     * view.
     */
    val job = SupervisorJob()
    override val coroutineContext = Dispatchers.Main + job

    private val pendingComponentDataDelegate = PendingValueDelegate<JSONObject?>(null)
    private val pendingFetchParamsDelegate = PendingValueDelegate<JSONObject?>(null)
    private val pendingUseAggressiveCacheDelegate = PendingValueDelegate<Boolean?>(null)
    private val pendingInstanceKeyDelegate = PendingValueDelegate<String?>(null)

    private var featureComponent: FeatureComponent? by FeatureComponentObserver()
    private var pendingComponentData by pendingComponentDataDelegate
    private var pendingFetchParams by pendingFetchParamsDelegate
    private var pendingUseAggressiveCache by pendingUseAggressiveCacheDelegate
    private var pendingInstanceKey by pendingInstanceKeyDelegate
    /**
     * A separate flag is needed because a fetch with null params is still a fetch, and
     * pendingFetchParams alone cannot tell that apart from no fetch.
     */
    private var hasPendingFetch = false
    @JvmField
    var prefetchKey: String? = null

    /**
     * Before the component exists, only the last requested params survive, since each call
     * overwrites them.
     */
    fun fetchData(params: JSONObject?) {
        if (featureComponent == null) {
            pendingFetchParams = params
            hasPendingFetch = true
        } else {
            launch {
                featureComponent?.loadData(params)
            }
        }
    }

    fun setUseAggressiveCache(useAggressiveCache: Boolean) {
        if (featureComponent == null) {
            pendingUseAggressiveCache = useAggressiveCache
        } else {
            featureComponent?.cacheEnabled = useAggressiveCache
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val previousWidth = measuredWidth
        val previousHeight = measuredHeight
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Only a real change in measured size is reported: going from 0x0 to 360x200 posts one
        // update, while re-measuring at 360x200 posts nothing.
        if (measuredWidth != previousWidth || measuredHeight != previousHeight) {
            val finalWidth = measuredWidth
            val finalHeight = measuredHeight
            (context as? ThemedReactContext)?.runOnNativeModulesQueueThread(
                ShadowNodeSizeUpdater(this, context as ThemedReactContext, finalWidth, finalHeight)
            )
        }
    }

    override fun requestLayout() {
        super.requestLayout()
        // Posted so this measure and layout run later, with the current width fixed and a height
        // spec of 0, which is UNSPECIFIED mode.
        post {
            val measuredWidth = View.MeasureSpec.makeMeasureSpec(this.width, View.MeasureSpec.EXACTLY)
            measure(measuredWidth, 0)
            layout(left, top, right, bottom)
        }
    }

    fun setComponentData(componentData: JSONObject?) {
        if (featureComponent == null) {
            pendingComponentData = componentData
        } else {
            componentData?.let { featureComponent?.applyResponse(it) }
        }
    }

    /**
     * A blank id, an id the store cannot load, or a throwing constructor all yield null, which
     * still reaches the observer and clears the shown view.
     */
    fun setComponentId(componentId: String) {
        val activity = (context as ThemedReactContext).currentActivity!!
        val component = runCatching {
            if (componentId.isBlank()) {
                throw ComponentNotFoundException("Component ID cannot be an empty string.")
            }
            val descriptor = (fcContext.store as FilesystemComponentStore)
                .loadComponent(componentId)
            descriptor ?: throw ComponentNotFoundException.notFound(componentId)
            FeatureComponent(
                definition = descriptor,
                hostActivity = activity,
                featureContext = fcContext
            )
        }.getOrNull()
        featureComponent = component
    }

    fun setInstanceKey(key: String) {
        if (featureComponent == null) {
            pendingInstanceKey = key
        } else {
            featureComponent?.instanceKey = key
        }
    }

    fun setPrefetchKey(key: String) {
        prefetchKey = key
    }

    // Replaces the shown view and applies any values that were set before the component existed.
    private inner class FeatureComponentObserver(
        initialValue: FeatureComponent? = null
    ) : ObservableProperty<FeatureComponent?>(initialValue) {
        /**
         * Runs on every assignment, null included, and removeAllViewsInLayout drops the old child
         * without requesting another layout.
         */
        override fun afterChange(property: KProperty<*>, oldValue: FeatureComponent?, newValue: FeatureComponent?) {
            if (childCount > 0) {
                removeAllViewsInLayout()
            }

            newValue?.let {
                launch {
                    // Each pending read clears its delegate, so values are replayed only once, and
                    // the flags and instance key are set before applyResponse and loadData run.
                    pendingUseAggressiveCache?.let { newValue.cacheEnabled = it }
                    pendingInstanceKey?.let { newValue.instanceKey = it }
                    pendingComponentData?.let { newValue.applyResponse(it) }
                    // Read before the flag check so the params are cleared even when no fetch was
                    // pending.
                    val fetchParams = pendingFetchParams
                    if (hasPendingFetch) {
                        hasPendingFetch = false
                        newValue.loadData(fetchParams)
                    }
                    addView(newValue.containerView)
                    postInvalidate()
                }
            }
        }
    }
}

package com.dalveren.app.ui.home.native_home

import android.content.Context
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.activity.lifecycle.ActivityLifecycleBinder
import com.dalveren.app.js.DispatchEventAction
import com.dalveren.app.js.JsBridgeManager
import com.dalveren.app.js.event.JsEvent
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.ui.home.native_home.cell.CampaignTopCell
import com.dalveren.app.ui.home.native_home.cell.FixHomeCampaignView
import com.dalveren.app.ui.home.native_home.cell.FlashSalesCell
import com.dalveren.app.ui.home.native_home.cell.FoodOrderStatusRNContainerCell
import com.dalveren.app.ui.home.native_home.cell.ReactNativeCell
import com.dalveren.app.ui.home.native_home.cell.SearchBarCell
import com.dalveren.app.ui.home.native_home.cell.WalletBarViewContainer
import com.dalveren.app.ui.home.native_home.cell.nested_recycle.NestedRecyclerViewHolderCreator
import com.dalveren.app.ui.home.native_home.cell.rn.FoodOrderStatusRNContainerCreator
import com.dalveren.app.ui.home.native_home.cell.rn.RNFloatingWindowCreator
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine2
import com.dalveren.app.ui.home.native_home.engine.delegate.FeedSectionHeaderDelegate
import com.dalveren.app.ui.home.native_home.support.NativeClickSupport
import com.dalveren.app.ui.home.native_home.tracker.BannerImpressionTracker
import com.dalveren.leego.TangramEngine
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.support.SimpleClickSupport
import com.tmall.wireless.vaf.framework.VafContext
import com.tmall.wireless.vaf.virtualview.event.EventData
import com.tmall.wireless.vaf.virtualview.event.EventManager

/**
 * The native home page: the cards' cells in a list run by a [TangramEngine]. It tells the cells
 * (event "onHomeTabVisibilityChanged", argument "visible") when the home tab shows or hides.
 */
class NativeHomeView(context: Context) : FrameLayout(context) {

    companion object {
        /**
         * True while the home tab is on screen; impressions are tracked only then.
         */
        @JvmStatic
        var isImpressionEnabled = false
    }

    @JvmField
    var actionTracker: BiTrackerV3? = null

    /** The page's pause and resume, told to the cells that follow them (the React banner). */
    val lifeCycleObserver = LifeCycleObserver()

    /** The screen's lifecycle: its resume and pause reach [lifeCycleObserver]. */
    var lifecycleBinder: ActivityLifecycleBinder? = null
        set(value) {
            field = value
            value?.addObserver(object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) = lifeCycleObserver.onResume()

                override fun onPause(owner: LifecycleOwner) = lifeCycleObserver.onPause()
            })
        }

    val engine = TangramEngine(context)

    /**
     * The engine's home setup: the default templates, the native cells of the template cards, the
     * event processors, the image loader and the feed section headers.
     */
    val homeEngine = NativeHomeEngine2(engine)

    /** The page's feed section headers: each action button's impression is tracked once a showing. */
    val feedSectionHeaderDelegate: FeedSectionHeaderDelegate
        get() = homeEngine.feedSectionHeaderDelegate

    init {
        val list = RecyclerView(context)
        val layout = HomeNestedScrollLayout(context)
        layout.orientation = HomeNestedScrollLayout.VERTICAL
        layout.addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        layout.setMainRV(list)
        addView(layout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        engine.bindView(list)
        // The cards' native cells, each under the type it names.
        engine.registerCell(SearchBarCell.TYPE, SearchBarCell::class.java)
        engine.registerCell(CampaignTopCell.TYPE, CampaignTopCell::class.java)
        engine.registerCell(FixHomeCampaignView.TYPE, FixHomeCampaignView::class.java)
        engine.registerCell("walletBarView", WalletBarViewContainer::class.java)
        engine.registerCell(FlashSalesCell.TYPE, FlashSalesCell::class.java)
        // The floating React banner and the page's React part below the cards: each made once and
        // kept on this view.
        engine.registerCell(ReactNativeCell.TYPE, RNFloatingWindowCreator().also {
            it.parentView = this
            it.lifeCycleObserver = lifeCycleObserver
        })
        engine.registerCell(NestedRecyclerViewHolderCreator.TYPE, NestedRecyclerViewHolderCreator().also {
            it.parentView = this
            it.lifeCycleObserver = lifeCycleObserver
        })
        engine.registerCell(FoodOrderStatusRNContainerCell.TYPE, FoodOrderStatusRNContainerCreator().also {
            it.parentView = this
            it.lifeCycleObserver = lifeCycleObserver
        })
        // A click on a cell opens its appUrl (and tracks it by the cell's category).
        engine.register(SimpleClickSupport::class.java, NativeClickSupport())
        // Clicks and long clicks on the page reach its script presenters as the home template's
        // notifications "VirtualViewClick" and "VirtualViewLongClick".
        val events = engine.getService(VafContext::class.java).eventManager
        events.register(EventManager.TYPE_Click) { data -> dispatchJsEvent("VirtualViewClick", data) }
        events.register(EventManager.TYPE_LongCLick) { data -> dispatchJsEvent("VirtualViewLongClick", data) }
        BannerImpressionTracker.engine = engine
        NativeHomeEngine.holder.engine = engine
        NativeHomeEngine.holder.layout = layout
        NativeHomeEngine.enabled = true
    }

    /** Hands the event to every script presenter on the script thread; other processors still run. */
    private fun dispatchJsEvent(name: String, data: EventData): Boolean {
        JsBridgeManager.runOnJsThread(DispatchEventAction(JsEvent(name, "", listOf(data))))
        return false
    }

    fun onHomeTabVisibilityChanged(visible: Boolean) {
        isImpressionEnabled = visible
        engine.getService(BusSupport::class.java).post(
            BusSupport.obtainEvent("onHomeTabVisibilityChanged", null, mapOf("visible" to visible.toString()), null)
        )
    }
}

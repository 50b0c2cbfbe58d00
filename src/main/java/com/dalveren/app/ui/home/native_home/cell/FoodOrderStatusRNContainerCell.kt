/*
 * Hosts a React Native view in a home-page cell that slides up from the bottom of the engine's
 * content view as a food order status bar, and moves the floating banner out of its way.
 * cellInited registers a bus handler, and that event or a later layout pass loads the RN module
 * once. After that, onShow and onClose animate the bar in or out using the height from the last
 * show message. The isFoodBarShowing flag, dimensions and the banner's position are pushed into
 * FloatLayoutHelper through setTransitionY and bottomRestricted. lifeCycleObserver is lateinit and
 * must be assigned before registerViewLifeCycle or loadRN runs.
 */
package com.dalveren.app.ui.home.native_home.cell

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.ui.home.native_home.HomeActivityHolder
import com.dalveren.app.ui.home.native_home.LifeCycleListener
import com.dalveren.app.ui.home.native_home.LifeCycleObserver
import com.dalveren.app.ui.home.native_home.cell.rn.RNViewHandler
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine
import com.dalveren.app.web.protocol.notification.Dimension
import com.dalveren.app.web.protocol.notification.FoodOrderStatusRNContainerShowMessage
import com.dalveren.leego.TangramEngine
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.structure.view.ITangramViewLifeCycle
import com.dalveren.leego.vlayout.layout.FloatLayoutHelper

class FoodOrderStatusRNContainerCell @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet), ITangramViewLifeCycle {
    companion object {
        const val TYPE = "FoodOrderStatusRNContainer"
        private const val BUNDLE_NAME = "HOME_PAGE_VN_FOODY_BAR"
    }

    private var tangramEngine: TangramEngine? = null

    /**
     * Guards homeRNContainerInitialized so the bundle is requested at most once until onDestroy
     * resets it.
     */
    private var rnLoaded = false
    /**
     * Null means no RN view is loaded; cellInited hides and clears the container in that case, and
     * loadRN skips a request for the module that is already loaded.
     */
    private var moduleName: String? = null
    private var props: String? = null

    private var rnHandler: RNViewHandler? = null

    /**
     * Sizes from the last show message, in dp; while null, adjustContainerState and appearFoodBar
     * change no position.
     */
    private var dimensions: Dimension? = null
    private var floatingBanner: ReactNativeCell? = null

    private var floatLayoutHelper: FloatLayoutHelper? = null
    private var isFoodBarShowing: Boolean = false
    private var lifeCycle: LifeCycleListener? = null
    lateinit var lifeCycleObserver: LifeCycleObserver

    /**
     * Removes the previous listener first so repeated calls never stack listeners; pause hides the
     * RN view and resume shows it.
     */
    fun registerViewLifeCycle() {
        // clear life cycle old
        lifeCycle?.let { lifeCycleObserver.removeListener(it) }

        lifeCycle = object : LifeCycleListener {
            override fun onPause() {
                rnHandler?.onHideView()
            }

            override fun onResume() {
                rnHandler?.onShowView()
            }
        }

        // register new life cycle
        lifeCycleObserver.addListener(lifeCycle!!)
    }

    /**
     * Keeps the cell invisible until an RN module is loaded, then registers the bus handler that
     * triggers loading.
     */
    override fun cellInited(cell: BaseCell<*>?) {
        setBackgroundColor(Color.TRANSPARENT)
        if (moduleName == null) {
            visibility = View.INVISIBLE
            removeAllViews()
        }

        props = cell?.optStringParam("props")
        tangramEngine = cell?.serviceManager as TangramEngine
        tangramEngine?.getService(BusSupport::class.java)?.register(homeRNContainerInitialized)

        adjustContainerState()
    }

    /**
     * Posted so the content view has been measured; the container takes the content view's full
     * width.
     */
    private fun adjustContainerWidth() {
        post {
            tangramEngine?.contentView?.let {
                val width = it.width
                layoutParams = layoutParams.apply {
                    this.width = width
                }
            }
        }
    }

    /**
     * Example: content bottom 2000 px and a 60 dp height at 3 px per dp gives 180 px, so top is
     * 1820. If the bar is showing, the container sits at y 1820, and inside run y and height are
     * the banner's. A banner at 1700 with height 200 gives an offset of 1820-1700-200 = -80, which
     * is passed to setTransitionY. Otherwise the container is parked at the bottom edge and the
     * transition is reset to 0.
     */
    private fun adjustContainerState() {
        post {
            initFloatBanner()
            val contentView = tangramEngine?.contentView
            val bottom = contentView?.bottom ?: 0
            dimensions?.height?.let {
                val height = AppUtil.dipToPx(it.toInt(), context)
                val top = bottom - height
                if (isFoodBarShowing) {
                    visibility = View.VISIBLE
                    y = top.toFloat()
                    floatingBanner?.run {
                        val offset = top - y.toInt() - this.height
                        if (offset < 0) {
                            FloatLayoutHelper.setTransitionY(offset)
                        }
                    }
                } else {
                    visibility = View.INVISIBLE
                    y = bottom.toFloat()
                    FloatLayoutHelper.setTransitionY(0)
                }
            }
        }

        adjustContainerWidth()
    }

    /**
     * The event argument is unused; both the bus and onLayout call this, and it returns at once
     * after the first load.
     */
    fun homeRNContainerInitialized(event: Event?) {
        if (rnLoaded) {
            return
        }
        loadRN(BUNDLE_NAME)
        rnLoaded = true
    }

    private val eventHandler: EventBusHandle = FoodOrderStatusRNContainerCellEventHandler_(this)

    /**
     * Registered with the bus in cellInited and unregistered in postUnBindView.
     */
    private val homeRNContainerInitialized: EventHandlerWrapper = BusSupport.wrapEventHandler(
        "homeRNContainerInitialized",
        null,
        this,
        "homeRNContainerInitialized"
    )

    /**
     * Returns without change when no HomeActivity is available or this module is already loaded.
     * The 60 dp height is provisional until onShow applies the message's dimensions. onShowView
     * and then onHideView when not resumed make the new view match the current lifecycle.
     */
    private fun loadRN(moduleName: String) {
        val activity: HomeActivity = HomeActivityHolder.getHomeActivity() ?: return
        if (moduleName == this.moduleName) return
        this.moduleName = moduleName
        removeAllViews()
        rnHandler = RNViewHandler(activity, moduleName, props)
        val reactView = rnHandler?.mReactView?.view ?: return
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            AppUtil.dipToPx(60, context)
        ).apply {
            gravity = Gravity.CENTER
        }
        addView(reactView, params)
        rnHandler?.onShowView()
        if (!lifeCycleObserver.isResumed) {
            rnHandler?.onHideView()
        }
    }

    /**
     * Fields change only when the float view is a ReactNativeCell; otherwise they keep their
     * earlier values.
     */
    private fun initFloatBanner() {
        val viewManager = NativeHomeEngine.floatViewManager
        val floatContainerParent = viewManager.getFloatView()
        (floatContainerParent as? ReactNativeCell)?.let { cell ->
            floatingBanner = cell
            (cell.draggingGesture as? FloatLayoutHelper.TouchListener)?.let { touchListener ->
                floatLayoutHelper = touchListener.floatLayoutHelper
            }
        }
    }

    /**
     * Sizes the RN view from the message, then posts the slide-in so the new layout params apply
     * first.
     */
    fun onShow(message: FoodOrderStatusRNContainerShowMessage) {
        // re-fetch the float banner on every show
        initFloatBanner()

        dimensions = message.dimensions
        rnHandler?.mReactView?.view?.let { reactView ->
            // negative values are layout constants such as MATCH_PARENT and are kept as they are
            (dimensions?.width?.toInt())?.let {
                reactView.layoutParams.width = if (it >= 0) AppUtil.dipToPx(it, context) else it
            }
            (dimensions?.height?.toInt())?.let {
                reactView.layoutParams.height = if (it >= 0) AppUtil.dipToPx(it, context) else it
            }
        }
        post {
            appearFoodBar(true)
        }
    }

    /**
     * Hides at once without posting, using the dimensions from the last show.
     */
    fun onClose() {
        initFloatBanner()
        appearFoodBar(false)
    }

    /**
     * The bar's top is the content bottom minus its height in px; the banner top falls back to 0
     * when there is no banner.
     */
    private fun appearFoodBar(isFade: Boolean) {
        val contentView = tangramEngine?.contentView
        val bottom = contentView?.bottom ?: 0
        dimensions?.height?.let {
            val height = AppUtil.dipToPx(it.toInt(), context)
            val foodBarTop = bottom - height
            val floatingBannerTop = floatingBanner?.y?.toInt() ?: 0
            if (isFade) {
                showBar(floatingBannerTop, foodBarTop, height)
            } else {
                hideBar(floatingBannerTop, foodBarTop, height)
            }
        }

        adjustContainerWidth()
    }

    private fun showBar(
        floatingBannerTop: Int,
        foodBarTop: Int,
        foodBarHeight: Int
    ) {
        // Already showing, so only the restricted bottom is refreshed, for example after a height
        // change.
        if (isFoodBarShowing) {
            floatLayoutHelper?.bottomRestricted = foodBarHeight
            return
        }
        isFoodBarShowing = true

        // pop up the float banner too to prevent overlap
        floatingBanner?.post {
            floatingBanner?.run {
                // With foodBarTop 1820, banner top 1700 and height 200, offset is -80, so the
                // banner animates to 1620 and the transition records -80.
                val offset = foodBarTop - floatingBannerTop - height
                if (offset < 0) {
                    animate().y((foodBarTop - height).toFloat()).start()
                    FloatLayoutHelper.setTransitionY(offset)
                }
            }
        }

        floatLayoutHelper?.bottomRestricted = foodBarHeight
        // The 100 ms delay lets the banner start moving before the bar slides up; visibility turns
        // on as the animation starts.
        postDelayed({
            animate()
                .y(foodBarTop.toFloat())
                .withStartAction {
                    visibility = View.VISIBLE
                }
                .start()
        }, 100)
    }

    private fun hideBar(
        floatingBannerTop: Int,
        foodBarTop: Int,
        foodBarHeight: Int
    ) {
        // Already hidden, so only the bottom restriction is cleared.
        if (!isFoodBarShowing) {
            floatLayoutHelper?.bottomRestricted = 0
            return
        }
        isFoodBarShowing = false

        floatingBanner?.post {
            floatingBanner?.run {
                // Moves the banner only if its bottom reaches the bar's top. Example: 1820 + 180 -
                // engineTop 0 - 200 puts it at 1800.
                if (floatingBannerTop + height >= foodBarTop) {
                    val engineTop = floatLayoutHelper?.y?.toInt() ?: 0
                    animate().y((foodBarTop + foodBarHeight - engineTop - height).toFloat()).start()

                    // revert the transition set earlier
                    FloatLayoutHelper.setTransitionY(0)
                }
            }
        }

        floatLayoutHelper?.bottomRestricted = 0
        // Slides the bar just below the content bottom and makes it invisible only after the
        // animation ends.
        post {
            animate()
                .y((foodBarTop + foodBarHeight).toFloat())
                .withEndAction {
                    visibility = View.INVISIBLE
                }
                .start()
        }
    }

    /**
     * Resets load state so a later event or layout reloads the module; isFirstLayout again waits
     * for an engine.
     */
    fun onDestroy() {
        rnHandler?.onDestroy()
        moduleName = null
        props = null
        rnHandler = null
        rnLoaded = false
        isFirstLayout = true
        removeAllViews()
    }

    private var isFirstLayout = true

    /**
     * The first layout is ignored until cellInited has set the engine. Every later layout calls
     * the handler, which does nothing once rnLoaded is true.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (isFirstLayout) {
            if (tangramEngine == null) {
                return
            }
            isFirstLayout = false
        }
        homeRNContainerInitialized(null)
    }

    /**
     * Drops both the generated handler and the bus registration made in cellInited.
     */
    override fun postUnBindView(cell: BaseCell<*>?) {
        eventHandler.unregister()
        tangramEngine?.getService(BusSupport::class.java)?.unregister(homeRNContainerInitialized)
    }

    override fun postBindView(cell: BaseCell<*>?) {
        eventHandler.register()
    }
}

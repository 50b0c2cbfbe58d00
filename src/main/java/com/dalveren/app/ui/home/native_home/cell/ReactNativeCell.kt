/*
 * Hosts a React Native floating banner inside a Tangram cell and keeps it hidden until it is told
 * to show. cellInited stores the engine and props and subscribes to the container-initialized bus
 * event. That event, or any layout pass, calls homeRNContainerInitialized, which loads the fixed
 * module once through loadRN into a centered 90×90 dp child. onFloatingWindowShow then resizes
 * that child and makes the cell visible, and the LifeCycleListener forwards pause and resume to
 * the handler. The first layout reports a startup timing and posts a did-layout event, and
 * onDestroy clears this state so the whole sequence can run again.
 */
package com.dalveren.app.ui.home.native_home.cell

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.dalveren.alpha.alphastart.aspect.StartupTracer
import com.dalveren.app.apm.ApmInitializer
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.ui.home.native_home.HomeActivityHolder
import com.dalveren.app.ui.home.native_home.LifeCycleListener
import com.dalveren.app.ui.home.native_home.LifeCycleObserver
import com.dalveren.app.ui.home.native_home.cell.rn.RNViewHandler
import com.dalveren.app.web.protocol.notification.FloatingWindowShowMessage
import com.dalveren.leego.BaseTangramEngine
import com.dalveren.leego.TangramEngine
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.structure.view.ITangramViewLifeCycle

class ReactNativeCell @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    FrameLayout(context, attributeSet), ITangramViewLifeCycle {

    companion object {
        const val TYPE = "ReactNative"
        const val TAG = "ReactNativeCell"
        const val HOME_RN_CONTAINER_INITIALIZED = "homeRNContainerInitialized"
        const val FLOATING_WINDOW_DID_LAYOUT = "FloatingWindowDidLayout"
    }

    private var moduleName: String? = null
    private var tangramEngine: TangramEngine? = null
    private var props: String? = null
    private var lifeCycle: LifeCycleListener? = null
    /**
     * Must be assigned before loadRN or registerViewLifeCycle runs, because both read it and an
     * unset lateinit property throws when read.
     */
    lateinit var lifeCycleObserver: LifeCycleObserver
    private var rnHandler: RNViewHandler? = null
    /**
     * Guards homeRNContainerInitialized so the module loads at most once, until onDestroy resets
     * it.
     */
    private var rnLoaded = false
    private val eventHandler: EventBusHandle =
        ReactNativeCellEventHandler_(this)
    /**
     * Holds whatever was last passed to setOnTouchListener, so onInterceptTouchEvent can offer it
     * each event before the children see it.
     */
    var draggingGesture: OnTouchListener? = null
        private set

    /**
     * Nothing happens when the home activity is unavailable or when the requested module is
     * already the current one, so repeat calls with the same name return at once.
     */
    private fun loadRN(moduleName: String) {
        val context = HomeActivityHolder.getHomeActivity()
        context?.let { ctx ->
            // RN View是否需要重新创建
            val rnNeedCreate = (this.moduleName != moduleName)
            if (!rnNeedCreate) {
                return
            }
            // The name is stored before the handler is built, so the same module is not retried
            // even when the handler yields no view.
            this.moduleName = moduleName
            // Clears the previous module's view before the new one is added.
            removeAllViews()
            val rnHandler = RNViewHandler(ctx, moduleName, props)
            this.rnHandler = rnHandler
            val view = rnHandler.mReactView?.view ?: return
            val lp = LayoutParams(
                AppUtil.dipToPx(90, getContext()),
                AppUtil.dipToPx(90, getContext())
            )
            lp.gravity = Gravity.CENTER
            addView(view, lp)
            (view as ViewGroup).clipChildren = false
            (view as? ViewGroup)?.getChildAt(0)?.let {
                (it as? ViewGroup)?.clipChildren = false
            }
            // Clipping is turned off on the React view, its first child and this cell, so RN
            // content drawn outside the 90 dp box stays visible.
            clipChildren = false
            // The view is shown first and then hidden again if the observer is not resumed, so a
            // module loaded while the page is paused starts out hidden.
            this.rnHandler?.onShowView()
            if (!lifeCycleObserver.isResumed) {
                this.rnHandler?.onHideView()
            }
        }
    }

    override fun cellInited(baseCell: BaseCell<*>?) {
        setBackgroundColor(Color.TRANSPARENT)
        // Only a cell with no module yet is hidden and emptied, so an already loaded banner
        // survives re-initialization.
        if (this.moduleName == null) {
            this.visibility = View.INVISIBLE
            removeAllViews()
        }
        this.props = baseCell?.optStringParam("props")
        val serviceManager = baseCell?.serviceManager
        val engine = serviceManager as TangramEngine
        tangramEngine = engine
        val busSupport = engine.getService(BusSupport::class.java) as? BusSupport
        // Registers the wrapper that routes the HOME_RN_CONTAINER_INITIALIZED bus event to the
        // method of the same name.
        busSupport?.register(homeRNContainerInitialized)
    }

    private val homeRNContainerInitialized: EventHandlerWrapper = BusSupport.wrapEventHandler(
        HOME_RN_CONTAINER_INITIALIZED,
        null,
        this,
        HOME_RN_CONTAINER_INITIALIZED
    )

    @Suppress("UNUSED_PARAMETER")
    fun homeRNContainerInitialized(event: Event?) {
        if (rnLoaded) {
            return
        }
        if (!rnLoaded) {
            loadRN("HOME_PAGE_FLOATING_BANNER")
            rnLoaded = true
        }
    }

    /**
     * Resets moduleName, rnLoaded and isFirstLayout, so a later init event reloads the module and
     * the next layout posts the timing and the did-layout event again.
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

    fun onFloatingBannerClose() {
        visibility = View.INVISIBLE
    }

    /**
     * Dimensions arrive in dp and are converted to pixels, so a width of 120 becomes
     * AppUtil.dipToPx(120, context). A missing width or height leaves that side at its current
     * size.
     */
    fun onFloatingWindowShow(message: FloatingWindowShowMessage) {
        message.dimensions?.width?.toInt()?.let {
            rnHandler?.mReactView?.view?.layoutParams?.width = AppUtil.dipToPx(it, context)
        }
        message.dimensions?.height?.toInt()?.let {
            rnHandler?.mReactView?.view?.layoutParams?.height = AppUtil.dipToPx(it, context)
        }
        // Visibility is switched in a posted runnable, so it happens on a later pass of the view's
        // message queue rather than during this call.
        this.post {
            this.visibility = View.VISIBLE
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // super runs first so FrameLayout's own result is kept when the drag listener does not
        // claim the event. When the listener returns true, the gesture is intercepted and the
        // children get no further events from it.
        val parentFirst = super.onInterceptTouchEvent(ev)
        if (draggingGesture?.onTouch(this, ev) == true) {
            return true
        }
        return parentFirst
    }

    private var isFirstLayout = true

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs once after creation or after onDestroy. With no engine stored yet, it returns from
        // onLayout entirely and also skips the module load below.
        if (isFirstLayout) {
            val engine: BaseTangramEngine = tangramEngine ?: return
            val busSupport: BusSupport = engine.getService(BusSupport::class.java)
            with(ApmInitializer.getLaunch()) {
                // The startup timing is reported only if the launch info has not already recorded
                // it.
                if (!this.isRnLoadEndReported) {
                    StartupTracer.stop(
                        "Home_View_Build",
                        "com/dalveren/app/apm/launch/LuBanLaunchInfo#selfNativeHomePageRnLoadEnd"
                    )
                    launchModuleApi?.reportNativeHomePageRnLoadEndTimeMs(SystemClock.uptimeMillis())
                }
            }
            busSupport.post(
                BusSupport.obtainEvent(
                    FLOATING_WINDOW_DID_LAYOUT,
                    null,
                    null,
                    null
                )
            )
            isFirstLayout = false
        }
        // Called on every layout, but rnLoaded keeps the load to at most one.
        homeRNContainerInitialized(null)
    }

    override fun postBindView(baseCell: BaseCell<*>?) {
        eventHandler.register()
    }

    override fun postUnBindView(baseCell: BaseCell<*>?) {
        // Unregisters both the event handler and the bus wrapper that cellInited registered.
        eventHandler.unregister()
        tangramEngine?.getService(BusSupport::class.java)?.unregister(homeRNContainerInitialized)
    }

    /**
     * Any earlier listener is removed before the new one is added, so repeated calls leave a
     * single listener on the observer.
     */
    fun registerViewLifeCycle() {
        lifeCycle?.let {
            lifeCycleObserver.removeListener(it)
        }
        lifeCycle = object : LifeCycleListener {
            override fun onPause() {
                rnHandler?.onHideView()
            }

            override fun onResume() {
                rnHandler?.onShowView()
            }
        }
        lifeCycle?.let {
            lifeCycleObserver.addListener(it)
        }
    }

    /**
     * Also stores the listener so it takes part in touch interception.
     */
    override fun setOnTouchListener(l: OnTouchListener?) {
        super.setOnTouchListener(l)
        this.draggingGesture = l
    }
}

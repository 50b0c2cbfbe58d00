/*
 * Exposes VertViewPager to React Native as "VerticalViewPager". Props set orientation, scrolling,
 * data source, margin, start position and offscreen limit, and commands jump to a page or toggle
 * scrolling. createViewInstance stores the event dispatcher and registers a page-change callback
 * that forwards scroll, state and selection events to JS and records the scroll state. The scroll
 * listener added in addView combines that state with the drag distance it accumulates to send one
 * page-will-select prediction per gesture. The gesture fields are reset when the state returns to
 * idle, and they live on the manager, so every pager it creates shares them.
 */
package com.dalveren.sz.bizcommon.rn.viewpage2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.facebook.infer.annotation.Assertions
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.EventDispatcher
import com.ixtefen.rnrecyclerview.library.recycler.ReactRecyclerView
import com.dalveren.sz.bizcommon.logger.BizLogger
import com.dalveren.sz.bizcommon.rn.event.PageScrollEvent
import com.dalveren.sz.bizcommon.rn.event.PageScrollStateChangedEvent
import com.dalveren.sz.bizcommon.rn.event.PageSelectedEvent
import com.dalveren.sz.bizcommon.rn.event.PageWillSelectEvent

class VertViewPagerViewManager : ViewGroupManager<VertViewPager>() {

    companion object{

        /**
         * Command ids. getCommandsMap maps the JS command names to these, and receiveCommand
         * switches on them.
         */
        private const val COMMAND_SET_PAGE = 1
        private const val COMMAND_SET_PAGE_WITHOUT_ANIMATION = 2
        private const val COMMAND_SET_SCROLL_ENABLED = 3
        private const val REACT_CLASS = "VerticalViewPager"
        private const val TAG = "VertViewPagerViewM"
        /**
         * Direction codes that the scroll listener compares with each other. SCROLL_UPSIDE stands
         * for a positive dy and leads to currentItem + 1.
         */
        private const val NO_CHANGE = 0
        private const val SCROLL_UPSIDE = 1
        private const val SCROLL_DOWNSIDE = -1
    }

    /**
     * Last state passed to onPageScrollStateChanged. The scroll listener reads it to tell drag
     * frames from settle frames.
     */
    private var curScrollState = NO_CHANGE
    /**
     * Sum of dy over frames that are not settling. It is cleared when the state returns to idle.
     */
    private var preScrollDistance = 0
    /**
     * Assigned in createViewInstance. The scroll listener, the page callback and receiveCommand
     * all use it, so it must be set before any of them run.
     */
    private lateinit var eventDispatcher: EventDispatcher

    /**
     * Set after one PageWillSelectEvent so that a gesture sends at most one. It is cleared on
     * idle.
     */
    private var isOnPageWillSelect = false

    /**
     * Depth-first search. It returns the view itself if it is a RecyclerView, otherwise the first
     * RecyclerView among its descendants in child order, or null.
     */
    private fun findRecyclerView(view: View?): RecyclerView? {
        if (view == null) {
            return null
        }
        if (view is RecyclerView) {
            return view
        }
        if (view is ViewGroup) {
            val count = view.childCount
            for (i in 0..count) {
                findRecyclerView(view.getChildAt(i))?.let {
                    return it
                }
            }
        }
        return null
    }

    override fun getName(): String = REACT_CLASS

    /**
     * Returning true stops React from laying out the children; the pager positions them itself.
     */
    override fun needsCustomLayoutForChildren(): Boolean = true

    /**
     * With a default of true, scrolling stays on unless JS passes false.
     */
    @ReactProp(defaultBoolean = true, name = "scrollEnabled")
    fun setScrollEnabled(viewPager: VertViewPager, enabled: Boolean) {
        viewPager.setUserInputEnabled(enabled)
    }

    @ReactProp(name = "startPosition")
    fun setPagerStartPosition(viewPager: VertViewPager, startPosition: Int) {
        viewPager.setStartPosition(startPosition)
    }

    /**
     * When JS omits the prop, -1 is passed to setOffscreenPageLimit.
     */
    @ReactProp(defaultInt = -1, name = "offscreenPageLimit")
    fun set(viewPager: VertViewPager, offscreenPageLimit: Int) {
        viewPager.setOffscreenPageLimit(offscreenPageLimit)
    }

    @ReactProp(name = "dataSource")
    fun setDataSource(viewPager: VertViewPager, dataSource: ReadableMap?) {
        "#setDataSource $dataSource".also {
        }
        // Null when the pager has no recycler view yet, and the safe calls then skip both steps. A
        // recycler view of any other type fails the cast.
        val recyclerView = viewPager.recyclerView as ReactRecyclerView?
        recyclerView?.batchExecutor?.data = dataSource
        // data is assigned first so that the batch runs on the new map.
        recyclerView?.batchExecutor?.execute()
    }

    @ReactProp(name = "orientation")
    fun setOrientation(viewPager: VertViewPager, orientation: String?) {
        // Any other value, including null, gives horizontal.
        viewPager.setOrientation(if (orientation == "vertical") ViewPager2.ORIENTATION_VERTICAL else ViewPager2.ORIENTATION_HORIZONTAL)
    }

    @ReactProp(name = "overScrollMode")
    fun setOverScrollMode(viewPager: VertViewPager, overScrollMode: String?) {
        (viewPager.getChildAt(0)).also {
            // Applies to the pager's first child. A null or unrecognised string falls to
            // OVER_SCROLL_IF_CONTENT_SCROLLS.
            when (overScrollMode) {
                "always" -> it.overScrollMode = View.OVER_SCROLL_ALWAYS
                "never" -> it.overScrollMode = View.OVER_SCROLL_NEVER
                else -> it.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
            }
        }
    }

    @ReactProp(defaultFloat = 0f, name = "pageMargin")
    fun setPageMargin(pager: VertViewPager, pageMargin: Float) {
        // Converts dp to px and truncates: 8 dp at density 2.75 gives 22.0, which becomes 22.
        val pageMarginPx = PixelUtil.toPixelFromDIP(pageMargin).toInt()
        // A new transformer replaces the old one on every prop change. A margin of 0 still
        // installs one, which sets the translation to 0.
        pager.setPageTransformer(PageMarginTransformer(pageMarginPx, pager))
    }

    override fun addView(parent: VertViewPager, child: View?, index: Int) {
        "#addView $child at $index"
        // The child may be a wrapper, so the search looks for a RecyclerView nested anywhere
        // inside it.
        val recyclerView = findRecyclerView(child)
        if (recyclerView != null) {
            parent.addReactRecyclerView(recyclerView)
            (parent.recyclerView as ReactRecyclerView).addOnScrollListener(object: RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Only idle and dragging frames count toward the drag direction, so the settle
                    // frames can be compared against it.
                    if (curScrollState != ViewPager2.SCROLL_STATE_SETTLING) {
                        preScrollDistance += dy
                    }
                    // The first settle frame that moves the same way as the drag predicts the next
                    // page. For example, a drag totalling +120 followed by a settle of +8 targets
                    // currentItem + 1. A settle that moves against the drag, or follows no drag, sends
                    // nothing.
                    if (curScrollState == ViewPager2.SCROLL_STATE_SETTLING && !isOnPageWillSelect) {
                        // Direction of this settle frame, taken from the sign of dy alone.
                        val curScrollDirection = when {
                            dy > 0 -> SCROLL_UPSIDE
                            dy < 0 -> SCROLL_DOWNSIDE
                            else -> NO_CHANGE
                        }

                        // Direction of the whole drag, taken from the sign of the accumulated
                        // distance. It is NO_CHANGE when the drag cancelled out or no drag
                        // happened.
                        val preScrollDirection = when {
                            preScrollDistance > 0 -> SCROLL_UPSIDE
                            preScrollDistance < 0 -> SCROLL_DOWNSIDE
                            else -> NO_CHANGE
                        }
                        // Example the other way: a drag totalling -90 followed by a settle of -5
                        // gives SCROLL_DOWNSIDE for both and targets currentItem - 1.
                        if (preScrollDirection != NO_CHANGE && preScrollDirection == curScrollDirection) {
                            val targetPosition = when (preScrollDirection) {
                                SCROLL_UPSIDE -> {
                                    parent.currentItem + 1
                                }
                                else -> {
                                    parent.currentItem - 1
                                }
                            }
                            // The target is not range-checked, so from item 0 a downward
                            // prediction sends -1.
                            eventDispatcher.dispatchEvent(PageWillSelectEvent(parent.id, targetPosition))
                            // Later settle frames skip this block until the state returns to idle.
                            isOnPageWillSelect = true
                            BizLogger.e(TAG, "target position:$targetPosition")
                        }
                    }
                }
            })
        }
        // The child is added whether or not a RecyclerView was found, after the listener is set
        // up.
        super.addView(parent, child, index)
    }

    override fun createViewInstance(reactContext: ThemedReactContext): VertViewPager {
        val viewPager = VertViewPager(reactContext)
        // Keeps the pager out of Android's saved instance state.
        viewPager.isSaveEnabled = false

        // The !! throws if UIManagerModule is unavailable.
        val uiManager = reactContext.getNativeModule(UIManagerModule::class.java)!!
        eventDispatcher = uiManager.eventDispatcher

        val pageChangeCb = object : VertViewPager.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                // An unknown state throws here, before curScrollState is updated.
                eventDispatcher.dispatchEvent(PageScrollStateChangedEvent(viewPager.id, when (state) {
                    ViewPager2.SCROLL_STATE_IDLE -> "idle"
                    ViewPager2.SCROLL_STATE_DRAGGING -> "dragging"
                    ViewPager2.SCROLL_STATE_SETTLING -> "settling"
                    else -> throw IllegalStateException("Unsupported pageScrollState")
                }))
                curScrollState = state
                BizLogger.e(TAG, "curScrollState:$curScrollState isOnPageWillSelect:$isOnPageWillSelect")
                // Idle ends a gesture. The reset lets the next drag start from zero and send
                // another prediction.
                if (curScrollState == ViewPager2.SCROLL_STATE_IDLE) {
                    isOnPageWillSelect = false
                    preScrollDistance = 0
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Sends the page index and positionOffset, the fraction scrolled toward the next
                // page; positionOffsetPixels is not sent.
                eventDispatcher.dispatchEvent(PageScrollEvent(viewPager.id, position, positionOffset))
            }

            override fun onPageSelected(position: Int) {
                eventDispatcher.dispatchEvent(PageSelectedEvent(viewPager.id, position))
            }
        }

        // Registered by adding it straight to the pager's callback list.
        viewPager.pageChangeCallbacks.callbacks.add(pageChangeCb)

        return viewPager
    }

    /**
     * Maps each native event name to the registrationName of the JS handler prop that receives it.
     */
    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, MutableMap<String, String>> =
        MapBuilder.of<String, MutableMap<String, String>>(
            "topPageScroll",
            MapBuilder.of<String, String>("registrationName", "onPageScroll"),
            "topPageScrollStateChanged",
            MapBuilder.of<String, String>("registrationName", "onPageScrollStateChanged"),
            "topPageSelected",
            MapBuilder.of<String, String>("registrationName", "onPageSelected"),
            "topPageWillSelect",
            MapBuilder.of<String, String>("registrationName", "onPageWillSelect"),
            "didScroll",
            MapBuilder.of<String, String>("registrationName", "didScroll"),
            "didScrollEnd",
            MapBuilder.of<String, String>("registrationName", "didScrollEnd"),
            "didLayoutChange",
            MapBuilder.of<String, String>("registrationName", "didLayoutChange")
        )

    override fun receiveCommand(root: VertViewPager, commandId: Int, args: ReadableArray?) {
        super.receiveCommand(root, commandId, args)
        Assertions.assertNotNull(root)
        Assertions.assertNotNull(args)
        // Null when the pager has no adapter, which makes the page commands do nothing.
        val itemCount = root.adapter?.itemCount?.let { it } ?: null

        when (commandId) {
            COMMAND_SET_PAGE, COMMAND_SET_PAGE_WITHOUT_ANIMATION -> {
                val item = args!!.getInt(0)
                // Targets outside the range are dropped without an event; for example, item 5 with
                // 5 items or item -1.
                if (itemCount != null && itemCount > 0 && item >= 0) {
                    if ( item < itemCount) {
                        // Only setPage animates; setPageWithoutAnimation passes false.
                        setCurrentItem(root, item, commandId == COMMAND_SET_PAGE)
                        // report the new page to JS right away

                        eventDispatcher.dispatchEvent(
                            PageSelectedEvent(
                                root.id,
                                item
                            )
                        )
                    }
                }
            }

            COMMAND_SET_SCROLL_ENABLED -> {
                // Reads the first argument as the new user-input flag, the same path as the
                // scrollEnabled prop.
                val scrollEnabled = args!!.getBoolean(0)
                root.setUserInputEnabled(scrollEnabled)
            }

            else -> throw IllegalArgumentException(
                java.lang.String.format(
                    "Unsupported command %d received by %s.", commandId, VertViewPagerViewManager::class.java.simpleName
                )
            )
        }
    }

    /**
     * Queues a forced measure and layout on the pager's message queue, then changes the item at
     * once, so the relayout runs after the page change has started.
     */
    private fun setCurrentItem(viewPager: VertViewPager, position: Int, smoothScroll: Boolean) {
        viewPager.post(RelayoutRunnable(viewPager))
        viewPager.setCurrentItem(position, smoothScroll)
    }

    /**
     * The JS command names resolve to the same ids that receiveCommand switches on.
     */
    override fun getCommandsMap(): MutableMap<String, Int>? =
        MapBuilder.of(
            "setPage",
            COMMAND_SET_PAGE,
            "setPageWithoutAnimation",
            COMMAND_SET_PAGE_WITHOUT_ANIMATION,
            "setScrollEnabled",
            COMMAND_SET_SCROLL_ENABLED
        )


}

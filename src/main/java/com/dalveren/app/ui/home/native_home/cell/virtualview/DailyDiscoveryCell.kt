/*
 * Drives a home-feed section built from virtual views: a pager of tabs, each holding a scrolling
 * product list with autoplaying videos. postBindView unregisters and re-registers five event
 * processors with the VafContext event manager and a bus handler for home-tab visibility, then
 * starts video autoplay; unBindView undoes both. Tab flips and load-more events fetch pages
 * through DailyDiscoveryDataSource and push JSON arrays into the slider through posts to its
 * native view. The shared currentTabPos lets asynchronous callbacks discard results for a tab the
 * user has already left, and isLoadingMore keeps a second load-more from starting while one is in
 * flight. playingMap holds one PlayingController per list so it can be released before being
 * replaced.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.ui.home.native_home.comps.NativeHomeComponents
import com.dalveren.app.ui.home.native_home.engine.DailyDiscoveryDataSource
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine
import com.dalveren.app.ui.home.native_home.tracker.trackImpression
import com.dalveren.app.ui.home.native_home.tracker.trackOperation
import com.dalveren.app.ui.home.native_home.tracker.VideoEndTracker
import com.dalveren.app.ui.home.native_home.utils.daily_discovery.DailyDiscoveryScrollListener
import com.dalveren.app.web.WebRegister
import com.dalveren.feeds.mediapick.toJsonObj
import com.dalveren.leego.core.service.ServiceManager
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.tmall.wireless.vaf.framework.VafContext
import com.tmall.wireless.vaf.virtualview.core.IContainer
import com.tmall.wireless.vaf.virtualview.event.IEventProcessor
import com.tmall.wireless.vaf.virtualview.view.nlayout.NativeLayoutImpl
import com.tmall.wireless.vaf.virtualview.view.page.Page
import com.tmall.wireless.vaf.virtualview.view.scroller.Scroller
import com.dalveren.leego.vaf.virtualview.curView
import com.dalveren.leego.vaf.virtualview.ubtImpressionData
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerContainer
import com.dalveren.leego.vaf.virtualview.view.scroller.containerNative
import com.dalveren.leego.vaf.virtualview.view.scroller.removeDataAtPos
import com.dalveren.leego.vaf.virtualview.view.video.NVideo
import com.dalveren.leego.vaf.virtualview.view.video.PlayingController
import com.dalveren.leego.vaf.virtualview.view.video.StatusListener
import com.dalveren.leego.vaf.virtualview.view.video.VideoInfo
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The framework calls the lifecycle hooks; bindView does nothing and all wiring happens in
 * postBindView, so any new setup belongs there and must be undone in unBindView.
 */
class DailyDiscoveryCell : VirtualViewCell {
    companion object {
        const val TAG = "DailyDiscoveryCell"
        const val TYPE = "DailyDiscovery"
        const val PAGER_NAME = "DDListsPager"
        const val CONTAINER_NAME = "DDListsPagerContainer"
        const val SLIDER_NAME = "DDItemSlider"
        const val SCROLL_TRACKER_TRESHOLD = 2 // minimum number of scrolled items before the scroll flag is set

    }
    private var livePlayingController: DailyDiscoveryScrollListener? = null
    /**
     * Keyed by the list's RecyclerView; each entry is released before it is overwritten or
     * removed, so no controller is left running for a list it no longer owns.
     */
    private var playingMap = mutableMapOf<RecyclerView, PlayingController>()
    private var homeTabVisibilityChangeListener: EventHandlerWrapper? = null
    /**
     * Index of the pager page last flipped to; fetch callbacks compare their own tab index against
     * it and drop their results when the two differ.
     */
    private var currentTabPos = 0

    /**
     * Order matters: the processors must be created before they are registered, otherwise register
     * would receive null.
     */
    private fun bindEvents(serviceManager: ServiceManager?) {
        createClickEvent()
        createLongClickEvent()
        createPageFlipEvent()
        createLoadMoreEvent()
        createScrollEvent()


        // Each numeric event id used here must match the id passed to unregister in unbindEvents,
        // or the processor stays attached after the cell is unbound.
        serviceManager?.getService(VafContext::class.java)?.eventManager?.register(0, onItemClick)

        serviceManager?.getService(VafContext::class.java)?.eventManager?.register(4, onItemLongClick)


        serviceManager?.getService(VafContext::class.java)?.eventManager?.register(3, onPageFlipEventListener)


        serviceManager?.getService(VafContext::class.java)?.eventManager?.register(2, onLoadEventListener)

        serviceManager?.getService(VafContext::class.java)?.eventManager?.register(6, onScrollEventListener)

        bindVisibilityChangeAsEvent(serviceManager)
    }

    /**
     * Held as fields so unbindEvents can pass the exact same instances back to unregister.
     */
    private var onItemClick: IEventProcessor? = null
    private var onItemLongClick: IEventProcessor? = null
    private var onPageFlipEventListener: IEventProcessor? = null
    private var onLoadEventListener: IEventProcessor? = null
    private var onScrollEventListener: IEventProcessor?=null
    private fun createClickEvent() {

        onItemClick = IEventProcessor { data ->

            AppLogger.info("DailyDiscoveryCell:this is a short click event " + data.mVB.name)
            // The elvis binds tighter than ==, so a missing view name compares as an empty string
            // and simply fails the check.
            if (data.mVB?.name?:""== "dd_item_organic_clickable_section") {
                val targetData = data.mVB?.viewCache?.componentData?:""
                try {
                    JSONObject(targetData.toString()).optJSONObject("data")?.optJSONObject("product")?.let { product ->
                        val actionUrl = product.optString("actionUrl", "")?:""
                        val actionUrlData = product.optString("actionUrlData", "{}")

                        // A product without actionUrlData passes "{}" here; only a non-empty
                        // urlData gets the video position added below.
                        val urlData = WebRegister.GSON.toJsonObj(actionUrlData ?: "{}")

                        if (urlData.size()>0){
                            data.mVB?.findViewBaseByName("dd_video")?.let {
                                val vieo = it as NVideo
                                // Integer division by 1000, so a currentPosition of 12345 is sent
                                // as 12.
                                urlData.addProperty("videoDuration", (vieo.currentPosition/1000))
                            }
                        }
                        NativeHomeComponents.openUrlWithOptions(actionUrl, urlData)
                    }
                } catch (e: JSONException) {
                    AppLogger.error(e)
                }
            }

            // Every processor returns true for all events, including ones for views it ignores.
            true
        }
    }

    private fun createLongClickEvent() {
        onItemLongClick = IEventProcessor { data ->
            AppLogger.info("DailyDiscoveryCell:this is a long click event " + data.mVB.name)
            if (data.mVB.name == "dd_item_organic") {
                //make sure we hide previous active first
                AppLogger.info("DailyDiscoveryCell:long click event is dd item")
                // The item's grandparent is expected to be the slider; overlays on the other
                // visible items are hidden first so only one stays open.
                if (data.mVB.parent != null && data.mVB.parent.parent != null) {
                    (data.mVB.parent.parent as? Scroller)?.let { slider ->
                        hideAllVisibleSimilarLayout(slider)
                    }
                }


                val overalyView = data.mVB.findViewBaseByName("dd_similar_overlay")

                overalyView?.let {
                    // Makes the overlay exactly as tall as the long-pressed item so it covers it;
                    // the impression is tracked only when the overlay carries impression data.
                    it.comLayoutParams.mLayoutHeight = data.mVB.height

                    it.ubtImpressionData?.let { impressionData ->
                        trackImpression(JSONObject(impressionData))
                    }

                }
            }
            true
        }
    }

    private fun createPageFlipEvent() {
        onPageFlipEventListener = IEventProcessor { data ->
            AppLogger.info("DailyDiscoveryCell: this is a page flip event ${data.mVB.name}")
            if (data.mVB.name == PAGER_NAME) {

                var curPageVB = data.mVB as Page
                // curPos is the page just flipped to, captured in a local so the callbacks below
                // still know which tab they were started for.
                var tabPosToFetch = curPageVB.curPos

                AppLogger.info("DailyDiscoveryCell:flip page event- dd pager flipped currentTabPos ${currentTabPos} vs ${tabPosToFetch}${" "}tabPosToFetch")

                // Scrolls the home layout to the cards only when the tab actually changed, not on
                // a repeated flip event for the same page.
                if (currentTabPos != tabPosToFetch) {
                    NativeHomeEngine.holder?.layout?.let {
                        it.scrollToDiscoverCards()

                    }
                }

                var sliderBase = (curPageVB.curView as? NativeLayoutImpl)?.virtualView?.findViewBaseByName(
                    SLIDER_NAME
                )
                var slider = (sliderBase as? Scroller)
                //destroy current video
                slider?.containerNative?.scrollerImp?.let { clearPlayingLogic(it) }

                currentTabPos = tabPosToFetch

                // A non-empty cached array is shown immediately; otherwise placeholders appear
                // while the tab list and then the tab's first page, offset 0, are fetched.
                var cachedData = DailyDiscoveryDataSource.getCachedTabData(currentTabPos)

                if (cachedData != null && cachedData.length() > 0) {
                    setMappedDataIntoPage(slider, cachedData)
                } else {

                    //refetch the source data if needed
                    DailyDiscoveryDataSource.fetchTabs {

                        // tabInfo is null when the tab list has no entry at this position, in
                        // which case tab_id 0 is requested.
                        val tabInfo = it.optJSONObject(tabPosToFetch)

                        AppLogger.info("DailyDiscoveryCell: flip page event- dd pager fetch data")

                        showItemListPlaceholders(slider)

                        DailyDiscoveryDataSource.fetchTabData(
                            currentTabPos == 0,
                            tabInfo?.optLong("tab_id") ?: 0,
                            0,
                            object : DailyDiscoveryDataSource.Callback {
                                override fun callback(data: JSONObject?, throwable: Throwable?) {

                                    try {
                                        // If the user flipped to another page before this response
                                        // arrived, the result is dropped so it cannot overwrite
                                        // the newer tab.
                                        if (currentTabPos == tabPosToFetch) {

                                            var dataList = DailyDiscoveryDataSource.parseTabData(
                                                data,
                                                tabInfo,
                                                tabPosToFetch,
                                                0,
                                                null,
                                                0
                                            )

                                            AppLogger.info("DailyDiscoveryCell: flip page event- data returned ${dataList.length()}")

                                            // Posted to the slider's native view so the list is
                                            // replaced there rather than directly inside the
                                            // network callback.
                                            slider?.nativeView?.post(Runnable {
                                                setMappedDataIntoPage(slider, dataList)
                                            })
                                        }
                                    } catch (e: Exception) {
                                        AppLogger.error(e)
                                        // Replaces the placeholders so the page does not stay in
                                        // the loading state.
                                        if (currentTabPos == tabPosToFetch) {
                                            slider?.nativeView?.post(Runnable {
                                                setMappedDataIntoPage(slider, JSONArray())
                                            })
                                        }
                                    }
                                }
                            })

                        // Rebuilds the playing controller for this page's list; handleCurrentTab
                        // does the work after a 150 ms delay.
                        slider?.containerNative?.scrollerImp?.let { handleCurrentTab(it) }
                    }
                }
            }

            true
        }
    }


    private fun createScrollEvent() {
        onScrollEventListener = IEventProcessor { data ->

          if (data.mVB.name == SLIDER_NAME) {

            // With the threshold of 2, the flag is set once the first completely visible position
            // is 2 or more, meaning items 0 and 1 are no longer fully visible.
            var layoutManager = (data.mVB as? Scroller)?.containerNative?.scrollerImp?.layoutManager as LinearLayoutManager?

            if( layoutManager != null && layoutManager.findFirstCompletelyVisibleItemPosition() >= SCROLL_TRACKER_TRESHOLD) {
                AppLogger.info("DailyDiscoveryCell:attachScrollItemListener Scroll at least $SCROLL_TRACKER_TRESHOLD items $currentTabPos")
                var dataSource: DailyDiscoveryDataSource = DailyDiscoveryDataSource

                // The flag is a shared field on the data source object and is only ever switched
                // from false to true here.
                if( dataSource.scrolledTwoItems == false){
                    dataSource.scrolledTwoItems = true;
                }
            }


          }
            true
        }
    }

    private fun createLoadMoreEvent() {
        onLoadEventListener = IEventProcessor { data ->
            AppLogger.info("DailyDiscoveryCell:this is a scoller loadmore event " + data.mVB.name)


            if (data.mVB.name == SLIDER_NAME) {
                // Guards against overlapping requests; the flag is cleared on each early exit,
                // after an exception, or once the posted append finishes.
                if (isLoadingMore == true) {
                    return@IEventProcessor true
                }

                isLoadingMore = true
                var slider = data.mVB as? Scroller

                if (slider != null) {
                    try {
                        var lastItemData = getScrollerLastItemData(slider)
                        AppLogger.info("DailyDiscoveryCell:loadmore event for last Item is at ${lastItemData?.optString("type")} - data ${lastItemData} ")

                        // When the list ends in a placeholder, a no-result, a load-more or a
                        // no-more-products item, nothing further is requested and the event is
                        // ignored.
                        if (lastItemData?.optString("type") == "dd_placeholder_item"
                            || lastItemData?.optString("type") == "daily_discovery_no_item_found"
                            || lastItemData?.optString("type") == "daily_discovery_load_more"
                            || lastItemData?.optString("type") == "daily_discovery_no_more_products"
                        ) {
                            isLoadingMore = false
                            return@IEventProcessor true
                        }


                        var tempData = JSONArray()
                        tempData.put(DailyDiscoveryDataSource.loadingItem())

                        // The loading item sits at the end of the list while the request runs and
                        // is removed by position once the response is posted.
                        slider.appendData(tempData)

                        var currentSlotData = slider.jsonData as? JSONArray
                        // The tab index is read from the first item's tab.position; if that item
                        // is not a JSONObject the cast throws and the outer catch leads to the
                        // flag being reset.
                        var tabData = currentSlotData?.get(0) as JSONObject
                        var tabPosToFetch = tabData.optJSONObject("tab")?.optInt("position") ?: 0


                        DailyDiscoveryDataSource.fetchTabs {
                            var tabInfo = it.optJSONObject(tabPosToFetch)
                            var dataSource: DailyDiscoveryDataSource = DailyDiscoveryDataSource
                            // offsetFor gives the point in the tab's list to continue from; the
                            // same offset is passed on to parseTabData.
                            var itemOffset = dataSource.offsetFor(tabPosToFetch, 0)

                            AppLogger.info("DailyDiscoveryCell:loadmore event- going to fetch data for ${tabPosToFetch} - offset ${itemOffset}")
                            dataSource.fetchTabData(
                                tabPosToFetch == 0,
                                tabInfo?.optLong("tab_id") ?: 0,
                                itemOffset,
                                object : DailyDiscoveryDataSource.Callback {
                                    override fun callback(data: JSONObject?, throwable: Throwable?) {
                                        // A null response, a tab change or a parse failure all
                                        // turn into an empty array, so the posted runnable still
                                        // runs, removes the loading item and clears the flag.
                                        var modifiedData = try {
                                            if ((data != null) && tabPosToFetch == currentTabPos) {
                                                DailyDiscoveryDataSource.parseTabData(
                                                    data,
                                                    tabInfo,
                                                    tabPosToFetch,
                                                    itemOffset,
                                                    null,
                                                    null
                                                )
                                            } else {
                                                JSONArray()
                                            }
                                        } catch (e: Exception) {
                                            JSONArray()
                                        }

                                        slider.nativeView.post(Runnable {

                                            try {
                                                if (tabPosToFetch == currentTabPos) {

                                                    //remove loadingitem

                                                    (slider.nativeView as? ScrollerContainer)?.scrollerImp?.let {recyclerView->
                                                        if( recyclerView != null && recyclerView.adapter != null) {
                                                            // Removes the item at the last adapter position,
                                                            // where the loading item appended at the start of
                                                            // this load sits.
                                                            slider.removeDataAtPos( recyclerView.adapter!!.getItemCount() - 1)
                                                        }
                                                    }
                                                }
                                            } catch (e: Exception) {
                                                // do nothing
                                            }


                                            try {
                                                if (data != null && tabPosToFetch == currentTabPos) {
                                                    //adding no more item at the end of the list if its last scroll
                                                    if (checkIsLastScroll(data)) {
                                                        var lastItemData = getScrollerLastItemData(slider)
                                                        //skip when the list already ends with the 'no more products' item
                                                        if (lastItemData?.optString("type") != "daily_discovery_no_more_products") {

                                                            modifiedData.put(  DailyDiscoveryDataSource.noMoreItem() )
                                                        }
                                                    }
                                                    slider.appendData(modifiedData)
                                                }

                                            } catch (e: Exception) {
                                                // do nothing
                                            }
                                            // Cleared inside the posted runnable, after the
                                            // append, so another load-more cannot start between
                                            // sending the request and updating the list.
                                            isLoadingMore = false
                                        })
                                    }
                                })
                        }
                        // Returns with isLoadingMore still true; only the posted runnable clears
                        // it.
                        return@IEventProcessor true

                    } catch (e: Exception) {
                        //do nothing
                    }
                }
                // Reached when the slider cast failed or the setup threw before the request was
                // sent, so the next load-more is not blocked.
                isLoadingMore = false
            }
            true
        }
    }


    private fun handleCurrentTab(extraViewWrapper: View) {
        // The view passed in is stored in scrollerView when the delayed block runs, so
        // continueAutoplayVideo can repeat this call later.
        extraViewWrapper.postDelayed({
            try {
                scrollerView=extraViewWrapper

                // Accepts either the list itself or a direct child of one; if neither is a
                // RecyclerView the cast below throws, the exception is swallowed and no controller
                // is attached.
                var rv = if (extraViewWrapper.parent is RecyclerView) extraViewWrapper.parent  else extraViewWrapper
                // An existing controller for the same list is released first, so rebinding never
                // leaves two controllers on one list.
                playingMap[rv]?.let {
                    it.release()
                }
                var controller: PlayingController = createPlayingController(rv as RecyclerView)
                playingMap[rv]= controller

                controller.applyRules()
            } catch (e: Exception) {
                // do nothing
            }

        }, 150);
    }

    /**
     * Set only from inside the delayed block of handleCurrentTab, so it stays null until the first
     * such run completes.
     */
    private var scrollerView:View? = null
    //restarts video autoplay for the last handled scroller view
    fun continueAutoplayVideo(){
        if (scrollerView!=null){
            handleCurrentTab(scrollerView!!)
        }
    }
    //stops video playback when the home tab is hidden and resumes it otherwise
    fun onHomeTabVisibilityChanged(event:Event){
        // Only the exact string "false" stops playback; a missing key or any other value resumes
        // autoplay.
        if (event.args.getOrDefault("visible",null) == "false"){
            clearAllPlayingLogic()
        }else{
            continueAutoplayVideo()
        }
    }
    private fun createPlayingController(rv: RecyclerView): PlayingController {
        var controller: PlayingController
        var listener = getStatusListenerForVideoCards()
        controller = PlayingController(
            rv,
            listener
        )
        return controller
    }

    private fun clearAllPlayingLogic() {

        // Each controller is released before the map is cleared, since clear alone would drop them
        // without releasing.
        for (action in playingMap.keys) {
            playingMap[action]?.release()
        }
        playingMap.clear()
    }


    private fun clearPlayingLogic(rv: RecyclerView) {
        playingMap[rv]?.let {
            it.release()
        }
        // Removing the key after release keeps a later handleCurrentTab or clearAllPlayingLogic
        // from releasing the same controller again.
        playingMap.remove(rv)
    }

    private fun bindVisibilityChangeAsEvent(serviceManager: ServiceManager?) {
        // Registered only once per listener instance; unbindEvents nulls the field so the next
        // bind creates and registers a new one.
        if (homeTabVisibilityChangeListener == null) {
            // The last argument names onHomeTabVisibilityChanged as the method on this cell that
            // receives the event, so renaming that method breaks the link.
            homeTabVisibilityChangeListener = BusSupport.wrapEventHandler(
                "onHomeTabVisibilityChanged",
                null,
                this,
                "onHomeTabVisibilityChanged"
            )

            serviceManager?.getService(BusSupport::class.java)?.let {
                homeTabVisibilityChangeListener?.let { it1 -> it.register(it1) }
            }
        }
    }

    private fun unbindEvents(serviceManager: ServiceManager?) {

        if (onItemClick != null) {
            serviceManager?.getService(VafContext::class.java)?.eventManager?.unregister(0, onItemClick)
            onItemClick = null
        }
        if (onItemLongClick != null) {

            serviceManager?.getService(VafContext::class.java)?.eventManager?.unregister(4, onItemLongClick)

            onItemLongClick = null
        }
        if (onPageFlipEventListener != null) {
            serviceManager?.getService(VafContext::class.java)?.eventManager?.unregister(3, onPageFlipEventListener)

            onPageFlipEventListener = null
        }
        if (onLoadEventListener != null) {
            serviceManager?.getService(VafContext::class.java)?.eventManager?.unregister(2, onLoadEventListener)

            onLoadEventListener = null
        }
        if (onScrollEventListener != null) {
            serviceManager?.getService(VafContext::class.java)?.eventManager?.unregister(6, onScrollEventListener)
            onScrollEventListener = null
        }

        // unregister receives the same wrapper that was registered, and the field is cleared even
        // when no BusSupport service is found.
        homeTabVisibilityChangeListener?.let {
            serviceManager?.getService(BusSupport::class.java)?.let { support ->
                support.unregister(it)
            }
            homeTabVisibilityChangeListener = null
        }
    }

    private fun unbindAll(serviceManager: ServiceManager?) {
        unbindEvents(serviceManager)
    }

    override fun isValid(cell: BaseCell<*>): Boolean {
        return true
    }


    override fun bindView(cell: BaseCell<*>, view: View) {}
    override fun postBindView(cell: BaseCell<*>, view: View) {
        // Unregistering first means a repeated postBindView on the same cell does not register
        // each processor twice.
        unbindAll(cell.serviceManager)
        bindEvents(cell.serviceManager)
        handleCurrentTab(view)

        // Gives the engine's home layout the pager found by name and this cell's view as its
        // header; nothing is set when that layout is null.
        var nativeLayoutRN = NativeHomeEngine.holder.layout


        if( nativeLayoutRN != null) {
            var containerNative = (view as? IContainer)?.virtualView

            var pager = (containerNative?.findViewBaseByName("DDListsPager") as? Page)

            nativeLayoutRN.page = pager
            nativeLayoutRN.headerView = view

        }
    }

    override fun unBindView(cell: BaseCell<*>, view: View) {
        unbindAll(cell.serviceManager)
        // Releases all video controllers as well as the listeners, so no video keeps playing once
        // the cell's view is unbound.
        clearAllPlayingLogic()
    }

    override fun onCellRemoved(cell: BaseCell<*>) {}
    override fun onBindViewException(cell: BaseCell<*>, view: View, e: Exception) {}

    internal fun getScrollerLastItemData(slider: Scroller?): JSONObject? {
        if (slider == null) return null

        var recyclerView = slider?.containerNative?.scrollerImp
        var lastItemData: Any? =
            recyclerView?.getData((recyclerView?.adapter?.getItemCount() ?: 1) - 1);

        return (lastItemData as? JSONObject)
    }

    internal fun checkIsLastScroll(data: JSONObject): Boolean {
        // Example: {"sections":[{"index":[]}]} and a response without sections both give true; an
        // index array with one entry gives false.
        return (data.optJSONArray("sections")?.optJSONObject(0)
            ?.optJSONArray("index")?.length() ?: 0) == 0
    }

    /**
     * Shared by the load-more handler and its posted runnable; flipping pages does not reset it.
     */
    internal var isLoadingMore = false

    internal fun showItemListPlaceholders(slider: Scroller?) {
       try {

            slider?.let {
                it.nativeView.post(Runnable {

                    // The same placeholder object is put in every slot; 0..7 is inclusive, so
                    // eight placeholders are shown.
                    val placeholder = JSONObject().put("type", "dd_placeholder_item").put("waterfall", 1)
                    val jData = JSONArray()

                    for (idx in 0..7) {
                        jData.put(placeholder)
                    }

                    slider.setData(jData)
                })
            }
       } catch ( e: Exception) {
            e.printStackTrace()
       }
    }

    //sets the parsed list into the slider, or a no-data item when the list is empty
    internal fun setMappedDataIntoPage(slider:Scroller?, dataList:JSONArray){

        var serverData = dataList
        // An empty list is replaced by a single no-data item, so the page never shows as blank; a
        // null slider makes the call a no-op.
        if( dataList.length() == 0 ){
            AppLogger.info("DailyDiscoveryCell:setMappedDataIntoPage - no data")

            serverData = JSONArray()
            serverData.put(  DailyDiscoveryDataSource.noDataItem() )
        }

        slider?.setData(serverData)

        AppLogger.info("DailyDiscoveryCell:setMappedDataIntoPage - complete for ${slider} - data ${dataList}")
    }

    //hide the similar-items overlay of every visible item
    private fun hideAllVisibleSimilarLayout(  slider: Scroller) {

        //need to reset previous active layer
        //start get current visible item & its index & hide all

        var scrollerImp= (slider.containerNative?.scrollerImp)
        var layoutManager = (scrollerImp?.layoutManager as? LinearLayoutManager)

        // Limited to the positions the layout manager reports as visible, so items scrolled off
        // screen are not touched; a layout manager that is not linear makes the whole loop skip.
        var startPos = layoutManager?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
        var endPos = layoutManager?.findLastVisibleItemPosition() ?: RecyclerView.NO_POSITION
        if (startPos != RecyclerView.NO_POSITION && endPos != RecyclerView.NO_POSITION) {
           for ( idx in startPos..endPos){

                // findViewHolderForAdapterPosition can return null for a position with no bound
                // view, and the safe calls then skip that item.
                var target = slider.containerNative?.scrollerImp?.findViewHolderForAdapterPosition(idx)

               var layoutVB = (target?.itemView as? IContainer)?.virtualView

                var containerNative = layoutVB?.findViewBaseByName("dd_similar_overlay")

                if (containerNative!=null){
                    containerNative?.nativeView?.visibility = View.GONE
                }

                AppLogger.info("DailyDiscoveryCell: this is a long click event set item at "+idx + " visibility for "+containerNative?.name)

                if(idx == endPos){
                    break;
                }
            }
        }
    }

    /**
     * Reports video start and end operations through VideoEndTracker; each PlayingController gets
     * its own instance from getStatusListenerForVideoCards.
     */
    class VideoListener : com.dalveren.leego.vaf.virtualview.view.video.StatusListener {
        override fun onStart(videoInfo: VideoInfo?) {
            if (videoInfo == null) return
            // Locking on the tracker makes the read of videoStartTimes and the put below one step,
            // so two starts for the same video cannot both be tracked.
            synchronized(VideoEndTracker.INSTANCE) {
                val now = System.currentTimeMillis()
                val trackData = VideoEndTracker.INSTANCE.getOperationData("video_start", videoInfo)
                if (trackData != null) {
                    val data = trackData.optJSONObject("data")
                    if (data != null) {
                        // The key joins the hash code string and the item id, e.g. "ab" and 12
                        // give "ab12"; a start is tracked only while no positive start time is
                        // stored under it.
                        val key = data.optString("highlight_video_hash_code") + data.optLong("itemid")
                        val startTime = VideoEndTracker.videoStartTimes[key] ?: 0L
                        if (startTime <= 0) {
                            trackOperation(trackData)
                            VideoEndTracker.videoStartTimes.put(key, now)
                        }
                    }
                }
            }
        }
        override fun onPause(videoInfo: VideoInfo?) {
            if (videoInfo == null) return
            // Pause and release both report an end through trackVideoEnd, while a looping video
            // reports none when it completes.
            VideoEndTracker.INSTANCE.trackVideoEnd(videoInfo)
        }
        override fun onRelease(videoInfo: VideoInfo?) {
            if (videoInfo == null) return
            VideoEndTracker.INSTANCE.trackVideoEnd(videoInfo)
        }
        override fun onComplete(videoInfo: VideoInfo?) {
            if (videoInfo == null) return
            if (!videoInfo.loop) VideoEndTracker.INSTANCE.trackVideoEnd(videoInfo)
        }
    }

    private fun getStatusListenerForVideoCards():StatusListener {
        var listener: StatusListener = VideoListener()
        return listener
    }
}

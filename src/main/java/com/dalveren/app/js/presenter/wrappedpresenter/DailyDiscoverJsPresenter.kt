/*
 * Registers the native functions that the daily discover script calls by name through
 * JsBridgeManager, and holds the state that some of those functions read. Most names map to shared
 * NativeFunctionCallback singletons chosen by index. StateQueryCallback and ItemClickCallback are
 * built with this presenter. The click callbacks act on the last JsEvent stored by onEvent rather
 * than on their own arguments, so an event must arrive before a click call can do anything.
 * hideViews is the only code shown here that clears the header and tab view references.
 */
package com.dalveren.app.js.presenter.wrappedpresenter

import android.view.View
import com.dalveren.app.js.JsBridgeManager
import com.dalveren.app.js.event.JsEvent
import com.dalveren.app.js.presenter.BasePresenter
import com.tmall.wireless.vaf.virtualview.core.ViewBase
import org.json.JSONObject

class DailyDiscoverJsPresenter : BasePresenter() {
    /**
     * Last event passed to onEvent; ItemClickCallback reads its first parameter, and it stays null
     * until the first event arrives.
     */
    var event: JsEvent? = null

    /**
     * Header and tab views kept so hideViews can hide both their virtual and native forms; both
     * are nulled after hiding.
     */
    var headerView: ViewBase? = null
    var tabView: ViewBase? = null

    /**
     * Each call returns a new empty JSONObject, so no result data passes back through this method.
     */
    override fun getResult(): Any {
        return JSONObject()
    }

    /**
     * Only stores the event; the work happens later when the script calls nativeHandleDDClick or
     * nativeHandleDDLongClick, which read this field.
     */
    override fun onEvent(event: JsEvent) {
        this.event = event
    }

    /**
     * Every registration pairs a script-visible name with a callback instance; callbacks built
     * here get this presenter, while the others are companion singletons shared across presenters.
     */
    override fun initialize() {
        // NativeFunction
        JsBridgeManager.registerFunction("nativeGenerateFullUrl", NativeFunctionCallback.generateFullUrl)
        JsBridgeManager.registerFunction("nativeGenerateFullVideoUrl", NativeFunctionCallback.generateFullVideoUrl)
        JsBridgeManager.registerFunction("nativeGetHeaderLabel", NativeFunctionCallback.getHeaderLabel)
        JsBridgeManager.registerFunction("nativeGetString", NativeFunctionCallback.getString)
        JsBridgeManager.registerFunction("nativeGetABTestValue", NativeFunctionCallback.getABTestValue)
        // Indexes 1 to 3 choose the StateQueryCallback branch, which runs a script function and
        // returns either a boolean or a template name.
        JsBridgeManager.registerFunction("nativeDailyDiscoverHeaderVisible", StateQueryCallback(1, this))
        JsBridgeManager.registerFunction("nativeEnableDailyDiscoverHeader", StateQueryCallback(2, this))
        JsBridgeManager.registerFunction("nativeEnableDailyDiscovery", StateQueryCallback(3, this))

        JsBridgeManager.registerFunction("nativeGetPreFetchLoadMoreItemIndex", NativeFunctionCallback.getPreFetchLoadMoreItemIndex)
        JsBridgeManager.registerFunction("nativeIsSearchPrefillsVisible", NativeFunctionCallback.searchPrefillsVisible)
        // Index 0 handles a tap and index 1 a long press, both through the same presenter event.
        JsBridgeManager.registerFunction("nativeHandleDDClick", ItemClickCallback(0, this))
        JsBridgeManager.registerFunction("nativeHandleDDLongClick", ItemClickCallback(1, this))
        JsBridgeManager.registerFunction("nativeLog", NativeFunctionCallback.logMessage)
        JsBridgeManager.registerFunction("nativeSaveCache", NativeFunctionCallback.saveCache)
        JsBridgeManager.registerFunction("nativeRemoveLeftoverItem", NativeFunctionCallback.removeLeftoverItem)
        JsBridgeManager.registerFunction("nativeSaveLeftoverItem", NativeFunctionCallback.saveLeftoverItem)
        JsBridgeManager.registerFunction("nativeGetLeftoverItemData", NativeFunctionCallback.getLeftoverItemData)
        JsBridgeManager.registerFunction("nativeGetItemElementsInfo", NativeFunctionCallback.getItemElementsInfo)
        JsBridgeManager.registerFunction("nativeFetchParams", NativeFunctionCallback.fetchParams)
        JsBridgeManager.registerFunction(
            "nativeMapToShopeeFoodItemCard",
            NativeFunctionCallback.mapToShopeeFoodItemCard
        )
        JsBridgeManager.registerFunction("nativeMapToOrganicItemCard", NativeFunctionCallback.mapToOrganicItemCard)
        JsBridgeManager.registerFunction(
            "nativeMapToDDCollectionItemCard",
            NativeFunctionCallback.mapToDDCollectionItemCard
        )
        JsBridgeManager.registerFunction(
            "nativeGetItemAdsDataByItem",
            NativeFunctionCallback.getItemAdsDataByItem
        )
        JsBridgeManager.registerFunction("nativeIsWifi", NativeFunctionCallback.isWifi)
        JsBridgeManager.registerFunction("nativeGetLimitInfo", NativeFunctionCallback.getLimitInfo)
        JsBridgeManager.registerFunction(
            "nativeGetCurrencySymbol",
            NativeFunctionCallback.getCurrencySymbol
        )
        JsBridgeManager.registerFunction(
            "nativeFormatCurrencyString",
            NativeFunctionCallback.formatCurrencyString
        )
        JsBridgeManager.registerFunction("nativeGetCompactUnit", NativeFunctionCallback.getCompactUnit)
        JsBridgeManager.registerFunction("nativeGetRegionCode", NativeFunctionCallback.getRegionCode)
        JsBridgeManager.registerFunction("nativeGetEnvironment", NativeFunctionCallback.getEnvironment)
        JsBridgeManager.registerFunction("nativeGetCurrentTime", NativeFunctionCallback.getCurrentTime)
        JsBridgeManager.registerFunction("nativeGetLocaleTag", NativeFunctionCallback.getLocaleTag)
        JsBridgeManager.registerFunction("nativeGetAccountInfo", NativeFunctionCallback.getAccountInfo)
        JsBridgeManager.registerFunction("nativeGetUserAge", NativeFunctionCallback.getUserAge)
        JsBridgeManager.registerFunction("nativeConvertLongToTime", NativeFunctionCallback.convertLongToTime)
        JsBridgeManager.registerFunction(
            "nativeGetPercentageDiscount",
            NativeFunctionCallback.getPercentageDiscount
        )
        // Percentage formatting goes to StateQueryCallback branch 0, while
        // nativeGetPercentageDiscount, registered just above, only rounds the number.
        JsBridgeManager.registerFunction(
            "nativeFormatPercentageDiscount",
            StateQueryCallback(0, this)
        )
        JsBridgeManager.registerFunction("nativeGetLivestreamApprl", NativeFunctionCallback.getLivestreamApparl)
        JsBridgeManager.registerFunction("nativeFormatNumber", NativeFunctionCallback.formatNumber)
        JsBridgeManager.registerFunction("nativeGetAdsParams", NativeFunctionCallback.getAdsParams)

    }

    companion object {
        @JvmStatic
        fun hideViews(presenter: DailyDiscoverJsPresenter) {
            presenter.headerView?.setVisibility(2)
            presenter.tabView?.setVisibility(2)
            presenter.tabView?.let {
                it.nativeView?.visibility = View.GONE
            }
            presenter.headerView?.apply { nativeView?.visibility = View.GONE }
            presenter.headerView = null
            presenter.tabView = null
        }
    }
}

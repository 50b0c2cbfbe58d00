/*
 * Handles the script's tap and long-press calls on daily discover items by acting on the event
 * stored in DailyDiscoverJsPresenter. The argument array is ignored, and either branch needs the
 * stored event's first parameter to be an EventData. A tap runs a dismiss action, and a long press
 * may open a similar-items overlay. Both actions run through NativeHomeEngine with the application
 * context.
 */
package com.dalveren.app.js.presenter.wrappedpresenter

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine
import com.dalveren.leego.js.core.engine.base.ICallback
import com.tmall.wireless.vaf.virtualview.event.EventData
import org.json.JSONObject

class ItemClickCallback(private val index: Int, private val presenter: DailyDiscoverJsPresenter) :
    ICallback {
    /**
     * Returns Unit on every path, including an unknown index, a missing event, a missing
     * application and a skipped item, so the script never receives an error value from here.
     */
    override fun call(os: Array<Any?>): Any? {
        when(index) {
            0 -> {
                presenter.event?.let {
                    // The is-check and the safe cast both guard against a first parameter that is
                    // not EventData; in that case nothing happens.
                    if (it.paramList.isNotEmpty() && it.paramList[0] is EventData) {
                        val event = it.paramList[0] as? EventData
                        event ?: return Unit
                        // A null application ends the call quietly, before any action is created.
                        val app = ShopeeApplication.get() ?: return Unit
                        NativeHomeEngine.runWithContext(
                            app,
                            DismissWrappedPresenterAction(
                                presenter
                            )
                        )
                    }
                }
            }
            1 -> {
                presenter.event?.let {
                    if (it.paramList.isNotEmpty() && it.paramList[0] is EventData) {
                        val event = it.paramList[0] as? EventData
                        event ?: return Unit
                        try {
                            // Reads data.isShopeeFood from the component data; when it is true,
                            // the long press does nothing.
                            val isShopeeFood =
                                (event.mVB.viewCache.componentData as JSONObject).optJSONObject("data")
                                    ?.optBoolean("isShopeeFood")

                            if (isShopeeFood == true) {
                                return Unit
                            }
                        } catch (e: Exception) {
                            // unreadable component data falls back to the organic item check
                        }

                        // Only views named dd_item_organic get the similar overlay; other item
                        // types ignore the long press.
                        if (event.mVB.name.equals("dd_item_organic")) {
                            val app = ShopeeApplication.get() ?: return Unit
                            NativeHomeEngine.runWithContext(
                                app,
                                SimilarOverlayInitializer(
                                    event,
                                    presenter
                                )
                            )
                        }
                    }
                }
            }
        }
        return Unit
    }
}

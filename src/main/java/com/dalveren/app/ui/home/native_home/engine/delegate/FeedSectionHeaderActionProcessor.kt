/*
 * Reports the impression of a feed section header action button once per page key. Events from
 * views with any other name, or with no ubtImpressionData, are ignored, and the method always
 * returns true.
 */
package com.dalveren.app.ui.home.native_home.engine.delegate

import com.dalveren.app.ui.home.native_home.tracker.trackImpression
import com.dalveren.leego.vaf.virtualview.ubtImpressionData
import com.tmall.wireless.vaf.virtualview.event.EventData
import com.tmall.wireless.vaf.virtualview.event.IEventProcessor
import org.json.JSONObject

class FeedSectionHeaderActionProcessor(val delegate: FeedSectionHeaderDelegate) : IEventProcessor {

    override fun process(data: EventData?): Boolean {
        if (data != null && data.mVB.name == "feedSectionHeaderActionBtn") {

            val ubtImpressionData = data.mVB.ubtImpressionData
            if (ubtImpressionData != null && ubtImpressionData.isNotEmpty()) {
                val jObject = JSONObject(data.mVB.ubtImpressionData)
                // Missing fields become empty strings; for example, pageType home, targetType btn
                // and no pageSection give the key home-btn-. Keys are kept in the delegate's
                // pageSections, so a repeat is not tracked again.
                val page = "${jObject.optString("pageType")}-${jObject.optString("targetType")}-${jObject.optString("pageSection")}"

                if (!delegate.pageSections.contains(page)) {
                    delegate.pageSections.add(page)
                    trackImpression(jObject)
                }
            }
        }

        return true

    }
}

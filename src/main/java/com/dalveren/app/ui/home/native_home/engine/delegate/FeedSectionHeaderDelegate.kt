package com.dalveren.app.ui.home.native_home.engine.delegate

import com.dalveren.leego.TangramEngine
import com.dalveren.leego.eventbus.Event
import com.tmall.wireless.vaf.framework.VafContext

/**
 * The feed section headers of the home page's engine: keeps their action buttons already tracked
 * ("pageType-targetType-pageSection" keys), so each impression is reported once while the home tab
 * shows; when it hides they are forgotten and report again on the next show, as the page's other
 * impressions do.
 */
class FeedSectionHeaderDelegate(val engine: TangramEngine) {

    val vafContext: VafContext = engine.getService(VafContext::class.java)

    val pageSections: MutableSet<String> = HashSet()

    fun onHomeTabVisibilityChanged(event: Event) {
        if (event.args.getOrDefault("visible", null) != "true") {
            pageSections.clear()
        }
    }
}

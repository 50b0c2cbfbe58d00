/*
 * Shows one URL in a home tab and inflates the web page lazily. The page is inflated on the first
 * onShow, or by a one-second polling chain started in init after 30 tries, whichever comes first.
 * The attached flag makes inflation happen at most once and stops the polling. onShow and onHide
 * resume and pause the page presenter once it exists. The page-tracking object reports the URL.
 * autoTracker is created at inflation, so getAutoTracker returns null until then.
 */
package com.dalveren.app.ui.home.web

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.dalveren.app.apm.ApmInitializer
import com.dalveren.app.data.viewmodel.WebPageModel
import com.dalveren.app.tracking.autotrack.AutoTracker
import com.dalveren.app.ui.home.error.ErrorViewFactory
import com.dalveren.app.ui.webview.WebPageView_
import com.dalveren.autotracker.interfaces.AutoTrackerInfo
import com.dalveren.autotracker.interfaces.AutoTrackerProvider
import com.dalveren.es.R
import com.ixtefen.android.uikit.tab.cell.TabContentView
import com.dalveren.luban.common.utils.page.PageInfo
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.luban.common.utils.page.PageTrackingProvider

/**
 * Web Tab View containing WebPageView_
 */
class WebTabView(context: Context, private val tabId: String, private val url: String) :
    TabContentView(context), AutoTrackerProvider, PageTrackingProvider {

    /**
     * Counts loadWhenReady calls. With maxRetries 30 and a 1000 ms delay, the calls run at about 0
     * to 30 s, and the call at about 30 s inflates the page if no onShow came first.
     */
    private var retryCount = 0
    private val maxRetries: Int = 30
    private var autoTracker: AutoTracker? = null
    private var pageTracking: PageTracking? = null
    private var attached = false
    /**
     * Created on first lookup by findPageView and never cleared.
     */
    private var viewCache: HashMap<Int, View>? = null

    init {
        pageTracking = object : PageTracking {
            override fun getPageInfo(): PageInfo {
                return PageInfo(url, false)
            }
        }
        // Starts the polling chain; an early onShow stops it through the attached check.
        loadWhenReady()
    }

    override fun onHide() {
        super.onHide()
        // Before the first inflation there is no page to pause.
        if (attached) {
            (findPageView(R.id.webPageView) as WebPageView_?)?.presenter?.pause()
        }
    }

    override fun onShow() {
        super.onShow()
        // On the first show this inflates and loads the page before the resume below runs on it.
        inflateWebPage()

        if (attached) {
            (findPageView(R.id.webPageView) as WebPageView_?)?.presenter?.resume()
        }

        val activity = context as Activity
        ApmInitializer.getPage()
            .onPageChanged(getPageTracking())
    }

    override fun getPageTracking(): PageTracking {
        // Set in init, so it is non-null from construction on.
        return pageTracking!!
    }

    private fun inflateWebPage() {
        if (attached) return

        // Set before the attempt, so a failed inflation is not retried by onShow or the polling
        // chain.
        attached = true
        try {
            inflate(getContext(), R.layout.sp_web_tab_view, this)
            // The non-null cast throws if the layout lacks a WebPageView_, and the catch below
            // turns that into the error view.
            with(findPageView(R.id.webPageView) as WebPageView_) {
                setTag(R.id.home_web_tag, tabId)
                load(WebPageModel(url))
            }
        } catch (ex: Exception) {
            // The error view fills the tab and carries the same tab tag as the page would.
            val emptyView = ErrorViewFactory.create(context).apply {
                setTag(R.id.home_web_tag, tabId)
            }
            addView(
                emptyView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
        // Runs on both the success path and the error path.
        autoTracker = AutoTracker(url)
    }

    // Re-checks once a second and inflates the page after maxRetries attempts if it was not shown earlier.
    private fun loadWhenReady() {
        if (attached) return

        if (retryCount >= maxRetries) {
            inflateWebPage()
        } else {
            postDelayed(
                { loadWhenReady() },
                1000
            )
        }

        // Counted after scheduling, so the check above sees how many earlier calls ran.
        retryCount++
    }

    override fun getAutoTracker(): AutoTrackerInfo? {
        return autoTracker
    }

    /**
     * Looks up the view by id once and serves later calls from viewCache.
     */
    private fun findPageView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View>()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}

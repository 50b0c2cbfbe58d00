package com.dalveren.luban.common.utils.page

import android.app.Activity
import android.os.Bundle
import android.util.TypedValue
import com.dalveren.luban.common.lifecircle.AppLifeCircleMgr
import com.dalveren.luban.common.lifecircle.AppLifeCycleListener
import com.dalveren.luban.common.model.page.PageInfo
import com.dalveren.luban.common.utils.launch.LaunchTimeProvider
import java.util.UUID

/**
 * Follows the app's activities: the page on top, the page left for it, and the stack of open
 * pages. Each visit of a page gets a fresh id. Reports read it to tell where a problem happened.
 */
object PageTracker : AppLifeCycleListener {

    private val stack = mutableListOf<String>()

    /** Name of the resumed page, or null before the first one. */
    @Volatile
    var currentPage: String? = null
        private set

    /** Id of the current page visit. Empty before the first page. */
    @Volatile
    var currentPageId: String = ""
        private set

    /** The page that was on top before the current one. */
    @Volatile
    var fromPage: String? = null
        private set

    /** The page that was switched to last. */
    @Volatile
    var toPage: String? = null
        private set

    val fromOrCurrentPage: String?
        get() = fromPage ?: currentPage

    /** A snapshot of the current page, the page it came from and the open pages. */
    val foregroundPageInfo: PageInfo
        get() = PageInfo()

    /** Starts following activities; safe to call more than once. */
    @Synchronized
    fun install() {
        if (!installed) {
            installed = true
            AppLifeCircleMgr.register(this)
        }
    }

    private var installed = false

    fun pageOf(activity: Activity): String = activity.javaClass.name

    /** One open page of [pageInfoList]. */
    class OpenPage(val name: String)

    /** Held by those who read the page list and names together. */
    val lock = Any()

    /** The open pages, oldest first; the current page alone while no activity has been seen. */
    val pageInfoList: List<OpenPage>
        get() = uiStack().ifEmpty { listOf(currentPage.orEmpty()) }.map(::OpenPage)

    /** The current page's name; setting it shows that page, as [onPageShown] does. */
    var currentPageName: String?
        get() = currentPage
        set(value) {
            value?.let(::onPageShown)
        }

    /** The page last named by hand (a page shown inside a screen, such as a home tab). */
    @Volatile
    var manualPageName: String? = null

    fun uiStack(): List<String> = synchronized(stack) { stack.toList() }

    /** True for activities drawn over the one below (a translucent window). */
    fun isTransparentActivity(activity: Activity): Boolean {
        val value = TypedValue()
        return runCatching {
            activity.theme.resolveAttribute(android.R.attr.windowIsTranslucent, value, true) &&
                value.type == TypedValue.TYPE_INT_BOOLEAN && value.data != 0
        }.getOrDefault(false)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        synchronized(stack) { stack.add(pageOf(activity)) }
    }

    override fun onActivityResumed(activity: Activity) = onPageShown(pageOf(activity))

    /** A page becomes the current one: a resumed activity, or a page shown inside it (a home tab). */
    fun onPageShown(page: String) {
        if (page != currentPage) {
            fromPage = currentPage
            toPage = page
        }
        currentPage = page
        currentPageId = UUID.randomUUID().toString()
        LaunchTimeProvider.onFirstScreenShown()
    }

    override fun onActivityDestroyed(activity: Activity) {
        synchronized(stack) { stack.remove(pageOf(activity)) }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}

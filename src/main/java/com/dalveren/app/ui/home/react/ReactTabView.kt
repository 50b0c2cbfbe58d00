package com.dalveren.app.ui.home.react

import android.content.Context
import android.os.Bundle
import com.ixtefen.android.uikit.tab.cell.TabContentView
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.dynamic.DynamicLoadingLayout
import com.dalveren.app.sdk.dagger2.SdkHost
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.util.ContextUtils
import com.facebook.react.ReactRootView
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.sync.LruDiskCache
import com.ixtefen.reactpush.sync.SyncListener
import com.ixtefen.reactpush.util.TaskRunner
import com.ixtefen.reactpush.v4.download.PluginDownloader

/**
 * A React Native page shown as a tab: the React module named [tabKey] started in a root view
 * with [initParams] (JSON) as its "props". On the first [resume] its bundle (the module name up
 * to its last "/", as React pages name it) is loaded: once it is on the device the page starts,
 * else [errorView] shows, whose button loads again; each load also syncs the bundles with the
 * server. [destroy] unmounts the page; [sdkHost] serves the page's native modules. As a tab page
 * (the chat list's status tab) it loads when its tab is shown and unmounts with the tab view.
 */
class ReactTabView(
    context: Context?,
    val tabKey: String?,
    val initParams: String?,
    val sdkHost: SdkHost?
) : TabContentView(context!!) {

    /** The component of a screen that hosts React tabs. */
    interface TabComponent

    private var rootView: ReactRootView? = null

    /** Whether the tab is on the home screen, where the error view shows no bar to leave by. */
    @JvmField
    val isHomeScreen: Boolean = ContextUtils.findActivity(context) is HomeActivity

    /** Shown over the tab while its bundle can't be loaded. */
    @JvmField
    val errorView = DynamicLoadingLayout(context!!, isHomeScreen).apply {
        onFinishInflate()
        visibility = GONE
    }

    /** Loads the tab's bundle and syncs the bundles. */
    @JvmField
    val reactInstanceManager = BundleLoader()

    private val loadListener = LoadListener(this)

    init {
        addView(errorView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** The page's props (JSON), at first [initParams]; new props go to the started page too. */
    var props: String? = initParams
        set(value) {
            field = value
            rootView?.appProperties = Bundle().apply { putString("props", value) }
        }

    /** The React root's tag, 0 before the page started. */
    val reactTag: Int
        get() = rootView?.rootViewTag ?: 0

    fun resume() {
        if (rootView != null || tabKey.isNullOrEmpty()) {
            return
        }
        reactInstanceManager.load(loadListener)
    }

    private fun startPage() {
        if (rootView != null) {
            return
        }
        val root = ReactRootView(context)
        val props = Bundle()
        props.putString("props", this.props)
        root.startReactApplication(ReactApplication.getInstance().reactNativeHost.reactInstanceManager, tabKey, props)
        addView(root, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        rootView = root
    }

    fun pause() {
        // The instance manager follows the host activity; the root view keeps its state.
    }

    override fun onShow() = resume()

    override fun onDestroy() = destroy()

    fun destroy() {
        rootView?.unmountReactApplication()
        rootView?.let { removeView(it) }
        rootView = null
    }

    /** The tab's loader: its bundle from the bundle folder, and the bundle sync. */
    inner class BundleLoader {
        fun sync(listener: SyncListener) {
            ShopeeApplication.get().syncScheduler.requestSync(listener)
        }

        /** Loads the tab's bundle; [listener] (the tab's own when null) hears how it went. */
        fun load(listener: LoadListener?) {
            val slash = tabKey?.lastIndexOf('/') ?: -1
            val names = if (slash < 0) emptyList() else listOf(tabKey!!.substring(0, slash))
            ReactApplication.get().component.bundleLoader.load(listener ?: loadListener, names)
        }
    }

    /**
     * Hears the tab's bundle load: its start runs a bundle sync in the background, a loaded bundle
     * starts the page, a missing one shows the error view.
     */
    class LoadListener(@JvmField val tabView: ReactTabView) : LruDiskCache {
        override fun onStart(names: List<String>, request: PluginDownloader.Request, downloading: Boolean) {
            TaskRunner.execute(ReactTabLoadTask(this))
        }

        override fun onManifest(manifest: Manifest) {}

        override fun onPause() {}

        override fun onResume() {}

        override fun onProgress(percent: Int) {}

        override fun onCancel() {}

        override fun onSuccess() {
            tabView.errorView.bind(this, false, tabView.isHomeScreen)
            tabView.startPage()
        }

        override fun onFailure() {
            tabView.errorView.bind(this, true, tabView.isHomeScreen)
        }
    }
}

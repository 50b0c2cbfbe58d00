package com.dalveren.app.ui.home.react

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.sdk.dagger2.SdkHost
import com.facebook.react.ReactRootView

/**
 * A React Native page shown as a tab: the React module named [tabKey] started in a root view
 * with [initParams] (JSON) as its "props". It starts on the first [resume] and is unmounted by
 * [destroy]; [sdkHost] serves the page's native modules.
 */
class ReactTabView(
    context: Context?,
    val tabKey: String?,
    val initParams: String?,
    val sdkHost: SdkHost?
) : FrameLayout(context!!) {

    /** The component of a screen that hosts React tabs. */
    interface TabComponent

    private var rootView: ReactRootView? = null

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
        val root = ReactRootView(context)
        val props = Bundle()
        props.putString("props", this.props)
        root.startReactApplication(ReactApplication.getInstance().reactNativeHost.reactInstanceManager, tabKey, props)
        addView(root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        rootView = root
    }

    fun pause() {
        // The instance manager follows the host activity; the root view keeps its state.
    }

    fun destroy() {
        rootView?.unmountReactApplication()
        rootView?.let { removeView(it) }
        rootView = null
    }
}

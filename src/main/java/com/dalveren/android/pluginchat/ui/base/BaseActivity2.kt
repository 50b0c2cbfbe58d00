package com.dalveren.android.pluginchat.ui.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dalveren.android.pluginchat.AppContext
import com.dalveren.android.pluginchat.dagger.user.UserComponent
import com.dalveren.android.pluginchat.ui.common.ActionBar
import com.dalveren.android.pluginchat.ui.common.LoadingView
import com.dalveren.sdk.ui.DrawShadowFrameLayout

/**
 * A chat plug-in screen built in steps its subclass fills in: the component from the signed-in
 * user's (injectComponent), the action bar (setupActionBar), then the page (createContentView),
 * shown under the bar with the loading view over it. The screen's [scope] takes its presenters
 * through start, stop and destroy.
 */
abstract class BaseActivity2 : com.dalveren.commonbase.BaseActivity2() {

    lateinit var chatActionBar: ActionBar
        private set
    lateinit var loadingView: LoadingView
        private set
    lateinit var shadowLayout: DrawShadowFrameLayout
        private set
    lateinit var page: View
        private set
    val scope = ViewScope()

    abstract fun injectComponent(component: UserComponent)

    abstract fun createContentView(savedInstanceState: Bundle?): View

    open fun setupActionBar(actionBar: ActionBar) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        chatActionBar = ActionBar(this)
        loadingView = LoadingView(this)
        shadowLayout = DrawShadowFrameLayout(this, null)
        injectComponent(AppContext.userComponent)
        setupActionBar(chatActionBar)
        page = createContentView(savedInstanceState)
        val match = ViewGroup.LayoutParams.MATCH_PARENT
        shadowLayout.addView(page, match, match)
        shadowLayout.addView(loadingView, match, match)
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.addView(chatActionBar, LinearLayout.LayoutParams(match, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(shadowLayout, LinearLayout.LayoutParams(match, 0, 1f))
        setContentView(root)
    }

    override fun onStart() {
        super.onStart()
        scope.onStart()
    }

    override fun onStop() {
        scope.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        scope.onDestroy()
        super.onDestroy()
    }
}

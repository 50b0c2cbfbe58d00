package com.dalveren.pluginaccount.ui.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.dalveren.design.actionbar.ActionBar
import com.dalveren.pluginaccount.AccountFeatureProvider
import com.dalveren.pluginaccount.di.PluginDependencies

/**
 * The account plug-in's screens: on creation a screen takes its dependencies from the plug-in's
 * component, builds its views, and sets up the action bar that stands above its content.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * The page name the screen is tracked under.
     */
    open val pageName: String
        get() = ""

    var actionBarView: ActionBar? = null
        private set

    fun getTrackingPageType(): String = pageName

    abstract fun injectDependencies(mainComponent: PluginDependencies)

    abstract fun initView(savedInstanceState: Bundle?)

    open fun setupActionBar(actionBar: ActionBar?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectDependencies(AccountFeatureProvider.getInstance().getMainComponent())
        actionBarView = ActionBar(this)
        initView(savedInstanceState)
        setupActionBar(actionBarView)
    }

    /**
     * The content goes below the action bar.
     */
    override fun setContentView(view: View) {
        val bar = actionBarView
        if (bar == null) {
            super.setContentView(view)
            return
        }
        val container = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        (bar.parent as? ViewGroup)?.removeView(bar)
        container.addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        container.addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        super.setContentView(container)
    }
}

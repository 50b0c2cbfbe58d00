/*
 * Hosts chat search. It builds a chat component to inject itself, then creates the search view and
 * controller, links them and runs a first search with the stored query and search type.
 */
package com.dalveren.app.ui.chat2.search2

import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.domain.interactor.newi.ChatSearchInteractor
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.ui.actionbar.ActionBarDelegate
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.chat.ChatComponentFactory
import com.dalveren.app.ui.chat.ChatViewContract
import com.dalveren.app.util.AppRouter
import com.dalveren.app.util.ComponentProvider
import com.dalveren.es.R

open class ChatSearchActivity: BaseActivity2(), ComponentProvider {

    private lateinit var component: ChatViewContract

    /**
     * query and searchType are read in initContentView and configureActionBar. They must hold
     * their final values before these run, since this class only gives them defaults.
     */
    var searchType = 0
    var query = ""

    /** Set by the component's inject: the screen's router and the chat search it runs. */
    lateinit var router: AppRouter
    lateinit var searchInteractor: ChatSearchInteractor

    override fun injectComponent(appUserComponent: AppUserComponent) {
        component = ChatComponentFactory.builder()
            .reactAppComponent(ReactApplication.get().component)
            .activityModule(ActivityModule(this))
            .build()
        component.inject(this)
    }

    override fun getComponent(): ChatViewContract {
        return component
    }

    override fun initContentView(bundle: Bundle?) {
        val view = ChatSearchView(this, query, searchType)
        // Called by hand because the view is built by its constructor, not inflated from XML, so
        // Android never calls onFinishInflate for it.
        view.onFinishInflate()
        setContentLayout(view)
        val controller = ChatSearchController(router, searchInteractor, query, searchType)
        // The controller is registered and given the view before search runs, so the first results
        // have a view to go to.
        registerPresenter(controller)
        controller.takeView(view)
        controller.search()
        actionBarDelegate.setSearchText(query)
    }

    override fun configureActionBar(builder: ActionBarDelegate.ActionBarConfig) {
        // Adds action bar options 1 and 2 and fills the search box with the current query.
        builder.addOption(1)
        builder.addOption(2)
        builder.searchHint = com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_label_search)
        builder.setSearchQuery(query)
    }
}

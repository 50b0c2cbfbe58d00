package com.dalveren.app.ui.switchaccount

import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.home.HomeComponent
import com.dalveren.app.ui.home.HomeComponentImpl
import com.dalveren.app.util.ComponentProvider

/**
 * The account switcher on its own screen; "checkAccountListSize" asks it to warn once the list
 * of saved accounts is full.
 */
class SwitchAccountActivity_ : BaseActivity2(), ComponentProvider {

    lateinit var homeComponent: HomeComponent

    override fun injectComponent(userComponent: AppUserComponent?) {
        homeComponent = HomeComponentImpl.Builder()
            .activityModule(ActivityModule(this))
            .reactAppComponent(ReactApplication.get().component)
            .build()
    }

    override fun getComponent(): Any = homeComponent

    override fun initContentView(savedInstanceState: Bundle?) {
        setContentLayout(SwitchAccountView(this, intent.getBooleanExtra("checkAccountListSize", false)))
    }
}

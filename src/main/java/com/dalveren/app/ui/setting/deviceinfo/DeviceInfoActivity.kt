/*
 * Shows the device information screen. injectComponent builds a SettingComponent from the user
 * component and an ActivityModule for this activity, injects the activity and keeps the component
 * for getComponent. initContentView then creates a DeviceInfoView, which fetches that component
 * through getComponent, so mComponent must be set before the view is built.
 */
package com.dalveren.app.ui.setting.deviceinfo

import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.ui.actionbar.ActionBarDelegate.ActionBarConfig
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.util.ComponentProvider
import com.dalveren.es.R
import java.util.Objects

class DeviceInfoActivity : BaseActivity2(), ComponentProvider {
    private lateinit var mComponent: SettingComponent

    override fun injectComponent(userComponent: AppUserComponent?) {
        mComponent = SettingComponent
            .builder()
            .apply {
                // Throws a NullPointerException here when no user component is passed, instead of
                // handing null to the builder.
                Objects.requireNonNull(userComponent)
                appUserComponent = userComponent
                activityModule = ActivityModule(this@DeviceInfoActivity)
            }
            .build()
        mComponent.injectDeviceInfo(this)
    }

    override fun getComponent(): Any = mComponent

    override fun initContentView(savedInstanceState: Bundle?) {
        val contentView = DeviceInfoView(this)
        // The rows are filled once, before the view becomes the screen content.
        contentView.refreshInfo()
        setContentLayout(contentView)
    }

    override fun configureActionBar(actionBarConfig: ActionBarConfig?) {
        actionBarConfig?.apply {
            setMode(1)
            titleResId = R.string.sp_label_setting_device_info
            style = 0
        }
    }
}

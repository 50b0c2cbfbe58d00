package com.dalveren.pluginforbiddenzone

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneView
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.util.ComponentProvider

/**
 * The debug zone screen: the settings component's ForbiddenZoneView. A build that is not
 * debuggable closes it at once.
 */
class ForbiddenZoneActivity : BaseActivity2(), ComponentProvider {
    private lateinit var mComponent: SettingComponent
    private lateinit var zoneView: ForbiddenZoneView

    override fun injectComponent(userComponent: AppUserComponent?) {
        mComponent = SettingComponent.builder().apply {
            appUserComponent = userComponent
            activityModule = ActivityModule(this@ForbiddenZoneActivity)
        }.build()
    }

    override fun getComponent(): Any = mComponent

    override fun initContentView(savedInstanceState: Bundle?) {
        if (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE == 0) {
            finish()
            return
        }
        zoneView = ForbiddenZoneView(this)
        setContentLayout(zoneView)
    }

    /** The file picked for the preview row comes back to the view's file picker. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (::zoneView.isInitialized) {
            zoneView.filePickerAddon.filePicker.onActivityResult(this, requestCode, resultCode, data)
        }
    }
}

/*
 * Hosts a phone validation test screen. It builds its settings component from the user component,
 * inflates the layout, shows the default region, and wires the submit and reset buttons to
 * ButtonClickListener modes 0 and 1. It registers a CheckNumberListener when the content is built
 * and unregisters it in onDestroy. phoneNumber and countryCode are state shared with both
 * listeners.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.useraccount

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.ui.actionbar.ActionBarDelegate
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.common.CommonUiHelper
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.util.ComponentProvider
import com.dalveren.es.R

class PhoneValidationActivity : BaseActivity2(), ComponentProvider {

    lateinit var settingComponent: SettingComponent
    var phoneNumber: String = ""
    /**
     * Region used as the default when parsing numbers without a leading plus. It is shown in
     * ed_country_code but never read back from that field.
     */
    var countryCode: String = "ES"
    var busRegistration: EventBusHandle? = null
    /**
     * Used by validate to show the loading indicator and by CheckNumberListener to hide it. It is
     * not assigned in this class, so it must be set before the first submit.
     */
    lateinit var loadingProcess: CommonUiHelper

    override fun injectComponent(appUserComponent: AppUserComponent) {
        val builder = SettingComponent.builder()
        builder.appUserComponent = appUserComponent
        builder.activityModule = ActivityModule(this)
        settingComponent = builder.build()
        settingComponent.injectPhoneValidation(this)
    }

    override fun getComponent(): Any {
        return settingComponent
    }

    override fun onDestroy() {
        super.onDestroy()
        busRegistration?.unregister()
    }

    override fun initContentView(bundle: Bundle?) {
        val layout = layoutInflater.inflate(R.layout.activity_fz_phone_validation, null)
        setContentLayout(layout)

        // The listener is registered before the buttons are wired, so it can receive the event for
        // any submit.
        busRegistration = CheckNumberListener(this)
        busRegistration?.register()

        findViewById<TextView>(R.id.ed_country_code).text = countryCode
        findViewById<AppCompatButton>(R.id.btn_submit).setOnClickListener(ButtonClickListener(0, this))
        findViewById<AppCompatButton>(R.id.btn_reset).setOnClickListener(ButtonClickListener(1, this))
    }

    override fun configureActionBar(builder: ActionBarDelegate.ActionBarConfig) {
        builder.setMode(1)
        builder.title = "Phone Validation Test"
        builder.style = 0
    }
}

/*
 * Builds the device information view. On creation it injects itself through the SettingComponent
 * its context provides, inflates its layout and makes the privacy policy and terms parts of the
 * explanation coloured and clickable, each opening a page through the AppRouter. refreshInfo then
 * writes the app version, Android release, device model, network type and carrier into their rows.
 * The context must be a ComponentProvider whose component is a SettingComponent, or the casts in
 * init throw.
 */
package com.dalveren.app.ui.setting.deviceinfo

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.amulyakhare.textie.d
import com.amulyakhare.textie.f
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.ui.base.BaseView
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.ui.setting.cell.SettingWithSelectionItemView
import com.dalveren.app.util.AppRouter
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.DeviceInfoProvider
import com.dalveren.app.util.TextClickListener
import com.dalveren.es.R
import com.dalveren.libdeviceinfo.DeviceInfoCollector

open class DeviceInfoView(context: Context) : LinearLayout(context, null, 0), BaseView {
    init {
        (context as ComponentProvider).let {
            (it.getComponent() as SettingComponent).injectDeviceInfoView(this)
        }

        // With a non-null root the inflated children are attached straight to this LinearLayout,
        // which lets the later findViewById calls find the explanation and the rows.
        LayoutInflater.from(context).inflate(R.layout.device_info_view, this)

        val colorStyle = ContextCompat.getColor(context, R.color.primary)

        val builder = f.h(context, R.string.sp_label_device_info_explanation)

        // Highlight the privacy policy part of the explanation and make it clickable
        val privacyPolicy = builder.c(R.string.sp_label_privacy_policy).b()
        privacyPolicy.c = colorStyle
        val privacyPolicyFormat = privacyPolicy.a as d.b
        // The listener reads navigator only when tapped, and by then the injection at the top of
        // init has set it.
        privacyPolicyFormat.e = TextClickListener { navigator.openPrivacyPolicy() }
        privacyPolicyFormat.a()

        // Same for the terms of service part
        val termsOfService = builder.c(R.string.sp_label_terms_of_service).b()
        termsOfService.c = colorStyle
        val termsOfServiceFormat = termsOfService.a as d.b
        termsOfServiceFormat.e = TextClickListener { navigator.openTermsOfService() }
        termsOfServiceFormat.a()

        builder.g(findViewById<TextView>(R.id.explanation))
    }

    private val deviceModel: String
        get() = Build.MODEL

    private val userReadableSystemVersion: String
        get() = "Android ${Build.VERSION.RELEASE}"

    private val userReadableVersionName: String
        get() {
            val manifestStore = ReactApplication.get()?.component?.manifestStore()
            // Joins the app version and the manifest version after a leading v, so app version 2.5
            // with manifest version 12 gives "v2.5.12".
            return "v${DeviceInfoProvider.getInstance().getAppVersion()}.${manifestStore?.manifest()?.version}"
        }

    /**
     * Both lateinit fields are set by injectDeviceInfoView in init, and reading either before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var deviceInfoCollector: DeviceInfoCollector

    lateinit var navigator: AppRouter

    override fun onDetach() {
    }

    override fun onDestroy() {
    }

    fun refreshInfo() {
        val systemDeviceInfo = deviceInfoCollector.getCarrierInfo()
        val networkInfo = deviceInfoCollector.networkInfoProvider.networkInfo()

        findViewById<SettingWithSelectionItemView>(R.id.appVersion)
            .setSelectionText(userReadableVersionName)

        findViewById<SettingWithSelectionItemView>(R.id.systemVersion)
            .setSelectionText(userReadableSystemVersion)

        findViewById<SettingWithSelectionItemView>(R.id.deviceModel)
            .setSelectionText(deviceModel)

        findViewById<SettingWithSelectionItemView>(R.id.networkType)
            .setSelectionText(if (networkInfo.networkType.isBlank()) "-" else networkInfo.networkType)

        findViewById<SettingWithSelectionItemView>(R.id.carrier)
            .setSelectionText(if (systemDeviceInfo.carrierName.isNotBlank()) systemDeviceInfo.carrierName else "-")
    }
}

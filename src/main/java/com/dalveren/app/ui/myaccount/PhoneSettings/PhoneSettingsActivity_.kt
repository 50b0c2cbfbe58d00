package com.dalveren.app.ui.myaccount.PhoneSettings

import android.os.Bundle
import android.widget.TextView
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.actionbar.ActionBarDelegate
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.es.R

/**
 * The phone settings (the edit profile page's phone row, when the React phone page is off); its
 * page is in no file. It shows the account's phone number and whether it is verified, or that
 * the account has none.
 */
class PhoneSettingsActivity_ : BaseActivity2() {
    lateinit var phoneView: TextView

    override fun configureActionBar(config: ActionBarDelegate.ActionBarConfig?) {
        config?.mode = 1
        config?.titleResId = R.string.sp_label_phone
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        val userInfo = ShopeeApplication.get().component.userInfo
        phoneView = TextView(this)
        phoneView.text = when {
            userInfo.phone.isNullOrEmpty() -> getString(R.string.sp_label_phone_none)
            userInfo.isPhoneVerified -> getString(R.string.sp_label_phone_verified, userInfo.phone)
            else -> getString(R.string.sp_label_phone_unverified, userInfo.phone)
        }
        setContentLayout(phoneView)
    }
}

package com.dalveren.app.ui.setting.emailnotification

import android.os.Bundle
import android.widget.TextView
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.actionbar.ActionBarDelegate
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.es.R

/**
 * The e-mail notification settings (route EMAIL_NOTIFICATION_SETTINGS); its page is in no file,
 * and no file tells which e-mail notifications there are: it shows the address they go to, and
 * whether it is verified, or that the account has none.
 */
class EmailNotificationActivity_ : BaseActivity2() {
    lateinit var emailView: TextView

    override fun configureActionBar(config: ActionBarDelegate.ActionBarConfig?) {
        config?.mode = 1
        config?.titleResId = R.string.sp_label_email_notifications
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        val userInfo = ShopeeApplication.get().component.userInfo
        emailView = TextView(this)
        emailView.text = when {
            !userInfo.hasEmail() -> getString(R.string.sp_label_email_notifications_no_email)
            userInfo.isEmailVerified -> getString(R.string.sp_label_email_notifications_to, userInfo.email)
            else -> getString(R.string.sp_label_email_notifications_unverified, userInfo.email)
        }
        setContentLayout(emailView)
    }
}

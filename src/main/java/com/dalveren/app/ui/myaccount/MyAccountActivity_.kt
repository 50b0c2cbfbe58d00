package com.dalveren.app.ui.myaccount

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.actionbar.ActionBarDelegate
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.es.R
import com.dalveren.navigator.NavigationPath

/**
 * The account settings (route ACCOUNT_SETTINGS, `AppRouter.openAccountSettings`); its page is in
 * no file. A row for each account setting page that has a route: the social accounts, the
 * notification and e-mail notification settings and the language.
 */
class MyAccountActivity_ : BaseActivity2() {
    lateinit var rows: LinearLayout

    override fun configureActionBar(config: ActionBarDelegate.ActionBarConfig?) {
        config?.mode = 1
        config?.titleResId = R.string.sp_label_account_settings
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        rows = LinearLayout(this)
        rows.orientation = LinearLayout.VERTICAL
        addRow(R.string.sp_label_social_accounts, "/n/SOCIAL_ACCOUNTS")
        addRow(R.string.sp_label_notification_settings, "/n/NOTIFICATION_SETTINGS")
        addRow(R.string.sp_label_email_notifications, "/n/EMAIL_NOTIFICATION_SETTINGS")
        addRow(R.string.sp_label_language, "/n/LANGUAGE_SETTINGS")
        setContentLayout(rows)
    }

    private fun addRow(title: Int, path: String) {
        val row = TextView(this)
        row.setText(title)
        val padding = (16 * resources.displayMetrics.density).toInt()
        row.setPadding(padding, padding, padding, padding)
        row.setOnClickListener {
            ShopeeApplication.get().component.navigator().navigateTo(this, NavigationPath.ofPath(path))
        }
        rows.addView(row)
    }
}

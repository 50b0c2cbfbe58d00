package com.dalveren.app.ui.myaccount

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.request.login.LogoutRequest
import com.dalveren.app.ui.actionbar.ActionBarDelegate
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.common.scrollview.ObservableScrollView
import com.dalveren.app.ui.common.scrollview.delegate.PinnedViewDelegate
import com.dalveren.app.ui.myaccount.v3.DeleteAccountDialogCallback
import com.dalveren.app.ui.myaccount.v3.LogoutScrollDelegate
import com.dalveren.app.ui.myaccount.v3.TrackTaskContext
import com.dalveren.app.util.AppRouter
import com.dalveren.es.R
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.navigator.NavigationPath

/**
 * The account settings (route ACCOUNT_SETTINGS, `AppRouter.openAccountSettings`); its page is in
 * no file. A row for each account setting page that has a route: the social accounts, the
 * notification and e-mail notification settings and the language; then the v3 page's account
 * deletion row, which asks first (`DeleteAccountDialogCallback`), and its logout button, which
 * `LogoutScrollDelegate` keeps in sight while the page scrolls and which logs the user out on the
 * server (command 165; the answer ends the session in the app).
 */
class MyAccountActivity_ : BaseActivity2(), TrackTaskContext {
    lateinit var rows: LinearLayout
    lateinit var scrollView: ObservableScrollView

    override val mNavigator: AppRouter by lazy { AppRouter.from(this) }

    override fun findCachedViewById(id: Int): View? = findViewById(id)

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
        val page = LinearLayout(this)
        page.orientation = LinearLayout.VERTICAL
        page.addView(rows)
        val deleteRow = row(R.string.sp_label_delete_account)
        deleteRow.id = R.id.delete_account_row
        deleteRow.setOnClickListener {
            MaterialDialog.Builder(this)
                .content(R.string.sp_delete_account_confirm)
                .positiveText(R.string.sp_label_confirm)
                .negativeText(R.string.sp_label_cancel)
                .callback(DeleteAccountDialogCallback(this))
                .show()
        }
        page.addView(deleteRow)
        val logout = AppCompatButton(this)
        logout.id = R.id.btnLogout
        logout.setText(R.string.sp_label_logout)
        logout.setOnClickListener {
            val component = ShopeeApplication.get().component
            val request = LogoutRequest()
            request.userId = component.getUserInfo().userId
            request.token = component.getUserInfo().token
            request.deviceId = component.getDeviceStore().getDeviceId()
            request.prepare()
            request.send()
        }
        page.addView(logout)
        scrollView = ObservableScrollView(this, null, 0)
        scrollView.addView(page)
        PinnedViewDelegate(scrollView, LogoutScrollDelegate(this))
        setContentLayout(scrollView)
    }

    private fun row(title: Int): TextView {
        val row = TextView(this)
        row.setText(title)
        val padding = (16 * resources.displayMetrics.density).toInt()
        row.setPadding(padding, padding, padding, padding)
        return row
    }

    private fun addRow(title: Int, path: String) {
        val row = row(title)
        row.setOnClickListener {
            ShopeeApplication.get().component.navigator().navigateTo(this, NavigationPath.ofPath(path))
        }
        rows.addView(row)
    }
}

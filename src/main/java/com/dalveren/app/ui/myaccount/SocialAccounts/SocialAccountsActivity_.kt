package com.dalveren.app.ui.myaccount.SocialAccounts

import android.os.Bundle
import android.widget.TextView
import com.dalveren.addon.socialaccount.SocialAccountData
import com.dalveren.addon.socialaccount.SocialAccountListener
import com.dalveren.addon.socialaccount.SocialAccountType
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.actionbar.ActionBarDelegate
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.es.R
import org.androidannotations.api.BackgroundExecutor

/**
 * The user's linked social accounts (route SOCIAL_ACCOUNTS); its page is in no file. It asks the
 * user's social account service (off the main thread) for the linked Google account and shows it,
 * that none is linked, or that the list can't be read.
 */
class SocialAccountsActivity_ : BaseActivity2() {
    lateinit var googleView: TextView

    override fun configureActionBar(config: ActionBarDelegate.ActionBarConfig?) {
        config?.mode = 1
        config?.titleResId = R.string.sp_label_social_accounts
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        googleView = TextView(this)
        setContentLayout(googleView)
        val service = ShopeeApplication.get().component.socialAccountService
        BackgroundExecutor.execute {
            service.fetchSocialAccount(SocialAccountType.GOOGLE, object : SocialAccountListener {
                override fun onSuccess(socialAccountData: SocialAccountData) {
                    val account = socialAccountData.account
                    show(if (account.isEmpty()) getString(R.string.sp_label_google_not_linked)
                    else getString(R.string.sp_label_google_linked, account))
                }

                override fun onFailure(code: Int, message: String) {
                    show(getString(R.string.sp_label_social_accounts_failed))
                }
            })
        }
    }

    private fun show(text: String) = runOnUiThread { googleView.text = text }
}

/*
 * Handles social account lookups by running an IntegrationInteractor for Google accounts; every
 * other account type gets failure code 1 straight away.
 */
package com.dalveren.app.application

import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.addon.socialaccount.SocialAccountData
import com.dalveren.addon.socialaccount.SocialAccountHandler
import com.dalveren.addon.socialaccount.SocialAccountListener
import com.dalveren.addon.socialaccount.SocialAccountType
import com.dalveren.app.domain.interactor.IntegrationInteractor
import com.dalveren.app.network.http.api.AccountApi
import com.dalveren.app.util.EventBus
import com.dalveren.es.R

class SocialAccountProvider(private val dataEventBus: EventBus, private val api: AccountApi): SocialAccountHandler {
    override fun getSameGoogleAccountError(socialAccountData: SocialAccountData): String =
        AppTools.getString(R.string.sp_error_require_link_same_google_account)

    /**
     * One interactor serves all calls. Each GOOGLE fetch sets a new SocialAccountLinkListener on
     * it before execute(), wrapping that call's listener.
     */
    private val interactor = IntegrationInteractor(dataEventBus, api)
    override fun fetchSocialAccount(accountType: SocialAccountType, listener: SocialAccountListener) {
        when (accountType) {
            SocialAccountType.GOOGLE -> {
                interactor.setListener(SocialAccountLinkListener(listener))
                interactor.execute()
            }
            else -> listener.onFailure(1, "Haven't support to fetch this accountType yet!")
        }
    }
}

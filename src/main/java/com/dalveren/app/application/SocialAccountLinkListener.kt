/*
 * Turns an integration list into one SocialAccountListener callback. The first item with status 1
 * and authFlag 6 supplies the account; a list without such an item reports an empty account, and a
 * null list reports failure.
 */
package com.dalveren.app.application

import com.dalveren.addon.socialaccount.SocialAccountData
import com.dalveren.addon.socialaccount.SocialAccountListener
import com.dalveren.app.domain.interactor.IntegrationInteractor
import com.dalveren.app.network.http.data.integration.IntegrationItem

class SocialAccountLinkListener(private val listener: SocialAccountListener) : IntegrationInteractor.Listener {
    override fun onSuccess(integrationItemList: List<IntegrationItem>?) {
        integrationItemList?.let { list ->
            for (integrationItem in list) {
                val (authFlag, authInfo, status) = integrationItem
                if (status == 1 && authFlag == 6) {
                    // Drops the first three characters; for example, "abcuser" gives "user", and a
                    // string shorter than three characters gives "".
                    val account = if (authInfo.length >= 3) authInfo.substring(3) else ""
                    listener.onSuccess(SocialAccountData(account, null, null))
                    return
                }
            }
            listener.onSuccess(SocialAccountData("", null, null))
        } ?: listener.onFailure(1, "integrationItemList is null!")
    }

    override fun onFailure(status: Int) {
        listener.onFailure(1, "Failed")
    }
}

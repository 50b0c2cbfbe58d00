package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.http.data.contact.UpdateContactRequest
import com.dalveren.app.util.EventBus

/**
 * Sends the user's contact changes to the server: contacts to add and remove, or the clearing of
 * all of them. Runs on the calling thread; a failure is only logged.
 */
class UpdateContactInteractor(dataEventBus: EventBus) : BaseInteractor(dataEventBus) {

    override fun getName() = "UpdateContactInteractor"

    fun execute(request: UpdateContactRequest) {
        try {
            val response = ShopeeApplication.get().component.contactApi.updateContact(request).execute()
            if (!response.isSuccessful || response.body()?.isSuccess != true) {
                AppLogger.info("UpdateContactInteractor", "update contact failed: " + response.code())
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }
}

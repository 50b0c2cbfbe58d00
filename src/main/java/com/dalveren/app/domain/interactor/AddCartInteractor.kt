/*
 * Adds an item to the shopping cart through a blocking HTTP call and reports the outcome on event
 * buses. Callers use addToCart or addToCartWithoutModel, which record the selected model on the
 * AddCartMessage and pass an AddCartParams to submit. doWork sends the request and turns the
 * response into a Result, the same type onResult receives. A success posts the updated message on
 * the app's own bus. A failure is sent as an ADD_CART_ITEM_FAIL event on the network bus.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.domain.interactor.base.AsyncInteractor
import com.dalveren.app.network.http.api.CartApi
import com.dalveren.app.network.http.data.chat.AddToCartRequest
import com.dalveren.app.network.http.data.chat.AddToCartResponse
import com.dalveren.app.network.processors.data.AuthResultData
import com.dalveren.app.util.EventBus
import com.dalveren.app.web.protocol.AddCartMessage
import com.dalveren.protocol.action.ResponseCommon

class AddCartInteractor(
        eventBus: EventBus,
        private val cartApi: CartApi
): AsyncInteractor<AddCartInteractor.AddCartParams, AddCartInteractor.Result>(eventBus) {

    class AddCartParams(
            val shopId: Int,
            val itemId: Long,
            val quantity: Int,
            val selectedModelId: Long,
            val source: String,
            val addCartMessage: AddCartMessage
    ):
            AsyncInteractor.RequestData("AddCartItemInteractor",
                    "AddCartItemInteractor", 0, false)

    override fun doWork(data: AddCartParams): Result? {
        return try {
            val response = cartApi
                    .addToCart(AddToCartRequest(data.shopId, data.itemId, data.quantity, data.selectedModelId, data.source))
                    .execute()
            // The body is cast as nullable, so a missing body falls into the failure branch
            // instead of throwing.
            val responses = response.body() as AddToCartResponse?
            if (!response.isSuccessful || responses == null || !responses.isSuccess) {
                // HTTP errors, an empty body and a body that reports no success all end up here;
                // with no body the code is -1 and the message is empty.
                Result.Failed(responses?.errorCode ?: -1, responses?.errorMsg ?: "")
            } else {
                // The caller's message object is changed in place, so the posted event reports the
                // quantity that was requested.
                data.addCartMessage.quantity = data.quantity
                Result.Success(data.addCartMessage)
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
            // A null exception message becomes the text "null" here.
            Result.Failed(-1, e.message.toString())
        }
    }

    override fun onResult(result: Result) {
        when(result) {
            is Result.Success -> {
                val event = eventBus.bus().addCartItemSuccess
                event.data = result.addCartMessage
                event.post()
            }
            is Result.Failed -> {
                // The error is wrapped in a ResponseCommon so that AuthResultData can carry both
                // its separate fields and the whole object.
                val builder = ResponseCommon.Builder()
                builder.err_message(result.errorMsg)
                builder.errcode(result.errorCode)
                val responseCommon = builder.build()
                com.ixtefen.android.appkit.eventbus.EventBus.sendEvent("ADD_CART_ITEM_FAIL",
                        EventBusMessage(AuthResultData(responseCommon.errcode, responseCommon.err_message, responseCommon)),
                        com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS)
            }
        }
    }

    fun addToCart(shopId: Int, itemId: Long, quantity: Int, selectedModelId: Long, addCartMessage: AddCartMessage) {
        addCartMessage.selectedModelId = selectedModelId

        // A message with no source sends an empty string.
        val params = AddCartParams(shopId, itemId, quantity, selectedModelId, addCartMessage.source ?: "", addCartMessage)

        submit(params)
    }

    fun addToCartWithoutModel(shopId: Int, itemId: Long, quantity: Int, message: AddCartMessage) {
        // -1L is passed as the selected model id.
        addToCart(shopId, itemId, quantity, -1L, message)
    }

    sealed class Result {
        data class Success(val addCartMessage: AddCartMessage): Result()
        data class Failed(val errorCode: Int, val errorMsg: String): Result()
    }

}

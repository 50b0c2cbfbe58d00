/*
 * Bus message carrying either a token and user id (code 0) or only a status code.
 */
package com.dalveren.app.domain.interactor.auth

import com.ixtefen.android.appkit.eventbus.EventBusMessage

abstract class AuthEvent(val code: Int, val token: String = "", val userId: Int = 0) : EventBusMessage() {
    class TokenEvent(token: String, userId: Int) : AuthEvent(0, token, userId)
    class StatusEvent(code: Int) : AuthEvent(code)
}

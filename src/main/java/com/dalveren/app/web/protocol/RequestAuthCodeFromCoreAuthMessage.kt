/*
 * Wraps a single nullable client id that has no default value.
 */
package com.dalveren.app.web.protocol

data class RequestAuthCodeFromCoreAuthMessage(
        val clientID: String?
)

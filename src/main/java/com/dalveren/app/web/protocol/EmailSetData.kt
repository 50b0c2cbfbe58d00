/*
 * Payload that carries a single nullable email address to set.
 */
package com.dalveren.app.web.protocol

data class EmailSetData(
    val email: String?,
)

/*
 * Holds three integers defaulting to zero and a flag defaulting to false.
 */
package com.dalveren.app.web.protocol

data class OfferTabData(
        val shopId: Int = 0,
        val userId: Int = 0,
        val entryPoint: Int = 0,
        val disallowOffer: Boolean = false
)

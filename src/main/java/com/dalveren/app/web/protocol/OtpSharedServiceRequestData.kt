/*
 * Groups four required integers with two nullable strings; no field has a default.
 */
package com.dalveren.app.web.protocol

data class OtpSharedServiceRequestData(
        val appID: Int,
        val pageId: Int,
        val operation: Int,
        val scenario: Int,
        val phoneNumber: String?,
        val destinationAppRL:String?
)

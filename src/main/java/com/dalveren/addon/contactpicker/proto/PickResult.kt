/*
 * Outcome of a contact pick: either name and phone, or an error code.
 */
package com.dalveren.addon.contactpicker.proto

sealed class PickResult {
    data class Success(
        val name: String?,
        val phone: String?
    ) : PickResult()

    data class Failure(val errorCode: Int) : PickResult()
}

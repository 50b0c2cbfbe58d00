/*
 * Gson-mapped set of optional prompt strings: title, content message, help text, cancel button
 * label and success message. Each one is read from a JSON key with the same name as its property,
 * and any of them may be null.
 */
package com.dalveren.app.biometricauth.model

import com.google.gson.annotations.SerializedName

data class UiCustomisationInput(
    @field:SerializedName("title")
    val title: String?,
    @field:SerializedName("contentMessage")
    val contentMessage: String?,
    @field:SerializedName("helpText")
    val helpText: String?,
    @field:SerializedName("cancelButton")
    val cancelButton: String?,
    @field:SerializedName("successMessage")
    val successMessage: String?
) {
    /**
     * Prints all five fields in declaration order, null values included.
     */
    override fun toString(): String {
        return "UiCustomisationInput(title=$title, contentMessage=$contentMessage, helpText=$helpText, cancelButton=$cancelButton, successMessage=$successMessage)"
    }
}

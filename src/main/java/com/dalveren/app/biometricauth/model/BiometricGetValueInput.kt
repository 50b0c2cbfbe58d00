/*
 * Gson-mapped input that names the key of a biometric-protected value to read. It can also carry
 * text that customises the prompt.
 */
package com.dalveren.app.biometricauth.model

import com.google.gson.annotations.SerializedName

data class BiometricGetValueInput(
    @field:SerializedName("key")
    val key: String?,
    @field:SerializedName("uiCustomisation")
    val uiCustomisation: UiCustomisationInput? = null
) {
    override fun toString(): String {
        return "BiometricGetValueInput(key=$key, uiCustomisation=$uiCustomisation)"
    }
}

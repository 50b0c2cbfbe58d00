/*
 * Gson-mapped input that carries the key of a biometric-protected value to delete; the key may be
 * null.
 */
package com.dalveren.app.biometricauth.model

import com.google.gson.annotations.SerializedName

data class BiometricDeleteValueInput(
    @field:SerializedName("key")
    val key: String?
) {
    override fun toString(): String {
        return "BiometricDeleteValueAvailableInput(key=$key)"
    }
}

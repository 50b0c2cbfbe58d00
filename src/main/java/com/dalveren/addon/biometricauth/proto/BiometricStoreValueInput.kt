/*
 * Holds a store-value request that Gson fills from the "key", "value", "authRequired" and
 * "uiCustomisation" fields. Private setters mean outside code can only read them. Equality,
 * hashing and toString all cover the four fields.
 */
package com.dalveren.addon.biometricauth.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.app.biometricauth.model.UiCustomisationInput

class BiometricStoreValueInput {

    @SerializedName("key")
    var key: String? = null
        private set

    @SerializedName("value")
    var value: String? = null
        private set

    /**
     * Stays false when the input has no authRequired field, because the no-argument constructor
     * runs this initializer.
     */
    @SerializedName("authRequired")
    var authRequired: Boolean = false
        private set

    @SerializedName("uiCustomisation")
    var uiCustomisation: UiCustomisationInput? = null
        private set

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is BiometricStoreValueInput -> {
                key == other.key &&
                    value == other.value &&
                    authRequired == other.authRequired &&
                    uiCustomisation == other.uiCustomisation
            }
            else -> false
        }
    }

    override fun hashCode(): Int {
        var result = key?.hashCode() ?: 0
        result = 31 * result + (value?.hashCode() ?: 0)
        // The flag adds 1 when true and 0 when false, in the same 31-multiplier chain as the other
        // fields.
        result = 31 * result + (if (authRequired) 1 else 0)
        result = 31 * result + (uiCustomisation?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BiometricStoreValueInput(" +
            "key=$key, " +
            "value=$value, " +
            "authRequired=$authRequired, " +
            "uiCustomisation=$uiCustomisation" +
            ")"
    }
}

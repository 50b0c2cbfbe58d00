/*
 * Holds the key named in a value-availability request, filled by Gson from the "key" field. The
 * private setter means outside code can only read it. Equality and hashing use the key alone, and
 * a null key hashes to 0.
 */
package com.dalveren.addon.biometricauth.proto

import com.google.gson.annotations.SerializedName

class BiometricCheckValueAvailableInput {

    @SerializedName("key")
    var key: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is BiometricCheckValueAvailableInput -> key == other.key
            else -> false
        }
    }

    override fun hashCode(): Int {
        return key?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "BiometricCheckValueAvailableInput(key=$key)"
    }
}

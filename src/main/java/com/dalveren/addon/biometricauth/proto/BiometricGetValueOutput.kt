/*
 * Wraps a retrieved value that Gson serializes under "value". Equality and hashing come from that
 * non-null string alone.
 */
package com.dalveren.addon.biometricauth.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.ProtoBase

class BiometricGetValueOutput(
    @SerializedName("value") private val value: String
) : ProtoBase() {

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is BiometricGetValueOutput -> value == other.value
            else -> false
        }
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "BiometricGetValueOutput(value=$value)"
    }
}

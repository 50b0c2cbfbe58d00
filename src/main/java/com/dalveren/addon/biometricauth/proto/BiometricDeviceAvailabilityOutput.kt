/*
 * Carries a biometric type and status that Gson serializes as "biometricType" and "status", with
 * value equality over both fields.
 */
package com.dalveren.addon.biometricauth.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.ProtoBase

class BiometricDeviceAvailabilityOutput(
    @SerializedName("biometricType")
    private val biometricType: Int?,
    @SerializedName("status")
    private val status: Int
) : ProtoBase() {

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is BiometricDeviceAvailabilityOutput -> {
                biometricType == other.biometricType && status == other.status
            }
            else -> false
        }
    }

    override fun hashCode(): Int {
        var result = biometricType?.hashCode() ?: 0
        // Uses the 31-multiplier combination, with a null type counted as 0: (null, 2) hashes to
        // 2, and (1, 2) hashes to 31*1+2 = 33.
        result = 31 * result + status
        return result
    }

    override fun toString(): String {
        return "BiometricDeviceAvailabilityOutput(biometricType=$biometricType, status=$status)"
    }
}

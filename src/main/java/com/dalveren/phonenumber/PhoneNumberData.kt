package com.dalveren.phonenumber

/**
 * A phone number check's answer: [ResultType.VALID] or [ResultType.INVALID] for a number that was
 * matched against the valid prefixes, [ResultType.RESPONSE] once the validator is ready for the
 * caller's own checks.
 */
class PhoneNumberData(val resultType: ResultType) {
    enum class ResultType {
        VALID,
        INVALID,
        RESPONSE
    }
}

package com.dalveren.phonenumber

/** Told the answer of a phone number check or that the valid prefixes have been loaded. */
interface PhoneNumberDataListener {
    fun onResult(data: PhoneNumberData)
}

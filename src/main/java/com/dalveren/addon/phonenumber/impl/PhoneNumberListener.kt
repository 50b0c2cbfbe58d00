package com.dalveren.addon.phonenumber.impl

/** The standard form of the number, or null when it is not a valid one. */
interface PhoneNumberListener {
    fun onResult(phoneNumber: String?)
}

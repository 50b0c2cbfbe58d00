package com.dalveren.addon.phonenumber

import com.dalveren.addon.phonenumber.impl.PhoneNumberListener

/** Formats a phone number to its standard form, resolving it once the valid prefixes are known. */
interface PhoneNumberProvider {
    fun formatAndResolve(phoneNumber: String, listener: PhoneNumberListener)
}

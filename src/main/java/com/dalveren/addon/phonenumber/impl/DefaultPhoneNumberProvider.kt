/*
 * Standardizes and validates phone numbers. A number that is already valid is answered at once.
 * Otherwise the listener is queued under its standardized number until one asynchronous validation
 * load finishes. The resolving flag lets only one load run at a time. When the load finishes,
 * every queued listener is answered and both queues are emptied.
 */
package com.dalveren.addon.phonenumber.impl

import android.content.Context
import com.dalveren.addon.phonenumber.PhoneNumberProvider
import com.dalveren.phonenumber.PhoneNumberData
import com.dalveren.phonenumber.PhoneNumberDataListener
import com.dalveren.phonenumber.PhoneNumberEnvironment.EnvironmentInfo
import com.dalveren.phonenumber.PhoneNumberValidator
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

open class DefaultPhoneNumberProvider(private val context: Context, environmentInfo: EnvironmentInfo, isDebug: Boolean) : PhoneNumberProvider {

    private val pendingListeners = ConcurrentHashMap<String, PhoneNumberListener>()
    private val extraListeners = ConcurrentLinkedQueue<Pair<String, PhoneNumberListener>>()
    private val phoneNumberUtil: PhoneNumberValidator = PhoneNumberValidator(environmentInfo, isDebug)
    var resolving: Boolean = false

    override fun formatAndResolve(phoneNumber: String, listener: PhoneNumberListener) {
        val finalPhone: String = phoneNumberUtil.standardizeNumber(context, phoneNumber)
        if (phoneNumberUtil.isValidPhone(finalPhone)) {
            listener.onResult(finalPhone)
            return
        }

        // Queue the listener until the validation data has been loaded
        if (pendingListeners.putIfAbsent(finalPhone, listener) != null) {
            extraListeners.add(finalPhone to listener)
        }
        // While a load is already running, new listeners only wait in the queues.
        if (resolving) {
            return
        }

        resolving = true
        phoneNumberUtil.validateAsync(0, object : PhoneNumberDataListener {
            override fun onResult(data: PhoneNumberData) {
                if (!resolving) {
                    return
                }
                (pendingListeners.map { it.key to it.value } + extraListeners).forEach { (number, callback) ->
                    var resolvedNumber: String? = null
                    // Each number is checked again against the loaded data. Valid numbers are
                    // standardized once more, and the others are answered with null.
                    if(phoneNumberUtil.isValidPhone(number)) {
                        resolvedNumber = phoneNumberUtil.standardizeNumber(context, number)
                    }

                    callback.onResult(resolvedNumber)
                }

                pendingListeners.clear()
                extraListeners.clear()
                resolving = false
            }
        })
    }
}

/*
 * Builds a PhoneNumberBase whose provider is a DefaultPhoneNumberProvider made from the given
 * context, environment info and debug flag.
 */
package com.dalveren.addon.phonenumber.impl

import android.content.Context
import com.dalveren.addon.phonenumber.PhoneNumberBase
import com.dalveren.phonenumber.PhoneNumberEnvironment.EnvironmentInfo

class PhoneNumberProviderImpl(context: Context, environmentInfo: EnvironmentInfo, isDebug: Boolean)
    : PhoneNumberBase(DefaultPhoneNumberProvider(context, environmentInfo, isDebug))

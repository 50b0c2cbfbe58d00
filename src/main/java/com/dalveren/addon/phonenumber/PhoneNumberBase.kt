/*
 * Holds the PhoneNumberProvider that PhoneNumberPackage hands to its native module.
 */
package com.dalveren.addon.phonenumber

abstract class PhoneNumberBase(val provider: PhoneNumberProvider)

/*
 * Immutable value holder for one phone signup attempt, carrying the country code, phone number and
 * verification code as final strings set once by the constructor.
 */
package com.dalveren.app.ui.auth.signup.phone;

public class PhoneSignupData {
    public final String countryCode;
    public final String phoneNumber;
    public final String verificationCode;

    public PhoneSignupData(String countryCode, int countryId, String phoneNumber, String verificationCode) {
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
        this.verificationCode = verificationCode;
    }
}

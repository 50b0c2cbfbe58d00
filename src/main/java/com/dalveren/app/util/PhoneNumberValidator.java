package com.dalveren.app.util;

import com.rengwuxian.materialedittext.validation.METValidator;

/** The phone field's check: the number must be one the region's numbering accepts. */
public class PhoneNumberValidator extends METValidator {
    public PhoneNumberValidator(String errorMessage) {
        super(errorMessage);
    }

    @Override
    public boolean isValid(CharSequence text, boolean isEmpty) {
        return !isEmpty && PhoneNumberHelper.isValidPhoneNumber(text.toString());
    }
}

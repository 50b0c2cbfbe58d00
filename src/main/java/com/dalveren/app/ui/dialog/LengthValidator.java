package com.dalveren.app.ui.dialog;

import com.rengwuxian.materialedittext.validation.METValidator;

/**
 * Accepts a report description of 1 to 250 characters, blanks not counted; otherwise the input
 * shows the given error message.
 */
public class LengthValidator extends METValidator {
    public static final int MAX_LENGTH = 250;

    public LengthValidator(String errorMessage) {
        super(errorMessage);
    }

    @Override
    public boolean isValid(CharSequence text, boolean isEmpty) {
        if (isEmpty || text == null) {
            return false;
        }
        int length = text.toString().trim().length();
        return length > 0 && length <= MAX_LENGTH;
    }
}

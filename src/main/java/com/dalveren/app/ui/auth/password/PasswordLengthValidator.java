/*
 * Accepts text of 6 to 16 characters inclusive, whatever it contains; five characters fail and
 * sixteen pass.
 */
package com.dalveren.app.ui.auth.password;

import com.rengwuxian.materialedittext.validation.METValidator;

public class PasswordLengthValidator extends METValidator {
  public PasswordLengthValidator(String errorMessage) {
    super(errorMessage);
  }

  @Override
  public boolean isValid(CharSequence text, boolean isEmpty) {
    return text.length() >= 6 && text.length() <= 16;
  }
}

/*
 * Accepts text of 8 to 16 characters that holds at least one lowercase and one uppercase letter,
 * scanning each character once. "Password" passes, while "password" and "Pass1" fail.
 */
package com.dalveren.app.ui.auth.password;

import com.rengwuxian.materialedittext.validation.METValidator;

public class PasswordStrengthValidator extends METValidator {
  public PasswordStrengthValidator(String errorMessage) {
    super(errorMessage);
  }

  @Override
  public boolean isValid(CharSequence text, boolean isEmpty) {
    boolean hasLetter = false;
    boolean hasCapitalLetter = false;

    for (int i = 0; i < text.length(); i++) {
      char currentChar = text.charAt(i);
      if (Character.isLowerCase(currentChar)) {
        hasLetter = true;
      }

      if (Character.isUpperCase(currentChar)) {
        hasCapitalLetter = true;
      }
    }

    return text.length() >= 8 && text.length() <= 16 && hasLetter && hasCapitalLetter;
  }
}

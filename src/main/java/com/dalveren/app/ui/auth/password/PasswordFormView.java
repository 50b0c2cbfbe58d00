/*
 * Base view for the password forms. It holds the input fields, the reset button, the injected
 * collaborators, and the phone, OTP token and seed passed in at construction. It also supplies a
 * validator that checks that the confirmation matches the new password.
 */
package com.dalveren.app.ui.auth.password;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.FrameLayout;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.METValidator;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.ui.common.CommonUiHelper;
import com.dalveren.app.util.ActivityUtil;
import com.dalveren.app.util.ComponentProvider;

public class PasswordFormView extends FrameLayout {

    public MaterialEditText newPasswordField;
    public MaterialEditText phoneNumberField;
    public MaterialEditText newPasswordConfirmField;
    public Button resetButton;

    public PasswordFormPresenter presenter;
    public ActivityUtil activityUtil;
    public CommonUiHelper loader;
    public UserInfo userInfo;

    public final String phone;
    public final String otpToken;
    public final String otpSeed;

    public Activity activity;

    /**
     * The context must implement ComponentProvider and return a PasswordComponent, or the casts
     * throw ClassCastException. The final fields are set before injection, so they already hold
     * their values when the component receives the view.
     */
    public PasswordFormView(Context context, String phone, String otpToken, String otpSeed) {
        super(context);
        this.phone = phone;
        this.otpToken = otpToken;
        this.otpSeed = otpSeed;
        ((PasswordComponent) ((ComponentProvider) context).getComponent()).injectPasswordForm(this);
    }

    public class PasswordMatchValidator extends METValidator {
        public PasswordMatchValidator(String message) {
            super(message);
        }

        @Override
        public boolean isValid(CharSequence text, boolean isEmpty) {
            // Valid only for a non-empty text equal to the new password field's current text:
            // "abc" against "abc" passes, "" against "" fails, and "abc" against "abd" fails.
            return text.toString().equals(newPasswordField.getText().toString()) && !TextUtils.isEmpty(text);
        }
    }
}

/*
 * Concrete password form that inflates its own layout, binds its fields once the view tree exists,
 * wires validation and the submit button, and sends the new password with the phone, OTP token and
 * seed. The constructor registers the view on its own notifier. onFinishInflate inflates the
 * layout and fires that notifier, which calls onViewChanged. There the fields are looked up and
 * the presenter is attached and initialised.
 */
package com.dalveren.app.ui.auth.password;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.network.request.SetPasswordRequest;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.util.PhoneNumberHelper;
import com.dalveren.es.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.Objects;

public final class SetNewPasswordView extends PasswordFormView implements HasViews, OnViewChangedListener {
    /**
     * Guards against inflating the layout a second time if onFinishInflate runs again.
     */
    public boolean alreadyInflated_ = false;

    public final OnViewChangedNotifier onViewChangedNotifier_ =
        new OnViewChangedNotifier();

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.set_new_password_view_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public SetNewPasswordView(Context context, String phone, String otpToken, String otpSeed) {
        super(context, phone, otpToken, otpSeed);
        // Registration goes to the static current notifier, so this view's notifier is swapped in
        // for the registration and the previous one is restored afterwards, leaving other
        // notifiers untouched.
        OnViewChangedNotifier previousNotifier =
            OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        newPasswordField = hasViews.internalFindViewById(R.id.new_password);
        phoneNumberField = hasViews.internalFindViewById(R.id.phone_number);
        newPasswordConfirmField = hasViews.internalFindViewById(R.id.new_password_confirm);
        resetButton = hasViews.internalFindViewById(R.id.reset_btn);
        if (resetButton != null) {
            resetButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    PasswordFormView form = SetNewPasswordView.this;
                    // The confirm field is validated first. Because && short-circuits, the new
                    // password's strength validator only runs, and only shows its error, when the
                    // confirmation already matches.
                    if (form.newPasswordConfirmField.validate() && form.newPasswordField.validate()) {
                        if (form.userInfo.isLoggedIn()) {
                            // The confirmation text is what gets sent as the password; the match
                            // validator that just passed guarantees it equals the new password
                            // field.
                            String confirm = form.newPasswordConfirmField.getText().toString();
                            BasePresenter basePresenter = form.presenter;
                            Objects.requireNonNull(basePresenter);
                            new SetPasswordRequest().send(form.phone, form.otpToken, form.otpSeed, confirm);
                            ((PasswordFormView) basePresenter.view).loader.show(null);
                            // Only logged-in users produce a tracking event, a click on confirm
                            // for the my_profile_add_password page; apart from that, both branches
                            // send the same request.
                            Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder()
                                    .withPageType("my_profile_add_password");
                            builder.withOperation("click");
                            builder.withTargetType("confirm");
                            UserActionV3.Companion.create(new TrackingEvent(builder.build())).log();
                        } else {
                            String confirm = form.newPasswordConfirmField.getText().toString();
                            BasePresenter basePresenter = form.presenter;
                            Objects.requireNonNull(basePresenter);
                            new SetPasswordRequest().send(form.phone, form.otpToken, form.otpSeed, confirm);
                            ((PasswordFormView) basePresenter.view).loader.show(null);
                        }
                    }
                }
            });
        }
        // The presenter is registered with the activity helper and given this view before init
        // runs.
        activityUtil.register(presenter);
        presenter.view = this;
        presenter.init();
        newPasswordConfirmField.setTypeface(Typeface.DEFAULT);
        newPasswordField.setTypeface(Typeface.DEFAULT);
        // Validators are attached only after the fields are bound. The confirm field checks
        // equality with the new password, and the new password field checks its format.
        newPasswordConfirmField.addValidator(new PasswordMatchValidator(AppTools.getString(R.string.sp_password_not_match)));
        newPasswordField.addValidator(new PasswordStrengthValidator(AppTools.getString(R.string.sp_error_password_format_v2)));
        // A non-empty phone is shown masked; an empty or null phone hides the field entirely.
        if(!TextUtils.isEmpty(phone)) {
            phoneNumberField.setText(PhoneNumberHelper.maskPhoneNumber(phone));
        } else {
            phoneNumberField.setVisibility(View.GONE);
        }
        // The button reads reset when the user already has a password, and set otherwise.
        if(userInfo.hasPassword()) {
            resetButton.setText(AppTools.getString(R.string.sp_reset));
        } else {
            resetButton.setText(AppTools.getString(R.string.sp_label_set));
        }
    }
}

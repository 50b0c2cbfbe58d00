/*
 * Verification-code screen view. The constructor takes its collaborators from the hosting
 * LoginView component, stores the launch parameters and picks a resend strategy from a feature
 * toggle: CallResendStrategy when the toggle is on, otherwise SmsResendStrategy. startCountdown
 * posts a ResendCountdownTask that relabels the resend button each second and, at zero, re-enables
 * it and calls the strategy's onResendReady. The chosen strategy sets the button label, decides
 * how a resend goes through the presenter and updates the hint and otpSent after a result.
 */
package com.dalveren.app.ui.auth.phone;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.thread.ThreadHelper;
import com.ixtefen.android.appkit.tools.AppTools;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.dalveren.app.apm.network.tcp.AppUtil;
import com.dalveren.app.network.processors.login.LoginResult;
import com.dalveren.app.tracking.TrackingSettings;
import com.dalveren.app.ui.auth.login.LoginView;
import com.dalveren.app.ui.auth.tracking.ScenarioTracker;
import com.dalveren.app.ui.base.BaseActivity3;
import com.dalveren.app.ui.common.CommonUiHelper;
import com.dalveren.app.util.ActivityUtil;
import com.dalveren.app.util.AppRouter;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.PhoneNumberHelper;
import com.dalveren.es.R;

public class VerifyPhoneView extends FrameLayout {

    public VerifyPhonePresenter presenter;

    public final String phoneNumber;
    public final int loginType;
    public final int flowType;
    public final int otpType;
    public final String tracking;
    public final String sourceTag;
    public final int loginFlag;
    public final String sessionToken;
    public final String countryCode;
    public final boolean isCallEnabled;
    public Activity activity;
    /**
     * Set by showOtpHint and cleared after a failed result; SmsResendStrategy reads it for its
     * label and as a send flag.
     */
    public boolean otpSent;
    public String otpSecret;
    public boolean pending = false;
    public int[] allowedLengths;
    /**
     * CallResendStrategy raises 0 to 1 and treats 2 as the call-again state for label, hint and
     * otpSent.
     */
    public int attemptCount;
    /**
     * Chosen once in the constructor; the countdown task reads it on every tick.
     */
    public ResendStrategy resendStrategy;

    public AppRouter errorHandler;

    public CommonUiHelper dialogHelper;

    public ActivityUtil keyboardHelper;

    public FeatureToggleManager utils;

    public TrackingSettings tracker;

    public ScenarioTracker trackingHelper;

    public MaterialEditText phoneEditText;
    public Button submitButton;
    public TextView hintView;
    public Button resendButton;
    /**
     * Offset subtracted from the seconds argument in startCountdown; VerifyPhoneDialogCallback
     * resets it to zero.
     */
    public int countdown;
    public View callButton;
    public View errorView;

    public VerifyPhoneView(Context context, String phoneNumber, int otpType, int loginType, int flowType, String countryCode, String sourceTag, String sessionToken, String tracking, boolean isCallEnabled, boolean otpSent, String otpSecret, int loginFlag, int[] allowedLengths, int attemptCount, String scenario) {
        super(context);
        ((LoginView) ((ComponentProvider) context).getComponent()).showPhoneResult(this);

        // presenter, trackingHelper and utils are used in this constructor but never assigned in
        // this class, so they must be non-null once the component call above returns, or a
        // NullPointerException follows.
        presenter.configureContext(context);
        this.phoneNumber = phoneNumber;
        this.otpType = otpType;
        this.flowType = flowType;
        this.loginType = loginType;
        this.countryCode = countryCode;
        this.loginFlag = loginFlag;
        this.sourceTag = sourceTag;
        this.sessionToken = sessionToken;
        this.tracking = tracking;
        this.isCallEnabled = isCallEnabled;
        this.otpSent = otpSent;
        this.otpSecret = otpSecret;
        this.allowedLengths = allowedLengths;
        this.attemptCount = attemptCount;
        // The scenario lives on the tracking helper, not on a field here;
        // VerifyPhoneContactsDialogCallback reads it from there.
        trackingHelper.scenario = scenario;
        // CallResendStrategy is built only after attemptCount is assigned above, which matters
        // because its constructor turns a zero attemptCount into 1.
        if (utils.isToggleOnOrDefault(
                "f36a756a1bc5fdcacdf7c5285f383b4e09e757d7dbddb2703fb5e5bdcc792b33", null)) {
            resendStrategy = new CallResendStrategy();
        } else {
            resendStrategy = new SmsResendStrategy();
        }
    }

    private String getScreenName() {
        return activity.getClass().getSimpleName();
    }

    private String getTrackPageId() {
        // Throws ClassCastException if the activity is not a BaseActivity3.
        return ((BaseActivity3) activity).getPageId();
    }

    /**
     * trackOtpRequest and trackOtpResend both only show the message as a snackbar anchored on this
     * view, with -1 as the third argument.
     */
    public void trackOtpRequest(String message) {
        AppUtil.showSnackbar(
                this,
                message,
                -1);
    }

    public void trackOtpResend(String message) {
        AppUtil.showSnackbar(
                this,
                message,
                -1);
    }

    /**
     * Marks the code as sent and shows the hint with the masked number; both strategies call this
     * from onOtpResult.
     */
    public void showOtpHint() {
        this.otpSent = true;
        String maskPhoneNumber = PhoneNumberHelper.maskPhoneNumber(this.phoneNumber);

        this.hintView.setVisibility(View.VISIBLE);
        this.hintView.setText(AppTools.getFormattedString(R.string.sp_phone_OTP_page_hint, maskPhoneNumber));
    }

    public void clearError() {
        dialogHelper.hide();
    }

    public void showProgress() {
        dialogHelper.show();
    }

    /**
     * The remaining time is 30 - (seconds - countdown). With countdown 0, seconds 10 gives 20
     * ticks. Seconds 35 gives -5, which leaves the button enabled, and the first tick marks it
     * ready at once.
     */
    public void startCountdown(int seconds) {
        int remaining = 30 - (seconds - countdown);
        ResendCountdownTask newTimer = new ResendCountdownTask(remaining);
        newTimer.cancelled = false;
        newTimer.remainingSeconds = remaining;
        newTimer.resendButton = resendButton;
        Button button = newTimer.resendButton;
        if (remaining > 0) {
            button.setEnabled(false);
        }
        // The first tick runs through ThreadHelper's handler, and later ticks reschedule
        // themselves through the button's postDelayed.
        ThreadHelper.getInstance().handler.post(newTimer);
    }

    // Ticks once per second on the resend button, then re-enables it when the time is up
    public class ResendCountdownTask extends com.ixtefen.android.appkit.thread.BaseRunnable {
        public int remainingSeconds = 0;
        public Button resendButton;

        /**
         * Keeps the resendButton held at construction, so a later change to the view's field does
         * not reach a running task.
         */
        public ResendCountdownTask(int seconds) {
            this.remainingSeconds = seconds;
            this.resendButton = VerifyPhoneView.this.resendButton;
            Button button = this.resendButton;
            if (seconds > 0) {
                button.setEnabled(false);
            }
        }

        @Override
        public void execute() {
            Button button = this.resendButton;
            // A null button ends the loop because nothing is rescheduled.
            if (button != null) {
                int remaining = this.remainingSeconds;
                // At zero or below the button is enabled, shows the plain label in the highlight
                // colour and the strategy is told; no further tick is scheduled.
                if (remaining <= 0) {
                    button.setEnabled(true);

                    resendButton.setText(resendStrategy.getResendLabel());
                    resendButton.setTextColor(AppTools.getColor(R.color.red_official_shop));
                    resendStrategy.onResendReady();
                } else {
                    // The label shows the value before it is decremented: starting from 3, ticks
                    // read (3), (2) and (1) a second apart, and the fourth tick finds 0 and ends.
                    this.remainingSeconds = remaining - 1;
                    String label = resendStrategy.getResendLabel() + "(" + remaining + ")";
                    resendButton.setText(label);
                    resendButton.setTextColor(AppTools.getColor(R.color.black54));
                    this.resendButton.postDelayed(this, 1000);
                }
            }
        }
    }

    /**
     * Accepts text of 1 to 16 characters; empty text or 17 characters fails.
     */
    public static class MaxLengthValidator extends com.rengwuxian.materialedittext.validation.METValidator {
        public MaxLengthValidator(String errorMessage) {
            super(errorMessage);
        }

        @Override
        public boolean isValid(CharSequence charSequence, boolean isEmpty) {
            return charSequence.length() > 0 && charSequence.length() <= 16;
        }
    }

    /**
     * Resend behaviour the view delegates to: the button label, sending a new code, what happens
     * when the countdown ends, how a send result updates the hint and how a new attempt number is
     * handled.
     */
    public interface ResendStrategy {
        String getResendLabel();
        void onResend();
        void onResendReady();
        void onOtpResult(LoginResult loginResult);
        void onAttemptChanged(int attempt);
    }

    public class SmsResendStrategy implements ResendStrategy {
        @Override
        public String getResendLabel() {
            // After a successful send has set otpSent, the label switches to the call-again
            // string.
            if (otpSent) {
                return AppTools.getString(R.string.sp_label_call_again);
            }

            return AppTools.getString(R.string.sp_label_resend);
        }

        @Override
        public void onResend() {
            VerifyPhonePresenter presenter = VerifyPhoneView.this.presenter;
            String phone = VerifyPhoneView.this.phoneNumber;
            Context context = VerifyPhoneView.this.getContext();
            VerifyPhoneView VerifyPhoneView = VerifyPhoneView.this;
            // Passes the current otpSent as the fourth argument and true as the last.
            presenter.sendOtp(phone, context, VerifyPhoneView.sourceTag, VerifyPhoneView.otpSent, VerifyPhoneView.otpSecret, VerifyPhoneView.loginFlag, true);
        }

        @Override
        public void onResendReady() {
            // Empty
        }

        @Override
        public void onOtpResult(LoginResult loginResult) {
            // Success shows the masked hint and sets otpSent. Failure clears otpSent and hides the
            // hint.
            if (loginResult.success) {
                VerifyPhoneView.this.showOtpHint();
            } else {
                VerifyPhoneView.this.otpSent = false;
                VerifyPhoneView.this.hintView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAttemptChanged(int attempt) {
            // Empty
        }
    }

    public class CallResendStrategy implements ResendStrategy {
        public VerifyPhoneView getView() {
            return VerifyPhoneView.this;
        }

        public CallResendStrategy() {
            // A zero count is raised to 1, so onResend never sends attempt 0.
            if (VerifyPhoneView.this.attemptCount == 0) {
                VerifyPhoneView.this.attemptCount = 1;
            }
        }

        @Override
        public String getResendLabel() {
            if (VerifyPhoneView.this.attemptCount == 2) {
                return AppTools.getString(R.string.sp_label_call_again);
            }
            return AppTools.getString(R.string.sp_label_resend);
        }

        @Override
        public void onResend() {
            VerifyPhoneView verifyPhoneView = VerifyPhoneView.this;
            // Sends with the current attemptCount as the type and true as the fifth argument.
            verifyPhoneView.presenter.sendOtpWithType(verifyPhoneView.phoneNumber, verifyPhoneView.sourceTag, verifyPhoneView.otpSecret, verifyPhoneView.loginFlag, true, verifyPhoneView.attemptCount);
        }

        @Override
        public void onResendReady() {
            // The call button is shown and hooked up only when allowedLengths is non-null.
            if (VerifyPhoneView.this.allowedLengths != null) {
                VerifyPhoneView.this.callButton.setVisibility(View.VISIBLE);
                VerifyPhoneView.this.callButton.setOnClickListener(new ActionClickListener(this));
            }
        }

        @Override
        public void onOtpResult(LoginResult loginResult) {
            // The call button is hidden and unhooked on every result. The hint follows
            // attemptCount, not the result's success: 2 shows it, and any other count hides it and
            // clears otpSent.
            VerifyPhoneView.this.callButton.setVisibility(View.GONE);
            VerifyPhoneView.this.callButton.setOnClickListener(null);
            if (VerifyPhoneView.this.attemptCount == 2) {
                VerifyPhoneView.this.showOtpHint();
            } else {
                VerifyPhoneView.this.otpSent = false;
                VerifyPhoneView.this.hintView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAttemptChanged(int attempt) {
            // Stores the new attempt, sets otpSent only for 2, then sends at once with false as
            // the fifth argument; for example, attempt 2 also makes the next ready label the
            // call-again string.
            VerifyPhoneView verifyPhoneView = VerifyPhoneView.this;
            verifyPhoneView.attemptCount = attempt;
            verifyPhoneView.otpSent = attempt == 2;
            presenter.sendOtpWithType(verifyPhoneView.phoneNumber, verifyPhoneView.sourceTag, verifyPhoneView.otpSecret, verifyPhoneView.loginFlag, false, attempt);
        }
    }
}

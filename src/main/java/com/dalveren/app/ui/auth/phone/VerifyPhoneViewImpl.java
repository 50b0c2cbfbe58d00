package com.dalveren.app.ui.auth.phone;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.dalveren.es.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The code entry view as the verify screen builds it: once inflated it binds the code field, the verify, resend and call buttons and
 * the hint, hands its presenter to the screen and shows the hint and the resend countdown of a
 * code already sent.
 */
public final class VerifyPhoneViewImpl extends VerifyPhoneView implements HasViews, OnViewChangedListener {
    public boolean inflated = false;
    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    /** The screen's values in its order; the strings go to the view's fields of the same names. */
    public VerifyPhoneViewImpl(Context context, String title, int requestType, int countryCode, int flowType, String phoneNumber, String otpSecret, String sessionToken, String tracking, boolean showTip, boolean finishOnBack, String sourceTag, int maxLength, int[] allowedLengths, int attemptCount, String scenario) {
        super(context, phoneNumber, requestType, countryCode, flowType, title, sourceTag, sessionToken, tracking, showTip, finishOnBack, otpSecret, maxLength, allowedLengths, attemptCount, scenario);
        OnViewChangedNotifier previousBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousBinder);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.verify_phone_layout, this);
            viewBinder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        phoneEditText = hasViews.internalFindViewById(R.id.verify_code);
        submitButton = hasViews.internalFindViewById(R.id.verify_btn);
        resendButton = hasViews.internalFindViewById(R.id.resend_btn);
        callButton = hasViews.internalFindViewById(R.id.call_btn);
        hintView = hasViews.internalFindViewById(R.id.hint_view);

        phoneEditText.addValidator(new MaxLengthValidator(AppTools.getString(R.string.sp_invalid_verification_code)));
        submitButton.setOnClickListener(new VerifyClickListener(this));
        resendButton.setOnClickListener(v -> resendStrategy.onResend());

        keyboardHelper.attachPresenter(presenter);
        presenter.view = this;
        if (otpSent) {
            showOtpHint();
        }
        startCountdown(countdown);
    }
}

/*
 * Concrete phone entry view wired to ask_phone_layout through an OnViewChangedNotifier.
 * onFinishInflate inflates the layout once and notifies the notifier, which runs onViewChanged.
 * That method looks up the number field, tip and continue button, attaches listeners, starts the
 * presenter with this view attached, then prefills the number and adds a format validator. The
 * continue button reformats and validates the typed number and marks the presenter as submitted.
 */
package com.dalveren.app.ui.auth.phone;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.dalveren.app.util.PhoneNumberHelper;
import com.dalveren.app.util.PhoneNumberValidator;
import com.dalveren.es.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PhoneInputView extends BasePhoneInputView implements HasViews, OnViewChangedListener {
    /**
     * Keeps onFinishInflate from inflating the layout a second time.
     */
    public boolean inflated = false;
    /**
     * Per-instance notifier; the constructor registers this view on it so that notifying it after
     * inflation calls onViewChanged.
     */
    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    public PhoneInputView(Context context, int commandResId, int tipResId, int countryCode, String phoneHint, String phoneNumber, String sessionToken) {
        super(context, commandResId, tipResId, countryCode, phoneHint, phoneNumber, sessionToken);
        // Register this view on its own notifier, then restore the previous one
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
        // Any later call skips inflation and only reaches super.
        if(!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.ask_phone_layout, this);
            // This runs onViewChanged after the layout is in place, so the lookups there can find
            // the child views.
            viewBinder.notifyViewChanged(this);
        }

        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.phoneEditText = (MaterialEditText) hasViews.internalFindViewById(R.id.phone_number);
        this.tipView = (TextView) hasViews.internalFindViewById(R.id.tipView);

        // Listeners are attached only to views that exist, but phoneEditText and tipView are
        // dereferenced later without a null check, so the layout must contain both.
        final View continueButton = hasViews.internalFindViewById(R.id.continue_btn);
        if (continueButton != null) {
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PhoneInputView.this.clearError();
                    // Formatting happens before the text is read, so the trimmed value passed to
                    // validation is the formatted one.
                    PhoneNumberHelper.formatInputText(getContext(), phoneEditText);
                    PhonePresenter phoneSignUpPresenter = presenter;
                    String trim = phoneEditText.getText().toString().trim();
                    phoneSignUpPresenter.submitted = true;
                    PhoneNumberHelper.validatePhoneNumber(trim);
                }
            });
        }

        // The same phone_number view is looked up again as a plain TextView to attach the watcher.
        final TextView phoneNumberEditText = (TextView) hasViews.internalFindViewById(R.id.phone_number);
        if (phoneNumberEditText != null) {
            phoneNumberEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // Clearing the flag first means any text change made while this handler runs
                    // re-enters afterTextChanged and returns at once; the flag is restored at the
                    // end.
                    if (PhoneInputView.this.enabled) {
                        PhoneInputView.this.enabled = false;
                        // Saved-phone revalidation runs only when getMaxInputLength returns -1.
                        if (-1 == PhoneNumberHelper.getMaxInputLength(PhoneInputView.this.getContext(), editable)) {
                            PhoneInputView.this.presenter.getClass();
                            PhoneNumberHelper.revalidateSavedPhone();
                        }
                        PhoneInputView.this.enabled = true;
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }
            });
        }

        // The presenter gets this view before onStart, so its clearError calls and its bus
        // listener, registered in onStart, see an attached view.
        keyboardHelper.attachPresenter(presenter);
        PhonePresenter phonePresenter = presenter;
        phonePresenter.view = this;
        phonePresenter.onStart();

        // Prefill choice: a user with a non-zero id always gets their own phone. With id 0, a
        // valid saved number is kept, and an invalid one is replaced by an empty string; for
        // example, id 0 with a valid saved number keeps that number.
        String toSave = sessionStore.getSavedPhone();
        if (userInfo.getUserId() != 0 || !PhoneNumberHelper.isValidPhoneNumber(toSave)) {
            if (userInfo.getUserId() != 0) {
                toSave = userInfo.getPhone();
            } else {
                toSave = "";
            }
        }

        // The chosen number is shown only for a non-zero requestType, so with zero the field keeps
        // its layout text.
        if (this.requestType != 0) {
            phoneEditText.setText(toSave);
        }

        // The validator is added after the prefill, so it checks whatever ends up in the field.
        phoneEditText.addValidator(new PhoneNumberValidator(AppTools.getString(R.string.sp_invalid_phone_format)));

        // With a zero tipResId the tip view keeps the visibility the layout gives it.
        if (this.tipResId != 0) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(this.tipResId);
        }
    }
}

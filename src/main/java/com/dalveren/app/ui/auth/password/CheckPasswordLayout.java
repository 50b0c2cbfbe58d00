/*
 * The concrete verify-password page, built from CheckPasswordView with AndroidAnnotations-style
 * binding. The constructor registers this layout with its own notifier and loads two strings.
 * onFinishInflate inflates the layout once and fires the notifier, which runs onViewChanged. That
 * method binds the widgets and wires two buttons: Continue sends a hashed-password request, and
 * Forgot Password either opens the reset page or shows a dialog. It then attaches the presenter,
 * points the presenter at this view, and starts it so that the result events are registered.
 */
package com.dalveren.app.ui.auth.password;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.dalveren.app.network.request.VerifyPasswordRequest;
import com.dalveren.app.react.modules.app.appmanager.DialogUtils;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.dalveren.app.util.CryptoUtil;
import com.dalveren.es.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CheckPasswordLayout
  extends CheckPasswordView
  implements HasViews, OnViewChangedListener
{

  /**
   * Guards onFinishInflate so the layout is inflated and bound at most once, even when it is
   * called both manually and by the framework.
   */
  public boolean inflated = false;
  public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public CheckPasswordLayout(Context context) {
    super(context);
    // The notifier swap surrounds the listener registration, so this layout subscribes to its own
    // notifier rather than to whichever one was installed globally.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    Resources resources_ = this.getContext().getResources();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    continueLabel = resources_.getString(R.string.sp_label_continue);
    currentPasswordHint = resources_.getString(R.string.sp_current_passsword);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onFinishInflate() {
    if (!inflated) {
      inflated = true;
      // Passing this as the root attaches the inflated children directly to this LinearLayout.
      inflate(getContext(), R.layout.check_password_layout, this);
      viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    newPasswordInput = ((MaterialEditText) hasViews.internalFindViewById(R.id.new_setting_value));
    actionButton = ((Button) hasViews.internalFindViewById(R.id.action_btn));
    TextView view_ = ((TextView) hasViews.internalFindViewById(R.id.verify_phone_tip));
    forgotPasswordText = ((TextView) hasViews.internalFindViewById(R.id.forgot_pass_btn));
    if (actionButton!= null) {
      actionButton.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View view) {
          CheckPasswordView page = CheckPasswordLayout.this;
          // Nothing is sent unless every validator on the field passes, including the
          // PasswordLengthValidator added at the end of onViewChanged.
          if (page.newPasswordInput.validate()) {
            String password = page.newPasswordInput.getText().toString();
            // The loading dialog is shown before the request is sent. It is hidden again by the
            // presenter's success listener or by the registrar's failure listener.
            page.presenter.view.loadingDialog.show(null);
            // The password is sent hashed, never in plain text
            VerifyPasswordRequest request = new VerifyPasswordRequest();
            // The password is hashed, the hash string is turned into bytes, and those bytes are
            // encoded; only that final encoded value is placed in the request.
            request.passwordHash = CryptoUtil.encode(CryptoUtil.hash(password).getBytes());
            request.send();
          }
        }

      });
    }
    if (forgotPasswordText!= null) {
      forgotPasswordText.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View view) {
          CheckPasswordView page = CheckPasswordLayout.this;
          // The dialog appears only when the user has neither a phone number nor an email. Having
          // either one is enough to open the reset-password selection page.
          if (!page.userInfo.hasPhone() && !page.userInfo.hasEmail()) {
            DialogUtils.showTwoButtonDialog(page.activity,
                R.string.sp_label_forgot_password_no_phone_email, R.string.cancel, R.string.sp_label_ok,
                false, new NoPhoneEmailDialogCallback(page));
          } else {
            page.trackingHelper.openRnPage("RESET_PASSWORD_SELECT", "", "");
            // Every forgot-password click that opens the reset page is also logged as a click on
            // forgot_password_button under the change_password page type.
            Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder().withPageType("change_password");
            builder.withOperation("click");
            builder.withTargetType("forgot_password_button");
            UserActionV3.Companion.create(new TrackingEvent(builder.build())).log();
          }
        }

      });
    }
    viewHelper.attachPresenter(presenter);
    CheckPasswordPresenter checkPasswordPresenter = presenter;
    // The presenter learns its view only here, so its event listeners can reach the loading dialog
    // and the input field only after this binding has run.
    checkPasswordPresenter.view = this;
    // Starting the presenter here registers both result listeners before the user can press
    // Continue.
    checkPasswordPresenter.onStart();
    actionButton.setText(continueLabel);
    newPasswordInput.setTypeface(Typeface.DEFAULT);
    newPasswordInput.setHint(currentPasswordHint);
    newPasswordInput.addValidator(new PasswordLengthValidator(AppTools.getString(R.string.sp_error_password_format)));
    // 0 = VISIBLE, 8 = GONE
    forgotPasswordText.setVisibility(reactAppData.isEnabled("resetPasswordSelect") ? 0 : 8);
  }

}

/*
 * Declares the screen-side contract for the login, sign-up, phone, OTP, captcha and password-reset
 * flows as one interface that builds on ActivityComponent. Every method is void and takes a single
 * argument, so an implementer only receives what to show and hands nothing back to the caller.
 * Most methods take a data object from the auth or auth2 packages. Several instead take an
 * activity, view, fragment or host type, and those parameters are named args rather than data.
 */
package com.dalveren.app.ui.auth.login;

import com.dalveren.app.activity.ActivityComponent;
import com.dalveren.app.ui.auth.LegacyAuthData;
import com.dalveren.app.ui.auth.phone.BasePhoneInputView;
import com.dalveren.app.ui.auth.phone.PhoneLoginData;
import com.dalveren.app.ui.auth.phone.VerifyPhoneActivity;
import com.dalveren.app.ui.auth.phone.VerifyPhoneView;
import com.dalveren.app.ui.auth2.captcha.CaptchaFragment;
import com.dalveren.app.ui.auth2.captcha.CaptchaHost;
import com.dalveren.app.ui.auth2.login.BaseLoginActivity;
import com.dalveren.app.ui.auth2.login.LoginOptionsData;
import com.dalveren.app.ui.auth2.login.LoginResultData;
import com.dalveren.app.ui.auth2.login.LoginSuccessData;
import com.dalveren.app.ui.auth2.otp.OtpVerifyData;
import com.dalveren.app.ui.auth2.otp.VerifyOtpActivity;
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordData;
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordPageData;
import com.dalveren.app.ui.auth2.password.reset.email.ResetEmailInputData;
import com.dalveren.app.ui.auth2.password.reset.email.ResetEmailPageData;
import com.dalveren.app.ui.auth2.password.set.SetPasswordData;
import com.dalveren.app.ui.auth2.password.set.SetPasswordResultData;
import com.dalveren.app.ui.auth2.phone.PhoneInputData;
import com.dalveren.app.ui.auth2.phone.PhoneNumberData;
import com.dalveren.app.ui.auth2.signup.RegisterData;
import com.dalveren.app.ui.auth2.signup.SignUpCodeData;
import com.dalveren.app.ui.auth2.signup.SignUpConfirmData;
import com.dalveren.app.ui.auth2.signup.SignUpEmailData;
import com.dalveren.app.ui.auth2.signup.SignUpFormView;
import com.dalveren.app.ui.auth2.signup.SignUpInfoData;
import com.dalveren.app.ui.auth2.signup.SignUpPageData;
import com.dalveren.app.ui.auth2.signup.SignUpSuccessData;
import com.dalveren.app.ui.auth2.signup.SignUpVerifyData;
import com.dalveren.app.ui.auth2.signup2.SignUp2Data;
import com.dalveren.app.ui.auth2.signup2.SignUpPageActivity;
import com.dalveren.app.ui.auth2.signup2.SignUpView;
import com.dalveren.app.ui.auth2.signup2.phone.SignUp2PhoneData;
import com.dalveren.app.ui.auth2.signup2.phone.SignUp2PhoneVerifyData;

/**
 * Anything holding a LoginView can also be used wherever an ActivityComponent is expected, since
 * the interface extends it.
 */
public interface LoginView extends ActivityComponent {

  /**
   * The first entry point of the flow in name only; the interface enforces no order between these
   * methods, so any of them may be called first or repeatedly.
   */
  void showLoginOptions(LoginOptionsData data);

  /**
   * The phone-related methods draw on two packages: PhoneLoginData comes from the older auth.phone
   * package, while PhoneNumberData and PhoneInputData come from auth2.phone.
   */
  void showPhoneLoginPage(PhoneLoginData data);

  void showPhoneNumberPage(PhoneNumberData data);

  void showPhoneInput(PhoneInputData data);

  void showSignUpCode(SignUpCodeData data);

  void showOtpVerify(OtpVerifyData data);

  void showResetPassword(ResetPasswordData data);

  /**
   * Unlike its neighbours, this takes a VerifyOtpActivity instance rather than a data object, so
   * the caller passes an existing activity type as the argument.
   */
  void showOtpPage(VerifyOtpActivity args);

  void showResetPasswordPage(ResetPasswordPageData data);

  void showSignUpConfirm(SignUpConfirmData data);

  void showSignUpSuccess(SignUpSuccessData data);

  /**
   * The sign-up methods from here take view or activity types (SignUpFormView, SignUpPageActivity,
   * SignUpView) rather than the data classes used by showSignUpConfirm and showSignUpSuccess.
   */
  void showSignUpTerms(SignUpFormView args);

  void showSignUp2Form(SignUpPageActivity args);

  void showSignUpStatus(SignUpView args);

  void showResetEmailPage(ResetEmailPageData data);

  void showPhoneCodeInput(VerifyPhoneActivity args);

  void showPhoneSelector(BasePhoneInputView args);

  void showPhoneResult(VerifyPhoneView args);

  /**
   * Two captcha entry points: one takes a CaptchaHost and the other a CaptchaFragment, both from
   * auth2.captcha.
   */
  void showCaptchaPage(CaptchaHost args);

  void showCaptchaDialog(CaptchaFragment args);

  void showRegisterPage(RegisterData data);

  void showLoginSuccess(LoginSuccessData data);

  /**
   * The parameter is a LoginResultData even though it is named args, the name used elsewhere for
   * non-data arguments.
   */
  void showLoginResult(LoginResultData args);

  void showLoginAccount(BaseLoginActivity args);

  void showSignUpPage(SignUpPageData data);

  void showSignUp2Page(SignUp2Data data);

  void showSignUpEmailPage(SignUpEmailData data);

  void showSignUp2PhonePage(SignUp2PhoneData data);

  void showSignUp2PhoneVerify(SignUp2PhoneVerifyData data);

  void showSignUpVerify(SignUpVerifyData data);

  void showSignUpInfoPage(SignUpInfoData data);

  void showSetPasswordPage(SetPasswordData data);

  void showSetPasswordResult(SetPasswordResultData data);

  void showResetEmailInput(ResetEmailInputData data);

  /**
   * The only method that takes a type from the auth package itself, LegacyAuthData, rather than
   * one of its subpackages.
   */
  void showLegacyAuthDialog(LegacyAuthData data);
}

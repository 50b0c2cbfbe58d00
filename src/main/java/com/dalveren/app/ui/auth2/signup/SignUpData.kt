package com.dalveren.app.ui.auth2.signup

/*
 * What the legacy login component (ui/auth/login/LoginView) is handed for its sign-up screens. No
 * line sets or reads a field of them, so they hold none.
 */
class RegisterData
class SignUpCodeData
class SignUpConfirmData
class SignUpEmailData
class SignUpInfoData
class SignUpPageData
class SignUpSuccessData
class SignUpVerifyData

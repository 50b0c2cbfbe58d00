package com.dalveren.app.ui.auth2.otp

/*
 * What the legacy login component (ui/auth/login/LoginView) is handed for its OTP screens. No
 * line sets or reads a field of them, so they hold none.
 */
class OtpVerifyData

package com.dalveren.app.ui.auth2.signup2

/*
 * What the legacy login component (ui/auth/login/LoginView) is handed for its second sign-up screens. No
 * line sets or reads a field of them, so they hold none.
 */
class SignUp2Data

package com.dalveren.app.ui.auth2.signup2.phone

/*
 * What the legacy login component (ui/auth/login/LoginView) is handed for its second sign-up's phone screens. No
 * line sets or reads a field of them, so they hold none.
 */
class SignUp2PhoneData
class SignUp2PhoneVerifyData

package com.dalveren.app.ui.auth2.phone

/*
 * What the legacy login component (ui/auth/login/LoginView) is handed for its phone input screens. No
 * line sets or reads a field of them, so they hold none.
 */
class PhoneInputData
class PhoneNumberData

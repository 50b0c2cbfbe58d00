package com.dalveren.app.ui.auth2.password.set

/*
 * What the legacy login component (ui/auth/login/LoginView) is handed for its password set screens. No
 * line sets or reads a field of them, so they hold none.
 */
class SetPasswordData
class SetPasswordResultData

package com.dalveren.app.ui.auth2.login

/*
 * What the legacy login component (ui/auth/login/LoginView) is handed for its login screens. No
 * line sets or reads a field of them, so they hold none.
 */
class LoginOptionsData
class LoginResultData
class LoginSuccessData

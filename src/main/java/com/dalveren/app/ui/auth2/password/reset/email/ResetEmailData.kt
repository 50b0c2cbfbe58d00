package com.dalveren.app.ui.auth2.password.reset.email

/*
 * What the legacy login component (ui/auth/login/LoginView) is handed for its e-mail reset screens. No
 * line sets or reads a field of them, so they hold none.
 */
class ResetEmailInputData
class ResetEmailPageData

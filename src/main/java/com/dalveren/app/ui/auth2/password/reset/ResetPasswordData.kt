package com.dalveren.app.ui.auth2.password.reset

/*
 * What the legacy login component (ui/auth/login/LoginView) is handed for its password reset screens. No
 * line sets or reads a field of them, so they hold none.
 */
class ResetPasswordData
class ResetPasswordPageData

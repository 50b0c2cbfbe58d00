package com.dalveren.app.ui.auth.phone

/*
 * What the legacy login component (ui/auth/login/LoginView) is handed for its phone login screens. No
 * line sets or reads a field of them, so they hold none.
 */
class PhoneLoginData

package com.dalveren.app.ui.auth

/*
 * What the legacy login component (ui/auth/login/LoginView) is handed for its legacy dialog screens. No
 * line sets or reads a field of them, so they hold none.
 */
class LegacyAuthData

package com.dalveren.app.ui.auth.password;

/** The password component's module: it provides nothing beyond the activity module (screens pass null). */
public final class PasswordComponentModule {
}

package com.dalveren.app.ui.tracklog;

import com.dalveren.app.data.store.LoginStore;

/** A screen's track logger over the login store; the password component builds a new one per screen. */
public class TrackLogger {
    public final LoginStore loginStore;

    public TrackLogger(LoginStore loginStore) {
        this.loginStore = loginStore;
    }
}

package com.dalveren.app.ui.common;

import com.dalveren.app.data.store.LoginStore;

/** A screen's controller over the login store; the password component builds a new one per screen. */
public class CommonController {
    public final LoginStore loginStore;

    public CommonController(LoginStore loginStore) {
        this.loginStore = loginStore;
    }
}

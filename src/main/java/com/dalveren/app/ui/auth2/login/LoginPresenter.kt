package com.dalveren.app.ui.auth2.login

import com.dalveren.app.ui.base.BasePresenter

/** The login page's presenter: [LoginView] holds it as its presenter. */
class LoginPresenter : BasePresenter<LoginView>()

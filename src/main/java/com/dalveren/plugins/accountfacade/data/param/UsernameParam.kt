/*
 * Username with remember-me and auto-login flags, convertible to a JSON object through
 * BaseGsonModel.
 */
package com.dalveren.plugins.accountfacade.data.param

import com.dalveren.plugins.accountfacade.utils.BaseGsonModel

class UsernameParam(
    val username: String,
    val isRememberMe: Boolean,
    val isAutoLogin: Boolean
) : BaseGsonModel()

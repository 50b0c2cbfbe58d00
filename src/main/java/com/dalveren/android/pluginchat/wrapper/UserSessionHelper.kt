/*
 * Exposes the current user info, calling the SDK user info module's createUserInfo on every read.
 */
@file:JvmName("UserSessionHelper")

package com.dalveren.android.pluginchat.wrapper

import com.dalveren.sdk.SdkHelper
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo

internal val userSession: SdkUserInfo
    get() = SdkHelper.moduleRegistry.userInfoModule.createUserInfo()

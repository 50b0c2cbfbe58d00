package com.dalveren.friendcommon.external.module

/** Told when the app has registered all four friend modules. */
interface GetParams {
    fun doRegisterComplete()
}

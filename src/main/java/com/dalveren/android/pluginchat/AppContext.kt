package com.dalveren.android.pluginchat

import android.content.Context
import com.dalveren.android.pluginchat.dagger.user.UserComponent

/**
 * The chat plug-in's hold on the app: the application context, the signed-in user's component and
 * the settings the plug-in reads. Set by the app when the plug-in starts.
 */
object AppContext {

    @JvmStatic
    lateinit var context: Context

    @JvmStatic
    lateinit var userComponent: UserComponent

    @JvmStatic
    var isDebug: Boolean = false

    /** Prefix that turns an image id into its download URL. */
    @JvmStatic
    var imageUrlPrefix: String = ""

    /** Frame path sent with product list requests. */
    @JvmStatic
    var lockFramePath: String = ""
}

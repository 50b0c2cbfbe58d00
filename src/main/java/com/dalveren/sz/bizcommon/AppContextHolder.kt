package com.dalveren.sz.bizcommon

import android.app.Application
import android.content.Context

/**
 * The application, for business libraries that need a context outside any screen. Setting the
 * application also sets the context.
 */
object AppContextHolder {

    @JvmStatic
    lateinit var context: Context

    @JvmStatic
    var app: Application? = null
        set(value) {
            field = value
            if (value != null) {
                context = value
            }
        }
}

/*
 * Extension for modules that handles a throwable by printing its stack trace.
 */
package com.dalveren.react.modules.galleryview

import com.facebook.react.bridge.ReactContextBaseJavaModule

fun ReactContextBaseJavaModule.handleThrowable(moduleName: String, e: Throwable) {
    e.printStackTrace()
}

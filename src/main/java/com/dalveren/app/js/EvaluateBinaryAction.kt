/*
 * Runs a script binary in the shared JS context, giving null when the binary or context is absent
 * and logging any exception.
 */
package com.dalveren.app.js

import com.ixtefen.android.appkit.logging.AppLogger

class EvaluateBinaryAction(private val binary: ByteArray?, private val scriptName: String?) : () -> Any? {
    override fun invoke()
        = try {
            binary?.let { JsBridgeManager.jsContext?.evaluateJavaScriptBinary(it, scriptName) }
        } catch (e: Exception) {
            AppLogger.d(e)
        }
}

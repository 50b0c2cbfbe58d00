package com.dalveren.addon.printer

import android.app.Activity
import android.content.Intent
import com.dalveren.addon.printer.proto.PrintRequest
import com.dalveren.addon.printer.proto.PrintResult

/**
 * Prints a document; the result comes back through the host's activity result.
 */
interface PrinterProvider {
    fun startPrint(activity: Activity, request: PrintRequest)

    /** The print's result for this activity result, or null when it is not the printer's. */
    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?): PrintResult?
}

package com.dalveren.addon.printer.impl

import android.app.Activity
import android.content.Intent
import com.dalveren.addon.printer.PrinterProvider
import com.dalveren.addon.printer.proto.PrintRequest
import com.dalveren.addon.printer.proto.PrintResult

/**
 * Prints a request's document through [PrintActivity], started for a result; the activity's result
 * tells how the print ended.
 */
class PrintJobManager : PrinterProvider {

    override fun startPrint(activity: Activity, request: PrintRequest) {
        val intent = Intent(activity, PrintActivity::class.java)
            .putExtra(PrintActivity.EXTRA_URL, request.url)
            .putExtra(PrintActivity.EXTRA_JOB_NAME, request.jobName)
        activity.startActivityForResult(intent, REQUEST_CODE)
    }

    override fun handleResult(requestCode: Int, resultCode: Int, data: Intent?): PrintResult? {
        if (requestCode != REQUEST_CODE) {
            return null
        }
        return when (resultCode) {
            Activity.RESULT_OK -> PrintResult.success
            Activity.RESULT_CANCELED -> PrintResult.cancelled
            else -> PrintResult.failed
        }
    }

    companion object {
        const val REQUEST_CODE = 4301
    }
}

package com.dalveren.addon.printer.impl

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintJob
import android.print.PrintManager
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL
import kotlin.concurrent.thread

/**
 * Hands the document of a print request (a PDF, by URL or file path) to the system's print dialog
 * and ends when the dialog is done: RESULT_OK when the job was printed or queued, RESULT_CANCELED
 * when the user cancelled it, RESULT_FIRST_USER when there was nothing to print or it failed.
 */
class PrintActivity : Activity() {

    private var job: PrintJob? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra(EXTRA_URL)
        val jobName = intent.getStringExtra(EXTRA_JOB_NAME) ?: "document"
        val printManager = getSystemService(Context.PRINT_SERVICE) as? PrintManager
        if (url.isNullOrEmpty() || printManager == null) {
            finishWith(RESULT_FIRST_USER)
            return
        }
        job = printManager.print(jobName, DocumentAdapter(url, jobName), null)
    }

    private fun finishWith(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    /** Streams the document as it is (the print framework takes PDF as is) into the print job. */
    private inner class DocumentAdapter(val url: String, val jobName: String) : PrintDocumentAdapter() {

        override fun onLayout(oldAttributes: PrintAttributes?, newAttributes: PrintAttributes?,
                              cancellationSignal: CancellationSignal?, callback: LayoutResultCallback,
                              extras: Bundle?) {
            if (cancellationSignal?.isCanceled == true) {
                callback.onLayoutCancelled()
                return
            }
            callback.onLayoutFinished(
                PrintDocumentInfo.Builder(jobName).setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(),
                true
            )
        }

        override fun onWrite(pages: Array<out PageRange>?, destination: ParcelFileDescriptor,
                             cancellationSignal: CancellationSignal?, callback: WriteResultCallback) {
            thread {
                try {
                    open(url).use { input ->
                        FileOutputStream(destination.fileDescriptor).use { input.copyTo(it) }
                    }
                    runOnUiThread { callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES)) }
                } catch (e: Exception) {
                    runOnUiThread { callback.onWriteFailed(e.message) }
                }
            }
        }

        override fun onFinish() {
            val printJob = job
            finishWith(
                when {
                    printJob == null || printJob.isFailed -> RESULT_FIRST_USER
                    printJob.isCancelled -> RESULT_CANCELED
                    else -> RESULT_OK
                }
            )
        }
    }

    private fun open(url: String): InputStream =
        if (url.startsWith("http://") || url.startsWith("https://")) {
            URL(url).openStream()
        } else {
            File(url.removePrefix("file://")).inputStream()
        }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_JOB_NAME = "jobName"
    }
}

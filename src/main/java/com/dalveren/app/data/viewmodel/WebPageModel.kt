package com.dalveren.app.data.viewmodel

import android.net.Uri

/**
 * The page a web view loads: its URL.
 */
class WebPageModel(val url: String) {

    companion object {
        /**
         * True when the URL's path names a PDF file (".pdf", in any case); such links go to an app
         * that shows PDFs rather than into the web view.
         */
        @JvmStatic
        fun isPdfUrl(url: String?): Boolean {
            if (url.isNullOrEmpty()) return false
            val path = Uri.parse(url).path ?: return false
            return path.lowercase().endsWith(".pdf")
        }
    }
}

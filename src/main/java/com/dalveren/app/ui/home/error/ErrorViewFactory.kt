package com.dalveren.app.ui.home.error

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalveren.es.R

/**
 * Makes the error page a home tab shows in place of a page that could not be built.
 */
object ErrorViewFactory {

    @JvmStatic
    fun create(context: Context): View {
        val errorView = LayoutInflater.from(context).inflate(R.layout.web_page_error_view, null, false)
        errorView.findViewById<ImageView>(R.id.errorIv).setImageResource(R.drawable.ic_web_error_120)
        errorView.findViewById<TextView>(R.id.errorTitleTv).setText(R.string.sp_web_error_title)
        errorView.findViewById<TextView>(R.id.errorMessageTv).setText(R.string.sp_web_error_message)
        // the page is not built again, so there is nothing to retry
        errorView.findViewById<View>(R.id.retryBtn).visibility = View.GONE
        return errorView
    }
}

/*
 * Shows the error state for a web page, with an icon, a title, a message and a retry button. The
 * host sets the retry action through setOnRetryClickListener and calls refreshErrorContent to
 * choose between the no-connection text and the generic error text.
 */
package com.dalveren.app.ui.webview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.app.network.NetworkManager
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.NetworkUtil
import com.dalveren.es.R
import javax.inject.Inject

class WebPageErrorView constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    @Inject
    lateinit var networkUtil: NetworkUtil

    private val errorIcon: ImageView
    private val errorTitleView: TextView
    private val errorMessageView: TextView
    private val retryButton: View

    /**
     * Inflates the layout into this view before the findViewById calls below, which would
     * otherwise find nothing. Injection needs a context that implements ComponentProvider with a
     * WebPageComponent; any other context throws ClassCastException.
     */
    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)?.inflate(R.layout.web_page_error_view, this)
        errorIcon = findViewById(R.id.errorIv)
        errorTitleView = findViewById(R.id.errorTitleTv)
        errorMessageView = findViewById(R.id.errorMessageTv)
        retryButton = findViewById(R.id.retryBtn)
        ((context as ComponentProvider).component as WebPageComponent).inject(this)
    }


    fun setOnRetryClickListener(onClickListener: OnClickListener) {
        retryButton.setOnClickListener(onClickListener)
    }

    fun refreshErrorContent() {
        // Fails if the network util has not been injected yet
        networkUtil
        // The choice depends only on the connection state at the moment of the call, so the host
        // should call this again after each failed load.
        if (!NetworkManager.getInstance().isConnected()) {
            errorIcon.setImageResource(R.drawable.ic_web_network_error_120)
            errorTitleView.setText(R.string.sp_web_network_error_title)
            errorMessageView.setText(R.string.sp_web_network_error_message)
        } else {
            errorIcon.setImageResource(R.drawable.ic_web_error_120)
            errorTitleView.setText(R.string.sp_web_error_title)
            errorMessageView.setText(R.string.sp_web_error_message)
        }
    }
}

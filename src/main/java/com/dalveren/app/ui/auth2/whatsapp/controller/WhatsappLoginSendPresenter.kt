/*
 * Presents the WhatsApp send step: it holds the message to send, links a
 * WhatsappChannelEventHandler to its own registration lifecycle, and builds the launch intents and
 * the continue dialog. callback resolves lazily to the attached view and throws
 * IllegalAccessException if none is attached on first access. Once resolved, it stays cached even
 * after onUnregister nulls view.
 */
package com.dalveren.app.ui.auth2.whatsapp.controller

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.domain.interactor.auth.GetWhatsappChannelInteractor
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.ui.base.BasePresenter
import com.dalveren.app.ui.dialog.ConfirmDialogListener
import com.dalveren.es.R

class WhatsappLoginSendPresenter(
    val sendInteractor: GetWhatsappChannelInteractor,
) : BasePresenter<WhatsappLoginSendPresenter.WhatsappSendCallback>() {

    /**
     * Read by WhatsappChannelEventHandler on channel success; it must be set non-empty by then, or
     * the send fails.
     */
    var message: String? = null

    val callback by lazy { view ?: throw IllegalAccessException() }

    private val channelEventHandler: EventBusHandle by lazy {
        WhatsappChannelEventHandler(this)
    }

    override fun onUnregister() {
        // view is cleared first, and then the channel listeners are removed from the network bus.
        view = null
        channelEventHandler.unregister()
    }

    /**
     * Channel events are handled only between onRegister and onUnregister.
     */
    override fun onRegister() {
        channelEventHandler.register()
    }

    @Throws(Throwable::class)
    fun openWhatsappApp(activity: Activity, packageName: String?, phone: String, message: String) {
        // phone and message are inserted into the URI as given, so the caller passes an already
        // URL-encoded message.
        val uri = Uri.parse("whatsapp://send?phone=$phone&text=$message")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        if (!packageName.isNullOrEmpty()) {
            // A non-empty package limits the intent to that app; null or empty lets any matching
            // app handle it.
            intent.setPackage(packageName)
        }
        // Throws when no activity can handle the intent, and the caller's runCatching relies on
        // that to fall through to its next attempt.
        activity.startActivity(intent)
    }

    @Throws(Throwable::class)
    fun openWhatsappWeb(activity: Activity, packageName: String?, phone: String, message: String) {
        // Same as openWhatsappApp but with an https wa.me link, which a browser can also handle.
        val uri = Uri.parse("https://wa.me/$phone?text=$message")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        if (!packageName.isNullOrEmpty()) {
            intent.setPackage(packageName)
        }
        activity.startActivity(intent)
    }

    fun createContinueDialog(context: Context, callback: ConfirmDialogListener): Dialog {
        // Shows the continue prompt with cancel and continue labels; the listener receives the
        // user's choice.
        return DialogUtils.createMessageDialog(
            context,
            AppTools.string(R.string.sp_whatsapp_auth_continue_message),
            AppTools.string(R.string.sp_whatsapp_auth_continue_message_desc),
            AppTools.string(R.string.sp_label_cancel),
            AppTools.string(R.string.sp_label_continue),
            callback
        )
    }

    /**
     * Implemented by the view; getActivity may return null, which makes each launch attempt fail.
     */
    interface WhatsappSendCallback {
        fun showLoading()

        fun hideLoading()

        fun onSendFailed()

        fun getActivity(): Activity?
    }
}

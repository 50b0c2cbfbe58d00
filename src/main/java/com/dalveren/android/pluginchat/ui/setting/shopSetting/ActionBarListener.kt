/*
 * Handles taps on the auto-reply screen's action bar. A submit tap sends the edited text through
 * the presenter's interactor inside the presenter's coroutine scope, with the progress view shown
 * during the call. The result code then picks one of three outcomes: a community-rules dialog,
 * returning the new text to the caller and closing, or a snackbar.
 */
package com.dalveren.android.pluginchat.ui.setting.shopSetting

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.ixtefen.android.appkit.tools.AppTools
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.dalveren.android.pluginchat.dagger.coroutine.ChatViewUtils
import com.dalveren.android.pluginchat.ui.common.ActionBar
import com.dalveren.es.R
import kotlinx.coroutines.launch

class ActionBarListener(val view: SetAutoReplyView) : ActionBar.ActionListener {
    companion object {
        const val ACTION_BAR_SUBMIT = "ACTION_BAR_SUBMIT"
        const val ACTION_BAR_SUBMIT_DISABLED = "ACTION_BAR_SUBMIT_DISABLED"

        /**
         * These are the result codes compared against result.code; any other code goes to the
         * snackbar branch.
         */
        private const val SUCCESS = 0
        private const val MESSAGE_CENSORED = 52
        private const val NETWORK_ERROR = -100
    }

    override fun onActionClick(actionKey: String) {
        // Only ACTION_BAR_SUBMIT is handled, so taps on the disabled variant that SetAutoReplyView
        // swaps in fall through and do nothing.
        when (actionKey) {
            ACTION_BAR_SUBMIT -> {
                view.presenter.let {
                    // The text is captured before launching, so the request carries what was in
                    // the field at tap time.
                    val newAutoReply = view.autoReply.text.toString()
                    it.scope().launch {
                        view.presenter.view()?.progress?.show()
                        val result =
                            it.autoReplySettingInteractor.execute(null, newAutoReply, null)
                        view.presenter.view()?.progress?.hide()

                        // Code 52 means the text was rejected, so the screen stays open and
                        // CloseActivity is not involved; CommunityRuleDialogListener handles the
                        // dialog's buttons.
                        if (result.code == MESSAGE_CENSORED) {
                            it.view()?.let { bView ->
                                ChatViewUtils.showDialog(
                                    bView.context,
                                    AppTools.string(R.string.sp_label_message_auto_reply_violate_t_and_c),
                                    AppTools.string(R.string.sp_label_learn_more),
                                    AppTools.string(R.string.sp_label_ok),
                                    CommunityRuleDialogListener(bView)
                                )
                            }
                        } else if (result.code == SUCCESS) {
                            it.view()?.let { bView ->
                                val oldContent = bView.oldString
                                val newContent = bView.autoReply.text.toString()
                                // The field is read again here, and the caller gets it under
                                // "AUTO_REPLY" with RESULT_OK only if it differs from oldString
                                // and is non-empty; otherwise the screen stays open.
                                if (oldContent != newContent && !TextUtils.isEmpty(newContent)) {
                                    val intent = Intent()
                                    intent.putExtra("AUTO_REPLY", bView.autoReply.text.toString())
                                    bView.activity.setResult(Activity.RESULT_OK, intent)
                                    bView.activity.finish()
                                }
                            }
                        } else {
                            // A non-empty server message wins. Otherwise code -100 maps to the
                            // network error text and any other code maps to the unknown error
                            // text; for example, code 7 with an empty message shows the unknown
                            // error.
                            val message =
                                if (!TextUtils.isEmpty(result.message)) result.message
                                else if (result.code == NETWORK_ERROR) AppTools.string(R.string.sp_network_error)
                                else AppTools.string(R.string.sp_unknown_error)

                            it.view()?.let { bView ->
                                ChatViewUtils.showSnackbar(bView, message, BaseTransientBottomBar.LENGTH_SHORT)
                            }
                        }
                    }
                }
            }
        }
    }
}

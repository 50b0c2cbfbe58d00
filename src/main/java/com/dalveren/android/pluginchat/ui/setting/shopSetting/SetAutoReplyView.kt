/*
 * Builds the auto-reply editing view. It injects its dependencies from the hosting activity's
 * component, inflates the layout, links itself to the presenter and installs the action bar
 * listener. A text watcher keeps the submit action enabled only while the text is non-empty and
 * differs from the starting text. An input filter caps the text at 500 characters and shows a
 * throttled snackbar when input is cut.
 */
package com.dalveren.android.pluginchat.ui.setting.shopSetting

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppTools
import com.ixtefen.android.appkit.tools.helper.IdHelper
import com.dalveren.android.pluginchat.dagger.HasComponent
import com.dalveren.android.pluginchat.dagger.coroutine.ChatViewUtils
import com.dalveren.android.pluginchat.helper.WebPageLauncher
import com.dalveren.android.pluginchat.ui.base.ViewScope
import com.dalveren.android.pluginchat.ui.common.ActionBar
import com.dalveren.android.pluginchat.ui.common.LoadingView
import com.dalveren.es.R
import java.lang.ref.WeakReference

class SetAutoReplyView(
    context: Context,
    val oldString: String
) :
    FrameLayout(context) {

    lateinit var activity: Activity
    lateinit var actionBar: ActionBar
    lateinit var scope: ViewScope
    lateinit var presenter: SetAutoReplyPresenter
    lateinit var progress: LoadingView
    lateinit var navigator: WebPageLauncher
    lateinit var autoReply: EditText

    // disabled state is drawn at 30% opacity
    private val submitDisable: ActionBar.ActionItem by lazy {
        // 0.3 of 255 is 76.5, which is stored as alpha 76; mutate() keeps that alpha from applying
        // to other users of the same drawable resource.
        val toAlpha = 255f * 0.3f

        val drawable = AppTools.drawable(R.drawable.cpl_ic_done).mutate()
        drawable.alpha = toAlpha.toInt()
        ActionBar.ActionItem.ActionBarItem(
            ActionBarListener.ACTION_BAR_SUBMIT_DISABLED,
            drawable
        )
    }
    private val submit: ActionBar.ActionItem by lazy {
        ActionBar.ActionItem.ActionBarItem(
            ActionBarListener.ACTION_BAR_SUBMIT,
            R.drawable.cpl_ic_done
        )
    }

    /**
     * Swaps whichever submit item is present, keyed by the action being replaced. For example,
     * editing an unchanged field enables submit, and clearing it disables submit again.
     */
    private fun updateSubmitState() {
        val newString = autoReply.text.toString()
        if (oldString == newString || TextUtils.isEmpty(newString)) {
            actionBar.replaceAction(
                ActionBarListener.ACTION_BAR_SUBMIT,
                submitDisable
            )
        } else {
            actionBar.replaceAction(
                ActionBarListener.ACTION_BAR_SUBMIT_DISABLED,
                submit
            )
        }
    }

    interface Injector {
        fun inject(view: SetAutoReplyView)
    }

    /**
     * Injection has to come first because scope, presenter and actionBar are lateinit and are read
     * below; reading one that is not yet assigned throws.
     */
    init {
        (context as HasComponent).getComponent().let {
            (it as Injector).inject(this)
        }

        val view =
            LayoutInflater.from(context).inflate(R.layout.cpl_auto_reply_layout, this, false)
        addView(view)
        // The hint view is looked up only to fail fast if the layout lacks it; the result is not
        // kept.
        view.findViewById<TextView>(R.id.auto_reply_msg_hint)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.auto_reply_msg_hint)
            )
        this.autoReply = view.findViewById<EditText>(R.id.auto_reply_text)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.auto_reply_text)
            )

        scope.attach(presenter)
        presenter.viewRef = WeakReference(this)
        autoReply.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                updateSubmitState()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        actionBar.setActionClickListener(ActionBarListener(this))
        // The watcher is added before this setText, so the initial text runs updateSubmitState and
        // the submit action starts disabled. The filter is installed after it, so the starting
        // text is not length-limited.
        autoReply.setText(oldString)
        autoReply.filters = arrayOf(LengthLimitFilter(this))
    }

    companion object {

        class LengthLimitFilter(view: View) : InputFilter {
            private val maxLength = 500
            private val viewRef = WeakReference(view)
            private var lastToastTime = 0

            /**
             * Returns true at most once per window: only when IdHelper.currentTime() has advanced
             * by more than 2 since the last warning, and it then records the new time.
             */
            private fun shouldShowWarning(): Boolean = Companion.run {
                if (IdHelper.currentTime() - lastToastTime > 2) {
                    lastToastTime = IdHelper.currentTime()
                    true
                } else false
            }

            override fun filter(
                source: CharSequence,
                start: Int,
                end: Int,
                dest: Spanned,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                // keep is how many source characters still fit once the replaced range is removed
                // from dest. For example, dest length 498 with nothing replaced and 4 characters
                // typed gives keep 2, so only the first 2 are inserted.
                var keep: Int = maxLength - (dest.length - (dend - dstart))
                return when {
                    keep <= 0 -> {
                        if (shouldShowWarning())
                            ChatViewUtils.showSnackbarRes(viewRef.get(), R.string.auto_reply_length_exceeds)
                        ""
                    }
                    keep >= end - start -> null // keep original
                    else -> {
                        // keep becomes an end index into source. If that index would split a
                        // surrogate pair, it steps back one; if nothing is left after that, an
                        // empty string is returned without a warning.
                        keep += start
                        // don't cut a surrogate pair in half
                        if (source[keep - 1].isHighSurrogate()) {
                            --keep
                            if (keep == start) {
                                return ""
                            }
                        }

                        if (shouldShowWarning())
                            ChatViewUtils.showSnackbarRes(viewRef.get(), R.string.auto_reply_length_exceeds)
                        source.subSequence(start, keep)
                    }
                }
            }
        }
    }
}

package com.dalveren.app.ui.chat2.send

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.widget.doAfterTextChanged
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.dalveren.app.ui.common.ActionBarIconView

/**
 * The chat's input bar: a text field, the emoji and add ("more") icons and the send button. A
 * send posts ON_SEND with the typed text on the UI bus and empties the field; a tap on the field
 * posts CHAT_SEND_CLICK, the add icon MORE_BTN. The add icon starts hidden: a screen that hears
 * MORE_BTN shows it. The send button is enabled while there is text and sending is allowed.
 */
open class ChatSendView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    lateinit var editText: EditText
    lateinit var emojiIcon: ActionBarIconView
    lateinit var addIcon: ActionBarIconView
    lateinit var sendButton: View
    private var canSend = true

    /** Wires the bound views; the generated subclass calls it once they are found. */
    fun onViewsBound() {
        editText.setOnClickListener { EventBus.post("CHAT_SEND_CLICK", EventBusMessage(), EventBus.Bus.UI_BUS) }
        addIcon.setOnClickListener { EventBus.post("MORE_BTN", EventBusMessage(), EventBus.Bus.UI_BUS) }
        sendButton.setOnClickListener { send() }
        editText.doAfterTextChanged { refreshSendButton() }
        refreshSendButton()
    }

    fun send() {
        val text = editText.text.toString().trim()
        if (canSend && text.isNotEmpty()) {
            EventBus.post("ON_SEND", EventBusMessage(text), EventBus.Bus.UI_BUS)
            editText.setText("")
        }
    }

    fun setSendEnabled(enabled: Boolean) {
        canSend = enabled
        refreshSendButton()
    }

    private fun refreshSendButton() {
        sendButton.isEnabled = canSend && editText.text.toString().trim().isNotEmpty()
    }

    fun setMessageText(text: String?) {
        editText.setText(text)
        editText.setSelection(editText.text.length)
    }

    /** Puts text in at the cursor, in place of any selected text. */
    fun insertText(text: String) {
        val start = Math.max(editText.selectionStart, 0)
        val end = Math.max(editText.selectionEnd, 0)
        editText.text.replace(Math.min(start, end), Math.max(start, end), text)
    }

    /** Back to an empty field without focus. */
    fun resetState() {
        editText.setText("")
        editText.clearFocus()
    }

    /** Takes the focus off the field and lets the soft keyboard go. */
    fun hideInput() {
        editText.clearFocus()
        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(editText.windowToken, 0)
    }
}

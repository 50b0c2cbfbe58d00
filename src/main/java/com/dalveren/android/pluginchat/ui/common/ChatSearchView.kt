package com.dalveren.android.pluginchat.ui.common

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText

/** The search field of a chat plug-in screen: tells its [SearchListener] each change and submit. */
class ChatSearchView(context: Context) : AppCompatEditText(context) {

    interface SearchListener {
        fun onTextChanged(query: String)

        fun onTextSubmitted(query: String)
    }

    var searchListener: SearchListener? = null

    /** An edit text always holds its text, empty or not. */
    override fun getText(): Editable = super.getText() ?: Editable.Factory.getInstance().newEditable("")

    init {
        setSingleLine()
        imeOptions = EditorInfo.IME_ACTION_SEARCH
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                searchListener?.onTextChanged(s?.toString().orEmpty())
            }
        })
        setOnEditorActionListener { _, actionId, _ ->
            val submitted = actionId == EditorInfo.IME_ACTION_SEARCH
            if (submitted) {
                searchListener?.onTextSubmitted(text.toString())
            }
            submitted
        }
    }
}

/*
 * Submit callback: hides the keyboard, passes the id to onSubmit, then clears the edit text.
 */
package com.dalveren.design.fznativefeatures.search

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

class SearchSubmitAction(private val searchLayout: SearchLayout, private val onSubmit: (Int) -> Unit, private val editText: EditText) :
    (Int) -> Unit {
    override fun invoke(p1: Int) {
        val inputMethodManager = searchLayout.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(searchLayout.windowToken, 0)
        onSubmit(p1)
        // The field is cleared only after onSubmit, so the callback runs while the typed query is
        // still present.
        editText.setText("")
    }
}

/*
 * Handles keyboard editor actions on the login screen, with t a LoginView: when i is 0, Next moves
 * focus to the password field, and for any other i, Done resets the view's scroll position.
 */
package com.dalveren.app.ui.auth2.login

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.dalveren.design.edittext.CustomRobotoEditText
import com.dalveren.es.R

class LoginEditorActionListener(val i: Int, val t: Any) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        when (i) {
            0 -> {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    (t as LoginView).findViewById<CustomRobotoEditText>(R.id.edtPassword)
                            .requestFocus()
                    return true
                }
            }

            else -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    LoginView.resetScrollPosition(t as LoginView, v)
                    return true
                }
            }
        }
        // Returning false for unhandled actions lets the default editor handling run.
        return false
    }
}

package com.dalveren.design.snackbar

import com.google.android.material.snackbar.Snackbar

/** Told when the user taps the action of a snackbar; it gets the snackbar that shows the action. */
fun interface SnackbarActionListener {
    fun onActionClick(snackbar: Snackbar)
}

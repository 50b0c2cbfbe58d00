package com.dalveren.design.snackbar

import com.google.android.material.snackbar.Snackbar

/** Told when a snackbar goes away, whatever dismissed it. */
fun interface SnackbarDismissListener {
    fun onDismissed(bar: Snackbar)
}

package com.dalveren.addon.toast

import android.content.Context
import com.dalveren.addon.toast.proto.ToastMessage

/** Shows a toast message. */
interface ToastService {
    fun show(context: Context, toastMessage: ToastMessage)
}

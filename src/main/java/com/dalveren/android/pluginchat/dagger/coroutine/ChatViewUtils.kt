/*
 * Gathers small view helpers for the chat screens: switching a list against its empty view, either
 * once or through a registered observer, decoding base64, posting a keyboard task, and showing
 * dialogs and snackbars in app colors. The helpers share no state, and each works only on the
 * views and values passed in, except dpToPx, which reads the system display density.
 */
package com.dalveren.android.pluginchat.dagger.coroutine

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.tools.AppTools
import com.google.android.material.snackbar.Snackbar
import com.dalveren.android.pluginchat.helper.RecyclerRefreshObserver
import com.dalveren.android.pluginchat.ui.base.ChatListAdapter
import com.dalveren.android.pluginchat.ui.dialog.DialogCallback
import com.dalveren.android.pluginchat.ui.dialog.DialogCallbackAdapter
import com.dalveren.android.pluginchat.util.ShowKeyboardTask
import com.dalveren.antifraud.stringguard.Base64Tables
import com.dalveren.es.R
import com.dalveren.materialdialogs.MaterialDialog

object ChatViewUtils {

    /**
     * Shows the empty view and hides the list while the adapter is empty, and the other way round.
     */
    @JvmStatic
    fun bindEmptyState(
        recyclerView: RecyclerView,
        emptyView: View?,
        adapter: ChatListAdapter?
    ) {
        // Does nothing when either the empty view or the adapter is null, and leaves both views as
        // they were.
        if (emptyView != null && adapter != null) {
            emptyView.visibility = if (adapter.isEmpty) View.VISIBLE else View.GONE
            recyclerView.visibility = if (adapter.isEmpty) View.GONE else View.VISIBLE
        }
    }

    /**
     * Registers a new RecyclerRefreshObserver on each call and keeps no handle to it, so calling
     * twice on one adapter leaves two observers attached.
     */
    @JvmStatic
    fun observeAdapterEmptyState(
        recyclerView: RecyclerView,
        emptyView: View,
        adapter: ChatListAdapter
    ) {
        val mEmptyObserver = RecyclerRefreshObserver(recyclerView, emptyView, adapter)
        adapter.registerAdapterDataObserver(mEmptyObserver)
    }

    /**
     * Decodes base64 text; flag bit 8 selects the url-safe alphabet.
     * Throws IllegalArgumentException on malformed input.
     */
    @JvmStatic
    fun decodeBase64(input: String, flags: Int): ByteArray {
        val inputBuffer = input.toByteArray()
        val len = inputBuffer.size
        // Upper bound of the output, since four digits carry three bytes: 8 input chars allow 6
        // bytes. Skipped characters and padding make the real count smaller, and the array is
        // trimmed at the end.
        val maxOutputLen = len * 3 / 4
        var output = ByteArray(maxOutputLen)
        val alphabet = if (flags and 8 == 0) Base64Tables.decodeTable else Base64Tables.urlSafeDecodeTable
        var p = 0
        var state = 0
        var value = 0
        var op = 0
        var success = true
        // State counts the digits read in the current group, from 0 to 3. State 4 means two digits
        // and one pad were seen and the second pad is awaited. State 5 means the group is closed
        // and only skipped characters may follow.
        loop@ while (p < len) {
            if (state == 0) {
                // fast path: whole groups of four valid digits
                while (p + 4 <= len) {
                    value = (alphabet[inputBuffer[p].toInt() and 0xff] shl 18) or
                        (alphabet[inputBuffer[p + 1].toInt() and 0xff] shl 12) or
                        (alphabet[inputBuffer[p + 2].toInt() and 0xff] shl 6) or
                        alphabet[inputBuffer[p + 3].toInt() and 0xff]
                    // Every skipped or padding char decodes to a negative entry, and a negative
                    // value shifted left keeps its sign bit through the ORs, so this one check
                    // sends the whole group to the per-character path.
                    if (value < 0) break
                    output[op + 2] = value.toByte()
                    output[op + 1] = (value shr 8).toByte()
                    output[op] = (value shr 16).toByte()
                    op += 3
                    p += 4
                }
                // Input that ends on a group boundary leaves here, before the per-character read,
                // which would go past the end.
                if (p >= len) break@loop
            }
            // -1 marks skipped characters, -2 marks padding
            val d = alphabet[inputBuffer[p++].toInt() and 0xff]
            when (state) {
                0 -> if (d >= 0) {
                    value = d
                    state++
                } else if (d != -1) {
                    success = false
                    break@loop
                }
                1 -> if (d >= 0) {
                    value = value shl 6 or d
                    state++
                } else if (d != -1) {
                    success = false
                    break@loop
                }
                2 -> if (d >= 0) {
                    value = value shl 6 or d
                    state++
                } else if (d == -2) {
                    output[op++] = (value shr 4).toByte()
                    state = 4
                } else if (d != -1) {
                    success = false
                    break@loop
                }
                3 -> if (d >= 0) {
                    value = value shl 6 or d
                    output[op + 2] = value.toByte()
                    output[op + 1] = (value shr 8).toByte()
                    output[op] = (value shr 16).toByte()
                    op += 3
                    state = 0
                } else if (d == -2) {
                    // Three digits followed by a pad hold 18 bits, which give two bytes from bits
                    // 17..10 and 9..2. Example: three digits and one pad are 4 chars and get
                    // maxOutputLen 3; this branch writes 2 bytes, reaches state 5, and the result
                    // is trimmed to 2.
                    output[op + 1] = (value shr 2).toByte()
                    output[op] = (value shr 10).toByte()
                    op += 2
                    state = 5
                } else if (d != -1) {
                    success = false
                    break@loop
                }
                4 -> if (d == -2) {
                    state++
                } else if (d != -1) {
                    success = false
                    break@loop
                }
                5 -> if (d != -1) {
                    success = false
                    break@loop
                }
            }
        }
        if (success) {
            when (state) {
                // Input that ends after one digit of a group, or after only one of two pads, is
                // rejected. Input that ends after two or three digits without padding still writes
                // one or two bytes.
                1, 4 -> success = false
                2 -> output[op++] = (value shr 4).toByte()
                3 -> {
                    output[op++] = (value shr 10).toByte()
                    output[op++] = (value shr 2).toByte()
                }
            }
        }
        if (!success) {
            throw IllegalArgumentException("bad base-64")
        }
        // Copies into an array of the exact length only when skipped characters or padding left
        // fewer bytes than the bound.
        if (op != maxOutputLen) {
            val trimmed = ByteArray(op)
            System.arraycopy(output, 0, trimmed, 0, op)
            output = trimmed
        }
        return output
    }

    /**
     * Posts the keyboard task to the view's queue, so it runs later on the UI thread and not
     * during this call.
     */
    @JvmStatic
    fun postToView(view: View) {
        view.post(ShowKeyboardTask(view))
    }

    /**
     * Empty or null button texts leave that button unset, and a null callback leaves the buttons
     * without handling. The dialog can always be cancelled, and its title and positive colors come
     * from app resources.
     */
    @JvmStatic
    fun showDialog(
        context: Context,
        title: String,
        negative: String?,
        positive: String?,
        callback: DialogCallback?
    ) {
        val builder = MaterialDialog.Builder(context)
        builder.title(title)
        builder.cancelable = true
        builder.titleColor(AppTools.getColor(R.color.black87))
        builder.positiveColor(AppTools.getColor(R.color.primary))
        if (!TextUtils.isEmpty(positive)) {
            builder.positiveText = positive
        }
        if (!TextUtils.isEmpty(negative)) {
            builder.negativeText = negative
        }
        if (callback != null) {
            builder.callback = DialogCallbackAdapter(callback)
        }
        builder.show()
    }

    @JvmStatic
    fun showSnackbarRes(view: View?, @StringRes resId: Int) {
        // The filters hold their view weakly: a view gone shows nothing.
        view ?: return
        showSnackbar(view, view.context.getString(resId), Snackbar.LENGTH_SHORT)
    }

    @JvmStatic
    fun showSnackbar(view: View, msg: String?, duration: Int) {
        // Shows nothing while the view is not shown on screen. A null message becomes empty text,
        // and the text view is white and allows up to five lines.
        if (view.isShown) {
            val snack =
                Snackbar.make(view, msg.orEmpty(), duration)
            val line =
                snack.view
            val tv = line.findViewById<TextView>(R.id.snackbar_text)
            tv.setTextColor(AppTools.getColor(R.color.white))
            tv.maxLines = 5
            snack.show()
        }
    }

    /**
     * Scales by the system display density, not by any given context's density: with density 2.0,
     * 8dp gives 16px.
     */
    @JvmStatic
    fun dpToPx(value: Float): Float {
        return value * Resources.getSystem().displayMetrics.density
    }
}

/*
 * Wraps raw bytes as a tracker user action of type 5, stored as single-line Base64 text with
 * timestamp 0 and returned as the action data.
 */
package com.dalveren.apms.model

import android.util.Base64
import com.dalveren.shopeetracker.model.UserAction

internal class ActionLog : UserAction {

    private var action: String

    constructor(data: ByteArray) : this(0, Base64.encodeToString(data, Base64.NO_WRAP))

    constructor(timeStamp: Long, action: String) : super(timeStamp) {
        this.action = action
    }

    override fun getType() = 5

    override fun getActionData(): String {
        return action
    }
}

/*
 * Chat item holding whether broadcasting is blocked. Equality requires the ChatMessage base
 * equality and a matching flag.
 */
package com.dalveren.app.data.viewmodel.chat

class BroadcastWarningMessage(
    val isBroadcastBlocked: Boolean
) : ChatMessage() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        if (!super.equals(other)) return false

        other as BroadcastWarningMessage

        if (isBroadcastBlocked != other.isBroadcastBlocked) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash uses only the flag, so messages that are equal always hash alike.
        return isBroadcastBlocked.hashCode()
    }
}

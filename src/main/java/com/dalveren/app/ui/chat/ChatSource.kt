package com.dalveren.app.ui.chat

import android.os.Parcel
import android.os.Parcelable

/**
 * Where a chat screen was opened from, handed on in the "jumpType" extra: [Default] opens the
 * conversation at its newest message, [Message] at the given message.
 */
sealed class ChatSource : Parcelable {
    object Default : ChatSource()

    class Message(@JvmField val messageId: Long) : ChatSource()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        when (this) {
            is Default -> dest.writeInt(0)
            is Message -> {
                dest.writeInt(1)
                dest.writeLong(messageId)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatSource> = object : Parcelable.Creator<ChatSource> {
            override fun createFromParcel(source: Parcel): ChatSource {
                return if (source.readInt() == 1) Message(source.readLong()) else Default
            }

            override fun newArray(size: Int): Array<ChatSource?> = arrayOfNulls(size)
        }
    }
}

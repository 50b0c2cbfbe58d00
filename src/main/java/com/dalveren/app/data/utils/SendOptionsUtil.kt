package com.dalveren.app.data.utils

import com.dalveren.app.network.NetworkCodec
import com.dalveren.protocol.action.ChatSendOption

/**
 * The send options stored with a chat message (the encoded ChatSendOption): whether the
 * cancel-order warning is to be shown or was complied with.
 */
object SendOptionsUtil {

    /** Decodes the stored options; a message stored without options has the default (none set). */
    @JvmStatic
    fun parse(options: ByteArray?): ChatSendOption {
        if (options == null || options.isEmpty()) {
            return ChatSendOption.Builder().build()
        }
        return NetworkCodec.wire.parseFrom(options, 0, options.size, ChatSendOption::class.java)
    }
}

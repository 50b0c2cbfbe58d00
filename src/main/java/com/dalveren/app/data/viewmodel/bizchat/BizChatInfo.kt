package com.dalveren.app.data.viewmodel.bizchat

/** The other party of a business chat (a driver, for instance) as its screen shows them. */
class BizChatInfo {
    var participantId: Long = 0
    var participantName: String? = null
    var participantAvatar: String? = null
    var participantPhone: String? = null
}

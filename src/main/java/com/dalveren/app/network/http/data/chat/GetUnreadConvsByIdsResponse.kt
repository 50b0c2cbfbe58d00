package com.dalveren.app.network.http.data.chat

import com.dalveren.app.network.http.data.BaseResponse

/**
 * Carries only the shared error fields; nothing reads more of this reply.
 */
class GetUnreadConvsByIdsResponse : BaseResponse()

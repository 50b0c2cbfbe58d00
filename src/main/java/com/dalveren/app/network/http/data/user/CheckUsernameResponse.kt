package com.dalveren.app.network.http.data.user

import com.dalveren.app.network.http.data.BaseResponse

/**
 * Carries only the shared error fields; its listeners read the whole reply.
 */
class CheckUsernameResponse : BaseResponse()

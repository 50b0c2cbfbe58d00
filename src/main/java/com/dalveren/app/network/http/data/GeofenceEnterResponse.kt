package com.dalveren.app.network.http.data

/**
 * Carries only the shared error fields; nothing reads more of this reply.
 */
class GeofenceEnterResponse : BaseResponse()

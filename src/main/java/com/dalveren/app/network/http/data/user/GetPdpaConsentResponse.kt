package com.dalveren.app.network.http.data.user

import com.dalveren.app.network.http.data.BaseResponse
import com.google.gson.JsonObject

/**
 * The shared error fields and the consent data the server sends; the failure posts build one
 * with no data.
 */
class GetPdpaConsentResponse(val data: JsonObject? = null) : BaseResponse()

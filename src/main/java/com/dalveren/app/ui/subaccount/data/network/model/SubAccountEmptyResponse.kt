package com.dalveren.app.ui.subaccount.data.network.model

import com.dalveren.app.network.http.data.BaseResponse

/** A reply that carries only the error code and message. */
class SubAccountEmptyResponse : BaseResponse()

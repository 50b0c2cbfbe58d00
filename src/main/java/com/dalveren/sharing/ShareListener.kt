package com.dalveren.sharing

import com.dalveren.sharing.model.ShareResult

/** Told once how a share ended. */
interface ShareListener {
    fun onSharedSuccess(info: ShareResultInfo)

    fun onSharedFailure(error: ShareError)

    fun onResult(result: ShareResult) {
        if (result.isSuccess) {
            onSharedSuccess(ShareResultInfo(result.resultString, result.data))
        } else {
            onSharedFailure(ShareError(result.errorCode, result.resultString))
        }
    }
}

class ShareResultInfo(val resultString: String?, val data: Any?)

class ShareError(val errorCode: Int, val message: String?)

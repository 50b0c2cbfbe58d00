package com.dalveren.sharing.model

/**
 * The outcome of one share: code 0 is success, any other code an error; resultString carries the
 * message and data what the target hands back.
 */
class ShareResult @JvmOverloads constructor(
    val code: Int,
    val resultString: String?,
    val data: Any? = null
) {
    val isSuccess: Boolean get() = code == CODE_SUCCESS

    val errorCode: Int get() = code

    companion object {
        const val CODE_SUCCESS = 0
        const val CODE_ERROR = 1
        const val CODE_NOT_INSTALLED = 2
        const val CODE_UNSUPPORTED = 3
        const val CODE_INVALID_DATA = 4

        @JvmStatic
        @JvmOverloads
        fun success(data: Any? = null): ShareResult = ShareResult(CODE_SUCCESS, "Success.", data)

        @JvmStatic
        fun error(message: String?): ShareResult = ShareResult(CODE_ERROR, message)

        @JvmStatic
        fun invalidData(): ShareResult = ShareResult(CODE_INVALID_DATA, "Invalid share data.")
    }
}

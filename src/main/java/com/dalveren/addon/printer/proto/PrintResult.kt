package com.dalveren.addon.printer.proto

import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.common.ProtoBase

/** How a print ended; the response carries its code (0 success). */
enum class PrintResult(val code: Int, val message: String?) {
    success(0, null),
    cancelled(1, "Cancelled by user"),
    failed(2, "Print failed"),
    invalidRequest(3, "Invalid request");

    fun toResponse(): DataResponse<ProtoBase> =
        if (this == success) DataResponse.success() else DataResponse.error(code, message)
}

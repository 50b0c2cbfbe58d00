/*
 * Holds one fetch's resource ids and callback, plus its retry flag and count.
 */
package com.dalveren.sz.mediasdk.resource

import com.dalveren.sz.mediasdk.util.videoupload.UploadCallback

class ResourceRequest(val resourceIds: List<Int>, val callback: UploadCallback?) {
    @JvmField
    var retryPending: Boolean = false

    @JvmField
    var retryCount = 0

}

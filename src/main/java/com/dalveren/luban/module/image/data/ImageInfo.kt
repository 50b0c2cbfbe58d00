package com.dalveren.luban.module.image.data

/** One image's way from download to display, as the image monitor records and reports it. */
class ImageInfo {
    var imageURL: String = ""
    var backgroundDecode: Int = 0
    var pageId: String = ""
    var businessType: String = ""
    var pageLoading: String = ""
    var downloadStartTime: Long = 0
    var downloadEndTime: Long = 0
    var downloadTime: Long = 0
    var downloadFinished: Boolean = false
    var downloadFail: Int = 0
    var downloadError: String = ""
    var imageDataSize: Int = 0
    var extra: String = ""
    var decodeStartTime: Long = 0
    var decodeEndTime: Long = 0
    var decodeTime: Long = 0
    var decodeFinished: Boolean = false
    var decodeFail: Int = 0
    var decodeError: String = ""
    var imageType: String = ""
    var imageWidth: Double = 0.0
    var imageHeight: Double = 0.0
    var viewWidth: Double = 0.0
    var viewHeight: Double = 0.0
    var imageScale: Double = -1.0
    var memoryUsage: Int = 0
    var ratioMatch: Double = 0.0
    var sizeMatch: Double = 0.0
}

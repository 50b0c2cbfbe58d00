/*
 * Builds on the shared media entry with an image path, a region and a thumbnail flag, and turns
 * them into a bitmap request for the image loader. buildImageRequest first checks for a locally
 * indexed copy of the image. If there is none, it calls getDownloadHost to build a remote address
 * from the region's configured host and the image path. Both kinds of request are sized to the
 * screen and scaled centre-inside.
 */
package com.dalveren.app.ui.chat2.mediabrowser.viewmodel

import android.content.Context
import android.graphics.Bitmap
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.FileStorage
import com.dalveren.app.util.ImageLoaderHolder
import com.dalveren.core.imageloader.RequestBuilder
import com.dalveren.core.imageloader.ScaleType
import java.io.File

class ChatMediaImageData : ChatMediaData() {
    var regionId: Int = 0
    var isThumbnail: Boolean = false
    var imagePath: String = ""

    /**
     * Looks up the host in the download server config, keyed by regionId as a string. A missing
     * entry falls back to the fixed default host.
     */
    fun getDownloadHost(): String {
        val serverConfig = ShopeeApplication.get().component.settingConfigStore()
                .chatImageDownloadFileServerConfig
        return serverConfig.get(regionId.toString()) as String?
            ?: "http://cf.marketplace.example/file/"
    }

    fun buildImageRequest(context: Context): RequestBuilder<Bitmap> {
        val scaleType = ScaleType.CENTER_INSIDE
        // The local path is derived from both imagePath and regionId, so changing either one
        // points the lookup at a different file.
        val path = FileStorage.INSTANCE.getPicturesIndexedFilePath(imagePath, regionId)
        val file = File(path)
        // A file on disk wins over the network. Only when it is absent is the source the host plus
        // the raw imagePath. For example, imagePath "a/b.jpg" becomes getDownloadHost() +
        // "a/b.jpg".
        return if (file.exists()) {
            ImageLoaderHolder.getImageLoader()
                    .getRequestManager(context)
                    .asBitmap()
                    .apply {
                        source = file
                        overrideSize(AppTools.getScreenWidth(), AppTools.getScreenHeight())
                        // The scale type is captured in a local before apply, because inside apply
                        // the bare name refers to the builder's own property.
                        this.scaleType = scaleType
                    }
        } else {
            ImageLoaderHolder.getImageLoader()
                    .getRequestManager(context)
                    .asBitmap()
                    .apply {
                        // The label qualifies imagePath so the name resolves to this entry's field
                        // and not to a member of the builder receiver.
                        source = getDownloadHost() + this@ChatMediaImageData.imagePath
                        overrideSize(AppTools.getScreenWidth(), AppTools.getScreenHeight())
                        this.scaleType = scaleType
                    }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // The superclass check covers the class test and all shared fields, so only this class's
        // three fields are compared below.
        if (!super.equals(other)) return false

        other as ChatMediaImageData

        if (imagePath != other.imagePath) return false
        if (regionId != other.regionId) return false
        if (isThumbnail != other.isThumbnail) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + imagePath.hashCode()
        result = 31 * result + regionId
        result = 31 * result + (if (isThumbnail) 1 else 0)
        return result
    }
}

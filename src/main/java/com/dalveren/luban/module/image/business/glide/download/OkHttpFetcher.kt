package com.dalveren.luban.module.image.business.glide.download

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.util.ContentLengthInputStream
import com.dalveren.luban.common.utils.page.PageTracker
import com.dalveren.luban.module.image.business.ImageState
import com.dalveren.luban.module.image.business.glide.GlideImageMonitor
import com.dalveren.luban.module.image.data.ImageInfo
import com.dalveren.luban.module.image.data.ImageInfoCache
import java.io.IOException
import java.io.InputStream
import java.util.Random
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Downloads one Glide image over OkHttp. Sampled downloads (the image monitor's rate) are
 * recorded from start to end for the image monitor, keyed by URL.
 */
class OkHttpFetcher(
    private val client: Call.Factory,
    private val url: GlideUrl
) : DataFetcher<InputStream>, Callback {
    private var stream: InputStream? = null
    private var responseBody: ResponseBody? = null
    private var callback: DataFetcher.DataCallback<in InputStream>? = null

    @Volatile
    private var call: Call? = null

    private val key: String get() = url.toStringUrl()

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        val builder = Request.Builder().url(key)
        for ((name, value) in url.headers) {
            builder.addHeader(name, value)
        }
        this.callback = callback
        startMonitor()
        call = client.newCall(builder.build()).also { it.enqueue(this) }
    }

    private fun startMonitor() {
        val rate = ImageState.count
        if (!ImageState.enabled || (rate < 100 && (rate <= 0 || Random().nextInt(100) >= rate))) {
            return
        }
        ImageInfoCache.putImageInfo(key, ImageInfo().apply {
            imageURL = key
            pageId = PageTracker.currentPageId
            businessType = "Native"
            downloadStartTime = System.currentTimeMillis()
        })
    }

    override fun onFailure(call: Call, e: IOException) {
        GlideImageMonitor.downloadEnd(key, 1, e.message, null)
        callback?.onLoadFailed(e)
    }

    override fun onResponse(call: Call, response: Response) {
        val body = response.body()
        responseBody = body
        if (response.isSuccessful && body != null) {
            GlideImageMonitor.downloadEnd(key, 0, null, response)
            val data = ContentLengthInputStream.obtain(body.byteStream(), body.contentLength())
            stream = data
            callback?.onDataReady(data)
        } else {
            GlideImageMonitor.downloadEnd(key, 1, response.message(), response)
            callback?.onLoadFailed(HttpException(response.message(), response.code()))
        }
    }

    override fun cleanup() {
        try {
            stream?.close()
        } catch (ignored: IOException) {
        }
        responseBody?.close()
        callback = null
    }

    override fun cancel() {
        call?.cancel()
    }

    override fun getDataClass(): Class<InputStream> = InputStream::class.java

    override fun getDataSource(): DataSource = DataSource.REMOTE
}

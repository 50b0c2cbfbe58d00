package com.dalveren.sz.mediasdk.function.base

import com.dalveren.sdk.SdkHelper
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient
import com.dalveren.sz.mediasdk.resource.bean.SSZResourceConfig
import okhttp3.OkHttpClient
import java.util.LinkedList
import java.util.concurrent.ConcurrentLinkedQueue

abstract class BaseFunction {
    @Volatile
    var isRunning = false
    val listeners = ConcurrentLinkedQueue<FunctionProgressListener>()

    abstract fun isReady(): Boolean

    open fun cancel() {}
    open fun onCompleted(errCode: Int) {}
    open fun updateRemoteConfig(resourceConfig: SSZResourceConfig) {}
    open fun reset() {}

    /**
     * Runs the subclass hook before any listener hears the result, and clears isRunning only after
     * every listener has been told.
     */
    fun finish(errCode: Int = 0) {
        onCompleted(errCode)
        // Iterates over a copy, so listeners added or removed during the callbacks do not change
        // this round.
        val list = LinkedList(listeners)
        for (listener in list) {
            listener.onModelReady(errCode)
        }
        isRunning = false
    }

    fun dispatchProgress(progress: Float) {
        for (listener in listeners) {
            listener.onProgressUpdate(progress)
        }
    }

    open fun addListener(listener: FunctionProgressListener?) {
        listener?.let {
            listeners.add(it)
        }
    }

    companion object {
        // 懒加载，第一次才会创建
        val sDownloadClient: DownloadClient by lazy {
            SdkHelper.moduleRegistry.networkModule
            val okHttpClient: OkHttpClient = SdkHelper.moduleRegistry.networkModule.okHttpClient
            DownloadClient(okHttpClient, 3)
        }
    }
}

package com.dalveren.sz.mediasdk.function.base

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.sz.mediasdk.resource.bean.SSZFunctionResource
import com.dalveren.sz.mediasdk.resource.bean.SSZRemoteResource
import com.dalveren.sz.mediasdk.resource.bean.SSZResourceConfig

abstract class ResourceFunction : BaseFunction() {
    private val tag: String = "SSZResourceFunction"

    /**
     * Created on first use. Each resource gets a download listener bound to this function.
     */
    val mResource: SSZFunctionResource by lazy {
        createResource().also {
            it.downloadListener = BaseFunctionDownloadListener(this)
        }
    }

    open fun getResourceId(): Int {
        return mResource.resourceId
    }

    abstract fun createResource(): SSZFunctionResource

    override fun isReady(): Boolean {
        val resource = mResource
        return resource.isValid(resource.localMd5)
    }

    override fun cancel() {
        mResource.downloadTask?.cancel()
    }

    // 新任务添加listener
    override fun addListener(listener: FunctionProgressListener?) {
        super.addListener(listener)
        if (isRunning) {
            return
        }
        // Set before starting, so addListener calls made before finish() only attach.
        isRunning = true
        if (needsUpdate()) {
            FeatureToggle2.info(tag, "startDownLoad: ${mResource.resourceId}")
            try {
                mResource.download()
            } catch (e: Exception) {
                e.printStackTrace()
                finish(-3)
            }
        } else if (isReady()) {
            // 使用现有资源
            finish()
        } else {
            // 资源异常
            finish(-1)
        }
    }

    /**
     * Returns false when no remote md5 is known. If the local file already matches the remote md5,
     * that md5 is saved as the local version and no download happens.
     */
    open fun needsUpdate(): Boolean {
        val resource = mResource
        val remoteMd5 = resource.remoteResource?.md5
        if (remoteMd5.isNullOrEmpty()) {
            FeatureToggle2.error("SSZFunctionResource", "newVersion  the remoteMd5 is empty!")
            return false
        }
        val isValid = resource.isValid(remoteMd5)
        if (isValid) {
            resource.saveResource(resource.localPath, remoteMd5)
            return false
        }
        return true
    }

    /**
     * Replaces remoteResource only when the config has an entry for this resource id. Otherwise
     * the previous value stays.
     */
    override fun updateRemoteConfig(resourceConfig: SSZResourceConfig) {
        val resource = mResource
        resourceConfig.resourceInfo?.get(resource.resourceId)?.let {
            resource.remoteResource = it
            FeatureToggle2.info("SSZFunctionResource", "onRemoteUpdate: ${resource.resourceId}")
        }
    }
}

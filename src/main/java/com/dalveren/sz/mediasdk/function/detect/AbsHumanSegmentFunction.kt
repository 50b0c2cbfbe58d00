package com.dalveren.sz.mediasdk.function.detect

import android.os.Build
import com.dalveren.sz.mediasdk.function.FunctionManager
import com.dalveren.sz.mediasdk.function.base.FunctionRequest
import com.dalveren.sz.mediasdk.function.base.ResourceFunction
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaNativeHumanSegment
import com.dalveren.sz.mediasdk.resource.bean.SSZFunctionResource
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

abstract class AbsHumanSegmentFunction : ResourceFunction() {

    protected val isLoading = AtomicBoolean(false)

    abstract fun getModel(): SSZMediaNativeHumanSegment
    abstract fun getFunctionId(): SSZFunctionID
    private val retryCount = AtomicInteger(0)

    override fun createResource(): SSZFunctionResource {
        return SSZFunctionResource(105, getResourceId())
    }

    /**
     * When unsupported, this reports ready so callers do not wait on a download.
     */
    override fun isReady(): Boolean {
        //不需要，直接返回true
        if (!isSupported()) {
            return true
        }

        return super.isReady()
    }

    /**
     * Only success clears the loading flag and the retry counter, so failed attempts keep counting
     * toward the cap.
     */
    override fun onCompleted(errCode: Int) {
        if (errCode == 0) {
            isLoading.set(false)
            retryCount.set(0)
            FeatureToggle2.info("SSZAbsHumanSegmentFunction", "onCompleted")
        }
    }

    override fun reset() {
        isLoading.set(false)
        retryCount.set(0)
    }

    /**
     * Returns early when a model is already loaded, support is off, or no file path exists.
     */
    fun setupModel() {
        if (isLoading.get()) {
            return
        }

        if (!isSupported()) {
            return
        }
        val modelPath = mResource.getFilePath()
        if (modelPath.isNullOrEmpty()) {
            return
        }

        val file = File(modelPath)
        val absolutePath = file.absolutePath

        FeatureToggle2.info("SSZAbsHumanSegmentFunction", "setupModel: cur Thread = " + Thread.currentThread().name + ", modelPath = " + absolutePath)

        // 如果文件不存在或损坏，会返回错误码
        val errorCode = getModel().setModelPath(absolutePath)
        if (-3 == errorCode) {
            // The old value is compared, so at most 3 delete-and-re-download rounds run until
            // success or reset() clears the count.
            if (retryCount.getAndAdd(1) < 3) {
                FeatureToggle2.warn("SSZAbsHumanSegmentFunction", "model illegal, try to delete, please re-download it.")
                FeatureToggle2.deleteFile(File(modelPath))
                // try to download new version
                val funIds = listOf(getFunctionId())
                FunctionRequest().addFunIds(funIds).also {
                    it.listener = HumanSegmentModelListener(this@AbsHumanSegmentFunction)
                    FunctionManager.prepareFunctions(it)
                }
            }
        }
        // True only after a successful load. On failure the next call may try again.
        isLoading.set(errorCode == 0)
    }

    /**
     * API level 21 or higher, toggle enabled and not blocked.
     */
    protected fun isSupported(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
            || FeatureToggle2.isBlocked()
            || !FeatureToggle2.isEnabled()
        ) {
            return false
        }
        return true
    }
}

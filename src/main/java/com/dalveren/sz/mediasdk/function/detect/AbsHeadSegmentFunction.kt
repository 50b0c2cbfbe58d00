package com.dalveren.sz.mediasdk.function.detect

import android.os.Build
import com.dalveren.sz.mediasdk.function.FunctionManager
import com.dalveren.sz.mediasdk.function.base.FunctionRequest
import com.dalveren.sz.mediasdk.function.base.ResourceFunction
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaNativeHeadSegment
import com.dalveren.sz.mediasdk.resource.bean.SSZFunctionResource
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

abstract class AbsHeadSegmentFunction : ResourceFunction() {
    //模型正在加载中，不可重入
    //只是辅助方式避免模型短时间内在初始化中多次重入，到时可以考虑去掉
    protected val isLoading = AtomicBoolean(false)

    companion object {
        private const val TAG = "SSZAbsHeadSegmentFunction"
    }

    abstract fun getModel(): SSZMediaNativeHeadSegment
    abstract fun getFunctionId(): SSZFunctionID
    private val retryCount = AtomicInteger(0)

    override fun createResource(): SSZFunctionResource {
        return SSZFunctionResource(105, getResourceId())
    }

    /**
     * When unsupported, this reports ready so callers never wait on a download that is not needed.
     */
    override fun isReady(): Boolean {
        //不需要，直接返回true
        if (!isSupported()) {
            return true
        }

        return super.isReady()
    }

    protected open fun onModelReady() {
    }

    /**
     * Only success clears the loading flag and the retry counter. Failures keep the count so
     * re-downloads stay capped.
     */
    override fun onCompleted(errCode: Int) {
        if (errCode == 0) {
            isLoading.set(false)
            retryCount.set(0)
            FeatureToggle2.info(TAG, "onCompleted")
        }
    }

    override fun reset() {
        isLoading.set(false)
        retryCount.set(0)
    }

    /**
     * Does nothing if a model is already loaded, the device or toggle is unsupported, or no file
     * path exists.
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

        FeatureToggle2.info(TAG, "setupModel: cur Thread = " + Thread.currentThread().name + ", modelPath = " + absolutePath)

        // 如果文件不存在或损坏，会返回错误码
        val errorCode = getModel().setModelPath(absolutePath)
        if (errorCode == 0) {
            onModelReady()
        } else if (-3 == errorCode) {
            // getAndAdd returns the old value, so counts 0, 1 and 2 pass. That allows at most 3
            // delete-and-re-download rounds until a success or reset() clears it.
            if (retryCount.getAndAdd(1) < 3) {
                FeatureToggle2.warn(TAG, "model illegal, try to delete, please re-download it.")
                FeatureToggle2.deleteFile(File(modelPath))
                // try to download new version
                val funIds = listOf(getFunctionId())
                FunctionRequest().addFunIds(funIds).also {
                    it.listener = HeadSegmentModelListener(this@AbsHeadSegmentFunction)
                    FunctionManager.prepareFunctions(it)
                }
            }
        }
        // Stays true only after a successful load, which blocks repeat setup. Any error leaves it
        // false so the next call tries again.
        isLoading.set(errorCode == 0)
    }

    /**
     * Requires API level 21 or higher, and the toggle must be enabled and not blocked.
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

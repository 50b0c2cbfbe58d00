/*
 * Shared base for picture and video detection tasks over one media resource. Subclasses load
 * frames, pass each one as detection parameters to runDetection, and report through the registered
 * Listener callbacks. runDetection looks up the human-detect function, loads the native model on
 * first use, and calls the native detector under a lock held on the detector class. It returns a
 * result and keeps the highest-confidence positive result in bestResult. state follows the values
 * in State: cancel moves an idle or running task to CANCELED, and subclasses move it to RUNNING
 * and FINISHED.
 */
package com.dalveren.sz.mediasdk.function.detect.task

import com.dalveren.sz.mediasdk.function.FunctionManager
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID
import com.dalveren.sz.mediasdk.function.detect.HumanDetectFunction
import com.dalveren.sz.mediasdk.function.detect.bean.BitmapDetectParam
import com.dalveren.sz.mediasdk.function.detect.bean.MediaResource
import com.dalveren.sz.mediasdk.function.detect.bean.SSZDetectFrameParam
import com.dalveren.sz.mediasdk.function.detect.bean.SSZDetectParam
import com.dalveren.sz.mediasdk.function.detect.bean.SSZDetectResult
import com.dalveren.sz.mediasdk.function.detect.bean.SSZHumanInfo
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaMMUNativeManager
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaNativeDetector
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList

abstract class BaseDetectTask<T : MediaResource>(
    val mediaResource: T,
    directBuffer: ByteBuffer?
) : CancellableTask {
    /**
     * Only replaced by a result with existence 1 and strictly higher confidence, so on a tie the
     * earliest frame is kept.
     */
    var bestResult: SSZHumanInfo? = null
    var state = 0
    protected var flags = FLAG_HUMAN_DETECT
    /**
     * Copy-on-write, so listeners can be added while callbacks are being iterated.
     */
    var listeners = CopyOnWriteArrayList<Listener>()

    abstract fun execute()

    /**
     * Returns a result whose humanInfo is null when the params are null, the flag is off or no
     * function is registered; if the function exists but cannot detect, humanInfo is existence 0
     * with confidence 0.
     */
    fun runDetection(humanDetectParams: SSZDetectParam?): SSZDetectResult {
        var resultEntity: SSZHumanInfo? = null
        if (humanDetectParams != null) {
            if (flags and FLAG_HUMAN_DETECT != 0) {
                val function: HumanDetectFunction? =
                    FunctionManager.getFunction(SSZFunctionID.HUMAN_DETECT) as HumanDetectFunction?
                if (function != null) {
                    // Default of existence 0 and confidence 0, kept whenever a check below skips
                    // the native call.
                    val detectResult = floatArrayOf(0f, 0.0f)
                    // One class-wide lock, so model setup and detection are serialized across all
                    // tasks.
                    val lock: Any = SSZMediaNativeDetector::class.java
                    if (!function.isDetectorSupported()) {
                        FeatureToggle2.log(
                            "SSZHumanDetectFunction",
                            "is not support for detecting!!"
                        )
                    } else if (function.isRunning) {
                        FeatureToggle2.log("SSZHumanDetectFunction", "detect function is preparing!!")
                    } else {
                        // 0：模型未加载 1：加载成功 2：加载失败
                        if (function.detectorState == 0
                            && function.isDetectorSupported()
                        ) {
                            // The model is set up lazily on the first detection: a return of 0
                            // from setupModelPath records state 1 and anything else records 2; an
                            // empty path leaves the state at 0 so it is tried again next time.
                            val modelPathDefault = function.mResource.getFilePath()
                            if (modelPathDefault != null && modelPathDefault.isNotEmpty()) {
                                val path = File(modelPathDefault).absolutePath
                                synchronized(lock) {
                                    function.detectorState = (
                                        if (SSZMediaMMUNativeManager.getInstance().nativeDetector.setupModelPath(
                                                path
                                            ) == 0
                                        ) 1
                                        else 2
                                    )
                                }
                            }
                        }
                        // A failed setup (state 2) is never retried here, so later frames keep the
                        // zero result.
                        if (function.detectorState == 2) {
                            FeatureToggle2.log("SSZHumanDetectFunction", "setup model fail!!")
                        } else {
                            // Missing width or height skips detection; missing rotation defaults
                            // to 0 and missing format to 2.
                            val width = humanDetectParams.getWidth()
                            if (width != null) {
                                val widthValue = width
                                val height = humanDetectParams.getHeight()
                                if (height != null) {
                                    val heightValue = height
                                    val rotation = humanDetectParams.getRotation()
                                    val rotationValue = rotation ?: 0
                                    val format = humanDetectParams.getFormat()
                                    val formatValue = format ?: 2
                                    synchronized(lock) {
                                        // The parameter subtype chooses the native entry point;
                                        // other subtypes, or a null bitmap or data, leave the zero
                                        // result.
                                        if (humanDetectParams is BitmapDetectParam) {
                                            if (humanDetectParams.bitmap != null) {
                                                val res =
                                                    SSZMediaMMUNativeManager.getInstance().nativeDetector.detectFrameByBitmap(
                                                        humanDetectParams.bitmap,
                                                        widthValue,
                                                        heightValue,
                                                        rotationValue,
                                                        formatValue
                                                    )
                                                // The native result holds existence at index 0 and
                                                // confidence at index 1.
                                                detectResult[0] = res[0]
                                                detectResult[1] = res[1]
                                            }
                                        } else if (humanDetectParams is SSZDetectFrameParam) {
                                            if (humanDetectParams.data != null) {
                                                val res =
                                                    SSZMediaMMUNativeManager.getInstance().nativeDetector.detectFrame(
                                                        humanDetectParams.data,
                                                        widthValue,
                                                        heightValue,
                                                        rotationValue,
                                                        formatValue
                                                    )
                                                detectResult[0] = res[0]
                                                detectResult[1] = res[1]
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    FeatureToggle2.log("BaseDetectTask", "detect result:" + detectResult[0] + ", confidence:" + detectResult[1])
                    // Existence is truncated to Int, e.g. 1.0f gives 1.
                    resultEntity = SSZHumanInfo(detectResult[0].toInt(), detectResult[1])
                    // Confidences 0.6 then 0.8 make bestResult 0.8, and a later 0.8 leaves it
                    // unchanged.
                    if (resultEntity.existence == 1
                        && (bestResult == null || (bestResult!!.confidence < resultEntity.confidence))
                    ) {
                        bestResult = resultEntity
                    }
                }

            }
        }
        val result = SSZDetectResult()
        result.humanInfo = resultEntity
        return result
    }

    override fun cancel() {
        // FINISHED and CANCELED tasks ignore cancel, so listeners hear onCancelled at most once
        // per transition.
        if (state == State.STATE_RUNNING || state == State.STATE_IDLE) {
            state = State.STATE_CANCELED
            for (listener in listeners) {
                listener.onCancelled(this)
            }
        }
    }

    /**
     * Duplicates are detected with equals, so the same listener is never notified twice per event.
     */
    fun addListener(listener: Listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * onFrameDetected fires per analysed frame, onFinished once with all results, and onCancelled
     * from cancel.
     */
    interface Listener {
        fun onFrameDetected(
            item: BaseDetectTask<*>,
            detectParam: SSZDetectParam?,
            result: SSZDetectResult?
        )

        fun onCancelled(item: BaseDetectTask<*>)

        fun onFinished(task: BaseDetectTask<*>, results: Array<SSZDetectResult>?)
    }

    object State {
        const val STATE_IDLE = 0
        const val STATE_RUNNING = 1
        const val STATE_CANCELED = 2
        const val STATE_FINISHED = 3
    }

    companion object {
        /**
         * Bit 0 of flags; runDetection skips human detection when it is cleared.
         */
        val FLAG_HUMAN_DETECT = 1 shl 0
    }
}

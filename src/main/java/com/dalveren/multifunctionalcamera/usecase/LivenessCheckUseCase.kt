/*
 * Runs a liveness check on camera frames. attach sets up the camera and registers a frame
 * processor that passes NV21 frames to a LivenessCheckProcessor, while start and pause turn the
 * forwarding on and off. Each result, colour, state, file and UUID callback from the processor is
 * posted to the main thread and handed to the function's listener. detach unregisters the frame
 * processor, clears its frame bank and releases the liveness processor.
 */
package com.dalveren.multifunctionalcamera.usecase

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Audio
import com.dalveren.livenesscheckaurora.LivenessCheckListener
import com.dalveren.livenesscheckaurora.core.FrameBank
import com.dalveren.livenesscheckaurora.core.LivenessCheckProcessor
import com.dalveren.multifunctionalcamera.frameprocessor.Frame2
import com.dalveren.multifunctionalcamera.frameprocessor.Nv21FrameProcessor
import com.dalveren.multifunctionalcamera.function.CameraFunction
import com.dalveren.multifunctionalcamera.state.UseCaseStateControl
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

class LivenessCheckUseCase(function: CameraFunction) :
    UseCase<CameraFunction>(function),
    UseCaseStateControl {
    /**
     * Bound to the main looper, so every callback posted through postToMain runs on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmField
    val listener = function.listener
    private var frameProcessor: LivenessFrameProcessor? = null

    // Frames are only handed to the processor while this flag is set
    private val paused = AtomicBoolean()
    val isPaused: Boolean
        get() = paused.get()

    /**
     * Each attach builds a new frame processor and liveness processor, and only detach releases
     * them, so detach should run before the next attach.
     */
    override fun attach(camera: CameraView) {
        camera.setUseDeviceOrientation(false)
        camera.setAudio(Audio.OFF)
        frameProcessor = LivenessFrameProcessor(camera.context)
        camera.addFrameProcessor(frameProcessor)
    }

    /**
     * The frame processor is removed from the camera before its liveness processor is released, so
     * the camera stops delivering frames before the release.
     */
    override fun detach() {
        cameraView?.removeFrameProcessor(frameProcessor)
        frameProcessor?.apply {
            frameBank.setFrame(null)
            processor.release()
        }
        frameProcessor = null
    }

    /**
     * Sets the flag only when a camera view exists and the flag is clear, so repeated calls do
     * nothing.
     */
    override fun start() {
        if (cameraView != null && !isPaused) {
            paused.set(true)
        }
    }

    /**
     * Clears the flag only when a camera view exists, so onFrame drops frames from then on.
     */
    override fun pause() {
        if (cameraView != null && isPaused) {
            paused.set(false)
        }
    }

    /**
     * A fun interface lets postToMain take a lambda that receives the listener when the posted
     * runnable runs.
     */
    fun interface ListenerCall {
        fun dispatch(listener: CameraFunction.CameraCallback?)
    }

    inner class LivenessFrameProcessor(context: Context) : Nv21FrameProcessor() {
        // the enclosing use case, read by PendingCallbackRunnable
        @JvmField
        val useCase = this@LivenessCheckUseCase
        var frameCount = 0

        /**
         * Shared with the liveness processor, and detach clears its frame with null.
         */
        val frameBank = FrameBank(null)
        val processor = LivenessCheckProcessor(
            function.name,
            frameBank, context
        )

        /**
         * Each callback is posted to the main thread; the lambda's argument is the callback handed
         * in by PendingCallbackRunnable and may be null, so every call goes through ?.
         */
        val checkListener = object : LivenessCheckListener {
            override fun onResult(result: Int, uuid: String) {
                postToMain {
                    it?.onResult(result, uuid)
                }
            }

            override fun onColorChange(color: Int) {
                postToMain {
                    it?.onColorChange(color)
                }
            }

            override fun onStateChanged(state: Int) {
                postToMain {
                    it?.onStateChanged(state)
                }
            }

            // A debug file reaches the listener as onEvent, with the file's URI string and its
            // filename.
            override fun onSaveDebugFile(file: File, filename: String) {
                postToMain {
                    it?.onEvent(
                        Uri.fromFile(file).toString(),
                        filename
                    )
                }
            }

            // A saved capture image reaches the listener through onLog, as the file's URI string.
            override fun onSaveCaptureImage(file: File) {
                postToMain {
                    it?.onLog(Uri.fromFile(file).toString())
                }
            }

            override fun onGeneratedUUID(uniqueID: String) {
                postToMain {
                    it?.onGeneratedUUID(uniqueID)
                }
            }
        }

        /**
         * The check listener is set during construction, before the processor is registered with
         * the camera, so callbacks from the first frame are routed.
         */
        init {
            processor.setCheckListener(checkListener)
        }

        // Listener callbacks are delivered on the main thread
        private fun postToMain(callback: ListenerCall) {
            mainHandler.post(PendingCallbackRunnable(this, callback))
        }

        /**
         * When the flag is set, this passes the raw bytes, width, height, rotation and timestamp
         * of each frame. An exception thrown for one frame is dropped, and the next frame is
         * processed as usual.
         */
        override fun onFrame(frame: Frame2) {
            if (!isPaused) {
                return
            }
            try {
                frameCount++
                processor.receiveFrames(
                    frame.data,
                    frame.size.width,
                    frame.size.height,
                    frame.rotation,
                    frame.time
                )
            } catch (_: Exception) {
            }
        }
    }
}

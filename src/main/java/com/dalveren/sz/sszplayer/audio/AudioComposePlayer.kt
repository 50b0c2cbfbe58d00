/*
 * Runs an audio composer on a dedicated HandlerThread, driving it through a small state machine
 * whose steps are posted to that thread's handler. Setup starts the composer. Play starts a
 * ProgressTicker that reposts itself every 5 ms to render a frame and sends the progress to the
 * main thread. Pause removes the pending ticker. Seek and segment updates flush every registered
 * producer before acting. Release posts a task that frees the composer and quits the looper, then
 * nulls the handler, so later posts through it are skipped until setup creates a new thread.
 */
package com.dalveren.sz.sszplayer.audio

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Pair
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils
import com.dalveren.videorecorder.audioprocessor.AudioProducer
import com.dalveren.videorecorder.audioprocessor.AudioSegment
import com.dalveren.videorecorder.audioprocessor.BaseProcessor
import java.util.concurrent.TimeUnit

class AudioComposePlayer(
        /**
         * processor for compose
         */
        val audioComposer: BaseProcessor,

        /**
         * is start on playing
         */
        var autoPlay: Boolean,

        /**
         * loop play
         */
        var loop: Boolean,

        /**
         * play progress listener
         */
        private var progressListener: ProgressListener?
) {

    /**
     * seek position
     */
    private var seekPosition = 0L

    /**
     * main handler
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * audio handler
     */
    var audioThreadHandler: Handler? = null
        /**
         * Only this class replaces the handler: release sets it to null and setup recreates it.
         */
        private set

    /**
     * player state
     */
    var playState = STATE_SETUP

    /**
     * player control task
     */
   class ControlTask (var action:Int,var player:AudioComposePlayer) : Runnable {
        /**
         * One ControlTask instance exists per action, and all of them act on the owning player's
         * shared state on the audio thread.
         */
        override fun run() {
            when (action) {
                ACTION_SETUP -> {
                    // Setup is accepted only in STATE_SETUP, so a repeated setup is logged and
                    // ignored. ReleaseTask resets the state, which allows setup again after
                    // release.
                    if (player.playState != STATE_SETUP) {
                        FeatureToggle2.warn(
                                TAG,
                                "setup error state, currentState = ${player.playState}"
                        )
                    } else {
                        player.playState = STATE_SETUPED
                        player.audioComposer.start(player.loop)
                        if (player.autoPlay) {
                            FeatureToggle2.debug(TAG, "autoPlay run")
                            // Removing any queued tick before starting a new one keeps a single
                            // self-reposting ticker chain, so frames are not rendered twice as
                            // often.
                            player.audioThreadHandler?.removeCallbacks(player.progressTask)
                            player.playState = STATE_PLAYING
                            player.progressTask.run()
                        }
                    }
                }
                ACTION_PLAY -> {
                    // States are ordered integers, so play and pause are refused only before setup
                    // has completed.
                    if (player.playState < STATE_SETUPED) {
                        FeatureToggle2.warn(
                                TAG,
                                "resume error state, currentState = ${player.playState}"
                        )
                    } else {
                        player.audioThreadHandler?.removeCallbacks(player.progressTask)
                        player.playState = STATE_PLAYING
                        player.progressTask.run()
                    }
                }
                ACTION_PAUSE -> {
                    if (player.playState < STATE_SETUPED) {
                        FeatureToggle2.warn(
                                TAG,
                                "pause error state, currentState = ${player.playState}"
                        )
                    } else {
                        // Dropping the pending tick breaks the ticker chain, which stops rendering
                        // until play runs again.
                        player.audioThreadHandler?.removeCallbacks(player.progressTask)
                        player.playState = STATE_PAUSE
                    }
                }
                else -> {
                }
            }
        }

       companion object {
           const val ACTION_PAUSE = 0
           const val ACTION_PLAY = 1
           const val ACTION_SETUP = 2
       }
    }

    /**
     * pause player
     */
    val pauseTask = ControlTask(ControlTask.ACTION_PAUSE, this)

    /**
     * resume player
     */
    val playTask = ControlTask(ControlTask.ACTION_PLAY,this)

    /**
     * setup player
     */
    val setupTask = ControlTask(ControlTask.ACTION_SETUP,this)

    /**
     * map for audio producers
     */
    val producerMap = hashMapOf<String, AudioProducer>()

    /**
     * progress ticker
     */
    private val progressTask = ProgressTicker(this)

    /**
     * seek task
     */
    private val seekTask = Runnable {
        when {
            playState < STATE_SETUPED -> {
                FeatureToggle2.warn(TAG, "seek error state, currentState = $playState")
            }
            else -> {
                ChatNetworkUtils.runOnHandlerBlocking(audioThreadHandler, Runnable {
                    // Every producer is flushed by its index so that no previously buffered audio
                    // plays after the jump.
                    producerMap.forEach { audioComposer.flush(it.value.index) }
                })
                // seekPosition is stored in milliseconds but the composer takes microseconds; for
                // example, 1500 ms becomes 1,500,000.
                audioComposer.seekTo(TimeUnit.MILLISECONDS.toMicros(seekPosition))
            }
        }
    }

    /**
     * The thread starts at construction, so the handler is non-null from then until release.
     */
    init {
        val thread = HandlerThread("AudioComposePlayer")
        thread.start()
        audioThreadHandler = Handler(thread.looper)
    }

    /**
     * bind producers
     */
    fun setProducers(producerList: List<Pair<String, AudioProducer>>) {
        // An empty list returns without posting anything.
        if (producerList.isEmpty()) return
        audioThreadHandler?.postAtFrontOfQueue {
            // An entry is skipped if its name or its producer is already registered. Because the
            // sequence is lazy, each entry is checked after the earlier ones were stored, so a
            // later duplicate within the same list is skipped too.
            producerList.asSequence().mapNotNull {
                if (producerMap.containsKey(it.first) ||
                        producerMap.containsValue(it.second)
                ) null else it
            }.forEach {
                producerMap[it.first] = it.second
                audioComposer.addProducer(it.second)
            }
        }
    }

    /**
     * release player
     */
    fun release() {
        FeatureToggle2.info(TAG, "notify release")
        // If the handler is already null, the safe call skips the whole expression, including the
        // !! argument, so a second release does nothing.
        audioThreadHandler?.postAtFrontOfQueue(ReleaseTask(this.audioThreadHandler!!,this))
        audioThreadHandler = null
    }

    /**
     * seek to target position
     */
    fun seekTo(millise: Long) {
        FeatureToggle2.info(TAG, "notify seekTo:$millise")
        // The position is stored before posting so the seek task reads the latest value. Removing
        // the pending seek first collapses rapid repeated seeks into one, which is placed at the
        // front of the queue.
        seekPosition = millise
        audioThreadHandler?.removeCallbacks(seekTask)?.also {
            audioThreadHandler?.postAtFrontOfQueue(seekTask)
        }
    }

    /**
     * prepare player
     */
    fun setup() {
        FeatureToggle2.info(TAG, "notify setup")
        // After release, setup starts a fresh thread and handler so the player can be used again.
        if (audioThreadHandler == null) {
            FeatureToggle2.info(TAG, "setup, audioThreadHandler is null")
            val thread = HandlerThread("AudioComposePlayer")
            thread.start()
            audioThreadHandler = Handler(thread.looper)
        }
        ChatNetworkUtils.runOnHandlerBlocking(audioThreadHandler, setupTask)
    }

    /**
     * set producer data
     */
    fun setProducerData(producerName: String, dataList: List<AudioSegment>) {
        audioThreadHandler?.postAtFrontOfQueue {
            // All producers are flushed even when the name is unknown. Segments are replaced and
            // refreshed only for a registered name.
            ChatNetworkUtils.runOnHandlerBlocking(audioThreadHandler, Runnable {
                producerMap.forEach { audioComposer.flush(it.value.index) }
            })
            producerMap[producerName]?.run {
                updateSegments(dataList)
                audioComposer.refresh(this)
            }
        }
    }

    /**
     * play progress listener
     */
    interface ProgressListener {
        fun onProgress(progress: Float)
    }

    /**
     * progress ticker
     */
    class ProgressTicker(var player:AudioComposePlayer) : Runnable {
        override fun run() {
            // The next tick is posted before rendering, so ticks stay about 5 ms apart. The chain
            // ends only when the task is removed from the handler or the looper quits.
            player.audioThreadHandler?.postDelayed(this, 5)
            player.playState = STATE_RUNNING
            player.audioComposer.renderFrame()
            val progress = player.audioComposer.progress
            // The listener is called on the main thread and may be null, in which case the
            // progress is dropped.
            player.mainHandler.post(ProgressNotifier(this,progress))
        }

        class ProgressNotifier(var runner:ProgressTicker,var progress:Float) : Runnable {
            override fun run() {
                runner.player.progressListener?.onProgress(progress)
            }

        }
    }

    class ReleaseTask(var handler : Handler,var player:AudioComposePlayer) : Runnable {
        override fun run() {
            player.audioComposer.release()
            player.playState = STATE_SETUP
            // Clearing all pending callbacks, the ticker included, before quitting stops any
            // further task from touching the released composer.
            handler.removeCallbacksAndMessages(null)
            FeatureToggle2.debug(TAG, "quiting compose player $player ")
            handler.looper.quit()
        }
    }

    companion object {
        private const val TAG = "SSZAudioComposePlayer"
        /**
         * These values are compared with < in the control and seek tasks, so their order matters.
         */
        private const val STATE_SETUP = 1
        private const val STATE_SETUPED = 2
        private const val STATE_RUNNING = 3
        private const val STATE_PLAYING = 4
        private const val STATE_PAUSE = 4
    }
}

/*
 * Wraps one ExoPlayer instance behind IPlayer and translates its callbacks into reporter tasks,
 * business-state changes and view-listener calls on the owning player that the event callback
 * exposes. setDataSource stores the media source and hooks a load listener that reads a
 * transaction id from response headers. resetState then prepares the player with flags taken from
 * pendingSeekMode. setCallback installs one event listener and one analytics listener, and
 * prepare() removes them and clears the state listener. The reporter's state field gates which
 * reports may run, and on errors the code tries the next URL first, then one player rebuild, and
 * only then a final failure. setLooping replaces the wrapped player and moves the listeners, view
 * and source over to the new instance.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer

import android.media.MediaCodec
import android.media.MediaCryptoException
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Surface
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.audio.AudioSink
import com.google.android.exoplayer2.decoder.DecoderException
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException
import com.google.android.exoplayer2.text.SubtitleDecoderException
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.dalveren.sz.livelogreport.config.ConfigManager
import com.dalveren.sz.mmsplayer.player.common.PlayerView
import com.dalveren.sz.mmsplayer.player.common.MediaSourceHolder
import com.dalveren.sz.mmsplayer.player.common.PlaybackError
import com.dalveren.sz.mmsplayer.player.common.StreamInfo
import com.dalveren.sz.mmsplayer.player.common.PlayerReporter
import com.dalveren.sz.mmsplayer.player.common.IPlayer
import com.dalveren.sz.mmsplayer.player.common.ReporterCallback
import com.dalveren.sz.mmsplayer.player.playerview.reporter.PlayEndReportTask
import com.dalveren.sz.mmsplayer.player.playerview.reporter.PlayEventTask
import com.dalveren.sz.mmsplayer.player.playerview.reporter.PlayLoadingReportTask
import com.dalveren.sz.mmsplayer.player.playerview.reporter.PlayReportTask
import com.dalveren.sz.mmsplayer.player.playerview.reporter.PreloadFrameTask
import com.dalveren.sz.mmsplayer.player.playerview.reporter.PlayFailReportTask
import com.dalveren.sz.mmsplayer.player.playerview.reporter.FirstFrameReportTask
import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.ReportData
import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.VideoFormatInfo
import com.dalveren.sz.mmsplayer.MmsPlayerUtils
import com.dalveren.sz.mmsplayer.player.MmsPlayer
import com.dalveren.sz.mmsplayer.player.exoplayer.config.PlayerLoadControl
import com.dalveren.sz.mmsplayer.player.exoplayer.utils.PlayerBuilder
import com.dalveren.sz.mmsplayer.player.playerview.exception.PlayerErrorCode
import com.dalveren.sz.mmsplayer.player.playerview.rate.RateConfig
import com.dalveren.sz.endpoint.endpointservice.manager.MmsDataManager
import com.dalveren.shopeexlog.config.XLogger
import com.dalveren.sz.sszplayer.listeners.PlaybackStatsTracker
import java.io.EOFException
import java.io.IOException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.MalformedURLException
import java.net.NoRouteToHostException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import java.util.UUID
import javax.net.ssl.SSLException
import okhttp3.internal.http2.StreamResetException
import org.apache.http.conn.ConnectTimeoutException

/**
 * Adapts a SimpleExoPlayer to IPlayer and turns its events into reporter updates, business states
 * and listener calls. `player` can be replaced by enableHardwareDecode, so code should read the
 * field each time rather than keep its own copy.
 */
class ExoPlayerDelegate(@JvmField var player: SimpleExoPlayer) : IPlayer {
    /**
     * Installed by setCallback only when null and removed by prepare(), so a later setCallback
     * takes effect only after prepare() has cleared this field; it is also re-attached to a
     * rebuilt player.
     */
    @JvmField
    var eventListener: Player.EventListener? = null
    /**
     * Follows the same lifecycle as eventListener: created once in setCallback, dropped in
     * prepare(), re-added after the player is rebuilt.
     */
    @JvmField
    var analyticsListener: AnalyticsListener? = null
    /**
     * The view last passed to attachView; only an ExoPlayerView is actually bound to the player,
     * other view types are just stored.
     */
    @JvmField
    var playerView: PlayerView? = null
    /**
     * When set, it supplies playbackElapsedTime to getReportData and has its stats reset on every
     * seekTo and resetState.
     */
    @JvmField
    var playerListener: PlaybackStatsTracker? = null
    /**
     * A single mutable instance that selectFormat fills and getReportData returns, so callers
     * share it and don't get a snapshot.
     */
    @JvmField
    val playerData = ReportData()
    /**
     * Set through setStateListener and cleared by prepare(); the header listener casts it to
     * ReporterCallback, so any other implementation fails with ClassCastException when a matching
     * header arrives.
     */
    @JvmField
    var callback: IPlayer.PlayerListener? = null
    /**
     * Taken from the holder in setDataSource; resetState and a player rebuild both prepare from
     * it, and resetState requires it to be non-null.
     */
    @JvmField
    var mediaSource: MediaSource? = null
    /**
     * Media source load events are posted through this main-looper handler, so onLoadCompleted
     * runs on the main thread.
     */
    @JvmField
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Chosen before prepare() and read there to pick the two reset flags passed to player.prepare. prepare() sets it
     * back to 0 afterwards, so each non-default mode applies to one prepare only.
     */
    @JvmField
    var pendingSeekMode: Int = 0
    /**
     * One listener object per delegate, so setDataSource can remove it and add it back by
     * identity.
     */
    @JvmField
    val mediaSourceEventListener: MediaSourceEventListener = object : MediaSourceEventListener {
        // Checks every header of each finished load, so a later load carrying the header
        // overwrites the txUuid stored by an earlier one.
        override fun onLoadCompleted(
            windowIndex: Int,
            mediaPeriodId: MediaSource.MediaPeriodId?,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData
        ) {
            val responseHeaders = loadEventInfo.responseHeaders
            // The key match is substring and case-sensitive, so any header name containing "-UUID"
            // counts, while one written in lower case does not.
            for ((key, value) in responseHeaders) {
                // the "-UUID" response header carries the transaction id of the stream
                if (key != null && key.contains("-UUID")) {
                    if (value != null && value.size > 0) {
                        // With no state listener attached, the header is ignored and nothing is
                        // stored.
                        val playerListener = callback
                        if (playerListener != null) {
                            // Only the first value of a repeated header is used.
                            val txUuid = value[0]
                            val reporterState = (playerListener as ReporterCallback).reporter.reporter
                            // An empty first value leaves the previously stored txUuid in place.
                            if (!TextUtils.isEmpty(txUuid)) {
                                MmsPlayerUtils.logMmsPlayer("PlayerReporterState", "onGetTxUuid $txUuid")
                                reporterState.txUuid = txUuid
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Holds the last value applied by setLooping; it starts as true, so the first call with true
     * does nothing.
     */
    @JvmField
    var hardwareDecodeEnabled = true

    /**
     * Reads from whichever player instance the field holds at call time, so after a rebuild this
     * reflects the new player.
     */
    override fun getCurrentPosition(): Long {
        return player.currentPosition
    }

    override fun getDuration(): Long {
        return player.duration
    }

    override fun initPlayer() {
        player.playWhenReady = true
    }

    /**
     * Returns the requested play state, not whether frames are advancing, so it is true while
     * buffering with playWhenReady set.
     */
    override fun isPlaying(): Boolean {
        return player.playWhenReady
    }

    override fun getState(): Int {
        return player.playbackState
    }

    /**
     * Unmuting always sets full volume, so any other volume set earlier is not restored.
     */
    override fun setMute(muted: Boolean) {
        if (muted) {
            player.volume = 0f
        } else {
            player.volume = 1f
        }
    }

    /**
     * The flag is logged before the comparison, so a call with an unchanged value still writes a
     * log line.
     */
    override fun setLooping(enabled: Boolean) {
        MmsPlayerUtils.logMmsPlayer(
            "ExoPlayerDelegate",
            "ExoPlayerDelegate@${this.hashCode()} enableHardwareDecode from $hardwareDecodeEnabled to $enabled"
        )
        // The player is rebuilt only when the value changes. The old instance is stopped and
        // released before the field points at the newly built one, which takes over the
        // listeners, the view, the media source and the play state.
        if (enabled != hardwareDecodeEnabled) {
            PlayerBuilder.reset(enabled)
            // Read before stop and release, because the new player starts with its own default
            // play state and must be told the old one.
            val wasPlaying = isPlaying()
            player.stop(false)
            player.release()
            val builder = PlayerBuilder(MmsPlayerUtils.appContext.applicationContext)
            builder.trackSelector = DefaultTrackSelector(MmsPlayerUtils.appContext.applicationContext)
            builder.loadControl = PlayerLoadControl()
            // The new player is built with a fresh track selector and load control, so selections
            // held by the old instance do not carry over.
            player = builder.build()
            // Listeners are moved only if setCallback already created them; otherwise the rebuilt
            // player has no listeners until setCallback runs.
            eventListener?.let { player.addListener(it) }
            analyticsListener?.let { player.addAnalyticsListener(it) }
            (playerView as? ExoPlayerView)?.setPlayer(player)
            // Uses the one-argument prepare and ignores pendingSeekMode, so the rebuilt player
            // starts from its default position, not from the old playback position.
            mediaSource?.let { player.prepare(it) }
            player.playWhenReady = wasPlaying
            // Updated only after the rebuild finishes, so if a step above throws, a later call
            // with the same value tries the rebuild again.
            hardwareDecodeEnabled = enabled
        }
    }

    /**
     * Detaches both listeners from the current player and clears the state listener, undoing
     * setCallback and setStateListener so the next setCallback can install fresh listeners.
     */
    override fun prepare() {
        eventListener?.let {
            player.removeListener(it)
            eventListener = null
        }
        analyticsListener?.let {
            player.removeAnalyticsListener(it)
            analyticsListener = null
        }
        callback = null
    }

    /**
     * Copies the tracker's elapsed time into the shared playerData before returning it; with no
     * tracker the previous value stays.
     */
    override fun getReportData(): ReportData {
        playerListener?.let {
            // toInt truncates the Long, so values above Int.MAX_VALUE wrap around.
            playerData.playbackElapsedTime = it.playbackElapsedTime.toInt()
        }
        return playerData
    }

    /**
     * Guarded by null checks, so a second call while listeners exist keeps the listeners bound to
     * the first eventCallback; every callback casts it to PlayerReporter.PlayerEventCallback.
     */
    override fun setCallback(eventCallback: IPlayer.EventCallback) {
        if (eventListener == null) {
            val newEventListener = object : Player.EventListener {
                // Moves the reporter from state 20 to 30 on the first loading start and queues the
                // event report; because the state changes, later loading events do not report
                // again.
                override fun onIsLoadingChanged(isLoading: Boolean) {
                    val mmsPlayer = (eventCallback as PlayerReporter.PlayerEventCallback).player
                    if (isLoading) {
                        val reporterState = mmsPlayer.reporter
                        if (reporterState.state == 20) {
                            reporterState.taskExecutor.execute(PlayEventTask(reporterState))
                            reporterState.state = 30
                        }
                    }
                }

                // Sets the error's cause type and message from the exception type, then tries the
                // next URL, then one rebuild for renderer or unexpected errors, and otherwise
                // files a failure report and moves the business state to 5.
                override fun onPlayerError(exception: ExoPlaybackException) {
                    // Built from the raw type and message; causeType and causeMessage are set
                    // below only when a code was found.
                    val error = PlaybackError(exception.type, exception.message)
                    var errorCode: PlayerErrorCode? = null
                    val detail: String?
                    when (exception.type) {
                        0 -> {
                            // source error: classify the underlying network failure
                            var throwable: Throwable = exception.sourceException
                            // Only one level of cause is unwrapped, so for a source exception
                            // wrapping an IOException wrapping a SocketTimeoutException, the
                            // IOException is what gets classified.
                            val cause = throwable.cause
                            if (cause != null) {
                                throwable = cause
                            }
                            // Order matters: NoRouteToHostException and ConnectException subclass
                            // SocketException, and SocketTimeoutException subclasses
                            // InterruptedIOException, so the subclasses must be tested first or
                            // they would get the broader code.
                            errorCode = when {
                                throwable is UnknownHostException -> PlayerErrorCode.NETWORK_ERR_UNKNOWN_HOST
                                throwable is SocketTimeoutException -> PlayerErrorCode.NETWORK_ERR_SOCKET_TIMEOUT
                                throwable is NoRouteToHostException -> PlayerErrorCode.NETWORK_ERR_NO_ROUTE_TO_HOST
                                throwable is EOFException -> PlayerErrorCode.NETWORK_ERR_EOF
                                // Message text picks the code; for example "Connection refused"
                                // lowercases to "connection refused" and gives CONN_REFUSED, while
                                // a message without that text or "reset", or a null message, gives
                                // CONNECT.
                                throwable is ConnectException -> {
                                    if (throwable.message?.lowercase(Locale.ENGLISH)?.contains("connection refused") == true) {
                                        PlayerErrorCode.NETWORK_ERR_CONN_REFUSED
                                    } else if (throwable.message?.lowercase(Locale.ENGLISH)?.contains("reset") == true) {
                                        PlayerErrorCode.NETWORK_ERR_CONN_RESET_BY_PEER
                                    } else {
                                        PlayerErrorCode.NETWORK_ERR_CONNECT
                                    }
                                }
                                throwable is ConnectTimeoutException -> PlayerErrorCode.NETWORK_ERR_CONNECT_TIMEOUT
                                throwable is SSLException -> PlayerErrorCode.NETWORK_ERR_SSL_OTHER
                                // Messages are checked in order, so one containing both "reset"
                                // and "broken pipe" is classified as reset by peer.
                                throwable is SocketException -> {
                                    if (throwable.message?.lowercase(Locale.ENGLISH)?.contains("reset") == true) {
                                        PlayerErrorCode.NETWORK_ERR_SOCKET_RESET_BY_PEER
                                    } else if (throwable.message?.lowercase(Locale.ENGLISH)?.contains("socket is closed") == true) {
                                        PlayerErrorCode.NETWORK_ERR_SOCKET_CLOSED
                                    } else if (throwable.message?.lowercase(Locale.ENGLISH)?.contains("broken pipe") == true) {
                                        PlayerErrorCode.NETWORK_ERR_BROKEN_PIPE
                                    } else {
                                        PlayerErrorCode.NETWORK_ERR_SOCKET_OTHER
                                    }
                                }
                                throwable is InterruptedIOException -> PlayerErrorCode.NETWORK_ERR_INTERRUPT_OTHER
                                throwable is StreamResetException -> PlayerErrorCode.NETWORK_ERR_STREAM_RESET
                                throwable is MalformedURLException -> PlayerErrorCode.NETWORK_ERR_MALFORMED_URL
                                throwable is UnrecognizedInputFormatException -> PlayerErrorCode.UNRECOGNIZED_FORMAT_EXCEPTION
                                // These text checks are a fallback for types not matched above;
                                // "timeout" is tested before "dns", so a message containing both
                                // gives TIMEOUT_OTHER.
                                throwable.message?.lowercase(Locale.ENGLISH)?.contains("timeout") == true -> PlayerErrorCode.NETWORK_ERR_TIMEOUT_OTHER
                                throwable.message?.lowercase(Locale.ENGLISH)?.contains("dns") == true -> PlayerErrorCode.NETWORK_ERR_DNS_OTHER
                                else -> PlayerErrorCode.NETWORK_ERR_UNKNOWN
                            }
                            // The detail always comes from the outer source exception, even when
                            // its cause was used for classification.
                            detail = exception.sourceException.message
                        }
                        1 -> {
                            // renderer error: classify the decoder failure
                            val rendererException = exception.rendererException
                            // DECODE_QUERY_EXCEPTION is kept in two cases: a DecoderInitializationException without
                            // codec info whose cause is a DecoderQueryException,
                            // or a DecoderQueryException itself.
                            errorCode = PlayerErrorCode.DECODE_QUERY_EXCEPTION
                            // Without codec info and with a cause that is not a
                            // DecoderQueryException, the secure-decoder flag picks SECURE or
                            // NO_DECODER; with codec info present it is DECODE_INSTANT.
                            if (rendererException is MediaCodecRenderer.DecoderInitializationException) {
                                if (rendererException.codecInfo == null) {
                                    if (rendererException.cause !is MediaCodecUtil.DecoderQueryException) {
                                        errorCode = if (rendererException.secureDecoderRequired) {
                                            PlayerErrorCode.SECURE_DECODE_EXCEPTION
                                        } else {
                                            PlayerErrorCode.NO_DECODER_EXCEPTION
                                        }
                                    }
                                } else {
                                    errorCode = PlayerErrorCode.DECODE_INSTANT_EXCEPTION
                                }
                            } else if (rendererException is SubtitleDecoderException) {
                                errorCode = PlayerErrorCode.SUBTITLE_DECODER_EXCEPTION
                            } else if (rendererException is MediaCryptoException) {
                                errorCode = PlayerErrorCode.MEDIA_CRYPT_EXCEPTION
                            } else if (rendererException is IllegalStateException) {
                                errorCode = PlayerErrorCode.ILLEGAL_STATE_EXCEPTION
                            } else if (rendererException is DrmSession.DrmSessionException) {
                                errorCode = PlayerErrorCode.DRM_SESSION_EXCEPTION
                            } else if (rendererException is MediaCodec.CryptoException) {
                                errorCode = PlayerErrorCode.CRYPTO_EXCEPTION
                            } else if (rendererException !is MediaCodecUtil.DecoderQueryException) {
                                errorCode = when (rendererException) {
                                    is DecoderException -> PlayerErrorCode.AUDIO_DECODER_EXCEPTION
                                    is AudioSink.WriteException -> PlayerErrorCode.AUDIO_SINK_WRITE_EXCEPTION
                                    is AudioSink.ConfigurationException -> PlayerErrorCode.AUDIO_CONFIG_EXCEPTION
                                    is AudioSink.InitializationException -> PlayerErrorCode.AUDIO_SINK_INIT_EXCEPTION
                                    else -> PlayerErrorCode.RENDER_UNKNOWN_EXCEPTION
                                }
                            }
                            // Reads the message from the renderer exception as a whole, whatever
                            // type picked the code.
                            detail = exception.rendererException.message
                        }
                        // Types 2 to 4 map straight to a fixed code, using the message of the
                        // wrapped unexpected exception for type 2 and the exception's own message
                        // otherwise.
                        2 -> {
                            errorCode = PlayerErrorCode.UNEXPECTED_EXCEPTION
                            detail = exception.unexpectedException.message
                        }
                        3 -> {
                            errorCode = PlayerErrorCode.REMOTE_EXCEPTION
                            detail = exception.message
                        }
                        4 -> {
                            errorCode = PlayerErrorCode.OUT_OFF_MEMORY_EXCEPTION
                            detail = exception.message
                        }
                        else -> {
                            // errorCode stays null here, so causeType and causeMessage keep the values
                            // PlaybackError was built with.
                            detail = ""
                        }
                    }
                    // The code and detail replace the defaults set when the PlaybackError was
                    // built; for unknown types both keep those defaults.
                    if (errorCode != null) {
                        error.causeType = errorCode.code
                        error.causeMessage = detail
                    }
                    val mmsPlayer = (eventCallback as PlayerReporter.PlayerEventCallback).player
                    val errorType = error.type
                    // Only for the debug log line; types outside 0 to 5 are printed as numbers.
                    val typeName = when (errorType) {
                        0 -> "ERROR_SOURCE"
                        1 -> "ERROR_RENDERER"
                        2 -> "ERROR_UNEXPECTED"
                        3 -> "ERROR_REMOTE"
                        4 -> "ERROR_OUT_OF_MEMORY"
                        5 -> "ERROR_BIZ"
                        else -> errorType.toString()
                    }
                    MmsPlayerUtils.logMmsDebug("$typeName $error")
                    // Every error is passed to the reporter before any fallback or retry is
                    // chosen.
                    mmsPlayer.reporter.reportPlayerError(error)
                    // Example: with currPlayUrlIndex 0 and three urlResults, nextIndex 1 is in
                    // range and the next URL is tried; at index 2, nextIndex 3 is out of range and
                    // the retry path follows.
                    val nextIndex = mmsPlayer.videoModel.currPlayUrlIndex + 1
                    if (nextIndex < mmsPlayer.videoModel.urlResults.size) {
                        // fall back to the next url of the video
                        val reporterState = mmsPlayer.reporter
                        // A failure report for the abandoned URL is sent only while the reporter
                        // is in state 20.
                        if (reporterState.state == 20) {
                            val isSeeking = mmsPlayer.isSeeking
                            reporterState.taskExecutor.execute(PlayFailReportTask(reporterState, error, isSeeking))
                        }
                        // Marks the current player model unusable before the pool prepares a
                        // player for the next URL at position 0.
                        mmsPlayer.playerModel?.let { playerModel ->
                            playerModel.isAvailable = false
                        }
                        PlayerPool.getInstance().preparePlayer(mmsPlayer.playerType, mmsPlayer.videoModel, nextIndex, 0L, mmsPlayer.stateListener, mmsPlayer.eventCallback, mmsPlayer.mmsData)
                        // The index and reporter URL are advanced after the pool call, so the
                        // reporter and the listener see the new URL from this point on.
                        mmsPlayer.videoModel.currPlayUrlIndex = nextIndex
                        mmsPlayer.reporter.setPlayUrl(mmsPlayer.videoModel.urlResults[nextIndex], nextIndex)
                        mmsPlayer.reporter.codec = mmsPlayer.videoModel.urlResults[nextIndex].codecName
                        val switchedState = mmsPlayer.reporter
                        // A fresh play report for the new URL is queued only while the reporter is
                        // still in state 20.
                        if (switchedState.state == 20) {
                            switchedState.taskExecutor.execute(PlayReportTask(switchedState))
                        }
                        mmsPlayer.listener?.onVideoUrlChanged(mmsPlayer.videoModel.urlResults[nextIndex])
                        // Returning here skips both the retry and the final failure path, so a
                        // fallback never moves the business state to 5.
                        return
                    }
                    // At most one rebuild per owning player, because hasRetried is set whether or
                    // not the rebuild happened.
                    if (!mmsPlayer.hasRetried) {
                        if (errorType == 1 || errorType == 2) {
                            // renderer and unexpected errors: rebuild the player once and resume
                            val shopeePlayer = mmsPlayer
                            // If no ready player exists, nothing is rebuilt, but the retry is
                            // still used up and the error is not reported as final.
                            if (shopeePlayer.isPlayerReady()) {
                                val applicationContext = MmsPlayerUtils.appContext.applicationContext
                                // The old player is stopped and released before being replaced, so
                                // it can't send more events.
                                shopeePlayer.playerModel.player.stop()
                                shopeePlayer.playerModel.player.release()
                                shopeePlayer.playerModel.player = MmsPlayerUtils.createPlayer(applicationContext, shopeePlayer.playerType)
                                shopeePlayer.playerModel.player.setCallback(shopeePlayer.eventCallback)
                                shopeePlayer.playerModel.player.setMute(shopeePlayer.playerModel.isMuted)
                                shopeePlayer.playerModel.player.attachView(shopeePlayer.view)
                                shopeePlayer.playerModel.player.setStateListener(shopeePlayer.stateListener)
                                shopeePlayer.playerModel.player.selectFormat(shopeePlayer.playerType, shopeePlayer.playerModel.format)
                                // Each rebuilt player gets a new session id on the same format
                                // object.
                                shopeePlayer.playerModel.format.sessionId = UUID.randomUUID().toString()
                                // The data source must be set before resetState, since resetState
                                // prepares from the stored media source and throws if it is null.
                                shopeePlayer.playerModel.player.setDataSource(MediaSourceHolder(shopeePlayer.playerModel.url, shopeePlayer.playerType, false))
                                shopeePlayer.playerModel.player.resetState()
                                // Restores the play state the owning player last recorded in
                                // onPlayerStateChanged.
                                if (shopeePlayer.isPlaying) {
                                    shopeePlayer.playerModel.player.play()
                                } else {
                                    shopeePlayer.playerModel.player.pause()
                                }
                                MmsPlayerUtils.logMmsPlayer(
                                    "ShopeeMmsPlayer",
                                    "#retryCurrentPlayer@" + MmsPlayerUtils.playerTypeName(shopeePlayer.playerType) + "_" + shopeePlayer.hashCode() + ", isPlaying " + shopeePlayer.isPlaying
                                )
                            }
                            mmsPlayer.hasRetried = true
                            return
                        }
                    }
                    // Final failure path, reached for source, remote and out-of-memory errors on
                    // the last URL, and for every error once the retry has been used.
                    val reporterState = mmsPlayer.reporter
                    if (reporterState.state == 20) {
                        if (reporterState.state == 20) {
                            val isSeeking = mmsPlayer.isSeeking
                            reporterState.taskExecutor.execute(PlayFailReportTask(reporterState, error, isSeeking))
                        }
                        MmsPlayerUtils.logMmsPlayer("PlayerReporterState", "PlayerReporterState@" + reporterState.playerId + "#onPlayVideoFail")
                        // Moving to 31 ends the window of states 20 to 30 that buffering reports
                        // check, so none are sent after a failure.
                        reporterState.state = 31
                        reporterState.resetPlaybackState()
                    }
                    MmsPlayerUtils.logMmsPlayer(
                        "IPlayerReporter",
                        "#onPlayerStateChanged@" + MmsPlayerUtils.playerTypeName(mmsPlayer.playerType) + "_" + mmsPlayer.hashCode() + " isCurrentPlaying:" + mmsPlayer.isSameKey() + ", errorMsg:" + error.message + ", errorType:" + error.type + ", lastBusinessState:" + mmsPlayer.businessState
                    )
                    // Once the business state is 5, onError and the move to state 5 are skipped.
                    if (mmsPlayer.businessState != 5) {
                        mmsPlayer.listener?.onError(2, error.message)
                        mmsPlayer.updateBusinessState(5)
                    }
                }

                // Maps ExoPlayer states 1 to 4 onto business states 2, 3, 4 and 6 with
                // view-listener calls, then runs the reporting and seek work for the new playback
                // state.
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    val mmsPlayer = (eventCallback as PlayerReporter.PlayerEventCallback).player
                    MmsPlayerUtils.logMmsPlayer("IPlayerReporter", "#onPlayerStateChanged@" + MmsPlayerUtils.playerTypeName(mmsPlayer.playerType) + "_" + mmsPlayer.hashCode() + " isCurrentPlaying:" + mmsPlayer.isSameKey() + ", playWhenReady:" + playWhenReady + ", playbackState:" + MmsPlayerUtils.playerStateName(playbackState) + ", playerId:" + mmsPlayer.getPlayerId() + ", videoString:" + mmsPlayer.videoModel)
                    // Stores the requested play state, which the retry path later uses to choose
                    // play or pause.
                    mmsPlayer.isPlaying = playWhenReady
                    val stateListener = mmsPlayer.listener
                    // Without a view listener the business state is not updated here, though the
                    // second state block below still updates it.
                    if (stateListener != null) {
                        // map the exo playback state to the business state and notify the view listener
                        val lastPlaybackState = mmsPlayer.playbackState
                        var businessState = mmsPlayer.businessState
                        MmsPlayerUtils.logMmsPlayer("ExoPlayerUtils", "playerStateTransform $playbackState,$lastPlaybackState,$playWhenReady,$businessState")
                        // Example: with business state 2, a move to READY with playWhenReady true
                        // calls onBufferEnd, then onPlaying, and ends in 6.
                        when (playbackState) {
                            // Idle and buffering both map to 2, and onBuffering fires only on
                            // entering 2, not on repeated events.
                            1, 2 -> {
                                if (businessState != 2) {
                                    stateListener.onBuffering()
                                    businessState = 2
                                }
                            }
                            3 -> {
                                if (businessState == 2) {
                                    stateListener.onBufferEnd()
                                }
                                // While already in 6, onPlaying is sent again only if
                                // playingNotified is false, so repeated READY events don't notify
                                // twice.
                                if (playWhenReady) {
                                    if (businessState != 6) {
                                        stateListener.onPlaying()
                                        mmsPlayer.playingNotified = true
                                    } else if (!mmsPlayer.playingNotified) {
                                        stateListener.onPlaying()
                                        mmsPlayer.playingNotified = true
                                    }
                                    businessState = 6
                                } else {
                                    businessState = 3
                                }
                            }
                            // onEnd fires only when entering state 4, so a repeated ENDED event
                            // doesn't call it twice.
                            4 -> {
                                if (businessState != 4) {
                                    stateListener.onEnd()
                                }
                                businessState = 4
                            }
                        }
                        MmsPlayerUtils.logMmsPlayer("ExoPlayerUtils", "playerStateTransform return $businessState")
                        mmsPlayer.updateBusinessState(businessState)
                    }

                    // Saved after the mapping so the next call can log it as the previous playback
                    // state.
                    mmsPlayer.playbackState = playbackState
                    when (playbackState) {
                        2 -> {
                            val reporterState = mmsPlayer.reporter
                            // Counted only for reporter states 20 up to but not including 31.
                            if (reporterState.state >= 20 && reporterState.state < 31) {
                                // The count is incremented before the check, so the first
                                // buffering in that range is not reported and each later one
                                // queues a loading report.
                                if (++reporterState.bufferingCount > 1) {
                                    reporterState.taskExecutor.execute(PlayLoadingReportTask(reporterState))
                                }
                                reporterState.isBuffering = true
                                reporterState.bufferStartTime = System.currentTimeMillis()
                            }
                        }
                        // On READY, it refreshes the codec, sends the play status, sets business
                        // state 6 or 3 from the current player's play flag, and applies any
                        // pending seek.
                        3 -> {
                            if (mmsPlayer.isPlayerReady() && mmsPlayer.playerModel.player.getVideoFormat() != null) {
                                val reporterState = mmsPlayer.reporter
                                val codecName = mmsPlayer.playerModel.player.getVideoFormat().codecName
                                val mimeType = mmsPlayer.playerModel.player.getVideoFormat().mimeType
                                if (!TextUtils.isEmpty(codecName)) {
                                    reporterState.codec = codecName
                                } else if (!TextUtils.isEmpty(mimeType)) {
                                    // The codec comes from the MIME subtype; for example
                                    // "video/avc" gives "avc", while "video/" becomes just
                                    // ["video"] once the trailing empty part is dropped and sets
                                    // nothing.
                                    val parts = mimeType.split("/").dropLastWhile { it.isEmpty() }
                                    if (parts.size > 1) {
                                        reporterState.codec = parts[1]
                                    }
                                }
                            }
                            mmsPlayer.reporter.reportPlayStatus()
                            // Runs after the listener mapping above and can override the state it
                            // just set, based on the player currently held by the model.
                            if (mmsPlayer.isPlayerReady() && mmsPlayer.playerModel.player.isPlaying()) {
                                mmsPlayer.updateBusinessState(6)
                            } else {
                                mmsPlayer.updateBusinessState(3)
                            }
                            // apply a seek requested before the player was ready
                            if (mmsPlayer.pendingSeekPosition != -1L) {
                                // The finally block clears the pending position even when the
                                // player isn't ready or seekTo throws, so a seek is tried at most
                                // once.
                                try {
                                    if (mmsPlayer.isPlayerReady()) {
                                        mmsPlayer.playerModel.player.seekTo(mmsPlayer.pendingSeekPosition)
                                        MmsPlayerUtils.logMmsPlayer("IPlayerReporter", "#reseekTo:" + mmsPlayer.pendingSeekPosition)
                                    }
                                } finally {
                                    mmsPlayer.pendingSeekPosition = -1L
                                }
                            }
                        }
                        // On ENDED, a repeating video whose key matches the model's key restarts
                        // from 0 with play set, but the end bookkeeping below still runs.
                        4 -> {
                            if (mmsPlayer.isPlayerReady()) {
                                val videoModel = mmsPlayer.videoModel
                                if (videoModel.isRepeat) {
                                    val keyId = videoModel.keyId
                                    // A null key or a key for another video means no restart, so a
                                    // player that was moved to other content does not loop.
                                    if (keyId != null && keyId == mmsPlayer.playerModel.keyId) {
                                        mmsPlayer.playerModel.player.seekTo(0L)
                                        mmsPlayer.playerModel.player.initPlayer()
                                    }
                                }
                            }
                            mmsPlayer.finished = true
                            if (mmsPlayer.isPlayerReady()) {
                                // Network stats are copied from the player's report data before
                                // the end report is queued.
                                mmsPlayer.reporter.applyNetworkStats(mmsPlayer.playerModel.player.getReportData())
                            }
                            val reporterState = mmsPlayer.reporter
                            // The move from 30 to 40 means the end report is sent once, even if a
                            // repeating video ends again.
                            if (reporterState.state == 30) {
                                reporterState.updateMemoryUsage()
                                reporterState.updateCpuTemperature()
                                reporterState.taskExecutor.execute(PlayEndReportTask(reporterState))
                                reporterState.state = 40
                            }
                            // Business state 4 is set even when a repeat restart was just started
                            // above.
                            mmsPlayer.updateBusinessState(4)
                        }
                    }
                }
            }
            eventListener = newEventListener
            player.addListener(newEventListener)
        }

        if (analyticsListener == null) {
            val newAnalyticsListener = object : AnalyticsListener {
                // estimate is in bits per second; for example 8,192,000 gives a rate of 1,024,000
                // after dividing by 8 and a bandwidth of 8000 after dividing by 1024.
                override fun onBandwidthEstimate(eventTime: AnalyticsListener.EventTime, totalLoadTimeMs: Int, totalBytesLoaded: Long, estimate: Long) {
                    val mmsPlayer = (eventCallback as PlayerReporter.PlayerEventCallback).player
                    val bitrateEstimate: Long = estimate / 8L
                    MmsPlayerUtils.logMmsPlayer("IPlayerReporter", "onBandwidthEstimate bitrateEstimate:$bitrateEstimate")
                    val reporterState = mmsPlayer.reporter
                    val bandwidth = estimate / 1024L
                    // Estimates under 1024 round down to 0 and leave the previous bandwidth in
                    // place.
                    if (bandwidth > 0L) {
                        reporterState.bandwidth = bandwidth
                    }
                    val rateConfig = RateConfig.INSTANCE
                    if (bitrateEstimate >= 0L) {
                        rateConfig.rate = bitrateEstimate.toDouble()
                    }
                    MmsDataManager.getInstance()
                    // toInt wraps around when the per-8 value exceeds Int.MAX_VALUE.
                    val networkSpeed = bitrateEstimate.toInt()
                    // A failure in the network speed update is logged and not passed on, so it
                    // never interrupts playback callbacks.
                    try {
                        ConfigManager.getInstance().updateNetworkSpeed(networkSpeed)
                    } catch (throwable: Throwable) {
                        XLogger.e("MMSDataManager", throwable.message)
                    }
                }

                // Sends one frame report per reporter, as a preload report in state 10 and as a
                // first-frame report in states 11 to 39, but notifies the listener on every call.
                override fun onRenderedFirstFrame(eventTime: AnalyticsListener.EventTime, output: Any, renderTimeMs: Long) {
                    val mmsPlayer = (eventCallback as PlayerReporter.PlayerEventCallback).player
                    val reporterState = mmsPlayer.reporter
                    if (!reporterState.firstFrameRendered) {
                        if (reporterState.state >= 10 && reporterState.state < 40) {
                            val currentTimeMillis = System.currentTimeMillis()
                            if (reporterState.state == 10) {
                                reporterState.taskExecutor.execute(PreloadFrameTask(reporterState, currentTimeMillis))
                            } else {
                                reporterState.taskExecutor.execute(FirstFrameReportTask(reporterState, currentTimeMillis))
                            }
                        }
                        // Set even when the state is outside 10 to 39, so a frame rendered in that
                        // window marks the reporter and no later frame is reported.
                        reporterState.firstFrameRendered = true
                    }
                    MmsPlayerUtils.logMmsPlayer("IPlayerReporter", "onRenderFirstFrame@" + MmsPlayerUtils.playerTypeName(mmsPlayer.playerType) + "_" + mmsPlayer.hashCode() + ", " + mmsPlayer.videoModel)
                    mmsPlayer.listener?.let { listener ->
                        listener.onFirstFrameReady()
                    }
                }
            }
            analyticsListener = newAnalyticsListener
            player.addAnalyticsListener(newAnalyticsListener)
        }
    }

    override fun getView(): PlayerView? {
        return playerView
    }

    /**
     * Reads pendingSeekMode, the field set before this call, to choose the resetPosition and
     * resetState flags for prepare, then puts the mode back to 0.
     */
    override fun resetState() {
        // Modes other than 0, 1 and 2 skip player.prepare entirely but still reset the mode and the stats
        // listener.
        when (pendingSeekMode) {
            0 -> {
                // Mode 0 resets both position and state, mode 1 keeps the position but resets
                // state, and mode 2 keeps both; each throws if no media source was set.
                player.prepare(mediaSource!!, true, true)
            }
            1 -> {
                player.prepare(mediaSource!!, false, true)
            }
            2 -> {
                player.prepare(mediaSource!!, false, false)
            }
        }
        pendingSeekMode = 0
        // Stats are reset after any prepare, so they start counting from this new preparation.
        if (null != playerListener) {
            playerListener?.resetStats()
        }
    }

    /**
     * Stores the holder's source and registers the header listener on it; resetState must be
     * called afterwards to prepare the player.
     */
    override fun setDataSource(mediaSourceHolder: MediaSourceHolder) {
        // A holder without a source clears the field, and a later resetState would then throw.
        mediaSource = mediaSourceHolder.mediaSource
        // Remove first so the listener is never registered twice.
        mediaSource?.let {
            it.removeEventListener(mediaSourceEventListener)
            it.addEventListener(mainHandler, mediaSourceEventListener)
        }
    }

    override fun pause() {
        player.playWhenReady = false
    }

    /**
     * Converts the player's current video format into the report type; returns null before a video
     * format is known.
     */
    override fun getVideoFormat(): VideoFormatInfo? {
        val videoFormat = player.videoFormat
        if (videoFormat != null) {
            // The codec string from the format is passed as the codec name, which
            // onPlayerStateChanged prefers over the MIME subtype.
            val codecName = videoFormat.codecs
            val mimeType = videoFormat.sampleMimeType
            val width = videoFormat.width
            val height = videoFormat.height
            return VideoFormatInfo(codecName, mimeType, width, height)
        }
        return null
    }

    override fun play() {
        player.playWhenReady = true
    }

    /**
     * Seeks within the current window only, and resets the tracker's stats so elapsed time starts
     * again from the new position.
     */
    override fun seekTo(pos: Long) {
        player.seekTo(player.currentWindowIndex, pos)
        if (null != playerListener) {
            playerListener?.resetStats()
        }
    }

    /**
     * The false argument keeps the player's state, so a later resetState can prepare it again.
     */
    override fun stop() {
        player.stop(false)
    }

    /**
     * Releases the wrapped instance only; the listeners and the view reference stay set on this
     * delegate.
     */
    override fun release() {
        player.release()
    }

    /**
     * Copies size, codec, bitrates and definition into playerData; a null streamInfo leaves the
     * previous values unchanged.
     */
    override fun selectFormat(playerViewType: Int, streamInfo: StreamInfo?) {
        streamInfo?.let {
            playerData.width = it.width
            playerData.height = it.height
            playerData.codec = it.codecProfile
            playerData.videoBitrate = it.bitrate
            playerData.audioBitrate = it.audioBitrate
            playerData.definition = it.definition
        }
    }

    override fun attachView(playerView: PlayerView?) {
        // Passing the same view again is a no-op, so it doesn't unbind and rebind the player.
        if (playerView === this.playerView) {
            return
        }
        // The previous ExoPlayerView is unbound first so two views never hold the same player.
        if (this.playerView is ExoPlayerView) {
            (this.playerView as ExoPlayerView).setPlayer(null)
        }
        if (playerView is ExoPlayerView) {
            (playerView as ExoPlayerView).let {
                it.setPlayer(player)
            }
        }
        // Stored even when it isn't an ExoPlayerView, and a null argument detaches the view.
        this.playerView = playerView
    }

    /**
     * Goes to whichever player is current, so a surface set before a rebuild is not moved to the
     * new instance by this call.
     */
    override fun setSurface(surface: Surface?) {
        player.setVideoSurface(surface)
    }

    /**
     * The value is read by the header listener and cleared by prepare().
     */
    override fun setStateListener(callback: IPlayer.PlayerListener?) {
        this.callback = callback
    }

    /**
     * Uses the identity hash code, which matches the id printed in the hardware-decode log line.
     */
    override fun toString(): String {
        return "ExoPlayerDelegate@${this.hashCode()}"
    }

}

/*
 * Wraps a native player handle, forwarding playback, seeking, volume, render size and timeline
 * calls to native methods. Each public call first checks, under the SargerasInitializer class
 * lock, that the "Sargeras" feature is registered and that the handle is nonzero. If either check
 * fails, it returns a fallback value without touching native code. Native events enter through
 * notifyEventToSSPEPlayerEvent, which reposts them to the main thread, where onPlayerEvent sends
 * them to the listener and resumes a play requested before READY. drawFrame and dumpCurrentFrame
 * share mDumpObj so that another thread can take the frame just rendered.
 */
package com.dalveren.sz.sspeditor;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.sargeras.SargerasInitializer;
import com.dalveren.sz.sargeras.utils.FeatureRegistry;

import java.util.concurrent.atomic.AtomicBoolean;

public class SSPEditorPlayer {
    private static final String TAG = "SSPEditorPlayer";

    /**
     * Main-looper handler, so listener callbacks run on the UI thread whichever thread reported
     * the event.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by play() and cleared by pause(), stop() or event 106; a READY event seen while it is
     * set calls playNative again.
     */
    private final AtomicBoolean needsToPlay = new AtomicBoolean(false);
    /**
     * Native handle, where 0 means no native player, either because registration was missing at
     * construction or because release() ran. It is volatile so that unsynchronized methods see the
     * zero written by release().
     */
    private volatile long mNativePlayer = 0;
    /**
     * Monitor guarding the three dump fields below; dumpCurrentFrame waits on it and drawFrame
     * notifies it.
     */
    private Object mDumpObj = new Object();
    /**
     * Set by drawFrame once mDumpBitmap holds the frame captured for the current request.
     */
    private boolean mDumpReady = false;
    /**
     * Set by dumpCurrentFrame to ask the next drawFrame for a capture, and cleared by drawFrame
     * when it answers.
     */
    private boolean mDumpRequest = false;
    /**
     * Last captured frame, replaced each time a dump request is answered.
     */
    private Bitmap mDumpBitmap = null;
    private SSPEditorPlayerEventListener mPlayerEventListener;

    /**
     * Frees the native player if release() was never called, so the handle is not kept after this
     * object is collected.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        long nativePlayer = this.mNativePlayer;
        if (nativePlayer != 0) {
            deleteNativePlayer(nativePlayer);
            this.mNativePlayer = 0;
        }
    }

    /**
     * 逻辑层会通过回来call该方法
     *
     * @param eventType    notify the event type {@link SSPEditorPlayerEventType}
     */
    public void onPlayerEvent(int eventType, float progress, int errorType, String errorMessage) {
        // With no listener, only READY (104) and 106, which equals ENDED, go on, because those two
        // change needsToPlay or start playback.
        if (this.mPlayerEventListener == null && eventType != SSPEditorPlayerEventType.READY && eventType != 106) {
            return;
        }
        // Playback has ended, so a later READY must not restart it by itself.
        if ((eventType == 106) && (this.needsToPlay.get())) {
            this.needsToPlay.set(false);
        }
        if (this.mPlayerEventListener != null && SSPEditorPlayerEventType.PROGRESS_UPDATE == eventType) {
            this.mPlayerEventListener.onProgressUpdate(progress);
        }
        if (this.mPlayerEventListener != null && SSPEditorPlayerEventType.ERROR == eventType) {
            this.mPlayerEventListener.onError(errorType, errorMessage);
        }
        // Every event that passes the filter, progress and error included, is also reported as a
        // state change after its own callback.
        if (this.mPlayerEventListener != null) {
            this.mPlayerEventListener.onPlayerStateChanged(eventType);
        }
        // Example: play() sets needsToPlay, native code then reports READY, and this branch calls
        // playNative so the earlier request takes effect. If the registration or handle check
        // fails, nothing is played.
        if ((eventType == SSPEditorPlayerEventType.READY) && (this.needsToPlay.get())) {
            boolean registered;
            synchronized (SargerasInitializer.class) {
                registered = FeatureRegistry.isRegistered("Sargeras");
            }
            if (registered && (this.mNativePlayer != 0)) {
                playNative(this.mNativePlayer);
                return;
            }
            String.format("Player is invalid", new Object[0]);
        }
    }

    /**
     * Creates the native player for the given session handle only when the feature is registered.
     * If it is not, or if creation returns 0, every later call falls back to its default result.
     */
    public SSPEditorPlayer(long sessionImpl) {
        boolean registered;
        synchronized (SargerasInitializer.class) {
            registered = FeatureRegistry.isRegistered("Sargeras");
        }
        if (registered) {
            long createNativePlayer = createNativePlayer(sessionImpl);
            this.mNativePlayer = createNativePlayer;
            //native 设置回调监听
            if (createNativePlayer != 0) {
                bindOnEventNative(this.mNativePlayer, this);
            }
        }
    }

    /**
     * Applies the same listener filter as onPlayerEvent before posting, so events nobody handles
     * are never queued. It then runs onPlayerEvent on the main thread, and the parameters are
     * final because the Runnable captures them.
     */
    public void notifyEventToSSPEPlayerEvent(final int eventType, final int errorType, final String message,
                                             final float progress) {
        if (this.mPlayerEventListener == null && eventType != SSPEditorPlayerEventType.READY && eventType != 106) {
            return;
        }
        String.format(
                "eventType = %d, errorType = %d, errorDesc = %s, progress = %.2f",
                eventType, errorType, message, progress);
        this.mHandler.post(new Runnable() {
            @Override
            public final void run() {
                SSPEditorPlayer.this.onPlayerEvent(eventType, progress, errorType, message);
            }
        });
    }

    public void onRendererPause() {

    }

    public void onRendererResume() {

    }

    /**
     * Synchronized on this player, so it never runs at the same time as release() or the other
     * synchronized methods. It answers a pending dump request right after rendering, on the thread
     * that drew, so the bitmap matches the frame just drawn.
     */
    public synchronized void drawFrame() {
        boolean registered;
        synchronized (SargerasInitializer.class) {
            registered = FeatureRegistry.isRegistered("Sargeras");
        }
        if (registered && (this.mNativePlayer != 0)) {
            drawFrameNative(this.mNativePlayer);
            synchronized (this.mDumpObj) {
                if (this.mDumpRequest) {
                    this.mDumpRequest = false;
                    //回收内存
                    if (this.mDumpBitmap != null && this.mDumpBitmap.isRecycled()) {
                        this.mDumpBitmap.recycle();
                        this.mDumpBitmap = null;
                    }
                    // Capture follows drawFrameNative directly, and notifyAll below wakes the
                    // dumpCurrentFrame caller that is waiting.
                    this.mDumpBitmap = dumpCurrentFrameNative(this.mNativePlayer);
                    this.mDumpReady = true;
                    this.mDumpObj.notifyAll();
                }
            }
        }
    }

    /**
     * Clears needsToPlay before pausing, so a later READY event does not resume playback. Returns
     * 0 on success and -1 when no usable native player exists.
     */
    public int pause() {
        boolean registered;
        synchronized (SargerasInitializer.class) {
            registered = FeatureRegistry.isRegistered("Sargeras");
        }
        if (registered && (this.mNativePlayer != 0)) {
            this.needsToPlay.set(false);
            pauseNative(this.mNativePlayer);
            return 0;
        }
        return -1;
    }

    public void setPlayEventListener(SSPEditorPlayerEventListener listener) {
        this.mPlayerEventListener = listener;
    }

    /**
     * Polls every 5 ms until drawFrame answers, so it returns only once drawFrame runs on another
     * thread. If a request is already pending, it returns the current bitmap at once without
     * waiting, which may be an earlier capture or null. An exception while waiting, such as an
     * interrupt, returns null.
     */
    public Bitmap dumpCurrentFrame() {
        synchronized (mDumpObj) {
            if (this.mDumpRequest) {
                return mDumpBitmap;
            } else {
                this.mDumpRequest = true;
                this.mDumpReady = false;
                //阻塞请求，直到获取完成
                while (!this.mDumpReady) {
                    try {
                        this.mDumpObj.wait(5);
                    } catch (Exception e) {
                        return null;
                    }
                }
                return mDumpBitmap;
            }
        }
    }

    /**
     * Fills the caller's object in place and writes nothing when no usable native player exists.
     */
    public synchronized void getDumpDiagnosisResult(SSPEditorDiagnosisResult result) {
        boolean registered;
        synchronized (SargerasInitializer.class) {
            registered = FeatureRegistry.isRegistered("Sargeras");
        }
        if (registered && (this.mNativePlayer != 0)) {
            getDumpDiagnosisResultNative(this.mNativePlayer, result);
        }
    }

    public int seek(float timestamp) {
        boolean registered;
        synchronized (SargerasInitializer.class) {
            registered = FeatureRegistry.isRegistered("Sargeras");
        }
        if (registered && (this.mNativePlayer != 0)) {
            seekNative(this.mNativePlayer, timestamp);
            return 0;
        }
        return -1;
    }

    /**
     * Sets needsToPlay before the native play so that, if the player is not ready yet, the READY
     * event in onPlayerEvent repeats the play call.
     */
    public int play() {
        boolean registered;
        synchronized (SargerasInitializer.class) {
            registered = FeatureRegistry.isRegistered("Sargeras");
        }
        if (registered && (this.mNativePlayer != 0)) {
            this.needsToPlay.set(true);
            playNative(this.mNativePlayer);
            return 0;
        }
        return -1;
    }

    /**
     * Deletes the native player at most once; zeroing the handle makes later calls, finalize
     * included, skip native code.
     */
    public synchronized void release() {
        if (this.mNativePlayer != 0) {
            deleteNativePlayer(this.mNativePlayer);
            this.mNativePlayer = 0;
        }
    }

    /**
     * The native setter takes an int, so true is passed as 1 and false as 0.
     */
    public int setLoop(boolean isloop) {
        boolean registered;
        synchronized (SargerasInitializer.class) {
            registered = FeatureRegistry.isRegistered("Sargeras");
        }
        if (registered && (this.mNativePlayer != 0)) {
            setLoopNative(this.mNativePlayer, isloop ? 1 : 0);
            return 0;
        }
        return -1;
    }

    public int setMute(boolean ismute) {
        boolean registered;
        synchronized (SargerasInitializer.class) {
            registered = FeatureRegistry.isRegistered("Sargeras");
        }
        if (registered && (this.mNativePlayer != 0)) {
            setMuteNative(this.mNativePlayer, ismute);
            return 0;
        }
        return -1;
    }

    public int setRenderWidthAndHeight(int width, int height) {
        boolean registered;
        synchronized (SargerasInitializer.class) {
            registered = FeatureRegistry.isRegistered("Sargeras");
        }
        if (registered && (this.mNativePlayer != 0)) {
            setRenderSizeNative(this.mNativePlayer, width, height);
            return 0;
        }
        return -1;
    }

    public int setVolume(float volume) {
        boolean registered;
        synchronized (SargerasInitializer.class) {
            registered = FeatureRegistry.isRegistered("Sargeras");
        }
        if (registered && (this.mNativePlayer != 0)) {
            setVolumeNative(this.mNativePlayer, volume);
            return 0;
        }
        return -1;
    }

    /**
     * Passes an application status such as SSPEditorPlayerApplicationStatusType.ON_PAUSE to native
     * code. It shares its name with the private native overload, which is told apart by its
     * leading long handle parameter.
     */
    public synchronized void setApplicationStatusNative(int status) {
        boolean registered;
        synchronized (SargerasInitializer.class) {
            registered = FeatureRegistry.isRegistered("Sargeras");
        }
        if (registered && (this.mNativePlayer != 0)) {
            setApplicationStatusNative(this.mNativePlayer, status);
        }
    }

    /**
     * Like pause(), clears needsToPlay so that a later READY does not restart playback.
     */
    public synchronized int stop() {
        boolean registered;
        synchronized (SargerasInitializer.class) {
            registered = FeatureRegistry.isRegistered("Sargeras");
        }
        if (registered && (this.mNativePlayer != 0)) {
            this.needsToPlay.set(false);
            stopNative(this.mNativePlayer);
            return 0;
        }
        return -1;
    }

    public int updateTimeline(SSPEditorTimeline timeline) {
        boolean registered;
        synchronized (SargerasInitializer.class) {
            registered = FeatureRegistry.isRegistered("Sargeras");
        }
        if (registered && (this.mNativePlayer != 0)) {
            updateTimelineNative(this.mNativePlayer, timeline);
            return 0;
        }
        return -1;
    }

    /**
     * Returns -1.0 when no usable native player exists; getDuration uses the same fallback.
     */
    public double getCurrentPosition() {
        boolean registered;
        synchronized (SargerasInitializer.class) {
            registered = FeatureRegistry.isRegistered("Sargeras");
        }
        if (registered && (this.mNativePlayer != 0)) {
            return getCurrentTimeNative(this.mNativePlayer);
        }
        return -1.0;
    }

    public double getDuration() {
        boolean registered;
        synchronized (SargerasInitializer.class) {
            registered = FeatureRegistry.isRegistered("Sargeras");
        }
        if (registered && (this.mNativePlayer != 0)) {
            return getDurationNative(this.mNativePlayer);
        }
        return -1.0;
    }

    /**
     * Without a native player, this width and the height below both return 0.
     */
    public int renderWidth() {
        boolean registered;
        synchronized (SargerasInitializer.class) {
            registered = FeatureRegistry.isRegistered("Sargeras");
        }
        if (registered && (this.mNativePlayer != 0)) {
            return renderWidthNative(this.mNativePlayer);
        }
        return 0;
    }

    public int renderHeight() {
        boolean registered;
        synchronized (SargerasInitializer.class) {
            registered = FeatureRegistry.isRegistered("Sargeras");
        }
        if (registered && (this.mNativePlayer != 0)) {
            return renderHeightNative(this.mNativePlayer);
        }
        return 0;
    }

    /**
     * Falls back to 1000, the value of SSPEditorPlayerStatusType.NONE, when no native player
     * exists.
     */
    public int getCurrentStatus() {
        boolean registered;
        synchronized (SargerasInitializer.class) {
            registered = FeatureRegistry.isRegistered("Sargeras");
        }
        if (registered && (this.mNativePlayer != 0)) {
            return getCurrentStatusNative(this.mNativePlayer);
        }
        return 1000;
    }

    /**
     * The constructor binds events only when this returns a nonzero handle.
     */
    private native long createNativePlayer(long sessionImpl);

    private native void deleteNativePlayer(long nativePlayer);

    private native void drawFrameNative(long nativePlayer);

    private native void setApplicationStatusNative(long nativePlayer, int status);

    private native void seekNative(long nativePlayer, float timestamp);

    private native void playNative(long nativePlayer);

    private native void pauseNative(long nativePlayer);

    private native Bitmap dumpCurrentFrameNative(long nativePlayer);

    private native void getDumpDiagnosisResultNative(long nativePlayer, SSPEditorDiagnosisResult result);

    private native void stopNative(long nativePlayer);

    private native void setMuteNative(long nativePlayer, boolean isMute);

    private native void setVolumeNative(long nativePlayer, float volume);

    private native void setRenderSizeNative(long nativePlayer, int width, int height);

    private native int renderWidthNative(long nativePlayer);

    private native int renderHeightNative(long nativePlayer);

    private native double getCurrentTimeNative(long nativePlayer);

    private native double getDurationNative(long nativePlayer);

    private native int getCurrentStatusNative(long nativePlayer);

    private native void updateTimelineNative(long nativePlayer, SSPEditorTimeline timeline);

    private native void bindOnEventNative(long nativePlayer, SSPEditorPlayer player);

    private native void setLoopNative(long nativePlayer, int islooping);
}

/*
 * Wraps a native media player. The constructor gets a native context handle from createContext,
 * starts a private HandlerThread and creates a Handler on the main looper. Each public control
 * method passes that handle to a matching native method. Native code calls back into the private
 * onPlayEvent overloads, onNetStatus and onSnapshot. These forward to the default listener
 * directly and turn numeric states into MMCMediaPlayer.PLAY_STATE values for the play listener,
 * mostly by posting to the main thread. stop and release go through the worker thread, and release
 * then moves to the main thread in ReleaseTask, which frees the native context and tears down both
 * handlers and the listeners.
 */
package com.velviria.player;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.velviria.player.log.MMCLogDelegate;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MMCPlayerNative {
    private static final String TAG = "MMCPlayerNative";
    /**
     * Volatile so that the unsynchronized first check in tryLoadMMCPlaySo sees a load finished by
     * another thread. It stays false if either library fails to load.
     */
    private static volatile boolean isMMCPlayerSoLoaded = false;
    /**
     * Opaque handle returned by createContext. Every native call takes it, and ReleaseTask reads
     * it to free the native player.
     */
    long mNativeContext;
    MMCMediaPlayer.PlayEventListener mPlayListener;
    private MMCDefaultPlayEventListener mDefaultPlayEventListener;
    private SnapshotListener mSnapshotListener;

    private final int SEI_USER_DATA_UNREGISTERED = 5;
    private final int SEI_SPECIAL_MSG = 242;
    private final int PLAYER_STOP = 1;
    private final int PLAYER_RELEASE = 2;

    /**
     * Worker thread and its handler, which run stop and the first step of release. ReleaseTask
     * sets both to null, and after that stop and release call native code directly.
     */
    HandlerThread mHandlerThread;
    PlayHandler mPlayerHandler;
    /**
     * Bound to the main looper. Play events are posted here so that listeners run on the UI
     * thread.
     */
    Handler mHandler;

    static {
        // Runs when the class loads, so the libraries are loaded before any instance calls
        // createContext.
        tryLoadMMCPlaySo();
    }

    private native int native_setDatasource(long context, String url, boolean isRecod);

    private native int native_setDataSourceWithCache(long context, String url, boolean isRecod, boolean isPreload);

    private native void native_setDataSource_with_config(long context, String url, boolean isRecod, String[] strKeys, Object[] strValues);

    private MMCPlayerNative() {
        this((MMCMediaPlayer.PlayEventListener) null);
    }

    public static MMCPlayerNative createNativePlayer(MMCMediaPlayer.PlayEventListener listener) {
        return new MMCPlayerNative(listener);
    }

    private MMCPlayerNative(MMCMediaPlayer.PlayEventListener mPlayListener) {
        this.mPlayListener = mPlayListener;
        // The native context is created before the handler thread starts, so native callbacks can
        // reach this object as soon as createContext returns.
        this.mNativeContext = createContext(this);
        // Appending the current time gives players created in different milliseconds differently
        // named threads.
        mHandlerThread = new HandlerThread("com.dalveren.sz.mmc.player" + System.currentTimeMillis());
        mHandlerThread.start();
        mPlayerHandler = new PlayHandler(mHandlerThread.getLooper());
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    public boolean enableAudioHardware(boolean enable) {
        return native_enableAudioHardware(this.mNativeContext, enable);
    }

    public boolean enableVideoHardware(boolean enable) {
        return native_enableVideoHardware(this.mNativeContext, enable);
    }

    public static void test() {
        new MMCPlayerNative().release();
    }

    /**
     * Double-checked locking: the lock is taken only while the flag is false, and the inner check
     * stops two threads from loading twice. ffmpegsz is always loaded before mmcplayersdk. A
     * failed load is caught and leaves isLoaded() false, so a later call tries again.
     */
    public static void tryLoadMMCPlaySo() {
        if (!isMMCPlayerSoLoaded) {
            synchronized (MMCPlayerNative.class) {
                if (!isMMCPlayerSoLoaded) {
                    try {
                        System.loadLibrary("ffmpegsz");
                        System.loadLibrary("mmcplayersdk");
                        isMMCPlayerSoLoaded = true;
                    } catch (Exception | UnsatisfiedLinkError e) {
                        e.toString();
                    }

                }
            }
        }
    }

    public static boolean isLoaded() {
        return isMMCPlayerSoLoaded;
    }

    public void setDefaultPlayEventListener(MMCDefaultPlayEventListener eventListener) {
        this.mDefaultPlayEventListener = eventListener;
    }

    public long getCurrentPosition() {
        return native_current_position(this.mNativeContext);
    }

    public void setDataSource(final String url) {
        this.setDataSource(url, false);
    }

    public void setDataSource(final String url, boolean isRecod) {
        this.setDataSource(url, isRecod, false);
    }

    /**
     * isPlay picks the native entry point. True goes to the cached variant, which also receives
     * isPlay as its preload flag; false uses the plain data-source call. For example,
     * setDataSource(url) arrives here as (url, false, false) and takes the plain path.
     */
    public void setDataSource(String url, boolean isRecod, boolean isPlay) {
        String sourceUrl = url;

        if (isPlay) {
            native_setDataSourceWithCache(mNativeContext, sourceUrl, isRecod, isPlay);
        } else {
            native_setDatasource(mNativeContext, sourceUrl, isRecod);
        }

    }

    /**
     * Flattens the config map into two parallel arrays in the map's iteration order, so strkeys[i]
     * pairs with strvalues[i]. A null config sends null for both arrays. For example, a map with
     * two entries gives two arrays of length two.
     */
    public void setDataSource(String url, boolean isRecod, MMCPlayConfig playConfig) {
        final String[] strkeys;
        final Object[] strvalues;
        if (playConfig != null) {
            Map<String, Object> params = playConfig.map();
            strkeys = new String[params.size()];
            strvalues = new Object[params.size()];
            int i = 0;
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                strkeys[i] = entry.getKey();
                strvalues[i] = entry.getValue();
                i++;
            }
        } else {
            strkeys = null;
            strvalues = null;
        }
        String sourceUrl = url;

        native_setDataSource_with_config(this.mNativeContext, sourceUrl, isRecod, strkeys, strvalues);
    }

    public void resume() {
        native_resume(this.mNativeContext);
    }

    public void prepare() {
        native_prepare(mNativeContext);
    }

    public void play() {
        native_play(mNativeContext);
    }

    public boolean isPlay() {
        return native_isPlaying(mNativeContext);
    }

    public void pause() {
        native_pause(mNativeContext);
    }

    public void switchUrl() {
        native_switchUrl(mNativeContext);
    }

    public void seek(int time, boolean playing) {
        native_seek(this.mNativeContext, time, playing);
    }

    public void prepareCache(long time) {
        native_prepare_cache(mNativeContext, time);
    }

    /**
     * While the worker handler exists, the stop runs on its thread. Any stop still queued is
     * removed first, so repeated calls collapse into one pending stop.
     */
    public void stop() {
        if (mPlayerHandler != null) {
            Message msg = Message.obtain();
            msg.what = PLAYER_STOP;
            mPlayerHandler.removeMessages(PLAYER_STOP);
            mPlayerHandler.sendMessage(msg);
        } else {
            native_stop(this.mNativeContext);
        }
    }

    /**
     * Queues the release on the worker thread after dropping any release still pending. The worker
     * then posts ReleaseTask to the main thread, where the native context is freed.
     */
    public void release() {
        if (mPlayerHandler != null) {
            Message msg = Message.obtain();
            msg.what = PLAYER_RELEASE;
            mPlayerHandler.removeMessages(PLAYER_RELEASE);
            mPlayerHandler.sendMessage(msg);
        } else {
            native_release(this.mNativeContext);
        }

    }

    public void setVolume(int volume) {
        this.native_setVolume(this.mNativeContext, volume);
    }

    public void setMute(boolean mute) {
        this.native_setMute(this.mNativeContext, mute);
    }

    public void setRenderRotation(int degree) {
        native_setRenderRotation(this.mNativeContext, degree);
    }

    public void setRenderMode(int mode) {
        native_setRenderMode(this.mNativeContext, mode);
    }

    public void setPlaybackSpeed(float speed) {
        native_set_play_speed(this.mNativeContext, speed);
    }

    public void setRenderTargetView(Surface surface) {
        this.native_setRenderTargetView(this.mNativeContext, surface);
    }

    public void onSurfaceSizeChanged(int width, int height) {
        this.native_setSurfaceSize(this.mNativeContext, width, height);
    }

    public void onDrawFrame(int textureId, int[] frameSize, float[] texMatrix, boolean contiunuePlay) {
        this.native_onDrawFrame(this.mNativeContext, textureId, frameSize, texMatrix, contiunuePlay);
    }

    public void setPlayListener(MMCMediaPlayer.PlayEventListener mPlayListener) {
        this.mPlayListener = mPlayListener;
    }

    public void unregisterPlayListener() {
        this.mPlayListener = null;
    }

    public void unregisterDefaultPlayEventListener() {
        this.mDefaultPlayEventListener = null;
    }

    public void setPlayerConfig(MMCPlayerConfig config) {
        native_setPlayerConfig(this.mNativeContext, config);
    }

    /**
     * Only stores the listener. onSnapshot uses it when native code reports a file path.
     */
    public void snapShot(SnapshotListener listener) {
        this.mSnapshotListener = listener;
    }

    /**
     * Decodes the image file at path. BitmapFactory.decodeFile returns null when the file cannot
     * be decoded, and the listener then receives null. width and height are not used.
     */
    private void onSnapshot(String path, int width, int height) {
        if (this.mSnapshotListener != null) {
            this.mSnapshotListener.onSnapshot(BitmapFactory.decodeFile(path));
        }
    }

    private native void native_setPlayerConfig(long context, MMCPlayerConfig config);

    private native void native_play(long context);

    private native boolean native_isPlaying(long context);

    private native void native_prepare(long context);

    private native void native_prepare_cache(long context, long time);

    private native void native_pause(long context);

    private native void native_switchUrl(long context);

    private native void native_seek(long context, int time, boolean playing);

    private native void native_resume(long context);

    private native void native_setVolume(long context, int volume);

    private native boolean native_enableAudioHardware(long context, boolean enable);

    private native boolean native_enableVideoHardware(long context, boolean enable);

    private native void native_setMute(long context, boolean on);

    private native void native_setRenderMode(long context, int mode);

    private native void native_setRenderRotation(long context, int degree);

    private native void native_set_play_speed(long context, float speed);

    private native void native_setRenderTargetView(long context, Surface surface);

    private native void native_setSurfaceSize(long context, int width, int height);

    final native void native_release(long context);

    private native long createContext(MMCPlayerNative player);

    private native void native_stop(long context);

    private native long native_current_position(long context);

    private native String native_getSDKVersionStr(long context);

    private native void native_onDrawFrame(long context, int textureId, int[] frameSize, float[] texMatrix, boolean contiunuePlay);

    private void onPrepareResult(String url, boolean result) {
    }

    /**
     * Callback with only a state code. The default listener gets every state with a null bundle.
     * The play listener gets only the listed codes, each posted to the main handler, and
     * mPlayListener is checked again there because it may be cleared before the post runs. Both
     * 1011 and 8002 become onPlayFailed; codes not listed reach only the default listener.
     */
    private void onPlayEvent(int state) {
        MMCLogDelegate.i("MMCPlayerNative", " onPlayEvent " + state);
        if (this.mDefaultPlayEventListener != null) {
            this.mDefaultPlayEventListener.onPlayEvent(state, null);
        }
        if (this.mPlayListener != null) {
            switch (state) {
                case -2301:
                    this.mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (MMCPlayerNative.this.mPlayListener != null) {
                                MMCPlayerNative.this.mPlayListener.onPlayEvent(MMCMediaPlayer.PLAY_STATE.onDisconnect, null);
                            }

                        }
                    });
                    break;
                case 1011:
                    this.mHandler.post(() -> {
                        if (MMCPlayerNative.this.mPlayListener != null) {
                            MMCPlayerNative.this.mPlayListener.onPlayEvent(MMCMediaPlayer.PLAY_STATE.onPlayFailed, null);
                        }

                    });
                    break;
                case 1202:
                    this.mHandler.post(() -> {
                        if (MMCPlayerNative.this.mPlayListener != null) {
                            MMCPlayerNative.this.mPlayListener.onPlayEvent(MMCMediaPlayer.PLAY_STATE.onSeekFailed, null);
                        }

                    });
                    break;
                case 1203:
                    this.mHandler.post(() -> {
                        if (MMCPlayerNative.this.mPlayListener != null) {
                            MMCPlayerNative.this.mPlayListener.onPlayEvent(MMCMediaPlayer.PLAY_STATE.onSeekSuccess, null);
                        }

                    });
                    break;
                case 2004:
                    this.mHandler.post(() -> {
                        if (MMCPlayerNative.this.mPlayListener != null) {
                            MMCPlayerNative.this.mPlayListener.onPlayEvent(MMCMediaPlayer.PLAY_STATE.onPlayBegin, null);
                        }

                    });
                    break;
                case 2006:
                    this.mHandler.post(() -> {
                        if (MMCPlayerNative.this.mPlayListener != null) {
                            MMCPlayerNative.this.mPlayListener.onPlayEvent(MMCMediaPlayer.PLAY_STATE.onPlayEnd, null);
                        }

                    });
                    break;
                case 8005:
                    this.mHandler.post(() -> {
                        if (MMCPlayerNative.this.mPlayListener != null) {
                            MMCPlayerNative.this.mPlayListener.onPlayEvent(MMCMediaPlayer.PLAY_STATE.onPreLoadSuccess, null);
                        }

                    });
                    break;
                case 8002:
                    this.mHandler.post(() -> {
                        if (MMCPlayerNative.this.mPlayListener != null) {
                            MMCPlayerNative.this.mPlayListener.onPlayEvent(MMCMediaPlayer.PLAY_STATE.onPlayFailed, null);
                        }

                    });
            }
        }

    }

    /**
     * Callback with a string map: it only logs the state and info, and no listener is told.
     */
    private void onPlayEvent(int state, HashMap<String, String> info) {
        MMCLogDelegate.i("MMCPlayerNative", "  onPlayEvent " + state + "  " + (info == null ? " null " : info.toString()));
    }

    /**
     * Callback with a bundle. For state 2012 the default listener is called only when the bundle
     * map's sei_type value parses to SEI_SPECIAL_MSG. A missing sei_type throws from
     * requireNonNull, a non-numeric one throws from parseInt, and a null map skips the call. Every
     * other state goes straight to the default listener.
     */
    private void onPlayEvent(int state, final MMCBundle bundle) {
        if (this.mDefaultPlayEventListener != null) {
            if (state == 2012) {
                Map<String, Object> mapValues = bundle.getBundleMap();
                if (mapValues != null) {
                    Object sei = mapValues.get("sei_type");
                    Objects.requireNonNull(sei);
                    if (Integer.parseInt(sei.toString()) == SEI_SPECIAL_MSG)
                        this.mDefaultPlayEventListener.onPlayEvent(state, bundle);
                }
            } else {
                this.mDefaultPlayEventListener.onPlayEvent(state, bundle);
            }
        }
        // bundle must be non-null here, because it is logged with toString.
        if (this.mPlayListener != null) {
            MMCLogDelegate.i("MMCPlayerNative", " onPlayEvent1 " + state + bundle.toString());
            switch (state) {
                case 1011:
                    this.mHandler.post(() -> {
                        if (MMCPlayerNative.this.mPlayListener != null) {
                            MMCPlayerNative.this.mPlayListener.onPlayEvent(MMCMediaPlayer.PLAY_STATE.onPlayFailed, null);
                        }

                    });
                    break;
                case 1202:
                    this.mHandler.post(() -> {
                        if (MMCPlayerNative.this.mPlayListener != null) {
                            MMCPlayerNative.this.mPlayListener.onPlayEvent(MMCMediaPlayer.PLAY_STATE.onSeekFailed, null);
                        }

                    });
                    break;
                case 1203:
                    this.mHandler.post(() -> {
                        if (MMCPlayerNative.this.mPlayListener != null) {
                            MMCPlayerNative.this.mPlayListener.onPlayEvent(MMCMediaPlayer.PLAY_STATE.onSeekSuccess, null);
                        }

                    });
                    break;
                // Progress, media-info and switch-failed events (2005, 2028, 10) call the listener
                // directly on the callback thread instead of posting, so those listener methods
                // must cope with running off the main thread.
                case 2005:
                    this.mPlayListener.onPlayEvent(MMCMediaPlayer.PLAY_STATE.onPlayProgress, bundle);
                    break;
                case 2009:
                    this.mHandler.post(() -> {
                        if (MMCPlayerNative.this.mPlayListener != null) {
                            MMCPlayerNative.this.mPlayListener.onPlayEvent(MMCMediaPlayer.PLAY_STATE.onPlayInfo, bundle);
                        }

                    });
                    break;
                case 2028:
                    this.mPlayListener.onPlayEvent(MMCMediaPlayer.PLAY_STATE.onGetMediaInfo, bundle);
                    break;
                case 10:
                    this.mPlayListener.onPlayEvent(MMCMediaPlayer.PLAY_STATE.onSwitchFailed, bundle);
            }
        }

    }

    /**
     * info must be non-null because it is logged first. The play listener is told before the
     * default listener.
     */
    private void onNetStatus(HashMap<String, String> info) {
        MMCLogDelegate.i("MMCPlayerNative", " onNetStatus " + info.toString());
        if (this.mPlayListener != null) {
            this.mPlayListener.onNetStatus(info);
        }
        if (this.mDefaultPlayEventListener != null) {
            this.mDefaultPlayEventListener.onNetStatus(info);
        }
    }

    public void onVideoProcess() {
        if (this.mPlayListener != null) {
            this.mPlayListener.onVideoProcess();
        }
    }

    public void onAudioProcess() {
        if (this.mPlayListener != null) {
            this.mPlayListener.onAudioProcess();
        }
    }

    public void onMonitorStatus() {
        if (this.mPlayListener != null) {
            this.mPlayListener.onMonitorStatus();
        }
    }

    public String getSDKVersionStr() {
        return native_getSDKVersionStr(mNativeContext);
    }

    /**
     * Runs on the looper of mHandlerThread.
     */
    public class PlayHandler extends Handler {
        // The player this handler works for, used by ReleaseTask
        final MMCPlayerNative owner = MMCPlayerNative.this;

        public PlayHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PLAYER_STOP:
                    // The native stop runs on the worker thread, not on the caller's thread.
                    native_stop(mNativeContext);
                    break;
                case PLAYER_RELEASE:
                    // Release finishes on the main thread. If mHandler is already null, an earlier
                    // ReleaseTask has run and this message does nothing.
                    if (mHandler != null) {
                        mHandler.post(new ReleaseTask(this));
                    }
                    break;
            }
        }
    }
}

/*
 * A Java-side wrapper that forwards playback, rendering and listener calls to a native player
 * created in the constructor. Each delegating method first checks whether that native player is
 * null. If it is, the method returns a fixed fallback (false, -1 or "0.0.0") or does nothing.
 * release stops and releases the native player and then drops it, so every later call takes the
 * fallback path. Events come back through PlayEventListener as a PLAY_STATE plus an MMCBundle. No
 * call order is checked here beyond the null test.
 */
package com.velviria.player;

import android.view.Surface;

import java.util.HashMap;

/**
 * 包装播放引擎
 */
public class MMCMediaPlayer {
    /**
     * The listener goes straight to the native factory. If the factory yields null, every method
     * on this wrapper behaves as if already released.
     */
    public MMCMediaPlayer(PlayEventListener listener) {
        mNativePlayer = MMCPlayerNative.createNativePlayer(listener);
    }

    public boolean enableAudioHardware(boolean enable) {
        if (checkPlayerIsNull()) {
            return false;
        }
        return mNativePlayer.enableAudioHardware(enable);
    }

    public boolean enableVideoHardware(boolean enable) {
        if (checkPlayerIsNull()) {
            return false;
        }
        return mNativePlayer.enableVideoHardware(enable);
    }

    /**
     * -1 means there is no native player, as opposed to a position reported by the engine.
     */
    public long getCurrentPosition() {
        if (checkPlayerIsNull()) {
            return -1;
        }
        return mNativePlayer.getCurrentPosition();
    }

    /**
     * "0.0.0" is returned only when there is no player, not as a real engine version.
     */
    public String getSDKVersionStr() {
        if (checkPlayerIsNull()) {
            return "0.0.0";
        }
        return mNativePlayer.getSDKVersionStr();
    }

    public boolean isPlaying() {
        if (checkPlayerIsNull()) {
            return false;
        }
        return mNativePlayer.isPlay();
    }

    /**
     * The texture id, size array and matrix are passed through unchecked. The array lengths are
     * whatever the native side expects.
     */
    public void onDrawFrame(int textureId, int[] size, float[] matrix, boolean isExternal) {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.onDrawFrame(textureId, size, matrix, isExternal);
    }

    public void onSurfaceSizeChanged(int width, int height) {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.onSurfaceSizeChanged(width, height);
    }

    public void pause() {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.pause();
    }

    public void play() {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.play();
    }

    public void prepare() {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.prepare();
    }

    public void prepareCache(long cachesize) {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.prepareCache(cachesize);
    }

    /**
     * The player is stopped before it is released. Nulling the field afterwards makes a second
     * release call return at the null check.
     */
    public void release() {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.stop();
        mNativePlayer.release();
        mNativePlayer = null;
    }

    public void resume() {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.resume();
    }

    public void seek(int position, boolean isAccurate) {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.seek(position, isAccurate);
    }

    /**
     * One of three setDataSource overloads. This one hands an MMCPlayConfig to the native player,
     * while the overloads below pass a censor flag instead.
     */
    public void setDataSource(String uri, boolean isUrl, MMCPlayConfig config) {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.setDataSource(uri, isUrl, config);
    }

    /**
     * The default listener is separate from the PlayEventListener and has its own unregister
     * method.
     */
    public void setDefaultPlayEventListener(MMCDefaultPlayEventListener listener) {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.setDefaultPlayEventListener(listener);
    }

    public void setMute(boolean isMute) {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.setMute(isMute);
    }

    public void setPlayListener(PlayEventListener listener) {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.setPlayListener(listener);
    }

    public void setPlaybackSpeed(float speed) {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.setPlaybackSpeed(speed);
    }

    public void setPlayerConfig(MMCPlayerConfig config) {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.setPlayerConfig(config);
    }

    public void setRenderMode(int mode) {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.setRenderMode(mode);
    }

    public void setRenderRotation(int rotate) {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.setRenderRotation(rotate);
    }

    /**
     * Forwards to the native setRenderTargetView.
     */
    public void setRenderSurface(Surface surface) {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.setRenderTargetView(surface);
    }

    public void setVolume(int volume) {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.setVolume(volume);
    }

    public void snapshot(SnapshotListener listener) {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.snapShot(listener);
    }

    public void stop() {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.stop();
    }

    public void unregisterDefaultPlayEventListener() {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.unregisterDefaultPlayEventListener();
    }

    public void unregisterPlayListener() {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.unregisterPlayListener();
    }

    /**
     * The only guard the public methods use. Because release sets the field to null, this check
     * also covers the released state.
     */
    private boolean checkPlayerIsNull() {
        if (mNativePlayer == null) {
            return true;
        }
        return false;
    }

    /**
     * Set in the constructor and cleared only by release.
     */
    private MMCPlayerNative mNativePlayer;

    /**
     * Each constant names the kind of event delivered to onPlayEvent, together with an MMCBundle.
     */
    public enum PLAY_STATE {
        onPlayBegin,
        onPreLoadSuccess,
        onGetMediaInfo,
        onPlayProgress,
        onCacheProgress,
        onPlayEnd,
        onReconnect,
        onDisconnect,
        onMetaData,
        onPlayFailed,
        onSwitchFailed,
        onVideoDecodeFail,
        pnSei,
        onAudioDecodeFail,
        onPlayInfo,
        onSeekSuccess,
        onSeekFailed,
        onPlayerReleased,
    }

    /**
     * Supplied in the constructor or later through setPlayListener, and removed by
     * unregisterPlayListener.
     */
    public interface PlayEventListener {
        void onPlayEvent(PLAY_STATE state, MMCBundle data);
        void onNetStatus(HashMap<String, String> status);
        void onVideoProcess();
        void onAudioProcess();
        void onMonitorStatus();
    }

    public void setDataSource(String uri, boolean isUrl) {
        // Leaves censoring off by passing false.
        setDataSource(uri, isUrl, false);
    }

    public void setDataSource(String uri, boolean isUrl, boolean isCensorEnabled) {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.setDataSource(uri, isUrl, isCensorEnabled);
    }

}

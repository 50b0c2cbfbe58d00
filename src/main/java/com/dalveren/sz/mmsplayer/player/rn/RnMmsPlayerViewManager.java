package com.dalveren.sz.mmsplayer.player.rn;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.google.gson.Gson;
import com.dalveren.sz.mmsplayer.urlgenerate.MmsData;

import java.util.Map;

/**
 * MmsPlayerView for JS: its props map to the view's setters, and its player events (onPlaying,
 * onProgress, onError, ...) are sent as direct events.
 */
public class RnMmsPlayerViewManager extends SimpleViewManager<MmsPlayerView> {
    public static final String NAME = "MMSPlayerView";
    private static final String[] EVENTS = {
            "onBuffering", "onBufferEnd", "onEnd", "onError", "onFirstFrameReady", "onPause", "onPlaying",
            "onProgress", "onRecycle", "onVideoUrlChanged"
    };

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected MmsPlayerView createViewInstance(ThemedReactContext reactContext) {
        return new MmsPlayerView(reactContext);
    }

    /** Each batch of props builds the view's player once, or prepares it again for a new source. */
    @Override
    protected void onAfterUpdateTransaction(MmsPlayerView view) {
        super.onAfterUpdateTransaction(view);
        view.initPlayer();
    }

    @Override
    public void onDropViewInstance(MmsPlayerView view) {
        super.onDropViewInstance(view);
        view.destroy();
    }

    @ReactProp(name = "autoPlay")
    public void setAutoPlay(MmsPlayerView view, boolean autoPlay) {
        view.setAutoPlay(autoPlay);
    }

    @ReactProp(name = "isMute")
    public void setIsMute(MmsPlayerView view, boolean isMute) {
        view.setIsMute(isMute);
    }

    @ReactProp(name = "isRepeat")
    public void setIsRepeat(MmsPlayerView view, boolean isRepeat) {
        view.setIsRepeat(isRepeat);
    }

    @ReactProp(name = "source")
    public void setSource(MmsPlayerView view, String source) {
        view.setSource(source);
    }

    @ReactProp(name = "format")
    public void setFormat(MmsPlayerView view, int format) {
        view.setFormat(format);
    }

    @ReactProp(name = "timeout")
    public void setTimeout(MmsPlayerView view, int timeout) {
        view.setTimeout(timeout);
    }

    @ReactProp(name = "vid")
    public void setVid(MmsPlayerView view, String vid) {
        view.setVid(vid);
    }

    /**
     * The media data comes as JSON text.
     */
    @ReactProp(name = "mmsData")
    public void setMmsData(MmsPlayerView view, String mmsData) {
        view.setMmsData(mmsData == null ? null : new Gson().fromJson(mmsData, MmsData.class));
    }

    @ReactProp(name = "sceneId")
    public void setSceneId(MmsPlayerView view, int sceneId) {
        view.setSceneId(sceneId);
    }

    @ReactProp(name = "bizId")
    public void setBizId(MmsPlayerView view, int bizId) {
        view.setBizId(bizId);
    }

    @ReactProp(name = "id")
    public void setPlayerId(MmsPlayerView view, int id) {
        view.setId(id);
    }

    @ReactProp(name = "videoGravity")
    public void setVideoGravity(MmsPlayerView view, int gravity) {
        view.setVideoGravity(gravity);
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        MapBuilder.Builder<String, Object> builder = MapBuilder.builder();
        for (String event : EVENTS) {
            builder.put(event, MapBuilder.of("registrationName", event));
        }
        return builder.build();
    }
}

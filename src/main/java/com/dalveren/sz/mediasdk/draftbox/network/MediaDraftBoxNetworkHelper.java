/*
 * Keeps the per-draft state that the resource requests and ResourceStateRefresher share. The
 * constructor creates one request per resource kind under a fixed key, but only when a draft id
 * and a bottom bar entity are given. The refresher reads the map, listener and offline flag, and
 * sets finished when it reports.
 */
package com.dalveren.sz.mediasdk.draftbox.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

import java.util.HashMap;

public class MediaDraftBoxNetworkHelper {
    /**
     * Bound to the main looper in the constructor, so posted updates run on the UI thread.
     */
    public Handler mainHandler;

    //销毁时不用回调监听
    public boolean released = false;

    public boolean hasUnavailableResource; //无网情况下，离线资源不可用

    /**
     * ResourceStateRefresher sets this after its report. It is volatile so a refresher on another
     * thread sees the write.
     */
    public volatile boolean finished;

    public String draftId;

    public String sourceTag;

    /**
     * Does nothing once released. Otherwise the write is posted to the main thread, so a refresher
     * that runs before the posted runnable still sees the old value.
     */
    public void setHasUnavailableResource(final boolean hasUnavailableResource) {
        if (released) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MediaDraftBoxNetworkHelper.this.hasUnavailableResource = hasUnavailableResource;
            }
        });
    }

    public MediaEditBottomBarEntity bottomBarEntity;

    /**
     * An empty map makes the refresher skip everything and never report.
     */
    public final HashMap<String, BaseDraftBoxRequest> resourceMap = new HashMap<>();

    public StateListener listener;

    public MediaDraftBoxNetworkHelper(String draftId, MediaEditBottomBarEntity bottomBarEntity, String sourceTag) {
        mainHandler = new Handler(Looper.getMainLooper());

        this.draftId = draftId;
        this.bottomBarEntity = bottomBarEntity;
        this.sourceTag = sourceTag;
        // An empty or null draft id, or a null entity, leaves the map empty.
        if (!TextUtils.isEmpty(draftId) && bottomBarEntity != null) {
            resourceMap.put("magic", new MagicRequest(this.draftId, this.bottomBarEntity, this));
            resourceMap.put("effect", new EffectRequest(this.draftId, this.bottomBarEntity, this));
            resourceMap.put("music", new MusicRequest(this.draftId, this.bottomBarEntity, this));
            resourceMap.put("sticker", new StickerRequest(this.draftId, this.bottomBarEntity, this));
            resourceMap.put("voiceOver", new VoiceOverRequest(this.draftId, this.bottomBarEntity, this));
            resourceMap.put("textFont", new TextFontRequest(this.draftId, this.bottomBarEntity, this));
        }
    }

    /**
     * Declares no methods. The refresher casts it to the activity's holder type to reach the
     * activity.
     */
    public interface StateListener {
    }
}

/*
 * Carries the state of a media edit page. The bottom bar entries and a tool usage event are fixed
 * in the constructor, and a media result is built later from indexed result files.
 */
package com.dalveren.sz.mediasdk.data;

import android.util.SparseArray;

import com.dalveren.sz.mediasdk.external.event.SSZMediaPageToolUsageEvent;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SSZMediaEditPageModel implements Serializable {
    private List<MediaEditBottomBarEntity> mMediaEditBottomBarEntities;
    private SSZMediaResult mediaResult;

    public SSZMediaPageToolUsageEvent getMediaPageToolUsageEvent() {
        return mediaPageToolUsageEvent;
    }

    private SSZMediaPageToolUsageEvent mediaPageToolUsageEvent;

    public SSZMediaEditPageModel(List<MediaEditBottomBarEntity> mediaEditBottomBarEntities,SSZMediaPageToolUsageEvent mediaPageToolUsageEvent) {
        mMediaEditBottomBarEntities = mediaEditBottomBarEntities;
        this.mediaPageToolUsageEvent = mediaPageToolUsageEvent;
    }

    public List<MediaEditBottomBarEntity> getMediaEditBottomBarEntities() {
        return mMediaEditBottomBarEntities;
    }

    public SSZMediaResult getMediaResult() {
        return mediaResult;
    }

    /**
     * A null input returns early and keeps any earlier result. Otherwise get(i) looks up by key
     * for i from 0 to size-1, so keys 0, 1, 2 land in the list in that order, and a key absent
     * from that range adds null. Each call replaces mediaResult with a new object that carries
     * jobId.
     */
    public void setMediaResultDatas(String jobId,
                                    SparseArray<SSZMediaResultFile> mediaResultDatas){
        if(mediaResultDatas==null)
            return;
        ArrayList<SSZMediaResultFile> list = new ArrayList<>(mediaResultDatas.size());
        for(int i=0;i<mediaResultDatas.size();i++){
            list.add(mediaResultDatas.get(i));
        }
        mediaResult = new SSZMediaResult(list);
        mediaResult.setJobId(jobId);
    }
}

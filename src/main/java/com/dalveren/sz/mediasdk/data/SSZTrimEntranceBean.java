package com.dalveren.sz.mediasdk.data;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

import java.io.Serializable;

/**
 * What opens the trimmer: the clip (an album item or an edited entity), its duration limits, where
 * it was opened from and how the screen looks.
 */
public class SSZTrimEntranceBean implements Serializable {

    public SSZLocalMedia localMedia;
    public MediaEditBottomBarEntity entity;
    public int fromSource;
    public int trackFromSource;
    public int minDuration;
    public int maxDuration;
    public String jobId;
    public String subPageName;
    public String title;
    public int leftResId;
    public int position;
    public boolean needFinishReSeek;
}

package com.dalveren.sz.mediasdk.bgm;

/**
 * The states a music item goes through in the music lists (MusicInfo.state).
 */
public final class MusicState {

    public static final int DOWNLOAD_FAIL = -1;
    public static final int IDLE = 0;
    public static final int DOWNLOAD_IN_QUEUE = 1;
    public static final int DOWNLOAD_IN_ING = 2;
    public static final int DOWNLOAD_SUCCESS = 4;
    public static final int ANALYZING = 5;
    public static final int ANALYZED = 6;

    private MusicState() {
    }
}

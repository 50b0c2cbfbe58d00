package com.dalveren.sz.mediasdk.data;

import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;

import java.io.Serializable;

/**
 * The trim of one picked item: its video trim, the music trim that goes with it, where the trim
 * was made, and the snapshot taken of the trimmed clip.
 */
public class SSZTrimmerEntity implements Serializable {
    private TrimVideoParams trimVideoParams;
    private TrimAudioParams trimAudioParams;
    private int fromSource;
    private boolean hasTrimmered;
    private boolean libraryTrimmered;
    private String snapshotPath;

    public TrimVideoParams getTrimVideoParams() {
        return trimVideoParams;
    }

    public void setTrimVideoParams(TrimVideoParams trimVideoParams) {
        this.trimVideoParams = trimVideoParams;
    }

    public TrimAudioParams getTrimAudioParams() {
        return trimAudioParams;
    }

    public void setTrimAudioParams(TrimAudioParams trimAudioParams) {
        this.trimAudioParams = trimAudioParams;
    }

    /** Where the kept part of the video starts (ms), 0 without a video trim. */
    public long getVideoStartTime() {
        return trimVideoParams == null ? 0 : trimVideoParams.getChooseLeftTime();
    }

    /** Where the kept part of the video ends (ms), 0 without a video trim. */
    public long getVideoEndTime() {
        return trimVideoParams == null ? 0 : trimVideoParams.getChooseRightTime();
    }

    public int getFromSource() {
        return fromSource;
    }

    public void setFromSource(int fromSource) {
        this.fromSource = fromSource;
    }

    public boolean isHasTrimmered() {
        return hasTrimmered;
    }

    public void setHasTrimmered(boolean hasTrimmered) {
        this.hasTrimmered = hasTrimmered;
    }

    public boolean isLibraryTrimmered() {
        return libraryTrimmered;
    }

    public void setLibraryTrimmered(boolean libraryTrimmered) {
        this.libraryTrimmered = libraryTrimmered;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public void setSnapshotPath(String snapshotPath) {
        this.snapshotPath = snapshotPath;
    }
}

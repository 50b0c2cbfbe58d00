/*
 * Callback contract for a music analysis: outcome with its MusicInfo, then completion.
 */
package com.dalveren.sz.mediasdk.util.musicanalysis;

import com.dalveren.sz.mediasdk.data.MusicInfo;

public interface MusicAnalysisListener {
    void onSuccess(MusicInfo musicInfo);

    void onFailure(MusicInfo musicInfo);

    void onComplete();

}

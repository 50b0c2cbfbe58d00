/*
 * Load callback typed for a list of MusicInfo; MusicRequest passes itself and the music info it
 * asks the provider about.
 */
package com.dalveren.sz.mediasdk.draftbox.network;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.load.LoadCallback;

import java.util.List;

public class MusicCallback implements LoadCallback<List<MusicInfo>> {

    public MusicCallback(MusicRequest musicRequest, MusicInfo musicInfo) {
    }
}

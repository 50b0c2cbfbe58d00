/*
 * Static notify hooks for success, failure and completion of a music analysis; each body is empty,
 * so calling them has no effect.
 */
package com.dalveren.sz.mediasdk.util.musicanalysis;

import com.dalveren.sz.mediasdk.data.MusicInfo;

public final class MusicAnalysisNotifier {

    public static void notifySuccess(final MusicAnalysisListener listener, final MusicInfo musicInfo) {

    }

    public static void notifyFailure(final MusicAnalysisListener listener, final MusicInfo musicInfo) {

    }

    public static void notifyComplete(final MusicAnalysisListener listener) {

    }
}

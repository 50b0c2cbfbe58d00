package com.dalveren.sz.exoplayer;

import com.google.android.exoplayer2.source.MediaSource;

/**
 * Builds the media source that an ExoPlayer-backed player prepares.
 */
public interface ExoSourceProvider {
    MediaSource createMediaSource();
}

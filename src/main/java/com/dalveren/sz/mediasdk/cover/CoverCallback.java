package com.dalveren.sz.mediasdk.cover;

/**
 * Tells the host about a video cover it asked to be chosen: chosen, then compressed to the
 * configured path.
 */
public interface CoverCallback {

    void mediaDidChooseCover();

    void mediaDidCompressCover();
}

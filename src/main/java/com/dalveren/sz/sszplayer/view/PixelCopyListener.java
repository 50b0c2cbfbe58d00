/*
 * Releases a latch when a PixelCopy request finishes, whatever the result code, so snapshot()
 * stops waiting even if the copy failed.
 */
package com.dalveren.sz.sszplayer.view;

import android.view.PixelCopy;

import java.util.concurrent.CountDownLatch;

public final class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final CountDownLatch latch;

    public PixelCopyListener(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        latch.countDown();
    }
}

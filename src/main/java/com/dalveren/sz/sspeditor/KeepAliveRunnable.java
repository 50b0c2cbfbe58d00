/*
 * Re-posts itself on the shared generator handler every 5 ms.
 */
package com.dalveren.sz.sspeditor;

public class KeepAliveRunnable implements Runnable {
    @Override
    public void run() {
        SSPEditorThumbnailGenerator.handler.postDelayed(this, 5);
    }
}

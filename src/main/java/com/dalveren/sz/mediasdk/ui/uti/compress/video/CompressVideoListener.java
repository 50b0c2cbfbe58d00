package com.dalveren.sz.mediasdk.ui.uti.compress.video;

/**
 * The end of one video export: 0 done, -1 failed, -2 canceled, -3 not started.
 */
public interface CompressVideoListener {

    void onProcessComplete(int code);
}

package com.dalveren.sz.mediasdk.ui.uti.compress;

/**
 * One running compression of a job's item; MediaCompressTask keeps them to cancel them together.
 */
public interface CompressTask {

    void execute();

    void cancel();
}

package com.dalveren.sz.mediasdk.export;

import com.dalveren.sz.mediasdk.base.SSZMediaRenderer;

/**
 * One template renderer of a transition export: where its run sits on the output timeline and
 * where its videos start decoding, in milliseconds.
 */
public class GetParams {
    public SSZMediaRenderer renderer;
    public long startMillis;
    public long clipStartMillis;
    public long endMillis;
}

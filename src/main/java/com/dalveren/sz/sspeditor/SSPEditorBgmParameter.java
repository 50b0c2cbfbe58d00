package com.dalveren.sz.sspeditor;

public class SSPEditorBgmParameter {
    /*
     * The loudness of bgm
     */
    public double loudness;
    /*
     * The start offset of bgm
     */

    public double startOffset;

    /**
     * A fresh parameter has loudness -48 and a start offset of 0.
     */
    public SSPEditorBgmParameter() {
        loudness = -48.000000d;
        startOffset = 0.000000d;
    }
}

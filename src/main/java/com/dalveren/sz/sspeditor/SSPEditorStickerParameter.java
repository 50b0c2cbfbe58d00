/*
 * Holds a sticker's start offset as a public double, 0.0 by default.
 */
package com.dalveren.sz.sspeditor;

public class SSPEditorStickerParameter {
    //贴纸起始时间
    public double startOffset = 0.0;
}

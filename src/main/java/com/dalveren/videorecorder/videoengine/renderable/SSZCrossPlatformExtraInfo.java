package com.dalveren.videorecorder.videoengine.renderable;

import android.graphics.RectF;

/**
 * A sticker as the shared (cross-platform) editor draws it: which sticker and where, shown or
 * hidden, and for text its style (font, colours, padding, shadow, corner radius, width limit).
 */
public class SSZCrossPlatformExtraInfo {
    public String id;
    public int stickerIndex;
    public int stickerType;
    public int actionType;
    public boolean hidden;
    public RectF rectInfo;
    public String text;
    public int textFontSize;
    public String textColorString;
    public String textBgColorString;
    public String shadowColorString;
    public int shadowRadius;
    public int highlightShadowWidth;
    public int horizontalMargin;
    public int horizontalPadding;
    public int verticalPadding;
    public int cornerRadius;
    public int limitWidth;
    public String fontPath;
    public boolean fakeBold;
}

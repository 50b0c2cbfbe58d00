package com.dalveren.videorecorder.videoengine.renderable;

import android.graphics.RectF;

import java.io.Serializable;

/**
 * What the cross-platform player needs to draw one sticker or text over the video: which sticker
 * it is (id, type, stacking index), what to do with it (actionType), where it sits (rectInfo) and
 * whether it is hidden, and for text its content and style (colours as "#AARRGGBB", font, size,
 * paddings, margins, corner and shadow).
 */
public class SSZCrossPlatformExtraInfo implements Serializable {
    public String id;
    public int stickerType;
    public int stickerIndex;
    public int actionType;
    public transient RectF rectInfo;
    public boolean hidden;
    public String text;
    public String textColorString;
    public String textBgColorString;
    public String shadowColorString;
    public String fontPath;
    public Boolean fakeBold = false;
    public double textFontSize;
    public double horizontalMargin;
    public double horizontalPadding;
    public double verticalPadding;
    public double cornerRadius;
    public double shadowRadius;
    public double limitWidth;
    public double highlightShadowWidth;
}

package com.dalveren.sz.mediasdk.ui.activity.textsticker;

import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.ui.view.edit.base.BaseItemInfo;

/**
 * The model of one text sticker: its text, font, font and background colours (ids), size and
 * highlight, plus per-range colours ("start,end,color" triples joined by ";") that the text editor
 * writes, and the measured size of the text view.
 */
public class TextEditInfo extends BaseItemInfo {

    private String text;
    private int fontColorId;
    private int backgroundColorId;
    private boolean highLight;
    private int textSize;
    private int fontId;
    private String colorInfo;
    private String colorInfoIds;
    private int width;
    private int height;

    public TextEditInfo(String text, int fontColorId, int backgroundColorId, boolean highLight, int textSize) {
        this.text = text;
        this.fontColorId = fontColorId;
        this.backgroundColorId = backgroundColorId;
        this.highLight = highLight;
        this.textSize = textSize;
        // The sticker layer finds the text plug-in by this type.
        this.type = StickerType.Text.code;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getFontColorId() {
        return fontColorId;
    }

    public void setFontColorId(int fontColorId) {
        this.fontColorId = fontColorId;
    }

    public int getBackgroundColorId() {
        return backgroundColorId;
    }

    public void setBackgroundColorId(int backgroundColorId) {
        this.backgroundColorId = backgroundColorId;
    }

    public boolean isHighLight() {
        return highLight;
    }

    public void setHighLight(boolean highLight) {
        this.highLight = highLight;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getFontId() {
        return fontId;
    }

    public void setFontId(int fontId) {
        this.fontId = fontId;
    }

    public String getColorInfo() {
        return colorInfo;
    }

    public void setColorInfo(String colorInfo) {
        this.colorInfo = colorInfo;
    }

    public String getColorInfoIds() {
        return colorInfoIds;
    }

    public void setColorInfoIds(String colorInfoIds) {
        this.colorInfoIds = colorInfoIds;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}

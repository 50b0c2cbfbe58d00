/*
 * Holds the content and styling of one text overlay: string, colors, font, padding, margin, corner
 * radius, shadow and a transform. Most sizes are stored as fractions of screen width, not pixels.
 * The 4-argument constructor converts its pixel defaults by dividing by the current screen width,
 * while the 12-argument constructor stores the fractions it is given. The object is a plain
 * mutable holder with no validation, and every instance field can be replaced through its setter
 * after construction.
 */
package com.dalveren.sz.sspeditor;

import com.dalveren.sz.sargeras.utils.SSPEditorUtils;

public class SSPEditorTextParameter {

    private static final String TAG = "SSPEditorTextParameter";

    private String text;
    // 以屏幕宽度为基准的比例，例如：text_font_size/screen_width
    private double textFontSize;
    private String textColorString;
    private String textBgColorString;
    private double horizontalMargin; // 以屏幕宽度为基准的比例
    private double horizontalPadding; // 以屏幕宽度为基准的比例
    private double verticalPadding; // 以屏幕宽度为基准的比例
    private double cornerRadius; // 以屏幕宽度为基准的比例
    private double shadowOffsetX; // 以屏幕宽度为基准的比例
    private double shadowOffsetY; // 以屏幕宽度为基准的比例
    private double shadowRadius; // 以屏幕宽度为基准的比例
    /**
     * Neither constructor sets this, limitWidth, textFontPath or fakeBold, so they start at 0.0,
     * 0.0, null and false until their setters are called.
     */
    private double highlightShadowWidth;
    private double limitWidth;
    private String shadowColorString;
    private SSPEditorTransform transform;
    private String textFontPath;
    private boolean fakeBold;

    public double getCornerRadius() {
        return cornerRadius;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean getFakeBold() {
        return fakeBold;
    }

    public double getHighlightShadowWidth() {
        return highlightShadowWidth;
    }

    public double getHorizontalMargin() {
        return horizontalMargin;
    }

    public double getHorizontalPadding() {
        return horizontalPadding;
    }

    public double getLimitWidth() {
        return limitWidth;
    }

    public String getShadowColorString() {
        return shadowColorString;
    }

    public double getShadowOffsetX() {
        return shadowOffsetX;
    }

    public double getShadowOffsetY() {
        return shadowOffsetY;
    }

    public double getShadowRadius() {
        return shadowRadius;
    }

    public String getText() {
        return text;
    }

    public String getTextBgColorString() {
        return textBgColorString;
    }

    public String getTextColorString() {
        return textColorString;
    }

    public String getTextFontPath() {
        return textFontPath;
    }

    public double getTextFontSize() {
        return textFontSize;
    }

    public SSPEditorTransform getTransform() {
        return transform;
    }

    public double getVerticalPadding() {
        return verticalPadding;
    }

    public void setCornerRadius(double cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /**
     * A null argument throws NullPointerException when it is unboxed into the primitive field.
     */
    public void setFakeBold(Boolean fakeBold) {
        this.fakeBold = fakeBold;
    }

    public void setHighlightShadowWidth(double highlightShadowWidth) {
        this.highlightShadowWidth = highlightShadowWidth;
    }

    public void setHorizontalMargin(double horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
    }

    public void setHorizontalPadding(double horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    public void setLimitWidth(double limitWidth) {
        this.limitWidth = limitWidth;
    }

    public void setShadowColorString(String shadowColorString) {
        this.shadowColorString = shadowColorString;
    }

    public void setShadowOffsetX(double shadowOffsetX) {
        this.shadowOffsetX = shadowOffsetX;
    }

    public void setShadowOffsetY(double shadowOffsetY) {
        this.shadowOffsetY = shadowOffsetY;
    }

    public void setShadowRadius(double shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextBgColorString(String textBgColorString) {
        this.textBgColorString = textBgColorString;
    }

    public void setTextColorString(String textColorString) {
        this.textColorString = textColorString;
    }
    public void setTextFontPath(String textFontPath) {
        this.textFontPath = textFontPath;
    }

    public void setTextFontSize(double textFontSize) {
        this.textFontSize = textFontSize;
    }

    public void setTransform(SSPEditorTransform transform) {
        this.transform = transform;
    }

    public void setVerticalPadding(double verticalPadding) {
        this.verticalPadding = verticalPadding;
    }

    /**
     * Empty text and color strings with a fresh transform, plus the screen-width based defaults of
     * the next constructor.
     */
    public SSPEditorTextParameter() {
        this("", "", "", new SSPEditorTransform());
    }

    /**
     * Converts fixed pixel defaults into screen-width fractions: font 32, margin 20, horizontal
     * padding 12, vertical padding 4, corner and shadow radius 6, and zero shadow offsets. The
     * width is read once here as an int, so a width of 0 would make the nonzero values Infinity
     * and the zero offsets NaN.
     */
    public SSPEditorTextParameter(String text, String textColorString, String textBgColorString, SSPEditorTransform transform) {
        int width = SSPEditorUtils.getScreenWidth();
        this.text = text;
        this.textFontSize = 32.0d/width;
        this.textColorString = textColorString;
        this.textBgColorString = textBgColorString;
        this.horizontalMargin = 20.0d/width;
        this.horizontalPadding = 12.0d/width;
        this.verticalPadding = 4.0d/width;
        this.cornerRadius = 6.0d/width;
        // The shadow color is the only color given a default; text and background colors come from
        // the caller.
        this.shadowColorString = "#40000000";
        this.shadowOffsetX = 0.0/width;
        this.shadowOffsetY = 0.0/width;
        this.shadowRadius = 6.0d/width;
        this.transform = transform;
    }

    /**
     * Stores every value as given, so sizes must already be screen-width fractions. The shadow
     * color stays null here, unlike in the 4-argument constructor.
     */
    public SSPEditorTextParameter(String text, double textFontSize, String textColorString, String textBgColorString, double horizontalMargin, double horizontalPadding, double verticalPadding, double cornerRadius, double shadowOffsetX, double shadowOffsetY, double shadowRadius, SSPEditorTransform transform) {
        this.text = text;
        this.textFontSize = textFontSize;
        this.textColorString = textColorString;
        this.textBgColorString = textBgColorString;
        this.horizontalMargin = horizontalMargin;
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.cornerRadius = cornerRadius;
        this.shadowOffsetX = shadowOffsetX;
        this.shadowOffsetY = shadowOffsetY;
        this.shadowRadius = shadowRadius;
        this.transform = transform;
    }
}

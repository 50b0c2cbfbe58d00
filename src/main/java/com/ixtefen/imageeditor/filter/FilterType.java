package com.ixtefen.imageeditor.filter;

/**
 * The image editor's filters: the tool a toolbar item opens (the rotate tool also flips).
 */
public enum FilterType {
    CROP,
    BRIGHTNESS,
    CONTRAST,
    SATURATION,
    FOCUS_BLUR,
    ROTATE
}

package com.ixtefen.imageeditor.filter;

/**
 * Part of the image editor library's stand-in (the library is in no file). The image editor's filters: the tool a toolbar item opens (the rotate tool also flips).
 */
public enum FilterType {
    CROP,
    BRIGHTNESS,
    CONTRAST,
    SATURATION,
    FOCUS_BLUR,
    ROTATE
}

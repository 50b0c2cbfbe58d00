package com.ixtefen.imageeditor.filter.main;

import com.ixtefen.imageeditor.filter.Filter;
import com.ixtefen.imageeditor.filter.FilterType;

/**
 * Part of the image editor library's stand-in (the library is in no file). Turns the picture by quarter turns and mirrors it: starts unturned and unmirrored.
 */
public class RotateFilter extends Filter {
    public RotateFilter() {
        super(FilterType.ROTATE);
        params.values.put("rotation", 0);
        params.values.put("flipX", false);
        params.values.put("flipY", false);
    }
}

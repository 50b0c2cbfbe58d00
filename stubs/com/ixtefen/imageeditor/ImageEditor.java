package com.ixtefen.imageeditor;

import com.ixtefen.imageeditor.filter.Filter;
import com.ixtefen.imageeditor.filter.FilterHost;
import com.ixtefen.imageeditor.filter.FilterType;
import com.ixtefen.imageeditor.filter.main.RotateFilter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the image editor library's editor, whose renderer is not rebuilt here: it holds the
 * rotate filter, each filter with its host.
 */
public class ImageEditor {
    private final Map<FilterType, Filter> filters = new EnumMap<>(FilterType.class);

    public ImageEditor() {
        RotateFilter rotate = new RotateFilter();
        new FilterHost(rotate);
        filters.put(FilterType.ROTATE, rotate);
    }

    /** The filter of that kind, or null when the editor has none. */
    public Filter getFilter(FilterType type) {
        return filters.get(type);
    }
}

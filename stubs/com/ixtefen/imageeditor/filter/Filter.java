package com.ixtefen.imageeditor.filter;

/**
 * Part of the image editor library's stand-in (the library is in no file). One of the image editor's filters: its kind, its settings and the listener its changes go to.
 */
public abstract class Filter {
    public final FilterType type;
    public final FilterParams params = new FilterParams();
    public FilterListener listener;

    protected Filter(FilterType type) {
        this.type = type;
    }
}

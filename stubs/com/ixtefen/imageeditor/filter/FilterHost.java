package com.ixtefen.imageeditor.filter;

/**
 * Stand-in for the image editor's filter host, whose renderer is not rebuilt here: it keeps the
 * settings applied to its filter, which is where the editor's tools read them back.
 */
public class FilterHost {
    public final Filter filter;

    public FilterHost(Filter filter) {
        this.filter = filter;
        filter.listener = new FilterHost$Callback(this);
    }

    /** Takes the given settings as the filter's own. */
    public void applyParams(FilterParams params) {
        filter.params.values.putAll(params.values);
    }
}

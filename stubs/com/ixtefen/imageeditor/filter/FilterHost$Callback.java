package com.ixtefen.imageeditor.filter;

/**
 * Part of the image editor library's stand-in (the library is in no file). The filter host's listener on one filter; this$0 is the host (the name the editor's tools read).
 */
public class FilterHost$Callback implements FilterListener {
    public final FilterHost this$0;

    public FilterHost$Callback(FilterHost host) {
        this.this$0 = host;
    }
}

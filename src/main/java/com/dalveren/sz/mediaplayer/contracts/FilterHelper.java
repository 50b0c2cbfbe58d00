package com.dalveren.sz.mediaplayer.contracts;

/**
 * The shared action handling of the filters.
 */
public final class FilterHelper {
    private FilterHelper() {
    }

    /** An action without a first argument asks the filter to drop what it draws. */
    public static boolean isClearRequest(RenderFilter filter, Object... args) {
        return args == null || args.length == 0 || args[0] == null;
    }

    /**
     * The actions of a filter that draws no renderable of its own (rotation, aspect fit): they
     * change nothing in it.
     */
    public static void onAction(RenderFilter filter, int action, RenderContext state, Object... args) {
    }
}

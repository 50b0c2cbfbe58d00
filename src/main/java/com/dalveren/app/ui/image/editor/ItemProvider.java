package com.dalveren.app.ui.image.editor;

/**
 * The editor's toolbars' item lists.
 */
public interface ItemProvider {
    /** A fixed list of a toolbar's items. */
    interface ItemSource<T> {
    }
}

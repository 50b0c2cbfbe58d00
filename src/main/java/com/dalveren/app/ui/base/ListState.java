package com.dalveren.app.ui.base;

/**
 * A list that can tell whether it has any rows of data.
 */
public interface ListState {
    boolean isEmpty();
}

package com.dalveren.app.ui.base;

/**
 * A list cell that shows one item: adapters hand each item to bind.
 */
public interface BaseCell2<T> {
    void bind(T data);
}

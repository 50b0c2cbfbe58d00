package com.dalveren.app.util;

/**
 * A screen that hands its DI component to the views and modules it hosts, which cast the context
 * they are given to this type and inject themselves from the component. Views that cast it to
 * {@link HasComponent} get the same component.
 */
public interface ComponentProvider extends HasComponent<Object> {
    Object getComponent();

    @Override
    default Object component() {
        return getComponent();
    }
}

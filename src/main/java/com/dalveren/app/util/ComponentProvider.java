package com.dalveren.app.util;

/**
 * A screen that hands its DI component to the views and modules it hosts, which cast the context
 * they are given to this type and inject themselves from the component.
 */
public interface ComponentProvider {
    Object getComponent();
}

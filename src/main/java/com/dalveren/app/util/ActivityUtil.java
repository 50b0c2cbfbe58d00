package com.dalveren.app.util;

import com.dalveren.app.ui.base.BasePresenter;

/**
 * A screen (or a screen-like host, such as a React tab) that drives the lifecycle of the presenters
 * its views register: a view hands over its presenter once, and the host calls the presenter's
 * lifecycle hooks from then on.
 */
public interface ActivityUtil {

    void registerPresenter(BasePresenter presenter);

    /** Stops driving the presenter. A host that keeps no list of presenters has nothing to drop. */
    default void unregisterPresenter(BasePresenter presenter) {
    }

    /** A presenter of the screen's tips; driven like any other unless the host shows tips apart. */
    default void registerTipsPresenter(BasePresenter presenter) {
        registerPresenter(presenter);
    }

    /** The name some views register under. */
    default void register(BasePresenter presenter) {
        registerPresenter(presenter);
    }

    /** The name other views register under. */
    default void bind(BasePresenter presenter) {
        registerPresenter(presenter);
    }

    /** The name the legacy phone and password views register under. */
    default void attachPresenter(BasePresenter presenter) {
        registerPresenter(presenter);
    }

    /** The name the sub-account product list registers under. */
    default void inject(BasePresenter presenter) {
        registerPresenter(presenter);
    }
}

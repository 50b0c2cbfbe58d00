package com.dalveren.app.apprl.routes;

import com.dalveren.app.ui.search.ImageSearchProxyActivity_;
import com.dalveren.navigator.routing.RouteTarget;
import com.dalveren.navigator.routing.path.RouteMatcher;
import com.dalveren.navigator.routing.path.StringRouteMatcher;

/**
 * Maps the exact path "IMAGE_SEARCH" to ImageSearchProxyActivity_ and leaves intent building to
 * RouteTarget.
 */
public final class ImageSearchProxyRoute extends RouteTarget {

    @Override
    public RouteMatcher getPath() {
        return new StringRouteMatcher("IMAGE_SEARCH");
    }

    @Override
    public Class<ImageSearchProxyActivity_> getActivityClass() {
        return ImageSearchProxyActivity_.class;
    }
}

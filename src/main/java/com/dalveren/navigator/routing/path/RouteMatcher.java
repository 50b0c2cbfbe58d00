package com.dalveren.navigator.routing.path;

import com.dalveren.navigator.routing.Route;

/** Decides whether a route target handles a route. */
public interface RouteMatcher {
    boolean matches(Route route);
}

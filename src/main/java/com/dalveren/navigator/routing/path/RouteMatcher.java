package com.dalveren.navigator.routing.path;

import com.dalveren.navigator.routing.Route;

/** Decides whether a route target handles a parsed route. */
public interface RouteMatcher {
    boolean matches(Route route);
}

package com.dalveren.navigator.routing.path;

import com.dalveren.navigator.routing.Route;

/** Matches a route whose path (without its native/react-native mode segment) is exactly this one. */
public class SimpleRouteMatcher implements RouteMatcher {
    public final String pattern;

    public SimpleRouteMatcher(String path) {
        this.pattern = path;
    }

    @Override
    public boolean matches(Route route) {
        return pattern.equals(route.path);
    }
}

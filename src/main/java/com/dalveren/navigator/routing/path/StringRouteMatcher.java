package com.dalveren.navigator.routing.path;

import com.dalveren.navigator.routing.Route;

/** Matches a route whose path (mode segment left out) equals the given name. */
public class StringRouteMatcher implements RouteMatcher {
    public final String pattern;

    public StringRouteMatcher(String pattern) {
        this.pattern = pattern;
    }

    @Override
    public boolean matches(Route route) {
        return pattern.equals(route.path);
    }
}

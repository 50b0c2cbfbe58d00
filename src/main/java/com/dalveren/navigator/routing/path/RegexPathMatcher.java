package com.dalveren.navigator.routing.path;

import com.dalveren.navigator.routing.Route;

import java.util.regex.Pattern;

public class RegexPathMatcher implements RouteMatcher {
    public Pattern pattern;

    public RegexPathMatcher(String pattern) {
        this.pattern = Pattern.compile(pattern);
    }

    @Override
    public boolean matches(Route route) {
        // matches() requires the whole url to fit the pattern, so a prefix, host or query string
        // stops a match.
        return pattern.matcher(route.url).matches();
    }
}

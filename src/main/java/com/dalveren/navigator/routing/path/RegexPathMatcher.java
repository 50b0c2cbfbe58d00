package com.dalveren.navigator.routing.path;

import com.dalveren.navigator.routing.Route;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.regex.Pattern;

public class RegexPathMatcher implements RouteMatcher {
    public Pattern pattern;

    public RegexPathMatcher(String pattern) {
        this.pattern = Pattern.compile(pattern);
    }

    @Override
    public boolean matches(Route route) {
        // matches() requires the whole path to fit the pattern; the scheme, host (with the slash
        // after it) and query string of the url are not part of the match.
        return pattern.matcher(pathOf(route.url)).matches();
    }

    private static String pathOf(String url) {
        try {
            URI uri = new URI(url);
            String path = uri.getRawPath();
            if (path == null) {
                return url;
            }
            return uri.getRawAuthority() != null && path.startsWith("/") ? path.substring(1) : path;
        } catch (URISyntaxException e) {
            return url;
        }
    }
}

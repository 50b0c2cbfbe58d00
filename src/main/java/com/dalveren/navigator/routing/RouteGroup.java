/*
 * Holds a mutable list of RouteTarget objects, starting empty.
 */
package com.dalveren.navigator.routing;

import java.util.ArrayList;

public class RouteGroup {
    public ArrayList<RouteTarget> routes = new ArrayList<>();

    public RouteGroup(String featureFlag) {
    }
}

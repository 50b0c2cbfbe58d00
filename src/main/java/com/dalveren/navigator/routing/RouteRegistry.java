/*
 * Process-wide registry that files route groups into sets keyed by an integer flag.
 */
package com.dalveren.navigator.routing;

import android.util.SparseArray;

import java.util.HashSet;
import java.util.Set;

public class RouteRegistry {
    public static RouteRegistry instance = new RouteRegistry();

    public SparseArray<Set<RouteGroup>> groups = new SparseArray<>();

    public void addGroup(int flag, RouteGroup group) {
        // A missing set is created and then stored back with put. The HashSet keeps a group object
        // only once per flag.
        Set<RouteGroup> registeredGroups = groups.get(flag);
        if (registeredGroups == null) {
            registeredGroups = new HashSet<>();
        }
        registeredGroups.add(group);
        groups.put(flag, registeredGroups);
    }


}

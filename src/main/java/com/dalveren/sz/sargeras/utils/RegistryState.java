package com.dalveren.sz.sargeras.utils;

/**
 * State of the native feature registry: the names whose libraries are loaded. Its class is the
 * lock under which the set is read and written.
 */
public class RegistryState {
    public final java.util.Set<String> registered = new java.util.HashSet<>();
}

package com.dalveren.af.security;

import java.util.List;

/**
 * Plain holder with public mutable fields. Nothing is validated, and params stays null until
 * assigned.
 */
public final class NativeMethodEntry {
    public String signature;
    public String name;
    public String returnType;
    public List<String> params;
    public int flags;
}

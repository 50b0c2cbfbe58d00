package com.bignerdranch.expandablerecyclerview.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the expandable RecyclerView library (see b): its ExpandableWrapper, one row of the
 * flattened list. Fields: a the parent (when c), b the child (when not c), c whether it wraps a
 * parent, d whether that parent is expanded, e the parent's children as wrapped rows.
 */
public class a<P extends b<C>, C> {
    public P a;
    public C b;
    public boolean c;
    public boolean d;
    public List<a<P, C>> e;

    public a(P parent) {
        this.a = parent;
        this.c = true;
        this.e = new ArrayList<>();
        List<C> children = parent.getChildList();
        if (children != null) {
            for (C child : children) {
                this.e.add(new a<P, C>(child));
            }
        }
    }

    public a(C child) {
        this.b = child;
        this.c = false;
    }
}

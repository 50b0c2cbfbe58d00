package com.amulyakhare.textie;

/**
 * Stand-in for the text-styling library "textie" (see f): a section's style. a is the section
 * builder it belongs to, b the text size in pixels (0 keeps the view's), c the text colour (0 for
 * none), e strike-through, f bold.
 */
public class e {
    public final Object a;
    public int b;
    public int c;
    public boolean e;
    public boolean f;

    public e(Object builder) {
        this.a = builder;
    }
}

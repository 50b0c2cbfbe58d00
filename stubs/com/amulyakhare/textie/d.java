package com.amulyakhare.textie;

import android.view.View;

/**
 * Stand-in for the text-styling library "textie" (see f): one section of a formatter. Fields:
 * a owner, b key (or null), c style (or null), d click listener (or null), e text, f drawable
 * resource (0 for text), g image size in pixels (0 for the drawable's own).
 */
public class d {
    public final f a;
    public String b;
    public e c;
    public View.OnClickListener d;
    public String e;
    public int f;
    public int g;

    d(f owner) {
        this.a = owner;
    }

    /** Builds a text section: f text, b key, e click listener; a() adds it to the formatter. */
    public static class b {
        public final f c;
        public String b;
        public View.OnClickListener e;
        public String f;
        private e style;

        public b(f owner) {
            this.c = owner;
        }

        /** The section's style (one per builder). */
        public e b() {
            if (style == null) {
                style = new e(this);
            }
            return style;
        }

        /** Adds the section to the formatter and hands it back (its a is the formatter). */
        public d a() {
            d section = new d(c);
            section.b = b;
            section.c = style;
            section.d = e;
            section.e = f;
            c.add(section);
            return section;
        }
    }

    /** Builds an image section: c drawable resource, d size in pixels. */
    public static class a {
        public final f b;
        public int c;
        public int d;

        public a(f owner) {
            this.b = owner;
        }

        public d a() {
            d section = new d(b);
            section.f = c;
            section.g = d;
            b.add(section);
            return section;
        }
    }
}

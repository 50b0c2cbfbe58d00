package com.amulyakhare.textie;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the text-styling library "textie" (shrunk names; no registry serves it), written
 * from its callers: the formatter. Sections (d) are appended in order; with a template
 * ("... %s ..." or "%1$s"), each section fills the next (or the numbered) placeholder, else the
 * sections are joined. A section with a key is kept in {@link #d} so its text can be changed
 * before the next build. Styling is done with Android spans.
 */
public class f {
    public final Context a;
    public final CharSequence b;
    public final List<d> c = new ArrayList<>();
    public final Map<String, d> d = new HashMap<>();

    public f(Context context) {
        this(context, null);
    }

    public f(Context context, CharSequence template) {
        this.a = context;
        this.b = template;
    }

    /** A formatter over the string resource as template. */
    public static f h(Context context, int templateRes) {
        return new f(context, context.getString(templateRes));
    }

    /** A text section builder. */
    public d.b d(String text) {
        d.b builder = new d.b(this);
        builder.f = text;
        return builder;
    }

    /** A text section builder over a string resource. */
    public d.b c(int textRes) {
        return d(a.getString(textRes));
    }

    /** An image section builder over a drawable resource. */
    public d.a a(int drawableRes) {
        d.a builder = new d.a(this);
        builder.c = drawableRes;
        return builder;
    }

    void add(d section) {
        c.add(section);
        if (section.b != null) {
            d.put(section.b, section);
        }
    }

    /** Builds the styled text. */
    public CharSequence f() {
        SpannableStringBuilder out = new SpannableStringBuilder();
        if (b == null) {
            for (d section : c) {
                append(out, section);
            }
            return out;
        }
        String template = b.toString();
        int next = 0;
        int i = 0;
        while (i < template.length()) {
            char ch = template.charAt(i);
            if (ch == '%' && i + 1 < template.length()) {
                if (template.charAt(i + 1) == '%') {
                    out.append('%');
                    i += 2;
                    continue;
                }
                int j = i + 1;
                while (j < template.length() && Character.isDigit(template.charAt(j))) {
                    j++;
                }
                int index = -1;
                int end = -1;
                if (j < template.length() && template.charAt(j) == 's' && j == i + 1) {
                    index = next++;
                    end = j + 1;
                } else if (j > i + 1 && j + 1 < template.length() && template.charAt(j) == '$'
                        && template.charAt(j + 1) == 's') {
                    index = Integer.parseInt(template.substring(i + 1, j)) - 1;
                    end = j + 2;
                }
                if (index >= 0) {
                    if (index < c.size()) {
                        append(out, c.get(index));
                    }
                    i = end;
                    continue;
                }
            }
            out.append(ch);
            i++;
        }
        return out;
    }

    /** Shows the styled text in the view; clickable sections get link movement. */
    public void g(TextView view) {
        view.setText(f());
        for (d section : c) {
            if (section.d != null) {
                view.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            }
        }
    }

    private void append(SpannableStringBuilder out, d section) {
        int start = out.length();
        if (section.f != 0) {
            out.append(' ');
            Drawable drawable = a.getResources().getDrawable(section.f, a.getTheme());
            int size = section.g > 0 ? section.g : drawable.getIntrinsicHeight();
            int width = drawable.getIntrinsicHeight() > 0
                    ? drawable.getIntrinsicWidth() * size / drawable.getIntrinsicHeight() : size;
            drawable.setBounds(0, 0, width, size);
            out.setSpan(new ImageSpan(drawable), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return;
        }
        if (section.e != null) {
            out.append(section.e);
        }
        int end = out.length();
        e style = section.c;
        if (style != null) {
            if (style.b > 0) {
                out.setSpan(new AbsoluteSizeSpan(style.b), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (style.c != 0) {
                out.setSpan(new ForegroundColorSpan(style.c), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (style.e) {
                out.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (style.f) {
                out.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        final View.OnClickListener listener = section.d;
        if (listener != null) {
            final int color = style != null ? style.c : 0;
            out.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    if (color != 0) {
                        ds.setColor(color);
                    }
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}

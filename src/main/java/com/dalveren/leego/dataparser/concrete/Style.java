package com.dalveren.leego.dataparser.concrete;

import android.content.res.Resources;
import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The look of a card or cell read from its "style" JSON: paddings (top, right, bottom, left,
 * given in dp) and width/height ratio.
 */
public class Style {
    public final int[] padding = new int[4];
    /**
     * NaN when the style sets no ratio.
     */
    public float aspectRatio = Float.NaN;
    public JSONObject extras = new JSONObject();

    public static int dp2px(int dp) {
        return dp2px((double) dp);
    }

    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }

    /**
     * An unreadable colour gives transparent.
     */
    public static int parseColor(String color) {
        return parseColor(color, Color.TRANSPARENT);
    }

    public static int parseColor(String color, int defaultColor) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return defaultColor;
        }
    }

    public void parseWith(JSONObject data) {
        if (data == null) {
            return;
        }
        extras = data;
        readSides(data.optJSONArray("padding"), padding);
        if (data.has("aspectRatio")) {
            aspectRatio = (float) data.optDouble("aspectRatio", Double.NaN);
        }
    }

    private static void readSides(JSONArray sides, int[] into) {
        if (sides == null) {
            return;
        }
        for (int i = 0; i < into.length && i < sides.length(); i++) {
            into[i] = dp2px(sides.optDouble(i, 0));
        }
    }
}

package com.dalveren.sz.mediasdk.beauty;

/**
 * One beauty effect of the beauty panel (smooth, brighten, face, eye, contrast): its level (0-100,
 * saved between uses) and default level, whether it is on, its name, tracking code and icon.
 */
public class BeautyItem {

    public final int defaultLevel;
    public int level;
    public final String name;
    public final String trackName;
    public final int iconRes;
    public boolean enabled = true;
    /** The level last applied from the seek bar, to tell real changes apart. */
    public int scale;

    public BeautyItem(int defaultLevel, int level, String name, String trackName, int iconRes) {
        this.defaultLevel = defaultLevel;
        this.level = level;
        this.name = name;
        this.trackName = trackName;
        this.iconRes = iconRes;
        this.scale = level;
    }
}

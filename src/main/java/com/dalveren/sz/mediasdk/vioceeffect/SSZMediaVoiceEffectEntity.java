package com.dalveren.sz.mediasdk.vioceeffect;

/**
 * One entry of the voice-effect panel: the effect's type (0 is none), its icon, its name and
 * whether it is chosen.
 */
public class SSZMediaVoiceEffectEntity {
    private final int type;
    private final int iconRes;
    private final String name;
    private boolean selected;

    /** An effect that starts unselected. */
    public SSZMediaVoiceEffectEntity(int type, int iconRes, String name) {
        this(type, iconRes, name, false);
    }

    public SSZMediaVoiceEffectEntity(int type, int iconRes, String name, boolean selected) {
        this.type = type;
        this.iconRes = iconRes;
        this.name = name;
        this.selected = selected;
    }

    public int getType() {
        return type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

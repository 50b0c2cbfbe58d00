/*
 * Holds a list of transition effect data together with a display name and an enabled flag.
 */
package com.dalveren.sz.mediasdk.effects;

import java.util.ArrayList;

public class EffectDataGroup {

    public ArrayList<SSZTransitionEffectData> effectDataList;

    public String name;

    public boolean enabled;

    public EffectDataGroup(ArrayList<SSZTransitionEffectData> effectDataList, String name, boolean enabled) {
        this.effectDataList = effectDataList;
        this.name = name;
        this.enabled = enabled;
    }

    /**
     * With this constructor, name is never assigned and stays null.
     */
    public EffectDataGroup(ArrayList<SSZTransitionEffectData> effectDataList, boolean enabled) {
        this.effectDataList = effectDataList;
        this.enabled = enabled;
    }

}

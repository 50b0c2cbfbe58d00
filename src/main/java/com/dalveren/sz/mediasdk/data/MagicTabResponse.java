/*
 * Carries the magic tables that Gson reads from the JSON key "magic_tabs"; the field is public, so
 * getter and setter are optional paths to the same list.
 */
package com.dalveren.sz.mediasdk.data;

import com.google.gson.annotations.SerializedName;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicTable;

import java.io.Serializable;
import java.util.List;

public class MagicTabResponse implements Serializable {
    @SerializedName("magic_tabs")
    public List<SSZMediaMagicTable> magicTabs;

    public MagicTabResponse() {
    }

    public List<SSZMediaMagicTable> getMagicTabs() {
        return magicTabs;
    }

    public void setMagicTabs(List<SSZMediaMagicTable> magicTabs) {
        this.magicTabs = magicTabs;
    }
}

/*
 * Holds the magic model list; getMagic returns the same list reference that setMagic stored, or
 * null if none was stored.
 */
package com.dalveren.sz.mediasdk.data;

import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;

import java.util.List;

/**
 * Magic response
 */
public class MagicResponse {

    /**
     * Magic list
     */
    private List<SSZMediaMagicModel> magic;

    /**
     * Magic list
     */
    public List<SSZMediaMagicModel> getMagic() {
        return magic;
    }

    /**
     * Magic list
     */
    public void setMagic(List<SSZMediaMagicModel> magic) {
        this.magic = magic;
    }
}

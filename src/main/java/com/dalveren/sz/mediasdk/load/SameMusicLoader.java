/*
 * Looks up the same-music config for a music ID through a LoadCallback.
 */
package com.dalveren.sz.mediasdk.load;

import com.dalveren.sz.mediasdk.config.SSZSameMusicConfig;

public interface SameMusicLoader {
    void load(String musicId, LoadCallback<SSZSameMusicConfig> callback);
}

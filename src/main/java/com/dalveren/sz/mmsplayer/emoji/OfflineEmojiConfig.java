package com.dalveren.sz.mmsplayer.emoji;

import androidx.emoji2.text.EmojiCompat;

/** Used when the emoji font can't be set up: EmojiCompat reports failure and text keeps system emoji. */
public class OfflineEmojiConfig extends EmojiCompat.Config {
    public OfflineEmojiConfig() {
        super(callback -> callback.onFailed(new IllegalStateException("emoji font unavailable")));
    }
}

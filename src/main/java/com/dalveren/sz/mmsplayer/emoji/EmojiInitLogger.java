package com.dalveren.sz.mmsplayer.emoji;

import android.content.Context;

import androidx.emoji2.text.EmojiCompat;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/** Logs how EmojiCompat's start went; a failure lets a later call try again. */
public class EmojiInitLogger extends EmojiCompat.InitCallback {
    /** Whether initEmojiCompat may still run, and the font folders on the CDN by environment. */
    public static final AtomicBoolean NEEDS_INIT = new AtomicBoolean(true);
    public static final String[] FONT_ENVIRONMENTS = {"test", "uat", "live"};

    public final Context context;
    public final String source;

    public EmojiInitLogger(Context context, String source) {
        this.context = context;
        this.source = source;
    }

    @Override
    public void onInitialized() {
        MmsPlayerUtils.logMmsPlayer("EmojiCompat", source + " initialized");
    }

    @Override
    public void onFailed(Throwable throwable) {
        NEEDS_INIT.set(true);
        MmsPlayerUtils.logMmsError(throwable, "EmojiCompat " + source + " failed");
    }
}

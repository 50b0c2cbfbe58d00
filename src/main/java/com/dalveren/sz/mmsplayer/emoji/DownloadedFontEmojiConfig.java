package com.dalveren.sz.mmsplayer.emoji;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.core.provider.FontRequest;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.emoji2.text.MetadataRepo;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Emoji font from the media CDN: the font file is downloaded once into fontDir and loaded from
 * there; when that fails the given font-provider config loads it instead.
 */
public class DownloadedFontEmojiConfig extends EmojiCompat.Config {
    public DownloadedFontEmojiConfig(Context context, ProviderConfig fallback, String host, String fontUrl,
                                     String fontDir) {
        super(new Loader(context, fallback, host, fontUrl, fontDir));
    }

    /** The font-provider config used when the download fails. */
    public static class ProviderConfig extends FontRequestEmojiCompatConfig {
        public ProviderConfig(Context context, FontRequest request) {
            super(context, request);
        }

        EmojiCompat.MetadataRepoLoader loader() {
            return getMetadataRepoLoader();
        }
    }

    static final class Loader implements EmojiCompat.MetadataRepoLoader {
        final Context context;
        final ProviderConfig fallback;
        final String host;
        final String fontUrl;
        final String fontDir;

        Loader(Context context, ProviderConfig fallback, String host, String fontUrl, String fontDir) {
            this.context = context;
            this.fallback = fallback;
            this.host = host;
            this.fontUrl = fontUrl;
            this.fontDir = fontDir;
        }

        @Override
        public void load(@NonNull EmojiCompat.MetadataRepoLoaderCallback callback) {
            Thread thread = new Thread(() -> {
                try {
                    File font = new File(fontDir, "NotoColorEmojiCompat.ttf");
                    if (!font.exists() || font.length() == 0) {
                        download(font);
                    }
                    try (InputStream in = new FileInputStream(font)) {
                        callback.onLoaded(MetadataRepo.create(Typeface.createFromFile(font), in));
                    }
                } catch (Throwable t) {
                    MmsPlayerUtils.logMmsError(t, "emoji font from " + host + " failed, using font provider");
                    EmojiCompat.MetadataRepoLoader provider = fallback == null ? null : fallback.loader();
                    if (provider != null) {
                        provider.load(callback);
                    } else {
                        callback.onFailed(t);
                    }
                }
            }, "SSZEmojiLoader");
            thread.start();
        }

        void download(File font) throws Exception {
            File dir = font.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            File part = new File(font.getPath() + ".part");
            HttpURLConnection connection = (HttpURLConnection) new URL(fontUrl).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } finally {
                connection.disconnect();
            }
            if (!part.renameTo(font)) {
                throw new java.io.IOException("cannot move emoji font into " + font);
            }
        }
    }
}

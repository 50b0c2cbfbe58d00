package com.dalveren.app.react.modules.app.LRUCache;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.concurrent.Callable;

public final class PutCacheTask implements Callable<Object> {
    public final LRUCache cache;
    public final String key;
    public final String value;

    @Override
    public final Object call() throws IOException {
        String hashKey = this.cache.hashKey(this.key);
        DiskLruCache.Editor editor = this.cache.getCache().edit(hashKey);
        OutputStreamWriter writer = null;
        boolean written = false;
        try {
            // Value index 0 is the only slot written; GetCacheTask reads the same index.
            writer = new OutputStreamWriter(editor.newOutputStream(0), java.nio.charset.StandardCharsets.UTF_8);
            writer.write(this.value);
            written = true;
        } finally {
            // The writer is closed on every path, so the edit's output stream is released even
            // when write throws.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
            if (!written) {
                try {
                    editor.abort();
                } catch (IOException ignored) {
                }
            }
        }
        // editor.commit() runs only after the writer is closed, and only if writing did not throw.
        editor.commit();
        return Boolean.TRUE;
    }

    public PutCacheTask(LRUCache cache, String str, String str2) {
        this.cache = cache;
        this.key = str;
        this.value = str2;
    }
}

package com.dalveren.sz.mediasdk.mediautils.cache.io.disklru;

import com.dalveren.sz.mediasdk.mediautils.cache.CacheFileUtils;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * A size-bounded cache on disk whose entries are folders: each entry has valueCount folders
 * ("key.0", ...) that an Editor fills and commits. A journal in the cache folder records the
 * entries (CLEAN with the sizes, DIRTY while edited, REMOVE, READ), so the cache survives
 * restarts; entries are evicted least recently used first once the size passes maxSize, down to
 * maxSize times reserveRatio. The cache is dropped when the app version changes.
 */
public final class DiskLruCache {

    private static final String TAG = "DiskLruCache";
    private static final Pattern LEGAL_KEY_PATTERN = Pattern.compile("[a-zA-Z0-9_.-]{1,120}");

    private final File directory;
    private final File journalFile;
    private final File journalFileTmp;
    private final long appVersion;
    private final int valueCount;
    private final long maxSize;
    private final float reserveRatio;
    private long size;
    public Writer journalWriter;
    public final LinkedHashMap<String, Entry> lruEntries = new LinkedHashMap<>(0, 0.75f, true);
    private int redundantOpCount;

    private DiskLruCache(File directory, long appVersion, int valueCount, long maxSize, float reserveRatio) {
        this.directory = directory;
        this.appVersion = appVersion;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
        this.reserveRatio = reserveRatio <= 0f || reserveRatio > 1f ? 1f : reserveRatio;
        this.journalFile = new File(directory, "journal");
        this.journalFileTmp = new File(directory, "journal.tmp");
    }

    /**
     * Opens the cache in the folder, reading its journal, or starts an empty one. With
     * rebuildOnError a broken journal makes an empty cache instead of an exception.
     */
    public static DiskLruCache open(File directory, long appVersion, int valueCount, long maxSize,
                                    boolean rebuildOnError, float reserveRatio, boolean readOnly) throws IOException {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        if (valueCount <= 0) {
            throw new IllegalArgumentException("valueCount <= 0");
        }
        DiskLruCache cache = new DiskLruCache(directory, appVersion, valueCount, maxSize, reserveRatio);
        if (cache.journalFile.exists()) {
            try {
                cache.readJournal();
                cache.journalWriter = new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream(cache.journalFile, true), DiskLruConstants.CHARSET));
                return cache;
            } catch (IOException e) {
                FeatureToggle2.logWarn(TAG, "journal " + directory + " is corrupt: " + e.getMessage());
                if (!rebuildOnError) {
                    throw e;
                }
                cache.deleteContents();
            }
        }
        directory.mkdirs();
        cache.rebuildJournal();
        return cache;
    }

    private void readJournal() throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(journalFile), DiskLruConstants.CHARSET))) {
            String magic = reader.readLine();
            String version = reader.readLine();
            String app = reader.readLine();
            String count = reader.readLine();
            reader.readLine();
            if (!DiskLruConstants.MAGIC.equals(magic) || !DiskLruConstants.VERSION.equals(version)
                    || !String.valueOf(appVersion).equals(app) || !String.valueOf(valueCount).equals(count)) {
                throw new IOException("unexpected journal header: " + magic + ", " + version + ", " + app + ", " + count);
            }
            String line;
            int lines = 0;
            while ((line = reader.readLine()) != null) {
                readJournalLine(line);
                lines++;
            }
            redundantOpCount = lines - lruEntries.size();
        }
        // entries left DIRTY were never finished: drop them
        for (Iterator<Entry> it = lruEntries.values().iterator(); it.hasNext(); ) {
            Entry entry = it.next();
            if (entry.currentEditor != null || !entry.readable) {
                entry.currentEditor = null;
                for (int i = 0; i < valueCount; i++) {
                    com.dalveren.sz.mediasdk.mediautils.cache.io.CacheFileUtils.deleteRecursively(entry.getFile(i));
                }
                it.remove();
            } else {
                for (int i = 0; i < valueCount; i++) {
                    size += entry.lengths[i];
                }
            }
        }
    }

    private void readJournalLine(String line) throws IOException {
        String[] parts = line.split(" ");
        if (parts.length < 2) {
            throw new IOException("unexpected journal line: " + line);
        }
        String key = parts[1];
        if (parts[0].equals(DiskLruConstants.REMOVE) && parts.length == 2) {
            lruEntries.remove(key);
            return;
        }
        Entry entry = lruEntries.get(key);
        if (entry == null) {
            entry = new Entry(key);
            lruEntries.put(key, entry);
        }
        if (parts[0].equals(DiskLruConstants.CLEAN) && parts.length == 2 + valueCount) {
            entry.readable = true;
            entry.currentEditor = null;
            for (int i = 0; i < valueCount; i++) {
                entry.lengths[i] = Long.parseLong(parts[2 + i]);
            }
        } else if (parts[0].equals(DiskLruConstants.DIRTY) && parts.length == 2) {
            entry.currentEditor = new Editor(entry);
        } else if (!(parts[0].equals(DiskLruConstants.READ) && parts.length == 2)) {
            throw new IOException("unexpected journal line: " + line);
        }
    }

    private synchronized void rebuildJournal() throws IOException {
        if (journalWriter != null) {
            journalWriter.close();
        }
        try (Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFileTmp), DiskLruConstants.CHARSET))) {
            writer.write(DiskLruConstants.MAGIC + "\n" + DiskLruConstants.VERSION + "\n" + appVersion + "\n" + valueCount + "\n\n");
            for (Entry entry : lruEntries.values()) {
                if (entry.currentEditor != null) {
                    writer.write(DiskLruConstants.DIRTY + " " + entry.key + "\n");
                } else {
                    writer.write(DiskLruConstants.CLEAN + " " + entry.key + entry.getLengths() + "\n");
                }
            }
        }
        if (!journalFileTmp.renameTo(journalFile)) {
            throw new IOException("cannot rename " + journalFileTmp);
        }
        redundantOpCount = 0;
        journalWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFile, true), DiskLruConstants.CHARSET));
    }

    private void deleteContents() {
        com.dalveren.sz.mediasdk.mediautils.cache.io.CacheFileUtils.deleteRecursively(directory);
        lruEntries.clear();
        size = 0;
    }

    public void validateKey(String key) {
        if (key == null || !LEGAL_KEY_PATTERN.matcher(key).matches()) {
            throw new IllegalArgumentException("keys must match " + LEGAL_KEY_PATTERN + ": \"" + key + "\"");
        }
    }

    /** The entry of a key, given as is or as the uuid whose md5 keys it. */
    private Entry lookup(String key) {
        Entry entry = lruEntries.get(key);
        return entry != null || key == null ? entry : lruEntries.get(CacheFileUtils.toMd5Key(key));
    }

    /** The editor already open on the entry of this key, if any. */
    public synchronized Editor getEditor(String key) {
        Entry entry = lookup(key);
        return entry != null ? entry.currentEditor : null;
    }

    /** Opens an editor on the entry (made when missing), or null while another edit runs. */
    public synchronized Editor edit(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        Entry entry = lruEntries.get(key);
        if (entry == null) {
            entry = new Entry(key);
            lruEntries.put(key, entry);
        } else if (entry.currentEditor != null) {
            return null;
        }
        Editor editor = new Editor(entry);
        entry.currentEditor = editor;
        journalWriter.write(DiskLruConstants.DIRTY + " " + key + "\n");
        journalWriter.flush();
        return editor;
    }

    /** The folder of the entry's value index, "" when there is no such entry. */
    public synchronized String getDirectoryPath(String key, int index) {
        Entry entry = lookup(key);
        return entry != null ? entry.getFile(index).getAbsolutePath() : "";
    }

    public synchronized boolean remove(String key) throws IOException {
        checkNotClosed();
        Entry entry = lruEntries.get(key);
        if (entry == null || entry.currentEditor != null) {
            return false;
        }
        for (int i = 0; i < valueCount; i++) {
            com.dalveren.sz.mediasdk.mediautils.cache.io.CacheFileUtils.deleteRecursively(entry.getFile(i));
            size -= entry.lengths[i];
            entry.lengths[i] = 0;
        }
        redundantOpCount++;
        journalWriter.append(DiskLruConstants.REMOVE + " " + key + "\n");
        journalWriter.flush();
        lruEntries.remove(key);
        return true;
    }

    public synchronized long size() {
        return size;
    }

    private synchronized void completeEdit(Editor editor, boolean success) throws IOException {
        Entry entry = editor.entry;
        if (entry.currentEditor != editor) {
            throw new IllegalStateException();
        }
        for (int i = 0; i < valueCount; i++) {
            File dir = entry.getFile(i);
            if (success) {
                long oldLength = entry.lengths[i];
                long newLength = CacheFileUtils.getDirectorySize(dir);
                entry.lengths[i] = newLength;
                size = size - oldLength + newLength;
            } else {
                com.dalveren.sz.mediasdk.mediautils.cache.io.CacheFileUtils.deleteRecursively(dir);
            }
        }
        redundantOpCount++;
        entry.currentEditor = null;
        if (entry.readable | success) {
            entry.readable = true;
            journalWriter.write(DiskLruConstants.CLEAN + " " + entry.key + entry.getLengths() + "\n");
        } else {
            lruEntries.remove(entry.key);
            journalWriter.write(DiskLruConstants.REMOVE + " " + entry.key + "\n");
        }
        journalWriter.flush();
        if (size > maxSize) {
            trimToSize((long) (maxSize * reserveRatio));
        }
        if (redundantOpCount >= 2000 && redundantOpCount >= lruEntries.size()) {
            rebuildJournal();
        }
    }

    private void trimToSize(long target) throws IOException {
        for (String key : new ArrayList<>(lruEntries.keySet())) {
            if (size <= target) {
                break;
            }
            remove(key);
        }
    }

    private void checkNotClosed() {
        if (journalWriter == null) {
            throw new IllegalStateException("cache is closed");
        }
    }

    public synchronized void close() throws IOException {
        if (journalWriter == null) {
            return;
        }
        for (Map.Entry<String, Entry> e : new ArrayList<>(lruEntries.entrySet())) {
            Editor editor = e.getValue().currentEditor;
            if (editor != null) {
                editor.abort();
            }
        }
        journalWriter.close();
        journalWriter = null;
    }

    /** Fills one entry's folders; commit makes it readable, abort drops what was written. */
    public final class Editor {
        private final Entry entry;

        public Editor(Entry entry) {
            this.entry = entry;
        }

        public String getDirectoryPath(int index) {
            File dir = entry.getFile(index);
            dir.mkdirs();
            return dir.getAbsolutePath();
        }

        public OutputStream newOutputStream(File file) throws IOException {
            return new FileOutputStream(file);
        }

        public void commit() throws IOException {
            completeEdit(this, true);
        }

        public void abort() throws IOException {
            completeEdit(this, false);
        }
    }

    /** One cached key: its folders, their sizes, and the editor working on it. */
    public final class Entry {
        public final String key;
        final long[] lengths;
        boolean readable;
        public Editor currentEditor;

        public Entry(String key) {
            this.key = key;
            this.lengths = new long[valueCount];
        }

        public File getFile(int index) {
            return new File(directory, key + "." + index);
        }

        String getLengths() {
            StringBuilder result = new StringBuilder();
            for (long length : lengths) {
                result.append(' ').append(length);
            }
            return result.toString();
        }
    }
}

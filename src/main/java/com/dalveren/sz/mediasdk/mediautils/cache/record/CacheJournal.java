/*
 * Keeps an access-ordered in-memory index of cached files from several per-resource-type
 * directories, together with a running byte total and an append-only text journal under the cache
 * root. init recreates the journal empty and queues a TrimTask. That task rebuilds the index from
 * disk, oldest file first, and then evicts from the head of the index while the total exceeds the
 * cleanup threshold. onCommitResult records each newly committed file, and updateModifiedTime
 * refreshes a file's recency. Changes to the index, the total and the journal writer happen while
 * holding the instance monitor.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.record;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig;
import com.dalveren.sz.mediasdk.mediautils.cache.io.CacheFileUtils;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheFactory;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.CachePathResolver;
import com.dalveren.sz.mediasdk.mediautils.cache.io.disklru.DiskLruConstants;
import com.dalveren.sz.mediasdk.mediautils.cache.helper.CacheRootDirectory;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * <p>缓存流水管理器
 */
public class CacheJournal {

  public static final String TAG = "b";
  /**
   * Volatile so the double-checked locking in getInstance never hands out a partly constructed
   * instance.
   */
  public volatile static CacheJournal instance;
  public SSZMediaCacheConfig config;
  public Writer journalWriter;
  /**
   * Total bytes of all indexed entries: rebuild recomputes it, a commit adds the new size and
   * subtracts any replaced size, and remove subtracts.
   */
  public long size = 0;
  /**
   * Incremented only by remove and reset to 0 by rebuild; onCommitResult reads it to decide
   * whether to queue a rebuild.
   */
  public int opCount;
  public File journalFile;
  /**
   * Maps each resource type code to its cache directory path; init fills it and rebuild scans
   * every directory in it.
   */
  public HashMap<Integer, String> resTypeDirs;
  /**
   * Runs at most one thread and has an unbounded queue, so trim and rebuild tasks run one after
   * another; the idle thread exits after 60 seconds.
   */
  public final ThreadPoolExecutor executor =
      new ThreadPoolExecutor(
          0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

  public final Callable<Void> rebuildTask =
      new Callable<Void>() {
        @Override
        public Void call() throws Exception {
          rebuildJournal(CacheJournal.this);
          return null;
        }
      };

  /**
   * Access order: each get or put moves the entry to the tail, so iteration starts at the least
   * recently touched key, which is the one trimming evicts.
   */
  public final LinkedHashMap<String, Entry> entries =
      new LinkedHashMap<String, Entry>(0, 0.75f, true);
  public TrimTask trimTask;

  /**
   * Truncates the journal, rescans every directory, writes one CLEAN line per file and rebuilds
   * the index and size, all while holding the monitor so commits cannot interleave.
   */
  public static void rebuildJournal(CacheJournal outer) throws Exception {
    synchronized (outer) {
      FeatureToggle2.i(TAG, "rebuildJournal");
      Writer writer =
          new BufferedWriter(
              new OutputStreamWriter(
                  new FileOutputStream(outer.journalFile), DiskLruConstants.CHARSET));
      ArrayList<Entry> fileList = new ArrayList<>();
      outer.size = 0;
      outer.entries.clear();
      try {
      for (Map.Entry<Integer, String> iterator : outer.resTypeDirs.entrySet()) {
        String dirPath = iterator.getValue();
        int resType = iterator.getKey();
        // Empty or missing directories are skipped.
        if (!TextUtils.isEmpty(dirPath)) {
          File dir = new File(dirPath);
          if (!dir.exists()) {
            continue;
          }
          File[] cacheFiles = dir.listFiles();
          for (File file : cacheFiles) {
            String fileName = file.getName();
            // Skips the journal itself in case a resource directory is also the cache root.
            if (fileName.equals("journal")) {
              continue;
            }
            long fileModifiedTime = file.lastModified();
            // A directory entry counts as the total size of its contents.
            long currFileSize =
                file.isFile() ? com.dalveren.sz.mediasdk.mediautils.cache.CacheFileUtils.getFileSize(file) : com.dalveren.sz.mediasdk.mediautils.cache.CacheFileUtils.getDirectorySize(file);
            outer.size += currFileSize;
            FeatureToggle2.i(
                TAG, "buildJournalCallable: itemFile = " + file.getName() + " size = " + currFileSize);
            Entry entry = outer.new Entry();
            // The key is the name before the first dot, so "abc.0" gives "abc".
            entry.key = fileName.substring(0, fileName.indexOf('.'));
            entry.lastModified = fileModifiedTime;
            entry.size = currFileSize;
            entry.resType = resType;
            fileList.add(entry);
            writer.write(
                outer.buildJournalLine(
                    "CLEAN", resType, currFileSize, fileName.substring(0, fileName.indexOf('.')), fileModifiedTime));
          }
        }
      }
      } finally {
        writer.close();
      }
      // Ascending by modification time, then inserted in that order. With times 300, 100 and 200,
      // the map holds 100, 200, 300, so the oldest file is evicted first.
      Collections.sort(fileList, new LastModifiedComparator(outer));
      for (Entry item: fileList){
        outer.entries.put(item.key, item);
      }
      // The snapshot writer is already closed; later CLEAN and REMOVE lines go through a fresh
      // writer in append mode after the snapshot.
      if (outer.journalWriter != null) {
        try {
          outer.journalWriter.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      outer.journalWriter =
          new BufferedWriter(
              new OutputStreamWriter(
                  new FileOutputStream(outer.journalFile, true), DiskLruConstants.CHARSET));
      outer.opCount = 0;
    }
  }

  public static CacheJournal getInstance() {
    if (instance == null) {
      synchronized (CacheJournal.class) {
        if (instance == null) {
          instance = new CacheJournal();
        }
      }
    }
    return instance;
  }

  /**
   * For key "abc" and status 0 this gives "abc.0", the only status this class looks up on disk.
   */
  public final String buildFileName(String key, int status) {
    return key + "." + status;
  }

  /**
   * Argument order differs from output order. ("CLEAN", 101, 2048, "abc", 1700) yields "CLEAN 101
   * abc 2048 1700" followed by a newline.
   */
  public final String buildJournalLine(
      String status, int resType, long fileSize, String key, long updateTime) {
    StringBuilder builder = new StringBuilder();
    builder.append(status).append(" ").append(resType).append(" ").append(key).append(" ");
    builder.append(fileSize).append(" ").append(updateTime).append("\n");
    return builder.toString();
  }

  /**
   * 流水管理器初始化
   */
  public void init(Context context, SSZMediaCacheConfig config) throws IOException {
    this.config = config;
    context.getApplicationContext();
    this.resTypeDirs = new HashMap<>();
    // Resource types 101 through 106 each get their resolved directory.
    resTypeDirs.put(103, CachePathResolver.SingletonHolder.instance.resolveDir(103));
    resTypeDirs.put(101, CachePathResolver.SingletonHolder.instance.resolveDir(101));
    resTypeDirs.put(104, CachePathResolver.SingletonHolder.instance.resolveDir(104));
    resTypeDirs.put(102, CachePathResolver.SingletonHolder.instance.resolveDir(102));
    resTypeDirs.put(105, CachePathResolver.SingletonHolder.instance.resolveDir(105));
    resTypeDirs.put(106, CachePathResolver.SingletonHolder.instance.resolveDir(106));
    String rootDir = CacheRootDirectory.getInstance().getRootDir().getAbsolutePath();
    this.journalFile = new File(rootDir, "journal");

    if (!journalFile.getParentFile().exists()) {
      journalFile.getParentFile().mkdirs();
    }
    // Any old journal is discarded; the queued trim task rebuilds it from the files on disk.
    if (journalFile.exists()) {
      if (journalFile.delete()) {
        FeatureToggle2.i(TAG, "File delete Success.");
      } else {
        FeatureToggle2.i(TAG, "File delete Failed.");
      }
    }
    journalFile.createNewFile();

    this.journalWriter =
        new BufferedWriter(
            new OutputStreamWriter(new FileOutputStream(journalFile, true), DiskLruConstants.CHARSET));
    // Bytes as float. With no config: 200 MB is 209715200 bytes, and the 0.5 factor gives a target
    // of 104857600.
    float maxSize = getMaxCacheSizeMb() * 1024 * 1024;
    float threshold = maxSize * (config == null ? 0.5f : config.getCleanupFactor());
    // The same task object is reused and reset to a normal, non-forced trim with no listener.
    if (trimTask == null) {
      trimTask = new TrimTask(this);
    }
    trimTask.targetSize = threshold;
    trimTask.listener = null;
    trimTask.force = false;
    executor.submit(trimTask);
  }

  /**
   * Megabytes, not bytes; 200 when no config is set.
   */
  public float getMaxCacheSizeMb() {
    if (config != null) {
      return config.getCacheCleanupThreshold();
    }
    return 200;
  }

  /**
   * Reads the committed "key.0" file from disk and replaces any earlier entry for the key. If the
   * old entry was 500 bytes and the new file is 800, the total rises by 300.
   */
  public void onCommitResult(int resType, String key) {
    synchronized (this) {
      String path = CachePathResolver.SingletonHolder.instance.resolveDir(resType);
      File cacheFile = new File(path, buildFileName(key, 0));
      long fileSize = cacheFile.isFile() ? cacheFile.length() : com.dalveren.sz.mediasdk.mediautils.cache.CacheFileUtils.getDirectorySize(cacheFile);
      long lastModifyTime = cacheFile.lastModified();
      FeatureToggle2.i(
          TAG,
          "handleCommitRes: resType = "
              + resType
              + " key = "
              + key
              + " fileSize = "
              + fileSize
              + " lastModify = "
              + lastModifyTime);
      Entry entry = new Entry();
      entry.resType = resType;
      entry.key = key;
      entry.lastModified = lastModifyTime;
      entry.size = fileSize;
      // put places the key at the tail as most recently used.
      Entry previous = entries.put(key, entry);
      if (previous != null) {
        size -= previous.size;
      }
      size += fileSize;
      FeatureToggle2.i(TAG, " handleCommitRes cur cache size = " + size);
      try {
        journalWriter.write(
            buildJournalLine("CLEAN", resType, fileSize, key, lastModifyTime));
        journalWriter.flush();
      } catch (IOException e) {
        e.printStackTrace();
      }
      // A rebuild is queued only when opCount is at least 1000 and not below the number of indexed
      // entries.
      if (opCount >= 1000 && opCount >= entries.size()) {
        executor.submit(rebuildTask);
      }
    }
  }

  /**
   * The get under the lock moves the entry to the tail of the access order. The file timestamp is
   * set outside the lock, and the entry's lastModified is left alone; the next rebuild picks up
   * the new time.
   */
  public void updateModifiedTime(String key) {
    if (entries != null) {
      Entry entry;
      synchronized (this) {
        entry = entries.get(key);
      }
      if (entry == null) {
        return;
      }
      String path = CachePathResolver.SingletonHolder.instance.resolveDir(entry.resType);
      File cacheFile = new File(path, buildFileName(key, 0));
      cacheFile.setLastModified(System.currentTimeMillis());
      FeatureToggle2.i(TAG, " updateTime: 更新文件最后修改时间 key = " + key);
    }
  }

  /**
   * Holds the journal weakly so that a queued task does not keep it reachable.
   */
  public static class TrimTask implements Callable {
    public WeakReference<CacheJournal> journalRef;
    /**
     * Byte size that eviction shrinks the total to.
     */
    public float targetSize;
    public TrimCallback listener;
    /**
     * When true, eviction runs even below the maximum size.
     */
    public boolean force = false;

    public TrimTask(CacheJournal journal) {
      this.journalRef = new WeakReference<>(journal);
    }

    @Override
    public Object call() throws Exception {
      CacheJournal outer = journalRef.get();
      if (outer != null) {
        // Rebuilding first makes the size and eviction order match what is on disk.
        rebuildJournal(outer);
        float targetSize = this.targetSize;
        boolean force = this.force;
        FeatureToggle2.i(
            TAG,
            " trimToSize cur size = "
                + outer.size
                + " max size = "
                + (outer.getMaxCacheSizeMb() * 1024 * 1024)
                + " in MB = "
                + outer.getMaxCacheSizeMb());
        FeatureToggle2.i(TAG, " trimToSize force = " + force + " targetSize = " + targetSize);
        // For example, with a 200 MB maximum and a 210 MB total, eviction runs until the total is
        // at most targetSize.
        if (outer.size >= outer.getMaxCacheSizeMb() * 1024 * 1024 || force) {
          // Evict least recently used entries until the cache fits the target size
          synchronized (outer) {
          while (outer.size > targetSize) {
            // A fresh iterator on every pass, because remove changes the map and a reused iterator
            // would fail on its next call.
            Iterator<Map.Entry<String, Entry>> iteratorCache =
                outer.entries.entrySet().iterator();
            Map.Entry<String, Entry> eldest = iteratorCache.next();
            FeatureToggle2.i(TAG, " trimToSize: 清理文件: key = " + eldest.getKey());
            remove(eldest.getKey(), outer);
          }
          }
        } else {
          FeatureToggle2.i(TAG, "trimToSize: 未达到最大缓存容量");
        }
        if (listener != null) {
          listener.onSuccess();
        }
      } else {
        FeatureToggle2.e(TAG, " CleanUpCallableImpl outer = null clean failed");
        listener.onFailed();
      }
      return null;
    }

    /**
     * Deletes the entry from the helper for its resource type and from disk, then subtracts its
     * size, journals a REMOVE line with time 0 and drops it from the index. The monitor is
     * reentrant, so the trim loop can call this while already holding it.
     */
    private void remove(String key, CacheJournal outer) throws Exception {
      synchronized (outer) {
        Entry entry = outer.entries.get(key);
        if (entry == null) {
          FeatureToggle2.i(TAG, "remove: not exist");
          return;
        }
        FeatureToggle2.i(
            TAG, "remove: remove key = " + key + " resType = " + entry.resType);
        DiskLruCacheFactory.getInstance().getHelper(entry.resType).remove(key, false);
        String path = CachePathResolver.SingletonHolder.instance.resolveDir(entry.resType);
        File file = new File(path, outer.buildFileName(entry.key, 0));
        if (file.exists()) {
          if (file.isFile()) {
            if (file.delete()) {
              FeatureToggle2.i(TAG, "File delete Success.");
            } else {
              FeatureToggle2.i(TAG, "File delete Failed.");
            }
          } else {
            CacheFileUtils.deleteRecursively(file);
          }
        }
        long fileSize = entry.size;
        outer.size -= fileSize;
        FeatureToggle2.i(TAG, "remove: file key = " + key + " fileSize = " + fileSize);
        FeatureToggle2.i(TAG, "remove: size = " + outer.size);
        entry.size = 0;
        outer.opCount++;
        outer.journalWriter.append(
            outer.buildJournalLine(
                "REMOVE", entry.resType, fileSize, key, 0));
        outer.journalWriter.flush();
        outer.entries.remove(key);
      }
    }
  }

  /**
   * One indexed cache item. It is an inner class, so the static rebuild creates it with outer.new
   * Entry().
   */
  public final class Entry {
    public String key;
    public long lastModified;
    public long size;
    public int resType;
  }

}

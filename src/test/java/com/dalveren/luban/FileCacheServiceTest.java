package com.dalveren.luban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.luban.base.filecache.path.PathProvider;
import com.dalveren.luban.base.filecache.service.FileCacheEntry;
import com.dalveren.luban.base.filecache.service.FileCacheService;
import com.dalveren.luban.base.filecache.strategy.CleanStrategies;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.Dispatchers;

@RunWith(RobolectricTestRunner.class)
public class FileCacheServiceTest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  private static File write(File dir, String name) throws IOException {
    File file = new File(dir, name);
    try (FileWriter writer = new FileWriter(file)) {
      writer.write(name);
    }
    return file;
  }

  @Test
  public void fetchingACacheFolderCleansItByItsStrategy() throws IOException {
    File root = folder.getRoot();
    FileCacheService.INSTANCE.init(RuntimeEnvironment.getApplication(), Dispatchers.getUnconfined());
    PathProvider provider = (key, persist) -> new File(root, key).getPath();
    File anr = new File(root, "anr");
    anr.mkdirs();
    File old = write(anr, "old.txt");
    old.setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(4));
    File fresh = write(anr, "fresh.txt");

    FileCacheEntry entry = FileCacheService.INSTANCE.getOrCreate("anr", false, provider, CleanStrategies.getTHREE_DAY());

    assertEquals(anr.getPath(), entry.getFile().getPath());
    assertFalse(old.exists());
    assertTrue(fresh.exists());

    File io = new File(root, "io");
    io.mkdirs();
    for (int i = 0; i < 12; i++) {
      write(io, "f" + i + ".log");
    }
    FileCacheService.INSTANCE.getOrCreate("io", false, provider, CleanStrategies.getLAST_TEN());
    // The folder itself counts as the first of the ten entries kept.
    assertEquals(9, io.listFiles().length);
  }
}

package com.dalveren.luban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalveren.android.spear.ModuleApiRegistry;
import com.dalveren.luban.api.javacrash.JavaCrashModuleApi;
import com.dalveren.luban.base.filecache.path.PathProvider;
import com.dalveren.luban.base.filecache.service.FileCacheEntry;
import com.dalveren.luban.base.filecache.service.FileCacheService;
import com.dalveren.luban.base.filecache.strategy.CleanStrategies;
import com.dalveren.luban.ccms.MonitorConfigs;
import com.dalveren.luban.module.LubanModule;
import com.dalveren.luban.module.javacrash.business.JavaCrashExceptionHandler;
import com.dalveren.luban.module.manager.TaskManager;
import com.dalveren.luban.toggle.ToggleConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The app's start sets up the APM library's file cache: the Java crash module keeps a crash of any
 * thread in its folder, and each fetch of a cache folder cleans it by its strategy.
 */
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

  private static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
  }

  @Test
  public void aThreadsCrashIsKeptInTheJavaCrashFolder() throws Exception {
    Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
    // The APM config's switches for Java crashes, every crash sampled.
    ToggleConfig.apmOn = true;
    ToggleConfig.javaCrashOn = true;
    MonitorConfigs.INSTANCE.getBugsnagMonitor().setJavaSampleRate(100);
    try {
      JavaCrashModuleApi crashes = ModuleApiRegistry.getInstance(JavaCrashModuleApi.class);
      TaskManager.INSTANCE.buildAndLaunch(((LubanModule) crashes).taskFactory());
      waitFor(() -> Thread.getDefaultUncaughtExceptionHandler() instanceof JavaCrashExceptionHandler);

      Thread worker = new Thread(() -> {
        throw new IllegalStateException("cart sync failed");
      });
      worker.start();
      worker.join();

      File[] kept = crashes.cacheDir().getFile().listFiles((dir, name) -> name.endsWith(".json"));
      assertEquals(1, kept.length);
      assertTrue(new String(Files.readAllBytes(kept[0].toPath())).contains("cart sync failed"));
    } finally {
      Thread.setDefaultUncaughtExceptionHandler(before);
      ToggleConfig.apmOn = false;
      ToggleConfig.javaCrashOn = false;
      MonitorConfigs.INSTANCE.getBugsnagMonitor().setJavaSampleRate(0);
    }
  }

  @Test
  public void aCrashWhoseStoringFailsStillReachesThePreviousHandler() {
    List<Throwable> passedOn = new ArrayList<>();
    JavaCrashModuleApi failingStore = new JavaCrashModuleApi() {
      @Override
      public Object reportExistsData(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
      }

      @Override
      public FileCacheEntry cacheDir() {
        throw new IllegalStateException("no space left on device");
      }

      @Override
      public Lock fileLock() {
        return null;
      }
    };
    IllegalStateException crash = new IllegalStateException("cart sync failed");
    new JavaCrashExceptionHandler(0, (t, e) -> passedOn.add(e), failingStore)
        .uncaughtException(Thread.currentThread(), crash);

    assertEquals(1, passedOn.size());
    assertSame(crash, passedOn.get(0));
  }

  @Test
  public void fetchingACacheFolderCleansItByItsStrategy() throws Exception {
    File root = folder.getRoot();
    PathProvider provider = (key, persist) -> new File(root, key).getPath();
    File traces = new File(root, "traces");
    traces.mkdirs();
    File old = write(traces, "old.txt");
    old.setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(4));
    File fresh = write(traces, "fresh.txt");

    FileCacheEntry entry = FileCacheService.INSTANCE.getOrCreate("traces", false, provider, CleanStrategies.getTHREE_DAY());
    waitFor(() -> !old.exists());

    assertEquals(traces.getPath(), entry.getFile().getPath());
    assertFalse(old.exists());
    assertTrue(fresh.exists());

    File io = new File(root, "io");
    io.mkdirs();
    long now = System.currentTimeMillis();
    for (int i = 0; i < 12; i++) {
      // f0 is the oldest, f11 the newest.
      write(io, "f" + i + ".log").setLastModified(now - TimeUnit.MINUTES.toMillis(12 - i));
    }
    FileCacheService.INSTANCE.getOrCreate("io", false, provider, CleanStrategies.getLAST_TEN());
    waitFor(() -> io.listFiles().length == 10);
    // The ten newest files are kept; the folder itself takes no place.
    assertEquals(10, io.listFiles().length);
    assertFalse(new File(io, "f0.log").exists());
    assertFalse(new File(io, "f1.log").exists());
  }
}

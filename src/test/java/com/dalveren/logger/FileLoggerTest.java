package com.dalveren.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dalveren.core.context.BaseContext;
import com.dalveren.logger.config.LoggerConfig;
import com.dalveren.logger.factory.LoggerFactoryImpl;
import com.dalveren.logger.manager.LoggerManager;
import com.dalveren.logger.uploader.LogUploader;
import com.dalveren.splogger.Splogger;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class FileLoggerTest {

    /** An event goes to an encrypted log file, and an upload hands that file to the uploader. */
    @Test
    public void loggedEventIsWrittenToFileAndUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> uploaded = new ArrayList<>();
        LogUploader uploader = file -> {
            try {
                uploaded.add(new String(Files.readAllBytes(file.toPath())));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        LoggerManager.INSTANCE.setFactory(new LoggerFactoryImpl());
        LoggerManager.INSTANCE.getLogger().initialize(app, new LoggerConfig("test_logs", 1024 * 1024,
                new Pair<>(10L, TimeUnit.MINUTES), new Pair<>(60L, TimeUnit.MINUTES), new HashMap<>(), "1.0",
                new Pair<>(1L, TimeUnit.MINUTES), uploader, 10 * 1024, 1024 * 1024, () -> "key", false, true));
        BaseContext context = new BaseContext("id", "test", new HashMap<>());
        LoggerManager.INSTANCE.getLogger().logEvent(context, "ANF", "crash data", false);

        File dir = new File(app.getFilesDir(), "test_logs");
        long until = System.currentTimeMillis() + 10000;
        while ((dir.listFiles() == null || dir.listFiles().length == 0 || dir.listFiles()[0].length() == 0)
                && System.currentTimeMillis() < until) {
            Thread.sleep(50);
        }
        assertEquals(1, dir.listFiles().length);
        String record = new String(Files.readAllBytes(dir.listFiles()[0].toPath()));
        assertTrue(record.endsWith("\u001f\n"));
        assertTrue(!record.contains("crash data"));

        boolean[] done = new boolean[1];
        Splogger.logHandler.upload(false, new Splogger.ResultCallback() {
            @Override public void onStart() {}
            @Override public void onSuccess() { done[0] = true; }
            @Override public void onFailed(String error) {}
        });
        until = System.currentTimeMillis() + 10000;
        while (!done[0] && System.currentTimeMillis() < until) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done[0]);
        assertEquals(record, uploaded.get(0));
        assertEquals(0, dir.listFiles().length);
    }
}

package com.dalveren.addon.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.addon.file.impl.LocalFileModule;
import com.dalveren.addon.file.proto.FileCallback;
import com.dalveren.addon.file.proto.FileOpenCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LocalFileHandlerTest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  private final LinkedBlockingQueue<String> results = new LinkedBlockingQueue<>();

  private final FileCallback callback = new FileCallback() {
    @Override public void onSuccess(String response) { results.add("ok:" + response); }
    @Override public void onError(int code, String message) { results.add("error:" + code); }
  };

  private final FileOpenCallback openCallback = new FileOpenCallback() {
    @Override public void onSuccess(String id, String path) { results.add(id); }
    @Override public void onError(int code, String message) { results.add("error:" + code); }
  };

  private String next() throws InterruptedException {
    return results.poll(5, TimeUnit.SECONDS);
  }

  @Test
  public void writersExcludeReadersAndFilesStayInsideTheirFolder() throws Exception {
    FileHandler handler = new LocalFileModule(folder.getRoot().getPath()).getFactory()
        .create(RuntimeEnvironment.getApplication());

    handler.open("log.txt", 2, openCallback);
    String writer = next();
    handler.write(writer, "first\nsecond", callback);
    assertTrue(next().startsWith("ok:"));
    handler.open("log.txt", 0, openCallback);
    assertEquals("error:3", next());
    handler.write(writer, "", callback);
    assertEquals("error:4", next());
    handler.close(writer, callback);
    assertTrue(next().startsWith("ok:"));

    handler.open("log.txt", 0, openCallback);
    String reader = next();
    handler.open("log.txt", 1, openCallback);
    assertEquals("error:3", next());
    handler.readLine(reader, callback);
    assertEquals("ok:first\n", next());
    handler.readLine(reader, callback);
    assertEquals("ok:second\n", next());
    handler.readLine(reader, callback);
    assertEquals("error:4", next());
    handler.readLine("no-such-id", callback);
    assertEquals("error:1", next());

    handler.open("../outside.txt", 2, openCallback);
    assertEquals("error:2", next());
    handler.open("log.txt", 7, openCallback);
    assertEquals("error:1", next());
  }

  @Test
  public void aBlankLineIsReadAsALine() throws Exception {
    FileHandler handler = new LocalFileModule(folder.getRoot().getPath()).getFactory()
        .create(RuntimeEnvironment.getApplication());
    handler.open("notes.txt", 2, openCallback);
    String writer = next();
    handler.write(writer, "first\n\nthird", callback);
    assertTrue(next().startsWith("ok:"));
    handler.close(writer, callback);
    assertTrue(next().startsWith("ok:"));

    handler.open("notes.txt", 0, openCallback);
    String reader = next();
    handler.readLine(reader, callback);
    assertEquals("ok:first\n", next());
    handler.readLine(reader, callback);
    assertEquals("ok:\n", next());
    handler.readLine(reader, callback);
    assertEquals("ok:third\n", next());
  }
}

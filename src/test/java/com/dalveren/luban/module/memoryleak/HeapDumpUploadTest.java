package com.dalveren.luban.module.memoryleak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.luban.common.utils.context.AppContextHolder;
import com.dalveren.luban.module.koom.data.UploadTaskInfo;
import com.dalveren.luban.module.memoryleak.upload.UploadManager;
import com.dalveren.luban.module.memoryleak.upload.db.TaskInfoTable;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeapDumpUploadTest {

  @Test
  public void uploadedSlicesCompleteTheFileAndFailedOnesCountRetries() throws Exception {
    AppContextHolder.appContext = RuntimeEnvironment.getApplication();
    File dump = File.createTempFile("leak", ".hprof");
    try (FileOutputStream out = new FileOutputStream(dump)) {
      out.write(new byte[10]);
    }
    UploadTaskInfo slice = new UploadTaskInfo("key1", dump.getPath(), 10L, 1, 0, 10, false, 0, 0L);
    TaskInfoTable.INSTANCE.getDb().insert("task_info", null, TaskInfoTable.INSTANCE.toContentValues(slice));

    UploadManager.INSTANCE.onUploadFail(slice);
    assertEquals(1, TaskInfoTable.INSTANCE.queryByFileKey("key1").get(0).getRetryCount());
    assertTrue(dump.exists());

    UploadManager.INSTANCE.onUploadSuccess(slice);
    assertTrue(TaskInfoTable.INSTANCE.queryByFileKey("key1").isEmpty());
    assertFalse(dump.exists());
  }

  @Test
  public void oneUploadedSliceLeavesTheOtherSlicesOfItsFileAsTheyWere() throws Exception {
    AppContextHolder.appContext = RuntimeEnvironment.getApplication();
    File dump = File.createTempFile("leak", ".hprof");
    try (FileOutputStream out = new FileOutputStream(dump)) {
      out.write(new byte[20]);
    }
    UploadTaskInfo first = new UploadTaskInfo("key2", dump.getPath(), 20L, 2, 0, 10, false, 0, 0L);
    UploadTaskInfo second = new UploadTaskInfo("key2", dump.getPath(), 20L, 2, 1, 10, false, 0, 0L);
    TaskInfoTable.INSTANCE.getDb().insert("task_info", null, TaskInfoTable.INSTANCE.toContentValues(first));
    TaskInfoTable.INSTANCE.getDb().insert("task_info", null, TaskInfoTable.INSTANCE.toContentValues(second));

    UploadManager.INSTANCE.onUploadSuccess(first);
    assertTrue(dump.exists());
    List<UploadTaskInfo> left = TaskInfoTable.INSTANCE.queryBySelection(
        "file_key=? and is_completed=?", new String[] {"key2", "0"});
    assertEquals(1, left.size());
    assertEquals(1, left.get(0).getPartIndex());
  }
}

package com.dalveren.sz.mediasdk.draftbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.draftbox.data.database.DraftDatabase;
import com.dalveren.sz.mediasdk.draftbox.data.database.SSZMediaDraft;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The draft box's database as the draft box function uses it: from a background task, closed
 * after each use.
 */
@RunWith(RobolectricTestRunner.class)
public class DraftDatabaseTest {

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        MediaSDKSupportLibrary.initWith(context);
    }

    @After
    public void tearDown() throws Exception {
        background(() -> {
            DraftDatabase.INSTANCE.close();
            return null;
        });
        worker.shutdown();
    }

    private <T> T background(Callable<T> call) throws Exception {
        return worker.submit(call).get();
    }

    private static SSZMediaDraft draft(String jobId, int index, String modelName, long time) {
        return new SSZMediaDraft(0, "u1", "biz", jobId, index, "/drafts/" + jobId, modelName, null, "cover.jpg", time, time);
    }

    @Test
    public void savingTheSameItemAgainUpdatesItsDraftAndDeleteRemovesIt() throws Exception {
        assertTrue(background(() -> DraftDatabase.INSTANCE.insertDraft(draft("job1", 0, "m1", 100))));
        assertTrue(background(() -> DraftDatabase.INSTANCE.insertDraft(draft("job2", 0, "m2", 200))));
        assertEquals(Integer.valueOf(1), background(() -> DraftDatabase.INSTANCE.findDraftIndex("u1", "biz", "job1", 0)));
        assertEquals(Integer.valueOf(0), background(() -> DraftDatabase.INSTANCE.findDraftIndex("u1", "biz", "job1", 1)));

        // A second save of job1's item replaces its record instead of adding one.
        assertTrue(background(() -> DraftDatabase.INSTANCE.insertDraft(draft("job1", 0, "m1b", 300))));
        assertEquals(Integer.valueOf(2), background(() -> DraftDatabase.INSTANCE.getDraftCount("u1", "biz")));

        List<SSZMediaDraft> page = background(() -> DraftDatabase.INSTANCE.getDrafts("u1", "biz", 0, 10));
        assertEquals("m1b", page.get(0).getModelName());
        assertEquals("m2", page.get(1).getModelName());

        assertTrue(background(() -> DraftDatabase.INSTANCE.deleteDrafts(Collections.singletonList("m2"))));
        assertFalse(background(() -> DraftDatabase.INSTANCE.deleteDrafts(Collections.singletonList("m2"))));
        assertEquals(Integer.valueOf(1), background(() -> DraftDatabase.INSTANCE.getDraftCount("u1", "biz")));
    }

    @Test
    public void draftsOfAVersionOneDatabaseSurviveTheMigration() throws Exception {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(DraftDatabase.DATABASE_NAME), null);
        old.execSQL(SSZMediaDraft.CREATE_TABLE_SQL);
        old.execSQL("INSERT INTO " + SSZMediaDraft.DRAFT_BOX_TABLE_NAME
                + " (userId, businessId, jobId, selectIndex, draftDirectory, modelName, videoId, coverName, createTime, lastUpdateTime)"
                + " VALUES ('u1', 'biz', 'job1', 0, '/d', 'm1', NULL, 'c.jpg', 1, 2)");
        old.setVersion(1);
        old.close();

        List<SSZMediaDraft> drafts = background(() -> DraftDatabase.INSTANCE.getDraftsByIds(Collections.singletonList("m1")));
        assertEquals(1, drafts.size());
        assertEquals("job1", drafts.get(0).getJobId());
    }
}

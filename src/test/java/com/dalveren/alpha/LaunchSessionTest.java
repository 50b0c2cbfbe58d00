package com.dalveren.alpha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalveren.alpha.alphastart.LaunchSession;
import com.dalveren.alpha.alphastart.task.LaunchTask;
import com.dalveren.alpha.alphastart.task.project.TaskGraph.TaskGraphBuilder;
import com.dalveren.alpha.alphastart.task.project.TaskGraph.TaskGraphExecutor;
import com.dalveren.alpha.shopeetask.TaskMapHolder;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchSessionTest {

    private final List<String> ran = Collections.synchronizedList(new ArrayList<>());
    private final HashMap<String, LaunchTask> tasks = new HashMap<>();

    private void task(String name, boolean async) {
        tasks.put(name, new LaunchTask(name, async) {
            @Override
            public void execute(String name) {
                ran.add(name + (async ? "@" + Thread.currentThread().getName() : ""));
            }
        });
    }

    @Test
    public void runsTasksAfterWhatTheyWaitForAndReports() {
        task("a", false);
        task("b", true);
        task("c", false);
        TaskGraphBuilder builder = new TaskGraphBuilder("p", new TaskGraphExecutor(new TaskMapHolder(tasks)));
        // c is named before its own addTask, as the registries do.
        builder.addTask("b").setAfter("a");
        builder.addTask("a");
        builder.addTask("c").setAfter("b");
        JsonObject[] report = new JsonObject[1];
        LaunchSession session = LaunchSession.create(json -> report[0] = json, RuntimeEnvironment.getApplication());
        session.addTask("b");
        session.start(builder.build());

        assertEquals(3, ran.size());
        assertEquals("a", ran.get(0));
        assertTrue(ran.get(1), ran.get(1).startsWith("b@CPU-pool"));
        assertEquals("c", ran.get(2));
        // The report went out once b (the session's task) had finished, before c had started.
        assertNotNull(report[0]);
        assertEquals("c", report[0].getAsJsonArray("pending").get(0).getAsString());
        assertTrue(report[0].getAsJsonObject("store").has("b"));
    }

    @Test
    public void circleAndUnknownNamesFail() {
        task("a", false);
        task("b", false);
        TaskGraphExecutor executor = new TaskGraphExecutor(new TaskMapHolder(tasks));
        TaskGraphBuilder circle = new TaskGraphBuilder("p", executor);
        circle.addTask("a").setAfter("b");
        circle.addTask("b").setAfter("a");
        try {
            LaunchSession.create(null, RuntimeEnvironment.getApplication()).start(circle.build());
            fail();
        } catch (IllegalStateException expected) {
            assertTrue(ran.isEmpty());
        }
        TaskGraphBuilder unknown = new TaskGraphBuilder("p", executor);
        unknown.addTask("a").setAfter("x");
        try {
            unknown.build();
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}

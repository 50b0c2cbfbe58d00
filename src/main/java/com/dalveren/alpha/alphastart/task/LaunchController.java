package com.dalveren.alpha.alphastart.task;

import android.app.Application;

import com.dalveren.alpha.alphastart.task.project.TaskGraph;
import com.dalveren.threadpool.ThreadPoolManager;
import com.dalveren.threadpool.ThreadType;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Runs a task graph: each task starts once the tasks it waits for have finished; async tasks run
 * on a CPU pool, the others on the calling thread, which returns when the whole graph is done. Once
 * the session's own tasks have finished (all tasks when it names none), the report goes to the
 * listener: each task's thread, start and cost under "store", and the tasks not started by then.
 */
public class LaunchController {

    /**
     * Set when the app was opened from a notification; carried in the report.
     */
    public static boolean isLaunchFromNotification = false;

    public interface LaunchListener {
        void onReport(JsonObject json);
    }

    public LaunchListener listener;
    public final Application application;
    /**
     * The names whose end closes the launch session.
     */
    public final Set<String> sessionTasks = new LinkedHashSet<>();
    public final Set<String> startedTasks = Collections.synchronizedSet(new LinkedHashSet<>());
    public final Set<String> finishedTasks = Collections.synchronizedSet(new LinkedHashSet<>());
    public Set pendingTasks = Collections.emptySet();
    public int taskCount;
    public final JsonObject store = new JsonObject();
    public long startTime;
    public boolean reported;

    public LaunchController(LaunchListener listener, Application application) {
        this.listener = listener;
        this.application = application;
    }

    /**
     * Stores one finished task's record in the report.
     */
    public static void addTask(LaunchController project, String name, JsonObject json) {
        synchronized (project.store) {
            project.store.add(name, json);
        }
    }

    public void start(TaskGraph graph) {
        startTime = System.currentTimeMillis();
        Map<String, Set<String>> waiting = new HashMap<>();
        for (Map.Entry<String, Set<String>> entry : graph.dependencies.entrySet()) {
            waiting.put(entry.getKey(), new LinkedHashSet<>(entry.getValue()));
        }
        BlockingQueue<Object> done = new LinkedBlockingQueue<>();
        Executor executor = null;
        int running = 0;
        while (finishedTasks.size() < graph.dependencies.size()) {
            List<String> ready = new ArrayList<>();
            for (String name : graph.dependencies.keySet()) {
                Set<String> after = waiting.get(name);
                if (after != null && after.isEmpty()) {
                    ready.add(name);
                }
            }
            boolean ranHere = false;
            for (String name : ready) {
                waiting.remove(name);
                LaunchTask task = graph.executor.getTask(name);
                if (task.asyncExecute) {
                    if (executor == null) {
                        executor = ThreadPoolManager.ManagerHolder.INSTANCE.getExecutor(ThreadType.CPU,
                            Runtime.getRuntime().availableProcessors(), Thread.NORM_PRIORITY);
                    }
                    running++;
                    executor.execute(() -> {
                        try {
                            run(graph, name);
                            done.add(name);
                        } catch (Throwable t) {
                            done.add(t);
                        }
                    });
                } else {
                    run(graph, name);
                    finish(graph, waiting, name);
                    ranHere = true;
                }
            }
            if (ranHere || finishedTasks.size() == graph.dependencies.size()) {
                continue;
            }
            if (running == 0) {
                throw new IllegalStateException("launch tasks wait in a circle: " + waiting.keySet());
            }
            Object next;
            try {
                next = done.take();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException("launch interrupted", e);
            }
            running--;
            if (next instanceof Throwable) {
                if (next instanceof RuntimeException) {
                    throw (RuntimeException) next;
                }
                if (next instanceof Error) {
                    throw (Error) next;
                }
                throw new RuntimeException((Throwable) next);
            }
            finish(graph, waiting, (String) next);
        }
    }

    private void run(TaskGraph graph, String name) {
        startedTasks.add(name);
        long begin = System.currentTimeMillis();
        graph.executor.execute(name);
        JsonObject record = new JsonObject();
        record.addProperty("thread", Thread.currentThread().getName());
        record.addProperty("start", begin - startTime);
        record.addProperty("cost", System.currentTimeMillis() - begin);
        new TaskStarter(this, name, record).run();
    }

    private void finish(TaskGraph graph, Map<String, Set<String>> waiting, String name) {
        finishedTasks.add(name);
        for (Set<String> after : waiting.values()) {
            after.remove(name);
        }
        if (!reported && finishedTasks.containsAll(sessionTasks.isEmpty() ? graph.getTaskNames() : sessionTasks)) {
            reported = true;
            new PendingTaskCollector(this, graph.dependencies).run();
            JsonObject json = new JsonObject();
            json.addProperty("project", graph.name);
            json.addProperty("cost", System.currentTimeMillis() - startTime);
            json.addProperty("taskCount", taskCount);
            json.addProperty("fromNotification", isLaunchFromNotification);
            JsonArray pending = new JsonArray();
            for (Object pendingName : pendingTasks) {
                pending.add(String.valueOf(pendingName));
            }
            json.add("pending", pending);
            synchronized (store) {
                json.add("store", store.deepCopy());
            }
            new ResultNotifier(this, json).run();
        }
    }
}

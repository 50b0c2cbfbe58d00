package com.dalveren.alpha.alphastart.task.project;

import com.dalveren.alpha.alphastart.task.LaunchTask;
import com.dalveren.alpha.shopeetask.TaskMapHolder;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The launch tasks by name, each with the names it waits for, and the executor that finds each
 * task behind its name.
 */
public class TaskGraph {

    public final String name;
    public final TaskGraphExecutor executor;
    /**
     * Task name to the names of the tasks that must finish first, in the order they were added.
     */
    public final Map<String, Set<String>> dependencies;

    TaskGraph(String name, TaskGraphExecutor executor, Map<String, Set<String>> dependencies) {
        this.name = name;
        this.executor = executor;
        this.dependencies = Collections.unmodifiableMap(dependencies);
    }

    public Set<String> getTaskNames() {
        return dependencies.keySet();
    }

    /**
     * Collects the graph: addTask names the current task, and each setAfter that follows makes the
     * current task wait for the named one. A name may be used in setAfter before its own addTask.
     */
    public static class TaskGraphBuilder {

        public final String name;
        public final TaskGraphExecutor executor;
        private final Map<String, Set<String>> dependencies = new LinkedHashMap<>();
        private String current;

        public TaskGraphBuilder(String name, TaskGraphExecutor executor) {
            this.name = name;
            this.executor = executor;
        }

        public TaskGraphBuilder addTask(String taskName) {
            if (!dependencies.containsKey(taskName)) {
                dependencies.put(taskName, new LinkedHashSet<>());
            }
            current = taskName;
            return this;
        }

        public TaskGraphBuilder setAfter(String taskName) {
            if (current == null) {
                throw new IllegalStateException("setAfter(" + taskName + ") before any addTask");
            }
            if (!taskName.equals(current)) {
                dependencies.get(current).add(taskName);
            }
            return this;
        }

        public TaskGraph build() {
            for (Map.Entry<String, Set<String>> entry : dependencies.entrySet()) {
                for (String after : entry.getValue()) {
                    if (!dependencies.containsKey(after)) {
                        throw new IllegalStateException(
                            entry.getKey() + " waits for " + after + ", which is not in " + name);
                    }
                }
                executor.getTask(entry.getKey());
            }
            Map<String, Set<String>> copy = new LinkedHashMap<>();
            for (Map.Entry<String, Set<String>> entry : dependencies.entrySet()) {
                copy.put(entry.getKey(), Collections.unmodifiableSet(new LinkedHashSet<>(entry.getValue())));
            }
            return new TaskGraph(name, executor, copy);
        }
    }

    /**
     * Finds and runs the task behind a name in the registry's task map.
     */
    public static class TaskGraphExecutor {

        public final TaskMapHolder taskMapHolder;

        public TaskGraphExecutor(TaskMapHolder taskMapHolder) {
            this.taskMapHolder = taskMapHolder;
        }

        public LaunchTask getTask(String taskName) {
            LaunchTask task = taskMapHolder.taskMap.get(taskName);
            if (task == null) {
                throw new IllegalStateException("no launch task named " + taskName);
            }
            return task;
        }

        public void execute(String taskName) {
            getTask(taskName).execute(taskName);
        }
    }
}

/*
 * Hands out cached thread pools keyed by a pool key and a thread priority, built from three
 * cooperating classes. obtainExecutor looks up or creates a TaskExecutor under a lock on the
 * shared pools map; each TaskExecutor names and prioritises its threads through a
 * NamedThreadFactory and queues work in a TaskQueue bound back to it. The queue can refuse an
 * offer so the executor adds a thread, and the executor catches any resulting rejection and hands
 * the task straight back to the queue.
 */
package com.dalveren.spspdt;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.utils.LogUtil2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Executor pools with named threads, cached by key and thread priority.
 */
public class ExecutorPools {

    /**
     * Key -1 selects the single-thread pool; the byte widens to int -1 when compared with int
     * keys, so it matches exactly.
     */
    private static final byte DEFAULT_KEY = -1;

    /**
     * Outer map is keyed by pool key, inner map by thread priority; every read and write of the
     * outer map happens inside synchronized(pools).
     */
    private static final Map<Integer, Map<Integer, ExecutorService>> pools = new HashMap<>();

    /**
     * Returns the same executor for repeated calls with the same key and second argument, creating
     * it on first use. The second argument reaches TaskExecutor.newPool as the thread priority,
     * not a thread count: getPool(3) caches a three-thread pool at priority 5 under pools[3][5].
     */
    private static ExecutorService obtainExecutor(int key, int poolSize) {
        synchronized (pools) {
            Map<Integer, ExecutorService> integerExecutorServiceMap = pools.get(key);
            ExecutorService executorService;
            if (integerExecutorServiceMap == null) {
                integerExecutorServiceMap = new ConcurrentHashMap<>();
                executorService = TaskExecutor.newPool(key, poolSize);
                integerExecutorServiceMap.put(poolSize, executorService);
                pools.put(key, integerExecutorServiceMap);
            } else {
                executorService = integerExecutorServiceMap.get(poolSize);
                if (executorService == null) {
                    executorService = TaskExecutor.newPool(key, poolSize);
                    integerExecutorServiceMap.put(poolSize, executorService);
                }
            }
            return executorService;
        }
    }

    /**
     * The id must be positive, since ThreadPoolExecutor throws IllegalArgumentException for a zero
     * or negative pool size, and -1 yields the single-thread pool instead.
     */
    public static ExecutorService getPool(int id) {
        return ExecutorPools.obtainExecutor(id, 5);
    }

    public static ExecutorService getDefaultPool() {
        return ExecutorPools.obtainExecutor((byte) -1, 5);
    }

    /**
     * Shared single-thread pool; the argument is used as the thread priority.
     */
    public static ExecutorService getSharedPool(int maximum) {
        // A priority outside Thread.MIN_PRIORITY..Thread.MAX_PRIORITY does not fail here;
        // setPriority throws when the first task creates a thread, and TaskExecutor.execute then
        // drops that task.
        return obtainExecutor(-1, maximum);
    }

    /**
     * Extending AtomicLong lets the factory's own value act as its thread counter, starting at 0
     * and numbering each new thread after namePrefix.
     */
    public static final class NamedThreadFactory extends AtomicLong implements ThreadFactory {

        /**
         * Shared by all factories, so each factory built gets a distinct number in its prefix,
         * starting at 1.
         */
        private static final AtomicInteger poolNumber = new AtomicInteger(1);

        private final boolean daemon;

        private final int priority;

        private final String namePrefix;

        public NamedThreadFactory(String name, int priority) {
            this(name, priority, false);
        }

        public NamedThreadFactory(String name, int priority, boolean daemon) {
            // The prefix joins the given name, a constant string, this factory's poolNumber and
            // another constant string; newThread appends the thread counter.
            this.namePrefix = name + StringGuard.decrypt("1D1F005F2362", "0oo0OO00o") + poolNumber.getAndIncrement() + StringGuard.decrypt("424458422A510B1D", "o000O0o0o");
            this.priority = priority;
            this.daemon = daemon;
        }

        @Override
        public Thread newThread(final Runnable r) {
            Thread thread = new Thread(namePrefix + getAndIncrement()) {
                @Override
                public void run() {
                    // Throwables are logged through LogUtil2 and go no further, so a failing task
                    // does not reach the uncaught-exception handler, which would end the app.
                    try {
                        // A null task gives a thread that exits at once.
                        if (r != null) {
                            r.run();
                        }
                    } catch (Throwable t) {
                        LogUtil2.logErrorStack(t);
                    }
                }
            };
            // The two-argument constructor passes false, so these threads keep the JVM alive.
            thread.setDaemon(daemon);
            thread.setPriority(priority);
            return thread;
        }
    }

    /**
     * A ThreadPoolExecutor whose execute never throws RejectedExecutionException: rejected tasks
     * go straight into its TaskQueue, and tasks submitted after shutdown are silently dropped.
     */
    public static final class TaskExecutor extends ThreadPoolExecutor {
        /**
         * Kept so execute can hand a rejected task back to the queue through offerTask.
         */
        private TaskQueue queue;

        /**
         * Tasks accepted by execute and not yet finished: raised in execute, lowered in
         * afterExecute or when execute fails with a non-rejection Throwable.
         */
        private final AtomicInteger activeCount = new AtomicInteger();

        private static ExecutorService createPool(int key, int priority) {
            // Key -1 gives one core and one maximum thread; any other key gives exactly key
            // threads. With core equal to maximum, the zero keep-alive never times threads out.
            if (key == DEFAULT_KEY)
                return new TaskExecutor(1, 1,
                        0, TimeUnit.MILLISECONDS,
                        new TaskQueue(),
                        new NamedThreadFactory(StringGuard.decrypt("1C0621285C2A", "ooOO0OOoo"), priority)
                );
            else
                return new TaskExecutor(key, key,
                        0, TimeUnit.MILLISECONDS,
                        new TaskQueue(),
                        new NamedThreadFactory(StringGuard.decrypt("2906372A5467", "OoOO0Oooo") + key + StringGuard.decrypt("46", "oOO0O0o0o"), priority)
                );
        }

        public static ExecutorService newPool(int key, int priority) {
            return TaskExecutor.createPool(key, priority);
        }

        public TaskExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit, TaskQueue workQueue, ThreadFactory threadFactory) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, workQueue, threadFactory);
            // Binding after super means the queue sees a null executor only during construction,
            // and offerTask then simply enqueues.
            TaskQueue.bindExecutor(workQueue, this);
            this.queue = workQueue;
        }

        @Override
        public void afterExecute(Runnable r, Throwable t) {
            // Runs after each task, whether it completed or threw, balancing the increment made in
            // execute.
            activeCount.decrementAndGet();
            super.afterExecute(r, t);
        }

        private int countActive() {
            return activeCount.get();
        }

        @Override
        public void execute(Runnable command) {
            // Once shutdown has begun the task is neither run, queued nor rejected, so the caller
            // gets no signal.
            if (isShutdown()) {
                return;
            }
            // Raised before super.execute so the count already covers the task if a worker
            // finishes it before this method returns.
            activeCount.incrementAndGet();
            try {
                super.execute(command);
            } catch (RejectedExecutionException ex) {
                // Reached when the pool could not take the task, typically because TaskQueue
                // refused it and no more threads could be added; offerTask then queues it. The
                // count stays raised because the task will still run.
                queue.offerTask(command);
            } catch (Throwable throwable) {
                // Any other failure, such as the thread factory throwing, drops the task and
                // undoes the increment; the Throwable is neither rethrown nor logged.
                activeCount.decrementAndGet();
            }
        }
    }

    /**
     * Raw LinkedBlockingQueue whose real bound is unlimited; capacity is only a threshold at which
     * offers are refused while the bound executor can still grow.
     */
    public static final class TaskQueue extends LinkedBlockingQueue {
        /**
         * volatile because it is set in the executor's constructor and read by whatever threads
         * call execute.
         */
        private volatile TaskExecutor executor;
        /**
         * The no-argument constructor keeps this at Integer.MAX_VALUE, so the refusal in offerTask
         * only triggers once that many tasks are queued.
         */
        private int capacity = Integer.MAX_VALUE;

        public TaskQueue() {
            super();
        }

        public TaskQueue(int capacity) {
            super();
            this.capacity = capacity;
        }

        /**
         * With true, every offer is refused while the pool is below its maximum, so a thread
         * starts per task until the maximum is reached and only then does work queue.
         */
        public TaskQueue(boolean zeroCapacity){
            super();
            if (zeroCapacity){
                capacity = 0;
            }
        }

        static public TaskExecutor bindExecutor(TaskQueue q, TaskExecutor executor) {
            q.executor = executor;
            return executor;
        }

        // Refuses the task when full and the pool can still grow, so the executor adds a thread
        public boolean offerTask(Runnable runnable) {
            // Example with capacity 0 and 2 of 4 threads: size 0 >= 0 and 2 < 4, so false is
            // returned and the executor starts a third thread; with 4 of 4 the offer falls through
            // and the task queues beyond capacity.
            if (capacity <= size()) {
                if (executor != null && executor.getPoolSize() < executor.getMaximumPoolSize()) {
                    return false;
                }
            }
            return super.offer(runnable);
        }

        @Override
        public boolean offer(Object o) {
            // Routes the executor's own offers through the same check; a non-Runnable element
            // throws ClassCastException here.
            return offerTask((Runnable) o);
        }
    }
}

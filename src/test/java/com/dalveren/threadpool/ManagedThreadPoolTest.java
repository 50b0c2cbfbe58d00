package com.dalveren.threadpool;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ManagedThreadPoolTest {

    /** A task sent while another submitter still starts the pool's last thread waits in the queue and runs. */
    @Test
    public void aTaskSentWhileTheLastThreadStartsIsQueuedAndRuns() throws Exception {
        CountDownLatch lastThreadAsked = new CountDownLatch(1);
        CountDownLatch lastThreadMade = new CountDownLatch(1);
        AtomicInteger threads = new AtomicInteger();
        ThreadFactory slowSecondThread = task -> {
            if (threads.incrementAndGet() == 2) {
                lastThreadAsked.countDown();
                try {
                    lastThreadMade.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
            return new Thread(task);
        };
        ManagedThreadPool pool = new ManagedThreadPool(1, 2, 30, TimeUnit.SECONDS, new TaskQueue(true), slowSecondThread);
        CountDownLatch ran = new CountDownLatch(3);
        pool.execute(ran::countDown);
        new Thread(() -> pool.execute(ran::countDown)).start();
        assertTrue(lastThreadAsked.await(5, TimeUnit.SECONDS));

        pool.execute(ran::countDown);
        lastThreadMade.countDown();

        assertTrue(ran.await(5, TimeUnit.SECONDS));
        pool.shutdown();
    }
}

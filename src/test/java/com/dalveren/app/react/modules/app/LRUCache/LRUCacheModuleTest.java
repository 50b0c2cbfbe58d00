package com.dalveren.app.react.modules.app.LRUCache;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LRUCacheModuleTest {

    private final BlockingQueue<Object> answers = new ArrayBlockingQueue<>(4);

    private Promise promise() {
        return (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
                new Class<?>[] {Promise.class}, (proxy, method, args) -> {
                    if (method.getName().equals("resolve")) {
                        answers.add(args[0]);
                    }
                    return null;
                });
    }

    private Object answer() throws InterruptedException {
        return answers.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void storesReadsAndRemovesOnDisk() throws Exception {
        LRUCacheModule module = new LRUCacheModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));

        module.put("{\"key\":\"feed\",\"data\":\"[1,2]\"}", promise());
        assertEquals("{\"error\":0}", answer());
        module.get("{\"key\":\"feed\"}", promise());
        assertEquals("{\"error\":0,\"data\":\"[1,2]\"}", answer());

        module.remove("{\"key\":\"feed\"}", promise());
        assertEquals("{\"error\":0}", answer());
        module.get("{\"key\":\"feed\"}", promise());
        assertEquals("{\"error\":2}", answer());
    }

    @Test
    public void emptyKeyOrDataIsRefused() throws Exception {
        LRUCacheModule module = new LRUCacheModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));

        module.get("{\"key\":\"\"}", promise());
        assertEquals("{\"error\":1}", answer());
        module.put("{\"key\":\"feed\"}", promise());
        assertEquals("{\"error\":2}", answer());
    }
}

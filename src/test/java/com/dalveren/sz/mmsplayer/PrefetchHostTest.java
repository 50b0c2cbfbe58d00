package com.dalveren.sz.mmsplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dalveren.app.react.ReactApplication;
import com.dalveren.sz.mmsplayer.player.exoplayer.prefetch.MmsPlayerPrefetchModule;
import com.dalveren.sz.mmsplayer.player.exoplayer.prefetch.VideoCacheUtils;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/**
 * The player plug-in's React package serves the prefetch module: a prefetch of a 2 KB video
 * stores its first 2 KB in the players' shared cache (an already cached video is not fetched
 * again), and clear empties the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class PrefetchHostTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @SuppressWarnings("unchecked")
    private static MmsPlayerPrefetchModule prefetchModule() throws Exception {
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(ReactApplication.get().reactNativeHost)) {
            if (reactPackage instanceof MmsReactPackage) {
                for (NativeModule m : reactPackage.createNativeModules(context)) {
                    if (m instanceof MmsPlayerPrefetchModule) {
                        return (MmsPlayerPrefetchModule) m;
                    }
                }
            }
        }
        return null;
    }

    private static long waitForCached(String url, long size) throws InterruptedException {
        long cached = 0;
        for (int i = 0; i < 100 && cached != size; i++) {
            Thread.sleep(50);
            cached = VideoCacheUtils.queryCachedSize(url);
        }
        return cached;
    }

    @Test
    public void prefetchCachesTheVideoHeadAndClearEmptiesTheCache() throws Exception {
        MmsPlayerPrefetchModule module = prefetchModule();
        assertNotNull("the React host serves no prefetch module", module);
        server.enqueue(new MockResponse().setResponseCode(200).setBody(new Buffer().write(new byte[4096])));
        server.start();
        String url = server.url("/v/clip.mp4").toString();
        String info = new JSONArray().put(new JSONObject().put("url", url).put("size", 2)
                .put("duration", 10)).toString();

        List<String> answers = Collections.synchronizedList(new ArrayList<>());
        Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
                new Class<?>[] {Promise.class}, (proxy, method, args) -> answers.add(method.getName()));
        module.prefetch(info, promise);
        assertEquals(2048, waitForCached(url, 2048));
        module.prefetch(info, promise);
        Thread.sleep(300);
        assertEquals("a cached video was fetched again", 1, server.getRequestCount());

        module.clear(promise);
        assertEquals(0, waitForCached(url, 0));

        module.abort(info, promise);
        Thread.sleep(300);
        assertEquals("a call left its promise unanswered", Collections.nCopies(4, "resolve"), answers);
    }
}

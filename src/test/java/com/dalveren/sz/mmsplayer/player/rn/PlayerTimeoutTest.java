package com.dalveren.sz.mmsplayer.player.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.ReactActivity_;
import com.dalveren.app.react.ReactPageScreenTest;
import com.dalveren.sz.mmsplayer.MmsReactPackage;
import com.dalveren.sz.mmsplayer.player.exoplayer.PlayerPool;
import com.dalveren.sz.mmsplayer.player.rn.event.ErrorEvent;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.queue.MessageQueueThread;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.events.EventDispatcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * A React player view whose source stalls past the timeout JS gave it sends JS onError with the
 * timeout code (3); before the timeout, or with no timeout given, it sends none. A source that
 * holds no video sends onError with the playback code (2).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTimeoutTest {
    private final MockWebServer server = new MockWebServer();
    private final List<MmsPlayerView> views = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        for (MmsPlayerView view : views) {
            view.destroy();
        }
        server.shutdown();
    }

    /** A queue thread of the React bridge that runs nothing: no JS engine runs here. */
    private static MessageQueueThread queue(boolean ui) {
        return (MessageQueueThread) Proxy.newProxyInstance(MessageQueueThread.class.getClassLoader(),
                new Class<?>[] {MessageQueueThread.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isOnThread":
                            return ui && Looper.myLooper() == Looper.getMainLooper();
                        case "runOnQueue":
                        case "isIdle":
                            return true;
                        default:
                            return null;
                    }
                });
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aStalledSourceFailsWithTheTimeoutItWasGiven() throws Exception {
        // The source's server accepts the request and never answers.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        server.start();
        String source = server.url("/stalled/clip.mp4").toString();

        ReactActivity_ screen = ReactPageScreenTest.openByRoute("/rn/@shopee-rn/live/LIVE_PLAYER");
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.onHostResume(screen);
        // The React instance as the host's bridge gives it: the views' events to JS go through its
        // UI manager's event dispatcher, which here hears them in JS's place.
        List<ErrorEvent> errors = new ArrayList<>();
        EventDispatcher toJs = (EventDispatcher) Proxy.newProxyInstance(EventDispatcher.class.getClassLoader(),
                new Class<?>[] {EventDispatcher.class}, (proxy, method, args) -> {
                    if (method.getName().equals("dispatchEvent") && args[0] instanceof ErrorEvent) {
                        errors.add((ErrorEvent) args[0]);
                    }
                    return null;
                });
        ReactQueueConfiguration queues = (ReactQueueConfiguration) Proxy.newProxyInstance(
                ReactQueueConfiguration.class.getClassLoader(), new Class<?>[] {ReactQueueConfiguration.class},
                (proxy, method, args) -> method.getName().equals("getUIQueueThread") ? queue(true)
                        : method.getName().equals("destroy") ? null : queue(false));
        UIManagerModule[] uiManager = new UIManagerModule[1];
        context.initializeWithInstance((CatalystInstance) Proxy.newProxyInstance(CatalystInstance.class.getClassLoader(),
                new Class<?>[] {CatalystInstance.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getReactQueueConfiguration":
                            return queues;
                        case "getNativeModule":
                            return args[0] == UIManagerModule.class ? uiManager[0] : null;
                        case "hasNativeModule":
                            return args[0] == UIManagerModule.class;
                        default:
                            return method.getReturnType() == boolean.class ? false : null;
                    }
                }));
        uiManager[0] = new UIManagerModule(context, Collections.emptyList(), -1) {
            @Override
            public EventDispatcher getEventDispatcher() {
                return toJs;
            }
        };

        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        RnMmsPlayerViewModule module = null;
        RnMmsPlayerViewManager manager = null;
        for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(ReactApplication.get().reactNativeHost)) {
            if (reactPackage instanceof MmsReactPackage) {
                for (NativeModule m : reactPackage.createNativeModules(context)) {
                    if (m instanceof RnMmsPlayerViewModule) {
                        module = (RnMmsPlayerViewModule) m;
                    }
                }
                for (ViewManager m : reactPackage.createViewManagers(context)) {
                    if (m instanceof RnMmsPlayerViewManager) {
                        manager = (RnMmsPlayerViewManager) m;
                    }
                }
            }
        }
        assertNotNull("the React host serves no player view", manager);
        ThemedReactContext themed = new ThemedReactContext(context, screen, "player", -1);
        android.widget.LinearLayout page = new android.widget.LinearLayout(screen);
        screen.setContentView(page);
        // One view with a timeout of 3 s, one with none; both play the stalled source.
        MmsPlayerView timed = (MmsPlayerView) manager.createView(11, themed,
                new ReactStylesDiffMap(JavaOnlyMap.of("source", source, "timeout", 3000)), null, null);
        MmsPlayerView untimed = (MmsPlayerView) manager.createView(12, themed,
                new ReactStylesDiffMap(JavaOnlyMap.of("source", source)), null, null);
        views.add(timed);
        views.add(untimed);
        page.addView(timed);
        page.addView(untimed);
        Promise ignored = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
                new Class<?>[] {Promise.class}, (proxy, method, args) -> null);
        module.play(screen.getReactTag(), 11, "{}", ignored);
        module.play(screen.getReactTag(), 12, "{}", ignored);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue("an error came before the timeout: " + errors, errors.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("one error, the timed view's: " + errors, 1, errors.size());
        assertEquals(11, errors.get(0).getViewTag());
        assertEquals(3, errors.get(0).errorCode);
        assertEquals("timeout", errors.get(0).errorMessage);

        // A source that holds no video fails at once, with no timeout given: JS gets the playback
        // error code (2).
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().startsWith("/junk/") ? new MockResponse().setBody("no video here")
                        : new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE);
            }
        });
        // A fresh pool: players an earlier test left there run on loopers that test has ended.
        PlayerPool.instance = null;
        MmsPlayerView broken = (MmsPlayerView) manager.createView(13, themed,
                new ReactStylesDiffMap(JavaOnlyMap.of("source", server.url("/junk/clip.mp4").toString())), null, null);
        views.add(broken);
        page.addView(broken);
        module.play(screen.getReactTag(), 13, "{}", ignored);
        for (int i = 0; i < 1000 && errors.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertEquals("one more error, the broken view's: " + errors, 2, errors.size());
        assertEquals(13, errors.get(1).getViewTag());
        assertEquals(2, errors.get(1).errorCode);
    }
}

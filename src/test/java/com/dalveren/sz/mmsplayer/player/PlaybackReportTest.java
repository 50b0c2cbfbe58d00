package com.dalveren.sz.mmsplayer.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.app.react.ReactActivity_;
import com.dalveren.app.react.ReactPageScreenTest;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.tracker.ShopeeTrackerModule;
import com.dalveren.sdk.modules.app.tracker.TrackingEvent;
import com.dalveren.sz.mmsplayer.MmsReactPackage;
import com.dalveren.sz.mmsplayer.player.rn.MmsPlayerView;
import com.dalveren.sz.mmsplayer.player.rn.RnMmsPlayerViewManager;
import com.dalveren.sz.mmsplayer.player.rn.RnMmsPlayerViewModule;
import com.dalveren.sz.ssztracking.SszTracking;
import com.dalveren.sz.szthreadkit.executor.SingleExecutorHolder;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Playback reporting: a React player view told to play reports the user's start (event 10027) and
 * the play (event 10021) on the players' report thread, and both reach the SDK's tracker module.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackReportTest {

    @Test
    @SuppressWarnings("unchecked")
    public void aPlayReportsItsStartToTheTracker() throws Exception {
        List<Integer> ids = new ArrayList<>();
        SdkModules shipped = SdkHelper.moduleRegistry;
        // The app's SDK modules, with a tracker module that notes the media events it is given.
        SdkModules.Builder builder = new SdkModules.Builder();
        for (Field field : SdkModules.Builder.class.getFields()) {
            field.set(builder, SdkModules.class.getField(field.getName()).get(ShopeeSdk.getInstance().getSdkConfig()));
        }
        builder.trackerModule = new ShopeeTrackerModule() {
            @Override
            public void logEvent(Object event) {
                ids.add(((Event) event).header.id);
            }

            @Override
            public void logTrackingEvent(TrackingEvent event) {
            }
        };
        SdkHelper.moduleRegistry = builder.build();
        try {
            ReactActivity_ screen = ReactPageScreenTest.openByRoute("/rn/@shopee-rn/live/LIVE_PLAYER");
            int tag = screen.getReactTag();
            ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
            context.onHostResume(screen);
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
            MmsPlayerView view = new MmsPlayerView(screen);
            view.setId(11);
            screen.setContentView(view);
            manager.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of("source", "file:///missing/clip.mp4")));

            // Events reported before the test's tracker module was set leave first.
            SszTracking.flush();
            ids.clear();
            module.play(tag, 11, "{}", (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
                    new Class<?>[] {Promise.class}, (proxy, method, args) -> null));
            shadowOf(Looper.getMainLooper()).idle();
            SingleExecutorHolder.singleExecutor.submit(() -> { }).get();

            assertEquals(ids.toString(), List.of(10027, 10021), ids.subList(0, Math.min(2, ids.size())));
        } finally {
            SdkHelper.moduleRegistry = shipped;
        }
    }
}

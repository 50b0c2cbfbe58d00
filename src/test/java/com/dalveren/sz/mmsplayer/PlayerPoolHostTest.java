package com.dalveren.sz.mmsplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.dalveren.app.react.ReactApplication;
import com.dalveren.sz.mmsplayer.player.exoplayer.PlayerPool;
import com.dalveren.sz.mmsplayer.player.rn.MmsPlayerView;
import com.dalveren.sz.mmsplayer.player.rn.RnMmsPlayerViewManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The player plug-in's React player views get their players from the pool once their props are
 * set: six videos share at most five players, and the sixth takes the player of the one given a
 * player first.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerPoolHostTest {

    @SuppressWarnings("unchecked")
    private static RnMmsPlayerViewManager viewManager() throws Exception {
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(ReactApplication.get().reactNativeHost)) {
            if (reactPackage instanceof MmsReactPackage) {
                for (ViewManager manager : reactPackage.createViewManagers(context)) {
                    if (manager instanceof RnMmsPlayerViewManager) {
                        return (RnMmsPlayerViewManager) manager;
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void sixVideosShareFivePlayersAndTheFirstGivesItsPlayerAway() throws Exception {
        RnMmsPlayerViewManager manager = viewManager();
        assertNotNull("the React host serves no player view manager", manager);
        PlayerPool.instance = null;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        List<MmsPlayerView> views = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            MmsPlayerView view = new MmsPlayerView(activity);
            manager.updateProperties(view, new ReactStylesDiffMap(
                    JavaOnlyMap.of("source", "file:///missing/clip" + i + ".mp4")));
            views.add(view);
            Thread.sleep(5);
        }

        PlayerPool pool = PlayerPool.getInstance();
        assertEquals(5, pool.playerList.size());
        assertNull(pool.findPlayer(views.get(0).getKeyId(), 0));
        assertNotNull(pool.findPlayer(views.get(1).getKeyId(), 0));
        assertNotNull(pool.findPlayer(views.get(5).getKeyId(), 0));
    }
}

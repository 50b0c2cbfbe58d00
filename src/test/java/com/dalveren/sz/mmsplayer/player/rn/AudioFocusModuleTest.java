package com.dalveren.sz.mmsplayer.player.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;

import com.dalveren.app.react.ReactApplication;
import com.dalveren.sz.mmsplayer.MmsReactPackage;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The player plug-in's React package serves the audio-manager module: a player asks for audio
 * focus and is told whether the system gave it, and gives the same request back.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioFocusModuleTest {

    @Test
    @SuppressWarnings("unchecked")
    public void aPlayerTakesAndGivesBackAudioFocus() throws Exception {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        RnMmsAudioManagerModule module = null;
        for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(ReactApplication.get().reactNativeHost)) {
            if (reactPackage instanceof MmsReactPackage) {
                for (NativeModule m : reactPackage.createNativeModules(context)) {
                    if (m instanceof RnMmsAudioManagerModule) {
                        module = (RnMmsAudioManagerModule) m;
                    }
                }
            }
        }
        assertNotNull("the React host serves no audio-manager module", module);
        ShadowAudioManager audio = shadowOf((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        List<Object> resolved = new ArrayList<>();

        audio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        module.requestAudioFocus(promise(resolved));
        audio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        module.requestAudioFocus(promise(resolved));
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, audio.getLastAudioFocusRequest().durationHint);
        module.abandonAudioFocus(promise(resolved));

        assertEquals(List.of(false, true, true), resolved);
        assertEquals(audio.getLastAudioFocusRequest().audioFocusRequest, audio.getLastAbandonedAudioFocusRequest());
    }

    private static Promise promise(List<Object> resolved) {
        return (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
                new Class<?>[] {Promise.class}, (proxy, method, args) -> {
                    if (method.getName().equals("resolve")) {
                        resolved.add(args[0]);
                    }
                    return null;
                });
    }
}

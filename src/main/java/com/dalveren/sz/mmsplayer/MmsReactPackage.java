/*
 * Registers the player's React Native bindings: four native modules and one view manager for the
 * player view. The modules cover the player view, prefetching, the audio manager and vid-to-URL
 * conversion, and each is built with the given React context.
 */
package com.dalveren.sz.mmsplayer;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dalveren.sz.mmsplayer.player.exoplayer.prefetch.MmsPlayerPrefetchModule;
import com.dalveren.sz.mmsplayer.player.rn.RnMmsAudioManagerModule;
import com.dalveren.sz.mmsplayer.player.rn.RnMmsPlayerViewManager;
import com.dalveren.sz.mmsplayer.player.rn.RnMmsPlayerViewModule;

import com.dalveren.sz.mmsplayer.endpointservice.urlConverter.MmsVidToUrlModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MmsReactPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // Each call builds new module instances, so no module is shared between React contexts.
    List<NativeModule> modules = new ArrayList<>();
    modules.add(new RnMmsPlayerViewModule(reactContext));
    modules.add(new MmsPlayerPrefetchModule(reactContext));
    modules.add(new RnMmsAudioManagerModule(reactContext));
    modules.add(new MmsVidToUrlModule(reactContext));
    return modules;
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // Arrays.asList returns a fixed-size list holding the single view manager.
    return Arrays.asList(new RnMmsPlayerViewManager());
  }

}

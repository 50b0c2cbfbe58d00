/*
 * Gives React Native JavaScript a getUrl method that turns a list of video ids into a map from id
 * to play URL. It converts the array to strings, passes them to EndPointService, and answers the
 * JavaScript callback with the map on success, or with null on failure, an empty list or any
 * thrown error.
 */
package com.dalveren.sz.mmsplayer.endpointservice.urlConverter;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.mmsplayer.endpointservice.EndPointService;

import java.util.ArrayList;
import java.util.Map;

public class MmsVidToUrlModule extends ReactContextBaseJavaModule {
    /**
     * JavaScript finds the module under this name.
     */
    private static final String NAME = "MmsVidToUrlModule";

    private static final String TAG = "MmsVidToUrlModule";

    public MmsVidToUrlModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void getUrl(ReadableArray readableArray, Callback callback) {
        MmsPlayerUtils.logMmsPlayer(TAG, "getUrl " + readableArray);
        try {
            ArrayList<Object> arrayList = readableArray.toArrayList();
            ArrayList<String> vidList = new ArrayList<>();
            for (Object obj : arrayList) {
                // A null element throws here and ends the call in the catch below, which logs
                // and answers the callback with null.
                vidList.add(obj.toString());
            }
            // An empty list is answered with null and no request is made.
            if (!vidList.isEmpty()) {
                EndPointService.getInstance()
                        .requestDispatcherInfo(vidList, new UrlGenerator.UrlResultCallback() {
                            @Override
                            public void onResult(Map<String, String> vidUrls) {
                                // The bridge cannot carry a java.util.Map, so entries are copied
                                // into a WritableMap; a vid without a URL is simply absent.
                                WritableMap urls = Arguments.createMap();
                                for (Map.Entry<String, String> entry : vidUrls.entrySet()) {
                                    urls.putString(entry.getKey(), entry.getValue());
                                }
                                callback.invoke(urls);
                            }

                            @Override
                            public void onFailure(String message) {
                                MmsPlayerUtils.logMmsPlayer(TAG, "getUrl failed " + message);
                                // The wrapping array passes one null argument; invoke(null) would
                                // instead pass a null argument array.
                                callback.invoke(new Object[] { null });
                            }
                        });
            } else {
                callback.invoke(new Object[] { null });
            }
        } catch (Throwable e) {
            MmsPlayerUtils.logMmsError(e, "getUrl error");
            callback.invoke(new Object[] { null });
        }
    }
}

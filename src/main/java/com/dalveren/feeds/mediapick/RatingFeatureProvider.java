package com.dalveren.feeds.mediapick;

import android.app.Application;

import com.dalveren.base.PluginBase;
import com.dalveren.base.react.ReactPackageProvider;
import com.dalveren.feeds.mediapick.rn.MediaPickReactPackage;
import com.facebook.react.ReactPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * The rating plug-in's entry: it keeps the application for the media picker and serves the
 * picker's React package.
 */
public class RatingFeatureProvider extends PluginBase implements ReactPackageProvider {

    @Override
    public void init(Application application) {
        super.init(application);
        MediaPickUtils.holder.context = application;
    }

    @Override
    public List<ReactPackage> provideReactPackages() {
        List<ReactPackage> packages = new ArrayList<>();
        packages.add(new MediaPickReactPackage());
        return packages;
    }
}

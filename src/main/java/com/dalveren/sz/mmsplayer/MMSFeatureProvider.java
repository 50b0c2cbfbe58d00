/*
 * Plugs the player library into the host app. On init it sets up the player utilities and the
 * endpoint module, and it contributes the React Native packages. It also forwards foreground and
 * background events. The shared EndPointServiceManager foreground flag is updated only once
 * MmsPlayerUtils.listener is set, which EndPointService.start does at its end; until then only
 * EndPointModule receives these events. The SDK-ready callback starts the EndPointRefreshManager.
 */
package com.dalveren.sz.mmsplayer;

import android.app.Application;

import com.facebook.react.ReactPackage;
import com.dalveren.base.PluginBase;
import com.dalveren.base.app.AppLifecycleListener;
import com.dalveren.base.react.ReactPackageProvider;
import com.dalveren.base.shopeesdk.ShopeeSdkStateListener;
import com.dalveren.sz.endpoint.EndPointModule;
import com.dalveren.sz.endpoint.endpointservice.EndPointRefreshManager;
import com.dalveren.sz.mmsplayer.endpointservice.EndPointService;
import com.dalveren.sz.mmsplayer.endpointservice.EndPointServiceManager;
import com.dalveren.video.feedvideolibrary.rn.UploadReactPackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MMSFeatureProvider extends PluginBase
        implements ReactPackageProvider, AppLifecycleListener, ShopeeSdkStateListener {
    @Override
    public void init(Application application) {
        super.init(application);

        MmsPlayerUtils.init(application);
        EndPointModule.init(application);
    }

    @Override
    public void onPostLaunchTask() {
    }

    @Override
    public void onWarmUpHeavyObjects() {
    }

    @Override
    public List<ReactPackage> provideReactPackages() {
        // Builds a new mutable list on each call, holding the player package and the upload
        // package.
        return new ArrayList<>(
                Arrays.asList(new MmsReactPackage(), new UploadReactPackage()));
    }


    @Override
    public void onAppInBackground() {
        try {
            // A non-null listener means EndPointService.start has completed, since it assigns the
            // listener as its last step.
            if (MmsPlayerUtils.listener != null) {
                MmsPlayerUtils.logMmsPlayer("MmsPlayerLibrary", "onAppInBackground in MmsPlayerLibrary");
                EndPointServiceManager.getInstance().foreground = false;
            }
            EndPointModule.onAppInBackground();
        } catch (Throwable e) {
            MmsPlayerUtils.logMmsError(e, "onAppInBackground error");
        }
    }

    @Override
    public void onAppInForeground() {
        try {
            if (MmsPlayerUtils.listener != null) {
                MmsPlayerUtils.logMmsPlayer("MmsPlayerLibrary", "onAppInForeground in MmsPlayerLibrary");
                // The flag is set before refresh because refresh returns without fetching while
                // foreground is false.
                EndPointServiceManager.getInstance().foreground = true;
                EndPointService.getInstance().refresh();
            }
            EndPointModule.onAppInForeground();
        } catch (Throwable e) {
            MmsPlayerUtils.logMmsError(e, "onAppInForeground error");
        }
    }

    @Override
    public void onShopeeSdkInit() {
        try {
            EndPointRefreshManager.getInstance().start();
        } catch (Exception e) {
            MmsPlayerUtils.logMmsError(e, "mms onShopeeSdkInit + " + MmsPlayerUtils.appContext);
        }
    }
}

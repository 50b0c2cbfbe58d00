package com.dalveren.app.plugin.df;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveren.addon.common.DataResponse2;
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesHolder;
import com.dalveren.addon.dynamicfeatures.proto.DownloadCallback;
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadDFModulesResponse;
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDownloadSessionStatusResponse;
import com.dalveren.addon.dynamicfeatures.proto.SessionStatusListener;
import com.dalveren.app.plugin.DynamicFeatureManager;
import com.dalveren.app.react.dynamic.DynamicLoadingLayout;
import com.dalveren.app.react.dynamic.ErrorView;
import com.dalveren.es.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen that waits for dynamic-feature modules ("moduleNames", plug-in ids or module names)
 * to be delivered: it asks the app's dynamic-feature provider for them, lets the dynamic-feature
 * manager start their plug-ins once they are installed and then closes with RESULT_OK; when the
 * request is refused or the download fails it shows the loading layout's error, whose button asks
 * again.
 */
public class DynamicFeatureActivity extends AppCompatActivity implements ErrorView.ErrorCallback {

    public ArrayList<String> moduleNames;
    public ArrayList<String> rnBundleNames;
    public int downloadMode;
    public int retryCount;
    public boolean allowMobileData;
    /** The error layout, built the first time an error is shown. */
    public DynamicLoadingLayout progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (moduleNames == null || moduleNames.isEmpty()) {
            finish();
            return;
        }
        requestModules();
    }

    public void requestModules() {
        // The manager sets the app's provider when it is first used.
        final List<String> names = DynamicFeatureManager.INSTANCE.resolveModuleNames(moduleNames);
        DynamicFeaturesHolder.provider.downloadModules(names, downloadMode, allowMobileData,
                new DownloadCallback() {
                    @Override
                    public void onResponse(DataResponse2<DynamicFeaturesDownloadDFModulesResponse> response) {
                        new DynamicFeatureManager.DownloadModulesCallback(names).onResponse(response);
                        DynamicFeaturesDownloadDFModulesResponse data = response.data();
                        if (response.code() != 0 || data == null || data.resultCode() != 0) {
                            showError();
                        }
                    }
                },
                new SessionStatusListener() {
                    @Override
                    public void onResponse(DataResponse2<DynamicFeaturesGetDownloadSessionStatusResponse> response) {
                        // The manager starts the installed modules' plug-ins or reports the failure.
                        new DynamicFeatureManager.SessionStatusCallback(names).onResponse(response);
                        DynamicFeaturesGetDownloadSessionStatusResponse data = response.data();
                        if (data != null && data.sessionStatus() == 5) {
                            setResult(Activity.RESULT_OK);
                            runOnUiThread(new FinishActivityRunnable(DynamicFeatureActivity.this));
                        } else if (data != null && data.sessionStatus() == 6) {
                            showError();
                        }
                    }
                });
    }

    public void showError() {
        runOnUiThread(new SetupLoadingViewRunnable(this, this, R.drawable.ic_web_network_error_120,
                R.string.sp_web_network_error_title, R.string.sp_web_network_error_message));
    }

    /** The error layout's button: ask for the modules again. */
    @Override
    public void onCancel() {
        requestModules();
    }
}

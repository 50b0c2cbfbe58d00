package com.dalveren.app.react.modules.app.data;

import com.google.gson.JsonObject;
import com.dalveren.addon.databridge.impl.DataGetHandler;
import com.dalveren.app.apm.ApmInitializer;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.http.data.FeatureToggle;
import com.dalveren.app.react.modules.app.appmanager.DialogUtils;
import com.dalveren.app.util.FeatureToggleManager;

import java.util.List;

public class FeatureToggleBridge implements DataGetHandler {
    public FeatureToggleManager toggleStore;

    public FeatureToggleBridge(FeatureToggleManager featureToggleManager) {
        this.toggleStore = featureToggleManager;
    }

    @Override
    public JsonObject handleRequest(String str) {
        // report every use of the deprecated v1 bridge before answering
        IllegalStateException illegalStateException = new IllegalStateException("Feature toggle v1 bridge is deprecated and shouldn't be used. Please take a screenshot and inform the developer @developer@company.example");
        // Reported to both the crash reporter and the APM non-fatal channel; the reply itself is
        // unaffected.
        ShopeeApplication.getInstance().component.crashReporter().reportException(illegalStateException, "");
        ApmInitializer.getNonFatal().report(illegalStateException);
        JsonObject jsonObject = new JsonObject();
        // After reporting, the output matches FeatureToggleV2Bridge but comes from the legacy
        // manager's list.
        List<FeatureToggle> list = this.toggleStore.getFeatureToggles();
        if (DialogUtils.isListEmpty(list)) {
            return jsonObject;
        }
        for (FeatureToggle featureToggle : list) {
            // A duplicate name keeps the last toggle's value.
            jsonObject.addProperty(featureToggle.name, featureToggle.toggle);
        }
        return jsonObject;
    }

    @Override
    public boolean canHandle(String str) {
        return "featureToggle".equals(str);
    }
}

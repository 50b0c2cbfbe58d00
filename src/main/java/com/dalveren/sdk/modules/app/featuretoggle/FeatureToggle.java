package com.dalveren.sdk.modules.app.featuretoggle;

public interface FeatureToggle {
    boolean isFeatureOn(String featureName);
}

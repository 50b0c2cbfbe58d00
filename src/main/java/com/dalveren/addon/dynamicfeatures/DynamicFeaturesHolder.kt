package com.dalveren.addon.dynamicfeatures

/** The app's dynamic-feature provider, set once at start (DynamicFeatureManager). */
object DynamicFeaturesHolder {
    lateinit var provider: DynamicFeaturesProvider
}

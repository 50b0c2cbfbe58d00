package com.dalveren.base.react

import com.facebook.react.ReactPackage

/** A plug-in that adds React packages to the app's React host (collected by BaseFeatureManager). */
interface ReactPackageProvider {
    fun provideReactPackages(): List<ReactPackage>
}

package com.dalveren.app.sdk.dagger2

import com.dalveren.app.application.ShopeeApplication

/** The SDK graph's application part: the app the SDK runs in. */
class SdkAppModule(val application: ShopeeApplication)

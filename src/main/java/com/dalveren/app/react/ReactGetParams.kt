package com.dalveren.app.react

import com.dalveren.react.modules.imageview.GetParams

/** Lets the image views reach the app's React package, whose store records the bundle images read. */
class ReactGetParams(@JvmField val holder: ShopeeReactPackage) : GetParams

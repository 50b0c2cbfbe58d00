package com.dalveren.luban.common.component

import android.content.ComponentCallbacks2

/** A task told of configuration changes and memory pressure through [AppComponentMgr]. */
interface AppComponentListener : ComponentCallbacks2

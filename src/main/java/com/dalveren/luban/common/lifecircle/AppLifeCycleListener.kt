package com.dalveren.luban.common.lifecircle

import android.app.Application

/** A task that follows the app's activities; [AppLifeCircleMgr] hands it every callback. */
interface AppLifeCycleListener : Application.ActivityLifecycleCallbacks

package com.dalveren.luban.module.pageloading.business

import com.dalveren.luban.api.pageloading.PageLoadingModuleApi
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.module.LubanModule
import com.dalveren.luban.module.task.TaskProvider

/** The page-loading monitor: marks itself installed; the tree holds no page-loading task for it. */
class PageLoadingModule : LubanModule, PageLoadingModuleApi {
    companion object {
        private const val TAG = "PAGE_LOADING_Module"
    }

    override fun install() {
        PageLoadingState.initialized = true
        Logger2.logDebugIfEnabled(TAG, "PageLoadingModule install")
    }

    override fun taskFactory(): TaskProvider? = null

    override fun taskFactories(): Iterable<TaskProvider>? = null
}

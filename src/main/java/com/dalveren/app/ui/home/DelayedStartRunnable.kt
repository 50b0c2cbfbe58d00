package com.dalveren.app.ui.home

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.domain.interactor.util.PostLaunchTasksInteractor

/**
 * The home screen's delayed start (posted by the presenter 10 s after onStart): the post-launch
 * tasks are built only now and run in their own background queue.
 */
class DelayedStartRunnable(private val presenter: HomePresenter) : Runnable {
    override fun run() {
        presenter.utilInteractorLazy.get()
            .submit(PostLaunchTasksInteractor.PostLaunchTaskParams(ShopeeApplication.get()))
    }
}

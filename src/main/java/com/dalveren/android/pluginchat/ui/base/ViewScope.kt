package com.dalveren.android.pluginchat.ui.base

/**
 * The presenters of one screen: the screen's start, stop and destroy reach each of them.
 */
class ViewScope {
    private val presenters = ArrayList<BasePresenter<*>>()
    private val presenters2 = ArrayList<BasePresenter2<*>>()

    fun attach(presenter: BasePresenter<*>) {
        presenters.add(presenter)
    }

    fun addPresenter(presenter: BasePresenter2<*>) {
        presenters2.add(presenter)
    }

    fun onStart() {
        presenters.forEach { it.onStart() }
        presenters2.forEach {
            it.onAttach()
            it.onStart()
        }
    }

    fun onStop() {
        presenters.forEach { it.onStop() }
        presenters2.forEach {
            it.onStop()
            it.onDetach()
        }
    }

    fun onDestroy() {
        presenters.forEach { it.onDestroy() }
        presenters2.forEach { it.onDestroy() }
        presenters.clear()
        presenters2.clear()
    }
}

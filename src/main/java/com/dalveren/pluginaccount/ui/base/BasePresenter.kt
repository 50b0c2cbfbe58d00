package com.dalveren.pluginaccount.ui.base

/**
 * A presenter of the account screens: it holds the screen it is bound to. Binding runs [onStart],
 * where a presenter registers its listeners; reading [view] while unbound throws.
 */
abstract class BasePresenter<V : Any> {

    private var boundView: V? = null

    var view: V
        get() = boundView ?: throw IllegalStateException("${javaClass.simpleName} has no bound view")
        set(value) {
            boundView = value
        }

    fun bind(view: V) {
        this.view = view
        onStart()
    }

    fun unbind() {
        boundView = null
    }

    open fun onStart() {}
}

package com.dalveren.android.pluginchat.ui.base

/** A row view that shows one item of a list. */
interface Bindable<T> {
    fun bind(data: T)
}

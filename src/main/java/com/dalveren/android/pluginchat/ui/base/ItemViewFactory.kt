package com.dalveren.android.pluginchat.ui.base

import android.content.Context
import android.view.View

/** Makes the rows of an [ItemAdapter]: the view type of each item, and a view for each type. */
interface ItemViewFactory {
    fun createView(context: Context, viewType: Int): View

    fun getViewType(data: Any, position: Int): Int
}

package com.dalveren.design.fznativefeatures.recyclerview.viewholder

import android.view.View
import com.dalveren.design.fznativefeatures.recyclerview.RecyclerItem

/**
 * Runs the action row's listener on a tap.
 */
class ClickableTextClickListener(private val item: RecyclerItem.ActionItem) : View.OnClickListener {
    override fun onClick(view: View) {
        item.listener()
    }
}

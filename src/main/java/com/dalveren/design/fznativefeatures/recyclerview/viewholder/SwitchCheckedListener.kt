package com.dalveren.design.fznativefeatures.recyclerview.viewholder

import android.widget.CompoundButton
import com.dalveren.design.fznativefeatures.recyclerview.RecyclerItem

/**
 * Ignores changes: set while a recycled switch takes its new item's state.
 */
object SwitchCheckedListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
    }
}

/**
 * Reports the switch's new state to its item.
 */
class BoundSwitchCheckedListener(private val item: RecyclerItem.SwitchItem) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        item.listener(isChecked)
    }
}

/*
 * Binds a switch item, setting the title, checked state, optional secondary text and enabled
 * state. A tap on the row flips the switch and calls the item's listener with the new value. At
 * the end of bind, the switch's change listener is replaced by one tied to this item, so later
 * changes go to the current item.
 */
package com.dalveren.design.fznativefeatures.recyclerview.viewholder

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.dalveren.design.fznativefeatures.recyclerview.RecyclerItem
import com.dalveren.es.R

/**
 * Displays a switch with a primary and an optional secondary text.
 */
class SwitchViewHolder(itemView: View) : HighlightViewHolder(itemView) {

    override fun bind(item: RecyclerItem) {
        super.bind(item)
        val switchItem = item as RecyclerItem.SwitchItem
        val primaryTextView = itemView.findViewById<TextView>(R.id.primary_text)
        primaryTextView.text = switchItem.title
        // This listener is set before isChecked, so restoring the stored state does not reach the
        // listener bound to the previous item.
        itemView.findViewById<SwitchCompat>(R.id.checkbox).setOnCheckedChangeListener(SwitchCheckedListener)
        itemView.findViewById<SwitchCompat>(R.id.checkbox).isChecked = switchItem.checked
        if (switchItem.secondaryText != null) {
            val secondaryTextView = itemView.findViewById<TextView>(R.id.secondary_text)
            secondaryTextView.text = switchItem.secondaryText
        }
        if (switchItem.disabled) {
            itemView.isEnabled = false
            itemView.findViewById<SwitchCompat>(R.id.checkbox).isEnabled = false
        } else {
            itemView.isEnabled = true
            itemView.findViewById<SwitchCompat>(R.id.checkbox).isEnabled = true
        }
        // The flip also reaches the item-bound checked listener attached below, because that
        // listener is in place by the time a click can happen.
        itemView.setOnClickListener {
            itemView.findViewById<SwitchCompat>(R.id.checkbox).isChecked = !itemView.findViewById<SwitchCompat>(R.id.checkbox).isChecked
            switchItem.listener.invoke(itemView.findViewById<SwitchCompat>(R.id.checkbox).isChecked)
        }
        itemView.findViewById<SwitchCompat>(R.id.checkbox).setOnCheckedChangeListener(BoundSwitchCheckedListener(switchItem))
    }
}

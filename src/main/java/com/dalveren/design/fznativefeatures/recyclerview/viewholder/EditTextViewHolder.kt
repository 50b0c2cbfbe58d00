/*
 * Binds an input item by setting the field's hint and the button label. The description appears
 * only when it is non-null. The button passes the field's current text to the item's onClick.
 */
package com.dalveren.design.fznativefeatures.recyclerview.viewholder

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.dalveren.design.fznativefeatures.recyclerview.RecyclerItem
import com.dalveren.es.R

/**
 * Displays an editable text field and a button.
 */
class EditTextViewHolder(itemView: View) : HighlightViewHolder(itemView) {
    override fun bind(item: RecyclerItem) {
        super.bind(item)
        val inputItem = item as RecyclerItem.InputItem
        itemView.findViewById<EditText>(R.id.editTextView).hint = inputItem.hint
        itemView.findViewById<Button>(R.id.editTextButton).text = inputItem.buttonText
        // Visibility is set in both branches because a reused holder may carry the previous item's
        // state.
        if (inputItem.description == null) {
            itemView.findViewById<TextView>(R.id.editTextDescription).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.editTextDescription).text = inputItem.description
            itemView.findViewById<TextView>(R.id.editTextDescription).visibility = View.VISIBLE
        }
        // The text is read when the button is pressed, not at bind time, so onClick gets what was
        // typed; bind sets only the hint, so any text already in the field stays as it is.
        itemView.findViewById<Button>(R.id.editTextButton).setOnClickListener {
            val onClick = inputItem.onClick
            onClick(itemView.findViewById<EditText>(R.id.editTextView).text.toString())
        }
    }
}

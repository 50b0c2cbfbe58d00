package com.dalveren.app.ui.dialog

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The quantity row of the offer sheet: the quantity typed, checked against the stock, and a note
 * under it ([contentView]) that a sheet may hide.
 */
class QuantityDialog(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val input = EditText(context)

    @JvmField
    val contentView = TextView(context)

    /** The most that can be asked for: the stock of the item or the picked model. */
    var maxQuantity = Int.MAX_VALUE

    init {
        orientation = VERTICAL
        input.inputType = InputType.TYPE_CLASS_NUMBER
        input.setText("1")
        addView(input)
        addView(contentView)
    }

    /** The quantity, or an error: -1 when it isn't a number, -2 when 0, -3 when above the stock. */
    fun getQuantity(): Int {
        val quantity = input.text.toString().trim().toIntOrNull() ?: return -1
        return when {
            quantity < 0 -> -1
            quantity == 0 -> -2
            quantity > maxQuantity -> -3
            else -> quantity
        }
    }

    fun setQuantity(quantity: Int) {
        input.setText(quantity.toString())
    }
}

package com.dalveren.app.ui.dialog

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.es.R

/**
 * The quantity row of the offer sheet: the quantity typed or stepped with its minus and plus
 * buttons ([DecreaseQuantityListener], [IncreaseQuantityListener]), checked against the stock,
 * and a note under it ([contentView]) that a sheet may hide.
 */
class QuantityDialog(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    @JvmField
    val quantityInput = EditText(context)

    @JvmField
    val decreaseButton = Button(context)

    @JvmField
    val increaseButton = Button(context)

    @JvmField
    val contentView = TextView(context)

    /** The most that can be asked for: the stock of the item or the picked model. */
    @JvmField
    var maxQuantity = Int.MAX_VALUE

    /** Shown when the plus button would pass [maxQuantity]. */
    @JvmField
    var maxMessage: String = context.getString(R.string.sp_quantity_exceed_stock)

    /** Shown when the minus button would go below one. */
    @JvmField
    var minMessage: String = context.getString(R.string.sp_quantity_not_0)

    init {
        orientation = VERTICAL
        quantityInput.inputType = InputType.TYPE_CLASS_NUMBER
        quantityInput.setText("1")
        decreaseButton.text = "-"
        increaseButton.text = "+"
        decreaseButton.setOnClickListener(DecreaseQuantityListener(this))
        increaseButton.setOnClickListener(IncreaseQuantityListener(this))
        val row = LinearLayout(context)
        row.addView(decreaseButton)
        row.addView(quantityInput)
        row.addView(increaseButton)
        addView(row)
        addView(contentView)
        applyQuantity(this, 1)
    }

    fun setMaxQuantity(maxQuantity: Int) {
        this.maxQuantity = maxQuantity
        applyQuantity(this, quantityInput.text.toString().trim().toIntOrNull() ?: 1)
    }

    /** The quantity, or an error: -1 when it isn't a number, -2 when 0, -3 when above the stock. */
    fun getQuantity(): Int {
        val quantity = quantityInput.text.toString().trim().toIntOrNull() ?: return -1
        return when {
            quantity < 0 -> -1
            quantity == 0 -> -2
            quantity > maxQuantity -> -3
            else -> quantity
        }
    }

    fun setQuantity(quantity: Int) {
        quantityInput.setText(quantity.toString())
        applyQuantity(this, quantity)
    }

    companion object {
        /**
         * Shows, after a step to [quantity], which way the quantity can still go: the minus button
         * dims at one and the plus button at the stock. Both stay clickable, so a step past either
         * end still shows its message.
         */
        @JvmStatic
        fun applyQuantity(dialog: QuantityDialog, quantity: Int) {
            dialog.decreaseButton.alpha = if (quantity > 1) 1f else 0.4f
            dialog.increaseButton.alpha = if (quantity < dialog.maxQuantity) 1f else 0.4f
        }
    }
}

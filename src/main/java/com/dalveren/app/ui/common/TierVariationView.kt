package com.dalveren.app.ui.common

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.app.web.protocol.Variant

/**
 * The item's models as a list of choices in the offer sheet; one can be picked at a time, and a
 * second tap on the picked one drops the choice.
 */
class TierVariationView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /** Told of each pick; null when the choice is dropped. */
    interface OnVariantSelectedListener {
        fun onVariantSelected(variant: Variant?)
    }

    var selectedVariant: Variant? = null
        private set

    private var listener: OnVariantSelectedListener? = null

    init {
        orientation = VERTICAL
    }

    fun bind(variants: List<Variant>, listener: OnVariantSelectedListener?) {
        this.listener = listener
        selectedVariant = null
        removeAllViews()
        for (variant in variants) {
            val option = TextView(context)
            option.text = variant.name ?: variant.modelID.toString()
            option.tag = variant
            option.setOnClickListener { select(if (selectedVariant === variant) null else variant) }
            addView(option)
        }
    }

    private fun select(variant: Variant?) {
        selectedVariant = variant
        for (i in 0 until childCount) {
            val option = getChildAt(i)
            option.isSelected = variant != null && option.tag === variant
        }
        listener?.onVariantSelected(variant)
    }
}

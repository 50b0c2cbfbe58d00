/*
 * Shows a header row in the product selection list. It inflates a TextView layout and adds it to
 * itself as a full-width RecyclerView row with a bottom border and Dimens padding. On bind it
 * shows the product's subtitle.
 */
package com.dalveren.android.pluginchat.ui.product

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.tools.helper.Dimens
import com.dalveren.android.pluginchat.ui.base.Bindable
import com.dalveren.es.R
import com.dalveren.plugins.chatinterface.product.ProductData

internal class ProductHeaderView(context: Context) : FrameLayout(context), Bindable<Any> {

    val label: TextView

    init {
        // Inflated with attachToRoot false so addView can add it below; the layout's root must be
        // a TextView or the cast to label fails.
        val view =
            LayoutInflater.from(context).inflate(
                R.layout.cpl_chat_product_select_item_header_view,
                this,
                false
            )!!
        addView(view)
        label = view as TextView
        // RecyclerView.LayoutParams let this view be used directly as a list row.
        layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setBackgroundResource(R.drawable.cpl_bottom_border_no_background)
        val padding = Dimens.paddingHorizontal
        val vertical = Dimens.paddingVertical
        setPadding(padding, vertical, padding, vertical)
    }

    override fun bind(data: Any) {
        // Data that is not ProductData is skipped, which leaves the previous text in place.
        val item = (data as? ProductData) ?: return
        label.text = item.subtitle
    }
}

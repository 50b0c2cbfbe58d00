/*
 * Creates rows for the product list. Each product's tierIndex is its view type; type -2 gives a
 * header view, and every other type gives a selectable product row.
 */
package com.dalveren.android.pluginchat.ui.product

import android.content.Context
import android.view.View
import com.dalveren.android.pluginchat.ui.base.ItemViewFactory
import com.dalveren.plugins.chatinterface.product.ProductData

internal class ProductViewFactory : ItemViewFactory {
    override fun createView(context: Context, viewType: Int): View {
        // View type -2 marks a header row
        return if (viewType == -2) {
            ProductHeaderView(context)
        } else {
            ProductSelectItemView(context, true)
        }
    }

    override fun getViewType(data: Any, position: Int): Int {
        // Every data item must be ProductData, or the cast throws.
        val product = data as ProductData
        return product.tierIndex
    }
}

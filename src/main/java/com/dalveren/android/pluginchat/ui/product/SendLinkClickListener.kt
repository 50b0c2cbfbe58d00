/*
 * Handles clicks on the send-link button. When the stored count is positive, it puts every product
 * in the selection cache into a ProductResult and converts it to a JSON object. The object goes
 * back through the navigator together with the activity.
 */
package com.dalveren.android.pluginchat.ui.product

import android.view.View
import com.dalveren.android.pluginchat.util.GsonUtils
import com.dalveren.plugins.chatinterface.product.result.ProductResult

class SendLinkClickListener(
    private val selectionView: ProductSelectionView,
    private val selectedCount: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The count is fixed when the listener is built, so a listener made for zero selections
        // ignores clicks.
        if (selectedCount <= 0) {
            return
        }
        val navigator = selectionView.navigator
        val productList = selectionView.chatProductSelectManager.productsById.values.toList()
        val navigatorWrapper = navigator.navigatorWrapper
        val activity = navigator.activity
        val data = GsonUtils.gson.toJsonTree(ProductResult(productList)).asJsonObject
        // If the wrapped navigator is null, nothing is sent.
        navigatorWrapper.navigator?.goBackWithData(activity, data)
    }

}

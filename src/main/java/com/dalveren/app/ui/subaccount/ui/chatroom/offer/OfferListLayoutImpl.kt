/*
 * Inflates the offer list's XML layout, then calls init once the views exist. The constructor
 * swaps in this instance's notifier while init_ registers the listener, then restores the previous
 * notifier, so the registration lands only on onViewChangedNotifier_. The first onFinishInflate
 * inflates the layout and fires that notifier, which leads to onViewChanged and so to init; later
 * calls skip both. Nothing is set up until onFinishInflate is called.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.offer

import android.content.Context
import android.view.View
import com.dalveren.es.R
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class OfferListLayoutImpl : OfferListLayout, HasViews, OnViewChangedListener {
    
    public override fun onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true
            inflate(context, R.layout.sa_offer_product_selection_list_layout, this)
            onViewChangedNotifier_.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }
    
    public override fun <T : View?> internalFindViewById(id: Int): T {
        // Unchecked cast: the caller's expected type must match the view's real class, or a
        // ClassCastException appears where the result is used.
        return findViewById<View>(id) as T
    }
    private var alreadyInflated_: Boolean = false
    val onViewChangedNotifier_: OnViewChangedNotifier = OnViewChangedNotifier()
    
    constructor(context: Context, shopId: Int, itemId: Int, sellerMode: Boolean) : super(context, shopId
    , itemId, sellerMode) {
        val onViewChangedNotifier: OnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_()
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier)
    }
    
    private fun init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
    }
    
    override fun onViewChanged(hasViews: HasViews) {
        init()
    }
}

/*
 * Wraps a checkout, not an order, as a list item. Its id is the checkout id, and its only button
 * opens a web page for that checkout in WebPageActivity_. The checkout reference is final and is
 * also passed to the superclass constructor.
 */
package com.dalveren.app.domain.data.order.xfactory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.es.R;

public class CheckoutDetailsItem extends BuyerOrderItem {

    public final CheckoutItem checkoutItem;

    public CheckoutDetailsItem(CheckoutItem checkoutItem) {
        super(checkoutItem);
        this.checkoutItem = checkoutItem;
    }

    @Override
    public long getOrderId() {
        // getOrderId returns the checkout id here, so any caller keyed on order ids receives a
        // checkout id for this item.
        return checkoutItem.getCheckoutId();
    }

    @Override
    public ActionButton createActionButton() {
        return new ActionButton(AppTools.getString(R.string.sp_check_details), 0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The page address is built on each tap by appending the checkout id to a
                        // fixed payment path. For example, id 42 gives that path followed by 42.
                        String url = "https://mall.store.example/buyer/payment/"
                                + checkoutItem.getCheckoutId();
                        // The tapped view's context is used both to build the intent and to decide
                        // below how the page is started.
                        Context context = v.getContext();
                        Intent intent = new Intent(context, WebPageActivity_.class);
                        intent.putExtra("url", url);
                        // Activities start for a result; other contexts start the page directly
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            activity.startActivityForResult(intent, -1, null);
                        } else {
                            context.startActivity(intent, null);
                        }
                    }
                });
    }
}

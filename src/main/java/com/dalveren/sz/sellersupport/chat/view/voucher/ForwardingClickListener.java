/*
 * Forwards every click to the wrapped listener if one was supplied; with a null delegate the click
 * does nothing.
 */
package com.dalveren.sz.sellersupport.chat.view.voucher;

import android.view.View;

public final class ForwardingClickListener implements View.OnClickListener {

    public final View.OnClickListener delegate;

    public ForwardingClickListener(View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        if (delegate != null) {
            delegate.onClick(v);
        }
    }
}

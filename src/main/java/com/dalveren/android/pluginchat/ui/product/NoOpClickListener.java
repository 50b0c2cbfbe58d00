/*
 * Click listener that does nothing, shared through one INSTANCE because it holds no state.
 */
package com.dalveren.android.pluginchat.ui.product;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View it) { }
}

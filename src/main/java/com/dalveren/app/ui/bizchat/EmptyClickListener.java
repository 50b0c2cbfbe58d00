/*
 * Singleton click listener whose onClick does nothing, so one shared instance serves as a no-op.
 */
package com.dalveren.app.ui.bizchat;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(View view) {
    }
}

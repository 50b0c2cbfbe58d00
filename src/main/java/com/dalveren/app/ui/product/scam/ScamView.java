package com.dalveren.app.ui.product.scam;

import android.content.Context;
import android.widget.LinearLayout;

import com.dalveren.app.util.AppRouter;

/** The scam warning view; the activity component gives it the screen's router. */
public class ScamView extends LinearLayout {
    public AppRouter appRouter;

    public ScamView(Context context) {
        super(context);
    }
}

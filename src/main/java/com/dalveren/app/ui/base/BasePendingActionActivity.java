package com.dalveren.app.ui.base;

import android.content.Intent;
import android.os.Bundle;

/**
 * A screen that acts on what its intent asks once it is shown: hasPendingAction is set when an
 * intent arrives (at creation or a new intent) and cleared by the subclass when it has acted.
 */
public class BasePendingActionActivity extends BaseActionActivity {

    public boolean hasPendingAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        hasPendingAction = savedInstanceState == null;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        hasPendingAction = true;
    }
}

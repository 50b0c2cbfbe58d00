/*
 * Handles the exit tap on the template preview by clearing returnedFromEdit and then running the
 * activity's back handling.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.view.View;

public class TemplatePreviewExitListener implements View.OnClickListener {

    public final SSZMediaTemplatePreviewActivity activity;

    public TemplatePreviewExitListener(SSZMediaTemplatePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is cleared before onBackPressed because TemplatePreviewSaveListener checks it
        // to block exports.
        activity.returnedFromEdit = false;
        activity.onBackPressed();
    }
}

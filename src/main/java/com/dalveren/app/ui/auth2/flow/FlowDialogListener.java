/*
 * Answers a dialog in the header step of an auth flow by writing a numeric user response into
 * HeaderFlowState and then asking AuthView to move on. onNegative and onPositive pass the dialog
 * to DialogCallbacks with this listener, and both outcomes end in navigateNext.
 */
package com.dalveren.app.ui.auth2.flow;

import com.dalveren.app.ui.auth2.AuthView;
import com.dalveren.app.ui.dialog.DialogCallbacks;
import com.dalveren.app.ui.dialog.DialogListener;
import com.dalveren.materialdialogs.MaterialDialog;

public final class FlowDialogListener implements DialogListener {
    public final HeaderFlowState flowState;
    public final AuthView authFlow;

    public FlowDialogListener(HeaderFlowState headerFlowState, AuthView authView) {
        this.flowState = headerFlowState;
        this.authFlow = authView;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        // The dialog is not handled here; DialogCallbacks receives both this listener and the
        // dialog.
        DialogCallbacks.onNegative(this, dialog);
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        DialogCallbacks.onPositive(this, dialog);
    }

    @Override // com.dalveren.app.ui.dialog.DialogListener
    public void onCancel() {
        // Cancel stores 3 and confirm stores 1, set before navigateNext so the next step reads it.
        this.flowState.setUserResponse(3);
        this.authFlow.navigateNext();
    }

    @Override // com.dalveren.app.ui.dialog.DialogListener
    public void onConfirm() {
        this.flowState.setUserResponse(1);
        this.authFlow.navigateNext();
    }
}

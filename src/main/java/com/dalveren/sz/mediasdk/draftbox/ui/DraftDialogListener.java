package com.dalveren.sz.mediasdk.draftbox.ui;

import android.app.Dialog;

/**
 * Hears the answer to the save-draft question asked when an edit page is left.
 */
public interface DraftDialogListener {
    /** The dialog was closed without an answer; the page stays. */
    void onDiscard(Dialog dialog, boolean doNotDisplayAgain);

    /** Save the edit as a draft. */
    void onSave(Dialog dialog);

    /** Drop the edit and leave the page. */
    void onDiscardAndFinish(Dialog dialog);
}

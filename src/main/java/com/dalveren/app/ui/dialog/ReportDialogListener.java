package com.dalveren.app.ui.dialog;

/**
 * Answers of the report dialog: the checked description on submit, or a cancel.
 */
public interface ReportDialogListener {
    void onSubmit(String description);

    default void onCancel() {
    }
}

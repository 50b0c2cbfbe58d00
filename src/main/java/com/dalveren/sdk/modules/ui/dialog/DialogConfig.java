package com.dalveren.sdk.modules.ui.dialog;

/** What a {@link DialogModule} dialog shows. A button without text is left out. */
public final class DialogConfig {
    public final String title;
    public final String message;
    public final String positiveText;
    public final String negativeText;
    /** The negative button shows even without its own text (with the platform's "Cancel"). */
    public final boolean negativeEnable;
    public final boolean cancelable;
    /** A close button in the title bar; it closes the dialog like a cancel. */
    public final boolean closeIcon;
    /** The screen behind the dialog is dimmed. */
    public final boolean needDim;

    private DialogConfig(Builder builder) {
        this.title = builder.title;
        this.message = builder.message;
        this.positiveText = builder.positiveText;
        this.negativeText = builder.negativeText;
        this.negativeEnable = builder.negativeEnable;
        this.cancelable = builder.cancelable;
        this.closeIcon = builder.closeIcon;
        this.needDim = builder.needDim;
    }

    public static final class Builder {
        public String title;
        public String message;
        public String positiveText;
        public String negativeText;
        public boolean negativeEnable;
        public boolean cancelable;
        public boolean closeIcon;
        public boolean needDim;

        public DialogConfig build() {
            return new DialogConfig(this);
        }
    }
}

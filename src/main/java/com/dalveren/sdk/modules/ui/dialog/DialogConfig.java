package com.dalveren.sdk.modules.ui.dialog;

/**
 * Texts of a confirm dialog. Empty buttons are left out.
 */
public final class DialogConfig {
    public final String title;
    public final String content;
    public final String confirmText;
    public final String cancelText;
    public final boolean cancelable;

    public DialogConfig(Builder builder) {
        this.title = builder.title;
        this.content = builder.content;
        this.confirmText = builder.confirmText;
        this.cancelText = builder.cancelText;
        this.cancelable = builder.cancelable;
    }

    public static final class Builder {
        public String title;
        public String content;
        public String confirmText;
        public String cancelText;
        public boolean cancelable = true;

        public DialogConfig build() {
            return new DialogConfig(this);
        }
    }
}

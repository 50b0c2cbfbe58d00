/*
 * Shared singleton PopupListener that overrides nothing, so only the interface's own method bodies
 * run.
 */
package com.dalveren.app.web;

import com.dalveren.webpopup.WebPopupView;

public final class EmptyPopupListener implements WebPopupView.PopupListener {
    public static final EmptyPopupListener INSTANCE = new EmptyPopupListener();
}

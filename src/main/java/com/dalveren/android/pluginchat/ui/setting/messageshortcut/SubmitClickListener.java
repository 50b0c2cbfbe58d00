package com.dalveren.android.pluginchat.ui.setting.messageshortcut;

import android.view.View;

import com.dalveren.android.pluginchat.domain.interactor.buyerseller.SetChatQuickReplyInteractor;

/**
 * Saves the edit screen's text: a new shortcut when the screen opened on no text, else the
 * shortcut at its position.
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final ShortcutEditView view;

    public SubmitClickListener(ShortcutEditView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        String text = view.editText.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        int action = view.text.isEmpty() ? SetChatQuickReplyInteractor.ADD : SetChatQuickReplyInteractor.EDIT;
        view.adapter.show();
        view.presenter.interactor.submit(
            new SetChatQuickReplyInteractor.SetChatQuickReplyParams(action, true, view.position, text, 10));
    }
}

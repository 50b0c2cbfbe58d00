package com.dalveren.android.pluginchat.ui.setting.messageshortcut;

import android.app.Activity;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusHandle;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.android.pluginchat.dagger.coroutine.ChatViewUtils;
import com.dalveren.es.R;
import com.dalveren.plugins.chatinterface.Result2;

/**
 * The edit screen's saved change ("SET_MESSAGE_SHORTCUTS"): once saved the screen closes with its
 * result; a refused text (code 52) asks whether to read the community rules; another failure shows
 * its message.
 */
public class ShortcutEditEventHandler implements EventBusHandle {
    public final ShortcutEditPresenter presenter;

    public final EventBusListener listener = new EventBusListener() {
        @Override
        public void onEvent(EventBusMessage message) {
            ShortcutEditView view = presenter.view;
            if (view == null || message == null) {
                return;
            }
            view.adapter.hide();
            if (message.data instanceof Result2.Success) {
                view.activity.setResult(Activity.RESULT_OK);
                view.activity.finish();
            } else if (message.data instanceof Result2.Error) {
                Result2.Error error = (Result2.Error) message.data;
                if (error.getErrorCode() == 52) {
                    ChatViewUtils.showDialog(view.getContext(),
                        AppTools.string(R.string.sp_label_message_auto_reply_violate_t_and_c),
                        AppTools.string(R.string.sp_label_ok),
                        AppTools.string(R.string.sp_label_learn_more),
                        new ShortcutRuleCallback(view));
                } else {
                    String text = error.getErrorMsg();
                    ChatViewUtils.showSnackbar(view,
                        text != null && !text.isEmpty() ? text : AppTools.string(R.string.sp_unknown_error), 0);
                }
            }
        }
    };

    public ShortcutEditEventHandler(ShortcutEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("SET_MESSAGE_SHORTCUTS", listener, EventBus.Bus.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("SET_MESSAGE_SHORTCUTS", listener, EventBus.Bus.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}

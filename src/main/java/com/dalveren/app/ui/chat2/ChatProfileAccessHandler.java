/*
 * Callback that takes an Integer argument. When the chat view reports that profile access is
 * blocked, it shows a no-permission toast instead of passing the Integer to the presenter's
 * openUserProfile. It returns null in both cases.
 */
package com.dalveren.app.ui.chat2;

import com.dalveren.app.manager.ToastManager;
import com.dalveren.es.R;

import kotlin.jvm.functions.Function1;

public final class ChatProfileAccessHandler implements Function1 {
    public final BaseChatView chatView;

    @Override
    public final Object invoke(Object obj) {
        BaseChatView baseChatView = this.chatView;
        Integer num = (Integer) obj;
        if (baseChatView.isProfileAccessBlocked()) {
            ToastManager.instance.showToastResId(R.string.sp_no_permission_profile_access);
        } else {
            baseChatView.presenter.openUserProfile(num);
        }
        return null;
    }

    public ChatProfileAccessHandler(BaseChatView baseChatView) {
        this.chatView = baseChatView;
    }
}

/*
 * Callback that passes its Integer argument straight to the presenter's openUserProfile, without
 * the access check that ChatProfileAccessHandler makes, and then returns null.
 */
package com.dalveren.app.ui.chat2;

import kotlin.jvm.functions.Function1;

public final class ChatSelectHandler implements Function1 {
    public final BaseChatView chatView;

    @Override
    public final Object invoke(Object obj) {
        BaseChatView baseChatView = this.chatView;
        Integer num = (Integer) obj;
        baseChatView.presenter.openUserProfile(num);
        return null;
    }

    public ChatSelectHandler(BaseChatView baseChatView) {
        this.chatView = baseChatView;
    }
}

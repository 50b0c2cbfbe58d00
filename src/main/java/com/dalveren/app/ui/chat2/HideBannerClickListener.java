package com.dalveren.app.ui.chat2;

import android.view.View;

public class HideBannerClickListener implements View.OnClickListener {
    public final BaseChatView owner;

    public HideBannerClickListener(BaseChatView baseChatView) {
        this.owner = baseChatView;
    }

    @Override
    public void onClick(View v) {
        // GONE, so the banner is removed from layout rather than just hidden.
        owner.mTranslationNoticeView.setVisibility(View.GONE);
    }
}

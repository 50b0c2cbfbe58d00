/*
 * Header provider for the conversation adapter that builds a dismissible scam warning notice;
 * dismissing it turns the user's scam alert setting off and removes the header.
 */
package com.dalveren.app.ui.chat2;

import android.view.View;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.ui.base.BaseHeaderAdapter;
import com.dalveren.app.ui.common.NoticeView_;
import com.dalveren.es.R;

public class ScamAlertViewProvider implements BaseHeaderAdapter.ViewProvider {

    public final ChatConversationView chatView;

    public ScamAlertViewProvider(ChatConversationView chatView) {
        this.chatView = chatView;
    }

    @Override
    public View get() {
        // A new notice is built on each call and finished by hand, since it is constructed in
        // code.
        final NoticeView_ noticeView = new NoticeView_(chatView.getContext());
        noticeView.onFinishInflate();
        noticeView.setNotice(AppTools.getString(R.string.tw_scam_alert_text));
        noticeView.setOnDismissListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatView.userConfigStore.scamAlertSettings.setEnabled(false);

                // The provider is cleared before the refresh so rebinding no longer draws a
                // header, and the range change also makes ChatAdapterDataObserver recheck the
                // empty state.
                chatView.adapter.headerProvider = null;
                chatView.adapter.notifyItemRangeChanged(0, chatView.adapter.getItemCount());
            }
        });
        noticeView.setLeftIcon(R.drawable.ic_pop_warning);
        return noticeView;
    }
}

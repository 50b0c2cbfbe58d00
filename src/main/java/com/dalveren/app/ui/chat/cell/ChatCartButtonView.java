/*
 * Shows or hides a chat cell's icon and go-to-cart button based only on the region config, not on
 * the message passed to bind. The two views are assigned by the subclass ChatSystemMessageView
 * when its layout inflates.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.ui.base.BaseCell2;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.util.OrderNavigator;

public class ChatCartButtonView extends RelativeLayout implements BaseCell2 {
    public ImageView iconView;
    public Button gotoCartButton;
    public OrderNavigator chatBus;
    public RegionConfig regionConfig;

    public ChatCartButtonView(Context context) {
        super(context);
        ((Injector) ((ComponentProvider) context).getComponent()).inject(this);
    }

    @Override
    public void bind(Object data) {
        ChatMessage message = (ChatMessage) data;
        // 0 and 8 are View.VISIBLE and View.GONE: a full build shows both views, and any other
        // build removes them from the layout.
        int action = this.regionConfig.isFullBuild() ? 0 : 8;
        this.iconView.setVisibility(action);
        this.gotoCartButton.setVisibility(action);
    }

    public interface Injector {
        void inject(ChatCartButtonView view);
    }
}

/*
 * Chat cell that shows a hint message's text next to an icon, and hides both when the message
 * reports isTW().
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.ui.base.BaseCell2;

public class ChatHintView extends LinearLayout implements BaseCell2 {
	public View spaceView;
	public TextView label;
	public ImageView icon;
	
	public ChatHintView(Context context) {
		super(context);
	}
	
	@Override
	public void bind(Object data) {
		ChatMessage viewModel = (ChatMessage) data;
		// INVISIBLE rather than GONE keeps the label and icon taking up their space; the text is
		// still set below even while hidden.
		if (viewModel.isTW()) {
		    label.setVisibility(INVISIBLE);
		    icon.setVisibility(INVISIBLE);
        } else {
		    label.setVisibility(VISIBLE);
		    icon.setVisibility(VISIBLE);
        }
		label.setText(viewModel.getText());
	}
}

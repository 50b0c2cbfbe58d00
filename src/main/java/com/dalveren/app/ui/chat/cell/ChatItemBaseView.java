package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.ui.base.BaseCell2;

/**
 * A chat row of an icon and a label: the subclass inflates them and shows labelText and iconRes
 * at once; a bound message replaces the label with its text.
 */
public abstract class ChatItemBaseView extends LinearLayout implements BaseCell2 {
    public TextView label;
    public ImageView icon;
    public CharSequence labelText;
    public int iconRes;
    /** The screen that shows the row: it opens a user's page and takes a tapped row's item. */
    public CellHost cellHost;
    /** The signed-in user, against whom a message's other party is told. */
    public UserInfo currentUser;
    /** The bound row. */
    public final ViewModel viewModel = new ViewModel();

    /** What the row's click listeners ask of the screen that shows it. */
    public interface CellHost {
        void openUserPage(int userId);

        void handleItemClick(Object item);
    }

    /** The row's bound item: the message it shows. */
    public static final class ViewModel {
        public ChatMessage item;

        public ChatMessage getItem() {
            return item;
        }
    }

    public ChatItemBaseView(Context context) {
        super(context);
    }

    public ChatItemBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bind(Object data) {
        ChatMessage message = (ChatMessage) data;
        viewModel.item = message;
        if (message != null && message.getText() != null) {
            label.setText(message.getText());
        }
    }
}

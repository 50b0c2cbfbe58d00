/*
 * Row view for one message shortcut, bound from a PositionedString. The constructor inflates the
 * row and keeps its icon and title, throwing if either is missing. bind then styles the row as an
 * add-new entry when the shortcut text is empty, and as a normal entry otherwise.
 */
package com.dalveren.android.pluginchat.ui.setting.messageshortcut;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.android.pluginchat.ui.base.Bindable;
import com.dalveren.es.R;
import com.dalveren.plugins.chatinterface.messageshortcut.PositionedString;

public class ShortcutItemView extends LinearLayout implements Bindable<PositionedString> {

    public TextView titleText;
    public ImageView iconView;

    public ShortcutItemView(Context context) {
        super(context);
        View root = LayoutInflater.from(context).inflate(R.layout.cpl_message_shortcut_item_layout, this, false);
        addView(root);
        // missingId names, in the thrown message, the first required view found absent.
        int missingId = R.id.button;
        ImageView icon = (ImageView) root.findViewById(R.id.button);
        if (icon != null) {
            missingId = R.id.text;
            TextView title = (TextView) root.findViewById(R.id.text);
            if (title != null) {
                LinearLayout rootLayout = (LinearLayout) root;
                this.titleText = title;
                this.iconView = icon;
                return;
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void bind(PositionedString shortcut) {
        // Set first; replaced by the add-new label when the text is empty.
        titleText.setText(shortcut.item);
        // TextUtils.isEmpty treats null and "" alike, so both produce the add-new row with its
        // icon and complement color.
        if (TextUtils.isEmpty(shortcut.item)) {
            titleText.setText(AppTools.getString(R.string.sp_label_add_new_msg_shortcut));
            iconView.setImageDrawable(AppTools.getDrawable(R.drawable.cpl_ic_addto));
            titleText.setTextColor(AppTools.getColor(R.color.complement));
        } else {
            iconView.setImageDrawable(AppTools.getDrawable(R.drawable.cpl_ic_arrow_right));
            titleText.setTextColor(AppTools.getColor(R.color.black87));
        }
    }
}

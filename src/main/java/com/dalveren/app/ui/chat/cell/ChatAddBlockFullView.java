/*
 * A chat cell that shows block, add-to-contacts and report buttons inside a card. The constructor
 * registers the view as a listener on its own notifier. onFinishInflate then inflates the layout
 * once and fires that notifier, which runs onViewChanged. onViewChanged wires the buttons and
 * styles the card. Each button click first calls an inherited action method and then logs a
 * "chat_window" click event with its own section name.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixtefen.android.appkit.tools.helper.DimenHelper;
import com.dalveren.app.ui.chat2.ChatTracker;
import com.dalveren.es.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatAddBlockFullView extends ChatAddCellView
    implements HasViews, OnViewChangedListener {
    public boolean isInflated = false;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public ChatAddBlockFullView(Context context) {
        super(context);
        // The notifier is swapped in only for the registration, so this view joins viewNotifier
        // and not whatever notifier is current; restoring the previous one afterwards leaves other
        // views under construction unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag makes the layout inflate into this view only once, so repeated onFinishInflate
        // calls cannot add the children twice.
        if (!isInflated) {
            isInflated = true;
            inflate(getContext(), R.layout.chat_add_block_full_item_layout, this);

            // This runs after inflation so that onViewChanged can find the inflated buttons by id.
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View blockButton = hasViews.internalFindViewById(R.id.block_button);
        View addButton = hasViews.internalFindViewById(R.id.add_button);
        View reportButton = hasViews.internalFindViewById(R.id.report_button);
        // A button missing from the layout gives null and is simply left unwired; the card styling
        // below still applies.
        if (blockButton != null) {
            blockButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendBlockEvent();
                    ChatTracker.INSTANCE.trackWithSection("chat_window", "click", null, "block", null, 20);
                }
            });
        }
        if (addButton != null) {
            addButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onAddClick();
                    ChatTracker.INSTANCE.trackWithSection("chat_window", "click", null, "add_to_contacts", null, 20);
                }
            });
        }
        if (reportButton != null) {
            reportButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendReportEvent();
                    ChatTracker.INSTANCE.trackWithSection("chat_window", "click", null, "report", null, 20);
                }
            });
        }
        // The card takes the full parent width and wraps its height, with the same cardMargin on
        // all four sides; it is stacked vertically on a rounded white background.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        int margin = DimenHelper.cardMargin;
        layoutParams.setMargins(margin, margin, margin, margin);
        setLayoutParams(layoutParams);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.drawable.white_background_corner);
    }
}

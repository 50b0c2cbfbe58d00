package com.dalveren.app.ui.actionbox.actionrequired;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.ui.ar.ProductDiscountTagView;
import com.dalveren.app.ui.base.BaseExpandableAdapter;

/**
 * A group's row in the action box (ActionRequiredItemView builds and binds it): the action's
 * headline, text and time, in bold while it is unread, and the arrow of a group that has more
 * actions. A click opens the action (marking it read first when it is unread); a long click asks
 * whether to delete it.
 */
public class ActionRequiredItemBaseView extends ConstraintLayout
        implements BaseExpandableAdapter.ItemView<ActionContentInfo> {

    public View orderImages;
    public View imageExt;
    public TextView orderLabel;
    public TextView orderTime;
    public TextView orderContent;
    public RatingPanel ratingPanel;
    public View divider;
    public ImageView imageArrow;
    public View rightContainer;
    public ProductDiscountTagView productImageDiscountTagView1;
    public ProductDiscountTagView productImageDiscountTagView2;
    public ProductDiscountTagView productImageDiscountTagView3;
    public ImageView bigBannerImageView;
    public TextView originalPriceImage1TextView;
    public TextView originalPriceImage2TextView;
    public TextView originalPriceImage3TextView;
    public TextView promoPriceImage1TextView;
    public TextView promoPriceImage2TextView;
    public TextView promoPriceImage3TextView;
    public Barrier barrier;

    public ActionRequiredItemBaseView(Context context) {
        super(context);
    }

    @Override
    public void bind(final ActionContentInfo item, final int position, final BaseExpandableAdapter.ItemListener listener) {
        orderLabel.setText(item.getTitle());
        orderContent.setText(item.getContent());
        orderTime.setText(formatTime(item.getCreateTime()));
        orderLabel.setTypeface(null, item.isUnread() ? Typeface.BOLD : Typeface.NORMAL);
        imageArrow.setVisibility(item.getChildList().isEmpty() ? View.GONE : View.VISIBLE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null) {
                    return;
                }
                if (item.isUnread()) {
                    listener.onActionRead(item, position, position);
                } else {
                    listener.onActionClicked(item, position, position);
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener == null) {
                    return false;
                }
                listener.showDeleteDialog(item);
                return true;
            }
        });
    }

    /** The time as the list shows it ("5 minutes ago"); an unknown time (0) shows nothing. */
    public static CharSequence formatTime(int createTime) {
        if (createTime <= 0) {
            return "";
        }
        return DateUtils.getRelativeTimeSpanString(createTime * 1000L, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS);
    }
}

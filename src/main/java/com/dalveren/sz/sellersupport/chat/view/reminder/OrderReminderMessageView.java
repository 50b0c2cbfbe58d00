/*
 * Shows a chat message that carries a shop id and an order id as a card with the order's details
 * and rate actions, fetching the order info once per message state. bindMessage and refresh both
 * go through showReminder, which reads the cached refresh state and entity for the message id from
 * SZChatMsgCache and picks the loading, content, retry or failure display. When a fetch is needed,
 * fetchOrderInfo runs the view's OrderInfoTask, and its callbacks write the entity and the new
 * state into the cache before passing the message to refreshMessage. Detaching clears the bound
 * message and cancels a pending call.
 */
package com.dalveren.sz.sellersupport.chat.view.reminder;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgUnratedOrderReminder;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache;
import com.dalveren.sz.sellersupport.chat.data.entity.OrderInfoEntity;
import com.dalveren.sz.sellersupport.chat.network.task.OrderInfoTask;
import com.dalveren.sz.sellersupport.chat.network.executor.RequestCallback;
import com.dalveren.sz.sellersupport.chat.view.base.BaseMessageView;
import com.squareup.wire.Message;

import retrofit2.Call;

public class OrderReminderMessageView extends BaseMessageView {
    public static final int DEFAULT_ID = 0;
    /**
     * Message and reminder from the last showReminder call that passed its null checks; refresh
     * redraws from them and onDetachedFromWindow clears both.
     */
    public ChatMessage2 conversation;
    public SZOrderReminderView reminderView;
    /**
     * One task per view; its orderCall is the pending request that showReminder and
     * onDetachedFromWindow may cancel.
     */
    public OrderInfoTask orderInfoTask;
    public ChatMsgUnratedOrderReminder reminder;

    @Override
    public void refresh() {
        ChatMsgUnratedOrderReminder chatMsgUnratedOrderReminder;
        ChatMessage2 chatMessage2;
        // Redraws only when attached and both fields are set, so after onDetachedFromWindow has
        // cleared them this does nothing.
        if (isAttachedToWindow() && (chatMessage2 = this.conversation) != null && (chatMsgUnratedOrderReminder = this.reminder) != null) {
            showReminder(chatMessage2, chatMsgUnratedOrderReminder);
        }
    }

    public OrderReminderMessageView(Context context, boolean isOut) {
        super(context, isOut);
        int layoutId;
        // Both layouts must contain order_reminder_view, since reminderView is looked up by that
        // id after inflating into this view.
        if (isOut) {
            layoutId = R.layout.sz_generic_message_order_reminder_layout_outgoing;
        } else {
            layoutId = R.layout.sz_generic_message_order_reminder_layout_incoming;
        }
        LayoutInflater.from(context).inflate(layoutId, this);
        this.reminderView = this.findViewById(R.id.order_reminder_view);
        this.orderInfoTask = new OrderInfoTask();
    }

    @Override
    public void bindMessage(ChatMessage2 chatMessage, Message message, Object obj) {
        // The message is cast without a check: a message of another type throws
        // ClassCastException, while null reaches showReminder and changes nothing.
        showReminder(chatMessage, (ChatMsgUnratedOrderReminder) message);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.conversation = null;
        this.reminder = null;
        OrderInfoTask task = this.orderInfoTask;
        Call<OrderInfoEntity> call = task.orderCall;
        // Only a call that exists and is not already cancelled is cancelled.
        if (call != null && !call.isCanceled()) {
            task.orderCall.cancel();
        }
    }

    public void showReminder(final ChatMessage2 chat, final ChatMsgUnratedOrderReminder reminder) {
        int refreshState;
        // Without a reminder or its item_list nothing changes, including the bound fields and the
        // cache.
        if (reminder != null && reminder.item_list != null) {
            // Outgoing copies hide the footer, which bind uses as the rate button, together with
            // its divider.
            if (outGoing) {
                SZOrderReminderView view = this.reminderView;
                view.footerView.setVisibility(View.GONE);
                view.dividerView.setVisibility(View.GONE);
            }
            // The previous message is captured before the fields are overwritten so the cancel
            // check below can compare message ids.
            ChatMessage2 previous = this.conversation;
            this.reminder = reminder;
            this.conversation = chat;
            OrderInfoTask task = this.orderInfoTask;
            Call<OrderInfoEntity> call = task.orderCall;
            // Cancel any request started for a different previously bound message before reading
            // the cache for this one; a redraw of the same message keeps its pending request.
            if (call != null && !call.isCanceled() && (previous == null || previous.messageId != chat.messageId)) {
                task.orderCall.cancel();
            }
            OrderInfoEntity orderEntity = SZChatMsgCache.orderReminderEntityCache().get(chat.messageId);
            int orderReminderRefreshState = SZChatMsgCache.getOrderReminderRefreshState(chat.messageId);
            Integer num = reminder.shop_id;
            int shopId = num == null ? 0 : num.intValue();
            Long l = reminder.order_id;
            // A null or non-positive shop or order id forces state 4 and stores it, overriding any
            // cached state; for example shop_id null gives shopId 0, so the card shows the failure
            // text and no request is made.
            if (shopId <= 0 || (l == null ? 0 : l.longValue()) <= 0) {
                SZChatMsgCache.orderReminderRefreshCache().put(chat.messageId, 4);
                refreshState = 4;
            } else {
                refreshState = orderReminderRefreshState;
            }
            AppLogger.log("SZGenericMessageUnratedOrderReminderView- " + chat.messageId + ", refreshState -- " + refreshState);
            // 2: request failed, 3: order info fetched, 4: invalid shop or order id
            if (refreshState == 0) {
                if (orderEntity == null) {
                    showLoading();
                } else {
                    SZOrderReminderView view = this.reminderView;
                    view.loadingView.setVisibility(View.GONE);
                    view.retryView.setVisibility(View.GONE);
                    view.contentLayout.setVisibility(View.VISIBLE);
                    this.reminderView.bind(chat, reminder, orderEntity);
                }
                // Written before fetching so that redraws while the request is pending take the
                // state 1 branch instead of starting another request.
                SZChatMsgCache.orderReminderRefreshCache().put(chat.messageId, 1);
                fetchOrderInfo(chat, reminder);
            } else if (refreshState == 1) {
                if (orderEntity == null) {
                    showLoading();
                } else {
                    SZOrderReminderView view = this.reminderView;
                    view.loadingView.setVisibility(View.GONE);
                    view.retryView.setVisibility(View.GONE);
                    view.contentLayout.setVisibility(View.VISIBLE);
                    this.reminderView.bind(chat, reminder, orderEntity);
                }
            } else if (refreshState == 2) {
                SZOrderReminderView view = this.reminderView;
                // State 2 shows one tappable line made of the fail text followed by the retry
                // text, each in its own color; with a 10-character fail text and a 5-character
                // retry text the spans cover 0 to 10 and 10 to 15.
                RetryClickListener retryListener = new RetryClickListener(this, chat, reminder);
                view.loadingView.setVisibility(View.GONE);
                view.contentLayout.setVisibility(View.INVISIBLE);
                String failText = AppTools.getString(R.string.chat_voucher_load_fail);
                String retryText = failText + AppTools.getString(R.string.chat_retry);
                ForegroundColorSpan failSpan = new ForegroundColorSpan(AppTools.getColor(R.color.sz_generic_voucher_retry_text_color));
                ForegroundColorSpan retrySpan = new ForegroundColorSpan(AppTools.getColor(R.color.sz_generic_main_color));
                SpannableString spannable = new SpannableString(retryText);
                spannable.setSpan(failSpan, 0, failText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(retrySpan, failText.length(), retryText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.retryView.setText(spannable);
                view.retryView.setOnClickListener(retryListener);
                view.retryView.setVisibility(View.VISIBLE);
                // Listeners set by an earlier bind are removed, so taps on the footer or the
                // details do nothing in this state.
                view.footerView.setOnClickListener(null);
                view.detailLayout.setOnClickListener(null);
            } else if (refreshState != 3) {
                // State 4 shows the fail text alone with no click listener, so no retry is
                // offered; states other than 0 to 4 leave the views unchanged.
                if (refreshState == 4) {
                    SZOrderReminderView view = this.reminderView;
                    view.loadingView.setVisibility(View.GONE);
                    view.contentLayout.setVisibility(View.INVISIBLE);
                    view.retryView.setVisibility(View.VISIBLE);
                    view.retryView.setText(AppTools.getString(R.string.chat_voucher_load_fail));
                    view.retryView.setOnClickListener(null);
                    view.footerView.setOnClickListener(null);
                    view.detailLayout.setOnClickListener(null);
                }
            } else if (orderEntity != null) {
                SZOrderReminderView view = this.reminderView;
                view.loadingView.setVisibility(View.GONE);
                view.retryView.setVisibility(View.GONE);
                view.contentLayout.setVisibility(View.VISIBLE);
                this.reminderView.bind(chat, reminder, orderEntity);
                SZChatMsgCache.orderReminderRefreshCache().put(chat.messageId, 0);
            }
        }
    }

    /**
     * Null shop or order ids are passed to the task as 0.
     */
    public final void fetchOrderInfo(final ChatMessage2 chat, final ChatMsgUnratedOrderReminder reminder) {
        int i;
        long j;
        Integer num = reminder.shop_id;
        if (num == null) {
            i = 0;
        } else {
            i = num.intValue();
        }
        Long l = reminder.order_id;
        if (l == null) {
            j = 0;
        } else {
            j = l.longValue();
        }
        // The callbacks use the captured chat rather than the view's fields, so results are stored
        // under the message that was requested even if the view has since been rebound.
        this.orderInfoTask.execute(new OrderInfoTask.OrderInfoParams(i, j, chat.isSender), new RequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                OrderInfoEntity orderInfoEntity = (OrderInfoEntity) obj;
                SZChatMsgCache.orderReminderEntityCache().put(chat.messageId, orderInfoEntity);
                // Success writes state 3 even when the entity is null.
                SZChatMsgCache.orderReminderRefreshCache().put(chat.messageId, 3);
                OrderReminderMessageView.this.refreshMessage(chat);
                if (orderInfoEntity != null) {
                    AppLogger.log("SZGenericMessageUnratedOrderReminderView- getOrderInfo: " + orderInfoEntity.toJson());
                }
            }

            @Override
            public void onError(int errCode, String errorMsg) {
                // Failure writes state 2, so the next showReminder for the message draws the retry
                // line.
                SZChatMsgCache.orderReminderRefreshCache().put(chat.messageId, 2);
                OrderReminderMessageView.this.refreshMessage(chat);
                AppLogger.log("SZGenericMessageUnratedOrderReminderView- getOrderInfo: failed " + errCode);
            }
        });
    }

    /**
     * Content is made INVISIBLE rather than GONE, so it keeps its layout space while the loading
     * view shows.
     */
    public final void showLoading() {
        SZOrderReminderView view = this.reminderView;
        view.loadingView.setVisibility(View.VISIBLE);
        view.contentLayout.setVisibility(View.INVISIBLE);
        view.retryView.setVisibility(View.GONE);
    }
}

/*
 * Renders an exclusive voucher chat message. It has no claim step: the use button shows from
 * construction onward. A per-message refresh state and a cached voucher entity in SZChatMsgCache
 * decide whether bindVoucher shows loading, content, retry or error. In state 0,
 * fetchVoucherStatus runs, and its callback stores the result and the next state and then calls
 * refreshMessage to bind again. Statuses from the voucher store, read under the buildCacheKey key,
 * pass through handleClaimStatus to pick the button's look.
 */
package com.dalveren.sz.sellersupport.chat.view.voucher;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgExclusiveVoucher;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache;
import com.dalveren.sz.sellersupport.chat.data.entity.GetVoucherResponseEntity;
import com.dalveren.sz.sellersupport.chat.network.executor.RequestCallback;
import com.dalveren.sz.sellersupport.chat.network.task.GetVoucherTask;
import com.dalveren.sz.sellersupport.chat.view.base.BaseMessageView;
import com.squareup.wire.Message;

public class ExclusiveVoucherView extends BaseMessageView {

    /**
     * Refresh state meaning "not fetched yet". Only this state starts a fetch.
     */
    public static final int DEFAULT_STATE = 0;

    public SZVoucherItemView voucherItemView;
    public GetVoucherTask taskRunner = new GetVoucherTask();
    public boolean outgoing;

    /**
     * Only the use button's text depends on direction: "view" for outgoing and "use" for incoming.
     */
    public ExclusiveVoucherView(Context context, boolean outgoing) {
        super(context, outgoing);

        this.outgoing = outgoing;
        int layout = outgoing ? R.layout.sz_generic_message_voucher_layout_outgoing
                : R.layout.sz_generic_message_voucher_layout_incoming;
        LayoutInflater.from(context).inflate(layout, this);
        voucherItemView = findViewById(R.id.voucher_item_view);
        voucherItemView.getButton().showUseButton();

        if (outgoing) {
            voucherItemView.getButton().useButtonText.setText(AppTools.getString(R.string.chat_voucher_view));
        } else {
            voucherItemView.getButton().useButtonText.setText(AppTools.getString(R.string.chat_voucher_use));
        }

    }

    /**
     * The state map is static and shared, so this clears the refresh state of every message, not
     * only this view's message.
     */
    public void resetRefreshCache() {
        SZChatMsgCache.voucherRefreshCache().clear();
    }

    @Override
    public void bindMessage(ChatMessage2 chatMessage, Message message, Object o) {
        bindVoucher(chatMessage, (ChatMsgExclusiveVoucher) message);
    }

    /**
     * A null voucher returns before anything is rebound. The view keeps its previous content.
     */
    public void bindVoucher(ChatMessage2 chatMessage, final ChatMsgExclusiveVoucher vcMsg) {
        if (vcMsg == null) {
            return;
        }

        final SZVoucherItemButton buttonView = voucherItemView.getButton();
        ExclusiveVoucherLinkClickListener linkClickListener = new ExclusiveVoucherLinkClickListener(
                this, vcMsg);
        // This link listener is set first on every bind. For incoming messages with loaded
        // content, bindUseAction later replaces it on the same button.
        buttonView.useButtonText.setOnClickListener(new DelegatingClickListener(linkClickListener));

        String cacheKey = buildCacheKey(vcMsg);

        GetVoucherResponseEntity voucher = SZChatMsgCache.voucherEntityCache().get(cacheKey);
        boolean voucherExpired =
                voucher != null && TextUtils.equals("finished", voucher.getStatus());

        // refresh states: 0 not fetched, 1 loading, 2 retryable failure, 3 loaded, 4 not found
        int currentState = SZChatMsgCache.getVoucherRefreshState(chatMessage.messageId);

        // With no cached entity, the loading view shows and the state becomes 1. Either way a
        // fetch starts. A bind while in state 1 draws loading and starts no new request.
        if (currentState == DEFAULT_STATE) {
            if (voucher == null) {
                voucherItemView.showLoading();
                SZChatMsgCache.voucherRefreshCache().put(chatMessage.messageId, 1);
            } else {
                voucherItemView.showContent();
                voucherItemView.bindVoucher(voucher);

                //handle voucher claim status
                String vcStatus = getVoucherStatus(vcMsg);
                // With no stored status, "" falls through to the use button. Unlike the claimable
                // view, no claimed flag is checked here.
                if (!TextUtils.isEmpty(vcStatus)) {
                    handleClaimStatus(getVoucherStatus(vcMsg));
                } else {
                    handleClaimStatus("");
                }

                // There is no claimed check here, so stock-out shows the stamp unless the stored
                // status is expired or not_satisfy_rule. A "finished" entity then overrides
                // everything with the expired look.
                if (voucher.isStock_out() &&
                        !"voucher_expired".equals(vcStatus) &&
                        !"voucher_not_satisfy_rule".equals(vcStatus)) {
                    handleClaimStatus("voucher_stock_out");
                }

                if (voucherExpired) {
                    handleClaimStatus("voucher_expired");
                }

                bindUseAction(chatMessage, vcMsg, voucher);
            }

            this.fetchVoucherStatus(chatMessage, vcMsg);
        } else if (currentState == 1) {
            if (voucher == null) {
                voucherItemView.showLoading();
            }
        } else if (currentState == 3) {
            if (voucher != null) {
                voucherItemView.showContent();
                voucherItemView.bindVoucher(voucher);

                //handle voucher claim status
                String vcStatus = getVoucherStatus(vcMsg);
                if (!TextUtils.isEmpty(vcStatus)) {
                    handleClaimStatus(getVoucherStatus(vcMsg));
                } else {
                    handleClaimStatus("");
                }

                if (voucher.isStock_out() &&
                        !"voucher_expired".equals(vcStatus) &&
                        !"voucher_not_satisfy_rule".equals(vcStatus)) {
                    handleClaimStatus("voucher_stock_out");
                }

                if (voucherExpired) {
                    handleClaimStatus("voucher_expired");
                }

                bindUseAction(chatMessage, vcMsg, voucher);
            }
        } else if (currentState == 2) {
            AppLogger.log("VoucherView- show retry ui");
            voucherItemView.showLoadFailed(new ExclusiveVoucherRefreshClickListener(
                    this, chatMessage, vcMsg));
        } else if (currentState == 4) {
            AppLogger.log("VoucherView- show failed ui");
            voucherItemView.showError();
        }
    }

    /**
     * For messages the user received, the use button's listener becomes an
     * ExclusiveVoucherClickListener that is given the fetched entity. Sent messages keep the link
     * listener from bindVoucher.
     */
    public final void bindUseAction(final ChatMessage2 chatMessage, final ChatMsgExclusiveVoucher vcMsg,
            final GetVoucherResponseEntity voucher) {

        //only set action for incoming voucher
        if (chatMessage.isSender) {
            return;
        }

        final SZVoucherItemButton button = voucherItemView.getButton();

        ExclusiveVoucherClickListener listener = new ExclusiveVoucherClickListener(this, vcMsg, voucher,
                chatMessage);
        button.useButtonText.setOnClickListener(new DelegatingClickListener(listener));
    }

    /**
     * Success stores the entity and sets state 3. A 404 sets state 4 even if an entity is cached.
     * Other errors set state 2 only when nothing is cached, so cached content stays visible after
     * a transient failure.
     */
    public final void fetchVoucherStatus(final ChatMessage2 chatMessage,
            final ChatMsgExclusiveVoucher vcMsg) {
        GetVoucherTask.GetVoucherParams taskParams = new GetVoucherTask.GetVoucherParams(
                vcMsg.promotion_id,
                vcMsg.shop_id,
                vcMsg.voucher_code,
                chatMessage.isSender);
        taskRunner.execute(taskParams, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                GetVoucherResponseEntity voucherEntity = (GetVoucherResponseEntity) result;
                SZChatMsgCache.voucherEntityCache().put(buildCacheKey(vcMsg), voucherEntity);
                SZChatMsgCache.voucherRefreshCache().put(chatMessage.messageId, 3);
                refreshMessage(chatMessage);
            }

            @Override
            public void onError(int responseCode, String responseResult) {
                GetVoucherResponseEntity voucher = SZChatMsgCache.voucherEntityCache()
                        .get(buildCacheKey(vcMsg));
                if (responseCode == 404) {
                    SZChatMsgCache.voucherRefreshCache().put(chatMessage.messageId, 4);
                    refreshMessage(chatMessage);
                } else {
                    if (voucher == null) {
                        SZChatMsgCache.voucherRefreshCache()
                                .put(chatMessage.messageId, 2);
                        refreshMessage(chatMessage);
                    }
                }
            }

        });
    }

    /**
     * The leading "" forces string concatenation. Promotion 7 with code "XY" gives "7XY".
     */
    public final String buildCacheKey(ChatMsgExclusiveVoucher vcMsg) {
        return "" + vcMsg.promotion_id
                + vcMsg.voucher_code;
    }

    public final String getVoucherStatus(ChatMsgExclusiveVoucher vcMsg) {
        return MmsPlayerUtils.getVoucherStore(getContext()).getStatus(buildCacheKey(vcMsg));
    }

    /**
     * voucher_expired and voucher_not_satisfy_rule show the expired look. voucher_stock_out shows
     * the redeemed stamp. voucher_invalid, voucher_not_start and every other value, including ""
     * and null, keep the use button.
     */
    public final void handleClaimStatus(String errorCode) {
        AppLogger.log("VoucherView- handleVoucherClaimStatus " + errorCode);
        if ("voucher_invalid".equals(errorCode)) {
            voucherItemView.getButton().showUseButton();
        } else if ("voucher_expired".equals(errorCode)) {
            voucherItemView.getButton().showExpired();
        } else if ("voucher_stock_out".equals(errorCode)) {
            SZVoucherItemButton buttonView = voucherItemView.getButton();
            buttonView.showStamp();
            buttonView.stampIcon
                    .setImageDrawable(AppTools.getDrawable(R.drawable.sz_generic_message_voucher_stamp_redeemed));
        } else if ("voucher_not_start".equals(errorCode)) {
            voucherItemView.getButton().showUseButton();
        } else if ("voucher_not_satisfy_rule".equals(errorCode)) {
            voucherItemView.getButton().showExpired();
        } else {
            voucherItemView.getButton().showUseButton();
        }
    }

    public SZVoucherItemView getVoucherItemView() {
        return voucherItemView;
    }

    /** Shows the loading view while the voucher's status is fetched again. */
    public final void showLoadingState(ChatMessage2 chatMessage) {
        // State 1 makes binds during the wait show loading and not start another fetch. This
        // method sends no request itself.
        SZChatMsgCache.voucherRefreshCache().put(chatMessage.messageId, 1);
        voucherItemView.showLoading();
    }
}

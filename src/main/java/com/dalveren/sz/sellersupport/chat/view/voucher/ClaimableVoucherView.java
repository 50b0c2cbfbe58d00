/*
 * Renders a claimable voucher chat message. What it shows depends on a per-message refresh state
 * and a cached voucher entity, both kept in SZChatMsgCache. bindVoucher reads both values. In
 * state 0 it starts fetchVoucherStatus, whose callback stores the entity and the new state and
 * then calls refreshMessage, so the message binds again with fresh data. Claim status strings come
 * from the voucher store under the key from buildCacheKey, and handleClaimStatus turns each string
 * into a button state. For incoming messages, setupClaimAction attaches a claim listener, and
 * ClaimVoucherCallback writes the claim outcome back into that same store.
 */
package com.dalveren.sz.sellersupport.chat.view.voucher;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.protocol.shop.ChatMsgVoucher;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache;
import com.dalveren.sz.sellersupport.chat.data.entity.GetVoucherResponseEntity;
import com.dalveren.sz.sellersupport.chat.network.executor.RequestCallback;
import com.dalveren.sz.sellersupport.chat.network.task.GetVoucherTask;
import com.dalveren.sz.sellersupport.chat.network.task.PutVoucherClaimTask;
import com.dalveren.sz.sellersupport.chat.view.base.BaseMessageView;
import com.squareup.wire.Message;

public class ClaimableVoucherView extends BaseMessageView {

    /**
     * Refresh state meaning "not fetched yet". Only this state starts a fetch.
     */
    public static final int DEFAULT_STATE = 0;

    public SZVoucherItemView voucherItemView;
    public GetVoucherTask taskRunner = new GetVoucherTask();
    public PutVoucherClaimTask claimTask = new PutVoucherClaimTask();
    /**
     * Mirrors the flag given to the constructor, which picks the outgoing or incoming layout.
     */
    public boolean outgoing;

    /**
     * Both directions start with the active button and the same use-button text. Only the active
     * button's label differs: "view" for outgoing and "claim" for incoming.
     */
    public ClaimableVoucherView(Context context, boolean outgoing) {
        super(context, outgoing);

        this.outgoing = outgoing;
        int layout = outgoing ? R.layout.sz_generic_message_voucher_layout_outgoing
                : R.layout.sz_generic_message_voucher_layout_incoming;
        LayoutInflater.from(context).inflate(layout, this);
        voucherItemView = findViewById(R.id.voucher_item_view);

        if (outgoing) {
            voucherItemView.getButton().showActive();
            voucherItemView.getButton().activeBtn.setText(AppTools.getString(R.string.chat_voucher_view));
            voucherItemView.getButton().useButtonText.setText(AppTools.getString(R.string.chat_voucher_use));
        } else {
            //for incoming it shows claim, use state
            voucherItemView.getButton().showActive();
            voucherItemView.getButton().activeBtn.setText(AppTools.getString(R.string.voucher_claim));
            voucherItemView.getButton().useButtonText.setText(AppTools.getString(R.string.chat_voucher_use));
        }

    }

    /**
     * The state map is static and shared, so this clears the refresh state of every message, not
     * just this view's message.
     */
    public void resetRefreshCache() {
        SZChatMsgCache.voucherRefreshCache().clear();
    }

    @Override
    public void bindMessage(ChatMessage2 chatMessage, Message message, Object o) {
        bindVoucher(chatMessage, (ChatMsgVoucher) message);
    }

    /**
     * A null voucher returns before anything is rebound, so the view keeps whatever it showed
     * before.
     */
    public void bindVoucher(ChatMessage2 chatMessage, final ChatMsgVoucher vcMsg) {
        if (vcMsg == null) {
            return;
        }

        final SZVoucherItemButton buttonView = voucherItemView.getButton();
        VoucherLinkClickListener linkClickListener = new VoucherLinkClickListener(
                this, vcMsg);
        // This is set on every bind, before the state is checked, so the use button works in every
        // refresh state.
        buttonView.useButtonText.setOnClickListener(new DelegatingClickListener(linkClickListener));

        String cacheKey = buildCacheKey(vcMsg);

        GetVoucherResponseEntity voucher = SZChatMsgCache.voucherEntityCache().get(cacheKey);
        boolean voucherExpired =
                voucher != null && TextUtils.equals("finished", voucher.getStatus());

        // refresh states: 0 not fetched, 1 loading, 2 retryable failure, 3 loaded, 4 not found
        int currentState = SZChatMsgCache.getVoucherRefreshState(chatMessage.messageId);

        // With a cached entity, content is drawn at once. Without one, the loading view shows and
        // the state becomes 1. In both cases a fetch starts. Because state 1 has its own branch,
        // binds during the request show loading instead of fetching again.
        if (currentState == DEFAULT_STATE) {
            if (voucher == null) {
                voucherItemView.showLoading();
                SZChatMsgCache.voucherRefreshCache().put(chatMessage.messageId, 1);
            } else {
                voucherItemView.showContent();
                voucherItemView.bindVoucher(voucher);

                //handle voucher claim status
                String vcStatus = getVoucherStatus(vcMsg);
                // A status from the voucher store wins. Next comes the entity's claimed flag.
                // Otherwise "" falls through to the active button.
                if (!TextUtils.isEmpty(vcStatus)) {
                    handleClaimStatus(getVoucherStatus(vcMsg));
                } else if (voucher.isClaimed()) {
                    handleClaimStatus("claimed");
                } else {
                    handleClaimStatus("");
                }

                // Later handleClaimStatus calls override earlier ones. The stock-out stamp applies
                // unless the voucher is claimed or the stored status is expired or
                // not_satisfy_rule. A "finished" entity then forces the expired look over
                // everything. Example: stock_out, unclaimed, stored "voucher_invalid": the button
                // first shows active, then the stamp.
                if (voucher.isStock_out() &&
                        !voucher.isClaimed() &&
                        !"voucher_expired".equals(vcStatus) &&
                        !"voucher_not_satisfy_rule".equals(vcStatus)) {
                    handleClaimStatus("voucher_stock_out");
                }

                if (voucherExpired) {
                    handleClaimStatus("voucher_expired");
                }

                setupClaimAction(chatMessage, vcMsg, voucher);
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
                } else if (voucher.isClaimed()) {
                    handleClaimStatus("claimed");
                } else {
                    handleClaimStatus("");
                }

                if (voucher.isStock_out() &&
                        !voucher.isClaimed() &&
                        !"voucher_expired".equals(vcStatus) &&
                        !"voucher_not_satisfy_rule".equals(vcStatus)) {
                    handleClaimStatus("voucher_stock_out");
                }

                if (voucherExpired) {
                    handleClaimStatus("voucher_expired");
                }

                setupClaimAction(chatMessage, vcMsg, voucher);
            }
        } else if (currentState == 2) {
            AppLogger.log("VoucherView- show retry ui");
            voucherItemView.showLoadFailed(new VoucherRefreshClickListener(
                    this, chatMessage, vcMsg));
        } else if (currentState == 4) {
            AppLogger.log("VoucherView- show failed ui");
            voucherItemView.showError();
        }
    }

    /**
     * Messages the user sent return early, so their active button gets no claim listener from
     * here.
     */
    public final void setupClaimAction(final ChatMessage2 chatMessage, final ChatMsgVoucher vcMsg,
            final GetVoucherResponseEntity voucher) {

        //only set action for incoming voucher
        if (chatMessage.isSender) {
            return;
        }

        final SZVoucherItemButton button = voucherItemView.getButton();

        VoucherClaimClickListener listener = new VoucherClaimClickListener(this, vcMsg, voucher,
                chatMessage);
        button.activeBtn.setOnClickListener(new ForwardingClickListener(listener));
    }

    /**
     * Success stores the entity and sets state 3. A 404 sets state 4 even when an entity is
     * cached. Any other error sets state 2 only if nothing is cached. With a cached entity the
     * state stays unchanged and the cached content stays on screen.
     */
    public final void fetchVoucherStatus(final ChatMessage2 chatMessage,
            final ChatMsgVoucher vcMsg) {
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
     * The leading "" makes the + a string concatenation whatever type promotion_id is. For
     * example, promotion 12 with code "AB" gives "12AB".
     */
    public final String buildCacheKey(ChatMsgVoucher vcMsg) {
        return "" + vcMsg.promotion_id
                + vcMsg.voucher_code;
    }

    /**
     * Reads the status that claim callbacks store under this message's cache key.
     */
    public final String getVoucherStatus(ChatMsgVoucher vcMsg) {
        return MmsPlayerUtils.getVoucherStore(getContext()).getStatus(buildCacheKey(vcMsg));
    }

    /**
     * claimed and voucher_already_claimed show the use button. voucher_expired and
     * voucher_not_satisfy_rule show the expired look. voucher_stock_out shows the redeemed stamp.
     * voucher_invalid, voucher_not_start and any other value, including "" and null, show the
     * active button.
     */
    public final void handleClaimStatus(String errorCode) {
        AppLogger.log("VoucherView- handleVoucherClaimStatus " + errorCode);
        if ("claimed".equals(errorCode)) {
            voucherItemView.getButton().showUseButton();
        } else if ("voucher_already_claimed".equals(errorCode)) {
            voucherItemView.getButton().showUseButton();
        } else if ("voucher_invalid".equals(errorCode)) {
            voucherItemView.getButton().showActive();
        } else if ("voucher_expired".equals(errorCode)) {
            voucherItemView.getButton().showExpired();
        } else if ("voucher_stock_out".equals(errorCode)) {
            SZVoucherItemButton buttonView = voucherItemView.getButton();
            buttonView.showStamp();
            buttonView.stampIcon
                    .setImageDrawable(AppTools.getDrawable(R.drawable.sz_generic_message_voucher_stamp_redeemed));
        } else if ("voucher_not_start".equals(errorCode)) {
            voucherItemView.getButton().showActive();
        } else if ("voucher_not_satisfy_rule".equals(errorCode)) {
            voucherItemView.getButton().showExpired();
        } else {
            voucherItemView.getButton().showActive();
        }
    }

    public SZVoucherItemView getVoucherItemView() {
        return voucherItemView;
    }

    /** Shows the loading view while the voucher's status is fetched again. */
    public final void showLoadingState(ChatMessage2 chatMessage) {
        // State 1 makes binds during the wait take the loading branch. This method only changes
        // the view and the state, and starts no request itself.
        SZChatMsgCache.voucherRefreshCache().put(chatMessage.messageId, 1);
        voucherItemView.showLoading();
    }
}

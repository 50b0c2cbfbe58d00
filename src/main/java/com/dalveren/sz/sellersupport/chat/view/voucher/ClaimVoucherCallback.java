/*
 * Handles the reply to a voucher claim request made from a ClaimableVoucherView. Either outcome
 * writes a status to the voucher store under the view's cache key, then refreshes the chat
 * message. On success that status is "claimed". On failure it is the error code parsed from the
 * response body, and a failure toast may also be shown.
 */
package com.dalveren.sz.sellersupport.chat.view.voucher;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.protocol.shop.ChatMsgVoucher;
import com.dalveren.sdk.util.JsonUtils;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.sellersupport.chat.data.entity.ClaimVoucherErrorEntity;
import com.dalveren.sz.chatbot.entity.NullEntity;
import com.dalveren.sz.sellersupport.chat.network.executor.RequestCallback;
import com.dalveren.sz.sellersupport.chat.util.ToastUtil;

public class ClaimVoucherCallback implements RequestCallback {

    /**
     * Kept so each reply can rebuild the cache key and refresh the same chat message.
     */
    public final ClaimableVoucherView owner;
    public final ChatMsgVoucher voucher;
    public final ChatMessage2 chatMessage;

    public ClaimVoucherCallback(ClaimableVoucherView owner, ChatMsgVoucher voucher,
            ChatMessage2 chatMessage) {
        this.owner = owner;
        this.voucher = voucher;
        this.chatMessage = chatMessage;
    }

    @Override
    public void onError(int responseCode, String responseResult) {
        // If the body fails to parse or parses to null, an empty entity is used, so the log line
        // and getError_code below always have an object to call.
        ClaimVoucherErrorEntity errorEntity = null;
        try {
            errorEntity = JsonUtils.fromJson(responseResult, ClaimVoucherErrorEntity.class);
        } catch (Exception ignored) {
        }
        if (errorEntity == null) {
            errorEntity = new ClaimVoucherErrorEntity();
        }
        AppLogger.log("VoucherView- claim failed " + responseCode + ", " + errorEntity.toJson());

        String errorCode = errorEntity.getError_code();
        String vcKey = owner.buildCacheKey(voucher);
        // The store is written before refreshMessage, so a rebind that reads getVoucherStatus sees
        // this error code.
        MmsPlayerUtils.getVoucherStore(owner.getContext()).sync(vcKey, errorCode);
        owner.refreshMessage(chatMessage);

        // Any response code other than 493 always shows the toast. With 493, only voucher_invalid,
        // voucher_not_satisfy_rule and voucher_not_start show it, so a 493 carrying
        // voucher_expired updates the view without a toast.
        if (responseCode != 493) {
            ToastUtil.showToast(owner.getContext(),
                    AppTools.getString(R.string.chat_voucher_claim_fail));
        } else {
            if ("voucher_invalid".equals(errorCode) ||
                    "voucher_not_satisfy_rule".equals(errorCode) ||
                    "voucher_not_start".equals(errorCode)) {
                ToastUtil.showToast(owner.getContext(),
                        AppTools.getString(R.string.chat_voucher_claim_fail));
            }
        }
    }

    @Override
    public void onSuccess(Object result) {
        NullEntity entity = (NullEntity) result;
        String vcKey = owner.buildCacheKey(voucher);
        MmsPlayerUtils.getVoucherStore(owner.getContext()).sync(vcKey, "claimed");
        owner.refreshMessage(chatMessage);
    }
}

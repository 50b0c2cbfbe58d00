/*
 * Builds the ChatReady packet. Each createPacket call stamps the current server time and a fresh
 * request id, then picks the last message id and the no_need_chat flag according to bizIds. bizIds
 * must be set before the packet is created.
 */
package com.dalveren.app.network.request.chat;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.request.ProtocolRequest;
import com.dalveren.app.react.modules.app.appmanager.DialogUtils;
import com.dalveren.protocol.action.ChatReady;

import java.util.List;

public class ChatReadyRequest extends ProtocolRequest {

    public List<Integer> bizIds;
    
    @Override
    public TcpPacket createPacket() {
        ChatReady.Builder builder = new ChatReady.Builder();
        builder
                .inapp_timestamp(ShopeeApplication.getInstance().appComponent.getTimeManager().clock.getCurrentServerTime())
                .requestid(requestIdGenerator.nextRequestId());

        if (!DialogUtils.isListEmpty(bizIds)) {
            // Example: bizIds [4, 7] takes this branch and asks for chat with no_need_chat false;
            // [7] alone takes the next branch and sends no_need_chat true.
            if (bizIds != null && (bizIds.contains(1) || bizIds.contains(4))) {
                // Biz ids include 1 or 4: use the max last-received-msg-id
                builder.last_msgid(ShopeeApplication.getInstance().appComponent.getChatBadgeResyncManager().getMaxLastReceivedMsgId())
                        .biz_ids(bizIds)
                        .no_need_chat(false);
            } else {
                // Other biz ids: use the stored last-msg-id
                builder.last_msgid(ShopeeApplication.getInstance().appComponent.getLastMsgIdHolder().value.get())
                        .biz_ids(bizIds)
                        .no_need_chat(true);
            }
        } else {
            // No biz ids: use the max last-received id of the sync state
            builder.last_msgid(ShopeeApplication.getInstance().appComponent.getChatBadgeStore().getMaxLastReceived())
                    .no_need_chat(true);
        }
        // The built message is serialized to bytes and wrapped in a TcpPacket with the fixed code
        // 73 + 1 = 74.
        return new TcpPacket(74, builder.build().toByteArray());
    }

}

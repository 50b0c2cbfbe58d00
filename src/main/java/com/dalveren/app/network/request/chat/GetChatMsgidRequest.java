/*
 * Asks for a page of chat message ids around a cursor, either for a user or for a conversation.
 * Each init method fills the query fields and ends in applyDirection, which maps the Direction to
 * the around and chronological flags and then calls prepare() and send(). createPacket reads the
 * fields afterwards and always sends chatid 0.
 */
package com.dalveren.app.network.request.chat;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.network.request.ProtocolRequest;
import com.dalveren.protocol.action.GetChatMsgid;

public class GetChatMsgidRequest extends ProtocolRequest {

    public int userId;
    public long conversationId;
    public int bizId;
    public boolean around;
    public boolean chronological;
    public long cursor;
    public int limit;
    public String convExtId;

    public boolean autoRefresh = true;

    public GetChatMsgidRequest() {

    }

    /**
     * Only the user id, cursor and limit are set here; conversationId, bizId and convExtId keep
     * whatever the object already held, which is 0 and null on a fresh instance.
     */
    public void initByUser(int userId, long timestamp, Direction dir, int limit) {
        this.userId = userId;
        this.cursor = timestamp;
        this.limit = limit;
        this.autoRefresh = true;
        applyDirection(dir);
    }

    public void initConversation(int bizId, long conversationId, long cursor, Direction dir, int limit) {
        // Shorthand that sends no external conversation id and turns autoRefresh on.
        initConversationExt(bizId, conversationId, cursor, dir, limit, null, true);
    }

    public void initConversationExt(int bizId, long conversationId, long cursor, Direction dir, int limit, String convExtId, boolean autoRefresh) {
        this.bizId = bizId;
        this.conversationId = conversationId;
        this.cursor = cursor;
        this.limit = limit;
        this.convExtId = convExtId;
        this.autoRefresh = autoRefresh;
        applyDirection(dir);
    }

    /**
     * Public as well, so calling it directly sends again with the stored fields. Example:
     * OLDER_ONLY clears both flags, NEWER_ONLY sets only chronological, and NEWER_AND_OLDER sets
     * only around.
     */
    public final void applyDirection(Direction dir) {
        switch (dir) {
            case NEWER_AND_OLDER:
                around = true;
                chronological = false;
                break;
            case NEWER_ONLY:
                around = false;
                chronological = true;
                break;
            case OLDER_ONLY:
                around = false;
                chronological = false;
                break;
            default:
                break;

        }
        prepare();
        send();
    }

    @Override
    public TcpPacket createPacket() {
        GetChatMsgid.Builder builder = new GetChatMsgid.Builder();
        builder.requestid(requestIdGenerator.nextRequestId()).userid(userId).chatid(0L)
                .conversation_id(conversationId).biz_id(bizId).around(around).chronological(chronological).cursor(cursor).limit(limit)
                .conv_ext_id(convExtId);

        return new TcpPacket(72, builder.build().toByteArray());
    }

    public enum Direction {
        NEWER_AND_OLDER,
        NEWER_ONLY,
        OLDER_ONLY
    }
}

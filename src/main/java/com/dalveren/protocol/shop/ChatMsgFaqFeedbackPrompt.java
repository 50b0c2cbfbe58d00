/*
 * Defines an immutable Wire protobuf message for a prompt asking for FAQ feedback, holding whether
 * feedback was sent plus user, shop, FAQ and question ids. Values go into the nested Builder,
 * whose build passes it to the private constructor to copy each field, and a Builder made from a
 * message copies them back for edits. equals and the cached hashCode use just these five fields.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ChatMsgFaqFeedbackPrompt extends Message {

    private static final long serialVersionUID = 0L;
    /**
     * Field tags 1 to 5 fix the wire numbering. The UINT64 ids use a signed Long, so values of
     * 2^63 or more show as negative.
     */
    @ProtoField(tag = 1, type = Message.Datatype.BOOL)
    public final Boolean feedback_sent;
    @ProtoField(tag = 2, type = Message.Datatype.UINT64)
    public final Long userid;
    @ProtoField(tag = 3, type = Message.Datatype.UINT64)
    public final Long shopid;
    @ProtoField(tag = 4, type = Message.Datatype.UINT64)
    public final Long faq_id;
    @ProtoField(tag = 5, type = Message.Datatype.UINT64)
    public final Long question_id;

    private ChatMsgFaqFeedbackPrompt(Builder builder) {
        this.feedback_sent = builder.feedback_sent;
        this.userid = builder.userid;
        this.shopid = builder.shopid;
        this.faq_id = builder.faq_id;
        this.question_id = builder.question_id;
        // Gives the base Message the builder, from which Wire carries over unknown fields.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ChatMsgFaqFeedbackPrompt)) {
            return false;
        }
        ChatMsgFaqFeedbackPrompt other = (ChatMsgFaqFeedbackPrompt) obj;
        return equals(feedback_sent, other.feedback_sent)
                && equals(userid, other.userid)
                && equals(shopid, other.shopid)
                && equals(faq_id, other.faq_id)
                && equals(question_id, other.question_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The hash is built once and cached, and 0 means not computed yet. A Boolean hashes to
        // 1231 or 1237, so a set flag alone never gives 0. With only faq_id 2 and question_id 5
        // set, the steps give 0, 0, 0, 2, then 2 * 37 + 5 = 79.
        if (result == 0) {
            result = feedback_sent != null ? feedback_sent.hashCode() : 0;
            result = result * 37 + (userid != null ? userid.hashCode() : 0);
            result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
            result = result * 37 + (faq_id != null ? faq_id.hashCode() : 0);
            result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgFaqFeedbackPrompt> {

        public Boolean feedback_sent;
        public Long userid;
        public Long shopid;
        public Long faq_id;
        public Long question_id;

        public Builder() {
        }

        public Builder faq_id(Long faq_id) {
            this.faq_id = faq_id;
            return this;
        }

        public Builder feedback_sent(Boolean feedback_sent) {
            this.feedback_sent = feedback_sent;
            return this;
        }

        public Builder question_id(Long question_id) {
            this.question_id = question_id;
            return this;
        }

        public Builder shopid(Long shopid) {
            this.shopid = shopid;
            return this;
        }

        public Builder userid(Long userid) {
            this.userid = userid;
            return this;
        }

        /**
         * A null message leaves all fields null.
         */
        public Builder(ChatMsgFaqFeedbackPrompt message) {
            super(message);
            if (message == null) {
                return;
            }
            this.feedback_sent = message.feedback_sent;
            this.userid = message.userid;
            this.shopid = message.shopid;
            this.faq_id = message.faq_id;
            this.question_id = message.question_id;
        }

        @Override
        public ChatMsgFaqFeedbackPrompt build() {
            return new ChatMsgFaqFeedbackPrompt(this);
        }
    }
}

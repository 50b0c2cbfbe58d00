/*
 * Defines an immutable Wire protobuf message carrying an FAQ question: the asking user, shop, FAQ
 * and question ids, and the question text. The nested Builder collects values through public
 * fields or chained setters, and build passes it to the private constructor, which copies each
 * value. equals and the cached hashCode then compare and mix those five fields in tag order.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ChatMsgFaqQuestion extends Message {

    private static final long serialVersionUID = 0L;
    /**
     * The four ids are UINT64 on the wire but a signed Long in Java, so ids of 2^63 or more appear
     * negative. Tags 1 to 5 must not change.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final Long userid;
    @ProtoField(tag = 2, type = Message.Datatype.UINT64)
    public final Long shopid;
    @ProtoField(tag = 3, type = Message.Datatype.UINT64)
    public final Long faq_id;
    @ProtoField(tag = 4, type = Message.Datatype.UINT64)
    public final Long question_id;
    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String text;

    private ChatMsgFaqQuestion(Builder builder) {
        this.userid = builder.userid;
        this.shopid = builder.shopid;
        this.faq_id = builder.faq_id;
        this.question_id = builder.question_id;
        this.text = builder.text;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ChatMsgFaqQuestion)) {
            return false;
        }
        ChatMsgFaqQuestion other = (ChatMsgFaqQuestion) obj;
        return equals(userid, other.userid)
                && equals(shopid, other.shopid)
                && equals(faq_id, other.faq_id)
                && equals(question_id, other.question_id)
                && equals(text, other.text);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // 0 means not yet cached. With only userid 1 set, the later four fields each multiply by
        // 37 and add 0, giving 37^4 = 1874161. Larger values overflow int and wrap around, which a
        // hash tolerates.
        if (result == 0) {
            result = userid != null ? userid.hashCode() : 0;
            result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
            result = result * 37 + (faq_id != null ? faq_id.hashCode() : 0);
            result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
            result = result * 37 + (text != null ? text.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgFaqQuestion> {

        public Long userid;
        public Long shopid;
        public Long faq_id;
        public Long question_id;
        public String text;

        public Builder() {
        }

        /**
         * Setters accept null and return the builder for chaining.
         */
        public Builder faq_id(Long faq_id) {
            this.faq_id = faq_id;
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

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder userid(Long userid) {
            this.userid = userid;
            return this;
        }

        /**
         * A null message yields an empty builder; otherwise all five fields are copied over.
         */
        public Builder(ChatMsgFaqQuestion message) {
            super(message);
            if (message == null) {
                return;
            }
            this.userid = message.userid;
            this.shopid = message.shopid;
            this.faq_id = message.faq_id;
            this.question_id = message.question_id;
            this.text = message.text;
        }

        /**
         * Nothing is required, so build performs no validation.
         */
        @Override
        public ChatMsgFaqQuestion build() {
            return new ChatMsgFaqQuestion(this);
        }
    }
}

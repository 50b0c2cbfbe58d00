/*
 * Defines an immutable Wire protobuf message for feedback on an FAQ answer. It holds a feedback
 * message id, a helpful flag, free text, and user, shop, FAQ and question ids. Callers set fields
 * on the nested Builder, directly or through chained setters. build then hands the builder to the
 * private constructor, which copies each value once. Equality and the lazily cached hash cover
 * just these seven fields, and the cache in the inherited hashCode field stays valid because every
 * field is final.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ChatMsgFaqFeedback extends Message {

    private static final long serialVersionUID = 0L;
    /**
     * Tags 1 to 7 are the field numbers on the wire and must stay fixed. A UINT64 value sits in a
     * signed Long, so ids of 2^63 or more read back negative.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final Long feedback_msg_id;
    @ProtoField(tag = 2, type = Message.Datatype.BOOL)
    public final Boolean helpful;
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String text;
    @ProtoField(tag = 4, type = Message.Datatype.UINT64)
    public final Long userid;
    @ProtoField(tag = 5, type = Message.Datatype.UINT64)
    public final Long shopid;
    @ProtoField(tag = 6, type = Message.Datatype.UINT64)
    public final Long faq_id;
    @ProtoField(tag = 7, type = Message.Datatype.UINT64)
    public final Long question_id;

    private ChatMsgFaqFeedback(Builder builder) {
        this.feedback_msg_id = builder.feedback_msg_id;
        this.helpful = builder.helpful;
        this.text = builder.text;
        this.userid = builder.userid;
        this.shopid = builder.shopid;
        this.faq_id = builder.faq_id;
        this.question_id = builder.question_id;
        // Passes the builder to the base Message, which in Wire takes over any unknown fields the
        // builder collected.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ChatMsgFaqFeedback)) {
            return false;
        }
        ChatMsgFaqFeedback other = (ChatMsgFaqFeedback) obj;
        return equals(feedback_msg_id, other.feedback_msg_id)
                && equals(helpful, other.helpful)
                && equals(text, other.text)
                && equals(userid, other.userid)
                && equals(shopid, other.shopid)
                && equals(faq_id, other.faq_id)
                && equals(question_id, other.question_id);
    }

    @Override
    public int hashCode() {
        // Zero marks a hash not yet computed, so an all-null message recomputes on each call. With
        // only question_id 3 set, every earlier step adds 0 and the result is 3.
        int result = hashCode;
        if (result == 0) {
            result = feedback_msg_id != null ? feedback_msg_id.hashCode() : 0;
            result = result * 37 + (helpful != null ? helpful.hashCode() : 0);
            result = result * 37 + (text != null ? text.hashCode() : 0);
            result = result * 37 + (userid != null ? userid.hashCode() : 0);
            result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
            result = result * 37 + (faq_id != null ? faq_id.hashCode() : 0);
            result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgFaqFeedback> {

        public Long feedback_msg_id;
        public Boolean helpful;
        public String text;
        public Long userid;
        public Long shopid;
        public Long faq_id;
        public Long question_id;

        public Builder() {
        }

        /**
         * Each setter stores its argument, null included, and returns the builder so calls can
         * chain.
         */
        public Builder faq_id(Long faq_id) {
            this.faq_id = faq_id;
            return this;
        }

        public Builder feedback_msg_id(Long feedback_msg_id) {
            this.feedback_msg_id = feedback_msg_id;
            return this;
        }

        public Builder helpful(Boolean helpful) {
            this.helpful = helpful;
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
         * A null message gives an empty builder.
         */
        public Builder(ChatMsgFaqFeedback message) {
            super(message);
            if (message == null) {
                return;
            }
            this.feedback_msg_id = message.feedback_msg_id;
            this.helpful = message.helpful;
            this.text = message.text;
            this.userid = message.userid;
            this.shopid = message.shopid;
            this.faq_id = message.faq_id;
            this.question_id = message.question_id;
        }

        /**
         * No field is marked required, so build checks nothing and unset fields stay null.
         */
        @Override
        public ChatMsgFaqFeedback build() {
            return new ChatMsgFaqFeedback(this);
        }
    }
}

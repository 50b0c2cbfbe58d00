/*
 * Carries an immutable Wire message with an unsigned 32-bit user id, a transaction string and an
 * unsigned 64-bit amount. Each message is created through Builder.build(), and equals and hashCode
 * cover exactly those three fields.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ChatMsgMoneyTransfer extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * uint32 is held in a signed Integer, so ids at or above 2147483648 read as negative. For
     * example, 2147483648 itself becomes -2147483648.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer user_id;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String transaction_sn;

    /**
     * uint64 is held in a signed Long, so amounts above 9223372036854775807 show as negative.
     * Printing or comparing such a value needs unsigned handling, such as Long.toUnsignedString or
     * Long.compareUnsigned.
     */
    @ProtoField(tag = 3, type = Datatype.UINT64)
    public final Long amount;

    private ChatMsgMoneyTransfer(Builder builder) {
        this.user_id = builder.user_id;
        this.transaction_sn = builder.transaction_sn;
        this.amount = builder.amount;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatMsgMoneyTransfer)) return false;
        ChatMsgMoneyTransfer o = (ChatMsgMoneyTransfer) other;
        return equals(user_id, o.user_id)
                && equals(transaction_sn, o.transaction_sn)
                && equals(amount, o.amount);
    }

    @Override
    public int hashCode() {
        // Example: with user_id 5 and the other fields null, the hash is (5 * 37 + 0) * 37 + 0 =
        // 6845, stored after the first call.
        int result = hashCode;
        if (result == 0) {
            result = user_id != null ? user_id.hashCode() : 0;
            result = result * 37 + (transaction_sn != null ? transaction_sn.hashCode() : 0);
            result = result * 37 + (amount != null ? amount.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgMoneyTransfer> {

        public Integer user_id;
        public String transaction_sn;
        public Long amount;

        public Builder() {
        }

        /**
         * With a null message, the builder starts with all three fields null.
         */
        public Builder(ChatMsgMoneyTransfer message) {
            super(message);
            if (message == null) return;
            this.user_id = message.user_id;
            this.transaction_sn = message.transaction_sn;
            this.amount = message.amount;
        }

        public Builder user_id(Integer user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder transaction_sn(String transaction_sn) {
            this.transaction_sn = transaction_sn;
            return this;
        }

        public Builder amount(Long amount) {
            this.amount = amount;
            return this;
        }

        @Override
        public ChatMsgMoneyTransfer build() {
            return new ChatMsgMoneyTransfer(this);
        }
    }
}

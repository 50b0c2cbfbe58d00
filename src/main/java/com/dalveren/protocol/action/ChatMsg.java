package com.dalveren.protocol.action;

import com.dalveren.protocol.shop.ChatGeneralText;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import okio.ByteString;

/**
 * One chat message, as sent and as received.
 */
public final class ChatMsg extends Message {
	private static final long serialVersionUID = 0L;

	public static final Long DEFAULT_CRM_ACTIVITY_ID = 0L;
	public static final Integer DEFAULT_MSG_SRC = 0;
	public static final String DEFAULT_TEXT_CONTENT = "";
	public static final String DEFAULT_SIGNATURE = "";
	public static final Boolean DEFAULT_SUPPORT_FAQ = false;
	public static final Boolean DEFAULT_IS_RECEIVER = false;
	public static final Integer DEFAULT_OPT = 0;
	public static final Integer DEFAULT_STORED_TIME = 0;
	public static final Integer DEFAULT_TIMESTAMP = 0;
	public static final ByteString DEFAULT_CONTENT = ByteString.EMPTY;
	public static final Integer DEFAULT_TYPE = 0;
	public static final Long DEFAULT_ORDERID = 0L;
	public static final Long DEFAULT_MODELID = 0L;
	public static final Long DEFAULT_ITEMID = 0L;
	public static final Integer DEFAULT_SHOPID = 0;
	public static final Integer DEFAULT_SENDER_SHOP_ID = 0;
	public static final Integer DEFAULT_SELLER_USERID = 0;
	public static final Integer DEFAULT_TO_USERID = 0;
	public static final Integer DEFAULT_FROM_USERID = 0;
	public static final Integer DEFAULT_BIZ_ID = 0;
	public static final String DEFAULT_CONV_EXT_ID = "";
	public static final Long DEFAULT_CONVERSATION_ID = 0L;
	public static final Long DEFAULT_CHATID = 0L;
	public static final Long DEFAULT_PCHATID = 0L;
	public static final Long DEFAULT_MSGID = 0L;
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.INT64)
	public final Long msgid;
	@ProtoField(tag = 3, type = Message.Datatype.INT64)
	public final Long pchatid;
	@ProtoField(tag = 4, type = Message.Datatype.INT64)
	public final Long chatid;
	@ProtoField(tag = 5, type = Message.Datatype.INT64)
	public final Long conversation_id;
	@ProtoField(tag = 6, type = Message.Datatype.STRING)
	public final String conv_ext_id;
	@ProtoField(tag = 7, type = Message.Datatype.INT32)
	public final Integer biz_id;
	@ProtoField(tag = 8, type = Message.Datatype.INT32)
	public final Integer from_userid;
	@ProtoField(tag = 9, type = Message.Datatype.INT32)
	public final Integer to_userid;
	@ProtoField(tag = 10, type = Message.Datatype.INT32)
	public final Integer seller_userid;
	@ProtoField(tag = 11, type = Message.Datatype.INT32)
	public final Integer sender_shop_id;
	@ProtoField(tag = 12, type = Message.Datatype.INT32)
	public final Integer shopid;
	@ProtoField(tag = 13, type = Message.Datatype.INT64)
	public final Long itemid;
	@ProtoField(tag = 14, type = Message.Datatype.INT64)
	public final Long modelid;
	@ProtoField(tag = 15, type = Message.Datatype.INT64)
	public final Long orderid;
	@ProtoField(tag = 16, type = Message.Datatype.INT32)
	public final Integer type;
	@ProtoField(tag = 17, type = Message.Datatype.BYTES)
	public final ByteString content;
	@ProtoField(tag = 18, type = Message.Datatype.INT32)
	public final Integer timestamp;
	@ProtoField(tag = 19, type = Message.Datatype.INT32)
	public final Integer stored_time;
	@ProtoField(tag = 20, type = Message.Datatype.INT32)
	public final Integer opt;
	@ProtoField(tag = 21, type = Message.Datatype.BOOL)
	public final Boolean is_receiver;
	@ProtoField(tag = 22, type = Message.Datatype.BOOL)
	public final Boolean support_faq;
	@ProtoField(tag = 23, type = Message.Datatype.STRING)
	public final String signature;
	@ProtoField(tag = 24, messageType = ChatMsg.class)
	public final ChatMsg quoted_msg;
	@ProtoField(tag = 25, messageType = ChatReferer.class)
	public final ChatReferer referer;
	@ProtoField(tag = 26, messageType = ChatSendOption.class)
	public final ChatSendOption send_options;
	@ProtoField(tag = 27, messageType = ChatGeneralText.class)
	public final ChatGeneralText unsupported_message_text;
	@ProtoField(tag = 28, messageType = ChatGeneralText.class)
	public final ChatGeneralText custom_preview_text;
	@ProtoField(tag = 29, type = Message.Datatype.STRING)
	public final String text_content;
	@ProtoField(tag = 30, type = Message.Datatype.INT32)
	public final Integer msg_src;
	@ProtoField(tag = 31, type = Message.Datatype.INT64)
	public final Long crm_activity_id;

	private ChatMsg(Builder builder) {
		this.requestid = builder.requestid;
		this.msgid = builder.msgid;
		this.pchatid = builder.pchatid;
		this.chatid = builder.chatid;
		this.conversation_id = builder.conversation_id;
		this.conv_ext_id = builder.conv_ext_id;
		this.biz_id = builder.biz_id;
		this.from_userid = builder.from_userid;
		this.to_userid = builder.to_userid;
		this.seller_userid = builder.seller_userid;
		this.sender_shop_id = builder.sender_shop_id;
		this.shopid = builder.shopid;
		this.itemid = builder.itemid;
		this.modelid = builder.modelid;
		this.orderid = builder.orderid;
		this.type = builder.type;
		this.content = builder.content;
		this.timestamp = builder.timestamp;
		this.stored_time = builder.stored_time;
		this.opt = builder.opt;
		this.is_receiver = builder.is_receiver;
		this.support_faq = builder.support_faq;
		this.signature = builder.signature;
		this.quoted_msg = builder.quoted_msg;
		this.referer = builder.referer;
		this.send_options = builder.send_options;
		this.unsupported_message_text = builder.unsupported_message_text;
		this.custom_preview_text = builder.custom_preview_text;
		this.text_content = builder.text_content;
		this.msg_src = builder.msg_src;
		this.crm_activity_id = builder.crm_activity_id;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ChatMsg)) return false;
		ChatMsg o = (ChatMsg) other;
		return equals(requestid, o.requestid)
				&& equals(msgid, o.msgid)
				&& equals(pchatid, o.pchatid)
				&& equals(chatid, o.chatid)
				&& equals(conversation_id, o.conversation_id)
				&& equals(conv_ext_id, o.conv_ext_id)
				&& equals(biz_id, o.biz_id)
				&& equals(from_userid, o.from_userid)
				&& equals(to_userid, o.to_userid)
				&& equals(seller_userid, o.seller_userid)
				&& equals(sender_shop_id, o.sender_shop_id)
				&& equals(shopid, o.shopid)
				&& equals(itemid, o.itemid)
				&& equals(modelid, o.modelid)
				&& equals(orderid, o.orderid)
				&& equals(type, o.type)
				&& equals(content, o.content)
				&& equals(timestamp, o.timestamp)
				&& equals(stored_time, o.stored_time)
				&& equals(opt, o.opt)
				&& equals(is_receiver, o.is_receiver)
				&& equals(support_faq, o.support_faq)
				&& equals(signature, o.signature)
				&& equals(quoted_msg, o.quoted_msg)
				&& equals(referer, o.referer)
				&& equals(send_options, o.send_options)
				&& equals(unsupported_message_text, o.unsupported_message_text)
				&& equals(custom_preview_text, o.custom_preview_text)
				&& equals(text_content, o.text_content)
				&& equals(msg_src, o.msg_src)
				&& equals(crm_activity_id, o.crm_activity_id);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (msgid != null ? msgid.hashCode() : 0);
			result = result * 37 + (pchatid != null ? pchatid.hashCode() : 0);
			result = result * 37 + (chatid != null ? chatid.hashCode() : 0);
			result = result * 37 + (conversation_id != null ? conversation_id.hashCode() : 0);
			result = result * 37 + (conv_ext_id != null ? conv_ext_id.hashCode() : 0);
			result = result * 37 + (biz_id != null ? biz_id.hashCode() : 0);
			result = result * 37 + (from_userid != null ? from_userid.hashCode() : 0);
			result = result * 37 + (to_userid != null ? to_userid.hashCode() : 0);
			result = result * 37 + (seller_userid != null ? seller_userid.hashCode() : 0);
			result = result * 37 + (sender_shop_id != null ? sender_shop_id.hashCode() : 0);
			result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
			result = result * 37 + (itemid != null ? itemid.hashCode() : 0);
			result = result * 37 + (modelid != null ? modelid.hashCode() : 0);
			result = result * 37 + (orderid != null ? orderid.hashCode() : 0);
			result = result * 37 + (type != null ? type.hashCode() : 0);
			result = result * 37 + (content != null ? content.hashCode() : 0);
			result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
			result = result * 37 + (stored_time != null ? stored_time.hashCode() : 0);
			result = result * 37 + (opt != null ? opt.hashCode() : 0);
			result = result * 37 + (is_receiver != null ? is_receiver.hashCode() : 0);
			result = result * 37 + (support_faq != null ? support_faq.hashCode() : 0);
			result = result * 37 + (signature != null ? signature.hashCode() : 0);
			result = result * 37 + (quoted_msg != null ? quoted_msg.hashCode() : 0);
			result = result * 37 + (referer != null ? referer.hashCode() : 0);
			result = result * 37 + (send_options != null ? send_options.hashCode() : 0);
			result = result * 37 + (unsupported_message_text != null ? unsupported_message_text.hashCode() : 0);
			result = result * 37 + (custom_preview_text != null ? custom_preview_text.hashCode() : 0);
			result = result * 37 + (text_content != null ? text_content.hashCode() : 0);
			result = result * 37 + (msg_src != null ? msg_src.hashCode() : 0);
			result = result * 37 + (crm_activity_id != null ? crm_activity_id.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ChatMsg> {
		public String requestid;
		public Long msgid;
		public Long pchatid;
		public Long chatid;
		public Long conversation_id;
		public String conv_ext_id;
		public Integer biz_id;
		public Integer from_userid;
		public Integer to_userid;
		public Integer seller_userid;
		public Integer sender_shop_id;
		public Integer shopid;
		public Long itemid;
		public Long modelid;
		public Long orderid;
		public Integer type;
		public ByteString content;
		public Integer timestamp;
		public Integer stored_time;
		public Integer opt;
		public Boolean is_receiver;
		public Boolean support_faq;
		public String signature;
		public ChatMsg quoted_msg;
		public ChatReferer referer;
		public ChatSendOption send_options;
		public ChatGeneralText unsupported_message_text;
		public ChatGeneralText custom_preview_text;
		public String text_content;
		public Integer msg_src;
		public Long crm_activity_id;

		public Builder() {
		}

		public Builder(ChatMsg message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.msgid = message.msgid;
			this.pchatid = message.pchatid;
			this.chatid = message.chatid;
			this.conversation_id = message.conversation_id;
			this.conv_ext_id = message.conv_ext_id;
			this.biz_id = message.biz_id;
			this.from_userid = message.from_userid;
			this.to_userid = message.to_userid;
			this.seller_userid = message.seller_userid;
			this.sender_shop_id = message.sender_shop_id;
			this.shopid = message.shopid;
			this.itemid = message.itemid;
			this.modelid = message.modelid;
			this.orderid = message.orderid;
			this.type = message.type;
			this.content = message.content;
			this.timestamp = message.timestamp;
			this.stored_time = message.stored_time;
			this.opt = message.opt;
			this.is_receiver = message.is_receiver;
			this.support_faq = message.support_faq;
			this.signature = message.signature;
			this.quoted_msg = message.quoted_msg;
			this.referer = message.referer;
			this.send_options = message.send_options;
			this.unsupported_message_text = message.unsupported_message_text;
			this.custom_preview_text = message.custom_preview_text;
			this.text_content = message.text_content;
			this.msg_src = message.msg_src;
			this.crm_activity_id = message.crm_activity_id;
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder msgid(Long msgid) {
			this.msgid = msgid;
			return this;
		}

		public Builder pchatid(Long pchatid) {
			this.pchatid = pchatid;
			return this;
		}

		public Builder chatid(Long chatid) {
			this.chatid = chatid;
			return this;
		}

		public Builder conversation_id(Long conversation_id) {
			this.conversation_id = conversation_id;
			return this;
		}

		public Builder conv_ext_id(String conv_ext_id) {
			this.conv_ext_id = conv_ext_id;
			return this;
		}

		public Builder biz_id(Integer biz_id) {
			this.biz_id = biz_id;
			return this;
		}

		public Builder from_userid(Integer from_userid) {
			this.from_userid = from_userid;
			return this;
		}

		public Builder to_userid(Integer to_userid) {
			this.to_userid = to_userid;
			return this;
		}

		public Builder seller_userid(Integer seller_userid) {
			this.seller_userid = seller_userid;
			return this;
		}

		public Builder sender_shop_id(Integer sender_shop_id) {
			this.sender_shop_id = sender_shop_id;
			return this;
		}

		public Builder shopid(Integer shopid) {
			this.shopid = shopid;
			return this;
		}

		public Builder itemid(Long itemid) {
			this.itemid = itemid;
			return this;
		}

		public Builder modelid(Long modelid) {
			this.modelid = modelid;
			return this;
		}

		public Builder orderid(Long orderid) {
			this.orderid = orderid;
			return this;
		}

		public Builder type(Integer type) {
			this.type = type;
			return this;
		}

		public Builder content(ByteString content) {
			this.content = content;
			return this;
		}

		public Builder timestamp(Integer timestamp) {
			this.timestamp = timestamp;
			return this;
		}

		public Builder stored_time(Integer stored_time) {
			this.stored_time = stored_time;
			return this;
		}

		public Builder opt(Integer opt) {
			this.opt = opt;
			return this;
		}

		public Builder is_receiver(Boolean is_receiver) {
			this.is_receiver = is_receiver;
			return this;
		}

		public Builder support_faq(Boolean support_faq) {
			this.support_faq = support_faq;
			return this;
		}

		public Builder signature(String signature) {
			this.signature = signature;
			return this;
		}

		public Builder quoted_msg(ChatMsg quoted_msg) {
			this.quoted_msg = quoted_msg;
			return this;
		}

		public Builder referer(ChatReferer referer) {
			this.referer = referer;
			return this;
		}

		public Builder send_options(ChatSendOption send_options) {
			this.send_options = send_options;
			return this;
		}

		public Builder unsupported_message_text(ChatGeneralText unsupported_message_text) {
			this.unsupported_message_text = unsupported_message_text;
			return this;
		}

		public Builder custom_preview_text(ChatGeneralText custom_preview_text) {
			this.custom_preview_text = custom_preview_text;
			return this;
		}

		public Builder text_content(String text_content) {
			this.text_content = text_content;
			return this;
		}

		public Builder msg_src(Integer msg_src) {
			this.msg_src = msg_src;
			return this;
		}

		public Builder crm_activity_id(Long crm_activity_id) {
			this.crm_activity_id = crm_activity_id;
			return this;
		}

		@Override
		public ChatMsg build() {
			return new ChatMsg(this);
		}
	}
}

package com.dalveren.protocol.action;

import com.dalveren.protocol.shop.Account;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.Collections;
import java.util.List;

/**
 * The common answer of the server: the error code and what a request of the kind returns.
 */
public final class ResponseCommon extends Message {
	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_IVS_TOKEN = "";
	public static final String DEFAULT_IVS_FLOW_NO = "";
	public static final Boolean DEFAULT_PHONE_AUTO_CONVERTED = false;
	public static final Boolean DEFAULT_IS_NEW_CREATE = false;
	public static final Boolean DEFAULT_IS_BIND = false;
	public static final Boolean DEFAULT_HAS_LOGIN_PASSWORD = false;
	public static final Boolean DEFAULT_SKIP_CHANNEL_CONFIRMATION = false;
	public static final Integer DEFAULT_SELECT_CHANNEL_COOLDOWN_SECOND = 0;
	public static final List<Integer> DEFAULT_HIDDEN_AVAILABLE_CHANNELS = Collections.emptyList();
	public static final List<Integer> DEFAULT_OTP_AVAILABLE_CHANNELS = Collections.emptyList();
	public static final Integer DEFAULT_OTP_DELIVERY_CHANNEL = 0;
	public static final String DEFAULT_OTP_TRACKING_ID = "";
	public static final String DEFAULT_OTP_TOKEN = "";
	public static final String DEFAULT_VCODE_TOKEN = "";
	public static final String DEFAULT_M_TOKEN = "";
	public static final String DEFAULT_MASKED_PHONE = "";
	public static final String DEFAULT_EMAIL = "";
	public static final String DEFAULT_COUNTRY = "";
	public static final String DEFAULT_TOKEN = "";
	public static final Integer DEFAULT_TIMESTAMP = 0;
	public static final Integer DEFAULT_MSG_OPT = 0;
	public static final Long DEFAULT_PCHATID = 0L;
	public static final Long DEFAULT_CHATID = 0L;
	public static final Long DEFAULT_MSGID = 0L;
	public static final Long DEFAULT_ORDERID = 0L;
	public static final Integer DEFAULT_SHOPID = 0;
	public static final Integer DEFAULT_USERID = 0;
	public static final String DEFAULT_DEBUG_MSG = "";
	public static final String DEFAULT_ERR_MESSAGE = "";
	public static final Integer DEFAULT_ERRCODE = 0;
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer errcode;
	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public final String err_message;
	@ProtoField(tag = 4, type = Message.Datatype.STRING)
	public final String debug_msg;
	@ProtoField(tag = 5, type = Message.Datatype.INT32)
	public final Integer userid;
	@ProtoField(tag = 6, type = Message.Datatype.INT32)
	public final Integer shopid;
	@ProtoField(tag = 7, type = Message.Datatype.INT64)
	public final Long orderid;
	@ProtoField(tag = 8, type = Message.Datatype.INT64)
	public final Long msgid;
	@ProtoField(tag = 9, type = Message.Datatype.INT64)
	public final Long chatid;
	@ProtoField(tag = 10, type = Message.Datatype.INT64)
	public final Long pchatid;
	@ProtoField(tag = 11, type = Message.Datatype.INT32)
	public final Integer msg_opt;
	@ProtoField(tag = 12, type = Message.Datatype.INT32)
	public final Integer timestamp;
	@ProtoField(tag = 13, type = Message.Datatype.STRING)
	public final String token;
	@ProtoField(tag = 14, messageType = Account.class)
	public final Account acc;
	@ProtoField(tag = 15, type = Message.Datatype.STRING)
	public final String country;
	@ProtoField(tag = 16, type = Message.Datatype.STRING)
	public final String email;
	@ProtoField(tag = 17, type = Message.Datatype.STRING)
	public final String masked_phone;
	@ProtoField(tag = 18, type = Message.Datatype.STRING)
	public final String m_token;
	@ProtoField(tag = 19, type = Message.Datatype.STRING)
	public final String vcode_token;
	@ProtoField(tag = 20, type = Message.Datatype.STRING)
	public final String otp_token;
	@ProtoField(tag = 21, type = Message.Datatype.STRING)
	public final String otp_tracking_id;
	@ProtoField(tag = 22, type = Message.Datatype.INT32)
	public final Integer otp_delivery_channel;
	@ProtoField(tag = 23, type = Message.Datatype.INT32, label = Message.Label.REPEATED)
	public final List<Integer> otp_available_channels;
	@ProtoField(tag = 24, type = Message.Datatype.INT32, label = Message.Label.REPEATED)
	public final List<Integer> hidden_available_channels;
	@ProtoField(tag = 25, type = Message.Datatype.INT32)
	public final Integer select_channel_cooldown_second;
	@ProtoField(tag = 26, type = Message.Datatype.BOOL)
	public final Boolean skip_channel_confirmation;
	@ProtoField(tag = 27, type = Message.Datatype.BOOL)
	public final Boolean has_login_password;
	@ProtoField(tag = 28, type = Message.Datatype.BOOL)
	public final Boolean is_bind;
	@ProtoField(tag = 29, type = Message.Datatype.BOOL)
	public final Boolean is_new_create;
	@ProtoField(tag = 30, type = Message.Datatype.BOOL)
	public final Boolean phone_auto_converted;
	@ProtoField(tag = 31, type = Message.Datatype.STRING)
	public final String ivs_flow_no;
	@ProtoField(tag = 32, type = Message.Datatype.STRING)
	public final String ivs_token;

	private ResponseCommon(Builder builder) {
		this.requestid = builder.requestid;
		this.errcode = builder.errcode;
		this.err_message = builder.err_message;
		this.debug_msg = builder.debug_msg;
		this.userid = builder.userid;
		this.shopid = builder.shopid;
		this.orderid = builder.orderid;
		this.msgid = builder.msgid;
		this.chatid = builder.chatid;
		this.pchatid = builder.pchatid;
		this.msg_opt = builder.msg_opt;
		this.timestamp = builder.timestamp;
		this.token = builder.token;
		this.acc = builder.acc;
		this.country = builder.country;
		this.email = builder.email;
		this.masked_phone = builder.masked_phone;
		this.m_token = builder.m_token;
		this.vcode_token = builder.vcode_token;
		this.otp_token = builder.otp_token;
		this.otp_tracking_id = builder.otp_tracking_id;
		this.otp_delivery_channel = builder.otp_delivery_channel;
		this.otp_available_channels = immutableCopyOf(builder.otp_available_channels);
		this.hidden_available_channels = immutableCopyOf(builder.hidden_available_channels);
		this.select_channel_cooldown_second = builder.select_channel_cooldown_second;
		this.skip_channel_confirmation = builder.skip_channel_confirmation;
		this.has_login_password = builder.has_login_password;
		this.is_bind = builder.is_bind;
		this.is_new_create = builder.is_new_create;
		this.phone_auto_converted = builder.phone_auto_converted;
		this.ivs_flow_no = builder.ivs_flow_no;
		this.ivs_token = builder.ivs_token;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ResponseCommon)) return false;
		ResponseCommon o = (ResponseCommon) other;
		return equals(requestid, o.requestid)
				&& equals(errcode, o.errcode)
				&& equals(err_message, o.err_message)
				&& equals(debug_msg, o.debug_msg)
				&& equals(userid, o.userid)
				&& equals(shopid, o.shopid)
				&& equals(orderid, o.orderid)
				&& equals(msgid, o.msgid)
				&& equals(chatid, o.chatid)
				&& equals(pchatid, o.pchatid)
				&& equals(msg_opt, o.msg_opt)
				&& equals(timestamp, o.timestamp)
				&& equals(token, o.token)
				&& equals(acc, o.acc)
				&& equals(country, o.country)
				&& equals(email, o.email)
				&& equals(masked_phone, o.masked_phone)
				&& equals(m_token, o.m_token)
				&& equals(vcode_token, o.vcode_token)
				&& equals(otp_token, o.otp_token)
				&& equals(otp_tracking_id, o.otp_tracking_id)
				&& equals(otp_delivery_channel, o.otp_delivery_channel)
				&& equals(otp_available_channels, o.otp_available_channels)
				&& equals(hidden_available_channels, o.hidden_available_channels)
				&& equals(select_channel_cooldown_second, o.select_channel_cooldown_second)
				&& equals(skip_channel_confirmation, o.skip_channel_confirmation)
				&& equals(has_login_password, o.has_login_password)
				&& equals(is_bind, o.is_bind)
				&& equals(is_new_create, o.is_new_create)
				&& equals(phone_auto_converted, o.phone_auto_converted)
				&& equals(ivs_flow_no, o.ivs_flow_no)
				&& equals(ivs_token, o.ivs_token);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
			result = result * 37 + (err_message != null ? err_message.hashCode() : 0);
			result = result * 37 + (debug_msg != null ? debug_msg.hashCode() : 0);
			result = result * 37 + (userid != null ? userid.hashCode() : 0);
			result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
			result = result * 37 + (orderid != null ? orderid.hashCode() : 0);
			result = result * 37 + (msgid != null ? msgid.hashCode() : 0);
			result = result * 37 + (chatid != null ? chatid.hashCode() : 0);
			result = result * 37 + (pchatid != null ? pchatid.hashCode() : 0);
			result = result * 37 + (msg_opt != null ? msg_opt.hashCode() : 0);
			result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
			result = result * 37 + (token != null ? token.hashCode() : 0);
			result = result * 37 + (acc != null ? acc.hashCode() : 0);
			result = result * 37 + (country != null ? country.hashCode() : 0);
			result = result * 37 + (email != null ? email.hashCode() : 0);
			result = result * 37 + (masked_phone != null ? masked_phone.hashCode() : 0);
			result = result * 37 + (m_token != null ? m_token.hashCode() : 0);
			result = result * 37 + (vcode_token != null ? vcode_token.hashCode() : 0);
			result = result * 37 + (otp_token != null ? otp_token.hashCode() : 0);
			result = result * 37 + (otp_tracking_id != null ? otp_tracking_id.hashCode() : 0);
			result = result * 37 + (otp_delivery_channel != null ? otp_delivery_channel.hashCode() : 0);
			result = result * 37 + (otp_available_channels != null ? otp_available_channels.hashCode() : 1);
			result = result * 37 + (hidden_available_channels != null ? hidden_available_channels.hashCode() : 1);
			result = result * 37 + (select_channel_cooldown_second != null ? select_channel_cooldown_second.hashCode() : 0);
			result = result * 37 + (skip_channel_confirmation != null ? skip_channel_confirmation.hashCode() : 0);
			result = result * 37 + (has_login_password != null ? has_login_password.hashCode() : 0);
			result = result * 37 + (is_bind != null ? is_bind.hashCode() : 0);
			result = result * 37 + (is_new_create != null ? is_new_create.hashCode() : 0);
			result = result * 37 + (phone_auto_converted != null ? phone_auto_converted.hashCode() : 0);
			result = result * 37 + (ivs_flow_no != null ? ivs_flow_no.hashCode() : 0);
			result = result * 37 + (ivs_token != null ? ivs_token.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ResponseCommon> {
		public String requestid;
		public Integer errcode;
		public String err_message;
		public String debug_msg;
		public Integer userid;
		public Integer shopid;
		public Long orderid;
		public Long msgid;
		public Long chatid;
		public Long pchatid;
		public Integer msg_opt;
		public Integer timestamp;
		public String token;
		public Account acc;
		public String country;
		public String email;
		public String masked_phone;
		public String m_token;
		public String vcode_token;
		public String otp_token;
		public String otp_tracking_id;
		public Integer otp_delivery_channel;
		public List<Integer> otp_available_channels;
		public List<Integer> hidden_available_channels;
		public Integer select_channel_cooldown_second;
		public Boolean skip_channel_confirmation;
		public Boolean has_login_password;
		public Boolean is_bind;
		public Boolean is_new_create;
		public Boolean phone_auto_converted;
		public String ivs_flow_no;
		public String ivs_token;

		public Builder() {
		}

		public Builder(ResponseCommon message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.errcode = message.errcode;
			this.err_message = message.err_message;
			this.debug_msg = message.debug_msg;
			this.userid = message.userid;
			this.shopid = message.shopid;
			this.orderid = message.orderid;
			this.msgid = message.msgid;
			this.chatid = message.chatid;
			this.pchatid = message.pchatid;
			this.msg_opt = message.msg_opt;
			this.timestamp = message.timestamp;
			this.token = message.token;
			this.acc = message.acc;
			this.country = message.country;
			this.email = message.email;
			this.masked_phone = message.masked_phone;
			this.m_token = message.m_token;
			this.vcode_token = message.vcode_token;
			this.otp_token = message.otp_token;
			this.otp_tracking_id = message.otp_tracking_id;
			this.otp_delivery_channel = message.otp_delivery_channel;
			this.otp_available_channels = copyOf(message.otp_available_channels);
			this.hidden_available_channels = copyOf(message.hidden_available_channels);
			this.select_channel_cooldown_second = message.select_channel_cooldown_second;
			this.skip_channel_confirmation = message.skip_channel_confirmation;
			this.has_login_password = message.has_login_password;
			this.is_bind = message.is_bind;
			this.is_new_create = message.is_new_create;
			this.phone_auto_converted = message.phone_auto_converted;
			this.ivs_flow_no = message.ivs_flow_no;
			this.ivs_token = message.ivs_token;
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder errcode(Integer errcode) {
			this.errcode = errcode;
			return this;
		}

		public Builder err_message(String err_message) {
			this.err_message = err_message;
			return this;
		}

		public Builder debug_msg(String debug_msg) {
			this.debug_msg = debug_msg;
			return this;
		}

		public Builder userid(Integer userid) {
			this.userid = userid;
			return this;
		}

		public Builder shopid(Integer shopid) {
			this.shopid = shopid;
			return this;
		}

		public Builder orderid(Long orderid) {
			this.orderid = orderid;
			return this;
		}

		public Builder msgid(Long msgid) {
			this.msgid = msgid;
			return this;
		}

		public Builder chatid(Long chatid) {
			this.chatid = chatid;
			return this;
		}

		public Builder pchatid(Long pchatid) {
			this.pchatid = pchatid;
			return this;
		}

		public Builder msg_opt(Integer msg_opt) {
			this.msg_opt = msg_opt;
			return this;
		}

		public Builder timestamp(Integer timestamp) {
			this.timestamp = timestamp;
			return this;
		}

		public Builder token(String token) {
			this.token = token;
			return this;
		}

		public Builder acc(Account acc) {
			this.acc = acc;
			return this;
		}

		public Builder country(String country) {
			this.country = country;
			return this;
		}

		public Builder email(String email) {
			this.email = email;
			return this;
		}

		public Builder masked_phone(String masked_phone) {
			this.masked_phone = masked_phone;
			return this;
		}

		public Builder m_token(String m_token) {
			this.m_token = m_token;
			return this;
		}

		public Builder vcode_token(String vcode_token) {
			this.vcode_token = vcode_token;
			return this;
		}

		public Builder otp_token(String otp_token) {
			this.otp_token = otp_token;
			return this;
		}

		public Builder otp_tracking_id(String otp_tracking_id) {
			this.otp_tracking_id = otp_tracking_id;
			return this;
		}

		public Builder otp_delivery_channel(Integer otp_delivery_channel) {
			this.otp_delivery_channel = otp_delivery_channel;
			return this;
		}

		public Builder otp_available_channels(List<Integer> otp_available_channels) {
			this.otp_available_channels = checkForNulls(otp_available_channels);
			return this;
		}

		public Builder hidden_available_channels(List<Integer> hidden_available_channels) {
			this.hidden_available_channels = checkForNulls(hidden_available_channels);
			return this;
		}

		public Builder select_channel_cooldown_second(Integer select_channel_cooldown_second) {
			this.select_channel_cooldown_second = select_channel_cooldown_second;
			return this;
		}

		public Builder skip_channel_confirmation(Boolean skip_channel_confirmation) {
			this.skip_channel_confirmation = skip_channel_confirmation;
			return this;
		}

		public Builder has_login_password(Boolean has_login_password) {
			this.has_login_password = has_login_password;
			return this;
		}

		public Builder is_bind(Boolean is_bind) {
			this.is_bind = is_bind;
			return this;
		}

		public Builder is_new_create(Boolean is_new_create) {
			this.is_new_create = is_new_create;
			return this;
		}

		public Builder phone_auto_converted(Boolean phone_auto_converted) {
			this.phone_auto_converted = phone_auto_converted;
			return this;
		}

		public Builder ivs_flow_no(String ivs_flow_no) {
			this.ivs_flow_no = ivs_flow_no;
			return this;
		}

		public Builder ivs_token(String ivs_token) {
			this.ivs_token = ivs_token;
			return this;
		}

		@Override
		public ResponseCommon build() {
			return new ResponseCommon(this);
		}
	}
}

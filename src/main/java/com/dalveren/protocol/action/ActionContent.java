package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The content of one notification action, as command 105 gives it: the row's headline and text,
 * the page a tap opens (an app link, or a redirect type with its url, app path, React path and the
 * ids the page is opened with), and the data its tracking sends (a JSON object).
 */
public final class ActionContent extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String title;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String content;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String apprl;

    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer redirect_type;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String redirect_url;

    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String app_path;

    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String rn_path;

    @ProtoField(tag = 8, type = Datatype.INT32)
    public final Integer shopid;

    @ProtoField(tag = 9, type = Datatype.INT64)
    public final Long orderid;

    @ProtoField(tag = 10, type = Datatype.INT64)
    public final Long checkoutid;

    @ProtoField(tag = 11, type = Datatype.INT64)
    public final Long refund_id;

    @ProtoField(tag = 12, type = Datatype.INT64)
    public final Long return_id;

    @ProtoField(tag = 13, type = Datatype.INT64)
    public final Long itemid;

    @ProtoField(tag = 14, type = Datatype.INT32)
    public final Integer buyerid;

    @ProtoField(tag = 15, type = Datatype.STRING)
    public final String tracking_data;

    private ActionContent(Builder builder) {
        this.title = builder.title;
        this.content = builder.content;
        this.apprl = builder.apprl;
        this.redirect_type = builder.redirect_type;
        this.redirect_url = builder.redirect_url;
        this.app_path = builder.app_path;
        this.rn_path = builder.rn_path;
        this.shopid = builder.shopid;
        this.orderid = builder.orderid;
        this.checkoutid = builder.checkoutid;
        this.refund_id = builder.refund_id;
        this.return_id = builder.return_id;
        this.itemid = builder.itemid;
        this.buyerid = builder.buyerid;
        this.tracking_data = builder.tracking_data;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ActionContent> {

        public String title;
        public String content;
        public String apprl;
        public Integer redirect_type;
        public String redirect_url;
        public String app_path;
        public String rn_path;
        public Integer shopid;
        public Long orderid;
        public Long checkoutid;
        public Long refund_id;
        public Long return_id;
        public Long itemid;
        public Integer buyerid;
        public String tracking_data;

        public Builder() {
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder apprl(String apprl) {
            this.apprl = apprl;
            return this;
        }

        public Builder redirect_type(Integer redirect_type) {
            this.redirect_type = redirect_type;
            return this;
        }

        public Builder redirect_url(String redirect_url) {
            this.redirect_url = redirect_url;
            return this;
        }

        public Builder app_path(String app_path) {
            this.app_path = app_path;
            return this;
        }

        public Builder rn_path(String rn_path) {
            this.rn_path = rn_path;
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

        public Builder checkoutid(Long checkoutid) {
            this.checkoutid = checkoutid;
            return this;
        }

        public Builder refund_id(Long refund_id) {
            this.refund_id = refund_id;
            return this;
        }

        public Builder return_id(Long return_id) {
            this.return_id = return_id;
            return this;
        }

        public Builder itemid(Long itemid) {
            this.itemid = itemid;
            return this;
        }

        public Builder buyerid(Integer buyerid) {
            this.buyerid = buyerid;
            return this;
        }

        public Builder tracking_data(String tracking_data) {
            this.tracking_data = tracking_data;
            return this;
        }

        @Override
        public ActionContent build() {
            return new ActionContent(this);
        }
    }
}

package com.dalveren.sz.picuploadsdk.report.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Body of tracking event 80002: one picture compression before upload (sizes before and after, scale, quality, cost).
 */
public final class MMSImgCompressEvent extends Message {
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.UINT32)
    public final Integer action_id;
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer cost;
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer b_size;
    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer a_size;
    @ProtoField(tag = 5, type = Message.Datatype.FLOAT)
    public final Float scale;
    @ProtoField(tag = 6, type = Message.Datatype.UINT32)
    public final Integer quality;
    @ProtoField(tag = 7, type = Message.Datatype.UINT32)
    public final Integer type;
    @ProtoField(tag = 8, type = Message.Datatype.STRING)
    public final String img_id;

    private MMSImgCompressEvent(Builder builder) {
        this.action_id = builder.action_id;
        this.cost = builder.cost;
        this.b_size = builder.b_size;
        this.a_size = builder.a_size;
        this.scale = builder.scale;
        this.quality = builder.quality;
        this.type = builder.type;
        this.img_id = builder.img_id;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MMSImgCompressEvent)) {
            return false;
        }
        MMSImgCompressEvent o = (MMSImgCompressEvent) other;
        return equals(action_id, o.action_id)
                && equals(cost, o.cost)
                && equals(b_size, o.b_size)
                && equals(a_size, o.a_size)
                && equals(scale, o.scale)
                && equals(quality, o.quality)
                && equals(type, o.type)
                && equals(img_id, o.img_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = result * 37 + (action_id != null ? action_id.hashCode() : 0);
            result = result * 37 + (cost != null ? cost.hashCode() : 0);
            result = result * 37 + (b_size != null ? b_size.hashCode() : 0);
            result = result * 37 + (a_size != null ? a_size.hashCode() : 0);
            result = result * 37 + (scale != null ? scale.hashCode() : 0);
            result = result * 37 + (quality != null ? quality.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (img_id != null ? img_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MMSImgCompressEvent> {
        public Integer action_id;
        public Integer cost;
        public Integer b_size;
        public Integer a_size;
        public Float scale;
        public Integer quality;
        public Integer type;
        public String img_id;

        public Builder() {
        }

        public Builder(MMSImgCompressEvent message) {
            super(message);
            if (message == null) {
                return;
            }
            this.action_id = message.action_id;
            this.cost = message.cost;
            this.b_size = message.b_size;
            this.a_size = message.a_size;
            this.scale = message.scale;
            this.quality = message.quality;
            this.type = message.type;
            this.img_id = message.img_id;
        }

        public Builder action_id(Integer action_id) {
            this.action_id = action_id;
            return this;
        }

        public Builder cost(Integer cost) {
            this.cost = cost;
            return this;
        }

        public Builder b_size(Integer b_size) {
            this.b_size = b_size;
            return this;
        }

        public Builder a_size(Integer a_size) {
            this.a_size = a_size;
            return this;
        }

        public Builder scale(Float scale) {
            this.scale = scale;
            return this;
        }

        public Builder quality(Integer quality) {
            this.quality = quality;
            return this;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder img_id(String img_id) {
            this.img_id = img_id;
            return this;
        }

        @Override
        public MMSImgCompressEvent build() {
            return new MMSImgCompressEvent(this);
        }
    }
}

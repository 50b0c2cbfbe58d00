/*
 * Immutable Wire protobuf message for one media SDK job: identity strings, a start time, and five
 * repeated sub-message lists (magics, stickers, musics, input and output media). A message is
 * built either through the public constructor or by filling a Builder and calling build(), which
 * funnels into the same constructor. equals and hashCode cover the same twelve fields, and
 * hashCode caches its result in the inherited hashCode field.
 */
package com.dalveren.sz.mediasdk.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class MediaSDKDetailEvent extends Message {

    /**
     * Default values for each field, matching the protobuf defaults for their types: empty
     * strings, zero, and empty lists.
     */
    public static final String DEFAULT_BUSINESS_ID = "";
    public static final String DEFAULT_JOB_ID = "";
    public static final String DEFAULT_SDK_VERSION = "";
    public static final String DEFAULT_CPU_ARCH = "";
    public static final String DEFAULT_SOURCE = "";
    public static final String DEFAULT_TEMPLATE_ID = "";
    public static final Long DEFAULT_START_TIME = 0L;
    public static final List<MediaSDKMagic> DEFAULT_MAGICS =
            Collections.emptyList();
    public static final List<MediaSDKSticker> DEFAULT_STICKERS =
            Collections.emptyList();
    public static final List<MediaSDKMusic> DEFAULT_MUSICS =
            Collections.emptyList();
    public static final List<MediaSDKInputMedia> DEFAULT_INPUT_MEDIAS =
            Collections.emptyList();
    public static final List<MediaSDKOutputMedia> DEFAULT_OUTOUT_MEDIAS =
            Collections.emptyList();
    private static final long serialVersionUID = 0L;

    /**
     * Tag numbers identify fields in the encoded bytes, so changing or reusing one breaks decoding
     * of data written with the old numbering.
     */
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String business_id;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String job_id;
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String sdk_version;
    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String cpu_arch;
    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String source;
    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String template_id;
    /**
     * Encoded as an unsigned 64-bit varint and held in a Long that may be null when unset.
     */
    @ProtoField(tag = 7, type = Datatype.UINT64)
    public final Long start_time;
    /**
     * Repeated fields are stored as lists of nested messages, one list entry per occurrence on the
     * wire.
     */
    @ProtoField(tag = 8, messageType = MediaSDKMagic.class, label = Label.REPEATED)
    public final List<MediaSDKMagic> magics;
    @ProtoField(tag = 9, messageType = MediaSDKSticker.class, label = Label.REPEATED)
    public final List<MediaSDKSticker> stickers;
    @ProtoField(tag = 10, messageType = MediaSDKMusic.class, label = Label.REPEATED)
    public final List<MediaSDKMusic> musics;
    @ProtoField(tag = 11, messageType = MediaSDKInputMedia.class, label = Label.REPEATED)
    public final List<MediaSDKInputMedia> input_medias;
    @ProtoField(tag = 12, messageType = MediaSDKOutputMedia.class, label = Label.REPEATED)
    public final List<MediaSDKOutputMedia> outout_medias;

    /**
     * Scalar fields are stored as given, null included; each list goes through
     * Message.immutableCopyOf, so the message does not expose the caller's list objects for
     * editing.
     */
    public MediaSDKDetailEvent(String businessId, String jobId, String sdkVersion,
            String cpuArch, String source, String templateId,
            Long startTime, List<MediaSDKMagic> magicList,
            List<MediaSDKSticker> stickerList, List<MediaSDKMusic> musics,
            List<MediaSDKInputMedia> inputMediaList,
            List<MediaSDKOutputMedia> outoutMedias) {
        this.business_id = businessId;
        this.job_id = jobId;
        this.sdk_version = sdkVersion;
        this.cpu_arch = cpuArch;
        this.source = source;
        this.template_id = templateId;
        this.start_time = startTime;
        this.magics = Message.immutableCopyOf(magicList);
        this.stickers = Message.immutableCopyOf(stickerList);
        this.musics = Message.immutableCopyOf(musics);
        this.input_medias = Message.immutableCopyOf(inputMediaList);
        this.outout_medias = Message.immutableCopyOf(outoutMedias);
    }

    /**
     * The chained this(...) call must come first as Java requires; setBuilder then passes the
     * builder to the Wire Message base class.
     */
    private MediaSDKDetailEvent(Builder builder) {
        this(builder.business_id, builder.job_id, builder.sdk_version,
                builder.cpu_arch, builder.source, builder.template_id,
                builder.start_time, builder.magics,
                builder.stickers, builder.musics, builder.input_medias,
                builder.outout_medias);
        setBuilder(builder);
    }

    /**
     * Uses the Message.equals helper for each field and short-circuits on the first mismatch, so
     * it must list the same fields as hashCode to keep the two consistent.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MediaSDKDetailEvent)) {
            return false;
        }
        MediaSDKDetailEvent o = (MediaSDKDetailEvent) obj;
        return equals(business_id, o.business_id)
                && equals(job_id, o.job_id)
                && equals(sdk_version, o.sdk_version)
                && equals(cpu_arch, o.cpu_arch)
                && equals(source, o.source)
                && equals(template_id, o.template_id)
                && equals(start_time, o.start_time)
                && equals(magics, o.magics)
                && equals(stickers, o.stickers)
                && equals(musics, o.musics)
                && equals(input_medias, o.input_medias)
                && equals(outout_medias, o.outout_medias);
    }

    /**
     * Combines fields with multiplier 37 in tag order; a null scalar counts as 0 and a null list
     * as 1, so if every field were null the result would run 0 through the scalars, then 1, 38,
     * 1407, 52060, 1926221.
     */
    @Override
    public int hashCode() {
        // Zero means not computed yet, so a hash that really comes out as 0 is recomputed on every
        // call.
        int result = hashCode;
        if (result == 0) {
            result = (business_id != null ? business_id.hashCode() : 0);
            result = (result * 37) + (job_id != null ? job_id.hashCode() : 0);
            result = (result * 37) + (sdk_version != null ? sdk_version.hashCode() : 0);
            result = (result * 37) + (cpu_arch != null ? cpu_arch.hashCode() : 0);
            result = (result * 37) + (source != null ? source.hashCode() : 0);
            result = (result * 37) + (template_id != null ? template_id.hashCode() : 0);
            result = (result * 37) + (start_time != null ? start_time.hashCode() : 0);
            result = (result * 37) + (magics != null ? magics.hashCode() : 1);
            result = (result * 37) + (stickers != null ? stickers.hashCode() : 1);
            result = (result * 37) + (musics != null ? musics.hashCode() : 1);
            result = (result * 37) + (input_medias != null ? input_medias.hashCode() : 1);
            result = (result * 37) + (outout_medias != null ? outout_medias.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable counterpart of the message: each setter stores a value and returns this for
     * chaining, and build() creates an immutable message from the current field values.
     */
    public static final class Builder extends Message.Builder<MediaSDKDetailEvent> {

        public String business_id;
        public String job_id;
        public String sdk_version;
        public String cpu_arch;
        public String source;
        public String template_id;
        public Long start_time;
        public List<MediaSDKMagic> magics;
        public List<MediaSDKSticker> stickers;
        public List<MediaSDKMusic> musics;
        public List<MediaSDKInputMedia> input_medias;
        public List<MediaSDKOutputMedia> outout_medias;

        public Builder() {
        }

        /**
         * A null message leaves every field null, giving the same state as the no-argument
         * constructor.
         */
        public Builder(MediaSDKDetailEvent message) {
            super(message);
            if (message == null) {
                return;
            }
            this.business_id = message.business_id;
            this.job_id = message.job_id;
            this.sdk_version = message.sdk_version;
            this.cpu_arch = message.cpu_arch;
            this.source = message.source;
            this.template_id = message.template_id;
            this.start_time = message.start_time;
            // Lists go through Message.copyOf, so later edits to the builder's lists do not reach
            // the source message.
            this.magics = Message.copyOf(message.magics);
            this.stickers = Message.copyOf(message.stickers);
            this.musics = Message.copyOf(message.musics);
            this.input_medias = Message.copyOf(message.input_medias);
            this.outout_medias = Message.copyOf(message.outout_medias);
        }

        public Builder business_id(String business_id) {
            this.business_id = business_id;
            return this;
        }

        public Builder job_id(String job_id) {
            this.job_id = job_id;
            return this;
        }

        public Builder sdk_version(String sdk_version) {
            this.sdk_version = sdk_version;
            return this;
        }

        public Builder cpu_arch(String cpu_arch) {
            this.cpu_arch = cpu_arch;
            return this;
        }

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        public Builder template_id(String template_id) {
            this.template_id = template_id;
            return this;
        }

        public Builder start_time(Long start_time) {
            this.start_time = start_time;
            return this;
        }

        /**
         * checkForNulls screens the list for null elements before it is stored; a null list itself
         * is accepted.
         */
        public Builder magics(List<MediaSDKMagic> magics) {
            this.magics = Message.Builder.checkForNulls(magics);
            return this;
        }

        public Builder stickers(List<MediaSDKSticker> stickers) {
            this.stickers = Message.Builder.checkForNulls(stickers);
            return this;
        }

        public Builder musics(List<MediaSDKMusic> musics) {
            this.musics = Message.Builder.checkForNulls(musics);
            return this;
        }

        public Builder input_medias(List<MediaSDKInputMedia> input_medias) {
            this.input_medias = Message.Builder.checkForNulls(input_medias);
            return this;
        }

        public Builder outout_medias(List<MediaSDKOutputMedia> outout_medias) {
            this.outout_medias = Message.Builder.checkForNulls(outout_medias);
            return this;
        }

        @Override
        public MediaSDKDetailEvent build() {
            return new MediaSDKDetailEvent(this);
        }
    }

}

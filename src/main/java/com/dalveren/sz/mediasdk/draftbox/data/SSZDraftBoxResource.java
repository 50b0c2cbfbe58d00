package com.dalveren.sz.mediasdk.draftbox.data;

/**
 * A resource a draft used (music, magic, sticker, effect), asked of the host again when the draft
 * is opened: its id and a second value (the magic's tab, the effect's kind).
 */
public class SSZDraftBoxResource {

    private final String id;
    private final String extra;

    public SSZDraftBoxResource(String id, String extra) {
        this.id = id;
        this.extra = extra;
    }

    public String getId() {
        return id;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "SSZDraftBoxResource{id='" + id + "', extra='" + extra + "'}";
    }
}

/*
 * Enumerates the sticker kinds, each with a numeric code and a display name, and maps a code back
 * to its kind.
 */
package com.dalveren.sz.mediasdk.sticker;

public enum StickerType {
    Unsupported(0, "Unsupported"),
    Image(1, "Image"),
    Gif(19, "Gif"),
    Text(6, "Text"),
    Mention(2, "Mention"),
    Voucher(3, "Voucher"),
    Comment(4, "Comment"),
    Buyer(5, "Buyer"),
    Youtube(18, "Youtube"),
    GifEntrance(20, "GifEntrance");


    public int code;
    public String stickerName;

    /**
     * desc is kept as stickerName, which toString returns; in every constant it equals the
     * constant's own name.
     */
    StickerType(int code, String desc) {
        this.code = code;
        this.stickerName = desc;
    }

    /**
     * Compares the code against each kind in turn, and any unmatched code falls to Unsupported.
     * Example: from(19) gives Gif, from(7) gives Unsupported, and from(0) also gives Unsupported
     * since no other kind uses 0.
     */
    public static StickerType from(int code) {
        if (code == Image.code) {
            return Image;
        } else if (code == Gif.code) {
            return Gif;
        } else if (code == Text.code) {
            return Text;
        } else if (code == Mention.code) {
            return Mention;
        } else if (code == Voucher.code) {
            return Voucher;
        } else if (code == Comment.code) {
            return Comment;
        } else if (code == Buyer.code) {
            return Buyer;
        } else if (code == Youtube.code) {
            return Youtube;
        } else if (code == GifEntrance.code) {
            return GifEntrance;
        } else {
            return Unsupported;
        }
    }

    public String toString() {
        return stickerName;
    }

    /**
     * Example: toString(6) gives "Text" and toString(99) gives "Unsupported".
     */
    public static String toString(int code) {
        return from(code).toString();
    }
}

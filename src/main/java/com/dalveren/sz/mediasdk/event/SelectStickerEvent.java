package com.dalveren.sz.mediasdk.event;

/** A sticker was added to or chosen on the edit layer by the user. */
public class SelectStickerEvent {
}

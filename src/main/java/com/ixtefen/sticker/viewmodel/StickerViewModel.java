package com.ixtefen.sticker.viewmodel;

/**
 * A sticker the user picked in the chat's sticker panel; the chat event bus carries it to the
 * screen that sends it.
 */
public class StickerViewModel {
}

package com.dalveren.app.data.viewmodel.chat;

/**
 * The system row above messages about a product: the product banner, whose data is the item's
 * detail.
 */
public class ChatProductBannerMessage extends ChatProductMessage {
}

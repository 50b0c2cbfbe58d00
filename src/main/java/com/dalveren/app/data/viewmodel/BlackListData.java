package com.dalveren.app.data.viewmodel;

/**
 * The blacklist as the server sends it, kept as JSON by the store; nothing reads its fields.
 */
public class BlackListData {
}

package com.dalveren.app.data.viewmodel;

/**
 * An activity banner as the server sends it, kept as JSON by the store; nothing reads its fields.
 */
public class BannerData {
}

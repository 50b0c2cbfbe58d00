package com.dalveren.app.data.viewmodel;

/**
 * A recommended banner as the server sends it, kept as JSON by the store; nothing reads its fields.
 */
public class RecommendBannerData {
}

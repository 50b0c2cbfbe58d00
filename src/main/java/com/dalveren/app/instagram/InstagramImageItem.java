package com.dalveren.app.instagram;

/**
 * One of the user's Instagram pictures as the app lists them: the address of the image (a video's
 * thumbnail).
 */
public class InstagramImageItem {
    public final String imageUrl;

    public InstagramImageItem(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}

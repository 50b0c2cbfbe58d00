/*
 * Carries one render output: a texture id, its width and height, and whether the image is
 * reversed. The no-argument constructor leaves all fields at zero and false.
 */
package com.dalveren.sz.mediasdk.base;

public class SSZMediaOutputInfo {
    private boolean isReversed;
    private int textureHeight;
    private int textureId;
    private int textureWidth;

    public SSZMediaOutputInfo() {
    }

    public int getTextureId() {
        return this.textureId;
    }

    public int getTextureWidth() {
        return this.textureWidth;
    }

    public int getTextureHeight() {
        return this.textureHeight;
    }

    public boolean getIsReversed() {
        return this.isReversed;
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    public void setTextureWidth(int textureWidth) {
        this.textureWidth = textureWidth;
    }

    public void setTextureHeight(int textureHeight) {
        this.textureHeight = textureHeight;
    }

    public void setIsReversed(boolean isReversed) {
        this.isReversed = isReversed;
    }

    /**
     * This constructor does not set isReversed, so it stays false until setIsReversed is called.
     */
    public SSZMediaOutputInfo(int textureId, int textureWidth, int textureHeight) {
        this.textureId = textureId;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }
}

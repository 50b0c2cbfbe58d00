package com.dalveren.sz.mediasdk.ui.view.edit.sticker;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.videorecorder.videoengine.renderable.SSZCrossPlatformExtraInfo;

import java.io.Serializable;
import java.util.Objects;

/**
 * What the compressor needs to burn one sticker or text into the output: the picture file (or the
 * text, its size, colour and font), where it sits in the video view (pivot as fractions of the
 * parent, scale, rotation, size), the time range it shows in, and the gesture counts for tracking.
 * calculationPoints() works out its four corners in the parent and the code that tells edits apart.
 * The sticker's view model and the player's extra info stay in memory only.
 */
public class StickerCompressEntity implements Parcelable, Serializable {

    private String path;
    private boolean gif;
    private float pivotCenterXPos = 0.5f;
    private float pivotCenterYPos = 0.5f;
    private float scale = 1f;
    private float rotate;
    private int videoParentWidth;
    private int videoParentHeight;
    private int stickerWidth;
    private int stickerHeight;
    private String stickerId;
    private String text;
    private int textFont;
    private String textColor;
    private String fontType;
    private int isUseEffectiveDuration;
    private int moveTime;
    private int rotateTime;
    private int resizeTime;
    private int accumulate;
    private long startTime = -1;
    private long endTime = -1;
    private int draftState;
    private int stickerCode;
    private float[] points = new float[8];
    private TrimVideoParams stickerTrimParams;
    private transient StickerVm stickerVm;
    private transient SSZCrossPlatformExtraInfo extraInfo;

    public StickerCompressEntity(String path) {
        this.path = path;
    }

    protected StickerCompressEntity(Parcel in) {
        path = in.readString();
        gif = in.readInt() == 1;
        pivotCenterXPos = in.readFloat();
        pivotCenterYPos = in.readFloat();
        scale = in.readFloat();
        rotate = in.readFloat();
        videoParentWidth = in.readInt();
        videoParentHeight = in.readInt();
        stickerWidth = in.readInt();
        stickerHeight = in.readInt();
        stickerId = in.readString();
        text = in.readString();
        textFont = in.readInt();
        textColor = in.readString();
        fontType = in.readString();
        isUseEffectiveDuration = in.readInt();
        moveTime = in.readInt();
        rotateTime = in.readInt();
        resizeTime = in.readInt();
        accumulate = in.readInt();
        startTime = in.readLong();
        endTime = in.readLong();
        draftState = in.readInt();
        stickerCode = in.readInt();
        points = in.createFloatArray();
        stickerTrimParams = (TrimVideoParams) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(gif ? 1 : 0);
        dest.writeFloat(pivotCenterXPos);
        dest.writeFloat(pivotCenterYPos);
        dest.writeFloat(scale);
        dest.writeFloat(rotate);
        dest.writeInt(videoParentWidth);
        dest.writeInt(videoParentHeight);
        dest.writeInt(stickerWidth);
        dest.writeInt(stickerHeight);
        dest.writeString(stickerId);
        dest.writeString(text);
        dest.writeInt(textFont);
        dest.writeString(textColor);
        dest.writeString(fontType);
        dest.writeInt(isUseEffectiveDuration);
        dest.writeInt(moveTime);
        dest.writeInt(rotateTime);
        dest.writeInt(resizeTime);
        dest.writeInt(accumulate);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(draftState);
        dest.writeInt(stickerCode);
        dest.writeFloatArray(points);
        dest.writeSerializable(stickerTrimParams);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StickerCompressEntity> CREATOR = new Creator<StickerCompressEntity>() {
        @Override
        public StickerCompressEntity createFromParcel(Parcel in) {
            return new StickerCompressEntity(in);
        }

        @Override
        public StickerCompressEntity[] newArray(int size) {
            return new StickerCompressEntity[size];
        }
    };

    /**
     * The four corners (left-top, right-top, right-bottom, left-bottom) of the scaled and rotated
     * sticker in the parent's pixels, and the code of this placement.
     */
    public void calculationPoints() {
        float cx = pivotCenterXPos * videoParentWidth;
        float cy = pivotCenterYPos * videoParentHeight;
        float hw = stickerWidth * scale / 2f;
        float hh = stickerHeight * scale / 2f;
        double rad = Math.toRadians(rotate);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        float[] dx = {-hw, hw, hw, -hw};
        float[] dy = {-hh, -hh, hh, hh};
        for (int i = 0; i < 4; i++) {
            points[i * 2] = cx + dx[i] * cos - dy[i] * sin;
            points[i * 2 + 1] = cy + dx[i] * sin + dy[i] * cos;
        }
        stickerCode = Objects.hash(path, text, textColor, fontType, textFont, pivotCenterXPos, pivotCenterYPos,
                scale, rotate, stickerWidth, stickerHeight, videoParentWidth, videoParentHeight);
    }

    public PointF getPoint(int index) {
        return new PointF(points[index * 2], points[index * 2 + 1]);
    }

    public float[] getPoints() {
        return points;
    }

    /** Whether the sticker was moved off the centre, resized or rotated. */
    public boolean hasStickerMove() {
        return pivotCenterXPos != 0.5f || pivotCenterYPos != 0.5f || scale != 1f || rotate != 0f;
    }

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public boolean isGif() { return gif; }
    public void setGif(boolean gif) { this.gif = gif; }
    public float getPivotCenterXPos() { return pivotCenterXPos; }
    public void setPivotCenterXPos(float v) { this.pivotCenterXPos = v; }
    public float getPivotCenterYPos() { return pivotCenterYPos; }
    public void setPivotCenterYPos(float v) { this.pivotCenterYPos = v; }
    public float getScale() { return scale; }
    public void setScale(float scale) { this.scale = scale; }
    public float getRotate() { return rotate; }
    public void setRotate(float rotate) { this.rotate = rotate; }
    public int getVideoParentWidth() { return videoParentWidth; }
    public void setVideoParentWidth(int v) { this.videoParentWidth = v; }
    public int getVideoParentHeight() { return videoParentHeight; }
    public void setVideoParentHeight(int v) { this.videoParentHeight = v; }
    public int getStickerWidth() { return stickerWidth; }
    public void setStickerWidth(int v) { this.stickerWidth = v; }
    public int getStickerHeight() { return stickerHeight; }
    public void setStickerHeight(int v) { this.stickerHeight = v; }
    public String getStickerId() { return stickerId; }
    public void setStickerId(String stickerId) { this.stickerId = stickerId; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public int getTextFont() { return textFont; }
    public void setTextFont(int textFont) { this.textFont = textFont; }
    public String getTextColor() { return textColor; }
    public void setTextColor(String textColor) { this.textColor = textColor; }
    public String getFontType() { return fontType; }
    public void setFontType(String fontType) { this.fontType = fontType; }
    public int getIsUseEffectiveDuration() { return isUseEffectiveDuration; }
    public void setIsUseEffectiveDuration(int v) { this.isUseEffectiveDuration = v; }
    public int getMoveTime() { return moveTime; }
    public void setMoveTime(int moveTime) { this.moveTime = moveTime; }
    public int getRotateTime() { return rotateTime; }
    public void setRotateTime(int rotateTime) { this.rotateTime = rotateTime; }
    public int getResizeTime() { return resizeTime; }
    public void setResizeTime(int resizeTime) { this.resizeTime = resizeTime; }
    public int getAccumulate() { return accumulate; }
    public void setAccumulate(int accumulate) { this.accumulate = accumulate; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public int getDraftState() { return draftState; }
    public void setDraftState(int draftState) { this.draftState = draftState; }
    public int getStickerCode() { return stickerCode; }
    public TrimVideoParams getStickerTrimParams() { return stickerTrimParams; }
    public void setStickerTrimParams(TrimVideoParams p) { this.stickerTrimParams = p; }
    public StickerVm getStickerVm() { return stickerVm; }
    public void setStickerVm(StickerVm stickerVm) { this.stickerVm = stickerVm; }
    public SSZCrossPlatformExtraInfo getExtraInfo() { return extraInfo; }
    public void setExtraInfo(SSZCrossPlatformExtraInfo extraInfo) { this.extraInfo = extraInfo; }
}

package com.dalveren.sz.mediasdk.sticker.framwork.model;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.dalveren.sz.mediasdk.sticker.framwork.BaseStickerComponent;

import java.io.Serializable;
import java.util.UUID;

/**
 * The model of one sticker on the edit layer (image, GIF, text, ...): its kind, where it sits
 * (pivot as fractions of the container, scale, angle, stacking), the container and UI sizes it was
 * placed in, how often it was moved, resized and rotated, and the view that shows it (not saved).
 * Saved with drafts (Serializable) and passed between screens (Parcelable).
 */
public class StickerVm implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String objectId = UUID.randomUUID().toString();
    public int type;
    public float pivotXPos = 0.5f;
    public float pivotYPos = 0.5f;
    public float scale = 1f;
    public float fix_scale;
    public int angle;
    public float preciseAngle;
    public float tranZ;
    public int measuredWidth;
    public int measuredHeight;
    public int containerWidth;
    public int containerHeight;
    public int uiWidth;
    public int uiHeight;
    public int halfUiWidth;
    public int halfUiHeight;
    public int moveTime;
    public int resizeTime;
    public int rotateTime;
    public int accumulate;
    public boolean needAccumulate;
    public boolean hasInit;
    public boolean controlVisibile = true;
    public int defaultVisibile = View.VISIBLE;
    public boolean addFromDraft;
    public transient StickerVmState touchStickerVmState;
    private transient BaseStickerComponent component;

    public StickerVm() {
    }

    protected StickerVm(Parcel in) {
        id = in.readString();
        objectId = in.readString();
        type = in.readInt();
        pivotXPos = in.readFloat();
        pivotYPos = in.readFloat();
        scale = in.readFloat();
        fix_scale = in.readFloat();
        angle = in.readInt();
        preciseAngle = in.readFloat();
        tranZ = in.readFloat();
        measuredWidth = in.readInt();
        measuredHeight = in.readInt();
        containerWidth = in.readInt();
        containerHeight = in.readInt();
        uiWidth = in.readInt();
        uiHeight = in.readInt();
        halfUiWidth = in.readInt();
        halfUiHeight = in.readInt();
        moveTime = in.readInt();
        resizeTime = in.readInt();
        rotateTime = in.readInt();
        accumulate = in.readInt();
        needAccumulate = in.readByte() != 0;
        hasInit = in.readByte() != 0;
        controlVisibile = in.readByte() != 0;
        defaultVisibile = in.readInt();
        addFromDraft = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(objectId);
        dest.writeInt(type);
        dest.writeFloat(pivotXPos);
        dest.writeFloat(pivotYPos);
        dest.writeFloat(scale);
        dest.writeFloat(fix_scale);
        dest.writeInt(angle);
        dest.writeFloat(preciseAngle);
        dest.writeFloat(tranZ);
        dest.writeInt(measuredWidth);
        dest.writeInt(measuredHeight);
        dest.writeInt(containerWidth);
        dest.writeInt(containerHeight);
        dest.writeInt(uiWidth);
        dest.writeInt(uiHeight);
        dest.writeInt(halfUiWidth);
        dest.writeInt(halfUiHeight);
        dest.writeInt(moveTime);
        dest.writeInt(resizeTime);
        dest.writeInt(rotateTime);
        dest.writeInt(accumulate);
        dest.writeByte((byte) (needAccumulate ? 1 : 0));
        dest.writeByte((byte) (hasInit ? 1 : 0));
        dest.writeByte((byte) (controlVisibile ? 1 : 0));
        dest.writeInt(defaultVisibile);
        dest.writeByte((byte) (addFromDraft ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StickerVm> CREATOR = new Creator<StickerVm>() {
        @Override
        public StickerVm createFromParcel(Parcel in) {
            return new StickerVm(in);
        }

        @Override
        public StickerVm[] newArray(int size) {
            return new StickerVm[size];
        }
    };

    // ------------------------------------------------------------------ the view

    public void bindComponent(BaseStickerComponent component) {
        this.component = component;
        component.bindStickerVm(this);
    }

    public BaseStickerComponent getComponent() {
        return component;
    }

    /** The view showing the sticker, null until it is bound. */
    public View getStickerView() {
        return component != null ? component.view : null;
    }

    public void setVisibility(int visibility) {
        View view = getStickerView();
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Takes over the view and gesture state of the stored model that this one replaces (equal
     * models), which are not part of a saved or parcelled copy.
     */
    public void restoreTransient(StickerVm stored) {
        if (stored != null && stored != this) {
            this.component = stored.component;
            this.touchStickerVmState = stored.touchStickerVmState;
        }
    }

    public void updateMoveTime() {
        moveTime++;
    }

    /**
     * The sticker's box in the container, in pixels: centred on the pivot, the view's size scaled.
     */
    public RectF getRectInfo() {
        float centerX = pivotXPos * containerWidth;
        float centerY = pivotYPos * containerHeight;
        float halfWidth = measuredWidth * scale / 2f;
        float halfHeight = measuredHeight * scale / 2f;
        return new RectF(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
    }

    // ------------------------------------------------------------------ accessors

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAngle() {
        return angle;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getFix_scale() {
        return fix_scale;
    }

    public void setFix_scale(float fix_scale) {
        this.fix_scale = fix_scale;
    }

    public float getPivotXPos() {
        return pivotXPos;
    }

    public void setPivotXPos(float pivotXPos) {
        this.pivotXPos = pivotXPos;
    }

    public float getPivotYPos() {
        return pivotYPos;
    }

    public void setPivotYPos(float pivotYPos) {
        this.pivotYPos = pivotYPos;
    }

    public void setTranZ(float tranZ) {
        this.tranZ = tranZ;
    }

    public int getContainerWidth() {
        return containerWidth;
    }

    public void setContainerWidth(int containerWidth) {
        this.containerWidth = containerWidth;
    }

    public int getContainerHeight() {
        return containerHeight;
    }

    public void setContainerHeight(int containerHeight) {
        this.containerHeight = containerHeight;
    }

    public int getUiWidth() {
        return uiWidth;
    }

    public void setUiWidth(int uiWidth) {
        this.uiWidth = uiWidth;
    }

    public int getUiHeight() {
        return uiHeight;
    }

    public void setUiHeight(int uiHeight) {
        this.uiHeight = uiHeight;
    }

    public int getHalfUiWidth() {
        return halfUiWidth;
    }

    public void setHalfUiWidth(int halfUiWidth) {
        this.halfUiWidth = halfUiWidth;
    }

    public int getHalfUiHeight() {
        return halfUiHeight;
    }

    public void setHalfUiHeight(int halfUiHeight) {
        this.halfUiHeight = halfUiHeight;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StickerVm)) {
            return false;
        }
        return objectId != null && objectId.equals(((StickerVm) o).objectId);
    }

    @Override
    public int hashCode() {
        return objectId != null ? objectId.hashCode() : 0;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id='" + id + "', objectId='" + objectId + "', type=" + type
                + ", pivot=(" + pivotXPos + "," + pivotYPos + "), scale=" + scale + ", angle=" + angle + "}";
    }
}

/*
 * Carries the result of an image edit and can travel through a Parcel or Java serialization.
 * Stickers are matched by sticker code: addStickerCompressEntity updates the extra info of an
 * entry with the same code instead of adding a duplicate. The text and sticker usage states are
 * worked out from the list each time they are read, not taken from the stored fields. An entry
 * with text counts as a text action and one without counts as a sticker action. getStickerHashCode
 * folds all codes into one int.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑图片input、output的rect和贴纸压缩实体的list
 */

public class MediaRenderEntity implements Parcelable,Serializable {

    private static final long serialVersionUID = -1305629266503420314L;
    /**
     * Rebuilds through the Parcel constructor, which must read the fields in the same order that
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<MediaRenderEntity> CREATOR = new Parcelable.Creator() {
        public MediaRenderEntity createFromParcel(Parcel source) {
            return new MediaRenderEntity(source);
        }

        public MediaRenderEntity[] newArray(int size) {
            return new MediaRenderEntity[size];
        }
    };
    private Rect editBitmapIn;//图片输入bitmap矩阵尺寸
    private Rect editBitmapOut;//图片输出bitmap矩阵尺寸
    private int useTextState = 0;//是否使用更换文字动作
    private int useStickerState = 0;//是否使用更换贴纸动作
    private List<StickerCompressEntity> stickerCompressEntityList = new ArrayList<>();//贴纸压缩实体list

    /**
     * Starts with null rects and an empty list; the rects have no setters and are filled only when
     * read back from a Parcel or a serialized stream.
     */
    public MediaRenderEntity() {
    }

    /**
     * Returns 1 as soon as any entry has non-empty text, else 0; the result comes from the list
     * alone, not from the useTextState field.
     */
    public int getUseTextState() {
        int resultState = 0;
        if (stickerCompressEntityList != null && stickerCompressEntityList.size() > 0) {
            for (StickerCompressEntity entity : stickerCompressEntityList) {
                if (!TextUtils.isEmpty(entity.getText())) {
                    resultState = 1;
                    break;
                }
            }
        }
        return resultState;
    }

    /**
     * Returns 1 if any entry has null or empty text; a list holding both kinds yields 1 from this
     * getter and from getUseTextState.
     */
    public int getUseStickerState() {
        int resultState = 0;
        if (stickerCompressEntityList != null && stickerCompressEntityList.size() > 0) {
            for (StickerCompressEntity entity : stickerCompressEntityList) {
                if (TextUtils.isEmpty(entity.getText())) {
                    resultState = 1;
                    break;
                }
            }
        }
        return resultState;
    }

    public Rect getEditBitmapOut() {
        return editBitmapOut;
    }

    public Rect getEditBitmapIn() {
        return editBitmapIn;
    }

    public List<StickerCompressEntity> getStickerCompressEntityList() {
        return stickerCompressEntityList;
    }

    /**
     * Returns true once any non-null entry reports hasStickerMove; entries after the first true
     * are not asked again.
     */
    public boolean hasStickerRemove() {
        boolean hasOffset = false;
        List<StickerCompressEntity> list = stickerCompressEntityList;
        if (list != null && list.size() > 0) {
            for (StickerCompressEntity entity : list) {
                if (entity == null) {
                    continue;
                }
                if (hasOffset) {
                    hasOffset = true;
                } else {
                    hasOffset = entity.hasStickerMove();
                }
            }
        }
        return hasOffset;
    }

    /**
     * Sums the codes of the non-null entries; the int wraps on overflow, and different sets can
     * give the same sum, e.g. codes 1 and 4 versus 2 and 3 both give 5.
     */
    public int getStickerHashCode() {
        int stickerHashCode = 0;
        List<StickerCompressEntity> list = stickerCompressEntityList;
        if (list != null && list.size() > 0) {
            for (StickerCompressEntity entity : list) {
                if (entity == null) {
                    continue;
                }
                stickerHashCode += entity.getStickerCode();
            }
        }
        return stickerHashCode;
    }

    /**
     * Null is ignored. The first entry with an equal code keeps its place and object and takes
     * only the new extra info; the incoming entity's other fields are dropped. The entity is
     * appended only when no code matches.
     */
    public void addStickerCompressEntity(StickerCompressEntity compressEntity) {
        if (compressEntity == null) return;
        boolean isReplace = false;
        for (StickerCompressEntity entity : stickerCompressEntityList) {
            if (entity == null) {
                continue;
            }
            if (entity.getStickerCode() == compressEntity.getStickerCode()) {
                isReplace = true;
                entity.setExtraInfo(compressEntity.getExtraInfo());
                break;
            }
        }
        if (!isReplace) {
            stickerCompressEntityList.add(compressEntity);
        }
    }

    public void setUseTextState(int useTextState) {
        this.useTextState = useTextState;
    }

    public void setUseStickerState(int useStickerState) {
        this.useStickerState = useStickerState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is in rect, out rect, list, text state, then sticker state, and the Parcel
     * constructor reads in that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.editBitmapIn, flags);
        dest.writeParcelable(this.editBitmapOut, flags);
        dest.writeTypedList(this.stickerCompressEntityList);
        dest.writeInt(this.useTextState);
        dest.writeInt(this.useStickerState);
    }

    /**
     * createTypedArrayList returns null when a null list was written, so the list can be null
     * after unparcelling; the getters allow for that.
     */
    public MediaRenderEntity(Parcel in) {
        this.editBitmapIn = in.readParcelable(Rect.class.getClassLoader());
        this.editBitmapOut = in.readParcelable(Rect.class.getClassLoader());
        this.stickerCompressEntityList = in.createTypedArrayList(StickerCompressEntity.CREATOR);
        this.useTextState = in.readInt();
        this.useStickerState = in.readInt();
    }
}

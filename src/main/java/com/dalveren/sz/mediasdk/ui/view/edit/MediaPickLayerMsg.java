/*
 * Value object holding a container's size and top-left offset plus a second width and height. It
 * can be passed between components through Android's Parcelable or through Java serialization. The
 * parcel layout is six ints written and read in one fixed order, so writeToParcel and the Parcel
 * constructor must change together.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MediaPickLayerMsg implements Parcelable, Serializable {
    private int containerWidth;
    private int containerHeight;

    // 容器的左边距
    private int containerLeftMargin;

    // 容器的上边距
    private int containerTopMargin;

    private int uiWidth;
    private int uiHeight;
    /**
     * A fixed serial version keeps earlier serialized instances readable while the field set stays
     * compatible; change it only when that compatibility is meant to break.
     */
    private static final long serialVersionUID = 8148230323462034423L;

    /**
     * No-arg constructor leaves every field at 0, for filling in later through the setters.
     */
    public MediaPickLayerMsg() {
    }

    public MediaPickLayerMsg(int containerWidth,
            int containerHeight,
            int containerLeftMargin,
            int containerTopMargin,
            int uiWidth,
            int uiHeight) {
        this.containerWidth = containerWidth;
        this.containerHeight = containerHeight;
        this.containerLeftMargin = containerLeftMargin;
        this.containerTopMargin = containerTopMargin;
        this.uiWidth = uiWidth;
        this.uiHeight = uiHeight;
    }

    public int getContainerHeight() {
        return containerHeight;
    }

    public int getContainerLeftMargin() {
        return containerLeftMargin;
    }

    public int getContainerTopMargin() {
        return containerTopMargin;
    }

    public int getContainerWidth() {
        return containerWidth;
    }

    public int getUiHeight() {
        return uiHeight;
    }

    public int getUiWidth() {
        return uiWidth;
    }

    public void setContainerHeight(int containerHeight) {
        this.containerHeight = containerHeight;
    }

    public void setContainerLeftMargin(int containerLeftMargin) {
        this.containerLeftMargin = containerLeftMargin;
    }

    public void setContainerTopMargin(int containerTopMargin) {
        this.containerTopMargin = containerTopMargin;
    }

    public void setContainerWidth(int containerWidth) {
        this.containerWidth = containerWidth;
    }

    public void setUiHeight(int uiHeight) {
        this.uiHeight = uiHeight;
    }

    public void setUiWidth(int uiWidth) {
        this.uiWidth = uiWidth;
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    // 将属性写入Parcel，供反序列化时按相同顺序读取
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is container width, height, left margin, top margin, then ui width and
        // height; a new field must be appended here and in the Parcel constructor at the same
        // position.
        dest.writeInt(this.containerWidth);
        dest.writeInt(this.containerHeight);
        dest.writeInt(this.containerLeftMargin);
        dest.writeInt(this.containerTopMargin);
        dest.writeInt(this.uiWidth);
        dest.writeInt(this.uiHeight);
    }

    // 实例化静态内部对象CREATOR实现接口Creator
    public static final Creator<MediaPickLayerMsg> CREATOR = new Creator<MediaPickLayerMsg>() {
        // 创建一个类型为T，长度为size的数组
        @Override
        public MediaPickLayerMsg[] newArray(int size) {
            return new MediaPickLayerMsg[size];
        }

        @Override
        public MediaPickLayerMsg createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which consumes exactly six ints from the
            // parcel's current position.
            return new MediaPickLayerMsg(in);
        }
    };

    // 使用Parcel的构造器，进行反序列化
    public MediaPickLayerMsg(Parcel in) {
        // Reads must mirror writeToParcel exactly; since every field is an int, swapping two
        // reads, such as width and height, would silently swap their values instead of failing.
        this.containerWidth = in.readInt();
        this.containerHeight = in.readInt();
        this.containerLeftMargin = in.readInt();
        this.containerTopMargin = in.readInt();
        this.uiWidth = in.readInt();
        this.uiHeight = in.readInt();
    }
}

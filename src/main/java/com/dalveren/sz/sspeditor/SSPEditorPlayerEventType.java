package com.dalveren.sz.sspeditor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Editor play status
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SSPEditorPlayerEventType {

    /**
     * 无状态初始状态
     */
    int NONE = 100;

    /**
     * 正在缓冲
     */
    int BUFFERING = 101;

    /**
     * 正在播放
     */
    int PLAYING = 102;

    /**
     * 已经播放第一帧
     */
    int RENDER_FIRST_FRAME = 103;

    /**
     * 已经准备完成，可以直接开始播放
     */
    int READY = 104;

    /**
     * 已经完成seek操作
     */
    int SEEK_END = 105;

    /**
     * 正常播放完毕
     */
    int ENDED = 106;

    /**
     * 播放进度更新
     */
    int PROGRESS_UPDATE = 107;

    /**
     * 发生错误
     */
    int ERROR = 108;
}

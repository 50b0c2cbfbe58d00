package com.dalveren.sz.sspeditor;

/**
 * Editor Player Status Type
 * 1000 NONE                None
 * 1001 INIT                初始状态
 * 1002 SET_SOURCE          已设置源
 * 1003 PREPARING           准备中
 * 1004 PREPARED            准备就绪
 * 1005 PLAYING             播放中
 * 1006 PAUSED              暂停中
 * 1007 CONTINUOUS_SEEKING  连续seek
 * 1008 COMPLETE            播放完成
 * 1009 STOP                停止
 * 1010 ERROR               错误
 */
public @interface SSPEditorPlayerStatusType {

    /**
     * Also returned by getCurrentStatus() when no native player exists.
     */
    int NONE = 1000;

    int INIT = 1001;

    int SET_SOURCE = 1002;

    int PREPARING = 1003;

    int PREPARED = 1004;

    int PLAYING = 1005;

    int PAUSED = 1006;

    int CONTINUOUS_SEEKING = 1007;

    int COMPLETE = 1008;

    int STOP = 1009;

    int ERROR = 1010;

}

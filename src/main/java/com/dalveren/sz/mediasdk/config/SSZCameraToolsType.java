/*
 * Names the int codes for camera toolbar tools; source retention means the annotation itself is
 * dropped after compiling.
 */
package com.dalveren.sz.mediasdk.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SSZCameraToolsType {
    int MAGIC = 1;
    int BEAUTY = 2;
    int MUSIC = 3;
    int TIMER = 4;
    int SPEED = 5;
    int SWITCH_CAMERA = 6;
    int FLASH = 7;
    int TIMER_PAUSE = 8;
}

package com.dalveren.app.ui.base;

/**
 * Content of a chat bubble that can lay a colour over itself (null removes it).
 */
public interface ContentColorable {
    void setContentColor(Integer color);
}

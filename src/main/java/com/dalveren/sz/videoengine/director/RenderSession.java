/*
 * Keeps the last texture id passed to its renderer, together with a thread, handler, context and
 * action that callers attach, and tears these down in cleanup.
 */
package com.dalveren.sz.videoengine.director;

import android.os.HandlerThread;

import com.dalveren.sz.mediasdk.base.SSZMediaRenderer;
import com.dalveren.sz.videoengine.MessageHandler;
import com.dalveren.sz.videoengine.actions.ActionSet;
import com.dalveren.sz.videoengine.context.RenderContext;

/**
 * 渲染会话，记录最近一次输入的纹理
 */
public class RenderSession {
    public int textureId;
    public boolean textureUpdated;
    public int width;
    public int height;
    public ActionSet action;

    public HandlerThread thread;
    public MessageHandler msgHandler;
    public RenderContext context;

    public SSZMediaRenderer session = new SSZMediaRenderer() {
        @Override
        public void updateInputTexture(int textureId, int textureWidth, int textureHeight, int index,
                boolean textureChanged) {
            // Records the id and sets textureUpdated before passing the call on; nothing in this
            // class resets the flag or stores the size.
            textureUpdated = true;
            RenderSession.this.textureId = textureId;
            super.updateInputTexture(textureId, textureWidth, textureHeight, index, textureChanged);
        }
    };

    public void cleanup() {
        if (thread != null) {
            // The thread is quit but the field keeps its reference; the action and context are
            // finished or released and then cleared.
            thread.quit();
        }
        if (action != null) {
            action.finish(false);
            action = null;
        }
        if (context != null) {
            context.release();
            context = null;
        }
    }
}

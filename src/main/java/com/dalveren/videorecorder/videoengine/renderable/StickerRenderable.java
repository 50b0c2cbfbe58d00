package com.dalveren.videorecorder.videoengine.renderable;

import java.util.List;

/** The stickers of an edit as one list: 6 all kinds, 12 image and GIF stickers, 15 text stickers. */
public class StickerRenderable extends RenderableGroup {
    public StickerRenderable(List<? extends Renderable> stickers, int type) {
        super(stickers, type);
    }
}

package com.dalveren.video_player.extension;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.video.ColorInfo;

/**
 * Video decoder input buffer carrying color info and an extra flag field.
 */
public class SSZVideoDecoderInputBuffer extends DecoderInputBuffer {

    public ColorInfo colorInfo;

    public int newFlag;

    public SSZVideoDecoderInputBuffer() {
        super(BUFFER_REPLACEMENT_MODE_DIRECT);
        newFlag = 0;
    }


    @Override
    public void clear() {
        super.clear();
        newFlag = 0;
    }
    public boolean getNewFlag(int type){
        return (newFlag & type) == type;
    }
    public void setNewFlag(int flag){
        newFlag = flag;
    }

}

package com.velviria.player;

import java.util.HashMap;

/**
 * Gets every raw native play event code and net status, on the calling thread.
 */
public interface MMCDefaultPlayEventListener {
    void onPlayEvent(int event, MMCBundle bundle);

    void onNetStatus(HashMap<String, String> status);
}

package com.velviria.player.log;

/**
 * Receives the player SDK's log lines; MMCCore holds the current one.
 */
public interface LogHandler {
    void log(int priority, String tag, String msg);
}

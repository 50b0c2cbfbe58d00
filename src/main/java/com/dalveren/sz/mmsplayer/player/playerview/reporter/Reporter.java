/*
 * Marker interface with no methods; PlayerReporterState holds an EventReporter through it, and
 * report tasks cast it back.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

public interface Reporter
{
}

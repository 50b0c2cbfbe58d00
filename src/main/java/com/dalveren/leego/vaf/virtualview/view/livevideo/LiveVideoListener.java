package com.dalveren.leego.vaf.virtualview.view.livevideo;

/**
 * Marks a listener of the card engine's live video views (the daily discovery list's scroll
 * listener). The first commit's implementations add no members, and nothing calls one.
 */
public interface LiveVideoListener {
}

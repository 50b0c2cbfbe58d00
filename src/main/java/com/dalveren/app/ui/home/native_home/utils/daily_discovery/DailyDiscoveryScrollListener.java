/*
 * Combines a RecyclerView scroll listener with LiveVideoListener and declares no members of its
 * own, so all its behaviour comes from what it inherits.
 */
package com.dalveren.app.ui.home.native_home.utils.daily_discovery;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.leego.vaf.virtualview.view.livevideo.LiveVideoListener;

public class DailyDiscoveryScrollListener extends RecyclerView.OnScrollListener implements LiveVideoListener {
}

/*
 * Handles a tap on a row's trimmer icon. It first tells the adapter's item listener, then queues a
 * MusicSelectTask on the adapter's single-thread executor, so the task runs after any tasks
 * already queued.
 */
package com.dalveren.sz.mediasdk.music;

import android.view.View;

import com.dalveren.sz.mediasdk.data.MusicInfo;

public class MusicItemClickListener2 implements View.OnClickListener {
    public final MusicListAdapter adapter;
    public final MusicInfo info;
    public final int position;

    public MusicItemClickListener2(MusicListAdapter adapter, MusicInfo info, int position) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the tap does nothing, and no background task is queued.
        if (adapter.listener != null) {
            adapter.listener.onTrimmerClicked(info, position);
            adapter.executor.execute(new MusicSelectTask(this, info, position));
        }
    }
}

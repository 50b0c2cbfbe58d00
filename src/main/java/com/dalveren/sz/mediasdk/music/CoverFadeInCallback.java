/*
 * Picasso callback for one list row. It fades the row's cover in on the first successful load and
 * records in the MusicInfo whether the cover loaded. NetworkRecoveryReceiver reads that flag to
 * decide which rows to rebind.
 */
package com.dalveren.sz.mediasdk.music;

import android.animation.ValueAnimator;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.squareup.picasso.Callback;

public class CoverFadeInCallback implements Callback {
    public final MusicInfo info;
    public final MusicListAdapter.MusicViewHolder holder;

    public CoverFadeInCallback(MusicListAdapter adapter, MusicInfo info, MusicListAdapter.MusicViewHolder holder) {
        this.info = info;
        this.holder = holder;
    }

    @Override
    public void onError(Exception e) {
        // Clearing the flag lets the next successful load, for example after a rebind, fade in
        // again.
        info.loadCoverSuccessful = false;
    }

    @Override
    public void onSuccess() {

        // The fade is skipped when the cover already loaded once, so rebinding a loaded row shows
        // the cover at once.
        if (!info.loadCoverSuccessful) {
            info.loadCoverSuccessful = true;
            ValueAnimator animator = ValueAnimator.ofInt(255);
            animator.setDuration(500);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int num = (int) animation.getAnimatedValue();
                    holder.cover.setImageAlpha(num);
                }
            });
            animator.start();
        }
    }
}
